/*
 * Turns a successful authorized-login result into the app's global account state and then
 * navigates. It reuses the in-memory account when the user number matches and otherwise builds a
 * new one. The account is filled from the first enterprise entry and its first department, and it
 * keeps the current passport and password. It is saved globally, and the session ID also goes to
 * preferences. Unless the caller is the welcome screen, the task is cleared and the app opens the
 * safe-password login, the H5 home or the native main screen, in that order of priority, and the
 * caller is finished.
 */
package com.lanvedor.business.unionlogin;

import android.app.Activity;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.WelcomeAct;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.SPUtils;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.List;

/**
 * 授权登陆处理
 *
 */
public class LoginSuccessHander {

    /**
     * @param loginResultTo 授权登陆成功结果
     */
    public static void manageIntent(LoginResultTo loginResultTo, Activity activity) {
        // A null result changes no account state and starts no navigation.
        if (loginResultTo == null) {
            return;
        }
        AccountInfo accountInfo;

        // When userNO matches, the existing AccountInfo is updated in place, so fields not set
        // below keep their values. When it does not match, those fields start from a fresh object.
        if (!StringUtils.isEmpty(loginResultTo.userNO) && loginResultTo.userNO.equals(Na517Application.getInstance().getAccountInfo().getmUserNo())) {
            accountInfo = Na517Application.getInstance().getAccountInfo();
        } else {
            accountInfo = new AccountInfo();
        }
        boolean hasSecurityPassword = false;
        // userInfoTo is dereferenced here and below without a check, so it must be non-null.
        if (!DisplayUtil.isNull(loginResultTo.userInfoTo.securityPassword)) {
            hasSecurityPassword = true;
        }
        // 安全密码生效且开启了锁屏保护（场景第一位为1）时，登录后先进入安全登录页
        boolean isLocked = false;
        // Worked example: with isSecurityPWDEffect 1, a password present and secuPassApplScen
        // "10", isLocked is true. With "01", or with the flag set to anything but 1, it stays
        // false.
        if (loginResultTo.userInfoTo.isSecurityPWDEffect == 1) {
            isLocked = hasSecurityPassword && loginResultTo.userInfoTo.secuPassApplScen != null
                    && loginResultTo.userInfoTo.secuPassApplScen.startsWith("1");
        }

        EntAndTmcShortInfo entShortInfo = null;
        // Only the first enterprise entry is used. With none, the staff, company, department,
        // admin and TMC fields are left as they were.
        if (loginResultTo.userInfoTo.entAndTmcShortInfoList != null && loginResultTo.userInfoTo.entAndTmcShortInfoList.size() > 0) {
            entShortInfo = loginResultTo.userInfoTo.entAndTmcShortInfoList.get(0);
        }
        if (entShortInfo != null) {
            //设置用户ID标识
            SensorsDataAPI.sharedInstance().login(entShortInfo.getStaffNO());

            accountInfo.setEntAndTmcShortInfo(entShortInfo);
            accountInfo.setmStaffID(entShortInfo.getStaffNO());
            accountInfo.setmStaffIDForPay(entShortInfo.getStaffNO());
            accountInfo.setmCompanyID(entShortInfo.getEnterpriseNum());
            List<DeptInfoTo> deptInfoToList = entShortInfo.getDeptInfoList();
            if (deptInfoToList != null && deptInfoToList.size() > 0) {
                // Only the first department sets the department ID, name and position, while the
                // whole list is stored.
                DeptInfoTo dept = deptInfoToList.get(0);
                accountInfo.setDepartmentID(dept.deptNO);
                accountInfo.setDepartmentName(dept.deptName);
                accountInfo.setPositionID(dept.positionNO);
                accountInfo.setDeptList(deptInfoToList);
            }
            accountInfo.setAdmin(entShortInfo.isAdmin); // 设置管理员状态
            accountInfo.setmTMCNo(entShortInfo.gettMCNumber()); // 设置TMC
            accountInfo.setCompanyName(entShortInfo.getEntName()); // 设置公司名字
            accountInfo.setTMCName(entShortInfo.gettMCName()); // 设置TMC 的名字
        }
        accountInfo.setStaffName(loginResultTo.userInfoTo.userName);

        // Passport and password are read from the global account before it is replaced, so they
        // carry over even into a newly built AccountInfo.
        accountInfo.setPassport(Na517Application.getInstance().getAccountInfo().getPassport()); // 设置登陆账号
        accountInfo.setPassWord(Na517Application.getInstance().getAccountInfo().getPassWord());
        accountInfo.setmInfoTo(loginResultTo.userInfoTo); // 存储用户详细信息
        accountInfo.setmUserNo(loginResultTo.userNO);
        // 存储手机号码
        accountInfo.setTelePhone(loginResultTo.userInfoTo.telephone);
        // 设置用户姓名
        accountInfo.getmInfoTo().setUserName(loginResultTo.userInfoTo.userName);
        // The session ID is kept on the account and is also written to preferences below.
        accountInfo.setSessionID(loginResultTo.sessionID);
        accountInfo.authSign = loginResultTo.authSign;

        // 保存到全局变量中
        Na517Application.getInstance().setAccountInfo(accountInfo);
        // 存储sessionId
        new SPUtils(activity).setValue("sessionId", loginResultTo.sessionID);

        // 启动默认界面
        if (!(activity instanceof WelcomeAct)) {
            // 启动主界面
            if (isLocked) {
                // The lock check comes first, so a locked user goes to the safe-password login
                // even when the H5 home is enabled.
                IntentUtils.startActivityForClearTask(activity, SafePswLoginActivity.class);
            } else if (Na517Application.getInstance().isH5Home()) {
                ComponentUtil.loadHome(activity);
            } else {
                IntentUtils.startActivityForClearTask(activity,
                        TravelMainActivity.class);
            }
            // The transition is set after the new screen starts, and finish then removes the
            // calling activity.
            activity.overridePendingTransition(R.anim.anim_home_left_in, R.anim.anim_home_fade_out);
            activity.finish();
        }
    }
}
