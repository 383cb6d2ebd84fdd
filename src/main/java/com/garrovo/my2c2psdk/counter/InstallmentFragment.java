/*
 * Runs an installment card payment. The request is set up from the fragment arguments. The user
 * then picks a bank, and after that one of the bank's plans, from list dialogs. submit checks the
 * card form, copies the plan and bank into the request and starts the secure-payment loader. Form
 * fields, paymentRequest, detailResponse and selectedBrand come from PaymentFormFragment. The plan
 * picker opens only once a bank is chosen, and picking a bank again clears the plan.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.adapter.InstallmentBankAdapter;
import com.garrovo.my2c2psdk.adapter.InstallmentPlanAdapter;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest.InstallmentType;
import com.garrovo.my2c2psdk.cores.PaymentRequest.LoopType;
import com.garrovo.my2c2psdk.cores.PaymentRequest.PaymentChannel;
import com.garrovo.my2c2psdk.model.BankModel;
import com.garrovo.my2c2psdk.model.InstallmentOptionModel;
import com.garrovo.my2c2psdk.ui.DialogHelper;

import java.util.ArrayList;

/**
 * Installment payment (normal or loan card): the user picks a bank and one of its plans, then
 * enters a card that must carry one of the bank's BINs. Submits like the card form.
 */
public final class InstallmentFragment extends PaymentFormFragment implements View.OnClickListener {

    private InstallmentType installmentType;
    private ArrayList<BankModel> banks;
    private BankModel selectedBank;
    private InstallmentOptionModel selectedOption;
    private EditText bankInput;
    private EditText optionInput;

    public InstallmentFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed version and card channel for every installment request, set before any view
        // exists.
        paymentRequest.version = "9.4";
        paymentRequest.paymentChannel = PaymentChannel.CREDIT_CARD;
        // The arguments Bundle must exist or this throws; a missing "InstallmentType" entry leaves
        // the type null.
        installmentType = (InstallmentType) getArguments().getSerializable("InstallmentType");
        // Only the loan-card entry passes a card type.
        if (getArguments().getSerializable("CardType") != null) {
            paymentRequest.cardType = (LoopType) getArguments().getSerializable("CardType");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my2c2p_payment_installment, container, false);
        rootLayout = view.findViewById(R.id.ll_root);
        titleView = view.findViewById(R.id.tv_fragment_title);
        bankInput = view.findViewById(R.id.et_bank);
        optionInput = view.findViewById(R.id.et_payment_method);
        cardNoInput = view.findViewById(R.id.et_cardNo);
        expiryInput = view.findViewById(R.id.et_expiryDate);
        cvv2Input = view.findViewById(R.id.et_cvv2);
        cardHolderNameInput = view.findViewById(R.id.et_cardHolderName);
        emailInput = view.findViewById(R.id.et_email);
        submitButton = view.findViewById(R.id.btn_submit);
        cancelButton = view.findViewById(R.id.btn_cancel);

        // LOAN_CARD gets its own title; every other value, null included, gets the plain
        // installment title.
        titleView.setText(getResources().getString(installmentType == InstallmentType.LOAN_CARD
                ? R.string.my2c2pSDK_payment_type_installment_loan_card
                : R.string.my2c2pSDK_payment_type_installment));
        cardNoInput.setIsProductionMode(paymentRequest.productionMode);
        expiryInput.setIsProductionMode(paymentRequest.productionMode);
        cvv2Input.setIsProductionMode(paymentRequest.productionMode);
        cardHolderNameInput.setText(paymentRequest.cardHolderName);
        emailInput.setText(paymentRequest.cardHolderEmail);
        // The bank picker's positions index into this same list, so it must stay unchanged while a
        // dialog is open.
        banks = detailResponse.getOptions().getInstallmentOptions(installmentType);

