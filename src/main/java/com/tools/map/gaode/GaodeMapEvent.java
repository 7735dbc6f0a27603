/*
 * Wraps an AMap instance behind the app's map-event interface. It places markers built from
 * MarkerModel lists and fits the camera around them, and it draws polylines, polygons and
 * driving-route overlays. It also forwards camera, touch, long-press and marker-click events to
 * the app's listener types. Several markers are kept in fields chosen by the title of their
 * MarkerOptions, so later calls reuse, move or replace them instead of stacking duplicates. The
 * location marker is registered with SensorOrientationUtil, whose headings come back through
 * onOrientatinChanged into rotateAngel; new markers are then built with that angle. The driver car
 * is a SmoothMoveMarker created only after Glide delivers its icon, and startSmoothMove,
 * stopSmoothMove and refreshMoveMarkerTip do nothing until it exists.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.route.DriveRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.SensorOrientationListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.utils.MapMarkerViewFactory;
import com.tools.map.utils.SensorOrientationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德API相关功能处理类
 */
public class GaodeMapEvent implements IMapEventManage, SensorOrientationListener {

    /**
     * Every overlay and setting goes through this one map instance, so all methods act on the same
     * map.
     */
    private AMap mAMap;
    private Marker locationMarker;//当前位置
    private Marker startMarker;//起始点
    /**
     * Used only by setMarkerConfig for "driverPoint" options; it is added hidden, and is kept
     * across calls while it is still on the map.
     */
    private Marker driverMarker;//司机位置
    private SmoothMoveMarker smoothMarker; // 自定义的小车
    /**
     * Once the Glide icon arrives this is set to the SmoothMoveMarker's own marker, so the
     * driver-point branch treats the two as one object.
     */
    private Marker driverMarker_driving; // 行程进行中的自定义的小车
    private Context mContext;
    private Polyline dotPolyline;//虚线
    /**
     * 50 dp turned into pixels by the screen density; at density 3 this is 150 px. It is
     * subtracted from the screen height when the vertical padding is worked out.
     */
    private int mTitleHeight = (int) (50 * DisplayUtil.DENSITY);//标题栏高度
    /**
     * Fraction of the free map area the fitted bounds should fill. A nonzero areaRate passed to
     * addMarkerToMap replaces it, and a zero keeps the last stored value.
     */
    private float mAreaRate = 0.6F;    //地图显示大小
    /**
     * Last heading reported by the orientation sensor. It is written by onOrientatinChanged and
     * read whenever a marker view is built or the location marker is resumed.
     */
    private float rotateAngel = 0.0f; //底部icon图标旋转的角度
    private Marker recommendMarker;//接机推荐点
    private Polygon polygon;//推荐区域
    private LatLng lastPoint;//上一次的点
    private DrivingRouteOverlay routeOverlay;
    private List<Marker> mHandRecommendMarkers = new ArrayList<Marker>();//动态显示的不同城市的接机推荐点
    /**
     * Index into mMarkerLists of the marker drawn in the highlighted style; -1 means none has been
     * highlighted yet.
     */
    private int flagPosition = -1;
    private Marker periodMarker;
    private Marker newMarker;
    /**
     * Kept in step with mMarkModelLists: entry i of each list describes the same marker, and
     * changeMarkerColor depends on that pairing.
     */
    private ArrayList<Marker> mMarkerLists = new ArrayList<>();
    private ArrayList<MarkerModel> mMarkModelLists = new ArrayList<>();

    /**
     * Applies the same gesture settings as setMapDefaultSetting: gesture zoom centred on the map,
     * with tilt and rotate disabled.
     */
    public GaodeMapEvent(AMap aMap, Context context) {
        mContext = context;
        mAMap = aMap;

        // 一个函数用于设置手势缩放是 否以图面中心，默认是 true 。Map缩放分为两种，一种是双击缩放拖动，另一种是手势图形缩放拖动（两根手指以上操作形式），此方法是用于设置手势缩放的性质。
        // 当使用第一种缩放方式时，此方法不起作用，依然是以点击区域为中心进行缩放。
        mAMap.getUiSettings().setGestureScaleByMapCenter(true);

        // 设置是否允许地图倾斜
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        // 设置是否允许旋转
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * 设置缩放按钮的显示效果
     *
     * @param show 是否处于显示状态
     */
    @Override
    public void setZoomControlsEnabled(final boolean show) {
        mAMap.getUiSettings().setZoomControlsEnabled(show);
    }

    /**
     * 设置地图以屏幕中心为放大缩小
     *
     * @param center 未使用，始终以屏幕中心缩放
     */
    @Override
    public void setZoomByScreenCenter(boolean center) {
        // 设置地图是否以当前屏幕中心点进行缩放
        mAMap.getUiSettings().setZoomInByScreenCenter(true);
    }

    /**
     * 向地图上添加Marker
     *
     * @param markerModelList Marker数据列表
     * @param toolBarHeigh    地图显示区域高度
     * @param areaRate        地图大小百分比
     * @return 返回Marker的id和地址，没有不变
     */
    @Override
    public ArrayList<MarkerModel> addMarkerToMap(final List<MarkerModel> markerModelList, final int toolBarHeigh, final float areaRate) {
        // Delegates with onlyCarMarker false and a marker angle of 0.
        return addMarkerToMap(markerModelList, toolBarHeigh, areaRate, false, 0);
    }

    @Override
    public ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerModelList, int toolBarHeigh, float areaRate, double angle) {
        // Same as the three-argument form, but passes the given angle on to the marker view
        // factory.
        return addMarkerToMap(markerModelList, toolBarHeigh, areaRate, false, angle);
    }

