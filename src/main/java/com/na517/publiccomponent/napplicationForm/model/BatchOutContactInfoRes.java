/*
 * Serializable contact record with a string-keyed map of OutContactsIdCardInfo and a nested
 * OutContactSencond. It also holds a birthday, company and outside-company numbers and names, and
 * the contact's number, name and spelling.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;
import java.util.HashMap;

public class BatchOutContactInfoRes implements Serializable{
    public HashMap<String,OutContactsIdCardInfo> outContactsIdCardInfoMap;
    public OutContactSencond outContactsInfo;
    public String birthDay;
    public String companyNO;
    public String companyName;
    public String outCompanyName;
    public String outCompanyNO;
    public String contactNO;
    public String contactName;
    public String contactSpell;
}
