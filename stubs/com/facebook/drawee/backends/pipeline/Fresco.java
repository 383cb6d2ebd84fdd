// Stand-in for Fresco's entry point: keeps the pipeline config and makes controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipelineConfig sConfig;

    public static void initialize(Context context, ImagePipelineConfig config) {
        sConfig = config;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder(sConfig);
    }
}
