package com.ixdevan.model.event;

public class GCMRecievedEvent {

    String message;

    public GCMRecievedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
