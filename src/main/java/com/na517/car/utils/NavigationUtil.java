/*
 * Starts driving navigation in an installed map app, checking by package name for AMap first, then
 * Baidu Maps, then Tencent Maps, and using only the first one found. It builds that app's URI
 * scheme from the start point and the destination's fields, and returns false without starting
 * anything when none of the three is installed.
 */
package com.na517.car.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.na517.car.R;
import com.na517.car.model.bean.AddressInfoModel;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.GpsPoint;
import com.tools.map.utils.GpsPointUtils;

public class NavigationUtil
{
	public static boolean navigationToMap(Context context,double startLat,double startLng,String startAddress,AddressInfoModel endInfo)
	{
		boolean isAmapInstall = PackageUtils.isAppInstalled(context, "com.autonavi.minimap");
		
		String url = "";
		if (isAmapInstall)
	     {
	    	 //开启高德地图导航行车
	   	  url = String.format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2",
		    		 context.getResources().getString(R.string.app_name),startLat+"",startLng+"",startAddress,endInfo.poiLatMars+"",endInfo.poiLngMars+"",endInfo.poiAddress);
	    	 
	     }
		 else if (PackageUtils.isAppInstalled(context, "com.baidu.BaiduMap"))
	     {
	    	//百度地图定义导航参数    行车
	    	 GpsPoint baiduStartPoint = GpsPointUtils.gcj02Tobd09(startLat, startLng);
	   	  // Baidu takes BD-09 coordinates, so the start point is converted from GCJ-02 and the
	   	  // destination uses its Baidu fields, while the other two apps receive the poi*Mars
	   	  // fields.
	   	  url = String.format("baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0",
	   		startAddress,baiduStartPoint.getLat()+"",baiduStartPoint.getLon()+"",endInfo.poiAddress, endInfo.poiLatBaiDu+"", endInfo.poiLngBaiDu+"");
	   }
		 else if(PackageUtils.isAppInstalled(context,"com.tencent.map"))
	     {
	   	//打开腾讯地图开启导航
	    	  url = String.format("qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s",
	    			  startAddress,startLat+"",startLng+"",endInfo.poiAddress,endInfo.poiLatMars+"",endInfo.poiLngMars+"",
	    			  context.getResources().getString(R.string.app_name));
	     }
		if (StringUtils.isEmpty(url))
			return false;

	    // The intent carries no action, only the URI, so the activity is chosen by the app
	    // registered for that scheme.
	    Intent intent=new Intent();
	    intent.setData(Uri.parse(url));
	    context.startActivity(intent);
		return true;
	}
}
