// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.view.i.a;

import com.facebook.ads.internal.view.i.a_2;

/** A part of the video view's controls: attached to a video view and detached from it. */
public interface b {
    void a(a_2 videoView);

    void b(a_2 videoView);
}
