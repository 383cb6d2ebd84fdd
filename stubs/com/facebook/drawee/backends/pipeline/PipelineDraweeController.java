// Stand-in for Fresco's PipelineDraweeController: loads its request's image (file, content or http) off the main thread.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PipelineDraweeController implements DraweeController {
    public interface Target {
        void onImageLoaded(PipelineDraweeController controller, Bitmap bitmap);
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final ImagePipelineConfig mConfig;
    private final ImageRequest mImageRequest;

    PipelineDraweeController(ImagePipelineConfig config, ImageRequest imageRequest) {
        mConfig = config;
        mImageRequest = imageRequest;
    }

    /** Loads the image on a worker thread and hands the bitmap to the target on the main looper. */
    public void load(final Context context, final Target target) {
        final Uri uri = mImageRequest.getSourceUri();
        for (RequestListener l : mConfig.getRequestListeners()) l.onRequestStart(uri.toString());
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                        ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri)) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) return;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onImageLoaded(PipelineDraweeController.this, bitmap);
                        }
                    });
                } catch (Exception e) {
                    FLog.e(PipelineDraweeController.class, e, "Error loading %s", uri);
                }
            }
        });
    }
}
