/*
 * Renders PDF pages to small bitmaps on a background thread pool, driven by event bus messages. A
 * page request is handed to the pool, where a worker renders the page with Pdfium, saves the image
 * to a file and posts a new event carrying the bitmap. A stop event shuts the pool down. The
 * single instance registers itself with the default EventBus when it is first created, so
 * getInstance must run before any request can be delivered.
 */
package com.ixdevan.pdf.manager;

import android.graphics.Bitmap;
import android.util.Log;

import com.ixdevan.models.buses.PDFLoaderEvent;
import com.ixdevan.utils.FileHelper;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PDFToBitmapLoader {

    private static PDFToBitmapLoader instance;
    /**
     * Static, so the whole process shares one pool, and initExecutor replaces it after a shutdown.
     */
    static private ThreadPoolExecutor executor;

    private PDFToBitmapLoader() {
        initExecutor();
        EventBus.getDefault().register(this);
    }

    public static PDFToBitmapLoader getInstance() {
        if (instance == null) {
            instance = new PDFToBitmapLoader();
        }
        return instance;
    }

    private void initExecutor() {
        int procNum = Runtime.getRuntime().availableProcessors();
        Log.d("size", procNum + "");
        // The core size equals the processor count. Because the deque is unbounded,
        // ThreadPoolExecutor never adds threads past the core size, and the LIFO deque makes the
        // most recently requested page render first.
        executor = new ThreadPoolExecutor(
                procNum,// minNumber of Threads
                procNum * 2,// maxNumber of Threads
                1, // keep alive for executed tasks
                TimeUnit.MINUTES,//keep alive for executed tasks
                new LifoBlockingDeque<Runnable>());
    }

    /**
     * ASYNC delivery runs each event on a bus background thread, and synchronized makes this
     * instance handle one event at a time.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onMessageEvent(final PDFLoaderEvent loaderEvent) {
        // status 0 queues a page for rendering, status 2 stops all rendering
        if (loaderEvent.getStatus() == 0) {
            // A status 2 event shuts the pool down. The next page request builds a fresh executor
            // instead of being rejected; events are handled one at a time, so no stop comes between.
            if (executor.isShutdown()) {
                initExecutor();
            }
            Log.d("message", "start: " + loaderEvent.getPosition());

            executor.submit(new Runnable() {
                @Override
                public void run() {
                    PdfiumCore pdfiumCore = loaderEvent.getPdfiumCore();
                    PdfDocument pdfDocument = loaderEvent.getPdfDocument();
                    int position = loaderEvent.getPosition();
                    String pdfName = loaderEvent.getPdfName();
                    if (pdfiumCore != null && pdfDocument != null) {
                        pdfiumCore.openPage(pdfDocument, position);
                        int width = pdfiumCore.getPageWidth(pdfDocument, position);
                        int height = pdfiumCore.getPageHeight(pdfDocument, position);
                        // The page is scaled so its width becomes 140 pixels: a 595x842 page gets
                        // a scale of about 0.235 and a 140x198 bitmap.
                        float scaleWidth = 140f / width;
                        float scaleHeight = 140f / width;
                        float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                        float w = width * scale;
                        float h = height * scale;
                        // Skips pages with zero or negative sizes, for which Bitmap.createBitmap
                        // would throw.
                        if (w > 0 && h > 0) {
                            Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
                            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, position, 0, 0,
                                    (int) w, (int) h);
                            FileHelper.saveImage(bitmap, pdfName, "sample_ebook_encrypt_" + position);

                            PDFLoaderEvent event = new PDFLoaderEvent();
                            // Status 1 marks a finished page, so this event type carries both
                            // requests (0) and results.
                            event.setStatus(1);
                            event.setPosition(position);
                            event.setPdfBitmap(bitmap);
                            EventBus.getDefault().post(event);
                        }
                    }

                }

            });
        } else if (loaderEvent.getStatus() == 2) {
            executor.shutdownNow();
        }
    }

}
