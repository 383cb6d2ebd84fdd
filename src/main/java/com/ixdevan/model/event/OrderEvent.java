/*
 * Event object for cart and redeem-order outcomes, carrying an event code plus an optional order
 * and message.
 */
package com.ixdevan.model.event;

import com.ixdevan.model.pojo.Order;

public class OrderEvent {

    /**
     * Codes 200 to 206 share a single int space; RedeemPointOrderListener posts the two redeem
     * codes.
     */
    public static final int ADD_TO_CART_SUCCESS = 200;
    public static final int ADD_TO_CART_FAIL = 201;
    public static final int UPDATING_CART = 202;
    public static final int UPDATING_CART_SUCCESS = 203;
    public static final int UPDATING_CART_FAILED = 204;
    public static final int REDEEM_ORDER_CREATED_SUCCEED = 205;
    public static final int REDEEM_ORDER_CREATED_FAILED = 206;
    /**
     * Stays null unless setOrder is called; the failure event from RedeemPointOrderListener leaves
     * it null.
     */
    Order order;
    int event;
    String message;

    public OrderEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public Order getOrder() {
        return order;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
