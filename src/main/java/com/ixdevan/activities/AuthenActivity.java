/*
 * Runs the welcome screen's sign-in flows: a Facebook login that signs into Firebase Auth and then
 * links the account to a shop customer, plus buttons that open the login and register screens or
 * skip to the main screen. After Facebook returns a token, Firebase signs in with it and the users
 * node is read for the signed-in uid. A stored record is written back and cached through
 * UserManager, then either the known customer id is fetched or a new customer is registered from
 * the Facebook profile. Both calls report through the ApiListener callbacks, where a new customer
 * id is written into the Firebase user record before the main screen opens.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.User;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ApiListener for UserManager's fetchUser and registerUser calls, so onSuccess and
 * onError below receive the shop customer result of either path.
 */
public class AuthenActivity extends BaseActivity implements ApiListener<User> {

    /**
     * Created in initFacebook, and onActivityResult hands every result to it, so initFacebook must
     * run before any result arrives.
     */
    CallbackManager callbackManager;
    private FirebaseAuth firebaseAuth;

    private ValueEventListener userInfoListener;
    /**
     * Filled from the Graph profile; they start empty so onSuccess falls back to the shop
     * customer's names when no profile value was read.
     */
    private String firstName = "", lastName = "", email = "";


    /**
     * Chooses the shop path: fetch the customer when the cached Firebase user has a positive
     * customer id, otherwise read the Facebook profile and register a new customer.
     */
    private void loginWithWcCustomer() {

        if (hasWcCustomerId()) {
            // Tracking the subscription lets BaseActivity.onStop cancel the fetch when the screen
            // stops.
            addSubscription(
                    UserManager.getInstance().fetchUser(this, UserManager.getInstance().getFirebaseUser().getCustomerId())
            );
        } else {
            fetchFacebookUser();
        }
    }

