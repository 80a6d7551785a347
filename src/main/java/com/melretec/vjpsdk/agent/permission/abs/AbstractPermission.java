/*
 * Base for permissions handled as a linked chain. Each node holds one permission with its group
 * name, request code and resource id, and next points to the following node, with isLast marking
 * the end. Subclasses request the permission and handle the result. After a refusal they can call
 * showRationaleDialog, which lets the caller retry, sends the user to system settings, or exits
 * the game.
 */
package com.melretec.vjpsdk.agent.permission.abs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.melretec.vjpsdk.agent.permission.PermissionUtil;
import com.melretec.vjpsdk.agent.util.ResourceLib;

public abstract class AbstractPermission {
    /**
     * Static, so every permission node shares one counter.
     */
    public static int requestCount = 0;
    protected final int requestCode;
    protected final String groupName;
    protected final int resId;
    public int state = 0;
    protected String permission = "";
    protected AbstractPermission next;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;

    protected AbstractPermission(String permission, String groupName, int requestCode, int resId) {
        this.permission = permission;
        this.groupName = groupName;
        this.requestCode = requestCode;
        this.resId = resId;
    }

    public final void setNext(AbstractPermission next) {
        this.next = next;
    }

    public final AbstractPermission getNext() {
        return this.next;
    }

    protected final boolean isLast() {
        return next == null;
    }

    public abstract void requestPermission(Activity activity);

    protected abstract void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    final void showRationaleDialog(final Activity activity, String message, final SettingsCallback callback) {
        // The builder is created once, from the first non-null activity, and reused for later
        // dialogs with its message and buttons overwritten.
        if (dialogBuilder == null && activity != null) {
            dialogBuilder = new AlertDialog.Builder(activity);
        }
        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle(ResourceLib.getStringFormResouse("fyjp_setting_again"));
        // Android returns false here when the user has refused and chosen not to be asked again,
        // so no further system prompt can appear; the button then opens app settings instead of
        // calling back for a retry.
        final boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        String positiveText = showRationale ? ResourceLib.getStringFormResouse("fyjp_setting_again") : ResourceLib.getStringFormResouse("fyjp_go_accredit");
        dialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (showRationale) {
                    if (callback != null)
                        callback.onConfirm();
                } else {
                    // 跳转到系统权限设置界面
                    activity.startActivity(PermissionUtil.getSettingIntent(activity));
                }
            }
        });
        dialogBuilder.setNegativeButton(ResourceLib.getStringFormResouse("fyjp_exit_game"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IExitListener exitListener = PermissionUtil.getInstance().getExitListener();
                // A registered IExitListener takes over exiting; without one, the activity is
                // finished and the process is killed.
                if (null != exitListener) {
                    exitListener.exit();
                } else {
                    activity.finish();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }
        });
        dialog = dialogBuilder.create();
        // Not cancelable, so neither back nor an outside tap can dismiss it; the user must pick
        // the positive button or exit.
        dialog.setCancelable(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface SettingsCallback {
        void onConfirm();
    }
}
