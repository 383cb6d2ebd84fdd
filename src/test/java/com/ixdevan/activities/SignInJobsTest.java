package com.ixdevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixdevan.R;
import com.ixdevan.ShopCall;
import com.ixdevan.fragments.BookStoreFragment;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.User;
import com.ixdevan.services.GetProfileService_;
import com.ixdevan.stub.ShopServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in jobs, tapped through from the sign-in choice screen against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private final UserManager users = UserManager.getInstance();

    /**
     * No Facebook test account is set and any session is logged out, so the Facebook button finds
     * no account unless a test sets one.
     */
    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        FirebaseAuth.resetForTests();
        FirebaseDatabase.resetForTests();
        LoginManager.setTestAccount(null);
        LoginManager.getInstance().logOut();
    }

    @After
    public void tearDown() {
        ShopServer.stop();
    }

    @Test
    public void skipOpensTheBookStore() {
        AuthenActivity_ authen = Robolectric.buildActivity(AuthenActivity_.class).setup().get();
        authen.findViewById(R.id.skip_button).performClick();
        assertTrue(authen.isFinishing());
        // The skip button finishes the choice screen itself before the main screen is opened.
        MainActivity_ main = (MainActivity_) open(shadowOf(authen).getNextStartedActivity(), MainActivity_.class);
        idle();
        assertTrue(main.currentFragment instanceof BookStoreFragment);
    }

    @Test
    public void knownAccountLogsInWithTheShopCustomer() {
        account("reader@example.com", "secret1", 1, "Somchai", "Jaidee", 0);
        AuthenActivity_ authen = Robolectric.buildActivity(AuthenActivity_.class).setup().get();
        authen.findViewById(R.id.login_button).performClick();
        Intent intent = shadowOf(authen).getNextStartedActivityForResult().intent;
        LoginActivity_ login = (LoginActivity_) open(intent, LoginActivity_.class);
        logIn(login, "reader@example.com", "secret1");
        ShopCall.waitFor(login::isFinishing);
        assertEquals(100, shadowOf(login).getResultCode());
        assertEquals("Somchai", users.getWcUser().getFirstName());
        assertEquals(Integer.valueOf(1), users.getFirebaseUser().getCustomerId());

        // Handing the login's result 100 to the choice screen makes it start the main screen.
        shadowOf(authen).receiveResult(intent, 100, null);
        assertEquals(MainActivity_.class.getName(), shadowOf(authen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginErrorsShowTheirMessages() {
        account("reader@example.com", "secret1", 1, "Somchai", "Jaidee", 0);
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        logIn(login, "", "secret1");
        // These checks happen before any call: each toast is there without moving the looper.
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        logIn(login, "reader@example.com", "");
        assertEquals("Password must contain at least 6 characters", ShadowToast.getTextOfLatestToast());
        logIn(login, "reader@example.com", "wrong-secret");
        // The wrong password fails only once the looper has run. The screen stays open and nobody
        // is logged in.
        idle();
        assertEquals("\u0e44\u0e21\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e02\u0e49\u0e32\u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49",
                ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(users.isWcLoggedIn());
    }

    @Test
    public void forgotPasswordSendsTheReset() {
        account("reader@example.com", "secret1", 1, "Somchai", "Jaidee", 0);
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.login_forgotPassword_textView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's input field has no known id, so it is found by walking the dialog's views.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText("reader@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please check your email to reset password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerCreatesTheShopCustomerAndFirebaseUser() {
        AuthenActivity_ authen = Robolectric.buildActivity(AuthenActivity_.class).setup().get();
        authen.findViewById(R.id.register_button).performClick();
        Intent intent = shadowOf(authen).getNextStartedActivityForResult().intent;
        RegisterActivity_ register = (RegisterActivity_) open(intent, RegisterActivity_.class);

        register.genderView.performClick();
        AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, genders.getListView().getCount());
        // Of the two choices, item 1 is "Female".
        shadowOf(genders).clickOnItem(1);
        assertEquals("Female", register.genderView.getText().toString());

        register.birthdayView.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month counts from 0, so month 4 shows as 5: "7/5/1990" is day/month/year.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("7/5/1990", register.birthdayView.getText().toString());

        fillRegister(register, "new@example.com", "secret1", "secret1");
        register.findViewById(R.id.register_login_button).performClick();
        ShopCall.waitFor(register::isFinishing);
        assertEquals(101, shadowOf(register).getResultCode());
        User customer = users.getWcUser();
        assertEquals("new@example.com", customer.getEmail());
        assertEquals("new@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The new shop customer exists on the shop, and the Firebase profile points at its id.
        assertEquals(customer.getId(), users.getFirebaseUser().getCustomerId());
        assertEquals(customer.getId(), customer(customer.getId()).getId());

        shadowOf(authen).receiveResult(intent, 101, null);
        assertEquals(MainActivity_.class.getName(), shadowOf(authen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRejectsBadInput() {
        RegisterActivity_ register = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        // Each step changes one field and expects the next message, so the fields are checked in
        // this order: gender, birthday, password length, match, then email.
        fillRegister(register, "new@example.com", "secret1", "secret1");
        register.findViewById(R.id.register_login_button).performClick();
        assertEquals("Fill data", ShadowToast.getTextOfLatestToast());
        register.genderView.setText("Male");
        register.findViewById(R.id.register_login_button).performClick();
        assertEquals("Please select your birthday", ShadowToast.getTextOfLatestToast());
        register.birthdayView.setText("7/5/1990");
        // "12345" has five characters, one short of the six required.
        fillRegister(register, "new@example.com", "12345", "12345");
        register.findViewById(R.id.register_login_button).performClick();
        assertEquals("Password must contain at least 6 characters", ShadowToast.getTextOfLatestToast());
        fillRegister(register, "new@example.com", "secret1", "secret2");
        register.findViewById(R.id.register_login_button).performClick();
        assertEquals("Password not match", ShadowToast.getTextOfLatestToast());
        fillRegister(register, "new-example.com", "secret1", "secret1");
        register.findViewById(R.id.register_login_button).performClick();
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        fillRegister(register, "reader@example.com", "secret1", "secret1");
        register.findViewById(R.id.register_login_button).performClick();
        idle();
        // The shop's refusal arrives later and only its start is pinned. No Firebase user may be
        // left behind.
        ShopCall.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("An account is already registered"));
        assertFalse(register.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void facebookLoginIsCancelledWithoutAnAccount() {
        AuthenActivity_ authen = Robolectric.buildActivity(AuthenActivity_.class).setup().get();
        authen.findViewById(R.id.facebook_button).performClick();
        idle();
        // With no test account set, the login is cancelled and nothing is started.
        assertEquals("Facebook connect has been canceled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(authen).getNextStartedActivity());
    }

    @Test
    public void facebookLoginRegistersANewUserAndFetchesAKnownOne() throws Exception {
        LoginManager.setTestAccount(new JSONObject()
                .put("id", "9001").put("email", "fan@example.com").put("first_name", "Malee").put("last_name", "Suk")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://127.0.0.1/fan.png"))));
        Intent main = facebookLogin();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        User registered = users.getWcUser();
        assertEquals("fan@example.com", registered.getEmail());
        assertEquals(registered.getId(), users.getFirebaseUser().getCustomerId());
        assertEquals("Malee Suk", users.getFirebaseUser().getFullName());

        // the same Facebook account on a device that has no stored user
        users.logout();
        main = facebookLogin();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        assertEquals(registered.getId(), users.getWcUser().getId());
        assertEquals(registered.getId(), users.getFirebaseUser().getCustomerId());
    }

    @Test
    public void drawerShowsTheProfileAndLogsOut() {
        account("reader@example.com", "secret1", 1, "Somchai", "Jaidee", 120);
        users.saveUser(customer(1));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, main.headerLayout.getVisibility());
        assertEquals("Somchai Jaidee", main.nameView.getText().toString());
        // 120 points in the profile show as "120 points".
        assertEquals("120 points", main.pointView.getText().toString());

        main.logOutLayout.performClick();
        assertTrue(main.isFinishing());
        assertFalse(users.isWcLoggedIn());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        AuthenActivity_ authen = (AuthenActivity_) open(shadowOf(main).getNextStartedActivity(), AuthenActivity_.class);

        // skipping on: the book store's profile service finds no customer to store again
        authen.findViewById(R.id.skip_button).performClick();
        MainActivity_ store = (MainActivity_) open(shadowOf(authen).getNextStartedActivity(), MainActivity_.class);
        Intent service;
        // Only the profile service is run. Every other started service is taken off the queue and
        // dropped.
        while ((service = shadowOf(store.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(GetProfileService_.class.getName())) {
                Robolectric.buildService(GetProfileService_.class, service).create().startCommand(0, 1);
            }
        }
        // A shop round trip, so the profile service's call can answer before the stored-user
        // checks.
        customer(1);
        assertNull(users.getCurrentCustomerId());
        assertFalse(users.isWcLoggedIn());
    }

    @Test
    public void drawerLogInOpensTheSignInChoice() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Signed out, the drawer header is hidden.
        assertEquals(View.GONE, main.headerLayout.getVisibility());
        main.logInLayout.performClick();
        assertEquals(AuthenActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A Firebase account, signed in, with its profile node as a past registration leaves it. */
    static LPFirebaseUser account(String email, String password, int customerId, String first, String last, int points) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idle();
        LPFirebaseUser profile = new LPFirebaseUser(FirebaseAuth.getInstance().getCurrentUser(), customerId, first, last, null, null);
        profile.setPoint(points);
        FirebaseDatabase.getInstance().getReference().child("users").child(profile.getUid()).setValue(profile);
        idle();
        return profile;
    }

    /**
     * Null if the shop answers with an error.
     */
    static User customer(int id) {
        ShopCall<User> call = new ShopCall<>();
        UserManager.getInstance().fetchUser(call, id);
        return call.await().value;
    }

    /**
     * Waits for the choice screen to finish and returns what it started, or null if it started
     * nothing.
     */
    private Intent facebookLogin() {
        AuthenActivity_ authen = Robolectric.buildActivity(AuthenActivity_.class).setup().get();
        authen.findViewById(R.id.facebook_button).performClick();
        ShopCall.waitFor(authen::isFinishing);
        return shadowOf(authen).getNextStartedActivity();
    }

    private static void logIn(LoginActivity_ login, String email, String password) {
        login.emailEditText.setText(email);
        login.passwordEditText.setText(password);
        login.findViewById(R.id.login_login_button).performClick();
    }

    private static void fillRegister(RegisterActivity_ register, String email, String password, String confirm) {
        register.emailInput.setText(email);
        register.passwordInput.setText(password);
        register.confirmPasswordInput.setText(confirm);
        register.firstNameInput.setText("Nok");
        register.lastNameInput.setText("Dee");
    }

    /**
     * Checks that the intent targets the expected screen before building it.
     */
    private static Activity open(Intent intent, Class<? extends Activity> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first, so the first EditText in view order is returned; null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
