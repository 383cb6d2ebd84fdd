package com.ixdevan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;
import com.ixdevan.model.preference.AppPref_;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final UserManager users = UserManager.getInstance();

    @Before
    public void setUp() {
        FirebaseAuth.resetForTests();
        FirebaseDatabase.resetForTests();
        users.setPrefs(new AppPref_(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wcUserIsKeptInPrefs() {
        User user = new User();
        user.setId(21);
        user.setEmail("ann@example.com");
        users.saveUser(user);

        // a fresh preferences object reads what the last one stored, as on the next app start
        users.setPrefs(new AppPref_(RuntimeEnvironment.getApplication()));
        User back = users.getWcUser();
        assertEquals(Integer.valueOf(21), back.getId());
        assertEquals("ann@example.com", back.getEmail());
        assertEquals(Integer.valueOf(21), users.getCurrentCustomerId());
        users.logout();
        assertNull(users.getWcUser());
    }

    @Test
    public void pointsAreAddedAndRedeemed() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        idle();
        new LPFirebaseUser(FirebaseAuth.getInstance().getCurrentUser(), 21, "Ann", "Lee", null, null)
                .udpateFirebaseUser(new SaveUser(false));
        idle();
        assertEquals(Integer.valueOf(0), users.getFirebaseUser().getPoint());
        users.attachUserListener(new SaveUser(true));

        users.addPoint(users.parsePoint("120.75"), null);
        idle();
        assertEquals(Integer.valueOf(120), users.getFirebaseUser().getPoint());
        assertEquals(Integer.valueOf(21), users.getCurrentCustomerId());
        assertTrue(users.canRedeem("0.12"));
        assertFalse(users.canRedeem("0.121"));

        LineItem item = new LineItem();
        item.setPrice("0.1");
        Order order = new Order();
        order.setLineItems(Collections.singletonList(item));
        users.redeemPoint(order, null);
        idle();
        LPFirebaseUser stored = users.getFirebaseUser();
        assertEquals(Integer.valueOf(20), stored.getPoint());
        assertEquals("Ann Lee", stored.getFullName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the Firebase user that a snapshot holds, as the app's listeners do. */
    private static class SaveUser implements ValueEventListener {
        private final boolean root;

        SaveUser(boolean root) {
            this.root = root;
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            DataSnapshot node = root
                    ? snapshot.child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()) : snapshot;
            UserManager.getInstance().saveFirebaseUser(node.getValue(LPFirebaseUser.class));
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    }
}
