/*
 * Page side of the conference list query: it supplies the request, takes the grouped list, and
 * closes its loading dialog.
 */
package com.lanvedor.business.telephonemeeting;

import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;

/**
 * 查询电话会议列表的页面接口
 */
public interface IBuinessGetConferenceInfo {
    /**
     * 查询会议列表的入参
     */
    public RequestConferenceVo getRequestConferenceInfoParam();

    /**
     * 会议列表，解析不出时为 null
     */
    public void loadConferenceInfo(ResponseAllConferenceVo responseAllConferenceVo);

    /**
     * Hides the loading dialog shown while the query runs.
     */
    public void dismissLoadingDialog();
}
