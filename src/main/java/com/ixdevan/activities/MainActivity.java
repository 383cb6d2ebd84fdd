/*
 * Hosts the main screen: a navigation drawer and a toolbar, with content that switches between the
 * book store and cart fragments. Drawer clicks go through onClick, which switches fragments,
 * starts other activities or sends signed-out users to AuthenActivity. Each onResume refreshes the
 * sign-in dependent drawer views and attaches a Firebase listener that caches the profile and
 * redraws the name and points. Activity results arrive through MainActivity_.onActivityResult into
 * the handle methods, some of which replay drawer clicks, and while started the screen shows
 * EventBus notification events as a dialog.
 */
package com.ixdevan.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdevan.R;
import com.ixdevan.fragments.BookStoreFragment;
import com.ixdevan.fragments.MyCartFragment;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.GCMRecievedEvent;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.services.GetProfileService;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class MainActivity extends BaseDrawerActivity
    implements PopupMenu.OnMenuItemClickListener {

  /**
   * Bound by MainActivity_.onViewChanged after setContentView and null before it.
   */
  LinearLayout headerLayout;
  LinearLayout logInLayout;
  LinearLayout logOutLayout;

  LpTextView nameView;
  LpTextView pointView;

  LpTextView versionView;

  FontAwesomeTextView firstIcon;
  FontAwesomeTextView secondIcon;

  LinearLayout orderHistoryLayout;
  LinearLayout bookStoreLayout;

  /**
   * Created on first use and kept, so switching back and forth reuses the same fragment instance.
   */
  MyCartFragment myCartFragment;
  BookStoreFragment bookStoreFragment;

  /**
   * Bound to the main looper so the delayed click in handleActivityResultCode runs on the UI
   * thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());


  /**
   * FLAG_ACTIVITY_NEW_TASK makes this callable from a non-Activity context, and CLEAR_TOP removes
   * activities above an existing instance.
   */
  public static void start(Context context) {
    MainActivity_.intent(context)
        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .start();
  }

  @Override protected void onDrawerItemSelected(MenuItem menuItem) {
  }

  /**
   * Cart and order history require isWcLoggedIn and otherwise open AuthenActivity. The logout,
   * home and default branches return early without closing the drawer; every other branch closes
   * it. A click on headerLayout reaches the default branch and does nothing.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.navMenu_myCart_linearLayout:
        if (UserManager.getInstance().isWcLoggedIn()) {
          showCart();
        } else {
          AuthenActivity.start(this);
        }
        break;
      case R.id.navMenu_orderHistory_linearLayout:
        if (UserManager.getInstance().isWcLoggedIn()){
          OrderHistoryActivity.launch(this);
        } else {
          AuthenActivity.start(this);
        }
        break;
      case R.id.navMenu_bookStore_linearLayout:
        showBookStore();
        break;
      case R.id.navMenu_contactUs_linearLayout:
        ContactUsActivity.start(this);
        break;
      case R.id.navMenu_logOut_linearLayout:
        // The user is logged out before AuthenActivity opens, and finish keeps this screen off the
        // back stack.
        UserManager.getInstance().logout();
        AuthenActivity.start(this);
        finish();
        return;
      case R.id.navMenu_logIn_linearLayout:
        AuthenActivity.start(this);
        break;
      case R.id.toolbar_home_imageView:
        drawerLayout.openDrawer(GravityCompat.START);
        return;
      default:
        return;
    }
    drawerLayout.closeDrawers();
  }

  @Override protected int getNavigationViewId() {
    return R.id.nav_view;
  }

  @Override protected int getDrawerLayoutId() {
    return R.id.drawer_layout;
  }

  @Override public int getToolbarId() {
    return R.id.toolbar;
  }

  @Override public int getContainerId() {
    return R.id.container;
  }

  @Override public int getTitleId() {
    return R.id.toolbar_title_textView;
  }

  /**
   * Called last in MainActivity_.onViewChanged. showBookStore runs at the end, so its icon
   * listeners replace the generic ones attached there.
   */
  protected void setupNavigationView() {
    setupToolbarWithoutTitle();
    setupDrawer();
    showVersion();
    showBookStore();
  }

  private void setupToolbarWithoutTitle() {
    setupToolbar(false);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  private void updateAuthViews() {
    if(UserManager.getInstance().isWcLoggedIn()) {
      headerLayout.setVisibility(View.VISIBLE);
      updateProfileInfo();
      logInLayout.setVisibility(View.GONE);
      logOutLayout.setVisibility(View.VISIBLE);
    } else {
      headerLayout.setVisibility(View.GONE);
      logInLayout.setVisibility(View.VISIBLE);
      logOutLayout.setVisibility(View.GONE);
    }
  }

  private void updateProfileInfo() {
    if(UserManager.getInstance().getFirebaseUser() != null) {
      LPFirebaseUser user =  UserManager.getInstance().getFirebaseUser();
      nameView.setText(user.getFullName());
      // A missing point total is shown as 0; for example, a null point value becomes the label
      // formatted with 0.
      int point = (user.getPoint() == null) ? 0 : user.getPoint();
      pointView.setText(getString(R.string.label_total_point, point));
    }
  }

  private void showVersion(){
    versionView.setText(getString(R.string.label_nav_version, "1.2.1"));
  }

  /**
   * Resets the title and both toolbar icons each time it runs. The barcode icon opens the scanner,
   * asking for camera permission first on API 23 and above, and the search icon opens
   * SearchActivity.
   */
  private void showBookStore() {
    setTitle(getString(R.string.title_book_store));
    firstIcon.setText(R.string.icon_fa_barcode);
    firstIcon.setVisibility(View.VISIBLE);
    firstIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // Runtime permission requests exist only from API 23 (M); below that, openScanner is
        // called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          requestCameraAndScan();
        } else {
          openScanner();
        }
      }
    });

    secondIcon.setText(R.string.icon_fa_search);
    secondIcon.setVisibility(View.VISIBLE);
    secondIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        SearchActivity.start(MainActivity.this);
      }
    });

    if(bookStoreFragment == null) {
      bookStoreFragment = BookStoreFragment.newInstance();
    }
    showFragment(bookStoreFragment);
  }

  /**
   * Hides both toolbar icons; showBookStore makes them visible again.
   */
  private void showCart() {
    setTitle(getString(R.string.title_cart));
    firstIcon.setVisibility(View.GONE);
    secondIcon.setVisibility(View.GONE);

    if(myCartFragment == null) {
      myCartFragment = MyCartFragment.newInstance();
    }
    showFragment(myCartFragment);
  }

  /**
   * Back from the book store leaves as usual, while back from any other fragment returns to the
   * book store. For example: cart, back, book store, back, exit.
   */
  @Override public void onBackPressed() {
    if (currentFragment instanceof BookStoreFragment) {
      super.onBackPressed();
    } else {
      showBookStore();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode,
                                                   String[] permissions,
                                                   int[] grantResults) {

    // Codes other than 202 go to the base class; 202 is the request code used by
    // requestCameraAndScan.
    if (requestCode != 202) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // An interrupted request delivers empty result arrays
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      openScanner();
    } else {
      Toast.makeText(this, "Camera permission was denied", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Lint is suppressed because this is called only from the branch guarded by the SDK check above.
   */
  @SuppressLint("NewApi")
  private void requestCameraAndScan() {
    if (checkSelfPermission(Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[] { Manifest.permission.CAMERA },
                         202);
    } else {
      openScanner();
    }
  }

  private void openScanner() {
    SimpleScannerActivity.start(MainActivity.this);
  }

  /**
   * Registration in onStart is paired with unregistration in onStop, so events arrive only while
   * started and the activity is never registered twice.
   */
  @Override protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * Runs on every resume. updateAuthViews first draws whatever profile is already cached, and the
   * listener's onDataChange later replaces it with the fetched record. The listener is attached
   * only while a Firebase user is signed in.
   */
  @Override protected void onResume() {
    super.onResume();
    FirebaseMessaging.getInstance().subscribeToTopic("news");
    GetProfileService.start(this);
    updateAuthViews();

    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
      ValueEventListener postListener = new ValueEventListener() {
        @Override public void onDataChange(DataSnapshot dataSnapshot) {
          // get Current UserId
          String id = FirebaseAuth.getInstance().getCurrentUser().getUid();
          LPFirebaseUser user = dataSnapshot.child(id).getValue(LPFirebaseUser.class);
          UserManager.getInstance().saveFirebaseUser(user);
          updateProfileInfo();
        }

        @Override public void onCancelled(DatabaseError databaseError) {
          // Loading the user failed, log a message
          Log.w("login", "loadUser:onCancelled", databaseError.toException());
        }
      };
      UserManager.getInstance().attachUserListener(postListener);
    }
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    return item.getItemId() == R.id.menuProfile_logOut_item;
  }

  /**
   * Handles request code 105.
   */
  void handleActivityResult(int resultCode, Intent data) {
    // 205 carries an order extra that is rebroadcast as an OrderEvent of type UPDATING_CART_SUCCESS;
    // data must be non-null here.
    if (resultCode == 205) {
      Order order = Parcels.unwrap(data.getParcelableExtra("order"));
      OrderEvent orderEvent = new OrderEvent(OrderEvent.UPDATING_CART_SUCCESS);
      orderEvent.setOrder(order);
      EventBus.getDefault().post(orderEvent);
    } else {
      handleActivityResultCode(resultCode);
    }
  }

  /**
   * Handles request code 102: result 102 switches to the cart, and any other result goes to the
   * shared handler.
   */
  void handleCartResult(int resultCode) {

    if (resultCode == 102) {
      showCart();
    } else {
      handleActivityResultCode(resultCode);
    }

  }

  void handleSearchResult(int resultCode) {
    handleActivityResultCode(resultCode);
  }

  void handleOtherResult(int resultCode) {
    handleActivityResultCode(resultCode);
  }

  /**
   * Result 204 clicks the book store entry, then 600 ms later clicks order history, which opens
   * the history or, when signed out, AuthenActivity. Result 203 only clicks the book store entry.
   * Any other code is only logged.
   */
  private void handleActivityResultCode(int resultCode) {

    Log.d("ActivityResult", "MainActivity resultCode: " + resultCode);
    // open historyOrder activity
    if (resultCode == 204) {
      bookStoreLayout.performClick();
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          orderHistoryLayout.performClick();
        }
      }, 600);
    } else if (resultCode == 203) {
      bookStoreLayout.performClick();
    }
  }

  /**
   * ThreadMode.MAIN delivers the event on the UI thread, so the dialog can be shown even when the
   * event is posted from a background thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGCMMessageRecievedEvent(GCMRecievedEvent event) {
    showErrorDialog("Notification", event.getMessage());
  }

}
