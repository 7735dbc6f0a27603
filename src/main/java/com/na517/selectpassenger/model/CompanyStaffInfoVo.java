/*
 * fastjson model of one level of the organisation tree. Lower-case JSON keys map onto the
 * capitalised fields through @JSONField.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 公司组织架构：下级部门和按首字母分组的员工
 */
public class CompanyStaffInfoVo implements Serializable {
    @JSONField(name = "outQueryDeptList")
    public List<OutQueryDeptInfoTo> OutQueryDeptList;
    @JSONField(name = "firstLetterStaffInfoList")
    public List<FirstLetterAndStaffInfoVo> FirstLetterStaffInfoList;
}
