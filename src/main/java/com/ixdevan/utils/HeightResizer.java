/*
 * Fresco controller listener that, once the final image arrives, sets its view's height so that
 * the view keeps the image's aspect ratio at its current width. The view field must be set before
 * the listener is used, since onFinalImageSet passes it on without a check. Intermediate images
 * and failures are only logged.
 */
package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

final class HeightResizer extends BaseControllerListener<ImageInfo> {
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
        // Uses the same argument order as LoggingHeightResizer.
        ImageHelper.setHeightByAspect(view, imageInfo.getWidth(), imageInfo.getHeight());
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        FLog.e(getClass(), throwable, "Error loading %s", id);
    }
}
