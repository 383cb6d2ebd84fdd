/*
 * Event object for a payment outcome, holding a result code (700 for success, 701 for failure), a
 * reference id and a message.
 */
package com.ixdevan.model.event;

public class PaysbuyEvent {

    public static final int PAYSBUY_SUCCESS = 700;
    public static final int PAYSBUY_FAIL = 701;
    /**
     * Set separately through setRefid and null until then.
     */
    String refid;
    int event;
    String message;
    /**
     * Points to another PaysbuyEvent; this class only stores and returns it.
     */
    PaysbuyEvent paysbuyEvent;

    public PaysbuyEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public PaysbuyEvent getPaysbuyEvent() {
        return paysbuyEvent;
    }

    public String getRefid() {
        return refid;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaysbuyEvent(PaysbuyEvent paysbuyEvent) {
        this.paysbuyEvent = paysbuyEvent;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }
}
