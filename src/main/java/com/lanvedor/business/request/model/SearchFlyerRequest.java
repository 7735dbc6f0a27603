package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 *  查找飞行常客请求参数
 */
public class SearchFlyerRequest implements Serializable{

    /**
     *部门编号*/
    public String deptNO;
    /** 人员编号 */
    public String userNO;
    /**
     *  是否高级管理员 0否 1是*/
    public String isSeniorExecutive;

    /**筛选去离职人员*/
    public int filterDisStaffMark = 1;
    /**
     *  查询名称*/
    public String name;
    /**
     * 企业代码*/
    public String companyNO;
    /**
     *  管理员必填*/
    public Integer pageNO;

    /**
     * 管理员必填*/
    public Integer pageSize;
}
