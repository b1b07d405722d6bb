// Stand-in of the ad SDK (not its code): a plain replacement so that its video progress bar runs here.
package com.facebook.ads.internal.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The event bus: delivers a published event to the subscribers registered for its type. */
public class e {
    private final Map<Class<?>, List<f>> subscribers = new HashMap<>();

    public void a(f... list) {
        for (f s : list) {
            List<f> forType = subscribers.get(s.a());
            if (forType == null) {
                forType = new ArrayList<>();
                subscribers.put(s.a(), forType);
            }
            forType.add(s);
        }
    }

    public void b(f... list) {
        for (f s : list) {
            List<f> forType = subscribers.get(s.a());
            if (forType != null) {
                forType.remove(s);
            }
        }
    }

    /** Publishes an event to every subscriber of its type. */
    @SuppressWarnings("unchecked")
    public void c(d event) {
        List<f> forType = subscribers.get(event.getClass());
        if (forType != null) {
            for (f s : new ArrayList<>(forType)) {
                s.a(event);
            }
        }
    }
}
