/*
 * A retained dialog fragment that shows a spinner progress dialog with the stored message; the
 * dialog cannot be dismissed by the back key or by a touch outside it.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.garrovo.my2c2psdk.ui.FontProgressDialog;

public final class ProgressDialogFragment extends DialogFragment
{
    private CharSequence message;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        FontProgressDialog progressDialog = new FontProgressDialog(this.getActivity());

        progressDialog.setMessage(this.message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps this fragment, message included, across configuration
        // changes instead of recreating it.
        this.setRetainInstance(true);
    }

    /**
     * The super call is left out, so neither this fragment nor its dialog writes state into the
     * bundle.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {

    }
}
