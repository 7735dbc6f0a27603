/*
 * Turns the booking state held by an IDataPoolManage, plus the departure time from an
 * IDataStrategy, into request objects, JSON parameters and map markers. getInstance() returns one
 * shared instance that is created eagerly, so init, or both setters, must run before any instance
 * method: nearly all of them read dataPoolManage, and several read dataStrategy, without a null
 * check. The two validation builders walk the selected platform models to collect platform IDs,
 * names, car levels and the highest estimated price, then map travel and appointment types to
 * order-type codes. Static helpers convert order, extra-info and approval data and filter unpaid
 * orders, and two methods split a fee across cost centres by ratio.
 */
package com.na517.car.data.factory.convert;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.interfaces.ICarBusinessRequestData;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.data.factory.interfaces.IDataWrap;
import com.na517.car.data.factory.interfaces.map.IMapRequestData;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.model.CostUser;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.StandardConditionVo;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.SubStandardInfoVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.OrderUserExtraInfoDetailReq;
import com.na517.car.model.request.PlatformInfo;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateMoneyPreReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.car.model.response.CarApprovalRes;
import com.na517.car.model.response.CarLevel;
import com.na517.car.model.response.PlatPredictFees;
import com.na517.car.model.response.StandardVo;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.utils.CCStringUtils;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.tools.common.BaseApplication;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 用车数据包装类
 */
public class CarDataWrapper implements IMapRequestData, ICarBusinessRequestData{

    /**
     * Source of addresses, travel type, selected platforms, standards and passenger data. Every
     * builder below reads it, so it must be set before any of them is called.
     */
    private IDataPoolManage dataPoolManage;

    public IDataPoolManage getDataPoolManage() {
        return dataPoolManage;
    }

    /**
     * Supplies the departure times (getDepTime, getOrgDepTime) used when the request builders
     * format setoff and departure times. The field is public, so callers can also replace it
     * directly, besides setDataStrategy and init.
     */
    public IDataStrategy dataStrategy;

    /**
     * The single shared instance, created when the class loads. getInstance always returns this
     * same object, so whatever init stores is seen by every caller.
     */
    private static CarDataWrapper dataWrapper=new CarDataWrapper();
    /**
     * Helper used only by getMapCenter to work out the map centre from the current start address.
     */
    private static IDataWrap dataWrap=new BusinessDataWrapImpl();

    public static CarDataWrapper getInstance(){
        return dataWrapper;
    }

    /**
     * Resets every platform model in every inner list: orgprice becomes 0.0, discount an empty
     * string and isCheck false, so a new price round starts with nothing selected. A null or empty
     * outer list is left alone. The models are changed in place and nothing is returned.
     */
    public static void clearPlatformPrice(List<ArrayList<PlatformInfoModel>> platformList){
        if(platformList != null && !platformList.isEmpty()){
            for(int i=0;i<platformList.size();i++){
                for(PlatformInfoModel platformInfoModel : platformList.get(i)){
                    platformInfoModel.orgprice=0.0;
                    platformInfoModel.discount="";
                    platformInfoModel.isCheck=false;
                }
            }
        }
    }

    /**
     * Turns a caret-separated name list into a comma-separated one; for example "A^B^C" becomes
     * "A,B,C". A null or empty input yields an empty string rather than null.
     */
    public static String setCostCenterName(String costCenterName){
        return !StringUtils.isEmpty(costCenterName) ? costCenterName.replace("^", ",") : "";
    }

    /**
     * Replaces the pool on the shared singleton, so every later call through any reference reads
     * the new pool.
     */
    public void setDataPoolManage(IDataPoolManage dataPoolManage){
        this.dataPoolManage=dataPoolManage;
    }

    public void setDataStrategy(IDataStrategy dataStrategy){
        this.dataStrategy=dataStrategy;
    }

    /**
     * Delegates to the static dataWrap helper with the pool's current start address, which must be
     * present.
     */
    @Override
    public LatLngModel getMapCenter() {
        return dataWrap.getBusMapCenter(dataPoolManage.getStartAddress());
    }

    /**
     * Reads distance directly from the pool's current data, so it reflects whatever was last
     * stored there; nothing is calculated here.
     */
    @Override
    public double getDistence() {
        return dataPoolManage.getPoolData().distance;
    }

    /**
     * Gives the same two markers as the two-argument form, with empty departure and arrival times.
     */
    @Override
    public List<MarkerModel> getOverlayMarkers() {
        return  getOverlayMarkers("","");
    }

    /**
     * Builds exactly two markers in a fixed order, start first and then arrival, from the pool's
     * start and arrive addresses. Both use marker type 7 and show the POI name as both content and
     * title. They differ in icon, in the maker tag ("createStart" or "createArrive") and in
     * isStartAddress, which only the start marker sets. The given times are copied unchanged onto
     * the matching marker.
     */
    @Override
    public List<MarkerModel> getOverlayMarkers(String depTime, String arriveTime) {
        List<MarkerModel> overLayMarkers=new ArrayList<MarkerModel>();
        MarkerModel startModel=new MarkerModel();
        LatLngModel latLngStartModel=new LatLngModel();
        // The pool must hold both addresses. Coordinates and names are read on every call, so the
        // markers always reflect the current selection.
        latLngStartModel.setLatitude(dataPoolManage.getStartAddress().getPoilat());
        latLngStartModel.setLongitude(dataPoolManage.getStartAddress().getPoilng());
        startModel.resImg= R.drawable.car_start_point_img;
        startModel.markerType=7;
        startModel.isStartAddress=true;
        startModel.time=depTime;
        startModel.latLngModel=latLngStartModel;
        startModel.showContent=new SpannableStringBuilder(dataPoolManage.getStartAddress().getPoiname());
        startModel.title=dataPoolManage.getStartAddress().getPoiname();
        startModel.maker="createStart";
        overLayMarkers.add(startModel);

        MarkerModel arriveModel=new MarkerModel();
        LatLngModel latLngArrModel=new LatLngModel();
        latLngArrModel.setLatitude(dataPoolManage.getArriveAddress().getPoilat());
        latLngArrModel.setLongitude(dataPoolManage.getArriveAddress().getPoilng());
        arriveModel.time=arriveTime;
        arriveModel.resImg=R.drawable.car_arrive_point_img;
        arriveModel.markerType=7;
        arriveModel.maker="createArrive";
        arriveModel.showContent=new SpannableStringBuilder(dataPoolManage.getArriveAddress().getPoiname());
        arriveModel.title=dataPoolManage.getArriveAddress().getPoiname();
        arriveModel.latLngModel=latLngArrModel;
        overLayMarkers.add(arriveModel);
        return overLayMarkers;
    }

