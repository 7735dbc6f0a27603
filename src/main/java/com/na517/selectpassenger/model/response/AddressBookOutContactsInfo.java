/*
 * Address-book view of one external contact: name and spelling, birthday, gender, phone, company,
 * outside company, position, labels and departments, plus isDel and isSelected flags. Only
 * contactnamecolor carries an annotation, so every other field is read and written under its own
 * lowercase name. ID cards are held in a map of OutContactsIdcardInfo keyed by string.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddressBookOutContactsInfo implements Serializable {
    /**
     * 联系人姓名
     */
    public String contactname;
    public String contactappell;
    /**
     * 外部联系人拼音
     */
    public String contactspell;
    /**
     * 员工生日 2018-03-14 00:00:00
     */
    public String birthday;
    /**
     * 0:男  1：女
     */
    public int gender;

    public String email;

    public boolean isDel;

    /**
     * 联系人电话
     */
    public String phone;
    /**
     * 公司名
     */
    public String companyname;
    /**
     * 公司ID
     */
    public String companyno;
    /**
     * 加入人ID==员工ID
     */
    public String keyid;

    public String outcompanyno;
    public String outcompanyname;

    public String outpositionno;

    /**
     * deptnos 实际业务逻辑的id数组
     */
    public List<String> deptnos;
    public List<String> lableids;
    public List<String> lablenames;

    public String outpositionname;
    public String remarks;
    /**
     * 用户国籍
     */
    public String nationality;
    public String englishname;

    /**
     * serialize = false keeps this field out of JSON output, while input can still set it.
     */
    @JSONField(serialize = false)
    public String contactnamecolor;
    public Map<String , OutContactsIdcardInfo> outContactsIdCardInfoMap;
    public String contactno;
    public List<String> deptnames;
    /**
     * Starts false and, having no annotation, is written with the rest of the record.
     */
    public boolean isSelected;
}
