// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** A subscriber to the play event {@link k}. */
public abstract class l extends f<k> {
    @Override
    public final Class<k> a() {
        return k.class;
    }
}
