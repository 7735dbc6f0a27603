/*
 * Serializable response item describing one reason that can be chosen, with its group, sort order,
 * remark type and standard type, plus two fields kept only on the client.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StandardOverReasonRes implements Serializable {

    public String keyID;
    public int groupNO;
    public String groupName;
    public String reasonNo;
    public String reasonContent;
    public int reasonSort;
    public int remarkType;
    public int standardType;
    public String standardTypeName;
    public String companyID;
    public String addTime;
    public String modifyStaff;
    public String modifyTime;
    public int isDelete;

    /**
     * serialize = false leaves ReasonContentEx and isSelect out of fastjson output, so selection
     * state stays local while parsing can still fill them.
     */
    @JSONField(serialize = false)
    public String ReasonContentEx;
    @JSONField(serialize = false)
    public boolean isSelect;
}
