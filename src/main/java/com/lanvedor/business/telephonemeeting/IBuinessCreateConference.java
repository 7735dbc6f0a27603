/*
 * Page side of creating, changing or cancelling a phone conference: it supplies the request, takes
 * the result, and closes its loading dialog.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;

/**
 * 创建（修改、取消）电话会议的页面接口
 */
public interface IBuinessCreateConference {
    /**
     * 创建会议的入参
     */
    public RequestConferenceParamVo getRequestCreateConferenceParam();

    /**
     * 创建会议的返回
     */
    public void loadCreateConferenceResult(ResponseModifyPhoneVo responseModifyPhoneVo);

    /**
     * Hides the loading dialog shown while the request runs.
     */
    public void dismissLoadingDialog();
}
