/*
 * Shows a card entry form for the credit card or KBZ channel and submits it as a secure payment
 * through the shared paymentRequest. onCreate picks the channel from the fragment arguments before
 * onCreateView reads it. onCreateView binds the inherited view fields, then updateCardFields
 * switches between new-card and stored-card mode using the channel and the options in
 * detailResponse. onClick routes every button, and a tap on the bank country field opens a list
 * dialog. In that dialog CountrySelectListener writes selectedCountryCode and
 * ScrollToSelectionTask reads selectedCountryIndex. Submit validates the active mode's fields,
 * fills paymentRequest and starts a loader only when every check passes.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import android.support.v4.content.ContextCompat;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.adapter.CountryAdapter;
import com.garrovo.my2c2psdk.cores.CvvDialog;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest.PaymentChannel;
import com.garrovo.my2c2psdk.model.CountryModel;
import com.garrovo.my2c2psdk.ui.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <h1>
 * {@link CreditCardPaymentFragment} is responsible on payment with the credit card
 * and KBZ channels.
 * </h1>
 *
 */
public final class CreditCardPaymentFragment extends PaymentFormFragment implements View.OnClickListener {

    /**
     * Argument key under which callers pass a PaymentChannel to onCreate.
     */
    private static final String CHANNEL_CODE = "PaymentChannel";
    /**
     * Message code handled by DismissHandler; any other code is ignored.
     */
    private static final int MSG_DISMISS_DIALOG = 101;

    /**
     * Position in countries of the last chosen country, read later by
     * ScrollToSelectionTask.
     */
    int selectedCountryIndex;
    /**
     * Starts empty in onCreateView. It is set by CountrySelectListener, compared with each
     * country's code when the dialog opens, and sent as panCountry.
     */
    String selectedCountryCode;
    /**
     * Loaded on the first opening of the country dialog and reused after that. Set to null in
     * onDestroyView, so a recreated view loads it again.
     */
    ArrayList<CountryModel> countries;

    private ImageButton infoButton;
    private ImageButton infoButton2;
    /**
     * Created on the first info button tap and reused by both info buttons.
     */
    private CvvDialog infoDialog;

