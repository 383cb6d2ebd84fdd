/*
 * Click listener that cancels its OTPActivity's transaction by passing the activity to the static
 * OTPActivity.cancelTransaction, whichever view was clicked.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

final class OtpClickListener implements View.OnClickListener
{
    private OTPActivity activity;

    OtpClickListener(OTPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        OTPActivity.cancelTransaction(activity);
    }
}
