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

import org.androidannotations.api.a.e;
import org.androidannotations.api.c.c_2;

public final class AuthenActivity_ extends AuthenActivity
    implements org.androidannotations.api.c.a_2, org.androidannotations.api.c.b_2
{

    private final c_2 notifier = new c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousNotifier = c_2.a(notifier);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousNotifier);
        setContentView(R.layout.activity_authen);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.a((org.androidannotations.api.c.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.a((org.androidannotations.api.c.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.a((org.androidannotations.api.c.a_2) this);
    }

    private void restoreState(Bundle savedInstanceState) {
        c_2.a((org.androidannotations.api.c.b_2) this);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void a(org.androidannotations.api.c.a_2 hasViews) {
        View fbButton = hasViews.c(R.id.facebook_button);
        View loginButton = hasViews.c(R.id.login_button);
        View registerButton = hasViews.c(R.id.register_button);
        View skipButton = hasViews.c(R.id.skip_button);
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
        initFacebook();
    }

    @Override
    public <T extends View> T c(int id) {
        return ((T) findViewById(id));
    }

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
        extends org.androidannotations.api.a.a_2<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AuthenActivity_.class);
        }

        @Override
        public e a(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(c, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(c, requestCode, a);
                } else {
                    if (b instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
                    } else {
                        b.startActivity(c, a);
                    }
                }
            }
            return new e(b);
        }

    }

}
