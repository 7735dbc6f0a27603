/*
 * Issues the cost center gateway queries and hands parsed results to a BaseResponse. Each public
 * method posts its request through NetWorkUtils.startByGateway with the shared root path, service
 * name and user request, then parses the JSON reply into a CostcenterSetBaseRes or a list of
 * CostcenterListBaseRes. List results pass through checkStatus, which copies selection state from
 * DataCacheHelper's cached selections onto the fresh items, so the cache must hold the selections
 * before the reply arrives for the marks to carry over. On failure each method passes
 * ErrorInfo.detailData to onError.
 */
package com.na517.ncostcenter.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.ncostcenter.config.CostUrlPath;
import com.na517.ncostcenter.model.req.CostcenterCommonReq;
import com.na517.ncostcenter.model.req.CostcenterComponentSuitDataReq;
import com.na517.ncostcenter.model.req.CostcenterConfigurationReq;
import com.na517.ncostcenter.model.req.CostcenterDefaultReq;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.model.res.CostcenterSetBaseRes;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;
import com.na517.ncostcenter.utils.PinyinComparator;
import com.na517.ncostcenter.utils.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ToastUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class CostCenterDataManager {

    /**
     * Holder class idiom: the instance is created on the first getInstance call, and class loading
     * makes that creation happen once across threads.
     */
    private static class SingleHolder {
        private static CostCenterDataManager instance = new CostCenterDataManager();
    }

    public static CostCenterDataManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * 获取成本中心默认配置
     * @param req
     * @param response
     */
    public void getCostcenterSet(CostcenterConfigurationReq req, final BaseResponse response) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                CostUrlPath.COSTCENTERROOTPATH,
                CostUrlPath.SERVICENAME,
                null,
                CostUrlPath.QUERYRULE,
                req,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        // An empty reply shows a toast and returns without calling the callback,
                        // so the caller gets neither success nor onError.
                        if (TextUtils.isEmpty(jsonStr)) {
                            ToastUtils.showMessage("未获取到成本中心配置信息");
                            return;
                        }
                        // The whole reply parses as one settings object rather than as a list.
                        CostcenterSetBaseRes res = JSONObject.parseObject(jsonStr, CostcenterSetBaseRes.class);
                        // The callback may be null; the request still runs and the parsed result
                        // is dropped.
                        if (response != null) {
                            response.success(res);
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            // The error's detailData string becomes the message passed to the
                            // caller.
                            response.onError(errorInfo.detailData);
                        }
                    }
                });
    }

    /**
     * 获取成本中心通用 申报数据
     * @param response
     */
    public void getCommonCostCenter(CostcenterCommonReq req, final BaseResponse response) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                CostUrlPath.COSTCENTERROOTPATH,
                CostUrlPath.SERVICENAME,
                null,
                CostUrlPath.QUERYCOMMONDATA,
                req,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        // An empty reply returns silently without notifying the callback, unlike
                        // getCostCenter, which reports success(null).
                        if (TextUtils.isEmpty(jsonStr)) {
                            return;
                        }
                        List<CostcenterListBaseRes> datas = JSONObject.parseArray(jsonStr, CostcenterListBaseRes.class);
                        if (response != null) {
                            // checkStatus runs only when a callback exists and before success, so
                            // the receiver sees the restored selection flags.
                            checkStatus(datas);
                            response.success(datas);
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            response.onError(errorInfo.detailData);
                        }
                    }
                });
    }

    /**
     * 获取成本中心费控申报数据
     * @param req
     * @param response
     */
    public void getCostCenter(@Nonnull CostcenterComponentSuitDataReq req, final BaseResponse response) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                CostUrlPath.COSTCENTERROOTPATH,
                CostUrlPath.SERVICENAME,
                null,
                CostUrlPath.QUERYAPPLYDATA,
                req,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        // An empty reply reports success with null, so callers of this method must
                        // handle a null list.
                        if (TextUtils.isEmpty(jsonStr)) {
                            if (response != null) {
                                response.success(null);
                            }
                            return;
                        }
                        List<CostcenterListBaseRes> datas = JSONObject.parseArray(jsonStr, CostcenterListBaseRes.class);
                        if (response != null) {

                            // Derives each item's index letter from the first character of
                            // baseDataSimplePY: an empty value or a character that isNumeric
                            // accepts gives "#", anything else its uppercased form. Example: "zjb"
                            // gives "Z", "3abc" gives "#".
                            for (CostcenterListBaseRes data : datas) {

                                if (TextUtils.isEmpty(data.baseDataBo.baseDataSimplePY)) {
                                    data.baseDataBo.initialPY = "#";
                                } else {
                                    if (CostCenterComponentUtils.isNumeric(String.valueOf(data.baseDataBo.baseDataSimplePY.charAt(0)))) {
                                        data.baseDataBo.initialPY = "#";
                                    } else {
                                        data.baseDataBo.initialPY = String.valueOf(data.baseDataBo.baseDataSimplePY.charAt(0)).toUpperCase();
                                    }
                                }
                            }
                            // The list is sorted with PinyinComparator after initialPY is set,
                            // then selection state is restored and the list is delivered.
                            Collections.sort(datas, new PinyinComparator());
                            checkStatus(datas);
                            response.success(datas);

                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            response.onError(errorInfo.detailData);
                        }
                    }
                });
    }

    /**
     * 获取成本中心费控申报数据，数据按首字母排序
     * @param req
     * @param response
     */
    public void searchCostCenter(@Nonnull CostcenterComponentSuitDataReq req, final BaseResponse<List<CostcenterListBaseRes>> response) {
        // Queries the same QUERYAPPLYDATA endpoint as getCostCenter but with a typed callback.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                CostUrlPath.COSTCENTERROOTPATH,
                CostUrlPath.SERVICENAME,
                null,
                CostUrlPath.QUERYAPPLYDATA,
                req,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        if (TextUtils.isEmpty(jsonStr)) {
                            if (response != null) {
                                response.success(null);
                            }
                            return;
                        }
                        List<CostcenterListBaseRes> datas = JSONObject.parseArray(jsonStr, CostcenterListBaseRes.class);
                        if (response != null) {
                            // No initialPY is computed here before sorting with PinyinComparator,
                            // unlike getCostCenter.
                            Collections.sort(datas, new PinyinComparator());
                            checkStatus(datas);
                            response.success(datas);
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            response.onError(errorInfo.detailData);
                        }
                    }
                });
    }

    /**
     * 获取用户默认成本中心数据
     * @param response
     */
    public void getDefaultCostCenter(int selectEntry, final BaseResponse<List<CostcenterListBaseRes>> response) {

         // The request body is built from selectEntry by CostCenterComponentUtils before the call
         // is sent.
         CostcenterDefaultReq req = CostCenterComponentUtils.generateCostCenterDefaultReq(selectEntry);

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                CostUrlPath.COSTCENTERROOTPATH,
                CostUrlPath.SERVICENAME,
                null,
                CostUrlPath.QUERYDEFAULTDATA,
                req,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        // The whole success path is wrapped, so any parsing or cache error is only
                        // logged and the callback then receives nothing.
                        try {
                            if (TextUtils.isEmpty(jsonStr)) {
                                // An empty reply returns without notifying the callback.
                                return;
                            }
                            List<CostcenterListBaseRes> datas = JSONObject.parseArray(jsonStr, CostcenterListBaseRes.class);
                            if (response != null) {
                                // Clears the cached info list before
                                // CostCenterComponentUtils.addCostCenter runs, and both steps
                                // happen before success; the parsed list itself is not stored in
                                // DataCacheHelper here.
                                DataCacheHelper.getInstance().getCostCenterInfoLists().clear();
                                CostCenterComponentUtils.addCostCenter();
                                response.success(datas);
                            }
                        }catch (Exception ex){
                            LogUtils.e( ex.toString());
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            response.onError(errorInfo.detailData);
                        }
                    }
                });
    }

    /**
     * 缓存的状态问题重新处理，主要是状态变化问题
     *
     * @param costcenters
     */
    private void checkStatus(List<CostcenterListBaseRes> costcenters) {
        // Any exception ends the pass silently, leaving items already processed updated and the
        // rest untouched.
        try {
            // Every cached item here comes from getSelectedCostCenterDatas and so is selected,
            // which means the two ancestry checks below set isLimitSelect to true.
            List<CostcenterListBaseRes> cacheCenters = DataCacheHelper.getInstance().getSelectedCostCenterDatas();

            for (CostcenterListBaseRes center : costcenters) {
                for (CostcenterListBaseRes cacheCenter : cacheCenters) {
                    // If the fresh item is an ancestor of a selected item, it becomes limited: its
                    // keyID must appear in the selection's comma-separated parentLevelIds.
                    // Example: parentLevelIds "A,B" and keyID "B" match.
                    if (!TextUtils.isEmpty(cacheCenter.baseDataBo.parentLevelIds)
                            && Arrays.asList(cacheCenter.baseDataBo.parentLevelIds.split(",")).contains(center.baseDataBo.keyID)) {
                        center.isLimitSelect = cacheCenter.baseDataBo.onSelected;
                    }
                    // Likewise, if a selected item is an ancestor of the fresh item, the fresh
                    // item is limited.
                    if (!TextUtils.isEmpty(center.baseDataBo.parentLevelIds)
                            && Arrays.asList(center.baseDataBo.parentLevelIds.split(",")).contains(cacheCenter.baseDataBo.keyID)) {
                        center.isLimitSelect = cacheCenter.baseDataBo.onSelected;
                    }

                    // The same baseDataNo marks the same record, so its selected flag is copied
                    // across. The break then stops the inner loop, and cached items after the
                    // match are not checked for this item's limits.
                    if (center.baseDataBo.baseDataNo.equals(cacheCenter.baseDataBo.baseDataNo)) {
                        center.baseDataBo.onSelected = cacheCenter.baseDataBo.onSelected;
                        if (cacheCenter.baseDataBo.onSelected && cacheCenter.baseDataBo.isLeafNode == 0) {
                            // 当前选中的如果是中间节点，直接设置选中属性
                            center.isSelected = true;
                        }
                        break;
                    }
                }
            }

        } catch (Exception e) {
        }
    }
}
