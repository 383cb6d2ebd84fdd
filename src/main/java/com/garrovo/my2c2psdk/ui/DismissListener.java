/*
 * Dialog button listener that closes whichever dialog it is attached to when clicked.
 */
package com.garrovo.my2c2psdk.ui;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which)  {
        dialog.dismiss();
    }
}
