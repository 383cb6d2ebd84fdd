/*
 * A DoneCallback that, when invoked, turns off the owner fragment's payment method input so the
 * chosen channel stays fixed.
 */
package com.garrovo.my2c2psdk.counter;

import com.garrovo.my2c2psdk.callback.DoneCallback;

// disable payment method input when selected
final class DisableChannelCallback implements DoneCallback
{
    private PaymentBankFragment owner;

    DisableChannelCallback(PaymentBankFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDone()
    {
        this.owner.paymentMethodInput.setEnabled(false);
    }
}
