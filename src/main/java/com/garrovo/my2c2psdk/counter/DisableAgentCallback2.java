package com.garrovo.my2c2psdk.counter;

import com.garrovo.my2c2psdk.callback.DoneCallback;

/**
 * Locks the agent field once the single agent has been chosen automatically.
 */
final class DisableAgentCallback2 implements DoneCallback {
    private PaymentKioskFragment counter;

    DisableAgentCallback2(PaymentKioskFragment counter) {
        this.counter = counter;
    }

    @Override
    public final void onDone() {
        // Assumes the fragment's view still exists, since agentField is null after onDestroyView.
        counter.agentField.setEnabled(false);
    }
}
