package com.melretec.vjpsdk.agent.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.melretec.vjpsdk.agent.model.PushInfo;

/**
 * Shows a push message as a notification.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "fyjp_push";
    private static final String CHANNEL_NAME = "Notifications";

    private NotificationHelper() {
    }

    /**
     * Shows the push with its title and body, and the image in the expanded view when there is
     * one. A tap opens the game's main activity and removes the notification. info.id is the
     * notification id, so a push with the same id replaces the earlier one.
     */
    public static void show(Context context, PushInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // The push service may run in a process where init never ran; init also stores the name.
        String activityName = SdkConfig.mainActivityName;
        if (TextUtils.isEmpty(activityName)) {
            activityName = JsonUtils.get("cp_main_activity_name");
        }
        Intent intent = new Intent();
        intent.setClassName(context, activityName);
        // A running game gets the tap in onNewIntent instead of a second activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, info.id, intent, PendingIntent.FLAG_IMMUTABLE);

        int icon = context.getResources().getIdentifier("fyjp_notification_icon", "drawable", context.getPackageName());
        builder.setSmallIcon(icon)
                .setContentTitle(info.title)
                .setContentText(info.body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (info.image != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(info.image));
        }
        manager.notify(info.id, builder.build());
    }
}
