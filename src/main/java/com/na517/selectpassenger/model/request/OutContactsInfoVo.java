/*
 * Holds one external contact's full record: personal details, phone prefix, owning and outside
 * company, position, labels and departments. fastjson writes it with most lowercase fields mapped
 * to camel-case keys. Single department and label values sit beside list versions of the same
 * data. InAddOutContactsInfoVo embeds it as outcontactsinfo, and its converter reads englishname,
 * nationality, gender, birthday and phone from here.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutContactsInfoVo implements Serializable{

    @JSONField(name = "contactNO")
    public String contactno;
    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "companyName")
    public String companyname;
    @JSONField(name = "contactName")
    public String contactname;
    @JSONField(name = "contactAppell")
    public String contactappell;
    @JSONField(name = "contactSpell")
    public String contactspell;
    @JSONField(name = "birthDay")
    public String birthday;
    @JSONField(name = "gender")
    public int gender;
    @JSONField(name = "phone")
    public String phone;
    /**
     * Has no annotation, so its JSON key is the field name nationality.
     */
    public String nationality;
    @JSONField(name = "englishName")
    public String englishname;
    @JSONField(name = "email")
    public String email;
    @JSONField(name = "addStaffNO")
    public String addStaffNO;
    @JSONField(name = "addStaffName")
    public String addStaffName;
    @JSONField(name = "lableName")
    public String lablename;
    @JSONField(name = "deptName")
    public String deptname;
    @JSONField(name = "deptNO")
    public String deptno;
    @JSONField(name = "remarks")
    public String remarks;
    @JSONField(name = "outCompanyName")
    public String outcompanyname;
    @JSONField(name = "outCompanyNO")
    public String outcompanyno;
    @JSONField(name = "outPositionName")
    public String outpositionname;
    @JSONField(name = "outPositionNO")
    public String outpositionno;
    @JSONField(name = "phonePrefix")
    public String phoneprefix;
    @JSONField(name = "phonePrefixName")
    public String phoneprefixname;
    @JSONField(name = "keyID")
    public String keyid;
    @JSONField(name = "lableID")
    public String lableid;
    @JSONField(name = "deptNOs")
    public List<String> deptnos;
    @JSONField(name = "lableIDs")
    public List<String> lableids;
    @JSONField(name = "lableNames")
    public List<String> lablenames;
    @JSONField(name = "deptNames")
    public List<String> deptnames;
    /**
     * Kept out of JSON output by serialize = false, though fastjson still fills it when reading.
     */
    @JSONField(serialize = false)
    public String contactnamecolor;
    /**
     * Keyed in lowercase as outcontactsidcardinfos, unlike the camel-case outContactsIdCardInfos
     * key that InAddOutContactsInfoVo uses for its card list, so the two keys must not be swapped.
     */
    @JSONField(name = "outcontactsidcardinfos")
    public ArrayList<OutContactsIdCardInfoVo> outContactsIdCardInfoVos;
}
