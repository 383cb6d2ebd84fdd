/*
 * Background worker that sends a user's profile to the server and stores the returned user
 * locally. start wraps the user with Parceler into an intent. onHandleIntent unwraps it and calls
 * updateUser with this service as the listener, but only when a current customer id exists.
 * onSuccess saves a non-null reply, and both callbacks drop all subscriptions.
 */
package com.ixdevan.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.User;

import org.parceler.Parcels;

public class UpdateProfileService extends BaseIntentService implements ApiListener<User> {
    public UpdateProfileService() {
        super("UpdateProfileService");
    }

    public static void start(Context context, User user) {
        UpdateProfileService_.intent(context).extra("user", Parcels.wrap(user)).start();
    }

    @Override
    public void onSuccess(User user) {
        if (user != null) {
            UserManager.getInstance().saveUser(user);
        }
        unsubscribeAll();
    }

    @Override
    public void onError(String error) {
        Log.e("UpdateProfileService", "onRetrieveError: " + error);
        unsubscribeAll();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        User user = Parcels.unwrap(intent.getParcelableExtra("user"));

        if (UserManager.getInstance().getCurrentCustomerId() != null) {
            subscriptions.add(UserManager.getInstance().updateUser(this, UserManager.getInstance().getCurrentCustomerId(), user));
        }
    }

}
