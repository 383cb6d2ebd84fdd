/*
 * Shows the platform date picker preset to the current date and forwards the chosen date to a
 * listener set beforehand. The month keeps Calendar's zero-based numbering, so January arrives as
 * 0.
 */
package com.ixdevan.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker opened on today's date; the picked date goes to the listener with a zero-based month.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Must be set before the user confirms a date, since onDateSet calls it with no null check; it
     * is a plain field, so recreating the fragment loses it.
     */
    private DatePickerListener listener;

    public void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        listener.onDateSelected(year, monthOfYear, dayOfMonth);
    }

    public interface DatePickerListener {
        void onDateSelected(int year, int monthOfYear, int dayOfMonth);
    }
}
