/*
 * Runs a web payment in a WebView and turns the payment pages' navigations into a result.
 * setupWebView loads the pay page for refId, and shouldOverrideUrlLoading checks each URL. The
 * error page sets result 202 and goes back. For method 2 or 6, the first matching final or success
 * URL sets result 200 and opens OrderSuccessActivity; on method 2, when the order has a customer
 * note, points are redeemed first. Redemption writes through UserManager, then queries the user
 * node and saves the refreshed record before moving on. Back walks WebView history until a result
 * is set, then returns resultCode with the method and order id.
 */
package com.ixdevan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ixdevan.BuildConfig;
import com.ixdevan.R;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.Order;

public class PaysbuyWebviewActivity extends BaseActivity {

    String orderId;
    String refId;
    int method;
    Order order;

    WebView webView;

    ProgressDialog loadingDialog;

    /**
     * -1 means no outcome yet. Matching URLs set it to 200 or 202, and onOrderSuccessResult stores
     * the success screen's code; it gates back navigation and the loading dialog.
     */
    int resultCode = -1;

    /**
     * Set in onDestroy so page-start callbacks that arrive later do not show the dialog again.
     */
    boolean destroyed = false;

    DatabaseReference database;

    /**
     * Launches for a result with request code 104.
     */
    public static void start(Context context, String orderId, String refId, int method, Order order) {
        PaysbuyWebviewActivity_.intentBuilder(context)
                .orderId(orderId)
                .refId(refId)
                .method(method)
                .cartOrder(order)
                .startForResult(104);
    }

    /**
     * Passes order.getTotal() on as the total price the success screen uses for method 2 points.
     */
    private void finishWithSuccess(){
        loadingDialog.dismiss();
        OrderSuccessActivity.start(this, orderId, method, order.getTotal());
    }

    /**
     * Removes itself on the first data change, so the query is handled once. It saves the child
     * keyed by the signed-in uid, then opens the success screen.
     */
    private ValueEventListener userListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            database.child("users").removeEventListener(userListener);
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            LPFirebaseUser firebaseUser = dataSnapshot.child(uid).getValue(LPFirebaseUser.class);
            UserManager.getInstance().saveFirebaseUser(firebaseUser);
            Log.d("PaysbuyActivity", "cutted user's point, user profile updated");
            finishWithSuccess();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            hideProgress();
            Toast.makeText(PaysbuyWebviewActivity.this, "Redeem point failed.", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * After a successful write, queries users whose uid field equals the signed-in uid, limited to
     * one, and attaches userListener. On failure only a toast is shown and the success screen does
     * not open.
     */
    private void redeemPoints(){
        UserManager.getInstance().redeemPoint(order, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if(databaseError == null){
                    Log.d("PaysbuyActivity", "start cutting point");
                    Query userQuery = database.child("users").orderByChild("uid").equalTo(FirebaseAuth.getInstance().getCurrentUser().getUid()).limitToFirst(1);
                    userQuery.addValueEventListener(userListener);
                }else{
                    Toast.makeText(PaysbuyWebviewActivity.this, "Redeem point failed.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Because resultCode is no longer -1, onBackPressed skips WebView history and finishes with
     * this code.
     */
    void onOrderSuccessResult(int resultCode_) {
        Log.d("ActivityResult", "onOrderSuccessResult resultCode: " + resultCode_);
        resultCode = resultCode_;
        onBackPressed();
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

    /**
     * The container id is the WebView's own id.
     */
    @Override
    public int getContainerId() {
        return R.id.webView;
    }

    /**
     * The dialog is shown now, hidden when each page finishes, and shown again on each page start
     * while no result is set.
     */
    public void setupWebView() {
        setupToolbar(true);
        setTitle(getString(R.string.title_payment));

        database = FirebaseDatabase.getInstance().getReference();
        loadingDialog = ProgressDialog.show(this, null, "Loading...", true, false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(loadingDialog != null && resultCode == -1 && !destroyed) {
                    loadingDialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("shouldLoad", "url: " + url);
                // result codes: 202 = payment failed, 200 = payment succeeded
                // payment methods: 2 = credit, 6 = cash
                if(url.contains(BuildConfig.PAYSBUY_URL + "paynow_error.aspx")){
                    resultCode = 202;
                    Toast.makeText(PaysbuyWebviewActivity.this, "Payment failed", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }else if(method == 2){
                    // The final page redirects to the shop's success page; only the first of them counts.
                    if(resultCode == -1 && (url.contains(BuildConfig.PAYSBUY_URL + "paynow_final.aspx")
                            || url.contains(BuildConfig.SHOP_URL + "wc-api/Paysbuy_Success/"))){
                        resultCode = 200;
                        Log.d("PaysbuyActivity", "RESULT_CODE_PAYMENT_SUCCEED");
                        // A non-empty customer note is the condition for redeeming points before
                        // the success screen; otherwise the success screen opens directly.
                        if(order.getCustomerNote() != null && order.getCustomerNote().length() > 0){
                            redeemPoints();
                        }else{
                            finishWithSuccess();
                        }
                    }
                }else if(method == 6){
                    if(resultCode == -1 && (url.contains(BuildConfig.PAYSBUY_URL + "paynow_final_cash.aspx")
                            || url.contains(BuildConfig.SHOP_URL + "wc-api/Paysbuy_Success/"))){
                        resultCode = 200;
                        finishWithSuccess();
                    }
                }

                // Returning false lets the WebView load every URL itself, including those matched
                // above.
                return false;
            }
        });
        // The start page takes refId as a query parameter.
        String url = BuildConfig.PAYSBUY_URL + "paynow.aspx?refid=" + refId;
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if(resultCode == -1 && webView.canGoBack()) {
            webView.goBack();
        }else{
            loadingDialog.dismiss();
            Intent intent_ = new Intent();
            intent_.putExtra("method", method);
            intent_.putExtra("ORDER_ID", orderId);
            setResult(resultCode, intent_);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and marks the activity destroyed before the base teardown.
        loadingDialog.dismiss();
        destroyed = true;
        super.onDestroy();
    }
}
