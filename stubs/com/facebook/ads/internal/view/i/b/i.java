// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.view.i.b;

/** The video's pause event. */
public class i extends com.facebook.ads.internal.o.d {
}
