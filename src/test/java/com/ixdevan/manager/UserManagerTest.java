package com.ixdevan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.preference.AppPref_;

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
        users.setPrefs(new AppPref_(RuntimeEnvironment.getApplication()));
        LPFirebaseUser user = new LPFirebaseUser();
        user.setPoint(users.parsePoint("120.75"));
        users.saveFirebaseUser(user);
        assertEquals(Integer.valueOf(120), users.getFirebaseUser().getPoint());
        assertTrue(users.canRedeem("0.12"));
        assertFalse(users.canRedeem("0.121"));
    }
}
