package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders: the event builder of {@link f}, under its full names.
 */
public class HitBuilders {

    public static class EventBuilder extends f.a {

        public EventBuilder setCategory(String category) {
            a(category);
            return this;
        }

        public EventBuilder setAction(String action) {
            b(action);
            return this;
        }

        public Map<String, String> build() {
            return a();
        }
    }
}
