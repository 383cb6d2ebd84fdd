/*
 * Fresco controller listener that, once the final image arrives, logs the view size and sets the
 * view's width so that the view keeps the image's aspect ratio at its current height. The view
 * field must be set before the image loads. Intermediate images and failures are only logged.
 */
package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class LoggingWidthResizer extends BaseControllerListener<ImageInfo> {
    SimpleDraweeView view;

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        FLog.v("onIntermediateImageSet", "Intermediate image received");
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo == null) {
            return;
        }
        FLog.v("onFinalImageSet", "View Size " + view.getWidth() + " x " + view.getHeight());
        // getWidth() is passed as the width argument and getHeight() as the height argument.
        ImageHelper.setWidthByAspect(view, imageInfo.getWidth(), imageInfo.getHeight());
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        FLog.e(getClass(), throwable, "Error loading %s", id);
    }
}
