/*
 * A counter payment screen where the user picks a bank agent, then one of its payment channels,
 * enters a name, email and mobile number, and generates a payment slip. Both choices come from
 * dropdown dialogs whose listeners are given this fragment, the dialog and a callback. When there
 * is exactly one option, the dialog is never shown and its first row is clicked programmatically.
 * onBankAgentSelected moves from the bank step to the channel step. The slip button checks the
 * fields in order, copies them into the shared paymentRequest and starts the submission loader.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.ChannelAdapter;
import com.garrovo.my2c2psdk.adapter.InstallmentOptionAdapter;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.callback.DoneCallback;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest.PaymentChannel;
import com.garrovo.my2c2psdk.model.BankGroup;
import com.garrovo.my2c2psdk.model.Channel;
import com.garrovo.my2c2psdk.ui.DialogHelper;

import java.util.ArrayList;

public final class PaymentBankFragment extends PaymentFragment implements View.OnClickListener {

    private LinearLayout rootLayout;
    private Button cancelButton;
    private Button generateSlipButton;
    private TextView titleView;
    /**
     * Package-private; the static onBankAgentSelected enables it.
     */
    EditText paymentMethodInput;
    EditText bankInput;
    private EditText usernameInput;
    private EditText emailInput;
    private EditText mobileInput;
    /**
     * The current bank selection. Null means no bank is chosen: the channel dropdown and the slip
     * are blocked, and onResume clears bankInput's text.
     */
    BankGroup bankAgent;
    /**
     * The chosen channel of the selected bank. Null fails slip validation and makes onResume clear
     * paymentMethodInput.
     */
    Channel paymentMethod;

    // UI controls for dropdown list
    private void showBankOptions(boolean isEmulated, DoneCallback callback) {
        // Builds the bank dropdown from the detail response's agent bank list each time it is
        // called. With isEmulated set, the dialog is created but never shown, and row 0 is clicked
        // instead, so the listener receives the same event a tap would give.
        AlertDialog dropdownList = new AlertDialog.Builder(getActivity()).create();
        // Inflate installment option list
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        // Bind installment option list to XML layout
        ListView installmentOptionList = (ListView) layout.findViewById(R.id.list_installment_option);
        InstallmentOptionAdapter adapter = new InstallmentOptionAdapter(getActivity(),
                detailResponse.getOptions().getAgentBankList());
        installmentOptionList.setAdapter(adapter);
        // Assign Installment option item click listener
        BankSelectListener l = new BankSelectListener(this, dropdownList, callback);
        installmentOptionList.setOnItemClickListener(l);
        installmentOptionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dropdownList.setView(layout);
        // performItemClick calls the listener set above with position 0 and id 0. The row view is
        // built with a null parent only to be passed as the clicked view. Any exception from this
        // emulation is swallowed.
        if (isEmulated) {
            try {
                // Emulate itemclick
                View item = installmentOptionList.getAdapter().getView(0, null, null);
                installmentOptionList.performItemClick(item, 0, 0L);
            } catch (Exception e) {
            }
        } else
            dropdownList.show();
    }

    /**
     * Works like the bank dropdown but lists the chosen bank's channels. Without a chosen bank it
     * shows a toast and stops, because the channels come from bankAgent.
     */
    private void showChannelOptions(boolean isEmulated, DoneCallback callback) {
        if (bankAgent == null) {
            Toast.makeText(getActivity(), getResources()
                    .getString(R.string.my2c2pSDK_bank_empty_bank_agent), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog dropdownList = new AlertDialog.Builder(getActivity()).create();

        // Inflate installment option list
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        // Bind installment option list to XML layout
        ListView installmentOptionList = (ListView) layout.findViewById(R.id.list_installment_option);
        ChannelAdapter adapter = new ChannelAdapter(getActivity(), bankAgent.getChannels());
        installmentOptionList.setAdapter(adapter);
        // Assign Installment option item click listener
        ChannelSelectListener l = new ChannelSelectListener(this, dropdownList, callback);
        installmentOptionList.setOnItemClickListener(l);
        installmentOptionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dropdownList.setView(layout);
        if (isEmulated) {
            try {
                // Emulate itemclick
                View item = installmentOptionList.getAdapter().getView(0, null, null);
                installmentOptionList.performItemClick(item, 0, 0L);
            } catch (Exception e) {
            }
        } else {
            dropdownList.show();
        }
    }

    // Automatically select the only payment method of the chosen bank, otherwise let the user pick one
    static void onBankAgentSelected(PaymentBankFragment fragment) {
        // With exactly one channel, that channel is picked through the emulated click with a
        // DisableChannelCallback, and paymentMethodInput is not enabled here. With zero or several
        // channels, or a null list, the field is enabled for a manual choice.
        if (fragment.bankAgent != null && fragment.bankAgent.getChannels() != null
                && fragment.bankAgent.getChannels().size() == 1) {
            fragment.showChannelOptions(true, new DisableChannelCallback(fragment));
            return;
        }
        fragment.paymentMethodInput.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_my2c2p_payment_bank, container, false);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        generateSlipButton = (Button) rootView
                .findViewById(R.id.btn_generate_slip);
        bankInput = (EditText) rootView.findViewById(R.id.et_bank);
        paymentMethodInput = (EditText) rootView
                .findViewById(R.id.et_payment_method);
        usernameInput = (EditText) rootView.findViewById(R.id.et_username);
        emailInput = (EditText) rootView.findViewById(R.id.et_email);
        mobileInput = (EditText) rootView.findViewById(R.id.et_mobile_no);
        titleView = (TextView) rootView.findViewById(R.id.tv_fragment_title);
        titleView.setText(getResources().getString(R.string.my2c2pSDK_payment_type_bank));

        cancelButton.setOnClickListener(this);
        generateSlipButton.setOnClickListener(this);
        bankInput.setOnClickListener(this);
        paymentMethodInput.setOnClickListener(this);

        // Check available installment list from payment options
        ArrayList<BankGroup> bankGroupList = detailResponse.getOptions()
                .getAgentBankList();
        // Follows the same one-item rule as channels: a single agent bank is clicked
        // programmatically through showBankOptions(true, ...), while a null list or any other size
        // enables bankInput. getOptions() is dereferenced, so detailResponse and its options must
        // exist when the view is created.
        if (bankGroupList != null && bankGroupList.size() == 1) {
            // Automatically select the only item
            showBankOptions(true, new DisableBankCallback(this));
        } else {
            // Enable bank selection
            bankInput.setEnabled(true);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bank payments use ONE_TWO_THREE, which is fixed here instead of read from the arguments.
        paymentRequest.version = "9.4";
        paymentRequest.paymentChannel = PaymentChannel.ONE_TWO_THREE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Field text is cleared only when no selection backs it, so the shown text cannot outlive
        // the selection. The null checks cover the case where the view does not exist.
        if (bankInput != null && bankAgent == null) {
            bankInput.setText("");
        }
        if (paymentMethodInput != null && paymentMethod == null) {
            paymentMethodInput.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Focus first moves to the root layout, which takes it off whichever input was being
        // edited.
        rootLayout.requestFocus();
        if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showFormUnlessSingleChannel();
        } else if (view == bankInput) {
            showBankOptions(false, null);
        } else if (view == paymentMethodInput) {
            showChannelOptions(false, null);
        } else if (view == generateSlipButton) {
            // The checks form an else-if chain, so only the first failing rule sets messageFail,
            // and only one toast appears. For example, an empty username together with a malformed
            // email shows just the username message. The mobile number is not checked here.
            boolean isValid = true;
            String messageFail = null;
            Resources res = getResources();
            // Bank field must not be empty
            if (bankAgent == null) {
                messageFail = res
                        .getString(R.string.my2c2pSDK_bank_empty_bank_agent);
            } else if (paymentMethod == null) {
                messageFail = res
                        .getString(R.string.my2c2pSDK_bank_empty_payment_method);
            }
            // User name field must not be empty
            else if (usernameInput.getText().toString().isEmpty()) {
                messageFail = res
                        .getString(R.string.my2c2pSDK_bank_username_empty);
                usernameInput.requestFocus();
            }
            // User name field must be valid name
            else if (CoreUtils.InputValidator.isInvalidName(usernameInput.getText().toString())) {
                messageFail = res
                        .getString(R.string.my2c2pSDK_err_invalid_name);
                usernameInput.requestFocus();
            }
            // User email field must not be empty
            else if (emailInput.getText().toString().isEmpty()) {
                messageFail = res
                        .getString(R.string.my2c2pSDK_bank_email_empty);
                emailInput.requestFocus();
            }
            // User email field must be valid email format
            else if (!CoreUtils.InputValidator.isValidEmail(emailInput.getText().toString())) {
                messageFail = res
                        .getString(R.string.my2c2pSDK_bank_email_invalid);
                emailInput.requestFocus();
            }
            if (messageFail != null) {
                isValid = false;
                DialogHelper.showToast(getActivity(), messageFail);
            }
            // Proceed payment submission
            if (isValid) {
                // getCode on both selections is reached only after the chain above found neither
                // of them null. Values are trimmed when stored, while the checks above ran on the
                // untrimmed text.
                paymentRequest.agentCode = bankAgent.getCode();
                paymentRequest.channelCode = paymentMethod.getCode();
                paymentRequest.cardHolderName = usernameInput.getText().toString().trim();
                paymentRequest.cardHolderEmail = emailInput.getText().toString().trim();
                paymentRequest.mobileNo = mobileInput.getText().toString().trim();
                // validatePaymentFields runs on the filled request. A failure shows the inherited
                // errorMessage as a toast and leaves the form open rather than ending through the
                // activity.
                if (validatePaymentFields()) {
                    // Submit the payment request
                    getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));
                } else {
                    DialogHelper.showToast(getActivity(), errorMessage);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The views are dropped so the fragment holds none after its view is destroyed. The
        // selections are cleared as well, so a recreated view starts with no bank or channel.
        rootLayout = null;
        cancelButton = null;
        generateSlipButton = null;
        titleView = null;
        paymentMethodInput = null;
        bankInput = null;
        usernameInput = null;
        emailInput = null;
        mobileInput = null;

        bankAgent = null;
        paymentMethod = null;
        super.onDestroyView();
    }
}
