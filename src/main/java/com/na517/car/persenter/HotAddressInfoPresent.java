/*
 * Fetches recommended pick-up and drop-off addresses for a city and hands them to an
 * IHotAddressInfo view as PoiAddressModel lists. getData first tries an offline cache in shared
 * preferences for drop-off points, then falls back to a gateway request for either kind;
 * getManualRecomendData fetches manually recommended pick-up points and logs each stage to a file.
 * getManualStartAddress runs that manual fetch only when a switch read once at construction is
 * zero. Each path converts HotAddressModel items field by field and reports through hotAddressList
 * for drop-off results or hotUpAddressList for pick-up results and failures.
 */
package com.na517.car.persenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.interfaces.IHotAddressInfo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.HotAddressModel;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.utils.CarFileUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotAddressInfoPresent {

    IHotAddressInfo mIQueryAddressInfo;
    SPUtils mSpUtils;

    /**
     * Read once in the constructor from the car_addr_recomend_cache_switch preference, defaulting
     * to 0 when unset; later changes to the preference only affect a new presenter.
     */
    private final int startAddrCacheSwitch;


    public HotAddressInfoPresent(ParentActivity activity,IHotAddressInfo iQueryAddressInfo){
        mIQueryAddressInfo = iQueryAddressInfo;
        mSpUtils = new SPUtils(activity);
        startAddrCacheSwitch = mSpUtils.getValue("car_addr_recomend_cache_switch",0);
    }
    /**
     * 获取热门地址接口  isArrAddress 是否是中间下车推荐点  isShowLoading
     */
    public void getData(Context context, boolean isArrAddress, final boolean isShowLoading) {
        // The view supplies the request object itself, and the code below may trim cityName on it
        // in place, so the caller's object sees that change.
        HotAddressParam hotAddressParam = mIQueryAddressInfo.getHotAddressParam();
        String clientName = "";

        String operation = "";
        if (isArrAddress) {
            operation = "carpubapi/transportAddress/getOffRecommendAddress";
            //1、离线缓存匹配（只针对下车点）
            if (!StringUtils.isEmpty(hotAddressParam.cityName)) {
                if (hotAddressParam.cityName.endsWith("市")) {
                    clientName = mSpUtils.getValue("gateway_offRecAddress_"+hotAddressParam.cityName.substring(0,hotAddressParam.cityName.length()-1),"");
                } else {
                    clientName = mSpUtils.getValue("gateway_offRecAddress_"+hotAddressParam.cityName,"");
                }
            }
            // A cache hit ends the call here: the stored JSON array is converted and returned
            // through hotAddressList with no request and no loading dialog, and an empty array
            // still yields an empty list rather than null.
            if (!clientName.isEmpty()) {
                List<HotAddressModel> addressModelList = JSON.parseArray(clientName,HotAddressModel.class);
                List<PoiAddressModel> resultList = new ArrayList<PoiAddressModel>();
                if (addressModelList != null && !addressModelList.isEmpty())
                {
                    for(HotAddressModel mode:addressModelList)
                    {
                        // Maps field by field: poiAddress becomes the POI name, poiDetailAddress
                        // the address, getPoiLatMars and getPoiLngMars the coordinates, and
                        // labelID the POI type.
                        PoiAddressModel detailmodel = new PoiAddressModel();
                        detailmodel.setPoiname(mode.getPoiAddress());
                        detailmodel.setPoiaddress(mode.getPoiDetailAddress());
                        detailmodel.setPoilat(mode.getPoiLatMars());
                        detailmodel.setPoilng(mode.getPoiLngMars());
                        detailmodel.setCityname(mode.getCityName());
                        detailmodel.setCityid(mode.getCityID());
                        detailmodel.setPoitype(mode.getLabelID());
                        detailmodel.setKeyid(mode.getKeyID());
                        resultList.add(detailmodel);
                    }

                }
                mIQueryAddressInfo.hotAddressList(resultList);
                return;
            }

        } else {
            operation = "carpubapi/transportAddress/getUpRecommendAddress";
        }
        // Unlike the cache key, the request trims 市 only when the name is longer than two
        // characters, so 北京市 is sent as 北京 while a two-character name ending in 市 is sent
        // unchanged.
        if (hotAddressParam.cityName != null && hotAddressParam.cityName.length() > 2 && hotAddressParam.cityName.endsWith("市")) {
            hotAddressParam.cityName = hotAddressParam.cityName.substring(0, hotAddressParam.cityName.length() - 1);
        }
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION", null,
                operation, hotAddressParam, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        // The dialog is shown only when asked for, but success and error both
                        // dismiss it unconditionally.
                        if (isShowLoading) {
                            mIQueryAddressInfo.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        LogUtils.i("TAG","onSuccess recomend");
                        mIQueryAddressInfo.dismissLoadingDialog();
                        List<HotAddressModel> addressModelList = JSON.parseArray(data,HotAddressModel.class);
                        List<PoiAddressModel> resultList = new ArrayList<PoiAddressModel>();
                        // A null parse result leaves resultList empty, so on success the view gets
                        // an empty list rather than null.
                        if (addressModelList != null) {
                            for(HotAddressModel mode:addressModelList)
                            {
                                PoiAddressModel detailmodel = new PoiAddressModel();
                                detailmodel.setPoiname(mode.getPoiAddress());
                                detailmodel.setPoiaddress(mode.getPoiDetailAddress());
                                detailmodel.setPoilat(mode.getPoiLatMars());
                                detailmodel.setPoilng(mode.getPoiLngMars());
                                detailmodel.setCityname(mode.getCityName());
                                detailmodel.setCityid(mode.getCityID());
                                detailmodel.setPoitype(mode.getLabelID());
                                detailmodel.setKeyid(mode.getKeyID());
                                resultList.add(detailmodel);
                            }
                        }

                        // Drop-off results go to hotAddressList; pick-up results go to
                        // hotUpAddressList as its first argument with no manual list.
                        if (isArrAddress) {

                            mIQueryAddressInfo.hotAddressList(resultList);
                        } else {
                            mIQueryAddressInfo.hotUpAddressList(resultList, null, false);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo info) {

                        // Failure is reported through hotUpAddressList with both lists null, for
                        // either kind of request.
                        mIQueryAddressInfo.dismissLoadingDialog();
                        mIQueryAddressInfo.hotUpAddressList(null, null, false);
                    }
                });
    }
    /*
    获取热门推荐上车点
     */
    public void getManualRecomendData(Context context,final String city) {

        String operation = "carpubapi/transportAddress/getOnHotAddressInfos";
        JSONObject param = new JSONObject();
        // Trims a trailing 市 with no length check, unlike getData; a null or empty city is sent as
        // it is.
        String acity= city;
        if(StringUtils.isNotEmpty(city)&&city.endsWith("市")){
            acity= city.substring(0,city.length()-1);
        }
        param.put("cityName",acity);
        // Final copy so the callbacks can name the trimmed city in their log lines.
        final String cityName = acity;
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION", null,
                operation, param, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        CarFileUtil.writeCarData("城市：" + cityName + "\n" + "热门人工推荐上车地址查询开始" + "\n");
                    }

                    @Override
                    public void onSuccess(String data) {
                        CarFileUtil.writeCarData("城市：" + cityName + "人工推荐上车地址结果：" + "\n"+data+"\n");
                        List<HotAddressModel> addressModelList = JSON.parseArray(data,HotAddressModel.class);
                        List<PoiAddressModel> resultList = new ArrayList<PoiAddressModel>();
                        // A null or empty reply leaves resultList empty, and that empty list is
                        // still reported as the manual list.
                        if (addressModelList != null && !addressModelList.isEmpty())
                        {
                            for(HotAddressModel mode:addressModelList)
                            {
                                PoiAddressModel detailmodel = new PoiAddressModel();
                                detailmodel.setPoiname(mode.getPoiAddress());
                                detailmodel.setPoiaddress(mode.getPoiDetailAddress());
                                detailmodel.setPoilat(mode.getPoiLatMars());
                                detailmodel.setPoilng(mode.getPoiLngMars());
                                detailmodel.setCityname(mode.getCityName());
                                detailmodel.setCityid(mode.getCityID());
                                detailmodel.setPoitype(mode.getLabelID());
                                detailmodel.setKeyid(mode.getKeyID());
                                resultList.add(detailmodel);
                            }

                        }


                        // Manual pick-up results go in the second argument, leaving the first,
                        // which getData fills with its pick-up results, null.
                        mIQueryAddressInfo.hotUpAddressList(null, resultList, false);
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        CarFileUtil.writeCarData("城市：" + cityName + "\n" + "热门人工推荐上车地址查询失败" + "\n");
                        // On failure both lists are null, the same signal getData sends.
                        mIQueryAddressInfo.hotUpAddressList(null, null, false);
                    }
                });
    }

    public void getManualStartAddress(Context context,String city){
        // Any nonzero switch value skips the fetch entirely, so the view gets no hotUpAddressList
        // callback from this call.
        if (startAddrCacheSwitch == 0){
            getManualRecomendData(context,city);
        }
    }
}
