// Stand-in for the appcompat AppCompatActivity: the support action bar is the framework one, set from a Toolbar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        mActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        if (mActionBar == null && getActionBar() != null) mActionBar = new ActionBar(getActionBar());
        return mActionBar;
    }
}
