/*
 * Done hook that disables the owning kiosk fragment's agent field, so a lone auto-selected agent
 * cannot be changed.
 */
package com.garrovo.my2c2psdk.counter;

import com.garrovo.my2c2psdk.callback.DoneCallback;

final class DisableKioskAgentCallback implements DoneCallback {
    private PaymentKioskFragment owner;

    DisableKioskAgentCallback(PaymentKioskFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone() {
        owner.agentField.setEnabled(false);
    }
}
