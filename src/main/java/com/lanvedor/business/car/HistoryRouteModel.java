/*
 * Stores recent car routes in a LitePal table and reads them back. Each row holds start and end
 * names, their cities, the save time in milliseconds and the full start and end PoiAddressModel as
 * JSON strings. The two-model insert builds a row and passes it to the row insert, which updates
 * an existing row with the same start and end names instead of adding another. Queries order by
 * saveTime descending so the newest come first, and calculateDistance parses a stored JSON point
 * back to measure it against a given one.
 */
package com.lanvedor.business.car;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class HistoryRouteModel extends LitePalSupport {

    /**
     * startAddress and endAddress together are the match key used by the row insert to detect an
     * existing route.
     */
    private String startAddress;
    private String endAddress;
    /**
     * Milliseconds since the epoch; all the queries here sort newest first on this column.
     */
    private long saveTime;

    /**
     * Full start point as JSON, so its coordinates can be restored in calculateDistance.
     */
    private String startObj;
    private String endObj;

    private String startCity;
    private String endCity;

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
     * 获取最新历史记录
     * @param count
     * @return
     */
    public static ArrayList<HistoryRouteModel> findHistoryAddressModel(int count){
        // Returns at most count rows, newest saveTime first.
        return (ArrayList<HistoryRouteModel>)LitePal.select("*")
                .order("saveTime desc")
                .limit(count)
                .find(HistoryRouteModel.class);
    }

    /**
     * 添加结束地址
     * @param startAddress
     * @return
     */
    public static ArrayList<HistoryRouteModel> findHistoryEndAddressModel(String startAddress){
        // Returns at most one row, the most recently saved route that starts at startAddress, from
        // which the caller can read its end.
        return (ArrayList<HistoryRouteModel>)  LitePal.select("*").where("startAddress=?",startAddress).order("saveTime desc").limit(1).find(HistoryRouteModel.class);
    }

    /**
     * 插入历史记录
     * @param routeModel
     */
    public static void insertHistoryAddressModel(HistoryRouteModel routeModel){
        // Matches on both names exactly; a route with the same start but a different end counts as
        // a new row.
        List<HistoryRouteModel> historyRouteModel = LitePal.select("*").where("startAddress=? and endAddress =?",routeModel.startAddress,routeModel.endAddress).find(HistoryRouteModel.class);
        if (historyRouteModel.size() >0){
            // An update keeps both names and rewrites only the other five columns, so refreshing
            // saveTime moves the route back to the top of findHistoryAddressModel.
            ContentValues values = new ContentValues();
            values.put("startObj",routeModel.getStartObj());
            values.put("endObj",routeModel.getEndObj());
            values.put("saveTime",routeModel.getSaveTime());
            values.put("startCity",routeModel.getStartCity());
            values.put("endCity",routeModel.getEndCity());
            // updateAll changes every row matching both names, not only the first one found.
            LitePal.updateAll(HistoryRouteModel.class,values,"startAddress=? and endAddress =?",routeModel.startAddress,routeModel.endAddress);
        }else {
            routeModel.save();
        }
    }

    /**
     * 计算两个地址距离
     * @param historyRouteModel
     * @param poiAddressModel
     * @param isStart
     * @return
     */
    public static Double calculateDistance(HistoryRouteModel historyRouteModel,PoiAddressModel poiAddressModel,Boolean isStart){
        PoiAddressModel poiAddress ;
        // isStart picks which stored point to parse: true uses the route's start JSON, false its
        // end JSON; the two points' lat and lng are then passed to GaodeMapUtil.getBdDistance.
        if (isStart){
            poiAddress = JSON.parseObject(historyRouteModel.getStartObj(),PoiAddressModel.class);
        }else {
            poiAddress = JSON.parseObject(historyRouteModel.getEndObj(),PoiAddressModel.class);
        }
        return  GaodeMapUtil.getBdDistance(
                new LatLngModel(poiAddress.getPoilat(),poiAddress.getPoilng()),
                new LatLngModel(poiAddressModel.getPoilat(),poiAddressModel.getPoilng()));
    }

    /**
     * 插入历史记录
     * @param startPoiModel
     * @param endPoiModel
     */
    public static void insertHistoryAddressModel(PoiAddressModel startPoiModel,PoiAddressModel endPoiModel){

        HistoryRouteModel historyRouteModel = new HistoryRouteModel();
        historyRouteModel.setStartAddress(startPoiModel.getPoiname());
        historyRouteModel.setStartCity(startPoiModel.getCityname());
        historyRouteModel.setEndAddress(endPoiModel.getPoiname());
        historyRouteModel.setEndCity(endPoiModel.getCityname());
        // Stamping the current time makes this route the newest in the history queries.
        historyRouteModel.setSaveTime(System.currentTimeMillis());
        // The whole models are kept as JSON so calculateDistance can later restore their
        // coordinates.
        historyRouteModel.setStartObj(JSON.toJSONString(startPoiModel));
        historyRouteModel.setEndObj(JSON.toJSONString(endPoiModel));
        // Delegates to the row overload, which updates rather than duplicates a route already
        // stored under the same two names.
        insertHistoryAddressModel(historyRouteModel);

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
