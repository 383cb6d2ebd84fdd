package com.ixdevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.stub.ShopServer;

/** A listener that keeps what an API call answers, and waits for it on the main looper, moving its clock for Picasso's batches. */
public class ShopCall<T> implements ApiListener<T> {
    public T value;
    private boolean done;

    public static void startShop() throws Exception {
        ShopServer.start();
    }

    @Override
    public void onSuccess(T t) {
        value = t;
        done = true;
    }

    @Override
    public void onError(String e) {
        done = true;
    }

    /**
     * Blocks until either callback has run. After an error, value stays null, so a caller that
     * asserts non-null fails at that assert.
     */
    public ShopCall<T> await() {
        waitFor(() -> done);
        return this;
    }

    /**
     * Polls for up to 10 seconds of wall time. Each round runs 5 ms of main-looper time, then
     * sleeps 5 ms so that answers from other threads can arrive. The condition is checked first,
     * so one that already holds never moves the looper.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
            java.util.concurrent.locks.LockSupport.parkNanos(5000000);
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }
}
