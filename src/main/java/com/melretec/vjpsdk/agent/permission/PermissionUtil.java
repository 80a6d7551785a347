package com.melretec.vjpsdk.agent.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.melretec.vjpsdk.agent.permission.abs.IExitListener;
import com.melretec.vjpsdk.agent.util.JPLog;

import java.util.Arrays;

/**
 * Receives the permission results that the activity hands to the SDK. The SDK requests no
 * permission of its own, so the results are only logged.
 */
public final class PermissionUtil {
    /**
     * Used by the permission dialogs' exit button; nothing sets it, so they use the default exit.
     */
    private IExitListener exitListener;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        return InstanceHolder.instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        JPLog.log("onRequestPermissionsResult requestCode = " + requestCode + ", permissions = "
                + Arrays.toString(permissions) + ", grantResults = " + Arrays.toString(grantResults));
    }

    public IExitListener getExitListener() {
        return exitListener;
    }

    /**
     * An intent that opens this app's page in the system settings, where the player can grant
     * permissions.
     */
    public static Intent getSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    private static final class InstanceHolder {
        private static final PermissionUtil instance = new PermissionUtil();
    }
}
