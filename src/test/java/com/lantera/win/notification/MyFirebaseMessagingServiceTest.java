/*
 * Feeds messaging intents straight to MyFirebaseMessagingService and inspects what it posts. A
 * title yields a notification with that title, the push logo, the default notification sound and a
 * tap that opens MainActivity, while a missing title yields none. It also checks that the service
 * asks MainActivity for the notification permission only while that permission is denied.
 */
package com.lantera.win.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;

import com.lantera.win.MainActivity;
import com.lantera.win.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Returns the notification posted with no tag and id 0, or null when nothing was posted.
     */
    private static Notification push(String title) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.n.title", title);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, event)
                .create().startCommand(0, 1).get();
        return shadowOf(service.getSystemService(NotificationManager.class)).getNotification(null, 0);
    }

    @Test
    public void pushedMessageBecomesNotificationOpeningMainActivity() {
        // Runs MainActivity.onCreate first so that appContext is set before any push arrives.
        Robolectric.setupActivity(MainActivity.class);
        assertNull(push(null));

        Notification notification = push("Hello");

        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.push_logo, notification.icon);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void asksForPermissionOnlyWhenNotGranted() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // POST_NOTIFICATIONS is not granted at this point, so the push is expected to request it
        // through this activity.
        push("Hello");
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity = Robolectric.setupActivity(MainActivity.class);
        // Granting on the fresh activity's application means the second push posts a notification
        // without recording a request on that activity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNotNull(push("Again"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
