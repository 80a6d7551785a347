package com.melretec.vjpsdk.agent.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.ui.JPApplication;

import org.json.JSONObject;

/**
 * Application facts: manifest meta-data and version name; and the feedback link.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * The integer application meta-data entry with this name; 0 when it is missing.
     */
    public static int getMetaInt(Context context, String key) {
        Bundle metaData = metaData(context);
        return metaData == null ? 0 : metaData.getInt(key);
    }

    /**
     * The string application meta-data entry with this name; null when it is missing.
     */
    public static String getMetaString(Context context, String key) {
        Bundle metaData = metaData(context);
        return metaData == null ? null : metaData.getString(key);
    }

    /**
     * The application's meta-data from the manifest; null when it has none.
     */
    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The app's versionName from the manifest; "" when it cannot be read.
     */
    public static String getVersionName() {
        try {
            return JPApplication.sContext.getPackageManager().getPackageInfo(JPApplication.sContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the feedback page whose link the server returned in the data field "url", from the
     * activity given to init.
     */
    public static void handleFeedbackResult(JSONObject data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url")));
        FoyoJPSDK.getInstance().getActivity().startActivity(intent);
    }
}
