package com.melretec.vjpsdk.agent.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.melretec.vjpsdk.agent.ui.JPApplication;

import java.util.Locale;

/**
 * Language sent to the server and used for the SDK's own texts.
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /**
     * The language saved by JsonUtils.saveLanguage: 1 "ja", 2 "en", 3 "zh", 4 "ko". With 0 or
     * nothing saved, the device's language, e.g. "en".
     */
    public static String getLanguage() {
        switch (JsonUtils.get(JsonUtils.LANGUAGE_KEY)) {
            case "1":
                return "ja";
            case "2":
                return "en";
            case "3":
                return "zh";
            case "4":
                return "ko";
            default:
                return Locale.getDefault().getLanguage();
        }
    }

    /**
     * Applies getLanguage to the resources of the application context, so string resources
     * looked up afterwards come in that language.
     */
    public static void applyLanguage() {
        Resources resources = JPApplication.sContext.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(getLanguage()));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
