// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.o;

/** A subscriber to the events of one type. */
public abstract class f<E extends d> {
    /** The event type this subscriber takes. */
    public abstract Class<E> a();

    public abstract void a(E event);
}
