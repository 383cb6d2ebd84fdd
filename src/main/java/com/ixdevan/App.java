package com.ixdevan;

import android.app.Application;

import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.preference.AppPref_;
import com.ixdevan.utils.Contextor;
import com.ixdevan.utils.ImageHelper;

/**
 * Wires the managers' preferences, the image pipeline and the shared context before any screen runs.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Each manager gets its own AppPref_ over the application context.
        UserManager.getInstance().setPrefs(new AppPref_(this));
        ProductManager.getInstance().setPrefs(new AppPref_(this));
        ImageHelper.initFresco(this);
        // Contextor holds the application context, not an activity, so it outlives every screen.
        Contextor.getInstance().setContext(this);
    }
}
