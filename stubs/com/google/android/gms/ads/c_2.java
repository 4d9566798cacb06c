// Stand-in for the AdMob AdRequest: holds its keywords and network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    /**
     * A public List here, unlike AdRequest, whose keywords are a Set behind getKeywords().
     */
    public final List<String> keywords;
    /** Extras by mediation adapter class. */
    public final Map<Class<?>, Bundle> extras;

    c_2(List<String> keywords, Map<Class<?>, Bundle> extras) {
        this.keywords = keywords;
        this.extras = extras;
    }

    /** Builder. */
    public static class a_2 {
        private final List<String> keywords = new ArrayList<>();
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a_2 a(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public a_2 a(Class<?> adapter, Bundle networkExtras) {
            extras.put(adapter, networkExtras);
            return this;
        }

        public c_2 a() {
            return new c_2(keywords, extras);
        }
    }
}
