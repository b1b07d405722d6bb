package com.facebook.ads.internal.view.i.c;

import android.widget.ProgressBar;

import com.facebook.ads.internal.o.d;
import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.c;
import com.facebook.ads.internal.view.i.b.i;
import com.facebook.ads.internal.view.i.b.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the ad SDK's part for the video progress bar: builds it on a stand-in video view, publishes
 * a few events, lets the animation run, and prints the bar's progress after each. Run by the
 * README's example command only: mvn -B test -Dtest=ProgressBarExample
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressBarExample {
    a_2 video = new a_2();
    o bar;

    @Test
    public void run() {
        bar = new o(RuntimeEnvironment.getApplication());
        video.setDuration(20000);
        bar.a(video);

        publish("progress at 5000 of 20000", 5000, new com.facebook.ads.internal.view.i.b.o(), true);
        publish("play at 10000", 10000, new k(), true);
        publish("progress at 15000", 15000, new com.facebook.ads.internal.view.i.b.o(), false);
        publish("pause at once", 15000, new i(), true);
        publish("completion", 20000, new c(), true);
        bar.b(video);
        publish("progress at 5000 after detaching", 5000, new com.facebook.ads.internal.view.i.b.o(), true);
        bar.a();
    }

    private void publish(String what, int position, d event, boolean runAnimation) {
        ProgressBar progressBar = (ProgressBar) bar.getChildAt(0);
        video.setCurrentPositionInMillis(position);
        video.getEventBus().c(event);
        String line = what + ": progress " + progressBar.getProgress();
        if (runAnimation) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            line += ", 300 ms later " + progressBar.getProgress();
        }
        System.out.println(line);
    }
}
