/*
 * Serializes the current APAccountInfo fields into a UserQuest JSON, Base64-encodes it as a single
 * line, and keeps the result in a static field.
 */
package com.na517.approval.util;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.UserQuest;

public class UserRequestUtil {
    /**
     * Holds the last built string; clearUserInfo empties it, but getUserRequest rebuilds it from
     * the account on every call.
     */
    private static String sUserQuestStr;
    public static void clearUserInfo(){
        sUserQuestStr="";
    }
    public static String getUserRequest(){
        UserQuest userQuest = new UserQuest();
        APAccountInfo apAccountInfo = APAccountInfo.getAccountInfo();
        userQuest.sid = apAccountInfo.staffId;
        userQuest.uid = apAccountInfo.userNo;
        userQuest.uname = apAccountInfo.staffName;
        userQuest.entNo = apAccountInfo.companyNo;
        userQuest.entName = apAccountInfo.companyName;

        userQuest.depNo = apAccountInfo.deptNo;
        userQuest.depName = apAccountInfo.deptName;
        userQuest.tmcno = apAccountInfo.tmcNo;
        userQuest.tmcname = apAccountInfo.tmcName;
        String json = JSON.toJSONString(userQuest);
        // NO_WRAP keeps the Base64 output free of line breaks.
        byte[] encode = Base64.encode(json.getBytes(), Base64.NO_WRAP);
        sUserQuestStr = new String(encode);
        return sUserQuestStr;
    }
}
