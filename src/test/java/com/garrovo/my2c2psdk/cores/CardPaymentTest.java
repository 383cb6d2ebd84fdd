package com.garrovo.my2c2psdk.cores;

import static com.garrovo.my2c2psdk.cores.PassedCheck.await;
import static com.garrovo.my2c2psdk.cores.PassedCheck.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.CountryModel;
import com.ixdevan.stub.CardGatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    @After
    public void stopGateway() {
        CardGatewayServer.stop();
    }

    private static My3DSActivity cardForm(PaymentRequest request) throws Exception {
        CardGatewayServer.allow("allowCCPayment", "allowKBZ");
        long t0 = System.currentTimeMillis();
        My3DSActivity activity = PassedCheck.ui(request);
        System.err.println("T ui " + (System.currentTimeMillis() - t0));
        await(() -> activity.findViewById(R.id.listview) != null
                && ((ListView) activity.findViewById(R.id.listview)).getCount() == 2);
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        await(() -> activity.findViewById(R.id.et_cardNo) != null);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void fillCard(Activity activity, String pan, String expiry, String name) {
        type(activity, R.id.et_cardNo, pan);
        type(activity, R.id.et_expiryDate, expiry);
        type(activity, R.id.et_cvv2, "123");
        type(activity, R.id.et_cardHolderName, name);
        activity.findViewById(R.id.et_bankCountry).performClick();
        ListView countries = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_installment_option);
        for (int i = 0; i < countries.getCount(); i++) {
            if (CountryModel.getCountries().get(i).getCodeA2().equals("TH")) {
                countries.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void cardPaymentIsDeclinedUnlessTheGatewayApproves() throws Exception {
        long t0 = System.currentTimeMillis();
        PaymentRequest request = PassedCheck.request(true);
        System.err.println("T request " + (System.currentTimeMillis() - t0));
        request.request3DS = "N";
        My3DSActivity activity = cardForm(request);
        fillCard(activity, "4111111111111111", "1230", "Somchai Jaidee");
        activity.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertFalse(activity.isFinishing());
        assertEquals("Declined", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        CardGatewayServer.setApprove(true);
        activity.findViewById(R.id.btn_submit).performClick();
        PaymentResponse response = result(activity, Activity.RESULT_OK);
        assertEquals("00", response.getRespCode());
        assertEquals("A", response.getStatus());
        assertEquals("411111XXXXXX1111", CardGatewayServer.getTransactions().get(1).maskedPan);
    }
}
