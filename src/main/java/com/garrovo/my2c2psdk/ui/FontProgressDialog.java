/*
 * Progress dialog that, once created, loads the SDK font and applies it to the text views in its
 * content. It skips this when the layout has no standard message view.
 */
package com.garrovo.my2c2psdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class FontProgressDialog extends ProgressDialog {

    public FontProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(findViewById(android.R.id.message) != null) {
            FontUtils.initFont(getContext());
            FontUtils.applyFont(getContext(), findViewById(android.R.id.content));
        }
    }

}
