package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garrovo.my2c2psdk.callback.DoneCallback;

/**
 * Stores the tapped option on the fragment and shows its name in the agent field.
 */
final class CounterAgentClickListener implements AdapterView.OnItemClickListener {

    private PaymentCounterFragment owner;

    private final AlertDialog dialog;

    private final DoneCallback callback;

    CounterAgentClickListener(PaymentCounterFragment parent, AlertDialog alertDialog, DoneCallback callback) {
        this.owner = parent;
        this.dialog = alertDialog;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position is looked up in the detail response's list, which is the same list the
        // adapter was built from, so it must not change while the dialog is open.
        owner.selectedAgent = owner.detailResponse.getOptions().getAgent123List().get(position);
        // The field shows the display name, while the stored selection is the whole agent.
        owner.agentInput.setText(owner.selectedAgent.getDisplayName());
        // The dialog closes before the callback, so the callback runs with it already gone.
        dialog.dismiss();

        // The callback is null for the user-opened dialog, so only automatic selection disables
        // the field.
        if (callback != null) {
            callback.onDone();
        }
    }
}
