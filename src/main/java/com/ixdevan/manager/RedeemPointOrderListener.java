/*
 * Turns the result of creating a redeem-point order into an OrderEvent on the default EventBus. On
 * success the event carries the created order; on failure it carries the error text.
 */
package com.ixdevan.manager;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.Order;

import org.greenrobot.eventbus.EventBus;

class RedeemPointOrderListener implements ApiListener<Order> {
    @Override
    public void onSuccess(Order result) {
        // A null result posts no event, so subscribers hear of neither success nor failure.
        if (result != null) {
            OrderEvent orderEvent = new OrderEvent(OrderEvent.REDEEM_ORDER_CREATED_SUCCEED);
            orderEvent.setOrder(result);
            orderEvent.setMessage("Created redeem point order.");
            EventBus.getDefault().post(orderEvent);
        }
    }

    @Override
    public void onError(String err) {
        OrderEvent orderEvent = new OrderEvent(OrderEvent.REDEEM_ORDER_CREATED_FAILED);
        orderEvent.setMessage("Created redeem point order error : " + err);
        EventBus.getDefault().post(orderEvent);

    }
}
