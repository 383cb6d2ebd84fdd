/*
 * Tests two UserManager behaviours under Robolectric. The first covers the points rule for
 * redeeming and crediting, using preferences built on the test application. The second checks that
 * the user listener reports only the signed-in user: it resets the Firebase singletons, creates
 * two accounts through profile(), and idles the main looper after each step because the callbacks
 * run there.
 */
package com.ixdevan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.preference.AppPref_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** Redeeming costs 1000 points a baht; credited points drop the fraction. */
    @Test
    public void pointsRule() {
        UserManager users = UserManager.getInstance();
        // Preferences must be set before canRedeem and saveFirebaseUser, which read and write the
        // stored user through them.
        users.setPrefs(new AppPref_(RuntimeEnvironment.getApplication()));
        // With no user saved yet, even 0.12 baht (120 points) cannot be redeemed.
        assertFalse(users.canRedeem("0.12"));
        LPFirebaseUser user = new LPFirebaseUser();
        // "120.75" parses to 120, as asserted below: the fraction is dropped, not rounded up to
        // 121.
        user.setPoint(users.parsePoint("120.75"));
        users.saveFirebaseUser(user);
        assertEquals(Integer.valueOf(120), users.getFirebaseUser().getPoint());
        // 0.12 baht × 1000 = 120 points, exactly the balance, so it passes; 0.121 needs 121 and
        // fails.
        assertTrue(users.canRedeem("0.12"));
        assertFalse(users.canRedeem("0.121"));
    }

    /** The user listener hears the signed-in user's node, not another user's changes. */
    @Test
    public void userListenerHearsTheCurrentUserOnly() {
        FirebaseAuth.resetForTests();
        FirebaseDatabase.resetForTests();
        DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference().child("users");
        // Order matters: each profile() call creates and signs in an account, so "me", created
        // last, is the current user when the listener attaches.
        LPFirebaseUser other = profile("other@example.com", 2);
        LPFirebaseUser me = profile("me@example.com", 1);
        final List<LPFirebaseUser> heard = new ArrayList<>();
        UserManager.getInstance().attachUserListener(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot dataSnapshot) {
                heard.add(dataSnapshot.child(me.getUid()).getValue(LPFirebaseUser.class));
            }

            @Override public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Delivers the listener's first snapshot, the one entry expected in heard.
        idle();
        // A write under the other user's node; if only the current user's node is heard, heard
        // stays at one entry.
        usersRef.child(other.getUid()).child("point").setValue(50);
        idle();
        assertEquals(1, heard.size());
        // Customer id 1 identifies "me"; "other" was given 2.
        assertEquals(Integer.valueOf(1), heard.get(0).getCustomerId());
    }

    private static LPFirebaseUser profile(String email, int customerId) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        idle();
        LPFirebaseUser profile = new LPFirebaseUser(FirebaseAuth.getInstance().getCurrentUser(), customerId, "A", "B", null, null);
        FirebaseDatabase.getInstance().getReference().child("users").child(profile.getUid()).setValue(profile);
        idle();
        return profile;
    }

    private static void idle() {
        // Robolectric's main looper holds posted work until idled; this runs everything queued so
        // far.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
