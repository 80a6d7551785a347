package com.melretec.vjpsdk.agent.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melretec.vjpsdk.agent.ui.JPApplication;

/**
 * Persistent key-value store of the SDK, kept in the SharedPreferences of the application
 * context, so the values survive a restart.
 */
public final class JsonUtils {
    private static final String PREFS_NAME = "fyjp_sdk";
    static final String LANGUAGE_KEY = "language";

    private JsonUtils() {
    }

    private static SharedPreferences prefs() {
        return JPApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public static String get(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Stores the language chosen by switchLanguage: 1 Japanese, 2 English, 3 Chinese, 4 Korean,
     * 0 the device's language. LanguageUtil reads it back.
     */
    public static void saveLanguage(int language) {
        put(LANGUAGE_KEY, String.valueOf(language));
    }
}
