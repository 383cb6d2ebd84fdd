// Stand-in for Firebase Cloud Messaging's RemoteMessage: a pushed message read from the extras of the
// start intent the messaging service gets; its notification part carries the body text.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    static final String BODY = "gcm.notification.body";

    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public Notification getNotification() {
        // Never null here; FCM returns null when there is no notification part.
        return new Notification(extras.getString(BODY));
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
