package com.ixdevan.utils;

import android.graphics.drawable.Animatable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * Image listener that logs the decoded size and quality, then sets the view height from the
 * image's aspect ratio.
 */
final class ImageHelper$3 extends BaseControllerListener {
    /**
     * Must be set before the final image arrives, or the code that reads it fails.
     */
    SimpleDraweeView view;

    public void a(String id, ImageInfo imageInfo) {
        FLog.a("onIntermediateImageSet", "Intermediate image received");
    }

    public void a(String id, ImageInfo imageInfo, Animatable animatable) {
        // A null image info is skipped, so no resize happens.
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
        // f() is passed as the height argument and g() as the width argument.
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
