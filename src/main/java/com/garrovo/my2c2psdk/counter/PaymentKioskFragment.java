/*
 * Kiosk payment form on the 123 channel that collects a counter agent, name, email and mobile
 * number, checks them and copies them into the shared payment request before starting the submit
 * loader. onCreate fixes the request's version and channel. onCreateView binds the views and, when
 * exactly one agent is listed, picks it through a simulated row click and locks the field. Agent
 * choice runs through showAgentDialog and KioskAgentClickListener, which write selectedAgent and
 * agentField back into this fragment. onDestroyView clears every view reference and the selection,
 * so a rebuilt view starts empty.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.adapter.CounterAgentAdapter;
import com.garrovo.my2c2psdk.callback.DoneCallback;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.model.BankChannel;
import com.garrovo.my2c2psdk.ui.DialogHelper;

import java.util.ArrayList;

/**
 * Payment 123 kiosk fragment
 */

public final class PaymentKioskFragment extends PaymentFragment implements View.OnClickListener {

    private LinearLayout rootLayout;
    private TextView titleView;
    /**
     * Package-private because KioskAgentClickListener and DisableKioskAgentCallback set its text
     * and enabled state.
     */
    EditText agentField;
    private EditText usernameField, emailField, mobileField;
    private Button cancelButton, generateSlipButton;

    // selected counter agent
    BankChannel selectedAgent;

    /**
     * Builds the agent picker from the detail response's agent channels. With autoProceed the
     * dialog is never shown: the first row is clicked in code, which sets selectedAgent and then
     * runs the callback.
     */
    private void showAgentDialog(boolean autoProceed, final DoneCallback callback) {
        // The dialog is created even in auto mode, so the listener always has one to dismiss.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Reuses the installment option droplist layout; only its list view is looked up here.
        final View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        final ListView listView = (ListView) dialogLayout.findViewById(R.id.list_installment_option);
        listView.setAdapter(new CounterAgentAdapter(getActivity(), detailResponse.getOptions().getAgentKioskList()));
        listView.setOnItemClickListener(new KioskAgentClickListener(this, dialog, callback));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(dialogLayout);

        if (autoProceed) {
            try {
                // getView builds a detached row only to satisfy performItemClick. Exceptions are
                // swallowed with no message; if selectedAgent was not set, onClick later reports
                // the empty agent.
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, 0);
            } catch (Exception ignored) {
            }
        } else {
            dialog.show();
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // detailResponse must already be loaded when the view is created, since its agent list is
        // read below.
        final ViewGroup viewLayout = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_counter, container, false);

        rootLayout = (LinearLayout) viewLayout.findViewById(R.id.ll_root);

        titleView = (TextView) viewLayout.findViewById(R.id.tv_fragment_title);
        titleView.setText(getResources().getString(R.string.my2c2pSDK_payment_type_kiosk));

        agentField = (EditText) viewLayout.findViewById(R.id.et_agent);
        usernameField = (EditText) viewLayout.findViewById(R.id.et_username);
        emailField = (EditText) viewLayout.findViewById(R.id.et_email);
        mobileField = (EditText) viewLayout.findViewById(R.id.et_mobile_no);

        cancelButton = (Button) viewLayout.findViewById(R.id.btn_cancel);
        generateSlipButton = (Button) viewLayout.findViewById(R.id.btn_generate_slip);

        cancelButton.setOnClickListener(this);
        generateSlipButton.setOnClickListener(this);
        // Tapping the agent field opens the picker rather than taking typed input.
        agentField.setOnClickListener(this);

        // With a single agent, select it automatically and lock the agent field
        final ArrayList<BankChannel> bankChannels = detailResponse.getOptions().getAgentKioskList();
        // Zero agents, several agents or a null list all leave the field enabled for a manual
        // pick.
        if (bankChannels != null && bankChannels.size() == 1) {
            showAgentDialog(true, new DisableKioskAgentCallback(this));
        } else {
            agentField.setEnabled(true);
        }

        return viewLayout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Version and channel are fixed for this form before any submit reads the request.
        paymentRequest.version = "9.4";
        paymentRequest.paymentChannel = PaymentRequest.PaymentChannel.ONE_TWO_THREE;
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Clears stale text when nothing is selected, for example on a rebuilt view, so the field
        // never looks chosen without an agent behind it.
        if (agentField != null && selectedAgent == null) {
            agentField.setText("");
        }
    }

    @Override
    public final void onClick(View v) {
        String errorMessage = null;

        // Moves focus off the current field first; a failed check then moves it to the field at
        // fault.
        rootLayout.requestFocus();

        // The host must be My3DSActivity, or this cast throws ClassCastException.
        if (v == cancelButton) {
            ((My3DSActivity) getActivity()).showFormUnlessSingleChannel();
            return;
        }

        if (v == agentField) {
            showAgentDialog(false, null);
            return;
        }
        // Checks stop at the first failure, in the order agent, empty name, invalid name, empty
        // email, invalid email. For example, an empty name with a bad email reports only the name.
        // The mobile number is not checked here.
        if (v == generateSlipButton) {
            if (selectedAgent == null) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_empty_agent);
                agentField.requestFocus();
            } else if (usernameField.getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_username_empty);
                usernameField.requestFocus();
            } else if (CoreUtils.InputValidator.isInvalidName(usernameField.getText().toString())) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_name);
                usernameField.requestFocus();
            } else if (emailField.getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_email_empty);
                emailField.requestFocus();
            } else if (!CoreUtils.InputValidator.isValidEmail(emailField.getText().toString())) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_email_invalid);
                emailField.requestFocus();
            }
            if (errorMessage != null) {
                DialogHelper.showToast(getActivity(), errorMessage);
            } else {
                // The agent supplies both the channel code and the agent code; name, email and
                // mobile are stored trimmed.
                paymentRequest.channelCode = selectedAgent.getChannelCode();
                paymentRequest.agentCode = selectedAgent.getCode();
                paymentRequest.cardHolderName = usernameField.getText().toString().trim();
                paymentRequest.cardHolderEmail = emailField.getText().toString().trim();
                paymentRequest.mobileNo = mobileField.getText().toString().trim();

                // validatePaymentFields runs after the fields are filled and reports its message
                // through this.errorMessage. Loader id 1 submits the payment.
                if (validatePaymentFields()) {
                    // If a loader with id 1 already exists, LoaderManager reuses it instead of
                    // creating a new one.
                    getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));
                    return;
                }
                // The local errorMessage is null on this branch, so the inherited field is shown.
                DialogHelper.showToast(getActivity(), this.errorMessage);
            }
        }
    }


    @Override
    public final void onDestroyView() {

        // Views are released with the destroyed view. selectedAgent is cleared as well, so a
        // rebuilt view starts with no agent and onResume blanks the field.
        this.rootLayout = null;
        this.cancelButton = null;
        this.generateSlipButton = null;
        this.titleView = null;
        this.agentField = null;
        this.usernameField = null;
        this.emailField = null;
        this.mobileField = null;
        this.selectedAgent = null;

        super.onDestroyView();
    }

}
