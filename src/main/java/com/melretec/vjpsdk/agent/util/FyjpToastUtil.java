package com.melretec.vjpsdk.agent.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melretec.vjpsdk.agent.ui.JPApplication;

/**
 * Short toasts, shown on the main thread whatever thread calls.
 */
public final class FyjpToastUtil {

    private FyjpToastUtil() {
    }

    public static void showCustomToast(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JPApplication.sContext, message, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast is shown at once; from another thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
