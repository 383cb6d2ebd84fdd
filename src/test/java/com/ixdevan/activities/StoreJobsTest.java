/*
 * Covers the jobs a reader does from the store's screens against ShopServer, which is started
 * before each test and stopped after it. The screens are built under Robolectric, and each test
 * polls with ShopCall.waitFor until the background loads show. Book names are found by walking
 * each screen's shown views for bound ProductItemView rows. Links are clicked by calling their
 * ClickableSpan directly, and the intent that the click started is checked. detail is shared with
 * ShopJobsTest and returns once a book page has either shown its price or shown a new toast.
 */
package com.ixdevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixdevan.R;
import com.ixdevan.ShopCall;
import com.ixdevan.stub.ShopServer;
import com.ixdevan.widgets.ProductItemView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop jobs a reader does from the store's screens, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen is built, as screens fetch during setup.
        ShopCall.startShop();
    }

    @After
    public void tearDown() {
        ShopServer.stop();
    }

    @Test
    public void bookStoreShowsBannersTabsAndBooks() {
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The books load after setup, so the test waits for one known name before checking the
        // rest.
        ShopCall.waitFor(() -> names(main).contains("The River Town"));
        assertTrue(names(main).contains("Night Market Stories"));
        ViewPager banner = main.findViewById(R.id.bannerPager);
        assertEquals(2, banner.getAdapter().getCount());
        TabLayout tabs = main.findViewById(R.id.bookStoreTabs);
        // The tab layout's direct children are checked, and the second one carries the novel tab's
        // title.
        assertEquals(4, tabs.getChildCount());
        assertEquals(main.getString(R.string.title_tab_novel), ((TextView) tabs.getChildAt(1)).getText().toString());

        // The first banner opens a product list for tag 23 that leaves out book 103.
        banner.getChildAt(0).performClick();
        Intent bannerList = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity_.class.getName(), bannerList.getComponent().getClassName());
        assertEquals("23", bannerList.getStringExtra("tag"));
        assertEquals("103", bannerList.getStringExtra("exclude"));
        // With the second banner current, the click lands on The River Town's banner, and its list
        // must hold exactly the two other books below.
        banner.setCurrentItem(1); // The River Town's banner lists the other books of any of its tags
        banner.getChildAt(0).performClick();
        Activity tagList = Robolectric.buildActivity(ProductListActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShopCall.waitFor(() -> names(tagList).size() == 2);
        assertEquals(List.of("Old Temple Sketches", "Collected Sayings"), names(tagList));

        // The novel tab replaces the shown books: Captain Mango appears and The River Town is
        // gone.
        tabs.getChildAt(1).performClick();
        ShopCall.waitFor(() -> names(main).contains("Captain Mango"));
        assertFalse(names(main).contains("The River Town"));

        item(main, "Captain Mango").findViewById(R.id.itemContainerLinearLayout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // A book row opens the detail screen with the book's id under "bookId".
        assertEquals("103", detail.getStringExtra("bookId"));
    }

    @Test
    public void bookDetailShowsTheBookAndLinksToItsLists() {
        BookDetailActivity_ detail = detail("101");
        assertEquals("Anan Srisuk", text(detail, R.id.bookDetail_author_textView));
        assertEquals("Comics", text(detail, R.id.bookDetail_category_textView));
        // The tags line joins the tag names with ", "; each name is a link tested at the end.
        assertEquals("Bestseller, 9786160000001", text(detail, R.id.bookDetail_tags_textView));
        assertEquals(detail.getString(R.string.label_price, "350"), text(detail, R.id.bookDetail_price_textView));
        assertTrue(text(detail, R.id.bookDetail_description_textView).contains("A quiet town on a wide river"));
        assertEquals("01/01/2017", text(detail, R.id.bookDetail_releaseDate_textView));
        // The cover image loads in the background, so the test waits for a drawable instead of
        // checking at once.
        ShopCall.waitFor(() -> ((ImageView) detail.findViewById(R.id.bookDetail_coverBook_imageView)).getDrawable() != null);
        ShopCall.waitFor(() -> names(detail).contains("Night Market Stories") && names(detail).contains("Collected Sayings"));

        // The author line's first link opens the list for tag 21, which must hold two books
        // including Collected Sayings.
        Intent list = clickLink(detail, R.id.bookDetail_author_textView, 0);
        assertEquals(ProductListActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals("21", list.getStringExtra("tag"));
        Activity authorList = Robolectric.buildActivity(ProductListActivity_.class, list).setup().get();
        ShopCall.waitFor(() -> names(authorList).contains("Collected Sayings"));
        assertEquals(2, names(authorList).size());
        assertEquals("More from this author Anan Srisuk", text(detail, R.id.relatedAuthorTitleTextView));
        // a book opened from the list hands a finished order (203) back towards the store
        item(authorList, "Collected Sayings").findViewById(R.id.itemContainerLinearLayout).performClick();
        // A child result of 203 makes the list finish with that same code, so it passes back
        // towards the store.
        shadowOf(authorList).receiveResult(shadowOf(authorList).getNextStartedActivity(), 203, null);
        assertTrue(authorList.isFinishing());
        assertEquals(203, shadowOf(authorList).getResultCode());

        Intent category = clickLink(detail, R.id.bookDetail_category_textView, 0);
        assertEquals("10", category.getStringExtra("category"));
        // The second link in the tags line opens the list for tag 26.
        assertEquals("26", clickLink(detail, R.id.bookDetail_tags_textView, 1).getStringExtra("tag"));
    }

    @Test
    public void unknownBookAndUnreachableShopShowMessages() {
        // An unknown book id gives the no_product toast, and detail returns on that toast instead
        // of a price.
        detail("999");
        assertEquals(string(R.string.no_product), ShadowToast.getTextOfLatestToast());

        ShopServer.stop();
        BookDetailActivity_ detail = detail("101");
        // With the server stopped, the failed load of book 101 adds a second toast and leaves the
        // price empty.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", text(detail, R.id.bookDetail_price_textView));
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The main screen hides the banner pager and shows a third toast when its fetches fail,
        // and it lists no books.
        ShopCall.waitFor(() -> main.findViewById(R.id.bannerPager).getVisibility() == View.GONE
                && ShadowToast.shownToastCount() == 3);
        assertTrue(names(main).isEmpty());
    }

    @Test
    public void searchListsMatchingBooksOrTheEmptyState() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // The search screen shows six books before anything is typed.
        ShopCall.waitFor(() -> names(search).size() == 6);
        SearchView searchView = search.findViewById(R.id.searchView);

        type(searchView, "no such book");
        // A query that matches nothing shows the empty-state text and lists no books.
        ShopCall.waitFor(() -> search.findViewById(R.id.noProductTextView).getVisibility() == View.VISIBLE);
        assertTrue(names(search).isEmpty());

        type(searchView, "river");
        ShopCall.waitFor(() -> !names(search).isEmpty());
        // the typed text and its submit both search: the book is listed once
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must hold The River Town exactly once.
        assertEquals(Collections.singletonList("The River Town"), names(search));
        // a book opened from the search hands a finished order (203) back towards the store
        item(search, "The River Town").findViewById(R.id.itemContainerLinearLayout).performClick();
        // As with the author list, a 203 from the book page makes the search finish with 203.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), 203, null);
        assertTrue(search.isFinishing());
        assertEquals(203, shadowOf(search).getResultCode());
    }

    @Test
    public void scanFindsTheTaggedBookOrSaysNoProduct() {
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity_.class).setup().get();
        scanner.handleResult(new Result("0000000000000", null, null, BarcodeFormat.EAN_13));
        // The first scan gets the no_product toast; waiting for the count to reach 1 shows the
        // lookup is done.
        ShopCall.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(string(R.string.no_product), ShadowToast.getTextOfLatestToast());

        scanner.handleResult(new Result("9786160000001", null, null, BarcodeFormat.EAN_13));
        // A scanned code that is one of a book's tags shows a dialog naming that book.
        ShopCall.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .contains("The River Town"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming opens book 101's detail screen and finishes the scanner.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(scanner).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("bookId"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void contactUsShowsItsScreenAndCalls() {
        Activity contact = Robolectric.buildActivity(ContactUsActivity_.class).setup().get();
        assertEquals(contact.getString(R.string.title_contact_us), text(contact, R.id.toolbar_title_textView));
        // The contact line's first link starts an ACTION_VIEW intent with a tel: URI; the second
        // link carries the other number.
        Intent call = clickLink(contact, R.id.call, 0);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:000-0000000", call.getDataString());
        assertEquals("tel:000-000-0000", clickLink(contact, R.id.call, 1).getDataString());
    }

    private static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Polls until the price text is filled or a toast newer than the count taken at the start
     * appears. It returns on success, on an unknown book, and on a failed load alike, and callers
     * check which one happened.
     */
    static BookDetailActivity_ detail(String bookId) {
        int toasts = ShadowToast.shownToastCount();
        BookDetailActivity_ detail = Robolectric.buildActivity(BookDetailActivity_.class,
                new Intent().putExtra("bookId", bookId).putExtra("bookName", "Book")).setup().get();
        ShopCall.waitFor(() -> text(detail, R.id.bookDetail_price_textView).length() > 0
                || ShadowToast.shownToastCount() > toasts);
        return detail;
    }

    /** Types and submits the text in the search box as a reader would, then waits out the screen's typing pause. */
    private static void type(SearchView searchView, String text) throws InterruptedException {
        // true submits the query as well as setting it, so both the text change and the submit
        // reach the screen.
        searchView.setQuery(text, true);
        // The real sleep lets background work run, and the looper's clock then moves 1200 ms so a
        // search posted with a delay during typing runs.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    private static Intent clickLink(Activity activity, int textViewId, int index) {
        TextView view = activity.findViewById(textViewId);
        // The view's text must be a Spanned with ClickableSpan links; the index picks a link in
        // the order getSpans returns them.
        Spanned text = (Spanned) view.getText();
        Object[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        ((ClickableSpan) links[index]).onClick(view);
        // Consumes the intent the click started, so a second clickLink on the same screen reads
        // its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names of the books bound in the screen's shown book lists. */
    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        // The walk starts at the decor view, so every shown list in the window counts, in view
        // order.
        for (ProductItemView item : items(activity.getWindow().getDecorView(), new ArrayList<>())) {
            names.add(((TextView) item.findViewById(R.id.bookNameTextView)).getText().toString());
        }
        return names;
    }

    private static ProductItemView item(Activity activity, String name) {
        for (ProductItemView item : items(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (((TextView) item.findViewById(R.id.bookNameTextView)).getText().toString().equals(name)) {
                return item;
            }
        }
        // A missing book fails the test here instead of returning null to the caller.
        throw new AssertionError("no book " + name);
    }

    private static List<ProductItemView> items(View view, List<ProductItemView> found) {
        // Only shown rows with a bound name are collected, and their children are not searched.
        // Hidden views and their whole subtrees are skipped.
        if (view instanceof ProductItemView && view.isShown()
                && ((TextView) view.findViewById(R.id.bookNameTextView)).getText().length() > 0) {
            found.add((ProductItemView) view);
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in index order, so names come out in the order they appear
                // in the layout.
                items(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
