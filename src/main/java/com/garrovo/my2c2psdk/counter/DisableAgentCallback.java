package com.garrovo.my2c2psdk.counter;

import com.garrovo.my2c2psdk.callback.DoneCallback;

/**
 * Runs after the automatic single-option selection and locks the agent field.
 */
final class DisableAgentCallback implements DoneCallback {

    private PaymentCounterFragment owner;

    DisableAgentCallback(PaymentCounterFragment parent) {
        this.owner = parent;
    }

    @Override
    public final void onDone() {
        // Assumes the fragment's view still exists, because agentInput is null after onDestroy().
        owner.agentInput.setEnabled(false);
    }
}
