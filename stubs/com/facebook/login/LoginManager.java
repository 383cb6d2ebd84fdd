// Stand-in for Facebook login: shows no Facebook screen; the login reports "cancelled" unless a test
// has given it an account (setTestAccount), which then signs in with a token of its own.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    private JSONObject account;
    private AccessToken issued;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** For tests: the Facebook account (Graph "me" fields; "id" required) that logs in; null for none. */
    public static synchronized void setTestAccount(JSONObject account) {
        getInstance().account = account;
        getInstance().issued = null;
    }

    /** The account that the token was issued for, or null. */
    public synchronized JSONObject accountFor(String token) {
        return issued != null && issued.getToken().equals(token) ? account : null;
    }

    /**
     * The callback manager is ignored here and results go straight to the callback, where the SDK
     * delivers them through CallbackManager.onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = null;
                synchronized (LoginManager.this) {
                    if (account != null) {
                        token = new AccessToken("fbtoken-" + account.optString("id"));
                        issued = token;
                    }
                }
                if (token == null) {
                    target.onCancel();
                } else {
                    AccessToken.setCurrentAccessToken(token);
                    target.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public synchronized void logOut() {
        issued = null;
        AccessToken.setCurrentAccessToken(null);
    }
}
