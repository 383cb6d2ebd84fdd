/*
 * Shows one cart LineItem (name, price, quantity and cover image) and turns decrease, increase and
 * delete taps into background service calls. Its view fields are assigned only by CartItemView_
 * after inflation, so bind must run after that. Each tap sends a one-line Order built by
 * buildUpdateOrder to a service, then posts OrderEvent.UPDATING_CART on the default EventBus.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.services.RemoveFromCartService;
import com.ixdevan.services.UpdateCartItemService;
import com.ixdevan.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartItemView extends BaseItemView {

    /**
     * This field and the view fields below stay null until CartItemView_.onViewChanged assigns
     * them.
     */
    LpTextView nameTextView;

    LpTextView priceTextView;

    LpTextView decreaseTextView;

    LpTextView amountTextView;

    LpTextView increaseTextView;

    FontAwesomeTextView deleteTextView;

    SimpleDraweeView coverImageView;

    public CartItemView(Context context) {
        super(context);
    }

    /**
     * Copies only the id, product id and variation id into a fresh LineItem, adds the given
     * quantity, and makes it the only line of a new Order; no other field of the source line is
     * carried over.
     */
    private Order buildUpdateOrder(LineItem lineItem, Integer quantity) {
        LineItem updateLineItem = new LineItem();
        updateLineItem.setId(lineItem.getId());
        updateLineItem.setProductId(lineItem.getProductId());
        updateLineItem.setVariationId(lineItem.getVariationId());
        updateLineItem.setQuantity(quantity);

        Order order = new Order();
        List<LineItem> arrayList = new ArrayList<>();
        arrayList.add(updateLineItem);
        order.setLineItems(arrayList);

        return order;
    }

    public void setHorizontalOrientation() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Each call replaces all three click listeners. Each listener captures this call's line, so a
     * tap reads the quantity from the last bind, not from any later cart state.
     */
    public void bind(Object item) {
        final LineItem line = (LineItem) item;

        nameTextView.setText(line.getName());
        // The price string follows a baht sign and a space exactly as stored; no number formatting
        // is applied.
        priceTextView.setText("฿ " + line.getPrice());
        amountTextView.setText(line.getQuantity().toString());

        // When the line has no image, the cover view is left as it was.
        if (line.getImage() != null)
            ImageHelper.loadImage(coverImageView, line.getImage());

        // decrease amount
        decreaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At quantity 1, a decrease goes to RemoveFromCartService with the current
                // quantity, so the line is removed instead of dropping to zero. Otherwise
                // UpdateCartItemService gets quantity 1 with the extra argument 2, where the
                // increase path passes 1.
                if (line.getQuantity() == 1) {
                    RemoveFromCartService.start(getContext(), buildUpdateOrder(line, line.getQuantity()));
                } else {
                    UpdateCartItemService.start(getContext(), buildUpdateOrder(line, 1), 2);
                }

                // The event is posted right after the service is started, without waiting for the
                // service to finish.
                EventBus.getDefault().post(new OrderEvent(OrderEvent.UPDATING_CART));
            }
        });

        // increase amount
        increaseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Always sends quantity 1 with the argument 1; the line's own quantity is not read
                // on this path.
                UpdateCartItemService.start(getContext(), buildUpdateOrder(line, 1), 1);

                EventBus.getDefault().post(new OrderEvent(OrderEvent.UPDATING_CART));
            }
        });

        //delete item
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the whole line whatever its quantity, passing the current quantity
                // along.
                RemoveFromCartService.start(getContext(), buildUpdateOrder(line, line.getQuantity()));
                EventBus.getDefault().post(new OrderEvent(OrderEvent.UPDATING_CART));
            }
        });
    }
}
