/*
 * Drives class o under Robolectric with the a_2 object's duration at 20000 and position at 5000,
 * publishing events on its event bus and reading the ProgressBar at child index 0. It reads the
 * bar right after an event and again after the main looper runs posted work. After bar.b(video), a
 * later event and 300 ms of idling must leave the bar at 0.
 */
package com.facebook.ads.internal.view.i.c;

import android.widget.ProgressBar;

import com.facebook.ads.internal.view.i.a_2;
import com.facebook.ads.internal.view.i.b.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarTest {

    @Test
    public void animatesOnProgressResetsOnCompletionAndIgnoresEventsOnceDetached() {
        o bar = new o(RuntimeEnvironment.getApplication());
        ProgressBar progressBar = (ProgressBar) bar.getChildAt(0);
        a_2 video = new a_2();
        video.setDuration(20000);
        video.setCurrentPositionInMillis(5000);
        bar.a(video);

        video.getEventBus().c(new com.facebook.ads.internal.view.i.b.o());
        // Read before the looper runs, so this is the value set while the event is being handled.
        assertEquals(2500, progressBar.getProgress());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // 300 ms of main-looper time moves the reading from 2500 to 2625, so the bar keeps
        // changing after the event.
        assertEquals(2625, progressBar.getProgress());

        video.getEventBus().c(new c());
        // idle() runs every task due now, so the 0 is checked after the work posted for the c
        // event.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, progressBar.getProgress());

        // From here the position moves to 10000, yet the bar must stay at 0 even after the same
        // 300 ms.
        bar.b(video);
        video.setCurrentPositionInMillis(10000);
        video.getEventBus().c(new com.facebook.ads.internal.view.i.b.o());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, progressBar.getProgress());
    }
}
