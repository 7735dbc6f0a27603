package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateMoneyPreReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.tools.common.network.callback.BaseResponseCallback;

/**
 * Rule checks and standard lookups for car use. Every method returns void, so results and failures
 * reach the caller only through the BaseResponseCallback passed in.
 */
public interface IStandardManage {

    /**
     * 验证用车规则
     *
     * @param context
     * @param param
     * @param callback
     */
    public void validateStandard(Context context, ValidateUseCarRuleReq param, BaseResponseCallback callback);

    /**
     * 请求用车标准
     *
     * @param context
     * @param param
     * @param callback
     */
    public void quryUserStandard(Context context, QueryUseCarStandardReq param, BaseResponseCallback callback);

    /**
     * 验证用车标准中的定金
     *
     * @param context
     * @param param
     * @param callback
     */
    public void validateMoneyPre(Context context, ValidateMoneyPreReq param, BaseResponseCallback callback);
}
