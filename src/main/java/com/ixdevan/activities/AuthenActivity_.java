/*
 * Wires the sign-in screen to its layout: onCreate installs a view-change notifier, and each
 * setContentView call fires onViewChanged, which finds the four buttons, binds each one present to
 * the matching AuthenActivity action and then runs initFacebook. Activity results are routed by
 * request codes 100 and 101 to the login and register handlers. An intent builder starts the
 * screen for a result from a support fragment, a fragment, an activity or a plain context.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthenActivity_ extends AuthenActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Collects the listener registered during init_ so it fires once a layout is set.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this screen's notifier only around init_ and super.onCreate, so registrations
        // made then land here, and the previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate returns, so the button lookups in onViewChanged see the
        // inflated layout.
        setContentView(R.layout.activity_authen);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so replacing the content binds the buttons again.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // A button missing from the layout comes back null and is left unbound.
        View fbButton = hasViews.internalFindViewById(R.id.facebook_button);
        View loginButton = hasViews.internalFindViewById(R.id.login_button);
        View registerButton = hasViews.internalFindViewById(R.id.register_button);
        View skipButton = hasViews.internalFindViewById(R.id.skip_button);
        if (fbButton!= null) {
            fbButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    loginWithFacebook();
                }

            }
            );
        }
        if (loginButton!= null) {
            loginButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    openLogin();
                }

            }
            );
        }
        if (registerButton!= null) {
            registerButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    openRegister();
                }

            }
            );
        }
        if (skipButton!= null) {
            skipButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    skip();
                }

            }
            );
        }
        // Runs on each view change, so every setContentView call creates a new callback manager
        // and registers a new login callback.
        initFacebook();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * super passes the result to AuthenActivity first, which forwards it to the Facebook callback
     * manager; the switch then routes the login and register screen results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  100 :
                handleLoginResult(resultCode, data);
                break;
            case  101 :
                handleRegisterResult(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AuthenActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
