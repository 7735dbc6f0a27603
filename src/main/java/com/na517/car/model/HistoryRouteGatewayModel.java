/*
 * Keeps recent start/end route pairs in a LitePal table. Each row holds both place names, both
 * cities, a save time, and the two PoiAddressModel objects as JSON strings. The two-argument
 * insertHistoryAddressModel builds a row from two addresses and hands it to the one-argument
 * version, which updates rows with the same start and end names or saves a new row.
 * findHistoryAddressModel reads the newest rows back. calculateDistance decodes one stored address
 * and measures its distance to a searched point.
 */
package com.na517.car.model;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.tools.common.BaseApplication;
import com.tools.common.util.LogUtils;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.model.LatLngModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 历史路线记录
 */
public class HistoryRouteGatewayModel extends LitePalSupport implements Serializable{
	/**终点名字*/
    private String endAddress;
	/**起点名字*/
    private String startAddress;
	/**起点对象*/
    private String startObj;
	/**终点对象*/
    private String endObj;
    /**起点城市*/
    private String startCity;
    /**终点城市*/
    private String endCity;
    /**保存日期*/
    private long saveTime;
    
    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
    /**
     * Returns at most count rows, newest saveTime first. If the query throws, it logs the error
     * and returns the empty list created above instead of throwing.
     */
    public static ArrayList<HistoryRouteGatewayModel> findHistoryAddressModel(int count){
    	ArrayList<HistoryRouteGatewayModel> list = new ArrayList<>();
    	try{
    		list = (ArrayList<HistoryRouteGatewayModel>) LitePal.select("*").order("saveTime desc").limit(count).find(HistoryRouteGatewayModel.class);
    	}catch (Exception e){
    		LogUtils.e("litepal HistoryRouteGatewayModel query table exception");
    	}
        return list;
    }
    public static void insertHistoryAddressModel(HistoryRouteGatewayModel historyGatewayModel){
    	try{
			// Rows are matched by exact start and end names only, so the same names in different
			// cities share one row.
			List<HistoryRouteGatewayModel> list = LitePal.select("*").where("startAddress=? and endAddress =?",historyGatewayModel.startAddress,historyGatewayModel.endAddress).find(HistoryRouteGatewayModel.class);
			// Every matching row gets the new objects, cities and save time, which moves the route
			// to the top of the newest-first list. The names themselves stay as they are.
			if (list.size() > 0){//更新数据
				ContentValues values = new ContentValues();
				values.put("startObj", historyGatewayModel.getStartObj());
				values.put("endObj", historyGatewayModel.getEndObj());
				values.put("saveTime", historyGatewayModel.getSaveTime());
				values.put("startCity", historyGatewayModel.getStartCity());
				values.put("endCity", historyGatewayModel.getEndCity());
				LitePal.updateAll(HistoryRouteGatewayModel.class, values, "startAddress=? and endAddress =?", historyGatewayModel.startAddress, historyGatewayModel.endAddress);
			}else{
				// With no match, the model is saved as a new row. Exceptions from either branch
				// are only logged, so a failed write never reaches the caller.
				historyGatewayModel.save();
			}
		}catch (Exception e){
    		LogUtils.e("litepal HistoryRouteGatewayModel insert table exception");
		}
    }
    /**
     * 历史记录搜索结果排序，计算记录中的起点（或终点）与搜索地点之间的距离
     */
    public static Double calculateDistance(HistoryRouteGatewayModel historyGateModel,PoiAddressModel search_start_mode,Boolean is_start_search){
    	// When is_start_search is true, the stored start object is compared; when false, the
    	// stored end object. A null is_start_search throws a NullPointerException when it is
    	// unboxed, and nothing in this method catches it.
    	PoiAddressModel local_startaddress;
    	if (is_start_search) {
    		local_startaddress = JSON.parseObject(historyGateModel.getStartObj(),PoiAddressModel.class);
		}else {
    		local_startaddress = JSON.parseObject(historyGateModel.getEndObj(),PoiAddressModel.class);
		}
    	
    	LatLngModel start_point = new LatLngModel(local_startaddress.getPoilat(),local_startaddress.getPoilng());
    	LatLngModel end_point = new LatLngModel(search_start_mode.getPoilat(),search_start_mode.getPoilng());
    	// The distance comes from GaodeMapUtil created on the application context. It is returned
    	// boxed as a Double, for ordering history results against the searched place.
    	return new GaodeMapUtil(BaseApplication.getContext()).getDistance(start_point, end_point);
    }
    /**
     * 插入本地经常搜索记录
     */
    public static void insertHistoryAddressModel(PoiAddressModel start_poi_model,PoiAddressModel end_poi_model){
    	// If either address is missing, nothing is recorded.
    	if (null == start_poi_model || null == end_poi_model) {
			return;
		}
    	HistoryRouteGatewayModel gatewayModel = new HistoryRouteGatewayModel();
    	gatewayModel.setStartAddress(start_poi_model.getPoiname());
    	gatewayModel.setStartCity(start_poi_model.getCityname());
    	gatewayModel.setEndAddress(end_poi_model.getPoiname());
    	gatewayModel.setEndCity(end_poi_model.getCityname());
    	// Stamps the current time, so repeating a route refreshes its place in
    	// findHistoryAddressModel.
    	gatewayModel.setSaveTime(System.currentTimeMillis());
    	// The whole address objects are kept as JSON so calculateDistance can read their
    	// coordinates back later.
    	gatewayModel.setStartObj(JSON.toJSONString(start_poi_model));
    	gatewayModel.setEndObj(JSON.toJSONString(end_poi_model));
    	HistoryRouteGatewayModel.insertHistoryAddressModel(gatewayModel);
    }
	public long getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
	public String getStartObj() {
		return startObj;
	}
	public void setStartObj(String startObj) {
		this.startObj = startObj;
	}
	public String getEndObj() {
		return endObj;
	}
	public void setEndObj(String endObj) {
		this.endObj = endObj;
	}
	public String getStartCity() {
		return startCity;
	}
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	public String getEndCity() {
		return endCity;
	}
	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}
}
