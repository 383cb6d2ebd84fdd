/*
 * Runs the SDK payment flow. It reads a PaymentRequest from the launching intent, configures
 * PaymentConfig, and then either builds a full payment screen or an empty container for a
 * processing or channel fragment. In UI mode it shows the payment type form, fills the invoice and
 * amount views, and starts a loader that posts merchant details to the gateway. ActivityHandler
 * then fills the merchant views and passes the payment methods to the form, or dismisses the
 * progress dialog. onResume runs after onCreate, validates the request and ends the activity
 * through finishWithResult on the first error, while cancelTransaction is the cancel exit.
 */
package com.garrovo.my2c2psdk.cores;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils.InputValidator;
import com.garrovo.my2c2psdk.counter.PaymentChannelFragment;
import com.garrovo.my2c2psdk.counter.ProcessingFragment;
import com.garrovo.my2c2psdk.counter.PaymentTypeFragment;
import com.garrovo.my2c2psdk.model.PaymentMethodList;
import com.garrovo.my2c2psdk.model.CountryModel;
import com.garrovo.my2c2psdk.model.DetailRequest;
import com.garrovo.my2c2psdk.model.DetailResponse;
import com.garrovo.my2c2psdk.ui.DialogHelper;
import com.garrovo.my2c2psdk.ui.ImageLoader;
import com.garrovo.my2c2psdk.ui.PaymentUtils;
import com.garrovo.my2c2psdk.ui.ServiceException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My2c2p SDK Main Activity 3DS security version
 */
public class My3DSActivity extends FragmentActivity {
    /** Handler for updates from the merchant detail loader */
    final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Parcelled request from the intent. In UI mode onCreate rewrites its version, cardType and,
     * for tokenize-only requests, amount and codes before createPaymentLoader copies them. If it
     * stays null, onResume finishes with code 201.
     */
    PaymentRequest request;
    private Button cancelButton;
    private LinearLayout paymentMethodLayout;
    private LinearLayout invoiceNoLayout;
    private LinearLayout amountLayout;
    private LinearLayout processingLayout;
    private RelativeLayout productLayout;
    /**
     * An empty string means no error. onCreate sets it when setup throws, onResume replaces it
     * with the first validation failure, and any non-empty value makes onResume finish the
     * activity.
     */
    private String errorMessage = "";
    /**
     * Created in onCreate before either UI branch. createPaymentLoader shows it, and
     * ActivityHandler message 1 or onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;

    // Payment Ui view
    private TextView productDetailsText, invoiceNoText, amountText, addressText, merchantNameText, contactEmailText, payingToText;
    private ImageView merchantIcon;
    /**
     * merchantInfo and channelList are never assigned in this class, so the getters return null
     * until other code in the package sets them. ActivityHandler message 0 reads both without null
     * checks.
     */
    DetailResponse merchantInfo;
    PaymentMethodList channelList;
    /**
     * Reassigned on every showFormFragment call, so message 0 always reaches the most recently
     * created form.
     */
    PaymentTypeFragment formFragment;

    /**
     * Left empty, so the back key neither finishes the activity without a result nor pops the
     * fragment back stack.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Replace the content of the fragment holder with the given fragment.
     *
     * @param aFragment The fragment to be displayed.
     */
    private void replaceFragment(final Fragment aFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The fragment's simple class name serves as both the tag and the back-stack entry name.
        // Unlike showFormFragment and pushFragment, no animation is set.
        fragmentTransaction.replace(R.id.fragment_holder, aFragment, aFragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(aFragment.getClass().getSimpleName());

        fragmentTransaction.commit();
    }

    /** Shows the payment type fragment */
    private void showFormFragment() {
        // A new PaymentTypeFragment and bundle are built on each call. The request goes under the
        // same key that onCreate reads it from.
        Bundle bundle = new Bundle();
        // pass PaymentRequest
        bundle.putParcelable("My2c2pSDK", request);
        formFragment = new PaymentTypeFragment();
        formFragment.setArguments(bundle);
        Fragment fragment = formFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Slides in from the left, the reverse direction of pushFragment.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);

        fragmentTransaction.replace(R.id.fragment_holder, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());

        fragmentTransaction.commit();
    }

