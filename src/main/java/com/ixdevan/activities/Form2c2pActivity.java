/*
 * Builds a card payment request for an order from intent extras and build-config credentials,
 * starts the SDK's payment activity and turns its outcome into a result for the caller. A
 * RESULT_OK response whose status isn't "F" sets 200 and opens the order success screen, whose
 * result under request 106 is passed on. Any other outcome sets 202, shows a toast and closes.
 * onBackPressed sends the result code with the method and order id.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.cores.PaymentResponse;
import com.ixdevan.BuildConfig;

/**
 * Card payment of an order through the payment SDK's own form. Hands back to checkout as
 * PaysbuyWebviewActivity does: 200 paid (after OrderSuccessActivity), 202 failed.
 */
public class Form2c2pActivity extends BaseActivity {

    String orderId;
    int method;
    String total;

    /**
     * -1 equals Activity.RESULT_OK, so leaving before any result arrives reports RESULT_OK to the
     * caller.
     */
    int resultCode = -1;

    public static void start(Activity activity, String orderId, int method, String total, String description) {
        Intent intent = new Intent(activity, Form2c2pActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("method", method);
        intent.putExtra("total", total);
        intent.putExtra("description", description);
        // Request code 104 lets the caller's onActivityResult tell this screen's result apart.
        activity.startActivityForResult(intent, 104);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("ORDER_ID");
        method = getIntent().getIntExtra("method", 2);
        total = getIntent().getStringExtra("total");
        // Only on first creation; after recreation the payment activity is already running and its
        // result still arrives here, so starting it again would open a second payment.
        if (savedInstanceState == null) {
            PaymentRequest request = new PaymentRequest(BuildConfig.MY2C2P_KEY);
            request.merchantId = BuildConfig.MY2C2P_MERCHANT_ID;
            request.secretKey = BuildConfig.MY2C2P_SECRET_KEY;
            request.uniqueTransactionCode = orderId;
            request.desc = getIntent().getStringExtra("description");
            // A missing total throws NullPointerException and a non-numeric one
            // NumberFormatException, both before the payment screen opens.
            request.amount = Double.parseDouble(total);
            request.currencyCode = "764";
            request.paymentUI = true;
            Intent intent = new Intent(this, My3DSActivity.class);
            intent.putExtra("My2c2pSDK", request);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 106 isn't the payment request (1); its result code is relayed unchanged and the
        // screen closes.
        if (requestCode == 106) {
            this.resultCode = resultCode;
            onBackPressed();
            return;
        }
        // A null result intent gives a null response, which is handled as a failure with the
        // generic message.
        PaymentResponse response = data == null ? null : (PaymentResponse) data.getParcelableExtra("Response");
        // Any status other than "F", null included, counts as paid when the result is RESULT_OK.
        if (resultCode == RESULT_OK && response != null && !"F".equals(response.getStatus())) {
            this.resultCode = 200;
            OrderSuccessActivity.start(this, orderId, method, total);
        } else {
            this.resultCode = 202;
            Toast.makeText(this, response == null ? "Payment failed" : response.getFailReason(), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("method", method);
        intent.putExtra("ORDER_ID", orderId);
        setResult(resultCode, intent);
        super.onBackPressed();
    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public int getContainerId() {
        return 0;
    }
}
