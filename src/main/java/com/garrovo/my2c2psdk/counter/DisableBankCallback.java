/*
 * A DoneCallback that, when invoked, turns off the owner fragment's bank input so the chosen bank
 * can no longer be edited.
 */
package com.garrovo.my2c2psdk.counter;

import com.garrovo.my2c2psdk.callback.DoneCallback;

// disable bank input when selected
final class DisableBankCallback implements DoneCallback
{
    private PaymentBankFragment owner;

    DisableBankCallback(PaymentBankFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDone()
    {
        this.owner.bankInput.setEnabled(false);
    }
}
