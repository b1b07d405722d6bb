// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.o;

/** An event published on the bus {@link e}. */
public abstract class d {
}
