/*
 * Checks which screen the app ends on after AppStart.launch. With no stored user, it is the
 * sign-in choice. After signIn(1), it is the main screen, and both expected book titles must be
 * among the visible texts.
 */
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixdevan.activities.AuthenActivity_;
import com.ixdevan.activities.MainActivity_;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void withoutUserTheSignInChoiceShows() throws Exception {
        assertTrue(AppStart.launch() instanceof AuthenActivity_);
    }

    @Test
    public void withStoredUserTheBookStoreShowsItsBooks() throws Exception {
        AppStart.signIn(1);
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof MainActivity_);
        List<String> texts = AppStart.visibleTexts(activity);
        // The failure message is the full list of visible texts, so a failed run shows what was on
        // screen.
        assertTrue(texts.toString(), texts.contains("The River Town") && texts.contains("Night Market Stories"));
    }
}
