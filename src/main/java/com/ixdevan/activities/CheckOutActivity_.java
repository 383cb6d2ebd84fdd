/*
 * Subclass that the checkout screen is launched as; it fills in CheckOutActivity's fields and
 * wires its views and results. On create it loads the colours and the "cartOrder" extra before
 * super.onCreate, then sets the layout. Setting any content view notifies the injector, which
 * binds every view field, attaches the click listeners and finally calls initViews, so the order
 * and colours are in place before the first render. Activity results go to the edit, payment or
 * order-success handler by request code. IntentBuilder_ builds the launch intent with the order
 * wrapped by Parcels.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.ixdevan.R;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.widgets.CartSummaryView;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class CheckOutActivity_
        extends CheckOutActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Notifier owned by this activity; it is the one that calls onViewChanged.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this injector current while initState registers the listener and super.onCreate
        // runs. The previous notifier is restored afterwards, so listeners registered later do not
        // attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the override below notifies the injector, so onViewChanged and
        // initViews run before onCreate returns.
        setContentView(R.layout.activity_order_confirm);
    }

    private void initState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before any view exists, because setCheckoutEnabled needs them during initViews.
        blueColor = ContextCompat.getColor(this, R.color.color_blue_light);
        grayColor = ContextCompat.getColor(this, R.color.color_gray_light);
        redColor = ContextCompat.getColor(this, R.color.color_red_dark);
        darkGrayColor = ContextCompat.getColor(this, R.color.color_gray_dark);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    /**
     * A new intent has its extras read again, replacing order when the intent has "cartOrder"; the
     * screen is not redrawn here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * With no extras or no "cartOrder" key, order is left as it is, which on a fresh create means
     * null.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("cartOrder")) {
                order = (Order) Parcels.unwrap(extras_.getParcelable("cartOrder"));
            }
        }
    }

    /**
     * Request codes 103, 104 and 106 go to their handlers; any other code only reaches the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                handleEditResult(resultCode, data);
                break;
            case 104:
                handlePaymentResult(resultCode);
                break;
            case 106:
                handleOrderSuccess(resultCode);
                break;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout stays null and gets no listener. initViews runs last
        // because it needs these fields.
        cartSummary = (CartSummaryView) hasViews.internalFindViewById(R.id.cartSummaryView);
        checkoutButton = (LpTextView) hasViews.internalFindViewById(R.id.checkout_button);
        itemsContainer = (LinearLayout) hasViews.internalFindViewById(R.id.items_container_linearlayout);
        shippingValue = (LpTextView) hasViews.internalFindViewById(R.id.shipping_value);
        creditRadio = (RadioButton) hasViews.internalFindViewById(R.id.credit);
        cashRadio = (RadioButton) hasViews.internalFindViewById(R.id.cash);
        emsRadio = (RadioButton) hasViews.internalFindViewById(R.id.ems);
        normalRadio = (RadioButton) hasViews.internalFindViewById(R.id.normal);
        View view_shipping_linearlayout = hasViews.internalFindViewById(R.id.shipping_linearlayout);
        if (view_shipping_linearlayout != null) {
            view_shipping_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckOutActivity_.this.openShippingAddress();
                }
            });
        }
        if (checkoutButton != null) {
            checkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckOutActivity_.this.checkout();
                }
            });
        }
        // Both shipping radios call refreshShipping; the payment radios get no click handling
        // here.
        if (emsRadio != null) {
            emsRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckOutActivity_.this.refreshShipping();
                }
            });
        }
        if (normalRadio != null) {
            normalRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckOutActivity_.this.refreshShipping();
                }
            });
        }
        initViews();
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CheckOutActivity_.class);
        }

        /**
         * Stores the order under "cartOrder", the key that injectExtras reads.
         */
        public IntentBuilder_ cartOrder(Order cartOrder) {
            return super.extra("cartOrder", Parcels.wrap(cartOrder));
        }

        /**
         * Starts from a support fragment first, then a platform fragment, then an activity. From
         * any other context it falls back to startActivity, so no result comes back. The support
         * fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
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

    }

}
