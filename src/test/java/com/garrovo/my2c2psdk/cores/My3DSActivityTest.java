package com.garrovo.my2c2psdk.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class My3DSActivityTest {

    @Test
    public void emptyKeyFinishesWithInvalidKey() {
        PaymentRequest request = new PaymentRequest("");
        request.merchantId = "JT01";
        request.secretKey = "secret";
        request.uniqueTransactionCode = "INV100";
        request.desc = "Books";
        request.amount = 120.5;
        request.currencyCode = "764";
        request.paymentUI = true;
        Intent intent = new Intent().putExtra("My2c2pSDK", request);

        My3DSActivity activity = Robolectric.buildActivity(My3DSActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PaymentResponse response = shadowOf(activity).getResultIntent().getParcelableExtra("Response");
        assertEquals("F", response.getStatus());
        assertEquals("Invalid My2c2pKey", response.getFailReason());
    }
}
