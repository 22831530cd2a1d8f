/*
 * Builds GcmListener under Robolectric and delivers one push that carries the data did=d1 and a
 * notification with a title, a body and the channel "Device Event". The notification that is
 * posted is then read back from the shadow NotificationManager and checked for its channel, title
 * and text. The channel's own importance is checked as well.
 */
package com.solsalix.unify.service;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GcmListenerTest {

    /** A device-event push is shown on the "Device Event" channel with its title and body. */
    @Test
    public void pushIsPostedOnItsChannel() {
        GcmListener service = Robolectric.buildService(GcmListener.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("did", "d1"),
                new RemoteMessage.Notification("Router", "A new device joined", "Device Event")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow looks up the notification posted under id 0 with no tag, so the listener has
        // to post under that id.
        Notification posted = Shadows.shadowOf(manager).getNotification(0);
        assertEquals("Device Event", posted.getChannelId());
        assertEquals("Router", Shadows.shadowOf(posted).getContentTitle());
        assertEquals("A new device joined", Shadows.shadowOf(posted).getContentText());
        // The channel is one the application created at start.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("Device Event").getImportance());
    }
}
