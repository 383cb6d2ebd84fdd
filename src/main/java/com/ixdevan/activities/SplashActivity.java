package com.ixdevan.activities;

import android.os.Handler;

import com.ixdevan.manager.UserManager;

/**
 * Shows the splash layout, then after a delay opens the main or the login screen depending on
 * login state.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    protected void setupViews() {
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        // The 500 ms delay runs on the thread that creates the handler, the main thread here. It
        // is not cancelled if the activity closes first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 500);
    }

    private void navigateNext() {
        if (UserManager.getInstance().isWcLoggedIn()) {
            MainActivity.start(this);
        }
        else {
            AuthenActivity.start(this);
        }
        finish();
    }

}
