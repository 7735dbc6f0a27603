/*
 * Hosts an AMap map view in a fragment and links it to the rest of the app through an event bus.
 * Requests arrive in onReceiveMapEvent as EventMessage codes and are passed to the map event,
 * location and reverse geocode managers. Results come back through this fragment's listener
 * callbacks, which store the latest location and geocode models and post response codes. Touch
 * handling sets the shared flags isMapMoving and isMapDoubleClick, which the map status listener
 * reads to tell a user drag from a camera move made by code. Bus registration lasts from
 * onCreateView to onDestroyView, and isShow drops work between onStop and onResume.
 */
package com.na517.car.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.na517.car.R;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.interfaces.map.IMapResponseListener;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.widget.Na517MapView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图容器页面
 */
public class Na517MapFragment extends BaseFragment implements TouchMapListener, LocationResultListener, ReverseGeocodeListener, IMapResponseListener
		, AMap.OnMarkerClickListener ,DriveRouteResultListener {
	private static final String TAG = "Na517MapFragment";

	/**
	 * Single shared instance handed out by newInstance; onDestroyView clears it so the next call
	 * builds a new fragment.
	 */
	private static Na517MapFragment fragment;

	private AMap aMap;

	/**
	 * 地图容器布局
	 */
	private Na517MapView mMapView;

	/**
	 * 高德地图事件管理对象
	 */
	public IMapEventManage mMapEventManage;

	/**
	 * 定位管理对象
	 */
	private ILocationManage mLocationManage;

	/**
	 * 反地理编码管理
	 */
	private IGeocodeManage mGeocodeManage;

	/**
	 * 地图反馈事件对象
	 */
	private MapResponseEvent mapResponseEvent;

	/**
	 * 上一次的中心点经纬度
	 */
	private LatLngModel lastLatLngModel = null;

	/**
	 * True from onResume until onStop; while false, location results and bus requests are ignored.
	 */
	private boolean isShow = true;

	/**
	 * 定位点周围的圆
	 */
	Circle mCircle  ;

	/**
	 * 人机交互事件
	 */
	private float startX, startY, endX, endY;

	/**
	 * Wall-clock time of the last tap accepted by confirmReClick; -1 until the first one.
	 */
	long lastClickTime = -1;

	/**
	 * 地图当前中心点定位model，回传给页面使用
	 */
	private LocationResultModel locationResultModel;

	/**
	 * 地图当前中心点的逆地理编码model，回传给页面使用
	 */
	private ReverseGeoCodeResultModel reverseGeoCodeResultModel;

	/**
	 * Keeps the cached instance unless there is none or isRecreate is true. Two calls with false
	 * return the same object, while a call with true always replaces it.
	 */
	public static Na517MapFragment newInstance(boolean isRecreate) {
		if (fragment == null || isRecreate) {
			synchronized (Na517MapFragment.class) {
				fragment = new Na517MapFragment();
			}
		}
		LogUtils.e(TAG + " newInstance");
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.e(TAG + " onCreate");
		// This event object carries the fragment as its listener and is posted with codes 2 and 4,
		// so receivers read the stored models through getLocationData and getReverseGeocodeData.
		mapResponseEvent = new MapResponseEvent();
		mapResponseEvent.setMapResponseListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMapView = null;
		View layout = inflater.inflate(R.layout.fragment_map_layout, container, false);
		mMapView = (Na517MapView) layout.findViewById(R.id.view_na517_map);
		// The map view gets the saved state before initMapView asks it for the map and managers,
		// and bus registration comes after that setup.
		mMapView.onCreate(savedInstanceState);
		initMapView();
		EventBusUtils.register(this);
		LogUtils.e(TAG + " onCreateView");
		return layout;
	}

	/**
	 * 初始化地图组件
	 */
	private void initMapView() {

		try {
			// If this throws, the exception is swallowed and aMap stays null; onMarkerClick checks
			// for null before using it.
			aMap = mMapView.gaodeMapView.getMap();
			aMap.setOnMarkerClickListener(this);
		} catch (Exception e) {

		}

		mMapEventManage = mMapView.getMapEventManage();
		mMapEventManage.setMapDefaultSetting();//设置地图的默认Setting
		mMapEventManage.setZoomByScreenCenter(true);

		// 地图触摸监听，主要是人机交互过程中使用
		mMapEventManage.setOnTouchMapListener(this);
		mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);

		// Both managers come from the factory and report back through the listener interfaces this
		// fragment implements.
		mLocationManage = MapManageFactory.getLocationManage(mContext);
		mLocationManage.setLocationListener(this);
		mGeocodeManage = MapManageFactory.getGeocodeManage(mContext);
		mGeocodeManage.setReverseGeocodeListener(this);

		/**
		 * 地图状态变化监听
		 */
		mMapEventManage.setMapChangeListener(new MapStatusChanageListener() {

			@Override
			public void onMapChangeStart(LatLngModel currLatLngModel) {
				LogUtils.e("map change start!");
				// Distance in metres from the centre saved at the last finished change; it stays 0
				// the first time, so no move event is posted then.
				float moveMapPosition = 0;
				if (lastLatLngModel != null) {
					moveMapPosition = AMapUtils.calculateLineDistance(
							new LatLng(currLatLngModel.getLatitude(), currLatLngModel.getLongitude()), new LatLng(lastLatLngModel.getLatitude(), lastLatLngModel.getLongitude()));
				}

				// Code 66 goes out only when the centre shifted more than 1 m and an ACTION_MOVE
				// has been seen since the last ACTION_DOWN.
				if (moveMapPosition > 1 && isMapMoving) {
					// 地图移动事件
					MapRequestEvent mapEvent = new MapRequestEvent();
					EventBusUtils.post(new EventMessage(66, mapEvent));
				}
			}

			@Override
			public void onMapChangeFinish(LatLngModel currLatLngModel) {
				LogUtils.e("请求map change finish!");
				// Starts at 10 so that the first finished change, with no saved centre, still
				// passes the 1 m test after a drag.
				float moveMapPosition = 10f;//地图平移的距离

				if (lastLatLngModel != null) {
					moveMapPosition = AMapUtils.calculateLineDistance(
							new LatLng(currLatLngModel.getLatitude(), currLatLngModel.getLongitude()), new LatLng(lastLatLngModel.getLatitude(), lastLatLngModel.getLongitude()));
				}

				// Saved before the flags change, so the next start and finish measure against this
				// centre.
				lastLatLngModel = currLatLngModel;

				// After a 25 m drag this is true and isMapMoving is cleared, so a later change
				// without a new drag reports false. A zoom with no drag always reports false.
				boolean needReGeocode = Math.abs(moveMapPosition) >= 1 && isMapMoving;
				if (needReGeocode) {
					isMapMoving = false;
				}
				// Code 8 is posted on every finished change; the boolean inside tells receivers
				// whether a new reverse geocode is wanted.
				EventBusUtils.post(new EventMessage(8, new MapResponseEvent(needReGeocode)));
				// The double-tap flag lasts only until the next camera change finishes.
				if (isMapDoubleClick) {
					isMapDoubleClick = false;
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The map view needs the fragment's pause, resume, save and destroy calls forwarded to it.
		mMapView.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		isShow = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isShow = true;
		mMapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering before the map view is destroyed stops bus requests from reaching it, and
		// the cleared references make newInstance build a new fragment.
		EventBusUtils.unregister(this);
		mMapView.onDestory();
		fragment = null;
		mMapView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Returns false if the last accepted tap was less than interval ms ago, and records the time
	 * only when it returns true. With 500: taps at 1000 and 1300 give true then false, and a tap
	 * at 1600 is measured from 1000, gives 600 and returns true. A zero or negative gap also
	 * returns true.
	 */
	private boolean confirmReClick(long interval)
	{
		long current = System.currentTimeMillis();
		long espace = current - lastClickTime;
		if (0 < espace && espace < interval)
			return false;

		lastClickTime = current;
		return true;
	}


	/**
	 * Set by a quick second ACTION_DOWN and cleared when the next camera change finishes.
	 */
	boolean isMapDoubleClick = false;
	private boolean isMapMove = false;

	/**
	 * Set by ACTION_MOVE and cleared by ACTION_DOWN, or by a finished change that asks for a
	 * geocode.
	 */
	private boolean isMapMoving = false;

	@Override
	public void onTouchMap(MotionEvent motionEvent) {
		// 坐标
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			startX = motionEvent.getX();
			startY = motionEvent.getY();

			isMapMove = false;

			isMapMoving = false;

			// A second tap within 500 ms counts as a double tap, but only once an ACTION_UP has
			// stored a nonzero end point.
			if (!confirmReClick(500) && (endX != 0 && endY != 0))
			{
				isMapDoubleClick = true;
			}

			break;
		}
		case MotionEvent.ACTION_UP: {
			isMapMove = true;
			endX = motionEvent.getX();
			endY = motionEvent.getY();

			break;
		}
		case MotionEvent.ACTION_MOVE:
			isMapMoving = true;

			// Stopping here means no pending fix can reach locationSuccess and recentre the map
			// during the drag.
			mLocationManage.stopLocation();//移动地图的时候，立即关闭定位

			break;
		}
	}

	/**
	 * 定位监听处理
	 */
	@Override
	public void locationSuccess(LocationResultModel locationModel, boolean isSetCenter) {
		// Code 52 also reaches this method, with isSetCenter false.
		if (!isShow) {
			return;
		}
		try {
			// A fix with an empty area name is dropped before stopLocation, so location keeps
			// running until a fix with a name arrives.
			if (StringUtils.isEmpty(locationModel.getAoiname())) {
				return;
			}
			mLocationManage.stopLocation();
			LatLngModel latLngModel = new LatLngModel(locationModel.getLatitude(), locationModel.getLongitude());
			this.locationResultModel = locationModel;

			// 设置地图的中心点为定位到的点
			if (isSetCenter) {
				mMapEventManage.setMapCenter(latLngModel);
			}

			ArrayList<MarkerModel> list = new ArrayList<MarkerModel>();
			MarkerModel markerOption = new MarkerModel();
			markerOption.resImg = R.drawable.car3_current_icon;
			markerOption.latLngModel = latLngModel;
			markerOption.title = "location";
			list.add(markerOption);

			// Code 2 is posted only when the map was recentred, so code 52 updates the stored fix
			// and marker without it.
			if (isSetCenter) {
				EventBusUtils.post(new EventMessage(2, mapResponseEvent));
			}

			LatLng pt = new LatLng(locationModel.getLatitude(), locationModel.getLongitude());
			mMapEventManage.addMarkerToMap(list, false);

			//环绕定位点的圆，替换上一次绘制的圆
			CircleOptions options = new CircleOptions().center(pt).radius(70)
					.strokeColor(Color.argb(50, 209, 233, 250))//边框线设置
					.fillColor(Color.argb(40, 17, 158, 249))//填充色设置
					.strokeWidth(10);
			// The new 70 m circle is added before the old one is removed, and mCircle keeps the
			// latest, so repeated fixes leave one circle.
			Circle circle = aMap.addCircle(options);
			if (mCircle != null)
			{
				mCircle.remove();
			}
			mCircle = circle;

		} catch (Exception e) {
			// A null model or a null aMap lands here; fields set before the failure stay set.
			LogUtils.e(e.toString());
		}
	}

	@Override
	public void locationFail(String error) {
		LogUtils.e("map locationFail");
		// Clears the stored fix so getLocationData returns null, then posts code 68.
		locationResultModel = null;
		EventBusUtils.post(new EventMessage(68));
	}

	/**
	 * 逆地址解析监听处理
	 */
	@Override
	public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel reverseGeoCodeResultModel) {
		// A null result is ignored, and the previous stored result is kept.
		if (reverseGeoCodeResultModel != null) {
			this.reverseGeoCodeResultModel = reverseGeoCodeResultModel;
			EventBusUtils.post(new EventMessage(4, mapResponseEvent));
		}
	}

	@Override
	public void onGetReverseGeoCodeFail(LatLngModel error) {
		LogUtils.e("map onGetReverseGeoCodeFail");
		// Clears the stored result but posts nothing, unlike success, which posts code 4.
		reverseGeoCodeResultModel = null;
	}

	/**
	 * 接收所有地图事件
	 * @param eventMessage
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveMapEvent(EventMessage<MapRequestEvent> eventMessage) {
		// Null messages and messages that arrive while hidden are dropped, not queued.
		if (eventMessage == null  || !isShow) {
			return;
		}

		final int currentLevel;

		switch (eventMessage.getCode()) {
		case 3: // 逆地址解析
		case 9:
			// Codes 3 and 9 geocode the current centre; the answer comes to
			// onGetReverseGeoCodeSuccess.
			mGeocodeManage.reverseGeocode(mMapEventManage.getCenterPosition());
			break;

		case 1: // 定位
			mLocationManage.startLocation();
			break;

		case 5: // 设置地图中心点
			mMapEventManage.setMapCenter(eventMessage.getData().getMapRequestData().getMapCenter());
			break;

		case 6:
			mMapEventManage.clearMarker();
			break;

		case 7: // 移动定位点
			mMapEventManage.setMapCenter(eventMessage.getData().point);
			mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);
			// Recentres at the default zoom and sets map status to false; codes 23 and 37 set it
			// back to true.
			mMapEventManage.setMapStatus(false);
			break;

		case 23:
			mMapEventManage.setMapStatus(true);
			break;

		case 64: // 选择
			mMapEventManage.setMarkerByPolygonOptions(eventMessage.getData().latLngList);
			// Default zoom minus 4 when weilanType is 1, minus 1 otherwise; with a default of 17
			// that gives 13 or 16.
			currentLevel = ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL - (eventMessage.getData().weilanType == 1 ? 4 : 1)	;
			// The zoom is applied 500 ms after the polygon is drawn, and is skipped when the list
			// is null or isAddrBack is set.
			if (eventMessage.getData().latLngList != null && !eventMessage.getData().isAddrBack)
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mMapEventManage.setMapLevel(currentLevel, true);
					}
				}, 500);
			break;

		case 35:
			mMapEventManage.clearMarker();

			mMapEventManage.setMapCenter(eventMessage.getData().getMapRequestData().getMapCenter());
			mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);
			break;

		case 36:
			mMapEventManage.setMapCenter(eventMessage.getData().getMapRequestData().getMapCenter());
			mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);
			break;

		case 32:
			mMapEventManage.clearAllRecommedMarker();
			break;

		case 34:
			mMapEventManage.clearRecommedMarker(eventMessage.getData().isCityRecomend,eventMessage.getData().isRemoveHistoryRecomend);
			break;

		case 33:
			mMapEventManage.setMapCenterWithAnim(eventMessage.getData().point);
			break;

		case 37:
			mMapEventManage.setMapStatus(true);
			mMapEventManage.clearMarker();
			break;

		case 22:
			mMapEventManage.clearPolyline(true,true);
			mMapEventManage.clearNoUseMarkers();
			break;

		case 17: { // 先画上点，再规划路线
			List<MarkerModel> markerModels = eventMessage.getData().getMapRequestData().getOverlayMarkers(eventMessage.getData().startTime, eventMessage.getData().arriveTime);
			mMapEventManage.addMarkerToMap(markerModels, eventMessage.getData().bottomHeight, 0, eventMessage.getData().getMapRequestData().getDistence());
			//同时将路线规划
			LatLngModel origin = null ;
			LatLngModel dest = null ;
			// The marker at index 0 is the origin, and each later non-null marker overwrites dest.
			// With three markers, index 2 ends up as dest. The route comes back to
			// onDriveRouteResult.
			for (int i = 0 ; i < markerModels.size() ; i++) {
				MarkerModel markerModel = markerModels.get(i);
				if (markerModel != null) {
					if (i==0)  //为起点
						origin = markerModel.latLngModel;
					else       //为终点
						dest = markerModel.latLngModel;
				}
			}
			mMapEventManage.getDriveRouteResult(origin,dest,this);
		} break;

		case 18:
		case 25:
			mMapEventManage.addMarkerToMap(eventMessage.getData().markerModels, false);
			break;

		case 48:
			mMapEventManage.addMarkerToMap(eventMessage.getData().markerModels,eventMessage.getData().bottomHeight,0.6f,false,0);
			break;
		case 49: //画一条路线
			mMapEventManage.addRouteOverLay(eventMessage.getData().driveRouteResult,eventMessage.getData().pathIndex,eventMessage.getData().isColorfulline);
			break;
		case 50: { //高德路线规划
			// The caller supplies its own route listener here, so unlike code 17 the result skips
			// onDriveRouteResult.
			mMapEventManage.getDriveRouteResult(eventMessage.getData().driver,eventMessage.getData().targetPoint,eventMessage.getData().driveRouteResultListener);
		} break;
		case 19:
			mMapEventManage.startSmoothMove(eventMessage.getData().point,eventMessage.getData().smoothTime);
			break;
		case 41:
			mMapEventManage.stopSmoothMove();
			break;
		case 20:
			mMapEventManage.clearPolyline(true,true);
			break;
		case 38:
			mMapEventManage.refreshMoveMarkerTip("driverPoint",eventMessage.getData().title);
			break;
		case 39:
			mMapEventManage.clearPolyline(eventMessage.getData().isClearLine,eventMessage.getData().isClearRoute);
			break;
		case 40:
			mMapEventManage.addPolyLine(eventMessage.getData().polylines,R.color.color_0f85cc,true);
			break;
		case 52:
			// Reuses the location callback without recentring or posting code 2.
			locationSuccess(eventMessage.getData().locationResultModel, false);
			break;
		case 57:
			mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);
			break;
		}
	}

	@Override
	public LocationResultModel getLocationData() {
		// Last fix stored by locationSuccess; null before any fix and after locationFail.
		return locationResultModel;
	}

	@Override
	public ReverseGeoCodeResultModel getReverseGeocodeData() {
		return reverseGeoCodeResultModel;
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Every branch returns true, telling AMap the click was handled. Null and "startPoint"
		// titles do nothing, "createStart" and "createArrive" post codes 55 and 56, and any other
		// marker moves the camera, posts 67 and geocodes.
		String title = marker.getTitle();
		if (title==null || "startPoint".equals(title)) { //startPoint不做处理
			return  true ;
		}
		else if("createStart".equals(title)) {
			EventBusUtils.post(new EventMessage(55, null));
		}
		else if ("createArrive".equals(title)) {
			EventBusUtils.post(new EventMessage(56, null));
		}
		else {
			if (aMap != null) {
				final LatLng position = marker.getPosition();// 获取marker点的经纬度信息
				// 将地图移动到marker所在位置
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));

				EventBusUtils.post(new EventMessage(67, null));

				//反地址解析
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Runs 300 ms after the camera move. The marker's attached object is cast
						// to String and sent as the content to show with the request.
						String address = (String) marker.getObject();
						LatLngModel latLngModel = new LatLngModel(position.latitude, position.longitude);
						latLngModel.setShowContent(address);
						mGeocodeManage.reverseGeocode(latLngModel, true);
					}
				}, 300);
			}
		}


		return true;
	}

	/**
	 * 手指点击Marker时候跳动动画
	 */
	public void jumpPoint(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		final LatLng markerLatlng = marker.getPosition();
		Point markerPoint = proj.toScreenLocation(markerLatlng);
		markerPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
		final long duration = 500;

		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed / duration);
				double lng = t * markerLatlng.longitude + (1 - t) * startLatLng.longitude;
				double lat = t * markerLatlng.latitude + (1 - t) * startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * 驾驶路线解析回调。
	 */
	@Override
	public void onDriveRouteResult(DriveRouteResult driveRouteResult, int routeNo, DriveRouteSearchModel driveRouteSearchModel, List<LatLngModel> latLng) {
		// Only the chosen path's steps are checked. A non-empty path posts code 49 back to this
		// fragment, which draws it with isColorfulline true when distance is 300 or less: 250
		// gives true, 301 gives false.
		List<DriveStep> steps =  driveRouteResult.getPaths().get(routeNo).getSteps();

		if (steps !=null && !steps.isEmpty()) {
			if (driveRouteSearchModel.distance <= 300) {
				EventBusUtils.post(new EventMessage(49,new MapRequestEvent(driveRouteResult,routeNo,true)));
			}
			else {
				EventBusUtils.post(new EventMessage(49,new MapRequestEvent(driveRouteResult,routeNo,false)));
			}
		}
	}

	@Override
	public void onDriveRouteFail() {

	}
}
