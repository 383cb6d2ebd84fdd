// Stand-in for the support-library DialogFragment: a fragment that shows the Dialog from onCreateDialog.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog mDialog;
    private boolean mDismissed;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) return;
        mDismissed = true;
        if (mDialog != null) mDialog.dismiss();
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Unlike the support library, whose dialog uses getTheme(), this stub builds a Dialog with the
     * activity's default theme.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDialog = onCreateDialog(savedInstanceState);
        if (getView() != null) mDialog.setContentView(getView());
        mDialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDismissed = true;
        mDialog.dismiss();
        mDialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mDismissed) dismiss();
    }
}
