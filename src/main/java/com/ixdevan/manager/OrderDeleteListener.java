/*
 * Logs the outcome of an order deletion and tags both the success line and the error line with
 * orderId.
 */
package com.ixdevan.manager;

import android.util.Log;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.model.pojo.Order;

class OrderDeleteListener implements ApiListener<Order> {

    /**
     * Package-visible and not set in this class; it is used only in the log text.
     */
    String orderId;

    @Override
    public void onSuccess(Order order) {
        Log.d("RedeemPoint", "onRetrieveDone -> Deleted #order: " + orderId);
    }

    @Override
    public void onError(String err) {
        Log.e("RedeemPoint", "onRetrieveError -> Deleted #order: " + orderId);

    }
}
