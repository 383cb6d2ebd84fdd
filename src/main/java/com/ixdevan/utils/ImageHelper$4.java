package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * Same behaviour as ImageHelper$3: logs the size and quality, then resizes the height.
 */
final class ImageHelper$4 extends BaseControllerListener {
    /**
     * Must be assigned before any callback fires.
     */
    SimpleDraweeView view;

    public void a(String id, ImageInfo imageInfo) {
        FLog.a("onIntermediateImageSet", "Intermediate image received");
    }

    public void a(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo == null) {
            return;
        }
        QualityInfo qualityInfo = imageInfo.c();
        FLog.b("Final image received! " + "Size " + imageInfo.f() + " x " + imageInfo.g(),
                "Quality level %d, good enough: %s, full quality: %s",
                qualityInfo.a(),
                qualityInfo.b(),
                qualityInfo.c());
        FLog.a("onFinalImageSet", "View Size " + view.getWidth() + " x " + view.getHeight());
        // f() and g() are passed in the same order as in ImageHelper$3.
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
