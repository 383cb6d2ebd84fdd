/*
 * Extends LoginActivity to supply its layout, view binding, click wiring and a launch builder.
 * onCreate installs a per-instance OnViewChangedNotifier while init_ registers this activity and
 * reads horizontalMargin, then restores the previous notifier after super.onCreate. Setting the
 * login layout fires the notifier, whose onViewChanged looks up the fields, attaches the clicks
 * and calls initToolbar. IntentBuilder_ decides how the activity is launched.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is installed in onCreate receive its
     * callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and attaches to whichever notifier is installed.
        // Swapping this instance's notifier in before init_ therefore registers this activity on
        // it, and restoring the previous one afterwards keeps later registrations off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so base setup is done before the views exist; the override
        // below then triggers onViewChanged.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate so the value is ready whenever the reset dialog is built.
        horizontalMargin = resources_.getDimensionPixelOffset(R.dimen.spacing_x2);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If an id is missing from the layout, the field stays null and reading its text in
        // LoginActivity.onClick would fail.
        emailEditText = ((EditText) hasViews.internalFindViewById(R.id.login_email_editText));
        passwordEditText = ((EditText) hasViews.internalFindViewById(R.id.login_password_editText));
        {
            View view = hasViews.internalFindViewById(R.id.login_forgotPassword_textView);
            // Each listener is attached only when its view exists, and both listeners forward to
            // the same LoginActivity.onClick, which switches on the view id.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.onClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.login_login_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.onClick(view);
                    }

                });
            }
        }
        // Runs after binding so the toolbar setup sees the layout's views.
        initToolbar();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked; a mismatched view type throws ClassCastException where the result is used.
        return findViewById(id);
    }

    /**
     * Builds the launch intent for LoginActivity_; the fragment fields decide whether the result
     * goes to a fragment or to the starting activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in this order: support fragment, then platform fragment, then an
            // Activity context, then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain startActivity delivers no result, so the request code is lost on
                        // this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
