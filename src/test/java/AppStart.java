import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevan.ShopCall;
import com.ixdevan.activities.SplashActivity_;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.User;
import com.ixdevan.stub.PaysbuyServer;
import com.ixdevan.stub.ShopServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (see README, "Start"): launches the launcher activity under Robolectric with the
 * stand-in servers running, prints the texts of the screen it ends on and writes target/screen.png.
 * The argument "signin" stores the shop's stand-in customer first, so the book store shows.
 */
public class AppStart {

    public static void main(String[] args) {
        // Set before the runner starts, since it reads the property at setup.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The test class runs in Robolectric's own class loader, so the flag travels as a property.
        System.setProperty("appstart.signin", String.valueOf(args.length > 0 && args[0].equals("signin")));
        // JUnitCore runs the Robolectric test from a plain main method; it prints nothing by
        // itself, so failures are printed below.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the test passed, so scripts can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            // Boolean.getBoolean is true only when the property holds "true", which main sets for
            // the "signin" argument.
            if (Boolean.getBoolean("appstart.signin")) {
                // Must come before launch, since which screen follows depends on whether a user is
                // stored.
                signIn(1);
            }
            Activity activity = launch();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : visibleTexts(activity)) {
                System.out.println("  " + text);
            }
            View decor = activity.getWindow().getDecorView();
            // The decor must be laid out by now; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must exist under the working directory, or the stream fails to
            // open.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // For PNG the quality value has no effect; the output is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        }
    }

    /** Stores the shop customer with this id as the signed-in user, as the login screen does. */
    static void signIn(int customerId) throws Exception {
        // fetchUser needs the shop server running.
        ShopServer.start();
        ShopCall<User> customer = new ShopCall<>();
        UserManager.getInstance().fetchUser(customer, customerId);
        // await blocks until the fetch answers, so the user is stored before launch runs.
        UserManager.getInstance().saveUser(customer.await().value);
    }

    /** Starts the launcher activity and follows the activities it starts until the app is quiet. */
    static Activity launch() throws Exception {
        ShopServer.start();
        PaysbuyServer.start();
        Activity activity = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // Ends after 15 rounds with no new activity, about 1.5 seconds of sleeping; after a new
        // activity quiet goes to 0 and the increment makes it 1, so 14 more quiet rounds follow.
        for (int quiet = 0; quiet < 15; quiet++) {
            // lets background work finish and the main looper run its due tasks
            Thread.sleep(100);
            // Advances the main looper's clock by 100 ms, running the posts that fall due in that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the intent, so each started activity is built only
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // Passing the intent gives the new activity its extras; from here on only the
                // newest activity is watched.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                quiet = 0;
            }
        }
        return activity;
    }

    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view, or one with no visible area on screen, is skipped together with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
