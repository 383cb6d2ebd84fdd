package com.ixdevan.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdevan.model.event.GCMRecievedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the push messages of the topics the app subscribed to and posts each one's text as a
 * GCMRecievedEvent, which the main screen shows in a dialog.
 */
public class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Firebase calls this off the main thread, so the event is posted from a background
        // thread.
        EventBus.getDefault().post(new GCMRecievedEvent(remoteMessage.getNotification().getBody()));
    }
}
