/*
 * Checks that DialogUtils.showDialog, given a bare Activity built by Robolectric, labels the
 * negative button with its fourth text argument and the neutral button with its fifth.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void aDialogShowsBothItsNegativeAndNeutralButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = DialogUtils.showDialog(activity, "Title", "Message", "Yes", "No", "Later", null);
        // AlertDialog.getButton gives null before the dialog is created, so these lookups also
        // depend on showDialog returning a dialog already shown.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }
}