    /**
     * Required default constructor
     */
    public CreditCardPaymentFragment() {
        new DismissHandler(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        paymentRequest.version = "9.4";
        // With no arguments the channel already on paymentRequest is kept. With arguments but no
        // channel stored under the key, CREDIT_CARD is used.
        if (getArguments() != null) {
            PaymentChannel paymentChannel = (PaymentChannel)
                    getArguments().getSerializable(CHANNEL_CODE);

            if (paymentChannel != null) {
                paymentRequest.paymentChannel = paymentChannel;
            } else {
                paymentRequest.paymentChannel = PaymentChannel.CREDIT_CARD;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // Inflated without attaching to the container, as a fragment view must be.
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_cc, container,
                false);

        // When this check fails, the bare layout is returned with no field bound and no listener
        // set.
        if (! validateSecureViews(view)) {
            return view;
        }

        rootLayout = view.findViewById(R.id.ll_root);

        cardDetailsLayout = view.findViewById(R.id.ll_cardDetails);
        storedCardLayout = view.findViewById(R.id.ll_storedCardDetails);
        cardDetailsEmailLayout = view.findViewById(R.id.ll_cardDetailsEmail);
        storedCardEmailLayout = view.findViewById(R.id.ll_storedCardEmail);
        cardCvvLayout = view.findViewById(R.id.ll_cardDetailsCVV);
        storedCardCvvLayout = view.findViewById(R.id.ll_storedCardCVV);
        cardExpiryLayout = view.findViewById(R.id.ll_cardDetailsExpiryDate);
        storedCardExpiryLayout = view.findViewById(R.id.ll_storedCardExpiryDate);
        bankCountryLayout = view.findViewById(R.id.ll_cardDetailsBankCountry);
        bankNameLayout = view.findViewById(R.id.ll_cardDetailsBankName);
        pinLayout = view.findViewById(R.id.ll_cardDetailsPin);
        final RelativeLayout storedCardContainer = view.findViewById(R.id.ll_storedCard);
        titleView = view.findViewById(R.id.tv_fragment_title);
        maskedCardNoText = view.findViewById(R.id.tv_maskedCardNo);
        view.findViewById(R.id.tv_cvv_title);
        cardNoInput = view.findViewById(R.id.et_cardNo);
        expiryInput = view.findViewById(R.id.et_expiryDate);
        storedCardExpiryInput = view.findViewById(R.id.et_storedCardExpiryDate);
        cvv2Input = view.findViewById(R.id.et_cvv2);
        cvvInput = view.findViewById(R.id.et_cvv);
        pinInput = view.findViewById(R.id.et_pin);
        cardHolderNameInput = view.findViewById(R.id.et_cardHolderName);
        bankCountryInput = view.findViewById(R.id.et_bankCountry);
        bankNameInput = view.findViewById(R.id.et_bankName);
        emailInput = view.findViewById(R.id.et_email);
        storedCardEmailInput = view.findViewById(R.id.et_storedCardEmail);
        storeCardCheckBox = view.findViewById(R.id.cb_storeCard);
        cancelButton = view.findViewById(R.id.btn_cancel);
        changeCardButton = view.findViewById(R.id.btn_changeCard);
        submitButton = view.findViewById(R.id.btn_submit);
        infoButton = view.findViewById(R.id.ib_info);
        infoButton2 = view.findViewById(R.id.ib_info2);

        // Clearing both before updateCardFields means a new view starts in new-card mode unless a
        // stored id is applied below. An empty country code matches no row in the dialog, and
        // being non-null it keeps equals() in onClick from throwing.
        storedCardUniqueId = "";
        selectedCountryCode = "";

        // Every secure input gets the same production flag from the request.
        cardNoInput.setIsProductionMode(paymentRequest.productionMode);
        expiryInput.setIsProductionMode(paymentRequest.productionMode);
        storedCardExpiryInput.setIsProductionMode(paymentRequest.productionMode);
        cvv2Input.setIsProductionMode(paymentRequest.productionMode);
        cvvInput.setIsProductionMode(paymentRequest.productionMode);
        pinInput.setIsProductionMode(paymentRequest.productionMode);

        // All six clickable views share onClick, which tells them apart by identity.
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bankCountryInput.setOnClickListener(this);
        changeCardButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        infoButton2.setOnClickListener(this);

        // For any channel other than the two below, the title stays empty.
        String title = "";

        if (paymentRequest.paymentChannel == PaymentChannel.CREDIT_CARD) {
            title = getResources().getString(R.string.my2c2pSDK_payment_type_cc);

        } else if (paymentRequest.paymentChannel == PaymentChannel.KBZ) {
            title = getResources().getString(R.string.my2c2pSDK_payment_type_kbz);
        }

        titleView.setText(title);

        // This has to run before the stored card id and the store-card flag are read below. With
        // both cleared, KBZ always opens in new-card mode with the store-card option hidden.
        if (paymentRequest.paymentChannel == PaymentChannel.KBZ) {
            //disable store card if it is KBZ channel
            paymentRequest.storedCardUniqueId = "";
            paymentRequest.enableStoreCard = false;
        }

        final String selectedStoredCardUniqueId = paymentRequest.storedCardUniqueId;

        // The box is checked only when storing is enabled and tokenizeWithoutAuthorization is off.
        // Otherwise its container is hidden and it stays unchecked, so submit sets storeCard to
        // false.
        storeCardCheckBox.setChecked(false);
        // On booleans & evaluates both operands and gives the same result as &&.
        if (paymentRequest.enableStoreCard & !paymentRequest.tokenizeWithoutAuthorization) {
            storedCardContainer.setVisibility(View.VISIBLE);
            storeCardCheckBox.setChecked(true);
        } else {
            storedCardContainer.setVisibility(View.GONE);
        }

        // A stored card id opens the stored-card form. The masked PAN comes from detailResponse,
        // or is empty when there is no payment info.
        if (CoreUtils.InputValidator.isNotEmpty(selectedStoredCardUniqueId)) {

            String selectedStoredCardMaskedPan =
                    detailResponse != null && detailResponse.getPayment() != null
                            ? detailResponse.getPayment().getMaskedPan()
                            : "";

            updateCardFields(true, selectedStoredCardUniqueId, selectedStoredCardMaskedPan);
        } else {
            updateCardFields(false, "", "");
        }

        return view;
    }

    /**
     * Switches the form between stored-card and new-card mode. It then applies section visibility
     * from the session options and the channel. For KBZ it also hides the bank country and bank
     * name rows.
     */
    private void updateCardFields(final boolean isStoredCard, final String storedCardUniqueId,
            final String storedCardNumber) {

        if (isStoredCard) {
            //Store Card
            cardDetailsLayout.setVisibility(View.GONE);
            storedCardLayout.setVisibility(View.VISIBLE);

            // A value longer than 12 characters keeps its first 4 and its characters from index 12
            // on, with 8 asterisks between, then spaces go in at 4, 9 and 14. For example,
            // "1234567890123456" becomes "1234********3456" and then "1234 **** **** 3456". A
            // value of 12 characters or fewer, or null, is shown unchanged.
            maskedCardNoText.setText(
                    storedCardNumber != null && storedCardNumber.length() > 12
                            ? new StringBuilder(storedCardNumber.substring(0, 4))
                            .append("********")
                            .append(storedCardNumber.substring(12))
                            .insert(4, " ")
                            .insert(9, " ")
                            .insert(14, " ")
                            .toString()
                            :  storedCardNumber);

            // This fragment field, not the request's, picks the validation branch on submit.
            this.storedCardUniqueId = storedCardUniqueId;

            if (storedCardEmailInput != null) {
                storedCardEmailInput.setText(paymentRequest.cardHolderEmail);
            }

            if (detailResponse != null && detailResponse.getPayment() != null) {
                // When the options allow only stored cards, hiding this button removes the only
                // way to reach new-card mode.
                if (detailResponse.getPayment().isUseStoredCardOnly() && changeCardButton != null) {
                    changeCardButton.setVisibility(View.GONE);
                }

                // A stored expiry date shows the expiry rows. The date is filled in and the
                // cursor placed at its end.
                if (!detailResponse.getPayment().getPanExpiry().isEmpty()) {
                    //Show and prefill the stored card expiry date
                    setExpiryVisibility(View.VISIBLE);

                    if (storedCardExpiryInput != null) {
                        storedCardExpiryInput.setText(detailResponse.getPayment().getPanExpiry());
                        // Places the cursor after the prefilled expiry so typing continues at the
                        // end.
                        storedCardExpiryInput.setSelection(detailResponse.getPayment().getPanExpiry().length());
                    }
                }
            }

        } else {
            //New Card
            if (paymentRequest.paymentChannel == PaymentChannel.CREDIT_CARD) {
                // Only the credit card channel registers this fragment to receive changes to the
                // card number.
                cardNoInput.setSecureEditTextChangedListener(this);
            }

            cardDetailsLayout.setVisibility(View.VISIBLE);
            storedCardLayout.setVisibility(View.GONE);
            cardHolderNameInput.setText(paymentRequest.cardHolderName);

            if (emailInput != null) {
                emailInput.setText(paymentRequest.cardHolderEmail);
            }

            // An empty id sends the next submit down the new-card validation branch.
            this.storedCardUniqueId = "";
        }

        // Without payment options, the CVV and email rows keep the visibility and hints from the
        // layout.
        if (detailResponse != null && detailResponse.getPayment() != null) {

            if (paymentRequest.paymentChannel == PaymentChannel.CREDIT_CARD) {
                // The CVV fields are hidden only when the options mark them both not required and
                // hidden.
                if (!detailResponse.getPayment().isRequireCVV()
                        && detailResponse.getPayment().isHideCVV()) {
                    setCvvVisibility(View.GONE);
                } else {
                    setCvvVisibility(View.VISIBLE);
                }
            }

            // The same email visibility is applied in both modes, and the hint shows whether the
            // email is required or optional.
            setEmailVisibility(detailResponse.getPayment().isHideEmail()
                    ? View.GONE : View.VISIBLE);

            if (emailInput != null) {
                emailInput.setHint(getResources()
                        .getString(detailResponse.getPayment().isRequireEmail()
                                ? R.string.my2c2pSDK_hint_email
                                : R.string.my2c2pSDK_hint_email_optional));
            }

            if (storedCardEmailInput != null) {
                storedCardEmailInput.setHint(getResources()
                        .getString(detailResponse.getPayment().isRequireEmail()
                                ? R.string.my2c2pSDK_hint_email
                                : R.string.my2c2pSDK_hint_email_optional));
            }
        }

        if (paymentRequest.paymentChannel == PaymentChannel.CREDIT_CARD) {
            // The PIN row is used only by KBZ.
            setPinVisibility(View.GONE);
        } else if (paymentRequest.paymentChannel == PaymentChannel.KBZ) {
            // KBZ hides the CVV info button and the CVV fields and shows the PIN.
            // The bank country and bank name rows are hidden too.
            infoButton.setVisibility(View.GONE);
            setPinVisibility(View.VISIBLE);
            setCvvVisibility(View.GONE);

            hideBankCountry();
            hideBankName();
        }

        // Tokenizing without authorization only relabels the submit button. The button still takes
        // the same submit path.
        if (paymentRequest.tokenizeWithoutAuthorization) {
            submitButton.setText(getResources().getString
                    (R.string.my2c2pSDK_continue));
        }
    }

    @Override
    public void onClick(final View view) {
        // Moves focus to the root layout before any action runs, taking it off the field being
        // edited.
        rootLayout.requestFocus();

        if (view == changeCardButton) {

            // Clearing the request's stored id matters on submit. That branch tests the request's
            // id, so this choice is then sent as a new card.
            paymentRequest.storedCardUniqueId = "";
            paymentRequest.pan = "";

            updateCardFields(false, "", "");

        } else if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showFormUnlessSingleChannel();
        } else if (view == infoButton || view == infoButton2) {
            if (infoDialog == null) {
                infoDialog = new CvvDialog(getActivity());
            }

            infoDialog.show();
        } else if (view == bankCountryInput) {
            // The shared country list is set up once per view and kept in countries.
            if (countries == null) {
                CountryModel.initCountries();

                countries = CountryModel.getCountries();
            }

            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            final View dropView = inflater.inflate(R.layout
                    .layout_my2c2p_payment_installment_option_droplist, null, false);

            final ListView listView =
                    dropView.findViewById(R.id.list_installment_option);

            // The dialog lets one row be chosen, shown on a white background.
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.my2c2psdk_white));

            // The first country whose code equals selectedCountryCode sets the index. The scroll
            // is posted 50 ms later, so it runs after this handler has attached the adapter and
            // shown the dialog. When nothing matches, as with the initial empty code, no scroll is
            // posted and selectedCountryIndex keeps its previous value.
            for (int i = 0; i < countries.size(); i++) {
                if (selectedCountryCode.equals(countries.get(i).getCodeA2())) {
                    selectedCountryIndex = i;
                    listView.postDelayed(new ScrollToSelectionTask(
                            this, listView), 50L);
                    break;
                }
            }

            final CountryAdapter adapter = new CountryAdapter
                    (getActivity(), countries, selectedCountryCode);

            listView.setAdapter(adapter);

            // The listener is given the dialog so it can close it after a choice.
            listView.setOnItemClickListener(new CountrySelectListener(this, dialog));

            dialog.setView(dropView);

            dialog.show();

        } else if (view == submitButton) {

            String errorMessage = null;
            // Email counts as mandatory unless payment options exist and say it is not required.
            final boolean isEmailMandatory = detailResponse == null
                    || detailResponse.getPayment() == null
                    || detailResponse.getPayment().isRequireEmail();

            // The branch follows the mode that updateCardFields last set through
            // storedCardUniqueId.
            if (CoreUtils.InputValidator.isEmpty(storedCardUniqueId)) {
                //Case of PAN

                final String panError = cardNoInput
                        .getPanError(paymentRequest.cardType);

                final String cardNumberBinError =
                        cardNoInput.getBinError(detailResponse != null ? detailResponse.getOptions() : null,
                                paymentRequest.paymentChannel);

                final String cvv2Error =
                        cvv2Input.getCvv2Error(detailResponse, selectedBrand);

                final String expiryDateError =
                        expiryInput.getExpiryError(detailResponse, selectedBrand);

                final String pinMessage = pinInput.getPinError();

                // A non-null result from getPanError is the error message.
                if (panError != null) {
                    errorMessage = panError;
                    cardNoInput.requestFocus();
                } else if (cardNumberBinError != null) {
                    errorMessage = cardNumberBinError;
                    cardNoInput.requestFocus();
                } else if (CoreUtils.InputValidator.isEmpty(cardHolderNameInput.getText())) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_err_empty_card_holder);
                    cardHolderNameInput.requestFocus();
                } else if (CoreUtils.InputValidator.isInvalidName(cardHolderNameInput.getText()
                        .toString())) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_card_holder);
                    cardHolderNameInput.requestFocus();
                } else if (expiryDateError != null) {
                    errorMessage = expiryDateError;
                    expiryInput.requestFocus();
                } else if (paymentRequest.paymentChannel == PaymentChannel.CREDIT_CARD
                        && cvv2Error != null) {
                    errorMessage = cvv2Error;
                    cvv2Input.requestFocus();
                } else if (paymentRequest.paymentChannel == PaymentChannel.KBZ && pinMessage != null) {
                    errorMessage = pinMessage;
                    pinInput.requestFocus();
                } else if (paymentRequest.paymentChannel == PaymentChannel.CREDIT_CARD
                        && CoreUtils.InputValidator.isEmpty(bankCountryInput.getText())) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_err_empty_country);
                } else if (isEmailMandatory && emailInput != null
                        && CoreUtils.InputValidator.isEmpty(emailInput.getText().toString())) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                    emailInput.requestFocus();
                } else if (emailInput != null
                        && emailInput.getText().toString().trim().length() > 0
                        && !CoreUtils.InputValidator.isValidEmail(emailInput.getText().toString())) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_email);
                    emailInput.requestFocus();
                }
            } else {
                //Case of Stored Card - Stored card continue click
                final String cvv2Error = cvvInput.getCvv2Error(detailResponse, null);
                final String expiryDateError =
                        storedCardExpiryInput.getExpiryError(detailResponse, null);
                // An expiry error blocks a stored card only when the options supply a stored
                // expiry, the same case in which updateCardFields showed the expiry rows.
                final boolean allowEditExpiry = detailResponse != null && detailResponse.getPayment() != null
                        && !detailResponse.getPayment().getPanExpiry().isEmpty();

                if (allowEditExpiry && expiryDateError != null) {
                    errorMessage = expiryDateError;
                    storedCardExpiryInput.requestFocus();
                } else if (cvv2Error != null) {
                    errorMessage = cvv2Error;
                    cvvInput.requestFocus();
                } else if (isEmailMandatory
                        && storedCardEmailInput != null
                        && CoreUtils.InputValidator.isEmpty(storedCardEmailInput.getText().toString())) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                    storedCardEmailInput.requestFocus();
                } else if (storedCardEmailInput != null
                        && storedCardEmailInput.getText().toString().trim().length() > 0
                        && !CoreUtils.InputValidator.isValidEmail(storedCardEmailInput.getText().toString())) {
                    errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_email);
                    storedCardEmailInput.requestFocus();
                }
            }

            // On any field error the user sees a toast and nothing is submitted.
            boolean isValidated = true;
            if (errorMessage != null) {
                DialogHelper.showToast(getActivity(), errorMessage);
                isValidated = false;
            }

            // The secure inputs are checked only after every field check has passed, because &&
            // stops at the first false.
            if (isValidated && validateSecureEditTexts(cardNoInput, cvvInput, cvv2Input,
                    expiryInput, storedCardExpiryInput, pinInput)) {

                // Reset here, so that the validators called below can fill it with a message that
                // the else branch then shows.
                this.errorMessage = "";

                // Installment and related fields are reset to empty, with installmentPeriod set to
                // -1. That way this submit carries none of them.
                paymentRequest.ippTransaction = false;
                paymentRequest.installmentPeriod = -1;
                paymentRequest.interestType = "";
                paymentRequest.chargeNextDate = "";
                paymentRequest.payCategoryId = "";
                paymentRequest.statementDescriptor = "";
                paymentRequest.storeCard = storeCardCheckBox.isChecked();

                paymentRequest.version = "9.4";

                // The branch tests the request's stored id, which KBZ and the change card button
                // clear. It then copies in the fragment's id and the displayed masked number.
                if (CoreUtils.InputValidator.isNotEmpty(paymentRequest.storedCardUniqueId)) {
                    //Case of stored card
                    paymentRequest.storedCardUniqueId = storedCardUniqueId;
                    paymentRequest.pan = maskedCardNoText.getText().toString();
                    // A stored card sends only its CVV and stored expiry inputs, with no card
                    // number or PIN input.
                    paymentRequest.paymentChannelCode = buildSecurePayJson(null,
                            cvvInput, storedCardExpiryInput, null);

                    if (storedCardEmailInput != null) {
                        paymentRequest.cardHolderEmail = storedCardEmailInput.getText().toString();
                    }
                } else {
                    paymentRequest.storedCardUniqueId = "";
                    paymentRequest.panBank = bankNameInput.getText().toString();
                    // The credit card channel uses the country picked in the dialog. KBZ takes the
                    // code of the country found by numeric code "104". Any other channel sends
                    // "TH".
                    paymentRequest.panCountry = (paymentRequest.paymentChannel == PaymentChannel.CREDIT_CARD)
                            ? selectedCountryCode
                            : (paymentRequest.paymentChannel == PaymentChannel.KBZ
                            ? CountryModel.getCountryByNumericCode("104").getCodeA2()
                            : "TH");

                    paymentRequest.cardHolderName = cardHolderNameInput.getText().toString();
                    paymentRequest.paymentChannelCode = buildSecurePayJson(cardNoInput,
                            cvv2Input, expiryInput, pinInput);

                    if (emailInput != null) {
                        paymentRequest.cardHolderEmail = emailInput.getText().toString();
                    }
                }

                // Raw card values are cleared once the channel code is built, which also drops the
                // masked number written above for a stored card.
                paymentRequest.pan = "";

                paymentRequest.cardExpireMonth = "";
                paymentRequest.cardExpireYear = "";
                paymentRequest.securityCode = "";
                paymentRequest.cardPin = "";

                // Tokenizing without authorization checks the fields needed to submit. Otherwise
                // the payment fields are checked.
                final boolean transactionValidated =
                        paymentRequest.tokenizeWithoutAuthorization
                                ? validateSubmitFields() : validatePaymentFields();

                // On success, loader id 1 runs with the callbacks from submitSecurePayment.
                if (transactionValidated) {
                    //initialise transaction
                    getActivity().getSupportLoaderManager().initLoader(1, null,
                            submitSecurePayment());
                } else {
                    //show the validation error
                    DialogHelper.showToast(getActivity(), this.errorMessage);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears view-bound references and country state before the parent tears down the view.
        // onCreateView sets selectedCountryCode to empty again before onClick can read it.
        infoButton = null;
        infoButton2 = null;
        infoDialog = null;
        errorMessage = null;
        hashValue = null;
        selectedCountryCode = null;
        selectedCountryIndex = 0;
        countries = null;

        super.onDestroyView();
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it in memory.
     * Once the fragment is collected, messages are ignored.
     */
    static final class DismissHandler extends Handler {

        private final WeakReference<CreditCardPaymentFragment> fragmentRef;

        public DismissHandler(final CreditCardPaymentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            // A null result means the fragment has been collected, and the message is dropped.
            final CreditCardPaymentFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case MSG_DISMISS_DIALOG: {
                        if (fragment != null
                                && !fragment.getActivity().isFinishing()) {
                            final ProgressDialog myDialog = null;

                            if (myDialog.isShowing()) {
                                myDialog.dismiss();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
