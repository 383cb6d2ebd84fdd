/*
 * Inflates R.layout.item_cart into the view, looks up its child views and stores them in
 * CartItemView's fields. Each constructor registers this instance as a listener on its own
 * notifier. onFinishInflate then inflates the layout once and fires that notifier, which calls
 * onViewChanged to bind the fields and set horizontal orientation. createView is the entry point
 * for instances built in code, because it calls onFinishInflate itself.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartItemView_
    extends CartItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Lets onFinishInflate inflate the layout and bind the fields at most once for each instance.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CartItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code does not get that callback from
     * LayoutInflater; without this call the fields stay null and bind would throw.
     */
    public static CartItemView createView(Context context) {
        CartItemView_ instance = new CartItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Passing this as the root attaches the layout's children under this view.
            inflate(getContext(), R.layout.item_cart, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then
        // restores the previous one, so the registration lands only on viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameTextView = ((LpTextView) hasViews.internalFindViewById(R.id.nameTextView));
        priceTextView = ((LpTextView) hasViews.internalFindViewById(R.id.priceTextView));
        decreaseTextView = ((LpTextView) hasViews.internalFindViewById(R.id.decreaseTextView));
        amountTextView = ((LpTextView) hasViews.internalFindViewById(R.id.amountTextView));
        increaseTextView = ((LpTextView) hasViews.internalFindViewById(R.id.increaseTextView));
        deleteTextView = ((FontAwesomeTextView) hasViews.internalFindViewById(R.id.deleteTextView));
        coverImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.coverImageView));
        // Orientation is set here, right after the fields are bound on first inflation.
        setHorizontalOrientation();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked; a view of the wrong type at an id fails at the caller's cast in
        // onViewChanged.
        return ((T) findViewById(viewId));
    }
}
