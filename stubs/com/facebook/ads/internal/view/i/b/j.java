// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** A subscriber to the pause event {@link i}. */
public abstract class j extends f<i> {
    @Override
    public final Class<i> a() {
        return i.class;
    }
}
