/*
 * Phone conference list split by state into four lists: ongoing, waiting, cancelled and ended. Any
 * list whose key is absent from the JSON stays null, so callers check each list before use.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电话会议列表：按状态分成四组
 */
public class ResponseAllConferenceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 进行中的会议 */
    public ArrayList<ResponseConferenceVo> conferenceVosing;
    /** 等待中（已预约）的会议 */
    public ArrayList<ResponseConferenceVo> conferenceVosWaiting;
    /** 已取消的会议 */
    public ArrayList<ResponseConferenceVo> conferenceVosCancel;
    /** 已结束的会议 */
    public ArrayList<ResponseConferenceVo> conferenceVosEnd;
}
