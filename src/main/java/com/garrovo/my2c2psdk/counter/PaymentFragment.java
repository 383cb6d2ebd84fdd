/*
 * Validates a PaymentRequest, turns it into payment XML and returns loader callbacks that post it
 * as the "payment_xml" parameter. All of this runs inside a My3DSActivity, which supplies merchant
 * info, the channel list and the place where results are sent. One of the validators,
 * validatePaymentFields or validateSubmitFields, must run before submitPayment or
 * submitSecurePayment, because only the validators set the hashValue that buildPaymentXml writes.
 * Each request method shows a shared progress dialog, and PaymentHandler dismisses it when it gets
 * a message whose what is 0. Activity results and redirect returns for 123 payments can start a
 * payment inquiry through the activity's LoaderManager under loader id 1.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils.InputValidator;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentConfig;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.cores.PaymentRequest.PaymentChannel;
import com.garrovo.my2c2psdk.cores.PaymentResponse;
import com.garrovo.my2c2psdk.decrypt.PayloadDecryptor;
import com.garrovo.my2c2psdk.model.DetailResponse;
import com.garrovo.my2c2psdk.model.PaymentMethodList;
import com.garrovo.my2c2psdk.model.SubMerchant;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;
import com.garrovo.my2c2psdk.ui.CardBrands;
import com.garrovo.my2c2psdk.ui.DialogHelper;
import com.garrovo.my2c2psdk.ui.ServiceException;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the request, merchant detail and channel list for one payment attempt, plus the error
 * state the validators write. An empty errorMessage means no check has failed yet. Once a
 * validator returns, errorCode is "99" for a failed check and "501" for an exception. Every call
 * to the host casts getActivity() to My3DSActivity, so the fragment works only when attached to
 * that activity.
 */
class PaymentFragment extends android.support.v4.app.Fragment {
    // region fields

    /** The payment request. */
    protected PaymentRequest paymentRequest;

    /** The detail response. */
    protected DetailResponse detailResponse;

    /** The channel list. */
    protected PaymentMethodList channelList;

    /** The progress dialog. */
    private ProgressDialog progressDialog;

    /** The redirect response. */
    protected JSONObject redirectResponse;

    /** The finish pending. */
    protected static boolean finishPending;

    /** The hash value. */
    protected String hashValue = "";

    /** The error message. */
    protected String errorMessage = null;

    /** The error code. */
    protected String errorCode = "";

    /**
     * Created with the fragment and holding it only through a WeakReference, so a message that
     * arrives after the fragment is collected does nothing. Its handleMessage dismisses the
     * progress dialog shown by the request methods. The field has package visibility, so code in
     * this package can post messages to it.
     */
    final PaymentHandler handler = new PaymentHandler(this);

    // endregion

