/*
 * Request that sets a staff member's confirmation mark within a company.
 */
package com.na517.userInformationVerification.data.req;

import java.io.Serializable;

public class UpdateStaffConfirMarkReq implements Serializable {
    public String companyNO; //公司NO
    public String staffNO; //员工NO
    public int confirmMark; //标记信息状态: 0-未校验、1-校验通过、2-校验失败
}
