// Stand-in for Fresco's ImagePipelineConfig: the request listeners the pipeline tells.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.imagepipeline.listener.RequestListener;

import java.util.HashSet;
import java.util.Set;

public class ImagePipelineConfig {
    private final Set<RequestListener> mRequestListeners;

    private ImagePipelineConfig(Builder builder) {
        mRequestListeners = builder.mRequestListeners;
    }

    public Set<RequestListener> getRequestListeners() {
        return mRequestListeners;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Set<RequestListener> mRequestListeners = new HashSet<>();

        public Builder setRequestListeners(Set<RequestListener> requestListeners) {
            mRequestListeners = requestListeners;
            return this;
        }

        /**
         * The flag is ignored in this stub.
         */
        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
