/*
 * Base strategy for business car ordering: it answers the fill-in pages' questions and filters
 * platforms and car types, always working against one shared IDataPoolManage and the
 * CarBusinessOption of the car component. The constructor takes the data pool from the factory
 * singleton, and the subclasses shown then replace it with the one passed to them. Methods compare
 * new start addresses with the stored one, clear the arrive address on resume, set cost-center and
 * standard flags on the option, pick a recent history route near a point, and keep only the
 * platforms whose flags match the current travel type.
 */
package com.na517.car.data.factory.strategy;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.car.CarBusinessOption;
import com.na517.car.CarComponent;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.response.StandardVo;
import com.na517.car.persenter.contract.DiversionFillInfoContract;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.config.ConstantCarConfig;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.tools.common.BaseApplication;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 策略--配置
 *
 *	公务车策略配置(订制)
 *  因为牵涉较多业务，所以方法较多，请谨慎修改！！！
 *
 */
public abstract class PublicCarStrategy implements IDataStrategy{

    /**
     * Data pool read by every method; subclass constructors overwrite it after super(), so the
     * factory instance is only a default.
     */
    public IDataPoolManage dataPoolManage;
    public CarBusinessOption dataOption;
    /**
     * Lazily filled by getRecomendHistoryRoute; once it is non-null it is never reloaded for this
     * strategy instance.
     */
    ArrayList<HistoryRouteGatewayModel> mHistoryAddressLists;

	public PublicCarStrategy() {
        super();
        dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
        dataOption = CarComponent.newInstance().option;
	}

    public boolean onMapReverseGeoEnable() {
        return true;
    }

    public boolean onSelectHistoryRoute() {
        return true;
    }

    /**
     * 获取历史路线的类型
     */
    public int getRecomendAddressType(){
        return 0;
    }

    public Date getDepTime() {
        return dataPoolManage.getDepTime();
    }

    public Date getOrgDepTime() {
        return getDepTime();
    }

    /**
     * Platforms are queried only while the data pool holds null; an empty list counts as already
     * loaded.
     */
    public boolean onQueryPlatformEnable() {
        return dataPoolManage.getCarTypePlatforms() == null;
    }

