/*
 * Wires ShippingAddressActivity to its layout and its intent. In onCreate it makes its own
 * notifier current. init_ then registers the activity as listener, reads two colors and loads the
 * order from the "cartOrder" extra, all before super.onCreate runs. Setting the layout afterwards
 * fires onViewChanged, which binds every edit text and the done button, links the button to
 * saveAddress and then calls setupViews. The nested builder packs the order into that extra and
 * starts the activity, for a result when the caller allows it.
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

import com.ixdevan.R;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ShippingAddressActivity_ extends ShippingAddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listeners registered through the static call in init_ are held here, and each setContentView
     * overload notifies them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ShippingAddressActivity_.IntentBuilder_ builder(Context context) {
        return new ShippingAddressActivity_.IntentBuilder_(context);
    }

    /**
     * registerOnViewChangedListener attaches to whichever notifier is current, which is why
     * onCreate swaps in this instance's notifier before calling this.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        blueColor = ContextCompat.getColor(this, R.color.color_blue_light);
        grayColor = ContextCompat.getColor(this, R.color.color_gray_light);
        loadOrderFromIntent();
    }

    /**
     * If there are no extras, or no "cartOrder" key, the order field keeps whatever value it held
     * before.
     */
    private void loadOrderFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        // if some extras exist...
        if (extras_ != null) {
            // and these extras contain a "cartOrder" value...
            if (extras_.containsKey("cartOrder")) {
                // ... then load this value in the field
                this.order = ((Order) Parcels.unwrap(extras_.getParcelable("cartOrder")));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier returned here is put back after super.onCreate, so registrations made in
        // this window go only to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the old notifier is restored. Notification still reaches this activity
        // because the overrides below use the instance field directly.
        setContentView(R.layout.activity_shipping_address);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces the order, but the form is not refilled because setupViews is not
        // called again here.
        super.setIntent(newIntent);
        loadOrderFromIntent();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout yields null for that field.
        firstNameEditText = ((LpEditText) hasViews.internalFindViewById(R.id.firstName_editText));
        lastNameEditText = ((LpEditText) hasViews.internalFindViewById(R.id.lastName_editText));
        address1EditText = ((LpEditText) hasViews.internalFindViewById(R.id.address_1_editText));
        address2EditText = ((LpEditText) hasViews.internalFindViewById(R.id.address_2_editText));
        cityEditText = ((LpEditText) hasViews.internalFindViewById(R.id.city_editText));
        countryEditText = ((LpEditText) hasViews.internalFindViewById(R.id.country_editText));
        postcodeEditText = ((LpEditText) hasViews.internalFindViewById(R.id.postcode_editText));
        emailEditText = ((LpEditText) hasViews.internalFindViewById(R.id.email_editText));
        phoneEditText = ((LpEditText) hasViews.internalFindViewById(R.id.phone_editText));
        doneButton = ((LpTextView) hasViews.internalFindViewById(R.id.done_button));
        if (doneButton!= null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShippingAddressActivity_.this.saveAddress();
                }
            });
        }
        // Comes last because setupViews writes into the fields bound just above.
        setupViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ShippingAddressActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ShippingAddressActivity_.class);
        }

        public ShippingAddressActivity_.IntentBuilder_ putOrder(Order order) {
            // Parcels wraps the order so it can travel as a Parcelable under the key that
            // loadOrderFromIntent reads.
            return super.extra("cartOrder", Parcels.wrap(order));
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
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
