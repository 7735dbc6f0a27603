/*
 * Builds the current user's identity as a Base64 string: the staff, user, company, department and
 * TMC values from AccountInfo go into a JSON object, which is serialized and encoded. If any of
 * those steps throws, it returns an empty string instead.
 */
package com.na517.publiccomponent.model;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class RequestUtil {

    public static String getUserRequest() {
        String result = "";
        JSONObject json = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        try {
            json.put("sid", accountInfo.getmStaffIDForPay());
            json.put("uid", accountInfo.getmUserNo());
            json.put("uname", accountInfo.getStaffName());
            json.put("entNo", accountInfo.getCompanyID());
            json.put("entName", accountInfo.getCompanyName());
            json.put("depNo", accountInfo.getDepartmentID());
            json.put("depName", accountInfo.getDepartmentName());
            json.put("tmcno", accountInfo.getmTMCNo());
            json.put("tmcname", accountInfo.getTMCName());
            result = JSON.toJSONString(json);
        } catch (Exception e) {
            return "";
        }
        // NO_WRAP keeps the output on one line, and getBytes() uses the platform's default
        // charset.
        return new String(Base64.encode(result.getBytes(), Base64.NO_WRAP));
    }
}
