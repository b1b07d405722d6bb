package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b {
    private static final int a = (int) (x.b * 6.0F);
    private ObjectAnimator b;
    private a_2 e;
    private com.facebook.ads.internal.o.f f = new p() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
            o.this.c();
        }
    };
    private com.facebook.ads.internal.o.f g = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.i event) {
            o.this.b();
        }
    };
    private com.facebook.ads.internal.o.f h = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.k event) {
            o.this.c();
        }
    };
    private com.facebook.ads.internal.o.f i = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {
            o.this.g();
        }
    };
    private AtomicInteger c = new AtomicInteger(-1);
    private ProgressBar d;

    public o(Context context) {
        this(context, a, -12549889);
    }

    public o(Context context, int progressBarHeight, int progressBarColor) {
        super(context);
        this.d = new ProgressBar(context, null, 16842872);
        LayoutParams layoutParams = new LayoutParams(-1, progressBarHeight);
        this.d.setLayoutParams(layoutParams);
        setProgressBarColor(progressBarColor);
        // Progress runs from 0 to 10000, so c() scales a position in milliseconds to a fraction of
        // the duration times 10000.
        this.d.setMax(10000);
        addView(this.d);
    }

    // Animates the bar from the current position up to 250 ms ahead of it.
    private void c() {
        if (this.e != null) {
            int duration = this.e.getDuration();
            int currentPositionInMillis = this.e.getCurrentPositionInMillis();
            // Cancels any running animator first, so two animators never drive the same bar.
            b();
            // c starts at -1, so position 0 still animates the first time. After that, the bar
            // moves only when the position has passed the last animated start. duration > position
            // also rules out a zero duration before the divisions below.
            if (this.c.get() < currentPositionInMillis && duration > currentPositionInMillis) {
                int fromProgress = (currentPositionInMillis * 10000) / duration;
                // Example: duration 20000 and position 5000 animate from 2500 to 2625 over 250 ms.
                // At position 19900, the target is capped at the duration (10000) and the
                // animation lasts 100 ms.
                int toProgress = (Math.min(250 + currentPositionInMillis, duration) * 10000) / duration;
                this.b = ObjectAnimator.ofInt(this.d, "progress", new int[]{fromProgress, toProgress});
                this.b.setDuration((long) Math.min(250, duration - currentPositionInMillis));
                this.b.setInterpolator(new LinearInterpolator());
                this.b.start();
                this.c.set(currentPositionInMillis);
            }
        }
    }

    private void g() {
        if (this.e != null) {
            b();
            int i = 0;
            // A zero-length animator from 0 to 0 snaps the bar back to empty. Resetting c to 0
            // means the next c() animates only once the position is above 0.
            this.b = ObjectAnimator.ofInt(this.d, "progress", new int[]{i, i});
            this.b.setDuration(0);
            this.b.setInterpolator(new LinearInterpolator());
            this.b.start();
            this.c.set(0);
        }
    }

    private void b() {
        if (this.b != null) {
            this.b.cancel();
            // Drops the animator's reference to the progress bar.
            this.b.setTarget(null);
            this.b = null;
            this.d.clearAnimation();
        }
    }

    /**
     * After this, d is null, so setProgressBarColor and any later animation would throw.
     */
    public void a() {
        b();
        this.d = null;
        this.e = null;
    }

    @Override
    public void a(a_2 videoView) {
        this.e = videoView;
        // b(a_2) removes these same four handlers and must get the same view to unsubscribe them.
        videoView.getEventBus().a(this.g, this.h, this.f, this.i);
    }

    @Override
    public void b(a_2 videoView) {
        videoView.getEventBus().b(this.f, this.h, this.g, this.i);
        this.e = null;
    }

    public void setProgressBarColor(int color) {
        // Only the third layer is colored. It is wrapped in a ScaleDrawable so the drawable level
        // scales it, and the other two layers are transparent.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(0), new ColorDrawable(0),
                new ScaleDrawable(new ColorDrawable(color), 8388611, 1.0f, -1.0f)});
        layerDrawable.setId(0, 16908288);
        layerDrawable.setId(1, 16908303);
        layerDrawable.setId(2, 16908301);
        this.d.setProgressDrawable(layerDrawable);
    }
}