        bankInput.setOnClickListener(this);
        optionInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View view) {
        rootLayout.requestFocus();
        if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showFormUnlessSingleChannel();
        } else if (view == bankInput) {
            showPicker(new InstallmentBankAdapter(getActivity(), banks), new PickListener() {
                @Override
                void onPick(int position) {
                    selectedBank = banks.get(position);
                    bankInput.setText(selectedBank.getBankName());
                    // A plan belongs to one bank, so choosing any bank, even the same one again,
                    // drops the earlier plan and its text.
                    selectedOption = null;
                    optionInput.setText("");
                }
            });
        } else if (view == optionInput && selectedBank != null) {
            showPicker(new InstallmentPlanAdapter(getActivity(), selectedBank.getIppOptions()), new PickListener() {
                @Override
                void onPick(int position) {
                    // Read from the same list the adapter was built on, so the position maps to
                    // the row tapped.
                    selectedOption = selectedBank.getIppOptions().get(position);
                    optionInput.setText(selectedOption.getTitle());
                }
            });
        } else if (view == submitButton) {
            submit();
        }
    }

    private void submit() {
        // Checks run in the card form's order; only the first failure is shown.
        String error = cardNoInput.getPanError(paymentRequest.cardType);
        // The bank is checked before the BIN check because getInstallmentError needs a bank; once
        // an error is set, none of the later checks run.
        if (error == null && selectedBank == null) {
            error = getResources().getString(R.string.my2c2pSDK_bank_empty_bank_agent);
        }
        if (error == null) {
            error = cardNoInput.getInstallmentError(selectedBank);
        }
        if (error == null && selectedOption == null) {
            error = getResources().getString(R.string.my2c2pSDK_empty_installmentPeriod);
        }
        // A blank name, spaces only included, gives the empty message; otherwise only letters,
        // marks, spaces, dots, apostrophes and hyphens pass.
        if (error == null && CoreUtils.InputValidator.isEmpty(cardHolderNameInput.getText())) {
            error = getResources().getString(R.string.my2c2pSDK_err_empty_card_holder);
        } else if (error == null && CoreUtils.InputValidator.isInvalidName(cardHolderNameInput.getText().toString())) {
            error = getResources().getString(R.string.my2c2pSDK_err_invalid_card_holder);
        }
        if (error == null) {
            // Expiry and CVV rules come from detailResponse for selectedBrand, a
            // PaymentFormFragment field.
            error = expiryInput.getExpiryError(detailResponse, selectedBrand);
        }
        if (error == null) {
            error = cvv2Input.getCvv2Error(detailResponse, selectedBrand);
        }
        if (error == null && emailInput.getText().toString().trim().length() > 0
                && !CoreUtils.InputValidator.isValidEmail(emailInput.getText().toString())) {
            error = getResources().getString(R.string.my2c2pSDK_err_invalid_email);
        }
        if (error != null) {
            DialogHelper.showToast(getActivity(), error);
            return;
        }

        // Reset before validatePaymentFields, because the toast on its failure shows
        // this.errorMessage.
        this.errorMessage = "";
        paymentRequest.ippTransaction = true;
        paymentRequest.installmentType = installmentType;
        // All checks above passed, so selectedOption and selectedBank are non-null here.
        paymentRequest.installmentPeriod = selectedOption.getPeriod();
        paymentRequest.interestType = selectedOption.getInterestType();
        paymentRequest.storedCardUniqueId = "";
        paymentRequest.panBank = selectedBank.getBankName();
        paymentRequest.panCountry = selectedBank.getCountryCodeA2();
        paymentRequest.cardHolderName = cardHolderNameInput.getText().toString();
        paymentRequest.cardHolderEmail = emailInput.getText().toString();
        // Built from the card fields themselves, before the plain card fields below are blanked.
        paymentRequest.paymentChannelCode = buildSecurePayJson(cardNoInput, cvv2Input, expiryInput, null);
        // Card data leaves only through paymentChannelCode.
        paymentRequest.pan = "";
        paymentRequest.cardExpireMonth = "";
        paymentRequest.cardExpireYear = "";
        paymentRequest.securityCode = "";
        if (validatePaymentFields()) {
            // Loader id 1; initLoader reuses a loader that already exists with that id instead of
            // starting a new one.
            getActivity().getSupportLoaderManager().initLoader(1, null, submitSecurePayment());
        } else {
            DialogHelper.showToast(getActivity(), this.errorMessage);
        }
    }

    /**
     * Shows any adapter as a list dialog; a tap passes the row position to the listener, then
     * closes the dialog.
     */
    private void showPicker(BaseAdapter adapter, final PickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final View dropView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        final ListView listView = dropView.findViewById(R.id.list_installment_option);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                listener.onPick(position);
                dialog.dismiss();
            }
        });
        dialog.setView(dropView);
        dialog.show();
    }

    /**
     * One-method callback for showPicker, given a row position of that picker's adapter.
     */
    private abstract static class PickListener {
        abstract void onPick(int position);
    }
}
