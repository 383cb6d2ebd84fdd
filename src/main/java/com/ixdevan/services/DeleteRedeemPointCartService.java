/*
 * Deletes the signed-in customer's last order when it is still pending and has a non-empty
 * customer note. The order is fetched by the id stored on the user, the two conditions are checked
 * in the fetch callback, and only if both hold is a delete issued. Results are only logged, and no
 * event is posted.
 */
package com.ixdevan.services;

import android.content.Intent;
import android.util.Log;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;

public class DeleteRedeemPointCartService extends BaseIntentService {

    public DeleteRedeemPointCartService() {
        super("DeleteRedeemPointCartService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing happens when no customer is signed in or the user has no stored last order id.
        if (UserManager.getInstance().getCurrentCustomerId() != null) {
            User user = UserManager.getInstance().getWcUser();
            if (user.getLastOrder() != null && user.getLastOrder().getId() != null) {
                subscriptions.add(ProductManager.getInstance().fetchOrder(new ApiListener<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        Log.d("DeleteRedeemCart", "orderId: " + order.getId() );
                        // A pending order with a note such as "x" is deleted. A pending order with
                        // a null or empty note, or any order whose status is not pending, is kept.
                        if (order.getCustomerNote() != null && order.getCustomerNote().length() > 0 && order.getStatus().equals("pending")) {
                            deleteOrder(order.getId().toString());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("DeleteRedeemCart", "error: " + error );
                    }
                }, String.valueOf(user.getLastOrder().getId())));

            }

        }
    }

    /**
     * Subscriptions are cleared once the delete answers, whether it succeeds or fails.
     */
    private void deleteOrder(final String orderId){
        subscriptions.add(ProductManager.getInstance().deleteOrder(new ApiListener<Order>() {
            @Override
            public void onSuccess(Order order) {
                    Log.d("DeleteRedeemCart", order.getId() + " was deleted");
                    unsubscribeAll();
                }
                @Override
                public void onError(String error) {
                    Log.e("DeleteRedeemCart", "onRetrieveError: "+error);
                    unsubscribeAll();
                }
            }, orderId));

    }

}
