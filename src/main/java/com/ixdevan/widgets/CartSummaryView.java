/*
 * Shows an Order's price breakdown: shipping, product subtotal and grand total. It also has
 * methods that reveal every row and clear the container margins. The fields are filled by
 * CartSummaryView_ after inflation, so every method here needs that done first. bind sets the
 * shipping value before anything else because one of its branches copies that text into the total.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ixdevan.R;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.ShippingLine;

import java.util.List;

public class CartSummaryView extends BaseItemView {

    RelativeLayout container;

    LpTextView priceTotalValue;

    LpTextView priceTotalTitle;

    LpTextView priceShippingValue;

    LpTextView priceShippingTitle;

    LpTextView priceProductTotalValue;

    LpTextView priceProductTotalTitle;

    public CartSummaryView(Context context) {
        super(context);
    }

    public CartSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CartSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adds each line's total string parsed as a double. A total that fails to parse, or is null,
     * is logged and skipped, so it does not stop the sum: totals "100.00", "abc" and "50" give
     * 150.0. An empty list gives 0.0, and a null list throws on size().
     */
    private double sumLineItemTotals(List<LineItem> lineItems) {
        Double amount = 0d;

        for (int i = 0; i < lineItems.size(); i++) {

                try {
                    amount = amount + Double.parseDouble(lineItems.get(i).getTotal());
                } catch (Exception ex) {
                    Log.e("error", String.valueOf(ex.getMessage()));
                }
        }

        return amount;
    }

    private void setShippingPrice(Order order) {
        // Only the last shipping line is shown; when the list is null or empty the row reads "฿
        // 0".
        if (order.getShippingLines() != null && order.getShippingLines().size() > 0) {
            ShippingLine shippingLine = order.getShippingLines().get(order.getShippingLines().size() - 1);
            priceShippingValue.setText("฿" + shippingLine.getTotal());
        } else {
            priceShippingValue.setText("฿ 0");
        }
    }

    public void setVerticalOrientation() {
        setOrientation(VERTICAL);
    }

    public void bind(Object item) {
        Order currentOrder = (Order) item;
        setShippingPrice(currentOrder);

        // With a customer note, the note text goes into the product-total row and the total row
        // copies the shipping text set just above. Without a note, the total comes from the order
        // and the product total is summed locally from the line totals.
        if (currentOrder.getCustomerNote() != null && currentOrder.getCustomerNote().length() > 0) {
            priceProductTotalValue.setText(currentOrder.getCustomerNote());
            priceTotalValue.setText(priceShippingValue.getText());
        } else {
            priceTotalValue.setText("฿" + currentOrder.getTotal());
            // Concatenating a double gives Java's default form, so a sum of 150 shows as "฿150.0".
            priceProductTotalValue.setText("฿" + sumLineItemTotals(currentOrder.getLineItems()));
        }
    }

    public void showSummaryRows() {
        // Removes the container background, makes all six title and value rows visible, then greys
        // the product-total pair.
        container.setBackground(null);

        priceTotalTitle.setVisibility(VISIBLE);
        priceTotalValue.setVisibility(VISIBLE);
        priceShippingTitle.setVisibility(VISIBLE);
        priceShippingValue.setVisibility(VISIBLE);
        priceProductTotalTitle.setVisibility(VISIBLE);
        priceProductTotalValue.setVisibility(VISIBLE);

        priceProductTotalValue.setTextColor(getResources().getColor(R.color.color_gray_light));
        priceProductTotalTitle.setTextColor(getResources().getColor(R.color.color_gray_light));
    }

    /**
     * The unqualified LayoutParams is LinearLayout.LayoutParams, inherited through BaseItemView,
     * so the cast succeeds only when the container's params are of that type, as a LinearLayout
     * parent supplies.
     */
    public void resetContainerMargin() {
        ((LayoutParams)container.getLayoutParams()).setMargins(0, 0, 0, 0);
    }

}
