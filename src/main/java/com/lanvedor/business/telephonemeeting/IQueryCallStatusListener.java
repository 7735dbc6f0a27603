/*
 * Callback for polling a conference's call state: loadRequsetData supplies the request, then
 * onSuccess or onError reports the outcome.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;

/**
 * 查询会议通话状态的回调
 */
public interface IQueryCallStatusListener {
    /**
     * 查询通话状态的入参
     */
    public RequestCallParamVo loadRequsetData();

    /**
     * 会议当前状态，解析不出时为 null
     */
    public void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo);

    /**
     * Receives the failure message.
     */
    public void onError(String msg);
}
