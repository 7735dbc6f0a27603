package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.HotAddressParam;
import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 地址管理
 *
 */
public interface IAddressManage {
    /**
     * 获取热门推荐出发
     * @param context
     * @param param 推荐地址请求
     * @param callback 回调
     */
    public void getOnRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback);

    /**
     * 获取热门推荐目的地
     * @param context
     * @param param 推荐地址请求
     * @param callback 回调
     */
    public void getOffRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback);

    /**
     * 获取手输推荐地点
     * @param context
     * @param cityname 城市名
     * @param callback 回调
     */
    public void getManualRecAddress(Context context, String cityname, BaseResponseCallback callback);

    /**
     * 获取手输推荐地点 本地列表
     * @param context
     * @param model 推荐地址请求
     * @param callback 回调
     */
    public void getManualRecAddressFromLocal(Context context, Serializable model, BaseResponseCallback callback);


    /**
     * 获取新的热门推荐出发地址
     * @param context
     * @param param
     * @param callback
     */
    public void getNewOnRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback);

    /**
     * 获取本地热门推荐目的地
     * @param context
     * @param param
     * @param callback
     */
    public void getLocalOffRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback);
}
