// Stand-in for the Amap map SDK's Projection: converts between map coordinates and view pixels, using a plain
// Web Mercator plane of 256 * 2^zoom pixels with the camera target at the view's centre (no tilt, no rotation).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private static final double MAX_LATITUDE = 85.0511287798;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] point = toScreen(latLng);
        return new Point((int) Math.round(point[0]), (int) Math.round(point[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    double[] toScreen(LatLng latLng) {
        double size = worldSize(camera.zoom);
        double[] center = toWorld(camera.target, size);
        double[] point = toWorld(latLng, size);
        return new double[]{point[0] - center[0] + width / 2.0, point[1] - center[1] + height / 2.0};
    }

    LatLng fromScreen(double x, double y) {
        double size = worldSize(camera.zoom);
        double[] center = toWorld(camera.target, size);
        return fromWorld(center[0] + x - width / 2.0, center[1] + y - height / 2.0, size);
    }

    /** Width of the whole world in pixels at a zoom level. */
    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** World pixel x (east) and y (south) of a point on a world of the given size. */
    static double[] toWorld(LatLng latLng, double size) {
        double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng.latitude));
        double sin = Math.sin(Math.toRadians(latitude));
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y, double size) {
        double longitude = x / size * 360 - 180;
        double n = 2 * Math.PI * (0.5 - y / size);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
