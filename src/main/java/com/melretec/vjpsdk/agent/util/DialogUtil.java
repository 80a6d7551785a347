package com.melretec.vjpsdk.agent.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs. The request listener shows it when the request
 * starts and dismisses it when the request finishes.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Creates, without showing it, a loading dialog with the message.
     */
    public static Dialog createDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
