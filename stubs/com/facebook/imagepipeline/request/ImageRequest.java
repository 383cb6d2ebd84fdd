// Stand-in for Fresco's ImageRequest: the source uri of an image.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri mSourceUri;

    ImageRequest(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }
}
