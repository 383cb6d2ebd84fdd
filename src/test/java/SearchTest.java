import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SearchView;

import com.ixdevan.R;
import com.ixdevan.activities.SearchActivity_;
import com.ixdevan.stub.ShopServer;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void stopShop() {
        ShopServer.stop();
    }

    @Test
    public void submittedKeywordListsItsBooksOnce() throws Exception {
        ShopServer.start();
        SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // A submit also reports the text change, so the keyword is searched twice.
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("Robot", true);
        for (int i = 0; i < 30; i++) {
            AppStart.runLooper();
        }
        List<String> texts = AppStart.visibleTexts(search);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Robot Cat"));
        assertEquals(texts.toString(), 0, Collections.frequency(texts, "Captain Mango"));
    }
}
