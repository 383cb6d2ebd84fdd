package com.ixdevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ixdevan.R;
import com.ixdevan.ShopCall;
import com.ixdevan.fragments.MyCartFragment;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.LPFirebaseUser;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;
import com.ixdevan.model.preference.AppPref_;
import com.ixdevan.stub.PaysbuyServer;
import com.ixdevan.stub.ShopServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final UserManager users = UserManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // other test runs on this machine may hold the fixed ports for a while
        for (int i = 0; ; i++) {
            try {
                ShopServer.start();
                PaysbuyServer.start();
                break;
            } catch (java.net.BindException e) {
                if (i == 120) throw e;
                Thread.sleep(1000);
            }
        }
        FirebaseAuth.resetForTests();
        FirebaseDatabase.resetForTests();
        users.setPrefs(new AppPref_(app));
    }

    @After
    public void tearDown() {
        ShopServer.stop();
        PaysbuyServer.stop();
    }

    @Test
    public void buyWithCashFillsTheCart() throws Exception {
        // signed out: buying asks for a login first
        BookDetailActivity_ signedOut = bookDetail(null);
        signedOut.findViewById(R.id.bookDetail_buyBook_linearLayout).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        signIn(0);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        BookDetailActivity_ detail = bookDetail(main);
        detail.findViewById(R.id.bookDetail_buyBook_linearLayout).performClick();
        AlertDialog added = awaitDialog("Add to cart");
        assertEquals("Add order successfully", shadowOf(added).getMessage().toString());
        added.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 102, null);
        idle();

        // "Check out" shows my cart with the book; its row buttons go through the cart services
        MyCartFragment cart = (MyCartFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = cart.getView().findViewById(R.id.myCart_cartList_recyclerView);
        await(() -> list.getChildCount() == 2); // the book's row, then the summary
        View row = list.getChildAt(0);
        row.findViewById(R.id.increaseTextView).performClick();
        await(() -> "2".equals(amount(list)));
        list.getChildAt(0).findViewById(R.id.decreaseTextView).performClick();
        await(() -> "1".equals(amount(list)));
        list.getChildAt(0).findViewById(R.id.deleteTextView).performClick();
        await(() -> list.getChildCount() == 1);
    }

    // --- helpers ---

    /** Stores the seeded customer 1 as signed in, with a Firebase account holding these points. */
    private void signIn(int points) {
        ShopCall<User> customer = new ShopCall<>();
        users.fetchUser(customer, 1);
        users.saveUser(customer.await().value);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret1");
        idle();
        LPFirebaseUser firebaseUser = new LPFirebaseUser(FirebaseAuth.getInstance().getCurrentUser(), 1, "Somchai", "Jaidee", null, null);
        firebaseUser.setPoint(points);
        FirebaseDatabase.getInstance().getReference().child("users").child(firebaseUser.getUid()).setValue(firebaseUser);
        users.saveFirebaseUser(firebaseUser);
        idle();
    }

    /** Opens book 101 as a book row does, from the given screen if any, and waits for its price. */
    private BookDetailActivity_ bookDetail(Activity from) {
        Intent intent = BookDetailActivity_.intentBuilder(app).setBookId("101").setBookName("The River Town").get();
        if (from != null) {
            BookDetailActivity.start(from, "101", "The River Town");
            intent = shadowOf(from).peekNextStartedActivity();
        }
        BookDetailActivity_ detail = Robolectric.buildActivity(BookDetailActivity_.class, intent).setup().get();
        await(() -> detail.product != null);
        return detail;
    }

    private static String amount(RecyclerView list) {
        return list.getChildCount() < 2 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.amountTextView)).getText().toString();
    }

    /** Waits for a showing dialog with this title. */
    private AlertDialog awaitDialog(String title) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the services the screens start, as the system would, until the condition holds. */
    private void await(BooleanSupplier condition) {
        ShopCall.waitFor(() -> {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                try {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return condition.getAsBoolean();
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
