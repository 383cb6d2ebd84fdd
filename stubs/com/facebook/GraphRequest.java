// Stand-in for the Facebook SDK: the Graph API "me" request, answered on the main looper from the
// account that the login stand-in holds for the token (only the asked-for fields); null for a token
// it did not issue.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me;
                try {
                    me = answer();
                } catch (JSONException e) {
                    me = null;
                }
                // The response is always empty here, unlike the SDK's, which carries the returned
                // JSON and any error.
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject answer() throws JSONException {
        JSONObject account = accessToken == null ? null : LoginManager.getInstance().accountFor(accessToken.getToken());
        if (account == null) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        for (String field : fields.split(",")) {
            String name = field.trim().split("[.{]")[0];
            if (account.has(name)) {
                me.put(name, account.get(name));
            }
        }
        return me;
    }
}
