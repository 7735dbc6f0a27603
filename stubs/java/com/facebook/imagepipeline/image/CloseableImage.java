// Stand-in for Fresco's decoded image (com.facebook.imagepipeline.image.CloseableImage): holds the
// decoded Bitmap.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableImage {

    private final Bitmap mBitmap;

    public CloseableImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getUnderlyingBitmap() {
        return mBitmap;
    }
}
