package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Sets the width instead, from the view's height and the image's proportions.
 */
final class ImageHelper$5 extends BaseControllerListener {
    /**
     * Must be assigned before the final image arrives.
     */
    SimpleDraweeView view;

    public void a(String id, ImageInfo imageInfo) {
        FLog.a("onIntermediateImageSet", "Intermediate image received");
    }

    public void a(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo == null) {
            return;
        }
        FLog.a("onFinalImageSet", "View Size " + view.getWidth() + " x " + view.getHeight());
        // f() is passed as the width argument and g() as the height argument.
        ImageHelper.setWidthByAspect(view, imageInfo.f(), imageInfo.g());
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
