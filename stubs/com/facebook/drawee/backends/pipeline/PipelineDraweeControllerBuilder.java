// Stand-in for Fresco's PipelineDraweeControllerBuilder.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PipelineDraweeControllerBuilder {
    private final ImagePipelineConfig mConfig;
    private ImageRequest mImageRequest;
    private ControllerListener mControllerListener;

    PipelineDraweeControllerBuilder(ImagePipelineConfig config) {
        mConfig = config;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        mImageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        return setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).build());
    }

    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean enabled) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener controllerListener) {
        mControllerListener = controllerListener;
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(mConfig, mImageRequest, mControllerListener);
    }
}
