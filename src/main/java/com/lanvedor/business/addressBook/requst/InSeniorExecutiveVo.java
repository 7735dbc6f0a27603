/*
 * Request body holding the same StaffInfoTo list type that
 * IBuinessSetSeniorExecutive.requestSetSeniorExecutive returns.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.response.model.StaffInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设置高管请求参数
 */
public class InSeniorExecutiveVo implements Serializable {
    public ArrayList<StaffInfoTo> staffInfoTos;//要设置的员工
}
