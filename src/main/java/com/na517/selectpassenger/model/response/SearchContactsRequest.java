package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 搜索参与人请求参数
 */
public class SearchContactsRequest implements Serializable {
    //公司编号
    public String companyNO;
    //部门编号
    public String deptNO;
    //员工编号
    public String userNO;
    //是否高管
    public String isSeniorExecutive;
    //关键词
    public String name;
    //页码
    public Integer pageNO;
    //查询数量
    public Integer pageSize;

    /**
     * 业务类型
     */
    @JSONField(name = "busiType")
    public int bizType = 0;

    /**
     * 是否过滤离职员工
     */
    public int filterDisStaffMark = 1;
}
