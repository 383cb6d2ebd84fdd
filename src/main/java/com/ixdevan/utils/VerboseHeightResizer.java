/*
 * Fresco controller listener for height fitting. When the final image is set, its size and quality
 * go to the debug log and the view size to the verbose log; then ImageHelper.setHeightByAspect
 * recomputes the view's height from its width. The view field is read without a check, so it must
 * point at the target view before loading starts. A null image info skips all of this.
 */
package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * Same behaviour as LoggingHeightResizer: logs the size and quality, then resizes the height.
 */
final class VerboseHeightResizer extends BaseControllerListener<ImageInfo> {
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
        // The size text is passed as the tag argument, and the three quality values fill the %d
        // and the two %s slots in order.
        FLog.d("Final image received! " + "Size " + imageInfo.getWidth() + " x " + imageInfo.getHeight(),
                "Quality level %d, good enough: %s, full quality: %s",
                qualityInfo.getQuality(),
                qualityInfo.isOfGoodEnoughQuality(),
                qualityInfo.isOfFullQuality());
        FLog.v("onFinalImageSet", "View Size " + view.getWidth() + " x " + view.getHeight());
        // getWidth() and getHeight() are passed in the same order as in LoggingHeightResizer.
        ImageHelper.setHeightByAspect(view, imageInfo.getWidth(), imageInfo.getHeight());
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        FLog.e(getClass(), throwable, "Error loading %s", id);
    }
}
