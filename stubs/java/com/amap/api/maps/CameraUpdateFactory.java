// Stand-in for the Amap map SDK's CameraUpdateFactory: camera changes (new centre, zoom level, fit a box).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /**
     * The largest zoom at which the box fits inside the view less the paddings, with the box's
     * centre at the centre of that padded area. A box of no points leaves the camera as it is.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop,
                                                   final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                if (bounds.southwest == null) {
                    return current;
                }
                double availableWidth = Math.max(1, width - paddingLeft - paddingRight);
                double availableHeight = Math.max(1, height - paddingTop - paddingBottom);
                double[] southwest = Projection.toWorld(bounds.southwest, 1);
                double[] northeast = Projection.toWorld(bounds.northeast, 1);
                double spanX = northeast[0] - southwest[0];
                double spanY = southwest[1] - northeast[1];
                double scale = Math.min(availableWidth / (spanX * 256), availableHeight / (spanY * 256));
                float zoom = clampZoom(Math.log(scale) / Math.log(2));
                double size = Projection.worldSize(zoom);
                double centerX = (southwest[0] + northeast[0]) / 2 * size;
                double centerY = (southwest[1] + northeast[1]) / 2 * size;
                LatLng target = Projection.fromWorld(centerX - (paddingLeft - paddingRight) / 2.0,
                        centerY - (paddingTop - paddingBottom) / 2.0, size);
                return new CameraPosition(target, zoom);
            }
        };
    }
}
