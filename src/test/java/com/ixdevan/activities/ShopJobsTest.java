/*
 * Plays whole shop jobs across several screens: buying with cash into the cart, cart checkout with
 * address and card, buying with points through Paysbuy, order history and news pushes. ShopServer
 * and PaysbuyServer are started before each test and stopped after it. The system's work is done
 * by hand. next builds the activity a screen started and records its intent, back returns the
 * child's result to its parent under that intent, and await runs queued services while polling the
 * main looper. Asserted totals are checked both on screen and against the order as ShopServer
 * holds it.
 */
package com.ixdevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdevan.BuildConfig;
import com.ixdevan.R;
import com.ixdevan.ShopCall;
import com.ixdevan.fragments.MyCartFragment;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;
import com.ixdevan.stub.PaysbuyServer;
import com.ixdevan.stub.ShopServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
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
    /**
     * A shared singleton: signIn writes the customer and the Firebase account into it, and the
     * assertions read back the updates the app's screens and services make.
     */
    private final UserManager users = UserManager.getInstance();
    /**
     * Each activity built by next is mapped to the intent that started it, so back can return the
     * child's result under that same intent. Activities built any other way have no entry.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Both servers must be up before any screen is built, as screens start fetching during
        // setup.
        ShopServer.start();
        PaysbuyServer.start();
        FirebaseAuth.resetForTests();
        FirebaseDatabase.resetForTests();
    }

    @After
    public void tearDown() {
        ShopServer.stop();
        PaysbuyServer.stop();
    }

    /**
     * Covers the signed-out buy, two adds of the same book, and the cart row buttons that change
     * the quantity and delete the item.
     */
    @Test
    public void buyWithCashFillsTheCart() throws Exception {
        // signed out: buying asks for a login first
        BookDetailActivity_ signedOut = StoreJobsTest.detail("101");
        // With no one signed in, the buy button only starts the login screen; no dialog or cart
        // change is checked here.
        signedOut.findViewById(R.id.bookDetail_buyBook_linearLayout).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        signIn(0); // too few points to redeem: the book goes straight to the cart
        User stored = users.getWcUser();
        // The stored first name is made stale on purpose, so the later await proves the book
        // page's own profile refresh replaced it with "Somchai".
        stored.setFirstName("Stale");
        users.saveUser(stored);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Services started by earlier screens are dropped, so the services await runs next belong
        // to the book page.
        shadowOf(app).clearStartedServices(); // the earlier screens' profile refreshes; the book page makes its own
        BookDetailActivity_ detail = bookDetail(main);
        await(() -> "Somchai".equals(users.getWcUser().getFirstName())); // the book page's profile refresh is in
        detail.findViewById(R.id.bookDetail_buyBook_linearLayout).performClick();
        AlertDialog added = awaitDialog("Add to cart");
        assertEquals("Add order successfully", shadowOf(added).getMessage().toString());
        // The negative button keeps the reader on the book page, so the second click adds the same
        // book again instead of opening a second line.
        added.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // continue shopping, then the same book again
        detail.findViewById(R.id.bookDetail_buyBook_linearLayout).performClick();
        awaitDialog("Add to cart").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, which finishes the book page before back hands its
        // result to main.
        idle();
        back(detail, main);

        // "Check out" shows my cart with the book; its row buttons go through the cart services
        MyCartFragment cart = (MyCartFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = cart.getView().findViewById(R.id.myCart_cartList_recyclerView);
        // The list holds one row per line item plus a summary row, so a count of 2 means exactly
        // one book line.
        await(() -> list.getChildCount() == 2); // the book's row, then the summary
        // Two adds of the same book make one line with quantity 2, not two lines.
        assertEquals("2", amount(list)); // both copies in the one pending order
        View row = list.getChildAt(0);
        assertEquals("The River Town", text(row, R.id.nameTextView));
        assertEquals("฿ 350", text(row, R.id.priceTextView));
        View summary = list.getChildAt(1);
        // The two totals are formatted differently: 350 × 2 gives "฿700.00" for the order total
        // and "฿700.0" for the product total. Shipping is "฿ 0" because no shipping line is chosen
        // yet.
        assertEquals("฿700.00", text(summary, R.id.priceTotalValueTextView));
        assertEquals("฿700.0", text(summary, R.id.priceProductTotalValueTextView));
        assertEquals("฿ 0", text(summary, R.id.priceShippingValueTextView));
        row.findViewById(R.id.increaseTextView).performClick();
        // Each row button goes through a service and a server round trip, so the count is polled.
        // 2 plus one is 3, then minus one is 2 again.
        await(() -> "3".equals(amount(list)));
        list.getChildAt(0).findViewById(R.id.decreaseTextView).performClick();
        await(() -> "2".equals(amount(list)));
        list.getChildAt(0).findViewById(R.id.deleteTextView).performClick();
        // Deleting the only book line leaves one child in the list.
        await(() -> list.getChildCount() == 1);
    }

    @Test
    public void cartCheckoutSavesTheAddressAndPaysByCard() throws Exception {
        // Zero points, so the cart order from createOrder is a plain cash order.
        signIn(0);
        createOrder("pending");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.navMenu_myCart_linearLayout).performClick();
        idle();
        MyCartFragment cart = (MyCartFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = cart.getView().findViewById(R.id.myCart_cartList_recyclerView);
        await(() -> list.getChildCount() == 2);
        cart.getView().findViewById(R.id.checkout_button).performClick();
        // The checkout button starts CheckOutActivity_ from main, so next finds it on main's
        // started queue.
        CheckOutActivity_ checkout = next(main);

        // the shipping line goes to the order at the stand-in; normal post, then EMS, change the total
        await(() -> checkout.resultCode == 205);
        // With normal post, the total is the book's 350 plus 30 shipping, 380. The delta allows
        // for the parse of the total string.
        assertEquals(350 + 30, total(checkout), 0.001);
        checkout.emsRadio.performClick();
        // Choosing EMS replaces the shipping line: 350 + 60 = 410. The next line checks that the
        // same total reached the server copy.
        await(() -> total(checkout) == 350 + 60);
        assertEquals("410.00", serverOrder(checkout.order.getId()).getTotal());

        // the address screen refuses a missing city, then saves billing and shipping
        checkout.findViewById(R.id.shipping_linearlayout).performClick();
        ShippingAddressActivity_ address = next(checkout);
        address.cityEditText.setText("");
        address.doneButton.performClick();
        // An empty city is refused with the screen's toast, and the screen stays open so the
        // second attempt can go through.
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", ShadowToast.getTextOfLatestToast());
        address.cityEditText.setText("Chiang Mai");
        address.doneButton.performClick();
        // Saving goes to the server before the screen finishes, so the test polls for finishing
        // instead of checking right after the click.
        await(address::isFinishing);
        back(address, checkout);
        assertEquals("Chiang Mai", checkout.order.getBilling().getCity());
        assertEquals("Chiang Mai", serverOrder(checkout.order.getId()).getBilling().getCity());
        // The signed-in user's billing is updated in the background after the order, so it is
        // awaited and not asserted at once.
        await(() -> "Chiang Mai".equals(users.getWcUser().getBilling().getCity()));

        // the card form is the SDK's, which refuses the empty key; checkout stays with that answer
        checkout.checkoutButton.performClick();
        Form2c2pActivity form = next(checkout);
        // The SDK's own screen, built from the intent the form started. It finishes as soon as it
        // is set up, since back asserts isFinishing.
        Activity sdk = next(form);
        back(sdk, form);
        assertEquals("Invalid My2c2pKey", ShadowToast.getTextOfLatestToast());
        back(form, checkout);
        // The form answers checkout with 202 when the SDK refuses. Checkout stays open and the
        // order stays pending.
        assertEquals(202, shadowOf(form).getResultCode());
        assertFalse(checkout.isFinishing());
        assertEquals("pending", serverOrder(checkout.order.getId()).getStatus());

        // with the shop out of reach the book details fail, and checkout is not left blocked
        Order cartOrder = serverOrder(checkout.order.getId());
        ShopServer.stop();
        CheckOutActivity.open(main, cartOrder);
        CheckOutActivity_ offline = next(main);
        // Passes only once the progress dialog is dismissed after the failed fetch.
        await(() -> !offline.progressDialog.isShowing());
    }

    @Test
    public void buyWithPointsPaysThroughPaysbuy() throws Exception {
        // 400000 points is enough to redeem the book's 350000, so the buy button offers options
        // instead of going straight to the cart.
        signIn(400000);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        BookDetailActivity_ detail = bookDetail(main);
        detail.findViewById(R.id.bookDetail_buyBook_linearLayout).performClick();
        AlertDialog options = awaitDialog(detail.getString(R.string.buy_title_options));
        // Picks the second item of the options list; the rest of the test follows the points path
        // it leads to.
        shadowOf(options).clickOnItem(1);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitDialog(detail.getString(R.string.buy_point_confirmation_title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        CheckOutActivity_ checkout = next(detail);
        // The shipping lines arrive after a server round trip, so the total is only read once they
        // are set.
        await(() -> checkout.order.getShippingLines() != null);
        // The total is 30: only shipping is charged, and the book itself is paid in points.
        assertEquals(30, total(checkout), 0.001); // a points order pays the shipping only

        // Paysbuy out of reach: the failure shows, no crash
        PaysbuyServer.stop();
        checkout.checkoutButton.performClick();
        // With PaysbuyServer down, the click ends in a "Failed" dialog instead of a payment
        // screen. The server is started again for the next attempts.
        awaitDialog("Failed");
        PaysbuyServer.start();

        // unpaid: back at checkout with the failure, points untouched
        checkout.checkoutButton.performClick();
        // The payment screen is started only after a round trip, so the test waits for it to be
        // queued before next consumes it.
        await(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        PaysbuyWebviewActivity_ unpaid = next(checkout);
        // Unpaid is PaysbuyServer's state before setPaid(true), and the page chain ends in the
        // "Payment failed" toast.
        loadPages(unpaid);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        back(unpaid, checkout);
        assertFalse(checkout.isFinishing());
        // The failed payment leaves the balance at the full 400000.
        assertEquals(Integer.valueOf(400000), users.getFirebaseUser().getPoint());

        // paid: points redeemed, the order processing, the shipping paid credited as points
        PaysbuyServer.setPaid(true);
        checkout.checkoutButton.performClick();
        await(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        PaysbuyWebviewActivity_ paid = next(checkout);
        loadPages(paid);
        // the final page goes on to the shop's success page, which is no second success
        shadowOf(paid.webView).getWebViewClient().shouldOverrideUrlLoading(paid.webView, BuildConfig.SHOP_URL + "wc-api/Paysbuy_Success/");
        // The override of the success URL must not start anything by itself; the order-success
        // screen is the one started by the earlier page chain.
        await(() -> shadowOf(paid).peekNextStartedActivity() != null);
        OrderSuccessActivity_ success = next(paid);
        await(() -> "processing".equals(serverOrder(Integer.valueOf(success.orderId)).getStatus()));
        // 400000 − 350000 redeemed + 30 shipping credited = 50030 points.
        await(() -> users.getFirebaseUser().getPoint() == 400000 - 350000 + 30);
        // Nothing else may be queued on the payment screen after the success screen, so the shop's
        // own success page never starts a second one.
        assertNull(shadowOf(paid).getNextStartedActivity());

        // "order history" goes back up to the main screen, which opens the history
        success.findViewById(R.id.order_history).performClick();
        // Each screen's result is handed up in turn from success to main, the order the app would
        // unwind them in.
        back(success, paid);
        back(paid, checkout);
        back(checkout, detail);
        back(detail, main);
        // The main looper's clock is moved 700 ms on, so any start of the history screen posted
        // with a delay up to then runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(OrderHistoryActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderHistoryListsOrdersWithTheirItems() throws Exception {
        signIn(0);
        createOrder("processing");
        createOrder("pending");
        OrderHistoryActivity_ history = Robolectric.buildActivity(OrderHistoryActivity_.class).setup().get();
        // Only the processing order is listed; the pending one is left out, so exactly one row
        // shows.
        await(() -> history.bookList != null && history.bookList.getChildCount() == 1); // pending is no history
        history.bookList.getChildAt(0).performClick();
        // A click on the order row adds its line items below it, here the one book row.
        await(() -> history.bookList.getChildCount() == 2);
        assertEquals("The River Town", ((TextView) history.bookList.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void newsPushShowsOnTheMainScreen() {
        Robolectric.buildActivity(MainActivity_.class).setup();
        // The "sale" topic is not subscribed, so no dialog may appear.
        FirebaseMessaging.getInstance().sendToTopic(app, "sale", "Half price today"); // not subscribed
        // The condition is true at once, so this drains the services the push started without
        // advancing the looper; waitFor evaluates it twice.
        await(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        FirebaseMessaging.getInstance().sendToTopic(app, "news", "New books this week");
        assertEquals("New books this week", shadowOf(awaitDialog("Notification")).getMessage().toString());
    }

    // --- helpers ---

    /** Stores the seeded customer 1 as signed in, with a Firebase account holding these points. */
    private void signIn(int points) {
        users.saveUser(SignInJobsTest.customer(1));
        // Customer 1 is the same id createOrder sets, so orders created later belong to this user.
        users.saveFirebaseUser(SignInJobsTest.account("reader@example.com", "secret1", 1, "Somchai", "Jaidee", points));
    }

    /** Opens book 101 from the given screen as a book row does, and waits for the book. */
    private BookDetailActivity_ bookDetail(Activity from) {
        BookDetailActivity.start(from, "101", "The River Town");
        BookDetailActivity_ detail = next(from);
        // The book page loads its product in the background; callers rely on product being set
        // before they click buy.
        await(() -> detail.product != null);
        return detail;
    }

    /** Builds the screen that this one started last, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from) {
        // Taking the next started intent removes it from the queue, so each call builds a
        // different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            // The class comes from the intent's component name, so the built activity is the one
            // that screen really started.
            T activity = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            requests.put(activity, intent);
            // Runs what the new screen posted during setup before the caller looks at it.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result to the screen that started it. */
    private void back(Activity child, Activity parent) {
        // Only a finished child has a result to return. requests must hold the child, which holds
        // for screens built by next.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Plays the payment pages the Paysbuy stand-in serves, as the web view would load them. */
    private static void loadPages(PaysbuyWebviewActivity pay) throws Exception {
        // Each page is played through the screen's own client, in the order a web view would
        // report it.
        WebViewClient client = shadowOf(pay.webView).getWebViewClient();
        String url = shadowOf(pay.webView).getLastLoadedUrl();
        while (url != null) {
            client.onPageStarted(pay.webView, url, null);
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so every hop goes through shouldOverrideUrlLoading like
            // a real navigation.
            page.setInstanceFollowRedirects(false);
            // Sends the request; only the status and Location header are used, and the body is
            // never read.
            page.getResponseCode();
            String redirect = page.getHeaderField("Location");
            page.disconnect();
            // A page with no Location is the end of the chain: it gets onPageFinished, and the
            // loop stops because url becomes null.
            if (redirect == null) {
                client.onPageFinished(pay.webView, url);
            } else if (client.shouldOverrideUrlLoading(pay.webView, redirect)) {
                // A true answer means the app took over the navigation, so no further pages are
                // loaded.
                break;
            }
            url = redirect;
        }
        idle();
    }

    /**
     * Needs signIn first, because the billing is copied from the stored user. Creates the order on
     * the server with product 101, variation 1011 and quantity 1, for customer 1.
     */
    private void createOrder(String status) {
        LineItem item = new LineItem();
        item.setProductId(101);
        item.setVariationId(1011);
        item.setQuantity(1);
        Order order = new Order();
        order.setCustomerId(1);
        order.setStatus(status);
        order.setBilling(users.getWcUser().getBilling());
        order.setLineItems(new ArrayList<>(Collections.singletonList(item)));
        ShopCall<Order> created = new ShopCall<>();
        ProductManager.getInstance().createOrder(created, order);
        // Blocks until the server answers and fails if the call ended in onError, since value then
        // stays null.
        assertNotNull(created.await().value);
    }

    /**
     * Reads the order as ShopServer now holds it. The value is null if the call fails, because
     * onError sets none.
     */
    private static Order serverOrder(Integer id) {
        ShopCall<Order> fetched = new ShopCall<>();
        ProductManager.getInstance().fetchOrder(fetched, String.valueOf(id));
        return fetched.await().value;
    }

    /**
     * The order total is a string, such as "410.00" for 410.0.
     */
    private static double total(CheckOutActivity checkout) {
        return Double.parseDouble(checkout.order.getTotal());
    }

    /**
     * The quantity is read from the first row only while a book row and the summary are both
     * shown. With fewer than two rows it gives null instead.
     */
    private static String amount(RecyclerView list) {
        return list.getChildCount() < 2 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.amountTextView)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for a showing dialog with this title. */
    private AlertDialog awaitDialog(String title) {
        // Waits until the latest dialog is showing with this title. String.valueOf turns a missing
        // title into "null", so that case never matches a real title.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the services the screens start, as the system would, until the condition holds. */
    private void await(BooleanSupplier condition) {
        // Each poll first empties the started-service queue, creating and starting each service,
        // and then checks the condition. Services started by other services are therefore run too.
        ShopCall.waitFor(() -> {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                try {
                    // startCommand runs with flags 0 and start id 1, a first start of each
                    // service.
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
        // Runs only the tasks due now; it does not move the looper's clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
