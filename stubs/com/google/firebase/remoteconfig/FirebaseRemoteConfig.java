// Stand-in for Firebase remote config, used by FoyoJPSDK.init (settings, fetchAndActivate) and
// FoyoJPSDK.getChurnConfig/getSpendConfig (getBoolean "is_churn", "is_spend").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * The "remote" values are the System properties "stub.remoteconfig.<key>", taken when
 * fetchAndActivate runs. Before that every boolean is false.
 */
public class FirebaseRemoteConfig {
    private static final String PREFIX = "stub.remoteconfig.";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Every fetchAndActivate fetches, so the settings change nothing.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    /**
     * Activates the current "stub.remoteconfig.*" properties; the task completes with true.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                values.put(name.substring(PREFIX.length()), System.getProperty(name));
            }
        }
        activated = values;
        return Task.forResult(true);
    }

    /**
     * True only for an activated value "true" (any case).
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(activated.get(key));
    }
}
