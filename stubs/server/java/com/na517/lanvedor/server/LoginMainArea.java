// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The area login-main of shared/server/endpoints.tsv: log-in, registration, password recovery, the
 * main page's configuration and counts, sharing and the web view's own requests.
 */
final class LoginMainArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
        Tables t = server.tables;

        // SM2Util.getPublicKey: the key the app encrypts passwords with
        server.open("loginController/getPublicKey", call -> Reply.ok(server.sm2PublicKey()));

        // NormalLogin (LoginDlgAct, OutLandLoginDlgAct): account (phone or name) and SM2 password, or SMS code
        server.open("loginController/3.0/login", call -> {
            JSONObject user = account(t, call.str("userName"), call.str("phoneStateCode"));
            String password = call.str("password");
            String code = call.str("authCode");
            if (call.str("userName").isEmpty()) {
                return Reply.fail("请输入账号");
            }
            if (user == null) {
                return Reply.fail("账号不存在");
            }
            if (!password.isEmpty()) {
                String plain = server.sm2Decrypt(password);
                if (plain == null) {
                    return Reply.fail("密码解密失败，请重新登录");
                }
                if (!plain.equals(user.getString("password"))) {
                    return Reply.fail("账号或密码错误");
                }
            } else if (code.isEmpty()) {
                return Reply.fail("请输入密码");
            }
            if (!code.isEmpty() && !server.checkSms(user.getString("telephone"), code)) {
                return Reply.fail("验证码错误或已失效");
            }
            return Reply.ok(loginResult(server, user));
        });

        // LoginAuxiliaryPresent.checkBindPhoneState (asked before the session is stored): CloudCode 1 when the user has a phone
        server.open("comment/checkBindPhoneForCloud", call -> {
            JSONObject user = t.find("user", "userNO", call.str("userNo"));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            boolean bound = user.getString("telephone") != null && !user.getString("telephone").isEmpty();
            return Reply.ok(cloud(bound ? 1 : 0, bound ? "" : "请先绑定手机号"));
        });

        // App configuration by id (WelcomeAct, LoginDlgAct, AppAutoConfigUtil, OtherLoginListDialog,
        // WeixinLogin, TravelMainActivity, OnlineParameterUtil, the car and the id types): the values
        // of table unifiedParam with that id, the caller's enterprise's ones and the shared ones
        server.open("integrationController/getUnifiedParamForCloud", call -> {
            String id = call.str("id");
            if (id.isEmpty()) {
                return Reply.fail("参数id不能为空");
            }
            JSONObject staff = call.user == null ? null : currentStaff(t, call.user);
            JSONArray values = new JSONArray();
            for (JSONObject row : t.where("unifiedParam", "id", id)) {
                String company = row.getString("companyNO");
                if (company == null || (staff != null && company.equals(staff.getString("companyNO")))) {
                    values.add(row.get("value"));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("id", id);
            data.put("paramList", values);
            return Reply.ok(data);
        });

        // ThirdManage: which outside services the app may start (table thirdPartyApp)
        server.open("controlThirdParty", call -> {
            JSONObject data = new JSONObject();
            data.put("thirdPartyAPPVos", t.rows("thirdPartyApp"));
            return Reply.ok(data);
        });

        // Na517SkinManager: the skin of the app's package (table skin), or none
        server.open("querySkinConfigurationInfo", call -> {
            JSONObject skin = t.find("skin", "packageName", call.str("packageName"));
            return Reply.ok(skin == null ? "" : skin);
        });
    }

    /** The user whose phone (with its country code, when given) or name is the account, or null. */
    static JSONObject account(Tables t, String account, String stateCode) {
        if (account.isEmpty()) {
            return null;
        }
        return t.find("user", row -> (account.equals(row.getString("telephone"))
                && (stateCode.isEmpty() || stateCode.equals(row.getString("phoneStateCode"))))
                || account.equals(row.getString("userName")) || account.equalsIgnoreCase(row.getString("email")));
    }

    /** The user's staff row in the enterprise it works in now (its companyNO, or else the first). */
    static JSONObject currentStaff(Tables t, JSONObject user) {
        List<JSONObject> staff = t.where("staff", "userNO", user.getString("userNO"));
        for (JSONObject s : staff) {
            if (Tables.same(s.get("companyNO"), user.get("companyNO"))) {
                return s;
            }
        }
        return staff.isEmpty() ? null : staff.get(0);
    }

    /** A session for the user, answered as LoginResultTo reads it. */
    static JSONObject loginResult(ReplacementServer server, JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.put("userNO", user.getString("userNO"));
        data.put("sessionID", server.openSession(user));
        data.put("authSign", server.tables.newId());
        JSONObject staff = currentStaff(server.tables, user);
        data.put("isManager", staff != null && staff.getBooleanValue("isManager"));
        JSONObject check = new JSONObject();
        check.put("pwdCheck", 0);
        data.put("securityCheck", check);
        data.put("userInfoBo", userInfo(server.tables, user));
        return data;
    }

    /** The user and its enterprises, as UserInfoTo reads them (the current enterprise first). */
    static JSONObject userInfo(Tables t, JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[] {"userNO", "userName", "telephone", "phoneStateCode", "phoneCountry", "email",
                "sex", "securityPassword", "isSecurityPWDEffect", "secuPassApplScen"}) {
            if (user.containsKey(key)) {
                info.put(key, user.get(key));
            }
        }
        info.put("isTelephoneAuthed", 1);
        JSONArray ents = new JSONArray();
        JSONObject current = currentStaff(t, user);
        for (JSONObject staff : t.where("staff", "userNO", user.getString("userNO"))) {
            JSONObject ent = t.find("enterprise", "companyNO", staff.getString("companyNO"));
            JSONObject tmc = ent == null ? null : t.find("tmc", "tmcNo", ent.getString("tmcNo"));
            JSONObject dept = t.find("department", "deptNO", staff.getString("deptNO"));
            JSONObject e = new JSONObject(true);
            e.put("enterpriseNum", staff.getString("companyNO"));
            e.put("entName", ent == null ? "" : ent.getString("entName"));
            e.put("entShortName", ent == null ? "" : ent.getString("entShortName"));
            e.put("rootNO", ent == null ? "" : ent.getString("rootDeptNO"));
            e.put("tMCNumber", tmc == null ? "" : tmc.getString("tmcNo"));
            e.put("tMCName", tmc == null ? "" : tmc.getString("tmcName"));
            e.put("tMCCusSerHot", tmc == null ? "" : tmc.getString("tmcCusSerHot"));
            e.put("staffNO", staff.getString("staffNO"));
            e.put("staffName", staff.getString("staffName"));
            e.put("isAdmin", staff.getBooleanValue("isAdmin"));
            JSONObject d = new JSONObject(true);
            d.put("deptNO", staff.getString("deptNO"));
            d.put("deptName", dept == null ? "" : dept.getString("deptName"));
            d.put("positionNO", staff.getString("positionNO"));
            d.put("positionName", staff.getString("positionName"));
            JSONArray depts = new JSONArray();
            depts.add(d);
            e.put("deptInfoList", depts);
            ents.add(staff == current ? 0 : ents.size(), e);
        }
        info.put("entAndTmcShortInfoList", ents);
        return info;
    }

    /** The CloudCode/CloudMsg answer that LoginAuxiliaryPresent's callers read. */
    private static JSONObject cloud(int code, String message) {
        JSONObject data = new JSONObject(true);
        data.put("CloudCode", code);
        data.put("CloudMsg", message);
        return data;
    }
}
