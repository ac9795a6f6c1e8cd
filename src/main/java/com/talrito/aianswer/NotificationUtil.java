/*
 * Posts simple info notifications titled with the app's label, through one shared instance that
 * getInstance creates lazily from the first Context it is given. On Android O and later the
 * constructor registers the channel that every notification is posted to. Each showNotification
 * call uses a fresh id, so earlier notifications stay rather than being replaced.
 */
package com.talrito.aianswer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {
    private static final String CHANNEL_ID = "message";
    private static NotificationUtil notificationUtil;
    private final Context context;
    private final NotificationManager manager;
    /**
     * Incremented before each post, so the first notification gets id 1 and the second id 2.
     */
    private int id = 0;

    private NotificationUtil(Context context) {
        // Keeps the application context, so the static instance does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static NotificationUtil getInstance(Context context) {
        if (notificationUtil == null) {
            notificationUtil = new NotificationUtil(context);
        }
        return notificationUtil;
    }

    public void showNotification(String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(++id, builder.build());
    }
}
