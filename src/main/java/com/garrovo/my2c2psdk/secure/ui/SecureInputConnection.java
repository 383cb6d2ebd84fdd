/*
 * Input connection that edits a buffer fixed at construction; SecureEditText passes its real text
 * buffer, so keyboard input lands there even though getText() reports nothing.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

final class SecureInputConnection extends BaseInputConnection {

    private Editable editable;

    public SecureInputConnection(SecureEditText editText, Editable editable) {
        super(editText, true);
        this.editable = editable;
    }

    @Override
    public final Editable getEditable() {
        if (editable != null) {
            return editable;
        }

        return null;
    }
}
