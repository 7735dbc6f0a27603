/*
 * Builds a base64 string describing the signed-in user from an account object saved in app
 * storage.
 */
package com.tools.share.util;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.gson.Gson;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;
import com.tools.share.model.AccountInfo;

public class RequestUtil {

  /**
   * 获取用户各种id
   */
  public static String getUserRequest() {

    JSONObject jsonObject = new JSONObject();
    String filePath = BaseApplication.getContext().getFilesDir().getPath() + "/";

    AccountInfo accountInfo;
    Object savedAccount = FileUtils.getObjectFromFile(filePath + "accountinfo_1");

    // The stored object goes through Gson to JSON and back as AccountInfo, whatever type was
    // saved. A null read becomes "null" and then a null accountInfo, so the first getter throws
    // and the catch returns an empty string.
    String userJson = new Gson().toJson(savedAccount);
    accountInfo = new Gson().fromJson(userJson, AccountInfo.class);
    try {
      jsonObject.put("sid", accountInfo.getmStaffIDForPay());
      jsonObject.put("uid", accountInfo.getmUserNo());
      jsonObject.put("uname", accountInfo.getStaffName());
      jsonObject.put("entNo", accountInfo.getCompanyID());
      jsonObject.put("entName", accountInfo.getCompanyName());
      jsonObject.put("depNo", accountInfo.getDepartmentID());
      jsonObject.put("depName", accountInfo.getDepartmentName());
      jsonObject.put("tmcno", accountInfo.getmTMCNo());
      jsonObject.put("tmcname", accountInfo.getTMCName());
      jsonObject.put("authSign", accountInfo.authSign);
      String jsonStr = JSON.toJSONString(jsonObject);
      // NO_WRAP keeps the base64 on one line; the JSON bytes use the platform default charset,
      // which is UTF-8 on Android.
      byte[] base64Encode = Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP);
      return new String(base64Encode);
    } catch (Exception e) {
      return "";
    }
  }
}
