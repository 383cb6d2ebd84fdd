// Stand-in for Fresco's PipelineDraweeController: loads its request's image (file, content or http) off the main thread.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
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
    private final ControllerListener mListener;

    PipelineDraweeController(ImagePipelineConfig config, ImageRequest imageRequest, ControllerListener listener) {
        mConfig = config;
        mImageRequest = imageRequest;
        mListener = listener;
    }

    public Uri getUri() {
        return mImageRequest == null ? null : mImageRequest.getSourceUri();
    }

    /** Loads the image on a worker thread and hands the bitmap to the target on the main looper. */
    @SuppressWarnings("unchecked")
    public void load(final Context context, final Target target) {
        final Uri uri = getUri();
        if (uri == null) return;
        for (RequestListener l : mConfig.getRequestListeners()) l.onRequestStart(uri.toString());
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try (InputStream in = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                        ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Throwable failure = error != null ? error : bitmap == null ? new IllegalStateException("Cannot decode " + uri) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            if (mListener != null) mListener.onFailure(uri.toString(), failure);
                            return;
                        }
                        target.onImageLoaded(PipelineDraweeController.this, result);
                        if (mListener != null) mListener.onFinalImageSet(uri.toString(), info(result), null);
                    }
                });
            }
        });
    }

    private static ImageInfo info(final Bitmap bitmap) {
        return new ImageInfo() {
            @Override
            public int getWidth() { return bitmap.getWidth(); }

            @Override
            public int getHeight() { return bitmap.getHeight(); }

            @Override
            public QualityInfo getQualityInfo() {
                return new QualityInfo() {
                    @Override
                    public int getQuality() { return Integer.MAX_VALUE; }

                    @Override
                    public boolean isOfGoodEnoughQuality() { return true; }

                    @Override
                    public boolean isOfFullQuality() { return true; }
                };
            }
        };
    }
}
