/*
 * Subclass of RegisterActivity that binds its inputs and click handlers. onCreate registers the
 * activity with a private notifier and then sets the register layout, which fires onViewChanged.
 * That method looks up the five text inputs and two picker views, attaches the sign-up, gender and
 * birthday click handlers, and finally calls setupContent. It reads no intent extras, so
 * IntentBuilder_ only decides how the screen is launched.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_
    extends RegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Every setContentView overload fires it, so each new layout
     * rebinds the views and handlers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static RegisterActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new RegisterActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        passwordInput = ((LpEditText) hasViews.internalFindViewById(R.id.register_password_editText));
        confirmPasswordInput = ((LpEditText) hasViews.internalFindViewById(R.id.register_confirmPassword_editText));
        emailInput = ((LpEditText) hasViews.internalFindViewById(R.id.register_email_editText));
        firstNameInput = ((LpEditText) hasViews.internalFindViewById(R.id.profile_firstName_editText));
        lastNameInput = ((LpEditText) hasViews.internalFindViewById(R.id.profile_lastName_editText));
        genderView = ((LpTextView) hasViews.internalFindViewById(R.id.profile_gender_textView));
        birthdayView = ((LpTextView) hasViews.internalFindViewById(R.id.birthday_date_textView));
        // The sign-up button is looked up only to attach its handler and is not kept. Each handler
        // is attached only if its view exists in the layout, so a missing view gives a tap that
        // does nothing rather than a crash.
        View view_register_login_button = hasViews.internalFindViewById(R.id.register_login_button);
        if (view_register_login_button!= null) {
            view_register_login_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onSignUpClick receives the pressed view but reads all inputs from the fields
                    // bound above.
                    RegisterActivity_.this.onSignUpClick(view);
                }
            });
        }
        if (genderView!= null) {
            genderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onGenderClick();
                }
            });
        }
        if (birthdayView!= null) {
            birthdayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.showBirthdayPicker();
                }
            });
        }
        // Runs last, so toolbar setup happens with every view already bound.
        setupContent();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while init_ registers this activity. The parent's
        // onCreate then loads genderOptions, the previous notifier is restored, and setContentView
        // triggers the binding.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_register);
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        /**
         * Chooses a support fragment, then a platform fragment, then an Activity via
         * ActivityCompat. With a plain Context the request code is dropped, so RegisterActivity's
         * result 101 would not be delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
