// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.view.i;

import com.facebook.ads.internal.o.e;

/** The video view: its duration and position are set by its host, and it owns an event bus. */
public class a_2 {
    private final e eventBus = new e();
    private int duration;
    private int currentPositionInMillis;

    public e getEventBus() {
        return eventBus;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentPositionInMillis() {
        return currentPositionInMillis;
    }

    public void setCurrentPositionInMillis(int currentPositionInMillis) {
        this.currentPositionInMillis = currentPositionInMillis;
    }
}
