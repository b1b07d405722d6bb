// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** A subscriber to the completion event {@link c}. */
public abstract class d extends f<c> {
    @Override
    public final Class<c> a() {
        return c.class;
    }
}
