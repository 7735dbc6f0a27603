/*
 * Static helpers that refresh the signed-in AccountInfo held by Na517Application using three
 * gateway calls. getAuthSignByUserNo stores a new authSign. getEmployeeDetails fetches the staff
 * detail record, copies it into the account through saveAccountToLocal, then chains
 * getSeniorManagement. getSeniorManagement sets the senior-executive flag and posts a SeniorEvent
 * on EventBus. The callbacks write to the shared account, so call order matters: the senior lookup
 * sends the company and pay staff numbers that saveAccountToLocal has just written.
 */
package com.lanvedor.business.accountinformation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.receiver.SeniorEvent;
import com.lanvedor.utils.RequestUtil;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmployeeInformationHelper {

    /**
     * 根据用户编号获取authSign
     */
    public static void getAuthSignByUserNo() {

        // The request identifiers come from the account as it stands now; the callback fetches the
        // account again instead of reusing this one.
        final AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        JSONObject paramJson = new JSONObject();
        paramJson.put("companyNo", accountInfo.getCompanyID());
        paramJson.put("tmcNo", accountInfo.getmTMCNo());
        paramJson.put("userNo", accountInfo.getmUserNo());

        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://login-gateway.example", "CLAIRTICKETEXTERNALINTERACTIONSERVICE", null,
                "jppubapi/loginAdmin/getAuthSignByUserNo", paramJson, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty response leaves the stored authSign untouched.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSONObject.parseObject(result);
                        String authSign = resultJson.getString("authSign");
                        // Only authSign is changed, and the account is then handed back through
                        // setAccountInfo.
                        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                        accountInfo.authSign = authSign;
                        Na517Application.getInstance().setAccountInfo(accountInfo);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
    }

    /**
     * 登录成功后拉取用户信息
     */
    public static void getEmployeeDetails() {
        final AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        JSONObject paramJson = new JSONObject();
        // queryType "0" and needStaffExtInfo true are sent as fixed values; staffNO is the pay
        // staff number of the current account.
        paramJson.put("companyNO", accountInfo.getCompanyID());
        paramJson.put("queryType", "0");
        paramJson.put("needStaffExtInfo", true);
        paramJson.put("staffNO", accountInfo.getmStaffIDForPay());
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/queryStaffInfoDetail", paramJson, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        UserInfoTo userInfoTo = JSON.parseObject(result, UserInfoTo.class);
                        saveAccountToLocal(userInfoTo);
                        // Runs only after saveAccountToLocal, so the senior lookup uses the
                        // company and staff numbers just taken from this response.
                        getSeniorManagement();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        //查询不到员工信息
                    }
                });
    }

    /**
     * 保存用户信息到本地
     */
    private static void saveAccountToLocal(UserInfoTo infoTo) {
        // A null parse result leaves the account unchanged.
        if (null == infoTo) {
            return;
        }
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Starts with an empty entry, then prefers the first listed enterprise, and finally the
        // one whose enterprise number matches the current company ID. Example: list [A, B] with
        // current company B picks B; with current company C it falls back to A; with no list,
        // every field derived below reads from the empty object.
        EntAndTmcShortInfo entAndTmcShortInfo = new EntAndTmcShortInfo();
        List<EntAndTmcShortInfo> infoToEntAndTmcShortInfoList = infoTo.entAndTmcShortInfoList;
        if (infoToEntAndTmcShortInfoList != null && infoToEntAndTmcShortInfoList.size() > 0) {
            entAndTmcShortInfo = infoToEntAndTmcShortInfoList.get(0);
            for (EntAndTmcShortInfo andTMCShortInfo : infoToEntAndTmcShortInfoList) {
                if (andTMCShortInfo.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                    entAndTmcShortInfo = andTMCShortInfo;
                    break;
                }
            }
        }
        accountInfo.setEntAndTmcShortInfo(entAndTmcShortInfo);
        // mStaffID comes from the response's staffInfo, while mStaffIDForPay comes from the chosen
        // enterprise entry, so the two can differ.
        accountInfo.setmStaffID(infoTo.staffInfo.staffNO);
        accountInfo.setmStaffIDForPay(entAndTmcShortInfo.getStaffNO());
        accountInfo.setmCompanyID(entAndTmcShortInfo.getEnterpriseNum());
        List<DeptInfoTo> deptInfoList = entAndTmcShortInfo.getDeptInfoList();
        // Department fields are set from the first department only when the list is non-empty;
        // otherwise the previous values remain.
        if (null != deptInfoList && deptInfoList.size() > 0) {
            DeptInfoTo deptInfoTo = deptInfoList.get(0);
            accountInfo.setDepartmentID(deptInfoTo.deptNO);
            accountInfo.setDepartmentName(deptInfoTo.deptName);
            accountInfo.setPositionID(deptInfoTo.positionNO);
            accountInfo.setDeptList(deptInfoList);
        }
        accountInfo.setAdmin(entAndTmcShortInfo.isAdmin);
        accountInfo.setmTMCNo(entAndTmcShortInfo.gettMCNumber());
        accountInfo.setCompanyName(entAndTmcShortInfo.getEntName());
        accountInfo.setTMCName(entAndTmcShortInfo.gettMCName());
        // The senior flag is cleared here; getEmployeeDetails calls getSeniorManagement right
        // after to set it again.
        accountInfo.setSeniorExecutive(false);
        accountInfo.setStaffName(infoTo.userName);
        // Keeps the previously stored enterprise list but refreshes each old entry's
        // comIdentityCardInfoTos from the new entry with the same enterpriseNum. Old entries with
        // no match keep their cards, and enterprises found only in the new list are dropped. If
        // either list is null, the new list is kept as received.
        List<EntAndTmcShortInfo> oldList = accountInfo.getmInfoTo().getEntAndTmcShortInfoList();
        List<EntAndTmcShortInfo> newList = infoTo.getEntAndTmcShortInfoList();
        if (oldList != null && newList != null) {
            for (EntAndTmcShortInfo old : oldList) {
                for (EntAndTmcShortInfo newInfo : newList) {
                    if (old.enterpriseNum != null && old.enterpriseNum.equals(newInfo.enterpriseNum)) {
                        old.comIdentityCardInfoTos = newInfo.comIdentityCardInfoTos;
                        break;
                    }
                }
            }
            infoTo.setEntAndTmcShortInfoList(oldList);
        }
        // The response object becomes the stored info record, so later reads of getmInfoTo see the
        // merged list.
        accountInfo.setmInfoTo(infoTo);
        accountInfo.setmUserNo(infoTo.userNO);
        accountInfo.setTelePhone(infoTo.telephone);
        accountInfo.getmInfoTo().setUserName(infoTo.userName);
        // All the changes above reach the application in this single setAccountInfo call.
        Na517Application.getInstance().setAccountInfo(accountInfo);
    }

    /**
     * 查询高管
     */
    public static void getSeniorManagement() {

        final AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        JSONObject jsonAllNo = new JSONObject();
        JSONObject jsonBody = new JSONObject();

        // The body has the shape {body:{staffList:[{companyNO, staffNO, identityCardType:0}]}},
        // holding one staff entry for the current account.
        JSONArray staffListJSon = new JSONArray();
        JSONObject staffListChildJSon = new JSONObject();
        staffListChildJSon.put("companyNO", accountInfo.getCompanyID());
        staffListChildJSon.put("staffNO", accountInfo.getmStaffIDForPay());
        staffListChildJSon.put("identityCardType", 0);
        staffListJSon.add(staffListChildJSon);
        jsonBody.put("staffList", staffListJSon);
        jsonAllNo.put("body", jsonBody);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://login-gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/staffController/searchStaffDecryptInfoForCloud", jsonAllNo, RequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            com.alibaba.fastjson.JSONObject responseJson = JSON.parseObject(result);
                            // Only the first staffList entry is read, matching the single staff
                            // sent in the request.
                            com.alibaba.fastjson.JSONArray staffListArry = responseJson.getJSONArray("staffList");

                            com.alibaba.fastjson.JSONObject staffListObject = staffListArry.getJSONObject(0);
                            int staffLabel = staffListObject.getIntValue("staffLabel");//0:正常1:离职2:高管3:黑名单
                            // Per the field comment, label 2 marks a senior executive. Any other
                            // label, a JSON or type failure, or a missing or empty staff list,
                            // clears the flag.
                            if (staffLabel == 2) {
                                accountInfo.setSeniorExecutive(true);
                            } else {
                                accountInfo.setSeniorExecutive(false);
                            }
                        } catch (JSONException | ClassCastException | NullPointerException | IndexOutOfBoundsException e) {
                            accountInfo.setSeniorExecutive(false);
                        }
                        // Posted after every non-empty response, including when parsing failed, so
                        // listeners learn that the flag has been decided.
                        EventBus.getDefault().post(new SeniorEvent());
                    }

                    // Network errors leave the flag as it was and post no event.
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
    }
}
