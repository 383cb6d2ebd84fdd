package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garrovo.my2c2psdk.callback.DoneCallback;

/**
 * Handles a bank choice from the dialog. The position indexes into the detail response's bank
 * agent list, so the list shown must keep that same order.
 */
final class BankSelectListener implements AdapterView.OnItemClickListener
{
    private PaymentBankFragment owner;
    private final AlertDialog dialog;
    private final DoneCallback callback;

    BankSelectListener(PaymentBankFragment owner, AlertDialog dialog, DoneCallback callback)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id)
    {
        // A position past the end of the bank list throws here, before any field changes.
        this.owner.bankAgent = this.owner.detailResponse.getOptions().getAgentBankList().get(position);
        this.owner.bankInput.setText(this.owner.bankAgent.getName());
        // A new bank invalidates the earlier channel choice, so both the text and paymentMethod
        // are cleared before the view refreshes.
        this.owner.paymentMethodInput.setText("");

        this.owner.paymentMethod = null;

        // Runs after paymentMethod is cleared, so it never sees the previous bank's channel.
        PaymentBankFragment.onBankAgentSelected(this.owner);

        this.dialog.dismiss();

        if (this.callback != null)
        {
            // The callback runs last, after the choice is stored and the dialog closed.
            this.callback.onDone();
        }
    }
}
