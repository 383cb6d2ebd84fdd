/*
 * Sends an edited order to the server as an update and reports the outcome on the default
 * EventBus. start wraps the order into an intent extra, and onHandleIntent unwraps it and calls
 * updateOrder with the order's id and body. The callbacks post UPDATING_CART_SUCCESS with the
 * returned order, or UPDATING_CART_FAILED with a message, and clear the subscriptions in both
 * cases.
 */
package com.ixdevan.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.Order;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class OrderUpdateAttrService extends BaseIntentService {

    public OrderUpdateAttrService() {
        super("CashPaymentService");
    }

    public static void start(Context context, Order order) {
        OrderUpdateAttrService_.intent(context)
                .extra("order", Parcels.wrap(order))
                .start();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra key must match the one start uses, and an intent without it is ignored.
        if (intent.hasExtra("order")) {
            final Order order = Parcels.unwrap(intent.getParcelableExtra("order"));
            subscriptions.add(ProductManager.getInstance().updateOrder(new ApiListener<Order>() {
                        // This parameter is the server's answer and shadows the order that was
                        // sent.
                        @Override
                        public void onSuccess(Order order) {
                            OrderEvent orderEvent = new OrderEvent(OrderEvent.UPDATING_CART_SUCCESS);
                            orderEvent.setOrder(order);
                            EventBus.getDefault().post(orderEvent);
                            unsubscribeAll();

                        }

                        @Override
                        public void onError(String error) {
                            Log.e("CashPaymentService", "onRetrieveError: " + error);
                            OrderEvent orderEvent = new OrderEvent(OrderEvent.UPDATING_CART_FAILED);
                            orderEvent.setMessage("Update cart error : " + error);
                            EventBus.getDefault().post(orderEvent);
                            unsubscribeAll();
                        }
                    }, String.valueOf(order.getId()),
                    order));

        }

    }

}
