/*
 * Turns each incoming Firebase message into one high-priority notification. The data payload's
 * "did" and "event_id" go into static fields. The title and body come from the notification block,
 * or the body comes from the data's "msg" when there is no block. All of this state is static and
 * shared across messages. A data-only message reuses the title left by an earlier one. channelId
 * starts as "News" and, once switched to "Device Event", stays switched. Every notification is
 * posted with id 0, so each replaces the one before.
 */
package com.solsalix.unify.service;

import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solsalix.unify.activity.KomfyApplication;

import java.util.Map;

public class GcmListener extends FirebaseMessagingService
{

    /**
     * Static, so they keep the last received values across messages and service instances until
     * overwritten.
     */
    public static String deviceId = null;
    public static String eventId = null;
    public static String title = null;
    public static String messageBody = null;
    public static String channelId;

    static {
        Context appContext = KomfyApplication.appContext;
        channelId = "News";
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map map = message.getData();
        try {
            map.toString();
        } catch (Throwable th) {
        }
        // An empty data map leaves deviceId and eventId at their previous values.
        if (map.size() > 0) {
            deviceId = (String) map.get("did");
            eventId = (String) map.get("event_id");
            Log.d("GcmListener", "received did = " + deviceId + "  event id = " + eventId);
        }
        if (message.getNotification() != null) {
            title = message.getNotification().getTitle();
            messageBody = message.getNotification().getBody();
            if (message.getNotification().getChannelId() != null) {
                String notificationChannel = message.getNotification().getChannelId();
                Context appContext = KomfyApplication.appContext;
                // Only a non-"News" channel switches the channel; "News" leaves the current one
                if (!notificationChannel.equals("News")) {
                    channelId = "Device Event";
                }
            }
        } else {
            // Reached only when the message has no notification block; a missing "msg" key yields
            // null and suppresses the notification.
            try {
                messageBody = (String) map.get("msg");
            } catch (Throwable th2) {
                messageBody = null;
            }
        }
        // No notification is posted without a body; title may still be null or come from an
        // earlier message.
        if (messageBody != null) {
            // These locals shadow the static fields and just copy their current values.
            String title = this.title;
            String stringExtra = this.messageBody;
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            // The channel is whatever channelId holds now, which may have been set by an earlier
            // message.
            NotificationCompat.Builder key = new NotificationCompat.Builder(this, channelId);
            key.setSmallIcon(2131231675);
            key.setContentTitle(title);
            key.setContentText(stringExtra);
            key.setAutoCancel(true);
            key.setPriority(NotificationCompat.PRIORITY_HIGH);
            // Notification sound on the default stream, as a notification sonification.
            key.setSound(defaultUri);
            key.setStyle(new NotificationCompat.BigTextStyle().bigText(stringExtra));
            ((NotificationManager) getSystemService("notification")).notify(0, key.build());
        }
    }
}
