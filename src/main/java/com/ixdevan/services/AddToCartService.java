/*
 * Adds one product to the signed-in customer's cart on the server, where the cart is a pending
 * order. When the customer's last order is still pending, the new product is merged into its line
 * items, the old order is deleted and a replacement is created with the merged items. Otherwise a
 * fresh order is created from the request. Outcomes are posted as OrderEvents on the default
 * EventBus, and the create callbacks and the delete failure clear the subscriptions held by the
 * base class.
 */
package com.ixdevan.services;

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

public class AddToCartService extends BaseIntentService implements ApiListener<Order> {

    public AddToCartService() {
        super("AddToCartService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without an order extra does nothing.
        if (intent.hasExtra("order")) {
            Order order = Parcels.unwrap(intent.getParcelableExtra("order"));
            // A null customer id means nobody is signed in, so the caller gets a failure event and
            // no network call is made.
            if (UserManager.getInstance().getCurrentCustomerId() != null) {
                User user = UserManager.getInstance().getWcUser();
                addToCart(user, order);
            } else {
                OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
                orderEvent.setMessage("Log in is required");
                EventBus.getDefault().post(orderEvent);
                return;
            }
        }
    }

    private void addToCart(final User user, final Order newOrder) {
        // With no stored last order, or one without an id, there is no cart to merge into, so a
        // new order is created directly.
        if (user.getLastOrder() == null || user.getLastOrder().getId() == null) {
            createOrder(user, newOrder);
        } else {

            subscriptions.add(ProductManager.getInstance().fetchOrder(new ApiListener<Order>() {
                @Override
                public void onSuccess(Order order) {
                    if (order.getStatus().equals("pending")) {
                        boolean isExist = false;
                        // Only the request's first line item is matched, and a match adds exactly
                        // one to the stored quantity, so a stored quantity of 2 becomes 3.
                        for (int i = 0; i < order.getLineItems().size(); i++) {
                            if (order.getLineItems().get(i).getProductId().equals(newOrder.getLineItems().get(0).getProductId())) {
                                order.getLineItems().get(i).setQuantity(order.getLineItems().get(i).getQuantity() + 1);
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            // A product not yet in the cart is appended using the request's first
                            // line item as it is.
                            order.getLineItems().add(newOrder.getLineItems().get(0));
                        }
                        reloadCart(user, order);
                    } else {
                        // A cart that is no longer pending is left alone, and a new order starts
                        // from the request.
                        createOrder(user, newOrder);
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
     * Turns the given order, changed in place, into a new unpaid order of this user. The id, order
     * key, number, links and each item's total, subtotal and price are cleared, and the user's
     * billing and shipping addresses are copied in. The answer arrives in this service's own
     * onSuccess or onError.
     */
    private void createOrder(final User user, Order order) {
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
        order.setBilling(user.getBilling());
        order.setShipping(user.getShipping());
        subscriptions.add(ProductManager.getInstance().createOrder(this, order));
    }

    /**
     * Creation waits for the delete's success callback; if the delete fails, no new order is
     * created and a failure event is posted instead.
     */
    private void reloadCart(final User user, final Order order) {
        subscriptions.add(ProductManager.getInstance().deleteOrder(new ApiListener<Order>() {
            @Override
            public void onSuccess(Order cart) {
                createOrder(user, order);
            }

            @Override
            public void onError(String error) {
                Log.e("AddToCartService", "onRetrieveError: " + error);
                OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
                orderEvent.setMessage("Add to cart error : " + error);
                EventBus.getDefault().post(orderEvent);
                unsubscribeAll();
            }
        }, String.valueOf(user.getLastOrder().getId())));

    }

    @Override
    public void onSuccess(Order order) {
        // A null answer still clears the subscriptions but posts no event.
        if (order != null) {
            OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_SUCCESS);
            orderEvent.setOrder(order);
            orderEvent.setMessage("Add order successfully");
            EventBus.getDefault().post(orderEvent);
        }
        unsubscribeAll();
    }

    @Override
    public void onError(String error) {
        Log.e("AddToCartService", "onRetrieveError: " + error);
        OrderEvent orderEvent = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
        orderEvent.setMessage("Add to cart error : " + error);
        EventBus.getDefault().post(orderEvent);
        unsubscribeAll();
    }
}
