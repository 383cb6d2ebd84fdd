package com.garrovo.my2c2psdk.counter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.ui.DialogHelper;
import com.garrovo.my2c2psdk.adapter.CoreUtils.InputValidator;

/**
 * Payment form for the GCASH channel: asks for one account number, checks it, stores it in
 * paymentRequest and starts the submit loader.
 */
public final class GcashPaymentFragment extends PaymentFragment implements View.OnClickListener {

    private LinearLayout            rootLayout;

    private TextView                titleView;

    private EditText                accountNoEditText;

    private Button                  cancelButton, submitButton;


    /**
     * This method is created in order for sub fragment or children fragment to override for the following :
     *      1. Inflate the respective payment fragment layout
     *      2. Layout component initialization
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View paymentForm = inflater.inflate(R.layout.fragment_my2c2p_payment_gcash, container, false);

        rootLayout = (LinearLayout) paymentForm.findViewById(R.id.ll_root);
        titleView = (TextView) paymentForm.findViewById(R.id.tv_fragment_title);
        titleView.setText(this.getResources().getString(R.string.my2c2pSDK_payment_type_gcash));
        accountNoEditText = (EditText) paymentForm.findViewById(R.id.et_account_no);

        cancelButton = (Button) paymentForm.findViewById(R.id.btn_cancel);
        submitButton = (Button) paymentForm.findViewById(R.id.btn_submit);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return paymentForm;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both values are set after super.onCreate, so they apply to the paymentRequest in use once
        // the base class has set up.
        paymentRequest.version       = "9.4";
        paymentRequest.paymentChannel = PaymentRequest.PaymentChannel.GCASH;
    }

    @Override
    public void onClick (View v) {

        // Move the focus to the root layout
        rootLayout.requestFocus();

        if (v == cancelButton) {

            ((My3DSActivity) getActivity()).showFormUnlessSingleChannel();

        } else if (v == submitButton) {

            boolean isValid = true;
            String validationMessage = null;

            // STEP 1 : INPUT VALIDATION
            if (InputValidator.isEmpty(accountNoEditText.getText().toString())) {

                validationMessage = getResources().getString(R.string.my2c2pSDK_empty_gcash_account_no);
                accountNoEditText.requestFocus();

            } else if (accountNoEditText.getText().toString().matches("\\d+") == false) {

                validationMessage = getResources().getString(R.string.my2c2pSDK_invalid_gcash_account_no);
                accountNoEditText.requestFocus();
            }

            // Popup the message if error occurred
            if (validationMessage != null) {

                DialogHelper.showToast(getActivity(), validationMessage);
                isValid = false;
            }

            // STEP 2 : COLLECT PAYMENT INFORMATION
            if (isValid) {

                // Stored trimmed, although the checks above ran on the untrimmed text.
                paymentRequest.accountNo = accountNoEditText.getText().toString().trim();

                // Second check on the collected payment fields; on failure the toast shows
                // errorMessage instead of validationMessage.
                if (validatePaymentFields()) {

                    // Start the payment loader
                    getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));

                } else {

                    DialogHelper.showToast(getActivity(), errorMessage);
                }
            }

        }

    }

    @Override
    public void onDestroyView () {

        rootLayout = null;
        titleView = null;
        accountNoEditText = null;
        cancelButton = null;
        submitButton = null;

        // Views are cleared before the base cleanup so the fragment keeps no references to a
        // destroyed layout.
        super.onDestroyView();
    }
}
