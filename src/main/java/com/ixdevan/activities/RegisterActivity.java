/*
 * Sign-up screen that registers a user in two stages. onSignUpClick reads every input into the
 * string fields, and once validateInput passes, sendToMIS sends a User through UserManager with
 * this activity as the ApiListener. onSuccess saves that user and passes its id to sendToFirebase,
 * which creates the Firebase account and writes the profile. Only when that profile write reports
 * data does the screen set result 101 and finish. onError hides the progress indicator and shows
 * the message instead.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixdevan.R;
import com.ixdevan.dialog.DatePickerDialogFragment;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.User;
import com.ixdevan.utils.DialogUtils;
import com.ixdevan.utils.ValidateUtils;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;
import java.util.Collections;

public class RegisterActivity extends BaseActivity implements ApiListener<User> {

    LpEditText passwordInput, confirmPasswordInput, emailInput, firstNameInput, lastNameInput;
    LpTextView genderView, birthdayView;

    /**
     * Filled from R.array.array_gender in onCreate and offered as the gender choices.
     */
    String[] genderOptions;

    /**
     * Snapshot of the inputs taken by onSignUpClick. These stay null until the first click, so
     * validation and sending must follow that read.
     */
    private String password, confirmPassword, email, firstName, lastName, gender, birthday;

    public static void start(Context context) {
        // Started for result with request code 101, the same value that is set as the result code
        // when a registration completes.
        RegisterActivity_.intentBuilder(context).startForResult(101);
    }

    private void sendToMIS() {
        showProgress();

        User user = new User();
        user.setEmail(email);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        // The email doubles as the username.
        user.setUsername(email);
        user.setPassword(password);

        // The reply arrives through onSuccess or onError on this activity, which is why
        // showProgress comes first and onError hides it again.
        UserManager.getInstance().registerUser(this, user);
    }

    private void sendToFirebase(final Integer userId) {
        // Uses the email and password captured at sign-up and the id returned by the first stage,
        // which links the Firebase profile to that user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("Register", "createUserWithEmail:success");
                            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                            LPFirebaseUser lpFirebaseUser = new LPFirebaseUser(firebaseUser, userId, firstName, lastName, gender, birthday);
                            lpFirebaseUser.udpateFirebaseUser(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // The stored profile is read back from the snapshot and cached
                                    // in UserManager before the caller receives result 101.
                                    LPFirebaseUser user = dataSnapshot.getValue(LPFirebaseUser.class);

                                    UserManager userManager = UserManager.getInstance();
                                    userManager.saveFirebaseUser(user);

                                    setResult(101);
                                    finish();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    Log.w("LPFirebaseUser", "loadPost:onCancelled", databaseError.toException());
                                }
                            });
                        } else {
                            // If account creation fails, display a message to the user.
                            Log.w("Register", "createUserWithEmail:failure", task.getException());
                            Toast.makeText(RegisterActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Checks if user inputs some of the fields are not yet set.
     * @return boolean
     */
    private boolean hasEmptyFields(){
        // Any single empty field counts, including confirmPassword. All seven must be non-null,
        // which holds only after onSignUpClick has run.
        return  password.isEmpty() || confirmPassword.isEmpty() || email.isEmpty()
                || firstName.isEmpty() || lastName.isEmpty() || gender.isEmpty() || birthday.isEmpty();
    }

    private boolean validateInput() {
        // The checks run in order and stop at the first failure, whose message is the one shown.
        // For example, a password that fails isValidPassword and also differs from its
        // confirmation reports only the password rule.
        String message;
        if (hasEmptyFields()) {
            message = "Fill data";
        } else if (!ValidateUtils.isValidPassword(password)) {
            message = "Password must contain at least 6 characters";
        } else if (!password.equals(confirmPassword)) {
            message = "Password not match";
        } else if (!ValidateUtils.isValidEmail(email)) {
            message = "Invalid email address";
        } else if ((birthday.equalsIgnoreCase(getString(R.string.label_format_birthday)))) {
            message = "Please select your birthday";
        } else {
            return true;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        return false;
    }

    private void showGenderDialog() {
        ArrayList<String> items = new ArrayList<>();
        Collections.addAll(items, genderOptions);

        // indexOf returns -1 when gender is not one of the options, such as before the first
        // choice, and that index is passed as the preselected item.
        int index = items.indexOf(gender);

        DialogUtils.showListDialog(this, getString(R.string.dialog_gender), items, "key_gender", index, new DialogUtils.OnDialogClickedListener() {
            @Override
            public void onDialogClicked(int which, Bundle bundle) {
                // gender is cleared before the choice is read, so a reply without key_gender
                // leaves it empty while the view keeps its old text; onSignUpClick rereads the
                // view in any case.
                gender = "";
                String selectedValue = bundle.getString("key_gender");
                if(selectedValue != null) {
                    gender = selectedValue;
                    genderView.setText(gender);
                }
            }
        });
    }

    @Override
    public void onSuccess(User user) {
        Log.d("Register", "WC user : " + user.getUsername());
        UserManager.getInstance().saveUser(user);
        sendToFirebase(user.getId());
    }

    @Override
    public void onError(String message) {
        Log.e("Register", "WC error : " + message);

        hideProgress();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

    @Override
    public int getContainerId() {
        // Returns 0 because this screen never calls addFragment.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded after super.onCreate. RegisterActivity_ binds the views and runs setupContent
        // later, inside setContentView, so the options are ready before the gender view can be
        // tapped.
        genderOptions = getResources().getStringArray(R.array.array_gender);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    protected void setupContent() {
        setupToolbar(true);
        setTitle(getString(R.string.title_register));
    }

    public void onSignUpClick(View view) {
        firstName = firstNameInput.getText().toString();
        lastName = lastNameInput.getText().toString();
        gender = genderView.getText().toString();
        birthday = birthdayView.getText().toString();
        email = emailInput.getText().toString();
        password = passwordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        if (validateInput()) {
            sendToMIS();
        }
    }

    public void onGenderClick() {
        showGenderDialog();
    }

    public void showBirthdayPicker() {
        DialogUtils.showDatePicker(getSupportFragmentManager(), new DatePickerDialogFragment.DatePickerListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                // The month is incremented by one before formatting, so a callback of year 2000,
                // month 2, day 5 shows "5/3/2000".
                birthdayView.setText(dayOfMonth + "/" + ++monthOfYear + "/" + year);
            }
        });
    }
}