    @Override
    public ValidateUseCarRuleReq getStandardValidateParams() {
        ValidateUseCarRuleReq param=new ValidateUseCarRuleReq();
        param.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
        param.setDeptno(CarAccountInfo.getAccountInfo().getDepartmentID());
        param.setRelaID(CarAccountInfo.getAccountInfo().getPositionID());
        param.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        // The approval ID is sent only when the pool has a selected approval; otherwise the
        // request keeps its default.
        if(dataPoolManage.getSelectApproval() != null) {
            param.setAppID(dataPoolManage.getSelectApproval().mainAppInfoID);
        }
        // Each address is flattened into four pipe-separated parts in this order: city name, POI
        // name, latitude, longitude. A null city or name is appended as the text "null" by string
        // concatenation.
        SpannableStringBuilder start=new SpannableStringBuilder("");
        start.append(dataPoolManage.getStartAddress().getCityname()+"|");
        start.append(dataPoolManage.getStartAddress().getPoiname()+"|");
        start.append(dataPoolManage.getStartAddress().getPoilat()+"|");
        start.append(String.valueOf(dataPoolManage.getStartAddress().getPoilng()));
        SpannableStringBuilder arrive=new SpannableStringBuilder("");
        arrive.append(dataPoolManage.getArriveAddress().getCityname()+"|");
        arrive.append(dataPoolManage.getArriveAddress().getPoiname()+"|");
        arrive.append(dataPoolManage.getArriveAddress().getPoilat()+"|");
        arrive.append(String.valueOf(dataPoolManage.getArriveAddress().getPoilng()));

        param.setBoardingLocation(start.toString());
        param.setDropoffPoint(arrive.toString());
        param.setSetoffTime(DateUtil.dateFormat(dataStrategy.getDepTime().getTime(),""));

        List<PlatformInfo> infos=new ArrayList<PlatformInfo>();
        dataPoolManage.getShowPlatforms();
        String platIds="";
        String platNames="";

        //发往平台的最高预估价
        double totalPrice = 0;
        // Accumulators for the platform loop. totalPrice keeps the highest discountprice among the
        // platforms sent, and innerCarLevelID ends as the level of the last platform added. The ID
        // and name strings collect comma-terminated entries that are trimmed after the loop.
        int innerCarLevelID = 0;
        CarTypePlatformSource carTypePlatPredictFees = dataPoolManage.getCarTypePlatforms();
        if(carTypePlatPredictFees != null ){
            List<ArrayList<PlatformInfoModel>>  platformInfoModels = carTypePlatPredictFees.platformList;
            if(platformInfoModels != null) {
                for (ArrayList<PlatformInfoModel> typePlatforms : platformInfoModels) {
                    if(typePlatforms != null) {
                        for (PlatformInfoModel platformInfoModel : typePlatforms) {
                            // An entry with platform ID -10086 is always expanded whatever its own
                            // isCheck, because only the checked models in its discountList are
                            // sent. Any other model is sent only when it is itself checked.
                            if (platformInfoModel.isCheck || platformInfoModel.platformID == -10086) {
                                if (platformInfoModel.platformID == -10086) {
                                    //单独处理主流，找出选择 专快专车专享中的最高价和要发送平台
                                    for (PlatformInfoModel discountModel : platformInfoModel.discountList) {
                                        // Unchecked children are skipped, so a -10086 entry with
                                        // nothing checked in its discountList adds no platform at
                                        // all.
                                        if (!discountModel.isCheck) {
                                            continue;
                                        }
                                        PlatformInfo platformInfo = new PlatformInfo();
                                        platformInfo.platId = discountModel.platformID;
                                        platformInfo.carLevel = discountModel.innerCarLevelID;
                                        infos.add(platformInfo);
                                        double price = 0;
                                        // discountprice must parse as a double here. An empty or
                                        // non-numeric value throws NumberFormatException out of
                                        // this method.
                                        price = Double.parseDouble(discountModel.discountprice);
                                        if (price > totalPrice) {
                                            totalPrice = Double.parseDouble(discountModel.discountprice);
                                        }
                                        // This is overwritten for every model sent, so the
                                        // request's car level is that of the last one in list
                                        // order, not the highest-priced one. For example, if
                                        // levels 201 and then 202 are checked, the level sent is
                                        // 202.
                                        innerCarLevelID = discountModel.innerCarLevelID;
                                        platIds += discountModel.platformID + ",";
                                        platNames += discountModel.platformName + ",";
                                    }
                                }else{
                                    // A directly checked platform is sent with its own ID and
                                    // level, and competes for totalPrice just like the -10086
                                    // children above.
                                    PlatformInfo platformInfo = new PlatformInfo();
                                    platformInfo.platId = platformInfoModel.platformID;
                                    platformInfo.carLevel = platformInfoModel.innerCarLevelID;
                                    infos.add(platformInfo);
                                    double price = 0;
                                    price = Double.parseDouble(platformInfoModel.discountprice);
                                    if (price > totalPrice) {
                                        totalPrice = Double.parseDouble(platformInfoModel.discountprice);
                                    }
                                    innerCarLevelID = platformInfoModel.innerCarLevelID;
                                    platIds += platformInfoModel.platformID + ",";
                                    platNames += platformInfoModel.platformName + ",";

                                }
                            }
                        }
                    }
                }
            }
        }
        param.setPlatCarLevels(infos);
        // Strips the single trailing comma left by the loop: IDs 3 and 7 build "3,7," and become
        // "3,7". When nothing is selected, both strings stay empty.
        if(platIds.endsWith(",")){
            platIds=platIds.substring(0,platIds.length()-1);
        }
        if(platNames.endsWith(",")){
            platNames=platNames.substring(0,platNames.length()-1);
        }
        param.setPlatforms(platIds);
        param.setPlatformNames(platNames);
        param.setCarLevelId(innerCarLevelID);
        param.setCarLevelName(dataPoolManage.getCarTypeName());
        // getStandardInfoVo must be non-null here; its scene ID and scene name are copied
        // unchanged.
        param.setTravelScene(dataPoolManage.getStandardInfoVo().travelscene);
        param.setTravelSceneName(dataPoolManage.getStandardInfoVo().travelscenename);
        // The operator flag is set only when the account carries enterprise short info; otherwise
        // the request keeps its default.
        if(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null) {
            param.setIsOperator(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
        }
        // The highest discountprice among the platforms sent, or 0 when none was selected.
        param.setEstimatePrice(totalPrice);
        //按出行类型和预约类型设置订单类型
        if(dataPoolManage.getTravelType() == ConstantCarConfig.CURRENT_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.APPINT_CALL_CAR){
            // Current and appointment travel types pass through unchanged as order types.
            param.setOrderType(dataPoolManage.getTravelType());
        } else if(dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR){
            // For the shuttle and site types, appointment type 0 selects the single-digit code and
            // any other value selects the tens code. SHUTTLE_FROM gives 2 or 20, SHUTTLE_TO gives
            // 4 or 40, SITE_FROM gives 5 or 50, and SITE_TO gives 6 or 60.
            if(dataPoolManage.getAppointmentType() == 0) {
                param.setOrderType(2);
            }else{
                param.setOrderType(20);
            }
        } else if(dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR) {
            if(dataPoolManage.getAppointmentType() == 0) {
                param.setOrderType(4);
            }else{
                param.setOrderType(40);
            }
        }else if(dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR) {
            if(dataPoolManage.getAppointmentType() == 0) {
                param.setOrderType(5);
            }else{
                param.setOrderType(50);
            }
        }else if(dataPoolManage.getTravelType() == ConstantCarConfig.SITE_TO_CALL_CAR) {
            if(dataPoolManage.getAppointmentType() == 0) {
                param.setOrderType(6);
            }else{
                param.setOrderType(60);
            }
        }else if(dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
            // This type always maps to 2 regardless of the appointment type. That is the same code
            // as SHUTTLE_FROM_CALL_CAR with appointment type 0.
            param.setOrderType(2);
        } else{
            // Any other travel type is sent as its own order type.
            param.setOrderType(dataPoolManage.getTravelType());
        }
        // The travel type is used as an index into travelTypeNames, so it must lie within that
        // array's bounds, or an ArrayIndexOutOfBoundsException escapes this method.
        param.setOrderTypeName(ConstantCarConfig.travelTypeNames[dataPoolManage.getTravelType()]);
        ValidateUseCarRuleReq.FeePerson feePerson =null;
        // The payer block runs only when the passenger exists, openCostUser is on and a costUser
        // is set. Otherwise feePerson stays null and the account identity filled at the top
        // remains.
        if(dataPoolManage.getPassenger()!=null && dataPoolManage.getPassenger().openCostUser && dataPoolManage.getPassenger().costUser!=null){
            feePerson=new ValidateUseCarRuleReq.FeePerson();
            CostUser user=dataPoolManage.getPassenger().costUser;
            feePerson.deptName=user.mDepartmentName;
            feePerson.deptNo=user.mDepartmentID;
            feePerson.enterpriseName=user.mCompanyName;
            feePerson.enterpriseNumber=user.mCompanyID;
            feePerson.name=user.staffName;
            feePerson.num=user.mUserNo;
            feePerson.personType=2;
            feePerson.phone=user.staffPhone;
            feePerson.relaId=user.mPositionID;
            feePerson.staffNum=user.mStaffIDForPay;
            feePerson.tmcName=user.mTMCName;
            feePerson.tmcNumber=user.mTMCNo;
            // isCallForOthers is 1 when the passenger reports isCostUser() and 0 otherwise. It is
            // left unset when there is no payer.
            if(dataPoolManage.getPassenger().isCostUser()){
                param.setIsCallForOthers(1);
            }else{
                param.setIsCallForOthers(0);
            }
            // The payer's company, department, position and pay staff number replace the account
            // values set at the start of the method.
            param.setCompanyID(feePerson.enterpriseNumber);
            param.setDeptno(feePerson.deptNo);
            param.setRelaID(feePerson.relaId);
            param.setBookPersonStaffNum(feePerson.staffNum);
        }
        param.setFeePerson(feePerson);
        return param;
    }

    @Override
    public ValidateMoneyPreReq getValidateMoneyValidateParams() {
        ValidateMoneyPreReq param=new ValidateMoneyPreReq();
        try {
            param.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
            param.setDeptno(CarAccountInfo.getAccountInfo().getDepartmentID());
            param.setRelaID(CarAccountInfo.getAccountInfo().getPositionID());
            param.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
            if (dataPoolManage.getSelectApproval() != null) {
                param.setAppID(dataPoolManage.getSelectApproval().mainAppInfoID);
            }
            SpannableStringBuilder start = new SpannableStringBuilder("");
            start.append(dataPoolManage.getStartAddress().getCityname() + "|");
            start.append(dataPoolManage.getStartAddress().getPoiname() + "|");
            start.append(dataPoolManage.getStartAddress().getPoilat() + "|");
            start.append(String.valueOf(dataPoolManage.getStartAddress().getPoilng()));
            SpannableStringBuilder arrive = new SpannableStringBuilder("");
            arrive.append(dataPoolManage.getArriveAddress().getCityname() + "|");
            arrive.append(dataPoolManage.getArriveAddress().getPoiname() + "|");
            arrive.append(dataPoolManage.getArriveAddress().getPoilat() + "|");
            arrive.append(String.valueOf(dataPoolManage.getArriveAddress().getPoilng()));

            param.setBoardingLocation(start.toString());
            param.setDropoffPoint(arrive.toString());
            param.setSetoffTime(DateUtil.dateFormat(dataStrategy.getDepTime().getTime(), ""));

            //按出行类型和预约类型设置订单类型
            if (dataPoolManage.getTravelType() == ConstantCarConfig.CURRENT_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.APPINT_CALL_CAR) {
                // Uses the same travel-type to order-type mapping as getStandardValidateParams.
                param.setOrderType(dataPoolManage.getTravelType());
            } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR) {
                if (dataPoolManage.getAppointmentType() == 0) {
                    param.setOrderType(2);
                } else {
                    param.setOrderType(20);
                }
            } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR) {
                if (dataPoolManage.getAppointmentType() == 0) {
                    param.setOrderType(4);
                } else {
                    param.setOrderType(40);
                }
            } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR) {
                if (dataPoolManage.getAppointmentType() == 0) {
                    param.setOrderType(5);
                } else {
                    param.setOrderType(50);
                }
            } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SITE_TO_CALL_CAR) {
                if (dataPoolManage.getAppointmentType() == 0) {
                    param.setOrderType(6);
                } else {
                    param.setOrderType(60);
                }
            } else if (dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                param.setOrderType(2);
            } else {
                param.setOrderType(dataPoolManage.getTravelType());
            }

            List<PlatformInfo> infos = new ArrayList<PlatformInfo>();
            String platIds = "";
            String platNames = "";
            CarTypePlatformSource carTypePlatPredictFees = dataPoolManage.getCarTypePlatforms();
            List<PlatPredictFees> sendPlatPredictFeesList = new ArrayList<PlatPredictFees>();
            // Coordinates are also sent as separate strings. A null address leaves its pair unset,
            // but the pipe strings above have already read both addresses.
            PoiAddressModel startAddress = dataPoolManage.getStartAddress();
            if (startAddress != null) {
                param.fromLng = String.valueOf(startAddress.getPoilng());
                param.fromLat = String.valueOf(startAddress.getPoilat());
            }
            PoiAddressModel arriveAddress = dataPoolManage.getArriveAddress();
            if (arriveAddress != null) {
                param.toLng = String.valueOf(arriveAddress.getPoilng());
                param.toLat = String.valueOf(arriveAddress.getPoilat());
            }
            //车型101中预估价最高的已选平台
            PlatformInfoModel didiJingJiCarInfoModel = null;
            //车型201中预估价最高的已选平台
            PlatformInfoModel didiYiKuaiCarInfoModel = null;
            //车型202中预估价最高的已选平台
            PlatformInfoModel didiZhuanCheCarInfoModel = null;
            //车型203中预估价最高的已选平台
            PlatformInfoModel didiZhuanXiangCarInfoModel = null;
            //标准信息
            StandardInfoVo standardInfoVo = dataPoolManage.getStandardInfoVo();
            // The sub-standard comes first from the pool's StandardInfoVo. When that is absent, it
            // comes from the first entry in getStandardVo().standardinfos whose travelscene
            // matches.
            SubStandardInfoVo subStandardInfoVo = standardInfoVo.subStandardInfo;
            StandardVo standardVo = null;
            if (subStandardInfoVo == null) {
                standardVo = dataPoolManage.getStandardVo();
                if (standardVo != null) {
                    for (StandardInfoVo candidate : standardVo.standardinfos) {
                        // Matching stops at the first standard with the same scene. If none
                        // matches, no standard limits are sent and isSelectStandard keeps its
                        // default.
                        if (candidate.travelscene != null && candidate.travelscene == standardInfoVo.travelscene) {
                            subStandardInfoVo = candidate.subStandardInfo;
                            break;
                        }
                    }
                }
            }
            // When a sub-standard is found, the request is marked as standard-selected and its
            // conditions are scanned. Type 60 gives allowUsePlat; allowUseLevel comes from type 70
            // for current or appointment travel and from type 80 for every other travel type. A
            // later condition of the same type overwrites an earlier one, and standardConditions
            // must be non-null.
            if (subStandardInfoVo != null) {
                param.isSelectStandard = true;
                List<StandardConditionVo> standardConditionVos = subStandardInfoVo.standardConditions;
                for (StandardConditionVo standardConditionVo : standardConditionVos) {
                    if (standardConditionVo.type == 60) {
                        param.allowUsePlat = standardConditionVo.allowUsePlat;
                    }
                    if (dataPoolManage.getTravelType() == ConstantCarConfig.CURRENT_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.APPINT_CALL_CAR) {
                        if (standardConditionVo.type == 70) {
                            param.allowUseLevel = standardConditionVo.allowUseLevel;
                        }
                    } else {
                        if (standardConditionVo.type == 80) {
                            param.allowUseLevel = standardConditionVo.allowUseLevel;
                        }
                    }
                }
            }

            //发往平台的最高预估价
            double totalPrice = 0;
            int innerCarLevelID = 0;
            // There are two sending modes. Unless the type check on this line returns 1, the
            // checked models across all platform lists are collected and the fee map is trimmed to
            // them. When it returns 1, a single model held by the car-type source is sent on its
            // own.
            if (dataPoolManage.getDiDiType() != 1) {
                if(carTypePlatPredictFees != null) {
                    HashMap<Integer, PlatPredictFees> PlatPredictFeesHashMap = carTypePlatPredictFees.PlatPredictFeesList;
                    List<ArrayList<PlatformInfoModel>>  platformInfoModels = carTypePlatPredictFees.platformList;
                    // Nothing is collected unless both the platform list and the fee map exist; in
                    // that case infos stays empty and totalPrice stays 0.
                    if(platformInfoModels != null && PlatPredictFeesHashMap != null) {
                        for (ArrayList<PlatformInfoModel> typePlatforms : platformInfoModels) {
                            if (typePlatforms != null) {
                                for (PlatformInfoModel platformInfoModel : typePlatforms) {
                                    // The -10086 entry's checked children are grouped by level.
                                    // For levels 101, 201, 202 and 203, a tracker keeps the
                                    // highest-priced one, and the blocks further down use that
                                    // tracker to decide what is sent for the level.
                                    if (platformInfoModel.platformID == -10086) {
                                        //单独处理主流，找出选择 专快专车专享中的最高价和要发送平台
                                        for (PlatformInfoModel discountModel : platformInfoModel.discountList) {
                                            if (discountModel != null && discountModel.isCheck) {
                                                double price = 0;
                                                // An empty discountprice counts as 0 here instead of
                                                // failing to parse.
                                                if (TextUtils.isEmpty(discountModel.discountprice)) {
                                                    price = 0;
                                                } else {
                                                    price = Double.parseDouble(discountModel.discountprice);
                                                }
                                                // The first checked child becomes the tracker. A
                                                // later child replaces it only if its price is
                                                // positive and beats the tracker's
                                                // maxPriceforValidateMoneyPre, and the winner's
                                                // price is stored in that field. With prices 30, 40,
                                                // 35, the tracker ends on the child priced 40. The
                                                // field lives on the shared model, so a value left
                                                // from an earlier call also takes part. Other levels
                                                // get no tracker.
                                                switch (discountModel.innerCarLevelID) {
                                                    case 101:
                                                        if (didiJingJiCarInfoModel == null) {
                                                            didiJingJiCarInfoModel = discountModel;
                                                        }
                                                        if (price > 0 && price > didiJingJiCarInfoModel.maxPriceforValidateMoneyPre) {
                                                            didiJingJiCarInfoModel = discountModel;
                                                            discountModel.maxPriceforValidateMoneyPre = price;
                                                        }
                                                        break;
                                                    case 201:
                                                        if (didiYiKuaiCarInfoModel == null) {
                                                            didiYiKuaiCarInfoModel = discountModel;
                                                        }
                                                        if (price > 0 && price > didiYiKuaiCarInfoModel.maxPriceforValidateMoneyPre) {
                                                            didiYiKuaiCarInfoModel = discountModel;
                                                            discountModel.maxPriceforValidateMoneyPre = price;
                                                        }
                                                        break;
                                                    case 202:
                                                        if (didiZhuanCheCarInfoModel == null) {
                                                            didiZhuanCheCarInfoModel = discountModel;
                                                        }
                                                        if (price > 0 && price > didiZhuanCheCarInfoModel.maxPriceforValidateMoneyPre) {
                                                            didiZhuanCheCarInfoModel = discountModel;
                                                            discountModel.maxPriceforValidateMoneyPre = price;
                                                        }
                                                        break;
                                                    case 203:
                                                        if (didiZhuanXiangCarInfoModel == null) {
                                                            didiZhuanXiangCarInfoModel = discountModel;
                                                        }
                                                        if (price > 0 && price > didiZhuanXiangCarInfoModel.maxPriceforValidateMoneyPre) {
                                                            didiZhuanXiangCarInfoModel = discountModel;
                                                            discountModel.maxPriceforValidateMoneyPre = price;
                                                        }
                                                        break;
                                                }
                                                // Every checked child is still added to infos, the
                                                // ID and name strings and the price maximum, even
                                                // when it does not win its level's tracker.
                                                PlatformInfo platformInfo = new PlatformInfo();
                                                platformInfo.platId = discountModel.platformID;
                                                platformInfo.carLevel = discountModel.innerCarLevelID;
                                                infos.add(platformInfo);
                                                double discountPrice = 0;
                                                if (TextUtils.isEmpty(discountModel.discountprice)) {
                                                    discountPrice = 0;
                                                } else {
                                                    discountPrice = Double.parseDouble(discountModel.discountprice);
                                                }
                                                if (discountPrice > totalPrice) {
                                                    totalPrice = Double.parseDouble(discountModel.discountprice);
                                                }
                                                innerCarLevelID = discountModel.innerCarLevelID;
                                                platIds += discountModel.platformID + ",";
                                                platNames += discountModel.platformName + ",";
                                            }
                                        }
                                    } else {
                                        // For any other platform model, checked or not, the first
                                        // car level in its fee-map entry whose levelid equals the
                                        // model's innerCarLevelID is flagged isSend. That flag
                                        // decides which levels survive the trim below. It is set
                                        // on the map's shared CarLevel, and this method never
                                        // clears it.
                                        PlatPredictFees platPredictFees = PlatPredictFeesHashMap.get(platformInfoModel.platformID);
                                        if (platPredictFees != null) {
                                            if (!ObjectUtils.getInstance().isEmpt(platPredictFees.carlevels)) {
                                                for (CarLevel car : platPredictFees.carlevels) {
                                                    if (car != null) {
                                                        if (car.levelid == platformInfoModel.innerCarLevelID) {
                                                            car.isSend = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Only checked models join infos and the price maximum.
                                        // Their discountprice must parse, since this branch has no
                                        // empty-string guard.
                                        if (platformInfoModel.isCheck) {
                                            PlatformInfo platformInfo = new PlatformInfo();
                                            platformInfo.platId = platformInfoModel.platformID;
                                            platformInfo.carLevel = platformInfoModel.innerCarLevelID;
                                            infos.add(platformInfo);
                                            double price = 0;
                                            price = Double.parseDouble(platformInfoModel.discountprice);
                                            if (price > totalPrice) {
                                                totalPrice = Double.parseDouble(platformInfoModel.discountprice);
                                            }
                                            innerCarLevelID = platformInfoModel.innerCarLevelID;
                                            platIds += platformInfoModel.platformID + ",";
                                            platNames += platformInfoModel.platformName + ",";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every fee-map entry is trimmed to its isSend levels and appended to the send
                    // list, including entries left with no levels. Each entry's carlevels is
                    // replaced in place, so the CarTypePlatformSource held by the pool keeps the
                    // trimmed list after this call.
                    if (PlatPredictFeesHashMap != null) {
                        for (Integer integer : PlatPredictFeesHashMap.keySet()) {
                            PlatPredictFees platPredictFees = PlatPredictFeesHashMap.get(integer);
                            List<CarLevel> cars = new ArrayList<CarLevel>();
                            if (!ObjectUtils.getInstance().isEmpt(platPredictFees.carlevels)) {
                                for (CarLevel car : platPredictFees.carlevels) {
                                    if (car != null) {
                                        if (null != car && car.isSend) {
                                            cars.add(car);
                                        }
                                    }
                                }
                            }
                            platPredictFees.carlevels = cars;
                            sendPlatPredictFeesList.add(platPredictFees);
                        }
                    }
                    // The four per-level blocks look up the same map entries that were trimmed
                    // above, so they only find a level that survived the isSend filter. Each block
                    // then cuts carlevels to at most that one level and appends the entry again.
                    // One PlatPredictFees object can therefore appear more than once in the sent
                    // list. A block whose platform has no entry in the map adds nothing.
                    if (didiJingJiCarInfoModel != null && PlatPredictFeesHashMap != null) {
                        PlatPredictFees platPredictFees = PlatPredictFeesHashMap.get(didiJingJiCarInfoModel.platformID);
                        List<CarLevel> cars = new ArrayList<CarLevel>();
                        if (null != platPredictFees) {
                            if (!ObjectUtils.getInstance().isEmpt(platPredictFees.carlevels)) {
                                for (CarLevel car : platPredictFees.carlevels) {
                                    if (car != null) {
                                        if (car.levelid == didiJingJiCarInfoModel.innerCarLevelID) {
                                            cars.add(car);
                                            break;
                                        }
                                    }
                                }
                            }
                            platPredictFees.carlevels = cars;
                            sendPlatPredictFeesList.add(platPredictFees);
                        }
                    }
                    if (didiYiKuaiCarInfoModel != null && PlatPredictFeesHashMap != null) {
                        PlatPredictFees platPredictFees = PlatPredictFeesHashMap.get(didiYiKuaiCarInfoModel.platformID);
                        List<CarLevel> cars = new ArrayList<CarLevel>();
                        if (null != platPredictFees) {
                            if (!ObjectUtils.getInstance().isEmpt(platPredictFees.carlevels)) {
                                for (CarLevel car : platPredictFees.carlevels) {
                                    if (car != null) {
                                        if (car.levelid == didiYiKuaiCarInfoModel.innerCarLevelID) {
                                            cars.add(car);
                                            break;
                                        }
                                    }
                                }
                            }
                            platPredictFees.carlevels = cars;
                            sendPlatPredictFeesList.add(platPredictFees);
                        }
                    }
                    if (didiZhuanCheCarInfoModel != null && PlatPredictFeesHashMap != null) {
                        PlatPredictFees platPredictFees = PlatPredictFeesHashMap.get(didiZhuanCheCarInfoModel.platformID);
                        List<CarLevel> cars = new ArrayList<CarLevel>();
                        if (null != platPredictFees) {
                            if (!ObjectUtils.getInstance().isEmpt(platPredictFees.carlevels)) {
                                for (CarLevel car : platPredictFees.carlevels) {
                                    if (car != null) {
                                        if (car.levelid == didiZhuanCheCarInfoModel.innerCarLevelID) {
                                            // Unlike the blocks for levels 101 and 201, the 202
                                            // and 203 blocks also flag the level they keep as
                                            // isSend.
                                            car.isSend = true;
                                            cars.add(car);
                                            break;
                                        }
                                    }
                                }
                            }
                            platPredictFees.carlevels = cars;
                            sendPlatPredictFeesList.add(platPredictFees);
                        }
                    }

                    if (didiZhuanXiangCarInfoModel != null && PlatPredictFeesHashMap != null) {
                        PlatPredictFees platPredictFees = PlatPredictFeesHashMap.get(didiZhuanXiangCarInfoModel.platformID);
                        List<CarLevel> cars = new ArrayList<CarLevel>();
                        if (null != platPredictFees) {
                            if (!ObjectUtils.getInstance().isEmpt(platPredictFees.carlevels)) {
                                for (CarLevel car : platPredictFees.carlevels) {
                                    if (car != null) {
                                        if (car.levelid == didiZhuanXiangCarInfoModel.innerCarLevelID) {
                                            car.isSend = true;
                                            cars.add(car);
                                            break;
                                        }
                                    }
                                }
                            }
                            platPredictFees.carlevels = cars;
                            sendPlatPredictFeesList.add(platPredictFees);
                        }
                    }
                }
            } else {
                // Single-model mode looks up the fee-map entry for that model's platform and flags
                // its matching level isSend. It sends the whole entry without trimming, and
                // totalPrice stays 0 in this mode.
                PlatPredictFees platPredictFees = carTypePlatPredictFees.PlatPredictFeesList.get(dataPoolManage.getCarTypePlatforms().didiModel.platformID);
                if (platPredictFees != null) {
                    if (!ObjectUtils.getInstance().isEmpt(platPredictFees.carlevels)) {
                        for (CarLevel car : platPredictFees.carlevels) {
                            if (car != null) {
                                if (car.levelid == dataPoolManage.getCarTypePlatforms().didiModel.innerCarLevelID) {
                                    car.isSend = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                PlatformInfo platformInfo = new PlatformInfo();
                platformInfo.platId = dataPoolManage.getCarTypePlatforms().didiModel.platformID;
                platformInfo.carLevel = dataPoolManage.getCarTypePlatforms().didiModel.innerCarLevelID;
                // The ID and name are assigned rather than appended, so only this one platform is
                // listed once the trailing comma is stripped.
                platIds = dataPoolManage.getCarTypePlatforms().didiModel.platformID + ",";
                platNames = dataPoolManage.getCarTypePlatforms().didiModel.platformName + ",";
                innerCarLevelID = dataPoolManage.getCarTypePlatforms().didiModel.innerCarLevelID;
                infos.add(platformInfo);
                sendPlatPredictFeesList.add(platPredictFees);
            }
            // The send list and infos are attached in both modes. The trailing commas are then
            // trimmed exactly as in getStandardValidateParams.
            param.platPredictFees = sendPlatPredictFeesList;
            param.setPlatCarLevels(infos);
            if (platIds.endsWith(",")) {
                platIds = platIds.substring(0, platIds.length() - 1);
            }
            if (platNames.endsWith(",")) {
                platNames = platNames.substring(0, platNames.length() - 1);
            }
            param.setPlatforms(platIds);
            param.setPlatformNames(platNames);
            param.setCarLevelId(innerCarLevelID);
            param.setCarLevelName(dataPoolManage.getCarTypeName());
            param.setTravelScene(dataPoolManage.getStandardInfoVo().travelscene);
            param.setTravelSceneName(dataPoolManage.getStandardInfoVo().travelscenename);
            if (CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null) {
                param.setIsOperator(CarAccountInfo.getAccountInfo().getEntAndTmcShortInfo().isAttnRole);
            }
            param.setEstimatePrice(totalPrice);
            // The travel type indexes travelTypeNames. An out-of-range type throws, and the catch
            // below turns that into a log line and a return of the partial request.
            param.setOrderTypeName(ConstantCarConfig.travelTypeNames[dataPoolManage.getTravelType()]);
            ValidateUseCarRuleReq.FeePerson feePerson = null;
            // Same payer override as in getStandardValidateParams: with a cost user present, the
            // payer's identity replaces the account's.
            if (dataPoolManage.getPassenger() != null && dataPoolManage.getPassenger().openCostUser && dataPoolManage.getPassenger().costUser != null) {
                feePerson = new ValidateUseCarRuleReq.FeePerson();
                CostUser user = dataPoolManage.getPassenger().costUser;
                feePerson.deptName = user.mDepartmentName;
                feePerson.deptNo = user.mDepartmentID;
                feePerson.enterpriseName = user.mCompanyName;
                feePerson.enterpriseNumber = user.mCompanyID;
                feePerson.name = user.staffName;
                feePerson.num = user.mUserNo;
                feePerson.personType = 2;
                feePerson.phone = user.staffPhone;
                feePerson.relaId = user.mPositionID;
                feePerson.staffNum = user.mStaffIDForPay;
                feePerson.tmcName = user.mTMCName;
                feePerson.tmcNumber = user.mTMCNo;
                if (dataPoolManage.getPassenger().isCostUser()) {
                    param.setIsCallForOthers(1);
                } else {
                    param.setIsCallForOthers(0);
                }
                param.setCompanyID(feePerson.enterpriseNumber);
                param.setDeptno(feePerson.deptNo);
                param.setRelaID(feePerson.relaId);
                param.setBookPersonStaffNum(feePerson.staffNum);
            }
            param.setFeePerson(feePerson);

            // The finished request is logged as JSON only when nothing above has thrown.
            LogUtils.d(JSON.toJSONString(param));
        }catch (Exception ex){
            // Any failure above ends up here. The request built so far is returned with its
            // remaining fields at their defaults.
            LogUtils.e(ex.toString());
        }
        return param;
    }

    @Override
    public QueryUseCarStandardReq getStandardInfoReq() {
        QueryUseCarStandardReq param=new QueryUseCarStandardReq();
        param.setCompanyID(dataPoolManage.getPassengerCostUser().getCompanyID());
        param.setDeptNo(dataPoolManage.getPassengerCostUser().getDepartmentID());
        param.setRelaID(dataPoolManage.getPassengerCostUser().getPositionID());
        param.setBookPersonStaffNum(dataPoolManage.getPassengerCostUser().getmStaffIDForPay());
        param.setIsOperator(dataPoolManage.getPassengerCostUser().isAttnRole);
        param.setTmcNo(dataPoolManage.getPassengerCostUser().getmTMCNo());
        return param;
    }

    @Override
    public JSONObject getStandardInfoReqJson() {
        JSONObject param=new JSONObject();
        param.put("companyID",dataPoolManage.getPassengerCostUser().getCompanyID());
        param.put("deptno",dataPoolManage.getPassengerCostUser().getDepartmentID());
        param.put("deptName","");
        param.put("relaID",dataPoolManage.getPassengerCostUser().getPositionID());
        param.put("bookPersonStaffNum",dataPoolManage.getPassengerCostUser().getmStaffIDForPay());
        param.put("isOperator",dataPoolManage.getPassengerCostUser().isAttnRole);
        param.put("tmcNo",dataPoolManage.getPassengerCostUser().getmTMCNo());
        return param;
    }

    @Override
    public JSONObject getHistoryRouteReq() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("rowNum",20);
        jsonObject.put("bookpersonid", CarAccountInfo.getAccountInfo().getmUserNo());
        return jsonObject;
    }

    @Override
    public JSONObject getNoPayReq() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("userID",CarAccountInfo.getAccountInfo().getmUserNo());
        jsonObject.put("queryType",1);
        return jsonObject;
    }

    @Override
    public CCInitCostCenterModel getCostcenterModel(double price) {
        CCInitCostCenterModel param=new CCInitCostCenterModel();
        return param;
    }

    /*
    * 按总价重新分摊成本中心价格
    * */
    private ArrayList<CCCostInfoModel> getLastBusCostCenterInfos(double priceForValidateMoneyPre, ArrayList<CCCostInfoModel> costCenterInfos){
        ArrayList<CCCostInfoModel> data = new ArrayList<>();
        // A null or empty input returns a new empty list, never null.
        if(costCenterInfos == null || costCenterInfos.isEmpty()){
            return data;
        }
        //成本中心价格之和不等于总价时需要重新计算
        double fulfil = 0;
        for (CCCostInfoModel costInfoModel : costCenterInfos) {
            fulfil += costInfoModel.costPrice;
        }
        // The entries are kept unchanged only when the summed costPrice values equal the total
        // exactly as doubles; otherwise every entry is recomputed.
        if(fulfil == priceForValidateMoneyPre){
            data.addAll(costCenterInfos);
        }else{
            //按比例计算各成本中心价格，最后一个取剩余金额
            double priceRefresh = 0;
            // Each entry becomes its ratio percent of the total, rounded by
            // CCStringUtils.round2Dot, and the last entry instead takes what the earlier ones
            // left. Example: with a total of 10 and ratios 33.33, 33.33, 33.34, if the first two
            // come to 3.33 each, the last gets 10 - 6.66 = 3.34. If the earlier parts already
            // exceed the total, the last keeps its own ratio price. Entries are changed in place,
            // and the same objects are returned.
            for(int i=0;i<costCenterInfos.size();i++){
                CCCostInfoModel costCenter = costCenterInfos.get(i);
                // A null staff list is replaced with an empty one on every entry that gets
                // recomputed.
                if(costCenter.staffModelList==null){
                    costCenter.staffModelList=new ArrayList<>();
                }
                costCenter.costPrice = CCStringUtils.round2Dot(costCenter.costRatio * priceForValidateMoneyPre/100);
                if(i == costCenterInfos.size() - 1 && priceForValidateMoneyPre - priceRefresh >= 0){
                    costCenter.costPrice = priceForValidateMoneyPre - priceRefresh;
                }else{
                    priceRefresh += costCenter.costPrice;
                }
                data.add(costCenter);
            }
        }
        return data;
    }

    @Override
    public CarFeeReq getQueryPriceReq(int innerLevelID) {
        CarFeeReq param=new CarFeeReq();
        try {
            param.city = dataPoolManage.getStartAddress().getCityname();
            param.flat = dataPoolManage.getStartAddress().getPoilat();
            param.flng = dataPoolManage.getStartAddress().getPoilng();
            int travelType = dataPoolManage.getTravelType();
            // SHUTTLE_FROM_CURRENT_CALL_CAR is queried as order type 0; every other travel type is
            // sent as its own value.
            if (travelType == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                param.orderType = 0;
            } else {
                param.orderType = travelType;
            }
            param.departuretime = DateUtil.dateFormat(dataStrategy.getDepTime(), "yyyy-MM-dd HH:mm:ss");
            // When DateUtil describes the departure time as "现在用车", the time is cleared and the
            // order type is forced to 0, overriding the mapping above.
            if (DateUtil.getTimeStrByDateE(dataStrategy.getDepTime().getTime()).equals("现在用车")) {
                param.departuretime = "";
                param.orderType = 0;
            }
            param.tlat = dataPoolManage.getArriveAddress().getPoilat();
            param.tlng = dataPoolManage.getArriveAddress().getPoilng();
            param.sourceType = innerLevelID;
            param.fname = dataPoolManage.getStartAddress().getPoiname();
            param.tname = dataPoolManage.getArriveAddress().getPoiname();
            // Flight details are added only for SHUTTLE_FROM_CALL_CAR when a shuttle model is
            // present. The local departure date is formatted only when depTimeFullDate is set. The
            // flight number, arrival and departure codes and the pool's wait time are copied even
            // when null.
            if(travelType == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR){
                ShuttleModel shuttleModel = dataPoolManage.getShuttlePickModel();
                if(shuttleModel != null) {
                    if(shuttleModel.depTimeFullDate != null) {
                        param.depdatelocal = DateUtil.dateFormat(shuttleModel.depTimeFullDate, "yyyy-MM-dd HH:mm:ss");
                    }
                    param.flightDelayTime = dataPoolManage.getFlightWaitTime();
                    param.flightnumber = shuttleModel.flightNo;
                    param.arrCode = shuttleModel.arrCode;
                    param.depCode = shuttleModel.depCode;
                }
            }

        } catch (Exception ex) {
        }
        return param;
    }
    /**
     * Same as getQueryPriceReq, except that the given platforms string is copied unchanged into
     * plats. The exception is swallowed here too, and a partial request is returned.
     */
    public CarFeeReq getPreferenceQueryPriceReq(String platforms, int innerLevelID) {
        CarFeeReq param=new CarFeeReq();
        try {
            param.city = dataPoolManage.getStartAddress().getCityname();
            param.flat = dataPoolManage.getStartAddress().getPoilat();
            param.flng = dataPoolManage.getStartAddress().getPoilng();
            int travelType = dataPoolManage.getTravelType();
            if (travelType == ConstantCarConfig.SHUTTLE_FROM_CURRENT_CALL_CAR) {
                param.orderType = 0;
            } else {
                param.orderType = travelType;
            }
            param.departuretime = DateUtil.dateFormat(dataStrategy.getDepTime(), "yyyy-MM-dd HH:mm:ss");
            if (DateUtil.getTimeStrByDateE(dataStrategy.getDepTime().getTime()).equals("现在用车")) {
                param.departuretime = "";
                param.orderType = 0;
            }
            param.tlat = dataPoolManage.getArriveAddress().getPoilat();
            param.tlng = dataPoolManage.getArriveAddress().getPoilng();
            param.plats = platforms;
            param.sourceType = innerLevelID;
            param.fname = dataPoolManage.getStartAddress().getPoiname();
            param.tname = dataPoolManage.getArriveAddress().getPoiname();
            if(travelType == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR){
                ShuttleModel shuttleModel = dataPoolManage.getShuttlePickModel();
                if(shuttleModel != null) {
                    if(shuttleModel.depTimeFullDate != null) {
                        param.depdatelocal = DateUtil.dateFormat(shuttleModel.depTimeFullDate, "yyyy-MM-dd HH:mm:ss");
                    }
                    param.flightDelayTime = dataPoolManage.getFlightWaitTime();
                    param.flightnumber = shuttleModel.flightNo;
                    param.arrCode = shuttleModel.arrCode;
                    param.depCode = shuttleModel.depCode;
                }
            }

        } catch (Exception ex) {
        }
        return param;
    }

    /**
     * 从缓存读取成本中心，并按总费用计算各成本中心价格
     * @param fee 总费用
     */
    @Override
    public List<CCCostCenterTrainOrCarInfoVo> getCostcenterInfoVo(double fee) {
        ArrayList<CCBusinessCostCenter> list=new ArrayList<CCBusinessCostCenter>();
        List<CCCostCenterTrainOrCarInfoVo> costVos=new ArrayList<CCCostCenterTrainOrCarInfoVo>();
        // Cost centres are cached through SPUtils under "costCenterInfos" followed by the
        // passenger's pay staff number, so each passenger has a separate entry. An empty stored
        // value gives an empty result.
        String json = new SPUtils(BaseApplication.getContext()).getValue("costCenterInfos"+dataPoolManage.getPassengerCostUser().getmStaffIDForPay(), "");
        if(StringUtils.isNotEmpty(json)){
            list = (ArrayList<CCBusinessCostCenter>)JSON.parseArray(json,CCBusinessCostCenter.class);
        }
        // Each cached cost-centre record becomes one output record, in the same order. Codes,
        // names, IDs and numbers are copied as they are, and only the price strings are computed.
        if(list != null && list.size() > 0) {
            costVos.clear();
            int size=list.size();
            for (int i=0; i<size;i++){
                CCCostCenterTrainOrCarInfoVo costVo=new CCCostCenterTrainOrCarInfoVo();
                CCBusinessCostCenter costCenter=list.get(i);
                costVo.setStaffNo(list.get(i).staffNo);
                costVo.setStaffName(list.get(i).staffName);
                costVo.setCustomerCostCenterIDs(costCenter.customerCostCenterIDs);
                costVo.setCustomerCostCenterNames(costCenter.customerCostCenterNames);
                costVo.setCustomerCostCenterNums(costCenter.customerCostCenterNums);
                costVo.setCustomerCostCenterRatios(costCenter.customerCostCenterRatios);
                // Each of the customer, department and project blocks splits its caret-separated
                // ratio string, writes ratio × fee / 100 with two decimals and joins the results
                // with carets. Ratios "30^70" with a fee of 50 give "15.00^35.00". Nothing
                // corrects the remainder, so 33.33^33.33^33.34 of 10 gives 3.33^3.33^3.33, which
                // sums to 9.99. A non-numeric ratio makes parseDouble throw out of this method.
                if(StringUtils.isNotEmpty(costVo.getCustomerCostCenterRatios())){
                    String[] ratios=costVo.getCustomerCostCenterRatios().split("\\^");
                    String costCenterPrice="";
                    for(int j=0; j<ratios.length; j++){
                        costCenterPrice+=String.format("%.2f",(Double.parseDouble(ratios[j])*fee)/100);
                        if(j<ratios.length-1){
                            costCenterPrice+="^";
                        }
                    }
                    costVo.setCustomerCostCenterPrices(costCenterPrice);
                }
                costVo.setCustomerSubjectCodes(costCenter.customerSubjectCodes);
                costVo.setCustomerSubjectNames(costCenter.customerSubjectNames);
                costVo.setDeptCostCenterIDs(costCenter.deptCostCenterIDs);
                costVo.setDeptCostCenterNames(costCenter.deptCostCenterNames);
                costVo.setDeptCostCenterNums(costCenter.deptCostCenterNums);
                costVo.setDeptCostCenterRatios(costCenter.deptCostCenterRatios);
                // Same per-ratio pricing as the customer block, applied to the department cost
                // centres.
                if(StringUtils.isNotEmpty(costVo.getDeptCostCenterRatios())){
                    String[] ratios=costVo.getDeptCostCenterRatios().split("\\^");
                    String costCenterPrice="";
                    for(int j=0; j<ratios.length; j++){
                        costCenterPrice+=String.format("%.2f",(Double.parseDouble(ratios[j])*fee)/100);
                        if(j<ratios.length-1){
                            costCenterPrice+="^";
                        }
                    }
                    costVo.setDeptCostCenterPrices(costCenterPrice);
                }
                costVo.setDeptSubjectCodes(costCenter.deptSubjectCodes);
                costVo.setDeptSubjectNames(costCenter.deptSubjectNames);
                costVo.setProjectCostCenterIDs(costCenter.projectCostCenterIDs);
                costVo.setProjectCostCenterNames(costCenter.projectCostCenterNames);
                costVo.setProjectCostCenterNums(costCenter.projectCostCenterNums);
                costVo.setProjectCostCenterRatios(costCenter.projectCostCenterRatios);
                // Same per-ratio pricing again, applied to the project cost centres.
                if(StringUtils.isNotEmpty(costVo.getProjectCostCenterRatios())){
                    String[] ratios=costVo.getProjectCostCenterRatios().split("\\^");
                    String costCenterPrice="";
                    for(int j=0; j<ratios.length; j++){
                        costCenterPrice+=String.format("%.2f",(Double.parseDouble(ratios[j])*fee)/100);
                        if(j<ratios.length-1){
                            costCenterPrice+="^";
                        }
                    }
                    costVo.setProjectCostCenterPrices(costCenterPrice);
                }
                costVo.setProjectSubjectCodes(costCenter.projectSubjectCodes);
                costVo.setProjectSubjectNames(costCenter.projectSubjectNames);
                costVos.add(costVo);
            }
        }
        return costVos;
    }


    @Override
    public HotAddressParam getRecomendAddressReq(PoiAddressModel poiAddressModel) {
        String city=poiAddressModel.getCityname();
        double lat=poiAddressModel.getPoilat();
        double lng=poiAddressModel.getPoilng();
        HotAddressParam param=new HotAddressParam();
        if (StringUtils.isNotEmpty(city)){
            param.cityName=city.endsWith("市")? city.substring(0,city.length()-1):city;//eg. 厦门市 > 厦门
        }
        param.userID= CarAccountInfo.getAccountInfo().getmUserNo();
        ArrayList<String> companyIDs=new ArrayList<String>();
        for (EntAndTmcShortInfo info:CarAccountInfo.getAccountInfo().getmInfoTo().getEntAndTmcShorInfo()){
            companyIDs.add(info.getEnterpriseNum());
        }
        param.companyIDs=companyIDs;
        param.companyID= CarAccountInfo.getAccountInfo().getCompanyID();
        param.poiLat=lat;
        param.poiLng=lng;
        param.staffId=CarAccountInfo.getAccountInfo().getmStaffID();
        param.lat=String.valueOf(lat);
        param.lng=String.valueOf(lng);
        // lockPort is set to 1 only for the two shuttle and two site travel types; every other
        // type leaves the default.
        if(dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_TO_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SHUTTLE_FROM_CALL_CAR ||
                dataPoolManage.getTravelType() == ConstantCarConfig.SITE_FROM_CALL_CAR || dataPoolManage.getTravelType() == ConstantCarConfig.SITE_TO_CALL_CAR){
            param.lockPort = 1;
        }
        return param;
    }

    @Override
    public ArrayList<MarkerModel> getRecomendMarker(List<RecomendAddressModel> recomendAddress,int type) {
        ArrayList<MarkerModel> markerModels = new ArrayList<MarkerModel>();
        MarkerModel mMarkerModel;
        if (recomendAddress != null) {
            for (int i = 0; i < recomendAddress.size(); i++) {
                RecomendAddressModel model = recomendAddress.get(i);
                mMarkerModel = new MarkerModel();
                mMarkerModel.resImg = R.drawable.history_location;
                if (type == 0) {
                    mMarkerModel.latLngModel = new LatLngModel(model.startRouteModel.getPoilat(), model.startRouteModel.getPoilng());
                    mMarkerModel.showContent = new SpannableStringBuilder(model.startRouteModel.getPoiname());
                } else {
                    mMarkerModel.latLngModel = new LatLngModel(model.endRouteModel.getPoilat(), model.endRouteModel.getPoilng());
                    mMarkerModel.showContent = new SpannableStringBuilder(model.endRouteModel.getPoiname());
                }
                // Each marker after the first takes the opposite of the previous marker's
                // showRight, so the flags alternate along the list. The first marker keeps its
                // default.
                if (i > 0) {
                    mMarkerModel.showRight = !markerModels.get(i - 1).showRight;
                }
                // List markers use type 5 and the title "recommendByCity", which tells them apart
                // from the single-address form titled "recommend".
                mMarkerModel.markerType = 5;
                mMarkerModel.title="recommendByCity";
                markerModels.add(mMarkerModel);
            }
        }
        return markerModels;
    }

    @Override
    public ArrayList<MarkerModel> getRecomendMarker(RecomendAddressModel recommendAddress,int type) {
        ArrayList<MarkerModel> markerModels = new ArrayList<MarkerModel>();
        if (recommendAddress == null) return markerModels;
        MarkerModel mMarkerModel = new MarkerModel();
        mMarkerModel.resImg = R.drawable.history_location;
        if (type == 0) {
            mMarkerModel.latLngModel = new LatLngModel(recommendAddress.startRouteModel.getPoilat(), recommendAddress.startRouteModel.getPoilng());
            mMarkerModel.showContent = new SpannableStringBuilder(recommendAddress.startRouteModel.getPoiname());
        } else {
            mMarkerModel.latLngModel = new LatLngModel(recommendAddress.endRouteModel.getPoilat(), recommendAddress.endRouteModel.getPoilng());
            mMarkerModel.showContent = new SpannableStringBuilder(recommendAddress.endRouteModel.getPoiname());
        }
        mMarkerModel.markerType=5;
        mMarkerModel.title="recommend";
        markerModels.add(mMarkerModel);
        return markerModels;
    }

    /**
     * Copies an order summary into the parameters for the wait-driver screen. It builds new start
     * and end addresses that carry only name, address, longitude and latitude, and does not fill
     * in the city. vo must be non-null.
     */
    public static EntryWaitDriverParamModel convertOrderReturnVo(OrderInfoReturnVo vo){
        PoiAddressModel start = new PoiAddressModel();
        PoiAddressModel end = new PoiAddressModel();
        EntryWaitDriverParamModel carOrderIfo = new EntryWaitDriverParamModel();
        carOrderIfo.setSaleorderid(vo.getSaleorderid());//订单ID
        carOrderIfo.setSaleorderkeyid(vo.getSaleorderkeyid());
        carOrderIfo.setSaleordercreatetime(vo.getSaleordercreatetime());//订单入库时间
        start.setPoiname(vo.getStartname()); //起点名称
        end.setPoiname(vo.getDestname());//终点名称
        start.setPoiaddress(vo.getStartaddress());//起点地址
        end.setPoiaddress(vo.getDestaddress());//终点地址
        start.setPoilng(vo.getStartlng());//起点经度
        end.setPoilng(vo.getDestlng());//终点经度
        start.setPoilat(vo.getStartlat());//起点纬度
        end.setPoilat(vo.getDestlat());//终点纬度
        carOrderIfo.setStartAddress(start);//起点
        carOrderIfo.setArriveAddress(end);//终点
        carOrderIfo.setOrdertype(vo.getOrdertype());//订单类型
        carOrderIfo.setDeparturetime(vo.getDeparturetime());//出发时间
        carOrderIfo.setFinishtime(vo.getFinishtime());//完成时间

        carOrderIfo.setUserselectplatid(vo.getUserselectplatid());//用户下单时选择的平台id
        carOrderIfo.setSaleorderstatus(vo.getSaleorderstatus());
        carOrderIfo.setBuyorderplatformid(vo.getBuyorderplatformid());
        carOrderIfo.setBuyorderplatformname(vo.getBuyorderplatformname());
        carOrderIfo.setDrivername(vo.getDrivername());
        carOrderIfo.setDrivercartype(vo.getDrivercartype());
        carOrderIfo.setDrivercard(vo.getDrivercard());
        carOrderIfo.setDriverphone(vo.getDriverphone());
        carOrderIfo.setDriveravatar(vo.getDriveravatar());
        return carOrderIfo;
    }


    /**
     * Copies each OrderUserExtraInfoDetail field by field, from its capitalised names into a new
     * request object, keeping the list's order and size. The input list must be non-null.
     */
    public static List<OrderUserExtraInfoDetailReq> convertOrderIserExtraInfoVo(List<OrderUserExtraInfoDetail> extraInfoVos){
        List<OrderUserExtraInfoDetailReq> infoDetails = new ArrayList<OrderUserExtraInfoDetailReq>();
        for(OrderUserExtraInfoDetail infoDetail : extraInfoVos){
            OrderUserExtraInfoDetailReq infoDetail_temp = new OrderUserExtraInfoDetailReq();
            infoDetail_temp.busiCode = infoDetail.BusiCode;
            infoDetail_temp.busiName = infoDetail.BusiName;
            infoDetail_temp.busiValue = infoDetail.BusiValue;
            infoDetail_temp.companyID = infoDetail.CompanyID;
            infoDetail_temp.companyName = infoDetail.CompanyName;
            infoDetail_temp.emptyDefaultRuleType = infoDetail.EmptyDefaultRuleType;
            infoDetail_temp.emptyDefaultRuleTypeName = infoDetail.EmptyDefaultRuleTypeName;
            infoDetail_temp.isDelete = infoDetail.IsDelete;
            infoDetail_temp.isEnabled = infoDetail.IsEnabled;
            infoDetail_temp.isNotShowBusi = infoDetail.isNotShowBusi;
            infoDetail_temp.isNotShowBusiName = infoDetail.IsNotShowBusiName;
            infoDetail_temp.isUseDefaultIfEmpty = infoDetail.IsUseDefaultIfEmpty;
            infoDetail_temp.isUseDefaultIfEmptyName = infoDetail.IsUseDefaultIfEmptyName;
            infoDetail_temp.keyID = infoDetail.KeyID;
            infoDetail_temp.modifyStaffID = infoDetail.ModifyStaffID;
            infoDetail_temp.modifyStaffName = infoDetail.ModifyStaffName;
            infoDetail_temp.mustInsert = infoDetail.MustInsert;
            infoDetail_temp.mustInsertName = infoDetail.MustInsertName;
            infoDetail_temp.orderType = infoDetail.OrderType;
            infoDetail_temp.orderTypeName = infoDetail.OrderTypeName;
            infoDetail_temp.relaType = infoDetail.RelaType;
            infoDetail_temp.relaTypeName = infoDetail.RelaTypeName;
            infoDetail_temp.showName = infoDetail.ShowName;
            infoDetail_temp.sortIndex = infoDetail.SortIndex;
            infoDetail_temp.validateFailTips = infoDetail.ValidateFailTips;
            infoDetail_temp.validateRule = infoDetail.ValidateRule;
            infoDetails.add(infoDetail_temp);
        }
        return infoDetails;
    }

    /*
     * 获得真实未付款状态
     * */
    public static List<OrderInfoReturnVo> getRealNotPayOrder(List<OrderInfoReturnVo> list){
        List<OrderInfoReturnVo> orders = new ArrayList<OrderInfoReturnVo>();
        for(OrderInfoReturnVo orderInfoReturnVo : list){
            // Only statuses 1, 2, 6, 7 and 12 are kept; every other status is dropped.
            switch (orderInfoReturnVo.getSaleorderstatus()){
                case 1:
                case 12:
                case 2:
                case 6:
                case 7:
                    orders.add(orderInfoReturnVo);
                    break;
            }
        }
        // 状态12的订单排在最后，其余按状态降序
        if(!orders.isEmpty()){
            // Status-12 orders are pulled out before sorting and appended again afterwards, in
            // their original relative order. Example: statuses 1, 12, 7, 2 come out as 7, 2, 1,
            // 12.
            List<OrderInfoReturnVo> refunding = new ArrayList<OrderInfoReturnVo>();
            for(OrderInfoReturnVo orderinfo : orders){
                if(orderinfo.getSaleorderstatus() == 12){
                    refunding.add(orderinfo);
                }
            }

            if(!refunding.isEmpty()){
                orders.removeAll(refunding);
            }

            // Subtracting the first order's status from the second's sorts by descending status.
            // Collections.sort is stable, so orders with equal status keep their input order.
            Collections.sort(orders, new Comparator<OrderInfoReturnVo>() {
                @Override
                public int compare(OrderInfoReturnVo orderInfoReturnVo, OrderInfoReturnVo t1) {
                    return t1.getSaleorderstatus() - orderInfoReturnVo.getSaleorderstatus();
                }
            });
            if(!refunding.isEmpty()){
                orders.addAll(refunding);
            }
        }



        return orders;
    }

    /**
     * Setup for the shared instance. Because it is a singleton, calling init again replaces the
     * pool and strategy for every holder of the reference.
     */
    public void init(IDataPoolManage dataPoolManage, IDataStrategy dataStrategy){
        setDataPoolManage(dataPoolManage);
        setDataStrategy(dataStrategy);
    }

    /**
     * Approval-form query for the passenger cost user, carrying the pay staff ID, the staff name,
     * the departure city and a take-off time. The city is empty when the pool has no start
     * address.
     */
    public Serializable getApprovalReq() {
        JSONObject param = new JSONObject();
        param.put("personStaffID",dataPoolManage.getPassengerCostUser().mStaffIDForPay);
        param.put("personStaffName",dataPoolManage.getPassengerCostUser().staffName);
        param.put("departureCityName",dataPoolManage.getStartAddress() != null?dataPoolManage.getStartAddress().getCityname():"");
        // The strategy's original departure time is used when both the strategy and that time
        // exist; otherwise the current time is used. Both are formatted as yyyy-MM-dd HH:mm:ss.
        if(dataStrategy != null && dataStrategy.getOrgDepTime() != null) {
            param.put("takeOffTime", DateUtil.formatDate(dataStrategy.getOrgDepTime(), "yyyy-MM-dd HH:mm:ss"));
        }else{
            param.put("takeOffTime", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        }

        return param;
    }

    /**
     * Wraps the pool's approvals into one ApplicationFormRes, or returns an empty list when there
     * are none. The single form is added even if the filter below leaves it with no entries.
     */
    public List<ApplicationFormRes> convertApprovalRes() {
        if(dataPoolManage.getApproval() == null || dataPoolManage.getApproval().isEmpty()){
        return new ArrayList<ApplicationFormRes>();
        }
        List<ApplicationFormRes> forms = new ArrayList<ApplicationFormRes>();
        List<CarApprovalRes> approvalRes =  dataPoolManage.getApproval();
        ApplicationFormRes form = new ApplicationFormRes();
        // The staff and company IDs come from the logged-in account, while the staff name comes
        // from the passenger cost user.
        form.staffID = CarAccountInfo.getAccountInfo().getmStaffIDForPay();
        form.companyID = CarAccountInfo.getAccountInfo().getmCompanyID();
        form.staffName = dataPoolManage.getPassengerCostUser().staffName;
        form.applyInfoVos = new ArrayList<ApplyInfoVo>();
        ApplyInfoVo selectApprovalRes = dataPoolManage.getSelectApproval();
        for(CarApprovalRes approval : approvalRes ){
            ApplyInfoVo vo = new ApplyInfoVo();
            vo.thirdApplyID = approval.getThirdApplyID();
            vo.applyReason = approval.getApplyReason();
            vo.applicationTitle = approval.getApplicationTitle();
            vo.applicationInfoID = approval.getMainAppInfoID();
            vo.applicantName = approval.getApplicantName();
            vo.applicantID = approval.getApplicantID();
            vo.beginDate = DateUtil.getDate(approval.getBeginDate());
            vo.costCenterID = approval.getCostCenterID();
            vo.costCenterName = approval.getCostCenterName();
            vo.costCenterNo = approval.getCostCenterNo();
            vo.costCenterType = ""+approval.getCostCenterType();
            vo.journeySite = approval.getJourneySite();
            vo.endData = DateUtil.getDate(approval.getEndDate());
            vo.keyID = approval.getKeyID();
            vo.mainAppInfoID = approval.getMainAppInfoID();
            vo.reFlag = approval.getReFlag();
            vo.applicationBusinessType = approval.getApplicationBusinessType();
            vo.applicationBusinessTypeName = approval.getApplicationBusinessTypeName();
            vo.submitStaffID = approval.getSubmitStaffID();
            vo.submitStaffName = approval.getSubmitStaffName();
            vo.applicationStatus = approval.applicationStatus;
            vo.travelSceneName = approval.travelSceneName;
            // Marks the entry that matches the pool's selected approval by comparing mainAppInfoID
            // with the entry's ID, ignoring case. With no selection, every entry is unchecked.
            if(selectApprovalRes!=null && selectApprovalRes.mainAppInfoID.equalsIgnoreCase(vo.applicationInfoID)){
                vo.isCheck = true;
            }else{
                vo.isCheck = false;
            }
            // When ApplicationCache holds an application ID, only the approval with exactly that
            // ID is listed; with no cached ID, every approval is listed.
            String appId = ApplicationCache.getInstance().getApplicationId();
            if(!TextUtils.isEmpty(appId)){
                if(appId.equals(vo.applicationInfoID)){
                    form.applyInfoVos.add(vo);
                }
            }else{
                form.applyInfoVos.add(vo);
            }
        }
        forms.add(form);
        return forms;
    }

}
