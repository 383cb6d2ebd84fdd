/*
 * Signs a user in with email and password through Firebase Auth, then loads their profile record
 * and customer account before returning to the caller. The login button runs validateInput and
 * then signIn. On success a ValueEventListener given to UserManager caches the profile, and
 * navigateAfterLogin calls UserManager.fetchUser with this activity as the ApiListener. onSuccess
 * saves the User, sets result 100 and finishes; each failure ends in showSignInError. The
 * forgot-password link opens a dialog that sends a Firebase reset email, and LoginActivity_ fills
 * the view fields, horizontalMargin and click wiring.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixdevan.R;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.User;
import com.ixdevan.utils.ValidateUtils;

/**
 * Implements ApiListener<User> so fetchUser in navigateAfterLogin can report back through
 * onSuccess or onError; start() launches the LoginActivity_ subclass, not this class directly.
 */
public class LoginActivity extends BaseActivity implements ApiListener<User> {

  /**
   * Assigned in onCreate and null before it; signIn relies on it being set.
   */
  private FirebaseAuth firebaseAuth;

  /**
   * Both text fields are bound by LoginActivity_.onViewChanged after setContentView and are read
   * only when the login button is tapped.
   */
  EditText emailEditText;

  EditText passwordEditText;

  /**
   * Reached through listeners attached in LoginActivity_. The text is copied into the email and
   * password fields before validation, so validateInput and the asynchronous sign-in read the same
   * values even if the user edits the fields afterwards.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.login_forgotPassword_textView:
        showResetPasswordDialog();
        break;
      case R.id.login_login_button:
        email = emailEditText.getText().toString();
        password = passwordEditText.getText().toString();

        if (validateInput()) {
          signIn();
        }
        break;
      default:
        break;
    }
  }

  @Override public int getToolbarId() {
    return R.id.toolbar;
  }

  @Override public int getContainerId() {
    return 0;
  }

  @Override public int getTitleId() {
    return R.id.toolbar_title_textView;
  }

  /**
   * Hold the values copied in onClick; signIn passes them to Firebase.
   */
  private String email;
  private String password;

  /**
   * Set from the spacing_x2 dimension in LoginActivity_.init_ before onCreate runs, and used as
   * the left and right margin of the reset-password input.
   */
  int horizontalMargin;

  /**
   * Launches LoginActivity_ with request code 100, and onSuccess also sets result code 100. If
   * context is not an Activity, startForResult falls back to a plain startActivity and no result
   * comes back.
   */
  public static void start(Context context) {
    LoginActivity_.intent(context).startForResult(100);
  }

