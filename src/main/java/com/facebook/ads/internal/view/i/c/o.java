/*
 * A horizontal progress bar that follows a video view's playback position by animating toward it
 * in short steps. a(videoView) stores the view and passes four handlers to its event bus's a
 * method: two of them start a step through animateProgress, one stops the bar through
 * cancelAnimation, and one empties it through resetProgress. At most one ObjectAnimator runs at a
 * time, because each step cancels the previous one before it starts. lastAnimatedPosition is
 * shared by these steps and keeps the bar from moving backward. b(videoView) hands the same
 * handlers back and detaches the view, and a() releases the bar for good.
 */
package com.facebook.ads.internal.view.i.c;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.p;
import com.facebook.ads.internal.w.b.x;

import java.util.concurrent.atomic.AtomicInteger;

public class o extends RelativeLayout implements com.facebook.ads.internal.view.i.a.b {
    private static final int DEFAULT_PROGRESS_BAR_HEIGHT = (int) (x.b * 6.0F);
    /**
     * The single running animator, or null when none is running; cancelAnimation always clears it
     * before a new one is assigned.
     */
    private ObjectAnimator progressAnimator;
    private a_2 videoView;
    /**
     * Every event this handler receives starts a new step from the view's current position.
     */
    private com.facebook.ads.internal.o.f progressHandler = new p() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.o event) {
            o.this.animateProgress();
        }
    };
    /**
     * Stops the bar where it is and leaves lastAnimatedPosition unchanged, so a later step only
     * moves forward.
     */
    private com.facebook.ads.internal.o.f pauseHandler = new com.facebook.ads.internal.view.i.b.j() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.i event) {
            o.this.cancelAnimation();
        }
    };
    private com.facebook.ads.internal.o.f playHandler = new com.facebook.ads.internal.view.i.b.l() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.k event) {
            o.this.animateProgress();
        }
    };
    /**
     * Empties the bar rather than filling it.
     */
    private com.facebook.ads.internal.o.f completionHandler = new com.facebook.ads.internal.view.i.b.d() {
        @Override
        public void a(com.facebook.ads.internal.view.i.b.c event) {
            o.this.resetProgress();
        }
    };
    /**
     * Holds the start position of the last step in milliseconds; -1 means no step has run yet.
     */
    private AtomicInteger lastAnimatedPosition = new AtomicInteger(-1);
    private ProgressBar progressBar;

    public o(Context context) {
        // Passes the default height and a fixed ARGB color int to the full constructor.
        this(context, DEFAULT_PROGRESS_BAR_HEIGHT, -12549889);
    }

    public o(Context context, int progressBarHeight, int progressBarColor) {
        super(context);
        // The horizontal style gives a determinate bar; setProgressBarColor then replaces its
        // drawable.
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar spans the full width of this layout at the given pixel height.
        this.progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, progressBarHeight));
        setProgressBarColor(progressBarColor);
        // Progress runs from 0 to 10000, so animateProgress() scales a position in milliseconds to
        // a fraction of the duration times 10000.
        this.progressBar.setMax(10000);
        addView(this.progressBar);
    }

    // Animates the bar from the current position up to 250 ms ahead of it.
    private void animateProgress() {
        if (this.videoView != null) {
            int duration = this.videoView.getDuration();
            int currentPositionInMillis = this.videoView.getCurrentPositionInMillis();
            // The old step is cancelled before the check, so a repeated or earlier position leaves
            // the bar standing still.
            cancelAnimation();
            // lastAnimatedPosition starts at -1, so position 0 still animates the first time. After
            // that, the bar moves only when the position has passed the last animated start.
            // duration > position also rules out a zero duration before the divisions below.
            if (this.lastAnimatedPosition.get() < currentPositionInMillis && duration > currentPositionInMillis) {
                // For example, duration 10000 and position 2500 give from = 2500 and to = 2750
                // over 250 ms; position 9900 gives to = min(10150, 10000) scaled = 10000 over 100
                // ms.
                int fromProgress = (currentPositionInMillis * 10000) / duration;
                int toProgress = (Math.min(250 + currentPositionInMillis, duration) * 10000) / duration;
                this.progressAnimator = ObjectAnimator.ofInt(this.progressBar, "progress", fromProgress, toProgress);
                // The length is capped by the time left, so the step never runs past the end of
                // the video.
                this.progressAnimator.setDuration(Math.min(250, duration - currentPositionInMillis));
                this.progressAnimator.setInterpolator(new LinearInterpolator());
                this.progressAnimator.start();
                this.lastAnimatedPosition.set(currentPositionInMillis);
            }
        }
    }

    private void resetProgress() {
        if (this.videoView != null) {
            cancelAnimation();
            // A zero-length animator from 0 to 0 snaps the bar back to empty. Resetting
            // lastAnimatedPosition to 0 means the next animateProgress() animates only once the
            // position is above 0.
            this.progressAnimator = ObjectAnimator.ofInt(this.progressBar, "progress", 0, 0);
            this.progressAnimator.setDuration(0);
            this.progressAnimator.setInterpolator(new LinearInterpolator());
            this.progressAnimator.start();
            this.lastAnimatedPosition.set(0);
        }
    }

    private void cancelAnimation() {
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            // Setting the target to null drops the animator's reference to the bar before the
            // animator itself is released.
            this.progressAnimator.setTarget(null);
            this.progressAnimator = null;
            this.progressBar.clearAnimation();
        }
    }

    /**
     * After this, progressBar is null, so setProgressBarColor and any later animation would throw.
     */
    public void a() {
        // Runs first because cancelAnimation calls progressBar.clearAnimation, which needs the bar
        // to still be set.
        cancelAnimation();
        this.progressBar = null;
        this.videoView = null;
    }

    @Override
    public void a(a_2 videoView) {
        // The view must be stored before the handlers are attached, because animateProgress and
        // resetProgress do nothing while it is null.
        this.videoView = videoView;
        videoView.getEventBus().a(this.pauseHandler, this.playHandler, this.progressHandler, this.completionHandler);
    }

    @Override
    public void b(a_2 videoView) {
        // After this, animateProgress and resetProgress do nothing until a(videoView) is called
        // again.
        videoView.getEventBus().b(this.progressHandler, this.playHandler, this.pauseHandler, this.completionHandler);
        this.videoView = null;
    }

    public void setProgressBarColor(int color) {
        // The background and secondary layers are transparent, so only the progress layer shows.
        // The ScaleDrawable with width scale 1.0 draws a width proportional to its level, from
        // zero up to the full width, growing from the start edge; -1 leaves the height unscaled.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(Color.TRANSPARENT),
                new ScaleDrawable(new ColorDrawable(color), Gravity.START, 1.0f, -1.0f)});
        // ProgressBar finds its layers by these standard ids, so each index must carry the
        // matching id.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        // Throws once a() has set progressBar to null.
        this.progressBar.setProgressDrawable(layerDrawable);
    }
}
