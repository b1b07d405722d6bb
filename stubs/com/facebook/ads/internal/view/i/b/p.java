// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.view.i.b;

import com.facebook.ads.internal.o.f;

/** A subscriber to the progress event {@link o}. */
public abstract class p extends f<o> {
    @Override
    public final Class<o> a() {
        return o.class;
    }
}
