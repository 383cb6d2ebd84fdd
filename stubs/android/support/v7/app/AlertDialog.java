// Stand-in for the appcompat AlertDialog: a framework AlertDialog built from the same Builder calls.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * This extends the framework AlertDialog, while appcompat's AlertDialog extends AppCompatDialog
 * instead. So a cast to android.app.AlertDialog succeeds here and fails there.
 */
public class AlertDialog extends android.app.AlertDialog {
    private ListView mListView;

    protected AlertDialog(Context context) {
        super(context);
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle, mMessage;
        private View mView;
        private boolean mCancelable = true;
        private final CharSequence[] mButtonText = new CharSequence[3];
        private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
        private CharSequence[] mItems;
        private int mCheckedItem = -2;
        private DialogInterface.OnClickListener mItemListener;
        private boolean[] mChecked;
        private DialogInterface.OnMultiChoiceClickListener mMultiListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) { mTitle = title; return this; }
        public Builder setTitle(int titleId) { return setTitle(mContext.getText(titleId)); }
        public Builder setMessage(CharSequence message) { mMessage = message; return this; }
        public Builder setMessage(int messageId) { return setMessage(mContext.getText(messageId)); }
        public Builder setView(View view) { mView = view; return this; }
        public Builder setCancelable(boolean cancelable) { mCancelable = cancelable; return this; }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            mButtonText[index] = text;
            mButtonListener[index] = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) { return button(0, text, listener); }
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) { return button(0, mContext.getText(textId), listener); }
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) { return button(1, text, listener); }
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) { return button(1, mContext.getText(textId), listener); }
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) { return button(2, text, listener); }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            setItems(items, listener);
            mCheckedItem = checkedItem;
            return this;
        }

        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            mItems = mContext.getResources().getTextArray(itemsId);
            mChecked = checkedItems;
            mMultiListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(mContext);
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mItems != null) {
                final ListView list = new ListView(mContext);
                boolean single = mCheckedItem != -2;
                list.setAdapter(new ArrayAdapter<>(mContext, mChecked != null ? android.R.layout.simple_list_item_multiple_choice
                        : single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, mItems));
                if (mChecked != null) {
                    list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    for (int i = 0; i < mChecked.length; i++) list.setItemChecked(i, mChecked[i]);
                }
                if (single) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    list.setItemChecked(mCheckedItem, true);
                }
                final boolean dismissOnClick = !single && mChecked == null;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mMultiListener != null) mMultiListener.onClick(dialog, position, list.isItemChecked(position));
                        if (mItemListener != null) mItemListener.onClick(dialog, position);
                        if (dismissOnClick) dialog.dismiss();
                    }
                });
                dialog.mListView = list;
                dialog.setView(list);
            } else if (mView != null) {
                dialog.setView(mView);
            }
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            for (int i = 0; i < 3; i++) {
                if (mButtonText[i] != null) dialog.setButton(which[i], mButtonText[i], mButtonListener[i]);
            }
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
