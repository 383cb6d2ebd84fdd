package com.ixdevan.model.pojo;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's profile of a signed-in user, kept in Firebase under users/{uid}: WooCommerce customer
 * id, names and reward points.
 */
public class LPFirebaseUser {

    private String uid;
    private String email;
    private Integer customerId;
    private String firstName;
    private String lastName;
    private String gender;
    private String birthday;
    private Integer point;

    /**
     * This constructor leaves every field null, including uid, which udpateFirebaseUser needs to
     * build the path.
     */
    public LPFirebaseUser() {
    }

    /**
     * firebaseUser must be non-null. A new profile always starts with point 0.
     */
    public LPFirebaseUser(FirebaseUser firebaseUser, Integer customerId, String firstName, String lastName,
                          String gender, String birthday) {
        this.uid = firebaseUser.getUid();
        this.email = firebaseUser.getEmail();
        this.customerId = customerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
        this.point = 0;
    }

    /** Writes this user to users/{uid}, then hands the stored node to the listener. */
    public void udpateFirebaseUser(ValueEventListener listener) {
        // setValue replaces the whole node and is not awaited. The listener reads the node once
        // and is then removed.
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("users").child(uid);
        userRef.setValue(this);
        userRef.addListenerForSingleValueEvent(listener);
    }

    /** The whole node with the current point, since it replaces users/{uid}. */
    public Map<String, Object> toMapPoint() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("email", email);
        map.put("customerId", customerId);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("point", point);
        return map;
    }

    public String getUid() {
        return uid;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    /**
     * Null names print as the text "null": firstName null and lastName "B" give "null B".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }
}
