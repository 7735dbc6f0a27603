package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;
import java.util.List;

/**
 * External contact record with public fields. Department and label appear both as single values
 * and as lists.
 */
public class OutContactSencond implements Serializable {
    // 主键编号
    public String keyID;
    // 外部联系人编号
    public String contactNO;
    // 拼音助记
    public String contactSpell;
    // 拼音缩写
    public String contactAppell;
    // 姓名
    public String contactName;
    // 性别
    public int gender;
    // 生日
    public String birthDay;
    // 国籍
    public String nationality;
    // 电话
    public String phone;
    // 电话前缀
    public String phonePrefix;
    // 电话前缀名
    public String phonePrefixName;
    // 出行类型
    public int travelType;
    // 出行类型名称
    public String travelTypeName;
    // 来源类型
    public int outContactsSourceType;

    // 单部门
    // 部门编号
    public String deptNO;
    // 部门名称
    public String deptName;
    // 单标签
    // 标签编号
    public String lableID;
    // 标签名称
    public String lableName;
    // 邮箱
    public String email;
    // 英文名
    public String englishName;
    // 状态
    public int state;
    // 状态名称
    public String stateName;
    // 删除标识
    public int isDelete;
    // 公司编号
    public String companyNO;
    // 公司名称
    public String companyName;
    // 子公司编号
    public String outCompanyNO;
    // 子公司名称
    public String outCompanyName;
    // 职位编号
    public String outPositionNO;
    // 职位名称
    public String outPositionName;
    // 备注
    public String remarks;
    /**
     * deptNOs and deptNames sit beside the single deptNO and deptName. Nothing here keeps them
     * consistent, and each list may be null.
     */
    public List<String> deptNOs;
    public String addStaffNO;//添加人编号
    public String addStaffName;//添加人姓名

    /**
     * Nothing checks that deptNames matches deptNOs in size or order.
     */
    public List<String> deptNames;
    //多标签
    // 标签编号
    public List<String> lableIDs;
    // 标签名称
    public List<String> lableNames;
}
