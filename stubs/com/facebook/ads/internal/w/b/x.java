// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.w.b;

import android.content.res.Resources;

/** Screen metrics. */
public class x {
    /** The screen density. */
    public static float b = Resources.getSystem().getDisplayMetrics().density;
}
