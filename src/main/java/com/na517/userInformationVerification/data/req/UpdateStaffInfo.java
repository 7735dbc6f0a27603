/*
 * Profile fields sent when updating a staff member; gender starts at 1 and the other fields start
 * null.
 */
package com.na517.userInformationVerification.data.req;

import java.io.Serializable;

public class UpdateStaffInfo implements Serializable {
    public int gender = 1; //1==男；2===女；3===保密
    public String name;
    public String englishName;
    public String email;
    public String loginPhone;
    public String phone;
    public String birthDay;
    public String nationality;

}
