/*
 * Drives the book-preview flow under Robolectric against ShopServer. openBook starts the server
 * and builds the book detail screen for an id; openPreview waits for the preview row, clicks it,
 * and builds the PDF reader from the intent the click started. Book 103 shows no preview row, 101
 * yields a three-page pager with a non-blank first page, and 102 shows an error toast and leaves
 * the pager without an adapter. Each test uses ShopCall.waitFor to wait until the screen reaches a
 * state, rather than for a fixed time.
 */
package com.ixdevan.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.R;
import com.ixdevan.ShopCall;
import com.ixdevan.activities.BookDetailActivity_;
import com.ixdevan.pdf.activities.PDFReaderActivity;
import com.ixdevan.stub.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewJobTest {

    @After
    public void tearDown() {
        // openBook starts the server in every test, so it is stopped after each one.
        ShopServer.stop();
    }

    private BookDetailActivity_ openBook(String bookId) throws Exception {
        ShopServer.start();
        Intent detail = BookDetailActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .setBookId(bookId).setBookName("Book " + bookId).get();
        return Robolectric.buildActivity(BookDetailActivity_.class, detail).setup().get();
    }

    private PDFReaderActivity openPreview(String bookId) throws Exception {
        BookDetailActivity_ book = openBook(bookId);
        View preview = book.findViewById(R.id.bookDetail_preview_linearLayout);
        // The row is only clicked once shown, after the book's data has arrived.
        ShopCall.waitFor(() -> preview.getVisibility() == View.VISIBLE);
        preview.performClick();
        // Robolectric records the started activity instead of launching it, so the reader is built
        // here from that intent.
        Intent next = shadowOf(book).getNextStartedActivity();
        return Robolectric.buildActivity(PDFReaderActivity.class, next).setup().get();
    }

    @Test
    public void aBookWithoutAnEBookFileShowsNoPreview() throws Exception {
        BookDetailActivity_ book = openBook("103");
        TextView released = book.findViewById(R.id.bookDetail_releaseDate_textView);
        // The release date filling in shows the details have loaded, so the GONE check below is
        // made on the loaded book, not before loading.
        ShopCall.waitFor(() -> released.getText().length() > 0);
        assertEquals(View.GONE, book.findViewById(R.id.bookDetail_preview_linearLayout).getVisibility());
    }

    @Test
    public void previewShowsThePagesOfTheBooksPdf() throws Exception {
        PDFReaderActivity reader = openPreview("101");
        ViewPager pager = reader.findViewById(R.id.pdfPager);
        // The adapter stays null until the pages are ready; the failing preview in the last test
        // relies on that.
        ShopCall.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getChildAt(0);
        ShopCall.waitFor(() -> page.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
        boolean ink = false;
        // Pixel (0,0) is taken as the background; both loops stop at the first pixel that differs,
        // and a page of one colour leaves ink false.
        for (int x = 0; x < bitmap.getWidth() && !ink; x++) {
            for (int y = 0; y < bitmap.getHeight() && !ink; y++) {
                ink = bitmap.getPixel(x, y) != bitmap.getPixel(0, 0);
            }
        }
        assertTrue("first page is blank", ink);
    }

    @Test
    public void aPreviewThatCannotBeDownloadedShowsTheError() throws Exception {
        PDFReaderActivity reader = openPreview("102");
        ShopCall.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Preview is not available", ShadowToast.getTextOfLatestToast());
        // No pages were shown, so no adapter was ever set.
        assertNull(((ViewPager) reader.findViewById(R.id.pdfPager)).getAdapter());
    }
}
