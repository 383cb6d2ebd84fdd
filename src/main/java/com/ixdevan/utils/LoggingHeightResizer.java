/*
 * Fresco controller listener that logs the final image's size and quality details and the current
 * view size. It then sets the view's height so the view keeps the image's aspect ratio at its
 * width. The view field must hold the target view before the final image arrives. Intermediate
 * images and load failures are only logged.
 */
package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

final class LoggingHeightResizer extends BaseControllerListener<ImageInfo> {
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
        QualityInfo qualityInfo = imageInfo.getQualityInfo();
        // The first argument is the log tag, so the size text becomes the tag and the three
        // quality values fill the format string in order.
        FLog.d("Final image received! " + "Size " + imageInfo.getWidth() + " x " + imageInfo.getHeight(),
                "Quality level %d, good enough: %s, full quality: %s",
                qualityInfo.getQuality(),
                qualityInfo.isOfGoodEnoughQuality(),
                qualityInfo.isOfFullQuality());
        FLog.v("onFinalImageSet", "View Size " + view.getWidth() + " x " + view.getHeight());
        // getWidth() is passed as the width argument and getHeight() as the height argument.
        ImageHelper.setHeightByAspect(view, imageInfo.getWidth(), imageInfo.getHeight());
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        FLog.e(getClass(), throwable, "Error loading %s", id);
    }
}
