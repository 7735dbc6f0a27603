/*
 * Request body that identifies the current staff member by company number and user number under
 * the JSON names enterpriseNum and userNo. The color field stays on the object but is left out of
 * serialization.
 */
package com.lanvedor.business.addressBook.requst;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 当前员工简要信息
 */
public class InCurrentStaffSimpleInfoVo implements Serializable{
    @JSONField(name = "enterpriseNum")
    public String companyNO;
    @JSONField(name = "userNo")
    public String staffNO;
    @JSONField(serialize = false)
    public String color;

}
