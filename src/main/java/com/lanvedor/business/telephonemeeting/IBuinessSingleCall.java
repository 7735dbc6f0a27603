package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;

/**
 * 单人通话的页面接口
 */
public interface IBuinessSingleCall {
    /**
     * 单人通话的入参
     */
    public RequestPhoneParamVo getSingleCallRequestParam();

    /**
     * 呼叫已发起
     */
    public void loadSingleCall();
}
