/*
 * Runs Form2c2pActivity under Robolectric the way checkout would. A plain activity calls
 * Form2c2pActivity.start, and the intent it starts is replayed into a fully set-up form. Each
 * screen result is then fed back by hand through the shadows. The one test follows an approved
 * card payment from the SDK's answer, through the order-success screen and back out to checkout.
 */
package com.ixdevan.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garrovo.my2c2psdk.cores.PaymentResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class Form2c2pActivityTest {

    /**
     * Builds the form from the very intent that start produced, so every extra start put on it
     * reaches the form as it would in the app. The assertion pins start's request code to 104.
     */
    private static Form2c2pActivity startForm() {
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        Form2c2pActivity.start(checkout, "42", 2, "250.00", "Description");
        IntentForResult started = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        return Robolectric.buildActivity(Form2c2pActivity.class, started.intent).setup().get();
    }

    @Test
    public void approvedCardPaymentGoesOnToOrderSuccess() {
        // An approved payment goes on to the order-success screen, whose choice reaches checkout.
        Form2c2pActivity form = startForm();
        // Setting up the form has already started a screen for a result; the test treats that
        // first started intent as the SDK's and answers it.
        IntentForResult sdkStart = shadowOf(form).getNextStartedActivityForResult();
        PaymentResponse approved = new PaymentResponse();
        approved.setStatus("A");
        // The result intent carries a PaymentResponse with status "A" under the "Response" extra,
        // which the form must take as approved to start the success screen next.
        shadowOf(form).receiveResult(sdkStart.intent, Activity.RESULT_OK, new Intent().putExtra("Response", approved));
        IntentForResult success = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(106, success.requestCode);
        assertEquals(OrderSuccessActivity_.class.getName(), success.intent.getComponent().getClassName());
        // The code 203 from order success must come out unchanged as the form's own result, since
        // that is what checkout sees.
        shadowOf(form).receiveResult(success.intent, 203, null);
        assertEquals(203, shadowOf(form).getResultCode());
    }
}
