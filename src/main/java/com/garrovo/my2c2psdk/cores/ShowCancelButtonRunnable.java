/*
 * Runnable that shows the OTPActivity cancel button only if the PageClient is still marked busy
 * when it runs and the button exists; otherwise it does nothing.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

final class ShowCancelButtonRunnable implements Runnable
{
    private OTPActivity.PageClient owner;

    ShowCancelButtonRunnable(OTPActivity.PageClient owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (this.owner.busy)
        {
            if (owner.activity.cancelButton != null) {
                owner.activity.cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
