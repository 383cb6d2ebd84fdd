/*
 * Double-tap listener that handles nothing: each callback returns false, so SecureEditText's
 * gesture detector consumes no tap confirmation or double-tap event.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SecureDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {

        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
