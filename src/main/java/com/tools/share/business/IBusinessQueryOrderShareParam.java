package com.tools.share.business;

import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.model.OutQueryOrderShareListTo;

/**
 * 查询订单分享内容
 */
public interface IBusinessQueryOrderShareParam {
    /**
     * 获取查询分享请求参数
     */
    InQueryOrderShareParam queryOrderShareParam();

    /**
     * 查询分享请求参数返回的结果
     */
    void notifyOrderShareParamResult(OutQueryOrderShareListTo outQueryOrderShareListTo);
}
