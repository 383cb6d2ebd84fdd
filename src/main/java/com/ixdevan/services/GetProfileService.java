/*
 * Refreshes the signed-in customer's profile. onHandleIntent asks UserManager to fetch the user by
 * the current customer id, and the success callback stores a non-null result through saveUser.
 * Either outcome clears the base class subscriptions, and errors are only logged.
 */
package com.ixdevan.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.User;

public class GetProfileService extends BaseIntentService implements ApiListener<User> {

    public GetProfileService() {
        super("GetProfileService");
    }

    /**
     * Starts the service through the intent builder of the GetProfileService_ subclass.
     */
    public static void start(Context context){
        GetProfileService_.intent(context).start();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(UserManager.getInstance().getCurrentCustomerId() != null) {
            subscriptions.add(UserManager.getInstance().fetchUser(this, UserManager.getInstance().getCurrentCustomerId()));
        }
    }

    @Override
    public void onSuccess(User user) {
        if(user != null){
            UserManager.getInstance().saveUser(user);
        }
        unsubscribeAll();
    }

    @Override
    public void onError(String error) {
        Log.e("GetProfileService", "onRetrieveError: "+error);
        unsubscribeAll();
    }

}
