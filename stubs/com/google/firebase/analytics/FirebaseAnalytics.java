// Stand-in for Firebase analytics, used by agent.analytics.Analytics (FoyoJPStatistic's
// events): each event is printed instead of sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Prints "FirebaseAnalytics logEvent name {k1=v1, k2=v2}", the parameters sorted by key.
     */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (String key : params.keySet()) {
            sorted.put(key, params.get(key));
        }
        System.out.println("FirebaseAnalytics logEvent " + name + " " + sorted);
    }
}
