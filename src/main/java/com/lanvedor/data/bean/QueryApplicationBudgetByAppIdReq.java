package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按申请单查询预算明细的请求
 */
public class QueryApplicationBudgetByAppIdReq implements Serializable {
    /** 业务编码，1 为机票 */
    public String businessCode;
    /** 企业编号 */
    public String companyID;
    /** 需要判断预算的员工及申请单 */
    public List<AdjustBudgetStaffInfoVo> staffApplicationInfoList;
}