    // region overrides

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finishPending is static, so it is reset for every new instance. A true value left by an
        // earlier fragment would otherwise make PaymentHandler call cancelIfSingleChannel on this
        // fragment's first message.
        finishPending = false;
        // Both values are read from the host each time the fragment is created. detailResponse may
        // be null, and onActivityResult handles that as its own case next to single-channel
        // merchants.
        detailResponse = ((My3DSActivity) getActivity()).getMerchantInfo();
        channelList = ((My3DSActivity) getActivity()).getChannelList();
        if (getArguments() != null) {
            // The request comes from the "My2c2pSDK" argument through PaymentRequest.copy. Without
            // arguments, paymentRequest stays null.
            paymentRequest = PaymentRequest.copy(
                    (PaymentRequest) getArguments().getParcelable(
                            "My2c2pSDK"));
        }
        // A missing request is reported with code 201, but onCreate still runs to the end. Most
        // other methods dereference paymentRequest without a null check.
        if (paymentRequest == null) {
            notifyActivity("201",
                    "My2c2pSDK param is not set", null);
        }
        // The validators test isEmpty(errorMessage) to decide whether an earlier check already
        // failed, and they never clear it. Their checks therefore need it empty on entry, as set
        // here.
        errorMessage = "";
        // One dialog is created per fragment and reused. Each request method shows it only if it
        // is not already showing, and PaymentHandler or onDestroy dismisses it.
        progressDialog = DialogHelper.createProgressDialog(getActivity());
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a 123 payment with a stored redirect response is rechecked when the fragment
        // resumes. optString returns "" for a missing key, so a response without respCode or
        // openURL never matches the test below.
        if (redirectResponse != null
                && paymentRequest.paymentChannel
                .equals(PaymentChannel.ONE_TWO_THREE)) {
            String respCode = redirectResponse.optString("respCode", "");
            String openUrl = redirectResponse.optString("openURL", "");
            // The inquiry starts only when respCode is "1001" and openURL is non-empty. Any other
            // code, or an empty URL, leaves the screen as it is.
            if (respCode.equals("1001")
                    && InputValidator.isNotEmpty(openUrl)) {
                requestPaymentInquiry();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, and any other code does nothing beyond the super call.
        // The three branches choose behavior by merchant: no detail response, a single-channel
        // merchant, or a merchant with several channels.
        switch (requestCode) {
            case 2:
                // With no merchant detail, every result finishes the activity and passes on the
                // same resultCode and data. The one exception is a 123 payment whose response has
                // both respCode "003" and paymentChannel "003": that starts an inquiry and keeps
                // the activity open.
                if (detailResponse == null) {
                    if (data != null) {
                        // The response is read from the "Response" extra. getRespCode is then
                        // called on it directly, so a non-null data intent must carry that extra
                        // whenever the channel is 123.
                        PaymentResponse paymentResponse = data
                                .getParcelableExtra("Response");
                        // The && checks the channel first. For payments that are not 123,
                        // getRespCode is never called and the result is always forwarded.
                        if (paymentRequest.paymentChannel
                                .equals(PaymentChannel.ONE_TWO_THREE)
                                && paymentResponse.getRespCode().equals(
                                "003")) {
                            if (paymentResponse.getPaymentChannel().equals(
                                    "003")) {
                                requestPaymentInquiry();
                            } else {
                                getActivity().setResult(resultCode, data);
                                getActivity().finish();
                            }
                        } else {
                            getActivity().setResult(resultCode, data);
                            getActivity().finish();
                        }
                    } else {
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                    }
                } else if (detailResponse.getMerchant().isSingleChannel()) {
                    if (data != null) {
                        PaymentResponse paymentResponse = data
                                .getParcelableExtra("Response");
                        if (paymentRequest.paymentChannel
                                .equals(PaymentChannel.ONE_TWO_THREE)
                                && paymentResponse.getRespCode().equals(
                                "003")) {
                            if (paymentResponse.getPaymentChannel().equals(
                                    "003")) {
                                requestPaymentInquiry();
                            } else {
                                getActivity().setResult(resultCode, data);
                                getActivity().finish();
                            }
                        } else {
                            getActivity().setResult(resultCode, data);
                            getActivity().finish();
                        }
                    } else {
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                    }
                } else {
                    // With several channels, a failed payment does not finish the activity.
                    // Response codes "00", "001" and "000" are forwarded and finish it. The 123
                    // "003"/"003" pair starts an inquiry. Any other code only shows the response's
                    // failReason in an alert. A null data intent still forwards and finishes.
                    if (data != null) {
                        PaymentResponse paymentResponse = data
                                .getParcelableExtra("Response");
                        // For multi-channel merchants these three codes are checked before the
                        // channel, so a 123 payment with respCode "000" finishes like any other
                        // channel.
                        if ((paymentResponse.getRespCode()
                                .equals("00")
                                || paymentResponse.getRespCode().equals(
                                "001") || paymentResponse
                                .getRespCode().equals(
                                        "000"))) {
                            getActivity().setResult(resultCode, data);
                            getActivity().finish();
                        } else {
                            if (paymentRequest.paymentChannel
                                    .equals(PaymentChannel.ONE_TWO_THREE)
                                    && paymentResponse.getRespCode().equals(
                                    "003")) {
                                if (paymentResponse.getPaymentChannel().equals(
                                        "003")) {
                                    requestPaymentInquiry();
                                } else {
                                    // A 123 payment with respCode "003" but any other
                                    // paymentChannel value counts as a failure here and is only
                                    // shown in an alert.
                                    DialogHelper.showAlertDialog(getActivity(),
                                            paymentResponse.getFailReason());
                                }
                            } else {
                                DialogHelper.showAlertDialog(getActivity(),
                                        paymentResponse.getFailReason());
                            }
                        }
                    } else {
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                    }
                }

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // The fields are cleared before super.onDestroy(). The progress dialog is dismissed so no window
        // stays attached after the fragment goes away.
        paymentRequest = null;
        redirectResponse = null;
        hashValue = null;
        errorMessage = null;
        errorCode = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    // endregion

    // region methods

    /**
     * Request payment inquiry.
     */
    private void requestPaymentInquiry() {
        // The text that gets signed is the merchant ID followed by the transaction code, and
        // secretKey is the signing key.
        String textToHash = paymentRequest.merchantId
                + paymentRequest.uniqueTransactionCode;
        // computeHash is given merchantId followed by uniqueTransactionCode, with secretKey as the
        // key. For example, merchant "M1" and code "INV1" give the text "M1INV1". The result is
        // used only when merchantReference is blank.
        String hash = InputValidator.computeHash(textToHash, paymentRequest.secretKey);

        // The inquiry XML has four elements: invoiceNo from uniqueTransactionCode, merchantID, a
        // fixed version "7.0" and hashValue. A non-blank merchantReference is sent as hashValue in
        // place of the computed hash, while "  " trims to empty and so selects the hash. trim is
        // called on merchantReference directly, so it must be non-null. The values are not passed
        // through escapeXml.
        String xml = String
                .format("<PaymentInquiryReq><invoiceNo>%s</invoiceNo><merchantID>%s</merchantID><version>%s</version><hashValue>%s</hashValue></PaymentInquiryReq>",
                        nullToEmpty(paymentRequest.uniqueTransactionCode),
                        nullToEmpty(paymentRequest.merchantId),
                        nullToEmpty("7.0"),
                        nullToEmpty((paymentRequest.merchantReference.trim()
                                .isEmpty()) ? hash
                                : paymentRequest.merchantReference));
        // Building the callback also refreshes PaymentConfig when its hashKey is empty and shows
        // the progress dialog, so both happen before the loader starts.
        final android.support.v4.app.LoaderManager.LoaderCallbacks<JSONObject> callback = createXmlRequest(xml);
        // The activity's LoaderManager is used with id 1. If a loader with that id already exists
        // there, initLoader keeps it and attaches this callback instead of creating a new loader.
        getActivity().getSupportLoaderManager().initLoader(1, null, callback);
    }

    /**
     * Creates the xml request.
     *
     * @param xml
     *            the xml
     * @return the loader callbacks
     */
    private android.support.v4.app.LoaderManager.LoaderCallbacks<JSONObject> createXmlRequest(String xml) {
        // PaymentConfig is refreshed with referenceCode only when its hashKey is empty. A
        // ServiceException is reported as 201 "Invalid My2c2pKey", but the method does not return
        // there: it goes on and builds a callback from whatever PaymentConfig holds. submitPayment
        // and submitSecurePayment repeat this block.
        if (InputValidator.isEmpty(PaymentConfig.getInstance(getActivity())
                .hashKey)) {
            try {
                PaymentConfig.update(getActivity(),
                        paymentRequest.referenceCode);
            } catch (ServiceException e) {
                notifyActivity("201",
                        "Invalid My2c2pKey", null);
            }
        }
        // isAdded keeps the dialog from being shown for a detached fragment. The isShowing test
        // stops a second request from calling show again while the dialog is already up.
        if (isAdded() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        final Map<String, Object> postParams = new HashMap<>();
        try {
            // getBytes() encodes the XML in the platform default charset. The bytes go through
            // PayloadDecryptor.decryptWithCertificate, and the result is stored under
            // "payment_xml". If that call throws, its message is reported as 501 and postParams
            // stays empty, but a callback is still returned.
            postParams.put("payment_xml", PayloadDecryptor
                    .decryptWithCertificate(getActivity(), xml.getBytes()));
        } catch (Exception e) {
            notifyActivity("501",
                    e.getMessage(), null);
        }
        // productionMode chooses which PaymentConfig field is passed to the callback as url;
        // submitPayment makes the same choice.
        final String url = paymentRequest.productionMode ? PaymentConfig
                .getInstance(getActivity()).language : PaymentConfig
                .getInstance(getActivity()).merchantId;
        // Nothing is started here. requestPaymentInquiry passes the returned InquiryCallback,
        // which carries the post parameters and the url chosen above, to initLoader.
        return new InquiryCallback(this,
                getActivity(), postParams, url);
    }

    /**
     * Builds the secure pay json.
     *
     * @param cardNo
     *            the card no
     * @param secureCode
     *            the secure code
     * @param expiryDate
     *            the expiry date
     * @param pin
     *            the pin
     * @return the string
     */
    protected final String buildSecurePayJson(SecureEditText cardNo,
                                              SecureEditText secureCode,
                                              SecureEditText expiryDate, SecureEditText pin) {
        // Each field becomes an object with an encrypted value and a key. Every exception in the
        // block, including a NullPointerException, ends in the catch below.
        try {
            // Every entry starts as {"encrypted":"","key":""}. The result therefore always has all
            // five keys, even when a view is null or its buildEncryptedFields returns an empty
            // list.
            JSONObject cardNoObj = buildEncryptedPair("", "");

            if (cardNo != null) {
                // A non-empty list is read as index 0 for the encrypted value and index 1 for the
                // key. A list with only one element throws, and the catch below turns that into
                // 501.
                ArrayList<String> f = cardNo.buildEncryptedFields(false);
                if (f.size() > 0) {
                    cardNoObj = buildEncryptedPair(f.get(0), f.get(1));
                }
            }

            JSONObject secureCodeObj = buildEncryptedPair("", "");

            if (secureCode != null) {
                ArrayList<String> f = secureCode.buildEncryptedFields(false);
                if (f.size() > 0) {
                    secureCodeObj = buildEncryptedPair(f.get(0), f.get(1));
                }
            }

            JSONObject monthObj;
            JSONObject yearObj;
            JSONObject pinObj;
            ArrayList<String> fields;

            // pin is optional in the same way as cardNo and secureCode, and the same two-entry
            // layout is read from it.
            pinObj = buildEncryptedPair("", "");

            if (pin != null) {
                ArrayList<String> f = pin.buildEncryptedFields(false);
                if (f.size() > 0) {
                    pinObj = buildEncryptedPair(f.get(0), f.get(1));
                }
            }

            // expiryDate has no null check, so a null view throws and ends in the 501 catch with
            // an empty return. Called with true, the list is read as four entries: the month pair
            // at indexes 0 and 1, and the year pair at 2 and 3.
            fields = expiryDate.buildEncryptedFields(true);
            monthObj = buildEncryptedPair("", "");
            yearObj = buildEncryptedPair("", "");
            if (fields.size() > 0) {
                monthObj = buildEncryptedPair(fields.get(0), fields.get(1));
                yearObj = buildEncryptedPair(fields.get(2), fields.get(3));
            }

            // The result has the shape
            // {"cardnumber":{...},"cvv":{...},"month":{...},"year":{...},"pin":{...}}. The
            // secureCode view is stored under "cvv".
            JSONObject json = new JSONObject();
            json.put("cardnumber", cardNoObj);
            json.put("cvv", secureCodeObj);
            json.put("month", monthObj);
            json.put("year", yearObj);
            json.put("pin", pinObj);
            return json.toString();
        } catch (Exception e) {
            // On any failure the activity is told with 501, and the method also returns "".
            // Callers therefore see an empty string as well as the notification.
            notifyActivity("501",
                    "Invalid securePay json", null);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the encrypted pair.
     *
     * @param encrypted
     *            the encrypted
     * @param key
     *            the key
     * @return the JSON object
     * @throws JSONException
     *             the JSON exception
     */
    private static JSONObject buildEncryptedPair(String encrypted, String key)
            throws JSONException {
        // Both keys are always written, even when the values are empty strings. This is how the
        // defaults in buildSecurePayJson produce placeholder entries.
        JSONObject pairObj = new JSONObject();
        pairObj.put("encrypted", encrypted);
        pairObj.put("key", key);
        return pairObj;
    }

    /**
     * Validate secure views.
     *
     * @param view
     *            the view
     * @return true, if successful
     */
    protected final boolean validateSecureViews(View view) {
        // Six ids are checked in a fixed order: et_cardNo, et_cvv, et_cvv2, et_expiryDate,
        // et_storedCardExpiryDate, et_pin. findViewById returns null for a missing id, and null is
        // not an instance of SecureEditText, so a missing view fails the same way as a view of
        // another class. Only the first failure is reported, as 501, with the message resource
        // formatted with that id's name.
        if (!(view
                .findViewById(R.id.et_cardNo) instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_cardNo"), null);
        } else if (!(view
                .findViewById(R.id.et_cvv) instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_cvv"), null);
        } else if (!(view
                .findViewById(R.id.et_cvv2) instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_cvv2"), null);
        } else if (!(view
                .findViewById(R.id.et_expiryDate) instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources()
                            .getString(
                                    R.string.my2c2pSDK_err_invalid_secure_edit_text,
                                    "et_expiryDate"), null);
        }else if (!(view
                .findViewById(R.id.et_storedCardExpiryDate) instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources()
                            .getString(
                                    R.string.my2c2pSDK_err_invalid_secure_edit_text,
                                    "et_storedCardExpiryDate"), null);
            // The first four failure branches fall through to the final return false, while these
            // two return directly. Either way, every failure gives false, and only the branch
            // where all six checks pass returns true.
            return false;
        } else if (!(view
                .findViewById(R.id.et_pin) instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_pin"), null);
            return false;
        } else {
            return true;
        }
        return false;
    }

    /**
     * Validate secure edit texts.
     *
     * @param cardNo
     *            the card no
     * @param cvv
     *            the cvv
     * @param cvv2
     *            the cvv2
     * @param expiryDate
     *            the expiry date
     * @param storedCardExpiryDate
     *            the stored card expiry date
     * @param pin
     *            the pin
     * @return true, if successful
     */
    protected final boolean validateSecureEditTexts(SecureEditText cardNo,
                                                    SecureEditText cvv, SecureEditText cvv2,
                                                    SecureEditText expiryDate, SecureEditText storedCardExpiryDate,
                                                    SecureEditText pin) {
        // The parameters are already declared as SecureEditText, so each instanceof test is false
        // only for a null argument. The method reports the first null argument, in the order
        // cardNo, cvv, cvv2, expiryDate, storedCardExpiryDate, pin, as 501 with that id's name,
        // and then returns false.
        if (!(cardNo instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_cardNo"), null);
        } else if (!(cvv instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_cvv"), null);
        } else if (!(cvv2 instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_cvv2"), null);
        } else if (!(expiryDate instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_expiryDate"), null);
        } else if (!(storedCardExpiryDate instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_storedCardExpiryDate"), null);
        } else if (!(pin instanceof SecureEditText)) {
            notifyActivity(
                    "501",
                    getResources().getString(
                            R.string.my2c2pSDK_err_invalid_secure_edit_text,
                            "et_pin"), null);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the payment xml.
     *
     * @return the string
     */
    private String buildPaymentXml() {
        // A recurring payment sets storeCard on paymentRequest itself. The flag therefore stays
        // true after this call returns, and the storeCard element below reads Y.
        if (paymentRequest.recurring) {
            paymentRequest.storeCard = true;
        }
        // The pattern ddMMyyHHmmss gives twelve digits: day, month, two-digit year, hour, minute
        // and second in the device's default time zone. Locale.US keeps the digits ASCII whatever
        // the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss", Locale.US);
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<PaymentRequest>");
        // Every element is written even when its value is empty. nullToEmpty turns null or empty
        // values into "", so the tag pair appears with no content, for example
        // <subMerchantID></subMerchantID>. The element order is the order of the append calls.
        xmlBuilder.append("<version>" + nullToEmpty(paymentRequest.version)
                + "</version>");
        xmlBuilder.append("<timeStamp>" + nullToEmpty(sdf.format(new Date()))
                + "</timeStamp>");
        xmlBuilder.append("<merchantID>"
                + nullToEmpty(paymentRequest.merchantId) + "</merchantID>");
        xmlBuilder.append("<subMerchantID>"
                + nullToEmpty(paymentRequest.subMerchantId) + "</subMerchantID>");
        xmlBuilder
                .append("<uniqueTransactionCode>"
                        + nullToEmpty(paymentRequest.uniqueTransactionCode)
                        + "</uniqueTransactionCode>");
        // Only desc, panBank, cardholderName and the subMerchant attributes pass through
        // escapeXml; every other value is inserted as it is.
        xmlBuilder.append("<desc>"
                + nullToEmpty(InputValidator
                .escapeXml(paymentRequest.desc)) + "</desc>");
        // The amount goes through formatAmount with the currency code, the same call that builds
        // the hash text in both validators. The signed amount and the sent amount therefore come
        // from one formatting.
        xmlBuilder.append("<amt>"
                + InputValidator.formatAmount(paymentRequest.currencyCode,
                paymentRequest.amount) + "</amt>");
        xmlBuilder.append("<currencyCode>"
                + nullToEmpty(paymentRequest.currencyCode) + "</currencyCode>");
        // pan, the expiry month and year, and securityCode are inserted as they are in the
        // request, with no escaping.
        xmlBuilder.append("<pan>" + nullToEmpty(paymentRequest.pan) + "</pan>");
        xmlBuilder.append("<expiry>");
        xmlBuilder
                .append("<month>"
                        + nullToEmpty(paymentRequest.cardExpireMonth)
                        + "</month>");
        xmlBuilder.append("<year>"
                + nullToEmpty(paymentRequest.cardExpireYear) + "</year>");
        xmlBuilder.append("</expiry>");
        xmlBuilder
                .append("<storeCardUniqueID>"
                        + nullToEmpty(paymentRequest.storedCardUniqueId)
                        + "</storeCardUniqueID>");
        xmlBuilder.append("<securityCode>"
                + nullToEmpty(paymentRequest.securityCode) + "</securityCode>");
        // clientIP is always sent as an empty element.
        xmlBuilder.append("<clientIP></clientIP>");
        xmlBuilder.append("<panCountry>"
                + nullToEmpty(paymentRequest.panCountry) + "</panCountry>");
        xmlBuilder.append("<panBank>"
                + nullToEmpty(InputValidator.escapeXml(paymentRequest.panBank))
                + "</panBank>");
        xmlBuilder.append("<cardholderName>"
                + nullToEmpty(InputValidator
                .escapeXml(paymentRequest.cardHolderName))
                + "</cardholderName>");
        xmlBuilder
                .append("<cardholderEmail>"
                        + nullToEmpty(paymentRequest.cardHolderEmail)
                        + "</cardholderEmail>");
        xmlBuilder.append("<payCategoryID>"
                + nullToEmpty(paymentRequest.payCategoryId) + "</payCategoryID>");
        xmlBuilder.append("<userDefined1>"
                + nullToEmpty(paymentRequest.userDefined1) + "</userDefined1>");
        xmlBuilder.append("<userDefined2>"
                + nullToEmpty(paymentRequest.userDefined2) + "</userDefined2>");
        xmlBuilder.append("<userDefined3>"
                + nullToEmpty(paymentRequest.userDefined3) + "</userDefined3>");
        xmlBuilder.append("<userDefined4>"
                + nullToEmpty(paymentRequest.userDefined4) + "</userDefined4>");
        xmlBuilder.append("<userDefined5>"
                + nullToEmpty(paymentRequest.userDefined5) + "</userDefined5>");
        // Boolean flags are written as Y or N, and storeCard already reflects the recurring
        // override above.
        xmlBuilder.append("<storeCard>"
                + (paymentRequest.storeCard ? "Y" : "N") + "</storeCard>");
        xmlBuilder.append("<ippTransaction>"
                + (paymentRequest.ippTransaction ? "Y" : "N")
                + "</ippTransaction>");
        // -1 marks an unset installmentPeriod and gives an empty element, while 6 gives
        // <installmentPeriod>6</installmentPeriod>. recurringInterval and recurringCount use the
        // same -1 rule below.
        xmlBuilder
                .append("<installmentPeriod>"
                        + (paymentRequest.installmentPeriod == -1 ? ""
                        : paymentRequest.installmentPeriod)
                        + "</installmentPeriod>");
        xmlBuilder.append("<interestType>"
                + nullToEmpty(paymentRequest.interestType) + "</interestType>");
        xmlBuilder.append("<recurring>"
                + (paymentRequest.recurring ? "Y" : "N") + "</recurring>");
        xmlBuilder.append("<invoicePrefix>"
                + nullToEmpty(paymentRequest.invoicePrefix) + "</invoicePrefix>");
        // recurringAmount and maxAccumulateAmt use the same currency-based formatting as amt, even
        // when recurring is off.
        xmlBuilder
                .append("<recurringAmount>"
                        + InputValidator.formatAmount(
                        paymentRequest.currencyCode,
                        paymentRequest.recurringAmount)
                        + "</recurringAmount>");
        xmlBuilder
                .append("<allowAccumulate>"
                        + (paymentRequest.allowAccumulate ? "Y" : "N")
                        + "</allowAccumulate>");
        xmlBuilder
                .append("<maxAccumulateAmt>"
                        + InputValidator.formatAmount(
                        paymentRequest.currencyCode,
                        paymentRequest.maxAccumulateAmt)
                        + "</maxAccumulateAmt>");
        xmlBuilder
                .append("<recurringInterval>"
                        + (paymentRequest.recurringInterval == -1 ? ""
                        : paymentRequest.recurringInterval)
                        + "</recurringInterval>");
        xmlBuilder
                .append("<recurringCount>"
                        + (paymentRequest.recurringCount == -1 ? ""
                        : paymentRequest.recurringCount)
                        + "</recurringCount>");
        xmlBuilder.append("<chargeNextDate>"
                + nullToEmpty(paymentRequest.chargeNextDate) + "</chargeNextDate>");
        xmlBuilder.append("<promotion>"
                + nullToEmpty(paymentRequest.promotion) + "</promotion>");
        // hashValue is not computed here. It is the field set by validatePaymentFields or
        // validateSubmitFields, and without one of those calls it is still the initial "", so the
        // element is empty.
        xmlBuilder.append("<hashValue>" + nullToEmpty(hashValue)
                + "</hashValue>");

        xmlBuilder.append("<request3DS>"
                + nullToEmpty(paymentRequest.request3DS) + "</request3DS>");
        // CREDIT_CARD is sent as an empty paymentChannel, and every other channel sends its
        // getCode() value.
        xmlBuilder
                .append("<paymentChannel>"
                        + nullToEmpty((paymentRequest.paymentChannel
                        .equals(PaymentChannel.CREDIT_CARD)) ? "" : paymentRequest.paymentChannel.getCode())
                        + "</paymentChannel>");
        // The element names differ from the field names: hostedCardInfo carries
        // paymentChannelCode, and mobilePaymentData further down carries bankCode.
        xmlBuilder.append("<hostedCardInfo>"
                + nullToEmpty(paymentRequest.paymentChannelCode)
                + "</hostedCardInfo>");

        xmlBuilder.append("<statementDescriptor>"
                + nullToEmpty(paymentRequest.statementDescriptor)
                + "</statementDescriptor>");

        xmlBuilder.append("<agentCode>"
                + nullToEmpty(paymentRequest.agentCode) + "</agentCode>");

        xmlBuilder.append("<channelCode>"
                + nullToEmpty(paymentRequest.channelCode)
                + "</channelCode>");

        xmlBuilder.append("<paymentExpiry>"
                + nullToEmpty(paymentRequest.paymentExpiry)
                + "</paymentExpiry>");

        xmlBuilder.append("<mobileNo>"
                + nullToEmpty(paymentRequest.mobileNo)
                + "</mobileNo>");

        // deviceType "A" and sdkVersion "3.5.0" are fixed literals, and nullToEmpty returns them
        // unchanged.
        xmlBuilder.append("<deviceType>"
                + nullToEmpty("A") + "</deviceType>");

        xmlBuilder.append("<sdkVersion>"
                + nullToEmpty("3.5.0") + "</sdkVersion>");

        xmlBuilder.append("<paymentUI>"
                + (paymentRequest.paymentUI ? "Y" : "N") + "</paymentUI>");

        xmlBuilder.append("<mobilePaymentData>"
                + nullToEmpty(paymentRequest.bankCode)
                + "</mobilePaymentData>");

        xmlBuilder.append("<tokenizeWithoutAuthorization>"
                + (paymentRequest.tokenizeWithoutAuthorization ? "Y" : "N") + "</tokenizeWithoutAuthorization>");

        // osVersion is the device's API level as an integer.
        xmlBuilder.append("<osVersion>" + Build.VERSION.SDK_INT + "</osVersion>");

        xmlBuilder.append("<productCode>"
                + nullToEmpty(paymentRequest.productCode)
                + "</productCode>");

        // getCode() is called on installmentType directly, so the request must have a non-null
        // installmentType even when ippTransaction is off.
        xmlBuilder.append("<installmentType>"
                + nullToEmpty(paymentRequest.installmentType.getCode())
                + "</installmentType>");

        xmlBuilder.append("<samsungPayServiceId>"
                + nullToEmpty(paymentRequest.samsungPayServiceId)
                + "</samsungPayServiceId>");

        // The subMerchantList element appears only when the list has at least one entry. Null
        // entries are skipped, so a list holding only nulls gives an empty
        // <subMerchantList></subMerchantList>. Each entry becomes a self-closing subMerchant
        // element with four attributes, each passed through escapeXml so quotes cannot break the
        // attribute.
        if (paymentRequest.subMerchantList != null && paymentRequest.subMerchantList.size() > 0) {
            xmlBuilder.append("<subMerchantList>");
            for (SubMerchant item : paymentRequest.subMerchantList) {
                if (item != null) {
                    xmlBuilder.append("<subMerchant " +
                            "merchantID=\"" + InputValidator.escapeXml(item.getMerchantId()) + "\" " +
                            "uniqueTransactionCode=\"" + InputValidator.escapeXml(item.getUniqueTransactionCode()) + "\" " +
                            "amt=\"" + InputValidator.escapeXml(item.getAmount()) + "\" " +
                            "desc=\"" + InputValidator.escapeXml(item.getDescription()) + "\" " + "/>");
                }
            }
            xmlBuilder.append("</subMerchantList>");
        }

        // accountNo and cardPin are the last elements before the closing tag and are inserted
        // without escaping.
        xmlBuilder.append("<accountNo>"
                + nullToEmpty(paymentRequest.accountNo)
                + "</accountNo>");

        xmlBuilder.append("<cardPin>"
                + nullToEmpty(paymentRequest.cardPin)
                + "</cardPin>");

        xmlBuilder.append("</PaymentRequest>");
        return xmlBuilder.toString();
    }

    /**
     * Null to empty.
     *
     * @param value
     *            the value
     * @return the string
     */
    private static String nullToEmpty(String value) {
        // Returns "" for anything InputValidator.isEmpty reports as empty, and otherwise the value
        // itself. Without it, string concatenation would write the text "null" into the XML for a
        // null field.
        return (InputValidator.isEmpty(value)) ? "" : value;
    }

    /**
     * Submit secure payment.
     *
     * @return the loader callbacks
     */
    protected final android.support.v4.app.LoaderManager.LoaderCallbacks<JSONObject> submitSecurePayment() {
        // Always builds the payment XML from paymentRequest and needs hashValue already set by a
        // validator. It differs from submitPayment in the callback type and in the PaymentConfig
        // fields used for url.
        InputValidator.log("my3ds activity submitSecurePayment");
        // Same PaymentConfig refresh as in createXmlRequest: a 201 is reported on
        // ServiceException, and the method then continues.
        if (InputValidator.isEmpty(PaymentConfig.getInstance(getActivity())
                .hashKey)) {
            try {
                PaymentConfig.update(getActivity(),
                        paymentRequest.referenceCode);
            } catch (ServiceException e) {
                notifyActivity("201",
                        "Invalid My2c2pKey", null);
            }
        }

        // The dialog rules match createXmlRequest: it is shown only while the fragment is added
        // and the dialog is not already showing.
        if (isAdded() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        final Map<String, Object> postParams = new HashMap<>();
        try {
            // buildPaymentXml runs here, so a recurring request has its storeCard flag set by this
            // call. A failure in building or in decryptWithCertificate reports its message as 501
            // and leaves "payment_xml" unset.
            postParams.put("payment_xml", PayloadDecryptor
                    .decryptWithCertificate(getActivity(), buildPaymentXml()
                            .getBytes()));
        } catch (Exception e) {
            notifyActivity("501",
                    e.getMessage(), null);
        }
        // Secure payment uses a different pair of config fields for url than the inquiry and
        // submitPayment paths.
        final String url = paymentRequest.productionMode ? PaymentConfig
                .getInstance(getActivity()).countryCode : PaymentConfig
                .getInstance(getActivity()).secureKey;
        // The returned SecurePayCallback is not started here, and the caller must hand it to a
        // LoaderManager.
        return new SecurePayCallback(
                this, getActivity(), postParams, url);
    }

    /**
     * Submit payment.
     *
     * @param xml
     *            the xml
     * @return the loader callbacks
     */
    protected final android.support.v4.app.LoaderManager.LoaderCallbacks<JSONObject> submitPayment(String xml) {
        // xml is optional: null means build the payment XML from paymentRequest here.
        InputValidator.log("my3ds activity submitPayment");
        if (InputValidator.isEmpty(PaymentConfig.getInstance(getActivity())
                .hashKey)) {
            try {
                PaymentConfig.update(getActivity(),
                        paymentRequest.referenceCode);
            } catch (ServiceException e) {
                notifyActivity("201",
                        "Invalid My2c2pKey", null);
            }
        }
        if (isAdded() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        final Map<String, Object> postParams = new HashMap<>();
        // A null xml builds the payload from paymentRequest and passes it through
        // decryptWithCertificate, as submitSecurePayment does. A non-null xml is posted exactly as
        // given, without that step.
        if (xml == null) {
            try {
                postParams.put("payment_xml",
                        PayloadDecryptor.decryptWithCertificate(getActivity(),
                                buildPaymentXml().getBytes()));
            } catch (Exception e) {
                notifyActivity("501",
                        e.getMessage(), null);
            }
        } else {
            postParams.put("payment_xml", xml);
        }
        // url is chosen from the same PaymentConfig fields as in createXmlRequest.
        final String url = paymentRequest.productionMode ? PaymentConfig
                .getInstance(getActivity()).language : PaymentConfig
                .getInstance(getActivity()).merchantId;
        // The returned PaymentResponseCallback carries the fragment, the activity, the parameters
        // and url, and still has to be handed to a LoaderManager.
        return new PaymentResponseCallback(
                this, getActivity(), postParams, url);
    }

    /**
     * Validate payment fields.
     *
     * @return true, if successful
     */
    protected final boolean validatePaymentFields() {
        try {
            // versionCode stays 0 when version is null or not a number. The message set in the
            // catch then makes every later block skip, because each one first tests
            // isEmpty(errorMessage). For example, "8.2" parses to 8.2, and "8.30" parses to the
            // same value as "8.3".
            double versionCode = 0;
            try {
                versionCode = Double.parseDouble(paymentRequest.version);
            } catch (Exception ex) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_version);
                errorCode = "";
                ex.printStackTrace();
            }
            // trim description if exceed 46 characters
            if (paymentRequest.desc != null && paymentRequest.desc.length() > 46) {
                // A desc longer than 46 characters is cut in the request itself. A 50-character
                // desc becomes its first 46 characters plus "...", 49 in total, and a 46-character
                // desc is left alone. This runs before escapeXml in buildPaymentXml, so the cut
                // counts raw characters.
                paymentRequest.desc = paymentRequest.desc.substring(0, 46)
                        + "...";
            }
            // region check card fields
            if (InputValidator.isEmpty(errorMessage)) {
                // A first-failure chain: only the first failing check sets errorMessage. The order
                // is version, merchantId, uniqueTransactionCode presence, length and characters,
                // desc, statementDescriptor, amount, currencyCode and request3DS.
                if (InputValidator.isEmpty(paymentRequest.version)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_version);
                } else if (InputValidator.isEmpty(paymentRequest.merchantId)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_merchantID);
                } else if (InputValidator
                        .isEmpty(paymentRequest.uniqueTransactionCode)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_uniqueTransactionCode);
                } else if (InputValidator
                        .isNotEmpty(paymentRequest.uniqueTransactionCode)
                        && (paymentRequest.paymentChannel
                        .equals(PaymentChannel.ONE_TWO_THREE))
                        && InputValidator.isNotEmpty(paymentRequest.currencyCode)
                        && !paymentRequest.currencyCode.equalsIgnoreCase("702")
                        && !paymentRequest.currencyCode.equalsIgnoreCase("764")
                        && !paymentRequest.currencyCode.equalsIgnoreCase("458")
                        && paymentRequest.uniqueTransactionCode.length() > 12) {
                    // Reached for a 123 payment whose currency code is set and is none of 702, 764
                    // or 458. For those payments, uniqueTransactionCode is capped at 12
                    // characters. A 13-character code with another currency fails here, while with
                    // 764 it goes on to the 20-character limit below.
                    errorMessage = getResources()
                            .getString(
                                    R.string.my2c2pSDK_invalid_unique_transaction_code_length_12);
                } else if (InputValidator
                        .isNotEmpty(paymentRequest.uniqueTransactionCode)
                        && (paymentRequest.uniqueTransactionCode.length() > 20)) {
                    // On any channel, more than 20 characters fails: a 21-character code fails
                    // here and a 20-character code goes on.
                    errorMessage = getResources()
                            .getString(
                                    R.string.my2c2pSDK_invalid_unique_transaction_code_length_20);
                } else if (InputValidator
                        .isNotEmpty(paymentRequest.uniqueTransactionCode)
                        && !InputValidator.isAlphanumeric(paymentRequest.uniqueTransactionCode)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_unique_transaction_code_special);
                } else if (InputValidator.isEmpty(paymentRequest.desc)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_description);
                } else if (InputValidator
                        .isNotEmpty(paymentRequest.statementDescriptor)
                        && (paymentRequest.statementDescriptor.length() > 20)) {
                    // statementDescriptor is optional. When it is set, it must be at most 20
                    // characters and pass isAlphanumeric.
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_statement_descriptor_length);
                } else if (InputValidator
                        .isNotEmpty(paymentRequest.statementDescriptor)
                        && !InputValidator.isAlphanumeric(paymentRequest.statementDescriptor)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_statement_descriptor_special);
                } else if (InputValidator.isEmpty(paymentRequest.amount)) {
                    // amount must be present and strictly positive, so 0 fails with
                    // invalid_amount.
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_amount);
                } else if (paymentRequest.amount <= 0) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_amount);
                } else if (InputValidator.isEmpty(paymentRequest.currencyCode)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_currencyCode);
                } else if (!InputValidator.isEmpty(paymentRequest.request3DS)
                        && !paymentRequest.request3DS.equalsIgnoreCase("Y")
                        && !paymentRequest.request3DS.equalsIgnoreCase("N")
                        && !paymentRequest.request3DS.equalsIgnoreCase("F")
                        && paymentRequest.paymentChannel.equals(PaymentChannel.CREDIT_CARD)) {
                    // request3DS may be empty. Otherwise, for credit card payments only, it must
                    // be Y, N or F in either case, and other channels accept any value here.
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_request3DS);
                } else {
                    // The security code is checked only for credit card payments whose version is
                    // not exactly 8.3 and that do not use paymentUI. It is optional, but when set
                    // it must match \d+(\.\d+)? and be 3 or 4 characters long. "123" passes, "12"
                    // and "12345" fail on length, and "12a" fails the pattern. The pattern also
                    // accepts "1.2".
                    if ((versionCode != 8.3)) {
                        if (paymentRequest.paymentChannel.equals(PaymentChannel.CREDIT_CARD)) {
                            // region securityCode
                            if (InputValidator
                                    .isNotEmpty(paymentRequest.securityCode)
                                    && !paymentRequest.securityCode
                                    .matches("\\d+(\\.\\d+)?")
                                    && !paymentRequest.paymentUI) {
                                errorMessage = getResources()
                                        .getString(
                                                R.string.my2c2pSDK_invalid_securityCode);
                            } else if (InputValidator
                                    .isNotEmpty(paymentRequest.securityCode)
                                    && (paymentRequest.securityCode.length() < 3 || paymentRequest.securityCode
                                    .length() > 4) && !paymentRequest.paymentUI) {
                                errorMessage = getResources()
                                        .getString(
                                                R.string.my2c2pSDK_invalid_length_securityCode);
                            }
                        }
                    }
                    // endregion
                }
                // A failure in this block writes errorCode "", and the final check at the end of
                // the method replaces it with "99".
                if (!InputValidator.isEmpty(errorMessage)) {
                    errorCode = "";
                }
            }
            // endregion

            // region storedCardUniqueId
            if (InputValidator.isEmpty(errorMessage)
                    && InputValidator.isEmpty(paymentRequest.storedCardUniqueId)) {
                // This block runs only when storedCardUniqueId is empty. Versions below 8.0 are
                // refused outright. Card details are checked only for CREDIT_CARD and KBZ payments
                // whose version is not 8.3, and other channels pass this block unchecked.
                if (versionCode < 8.0) {
                    errorMessage = getResources()
                            .getString(
                                    R.string.my2c2pSDK_invalid_non_stored_version80);
                } else if ((versionCode != 8.3) && (paymentRequest.paymentChannel.equals(PaymentChannel.CREDIT_CARD) || paymentRequest.paymentChannel.equals(PaymentChannel.KBZ))) {
                    // region pan
                    if (InputValidator.isEmpty(paymentRequest.pan) && !paymentRequest.paymentUI) {
                        // pan is required unless paymentUI is set. In the next test, !paymentUI
                        // comes first, so an empty pan with paymentUI set never reaches length().
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_pan);
                    } else if (!paymentRequest.paymentUI && (paymentRequest.pan.length() < 14 || paymentRequest.pan
                            .length() > 16)) {
                        // A pan must be 14 to 16 characters: 13 digits fail here, and 15 digits go
                        // on to isValidCardNumber. That check applies only when cardType is
                        // OPEN_LOOP.
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_length_pan);
                    } else if (!InputValidator.isValidCardNumber(paymentRequest.pan) && !paymentRequest.paymentUI && paymentRequest.cardType.equals(PaymentRequest.LoopType.OPEN_LOOP)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_pan);
                    } else {
                        // endregion
                        // the first failed check skips the remaining card checks
                        cardChecks:
                        {
                            // region expiryMonth
                            if (InputValidator.isEmpty(paymentRequest.cardExpireMonth) && !paymentRequest.paymentUI) {
                                // For a card whose detected brand is UPOP, each expiry error in
                                // this block is skipped. The condition holds, but no message is
                                // set and there is no break, so checking goes on to the next test.
                                if (!CardBrands.getInstance().detectBrand(paymentRequest.pan).equals(CardBrands.CardBrand.UPOP)) {
                                    errorMessage = getResources()
                                            .getString(
                                                    R.string.my2c2pSDK_empty_expiryMonth);
                                    break cardChecks;
                                }
                            }

                            // Reaching this with an empty month is possible only when paymentUI is
                            // set (tested first) or the brand is UPOP, for which a missing month
                            // counts as malformed.
                            if (!paymentRequest.paymentUI && ((!nullToEmpty(paymentRequest.cardExpireMonth)
                                    .matches("\\d+(\\.\\d+)?")
                                    || paymentRequest.cardExpireMonth.length() != 2
                                    || Integer.parseInt(paymentRequest.cardExpireMonth) < 0 || Integer
                                    .parseInt(paymentRequest.cardExpireMonth) > 12))) {
                                // The month must be two digits no greater than 12. "07" passes,
                                // "7" fails on length and "13" fails the range. A two-character
                                // string that matches the pattern can only be digits, so parseInt
                                // cannot throw here.
                                if (!CardBrands.getInstance().detectBrand(paymentRequest.pan).equals(CardBrands.CardBrand.UPOP)) {
                                    errorMessage = getResources()
                                            .getString(
                                                    R.string.my2c2pSDK_invalid_expiryMonth);
                                    break cardChecks;
                                }
                            }
                            // endregion

                            // region expiryYear
                            if (InputValidator.isEmpty(paymentRequest.cardExpireYear) && !paymentRequest.paymentUI) {
                                if (!CardBrands.getInstance().detectBrand(paymentRequest.pan).equals(CardBrands.CardBrand.UPOP)) {
                                    errorMessage = getResources()
                                            .getString(
                                                    R.string.my2c2pSDK_empty_expiryYear);
                                    break cardChecks;
                                }
                            }

                            if (!paymentRequest.paymentUI && ((!nullToEmpty(paymentRequest.cardExpireYear)
                                    .matches("\\d+(\\.\\d+)?") || paymentRequest.cardExpireYear
                                    .length() != 4))) {
                                if (!CardBrands.getInstance().detectBrand(paymentRequest.pan).equals(CardBrands.CardBrand.UPOP)) {
                                    // The year must be exactly four digits. "30" fails on length,
                                    // and a non-numeric year fails the pattern.
                                    errorMessage = getResources()
                                            .getString(
                                                    R.string.my2c2pSDK_invalid_expiryYear);
                                    break cardChecks;
                                }
                            }

                            // A non-UPOP card that reaches this test has a four-digit numeric
                            // year, so the left side is true and the result depends only on
                            // isValidExpiryYear.
                            if (!paymentRequest.paymentUI && (!nullToEmpty(paymentRequest.cardExpireYear)
                                    .matches("\\d+(\\.\\d+)?") || paymentRequest.cardExpireYear
                                    .length() == 4)
                                    && !InputValidator
                                    .isValidExpiryYear(paymentRequest.cardExpireYear)) {
                                if (!CardBrands.getInstance().detectBrand(paymentRequest.pan).equals(CardBrands.CardBrand.UPOP)) {
                                    errorMessage = getResources()
                                            .getString(
                                                    R.string.my2c2pSDK_invalid_expiryYear);
                                    break cardChecks;
                                }
                            }
                            // endregion

                            if (!InputValidator
                                    .isValidExpiryDate(paymentRequest.cardExpireMonth
                                            + paymentRequest.cardExpireYear)
                                    && !paymentRequest.paymentUI) {
                                if (!CardBrands.getInstance().detectBrand(paymentRequest.pan).equals(CardBrands.CardBrand.UPOP)) {
                                    errorMessage = getResources()
                                            .getString(
                                                    R.string.my2c2pSDK_invalid_expiryDate);
                                    break cardChecks;
                                }
                            }

                            // region cardHolderName
                            if (InputValidator
                                    .isEmpty(paymentRequest.cardHolderName)) {
                                // The cardholder name is required for these channels even with
                                // paymentUI set. The email is checked only when version is at
                                // least 8 and an email is given. panCountry is required.
                                errorMessage = getResources().getString(
                                        R.string.my2c2pSDK_empty_cardHolderName);
                            } else if ((versionCode >= 8) && !InputValidator.isEmpty(paymentRequest.cardHolderEmail) && !InputValidator.isValidEmail(paymentRequest.cardHolderEmail)) {
                                errorMessage = getResources().getString(
                                        R.string.my2c2pSDK_invalid_cardHolderEmail);
                            } else if (InputValidator
                                    .isEmpty(paymentRequest.panCountry)) {
                                errorMessage = getResources().getString(
                                        R.string.my2c2pSDK_empty_panCountry);
                            }
                            // endregion
                        }
                        // endregion
                    }
                }
                // Like the card block, errors here write errorCode "" for now, and the end of the
                // method turns it into "99".
                if (!InputValidator.isEmpty(errorMessage)) {
                    errorCode = "";
                }
            }
            // endregion

            // region ippTransaction
            if (InputValidator.isEmpty(errorMessage)
                    && paymentRequest.ippTransaction) {
                // An installment payment needs version 8.2 or higher, an installmentPeriod other
                // than -1, and an interestType of C or M in either case. "c" passes and "X" fails.
                if (versionCode < 8.2) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_version82);
                    errorCode = "";
                } else if (paymentRequest.installmentPeriod == -1) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_installmentPeriod);
                    errorCode = "";
                } else if (InputValidator.isEmpty(paymentRequest.interestType)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_interestType);
                    errorCode = "";
                } else if (!paymentRequest.interestType
                        .equalsIgnoreCase("C")
                        && !paymentRequest.interestType
                        .equalsIgnoreCase("M")) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_interestType);
                    errorCode = "";
                }
            }
            // endregion

            // region recurring
            if (InputValidator.isEmpty(errorMessage) && paymentRequest.recurring) {
                // A recurring payment needs version 8 or higher, an invoicePrefix and a positive
                // recurringAmount. It also needs a recurringInterval that is set and at most 365,
                // so 366 fails, and a recurringCount other than -1. When allowAccumulate is on, it
                // needs a positive maxAccumulateAmt.
                if (versionCode < 8) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_recurring_version80);
                } else if (InputValidator.isEmpty(paymentRequest.invoicePrefix)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_invoicePrefix);
                } else if (InputValidator.isEmpty(paymentRequest.recurringAmount)) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_recurringAmount);
                } else if (paymentRequest.recurringAmount <= 0) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_recurringAmount);
                } else if (paymentRequest.recurringInterval == -1) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_recurringInterval);
                } else if (paymentRequest.recurringInterval > 365) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_recurringInterval);
                } else if (paymentRequest.recurringCount == -1) {
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_empty_recurringCount);
                } else if (paymentRequest.allowAccumulate
                        && InputValidator.isEmpty(paymentRequest.maxAccumulateAmt)) {
                    errorMessage = getResources()
                            .getString(
                                    R.string.my2c2pSDK_empty_maxAccumulateAmount);
                } else if (paymentRequest.allowAccumulate
                        && paymentRequest.maxAccumulateAmt <= 0) {
                    errorMessage = getResources()
                            .getString(
                                    R.string.my2c2pSDK_invalid_maxAccumulateAmount);
                }
                if (!InputValidator.isEmpty(errorMessage)) {
                    errorCode = "";
                }
            }
            // endregion

            if (InputValidator.isEmpty(errorMessage)) {
                // generate hash value
                if (versionCode >= 8.0) {
                    // For version 8.0 or higher, an empty customerCode means the hash text is
                    // merchantId, then uniqueTransactionCode, then the formatted amount, keyed
                    // with secretKey. Merchant "M1", code "INV1" and formatted amount A give
                    // "M1INV1" followed by A. A non-empty customerCode is used as hashValue
                    // directly, and below 8.0 hashValue is left as it was.
                    if (InputValidator.isEmpty(paymentRequest.customerCode)) {
                        if (InputValidator.isEmpty(paymentRequest.secretKey)) {
                            errorMessage = getResources().getString(
                                    R.string.my2c2pSDK_empty_secretKey);
                            errorCode = "";
                        } else {
                            String amount = InputValidator.formatAmount(paymentRequest.currencyCode, paymentRequest.amount);
                            String textToHash = paymentRequest.merchantId + paymentRequest.uniqueTransactionCode + amount;
                            hashValue = InputValidator.computeHash(textToHash, paymentRequest.secretKey);
                        }
                    } else {
                        hashValue = paymentRequest.customerCode;
                    }

                }

                // check version code for storedCardUniqueId
                if (InputValidator.isEmpty(errorMessage) && InputValidator
                        .isNotEmpty(paymentRequest.storedCardUniqueId)
                        && versionCode < 8) {
                    // A stored-card payment below version 8 is refused here. The card-field block
                    // above was skipped for it because storedCardUniqueId is set.
                    errorMessage = getResources()
                            .getString(
                                    R.string.my2c2pSDK_invalid_stored_version80);
                    errorCode = "";
                }

                // region check paymentChannel is UI or minimum version (8.4)
                if (InputValidator.isEmpty(errorMessage) && (!paymentRequest.paymentChannel.equals(PaymentChannel.CREDIT_CARD)) && versionCode < 8.4 && !paymentRequest.paymentUI) {
                    // Channels other than CREDIT_CARD need version 8.4 or higher unless paymentUI
                    // is set.
                    errorMessage = getResources().getString(
                            R.string.my2c2pSDK_invalid_version84);
                    errorCode = "";
                }
                // endregion

                // region check mpu and version
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        && paymentRequest.productionMode
                        && InputValidator.isEmpty(errorMessage)
                        && (((versionCode == 8.3) || (versionCode >= 8.4)) && !paymentRequest.paymentUI)) {
                    // This applies only in production, on API levels below KitKat and without
                    // paymentUI. Version 8.3 is refused there, and so is an MPU payment at 8.4 or
                    // higher, both with the same message.
                    if (versionCode == 8.3) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_prod_mpu_version83);
                        errorCode = "";
                    } else if ((versionCode >= 8.4)
                            && !paymentRequest.paymentChannel.equals(PaymentChannel.CREDIT_CARD)
                            && (paymentRequest.paymentChannel.equals(PaymentChannel.MPU))) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_prod_mpu_version83);
                        errorCode = "";
                    }
                }
                // endregion

                // region check 123, masterPass, samsung pay
                if (InputValidator.isEmpty(errorMessage) && paymentRequest.paymentChannel.equals(PaymentChannel.ONE_TWO_THREE)) {
                    // A 123 payment needs version 9.0 or higher, an agentCode, a cardholder name
                    // and a valid cardholder email. Here the email is required, while the card
                    // block treats it as optional.
                    if (versionCode < 9.0) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_123_version90);
                        errorCode = "";
                    } else if (InputValidator.isEmpty(paymentRequest.agentCode)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_counter_agent_code_empty);
                        errorCode = "";
                    } else if (InputValidator
                            .isEmpty(paymentRequest.cardHolderName)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_cardHolderName);
                        errorCode = "";
                    } else if (InputValidator
                            .isEmpty(paymentRequest.cardHolderEmail)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_cardHolderEmail);
                        errorCode = "";
                    } else if (!InputValidator.isEmpty(paymentRequest.cardHolderEmail)
                            && !InputValidator.isValidEmail(paymentRequest.cardHolderEmail)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_cardHolderEmail);
                        errorCode = "";
                    }
                }

                if (InputValidator.isEmpty(errorMessage) && paymentRequest.paymentChannel.equals(PaymentChannel.MASTER_PASS)
                        && (versionCode < 9.0)) {
                    // MasterPass payments need version 9.0 or higher, and nothing else is checked
                    // for them here.
                    errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_master_pass_version90);
                    errorCode = "";
                }

                if (InputValidator.isEmpty(errorMessage) && paymentRequest.paymentChannel.equals(PaymentChannel.SAMSUNG_PAY)) {
                    // Samsung Pay needs version 9.1 or higher and a service id in every case, and
                    // a merchant name unless paymentUI is set.
                    if (versionCode < 9.1) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_samsung_pay_version91);
                        errorCode = "";
                    } else if (InputValidator.isEmpty(paymentRequest.samsungPayServiceId)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_samsung_pay_service_id);
                        errorCode = "";
                    } else if (InputValidator.isEmpty(paymentRequest.samsungPayMerchantName) && !paymentRequest.paymentUI) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_samsung_pay_merchant_name);
                        errorCode = "";
                    }
                }
                // endregion

                if (InputValidator.isEmpty(errorMessage) && paymentRequest.paymentChannel.equals(PaymentChannel.GCASH)) {
                    // A GCash accountNo is required and must match the digits pattern: "0812"
                    // passes and "08-12" fails.
                    if (InputValidator.isEmpty(paymentRequest.accountNo)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_gcash_account_no);
                        errorCode = "";
                    } else if (!paymentRequest.accountNo
                            .matches("\\d+(\\.\\d+)?")) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_gcash_account_no);
                        errorCode = "";
                    }
                }

                if (InputValidator.isEmpty(errorMessage) && paymentRequest.paymentChannel.equals(PaymentChannel.KBZ)) {
                    // A KBZ cardPin is required unless paymentUI is set, and when present it must
                    // match the digits pattern.
                    if (InputValidator.isEmpty(paymentRequest.cardPin) && !paymentRequest.paymentUI) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_card_pin);
                        errorCode = "";
                    } else if (InputValidator.isNotEmpty(paymentRequest.cardPin) && !paymentRequest.cardPin.matches("\\d+(\\.\\d+)?") && !paymentRequest.paymentUI) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_invalid_card_pin);
                        errorCode = "";
                    }
                }
            }
            if (!InputValidator.isEmpty(errorMessage)) {
                // Any message still set gives errorCode "99", replacing the "" that the blocks
                // above wrote.
                errorCode = "99";
            }
        } catch (NumberFormatException nfe) {

            nfe.printStackTrace();
            // Exceptions from the checks, such as a required field that is null reaching length()
            // or equals, end here. The exception's message becomes errorMessage and the code
            // becomes 501. The two catch blocks do the same thing.
            errorMessage = nfe.getMessage();
            errorCode = "501";
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            errorCode = "501";
        }
        // Returns true only when errorMessage is empty after every block has run.
        return (InputValidator.isEmpty(errorMessage));
    }

    /**
     * Validate submit fields.
     *
     * @return true, if successful
     */
    protected final boolean validateSubmitFields() {
        try {
            double versionCode = 0;
            try {
                // The version is parsed the same way as in validatePaymentFields, so a non-numeric
                // version leaves versionCode at 0.
                versionCode = Double.parseDouble(paymentRequest.version);
            } catch (Exception ex) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_version);
                errorCode = "";
                ex.printStackTrace();
            }
            // region check card fields
            if (InputValidator.isNotEmpty(paymentRequest.version) && versionCode < 9.1) {
                // When a version is given, this path requires 9.1 or higher. The message refers to
                // tokenizeWithoutAuthorization. The pan and expiry rules that follow match
                // validatePaymentFields, except that isValidCardNumber applies whatever cardType
                // is and there is no UPOP exemption.
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_tokenizeWithoutAuthorization_version91);
                errorCode = "";
            } else if (InputValidator.isEmpty(paymentRequest.merchantId)) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_empty_merchantID);
                errorCode = "03";
            } else if (InputValidator.isEmpty(paymentRequest.secretKey)) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_empty_secretKey);
                errorCode = "";
            } else if (InputValidator.isEmpty(paymentRequest.pan) && !paymentRequest.paymentUI) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_empty_pan);
                errorCode = "";
            } else if (!paymentRequest.paymentUI && (paymentRequest.pan.length() < 14 || paymentRequest.pan
                    .length() > 16)) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_length_pan);
                errorCode = "";
            } else if (!InputValidator.isValidCardNumber(paymentRequest.pan) && !paymentRequest.paymentUI) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_pan);
                errorCode = "";
            } else if (InputValidator.isEmpty(paymentRequest.cardExpireMonth) && !paymentRequest.paymentUI) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_empty_expiryMonth);
                errorCode = "";
            } else if (!paymentRequest.paymentUI && ((!paymentRequest.cardExpireMonth
                    .matches("\\d+(\\.\\d+)?")
                    || paymentRequest.cardExpireMonth.length() != 2
                    || Integer.parseInt(paymentRequest.cardExpireMonth) < 0 || Integer
                    .parseInt(paymentRequest.cardExpireMonth) > 12))) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_expiryMonth);
                errorCode = "";
            } else if (InputValidator.isEmpty(paymentRequest.cardExpireYear) && !paymentRequest.paymentUI) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_empty_expiryYear);
                errorCode = "";
            } else if (!paymentRequest.paymentUI && ((!paymentRequest.cardExpireYear.matches("\\d+(\\.\\d+)?") || paymentRequest.cardExpireYear
                    .length() != 4))) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_expiryYear);
                errorCode = "";
            } else if (!paymentRequest.paymentUI && (!paymentRequest.cardExpireYear
                    .matches("\\d+(\\.\\d+)?") || paymentRequest.cardExpireYear
                    .length() == 4)
                    && !InputValidator.isValidExpiryYear(paymentRequest.cardExpireYear)) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_expiryYear);
                errorCode = "";
            } else if (!InputValidator.isValidExpiryDate(paymentRequest.cardExpireMonth
                    + paymentRequest.cardExpireYear) && !paymentRequest.paymentUI) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_expiryDate);
                errorCode = "";
            } else if (InputValidator.isEmpty(paymentRequest.cardHolderName)) {
                // The cardholder name is required, the email is checked only when present, and
                // request3DS must be Y, N or F for every channel, not only credit card.
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_empty_cardHolderName);
                errorCode = "";
            } else if (!InputValidator.isEmpty(paymentRequest.cardHolderEmail) && !InputValidator.isValidEmail(paymentRequest.cardHolderEmail)) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_cardHolderEmail);
                errorCode = "";
            } else if (!InputValidator.isEmpty(paymentRequest.request3DS)
                    && !paymentRequest.request3DS.equalsIgnoreCase("Y")
                    && !paymentRequest.request3DS.equalsIgnoreCase("N")
                    && !paymentRequest.request3DS.equalsIgnoreCase("F")) {
                errorMessage = getResources().getString(
                        R.string.my2c2pSDK_invalid_request3DS);
                errorCode = "";
            }
            // endregion
            if ((InputValidator.isEmpty(errorMessage)) && (versionCode >= 8)) {
                // generate hash value
                if (InputValidator.isEmpty(paymentRequest.customerCode)) {
                    if (InputValidator.isEmpty(paymentRequest.secretKey)) {
                        errorMessage = getResources().getString(
                                R.string.my2c2pSDK_empty_secretKey);
                        errorCode = "";
                    } else {
                        // The hash text is built as in validatePaymentFields: merchantId,
                        // uniqueTransactionCode and the formatted amount, keyed with secretKey. A
                        // non-empty customerCode replaces the hash.
                        String amount = InputValidator.formatAmount(
                                paymentRequest.currencyCode,
                                paymentRequest.amount);
                        String textToHash = paymentRequest.merchantId
                                + paymentRequest.uniqueTransactionCode + amount;
                        hashValue = InputValidator.computeHash(textToHash,
                                paymentRequest.secretKey);
                    }
                } else {
                    hashValue = paymentRequest.customerCode;
                }
            }
            if (!InputValidator.isEmpty(errorMessage)) {
                // Every failed check leaves with errorCode "99", which replaces any code set in
                // the chain above, such as "03".
                errorCode = "99";
                return false;
            } else {
                return true;
            }
        } catch (NumberFormatException nfe) {

            nfe.printStackTrace();
            errorMessage = nfe.getMessage();
            errorCode = "501";
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            errorCode = "501";
        }
        // Reached only after an exception, whose message has become errorMessage with code 501.
        return (InputValidator.isEmpty(errorMessage));
    }

    /**
     * Notify activity.
     *
     * @param respCode
     *            the resp code
     * @param respMessage
     *            the resp message
     * @param data
     *            the data
     */
    protected final void notifyActivity(String respCode, String respMessage,
                                        JSONObject data) {
        ((My3DSActivity) getActivity()).finishWithResult(respCode,
                respMessage, data);
    }

    /**
     * Cancel activity.
     */
    protected final void cancelActivity() {
        ((My3DSActivity) getActivity()).cancelTransaction();
    }

    /**
     * Static so that it holds no implicit reference to the fragment. It reaches the fragment only
     * through the weak reference below.
     */
    static final class PaymentHandler extends Handler {
        /**
         * Becomes null once the fragment is collected, and handleMessage then ignores the message.
         */
        private final WeakReference<PaymentFragment> fragment;

        public PaymentHandler(PaymentFragment paymentFragment) {
            fragment = new WeakReference<>(paymentFragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            // A collected fragment makes get() return null, and the message is dropped without
            // touching any dialog.
            PaymentFragment paymentFragment = fragment.get();
            if (paymentFragment != null) {
                // The progress dialog is dismissed only for messages whose what is 0, and only
                // when isAdded() is true and the dialog is showing; other message codes leave it on
                // screen.
                if (msg.what == 0 && paymentFragment.isAdded() && paymentFragment.progressDialog != null && paymentFragment.progressDialog.isShowing()) {
                    // After dismissal the dialog object is kept, so the next request method can
                    // show it again.
                    paymentFragment.progressDialog.dismiss();
                }
                // finishPending is static, so every instance of this fragment shares it; onCreate()
                // resets it to false each time a fragment is created, and any code that sets it
                // affects whichever instance handles the next message.
                if (PaymentFragment.finishPending && paymentFragment != null && paymentFragment.getActivity() != null) {
                    ((My3DSActivity) paymentFragment.getActivity()).cancelIfSingleChannel();
                }
            }
        }
    }
    // endregion
}
