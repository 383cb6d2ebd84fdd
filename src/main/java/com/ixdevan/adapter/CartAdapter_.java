/*
 * Creates a CartAdapter through create(Context) and hands the context to the parent's context
 * field, which createCartView uses to build views.
 */
package com.ixdevan.adapter;

import android.content.Context;

public final class CartAdapter_ extends CartAdapter {
    private Context context_;

    private CartAdapter_(Context context) {
        this.context_ = context;
        init_();
    }

    public static CartAdapter_ create(Context context) {
        return new CartAdapter_(context);
    }

    private void init_() {
        this.context = this.context_;
    }
}
