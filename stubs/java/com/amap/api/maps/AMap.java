// Stand-in for the Amap (AutoNavi) map SDK's AMap: the map controller behind a MapView. It draws no tiles; it
// keeps the camera (centre and zoom), the markers, lines, areas and circles, and reports camera changes,
// touches and long presses to the listeners on the main thread.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> overlays = new ArrayList<>();
    /** Starting view: central Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private int markerCount;

    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;
    private CustomMapStyleOptions customMapStyle;

    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;

    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, 0, null);
    }

    /**
     * The camera takes its new place at once; the finish report and the callback come after the
     * duration, as when the animation has played. A change that leaves the camera where it was is
     * not reported to the camera change listener.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, durationMs, callback);
    }

    private void changeCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        CameraPosition before = camera;
        camera = update.apply(camera, width(), height());
        final CameraPosition position = camera;
        final boolean moved = position.zoom != before.zoom || position.target.latitude != before.target.latitude
                || position.target.longitude != before.target.longitude;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (moved && cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (moved && cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, Math.max(0, durationMs));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + (++markerCount), this, options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, overlays);
        overlays.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, overlays);
        overlays.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, overlays);
        overlays.add(circle);
        return circle;
    }

    /**
     * Markers whose position lies within the view, in drawing order.
     */
    public List<Marker> getMapScreenMarkers() {
        Projection projection = getProjection();
        ArrayList<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            double[] point = projection.toScreen(marker.getPosition());
            if (point[0] >= 0 && point[0] <= width() && point[1] >= 0 && point[1] <= height()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    /**
     * Removes every marker, line, area and circle.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        overlays.clear();
        infoWindowMarker = null;
        infoWindow = null;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Builds the marker's info window through the adapter (called by Marker.showInfoWindow); one
     * window is shown at a time.
     */
    public void showInfoWindow(Marker marker) {
        View window = null;
        // With no adapter the window stays null, and even a built window is only stored and never
        // displayed, unlike the Amap SDK, which shows it above the marker and by default shows the
        // marker's title and snippet.
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        infoWindowMarker = marker;
        infoWindow = window;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * A touch on the MapView: reported to the touch listener; with scroll gestures on, a drag pans
     * the map (camera change while moving, change finish on release).
     */
    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        if (!uiSettings.scrollGesturesEnabled) {
            dragging = false;
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastTouchX;
                float dy = event.getY() - lastTouchY;
                if (dx == 0 && dy == 0) {
                    break;
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                LatLng target = getProjection().fromScreen(width() / 2.0 - dx, height() / 2.0 - dy);
                camera = new CameraPosition(target, camera.zoom);
                dragging = true;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinish(camera);
                    }
                }
                break;
            default:
                break;
        }
    }

    void onLongPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreen(x, y));
        }
    }

    /**
     * A tap on the MapView: the topmost clickable marker within 24dp of it is reported to the
     * marker click listener; when no listener takes the click, the marker's info window is shown.
     */
    void onSingleTap(float x, float y) {
        Projection projection = getProjection();
        // A tap hits a marker by its distance from the marker's position, not by the area of its
        // icon as on the Amap SDK.
        double reach = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isClickable() || marker.getPosition() == null) {
                continue;
            }
            double[] point = projection.toScreen(marker.getPosition());
            if (Math.hypot(point[0] - x, point[1] - y) <= reach) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
    }

    void setCamera(CameraPosition position) {
        camera = position;
    }

    /** Ends pending reports when the MapView is destroyed. */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        clear();
    }

    private int width() {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private int height() {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
