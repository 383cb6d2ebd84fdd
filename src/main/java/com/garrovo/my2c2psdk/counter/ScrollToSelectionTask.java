package com.garrovo.my2c2psdk.counter;

import android.widget.ListView;

/**
 * <h1>
 * {@link ScrollToSelectionTask} is responsible on scrolling a view to desired
 * position.
 * </h1>
 */
final class ScrollToSelectionTask implements Runnable {
    private final ListView listView;
    private CreditCardPaymentFragment owner;

    /**
     * Holds the owner so the index is read when the task runs, not when it is posted.
     */
    ScrollToSelectionTask(CreditCardPaymentFragment _owner, final ListView list)
    {
        owner = _owner;
        listView = list;
    }

    @Override
    public void run() {
        // Uses the index stored by the picker loop just before this task was posted.
        listView.setSelection(owner.selectedCountryIndex);
    }
}
