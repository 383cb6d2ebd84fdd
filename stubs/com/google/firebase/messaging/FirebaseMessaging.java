// Stand-in for Firebase Cloud Messaging: keeps the topics the app subscribed to and stands in for the
// push server; a caller (a test) sends a message to a topic, and when the app is subscribed to it the
// message goes to the app's declared messaging service as a start intent, as Android starts services.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /** For tests, as the push server: sends a notification with this body to the topic's subscribers. */
    public synchronized void sendToTopic(Context context, String topic, String body) {
        if (!topics.contains(topic)) {
            return;
        }
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service != null) {
            intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            // Always sent to the service; FCM shows notification messages in the tray while the
            // app is in the background.
            context.startService(intent.putExtra(RemoteMessage.BODY, body));
        }
    }
}
