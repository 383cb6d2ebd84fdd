/*
 * Shows a downloaded PDF preview page by page. onCreate reads the URL and title from the intent
 * that start builds, registers with the EventBus and downloads preview.pdf into the book's image
 * directory on a background thread. The result is posted back to the main thread, where showPages
 * opens the file with Pdfium and gives the pager an adapter. Each page view the pager creates
 * posts a PDFLoaderEvent with status 0 as a render request. A reply with status 1 carries the
 * bitmap, which is set on the view still kept for that position. onDestroy posts status 2 and then
 * unregisters.
 */
package com.ixdevan.pdf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixdevan.R;
import com.ixdevan.activities.BaseActivity;
import com.ixdevan.models.buses.PDFLoaderEvent;
import com.ixdevan.pdf.manager.Download;
import com.ixdevan.pdf.manager.PDFToBitmapLoader;
import com.ixdevan.utils.FileHelper;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Downloads a book's preview PDF and shows its pages, rendered by PDFToBitmapLoader, in a pager.
 */
public class PDFReaderActivity extends BaseActivity {

    String fileUrl;
    String bookName;

    ViewPager pager;
    PdfiumCore pdfiumCore;
    PdfDocument pdfDocument;
    /**
     * Holds the page views the pager currently has, keyed by position, so a rendered bitmap that
     * arrives later can find its view. Entries are added in instantiateItem and removed in
     * destroyItem.
     */
    final SparseArray<ImageView> pageViews = new SparseArray<>();

    public static void start(Context context, String fileUrl, String bookName) {
        Intent intent = new Intent(context, PDFReaderActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        fileUrl = getIntent().getStringExtra("fileUrl");
        bookName = getIntent().getStringExtra("bookName");
        pager = (ViewPager) findViewById(R.id.pdfPager);
        setupToolbar(true);
        setTitle(bookName);
        // The returned loader is not kept; the call is only made before any render request is
        // posted.
        PDFToBitmapLoader.getInstance();
        // Registration happens before any page is requested, so no status 1 reply can arrive
        // before this activity listens.
        EventBus.getDefault().register(this);
        downloadPreview();
    }

    private void downloadPreview() {
        showProgress();
        // The handler is bound to the main looper, so showPages runs on the UI thread after the
        // network read finishes.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Download download = new Download();
                File file = new File(FileHelper.getImageDir(bookName), "preview.pdf");
                download.setFileName(file.getAbsolutePath());
                try {
                    FileHelper.copyStream(new URL(fileUrl).openStream(), file);
                    download.setCompleted(file.length() > 0);
                } catch (Exception e) {
                    download.setCompleted(false);
                }
                // This is posted after both success and failure, so showPages always runs.
                // showPages then decides by whether Pdfium can open the file.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPages(download);
                    }
                });
            }
        }).start();
    }

    void showPages(Download download) {
        hideProgress();
        try {
            pdfiumCore = new PdfiumCore(this);
            // If this or the PdfiumCore construction throws, for example because the file is
            // missing or unreadable, a toast is shown and the pager is left without an adapter.
            pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(
                    new File(download.getFileName()), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (Exception e) {
            Toast.makeText(this, "Preview is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        final int pageCount = pdfiumCore.getPageCount(pdfDocument);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The new view starts empty. onMessageEvent fills it once the status 1 reply for
                // this position arrives.
                ImageView page = new ImageView(PDFReaderActivity.this);
                container.addView(page);
                pageViews.put(position, page);
                PDFLoaderEvent event = new PDFLoaderEvent();
                event.setStatus(0);
                event.setPosition(position);
                event.setPdfiumCore(pdfiumCore);
                event.setPdfDocument(pdfDocument);
                event.setPdfName(bookName);
                EventBus.getDefault().post(event);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Dropping the entry means a reply that arrives after the pager discards this page
                // finds no view to draw into.
                pageViews.remove(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PDFLoaderEvent event) {
        // Only status 1 replies are used, and only while that position still has a view. The
        // status 0 requests this activity posts itself also arrive here and fail the check.
        if (event.getStatus() == 1 && pageViews.get(event.getPosition()) != null) {
            pageViews.get(event.getPosition()).setImageBitmap(event.getPdfBitmap());
        }
    }

    @Override
    protected void onDestroy() {
        // The status 2 event is posted while this activity is still registered. It tells whatever
        // handles status 2 that the reader is closing.
        PDFLoaderEvent stop = new PDFLoaderEvent();
        stop.setStatus(2);
        EventBus.getDefault().post(stop);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
        return R.id.pdfPager;
    }
}
