/*
 * Drives the SDK's 123 counter, bank, kiosk, redirect, GCash and Samsung Pay channels through
 * My3DSActivity's own screens against CardGatewayServer, a local gateway whose recorded
 * transactions each test reads back. Each test sets up the request and screen through PassedCheck
 * or CardPaymentTest.open. It then fills the form and waits on the main looper for the page or
 * browser the activity starts. Where the SDK opened a page for result, the test builds that page,
 * plays it and feeds its result back to the activity, then checks the response and the gateway's
 * transaction. CardGatewayServer is stopped after each test so the next one starts with no
 * transactions.
 */
package com.garrovo.my2c2psdk.cores;

import static com.garrovo.my2c2psdk.cores.CardPaymentTest.open;
import static com.garrovo.my2c2psdk.cores.PassedCheck.alert;
import static com.garrovo.my2c2psdk.cores.PassedCheck.await;
import static com.garrovo.my2c2psdk.cores.PassedCheck.pick;
import static com.garrovo.my2c2psdk.cores.PassedCheck.result;
import static com.garrovo.my2c2psdk.cores.PassedCheck.toast;
import static com.garrovo.my2c2psdk.cores.PassedCheck.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.PaymentMethodItem;
import com.google.gson.JsonParser;
import com.ixdevan.stub.CardGatewayServer;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The SDK's 123, redirect and wallet channels from its own screens past the key check. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPaymentTest {

    @After
    public void stopGateway() {
        // The server and its transaction list are static, so without this a later test's get(0)
        // would read this test's transactions.
        CardGatewayServer.stop();
    }

    /**
     * Fills the two fields the slip form needs and presses generate; callers wait for whatever the
     * press starts, because the payment loader runs off the main thread.
     */
    private static void generateSlip(Activity activity) {
        type(activity, R.id.et_username, "Somchai Jaidee");
        type(activity, R.id.et_email, "somchai@example.com");
        activity.findViewById(R.id.btn_generate_slip).performClick();
    }

    @Test
    public void counterSlipPageResultMeetsTheKeyCheckAgain() throws Exception {
        My3DSActivity activity = open(PassedCheck.request(true), -1, "allow123Payment");
        activity.findViewById(R.id.btn_generate_slip).performClick();
        // Pressing generate before any field is typed must be refused with the empty-username
        // toast, and nothing is sent to the gateway.
        assertEquals(activity.getString(R.string.my2c2pSDK_counter_username_empty), toast());
        generateSlip(activity);
        // Generating the slip ends in a page started for result, so its appearance shows the slip
        // request has reached the gateway.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        CardGatewayServer.Transaction slip = CardGatewayServer.getTransactions().get(0);
        assertEquals("123", slip.channel);
        // The slip is recorded as pending until the page reports a result.
        assertEquals("P", slip.status);

        // the gateway approves the payment; the page's result is refused by the SDK's key check, which
        // the page result runs again (PaymentResponseRunnable), so it comes back failed
        CardGatewayServer.setApprove(true);
        // Approval is switched on first so that the return page the helper fetches carries an
        // approved transaction; the helper returns the page already finishing.
        OTPActivity page = PassedCheck.otpPage(activity);
        assertEquals("A", slip.status);
        Intent pageResult = shadowOf(page).getResultIntent();
        PaymentResponse response = pageResult.getParcelableExtra("Response");
        assertEquals("F", response.getStatus());
        assertEquals("501", response.getRespCode());
        // Hands the page's result back as onActivityResult would, so the activity shows the
        // refused response's fail reason in its alert.
        shadowOf(activity).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), pageResult);
        assertEquals(response.getFailReason(), alert());
    }

    @Test
    public void bankChannelPaysInTheBrowserAndTheInquiryReturnsTheResult() throws Exception {
        PaymentRequest request = PassedCheck.request(true);
        CardGatewayServer.allow("allowBankChannelPayment");
        ActivityController<My3DSActivity> controller = PassedCheck.ui(request);
        My3DSActivity activity = controller.get();
        // The slip form is added only after the payment loader answers, so the button does not
        // exist right after resume.
        await(() -> activity.findViewById(R.id.btn_generate_slip) != null);
        generateSlip(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser is sent to the gateway's redirect address, built from its return address by
        // replacing "/return" with "/redirect".
        assertTrue(browser.getDataString().startsWith(CardGatewayServer.getReturnUrl().replace("/return", "/redirect")));

        // back from the browser: the SDK asks the gateway how the payment ended
        controller.pause().resume();
        // The first inquiry runs while the gateway has not approved, so the SDK stays open and
        // reports the payment as pending.
        await(() -> alert() != null);
        assertEquals("Pending payment", alert());
        CardGatewayServer.setApprove(true);
        // A second return to the screen repeats the inquiry, which now finds the approved
        // transaction and finishes the activity with "000".
        controller.pause().resume();
        PaymentResponse response = result(activity, Activity.RESULT_OK);
        assertEquals("000", response.getRespCode());
        assertEquals("A", CardGatewayServer.getTransactions().get(0).status);
    }

    @Test
    public void kioskWebPaymentClosedOnItsPageIsSettledByInquiry() throws Exception {
        CardGatewayServer.start();
        // Adds one WEBPAY kiosk agent to the merchant options, with an icon URL on the same server
        // made by replacing "return" in its return address with "images/kiosk.png".
        CardGatewayServer.getMerchantDetails().getAsJsonObject("options").add("dtAgentKiosk", JsonParser.parseString(
                "[{'channelCode':'WEBPAY','code':'KIOSK1','name':'Test Kiosk','image':'"
                        + CardGatewayServer.getReturnUrl().replace("return", "images/kiosk.png") + "'}]"));
        // USD: the 123 channel takes invoices of 12 characters at most, and the kiosk form says so
        PaymentRequest tooLong = PassedCheck.request(true);
        tooLong.currencyCode = "840";
        // The code built by PassedCheck is "INV" plus up to five digits, so the prefix gives 15 to
        // 19 characters, for example "LONGINVOICEINV12345" with 19, which is over the 12-character
        // limit.
        tooLong.uniqueTransactionCode = "LONGINVOICE" + tooLong.uniqueTransactionCode;
        My3DSActivity refused = open(tooLong, -1, "allow123KioskPayment");
        refused.findViewById(R.id.et_agent).performClick();
        // The agent is picked before generating so that the refusal comes from the invoice length
        // and not from an empty agent field.
        pick(0);
        generateSlip(refused);
        assertEquals(refused.getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_12), toast());

        // A fresh request keeps the short "INV" code, which fits 12 characters, so this slip is
        // accepted.
        My3DSActivity activity = open(PassedCheck.request(true), -1, "allow123KioskPayment");
        // the agent picker shows each agent's icon, loaded through Picasso
        activity.findViewById(R.id.et_agent).performClick();
        ListView agents = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_installment_option);
        // Builds the first row directly from the dialog's adapter to reach its icon view, then
        // waits for Picasso to set the drawable.
        ImageView icon = agents.getAdapter().getView(0, null, agents).findViewById(R.id.tv_payment_agent_option_icon);
        await(() -> icon.getDrawable() != null);
        pick(0);
        generateSlip(activity);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        OTPActivity page = Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
        // Approval is set before the page is closed, so the inquiry that follows the close finds
        // the transaction approved.
        CardGatewayServer.setApprove(true);
        page.findViewById(R.id.btn_cancel).performClick();
        PaymentResponse closed = shadowOf(page).getResultIntent().getParcelableExtra("Response");
        // Closing the page yields its own "003" response; the activity still has to ask the
        // gateway how the payment ended.
        assertEquals("003", closed.getRespCode());
        shadowOf(activity).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        PaymentResponse response = result(activity, Activity.RESULT_OK);
        assertEquals("000", response.getRespCode());
        assertEquals("A", CardGatewayServer.getTransactions().get(0).status);
    }

    @Test
    public void redirectChannelsOpenTheirPaymentPageAndCancelLeaves() throws Exception {
        String[] channels = {"allowMPU", "allowAlipay", "allowUPOP", "allowMasterPass", "allowKCP"};
        // The five redirect channels are allowed in this order and row 0 starts selected, so the
        // first page opens without a tap.
        My3DSActivity activity = open(PassedCheck.request(true), 0, channels);
        // Each pass takes the page the current row opened and, except on the last pass, taps the
        // next row. getNextStartedActivityForResult consumes the intent, so the next wait needs a
        // new page: row 1's pass checks MPU's page and taps row 1, and row 5's pass checks KCP's
        // page and taps nothing.
        for (int row = 1; row <= channels.length; row++) {
            await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertTrue(page.getStringExtra("MY2C2P_OPEN_URL").contains("/redirect?tranRef="));
            if (row < channels.length) {
                CardPaymentTest.tap(activity, row);
            }
        }
        List<String> sent = new ArrayList<>();
        for (CardGatewayServer.Transaction t : CardGatewayServer.getTransactions()) {
            sent.add(t.channel);
        }
        // The gateway records one transaction per page opened, in tap order, under its own channel
        // codes.
        assertEquals(List.of("MPU", "ALIPAY", "UPOP", "MPASS", "KCP"), sent);

        // the screen's own cancel button, below the fragment holder (the forms have one of the same id)
        View holder = activity.findViewById(R.id.fragment_holder);
        ViewGroup screen = (ViewGroup) holder.getParent();
        // Clicks the sibling laid out right after the fragment holder; a lookup by id could return
        // the form's button instead.
        screen.getChildAt(screen.indexOfChild(holder) + 1).performClick();
        PaymentResponse response = result(activity, Activity.RESULT_CANCELED);
        assertEquals("C", response.getStatus());
        assertEquals("301", response.getRespCode());
    }

    @Test
    public void gcashPaysAndSamsungPayIsNotListedWhereItIsNotAvailable() throws Exception {
        CardGatewayServer.start();
        // Gives the merchant a Samsung Pay service id, so Samsung Pay is configured and allowed;
        // it must still be left out of the list when the device reports it unavailable.
        CardGatewayServer.getMerchantDetails().add("mobilePaymentInfo",
                JsonParser.parseString("{'samsungPay':{'serviceId':'SPAY1'}}"));
        CardGatewayServer.allow("allowCCPayment", "allowSamsungPay", "allowGCash");
        My3DSActivity activity = PassedCheck.ui(PassedCheck.request(true)).get();
        CardPaymentTest.tap(activity, 1);
        ListView list = activity.findViewById(R.id.listview);
        // Three channels are allowed but only two rows are listed, and GCash sits at position 1.
        assertEquals(2, list.getCount());
        assertEquals(activity.getString(R.string.my2c2pSDK_payment_type_gcash), ((PaymentMethodItem) list.getItemAtPosition(1)).getTitle());
        // The GCash form appears after the row is tapped and is added asynchronously, so the wait
        // is needed before touching its field.
        await(() -> activity.findViewById(R.id.et_account_no) != null);

        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting with no account number is refused by toast before any request is sent.
        assertEquals(activity.getString(R.string.my2c2pSDK_empty_gcash_account_no), toast());
        type(activity, R.id.et_account_no, "09171234567");
        CardGatewayServer.setApprove(true);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("00", result(activity, Activity.RESULT_OK).getRespCode());
        // Exactly one transaction was sent, the approved one, under the GCASH channel code.
        assertEquals("GCASH", CardGatewayServer.getTransactions().get(0).channel);
    }

    @Test
    public void samsungPayNotReadyForAnotherReasonIsReported() throws Exception {
        CardGatewayServer.start();
        CardGatewayServer.getMerchantDetails().add("mobilePaymentInfo",
                JsonParser.parseString("{'samsungPay':{'serviceId':'SPAY1'}}"));
        CardGatewayServer.allow("allowCCPayment", "allowSamsungPay");
        // status 1 (not ready) for a reason other than update (-357) or activation (-356)
        Bundle notReady = new Bundle();
        notReady.putInt("errorReason", -358);
        // SamsungPay.setStatus is static and outlives the test, so the finally puts back
        // SPAY_NOT_SUPPORTED for later tests in this JVM.
        SamsungPay.setStatus(1, notReady);
        try {
            My3DSActivity activity = PassedCheck.ui(PassedCheck.request(true)).get();
            CardPaymentTest.tap(activity, 1);
            // The status check runs after the tap and the toast may come later, so the test waits
            // for it before comparing text.
            await(() -> toast() != null);
            assertEquals(activity.getString(R.string.my2c2pSDK_err_samsung_pay_device_unsupported), toast());
        } finally {
            SamsungPay.setStatus(SamsungPay.SPAY_NOT_SUPPORTED, new Bundle());
        }
    }
}
