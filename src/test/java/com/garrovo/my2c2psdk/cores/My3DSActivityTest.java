package com.garrovo.my2c2psdk.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.counter.ProcessingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class My3DSActivityTest {

    private static PaymentRequest cardRequest(String pan) {
        PaymentRequest request = new PaymentRequest("");
        request.merchantId = "JT01";
        request.secretKey = "secret";
        request.uniqueTransactionCode = "INV100";
        request.desc = "Books";
        request.amount = 120.5;
        request.currencyCode = "764";
        request.pan = pan;
        request.cardExpireMonth = "12";
        request.cardExpireYear = "2099";
        request.securityCode = "123";
        request.cardHolderName = "Somchai Jaidee";
        request.panCountry = "TH";
        return request;
    }

    private static PaymentResponse result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("Response");
    }

    @Test
    public void emptyKeyFinishesWithInvalidKey() {
        PaymentRequest request = cardRequest("4111111111111111");
        request.paymentUI = true;
        Intent intent = new Intent().putExtra("My2c2pSDK", request);

        My3DSActivity activity = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();

        PaymentResponse response = result(activity);
        assertEquals("F", response.getStatus());
        assertEquals("Invalid My2c2pKey", response.getFailReason());
    }

    @Test
    public void cardNumberFailingItsCheckIsRefused() {
        PaymentRequest request = cardRequest("4111111111111112");
        ActivityController<My3DSActivity> controller = Robolectric.buildActivity(
                My3DSActivity.class, new Intent().putExtra("My2c2pSDK", request)).create().start();
        My3DSActivity activity = controller.get();

        // The state a passed key check leaves in non-UI mode: its layout and the processing step.
        activity.setContentView(R.layout.activity_my2c2p_3ds_payment_non_ui);
        Bundle args = new Bundle();
        args.putParcelable("My2c2pSDK", request);
        ProcessingFragment fragment = new ProcessingFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();

        PaymentResponse response = result(activity);
        assertEquals("F", response.getStatus());
        assertEquals(activity.getString(R.string.my2c2pSDK_invalid_pan), response.getFailReason());
    }
}
