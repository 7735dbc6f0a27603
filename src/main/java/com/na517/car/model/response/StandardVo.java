/*
 * Carries a car-use standard for a company and department: company, department and relation
 * identifiers, the booking person's staff number, the control mode in islimit, a grey-list
 * message, application settings and the list of standard entries. The two lists map from the JSON
 * keys application and standardinfolist. The scalar fields other than greyListMessage and
 * applicationPermission have getter and setter pairs, while those two and the application list are
 * reached only through their public fields.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.StandardInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用车标准
 */
public class StandardVo implements Serializable {

    /**
     * 公司ID
     */
    public String companyid;

    /**
     * 部门ID
     */
    public String deptno;

    /**
     * 部门名称
     */
    public String deptname;

    /**
     * 关系ID
     */
    public String relaid;

    /**
     * 关系名称
     */
    public String relaname;

    /**
     * 预订人员
     */
    public String bookpersonstaffnum;

    /**
     * 控制方式
     */
    public int islimit;

    /**
     * 灰名单
     */
    public String greyListMessage;

    /**
     * 申请管理配置对应值
     */
    @JSONField(name = "application")
    public List<ApplicationVo> application;

    /**
     * 申请权限
     */
    public String applicationPermission;

    /**
     * 标准列表
     */
    @JSONField(name = "standardinfolist")
    public List<StandardInfoVo> standardinfos;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getRelaid() {
        return relaid;
    }

    public void setRelaid(String relaid) {
        this.relaid = relaid;
    }

    public String getRelaname() {
        return relaname;
    }

    public void setRelaname(String relaname) {
        this.relaname = relaname;
    }

    public String getBookpersonstaffnum() {
        return bookpersonstaffnum;
    }

    public void setBookpersonstaffnum(String bookpersonstaffnum) {
        this.bookpersonstaffnum = bookpersonstaffnum;
    }

    public int getIslimit() {
        return islimit;
    }

    public void setIslimit(int islimit) {
        this.islimit = islimit;
    }

    /**
     * Creates and stores an empty list on the first call when none is set, so the result is never
     * null and items added to it stay on this object; after setStandardinfos(null) the next call
     * creates a fresh list again.
     */
    public List<StandardInfoVo> getStandardinfos() {
        if (null == standardinfos) {
            standardinfos = new ArrayList<StandardInfoVo>();
        }
        return standardinfos;
    }

    public void setStandardinfos(List<StandardInfoVo> standardinfos) {
        this.standardinfos = standardinfos;
    }

}
