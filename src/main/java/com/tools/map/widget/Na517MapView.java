/*
 * A FrameLayout that hosts an AMap MapView child, wraps it in a lifecycle manager and an event
 * manager, and applies a custom map style read from two asset files. The owning screen's lifecycle
 * calls (onCreate, onResume, onPause, onDestory, onSaveInstanceState) are forwarded unchanged to
 * the GaodeMapManage built on that same MapView, so the host has to make these calls for the map
 * to run. Callers reach map interaction through getMapEventManage.
 */
package com.tools.map.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.tools.common.util.LogUtils;
import com.tools.map.gaode.GaodeMapEvent;
import com.tools.map.gaode.GaodeMapManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.interfaces.IMapManage;

import java.io.IOException;
import java.io.InputStream;

public class Na517MapView extends FrameLayout implements IMapManage {

    /**
     * Lifecycle delegate; every IMapManage method of this view simply forwards to it.
     */
    private IMapManage mMapManage;
    private IMapEventManage mMapEventManage;
    public final static int DEFAULT_MAP_LEVEL = 17;

    /**
     * Created once in initMap and public, so callers can work with the underlying MapView
     * directly.
     */
    public MapView gaodeMapView;


    public Na517MapView(Context context) {
        this(context , null);
    }

    public Na517MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here through this(...), so initMap runs exactly once per
     * instance, after FrameLayout setup.
     */
    public Na517MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMap(context);
    }


    private void initMap(Context context){
        LogUtils.e("map reload:  initMap");
        gaodeMapView = new MapView(context);
        addView(gaodeMapView);
        // Both managers share this one MapView: the lifecycle manager takes the view, while the
        // event manager takes its map object.
        mMapManage = new GaodeMapManage(gaodeMapView);
        mMapEventManage = new GaodeMapEvent(gaodeMapView.getMap() , context);
        // Zoom buttons start hidden; a caller can change this later through getMapEventManage.
        mMapEventManage.setZoomControlsEnabled(false);

        InputStream styleIs = null;
        InputStream styleExtraIs = null;
        byte[] styleData = null;
        byte[] styleExtraData = null;
        try {
            styleIs = context.getAssets().open("style.data");
            // Each buffer is sized by available() on the freshly opened asset and then filled by a
            // single read call.
            int length=styleIs.available();
            styleData = new byte[length];
            styleIs.read(styleData);

            styleExtraIs = context.getAssets().open("style_extra.data");
            int lengthExtra = styleExtraIs.available();
            styleExtraData = new byte[lengthExtra];
            styleExtraIs.read(styleExtraData);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (styleIs != null) {
                    styleIs.close();
                }
                if (styleExtraIs != null) {
                    styleExtraIs.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // The custom style is enabled even when one or both data arrays are null after a load
        // failure.
        gaodeMapView.getMap().setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(styleData)
                .setStyleExtraData(styleExtraData));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapManage.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapManage.onResume();
    }

    @Override
    public void onPause() {
        mMapManage.onPause();
    }

    @Override
    public void onDestory() {
        mMapManage.onDestory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapManage.onSaveInstanceState(outState);
    }

    public IMapEventManage getMapEventManage(){
        return mMapEventManage;
    }
}
