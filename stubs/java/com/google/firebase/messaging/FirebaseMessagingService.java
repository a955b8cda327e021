// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which no registry here serves:
// the push service's delivery (onStartCommand with the message's data as extras) becomes a call to c.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import n4.s_2;

public class FirebaseMessagingService extends Service {

    // A message has arrived
    public void c(s_2 message) {}

    // Messages were deleted on the server
    public void d() {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // Calls c here at once, unlike Firebase's worker-thread dispatch.
            c(new s_2(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
