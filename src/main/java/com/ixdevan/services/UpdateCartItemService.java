/*
 * Background worker that adds a product line to, or takes one from, the signed-in user's pending
 * order on the server, then reports the result through EventBus. start packs the order and an
 * action number into an intent. onHandleIntent reads them, checks that a current customer id
 * exists and calls syncCart. syncCart fetches the user's last order: if it is pending, addLineItem
 * or removeLineItem edits its lines and updateOrder sends it; otherwise, or when no last order id
 * is stored, createOrder sends the cart order as a new one. The update and create replies both
 * reach this class's onSuccess and onError, which post an OrderEvent and drop all subscriptions.
 */
package com.ixdevan.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class UpdateCartItemService extends BaseIntentService implements ApiListener<Order> {
    /**
     * Action of the intent being handled: 1 adds a line, any other value removes one. onSuccess
     * reads it to choose between the add and remove messages.
     */
    private int mode = 0;

    public UpdateCartItemService() {
        super("UpdateCartItemService");
    }

    /**
     * The order is wrapped with Parceler so it can travel in the intent, and mode goes under the
     * action key that onHandleIntent reads.
     */
    public static void start(Context context, Order order, int mode) {
        UpdateCartItemService_.intent(context).extra("order", Parcels.wrap(order)).extra("action", mode).start();
    }

    @Override
    public void onSuccess(Order order) {
        // A null reply posts no event but still unsubscribes below.
        if (order != null) {
            User user = UserManager.getInstance().getWcUser();
            // Keeps the order as the last order so the next cart call edits it instead of creating one.
            user.setLastOrder(order);
            UserManager.getInstance().saveUser(user);
            OrderEvent event = new OrderEvent(OrderEvent.ADD_TO_CART_SUCCESS);
            event.setOrder(order);
            event.setMessage(mode == 1 ? "Add order successfully" : "Remove order successfully");
            EventBus.getDefault().post(event);
        }
        unsubscribeAll();
    }

    @Override
    public void onError(String error) {
        // Update and create failures both end here, so even a remove posts ADD_TO_CART_FAIL, with
        // the server message appended.
        Log.e("UpdateCartItemService", "onRetrieveError: " + error);
        OrderEvent event = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
        event.setMessage("Add to cart error : " + error);
        EventBus.getDefault().post(event);
        unsubscribeAll();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing action extra counts as 1, the add case.
        mode = intent.getIntExtra("action", 1);
        // Without an order extra nothing is sent and no event is posted.
        if (intent.hasExtra("order")) {
            Order cartItem = Parcels.unwrap(intent.getParcelableExtra("order"));

            // A null customer id means nobody is logged in, so the failure event is posted without
            // making any request.
            if (UserManager.getInstance().getCurrentCustomerId() != null) {
                syncCart(UserManager.getInstance().getWcUser(), cartItem);
            } else {
                OrderEvent event = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
                event.setMessage("Log in is required");
                EventBus.getDefault().post(event);
            }
        }
    }

    // Updates the pending order of the user, or creates a new order when there is none
    private void syncCart(final User user, final Order cartItem) {
        // This intent's mode; the next intent may set the field before the fetch below answers.
        final int mode = this.mode;
        // Editing is tried only when both the stored order and its id are present; otherwise a new
        // order is built from the cart item.
        if (user.getLastOrder() != null && user.getLastOrder().getId() != null) {
            subscriptions.add(ProductManager.getInstance().fetchOrder(new ApiListener<Order>() {
                @Override
                public void onSuccess(Order order) {
                    // Only a pending order is edited; any other status leads to a new order built
                    // from the cart item.
                    if (order.getStatus().equals("pending")) {
                        if (mode == 1) {
                            updateOrder(addLineItem(order, cartItem));
                        } else {
                            updateOrder(removeLineItem(order, cartItem));
                        }

                    } else {
                        createOrder(user, cartItem);
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed fetch posts a failure but does not call unsubscribeAll, unlike the
                    // outer onError.
                    OrderEvent event = new OrderEvent(OrderEvent.ADD_TO_CART_FAIL);
                    event.setMessage("Can not get cart information error: " + error);
                    EventBus.getDefault().post(event);
                }
            }, String.valueOf(user.getLastOrder().getId())));
        } else {
            createOrder(user, cartItem);
        }
    }

    /**
     * Recomputes the money fields of every line from its price string before sending: total
     * becomes price times quantity and subtotal is set to the unit price. For price "2.5" and
     * quantity 4 the line gets total "10.0", subtotal "2.5" and price "2.5". A price that does not
     * parse as a double throws NumberFormatException.
     */
    private void updateOrder(Order order) {
        for (int i=0; i<order.getLineItems().size(); i++) {
            LineItem lineItem = order.getLineItems().get(i);
            int quantity = lineItem.getQuantity();
            double unitPrice = Double.parseDouble(lineItem.getPrice());
            lineItem.setTotal(String.valueOf(unitPrice * quantity));
            lineItem.setSubtotal(String.valueOf(unitPrice));
            lineItem.setPrice(String.valueOf(unitPrice));
        }

        // The server reply goes to this service's onSuccess or onError.
        subscriptions.add(ProductManager.getInstance().updateOrder(this, String.valueOf(order.getId()), order));
    }

    /**
     * Matches by product id against the first line of the cart order only. Each matching line gets
     * one more unit, whatever quantity the cart line carries; if none matches, that cart line is
     * appended. The order is changed in place and returned.
     */
    private Order addLineItem(Order order, Order cartItem) {
        boolean existItem = false;
        for (int i = 0; i < order.getLineItems().size(); i++) {
            if (order.getLineItems().get(i).getProductId().equals(cartItem.getLineItems().get(0).getProductId())) {
                LineItem li = order.getLineItems().get(i);
                li.setQuantity(order.getLineItems().get(i).getQuantity() + 1);
                existItem = true;
            }
        }

        if (!existItem) {
            order.getLineItems().add(cartItem.getLineItems().get(0));
        }

        return order;
    }

    /**
     * Subtracts the cart line's quantity from the first line with the same product id. For
     * quantity 3 and cart quantity 1 the line keeps 2; for 1 and 1 it reaches 0 and is removed.
     * With no match the order comes back unchanged.
     */
    private Order removeLineItem(Order order, Order cartItem) {
        int index = -1;

        for (int i = 0; i < order.getLineItems().size(); i++) {
            if (order.getLineItems().get(i).getProductId().equals(cartItem.getLineItems().get(0).getProductId())) {
                LineItem li = order.getLineItems().get(i);
                li.setQuantity(order.getLineItems().get(i).getQuantity() - cartItem.getLineItems().get(0).getQuantity());
                index = i;
                break;
            }
        }

        // Only a quantity of exactly 0 removes the line.
        if (index != -1 && order.getLineItems().get(index).getQuantity().equals(0)) {
            order.getLineItems().remove(index);
        }

        return order;
    }

    /**
     * Reuses the cart order as a new unpaid order. The id, key, number and links are cleared so
     * that none of the old order's identity is sent, and the customer id, billing and shipping are
     * taken from the user.
     */
    private void createOrder(User user, Order order) {
        order.setSet_paid(false);
        order.setCustomerId(user.getId());
        order.setId(null);
        order.setOrderKey(null);
        order.setNumber(null);
        order.setLinks(null);
        order.setBilling(user.getBilling());
        order.setShipping(user.getShipping());

        // As with updateOrder, the reply reaches this service's onSuccess, which stores the new
        // order as the user's last order.
        subscriptions.add(ProductManager.getInstance().createOrder(this, order));
    }
}
