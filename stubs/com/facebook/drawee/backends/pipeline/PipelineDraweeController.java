// Stand-in for Fresco's PipelineDraweeController: tells the pipeline's request listeners and hands its request's image to Picasso, which loads it into the view.
package com.facebook.drawee.backends.pipeline;

import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.squareup.picasso.Picasso;

public class PipelineDraweeController implements DraweeController {
    private final ImagePipelineConfig mConfig;
    private final ImageRequest mImageRequest;

    PipelineDraweeController(ImagePipelineConfig config, ImageRequest imageRequest) {
        mConfig = config;
        mImageRequest = imageRequest;
    }

    /** Picasso loads the image (file, content or http) off the main thread and sets it on the view on the main looper. */
    public void load(ImageView view) {
        for (RequestListener listener : mConfig.getRequestListeners()) listener.onRequestStart(mImageRequest.getSourceUri().toString());
        Picasso.with(view.getContext()).load(mImageRequest.getSourceUri()).into(view);
    }
}
