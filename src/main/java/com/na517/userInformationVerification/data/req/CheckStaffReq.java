/*
 * Serializable staff check request: company number, check-all flag and a map of string lists.
 */
package com.na517.userInformationVerification.data.req;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CheckStaffReq implements Serializable {
    public boolean checkAllInfo; //是否校验全部值
    public String companyNO; //公司NO
    public HashMap<String, List<String>> staffCheckFieldMap; //人员map
}
