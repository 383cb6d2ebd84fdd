/*
 * Calls cancelIfSingleChannel on the activity of the fragment reached through the callback; that
 * activity must be a My3DSActivity, or the cast throws.
 */
package com.garrovo.my2c2psdk.counter;

import com.garrovo.my2c2psdk.cores.My3DSActivity;

final class CancelIfSingleChannelRunnable implements Runnable
{
    private PaymentResponseCallback owner;

    CancelIfSingleChannelRunnable(PaymentResponseCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        ((My3DSActivity) this.owner.owner.getActivity()).cancelIfSingleChannel();
    }
}
