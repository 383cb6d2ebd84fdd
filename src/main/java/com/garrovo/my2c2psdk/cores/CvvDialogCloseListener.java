/*
 * Click listener bound to one CvvDialog that dismisses that dialog on any click; CvvDialog
 * attaches it to its close button.
 */
package com.garrovo.my2c2psdk.cores;

import android.view.View;

final class CvvDialogCloseListener implements View.OnClickListener
{
    private CvvDialog dialog;

    CvvDialogCloseListener(CvvDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }

}
