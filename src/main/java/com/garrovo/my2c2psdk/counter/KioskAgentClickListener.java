/*
 * Handles a tap on a row of the kiosk agent picker. It looks up the agent at the tapped position
 * in the owning fragment's detail response and stores it as the selected agent. It then shows the
 * agent's name in the agent field, dismisses the dialog and runs the optional done hook. It writes
 * the fragment's package-visible fields directly.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garrovo.my2c2psdk.callback.DoneCallback;

final class KioskAgentClickListener implements AdapterView.OnItemClickListener {
    private PaymentKioskFragment owner;
    private final AlertDialog dialog;
    private final DoneCallback callback;

    KioskAgentClickListener(PaymentKioskFragment owner, AlertDialog dialog, DoneCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the detail response's current agent list, so that list must match
        // the adapter's contents.
        owner.selectedAgent = owner.detailResponse.getOptions().getAgentKioskList().get(position);
        owner.agentField.setText(owner.selectedAgent.getName());

        dialog.dismiss();

        // The hook is null when the picker was opened by tapping the agent field.
        if (callback != null) {
            callback.onDone();
        }
    }
}
