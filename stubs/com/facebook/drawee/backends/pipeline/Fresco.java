// Stand-in for Fresco's entry point: keeps the pipeline config and makes controller builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipelineConfig sConfig;

    public static void initialize(Context context) {
        initialize(context, ImagePipelineConfig.newBuilder(context).build());
    }

    public static void initialize(Context context, ImagePipelineConfig config) {
        sConfig = config;
    }

    public static boolean hasBeenInitialized() {
        return sConfig != null;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (sConfig == null) throw new NullPointerException("Fresco was not initialized!");
        return new PipelineDraweeControllerBuilder(sConfig);
    }
}
