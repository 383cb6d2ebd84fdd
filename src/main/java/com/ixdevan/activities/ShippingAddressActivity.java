/*
 * Shows a form for the billing address of an order, prefilled from that order, and turns the
 * entries into billing and shipping details built from the same values. Once the seven required
 * fields are filled, there are two branches. An order that already has a customer note is updated
 * in place and returned at once. Any other order is sent to the server as an update, the server's
 * reply is returned, and a profile update with the same address is started. Both branches finish
 * with result code 103 and put the order under the "order" extra.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixdevan.R;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.model.pojo.Billing;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Shipping;
import com.ixdevan.model.pojo.User;
import com.ixdevan.services.UpdateProfileService;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import org.parceler.Parcels;

public class ShippingAddressActivity extends BaseActivity {

	Order order;

	LpEditText firstNameEditText, lastNameEditText, address1EditText, address2EditText, cityEditText, countryEditText, postcodeEditText, emailEditText, phoneEditText;
	LpTextView doneButton;

    int blueColor;
    int grayColor;

	public static void start(Context context, Order order) {
        // The order goes in under the "cartOrder" extra, and 103 is also the result code that
        // saveAddress sets before finishing.
        ShippingAddressActivity_.builder(context).putOrder(order).startForResult(103);
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getContainerId() {
        return R.id.orderConfirm_container_frameLayout;
    }

	/**
	 * Runs only after the subclass has bound every edit text, and expects order to be set already.
	 * When the order has no billing, the fields stay empty.
	 */
	protected void setupViews() {
        setupToolbar(true);
        setTitle(getString(R.string.title_shipping_address));

		if (order.getBilling() != null) {
			Billing billing = order.getBilling();
			firstNameEditText.setText(billing.getFirstName());
			lastNameEditText.setText(billing.getLastName());
			address1EditText.setText(billing.getAddress1());
			address2EditText.setText(billing.getAddress2());
			cityEditText.setText(billing.getCity());
			countryEditText.setText(billing.getCountry());
			postcodeEditText.setText(billing.getPostcode());
			emailEditText.setText(billing.getEmail());
			phoneEditText.setText(billing.getPhone());
		}
	}

	void saveAddress() {
		if (firstNameEditText.getText().length() > 0 && lastNameEditText.getText().length() > 0
				&& address1EditText.getText().length() > 0 && cityEditText.getText().length() > 0
				&& countryEditText.getText().length() > 0 && postcodeEditText.getText().length() > 0
				&& phoneEditText.getText().length() > 0) {
			Billing billing = new Billing();
			billing.setFirstName(firstNameEditText.getText().toString());
			billing.setLastName(lastNameEditText.getText().toString());
			billing.setAddress1(address1EditText.getText().toString());
			billing.setAddress2(address2EditText.getText().toString());
			billing.setCity(cityEditText.getText().toString());
			billing.setCountry(countryEditText.getText().toString());
			billing.setPostcode(postcodeEditText.getText().toString());
			billing.setEmail(emailEditText.getText().toString());
			billing.setPhone(phoneEditText.getText().toString());
			// Shipping is built from the billing just filled in, so both get the same typed
			// address.
			Shipping shipping = Shipping.copyBilling(billing);

			// With a non-empty note no request is made, and the caller's own order object receives
			// the new billing and shipping.
			if (order.getCustomerNote() != null && order.getCustomerNote().length() > 0) {
				order.setBilling(billing);
				order.setShipping(shipping);

				Intent intent = new Intent();
				intent.putExtra("order", Parcels.wrap(order));
				setResult(103, intent);
				finish();
			}
			else {
				// This local order hides the field of the same name and carries only billing and
				// shipping. The id sent with it is read from the field, this.order.
				Order order = new Order();
				order.setBilling(billing);
				order.setShipping(shipping);
				showProgress();
				addSubscription(ProductManager.getInstance().updateOrder(new ApiListener<Order>() {
					@Override
					public void onSuccess(Order data) {
						hideProgress();
						Intent intent = new Intent();
						intent.putExtra("order", Parcels.wrap(data));
						setResult(103, intent);
						finish();
						Toast.makeText(ShippingAddressActivity.this, "Address was updated", Toast.LENGTH_SHORT).show();
			
					}

					@Override
					public void onError(String error) {
						hideProgress();
						Log.e("error", error);
						Toast.makeText(ShippingAddressActivity.this, error, Toast.LENGTH_SHORT).show();
			
					}
				}, this.order.getId().toString(), order));

				// The profile update starts right away, without waiting for the order request, so
				// it is sent even if that request later fails.
				User user = new User();
				user.setBilling(billing);
				user.setShipping(shipping);
				UpdateProfileService.start(this, user);
			}

		}
		else {
			Toast.makeText(this, "กรุณากรอกข้อมูลให้ครบถ้วน", Toast.LENGTH_SHORT).show();
		}
	}

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

}
