// Stand-in for Firebase Cloud Messaging's service: the app's subclass is started with a
// com.google.firebase.MESSAGING_EVENT intent for each pushed message, which goes to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && FirebaseMessaging.MESSAGING_EVENT.equals(intent.getAction())) {
            // Runs on the main thread here; FCM uses a worker thread.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
