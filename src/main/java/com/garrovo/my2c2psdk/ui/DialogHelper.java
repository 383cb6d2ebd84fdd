/*
 * Builds the SDK's user feedback: a spinner progress dialog, a centered short toast and a
 * one-button alert, each styled with SDK resources. The toast and the alert call
 * FontUtils.initFont first so that FontUtils.getTypeface has a loaded font. The alert applies that
 * font only after show(), because the content view is looked up on the shown dialog.
 */
package com.garrovo.my2c2psdk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovo.my2c2psdk.R;

public class DialogHelper {

    public static ProgressDialog createProgressDialog(FragmentActivity target) {
        ProgressDialog progressDialog = new ProgressDialog(target);
        progressDialog.setMessage(target.getResources().getString(R.string.my2c2pSDK_processing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither the back key nor a touch outside closes it, so the caller must dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static void showToast(Context context, String message) {
        FontUtils.initFont(context);
        TextView textView = new TextView(context);
        // If the frame drawable cannot be set, a plain dark grey background is used instead.
        try {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.my2c2psdk_toast_frame));
        } catch (Exception e) {
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.my2c2psdk_dark_grey));
        }
        textView.setText(message);
        textView.setTypeface(FontUtils.getTypeface(context, Typeface.NORMAL));
        textView.setTextColor(ContextCompat.getColor(context, R.color.my2c2psdk_white));
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showAlertDialog(Context context, String message) {
        FontUtils.initFont(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // DismissListener closes the dialog when the close button is pressed.
        builder.setPositiveButton(context.getResources().getString(R.string.my2c2pSDK_close), new DismissListener());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        FontUtils.applyFont(context, alertDialog.findViewById(android.R.id.content));
    }
}
