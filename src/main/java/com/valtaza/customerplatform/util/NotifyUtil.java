/*
 * Builds and posts notifications on one channel, and creates that channel on Android O and later
 * when it is missing. Both public methods pass their arguments to builder, which turns the sound,
 * vibrate and lights flags into a defaults mask. The result then goes to send, which always posts
 * under this instance's notifyId. So a second notification from the same instance replaces the
 * first instead of stacking.
 */
package com.valtaza.customerplatform.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts push notifications (one id per instance) on the app's message channel.
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "push_message";
    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on. On later constructions the lookup finds the existing
        // channel and skips creating it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /** One-line notification. */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker, String title, String content,
                                       boolean sound, boolean vibrate, boolean lights) {
        send(builder(pendingIntent, smallIcon, ticker, title, content, sound, vibrate, lights));
    }

    /** Notification whose content expands over several lines. */
    public void notify_normail_moreline(PendingIntent pendingIntent, int smallIcon, String ticker, String title, String content,
                                        boolean sound, boolean vibrate, boolean lights) {
        NotificationCompat.Builder b = builder(pendingIntent, smallIcon, ticker, title, content, sound, vibrate, lights);
        // When expanded, BigTextStyle shows the whole content. The collapsed view still shows the
        // single line from setContentText.
        b.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(content));
        send(b);
    }

    private NotificationCompat.Builder builder(PendingIntent pendingIntent, int smallIcon, String ticker, String title, String content,
                                               boolean sound, boolean vibrate, boolean lights) {
        // Each true flag ORs in its default: sound and lights without vibrate gives DEFAULT_SOUND
        // | DEFAULT_LIGHTS. All three false leaves 0, so none of the defaults is used.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // The channel id ties the notification to the channel created in the constructor.
        // setAutoCancel removes the notification once the user taps it.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setDefaults(defaults)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    private void send(NotificationCompat.Builder b) {
        manager.notify(notifyId, b.build());
    }
}