    private void showFacebookUserError() {
        Toast.makeText(this, "Can not get Facebook user account. Please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the current Facebook profile and turns it into a new shop User whose username is
     * the email and whose password is a random UUID string.
     */
    private void fetchFacebookUser() {
        showProgress();
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    User user = new User();
                    // Fields are read in order, so a missing key such as email throws at that
                    // read, skips the remaining reads, and the user is still registered with
                    // whatever was set before it.
                    try {
                        user.setEmail(object.getString("email"));
                        user.setUsername(object.getString("email"));
                        user.setPassword(UUID.randomUUID().toString());

                        email = object.getString("email");

                        user.setFirstName(object.getString("first_name"));
                        firstName = object.getString("first_name");

                        user.setLastName(object.getString("last_name"));
                        lastName = object.getString("last_name");

                        if (object.getJSONObject("picture") != null && object.getJSONObject("picture").getJSONObject("data") != null) {
                            user.setAvatarUrl(object.getJSONObject("picture").getJSONObject("data").getString("url"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("err", e.getMessage());
                    }
                    // The result of registration arrives in onSuccess or onError, and the progress
                    // dialog stays up until then.
                    UserManager.getInstance().registerUser(AuthenActivity.this, user);
                } else {
                    hideProgress();
                    showFacebookUserError();
                }
            }
        });

        Bundle parameters = new Bundle();
        // first_name, last_name, email and picture must be listed here for the callback's reads to
        // find them.
        parameters.putString("fields", "id,name,gender,picture.type(large),first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * True only for a cached Firebase user whose customer id is set and above zero; a null user, a
     * null id or an id of 0 means no shop customer is linked yet.
     */
    private boolean hasWcCustomerId() {

        LPFirebaseUser user = UserManager.getInstance().getFirebaseUser();
        return (user != null && user.getCustomerId() != null && user.getCustomerId() > 0);
    }

    /**
     * Starts the AuthenActivity_ subclass, which sets the layout and binds the buttons.
     */
    public static void start(Context context) {
        AuthenActivity_.intentBuilder(context).start();
    }

    /**
     * Returns 0 so setupToolbar binds no toolbar; getContainerId below likewise returns 0, giving
     * this screen no fragment container.
     */
    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    /**
     * Must run before loginWithFacebook, since it prepares the Firebase auth instance and the
     * callback manager that receives the login result.
     */
    protected void initFacebook() {
        firebaseAuth = FirebaseAuth.getInstance();
        callbackManager = CallbackManager.Factory.create();

        // A successful login moves on to the Firebase sign-in; cancel and error hide the progress
        // dialog and show a toast.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Log.d("AuthenActivity", "facebook:onSuccess:" + loginResult);
                showProgress();
                signInWithFacebookToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {

                Log.d("AuthenActivity", "facebook:onCancel");
                hideProgress();
                Toast.makeText(AuthenActivity.this, "Facebook connect has been canceled.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {

                Log.d("AuthenActivity", "facebook:onError", error);
                hideProgress();
                Toast.makeText(AuthenActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the activity result back to the Facebook SDK
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the Facebook login result never reaches the callback registered in
        // initFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void loginWithFacebook() {

        // Requests the email permission whose value fetchFacebookUser later reads from the
        // profile.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    public void openLogin() {
        LoginActivity.start(this);
    }

    public void openRegister() {
        RegisterActivity.start(this);
    }

    public void skip() {
        goToMain();
    }

    /**
     * Exchanges the Facebook token for a Firebase credential and signs in; the completion listener
     * is bound to this activity.
     */
    private void signInWithFacebookToken(AccessToken token) {

        Log.d("AuthenActivity", "handleFacebookAccessToken:" + token);
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<AuthResult> task) {

                        if (task.isSuccessful()) {

                            // Sign in success
                            Log.d("AuthenActivity", "signInWithFacebook:success");

                            if (firebaseAuth.getCurrentUser() != null) {

                                // Looks up the signed-in uid in the users snapshot: with no record
                                // it goes straight to the customer path, with a record it first
                                // writes it back through syncFirebaseUser.
                                userInfoListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        Log.d("listener_value", "getUserInfoListener data changed");
                                        String uid = firebaseAuth.getCurrentUser().getUid();

                                        // The snapshot is taken at the users location, so the
                                        // record is read as its child keyed by the uid.
                                        LPFirebaseUser user = dataSnapshot.child(uid).getValue(LPFirebaseUser.class);
                                        if (user == null) {
                                            loginWithWcCustomer();
                                        } else {
                                            syncFirebaseUser(user);
                                        }

                                        FirebaseDatabase.getInstance().getReference().child("users").removeEventListener(userInfoListener);
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError error) {

                                        hideProgress();
                                        Log.w("login", "loadUser:onCancelled", error.toException());
                                    }
                                };

                                DatabaseReference database = FirebaseDatabase.getInstance().getReference();
                                // Matches at most one record whose uid field equals the signed-in
                                // uid.
                                Query userQuery = database.child("users").orderByChild("uid").equalTo(firebaseAuth.getCurrentUser().getUid()).limitToFirst(1);

                                userQuery.addValueEventListener(userInfoListener);

                            } else {
                                hideProgress();
                                Toast.makeText(AuthenActivity.this, "Can not get user. Please try again.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            hideProgress();
                            // If sign in fails, display a message to the user.
                            Log.w("AuthenActivity", "signInWithFacebook:failure", task.getException());
                            Toast.makeText(AuthenActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Writes the stored record back through udpateFirebaseUser, caches the returned value in
     * UserManager, then continues with loginWithWcCustomer, which can now see the cached customer
     * id.
     */
    private void syncFirebaseUser(LPFirebaseUser user) {

        user.udpateFirebaseUser(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.d("listener_value", "updateGCMToken data changed");
                String uid = firebaseAuth.getCurrentUser().getUid();

                LPFirebaseUser user = dataSnapshot.getValue(LPFirebaseUser.class);
                UserManager.getInstance().saveFirebaseUser(user);

                loginWithWcCustomer();
            }

            @Override
            public void onCancelled(DatabaseError error) {

                hideProgress();
                Log.w("login", "loadUser:onCancelled", error.toException());
            }
        });
    }

    /**
     * Called from AuthenActivity_.onActivityResult for request code 100; only result code 100
     * leaves for the main screen, any other keeps this screen open.
     */
    void handleLoginResult(int resultCode, Intent data) {

        if (resultCode == 100) {

            goToMain();
        }
    }

    /**
     * Called for request code 101; only result code 101 leaves for the main screen.
     */
    void handleRegisterResult(int resultCode, Intent data) {

        if (resultCode == 101) {

            goToMain();
        }
    }

    /**
     * Reached after fetchUser or registerUser; the shop user is saved first, and a Firebase record
     * is written only when no customer id is cached.
     */
    @Override
    public void onSuccess(User user) {

        Log.d("Register", "WC user : " + user.getId());
        UserManager.getInstance().saveUser(user);

        // A cached customer id means this was the fetch path, so there is nothing to link.
        if (hasWcCustomerId()) {

            Log.d("Parse", "Already have WC id");

            //Go to main activity
            hideProgress();
            goToMain();
        } else {
            // Links the new customer id to the Firebase user, preferring the Facebook names; for
            // example an empty firstName falls back to user.getFirstName().
            LPFirebaseUser fbUser = new LPFirebaseUser(firebaseAuth.getCurrentUser(), user.getId(),
                    firstName.length() > 0 ? firstName : user.getFirstName(),
                    lastName.length() > 0 ? lastName : user.getLastName(),
                    null, null);
            fbUser.udpateFirebaseUser(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    LPFirebaseUser user = dataSnapshot.getValue(LPFirebaseUser.class);
                    UserManager.getInstance().saveFirebaseUser(user);

                    hideProgress();
                    goToMain();
                }

                @Override
                public void onCancelled(DatabaseError error) {

                    hideProgress();
                    Log.w("login", "loadUser:onCancelled", error.toException());
                }
            });
        }

    }

    /**
     * Shows the shop error text from either call and drops the progress dialog.
     */
    @Override
    public void onError(String error) {

        Log.e("Register", "WC error : " + error);
        hideProgress();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * finish removes this screen, so Back from the main screen does not return here.
     */
    void goToMain() {
        MainActivity.start(this);
        finish();
    }
}
