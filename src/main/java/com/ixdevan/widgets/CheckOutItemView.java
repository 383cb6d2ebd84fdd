/*
 * Read-only checkout row that shows a LineItem's name, its total (the cart row shows price
 * instead) after a baht sign, and its cover image when one is set; the fields come from
 * CheckOutItemView_ and must be bound before bind runs.
 */
package com.ixdevan.widgets;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.utils.ImageHelper;

public class CheckOutItemView extends BaseItemView {

    LpTextView nameTextView;

    LpTextView priceTextView;

    SimpleDraweeView coverImageView;

    public CheckOutItemView(Context context) {
        super(context);
    }

    public void setHorizontalOrientation() {
        setOrientation(HORIZONTAL);
    }

    public void bind(Object item) {
        final LineItem line = (LineItem) item;

        nameTextView.setText(line.getName());
        priceTextView.setText("฿ " + line.getTotal());

        if (line.getImage() != null)
            ImageHelper.loadImage(coverImageView, line.getImage());
    }
}
