/*
 * Request for a one-to-one call-back: staff number, name and phone of both the called and the
 * calling party, plus the company.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

/**
 * 单人通话（双向回拨）的入参
 */
public class RequestPhoneParamVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String calledNO;
    public String calledName;
    public String calledPhone;
    /** 被叫身份：1 员工，3 其他号码 */
    public int calledType;
    public String callingNO;
    public String callingName;
    public String callingPhone;
    public String companyNO;
    public String companyName;
}
