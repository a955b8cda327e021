/*
 * Acts as the device for one run of the app under Robolectric. It launches the package's launcher
 * activity and prints its root view, then runs each service that was started and waits for the
 * threads those services create. Next it delivers each title from the push property to the service
 * that handles the Firebase messaging action, and prints the resulting notifications. Finally it
 * prints the update-related preferences, each external file with its SHA-256 digest, and the
 * activity's last permission request.
 */
package com.lantera.win;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import storage.AppPrefs;

/** Plays the device's part for the app: mvn -q test -Dtest=Launch [-Dpush=Title,...] */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Loads the class named by the intent's component, so the intent must be explicit.
     */
    private static Class<?> target(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void launch() throws Exception {
        Intent home = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume, so onCreate has run before
        // anything below is read.
        Activity activity = Robolectric.buildActivity(target(home).asSubclass(Activity.class), home).setup().get();
        System.out.println("screen: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("service started: " + started.getComponent().getClassName());
            // Threads alive before the service starts are recorded so that each thread it creates
            // can be joined, up to 30 seconds apiece, before the next service or the output runs.
            Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
            Robolectric.buildService(target(started).asSubclass(Service.class), started).create().startCommand(0, 1);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread)) thread.join(30_000);
            }
        }

        // With no push property, the default splits to a single empty title, which the next line
        // skips. For example, -Dpush=A,,B delivers A and then B.
        for (String title : System.getProperty("push", "").split(",")) {
            if (title.isEmpty()) continue;
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            // Finds the service in this package that declares the messaging action and sets it as
            // the component, which target needs.
            event.setComponent(app.getPackageManager().resolveService(event, 0).getComponentInfo().getComponentName());
            event.putExtra("gcm.n.title", title);
            Robolectric.buildService(target(event).asSubclass(Service.class), event).create().startCommand(0, 1);
            // Lists every notification posted so far, so a later push may print earlier
            // notifications again.
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                System.out.println("notification: title=" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " icon=" + app.getResources().getResourceName(n.icon) + " sound=" + n.sound
                        + " opens=" + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
            }
        }

        AppPrefs prefs = new AppPrefs(app);
        for (String key : new String[]{"update", "new_version", "file_name"}) {
            System.out.println("prefs " + key + "=" + prefs.getString(key));
        }
        for (File file : app.getExternalFilesDir(null).listFiles()) {
            System.out.println("external file: " + file.getName() + ", sha256 " + HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()))));
        }
        // This is null when the activity never asked for a permission, and is then printed as
        // none.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permissions asked: "
                + (asked == null ? "none" : Arrays.toString(asked.requestedPermissions) + " request " + asked.requestCode));
    }
}
