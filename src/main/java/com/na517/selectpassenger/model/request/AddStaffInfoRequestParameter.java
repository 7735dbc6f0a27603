/*
 * Collects one staff member's profile for an add-or-update staff request: identity, contact,
 * position, department and ID documents, with updateType choosing between add and update. fastjson
 * maps each annotated field to the key named in its annotation. The nested IdentityCard entries
 * have no annotations, so their keys are their field names. Integer flags such as isNotice, gender
 * and updateType are 0 until set.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddStaffInfoRequestParameter implements Serializable {

    /**
     * 工号
     */
    @JSONField(name = "staffNO")
    public String staffNO;

    /**
     * 名称
     */
    @JSONField(name = "name")
    public String name;

    /**
     * tmcNO
     */
    @JSONField(name = "tmcNO")
    public String tmcNO;

    /**
     * 公司NO
     */
    @JSONField(name = "companyNO")
    public String companyNO;

    /**
     * 职位ID
     */
    @JSONField(name = "positionNO")
    public String positionNO;

    /**
     * 修改来源
     */
    @JSONField(name = "modifySource")
    public int modifySource;

    /**
     * 用户ID
     */
    @JSONField(name = "userNO")
    public String userNO;

    /**
     * 出生日期
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:SS", name = "birthday")
    public Date birthday;

    /**
     * 国籍
     */
    @JSONField(name = "nationality")
    public String nationality;

    /**
     * 电话国家区号
     */
    @JSONField(name = "phoneCountry")
    public String phoneCountry;

    /**
     * 电话号码
     */
    @JSONField(name = "phoneNO")
    public String phoneNO;

    @JSONField(name = "majorPositionNO")
    public String majorPositionNO;

    @JSONField(name = "majorPositionName")
    public String majorPositionName;

    @JSONField(name = "englishName")
    public String englishName;

    /**
     * 邮箱
     */
    @JSONField(name = "email")
    public String email;

    /**
     * 证件信息
     */
    @JSONField(name = "identityCardInfoList")
    public List<IdentityCard> identityCardInfoList;

    @JSONField(name = "phoneStateCode")
    public String phoneStateCode;

    @JSONField(name = "positionName")
    public String positionName;

    /**
     * serialize = false leaves the company name out of JSON output, but fastjson still fills it
     * when reading. It can travel with the object in memory without being sent.
     */
    @JSONField(serialize = false)
    public String companyName;

    /**
     * 是否通知
     */
    @JSONField(name = "isNotice")
    public int isNotice;

    /**
     * 是否高管
     */
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;

    /**
     * 性别
     */
    @JSONField(name = "gender")
    public int gender;

    /**
     * 0 add 1 update
     */
    @JSONField(name = "updateType")
    public int updateType;

    /**
     * Department entries reuse the OutQueryDeptTo response type. The fields it marks serialize =
     * false, such as isSubDept, isSubStaff and haveRange, are dropped when this request is
     * written.
     */
    @JSONField(name = "deptInfoList")
    public ArrayList<OutQueryDeptTo> deptInfoList;

    /**
     * A static nested class, so cards can be created and serialised without an outer instance.
     * isDefault is a boolean, while isDelete is an int flag.
     */
    public static class IdentityCard implements Serializable{
        /**
         * 证件类型名称
         */
        public String identityCardTypeName;
        /**
         * 证件号
         */
        public String identityCardNO;
        /**
         * 卡号
         */
        public String cardNO;
        /**
         * 证件类型
         */
        public int identityCardType;
        /**
         * 是否是默认
         */
        public boolean isDefault;
        /**
         * 员工ID
         */
        public String keyID;

        /**
         * Has no annotation, so it serialises under the key isDelete and is 0 until set.
         */
        public int isDelete;
    }
}
