/*
 * Subclass that builds the tile's layout and connects its fields. The constructor registers the
 * instance as a view-change listener. onFinishInflate inflates item_product once and notifies,
 * which runs onViewChanged to look up each child by id and then call initViews. createView calls
 * onFinishInflate itself because the view is built in code rather than inflated from XML.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates item_product into the ProductItemView fields.
 */
public final class ProductItemView_
    extends ProductItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ProductItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProductItemView createView(Context context) {
        ProductItemView_ instance = new ProductItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_product, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for the registration and then restored, so this
        // listener is recorded in this instance's own viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // item_product must contain these IDs with these types, or the casts fail.
        bookNameTextView = ((LpTextView) hasViews.internalFindViewById(R.id.bookNameTextView));
        bookPriceTextView = ((LpTextView) hasViews.internalFindViewById(R.id.bookPriceTextView));
        bookCoverImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.bookCoverImageView));
        itemContainerLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.itemContainerLinearLayout));
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked. A caller that asks for the wrong view type gets a
        // ClassCastException where it uses the result.
        return ((T) findViewById(viewId));
    }
}
