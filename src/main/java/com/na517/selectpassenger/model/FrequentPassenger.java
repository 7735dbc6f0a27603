/*
 * Models a frequent traveler's name, documents, contacts, company and department, mapped to JSON
 * by fastjson, and converts between text and numeric codes for certificate and passenger types.
 * Equality prefers StaffInfo.StaffID, then falls back to a name-plus-staffNo tag, and a matching
 * keyId makes two entries equal whenever the StaffID path is not taken. The text-to-code and
 * code-to-text converters are not exact inverses, so a code can change after a round trip.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 常用旅客信息
 *
 */
public class FrequentPassenger implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 数据源
     */
    @JSONField(name = "source")
    public int PassengerSource;
    /**
     * 员工编号
     */
    @JSONField(name = "staffNo")
    public String staffNo;
    /**
     * 常用旅客表主键ID
     */
    @JSONField(name = "KeyID")
    public String keyId;
    /**
     * 数据转为标准库常用旅客 id
     */
    @JSONField(serialize = false)
    public String standardKeyId;
    /**
     * Several keys here, such as userNO, name, namePY, phoneNum, email, companyNO and companyName,
     * match CoWorkerVo's JSON names, so one payload fills either class.
     */
    @JSONField(name = "userNO")
    public String UserNo;
    /**
     * 员工姓名
     */
    @JSONField(name = "name")
    public String PassengerNameCh;
    /**
     * 员工英文名
     */
    @JSONField(name = "englishName")
    public String PassengerNameEn;
    @JSONField(name = "namePY")
    public String PassengerFullSpell;
    /**
     * 员工简称
     */
    @JSONField(name = "PassengerSimpleSpell")
    public String PassengerSimpleSpell;

    /**
     * 旅客类型Id
     */
    @JSONField(name = "passengerTypeID")
    public int PassengerTypeID;

    @JSONField(name = "passengerTypeName")
    public String PassengerTypeName;
    /**
     * 证件类型Id
     */
    @JSONField(name = "PassengerCertTypeID")
    public int passengerCertTypeID;
    /**
     * 证件类型名称
     */
    @JSONField(name = "PassengerCertTypeName")
    public String passengerCertTypeName;

    /**
     * 证件号码
     */
    @JSONField(name = "PassengerCertNum")
    public String passengerCertNum;
    /**
     * 生日
     */
    @JSONField(name = "PassengerBirth")
    public String passengerBirth;
    /**
     * 性别
     */
    @JSONField(name = "sex")
    public int passengerGender = 3;
    /**
     * 通讯地址
     */
    @JSONField(name = "PassengerAddress")
    public String passengerAddress;
    @JSONField(name = "phoneNum")
    public String passengerPhone ;
    @JSONField(name = "email")
    public String passengerEmail;
    /**
     * 企业编号
     */
    @JSONField(name = "companyNO")
    public String enterpriseNo;

    @JSONField(name = "companyName")
    public String enterpriseName;
    /**
     * 国籍
     */
    @JSONField(name = "nationality")
    public String nationality;

    /**
     * 员工所属部门
     */
    @JSONField(name = "deptPositionInfo")
    public List<FlightDeptPositionInfo> deptPositionInfo;

    /**
     * 是否外部联系人
     */
    public int isOuterContact;

    /**
     * 大客户协议
     */
    @JSONField(name = "IsLargeProtocol")
    public int IsLargeProtocol;
    /**
     * 大客户标签
     */
    public int staffLabel;
    /**
     * 证件信息
     */
    @JSONField(name = "identityCardInfoList")
    public List<IdentityCardInfoVo> IdentityCardInfoList;

    public String PassengerRelationId;

    /**
     * 员工信息
     */
    @JSONField(name = "StaffInfo")
    public StaffTMCInfo StaffInfo;

    /**
     * 部门Id
     */
    public String passengerDeptId;

    /**
     * 部门名称
     */
    public String deptNames;

    /**
     * 部门编号
     */
    @JSONField(name = "deptNO")
    public String deptNO;

    /**
     * 部门名称
     */
    @JSONField(name = "deptName")
    public String deptName;

    /**
     * 回显名称
     */
    public String DisplayName;

    public String outerId;

    public int IsSeniorExecutive;
    public String positionID;
    /**
     * passengerBirth reads "PassengerBirth" while this field reads "birthDay", the key CoWorkerVo
     * uses for its birthday.
     */
    @JSONField(name = "birthDay")
    public String birthDay;

    /**
     * Leaves every field at its default, so passengerGender starts at 3 and the numeric codes
     * start at 0.
     */
    public FrequentPassenger(){}

    @Override
    public boolean equals(Object o) {
        // The cast comes before the null check; a null argument casts without error and then
        // returns false.
        FrequentPassenger other = (FrequentPassenger) o;
        if (other == null) {
            return false;
        }

        // String concatenation turns null parts into the text "null", so two entries with null
        // names and null staff numbers both give "nullnull" and compare equal.
        String tag = PassengerNameCh + staffNo;
        String otherTag = other.PassengerNameCh + other.staffNo;
        // When both sides carry StaffInfo and the other's StaffID is set, StaffID alone decides,
        // and the tags and keyId are ignored.
        if (other.StaffInfo != null && StaffInfo != null && other.StaffInfo.StaffID != null) {
            return other.StaffInfo.StaffID.equals(StaffInfo.StaffID);
        }
        boolean equail = tag != null && tag.equals(otherTag);

        //若key值相同，则为同一个人
        if (other.keyId != null && other.keyId.equals(keyId)) {
            // A shared non-null keyId makes the two entries equal even when their tags differ; a
            // null keyId on the other side never matches here.
            equail = true;
        }
        return equail;
    }

    /**
     * 转换证件类型名称
     */
    public static int convertCertType(String CertType) {
        // Empty input gives 0, the same code as "身份证".
        if (StringUtils.isEmpty(CertType)) {
            return 0;
        }
        int ctid = 0;
        if (CertType.equals("身份证")) {
            ctid = 0;
        } else if (CertType.contains("护照-因公")) {
            ctid = 18;
        } else if (CertType.contains("护照")) {
            ctid = 1;
        } else if (CertType.equals("学生证")) {
            ctid = 2;
        } else if (CertType.equals("军官证")) {
            ctid = 3;
        } else if (CertType.equals("驾驶证")) {
            ctid = 4;
        } else if (CertType.equals("回乡证")) {
            ctid = 5;
        } else if (CertType.equals("台胞证")) {
            ctid = 6;
        } else if (CertType.contains("港澳通行证")) {
            ctid = 7;
        } else if (CertType.equals("台湾通行证")) {
            ctid = 8;
        } else if (CertType.equals("士兵证")) {
            ctid = 9;
        } else if (CertType.equals("临时身份证")) {
            ctid = 10;
        } else if (CertType.equals("户口簿")) {
            ctid = 11;
        } else if (CertType.equals("警官证")) {
            ctid = 12;
        } else if (CertType.equals("出生证明")) {
            ctid = 13;
        } else if (CertType.equals("出生日期")) {
            ctid = 14;
        } else if (CertType.equals("外国人永久居留身份证")) {
            ctid = 15;
        } else if (CertType.equals("国际海员证")) {
            ctid = 16;
        } else if (CertType.equals("其他") || CertType.equals("其它")) {
            ctid = 99;
        }
        // Any unmatched name, such as "港澳台居民居住证", falls back to 0.
        return ctid;
    }

    /**
     * "成人", "儿童" and "婴儿" give 0, 1 and 2; empty or any other text also gives 0.
     */
    public static int convertPassengerType(String PassengerType) {
        if (StringUtils.isEmpty(PassengerType)) {
            return 0;
        }

        int ptid = 0;
        if (PassengerType.equals("成人")) {
            ptid = 0;
        } else if (PassengerType.equals("儿童")) {
            ptid = 1;
        } else if (PassengerType.equals("婴儿")) {
            ptid = 2;
        }

        return ptid;
    }

    /**
     * Reverses the String overload, but not one to one: 1 and 18 both give "护照", 20 gives a name
     * the String overload maps to 0, and unlisted codes such as 17 give an empty string.
     */
    public static String convertCertType(int CertType) {
        String s_CertType = "";
        switch (CertType) {
            case 0:
                s_CertType = "身份证";
                break;
            case 1:
                s_CertType = "护照";
                break;
            case 2:
                s_CertType = "学生证";
                break;
            case 3:
                s_CertType = "军官证";
                break;
            case 4:
                s_CertType = "驾驶证";
                break;
            case 5:
                s_CertType = "回乡证";
                break;
            case 6:
                s_CertType = "台胞证";
                break;
            case 7:
                s_CertType = "港澳通行证";
                break;
            case 8:
                s_CertType = "台湾通行证";
                break;
            case 9:
                s_CertType = "士兵证";
                break;
            case 10:
                s_CertType = "临时身份证";
                break;
            case 11:
                s_CertType = "户口簿";
                break;
            case 12:
                s_CertType = "警官证";
                break;
            case 13:
                s_CertType = "出生证明";
                break;
            case 14:
                s_CertType = "出生日期";
                break;
            case 15:
                s_CertType = "外国人永久居留身份证";
                break;
            case 16:
                s_CertType = "国际海员证";
                break;
            case 18:
                s_CertType = "护照";
                break;
            case 20:
                s_CertType = "港澳台居民居住证";
                break;
            case 99:
                s_CertType = "其他";
                break;
            default:
                break;
        }
        return s_CertType;
    }

    /**
     * Maps 0, 1 and 2 to "成人", "儿童" and "婴儿"; any other code gives an empty string.
     */
    public static String convertPassengerType(int PassengerType) {
        String s_PassengerType = "";
        switch (PassengerType) {
            case 0:
                s_PassengerType = "成人";
                break;
            case 1:
                s_PassengerType = "儿童";
                break;
            case 2:
                s_PassengerType = "婴儿";
                break;
            default:
                break;
        }
        return s_PassengerType;
    }

}
