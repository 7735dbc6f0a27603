/*
 * Serializable holder for a company number, a keyID, and the operating staff member's number and
 * name.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class InOutContactsInfoVo implements Serializable{

    public String companyNO;
    public String keyID;
    public String opStaffNo;
    public String opStaffName;

}
