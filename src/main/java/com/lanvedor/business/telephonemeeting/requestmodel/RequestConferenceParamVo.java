/*
 * Request to create, change or cancel a phone conference: state picks hold or cancel, type picks
 * instant or scheduled, and appointmentTime applies to scheduled ones. keyID is empty when
 * creating; participantVos lists the callees, whose page-only fields fastjson leaves out.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import com.lanvedor.business.response.model.PersonParamVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创建、修改、取消电话会议的入参
 */
public class RequestConferenceParamVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 会议记录编号，新建时为空 */
    public String keyID;
    /** 会议编号 */
    public String confid;
    /** 1：召开，3：取消 */
    public int state;
    /** 1：立即会议，2：预约会议 */
    public int type;
    /** 预约时间 yyyy-MM-dd HH:mm:ss */
    public String appointmentTime;
    public String theme;
    public String companyNO;
    public String companyName;
    public String hostNO;
    public String hostName;
    public String hostPhone;
    /** 1：短信通知 */
    public int isSMS;
    /** 1：语音通知 */
    public int isVoice;
    /** 与会人 */
    public ArrayList<PersonParamVo> participantVos;
}
