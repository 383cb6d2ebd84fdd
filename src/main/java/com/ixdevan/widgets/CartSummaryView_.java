/*
 * Inflates R.layout.item_cart_summary and binds CartSummaryView's seven fields, then sets vertical
 * orientation. Each of the four constructors calls init_ after super, so the listener is
 * registered before any onFinishInflate. Instances inflated from XML get onFinishInflate from
 * LayoutInflater, while instances built in code get it through createView.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartSummaryView_
    extends CartSummaryView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated and the fields are bound at most once per instance.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CartSummaryView_(Context context) {
        super(context);
        init_();
    }

    public CartSummaryView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartSummaryView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public CartSummaryView_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    /**
     * Uses only the Context constructor and calls onFinishInflate itself, since no inflater will
     * call it for a view built in code.
     */
    public static CartSummaryView createView(Context context) {
        CartSummaryView_ instance = new CartSummaryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Attaches the summary layout's children under this view.
            inflate(getContext(), R.layout.item_cart_summary, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this instance's notifier and then puts the previous notifier back, so other
        // views' registrations are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids differ from the field names (priceTotalValueTextView is stored in
        // priceTotalValue), so a rename on either side must be made on both.
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.container));
        priceTotalValue = ((LpTextView) hasViews.internalFindViewById(R.id.priceTotalValueTextView));
        priceTotalTitle = ((LpTextView) hasViews.internalFindViewById(R.id.priceTotalTitleTextView));
        priceShippingValue = ((LpTextView) hasViews.internalFindViewById(R.id.priceShippingValueTextView));
        priceShippingTitle = ((LpTextView) hasViews.internalFindViewById(R.id.priceShippingTitleTextView));
        priceProductTotalValue = ((LpTextView) hasViews.internalFindViewById(R.id.priceProductTotalValueTextView));
        priceProductTotalTitle = ((LpTextView) hasViews.internalFindViewById(R.id.priceProductTotalTitleTextView));
        // Sets vertical orientation once, just after the fields are bound.
        setVerticalOrientation();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Unchecked cast; a type mismatch surfaces at the cast in onViewChanged.
        return ((T) findViewById(viewId));
    }
}
