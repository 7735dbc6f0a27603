/*
 * Loads a company's cost-center permission settings and turns them into a CCCostCenterSettings for
 * the caller. getConfigAccess posts the company id, stores the raw response in preferences under
 * "configAccess", and then calls convertModel. CCDataManage also calls convertModel directly with
 * that stored string when caching is enabled. convertModel takes the first element of the
 * response's outList and copies its fields into a settings object on an IO thread. It then
 * delivers the result, or an error message, on the Android main thread.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCConfigAccessRes;
import com.na517.costcenter.data.interfaces.CCConfigAccessRepository;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.utils.CCSPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CCConfigAccessImpl implements CCConfigAccessRepository {
    public CCConfigAccessImpl() {
    }

    @Override
    public void getConfigAccess(String companyId, final CCDataResponse dataResponse) {
        // The request body carries a single key, companyID.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID", companyId);
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH,
                "queryCompanyCostAuthoritySetting", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String json) {
                // Only a non-null empty body is treated as an error here.
                if (json != null && StringUtils.isNullOrEmpty(json)) {
                    if (dataResponse != null) {
                        dataResponse.onError("数据返回为空");
                    }
                    return;
                }
                // The raw body is saved before conversion, so the cached copy is exactly the text
                // convertModel will parse later when CCDataManage reads from the cache.
                CCSPUtils spUtils = new CCSPUtils(BaseApplication.getInstance());
                spUtils.setValue("configAccess", json);
                convertModel(json, dataResponse);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (dataResponse != null) {
                    dataResponse.onError(errorInfo.getMessage());
                }
            }
        });
    }

    /**
     * Even when called with a cached string, the result is not returned but delivered through
     * dataResponse on the main thread.
     */
    public void convertModel(String json, final CCDataResponse dataResponse) {
        final CCConfigAccessRes configAccessRes;
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray dataJsonArray = jsonObject.getJSONArray("outList");
        // A missing or empty outList leaves configAccessRes null; when several elements are
        // present, only element 0 is read.
        if (dataJsonArray == null || dataJsonArray.isEmpty()) {
            configAccessRes = null;
        } else {
            configAccessRes = JSON.parseObject(dataJsonArray.getString(0), CCConfigAccessRes.class);
        }

        // RxJava 2 rejects null items, so a default-constructed CCConfigAccessRes replaces a null
        // result. The caller then still receives settings that hold that object's default field
        // values.
        Flowable.just(configAccessRes == null ? new CCConfigAccessRes() : configAccessRes).
                map(new Function<CCConfigAccessRes, CCCostCenterSettings>() {
                    @Override
                    public CCCostCenterSettings apply(CCConfigAccessRes ccConfigAccessRes) {
                        CCCostCenterSettings ccCostCenterSettings = new CCCostCenterSettings();
                        ccCostCenterSettings.costIsApportion = ccConfigAccessRes.costIsApportion;
                        ccCostCenterSettings.costIsMustFill = ccConfigAccessRes.costIsMustFill;
                        ccCostCenterSettings.isEnabledCost = ccConfigAccessRes.isEnabledCost;
                        ccCostCenterSettings.subjectIsMustFill = ccConfigAccessRes.subjectIsMustFill;
                        ccCostCenterSettings.departmentAuth = ccConfigAccessRes.departmentAuth;
                        ccCostCenterSettings.projectAuth = ccConfigAccessRes.projectAuth;
                        ccCostCenterSettings.customerAuth = ccConfigAccessRes.customerAuth;
                        ccCostCenterSettings.businessType = ccConfigAccessRes.businessType;
                        ccCostCenterSettings.businessTypeDes = ccConfigAccessRes.businessTypeDes;
                        ccCostCenterSettings.enableAccunting = ccConfigAccessRes.enableAccunting;
                        ccCostCenterSettings.needAccunting = ccConfigAccessRes.needAccunting;
                        // This override must come after the copy of costIsMustFill above, or the
                        // server value would win. Example: the server sends costIsMustFill 1,
                        // enableAccunting 1 and needAccunting 1, and the caller receives
                        // costIsMustFill 0. If either flag has any other value, the server's
                        // costIsMustFill is kept.
                        if (ccCostCenterSettings.enableAccunting == 1
                                && ccCostCenterSettings.needAccunting == 1) {
                            ccCostCenterSettings.costIsMustFill = 0;
                        }
                        ccCostCenterSettings.accuntingAlias = ccConfigAccessRes.accuntingAlias;
                        ccCostCenterSettings.disableSubject = ccConfigAccessRes.disableSubject;
                        ccCostCenterSettings.costAlias = ccConfigAccessRes.costAlias;
                        ccCostCenterSettings.enableCostRatio = ccConfigAccessRes.enableCostRatio;
                        ccCostCenterSettings.accuntingRelationDefault = ccConfigAccessRes.accuntingRelationDefault;
                        ccCostCenterSettings.accuntingCostRelation = ccConfigAccessRes.accuntingCostRelation;
                        ccCostCenterSettings.disableSuitPerson = ccConfigAccessRes.disableSuitPerson;
                        ccCostCenterSettings.enableCostExternalContact = ccConfigAccessRes.enableCostExternalContact;
                        return ccCostCenterSettings;
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CCCostCenterSettings>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Without a request the Flowable emits nothing; unbounded demand lets the
                        // single item through.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CCCostCenterSettings ccCostCenterSettings) {
                        if (dataResponse != null) {
                            dataResponse.onSuccess(ccCostCenterSettings);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Exceptions thrown while mapping reach the caller as their message text.
                        if (dataResponse != null) {
                            dataResponse.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