  @Override public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    firebaseAuth = FirebaseAuth.getInstance();
  }

  /**
   * Checks the email first and the password second, and only the first failure is reported. For
   * example, a bad email with a 3-character password shows only "Invalid email address". When both
   * checks pass it returns true without any toast.
   */
  private boolean validateInput() {
    String errorMessage = "";
    if (!ValidateUtils.isValidEmail(email)) {
      errorMessage = "Invalid email address";
    } else if (!ValidateUtils.isValidPassword(password)) {
      errorMessage = "Password must contain at least 6 characters";
    } else {
      if (ValidateUtils.isValidEmail(email) && ValidateUtils.isValidPassword(password)) {
        return true;
      } else {
        errorMessage = "Invalid email or password";
      }
    }
    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    return false;
  }

  /**
   * The completion listener is registered with this activity as its scope, so under the Play
   * services Task rules it is removed when the activity stops.
   */
  private void signIn() {
    // The progress indicator stays up until success, showSignInError or onSuccess hides it; if the
    // user is null after success, nothing hides it.
    showProgress();
    firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
      @Override public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
          // Sign in success, update UI with the signed-in user's information
          Log.d("login", "signInWithEmail:success");
          if (firebaseAuth.getCurrentUser() != null) {
            ValueEventListener postListener = new ValueEventListener() {
              @Override public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("login", "get user Info :success" + dataSnapshot.getValue());
                String id = firebaseAuth.getCurrentUser().getUid();
                // Reads users/<uid> from the users snapshot; getValue yields null if that child is
                // absent, and null is saved as is.
                LPFirebaseUser user = dataSnapshot.child(id).getValue(LPFirebaseUser.class);
                // The profile is saved before navigateAfterLogin runs, and that method then reads
                // the customer id from UserManager.
                UserManager.getInstance().saveFirebaseUser(user);
                navigateAfterLogin();
              }

              @Override public void onCancelled(DatabaseError databaseError) {
                // Loading the user failed, log a message
                Log.w("login", "loadUser:onCancelled", databaseError.toException());
                showSignInError();
              }
            };
            // The profile load starts only here, and UserManager decides which database reference
            // this listener observes.
            UserManager.getInstance().attachUserListener(postListener);
          }
        } else {
          // If sign in fails, display a message to the user.
          Log.e("login", "signInWithEmail:failure", task.getException());
          showSignInError();
        }
      }
    });
  }

  /**
   * Shared end point for Auth failure, a cancelled profile read, a missing customer id and
   * onError. It hides the progress indicator and shows one fixed toast message.
   */
  private void showSignInError() {
    hideProgress();
    Toast.makeText(this,
        "\u0e44\u0e21\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e02\u0e49\u0e32\u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49",
        Toast.LENGTH_SHORT).show();
  }

  /**
   * With a customer id, fetchUser reports to onSuccess or onError, and the progress indicator
   * stays up until one of them runs. Without an id, the sign-in ends here as an error.
   */
  private void navigateAfterLogin() {

    if(UserManager.getInstance().getCurrentCustomerId() !=  null) {
      UserManager.getInstance().fetchUser(this, UserManager.getInstance().getCurrentCustomerId());
    } else {
      showSignInError();
    }

  }

  /**
   * The EditText is wrapped in a LinearLayout because LinearLayout.LayoutParams margins take
   * effect only inside a LinearLayout parent. This is what lets horizontalMargin inset the field
   * on both sides.
   */
  private void showResetPasswordDialog() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder.setTitle("Reset password");
    // Set up the input
    LinearLayout container = new LinearLayout(this);
    container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    final EditText input = new EditText(this);
    input.setHint("Fill e-mail to reset password");
    // Specify the type of input expected
    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
    input.setLayoutParams(layoutParams);

    container.addView(input);
    alertDialogBuilder.setView(container);

    // Set up the buttons
    alertDialogBuilder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // This local email shadows the field, so a reset request leaves the login fields
        // untouched.
        String email = input.getText().toString();
        // In both branches the dialog is dismissed at the end of this handler, so an invalid
        // address closes the dialog after the toast.
        if(!ValidateUtils.isValidEmail(email)) {
          Toast.makeText(LoginActivity.this, "Invalid email address" , Toast.LENGTH_SHORT).show();
        } else {
          showProgress();
          // The listener is added without an activity scope, and it hides the progress indicator
          // shown just above whatever the outcome.
          FirebaseAuth.getInstance().sendPasswordResetEmail(email)
              .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                  Toast message;
                  if (task.isSuccessful()) {
                    message = Toast.makeText(LoginActivity.this, "Please check your email to reset password.", Toast.LENGTH_LONG);
                  } else {
                    message = Toast.makeText(LoginActivity.this, task.getException().toString(), Toast.LENGTH_LONG);
                  }
                  message.show();
                  hideProgress();
                }
              });
        }
        dialog.dismiss();
      }
    });


    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });

    alertDialogBuilder.show();
  }

  /**
   * Last step of the login chain: the progress indicator is hidden, the User is stored, result 100
   * is set for the caller of start, and the screen closes.
   */
  @Override public void onSuccess(User response) {
    hideProgress();
    UserManager.getInstance().saveUser( response);
    setResult(100);
    finish();
  }

  /**
   * Logs the error and shows the shared sign-in error, leaving the user on this screen to try
   * again.
   */
  @Override public void onError(String errorMessage) {
    Log.e("WC_Login", "Error: " + errorMessage);
    showSignInError();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Called at the end of LoginActivity_.onViewChanged, once the layout views exist.
   */
  protected void initToolbar() {
    setupToolbar(true);
    setTitle(getString(R.string.label_login));
  }
}
