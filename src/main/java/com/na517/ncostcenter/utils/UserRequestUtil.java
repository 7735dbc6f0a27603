/*
 * Builds the user request value from the current AccountInfo. Staff, company, department and TMC
 * fields are copied into a UserQuest, serialized to JSON with fastjson and Base64-encoded without
 * line breaks.
 */
package com.na517.ncostcenter.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.approval.model.UserQuest;
import com.na517.publiccomponent.model.AccountInfo;

/***
 * user Utils
 */
public class UserRequestUtil {

    /**
     * Holds the last encoded string. clearUserInfo sets it to empty, and each getUserRequest call
     * rebuilds it from AccountInfo.
     */
    private static String sUserQuestStr;

    public static void clearUserInfo() {
        sUserQuestStr = "";
    }

    public static String getUserRequest() {
        UserQuest userQuest = new UserQuest();

        AccountInfo info = AccountInfo.getAccountInfo();
        userQuest.sid = info.getStaffID();
        userQuest.uid = info.getmUserNo();
        userQuest.uname = info.getStaffName();
        userQuest.entNo = info.getCompanyID();
        userQuest.entName = info.getCompanyName();
        userQuest.depNo = info.getDepartmentID();
        userQuest.depName = info.getDepartmentName();
        userQuest.tmcno = info.getmTMCNo();
        userQuest.tmcname = info.getTMCName();

        String result = JSON.toJSONString(userQuest);
        sUserQuestStr = new String(Base64.encode(result.getBytes(), Base64.NO_WRAP));

        return sUserQuestStr;
    }

}
