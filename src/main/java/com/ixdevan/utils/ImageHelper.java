/*
 * Fresco setup and image helpers. initFresco must run before any load: it sets verbose logging,
 * adds a request logging listener and enables downsampling. loadImage points a SimpleDraweeView at
 * an image's source URI. The two aspect helpers, used by the resizer listeners in this package,
 * change one side of a view to match an image's proportions.
 */
package com.ixdevan.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixdevan.model.pojo.Image;

import java.util.HashSet;
import java.util.Set;

public class ImageHelper {
    public static void initFresco(Context context) {
        FLog.setMinimumLoggingLevel(Log.VERBOSE);
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setRequestListeners(requestListeners)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, config);
    }

    /**
     * A null image leaves the view untouched. Passing the old controller lets Fresco reuse it, and
     * animated images start playing on their own.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, Image image) {
        if (image == null) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.getSrc())).build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true);

        simpleDraweeView.setController(controller.build());
    }

    /**
     * The new height is height * viewWidth / width. For example, with height 2, viewWidth 300 and
     * width 3 the new height is 200.
     */
    static void setHeightByAspect(final View view, final double width, final double height) {
        // The resize is posted to the view's message queue, so it runs later on the UI thread
        // rather than inside the caller. A view whose width is 0 at that moment gets a height of
        // 0.
        view.post(new Runnable() {

            @Override
            public void run() {
                int newHeight = (int) (height * view.getWidth() / width);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = newHeight;
                view.setLayoutParams(params);
            }
        });
    }

    /**
     * Mirror of setHeightByAspect, where the new width is width * viewHeight / height: an image
     * 400 wide and 200 high in a view 150 high gets a width of 300.
     */
    static void setWidthByAspect(final View view, final double width, final double height) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int newWidth = (int) (width * view.getHeight() / height);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = newWidth;
                view.setLayoutParams(params);
            }
        });
    }
}
