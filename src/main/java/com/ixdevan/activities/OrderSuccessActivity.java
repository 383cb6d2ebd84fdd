/*
 * Confirms a placed order and settles what its payment method needs. setupPayment, called once
 * views are bound, shows the order id. For methods 6 and 2 it starts a service that updates the
 * order status and shows a blocking dialog. Method 2 also adds reward points, derived from the
 * total price, in Firebase, then reloads the user record and saves it locally. The dialog is
 * dismissed when an OrderEvent arrives on the main thread, or on method 2 when the refreshed
 * record is saved. The event bus registration spans only onStart to onStop, and both buttons set a
 * result code and go back.
 */
package com.ixdevan.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.ixdevan.R;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.services.OrderUpdateAttrService;
import com.ixdevan.widgets.LpTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSuccessActivity extends BaseActivity {

    /**
     * Filled in by OrderSuccessActivity_ when the content view is set.
     */
    LpTextView methodTitleView;
    LpTextView methodMessageView;
    LpTextView  orderIdView;

    /**
     * Read from intent extras by the subclass before this class's onCreate runs.
     */
    String  orderId;
    String totalPrice;
    int method;

    /**
     * Created on first use and then reused; it cannot be cancelled, so it stays up until
     * onMessageEvent or the point refresh dismisses it.
     */
    ProgressDialog pointProgressDialog;

    /**
     * Launches for a result with request code 106, passing the three values as extras.
     */
    public static void start(Context context, String orderId, int method, String totalPrice) {
        OrderSuccessActivity_.createIntentBuilder(context)
                .setOrderId(orderId)
                .setMethod(method)
                .setTotalPrice(totalPrice)
                .startForResult(106);
    }

    private void showPointProgress(){
        if(pointProgressDialog == null){
            pointProgressDialog = new ProgressDialog(this);
            pointProgressDialog.setMessage("Earning point...");
            pointProgressDialog.setCancelable(false);
        }
        pointProgressDialog.show();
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
        return R.id.container;
    }

    /**
     * Method 6 sets the order status to "on-hold" and method 2 sets it to "processing"; orderId
     * must parse as an int or parseInt throws. Method 7 only sets texts, and any other method
     * leaves the layout's texts as they are. Result 203 is set here, so leaving without pressing a
     * button still reports it.
     */
    public void setupPayment() {
        setupToolbar(true);
        setTitle(getString(R.string.title_order_success));

        orderIdView.setText(orderId);

        // payment methods: 6 = cash, 2 = credit, 7 = point
        if(method == 6){
            Order order = new Order();
            order.setId(Integer.parseInt(orderId));
            order.setStatus("on-hold");
            // The dialog shown next is dismissed by onMessageEvent once an OrderEvent arrives.
            OrderUpdateAttrService.start(this, order);
            showPointProgress();
            methodTitleView.setText(R.string.order_method_title_cash);
            methodMessageView.setText(R.string.order_method_msg_cash);
        }else if(method == 2){
            methodTitleView.setText(R.string.order_method_title_credit);
            methodMessageView.setText(R.string.order_method_msg_credit);

            Order order = new Order();
            order.setId(Integer.parseInt(orderId));
            order.setStatus("processing");
            OrderUpdateAttrService.start(this, order);
            showPointProgress();

            // update reward point in firebase
            int pointCredit = UserManager.getInstance().parsePoint(totalPrice);
            // The user record is reloaded only after the points write succeeds. The listener reads
            // the child keyed by the signed-in uid, saves it, then dismisses the dialog. Either
            // failure shows a toast.
            UserManager.getInstance().addPoint(pointCredit, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if(databaseError == null){
                        UserManager.getInstance().attachUserListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                                LPFirebaseUser firebaseUser = dataSnapshot.child(uid).getValue(LPFirebaseUser.class);
                                UserManager.getInstance().saveFirebaseUser(firebaseUser);
                                pointProgressDialog.dismiss();
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Toast.makeText(OrderSuccessActivity.this, "Redeem point failed.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }else{
                        Toast.makeText(OrderSuccessActivity.this, "Redeem point failed.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else if(method == 7){
            methodTitleView.setText(R.string.order_method_title_point);
            methodMessageView.setText(R.string.order_method_msg_point);
        }
        setResult(203);
    }

    /**
     * Sets 203 and goes back; openOrderHistory sets 204, so the caller can tell the two buttons
     * apart.
     */
    public void continueShopping() {
        setResult(203);
        onBackPressed();
    }

    public void openOrderHistory(){
        setResult(204);
        onBackPressed();
    }

    /**
     * Shows the event's message only when it is non-empty. With method 2, both this and the point
     * refresh dismiss the same dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        pointProgressDialog.dismiss();
        if(event.getMessage() != null && event.getMessage().length() > 0) Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because of the onStart to onStop registration, events posted while the activity is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
