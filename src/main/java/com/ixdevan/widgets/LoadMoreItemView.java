/*
 * ProductItemView whose initViews and bind do nothing, so it shows only its layout's static
 * content and ignores the item passed to bind.
 */
package com.ixdevan.widgets;

import android.content.Context;

public class LoadMoreItemView extends ProductItemView {


    public LoadMoreItemView(Context context) {
        super(context);
    }


    @Override
    public void initViews() {
    }

    @Override
    public void bind(Object item) {
    }
}
