/*
 * Static helpers that build and show dialogs. showDialog adds each button only when its label is
 * non-empty and reports clicks through OnDialogClickedListener. showListDialog reports a chosen
 * item as mode 1, with the item text in a Bundle under the caller's key. showDatePicker shows one
 * DatePickerDialogFragment under a fixed tag and skips it when one is already present.
 */
package com.ixdevan.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.ixdevan.R;
import com.ixdevan.dialog.DatePickerDialogFragment;

import java.util.ArrayList;

public class DialogUtils {

    /**
     * A null or empty title leaves the dialog without one, while the message is set as given. The
     * dialog is returned whether or not show succeeded.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String positiveText, String negativeText, String neutralText, final DialogUtils.OnDialogClickedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(true);

        if (positiveText != null && !positiveText.equals("")) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (listener != null) {
                        // Listeners get a new empty Bundle here, never null.
                        listener.onDialogClicked(1, new Bundle());
                    }
                    dialog.dismiss();
                }
            });
        }

        if (negativeText != null && !negativeText.equals("")) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (listener != null) {
                        listener.onDialogClicked(2, new Bundle());
                    }
                    dialog.dismiss();
                }
            });
        }

        if (neutralText != null && !neutralText.equals("")) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (listener != null) {
                        listener.onDialogClicked(3, new Bundle());
                    }
                    dialog.dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();

        try {
            dialog.show();
        } catch (IllegalStateException e) {
            // failures to show the dialog are ignored
        }

        return dialog;
    }

    /**
     * choices becomes the item array, and currentSelected marks the checked row, with -1 meaning
     * none as in AlertDialog. listener must not be null, because the item click calls it without a
     * check.
     */
    public static void showListDialog(Context context, String title, final ArrayList<String> choices, final String key, int currentSelected, final DialogUtils.OnDialogClickedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        final CharSequence[] items = choices.toArray(new CharSequence[choices.size()]);
        builder.setSingleChoiceItems(items, currentSelected, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                Bundle b = new Bundle();
                // The clicked index maps back to its text: choosing the second of ["S", "M"] puts
                // "M" under key.
                b.putString(key, items[item].toString());
                listener.onDialogClicked(1, b);
                dialog.dismiss();
            }


        });
        // Cancel only closes the dialog; the listener is not called.
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * When a fragment with the picker's tag already exists, nothing is shown and the started
     * transaction is left uncommitted.
     */
    public static void showDatePicker(FragmentManager fragmentManager, DatePickerDialogFragment.DatePickerListener listener) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag("DatePickerDialogFragment") == null) {
            // The back stack entry goes on ft, which is committed after show; DialogFragment.show
            // commits its own separate transaction.
            ft.addToBackStack(null);

            DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment();
            datePickerFragment.setListener(listener);
            datePickerFragment.show(fragmentManager, "DatePickerDialogFragment");
            ft.commit();
        }
    }

    /**
     * mode is 1, 2 or 3 for the positive, negative or neutral button, and 1 for a list choice.
     */
    public interface OnDialogClickedListener {
        void onDialogClicked(int mode, Bundle bundle);
    }
}
