// Stand-in for the Amap map SDK's BitmapDescriptor: a marker icon, kept as a drawable resource id or a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
