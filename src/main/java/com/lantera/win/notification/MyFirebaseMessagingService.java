/*
 * Builds a single system notification from an incoming push message, which opens MainActivity in a
 * fresh task when tapped. When the message's j field is null, it is first built from the i field
 * if b_2.l accepts that field; if j is still null, the method returns and nothing is shown. The
 * notification uses j's title and the default notification sound and is posted under tag null and
 * the fixed id 0.
 */
package com.lantera.win.notification;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.lantera.win.MainActivity;
import com.lantera.win.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import e1.b_2;

import n4.r_2;
import n4.s_2;

import w.e_2;
import w.v_2;
import w.y_2;
import w.z_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // Shows an incoming push message as a notification
    @Override
    public void c(s_2 message) {

        if (message.j == null && b_2.l(message.i)) {
            message.j = new r_2(new b_2(1, message.i));
        }
        if (message.j == null) {
            return; // a data-only message shows no notification
        }

        String title = message.j.a;

        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK replaces any existing task of the app, so a tap always
        // opens MainActivity on an empty back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT lets the pending intent fire only once, and FLAG_IMMUTABLE keeps the
        // intent from being altered by whoever sends it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        w.r_2 notificationBuilder = new w.r_2(this, null);
        notificationBuilder.s.icon = R.drawable.push_logo;
        notificationBuilder.f = w.r_2.b(title);
        notificationBuilder.d(defaultSoundUri);
        notificationBuilder.j = 0;
        notificationBuilder.g = pendingIntent;

        z_2 notificationManager = new z_2(this);
        // When the result differs from PERMISSION_GRANTED, a request is raised against
        // MainActivity.appContext with request code 101, but building and posting carry on at once
        // without waiting for the answer.
        if (e_2.a( this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            e_2.c((Activity) MainActivity.appContext, new String[]{ Manifest.permission.POST_NOTIFICATIONS },101);
        }
        Notification notification = notificationBuilder.a();
        Bundle extras = notification.extras;
        // When the useSideChannel extra is true, the notification is wrapped in a v_2 task and
        // sent as message 0 to z_2.f instead of being posted directly.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            // Side-channel notifications are handed over to the side channel manager
            v_2 task = new v_2(getPackageName(), notification);
            // z_2.f is created lazily while holding the lock z_2.e, so concurrent callers share
            // one instance.
            synchronized (z_2.e) {
                if (z_2.f == null) {
                    z_2.f = new y_2(getApplicationContext());
                }
                z_2.f.j.obtainMessage(0, task).sendToTarget();
            }
            // Cancelling tag null and id 0 removes any directly posted notification, so the
            // message is not shown both ways.
            notificationManager.a.cancel(null, 0 /* ID of notification */);
        } else {
            // Because the tag and id never change, each new message replaces the one already shown
            // rather than stacking.
            notificationManager.a.notify(null, 0 /* ID of notification */, notification);
        }
    }

    @Override
    public void d() {}
}
