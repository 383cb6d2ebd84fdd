/*
 * Handles a tap on a row of the bank country dialog by copying the chosen country's name and code
 * into the owning fragment. The row position indexes the owner's countries list directly, and the
 * dialog is closed after every tap.
 */
package com.garrovo.my2c2psdk.counter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.garrovo.my2c2psdk.model.CountryModel;

/**
 * <h1>
 * {@link CountrySelectListener} is responsible on managing actions for
 * the event of selecting bank country listener.
 * </h1>
 */
final class CountrySelectListener implements AdapterView.OnItemClickListener {

    private final AlertDialog dialog;
    private CreditCardPaymentFragment owner;

    CountrySelectListener(CreditCardPaymentFragment _owner, final AlertDialog _dialog) {
        owner = _owner;
        dialog = _dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // The dialog's adapter is built from this same list, so the clicked position is a valid
        // index into it.
        final CountryModel item = owner.countries.get(position);
        if (item != null) {
            owner.bankCountryInput.setText(item.getName());

            // This code is matched against the list when the dialog is next opened, to preselect a
            // row. On submit it is sent as panCountry for the credit card channel.
            owner.selectedCountryCode = item.getCodeA2();
        }

        // Runs even when the item is null, so the dialog always closes.
        dialog.dismiss();
    }
}
