/*
 * A product tile. bind stores the product and fills in the name, the price and the cover.
 * initViews makes a tap open the detail screen with the stored product's id and name. The view
 * fields are set by ProductItemView_ before it calls initViews.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.activities.BookDetailActivity;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.utils.ImageHelper;

/**
 * Book tile with cover, name and price; a tap opens the book's detail screen.
 */
public class ProductItemView extends BaseItemView {

    LpTextView bookNameTextView;

    LpTextView bookPriceTextView;

    SimpleDraweeView bookCoverImageView;

    LinearLayout itemContainerLinearLayout;

    Product product;

    public ProductItemView(Context context) {
        super(context);
    }

    public void initViews() {
        itemContainerLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product is read when the tap happens, so a reused tile opens whatever
                // product it was bound to last.
                BookDetailActivity.start(getContext(), String.valueOf(product.getId()), product.getName());
            }
        });
    }

    public void bind(Object item) {
        product = (Product) item;
        bookNameTextView.setText(product.getName());
        bookPriceTextView.setText("฿ " + product.getPrice());
        // Only the first image is loaded. With no images, the cover view is not touched and keeps
        // whatever it showed before.
        if (product.getImages().size() > 0) {
            ImageHelper.loadImage(bookCoverImageView, product.getImages().get(0));
        }
    }
}
