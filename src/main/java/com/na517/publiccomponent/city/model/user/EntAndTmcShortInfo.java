package com.na517.publiccomponent.city.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.common.config.BusinessLinkURL;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业与差旅公司信息
 */
public class EntAndTmcShortInfo implements Serializable {

    @JSONField(name = "enterpriseNum")
    public String enterpriseNum;//公司编号

    @JSONField(name = "entName")
    public String entName;//公司名称(全称)

    @JSONField(name = "tMCNumber")
    public String tMCNumber;//差旅公司编号

    @JSONField(name = "staffNO")
    public String staffNO;

    @JSONField(name = "tMCName")
    public String tMCName;

    /**
     * 是否高管
     */
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;

    /**
     * 0普通；1高管；2大客户
     */
    @JSONField(name = "isAttnRole")
    public int isAttnRole;

    /**
     * 企业配置的业务地址
     */
    @JSONField(name = "linkURLList")
    public ArrayList<BusinessLinkURL> linkURL;

    public String gettMCNumber() {
        return tMCNumber;
    }

    public String getStaffNO() {
        return staffNO;
    }

    public String gettMCName() {
        return tMCName;
    }
}
