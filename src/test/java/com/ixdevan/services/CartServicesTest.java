package com.ixdevan.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.ixdevan.BuildConfig;
import com.ixdevan.ShopCall;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;
import com.ixdevan.model.preference.AppPref_;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final UserManager users = UserManager.getInstance();
    private final List<OrderEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShopCall.startShop();
        users.setPrefs(new AppPref_(app));
        // The test is registered on the default bus so it collects each OrderEvent the services
        // post.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from collecting events for later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onOrderEvent(OrderEvent event) {
        events.add(event);
    }

    @Test
    public void cartThroughServices() throws Exception {
        User customer = new User();
        // nanoTime makes each email new, so registration doesn't collide with customers the shop
        // already has.
        customer.setEmail("cart" + System.nanoTime() + "@example.com");
        customer.setFirstName("Ann");
        ShopCall<User> registered = new ShopCall<>();
        users.registerUser(registered, customer);
        // The services read the customer through UserManager, so the registered customer must be
        // saved first.
        users.saveUser(registered.await().value);

        // a first book makes a new order; the profile then knows it as the last order
        UpdateCartItemService.start(app, cartItem(null, 101, 1011, 1, "350"), 1);
        Order first = nextEvent(200).getOrder();
        assertEquals("pending", first.getStatus());
        GetProfileService.start(app);
        // Started services only run when they are handled here, and the profile refresh is one of
        // them.
        runStartedServices();
        ShopCall.waitFor(() -> users.getWcUser().getLastOrder() != null);
        assertEquals(first.getId(), users.getWcUser().getLastOrder().getId());

        // another book is appended to the same order
        UpdateCartItemService.start(app, cartItem(null, 103, 1031, 1, "120"), 1);
        Order updated = nextEvent(200).getOrder();
        assertEquals(first.getId(), updated.getId());
        assertEquals(2, updated.getLineItems().size());

        // removing the second book leaves a cart of the first one, under a new last order
        RemoveFromCartService.start(app, cartItem(line(updated, 103).getId(), 103, 1031, 1, null));
        Order cart = nextEvent(200).getOrder();
        assertEquals(cart.getId(), users.getWcUser().getLastOrder().getId());

        ShopCall<Order> fetched = new ShopCall<>();
        ProductManager.getInstance().fetchOrder(fetched, String.valueOf(cart.getId()));
        Order order = fetched.await().value;
        assertEquals(1, order.getLineItems().size());
        assertEquals(Integer.valueOf(1), line(order, 101).getQuantity());
        assertEquals(Integer.valueOf(users.getWcUser().getId()), order.getCustomerId());

        // the service takes a decrease, then an add before the decrease's fetch has answered:
        // the decrease still removes its book
        UpdateCartItemService.start(app, cartItem(null, 101, 1011, 1, null), 2);
        UpdateCartItemService.start(app, cartItem(null, 103, 1031, 1, "120"), 1);
        Intent decrease = shadowOf(app).getNextStartedService();
        Intent add = shadowOf(app).getNextStartedService();
        // One service instance handles both intents, so the decrease and the add share its state,
        // as the ordering check needs.
        UpdateCartItemService service = Robolectric.buildService(UpdateCartItemService_.class, decrease).create().get();
        service.onHandleIntent(decrease);
        service.onHandleIntent(add);
        Thread.sleep(500); // both fetches answer; the answers wait on the main looper
        shadowOf(Looper.getMainLooper()).runOneTask(); // the decrease's fetch answer: its update goes out
        awaitLines(cart.getId(), 0); // and the shop has applied it before the add's update goes out
        // Four order events make the four 200 checks below and above: create, append, remove, and
        // this decrease.
        assertEquals(0, nextEvent(200).getOrder().getLineItems().size());

        // an address sent alone keeps the rest of the stored profile
        User address = new User();
        address.setBilling(new com.ixdevan.model.pojo.Billing());
        address.getBilling().setCity("Chiang Mai");
        UpdateProfileService.start(app, address);
        runStartedServices();
        ShopCall.waitFor(() -> "Chiang Mai".equals(users.getWcUser().getBilling().getCity()));
        assertEquals("Ann", users.getWcUser().getFirstName());

        // a customer with no last order yet: the remove's new order becomes the last order
        customer.setEmail("nocart" + System.nanoTime() + "@example.com");
        ShopCall<User> fresh = new ShopCall<>();
        users.registerUser(fresh, customer);
        users.saveUser(fresh.await().value);
        // Clearing the list drops leftover events, so nextEvent reads the remove's event.
        events.clear();
        RemoveFromCartService.start(app, cartItem(null, 103, 1031, 1, null));
        assertEquals(nextEvent(200).getOrder().getId(), users.getWcUser().getLastOrder().getId());
    }

    /**
     * nextEvent runs the queued services and takes the oldest event. On a wrong code, the
     * assertion message is the event's message.
     */
    private OrderEvent nextEvent(int code) throws Exception {
        runStartedServices();
        ShopCall.waitFor(() -> !events.isEmpty());
        OrderEvent event = events.remove(0);
        assertEquals(event.getMessage(), code, event.getEvent());
        return event;
    }

    /** Waits, without running the main looper, until the shop's order has the given number of lines. */
    private static void awaitLines(int orderId, int count) throws Exception {
        // The wait gives up after 10 s and returns. The caller's next assertion then decides.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            try (InputStream in = new URL(BuildConfig.SHOP_URL + "wp-json/wc/v1/orders/" + orderId).openStream()) {
                if (JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("line_items").size() == count) {
                    return;
                }
            }
            // Parking for 5 ms between polls leaves the main looper untouched, so the add's answer
            // stays queued.
            LockSupport.parkNanos(5000000);
        }
    }

    private void runStartedServices() throws Exception {
        Intent intent;
        // The loop drains every queued intent, including ones started while earlier ones were
        // handled.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends BaseIntentService> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(BaseIntentService.class);
            // onHandleIntent is called directly, so the service's work runs on the test thread.
            Robolectric.buildService(type, intent).create().get().onHandleIntent(intent);
        }
    }

    /** One line as the book screen and the cart rows build it. */
    private static Order cartItem(Integer lineId, int productId, int variationId, int quantity, String price) {
        LineItem item = new LineItem();
        item.setId(lineId);
        item.setProductId(productId);
        item.setVariationId(variationId);
        item.setQuantity(quantity);
        item.setPrice(price);
        Order order = new Order();
        order.setLineItems(new ArrayList<>(java.util.Collections.singletonList(item)));
        return order;
    }

    private static LineItem line(Order order, int productId) {
        for (LineItem item : order.getLineItems()) {
            if (item.getProductId() == productId) {
                return item;
            }
        }
        throw new AssertionError("no line of product " + productId);
    }
}
