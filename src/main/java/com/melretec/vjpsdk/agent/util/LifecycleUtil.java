package com.melretec.vjpsdk.agent.util;

import com.melretec.vjpsdk.agent.api.SdkApi;

import java.util.HashMap;

/**
 * Reports the game going to the foreground or background as statistic event 102.
 */
public final class LifecycleUtil {

    private LifecycleUtil() {
    }

    /**
     * Event 102 with "online" = "1".
     */
    public static void onForeground() {
        reportOnline("1");
    }

    /**
     * Event 102 with "online" = "0".
     */
    public static void onBackground() {
        reportOnline("0");
    }

    private static void reportOnline(String online) {
        HashMap<String, String> params = new HashMap<>();
        params.put("online", online);
        SdkApi.getInstance().reportStatistic("102", params);
    }
}
