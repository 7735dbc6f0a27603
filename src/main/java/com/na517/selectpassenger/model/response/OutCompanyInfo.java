/*
 * Holds one outside company linked to a company, with contact person, phone, address and modifying
 * user. The fields carry no annotations, so JSON keys are the lowercase field names.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

public class OutCompanyInfo implements Serializable{

    public String outcompanyno;
    public String outcompanyname;
    public String companyno;
    public String companyname;
    public String outcompanychortname;
    public String keyid;
    public String address;
    public String contactsman;
    public String contactsmanphone;
    public String modifyuser;

    /**
     * Equality rests on keyid alone, and hashCode uses the same field, so a hash set keeps one
     * entry per keyid.
     */
    @Override
    public boolean equals(Object o) {
        OutCompanyInfo outCompanyInfo = (OutCompanyInfo) o;
        return outCompanyInfo.keyid.equals(keyid);
    }

    @Override
    public int hashCode() {
        return keyid == null ? 0 : keyid.hashCode();
    }
}
