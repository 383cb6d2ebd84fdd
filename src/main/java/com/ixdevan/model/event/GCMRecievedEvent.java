package com.ixdevan.model.event;

/** A push message handed to the main screen. */
public class GCMRecievedEvent {
    private String message;

    /**
     * This is the message text as received. The event only carries it to subscribers.
     */
    public GCMRecievedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
