package com.melretec.vjpsdk.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.melretec.vjpsdk.agent.ui.JPApplication;

import java.util.UUID;

/**
 * Device facts sent with requests and statistics.
 */
public final class DeviceUtils {
    private static final String AD_ID_KEY = "ad_id";

    private DeviceUtils() {
    }

    /**
     * The device id (Settings.Secure.ANDROID_ID), sent as "puid".
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(JPApplication.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The id sent as "ad_id": a random UUID made on first use and kept in JsonUtils, so it stays
     * the same across restarts. No advertising service is asked.
     */
    public static String getAdId() {
        String adId = JsonUtils.get(AD_ID_KEY);
        if (TextUtils.isEmpty(adId)) {
            adId = UUID.randomUUID().toString();
            JsonUtils.put(AD_ID_KEY, adId);
        }
        return adId;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The Android version, e.g. "14".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Screen size in pixels as width "x" height, e.g. "1080x1920".
     */
    public static String getScreenResolution() {
        DisplayMetrics metrics = JPApplication.sContext.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * "wifi", "mobile", another network's type name, or "none" without an active network.
     */
    public static String getNetworkType2() {
        ConnectivityManager manager = (ConnectivityManager) JPApplication.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName();
    }

    /**
     * The SIM operator code (MCC and MNC, e.g. "44010"), "" without a SIM.
     */
    public static String getSimOperator() {
        TelephonyManager manager = (TelephonyManager) JPApplication.sContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperator();
    }
}