    /**
     * A missing stored start counts as a change; otherwise city names match when either contains
     * the other, so "成都市" against "成都" gives false.
     */
    public boolean onStartCityChanged(PoiAddressModel startModel) {
        if (startModel == null) {
            return false;
        }
        if (dataPoolManage.getStartAddress() == null && startModel != null) {
            return true;
        } else if (dataPoolManage.getStartAddress() != null && startModel != null) {
            String startCityName = dataPoolManage.getStartAddress().getCityname();
            // Assumes both city names are non-null.
            if (startCityName.contains(startModel.getCityname()) || startModel.getCityname().contains(startCityName)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Coordinates are compared with exact double equality. For SITE_FROM_CALL_CAR and
     * SHUTTLE_FROM_CALL_CAR this returns true even when the point is unchanged.
     */
    public boolean onStartPointChanged(PoiAddressModel startModel) {
        if (startModel == null) {
            return false;
        }
        if (dataPoolManage.getStartAddress() == null && startModel != null) {
            return true;
        } else if (dataPoolManage.getStartAddress() != null && startModel != null) {
            if (dataPoolManage.getStartAddress().getPoilat() != startModel.getPoilat()
                    || dataPoolManage.getStartAddress().getPoilng() != startModel.getPoilng()
                    || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR
                    || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Every resume of the fill page drops the destination, in both the view and the data pool; the
     * diversion variant below keeps it.
     */
    public void onFillInfoResume(FillInfoContract.IView fillInfoContract) {
        fillInfoContract.refreshMapCenterView();
        fillInfoContract.refreshArriveAddressView("");
        dataPoolManage.setArriveAddress(null);
    }

    public void onDiversionFillInfoResume(DiversionFillInfoContract.IView fillInfoContract) {
        fillInfoContract.refreshMapCenterView();
    }

    public void onTravelTypeChanged(FillInfoContract.IView fillInfoContract) {
        fillInfoContract.refreshArriveAddressView("");
        dataPoolManage.setArriveAddress(null);
    }

    public void onDiversionTravelTypeChanged(DiversionFillInfoContract.IView fillInfoContract) {
        fillInfoContract.refreshArriveAddressView("");
    }
    /**
     * 设置成本中心服务启用/禁用
     */
    public void setCostcenterEnable(boolean enable) {
        // The responded flag is set whatever the enable value, so a false result is still recorded
        // as an answer.
        dataOption.setCoscenterEnable(enable);
        dataOption.setCostcenterResponsed(true);
    }
    /**
     * 设置成本中心本地缓存启用/禁用
     */
    public void setCostcenterSpCacheEnable(boolean enable) {
        dataOption.setCoscenterCacheEnable(enable);
    }
    /**
     * 设置差标服务启用/禁用
     */
    public void setStandardEnable(StandardVo standardvo) {
        // Standard type 4 comes from the config. Standards are enabled only if the response has
        // non-empty standardinfos, that config type exists and islimit is non-zero; a null
        // response is still marked as responded.
        TSBusStandardTypeInfo busStnadardType = TSStandardTypeConfig.newInstance()
                .getBusStandardTypeInfo(4);
        dataOption.setStandardResponsed(true);
        if (standardvo != null && standardvo.getStandardinfos() != null
                && !standardvo.getStandardinfos().isEmpty() && busStnadardType != null) {
            dataOption.setStandardEnable(standardvo.islimit == 0 ? false : true);
        } else {
            dataOption.setStandardEnable(false);
        }
    }

    /**
     * Joins names comma-separated in customer, project, dept order per entry, each only when its
     * IDs string is non-empty. An entry with customer and dept IDs yields "cust,dept" after
     * setCostCenterName formatting; a null or empty list gives "".
     */
    public String getSelectCostcenterName(ArrayList<CCBusinessCostCenter> list) {
        String result = "";
        if (list != null && !list.isEmpty()) {
            for (CCBusinessCostCenter cb : list) {
                if (!StringUtils.isEmpty(cb.customerCostCenterIDs))
                    result += (StringUtils.isNotEmpty(result) ? "," : "") + CarDataWrapper.setCostCenterName(cb.customerCostCenterNames);
                if (!StringUtils.isEmpty(cb.projectCostCenterIDs))
                    result += (StringUtils.isNotEmpty(result) ? "," : "") + CarDataWrapper.setCostCenterName(cb.projectCostCenterNames);
                if (!StringUtils.isEmpty(cb.deptCostCenterIDs))
                    result += (StringUtils.isNotEmpty(result) ? "," : "") + CarDataWrapper.setCostCenterName(cb.deptCostCenterNames);
            }
        }

        return result;
    }

    /**
     * 是否有设定用车时间
     */
    public boolean checkDepTime() {
        boolean result = false;
        if (dataPoolManage.getDepTime() != null) {
            result = true;
        }
        return result;
    }
    /**
     * 获取推荐的常用的路线
     */
    public RecomendAddressModel getRecomendHistoryRoute(PoiAddressModel poimodel) {
        // Threshold in whatever unit GaodeMapUtil.getDistance returns; poimodel must be non-null.
        int radius = 200;
        if (mHistoryAddressLists == null) {
            mHistoryAddressLists = HistoryRouteGatewayModel.findHistoryAddressModel(12);
        }
        if (mHistoryAddressLists == null) {
            return null;
        }
        if (!mHistoryAddressLists.isEmpty()) {
            LatLngModel latLngModel = new LatLngModel(poimodel.getPoilat(), poimodel.getPoilng());
            boolean isNear = false;
            PoiAddressModel startpoimodel = null;
            double minDistance = 0.0;
            long routeTime = 0l;
            RecomendAddressModel rmroute = new RecomendAddressModel();
            HistoryRouteGatewayModel nearRoute = null;
            // Among routes starting inside the radius, the most recently saved wins, not the
            // nearest. Example: A at 50 saved 100 and B at 150 saved 200 gives B with distance
            // 150. Because the comparison is strict and starts at 0, ties keep the earlier route
            // and a saveTime of 0 or less is never chosen.
            for (HistoryRouteGatewayModel route : mHistoryAddressLists) {
                startpoimodel = JSON.parseObject(route.getStartObj(), PoiAddressModel.class);
                LatLngModel latLng = new LatLngModel(startpoimodel.getPoilat(), startpoimodel.getPoilng());
                double distance = new GaodeMapUtil(BaseApplication.getContext()).getDistance(latLngModel, latLng);
                if (distance < radius) {
                    long nowRouteTime = route.getSaveTime();
                    if (routeTime < nowRouteTime) {
                        routeTime = nowRouteTime;
                        isNear = true;
                        nearRoute = route;
                        minDistance = distance;
                        rmroute.distance = minDistance;
                        rmroute.routeTime = routeTime;
                    }
                }
            }
            if (isNear && nearRoute != null) {
                // Start and end are parsed again only for the chosen route.
                PoiAddressModel smodel = JSON.parseObject(nearRoute.getStartObj(), PoiAddressModel.class);
                PoiAddressModel emodel = JSON.parseObject(nearRoute.getEndObj(), PoiAddressModel.class);
                rmroute.startRouteModel = smodel;
                rmroute.endRouteModel = emodel;
                return rmroute;
            }
        }
        return null;
    }
    /**
     * 获取手工配置的推荐路线
     */
    public List<RecomendAddressModel> getManulRecomend(LatLngModel latLngM, int type, List<PoiAddressModel> endpoints) {
        // Produces one model per endpoint in input order, with no distance filter. Type 0 fills
        // the start slot and any other type fills the end slot. endpoints must be non-null.
        List<RecomendAddressModel> poilists = new ArrayList<RecomendAddressModel>();
        for (PoiAddressModel poimodel : endpoints) {
            LatLngModel latLng = new LatLngModel(poimodel.getPoilat(), poimodel.getPoilng());
            double distance = new GaodeMapUtil(BaseApplication.getContext()).getDistance(latLngM, latLng);
            RecomendAddressModel rmroute = new RecomendAddressModel();
            if (type == 0) {
                rmroute.startRouteModel = poimodel;
            } else {
                rmroute.endRouteModel = poimodel;
            }
            rmroute.distance = distance;
            poilists.add(rmroute);
        }
        return poilists;
    }

    /**
     * 地址填写完成是否可用。公务需要判定起点和终点地址是否相同
     * 相同，则都不可用。
     */
    public boolean onAddressFillEnable(PoiAddressModel startModel, PoiAddressModel endModel, FillInfoContract.IView view) {
        // Rejects only when both addresses exist and their coordinates are exactly equal. A null
        // address passes as true.
        if (startModel != null && endModel != null
                && startModel.getPoilat() == endModel.getPoilat()
                && startModel.getPoilng() == endModel.getPoilng()) {
            view.showErrorMsg("起点终点位置相同，请重新选择！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 地址填写完成是否可用。公务需要判定起点和终点地址是否相同
     * 相同，则都不可用。
     */
    public boolean onDiversionAddressFillEnable(PoiAddressModel startModel, PoiAddressModel endModel, DiversionFillInfoContract.IView view) {
        // Same check as onAddressFillEnable, but it reports to the diversion view.
        if (startModel != null && endModel != null
                && startModel.getPoilat() == endModel.getPoilat()
                && startModel.getPoilng() == endModel.getPoilng()) {
            view.showErrorMsg("起点终点位置相同，请重新选择！");
            return false;
        } else {
            return true;
        }
    }
    /****************************************************************************/
    /**
     * 公务车价格查询项过滤。只查询部分价格
     */

    boolean isSaveShowPlatforms = false;
    /**
     * Filters the given list in place, clearing and refilling it. Null or empty input gives the
     * data pool a fresh empty list on every call. Otherwise only the first call hands its list to
     * the data pool (isSaveShowPlatforms); later calls still filter their own list.
     */
    public void setBusinessPlatformList(ArrayList<PlatformInfoModel> list) {
        if (list == null || list.isEmpty()) {
            dataPoolManage.setShowPlatforms(new ArrayList<PlatformInfoModel>());
            return;
        }
        if (list.isEmpty()) {
            dataPoolManage.setShowPlatforms(list);
            return;
        }
        ArrayList<PlatformInfoModel> vlist = new ArrayList<PlatformInfoModel>();
        // 折扣子项的筛选结果，每个分组处理前清空
        ArrayList<PlatformInfoModel> vllist = new ArrayList<PlatformInfoModel>();
        for (int i = 0; i < list.size(); i++) {
            PlatformInfoModel pi = list.get(i);
            // Entries with this ID act as groups: their discountList is cut down to the allowed
            // children, and the group is kept only if at least one child remains.
            if (pi.platformID == -10086) {
                vllist.clear();
                if (pi.discountList != null && pi.discountList.size() > 0)
                    for (int j = 0; j < pi.discountList.size(); j++) {
                        // Passing -1 as the default means any other return value marks the item as
                        // allowed; the index itself is not used beyond that.
                        int index = setPlatormAble(-1, j, pi.discountList.get(j));
                        if (index != -1) {
                            vllist.add(pi.discountList.get(j));
                        }
                    }
                if (vllist.size() > 0) {
                    pi.discountList.clear();
                    pi.discountList.addAll(vllist);
                    vlist.add(list.get(i));
                }
            } else {
                int index = setPlatormAble(-1, i, pi);
                if (index != -1) {
                    vlist.add(list.get(i));
                }
            }
        }
        list.clear();
        list.addAll(vlist);
        if (!isSaveShowPlatforms) {
            isSaveShowPlatforms = true;
            dataPoolManage.setShowPlatforms(list);
        }

    }

    /**
     * Returns index when the platform flag for the current travel type is true, otherwise
     * defIndex. Example: APPINT_CALL_CAR with yuYue false returns -1, so the caller drops the
     * platform. Travel types not listed here always return defIndex.
     */
    private int setPlatormAble(int defIndex, int index, PlatformInfoModel pi) {

        if (dataPoolManage.getTravelType() == ConstantCarConfig.CURRENT_CALL_CAR
                || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
            if (pi.jiShi) {
                defIndex = index;
            }
        } else if (dataPoolManage.getTravelType() == ConstantCarConfig.APPINT_CALL_CAR) {
            if (pi.yuYue)
                defIndex = index;
        } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR
                || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR) {
            // Parsed as (a && b) ? true : false. A null departure time, or one not formatted as
            // "现在用车", falls to the booking flag yuyueJsj.
            if (dataPoolManage.getDepTime() != null
                    && DateUtil.getTimeStrByDateE(
                    dataPoolManage.getDepTime().getTime()).equals("现在用车")
                    ? true
                    : false) {

                if (pi.nowJsj)
                    defIndex = index;
            } else if (pi.yuyueJsj) {
                defIndex = index;
            }
        } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR
                || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_TO_CALL_CAR) {
            // Same now-or-booking split as the shuttle branch, but it uses the nowjsz and yuyueJsz
            // flags.
            if (dataPoolManage.getDepTime() != null
                    && DateUtil.getTimeStrByDateE(
                    dataPoolManage.getDepTime().getTime()).equals("现在用车")
                    ? true
                    : false) {

                if (pi.nowjsz)
                    defIndex = index;
            } else if (pi.yuyueJsz) {
                defIndex = index;
            }
        }
        return defIndex;
    }

    /**
     * Maps platform IDs to slots, with some ID pairs sharing a slot (106 and 666 both give 5); any
     * unknown ID gives 100.
     */
    private int getPlatformIndex(int platformId) {
        switch (platformId) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 10;
            case 106:
            case 666:
                return 5;
            case 108:
            case 777:
                return 6;
            case 109:
            case 501:
                return 7;
            case 110:
            case 502:
                return 8;
            case 111:
            case 503:
                return 9;
            default:
                return 100;
        }
    }

    /**
     * 公务车可用车型
     */
    public List<String> getBusinessCarTypeList() {
       // The shuttle strategies override this to read the shuttle car-type list instead.
       return dataPoolManage.getCarTypeNameList();
    }

    public ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> list) {
        // Passes the list through unchanged, including null.
        return list;
    }

}
