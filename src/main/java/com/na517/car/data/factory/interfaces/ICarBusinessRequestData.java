/*
 * Declares how the car business flow builds its requests. These cover history routes, recommended
 * pickup addresses, unpaid orders, standard lookup and validation, balance and quota checks, fare
 * queries and cost-center setup. It also turns recommended addresses into map marker lists. No
 * call order between these builders is declared here.
 */
package com.na517.car.data.factory.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateMoneyPreReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.tools.map.model.MarkerModel;

import java.util.ArrayList;
import java.util.List;

public interface ICarBusinessRequestData {

    /**
     * Returns an untyped JSONObject, unlike getRecomendAddressReq, which returns a typed request
     * model.
     */
    JSONObject getHistoryRouteReq();

    /***
     * 获取飞机入参
     */
    HotAddressParam getRecomendAddressReq(PoiAddressModel _location);


    /**
     * 查询未完成的订单
     */
    JSONObject getNoPayReq();

    /***
     * 获取标准需要的入参（标准版）
     */
    JSONObject getStandardInfoReqJson();

    /***
     * 获取标准需要的入参 （标准版）
     */
    QueryUseCarStandardReq getStandardInfoReq();

    /***
     * 标准信息校验接口（标准版）
     */
    ValidateUseCarRuleReq getStandardValidateParams();


    /***
     * 余额和额度校验接口（标准版）
     */
    ValidateMoneyPreReq getValidateMoneyValidateParams();


    // 获取费用信息 （标准和简洁版）
    CarFeeReq getQueryPriceReq(int type);

    /***
     * 获取成本中心成本中心入参(标准和简洁版)
     */

    public List<CCCostCenterTrainOrCarInfoVo> getCostcenterInfoVo(double passengerSize);




    /***
     * 获取标加载成本中心的model(标准和简洁版)
     */
    public CCInitCostCenterModel getCostcenterModel(double passsenger);

    /**
     * 根据需求生成图层的marker
     */
    ArrayList<MarkerModel> getRecomendMarker(RecomendAddressModel _recomend, int _markerId);


    /**
     * List overload of the single-address getRecomendMarker, taking the same marker id. Both
     * return an ArrayList, so callers get a mutable list they can append to.
     */
    ArrayList<MarkerModel> getRecomendMarker(List<RecomendAddressModel> _list, int _markerId);

}
