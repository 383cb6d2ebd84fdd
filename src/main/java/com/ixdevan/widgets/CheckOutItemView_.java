/*
 * Inflates R.layout.item_checkout and binds CheckOutItemView's three view fields, then sets
 * horizontal orientation. The constructor registers this instance on its own notifier.
 * onFinishInflate, called once through createView, inflates the layout and triggers onViewChanged.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckOutItemView_
    extends CheckOutItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from inflating the layout again.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CheckOutItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly so that a view built in code gets its layout and bound
     * fields.
     */
    public static CheckOutItemView createView(Context context) {
        CheckOutItemView_ instance = new CheckOutItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Attaches item_checkout's children under this view.
            inflate(getContext(), R.layout.item_checkout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this listener on viewNotifier only, then restores whatever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameTextView = ((LpTextView) hasViews.internalFindViewById(R.id.nameTextView));
        priceTextView = ((LpTextView) hasViews.internalFindViewById(R.id.priceTextView));
        coverImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.coverImageView));
        // The layout must hold these three ids; a missing id leaves its field null.
        setHorizontalOrientation();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return ((T) findViewById(viewId));
    }
}
