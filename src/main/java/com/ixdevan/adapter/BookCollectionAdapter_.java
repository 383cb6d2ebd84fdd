/*
 * Builds a BookCollectionAdapter through create(Context) and copies the given context into the
 * parent's package-visible context field, which the parent's view creation reads.
 */
package com.ixdevan.adapter;

import android.content.Context;

public final class BookCollectionAdapter_ extends BookCollectionAdapter {
    private Context context_;

    private BookCollectionAdapter_(Context context) {
        this.context_ = context;
        init_();
    }

    public static BookCollectionAdapter_ create(Context context) {
        return new BookCollectionAdapter_(context);
    }

    private void init_() {
        this.context = this.context_;
    }
}
