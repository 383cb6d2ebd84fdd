/*
 * Handles a payment-channel choice from the dialog. It stores the picked channel on the fragment,
 * shows the channel's name, dismisses the dialog and then runs the optional callback.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garrovo.my2c2psdk.callback.DoneCallback;

final class ChannelSelectListener implements AdapterView.OnItemClickListener
{
    private PaymentBankFragment owner;
    private final AlertDialog dialog;
    private final DoneCallback callback;

    ChannelSelectListener(PaymentBankFragment owner, AlertDialog dialog, DoneCallback callback)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id)
    {
        // The position indexes the selected bank agent's channel list, so bankAgent must already
        // be set and the dialog must list channels in that order.
        this.owner.paymentMethod = this.owner.bankAgent.getChannels().get(position);
        this.owner.paymentMethodInput.setText(this.owner.paymentMethod.getName());

        this.dialog.dismiss();

        if (this.callback != null)
        {
            this.callback.onDone();
        }
    }
}
