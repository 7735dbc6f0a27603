/*
 * Models one external contact as the service returns it. It carries personal details, company and
 * outside company, position, labels, departments, travel type, and ID cards both as a list and as
 * a string-keyed map. Several JSON keys differ from the field names: staffNO fills contactno, name
 * fills contactname, namePY fills contactspell, sex fills gender and phoneNum fills phone.
 * Changing these keys would stop the fields from being filled. OutContactModel groups these
 * records under a first letter.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.IdentityCardInfoVo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OutContactsInfo implements Serializable{

    /**
     * 人员Id
     */
    @JSONField(name = "keyId")
    public String keyid;
    /**
     * 员工账号
     */
    @JSONField(name = "staffNO")
    public String contactno;
    /**
     * 人员公司Id
     */
    @JSONField(name = "companyNO")
    public String companyno;
    /**
     * 人员公司名
     */
    @JSONField(name = "companyName")
    public String companyname;
    /**
     * 人员姓名
     */
    @JSONField(name = "name")
    public String contactname;
    /**
     * 人员称谓
     */
    @JSONField(name = "contactappell")
    public String contactappell;
    /**
     * PY码
     */
    @JSONField(name = "namePY")
    public String contactspell;
    /**
     * 出生日期
     */
    @JSONField(name = "birthday")
    public String birthday;
    /**
     * 性别
     */
    @JSONField(name = "sex")
    public int gender;
    /**
     * 电话
     */
    @JSONField(name = "phoneNum")
    public String phone;
    /**
     * 国籍
     */
    @JSONField(name = "nationality")
    public String nationality;
    /**
     * 英文名字
     */
    @JSONField(name = "englishName")
    public String englishname;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 人员标签ID
     */
    public List<String> lableids;
    /**
     * 人员标签名称
     */
    public List<String> lablenames;
    /**
     * 人员部门ID
     */
    public List<String> deptnos;
    /**
     * 人员部门名称
     */
    public List<String> deptnames;
    /**
     * 备注
     */
    public String remarks;
    @JSONField(name = "outcompanyname")
    public String outcompanyname;
    public String outpositionno;
    public String outpositionname;
    @JSONField(name = "outcompanyno")
    public String outcompanyno;



    /**证件集合*/
    @JSONField(name = "identityCardInfoList")
    public List<IdentityCardInfoVo> IdentityCardInfoList;

    /**
     * 多个证件集合
     */
    public Map<String , OutContactsIdcardInfo> outContactsIdCardInfoMap;

    /**
     * serialize = false leaves this out of JSON output, though fastjson still reads it from input.
     */
    @JSONField(serialize = false)
    public String contactnamecolor;


    @JSONField(name = "travelType")
    public int travelType;
    /**
     * 因公因私名称
     */
    @JSONField(name = "travelTypeName")
    public String travelTypeName;
    /**
     * isSelected and isDel below have no annotations, start false and are written under their
     * field names.
     */
    public boolean isSelected;

    /**
     * 员工ID
     */
    public String empID;
    public boolean isDel;
}
