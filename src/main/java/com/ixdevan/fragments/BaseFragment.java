/*
 * Base for the app's fragments. It ties EventBus registration and Rx subscriptions to the
 * start–stop cycle and keeps one reusable progress dialog. onStart registers with EventBus only
 * when the class has a public @Subscribe method. onStop unregisters it and clears the
 * subscriptions added since, unsubscribing each one.
 */
package com.ixdevan.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    ProgressDialog progressDialog;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract String getScreenName();

    protected void addSubscription(Subscription subscription) {

        subscriptions.add(subscription);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus refuses classes without @Subscribe methods.
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (hasSubscribers()) {
            EventBus.getDefault().unregister(this);
        }
        // clear unsubscribes every added subscription but keeps the composite usable, so
        // subscriptions added after a restart still work.
        subscriptions.clear();
        super.onStop();
    }

    private boolean hasSubscribers() {
        // getMethods lists only public methods, inherited ones included, so a non-public
        // @Subscribe handler isn't seen and the fragment stays unregistered.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected void showProgressDialog() {

        // Created once on first use and reused afterwards, tied to the Activity of that first
        // call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("loading");
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
