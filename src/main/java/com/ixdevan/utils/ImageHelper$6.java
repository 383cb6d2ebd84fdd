package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Resizes the height without logging the size or quality.
 */
final class ImageHelper$6 extends BaseControllerListener {
    /**
     * Must be assigned before callbacks run.
     */
    SimpleDraweeView view;

    public void a(String id, ImageInfo imageInfo) {
        FLog.a("onIntermediateImageSet", "Intermediate image received");
    }

    public void a(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo == null) {
            return;
        }
        // Uses the same argument order as ImageHelper$3.
        ImageHelper.setHeightByAspect(view, imageInfo.f(), imageInfo.g());
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        a(id, (ImageInfo) imageInfo, animatable);
    }

    @Override
    public void b(String id, Object imageInfo) {
        a(id, (ImageInfo) imageInfo);
    }

    @Override
    public void b(String id, Throwable throwable) {
        FLog.b(getClass(), throwable, "Error loading %s", id);
    }
}
