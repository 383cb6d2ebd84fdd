/*
 * Click listener that asks its My3DSActivity to cancel the transaction, whichever view was
 * clicked.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

final class ThreeDSClickListener implements View.OnClickListener
{
    private My3DSActivity activity;

    ThreeDSClickListener(My3DSActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.cancelTransaction();
    }

}