    /**
     * A data loader service used to fetch resource data from the payment gateway.
     */
    private LoaderManager.LoaderCallbacks<JSONObject> createPaymentLoader() {

        // If anything in this block throws, the stack trace is printed and null is returned
        // instead of callbacks. request and request.paymentOption are dereferenced here, so both
        // must be set before this runs.
        try {
            String url = "";
            // In production mode the config's callbackUrl becomes the endpoint handed to
            // MerchantDetailTask; otherwise its environment value does.
            if (request.productionMode) {
                url = ((PaymentConfig.getInstance(this).callbackUrl));
            } else {
                url = ((PaymentConfig.getInstance(this).environment));
            }

            // showing ui progress bar
            if (!isFinishing() && progressDialog != null) {
                // Showing is skipped when the activity is finishing, when onCreate never created
                // the dialog, or when the dialog is already visible.
                if (!progressDialog.isShowing()) progressDialog.show();
            }

            DetailRequest mDetailRequest = new DetailRequest();
            // Version 1.4 and an empty timestamp are fixed, and the merchant ID goes into the
            // request ID. Everything else is copied field by field from the request, so in
            // tokenize-only mode the zeroed amount and emptied codes from onCreate are what get
            // sent.
            mDetailRequest.setVersion("1.4");
            mDetailRequest.setTimestamp("");
            mDetailRequest.setRequestId(request.merchantId);
            mDetailRequest.setAmount(request.amount);
            mDetailRequest.setUniqueTransactionCode(request.uniqueTransactionCode);
            mDetailRequest.setCurrencyCode(request.currencyCode);
            mDetailRequest.setInterestType(request.interestType);
            // set Payment type
            mDetailRequest.setPaymentOption(request.paymentOption.getCode());
            mDetailRequest.setRequest3DS(request.request3DS);
            mDetailRequest.setStoredCardUniqueId(request.storedCardUniqueId);
            mDetailRequest.setRecurring(request.recurring);
            mDetailRequest.setInvoicePrefix(request.invoicePrefix);
            mDetailRequest.setPromotion(request.promotion);
            mDetailRequest.setTokenizeWithoutAuthorization(request.tokenizeWithoutAuthorization);
            mDetailRequest.setProductCode(request.productCode);
            mDetailRequest.setInstallmentPeriodFilter(request.installmentPeriodFilter);
            mDetailRequest.setUseStoredCardOnly(request.useStoredCardOnly);
            mDetailRequest.setCardHolderEmail(request.cardHolderEmail);
            mDetailRequest.setSubMerchantList(request.subMerchantList);

            // The gateway gets two parameters: api_format fixed to json, and merchant_details
            // holding the detail request serialized by toJson.
            Map<String, String> params = new HashMap<String, String>();
            params.put("api_format", "json");
            params.put("merchant_details", mDetailRequest.toJson());

            // The activity is passed as both of the first two arguments, and the returned task is
            // what initLoader uses as its callbacks.
            return new MerchantDetailTask(this, this, params, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is looked up first in a nested bundle extra named My2c2pSDKBundle, then in
        // the intent's top-level extras. If neither yields a request, nothing below runs and
        // onResume finishes with code 201.
        Bundle bundle = getIntent().getBundleExtra("My2c2pSDKBundle");
        if (bundle == null) bundle = getIntent().getExtras();
        if (bundle != null) {
            request = bundle.getParcelable("My2c2pSDK");
            if (request != null) {
                errorMessage = "";
                try {
                    // A ServiceException or StringIndexOutOfBoundsException thrown anywhere in
                    // this block, including while applying the reference code here, stops setup
                    // part way and leaves errorMessage set for onResume.
                    PaymentConfig.update(this, request.referenceCode);
                    PaymentConfig.getInstance(this).productionMode = request.productionMode;
                    InputValidator.log("isProductionMode: " + PaymentConfig.getInstance(this).productionMode);

                    // creating ui progress bar
                    progressDialog = DialogHelper.createProgressDialog(this);

                    /* =========================================================================
                     * SDK UI
                     * ===================================================================== */
                    if (request.paymentUI) {
                        // UI mode always forces version 9.4 and open-loop cards, whatever the
                        // caller sent.
                        request.version = "9.4";
                        request.cardType = PaymentRequest.LoopType.OPEN_LOOP;

                        // set payment SDK UI
                        setContentView(R.layout.activity_my2c2p_3ds_payment_ui);

                        // init UI component
                        paymentMethodLayout = (LinearLayout) findViewById(R.id.ll_paymentMethodDetails);
                        invoiceNoLayout = (LinearLayout) findViewById(R.id.ll_invoiceNoDetails);
                        amountLayout = (LinearLayout) findViewById(R.id.ll_amountDetails);
                        processingLayout = (LinearLayout) findViewById(R.id.ll_payment_processing);
                        productLayout = (RelativeLayout) findViewById(R.id.rl_productDetails);

                        productDetailsText = (TextView) findViewById(R.id.tv_productDetails);
                        invoiceNoText = (TextView) findViewById(R.id.tv_invoiceNo);
                        amountText = (TextView) findViewById(R.id.tv_amount);

                        merchantNameText = (TextView) findViewById(R.id.tv_merchant_name);
                        addressText = (TextView) findViewById(R.id.tv_address);
                        contactEmailText = (TextView) findViewById(R.id.tv_contact_email);
                        payingToText = (TextView) findViewById(R.id.tv_paying_to_title);
                        merchantIcon = (ImageView) findViewById(R.id.iv_merchant_icon);

                        cancelButton = (Button) findViewById(R.id.btn_cancel);
                        cancelButton.setOnClickListener(new ThreeDSClickListener(this));

                        // Show Payment Type Fragment
                        showFormFragment();

                        // The form fragment is already on screen at this point, before merchant
                        // data arrives. Message 0 later hands it the payment methods.
                        paymentMethodLayout.setVisibility(View.VISIBLE);
                        setProcessingVisibility(View.VISIBLE);

                        // Update UI value
                        productDetailsText.setText(request.desc);
                        invoiceNoText.setText(request.uniqueTransactionCode);
                        // String.format uses the default locale, so under a decimal-comma locale
                        // 12.5 becomes "12,50". The replace turns that into "12.50" before the
                        // prefix from CountryModel.getCurrencyCode is added.
                        String strAmount = String.format("%.2f", request.amount);
                        if (strAmount.indexOf(",") != -1) {
                            strAmount = strAmount.replace(",", ".");
                        }
                        amountText.setText(CountryModel.getCurrencyCode(request.currencyCode) + " " + strAmount);
                        // Tokenize-only requests hide the product, invoice and amount rows and
                        // clear the amount, transaction code and stored card ID. This runs after
                        // the texts are set but before createPaymentLoader is called for
                        // initLoader, so the detail request carries the cleared values and the
                        // progress dialog appears only then.
                        if (request.tokenizeWithoutAuthorization) {
                            payingToText.setText(getResources().getString(R.string.my2c2pSDK_paying_tokenize));
                            productLayout.setVisibility(View.GONE);
                            invoiceNoLayout.setVisibility(View.GONE);
                            amountLayout.setVisibility(View.GONE);
                            request.amount = 0.0;
                            request.uniqueTransactionCode = "";
                            request.storedCardUniqueId = "";
                        }
                        // Call merchant detail services
                        getSupportLoaderManager().initLoader(4, null, createPaymentLoader());
                    } else {
                        /* ===============================================================
                         * SDK Non UI
                         * =============================================================== */
                        request.version = "9.4";
                        // Non-UI mode uses closed-loop cards only for an installment transaction
                        // whose installment type is LOAN_CARD; every other combination is open
                        // loop. When ippTransaction is true, installmentType must be non-null
                        // because equals is called on it.
                        request.cardType = (request.ippTransaction && request.installmentType.equals(PaymentRequest.InstallmentType.LOAN_CARD))
                                ? PaymentRequest.LoopType.CLOSED_LOOP : PaymentRequest.LoopType.OPEN_LOOP;

                        setContentView(R.layout.activity_my2c2p_3ds_payment_non_ui);

                        // Samsung Pay requests get a PaymentChannelFragment that also receives the
                        // payment channel. All other requests get a ProcessingFragment with only
                        // the request.
                        if (PaymentUtils.isSamsungPay(request)) {
                            PaymentChannelFragment fragment = new PaymentChannelFragment();
                            Bundle data = new Bundle();
                            data.putParcelable("My2c2pSDK", request);
                            data.putSerializable("PaymentChannel", request.paymentChannel);
                            fragment.setArguments(data);
                            replaceFragment(fragment);
                        } else {
                            // SDK loading UI fragment
                            Fragment fragment = new ProcessingFragment();
                            Bundle data = new Bundle();
                            data.putParcelable("My2c2pSDK", request);
                            fragment.setArguments(data);
                            replaceFragment(fragment);
                        }
                    }
                } catch (final ServiceException e) {
                    // Both exceptions report an invalid key. The activity stays open until
                    // onResume sees the message and finishes, with an empty response code unless
                    // UI-mode validation also fails.
                    errorMessage = "Invalid My2c2pKey";
                    e.printStackTrace();
                } catch (final StringIndexOutOfBoundsException e) {
                    errorMessage = "Invalid My2c2pKey";
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After this, setProcessingVisibility does nothing because processingLayout is null.
        request = null;
        cancelButton = null;
        paymentMethodLayout = null;
        invoiceNoLayout = null;
        amountLayout = null;
        processingLayout = null;
        productLayout = null;

        errorMessage = null;
        productDetailsText = null;
        invoiceNoText = null;
        amountText = null;
        merchantNameText = null;
        addressText = null;
        contactEmailText = null;
        payingToText = null;
        merchantIcon = null;

        // close ui progress bar
        if (progressDialog != null && progressDialog.isShowing()) {
            // A dialog still showing when its activity is destroyed leaks its window, so it is
            // dismissed before the reference is dropped.
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every later resume. A missing request ends the activity at
        // once with code 201.
        if (request == null) {
            finishWithResult("201", "My2c2pSDK param is not set", null);
            return;
        }

        // Only UI-mode requests are validated. Each check sits inside the previous one's success
        // branch, so only the first failing check sets the message and the code.
        String errorMessageTemp = "";
        String failReason = "";
        if (request.paymentUI) {
            // Required Merchant ID
            if (request.tokenizeWithoutAuthorization) {
                // Tokenize-only requests need just the merchant ID, the secret key and, if
                // request3DS is given, a value of Y, N or F in any letter case. The amount and
                // transaction code, which onCreate cleared, are not checked.
                if (InputValidator.isEmpty(request.merchantId)) {
                    errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
                    failReason = "03";
                } else {
                    //secret Key
                    if (InputValidator.isEmpty(request.secretKey)) {
                        errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                        failReason = "99";
                    } else {
                        //Request 3DS
                        if (InputValidator.isNotEmpty(request.request3DS) && (!request.request3DS.equalsIgnoreCase("Y") && !request.request3DS.equalsIgnoreCase("N") && !request.request3DS.equalsIgnoreCase("F"))) {
                            errorMessageTemp = getResources().getString(R.string.my2c2pSDK_invalid_request3DS);
                            failReason = "99";
                        }
                    }
                }
            } else {
                if (InputValidator.isEmpty(request.merchantId)) {
                    errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_merchantID);
                    failReason = "03";
                } else {
                    //Description
                    if (InputValidator.isEmpty(request.desc)) {
                        errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_description);
                        failReason = "303";
                    } else {
                        // With channel ONE_TWO_THREE and a non-empty currency other than 702, 764
                        // or 458, the code may have at most 12 characters. For example, a
                        // 15-character code with currency 840 fails with 501, while the same code
                        // with 764 goes on to the 20-character limit and then the alphanumeric
                        // check. paymentChannel must be non-null here.
                        if (InputValidator.isEmpty(request.uniqueTransactionCode)) {
                            errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_uniqueTransactionCode);
                            failReason = "412";
                        } else if (InputValidator.isNotEmpty(request.uniqueTransactionCode) && request.paymentChannel.equals(PaymentRequest.PaymentChannel.ONE_TWO_THREE)
                                && InputValidator.isNotEmpty(request.currencyCode)
                                && !request.currencyCode.equalsIgnoreCase("702")
                                && !request.currencyCode.equalsIgnoreCase("764")
                                && !request.currencyCode.equalsIgnoreCase("458")
                                && request.uniqueTransactionCode.length() > 12) {
                            errorMessageTemp = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_12);
                            failReason = "501";
                        } else if (InputValidator.isNotEmpty(request.uniqueTransactionCode) && request.uniqueTransactionCode.length() > 20) {
                            errorMessageTemp = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_length_20);
                            failReason = "501";
                        } else if (InputValidator.isNotEmpty(request.uniqueTransactionCode) && (!InputValidator.isAlphanumeric(request.uniqueTransactionCode))) {
                            errorMessageTemp = getResources().getString(R.string.my2c2pSDK_invalid_unique_transaction_code_special);
                            failReason = "501";
                        } else {
                            //Currency Code
                            if (InputValidator.isEmpty(request.currencyCode)) {
                                errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_currencyCode);
                                failReason = "406";
                            } else {
                                //amount
                                if (request.amount <= 0) {
                                    // Zero and negative amounts both fail here with code 13.
                                    errorMessageTemp = getResources().getString(R.string.my2c2pSDK_invalid_amount);
                                    failReason = "13";
                                } else {
                                    //pan if stored card unique ID is not present
                                    if (InputValidator.isNotEmpty(request.storedCardUniqueId) && InputValidator.isEmpty(request.pan) && !request.paymentUI) {
                                        errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_pan);
                                        failReason = "03";
                                    } else {
                                        //secret Key
                                        if (InputValidator.isEmpty(request.secretKey)) {
                                            errorMessageTemp = getResources().getString(R.string.my2c2pSDK_empty_secretKey);
                                            failReason = "99";
                                        } else {
                                            //Installment payment filter
                                            if (request.paymentOption.equals(PaymentRequest.PaymentOption.ALL) || request.paymentOption.equals(PaymentRequest.PaymentOption.INSTALLMENT) || request.paymentOption
                                                    .equals(PaymentRequest.PaymentOption.CREDIT_CARD_INSTALLMENT)) {
                                                // The period filter is checked only for the ALL,
                                                // INSTALLMENT and CREDIT_CARD_INSTALLMENT options,
                                                // and only when it is non-empty. The regex wants
                                                // digits separated by single commas: "3,6,10"
                                                // matches, while "3,,6" and "3,6," fail with 9084.
                                                if (InputValidator.isNotEmpty(request.installmentPeriodFilter)) {
                                                    String regex = "\\d+([\\d,]?\\d)*(\\\\d+)?";
                                                    if (!request.installmentPeriodFilter.matches(regex)) {
                                                        errorMessageTemp = getResources().getString(R.string.my2c2pSDK_invalid_installment_period_filter);
                                                        failReason = "9084";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Apply the validation error, if any
            if (InputValidator.isNotEmpty(errorMessageTemp)) {
                // The message from onCreate is replaced only when a check failed. Otherwise it is
                // kept, so a setup failure still finishes below with an empty code.
                errorMessage = errorMessageTemp;
            }
        }

        // For non-UI requests, only the message set in onCreate can trigger this.
        if (InputValidator.isNotEmpty(errorMessage)) {
            finishWithResult(failReason, errorMessage, null);
        }
    }

    /**
     * Ends the activity with a PaymentResponse of status F under the Response extra, while setting
     * RESULT_OK. When aObject has resDesc or resCode, each replaces the given message or code; for
     * example, a JSON object with only resCode "05" keeps the given message but reports 05. If
     * reading either field throws JSONException, the trace is printed and setResult and finish are
     * skipped.
     */
    public final void finishWithResult(final String error_code, final String error_message, final JSONObject aObject) {
        try {
            final PaymentResponse response = new PaymentResponse();
            response.setStatus("F");
            response.setRespCode(error_code);
            response.setFailReason(error_message);

            if (aObject != null) {
                if (aObject.has("resDesc")) {
                    response.setFailReason(aObject.getString("resDesc"));
                }
                if (aObject.has("resCode")) {
                    response.setRespCode(aObject.getString("resCode"));
                }
            }

            setResult(RESULT_OK, new Intent().putExtra("Response", response));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel the transaction
     */
    public final void cancelTransaction() {
        // Cancellation reports status C and code 301 under the same Response extra as failures,
        // but with RESULT_CANCELED.
        Intent intent = new Intent();
        PaymentResponse response = new PaymentResponse();
        response.setStatus("C");
        response.setRespCode("301");
        response.setFailReason("The transaction is canceled");
        intent.putExtra("Response", response);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Push a fragment to stack
     *
     * @param aFragment A target fragment to be displayed
     */
    public final void pushFragment(final Fragment aFragment) {
        // fragment transaction
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Slides the new fragment in from the right. Like the other two helpers, it replaces the
        // holder's content and adds a back-stack entry named after the fragment class.
        final FragmentTransaction supportFragmentTransaction = supportFragmentManager.beginTransaction();
        supportFragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

        supportFragmentTransaction.replace(R.id.fragment_holder, aFragment, aFragment.getClass().getSimpleName());
        supportFragmentTransaction.addToBackStack(aFragment.getClass().getSimpleName());
        supportFragmentTransaction.commit();
    }

    /** Getter */
    public final DetailResponse getMerchantInfo() {
        return merchantInfo;
    }

    public final PaymentMethodList getChannelList() {
        return channelList;
    }

    /**
     * For My2c2pSDK showcase UI
     */
    final static class ActivityHandler extends Handler {
        /**
         * A weak reference, so messages still queued on the handler don't keep a finished activity
         * alive. Once the activity is collected, every message is ignored.
         */
        private final WeakReference<My3DSActivity> activityRef;

        public ActivityHandler(My3DSActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(final Message msg) {
            final My3DSActivity activity = activityRef.get();
            if (activity != null) {
                // Message 0 needs merchantInfo, channelList and formFragment set and the UI-mode
                // views present. It fills the merchant name, the address, the contact e-mail
                // through the string resource's format and the logo, then passes the payment
                // methods to the form.
                if (msg.what == 0) {
                    activity.merchantNameText.setText(activity.merchantInfo.getMerchant().getMerchantName());
                    activity.addressText.setText(activity.merchantInfo.getMerchant().getAddress());
                    String emailText = activity.getString(R.string.my2c2pSDK_contact_email);
                    activity.contactEmailText.setText(String.format(emailText, activity.merchantInfo.getMerchant().getContactEmail()));
                    ImageLoader.getInstance(activity).load(activity.merchantInfo.getMerchant().getLogoUrl(), activity.merchantIcon);
                    activity.formFragment.showOptions(activity.channelList.getPaymentMethods(), true);
                } else if (msg.what == 1) {
                    // Message 1 only dismisses the progress dialog, and only while the activity is
                    // not finishing.
                    if (!activity.isFinishing() && activity.progressDialog != null) {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * processingLayout is set only in UI mode, so calls in non-UI mode or after onDestroy do
     * nothing.
     */
    public final void setProcessingVisibility(int visibility) {
        if (processingLayout != null) {
            processingLayout.setVisibility(visibility);
        }
    }

    /**
     * Cancel the transaction if exactly 1 payment method is available,
     * otherwise show the payment fragment.
     */
    public final void cancelIfSingleChannel() {
        // A null list does not count as single. A null list or one with three methods shows a new
        // form, while exactly one method cancels with code 301.
        if (channelList != null && channelList.getPaymentMethods().size() == 1) {
            cancelTransaction();
        } else {
            showFormFragment();
        }
    }

    /**
     * Show payment fragment unless exactly 1 payment method is available.
     */
    public final void showFormUnlessSingleChannel() {
        // The same test as cancelIfSingleChannel but without cancelling: with exactly one method
        // nothing happens, and otherwise a new form fragment is shown.
        if (channelList == null || channelList.getPaymentMethods().size() != 1) {
            showFormFragment();
        }
    }
}
