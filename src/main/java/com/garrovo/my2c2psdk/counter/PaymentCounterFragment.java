/*
 * Collects the details for a 123 counter payment: an agent chosen from a dialog list, plus name,
 * email and mobile number. It then fills the inherited paymentRequest and starts a loader to
 * submit it. Agents come from the inherited detailResponse. showAgentDialog installs a
 * CounterAgentClickListener, which writes selectedAgent and agentInput back into this fragment.
 * When exactly one agent exists, that agent is picked automatically and DisableAgentCallback then
 * locks the field. The slip can be generated only once an agent is selected and the name and email
 * checks pass.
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
import com.garrovo.my2c2psdk.adapter.InstallmentOptionAdapter;
import com.garrovo.my2c2psdk.callback.DoneCallback;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.model.InstallmentOption;
import com.garrovo.my2c2psdk.ui.DialogHelper;

import java.util.ArrayList;

public final class PaymentCounterFragment extends PaymentFragment implements View.OnClickListener {

    private LinearLayout layoutRoot;

    private TextView titleView;

    /**
     * Package-private, like selectedAgent, so the listener and callback classes in this package
     * can set it directly.
     */
    EditText agentInput;

    private EditText usernameInput, emailInput, mobileInput;

    private Button cancelButton, generateSlipButton;

    InstallmentOption selectedAgent;

    // Sets the payment version and selects the 123 channel.
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        paymentRequest.version = "9.4";
        paymentRequest.paymentChannel = PaymentRequest.PaymentChannel.ONE_TWO_THREE;
    }

    // Builds the counter payment form.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back to its container rather
        // than adding it itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_counter, container, false);
        layoutRoot = viewGroup.findViewById(R.id.ll_root);
        titleView = viewGroup.findViewById(R.id.tv_fragment_title);
        titleView.setText(getResources().getString(R.string.my2c2pSDK_payment_type_counter));

        agentInput = viewGroup.findViewById(R.id.et_agent);
        usernameInput = viewGroup.findViewById(R.id.et_username);
        emailInput = viewGroup.findViewById(R.id.et_email);
        mobileInput = viewGroup.findViewById(R.id.et_mobile_no);

        cancelButton = viewGroup.findViewById(R.id.btn_cancel);
        generateSlipButton = viewGroup.findViewById(R.id.btn_generate_slip);

        cancelButton.setOnClickListener(this);
        generateSlipButton.setOnClickListener(this);
        agentInput.setOnClickListener(this);

        ArrayList<InstallmentOption> agents = detailResponse.getOptions().getAgent123List();
        // With exactly one agent, it is clicked programmatically without showing the dialog, and
        // the callback then disables the field. A null list, or zero or several agents, leaves the
        // field enabled so the user must tap it to open the dialog.
        if (agents != null && agents.size() == 1) {
            showAgentDialog(true, new DisableAgentCallback(this));
        } else {
            agentInput.setEnabled(true);
        }

        return viewGroup;
    }

    // Clears the agent field while no agent option is selected.
    @Override
    public final void onStart() {
        super.onStart();
        // agentInput is null once onDestroy has cleared the view references.
        if(agentInput != null) {
            // A typed or leftover value must not stand as an agent, because only
            // selectedAgent counts when the slip is generated.
            if(selectedAgent == null) {
                agentInput.setText("");
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Moving focus to the root first takes focus off whichever text field was active.
        layoutRoot.requestFocus();
        // The cast requires the host activity to be a My3DSActivity; any other host throws
        // ClassCastException.
        if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showFormUnlessSingleChannel();

        } else if (view == agentInput) {
            showAgentDialog(false, null);

        } else if (view == generateSlipButton) {

            // The checks run in a chain, so only the first failure is reported and focused. For
            // example, an empty name plus a bad email shows only the empty-name message. The
            // mobile number is not checked here.
            String errorMessage = null;

            if (this.selectedAgent == null) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_empty_agent);
                this.agentInput.requestFocus();

            } else if (usernameInput.getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_username_empty);
                this.usernameInput.requestFocus();

            } else if (CoreUtils.InputValidator.isInvalidName(usernameInput.getText().toString())) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_err_invalid_name);
                this.usernameInput.requestFocus();

            } else if (emailInput.getText().toString().isEmpty()) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_email_empty);
                this.emailInput.requestFocus();

            } else if (!CoreUtils.InputValidator.isValidEmail(emailInput.getText().toString())) {
                errorMessage = getResources().getString(R.string.my2c2pSDK_counter_email_invalid);
                this.emailInput.requestFocus();
            }

            if (errorMessage != null) {
                DialogHelper.showToast(getActivity(), errorMessage);

            } else {
                // selectedAgent is non-null here, because the first check above rejects
                // null.
                paymentRequest.agentCode = this.selectedAgent.getAgentCode();

                // Values are trimmed only now. A whitespace-only name therefore passes the isEmpty
                // check above and is left to isInvalidName.
                paymentRequest.cardHolderName = usernameInput.getText().toString().trim();
                paymentRequest.cardHolderEmail = emailInput.getText().toString().trim();
                paymentRequest.mobileNo = mobileInput.getText().toString().trim();

                // validatePaymentFields is inherited. On failure it is expected to leave its
                // message in the errorMessage field, which the local errorMessage variable
                // shadows; hence this.errorMessage below.
                if (validatePaymentFields()) {
                    // With the fixed loader id 1, LoaderManager reuses an existing loader on a
                    // repeated tap instead of creating a second one.
                    getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));

                } else {
                    DialogHelper.showToast(getActivity(), this.errorMessage);
                }
            }
        }
    }

    /**
     * Lists the agents in a dialog. When selectFirst is true, the dialog is never shown and
     * position 0 is selected at once; callback is passed to the click listener and runs after a
     * selection.
     */
    private void showAgentDialog(boolean selectFirst, final DoneCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        final ListView listView = (ListView) layout.findViewById(R.id.list_installment_option);
        listView.setAdapter(new InstallmentOptionAdapter(getActivity(), detailResponse.getOptions().getAgent123List()));
        listView.setOnItemClickListener(new CounterAgentClickListener(this, dialog, callback));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(layout);
        if (selectFirst) {
            try {
                // performItemClick calls the listener synchronously with position 0 and id 0. Any
                // exception, such as an empty list, is swallowed, leaving no agent selected.
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, 0);
            } catch (Exception e) {
                return;
            }
        } else {
            // The selection then happens later in CounterAgentClickListener, which also dismisses
            // this dialog.
            dialog.show();
        }
    }

    // Releases the view references.
    @Override
    public final void onDestroy() {
        // Drops view references so the destroyed view hierarchy is not retained. Clearing
        // selectedAgent means a rebuilt view starts with no agent chosen.
        layoutRoot = null;
        cancelButton = null;
        generateSlipButton = null;
        titleView = null;
        agentInput = null;
        usernameInput = null;
        emailInput = null;
        mobileInput = null;
        selectedAgent = null;
        super.onDestroy();
    }
}
