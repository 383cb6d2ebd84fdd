/*
 * Touch listener that feeds each event to the field's gesture detector, then returns false so the
 * view's normal touch handling still runs.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.view.MotionEvent;
import android.view.View;

final class SecureTouchListener implements View.OnTouchListener {
    private SecureEditText editText;

    SecureTouchListener(SecureEditText secureEditText) {
        this.editText = secureEditText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        editText.gestureDetector.onTouchEvent(event);
        return false;
    }
}
