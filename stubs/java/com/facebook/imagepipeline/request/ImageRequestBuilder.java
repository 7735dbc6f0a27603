// Stand-in for Fresco's request builder (com.facebook.imagepipeline.request.ImageRequestBuilder).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequestBuilder {

    private final Uri mSourceUri;

    private ImageRequestBuilder(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    /**
     * Keeps only the source URI, unlike Fresco's request with its other options.
     */
    public ImageRequest build() {
        return new ImageRequest(mSourceUri);
    }
}
