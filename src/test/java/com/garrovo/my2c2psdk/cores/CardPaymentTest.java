/*
 * Drives the SDK's card payment screens under Robolectric against CardGatewayServer. open allows
 * the given channels on the server and starts My3DSActivity with a PaymentRequest from
 * PassedCheck. It taps a list row when asked, then waits until a form or a started activity
 * appears. fillCard, pickCountry and type fill in the fields. submitApproved switches the server
 * to approve, submits, and checks the result the activity returns. Most tests then read the
 * server's recorded transactions to confirm what was charged or that nothing was.
 */
package com.garrovo.my2c2psdk.cores;

import static com.garrovo.my2c2psdk.cores.PassedCheck.alert;
import static com.garrovo.my2c2psdk.cores.PassedCheck.await;
import static com.garrovo.my2c2psdk.cores.PassedCheck.pick;
import static com.garrovo.my2c2psdk.cores.PassedCheck.result;
import static com.garrovo.my2c2psdk.cores.PassedCheck.toast;
import static com.garrovo.my2c2psdk.cores.PassedCheck.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.model.BankModel;
import com.garrovo.my2c2psdk.model.CountryModel;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;
import com.google.gson.Gson;
import com.ixdevan.stub.CardGatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Card jobs of the SDK's own screens, from the payment list past the key check to the result. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    @After
    public void stopGateway() {
        // Runs after every test, including failed ones, so each test ends by stopping the server.
        CardGatewayServer.stop();
    }

    /** Starts the SDK screen with the given channels and taps the list row (or awaits the only form). */
    static My3DSActivity open(PaymentRequest request, int row, String... channels) throws Exception {
        CardGatewayServer.allow(channels);
        My3DSActivity activity = PassedCheck.ui(request).get();
        // Row -1 skips the tap. The tests that pass -1 allow a single channel and wait for the
        // form directly.
        if (row >= 0) {
            tap(activity, row);
        }
        // Any one of three outcomes ends the wait: a card form's submit button, a slip form's
        // generate button, or an activity started for a result.
        await(() -> activity.findViewById(R.id.btn_submit) != null || activity.findViewById(R.id.btn_generate_slip) != null
                || shadowOf(activity).peekNextStartedActivityForResult() != null);
        return activity;
    }

    /** Taps a row of the payment list once it shows. */
    static void tap(My3DSActivity activity, int row) throws InterruptedException {
        // The tap waits until the list holds more than one row. Every caller that taps a row has
        // allowed two channels.
        await(() -> activity.findViewById(R.id.listview) != null
                && ((ListView) activity.findViewById(R.id.listview)).getCount() > 1);
        ListView list = activity.findViewById(R.id.listview);
        // The row's child view is taken by index, which equals the position while the list is not
        // scrolled. The row number is passed as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static void fillCard(Activity activity, String pan, String expiry, String name) {
        type(activity, R.id.et_cardNo, pan);
        type(activity, R.id.et_expiryDate, expiry);
        // Every filled card uses the same CVV; only the number, expiry and name vary.
        type(activity, R.id.et_cvv2, "123");
        type(activity, R.id.et_cardHolderName, name);
    }

    private static void pickCountry(Activity activity, String codeA2) {
        activity.findViewById(R.id.et_bankCountry).performClick();
        // Every country is scanned, and pick is called for each index whose two-letter code
        // matches.
        for (int i = 0; i < CountryModel.getCountries().size(); i++) {
            if (CountryModel.getCountries().get(i).getCodeA2().equals(codeA2)) {
                pick(i);
            }
        }
    }

    private static void submitApproved(Activity activity) throws Exception {
        // Approval is switched on before the click, so the request this submit sends is approved.
        // result then waits for RESULT_OK and the response must carry code "00" and status "A".
        CardGatewayServer.setApprove(true);
        activity.findViewById(R.id.btn_submit).performClick();
        PaymentResponse response = result(activity, Activity.RESULT_OK);
        assertEquals("00", response.getRespCode());
        assertEquals("A", response.getStatus());
    }

    @Test
    public void cardFromThePaymentListIsDeclinedUnlessTheGatewayApproves() throws Exception {
        PaymentRequest request = PassedCheck.request(true);
        // With request3DS set to "N", the submit here ends in an alert or a result. The last test
        // keeps PassedCheck's setting and instead waits for a started activity.
        request.request3DS = "N";
        My3DSActivity activity = open(request, 0, "allowCCPayment", "allowKBZ");
        // the merchant header and its logo (through Picasso) come from the merchant details
        assertEquals("Stand-in Merchant", ((TextView) activity.findViewById(R.id.tv_merchant_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_contact_email)).getText().toString().contains("merchant@localhost"));
        await(() -> ((ImageView) activity.findViewById(R.id.iv_merchant_icon)).getDrawable() != null);

        fillCard(activity, "4111111111111111", "1230", "Somchai Jaidee");
        pickCountry(activity, "TH");
        activity.findViewById(R.id.btn_submit).performClick();
        // The first submit, sent before approval is switched on, gets a "Declined" alert and
        // leaves the activity open. The same filled form is then submitted again with approval on.
        await(() -> alert() != null);
        assertFalse(activity.isFinishing());
        assertEquals("Declined", alert());
        submitApproved(activity);
        // Index 1 is the approved second transaction, after the declined one at index 0. The card
        // number is recorded with only its first six and last four digits shown.
        CardGatewayServer.Transaction paid = CardGatewayServer.getTransactions().get(1);
        assertEquals("411111XXXXXX1111", paid.maskedPan);
        assertEquals("A", paid.status);
    }

    @Test
    public void storedCardPaysWithItsCvvAfterTheCvvHelp() throws Exception {
        CardGatewayServer.start();
        // The server is started here so the merchant details can be changed before the screen
        // reads them. This masked number reappears below in groups of four.
        CardGatewayServer.getMerchantDetails().getAsJsonObject("payment").addProperty("maskedPan", "411111XXXXXX1111");
        PaymentRequest request = PassedCheck.request(true);
        request.request3DS = "N";
        request.storedCardUniqueId = "SC100001";
        // A storedCardUniqueId brings up the stored-card panel instead of the full card form, and
        // only the CVV is typed before paying.
        My3DSActivity activity = open(request, -1, "allowCCPayment");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_storedCardDetails).getVisibility());
        assertEquals("4111 **** **** 1111", ((TextView) activity.findViewById(R.id.tv_maskedCardNo)).getText().toString());

        // The info button opens a help dialog, and its close button hides it again. Both are
        // checked through the latest dialog.
        activity.findViewById(R.id.ib_info2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(activity, R.id.et_cvv, "123");
        submitApproved(activity);
    }

    @Test
    public void kbzCardPaysWithItsPin() throws Exception {
        PaymentRequest request = PassedCheck.request(true);
        My3DSActivity activity = open(request, 1, "allowCCPayment", "allowKBZ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_cardDetailsPin).getVisibility());
        fillCard(activity, "4111111111111111", "1230", "Aung Aung");
        type(activity, R.id.et_pin, "1234");
        activity.findViewById(R.id.btn_submit).performClick();
        // The first number is refused with the invalid-BIN message on the PIN channel. The number
        // typed next, which starts with 9503, is accepted.
        assertEquals(activity.getString(R.string.my2c2pSDK_cc_invalid_bin), toast());

        type(activity, R.id.et_cardNo, "9503000000000003");
        submitApproved(activity);
        // The refused number produced no transaction, so the approved payment is the first one
        // recorded and carries this channel.
        assertEquals("KBZ", CardGatewayServer.getTransactions().get(0).channel);
    }

    @Test
    public void installmentAndLoanCardPayWithTheBanksPlan() throws Exception {
        PaymentRequest request = PassedCheck.request(true);
        request.request3DS = "N";
        // Row 0 opens the installment form here, while the second half of this test opens row 1
        // for the loan card. Both use the first bank from the picker.
        My3DSActivity activity = open(request, 0, "allowIPP", "allowIPPLoanCard");
        activity.findViewById(R.id.et_bank).performClick();
        pick(0);
        activity.findViewById(R.id.et_payment_method).performClick();
        // The second plan in the list is the one shown as "6 months".
        pick(1);
        assertEquals("6 months", ((TextView) activity.findViewById(R.id.et_payment_method)).getText().toString());
        fillCard(activity, "5555555555554444", "1230", "Somchai Jaidee");
        activity.findViewById(R.id.btn_submit).performClick();
        // The bank refuses this number for an installment, but the loan-card form further down
        // accepts the same number with the same bank.
        assertEquals(activity.getString(R.string.my2c2pSDK_installment_installment_option_not_support), toast());
        type(activity, R.id.et_cardNo, "4111111111111111");
        submitApproved(activity);

        PaymentRequest loan = PassedCheck.request(true);
        loan.request3DS = "N";
        My3DSActivity loanActivity = open(loan, 1, "allowIPP", "allowIPPLoanCard");
        loanActivity.findViewById(R.id.et_bank).performClick();
        pick(0);
        loanActivity.findViewById(R.id.et_payment_method).performClick();
        pick(0);
        fillCard(loanActivity, "5555555555554444", "1230", "Somchai Jaidee");
        submitApproved(loanActivity);
    }

    @Test
    public void cardFormRefusesABadNumberABadExpiryAndAnEmptyName() throws Exception {
        My3DSActivity activity = open(PassedCheck.request(true), -1, "allowCCPayment");
        // This number differs from the accepted one only in its last digit, and it gets the
        // invalid-number message.
        fillCard(activity, "4111111111111112", "1230", "Somchai Jaidee");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.my2c2pSDK_err_invalid_pan), toast());

        type(activity, R.id.et_cardNo, "4111111111111111");
        type(activity, R.id.et_cardHolderName, "");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.my2c2pSDK_err_empty_card_holder), toast());

        type(activity, R.id.et_cardHolderName, "Somchai Jaidee");
        for (String expiry : new String[]{"1320", "0120", "12"}) {
            type(activity, R.id.et_expiryDate, expiry);
            activity.findViewById(R.id.btn_submit).performClick();
            // The expiry value is the assertion message, so a failure names the value that was not
            // refused.
            assertEquals(expiry, activity.getString(R.string.my2c2pSDK_err_invalid_expiry_date), toast());
        }
        // None of the refused submits reached the gateway.
        assertTrue(CardGatewayServer.getTransactions().isEmpty());

        // an MPU number hides the CVV; a UnionPay one (no card lock here) follows the card settings again
        type(activity, R.id.et_cardNo, "9503000000000003");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cardDetailsCVV).getVisibility());
        type(activity, R.id.et_cardNo, "6200000000000005");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_cardDetailsCVV).getVisibility());
    }

    @Test
    public void tokenizeStoresTheCardWithoutPaying() throws Exception {
        PaymentRequest request = PassedCheck.request(true);
        request.request3DS = "N";
        // tokenizeWithoutAuthorization relabels the submit button as continue. An approved submit
        // still returns code "00", and the gateway records a stored-card id for the card.
        request.tokenizeWithoutAuthorization = true;
        My3DSActivity activity = open(request, -1, "allowCCPayment");
        assertEquals(activity.getString(R.string.my2c2pSDK_continue),
                ((TextView) activity.findViewById(R.id.btn_submit)).getText().toString());
        fillCard(activity, "4111111111111111", "1230", "Somchai Jaidee");
        pickCountry(activity, "TH");
        CardGatewayServer.setApprove(true);
        activity.findViewById(R.id.btn_submit).performClick();
        PaymentResponse response = result(activity, Activity.RESULT_OK);
        assertEquals("00", response.getRespCode());
        assertFalse(CardGatewayServer.getTransactions().get(0).storeCardUniqueId.isEmpty());
    }

    @Test
    public void cardNumbersShorterThanTheBinPrefixAndSlashedExpiriesAreRefused() throws Exception {
        // the KBZ prefix 9503 is longer than the number typed so far
        My3DSActivity activity = open(PassedCheck.request(true), 1, "allowCCPayment", "allowKBZ");
        // Three digits are fewer than the channel's four-digit prefix, so the length message comes
        // before any prefix check.
        type(activity, R.id.et_cardNo, "950");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.my2c2pSDK_invalid_length_pan), toast());
        // An expiry written with a slash is refused, even though the number and PIN are otherwise
        // valid.
        fillCard(activity, "9503000000000003", "1/30", "Aung Aung");
        type(activity, R.id.et_pin, "1234");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.my2c2pSDK_err_invalid_expiry_date), toast());
        // an installment bank's six-digit prefix, against the card-number field as the installment form uses it
        SecureEditText pan = new SecureEditText(activity);
        pan.setText("411");
        // Three digits cannot match the bank's six-digit prefix, so the field reports that
        // installments are not supported.
        assertEquals(activity.getString(R.string.my2c2pSDK_installment_installment_option_not_support),
                pan.getInstallmentError(new Gson().fromJson("{'binList':['411111']}", BankModel.class)));
        assertTrue(CardGatewayServer.getTransactions().isEmpty());
    }

    @Test
    public void amountsShowTheCurrencyOfTheCountrysNumericCode() {
        // the card screen shows the amount with CountryModel.getCurrencyCode(request.currencyCode)
        assertEquals("ALBANIA", CountryModel.getCountryByNumericCode("008").getName());
        // Lookups use the three-digit numeric code as a string, with its leading zeros kept.
        assertEquals("ALL", CountryModel.getCurrencyCode("008"));
        assertEquals("ARMENIA", CountryModel.getCountryByNumericCode("051").getName());
        assertEquals("AMD", CountryModel.getCurrencyCode("051"));
    }

    @Test
    public void threeDsPageIsFoundByAPatternThatMatchesInsideTheUrl() throws Exception {
        My3DSActivity activity = open(PassedCheck.request(true), -1, "allowCCPayment");
        // group 1 (the "s" of https) is left out of the comparison; the match starts inside the URL
        PaymentConfig config = PaymentConfig.getInstance(activity);
        config.defaultResponsePattern = "(s?)(://[^?]*)";
        // The return URL is changed to http while the page keeps https. It can match only because
        // the comparison skips group 1 and the pattern may start inside the URL.
        config.defaultReturnUrl = CardGatewayServer.getReturnUrl().replace("https:", "http:");
        fillCard(activity, "4111111111111111", "1230", "Somchai Jaidee");
        pickCountry(activity, "TH");
        activity.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Once the 3-D Secure page has started, PassedCheck.otpPage takes over on that page.
        PassedCheck.otpPage(activity);
    }
}
