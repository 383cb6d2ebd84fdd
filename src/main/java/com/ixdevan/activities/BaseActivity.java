/*
 * Common base for the app's screens: fragment swapping into a container, a toolbar set up from
 * layout ids that subclasses supply, an error dialog, one shared progress dialog, and a set of Rx
 * subscriptions cleared when the screen stops. Subclasses return view ids from getToolbarId,
 * getContainerId and the optional title, back and action getters, where 0 means the element is
 * absent, and setupToolbar binds whichever are present. replaceFragment and addFragment both
 * record the shown fragment in currentFragment.
 */
package com.ixdevan.activities;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixdevan.fragments.BaseFragment;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected TextView titleView;
    /**
     * Created on the first showProgress and reused afterwards.
     */
    ProgressDialog progressDialog;

    Fragment currentFragment;
    /**
     * Cleared in onStop, which unsubscribes every call added through addSubscription; clear,
     * unlike unsubscribe, leaves it usable for later additions.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    protected void replaceFragment(int container, BaseFragment fragment, boolean addToBackstack) {

        // Skipped while the activity is finishing, so no transaction is committed then.
        if (!isFinishing()){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment's screen name is used as its tag.
            transaction.replace(container, fragment, fragment.getScreenName());
            if (addToBackstack)
                transaction.addToBackStack(null);
            transaction.commit();

            currentFragment = fragment;
        }
    }

    protected void showFragment(BaseFragment fragment) {

        showFragment(fragment, false);
    }

    protected void showFragment(BaseFragment fragment, boolean addToBackstack) {

        // Uses the subclass container id; a subclass that returns 0, as AuthenActivity does, has
        // no container to show fragments in.
        replaceFragment(getContainerId(), fragment, addToBackstack);
    }

    public void showErrorDialog(String title, String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // A null or empty title falls back to "Error", and the OK button only dismisses the
        // dialog.
        dialog.setTitle((title == null || title.length() <= 0) ? "Error" : title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        dialog.create().show();
    }

    public void addSubscription(Subscription subscription) {

        subscriptions.add(subscription);
    }

    protected void addFragment(int container, BaseFragment fragment, boolean addToBackstack) {

        if (!isFinishing()){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(container, fragment, fragment.getScreenName());
            if (addToBackstack)
                transaction.addToBackStack(null);
            transaction.commit();

            currentFragment = fragment;
        }
    }

    public void setTitle(String title) {

        // Prefers the custom title view bound in setupToolbar; without one it writes the action
        // bar title.
        if (titleView != null) {
            titleView.setText(title);
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setupToolbar(boolean showBackArrow) {

        // Each element is bound only when its id is above 0; a title id also calls
        // getSupportActionBar, so it relies on an action bar being present, such as the toolbar
        // set just above.
        if (getToolbarId() > 0) {
            toolbar = (Toolbar)findViewById(getToolbarId());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBackArrow);
            getSupportActionBar().setHomeButtonEnabled(showBackArrow);
        }
        if (getTitleId() > 0) {
            titleView = (TextView)findViewById(getTitleId());
            // Clears the action bar title so only the custom title view shows text.
            getSupportActionBar().setTitle((CharSequence)null);
        }
        if (getBackButtonId() > 0) {

            View backButton = findViewById(getBackButtonId());
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onToolbarBackClick();
                }
            });
        }
        if (getActionButtonId() > 0) {

            View actionButton = findViewById(getActionButtonId());
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onToolbarActionClick(v);
                }
            });
        }
    }

    public abstract int getToolbarId();
    public abstract int getContainerId();

    /**
     * Does nothing by default; subclasses override it to handle the toolbar action button.
     */
    public void onToolbarActionClick(View v) {

    }
    public int getTitleId() { return 0; }
    public int getBackButtonId() { return 0; }
    public int getActionButtonId() { return 0; }

    /**
     * The toolbar back button behaves like the system back key unless overridden.
     */
    public void onToolbarBackClick() {

        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home item is the up arrow enabled by setupToolbar(true), and it acts as back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clear our subscriptions, marking the end of their lifecycle.
        subscriptions.clear();
    }

    public void showProgress() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("loading");
        }
        // Repeated calls reuse the one dialog, so a single hideProgress dismisses it however many
        // shows came before.
        progressDialog.show();
    }

    public void hideProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