    /**
     * 向地图上添加Marker
     *
     * @param markerModelList Marker数据列表
     * @param toolBarHeigh    地图显示区域高度
     * @param areaRate        地图大小百分比
     * @param onlyCarMarker   未使用，按false处理
     * @return 返回Marker的id和地址，没有不变
     */
    @Override
    public ArrayList<MarkerModel> addMarkerToMap(final List<MarkerModel> markerModelList,
                                                 final int toolBarHeigh, final float areaRate,
                                                 final boolean onlyCarMarker) {
        // The onlyCarMarker argument is dropped and false is passed on, so every point shapes the
        // camera bounds.
        return addMarkerToMap(markerModelList, toolBarHeigh, areaRate, false, 0);
    }

    /**
     * Draws the given models, records marker/model pairs for later highlighting, and animates the
     * camera over 500 ms to fit the points inside padding worked out from the screen size,
     * toolBarHeigh and mAreaRate. If the second model has markerType 6, the map is cleared first
     * and extra bottom padding is used.
     */
    @Override
    public ArrayList<MarkerModel> addMarkerToMap(final List<MarkerModel> markerModelList,
                                                 final int toolBarHeigh, final float areaRate,
                                                 final boolean onlyCarMarker, double angle) {
        LogUtils.e(" GaodeMapEvent addMarkerToMap  mapClear");
        ArrayList<Marker> lastMarkers = (ArrayList<Marker>) mAMap.getMapScreenMarkers();
        // A zero areaRate keeps the stored rate and also selects the first padding branch below,
        // which adds a fixed top offset.
        if (areaRate != 0) {
            mAreaRate = areaRate;
        }
        int leftPadding, rightPadding, topPadding, bottomPadding;
        // A second model of markerType 6 marks trip-route mode. clear() removes every overlay, but
        // the marker fields still hold their old objects, which is why the driver and start
        // branches check isRemoved before reusing them.
        if (markerModelList.size() > 1 && markerModelList.get(1).markerType == 6) {
            // 行程路线模式下先清空地图上的覆盖物
            mAMap.clear();
        }
        if (areaRate == 0) {
            // Half of the unused width goes to each side. With mAreaRate 0.6 and a width of 1080
            // px: (1 - 0.6) * 1080 * 0.5 = 216 px.
            int xPadding = (int) ((1 - mAreaRate) * DisplayUtil.WIDTH_PI * 0.5);
            // Height left after the toolbar and title, times the unused fraction, halved, plus 80
            // dp and the status bar. With height 1920, toolbar 300, title 150 and rate 0.6: 1470 *
            // 0.4 / 2 = 294, then + 240 at density 3, + the status bar height.
            int yPadding = (int) ((((DisplayUtil.HEIGHT_PI - toolBarHeigh) - mTitleHeight) * (1 - mAreaRate)) / 2) + (int) (80 * DisplayUtil.DENSITY) + StatusBarUtil.getStatusBarHeight(mContext);
            leftPadding = xPadding;
            rightPadding = xPadding;
            topPadding = yPadding;
            // The bottom keeps the toolbar clear and adds a quarter of the vertical padding. With
            // toolbar 300 and yPadding 600, this gives 300 + 150 = 450 px.
            bottomPadding = toolBarHeigh + yPadding / 4;
        } else {
            int xPadding = (int) ((1 - mAreaRate) * DisplayUtil.WIDTH_PI * 0.5);
            // Same vertical split as the zero-rate branch, but without the 80 dp and status-bar
            // offset.
            int yPadding = (int) ((((DisplayUtil.HEIGHT_PI - toolBarHeigh) - mTitleHeight) * (1 - mAreaRate)) / 2);
            leftPadding = xPadding;
            rightPadding = xPadding;
            topPadding = yPadding;
            bottomPadding = toolBarHeigh + yPadding / 4;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Both lists are reset so their indexes line up with the markers from this call only.
        mMarkerLists.clear();
        mMarkModelLists.clear();
        for (final MarkerModel markerModel : markerModelList) {
            final LatLngModel latLngModel = markerModel.latLngModel;
            final LatLng noLatLng = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
            // In car-only mode, only points with carType 1 and a non-empty title shape the bounds;
            // the other points are still drawn below.
            if (onlyCarMarker) {
                if (markerModel.carType == 1 && !TextUtils.isEmpty(markerModel.title)) { //标题为空的是Marker的标记点,加入到坐标范围内，只有车辆点
                    builder.include(noLatLng);
                }
            } else {
                builder.include(noLatLng);
            }
            // 没有图片、内容、类型和标题的点只参与范围计算，不绘制
            if (markerModel.resImg != 0 || markerModel.showContent != null ||
                    markerModel.markerType != -1 || markerModel.title != null) {
                // Marker options are built with the current sensor heading and the caller's angle,
                // and both driver and ordinary markers start from them.
                final MarkerOptions finalMarkerOptions = MapMarkerViewFactory.createMarkerView(mContext, markerModel, noLatLng, rotateAngel, mAMap, angle);
                //司机
                if (markerModel.markerType == 0 && "driverPoint".equals(markerModel.title)) {
                    // An old driving marker is destroyed only when it is not the smooth marker's
                    // own marker, so a live car that is reused below is not torn down.
                    if (driverMarker_driving != null && (smoothMarker == null || driverMarker_driving != smoothMarker.getMarker())) {
                        driverMarker_driving.destroy();
                    }
                    // While the smooth car is still on the map it is just moved and retitled, with
                    // no image reload. This needs showContent to be set.
                    if (smoothMarker != null && !smoothMarker.getMarker().isRemoved()) {
                        driverMarker_driving = smoothMarker.getMarker();
                        driverMarker_driving.setPosition(noLatLng);
                        driverMarker_driving.getOptions().title(markerModel.showContent.toString());
                        driverMarker_driving.getOptions().snippet("");
                    } else {
                        //引入glide 加载网络图片，转成bitmap
                        final LatLng finalLatLng = noLatLng;
                        // Prefers imgUrl when non-empty and otherwise falls back to imgUrlByGaode;
                        // concatenating with "" turns that value into a String.
                        String icon = StringUtils.isNotEmpty(markerModel.imgUrl) ? markerModel.imgUrl : markerModel.imgUrlByGaode + "";
                        // The load is asynchronous, and resImg is shown as placeholder and on
                        // error. The callback runs after this method returns, so the camera fit
                        // and return below do not wait for the car.
                        Glide.with(mContext)
                                .load(icon)
                                .placeholder(markerModel.resImg)
                                .error(markerModel.resImg)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // The loaded drawable is cast so its Bitmap can be used as
                                        // the car icon.
                                        GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) resource;
                                        // Any earlier smooth car is destroyed before a new one is
                                        // created, so the map shows one driver car at a time.
                                        if (smoothMarker != null) {
                                            smoothMarker.destroy();
                                        }
                                        smoothMarker = new SmoothMoveMarker(mAMap);
                                        smoothMarker.setPosition(finalLatLng);
                                        //替换原来的marker
                                        finalMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(glideBitmapDrawable.getBitmap()));
                                        // The info window adapter is set on the whole map, so
                                        // every marker's info window from now on uses this
                                        // driver's showContent.
                                        mAMap.setInfoWindowAdapter(new GaodeInfoWindowAdapter(mContext, markerModel.showContent));
                                        driverMarker_driving = smoothMarker.getMarker();
                                        if (driverMarker_driving != null) {
                                            driverMarker_driving.setInfoWindowEnable(true);
                                            driverMarker_driving.setMarkerOptions(finalMarkerOptions);
                                            driverMarker_driving.showInfoWindow();
                                        }
                                    }
                                });
                    }
                    // On the reuse path this reopens the info window straight away. On the Glide
                    // path it acts on whatever marker was held before the callback fires, which
                    // may be null.
                    if (driverMarker_driving != null) {
                        driverMarker_driving.showInfoWindow();
                    }

                } else {
                    // Non-driver markers go through setMarkerConfig. Their SDK id is written back
                    // into the model, and the pair is stored for setViewpagerPosition.
                    Marker marker = setMarkerConfig(finalMarkerOptions);
                    if (marker != null) {
                        marker.setInfoWindowEnable(false);
                        mMarkerLists.add(marker);
                        markerModel.markerId = marker.getId();
                        mMarkModelLists.add(markerModel);
                    }
                }
            }
        }
        // Route mode adds 900 px to the bottom padding, pushing the fitted route up. A
        // bottomPadding of 450 becomes 1350.
        if (markerModelList.size() > 1 && markerModelList.get(1).markerType == 6) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), leftPadding, rightPadding, topPadding, 900 + bottomPadding), 500, null);
        } else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), leftPadding, rightPadding, topPadding, bottomPadding), 500, null);
        }

        // The caller's own list is returned with markerId filled in. The cast requires the caller
        // to have passed an ArrayList; any other List type fails with ClassCastException.
        return (ArrayList<MarkerModel>) markerModelList;
    }

    /**
     * 设置地图上添加元素
     *
     * @param markerOptions
     */
    private Marker setMarkerConfig(MarkerOptions markerOptions) {
        // Chooses how to place the marker from its options' title. Single-instance roles keep one
        // field each, "recommendByCity" markers pile up in a list, and any other title is simply
        // added.
        Marker mapMarker;
        String title = markerOptions.getTitle();
        // The location marker is replaced each time and registered again with the sensor utility,
        // so headings keep rotating the newest instance.
        if ("location".equals(title)) { //带方向角的Marker
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = mAMap.addMarker(markerOptions);
            locationMarker.setClickable(false);
            mapMarker = locationMarker;
            SensorOrientationUtil.newInstance().initSensorListen(mContext.getApplicationContext(), locationMarker, this);
        } else if ("driverPoint".equals(title)) { //司机点Marker
            // A driver marker still on the map just takes the new options and returns early,
            // skipping the clickable step at the end. A new one is put on top and kept hidden.
            if (driverMarker != null && !driverMarker.isRemoved()) {
                driverMarker.setMarkerOptions(markerOptions);
                return driverMarker;
            } else {
                driverMarker = mAMap.addMarker(markerOptions);
                driverMarker.setToTop();
                driverMarker.setVisible(false);
                mapMarker = driverMarker;
            }
        } else if ("startPoint".equals(title)) {
            // Same reuse rule as the driver marker: update in place while it is on the map,
            // otherwise add it and raise it to the top.
            if (startMarker != null && !startMarker.isRemoved()) {
                startMarker.setMarkerOptions(markerOptions);
                return startMarker;
            } else {
                startMarker = mAMap.addMarker(markerOptions);
                startMarker.setToTop();
                mapMarker = startMarker;
            }
        } else if ("recommend".equals(title)) { //推荐上车点
            // Only one current-position recommendation marker is kept; the previous one is removed
            // first.
            if (recommendMarker != null) {
                recommendMarker.remove();
            }
            recommendMarker = mAMap.addMarker(markerOptions);
            mapMarker = recommendMarker;
        } else if ("recommendByCity".equals(title)) { //动态显示的不同城市的接机推荐点
            // City recommendation markers pile up here until clearRecommedMarker(true) or
            // clearAllRecommedMarker destroys them.
            mapMarker = mAMap.addMarker(markerOptions);
            mHandRecommendMarkers.add(mapMarker);
        } else {
            mapMarker = mAMap.addMarker(markerOptions);
        }
        // Every marker that reaches this line is made clickable; only the reused driver and start
        // markers return before it.
        mapMarker.setClickable(true);
        return mapMarker;
    }

    /**
     * Lighter variant: models with an empty title are skipped completely, including from the
     * bounds, and the marker/model lists used for highlighting are not touched.
     */
    @Override
    public ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerModelList, boolean isClear) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (final MarkerModel markerModel : markerModelList) {
            if (StringUtils.isEmpty(markerModel.title)) {
                continue;
            }
            final LatLng noLatLng = new LatLng(markerModel.latLngModel.getLatitude(), markerModel.latLngModel.getLongitude());
            builder.include(noLatLng);
            View markerView;
            MarkerOptions markerOptions = null;
            // Type 2 uses the car_marker_view layout with the model's image and text, taken as a
            // view snapshot. Other types use the shared factory with no extra angle.
            if (markerModel.markerType == 2) {
                markerView = View.inflate(mContext, R.layout.car_marker_view, null);
                ImageView ivTopMarker = (ImageView) markerView.findViewById(R.id.iv_location_img);
                TextView tvText = (TextView) markerView.findViewById(R.id.tv_loction_tip_value);
                ivTopMarker.setImageResource(markerModel.resImg);
                tvText.setText(markerModel.showContent);
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).position(noLatLng).visible(true);
            } else {
                markerOptions = MapMarkerViewFactory.createMarkerView(mContext, markerModel, noLatLng, rotateAngel, mAMap, 0);
            }
            Marker marker = setMarkerConfig(markerOptions);
            // Non-empty showContent is attached as the marker's object, so other code can read it
            // from the Marker.
            if (markerModel.showContent != null && !TextUtils.isEmpty(markerModel.showContent.toString())) {
                marker.setObject(markerModel.showContent.toString());
            }
            markerModel.markerId = marker.getId();
        }
        // isClear only decides whether the camera fits the points, with 10 px padding; nothing is
        // removed from the map.
        if (isClear) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10), 500, null);
        }
        return (ArrayList<MarkerModel>) markerModelList;
    }

    // 关闭传感器监听
    @Override
    public void clearSensor() {
        // Stops the orientation updates, so rotateAngel keeps its last value until
        // resumeLocationMarker attaches the sensor again.
        SensorOrientationUtil.remove();
    }

    // 重新开始当前位置定位监听，一般用于从行程完成界面返回首页
    @Override
    public void resumeLocationMarker() {
        // Scans the on-screen markers for the first one titled "location", restores its last
        // heading and attaches the sensor again. Nothing happens if no such marker is visible.
        for (Marker marker : mAMap.getMapScreenMarkers()) {
            if ("location".equals(marker.getTitle())) {
                marker.setRotateAngle(rotateAngel);
                SensorOrientationUtil.newInstance().initSensorListen(mContext.getApplicationContext(), marker, GaodeMapEvent.this);
                break;
            }
        }
    }

    // 清除地图上所有的覆盖物
    @Override
    public void clearMarker() {
        // The polygon is removed explicitly before clear(), which also removes the remaining
        // overlays.
        if (polygon != null) {
            polygon.remove();
        }
        mAMap.clear();
        LogUtils.e(" GaodeMapEvent clearMarker  mapClear");
    }

    // 清除上车点之间的轨迹线
    @Override
    public void clearPolyline(boolean canDotLine, boolean canDriveLine) {
        // The two flags choose which line to remove; if both are false, nothing is removed.
        if (canDotLine && !canDriveLine) {//当仅需要清除虚线路径
            if (dotPolyline != null) {
                dotPolyline.remove();
            }
        } else if (!canDotLine && canDriveLine) {//当仅需要清除带方向的路径
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
            }
        } else if (canDotLine && canDriveLine) {//当需要全部清除
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
            }
            if (dotPolyline != null) {
                dotPolyline.remove();
            }
        }
    }

    /**
     * 当地图拖动时回调改变经纬度实体信息
     */
    @Override
    public void setMapChangeListener(final MapStatusChanageListener listener) {
        // Each camera update reports the new centre as a LatLngModel: onMapChangeStart while
        // moving, onMapChangeFinish when the movement ends. A null listener is tolerated.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition position) {
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(position.target.latitude, position.target.longitude);
                    listener.onMapChangeStart(latLngModel);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(position.target.latitude, position.target.longitude);
                    listener.onMapChangeFinish(latLngModel);
                }
            }
        });
    }

    /**
     * 在地图上添加虚线
     *
     * @param latLngModelList   多点集合
     * @param width             宽度
     * @param isDashedCircuilar 是否虚线
     */
    @Override
    public void addPolyLine(ArrayList<LatLngModel> latLngModelList, int width, boolean isDashedCircuilar) {
        // A line needs at least two points, so null or shorter lists are ignored and the old
        // dotted line stays.
        if (null == latLngModelList || latLngModelList.size() < 2)
            return;
        //清除上一次设置的虚线
        clearPolyline(true, false);
        ArrayList<LatLng> polylinePointList = new ArrayList<>();
        for (LatLngModel latLngModel : latLngModelList) {
            polylinePointList.add(new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude()));
        }
        // The line is drawn in a fixed blue. isDashedCircuilar turns on the circle-dot style; the
        // reference is kept so the next call or clearPolyline can remove it.
        dotPolyline = mAMap.addPolyline(new PolylineOptions()
                .addAll(polylinePointList).width(43)
                .color(Color.parseColor("#119dee"))
                .setDottedLine(isDashedCircuilar)
                .setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_CIRCLE));
    }

    /**
     * 地图显示缩放大小
     *
     * @param level      大小
     * @param isAnimated 是否带动画效果
     */
    @Override
    public void setMapLevel(int level, boolean isAnimated) {
        // Animated zoom takes 200 ms; otherwise the camera jumps straight to the level.
        if (isAnimated) {
            mAMap.animateCamera(CameraUpdateFactory.zoomTo(level), 200, null);
        } else {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(level));
        }
    }

    /**
     * 地图当前缩放系数
     *
     * @return 缩放系数
     */
    @Override
    public int getMapLevel() {
        // The float zoom is truncated, not rounded, so 15.8 is reported as 15.
        float level = mAMap.getCameraPosition().zoom;
        return (int) level;
    }

    /**
     * 设置当前地图中心
     *
     * @param latLngModel 经纬度
     */
    @Override
    public void setMapCenter(LatLngModel latLngModel) {
        LatLng latLng = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
        // Moves only the centre, keeping the current zoom, with no animation.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * 感受能平滑过度到指定经纬度
     */
    @Override
    public void setMapCenterWithAnim(LatLngModel latLngModel) {
        LatLng latLng = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
        // Same as setMapCenter, but animated over 100 ms.
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 100, null);
    }

    /**
     * 设置地图触摸事件监听
     *
     * @param listener 监听
     */
    @Override
    public void setOnTouchMapListener(final TouchMapListener listener) {
        // Every raw touch on the map is passed on unchanged; a null listener simply drops it.
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onTouchMap(motionEvent);
                }
            }
        });
    }

    /**
     * 获取当前地图中心
     * @return
     */
    @Override
    public LatLngModel getCenterPosition() {
        // Reads the camera target, the point under the screen centre, at the time of the call.
        CameraPosition cameraPosition = mAMap.getCameraPosition();
        LatLng centerPoint = cameraPosition.target;
        return new LatLngModel(centerPoint.latitude,centerPoint.longitude);
    }

    /**
     * 设置地图的长按事件回调监听
     *
     * @param listener 监听
     */
    @Override
    public void setOnLongPressMap(final LongClickListener listener) {
        // The pressed position is converted to a LatLngModel before being handed to the listener.
        mAMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(latLng.latitude, latLng.longitude);
                    listener.onLongClick(latLngModel);
                }
            }
        });
    }

    /**
     * 设置地图是否可触摸滑动和缩放
     *
     * @param enble true设置可缩放移动
     */
    @Override
    public void setMapStatus(boolean enble) {
        // One flag turns both panning and pinch-zoom gestures on or off.
        mAMap.getUiSettings().setScrollGesturesEnabled(enble);
        mAMap.getUiSettings().setZoomGesturesEnabled(enble);
    }

    /**
     * 设置Marker的点击事件回调监听，始终屏蔽默认点击事件
     *
     * @param isBlocked 未使用
     */
    @Override
    public void setMarkerListener(boolean isBlocked) {
        // Always delegates with blocking on and no listener, so marker clicks are consumed and not
        // reported.
        setMarkerListener(true, null);
    }

    /**
     * 设置Marker的点击事件回调监听
     *
     * @param isBlocked           是否屏蔽点击事件,false不屏蔽，true屏蔽
     * @param markerClickListener 点击回调
     */
    @Override
    public void setMarkerListener(final boolean isBlocked, final MarkerClickListener markerClickListener) {
        // Each click reports only the marker's title; the returned flag tells the SDK whether the
        // click is already handled.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (null != markerClickListener) {
                    markerClickListener.onMarkerClickListener(marker.getTitle());
                }
                return isBlocked;
            }
        });
    }

    /**
     * 设置路线规划回调监听
     *
     * @param fromPoint
     * @param toPoint
     * @param listener
     */
    @Override
    public void getDriveRouteResult(LatLngModel fromPoint, LatLngModel toPoint, DriveRouteResultListener listener) {
        // Each request builds a new search object, which reports the route through the given
        // listener.
        new GaodeDriveRouteSearch(mContext, listener).setupDriveRouteSearch(fromPoint, toPoint);
    }

    /**
     * 设置Marker的绘制的点的集合
     *
     * @param lists 地图上点的集合
     */
    @Override
    public void setMarkerByPolygonOptions(List<LatLng> lists) {
        // The old polygon is always removed first, so passing null just clears the area.
        if (polygon != null) {
            polygon.remove();
        }
        if (lists == null) {
            return;
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng LatLng : lists) {
            polygonOptions.add(LatLng);
        }
        // The outline is opaque blue, and the fill is the same blue at alpha 0x19 = 25 of 255,
        // about 10 % opacity.
        polygonOptions.strokeWidth(2).strokeColor(Color.argb(255, 17, 157, 238)).fillColor(Color.argb(0x19, 17, 157, 238));
        polygon = mAMap.addPolygon(polygonOptions);
    }

    /**
     * 清除接机推荐点
     *
     * @param flag true表示清除城市添加的手动上车点，false表示清除当前位置上车点
     */
    @Override
    public void clearRecommedMarker(boolean flag) {
        // true destroys every accumulated city marker and empties the list; false destroys only
        // the single current-position recommendation marker.
        if (flag) {//城市手动上车点
            if (!mHandRecommendMarkers.isEmpty()) {
                for (Marker marker : mHandRecommendMarkers) {
                    marker.destroy();
                }
                mHandRecommendMarkers.clear();
            }
        } else {//当前位置上车点
            if (recommendMarker != null) {
                recommendMarker.destroy();
            }
        }

    }

    /**
     * 清除接机推荐点
     *
     * @param flag    true表示清除城市手动上车点，false表示清除当前位置上车点  默认传false
     * @param isClear false表示不进行清除操作，true表示进行清除
     */
    @Override
    public void clearRecommedMarker(boolean flag, boolean isClear) {
        // With isClear set, the current-position marker is destroyed first, then the flag-driven
        // clearing runs as usual.
        if (isClear) {
            if (recommendMarker != null) {
                recommendMarker.destroy();
            }
        }

        clearRecommedMarker(flag);
    }

    /**
     * 清除所有接机推荐点
     */
    @Override
    public void clearAllRecommedMarker() {
        // Clears both kinds of recommendation marker in one call.
        if (!mHandRecommendMarkers.isEmpty()) {
            for (Marker marker : mHandRecommendMarkers) {
                marker.destroy();
            }
            mHandRecommendMarkers.clear();
        }
        if (recommendMarker != null) {
            recommendMarker.destroy();
        }
    }

    @Override
    public void onOrientatinChanged(float angle) {
        // Called by SensorOrientationUtil; the stored heading is used for markers built after this
        // point.
        this.rotateAngel = angle;
    }


    /**
     * 设置当前ViewPager的滑动位置
     *
     * @param tagPosition 标记位置
     */
    private void changeMarkerColor(int tagPosition) {
        //先将上次点击的marker恢复样式
        if (tagPosition == flagPosition) {
            // Selecting the index that is already highlighted does nothing.
            return;
        }
        // Restores the previously highlighted marker to the normal style by adding a new marker
        // with a new icon in its place.
        if (flagPosition != -1 && flagPosition < mMarkerLists.size()) {
            periodMarker = mMarkerLists.get(flagPosition);
            MarkerModel markModel = mMarkModelLists.get(flagPosition);
            View view = View.inflate(mContext, R.layout.item_hotel_marker, null);
            TextView hotelInfo = (TextView) view.findViewById(R.id.tv_hotel_info);
            hotelInfo.setText(markModel.showContent);
            hotelInfo.setBackgroundResource(R.drawable.map_promptwindow_bg_normat);
            hotelInfo.setTextColor(Color.parseColor("#000000"));
            // The old object is removed and the new one is inserted at the same index, which keeps
            // mMarkerLists aligned with mMarkModelLists. The new marker has a different id from
            // the markerId stored in the model.
            mMarkerLists.remove(periodMarker);
            MarkerOptions markerOptions = periodMarker.getOptions().icon(BitmapDescriptorFactory.fromView(view));
            periodMarker.remove();
            Marker mapMarker = mAMap.addMarker(markerOptions);
            mMarkerLists.add(flagPosition, mapMarker);
        }
        // Out-of-range or -1 positions leave no marker highlighted; a valid one is redrawn in the
        // highlighted style and becomes flagPosition.
        if (tagPosition != -1 && tagPosition < mMarkerLists.size()) {
            flagPosition = tagPosition;
            MarkerModel markModel = mMarkModelLists.get(tagPosition);
            newMarker = mMarkerLists.get(tagPosition);
            View view = View.inflate(mContext, R.layout.item_hotel_marker, null);
            TextView hotelInfo = (TextView) view.findViewById(R.id.tv_hotel_info);
            hotelInfo.setText(markModel.showContent);
            hotelInfo.setBackgroundResource(R.drawable.map_promptwindow_bg);
            hotelInfo.setTextColor(Color.parseColor("#ffffff"));
            mMarkerLists.remove(newMarker);
            MarkerOptions markerOptions = newMarker.getOptions().icon(BitmapDescriptorFactory.fromView(view));
            newMarker.remove();
            Marker mapMarker = mAMap.addMarker(markerOptions);
            mMarkerLists.add(tagPosition, mapMarker);

        }
    }

    /**
     * 设置当前ViewPager的滑动位置
     *
     * @param position 当前滑动到的位置
     */
    @Override
    public void setViewpagerPosition(int position) {
        // Pager positions are taken as indexes into the markers from the last five-argument
        // addMarkerToMap call.
        changeMarkerColor(position);
    }

    /**
     * 开启平滑移动动画
     *
     * @param latLngModel 移动到目标位置的经纬度点
     * @param duration    平滑移动（模拟车辆移动速率）的时间
     */
    @Override
    public void startSmoothMove(final LatLngModel latLngModel, int duration) {
        // Moves the driver car in a straight line to the target over the given time at a constant
        // rate; nothing happens before the Glide-loaded car exists.
        if (latLngModel != null && smoothMarker != null) {
            Animation mTranslateAnimation = new TranslateAnimation(new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude()));
            // 设置动画时间
            mTranslateAnimation.setDuration(duration);
            mTranslateAnimation.setInterpolator(new LinearInterpolator());
            // 设置移动动画
            mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }
                @Override
                public void onAnimationEnd() {
                }
            });
            smoothMarker.getMarker().setAnimation(mTranslateAnimation);
            smoothMarker.getMarker().startAnimation();
        }
    }

    /**
     * 停止移动
     */
    @Override
    public void stopSmoothMove() {
        // Stops any movement of the smooth car and is ignored while the car does not exist.
        if (smoothMarker != null) {
            smoothMarker.stopMove();
        }
    }

    /**
     * 清除无用地图上的Marker
     */
    @Override
    public void clearNoUseMarkers() {
        //将当前位置点和起始点清除掉
        if (locationMarker != null) {
            // The location and start markers are destroyed but their fields keep the objects; the
            // start branch of setMarkerConfig checks isRemoved before reusing one.
            locationMarker.destroy();
        }
        if (startMarker != null) {
            startMarker.destroy();
        }
    }

    /**
     * 为地图添加行驶轨迹图层
     *
     * @param driveRouteResult 行驶线
     * @param pathPosition     所画线的中第几条轨迹线
     * @param isColorful       是否多色线路
     */
    @Override
    public void addRouteOverLay(DriveRouteResult driveRouteResult, final int pathPosition,
                                boolean isColorful) {
        // The new overlay is built first from the chosen path, so pathPosition must be a valid
        // index into getPaths().
        DrivingRouteOverlay tempOverlay = new DrivingRouteOverlay(
                mContext, mAMap, driveRouteResult.getPaths()
                .get(pathPosition), //驾车算路路径
                driveRouteResult.getStartPos(), //驾车算路起点
                driveRouteResult.getTargetPos(), //驾车算路终点
                null);

        // The previous overlay is removed before the new one is drawn, so only one driving route
        // is shown at a time.
        if (null != routeOverlay) {
            this.routeOverlay.removeFromMap();
            LogUtils.e("smooth Overlay" + "clear", "drivingRouteOverlay");
        }
        this.routeOverlay = tempOverlay;
        tempOverlay.setNodeIconVisibility(false); //不显示节点图标
        tempOverlay.setIsColorfulline(isColorful); //是否用颜色展示交通拥堵情况
        // The route is drawn with a fixed width, node icons hidden, and optional traffic
        // colouring.
        tempOverlay.setRouteWidth(96f);
        tempOverlay.addToMap();
        LogUtils.e("smooth Overlay", "drivingRouteOverlay");
    }

    /**
     * 更新Marker弹框提示信息
     *
     * @param marketTitle
     * @param tip
     */
    @Override
    public void refreshMoveMarkerTip(String marketTitle, String tip) {
        // This applies only to the "driverPoint" title, and it does nothing until the smooth
        // marker exists.
        if (marketTitle.equals("driverPoint") && smoothMarker != null) {
            // The tip is written as the car marker's title and the info window is reopened so it
            // shows. marketTitle must not be null, since equals is called on it.
            Marker marker = smoothMarker.getMarker();
            marker.getOptions().title(tip);
            marker.showInfoWindow();
        }
    }

    /**
     * Applies the constructor's gesture settings again: gesture zoom centred on the map, with tilt
     * and rotate turned off.
     */
    @Override
    public void setMapDefaultSetting() {
        // 一个函数用于设置手势缩放是 否以图面中心，默认是 true 。Map缩放分为两种，一种是双击缩放拖动，另一种是手势图形缩放拖动（两根手指以上操作形式），此方法是用于设置手势缩放的性质。
        // 当使用第一种缩放方式时，此方法不起作用，依然是以点击区域为中心进行缩放。
        this.mAMap.getUiSettings().setGestureScaleByMapCenter(true);


        this.mAMap.getUiSettings().setTiltGesturesEnabled(false);

        this.mAMap.getUiSettings().setRotateGesturesEnabled(false);

    }
}
