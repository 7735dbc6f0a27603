/*
 * Carries the fields needed to add an outside company, sent as a fastjson-serialised request.
 * Every property is a public String whose JSON key matches its field name exactly, so renaming a
 * field changes the wire format.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AddOuterCompanyRequest implements Serializable{

    @JSONField(name = "address")
    public String address;
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "companyName")
    public String companyName;
    @JSONField(name = "contactsMan")
    public String contactsMan;
    @JSONField(name = "contactsManPhone")
    public String contactsManPhone;
    @JSONField(name = "email")
    public String email;
    @JSONField(name = "modifyUser")
    public String modifyUser;
    @JSONField(name = "outCompanyName")
    public String outCompanyName;
    @JSONField(name = "outCompanyShortName")
    public String outCompanyShortName;
}
