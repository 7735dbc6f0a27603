/*
 * Shared holder of public fields for one car-booking flow: addresses, departure and driving times,
 * standard-control inputs and results, passenger, cost-center component and the parsed platform
 * data. It has no methods; fields are read and written directly by whatever code holds the
 * instance.
 */
package com.na517.car.data.factory.product;

import com.amap.api.maps.model.LatLng;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.response.StandardVo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.ncostcenter.CostCenterComponent;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.StandardOverReasonRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 用车业务所有数据的Bean容器
 */
public class CarBusinessDataPool {

    //基础参数
    public boolean isDaoliu;
    //滞留业务类型
    public String daoliuBusiType;
    //用车类型(相对用车而言)
    public int mTripType = 1;
    /**
     * Starts at 0; the code shown never reads or changes it.
     */
    public int mInCarType = 0;
    //航班到达时间/出发时间
    public Date reArravelTime;
    //可预定标记
    public int mAppointmentType;
    //起始地
    public PoiAddressModel startAddress;
    //定位地址
    public PoiAddressModel locationAddress;
    //目的地
    public PoiAddressModel arriveAddress;
    public boolean applyReasonToBusiValue;
    //出发时间
    public Date depTime;
    //用车时间
    public Date drivingTime;

    //所有参与计算的对象
    public StandardInfoVo standardInVo;  //标准化接口入参
    /**
     * Paired with standardInVo: standardInVo is the request sent, and standardVo,
     * overStandardReason and validateStandardResult hold the replies.
     */
    public StandardVo standardVo;  //标准管控
    public StandardOverReasonRes overStandardReason; //超标配置信息
    public ValidateUseCarRuleRes validateStandardResult; //标准校验结果

    //拼车数据
    public List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails;  //是否拼车
    public List<EntFormConfigVo> entFormConfigVoList;
    public ApplyInfoVo applyInfoVo;
    //校验结果
    public boolean isDefeaultStandard;
    /**
     * These flags start false and are set only by code outside this class.
     */
    public boolean isApplyDefault;
    public boolean isApplyDefaultOne;
    public boolean isApplyLimit;

    //推荐地点标记
    public boolean isRecommend;
    //推荐地点列表
    public List<PoiAddressModel> recomendAddress;

    //穿梭车对象
    public ShuttleModel shuttleModel;

    //包含滴滴标记
    public int didiType = 0;

    //费控数据
    public CostCenterComponent mCostCenterComponent;

    public int weilanType;
    public List<LatLng> weilanList;

    //乘车人
    public CarPassengerInfo passengerInfo;

    public String callCarapplyID;
    /**
     * orgPrice and distance start at 0, typeNum at 0 and diDiWaitTime at 30; units are not set
     * here.
     */
    public double orgPrice = 0;
    public double distance = 0;
    public int typeNum = 0;
    public int diDiWaitTime = 30;
    //默认接机时间滞留时间
    public int flightWaitTime = 10;
    public String mCarTypeName;
    //车型平台数据
    public CarTypePlatformSource mPlatformSource;
    public CarTypePlatformSource mNormalPlatformSource;
    /**
     * These three lists start empty rather than null, so they can be iterated before anything is
     * loaded.
     */
    public ArrayList<PlatformInfoModel> platformLists = new ArrayList<>();
    public List<String> carTypeLists = new ArrayList<>();
    //穿梭车型列表
    public List<String> carShuttleTypeLists = new ArrayList<>();

    /**
     * Unlike the lists above, this one starts null until assigned.
     */
    public ArrayList<HistoryRouteGatewayModel> hisyoryRouteLists;
}
