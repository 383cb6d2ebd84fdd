/*
 * Process-wide singleton that holds the signed-in user's state. It caches two user records as Gson
 * JSON in AppPref_, a Firebase user and a Wc user, and its getters parse them back on every call.
 * Points live on the Firebase user: addPoint and redeemPoint read the cached value, adjust it and
 * write it to the Realtime Database. setPrefs must be called before any method that touches prefs.
 * Customer REST calls go through ApiEndpoint and ApiObserver.
 */
package com.ixdevan.manager;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;
import com.ixdevan.model.preference.AppPref_;
import com.ixdevan.network.ApiEndpoint;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();
    Gson gson = new Gson();

    AppPref_ prefs;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the point on the passed object, then writes only the fields from toMapPoint under
     * /users/<uid> using updateChildren; the listener receives the write result. The JSON cached
     * in prefs is not updated here.
     */
    private void savePoint(LPFirebaseUser firebaseUser, int newPoint, DatabaseReference.CompletionListener listener) {
        firebaseUser.setPoint(newPoint);
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        Map<String, Object> updatingPoint = firebaseUser.toMapPoint();

        Map<String, Object> postValues = new HashMap<>();
        postValues.put("/users/" + firebaseUser.getUid(), updatingPoint);

        db.updateChildren(postValues, listener);
    }

    private void saveWcJson(String wcJson) {
        prefs.edit().userWCJson().put(wcJson).apply();
    }


    /* PUBLIC METHODS */
    public Subscription registerUser(ApiListener<User> listener, User user) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .signUp(user))
                .subscribe(new ApiObserver<>(listener));
    }

    public Subscription fetchUser(ApiListener<User> listener, Integer userId) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .getCustomer(userId))
                .subscribe(new ApiObserver<>(listener));
    }

    public Subscription updateUser(ApiListener<User> listener, Integer customerId, User user) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .updateCustomer(customerId, user))
                .subscribe(new ApiObserver<>(listener));
    }

    /**
     * Adds to the cached point total rather than a fresh database read: a cached 500 plus a point
     * of 200 writes 700. When no Firebase user is cached, it returns without calling the listener.
     */
    public void addPoint(int point, DatabaseReference.CompletionListener listener) {
        LPFirebaseUser firebaseUser = getFirebaseUser();
        if (firebaseUser == null) {
            return;
        }
        int newPoint = firebaseUser.getPoint() + point;
        savePoint(firebaseUser, newPoint, listener);
    }

    public void attachUserListener(ValueEventListener userListener) {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // Requires a signed-in FirebaseAuth user. It matches the first users child whose uid field
        // equals that user's uid, and userListener keeps receiving updates until it is removed.
        Query userQuery = db.child("users").orderByChild("uid").equalTo(FirebaseAuth.getInstance().getCurrentUser().getUid()).limitToFirst(1);
        userQuery.addValueEventListener(userListener);
    }

    public void saveFirebaseUser(LPFirebaseUser firebaseUser) {
        final String userJson = gson.toJson(firebaseUser);
        prefs.edit().userFirebaseJson().put(userJson).apply();
    }

    /**
     * Compares the price converted by toPoints against the cached points; it returns false when no
     * Firebase user is cached.
     */
    public boolean canRedeem(String price) {
        LPFirebaseUser user = getFirebaseUser();
        return user != null && toPoints(price) <= user.getPoint();
    }

    /**
     * Prefers the Firebase user's customer id, falls back to the Wc user's id, and returns null
     * when neither user is cached. Each getter call parses the JSON again.
     */
    public Integer getCurrentCustomerId() {
        Integer customerId;
        if (getFirebaseUser() != null) {
            customerId = getFirebaseUser().getCustomerId();
        } else {
            if (getWcUser() != null) {
                customerId = getWcUser().getId();
            } else {
                return null;
            }
        }
        return customerId;
    }

    /**
     * Truncates toward zero, so "12.9" gives 12; a non-numeric string throws
     * NumberFormatException.
     */
    public Integer parsePoint(String point) {
        final float value = Float.parseFloat(point);

        return (int) value;
    }

    public LPFirebaseUser getFirebaseUser() {
        String json = prefs.userFirebaseJson()
                .getOr("");

        // An empty stored value means no user is cached.
        if (json == null || json.length() <= 0) {
            return null;
        }
        return gson.fromJson(json, LPFirebaseUser.class);
    }

    /**
     * One price unit equals 1000 points, truncated after the float multiplication, so "1.25" gives
     * 1250.
     */
    public Integer toPoints(String price) {
        float value = Float.parseFloat(price);
        float points = value * 1000;
        return (int) points;
    }

    public User getWcUser() {
        String json = prefs.userWCJson()
                .getOr("");

        if (json == null || json.length() <= 0) {
            return null;
        }
        return gson.fromJson(json, User.class);
    }

    public boolean isWcLoggedIn() {
        if (getWcUser() != null) {
            return true;
        }
        return false;
    }

    /**
     * Clears both cached users, then signs out of FirebaseAuth and the Facebook LoginManager.
     */
    public void logout() {
        prefs.userWCJson().remove();
        prefs.userFirebaseJson().remove();

        FirebaseAuth.getInstance().signOut();

        LoginManager.getInstance().logOut();
    }

    public void redeemPoint(Order order, DatabaseReference.CompletionListener listener) {
        // Charges only the first line item's price, converted by toPoints; an order with no line
        // items throws IndexOutOfBoundsException. No balance check happens here, because canRedeem
        // does that separately.
        int price = toPoints(order.getLineItems().get(0).getPrice());
        LPFirebaseUser firebaseUser = getFirebaseUser();
        if (firebaseUser == null) {
            return;
        }
        int newPoint = firebaseUser.getPoint() - price;
        savePoint(firebaseUser, newPoint, listener);
    }

    /**
     * Caching this user makes isWcLoggedIn and getWcUser see it.
     */
    public void saveUser(User user) {
        final String userJson = gson.toJson(user);
        saveWcJson(userJson);
    }

    public void setPrefs(AppPref_ prefs) {
        this.prefs = prefs;
    }
}
