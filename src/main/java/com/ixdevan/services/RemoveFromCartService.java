/*
 * Lowers the quantity of one product in the signed-in customer's cart on the server.
 * removeFromCart fetches the user's last order. If that order is still pending, the product's
 * quantity is reduced, a replacement order is created from it and the old order is deleted;
 * otherwise an order is created from the request itself. The create answer lands in this service's
 * onSuccess or onError, which post an OrderEvent and clear the subscriptions.
 */
package com.ixdevan.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class RemoveFromCartService extends BaseIntentService implements ApiListener<Order> {

    public RemoveFromCartService() {
        super("RemoveFromCartService");
    }

    /**
     * Wraps the order with Parceler under the extra key that onHandleIntent reads.
     */
    public static void start(Context context, Order order) {
        RemoveFromCartService_.intent(context)
                .extra("order", Parcels.wrap(order))
                .start();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.hasExtra("order")) {
            Order order = Parcels.unwrap(intent.getParcelableExtra("order"));
            if (UserManager.getInstance().getCurrentCustomerId() != null) {
                User user = UserManager.getInstance().getWcUser();
                removeFromCart(user, order);
            } else {
                OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
                orderEvent.setMessage("Log in is required");
                EventBus.getDefault().post(orderEvent);
                return;
            }
        }

    }

    private void removeFromCart(final User user, final Order removedOrder) {
        // Without a stored last order id there is nothing to subtract from, so the request order
        // is sent for creation as it is.
        if (user.getLastOrder() == null || user.getLastOrder().getId() == null) {
            updateCart(user, removedOrder);
        } else {

            subscriptions.add(ProductManager.getInstance().fetchOrder(new ApiListener<Order>() {
                @Override
                public void onSuccess(Order order) {
                    if (order.getStatus().equals("pending")) {
                        int index = -1;
                        // The loop stops at the first line item with the same product id and
                        // subtracts the quantity of the request's first item, so a stored quantity
                        // of 3 minus a requested 1 leaves 2.
                        for (int i = 0; i < order.getLineItems().size(); i++) {
                            if (order.getLineItems().get(i).getProductId().equals(removedOrder.getLineItems().get(0).getProductId())) {
                                order.getLineItems().get(i).setQuantity(order.getLineItems().get(i).getQuantity() - removedOrder.getLineItems().get(0).getQuantity());
                                index = i;
                                break;
                            }
                        }
                        // For example, a stored 2 minus a requested 2 gives 0 and the item is
                        // removed. An index of -1 means nothing matched, and the order is sent
                        // unchanged.
                        if (index != -1 &&  order.getLineItems().get(index).getQuantity().equals(0)) {
                            order.getLineItems().remove(index);
                        }
                        updateCart(user, order);
                        // The delete takes its id from the user's stored last order when it is
                        // called, so it still names the old cart even though updateCart has just
                        // cleared the id on the fetched order.
                        deleteOrder(user, order);
                    } else {
                        updateCart(user, removedOrder);
                    }
                }

                @Override
                public void onError(String error) {
                    OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
                    orderEvent.setMessage("Can not get cart information error: " + error);
                    EventBus.getDefault().post(orderEvent);
                }
            }, String.valueOf(user.getLastOrder().getId())));

        }
    }

    /**
     * Clears the id, order key, number and links, and each line item's total, subtotal and price,
     * on the given order, which is changed in place. It then requests creation of a new unpaid
     * order for this user; no billing or shipping details are copied here.
     */
    private void updateCart(final User user, Order order) {
        order.setSet_paid(false);
        order.setCustomerId(user.getId());
        order.setId(null);
        order.setOrderKey(null);
        order.setNumber(null);
        order.setLinks(null);
        for (int i = 0; i < order.getLineItems().size(); i++) {
            order.getLineItems().get(i).setTotal(null);
            order.getLineItems().get(i).setSubtotal(null);
            order.getLineItems().get(i).setPrice(null);
        }
        subscriptions.add(ProductManager.getInstance().createOrder(this, order));
    }

    private void deleteOrder(final User user, Order order){
        // Not added to subscriptions, so unsubscribeAll on the create's answer does not cancel it.
        ProductManager.getInstance().deleteOrder(new ApiListener<Order>() {
            @Override
            public void onSuccess(Order order) {
                Log.e("RemoveFromCartService", "onRetrieveDone: deleteOrder");
            }

            @Override
            public void onError(String error) {
                Log.e("RemoveFromCartService", "onRetrieveError: "+error);
            }
        }, String.valueOf(user.getLastOrder().getId()));
    }

    @Override
    public void onSuccess(Order order) {
        // A null answer still clears the subscriptions but leaves the stored user untouched and
        // posts nothing.
        if (order != null) {
            User user = UserManager.getInstance().getWcUser();
            // Stores the new order as the last order so later cart calls fetch this order.
            user.setLastOrder(order);
            UserManager.getInstance().saveUser(user);
            OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_SUCCESS);
            orderEvent.setOrder(order);
            orderEvent.setMessage("Remove order successfully");
            EventBus.getDefault().post(orderEvent);
        }
        unsubscribeAll();
    }

    @Override
    public void onError(String error) {
        Log.e("RemoveFromCartService", "onRetrieveError: " + error);
        OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
        orderEvent.setMessage("Remove to cart error : " + error);
        EventBus.getDefault().post(orderEvent);
        unsubscribeAll();
    }
}
