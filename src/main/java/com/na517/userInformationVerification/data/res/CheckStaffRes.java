/*
 * Staff check response: a message, plus per-key results that each carry a confirm flag and a
 * StaffInfo.
 */
package com.na517.userInformationVerification.data.res;

import java.io.Serializable;
import java.util.HashMap;

public class CheckStaffRes implements Serializable {
    public String msg; //校验结果提示语
    public HashMap<String, StaffInfoCheckRes> staffMap; //校验用户

    public static class StaffInfoCheckRes implements Serializable{
        public boolean needConfirm; //校验结果提示
        public StaffInfo staffInfo; //信息
    }
}
