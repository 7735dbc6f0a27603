/*
 * Page side of a conference detail query: it supplies the request, takes the parsed detail, and
 * closes its loading dialog.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;

/**
 * 查询会议详情的页面接口
 */
public interface IBuinessGetConferenceDetailInfo {
    /**
     * 查询会议详情的入参
     */
    public RequestPhoneVo getRequestConferenceDetailInfoParam();

    /**
     * 会议详情，解析不出时为 null
     */
    public void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllPhoneInfoVo);

    /**
     * Hides the loading dialog shown while the query runs.
     */
    public void dismissLoadingDialog();
}
