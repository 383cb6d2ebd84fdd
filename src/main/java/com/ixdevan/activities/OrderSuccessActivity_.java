/*
 * Binds OrderSuccessActivity's views, reads its intent extras, wires its two buttons and runs
 * setupPayment once the layout is set, and provides the intent builder used to launch it. Extras
 * are read in init, before the base onCreate, and again whenever setIntent replaces the intent.
 * Setting the layout in onCreate notifies helper, which calls onViewChanged; there the views are
 * found, click handlers are set and setupPayment is called. IntentBuilder_ writes the three values
 * under the same keys that injectExtras reads.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSuccessActivity_
        extends OrderSuccessActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Calls onViewChanged on this activity after each content view change.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    /**
     * Extras are injected here so orderId, totalPrice and method are set before the base onCreate
     * runs.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is current only for init and the base onCreate; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_success);
    }

    /**
     * Each field is copied only when its key is present, so a missing key keeps the current value,
     * and a missing bundle leaves all three unchanged. The keys must match those written by
     * IntentBuilder_.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("ORDER_ID")) {
                orderId = extras_.getString("ORDER_ID");
            }
            if (extras_.containsKey("ORDER_TOTAL_PRICE")) {
                totalPrice = extras_.getString("ORDER_TOTAL_PRICE");
            }
            if (extras_.containsKey("METHOD")) {
                method = extras_.getInt("METHOD");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        methodTitleView = ((LpTextView) hasViews.internalFindViewById(R.id.order_method_title));
        methodMessageView = ((LpTextView) hasViews.internalFindViewById(R.id.order_method_remark));
        orderIdView = ((LpTextView) hasViews.internalFindViewById(R.id.order_id));
        // The buttons are looked up as plain views and get click handlers only when they are
        // present in the layout.
        View view_continue_shopping = hasViews.internalFindViewById(R.id.continue_shopping);
        View view_order_history = hasViews.internalFindViewById(R.id.order_history);
        if (view_continue_shopping != null) {
            view_continue_shopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    continueShopping();
                }
            });
        }
        if (view_order_history != null) {
            view_order_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOrderHistory();
                }
            });
        }
        // Runs last, after views and handlers are bound, and again on any later content view
        // change.
        setupPayment();
    }

    /**
     * Re-reads extras when the intent is replaced; views and setupPayment are not refreshed here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * Entry point used by OrderSuccessActivity.start.
     */
    public static OrderSuccessActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new OrderSuccessActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderSuccessActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OrderSuccessActivity_.class);
        }

        /**
         * Tries the support fragment first, then the framework fragment, then the context when it
         * is an activity. A plain context uses startActivity, which delivers no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Example: setMethod(2) writes int 2 under "METHOD", which injectExtras turns into method
         * == 2 for setupPayment.
         */
        public OrderSuccessActivity_.IntentBuilder_ setOrderId(String orderId) {
            return super.extra("ORDER_ID", orderId);
        }

        public OrderSuccessActivity_.IntentBuilder_ setMethod(int method) {
            return super.extra("METHOD", method);
        }

        public OrderSuccessActivity_.IntentBuilder_ setTotalPrice(String totalPrice) {
            return super.extra("ORDER_TOTAL_PRICE", totalPrice);
        }

    }
}
