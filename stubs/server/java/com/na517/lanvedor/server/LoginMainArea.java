// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The log-in and main page operations: log-in, registration, password recovery, the
 * main page's configuration and counts, sharing and the web view's own requests.
 */
final class LoginMainArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
        Tables t = server.tables;

        // SM2Util.getPublicKey: the key the app encrypts passwords with
        server.open("loginController/getPublicKey", call -> Reply.ok(server.sm2PublicKey()));

        // NormalLogin (LoginDlgAct, OutLandLoginDlgAct, SmsCodeLoginAct): account (phone or name) with the
        // SM2 password, the SMS code, or both; the direct log-in after registration takes the same
        ReplacementServer.Operation normalLogin = call -> login(server, call.str("userName"), call.str("phoneStateCode"),
                call.str("password"), call.str("authCode"));
        server.open("loginController/3.0/login", normalLogin);
        server.open("integrationController/userLoginForCloud", normalLogin);
        // SmsLoginPresent: log-in by phone and SMS code
        server.open("authCodeLogin", call -> call.str("authCode").isEmpty() ? Reply.fail("请输入验证码")
                : login(server, call.str("phone"), call.str("phoneStateCode"), "", call.str("authCode")));

        // UnionAutoLoginPresent (WelcomeAct): a stored session logs in again while it is open
        server.open("loginController/online", call -> {
            if (call.user == null || !call.user.getString("userNO").equals(call.str("userNO"))) {
                return Reply.fail(7, "登录已过期，请重新登录");
            }
            return Reply.ok(loginResult(server, call.user));
        });

        // The SMS service: LoginSendSMSPresent (gateway) and SendSMSPresent (action). Type 1 registers a
        // phone, 3 binds one, 5 and 6 (password recovery, code log-in) need a registered one
        ReplacementServer.Operation sms = call -> {
            String phone = call.str("phone");
            int type = call.integer("type", 0);
            JSONObject owner = account(t, phone, call.str("phoneStateCode"));
            if (phone.isEmpty()) {
                return Reply.fail("请输入手机号");
            }
            if (type == 1 && owner != null) {
                return Reply.fail("该手机号已注册，请直接登录");
            }
            if ((type == 5 || type == 6) && owner == null) {
                return Reply.fail("该手机号未注册");
            }
            if (type == 3 && owner != null && !owner.getString("userNO").equals(call.userNo())) {
                return Reply.fail("该手机号已绑定其他账号");
            }
            server.sendSms(phone);
            return Reply.ok("验证码已发送");
        };
        server.open("comment/sendSMS", sms);
        server.open("sendSMS", sms);

        // ConfirSMS, ConfirSMSPresent: checks the code sent to the account; answers the account's user
        // number. A signed-in user's check of a new phone (bussCode 1) binds that phone
        server.open("integrationController/valideAuthCodeForCloud", call -> {
            String phone = call.str("account");
            if (call.str("authCode").isEmpty()) {
                return Reply.fail("请输入验证码");
            }
            if (!server.checkSms(phone, call.str("authCode"))) {
                return Reply.fail("验证码错误或已失效");
            }
            JSONObject owner = account(t, phone, call.str("phoneStateCode"));
            if (call.integer("bussCode", 0) == 1 && !call.str("userNo").isEmpty()) {
                t.update("user", "userNO", call.str("userNo"), Collections.singletonMap("telephone", phone));
                return Reply.ok(call.str("userNo"));
            }
            return Reply.ok(owner == null ? call.str("userNo") : owner.getString("userNO"));
        });

        // RegisterPresent: a new user for a phone and its SMS code; answers the new user number
        server.open("registUser", call -> {
            String phone = call.str("phoneNo");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return Reply.fail("请输入正确的手机号");
            }
            if (account(t, phone, "86") != null) {
                return Reply.fail("该手机号已注册，请直接登录");
            }
            if (!server.checkSms(phone, call.str("authCode"))) {
                return Reply.fail("验证码错误或已失效");
            }
            // the registration's code stays good for setting the first password (SetPasswordFragment)
            JSONObject user = new JSONObject(true);
            user.put("userNO", "U" + t.newId());
            user.put("userName", phone);
            user.put("telephone", phone);
            user.put("phoneStateCode", "86");
            user.put("email", call.str("email"));
            user.put("password", "");
            user.put("securityPassword", "");
            user.put("payPassword", "");
            user.put("registerCode", call.str("authCode"));
            t.insert("user", user, null);
            return Reply.ok(user.getString("userNO"));
        });

        // SetPasswordPresent.getJudgePwd: the password rule (table pwdRule, by country code)
        server.open("loginController/pwdSecurityRule", call -> Reply.ok(rule(t, call.str("phoneStateCode"))));

        // SetPasswordPresent.setPasswordByAuth (password recovery, registration): the phone's SMS code
        // and a new SM2 password that keeps the rule
        server.open("loginController/3.0/setPassWordForCloud", call -> {
            JSONObject body = call.params().getJSONObject("body");
            body = body == null ? call.params() : body;
            String number = body.getString("number") == null ? "" : body.getString("number").trim();
            String stateCode = body.getString("phoneStateCode") == null ? "" : body.getString("phoneStateCode");
            JSONObject user = !number.isEmpty() ? account(t, number, stateCode)
                    : t.find("user", "userNO", body.getString("userNo") == null ? call.userNo() : body.getString("userNo"));
            String code = body.getString("authCode") == null ? "" : body.getString("authCode").trim();
            if (user == null) {
                return Reply.fail("账号不存在");
            }
            if (code.isEmpty()) {
                return Reply.fail("请输入验证码");
            }
            if (!code.equals(user.getString("registerCode")) && !server.checkSms(user.getString("telephone"), code)) {
                return Reply.fail("验证码错误或已失效");
            }
            Reply reply = setPassword(server, user, body.getString("password"));
            if (reply.success) {
                user.remove("registerCode");
            }
            return reply;
        });
        // SetPasswordPresent.setPasswordBusiness: a new SM2 password for the user number
        server.open("setJustSetPsd", call -> {
            JSONObject user = t.find("user", "userNO", call.str("userNo").isEmpty() ? call.userNo() : call.str("userNo"));
            return user == null ? Reply.fail("账号不存在") : setPassword(server, user, call.str("password"));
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

        // LoginAuxiliaryPresent.bindPhoneWithAccount (BindPhoneActivity): a phone and its SMS code for the user
        server.open("comment/updatePhoneOrEmail", call -> {
            String phone = call.str("account");
            JSONObject owner = account(t, phone, call.str("phoneStateCode"));
            if (t.find("user", "userNO", call.str("userNo")) == null) {
                return Reply.ok(cloud(0, "用户不存在"));
            }
            if (owner != null && !owner.getString("userNO").equals(call.str("userNo"))) {
                return Reply.ok(cloud(0, "该手机号已绑定其他账号"));
            }
            if (!server.checkSms(phone, call.str("authCode"))) {
                return Reply.ok(cloud(0, "验证码错误或已失效"));
            }
            t.update("user", "userNO", call.str("userNo"), Collections.singletonMap("telephone", phone));
            return Reply.ok(cloud(1, "绑定成功"));
        });
        // LoginAuxiliaryPresent.validateAccountPwd (VertifyPhoneActivity): the log-in password, as typed
        server.route("comment/checkPassWordForCloud", call -> {
            JSONObject user = t.find("user", "userNO", call.str("userNo"));
            boolean right = user != null && AccountArea.passwordMatches(user, call.str("passWord"));
            return Reply.ok(cloud(right ? 1 : 0, right ? "" : "密码错误"));
        });

        // LoginDlgAct.getLoginInfo (a registration link with enterprise and staff number): the staff's
        // account and its password, SM2-encrypted with the server's own key for the log-in that follows
        server.open("userVoucherController/queryUserByEmpID", call -> {
            JSONObject staff = t.find("staff", row -> Tables.same(row.get("companyNO"), call.str("companyNO"))
                    && Tables.same(row.get("staffNO"), call.str("empID")));
            JSONObject user = staff == null ? null : t.find("user", "userNO", staff.getString("userNO"));
            if (user == null) {
                return Reply.fail("未找到该员工的账号");
            }
            JSONObject data = new JSONObject(true);
            data.put("userName", user.getString("telephone"));
            data.put("password", sm2Encrypt(server.sm2PublicKey(), user.getString("password")));
            return Reply.ok(data);
        });

        // CheckCommandPresent (EnterCommandActivity): the enterprise whose command it is
        server.route("tmcController/appCheckCommand", call -> {
            String command = call.str("command");
            JSONObject ent = command.isEmpty() ? null : t.find("enterprise", row -> command.equalsIgnoreCase(row.getString("command")));
            if (command.isEmpty()) {
                return Reply.fail("请输入口令");
            }
            if (ent == null) {
                return Reply.fail("口令无效，请核对后重新输入");
            }
            if (t.find("staff", row -> Tables.same(row.get("userNO"), call.userNo())
                    && Tables.same(row.get("companyNO"), ent.get("companyNO"))) != null) {
                return Reply.fail("您已是" + ent.getString("entName") + "的员工");
            }
            JSONObject data = new JSONObject(true);
            data.put("entName", ent.getString("entName"));
            data.put("enterpriseNum", ent.getString("companyNO"));
            return Reply.ok(data);
        });

        // PCLoginActivity: confirms the PC's log-in of the QR code's uid (table pcLoginQr) for the user
        server.route("scan/appScanCallBack", call -> {
            JSONObject qr = t.find("pcLoginQr", "uid", call.str("uid"));
            if (qr == null) {
                return Reply.fail("二维码已失效，请在电脑上刷新后重新扫描");
            }
            if (qr.getIntValue("state") != 0) {
                return Reply.fail("二维码已使用，请在电脑上刷新后重新扫描");
            }
            qr.put("state", 1);
            qr.put("userNO", call.userNo());
            return Reply.ok(qr);
        });

        // SafePswLoginActivity, SafePasswordManageActivity: the safe password's scenes, four digits of
        // which the first is the lock screen and the last the payment check
        server.route("setSecuPassApplScen", call -> {
            JSONObject user = t.find("user", "userNO", call.str("userNO"));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            String old = user.getString("secuPassApplScen");
            old = old == null || old.length() != 4 ? "0000" : old;
            String clocked = call.str("isClocked").isEmpty() ? old.substring(0, 1) : call.str("isClocked");
            String pay = call.str("isOpenPay").isEmpty() ? old.substring(3) : call.str("isOpenPay");
            if (!clocked.matches("[01]") || !pay.matches("[01]")) {
                return Reply.fail("参数错误");
            }
            user.put("secuPassApplScen", clocked + old.substring(1, 3) + pay);
            JSONObject data = new JSONObject();
            data.put("secuPassApplScen", user.getString("secuPassApplScen"));
            return Reply.ok(data);
        });

        // UserLogoutPresent (SettingActivity): log-out ends the session; the device's binding goes
        server.open("comment/quit", call -> {
            server.closeSession(call.str("sessionID").isEmpty() ? call.headers.get("sessionId") : call.str("sessionID"));
            return Reply.ok("退出成功");
        });
        server.open("app/userDeviceUnbind", call -> {
            String device = call.str("deviceIdentifier");
            if (call.str("userNo").isEmpty()) {
                return Reply.fail("用户编号不能为空");
            }
            // the main page's device reports (deviceInfo/insertOrUpdate) name the user under userName
            int n = t.remove("deviceInfo", row -> Tables.same(row.get("userName"), call.str("userNo"))
                    && (device.isEmpty() || Tables.same(row.get("uniqueCode"), device)));
            JSONObject data = new JSONObject();
            data.put("unbindCount", n);
            return Reply.ok(data);
        });

        // Union log-in: the ways (table unionLogin), the user's bindings (table unionBinding), unbind,
        // bind after a third party's sign-in, and that sign-in's log-in by its voucher
        server.open("Get_Share_Login_List", call -> {
            JSONArray ways = new JSONArray();
            t.rows("unionLogin").forEach(row -> ways.add(row.getInteger("thirdType")));
            JSONObject data = new JSONObject();
            data.put("loginList", ways);
            return Reply.ok(data);
        });
        server.route("shareController/getUserShareListForCloud", call -> {
            JSONObject body = call.params().getJSONObject("body");
            String userNo = body == null || body.getString("userNo") == null ? call.userNo() : body.getString("userNo");
            JSONArray list = new JSONArray();
            for (JSONObject way : t.rows("unionLogin")) {
                JSONObject item = new JSONObject(true);
                item.put("thirdType", way.getInteger("thirdType"));
                item.put("isBind", t.find("unionBinding", row -> Tables.same(row.get("userNO"), userNo)
                        && Tables.same(row.get("thirdType"), way.get("thirdType"))) != null);
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("thirdTypeList", list);
            return Reply.ok(data);
        });
        server.route("integrationController/unBindShareLoginForCloud", call -> {
            String userNo = call.str("userNo").isEmpty() ? call.userNo() : call.str("userNo");
            int n = t.remove("unionBinding", row -> Tables.same(row.get("userNO"), userNo)
                    && Tables.same(row.get("thirdType"), call.str("thirdType")));
            if (n == 0) {
                return Reply.fail("未绑定该账号");
            }
            JSONObject data = new JSONObject();
            data.put("success", true);
            return Reply.ok(data);
        });
        server.open("ssoController/2.0/thirdAppLogin", call -> {
            JSONObject body = call.params().getJSONObject("body");
            String voucher = body == null ? "" : body.getString("thirdLoginVoucher");
            if (voucher == null || voucher.isEmpty()) {
                return Reply.fail("第三方授权信息为空");
            }
            JSONObject binding = t.find("unionBinding", "voucher", voucher);
            JSONObject user = binding == null ? null : t.find("user", "userNO", binding.getString("userNO"));
            JSONObject data = user == null ? new JSONObject(true) : loginResult(server, user);
            data.put("bind", user != null);
            data.put("thirdLoginVoucher", voucher);
            return Reply.ok(data);
        });
        server.open("userVoucherController/bindShareLoginForCloud", call -> {
            JSONObject body = call.params().getJSONObject("body");
            body = body == null ? new JSONObject() : body;
            String voucher = body.getString("thirdLoginVoucher");
            String phone = body.getString("phoneNum");
            JSONObject user = phone == null || phone.isEmpty() ? call.user : account(t, phone, "");
            if (voucher == null || voucher.isEmpty()) {
                return Reply.fail("第三方授权信息为空");
            }
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (phone != null && !phone.isEmpty() && !server.checkSms(phone, body.getString("authCode"))) {
                return Reply.fail("验证码错误或已失效");
            }
            t.remove("unionBinding", "voucher", voucher);
            JSONObject binding = new JSONObject(true);
            binding.put("userNO", user.getString("userNO"));
            binding.put("thirdType", body.getIntValue("loginType"));
            binding.put("voucher", voucher);
            t.insert("unionBinding", binding, null);
            JSONObject data = new JSONObject();
            data.put("isSuccess", true);
            return Reply.ok(data);
        });
        server.open("ssoController/relationWeChatOfficialByUnionID", call -> {
            JSONObject binding = t.find("unionBinding", "voucher", call.str("unionID"));
            if (binding == null) {
                return Reply.fail("未绑定该微信");
            }
            binding.put("weChatOfficial", true);
            return Reply.ok(binding);
        });

        // Na517SkinManager: the skin of the app's package (table skin), or none
        server.open("querySkinConfigurationInfo", call -> {
            JSONObject skin = t.find("skin", "packageName", call.str("packageName"));
            return Reply.ok(skin == null ? "" : skin);
        });
        registerMainPageAndWeb(server);
    }

    /** The log-in of NormalLogin and its kin: the account with its SM2 password, its SMS code, or both. */
    private static Reply login(ReplacementServer server, String account, String stateCode, String cipher, String code) {
        if (account.isEmpty()) {
            return Reply.fail("请输入账号");
        }
        JSONObject user = account(server.tables, account, stateCode);
        JSONObject unopened = user == null ? server.tables.find("unopenedAccount", "mobile", account) : null;
        if (user == null && unopened == null) {
            return Reply.fail("账号不存在");
        }
        if (!cipher.isEmpty()) {
            String plain = server.sm2Decrypt(cipher);
            if (plain == null) {
                return Reply.fail("密码解密失败，请重新登录");
            }
            if (!AccountArea.passwordMatches(user != null ? user : unopened, plain)) {
                return Reply.fail("账号或密码错误");
            }
        } else if (code.isEmpty()) {
            return Reply.fail("请输入密码");
        }
        if (!code.isEmpty() && !server.checkSms(user != null ? user.getString("telephone") : account, code)) {
            return Reply.fail("验证码错误或已失效");
        }
        if (user == null) {
            return AccountArea.unopenedAccountLogin(server.tables, account);
        }
        if (currentStaff(server.tables, user) == null) {
            return Reply.fail("您还未加入任何企业，请联系企业管理员开通");
        }
        return Reply.ok(loginResult(server, user));
    }

    /** The password rule for the country code (its row of table pwdRule, or else the first). */
    private static JSONObject rule(Tables t, String stateCode) {
        JSONObject rule = t.find("pwdRule", "phoneStateCode", stateCode);
        return rule != null || t.rows("pwdRule").isEmpty() ? rule : t.rows("pwdRule").get(0);
    }

    /** Sets the user's password from its SM2 cipher when it keeps the rule. */
    private static Reply setPassword(ReplacementServer server, JSONObject user, String cipher) {
        String plain = cipher == null ? null : server.sm2Decrypt(cipher);
        if (plain == null || plain.isEmpty()) {
            return Reply.fail("密码解密失败，请重新设置");
        }
        JSONObject rule = rule(server.tables, user.getString("phoneStateCode"));
        if (rule != null) {
            int kinds = 0;
            boolean required = true;
            for (Object o : rule.getJSONArray("compositionRules")) {
                JSONObject kind = (JSONObject) o;
                String type = kind.getString("compositionType");
                boolean has = plain.matches(".*" + ("number".equals(type) ? "\\d" : "letter".equals(type) ? "[A-Za-z]"
                        : "upperLetter".equals(type) ? "[A-Z]" : "lowerLetter".equals(type) ? "[a-z]" : "[^A-Za-z0-9]") + ".*");
                kinds += has ? 1 : 0;
                required &= has || kind.getIntValue("required") != 1;
            }
            if (plain.length() < rule.getIntValue("minPasswordLength") || plain.length() > rule.getIntValue("maxPasswordLength")
                    || !required || kinds < rule.getIntValue("minCompositioNnumber")) {
                return Reply.fail(rule.getString("ruleMsg"));
            }
        }
        user.put("password", plain);
        return Reply.ok("设置成功");
    }

    /** Encrypts with an SM2 public key (hex), as the app does: C1C3C2 in hex. */
    private static String sm2Encrypt(String publicKeyHex, String text) throws Exception {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(
                x9.getCurve().decodePoint(Hex.decode(publicKeyHex)), domain), new SecureRandom()));
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        return Hex.toHexString(engine.processBlock(in, 0, in.length));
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
        data.put("userInfoBo", AccountArea.userInfo(server.tables, user));
        return data;
    }

    /** The CloudCode/CloudMsg answer that LoginAuxiliaryPresent's callers read. */
    private static JSONObject cloud(int code, String message) {
        JSONObject data = new JSONObject(true);
        data.put("CloudCode", code);
        data.put("CloudMsg", message);
        return data;
    }

    // ------------------------------------------------------------------------------------------------
    // The main page, its home entries, the web pages and order sharing
    // ------------------------------------------------------------------------------------------------

    /** Time after a shown update reminder before the version check asks for another. */
    private static final long REMIND_AGAIN_MILLIS = 24L * 60 * 60 * 1000;

    /** The main page's requests, the web view's own requests and order sharing. */
    private static void registerMainPageAndWeb(ReplacementServer server) {
        // device and app version info: TravelMainActivity, BaseWebViewActivity, ComponentUtil.loadHome
        server.route("deviceInfo/insertOrUpdate", call -> saveDevice(call, "deviceInfo", "uniqueCode", "userName"));
        server.route("appVersion/insertOrUpdate", call -> saveDevice(call, "appInstall", "uniqueCode", "packageName"));
        server.route("appVersion/checkUpdate", LoginMainArea::checkUpdate);
        server.route("approval/queryTravelPurpose", LoginMainArea::travelPurpose);
        server.route("PermissionController/queryPermissionListForBusiness", LoginMainArea::permissions);
        // UnReadMsgCountPresent and the approval home: pending approvals; the web view's badge count
        server.route("approval/queryApprovalNum", ComponentsArea::pendingQuantity);
        // TravelMainActivity: the user's car orders that are not paid yet
        server.route("transportOrder/queryNoPaySaleOrder", CarArea::noPaySaleOrders);
        // the address search of the action path (the reception's places, the car's addresses): the car's place table
        server.open("getGeoAddress", CarArea::geoAddresses);
        // the start's station list, which the car's drop-off at a station reads
        server.open("addressInfo/queryStationInfoNew", CarArea::stations);
        server.route("app/queryBudgetCount", call -> {
            JSONObject staff = staffOf(call, call.str("staffNo"), call.str("companyNo"));
            return staff == null ? Reply.fail("员工不存在")
                    : Reply.ok(ComponentsArea.pendingCount(call.tables(), staff.getString("staffNO")));
        });
        server.route("comment/changeEnt", LoginMainArea::changeEnterprise);
        // the address book cache (CacheConfigNetworkUtil and the services it starts): its items, the
        // companies' departments, the outside contacts
        server.route("getCompDepInfoAndContact", AddressBookArea::compDepInfoAndContact);
        // sharing: channels of a template, the content of one share, an order's share text, weather
        server.route("shareConfig/getShareConfigByTemplateNoPlatformType", LoginMainArea::shareChannels);
        server.route("shareConfig/getShareContent", LoginMainArea::shareContent);
        server.open("Share_Data_Qeury", LoginMainArea::orderShareText);
        server.open("query_Wether_By_City", LoginMainArea::weather);
        server.open("QueryTicketDetail", LoginMainArea::flightTicketDetail);
        server.open("QueryRefundTicketDetail", LoginMainArea::flightRefundDetail);
        server.open("QueryChangeTicketDetail", LoginMainArea::flightChangeDetail);
    }

    /** Device or app install report: one row per device (and user or package), replaced on each report. */
    private static Reply saveDevice(Call call, String table, String key, String second) {
        JSONObject p = call.params();
        if (p.getString(key) == null || p.getString(key).isEmpty()) {
            return Reply.fail("设备标识不能为空");
        }
        JSONObject row = new JSONObject(true);
        row.putAll(p);
        row.put("reportTime", now());
        call.tables().remove(table, r -> Tables.same(r.get(key), p.get(key)) && Tables.same(r.get(second), p.get(second)));
        call.tables().insert(table, row, "keyID");
        return Reply.ok(true);
    }

    /**
     * Version check: the newest release of the package for the platform and environment; an update
     * when its version code is above the caller's. The pop-up reminder comes at most once a day; a
     * forced update when the caller is below the release's lowest supported version.
     */
    private static Reply checkUpdate(Call call) {
        JSONObject p = call.params();
        String packageName = p.getString("packageName");
        int version;
        try {
            version = Integer.parseInt(p.getString("appVersion"));
        } catch (RuntimeException e) {
            return Reply.fail("版本号无效");
        }
        if (packageName == null || packageName.isEmpty()) {
            return Reply.fail("包名不能为空");
        }
        JSONObject newest = null;
        for (JSONObject row : call.tables().where("appVersion", "packageName", packageName)) {
            if (Tables.same(row.get("platformType"), p.getIntValue("platformType"))
                    && Tables.same(row.get("appEnvType"), p.getIntValue("appEnvType"))
                    && (newest == null || row.getIntValue("appVersion") > newest.getIntValue("appVersion"))) {
                newest = row;
            }
        }
        JSONObject res = new JSONObject(true);
        boolean update = newest != null && newest.getIntValue("appVersion") > version;
        res.put("isUpdate", update);
        res.put("isCoerce", update && version < newest.getIntValue("minVersion"));
        res.put("isPopoutRemind", update && remindAgain(p.getString("lastPopoutRemindTime")));
        res.put("isRedRemind", update);
        if (newest != null) {
            res.put("url", newest.getString("url"));
            res.put("appVersionName", newest.getString("appVersionName"));
            res.put("updateDetails", newest.getString("updateDetails"));
        }
        return Reply.ok(res);
    }

    private static boolean remindAgain(String last) {
        if (last == null || last.isEmpty()) {
            return true;
        }
        try {
            Date shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(last);
            return System.currentTimeMillis() - shown.getTime() > REMIND_AGAIN_MILLIS;
        } catch (ParseException e) {
            return true;
        }
    }

    /** The failure for a missing or unknown enterprise number, or null. */
    private static Reply unknownEnterprise(Call call, String company) {
        if (company.isEmpty()) {
            return Reply.fail("企业编号不能为空");
        }
        return call.tables().find("enterprise", "companyNO", company) == null ? Reply.fail("企业不存在") : null;
    }

    /** The enterprise's travel purposes: which products (1 flight, 2 train, 3 hotel, 4 car) each trip mode may book. */
    private static Reply travelPurpose(Call call) {
        String company = call.str("companyID");
        Reply unknown = unknownEnterprise(call, company);
        if (unknown != null) {
            return unknown;
        }
        JSONObject res = new JSONObject();
        JSONObject config = call.tables().find("travelPurpose", "companyNO", company);
        if (config != null) {
            res.put("applyConfigValue", new JSONObject().fluentPut("travelTypeRelationIndex", config.get("travelTypeRelationIndex")));
        }
        return Reply.ok(res);
    }

    /**
     * The permission tree of an app's module (appNo, moduleNo) for the caller: rows of table
     * permission, three levels deep by parentNo; a row with roles is only for staff who have one of
     * them (admin, manager, approver), a row with companyNO only for that enterprise.
     */
    private static Reply permissions(Call call) {
        JSONObject body = call.params().getJSONObject("body");
        if (body == null || body.getString("appNo") == null || body.getString("moduleNo") == null) {
            return Reply.fail("应用编号和模块编号不能为空");
        }
        JSONObject staff = staffOf(call, null, null);
        if (staff == null) {
            return Reply.fail("员工不存在");
        }
        List<JSONObject> rows = call.tables().where("permission", row -> body.getString("appNo").equals(row.getString("appNo"))
                && body.getString("moduleNo").equals(row.getString("moduleNo")) && allowed(row, staff));
        JSONObject res = new JSONObject(true);
        res.put("appNo", body.getString("appNo"));
        res.put("moduleNo", body.getString("moduleNo"));
        res.put("companyId", staff.getString("companyNO"));
        res.put("staffId", staff.getString("staffNO"));
        res.put("treeResps", children(rows, "", 1));
        return Reply.ok(res);
    }

    private static boolean allowed(JSONObject row, JSONObject staff) {
        if (row.get("companyNO") != null && !Tables.same(row.get("companyNO"), staff.get("companyNO"))) {
            return false;
        }
        JSONArray roles = row.getJSONArray("roles");
        if (roles == null) {
            return true;
        }
        for (Object role : roles) {
            if (staff.getBooleanValue("is" + Character.toUpperCase(role.toString().charAt(0)) + role.toString().substring(1))) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray children(List<JSONObject> rows, String parentNo, int level) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            if (Tables.same(row.getOrDefault("parentNo", ""), parentNo)) {
                JSONObject node = new JSONObject(true);
                node.putAll(row);
                node.remove("roles");
                node.put("nodeLevel", level);
                node.put("isEnable", 1);
                if (level < 3) {
                    node.put("childObjectInfoBos", children(rows, row.getString("objectNo"), level + 1));
                }
                out.add(node);
            }
        }
        return out;
    }

    /**
     * changeEnt: the session's user switches to an enterprise of theirs, which becomes the one the user
     * works in now (the next log-in starts there). 44789 when the user is not (or no longer) staff there, as ChoiseCompanyActivity reads it.
     */
    private static Reply changeEnterprise(Call call) {
        String company = call.str("companyNO");
        Reply unknown = unknownEnterprise(call, company);
        if (unknown != null) {
            return unknown;
        }
        JSONObject staff = call.tables().find("staff", row -> Tables.same(row.get("userNO"), call.userNo())
                && Tables.same(row.get("companyNO"), company));
        if (staff == null || staff.getBooleanValue("quit")) {
            return Reply.fail(44789, "您已不是该企业的员工，请重新登录");
        }
        call.tables().update("user", "userNO", call.userNo(), new JSONObject().fluentPut("companyNO", company));
        return Reply.ok(true);
    }

    /**
     * The channels of a share template: its enabled platforms, as ChannelResponse reads them (one
     * dataInfo with its sharingForms).
     */
    private static Reply shareChannels(Call call) {
        String templateNo = call.str("shareTemplateNo");
        if (templateNo.isEmpty()) {
            return Reply.fail("分享模板编号不能为空");
        }
        JSONObject template = call.tables().find("shareTemplate", "shareTemplateNo", templateNo);
        if (template == null) {
            return Reply.fail("分享模板不存在");
        }
        JSONArray forms = new JSONArray();
        for (Object f : template.getJSONArray("sharingForms")) {
            JSONObject form = (JSONObject) f;
            if (call.integer("sharingPlatformTypeIsEnable", 0) != 1 || form.getIntValue("isEnable") == 1) {
                forms.add(new JSONObject(true).fluentPut("sharingPlatformType", form.get("sharingPlatformType"))
                        .fluentPut("sharingPlatformName", form.get("sharingPlatformName")));
            }
        }
        JSONObject info = new JSONObject(true).fluentPut("shareTemplateNo", templateNo)
                .fluentPut("shareTemplateName", template.get("shareTemplateName")).fluentPut("sharingForms", forms);
        return Reply.ok(new JSONObject().fluentPut("dataInfo", new JSONArray().fluentAdd(info)));
    }

    /**
     * The content of one share on one platform: the template's title, text and link with the order
     * filled in ({orderId}, {userName}); for the travel-application template the fields its caller reads.
     */
    private static Reply shareContent(Call call) {
        JSONObject p = call.params();
        JSONObject template = call.tables().find("shareTemplate", "shareTemplateNo", p.getString("shareTemplateNo"));
        if (template == null) {
            return Reply.fail("分享模板不存在");
        }
        boolean enabled = false;
        for (Object f : template.getJSONArray("sharingForms")) {
            enabled |= Tables.same(((JSONObject) f).get("sharingPlatformType"), p.get("sharingPlatformType"))
                    && ((JSONObject) f).getIntValue("isEnable") == 1;
        }
        if (!enabled) {
            return Reply.fail("该分享渠道未开通");
        }
        JSONObject content = p.getJSONObject("content") == null ? new JSONObject() : p.getJSONObject("content");
        if (template.getBooleanValue("needsOrder") && content.getString("orderId") == null) {
            return Reply.fail("分享的订单不能为空");
        }
        String orderId = content.getString("orderId") == null ? "" : content.getString("orderId");
        String userName = call.user == null ? "" : call.user.getString("userName");
        String title = fill(template.getString("title"), orderId, userName);
        String desc = fill(template.getString("desc"), orderId, userName);
        String link = fill(template.getString("link"), orderId, userName);
        JSONObject res = new JSONObject(true);
        res.put("title", title);
        res.put("desc", desc);
        res.put("link", link);
        res.put("image", template.getString("image"));
        res.put("url", link);
        res.put("AppShareTitle", title);
        res.put("AppShareOutLine", desc);
        res.put("AppShareLogo", template.getString("image"));
        return Reply.ok(res);
    }

    private static String fill(String text, String orderId, String userName) {
        return text == null ? null : text.replace("{orderId}", orderId).replace("{userName}", userName);
    }

    /**
     * An order's share text (Share_Data_Qeury): the template of templateId with one line per
     * passenger, the check boxes of its sections and passengers, and the order's values under the
     * template's keys, as ShareContentMatchUtil fills them in. The order must be the caller's.
     */
    private static Reply orderShareText(Call call) {
        JSONObject p = call.params();
        JSONObject template = call.tables().find("orderShareTemplate", "templateId", p.getString("templateId"));
        if (template == null) {
            return Reply.fail("分享模板不存在");
        }
        JSONObject order = call.tables().find("flightOrder", "orderid", p.getString("dataId"));
        if (order == null || !Tables.same(order.get("companyNO"), p.get("companyNO"))) {
            return Reply.fail("订单不存在");
        }
        JSONObject voyage = order.getJSONArray("VoyageInfoBos").getJSONObject(0);
        JSONArray tickets = order.getJSONArray("TicketInfoBos");
        JSONObject values = new JSONObject(true);
        values.put("flight", voyage.getString("depttime").substring(5, 16) + " " + voyage.getString("deptcitych") + "-"
                + voyage.getString("arrcitych") + " " + voyage.getString("carriername") + voyage.getString("flightno"));
        StringBuilder perPerson = new StringBuilder();
        JSONArray persons = new JSONArray();
        BigDecimal each = tickets.getJSONObject(0).getBigDecimal("totalmoney");
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject t = tickets.getJSONObject(i);
            String key = "p" + (i + 1);
            persons.add(box(t.getString("username"), key, 3, true));
            values.put(key, " " + t.getString("username"));
            values.put(key + "card", " " + t.getString("cardtypename") + t.getString("cardno"));
            values.put(key + "ticket", " 票号" + t.getString("ticketno"));
            values.put("price" + (i + 1), "共" + (i + 1) + "人，票款￥" + each.multiply(BigDecimal.valueOf(i + 1)));
            perPerson.append("{").append(key).append("}{").append(key).append("card}{").append(key).append("ticket}");
        }
        JSONArray sections = new JSONArray();
        sections.add(box("航班", "flight", 1, true));
        sections.add(box("证件号", "card", 2, false));
        sections.add(box("票号", "ticket", 2, true));
        sections.add(box("票价", "price", 4, true));
        JSONObject res = new JSONObject(true);
        res.put("template", template.getString("head") + perPerson + template.getString("tail"));
        res.put("dataId", p.getString("dataId"));
        res.put("businessType", template.getString("businessType"));
        res.put("bussCheckBox", sections);
        res.put("personCheckBox", persons);
        res.put("orderContent", values);
        for (String k : new String[] {"qqWeixinKey", "msgKey", "eMailKey", "h5Key"}) {
            res.put(k, template.getString(k));
        }
        return Reply.ok(res);
    }

    private static JSONObject box(String name, String key, int type, boolean checked) {
        return new JSONObject(true).fluentPut("boxName", name).fluentPut("boxKey", key).fluentPut("boxType", type)
                .fluentPut("isChecked", checked ? 1 : 0);
    }

    /** Stand-in for the weather service: each asked city's weather from table weather; all found or not all successful. */
    private static Reply weather(Call call) {
        JSONArray asked = call.params().getJSONArray("inQueryWetherInfo");
        if (asked == null || asked.isEmpty()) {
            return Reply.fail("请提供城市");
        }
        JSONArray out = new JSONArray();
        boolean all = true;
        for (int i = 0; i < asked.size(); i++) {
            String city = asked.getJSONObject(i).getString("city");
            JSONObject row = call.tables().find("weather", "city", city);
            all &= row != null;
            out.add(new JSONObject(true).fluentPut("city", city).fluentPut("wether", row == null ? null : row.get("wether"))
                    .fluentPut("temperature", row == null ? null : row.get("temperature")));
        }
        return Reply.ok(new JSONObject(true).fluentPut("isAllSuccess", all).fluentPut("outQueryWetherInfo", out));
    }

    /** A flight order's tickets, voyages, insurance and order info, as OrderDetailBean reads them; the caller's enterprise only. */
    private static Reply flightTicketDetail(Call call) {
        JSONObject order = flightOrder(call);
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        JSONObject res = new JSONObject(true);
        for (String k : new String[] {"OrderInfoBo", "TicketInfoBos", "VoyageInfoBos", "InsuranceInfoBos"}) {
            res.put(k, order.get(k));
        }
        return Reply.ok(res);
    }

    /** A flight order's refund: the refunded amount, voyages and passengers, as RefundResponse reads them. */
    private static Reply flightRefundDetail(Call call) {
        JSONObject order = flightOrder(call);
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        JSONObject refund = order.getJSONObject("refund");
        if (refund == null) {
            return Reply.fail("该订单没有退票");
        }
        JSONArray voyages = new JSONArray();
        for (Object v : order.getJSONArray("VoyageInfoBos")) {
            JSONObject voyage = (JSONObject) v;
            voyages.add(new JSONObject(true).fluentPut("FlightNo", voyage.get("flightno"))
                    .fluentPut("DeptCityCh", voyage.get("deptcitych")).fluentPut("ArrCityCh", voyage.get("arrcitych"))
                    .fluentPut("DeptTime", voyage.get("depttime")).fluentPut("ArrTime", voyage.get("arrtime")));
        }
        JSONArray passengers = new JSONArray();
        BigDecimal money = BigDecimal.ZERO;
        for (JSONObject ticket : ticketsOf(order, refund)) {
            passengers.add(new JSONObject().fluentPut("UserName", ticket.get("username")));
            money = money.add(ticket.getBigDecimal("totalmoney").subtract(refund.getBigDecimal("feeEach")));
        }
        JSONObject res = new JSONObject(true);
        res.put("ReverseOrderInfo", new JSONObject(true).fluentPut("OrderId", refund.get("refundOrderId"))
                .fluentPut("RefundMoney", money.toPlainString()));
        res.put("ReverseVoyageInfoList", voyages);
        res.put("ReverseTicketInfoList", passengers);
        return Reply.ok(res);
    }

    /**
     * A flight order's change, as ChangeOrderDetailVo reads it: the change fee of the changed tickets, the voyage
     * before (VoyageType 0) and after it (1), and the changed tickets' passengers.
     */
    private static Reply flightChangeDetail(Call call) {
        JSONObject order = flightOrder(call);
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        JSONObject change = order.getJSONObject("change");
        if (change == null) {
            return Reply.fail("该订单没有改签");
        }
        JSONArray voyages = new JSONArray();
        JSONObject voyage = order.getJSONArray("VoyageInfoBos").getJSONObject(0);
        for (int type = 0; type <= 1; type++) {
            JSONObject v = type == 0 ? voyage : change;
            voyages.add(new JSONObject(true).fluentPut("VoyageType", type).fluentPut("FlightNo", v.get("flightno"))
                    .fluentPut("CarrierName", voyage.get("carriername")).fluentPut("DeptCityCh", voyage.get("deptcitych"))
                    .fluentPut("ArrCityCh", voyage.get("arrcitych")).fluentPut("DeptAirportCh", voyage.get("deptairportch"))
                    .fluentPut("ArrAirportCh", voyage.get("arrairportch")).fluentPut("OrgJetquay", voyage.get("orgjetquay"))
                    .fluentPut("DstJetquay", voyage.get("dstjetquay")).fluentPut("DeptTime", v.get("depttime"))
                    .fluentPut("ArrTime", v.get("arrtime")));
        }
        JSONArray tickets = new JSONArray();
        for (JSONObject ticket : ticketsOf(order, change)) {
            tickets.add(new JSONObject(true).fluentPut("TicketNo", ticket.get("ticketno")).fluentPut("UserName", ticket.get("username")));
        }
        JSONObject res = new JSONObject(true);
        res.put("Order", new JSONObject(true).fluentPut("OrderId", change.get("changeOrderId"))
                .fluentPut("ChangeTickFee", change.getBigDecimal("feeEach").multiply(BigDecimal.valueOf(tickets.size()))));
        res.put("Voyages", voyages);
        res.put("Tickets", tickets);
        return Reply.ok(res);
    }

    /** The order's tickets that its refund or change names (ticketnos). */
    private static List<JSONObject> ticketsOf(JSONObject order, JSONObject section) {
        List<JSONObject> out = new ArrayList<>();
        for (Object t : order.getJSONArray("TicketInfoBos")) {
            JSONObject ticket = (JSONObject) t;
            if (section.getJSONArray("ticketnos").contains(ticket.getString("ticketno"))) {
                out.add(ticket);
            }
        }
        return out;
    }

    /** The order (by Orderid, its refund order id too) of the caller's travel company. */
    private static JSONObject flightOrder(Call call) {
        String id = call.str("Orderid");
        JSONObject order = call.tables().find("flightOrder", row -> id.equals(row.getString("orderid"))
                || (row.getJSONObject("refund") != null && id.equals(row.getJSONObject("refund").getString("refundOrderId"))));
        return order != null && Tables.same(order.get("TMCNo"), call.str("TMCNo")) ? order : null;
    }

    /**
     * The caller's staff row: the staff number the request names, else the one of the userRequest
     * header (Base64 JSON: sid, uid, entNo), else the session user's in that enterprise, else in the
     * enterprise the user works in now.
     */
    private static JSONObject staffOf(Call call, String staffNo, String companyNo) {
        JSONObject header = new JSONObject();
        try {
            String text = call.headers.get("userRequest");
            if (text != null && !text.isEmpty()) {
                header = JSON.parseObject(new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            header = new JSONObject();
        }
        String sid = staffNo != null && !staffNo.isEmpty() ? staffNo : header.getString("sid");
        String ent = companyNo != null && !companyNo.isEmpty() ? companyNo : header.getString("entNo");
        if (sid != null && !sid.isEmpty()) {
            JSONObject staff = call.tables().find("staff", "staffNO", sid);
            if (staff != null && (call.user == null || Tables.same(staff.get("userNO"), call.userNo()))) {
                return staff;
            }
        }
        for (JSONObject staff : call.tables().where("staff", "userNO", call.userNo())) {
            if (Tables.same(staff.get("companyNO"), ent)) {
                return staff;
            }
        }
        return call.user == null ? null : currentStaff(call.tables(), call.user);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
