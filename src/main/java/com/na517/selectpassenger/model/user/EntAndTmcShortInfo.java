package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.config.BusinessLinkURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工所在企业及其差旅公司
 */
public class EntAndTmcShortInfo implements Serializable {
    @JSONField(name = "enterpriseNum")
    public String enterpriseNum;//公司编号
    @JSONField(name = "entName")
    public String entName;//公司名称
    @JSONField(name = "tMCNumber")
    public String tMCNumber;//差旅公司编号
    @JSONField(name = "tMCName")
    public String tMCName;//差旅公司名称
    @JSONField(name = "staffNO")
    public String staffNO;
    @JSONField(name = "deptInfoList")
    public List<DeptInfoTo> deptInfoList;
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

    public String getEnterpriseNum() {
        return enterpriseNum;
    }

    public String gettMCNumber() {
        return tMCNumber;
    }

    public String getStaffNO() {
        return staffNO;
    }
}
