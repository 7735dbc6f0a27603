// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The account operations: the personal pages: user information, documents, passwords, salary card,
 * railway accounts, enterprises and their applications, and small queries of the main page
 * (ads, schedule, budgets, co-workers and departments). Its tables (stubs/server/data/account.json):
 * identityCard, staffBankAccount, bankBin, railwayAccount, invitation, unopenedAccount, outCompany,
 * flightStandard, officialIdentity, officialBankCard, applicationBudget, schedule, ad; it reads and
 * writes user, staff, enterprise and department of company.json.
 */
final class AccountArea implements ReplacementServer.Area {

    private static final String MD5_PAD = "47390b39-692a-4ed5-bbbb-15ccb2016c5955959049-8f3d-4ae6-843a-e6b1";
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    @Override
    public void register(ReplacementServer server) {
        registerUserInformation(server);
        registerPasswords(server);
        registerCardsAndAccounts(server);
        registerEnterprises(server);
        registerOthers(server);
    }

    // ---- user information and identity documents ----

    private static void registerUserInformation(ReplacementServer server) {
        server.route("integrationController/queryUserInfoForCloud", call -> {
            JSONObject user = user(call, "userNo", "userNO");
            return user == null ? Reply.fail("用户不存在") : Reply.ok(userInfo(call.tables(), user));
        });
        // the personal pages send the user's number; the address book's staff edit sends the staff record
        server.route("staffController/appUpdateStaffInfo", call -> call.params().containsKey("mUserNO")
                ? updateStaffInfo(call) : AddressBookArea.updateStaffInfo(call));
        // EditPassPortActivity: the cards of the list, each by its key, take the number typed into cardNO.
        server.open("identityCardInfoBoList", call -> {
            // The body is a bare array of cards, and each must name an existing identityCard row
            // by keyID. Rows are changed one by one, so when a later keyID is missing, the cards
            // before it keep their new numbers while the reply is a failure.
            JSONArray cards = call.paramsArray();
            for (int i = 0; i < cards.size(); i++) {
                JSONObject card = call.tables().find("identityCard", "keyID", cards.getJSONObject(i).getString("keyID"));
                if (card == null) {
                    return Reply.fail("证件不存在");
                }
                String number = cards.getJSONObject(i).getString("cardNO");
                // A null or blank number leaves that card as it was rather than clearing it. The
                // answer counts every entry sent, the unchanged ones included.
                if (number != null && !number.trim().isEmpty()) {
                    card.put("identityCardNO", number.trim());
                }
            }
            return Reply.ok(cards.size());
        });
        server.route("staffController/searchStaffDecryptInfoForCloud", call -> {
            // Accepts the staff list either wrapped in a body object or at the top level of the
            // parameters.
            JSONObject body = call.params().containsKey("body") ? call.params().getJSONObject("body") : call.params();
            JSONArray out = new JSONArray();
            JSONArray asked = body.getJSONArray("staffList");
            // A missing staffList gives an empty list. One company and staff pair that finds no
            // staff row fails the whole request.
            for (int i = 0; asked != null && i < asked.size(); i++) {
                JSONObject staff = staff(call.tables(), asked.getJSONObject(i).getString("companyNO"),
                        asked.getJSONObject(i).getString("staffNO"));
                if (staff == null) {
                    return Reply.fail("员工不存在");
                }
                JSONObject row = new JSONObject(true);
                row.put("staffNO", staff.getString("staffNO"));
                row.put("companyNO", staff.getString("companyNO"));
                row.put("name", staff.getString("staffName"));
                row.put("phone", staff.getString("telephone"));
                row.put("email", staff.getString("email"));
                // staffLabel is 2 only when isSeniorExecutive holds the boolean true; any other
                // value, a missing one included, gives 0.
                row.put("staffLabel", Boolean.TRUE.equals(staff.get("isSeniorExecutive")) ? 2 : 0);
                out.add(row);
            }
            return Reply.ok(new JSONObject().fluentPut("staffList", out));
        });
        server.route("comment/queryStaffInfoDetail", call -> {
            // The staff row of that enterprise is looked up first and then its user. Failing
            // either gives the same message.
            JSONObject staff = staff(call.tables(), call.str("companyNO"), call.str("staffNO"));
            JSONObject user = staff == null ? null : call.tables().find("user", "userNO", staff.getString("userNO"));
            if (user == null) {
                return Reply.fail("员工不存在");
            }
            JSONObject info = userInfo(call.tables(), user);
            // userInfo already put the staff record of the user's current enterprise. This
            // replaces it with the record of the enterprise asked for, so the detail shows the
            // person as that enterprise holds them.
            info.put("staffInfo", staffInfo(call.tables(), staff));
            return Reply.ok(info);
        });
        server.route("loginAdmin/getAuthSignByUserNo", call -> {
            JSONObject user = user(call, "userNo");
            // The staff row is found by user number within companyNo (staffNo passed as null), so
            // a user without a row there gets no sign.
            JSONObject staff = user == null ? null : staff(call.tables(), call.str("companyNo"), null, user.getString("userNO"));
            return staff == null ? Reply.fail("用户不在该企业")
                    : Reply.ok(new JSONObject().fluentPut("authSign", authSign(user, staff.getString("companyNO"))));
        });
    }

    /**
     * appUpdateStaffInfo: the personal page's name and sex, the identity documents of the person in one
     * enterprise, or the address book's whole staff edit. Fields that the request leaves out stay.
     */
    static Reply updateStaffInfo(Call call) {
        Tables t = call.tables();
        JSONObject p = call.params();
        JSONObject staff = staff(t, p.getString("companyNO"), p.getString("staffNO"));
        if (staff == null) {
            return Reply.fail("员工不存在");
        }
        // A name key that is present but blank is refused before anything is written. A request
        // without the name key keeps the stored name.
        if (p.containsKey("name") && p.getString("name").trim().isEmpty()) {
            return Reply.fail("姓名不能为空");
        }
        JSONObject user = t.find("user", "userNO", staff.getString("userNO"));
        JSONArray cards = p.getJSONArray("identityCardInfoList");
        // Every identity card is checked before any field changes, so one bad number leaves staff,
        // user and cards as they were. Only type 0 numbers are checked, and an empty number passes
        // because saveCard treats it as a removal.
        for (int i = 0; cards != null && i < cards.size(); i++) {
            JSONObject card = cards.getJSONObject(i);
            String number = card.getString("identityCardNO") == null ? "" : card.getString("identityCardNO").trim();
            if (card.getIntValue("identityCardType") == 0 && !number.isEmpty() && !validIdNumber(number)) {
                return Reply.fail("身份证号码不正确：" + number);
            }
        }
        // The name goes to both the staff row and the user row. Staff rows of the same user in
        // other enterprises keep their old name.
        if (p.containsKey("name")) {
            staff.put("staffName", p.getString("name").trim());
            if (user != null) {
                user.put("userName", p.getString("name").trim());
            }
        }
        if (p.containsKey("gender") && user != null) {
            // gender 1 stores sex 1 and any other value stores 2; userInfo names sex 1 男 and
            // everything else 女.
            user.put("sex", p.getIntValue("gender") == 1 ? 1 : 2);
        }
        // Each of these overwrites only when the request carries a non-null value, so an empty
        // string does replace the stored one.
        putIfGiven(staff, "telephone", p.getString("phoneNO"));
        putIfGiven(staff, "email", p.getString("email"));
        putIfGiven(staff, "positionNO", p.getString("positionNO"));
        putIfGiven(staff, "positionName", p.getString("positionName"));
        JSONArray depts = p.getJSONArray("deptInfoList");
        // Only the first department of the list is kept, since the staff row holds a single
        // deptNO.
        if (depts != null && !depts.isEmpty()) {
            putIfGiven(staff, "deptNO", depts.getJSONObject(0).getString("deptNO"));
        }
        // Cards are saved in request order. Two entries of the same type reach the same row, so
        // the later one's number or removal is what remains.
        for (int i = 0; cards != null && i < cards.size(); i++) {
            saveCard(t, staff, cards.getJSONObject(i));
        }
        // Answers the user and staff numbers of the row that was changed.
        return Reply.ok(new JSONObject(true).fluentPut("userNO", staff.getString("userNO"))
                .fluentPut("staffNO", staff.getString("staffNO")));
    }

    /** Adds, changes or (an empty number, isDelete 1) removes one identity card of the staff member's user. */
    private static void saveCard(Tables t, JSONObject staff, JSONObject card) {
        // One card per type is kept for each user in each enterprise: the row is found by user,
        // enterprise and type, never by the request's keyID.
        String userNo = staff.getString("userNO");
        String companyNo = staff.getString("companyNO");
        int type = card.getIntValue("identityCardType");
        String number = card.getString("identityCardNO") == null ? "" : card.getString("identityCardNO").trim();
        JSONObject found = t.find("identityCard", r -> Tables.same(r.get("userNO"), userNo)
                && Tables.same(r.get("companyNO"), companyNo) && r.getIntValue("identityCardType") == type);
        // With no existing row, found is null and the identity test matches no row, so a removal
        // of an absent card changes nothing.
        if (number.isEmpty() || card.getIntValue("isDelete") == 1) {
            t.remove("identityCard", r -> r == found);
            return;
        }
        JSONObject row = found;
        // A new row gets its keyID from insert, and its cardNO is that key with a C in front; key
        // 42 gives C42.
        if (row == null) {
            row = t.insert("identityCard", new JSONObject(true).fluentPut("userNO", userNo).fluentPut("companyNO", companyNo)
                    .fluentPut("identityCardType", type), "keyID");
            row.put("cardNO", "C" + row.getString("keyID"));
        }
        // The type name sent by the request wins; otherwise cardTypeName looks it up in the
        // unified parameters.
        row.put("identityCardTypeName", card.getString("identityCardTypeName") != null
                ? card.getString("identityCardTypeName") : cardTypeName(t, type));
        row.put("identityCardNO", number);
    }

    // ---- log-in password and safe password ----

    private static void registerPasswords(ReplacementServer server) {
        // ChangePasswordActivity: old and new password SM2-encrypted with the server's public key.
        server.route("loginController/3.0/modifyPassWordForCloud", call -> {
            // The account is a phone number looked up in the user table. When there is a session,
            // the phone's user must be the very row of the session's user, or the request fails as
            // if the account did not exist.
            JSONObject user = call.tables().find("user", "telephone", call.str("account"));
            if (user == null || call.user != null && call.user != user) {
                return Reply.fail("账号不存在");
            }
            // Both passwords arrive SM2-encrypted. A null from sm2Decrypt for either ends the
            // request before the stored password is compared.
            String old = call.server.sm2Decrypt(call.str("oldPassword"));
            String password = call.server.sm2Decrypt(call.str("password"));
            if (old == null || password == null) {
                return Reply.fail("密码解密失败，请重试");
            }
            return changePassword(user, old, password);
        });
        // ModifyLoginPasswordActivity: old and new password as the app's MD5.
        server.route("integrationController/modifyPassWordForCloud", call -> {
            JSONObject user = user(call, "userNO");
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            // The stored plain password ("" when there is none) is hashed with appMd5 and compared
            // with oldPassword, which the app sends already hashed.
            if (!appMd5(password(user)).equals(call.str("oldPassword"))) {
                return Reply.fail("原密码错误");
            }
            if (call.str("password").isEmpty()) {
                return Reply.fail("新密码不能为空");
            }
            // The new password arrives only as its MD5, so the plain one is dropped.
            // passwordMatches then checks later log-ins against passwordMd5.
            user.remove("password");
            user.put("passwordMd5", call.str("password"));
            return Reply.ok(true);
        });
        server.open("setSecurityPassWord", call -> {
            JSONObject user = user(call, "userNO");
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            // The log-in password is checked as in the MD5 password change. The security password
            // is then stored exactly as sent and switched on.
            if (!appMd5(password(user)).equals(call.str("password"))) {
                return Reply.fail("登录密码错误");
            }
            if (call.str("securityPassword").isEmpty()) {
                return Reply.fail("安全密码不能为空");
            }
            user.put("securityPassword", call.str("securityPassword"));
            user.put("isSecurityPWDEffect", 1);
            return Reply.ok(true);
        });
        server.open("changeSecurityPassword", call -> {
            JSONObject user = user(call, "userNO");
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            // The stored security password is compared as stored, with no hashing. A user who
            // never set one always fails here.
            if (user.getString("securityPassword") == null || !user.getString("securityPassword").equals(call.str("securityPassword"))) {
                return Reply.fail("原安全密码错误");
            }
            if (call.str("newSecurityPassword").isEmpty()) {
                return Reply.fail("新安全密码不能为空");
            }
            user.put("securityPassword", call.str("newSecurityPassword"));
            user.put("isSecurityPWDEffect", 1);
            return Reply.ok(true);
        });
        // ForgetSafePswActivity: the new safe password in plain, checked by the phone's SMS code.
        server.open("findSecurityPassWord", call -> {
            JSONObject user = user(call, "userNO");
            // The phone number must be the user's telephone, then the six-digit format is checked,
            // and only then the SMS code.
            if (user == null || !Tables.same(user.get("telephone"), call.str("number"))) {
                return Reply.fail("手机号与账号不符");
            }
            if (!call.str("securityPassword").matches("\\d{6}")) {
                return Reply.fail("安全密码须为6位数字");
            }
            if (!call.server.checkSms(call.str("number"), call.str("authCode"))) {
                return Reply.fail("验证码错误或已失效");
            }
            // Unlike setSecurityPassWord, which stores what the app sends, this stores the appMd5
            // of the plain six digits.
            user.put("securityPassword", appMd5(call.str("securityPassword")));
            user.put("isSecurityPWDEffect", 1);
            return Reply.ok(true);
        });
        server.open("changeSecurityPassState", call -> {
            JSONObject user = user(call, "userNO");
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            // Only the state "1" switches the security password on, and only when one is set; any
            // other value switches it off.
            boolean on = "1".equals(call.str("state"));
            if (on && (user.getString("securityPassword") == null || user.getString("securityPassword").isEmpty())) {
                return Reply.fail("请先设置安全密码");
            }
            user.put("isSecurityPWDEffect", on ? 1 : 0);
            return Reply.ok(true);
        });
    }

    /** Checks the old password and the password rule, then sets the new one. */
    static Reply changePassword(JSONObject user, String old, String password) {
        if (!passwordMatches(user, old)) {
            return Reply.fail("原密码错误");
        }
        if (password.equals(old)) {
            return Reply.fail("新密码不能与原密码相同");
        }
        // Counts how many of three kinds the password holds: letters, digits and anything else.
        // For example abc12345 has two kinds and is refused, while abc1234! has three and, at 8
        // characters, is accepted; 21 characters fail whatever the kinds.
        int kinds = (password.matches(".*[A-Za-z].*") ? 1 : 0) + (password.matches(".*\\d.*") ? 1 : 0)
                + (password.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        if (password.length() < 8 || password.length() > 20 || kinds < 3) {
            return Reply.fail("密码须为8-20位，包含字母、数字和特殊字符");
        }
        // Storing the plain password and removing passwordMd5 makes passwordMatches compare
        // against the plain field from now on.
        user.put("password", password);
        user.remove("passwordMd5");
        return Reply.ok(true);
    }

    /**
     * Whether the plain password is the user's: the plain one of the user table, or (after a change made
     * with the app's MD5) the MD5 kept in passwordMd5.
     */
    static boolean passwordMatches(JSONObject user, String plain) {
        // A stored plain password decides alone; passwordMd5 is consulted only when no plain one
        // exists. A null argument never matches.
        return plain != null && (plain.equals(user.getString("password"))
                || user.getString("password") == null && appMd5(plain).equals(user.getString("passwordMd5")));
    }

    /**
     * Gives "" for a user without a plain password, so appMd5 is never handed null.
     */
    private static String password(JSONObject user) {
        return user.getString("password") == null ? "" : user.getString("password");
    }

    // ---- salary card, official identity and cards, railway accounts ----

    private static void registerCardsAndAccounts(ReplacementServer server) {
        server.open("queryStaffBankAccount", call -> {
            // The card is found by staff and enterprise. With no card, the answer is an empty
            // object rather than a failure.
            JSONObject card = call.tables().find("staffBankAccount", r -> Tables.same(r.get("staffNO"), call.str("staffNO"))
                    && Tables.same(r.get("companyNO"), call.str("companyNO")));
            return Reply.ok(card == null ? new JSONObject() : card);
        });
        server.open("updateStaffBankAccount", call -> {
            JSONObject p = call.params();
            if (staff(call.tables(), p.getString("companyNO"), p.getString("staffNO")) == null) {
                return Reply.fail("员工不存在");
            }
            // The card number arrives in bankAccountCipher as plain digits. After trimming it must
            // be 12 to 19 digits, so a 16-digit number passes and one with spaces inside it fails.
            String number = p.getString("bankAccountCipher") == null ? "" : p.getString("bankAccountCipher").trim();
            if (!number.matches("\\d{12,19}")) {
                return Reply.fail("请输入正确的银行卡号");
            }
            if (p.getString("accountNameCipher") == null || p.getString("accountNameCipher").trim().isEmpty()) {
                return Reply.fail("请输入开户名");
            }
            // Each staff member has one salary card per enterprise: an existing card is
            // overwritten, and only a new card gets addTime (today's date) and addUser.
            JSONObject card = call.tables().find("staffBankAccount", r -> Tables.same(r.get("staffNO"), p.get("staffNO"))
                    && Tables.same(r.get("companyNO"), p.get("companyNO")));
            if (card == null) {
                card = call.tables().insert("staffBankAccount", new JSONObject(true), null);
                card.put("addTime", today());
                card.put("addUser", p.getString("addUser"));
            }
            // copy skips keys that are missing or null, so a field the request leaves out keeps
            // its stored value.
            copy(p, card, "companyNO", "staffNO", "accountNameCipher", "bankShortName", "bankName", "states", "statesDes", "modifyUser");
            card.put("bankAccountCipher", number);
            return Reply.ok(true);
        });
        server.open("matchingBankByBankAccount", call -> {
            String number = call.str("bankAccountCipher");
            // The first bankBin row whose prefix begins the number wins. With overlapping prefixes
            // such as 62 and 6222, the row that comes first in the table decides.
            JSONObject bank = call.tables().find("bankBin", r -> number.startsWith(r.getString("prefix")));
            return bank == null ? Reply.fail("未识别的银行卡号")
                    : Reply.ok(new JSONObject(true).fluentPut("bankAccountCipher", number)
                            .fluentPut("bankShortName", bank.getString("bankShortName")).fluentPut("bankName", bank.getString("bankName")));
        });
        registerOfficial(server);
        server.route("orderquery/query12306Account", call -> {
            // Lists the railway accounts of the session's user. This handler reads call.user with
            // no fallback, so it relies on a session.
            return Reply.ok(new JSONObject().fluentPut("accountInfo", call.tables().where("railwayAccount", "userNo", call.user.getString("userNO"))));
        });
        server.route("orderquery/add12306Account", AccountArea::addRailwayAccount);
        server.route("orderquery/del12306Account", call -> {
            // Removes only a row that has that keyID and also belongs to the session's user.
            // Removing zero rows is reported as a failure.
            int removed = call.tables().remove("railwayAccount", r -> Tables.same(r.get("keyID"), call.str("keyID"))
                    && Tables.same(r.get("userNo"), call.user.get("userNO")));
            return removed == 0 ? Reply.fail("账号不存在或已删除") : Reply.ok(true);
        });
    }

    /** The official (civil servant) identities of staff and the official bank cards. */
    private static void registerOfficial(ReplacementServer server) {
        server.open("AddBusiCardAuthenticationInfo", call -> {
            // The record is stored as sent under a KeyID from insert, which the answer reads back
            // from the same object.
            JSONObject info = call.params().getJSONObject("CivilServantAuthenticationInfo");
            if (info == null) {
                return Reply.fail("缺少公务员认证信息");
            }
            call.tables().insert("officialIdentity", info, "KeyID");
            return Reply.ok(info.getString("KeyID"));
        });
        // Each request parameter acts as an equality filter. allMatch over no parameters is true,
        // so an empty request lists every record.
        server.open("GetBusiCardAuthenticationInfo_ByStaffID", call -> Reply.ok(new JSONObject().fluentPut(
                "civilServantAuthenticationInfoList", call.tables().where("officialIdentity", r -> call.params().entrySet()
                        .stream().allMatch(e -> Tables.same(r.get(e.getKey()), e.getValue()))))));
        server.open("CivilServant_IdentityValid", call -> {
            // Unlike the list above, an empty request counts as not found rather than matching
            // every record.
            boolean known = !call.params().isEmpty() && call.tables().find("officialIdentity", r -> call.params().entrySet()
                    .stream().allMatch(e -> Tables.same(r.get(e.getKey()), e.getValue()))) != null;
            return Reply.ok(new JSONObject(true).fluentPut("issuccess", known).fluentPut("errmess", known ? "" : "未找到公务员身份认证信息"));
        });
        // Answers every official bank card, whatever the parameters say.
        server.open("CivilServant_CardBankIDANDName", call -> Reply.ok(new JSONObject()
                .fluentPut("cardBankList", call.tables().rows("officialBankCard"))));
    }

    /**
     * add12306Account: adds the 12306 account, or changes it when the person already has one of that
     * name. The answer's msgCode "00000" is success; any other code comes with the reason in msgInfo.
     */
    private static Reply addRailwayAccount(Call call) {
        JSONObject p = call.params();
        JSONObject staffInfo = p.getJSONObject("staffInfo");
        JSONObject user = call.user;
        String ids = p.getString("userIds") == null ? "" : p.getString("userIds").trim();
        // Only idsType "0" numbers are checked, with validIdNumber. Errors still go back as an ok
        // reply, named by msgCode and msgInfo.
        if ("0".equals(p.getString("idsType")) && !validIdNumber(ids)) {
            return Reply.ok(railwayAnswer("70001", "证件号码与证件类型不符，请核对"));
        }
        String password;
        try {
            // Any failure here gives code 70002 and stores nothing. That includes a null user
            // name, bad Base64 and a wrong key.
            password = desDecrypt(p.getString("userName"), p.getString("userPassword"));
        } catch (Exception e) {
            return Reply.ok(railwayAnswer("70002", "密码格式不正确，请重新输入"));
        }
        String userNo = user.getString("userNO");
        // The account is matched by person and 12306 user name, so adding the same name again
        // updates that row.
        JSONObject row = call.tables().find("railwayAccount", r -> Tables.same(r.get("userNo"), userNo)
                && Tables.same(r.get("userName"), p.get("userName")));
        if (row == null) {
            row = call.tables().insert("railwayAccount", new JSONObject(true).fluentPut("userNo", userNo), "keyID");
        }
        copy(p, row, "userName", "regUserName", "idsType", "idsTypeName", "regAccount", "businessType", "businessTypeName",
                "channelType", "channelTypeName", "userType", "userTypeName");
        // companyNO comes from staffInfo.userCorpNo and is set to null when staffInfo is absent,
        // on an update as well.
        row.put("companyNO", staffInfo == null ? null : staffInfo.getString("userCorpNo"));
        row.put("userIds", ids);
        row.put("userPassword", password);
        // Every add or update sets state 1 and lastUseTime to the current time.
        row.put("state", 1);
        row.put("lastUseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Reply.ok(railwayAnswer("00000", "登录成功"));
    }

    private static JSONObject railwayAnswer(String code, String info) {
        return new JSONObject(true).fluentPut("msgCode", code).fluentPut("msgInfo", info);
    }

    /** The app's DES (AddAccountActivity): the key is the user name's first 8 characters, left-padded with 0. */
    static String desDecrypt(String userName, String cipherText) throws Exception {
        // A name of 8 or more characters gives its first 8. A shorter one is right-aligned in 8
        // spaces and every space becomes 0, so abc gives 00000abc and a b gives 00000a0b.
        String key = userName.length() >= 8 ? userName.substring(0, 8) : String.format("%8s", userName).replace(' ', '0');
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The IV is the same 8 bytes as the key.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec), new IvParameterSpec(spec.getKey()));
        // The MIME decoder ignores line breaks in the Base64 text, and the plain bytes are read as
        // UTF-8.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    }

    // ---- enterprises: list, information, search, applications to join, outside companies ----

    private static void registerEnterprises(ReplacementServer server) {
        server.route("userController/getUserEntAndTmcList", call -> {
            JSONObject user = user(call, "userNO");
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            List<JSONObject> ents = new ArrayList<>();
            // staffOf puts the current enterprise first, so page 1 starts with it. Pages default
            // to index 1 and size 20.
            for (JSONObject staff : staffOf(call.tables(), user)) {
                ents.add(entInfo(call.tables(), staff));
            }
            return Reply.ok(new JSONObject().fluentPut("entAndTmcShortInfoList",
                    Tables.page(ents, call.integer("pageIndex", 1), call.integer("pageSize", 20))));
        });
        server.open("searchStaffInfo", call -> {
            JSONObject staff = staff(call.tables(), call.str("companyNO"), call.str("staffNO"));
            if (staff == null) {
                return Reply.fail("员工不存在");
            }
            // The mapping holds one entry with the staff member's department and position. A
            // missing department gives an empty name.
            JSONObject dept = call.tables().find("department", "deptNO", staff.getString("deptNO"));
            JSONArray mapping = new JSONArray();
            mapping.add(new JSONObject(true).fluentPut("deptName", dept == null ? "" : dept.getString("deptName"))
                    .fluentPut("positionName", staff.getString("positionName")));
            return Reply.ok(new JSONObject(true).fluentPut("telePhone", staff.getString("telephone")).fluentPut("deptPositionInfo", mapping));
        });
        server.open("Qeury_Evection_StandardInfo_New", AccountArea::flightStandard);
        server.route("integrationController/queryEnterprisePageForCloud", call -> {
            JSONObject page = call.params().getJSONObject("page");
            JSONObject object = page == null ? null : page.getJSONObject("object");
            // A missing page or object, or a blank name, is refused before any search.
            String name = object == null || object.getString("companyName") == null ? "" : object.getString("companyName").trim();
            if (name.isEmpty()) {
                return Reply.fail("请输入企业名称");
            }
            List<JSONObject> found = new ArrayList<>();
            // Matches the whole name or the short name exactly, so part of a name finds nothing.
            for (JSONObject ent : call.tables().where("enterprise", r -> name.equals(r.getString("entName")) || name.equals(r.getString("entShortName")))) {
                found.add(new JSONObject(true).fluentPut("companyNO", ent.getString("companyNO")).fluentPut("companyName", ent.getString("entName")));
            }
            // Index and size come from the page object, and getIntValue gives 0 for a missing one.
            return Reply.ok(new JSONObject().fluentPut("dataInfo",
                    Tables.page(found, page.getIntValue("pageIndex"), page.getIntValue("pageSize"))));
        });
        server.route("integrationController/addInvitationForCloud", AccountArea::addInvitation);
        // The applicant's own records (a list), or the enterprise's applications to review ({invitationInfoTos}).
        server.route("loginController/queryInvitationAppForCloud", call -> {
            // Without enterpriseNumber, the answer is the caller's own applications as a plain
            // array. With one, it is that enterprise's applications wrapped in invitationInfoTos.
            String ent = call.str("enterpriseNumber");
            if (ent.isEmpty()) {
                JSONObject user = user(call, "userNo");
                return user == null ? Reply.fail("用户不存在") : Reply.ok(invitations(call.tables(), "userNo", user.getString("userNO")));
            }
            // The reviewer is the session user's staff row in that enterprise, which must be an
            // administrator or a manager. Without a session the request fails.
            JSONObject reviewer = call.user == null ? null : staff(call.tables(), ent, null, call.user.getString("userNO"));
            if (reviewer == null || !(reviewer.getBooleanValue("isAdmin") || reviewer.getBooleanValue("isManager"))) {
                return Reply.fail("您没有审核新同事的权限");
            }
            return Reply.ok(new JSONObject().fluentPut("invitationInfoTos", invitations(call.tables(), "enterpriseNumber", ent)));
        });
        server.open("examineInvitation", AccountArea::examineInvitation);
        server.open("confirmAccount", AccountArea::confirmAccount);
        server.route("outContactController/queryOutCompanyInfos", call -> {
            // Without companyNO, the session user's current enterprise is used. With neither,
            // company is "" and rows are matched on that.
            String company = call.str("companyNO").isEmpty() && call.user != null ? currentCompany(call.tables(), call.user) : call.str("companyNO");
            JSONArray out = new JSONArray();
            for (JSONObject row : call.tables().where("outCompany", "companyNO", company)) {
                // Each row is answered as a copy with keyID set by outCompanyKey. A row stored
                // without keyID is therefore addressed by its outCompanyNO, which
                // removeOutCompanyInfo derives the same way.
                out.add(new JSONObject(true).fluentPutAll(row).fluentPut("keyID", outCompanyKey(row)));
            }
            return Reply.ok(out);
        });
        server.route("comment/removeOutCompanyInfo", call -> {
            int removed = call.tables().remove("outCompany", r -> Tables.same(outCompanyKey(r), call.str("keyID"))
                    && Tables.same(r.get("companyNO"), call.str("companyNO")));
            return removed == 0 ? Reply.fail("该客户单位不存在") : Reply.ok(true);
        });
    }

    /** Qeury_Evection_StandardInfo_New: the enterprise's flight standards that apply to the staff member's position. */
    private static Reply flightStandard(Call call) {
        JSONObject p = call.params();
        String company = p.getString("CompanyID");
        if (call.tables().find("enterprise", "companyNO", company) == null) {
            return Reply.fail("企业不存在");
        }
        // Only the first employee is read, for its PositionID and StaffID. A missing or empty list
        // gives "" for both.
        JSONArray staffs = p.getJSONArray("employInfos");
        String position = staffs == null || staffs.isEmpty() ? "" : staffs.getJSONObject(0).getString("PositionID");
        JSONArray infos = new JSONArray();
        // Takes the company's rows of the requested StandardType, which getIntValue reads as 0
        // when missing.
        for (JSONObject row : call.tables().where("flightStandard", r -> Tables.same(r.get("companyNO"), company)
                && r.getIntValue("standardType") == p.getIntValue("StandardType"))) {
            JSONArray positions = row.getJSONArray("positionNOs");
            // A row without positionNOs applies to every position; otherwise the position must be
            // listed. For example, a row listing P1 and P2 is skipped for P3 and for an empty
            // position.
            if (positions != null && !positions.isEmpty() && !positions.contains(position)) {
                continue;
            }
            JSONObject sub = new JSONObject(true).fluentPut("StandardEffectType", 1).fluentPut("ConditionList", row.getJSONArray("conditions"));
            infos.add(new JSONObject(true).fluentPut("KeyID", row.getString("keyID"))
                    .fluentPut("StaffID", staffs == null || staffs.isEmpty() ? "" : staffs.getJSONObject(0).getString("StaffID"))
                    .fluentPut("StandardTitle", row.getString("standardTitle")).fluentPut("TravelScene", row.getIntValue("travelScene"))
                    .fluentPut("SubStandardInfoList", new JSONArray().fluentAdd(sub)));
        }
        // IsOpen is 1 exactly when at least one standard applied. CurrentTime is the server clock
        // in milliseconds.
        return Reply.ok(new JSONObject(true).fluentPut("IsOpen", infos.isEmpty() ? 0 : 1)
                .fluentPut("CurrentTime", System.currentTimeMillis()).fluentPut("StandardInfos", infos));
    }

    /** addInvitationForCloud: an application to join an enterprise, waiting for its review. */
    private static Reply addInvitation(Call call) {
        JSONObject p = call.params();
        Tables t = call.tables();
        JSONObject user = user(call, "userNo");
        JSONObject ent = t.find("enterprise", "companyNO", p.getString("enterpriseNumber"));
        // The user is checked before the enterprise, so a request missing both reports the user.
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (ent == null) {
            return Reply.fail("企业不存在");
        }
        String userNo = user.getString("userNO");
        // A user already on the enterprise's staff cannot apply.
        if (staff(t, ent.getString("companyNO"), null, userNo) != null) {
            return Reply.fail("您已是" + ent.getString("entName") + "的员工");
        }
        // Only a waiting application (state 0) blocks a new one, so after a pass or refusal the
        // user may apply again.
        if (t.find("invitation", r -> Tables.same(r.get("userNo"), userNo) && Tables.same(r.get("enterpriseNumber"), ent.get("companyNO"))
                && r.getIntValue("invitationStates") == 0) != null) {
            return Reply.fail("您已申请加入该企业，请等待审核");
        }
        JSONObject row = new JSONObject(true);
        copy(p, row, "invitationType", "applicationSource", "applicationSourceName", "inviteeSex", "inviteeEmail",
                "inviteeIdenCardType", "inviteeIdenCardTypeName", "inviteeIdenCardNumber");
        row.put("userNo", userNo);
        row.put("enterpriseNumber", ent.getString("companyNO"));
        row.put("enterpriseName", ent.getString("entName"));
        // The invitee's name and phone default to the user's own when the request leaves them out.
        row.put("inviteeName", p.getString("inviteeName") != null ? p.getString("inviteeName") : user.getString("userName"));
        row.put("inviteePhone", p.getString("inviteePhone") != null ? p.getString("inviteePhone") : user.getString("telephone"));
        row.put("invitationStates", 0);
        row.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The row gets its keyID from insert, and the answer reads it back from the same object.
        t.insert("invitation", row, "keyID");
        return Reply.ok(row.getString("keyID"));
    }

    /** examineInvitation: passes (1) or refuses (2) a waiting application; a passed one makes the person staff. */
    private static Reply examineInvitation(Call call) {
        JSONObject p = call.params();
        Tables t = call.tables();
        int state = p.getIntValue("invitationStates");
        // Only a waiting application is found. Reviewing one twice therefore fails as not found
        // before the state value is checked.
        JSONObject row = t.find("invitation", r -> Tables.same(r.get("userNo"), p.get("userNo"))
                && Tables.same(r.get("enterpriseNumber"), p.get("enterpriseNumber")) && r.getIntValue("invitationStates") == 0);
        if (row == null) {
            return Reply.fail("该申请不存在或已审核");
        }
        if (state != 1 && state != 2) {
            return Reply.fail("审核结果不正确");
        }
        row.put("invitationStates", state);
        if (state == 1) {
            JSONObject ent = t.find("enterprise", "companyNO", row.get("enterpriseNumber"));
            // The new staff member goes to the enterprise's root department with no administrator,
            // manager or approver role. The number is S followed by a new id.
            t.insert("staff", new JSONObject(true).fluentPut("staffNO", "S" + t.newId()).fluentPut("userNO", row.getString("userNo"))
                    .fluentPut("companyNO", row.getString("enterpriseNumber")).fluentPut("deptNO", ent.getString("rootDeptNO"))
                    .fluentPut("staffName", row.getString("inviteeName")).fluentPut("telephone", row.getString("inviteePhone"))
                    .fluentPut("email", row.getString("inviteeEmail")).fluentPut("isAdmin", false)
                    .fluentPut("isManager", false).fluentPut("isApprover", false), "staffNO");
        }
        return Reply.ok(true);
    }

    /**
     * confirmAccount: opens the account that an administrator made for a person (the log-in of an
     * unopened account answers its accountInfo); the person is logged in.
     */
    private static Reply confirmAccount(Call call) {
        Tables t = call.tables();
        // The token and the enterprise number must both match the same unopened account.
        JSONObject account = t.find("unopenedAccount", r -> Tables.same(r.get("accountToken"), call.str("accountToken"))
                && Tables.same(r.get("companyNo"), call.str("companyNo")));
        if (account == null) {
            return Reply.fail("开户凭证无效或已使用");
        }
        // Reuses the user that has the account's phone, or makes one with the account's name,
        // phone, sex 1 and its plain password, which passwordMatches accepts.
        JSONObject user = t.find("user", "telephone", account.getString("mobile"));
        if (user == null) {
            user = t.insert("user", new JSONObject(true).fluentPut("userNO", "U" + t.newId()).fluentPut("userName", account.getString("fullName"))
                    .fluentPut("telephone", account.getString("mobile")).fluentPut("phoneStateCode", "86")
                    .fluentPut("sex", 1).fluentPut("password", account.getString("password")).fluentPut("securityPassword", ""), "userNO");
        }
        // A staff row is added every time, even when the user already existed.
        JSONObject staff = t.insert("staff", new JSONObject(true).fluentPut("staffNO", "S" + t.newId())
                .fluentPut("userNO", user.getString("userNO")).fluentPut("companyNO", account.getString("companyNo")).fluentPut("deptNO", account.getString("deptNO"))
                .fluentPut("staffName", account.getString("fullName")).fluentPut("positionNO", account.getString("positionNO"))
                .fluentPut("positionName", account.getString("positionName")).fluentPut("telephone", account.getString("mobile"))
                .fluentPut("isAdmin", false).fluentPut("isManager", false).fluentPut("isApprover", false), "staffNO");
        // The account's credential number becomes the person's type 0 identity card in that
        // enterprise.
        t.insert("identityCard", new JSONObject(true).fluentPut("userNO", user.getString("userNO")).fluentPut("companyNO", account.getString("companyNo"))
                .fluentPut("identityCardType", 0).fluentPut("identityCardTypeName", "身份证")
                .fluentPut("identityCardNO", account.getString("credentialsNo")), "keyID");
        // Removing the unopened account makes the token single-use: a second confirm finds nothing
        // and fails.
        t.remove("unopenedAccount", r -> r == account);
        JSONObject login = new JSONObject(true);
        login.put("userNO", user.getString("userNO"));
        // The answer has the log-in's shape: a new session for the user, the sign for the new
        // enterprise and the user information.
        login.put("sessionID", call.server.openSession(user));
        login.put("authSign", authSign(user, staff.getString("companyNO")));
        login.put("userInfoBo", userInfo(t, user));
        return Reply.ok(login);
    }

    /**
     * The log-in's answer for a phone whose account an administrator made but the person has not opened
     * yet: code 999 with the account in data, as NormalLogin reads it; null for any other phone. The
     * log-in belongs to login-main; this is the branch for its owner to call.
     */
    static Reply unopenedAccountLogin(Tables t, String phone) {
        JSONObject account = t.find("unopenedAccount", "mobile", phone);
        // The account is copied before password is removed, so the table row keeps the password
        // that confirmAccount later gives the new user, while the answer leaves it out.
        return account == null ? null : Reply.fail(999, "账号尚未开户，请确认开户").withData(new JSONObject().fluentPut("accountInfo", new JSONObject(true).fluentPutAll(account).fluentRemove("password")));
    }

    // ---- the others: ads, schedule, budgets, co-workers and departments ----

    private static void registerOthers(ReplacementServer server) {
        server.route("entAdsSetting/query", call -> {
            // Takes the ads of the space that name no companyNo, which apply to every enterprise,
            // or that name the enterprise asked for.
            List<JSONObject> ads = call.tables().where("ad", r -> Tables.same(r.get("advertSpaceNo"), call.str("advertSpaceNo"))
                    && (r.getString("companyNo") == null || Tables.same(r.get("companyNo"), call.str("companyNo"))));
            JSONArray dataInfo = new JSONArray();
            // All matching ads, paged (defaults 1 and 5), go into one dataInfo entry's
            // advertContent. With no ads, dataInfo is an empty array.
            if (!ads.isEmpty()) {
                dataInfo.add(new JSONObject().fluentPut("advertContent", Tables.page(ads, call.integer("pageIndex", 1), call.integer("pageSize", 5))));
            }
            return Reply.ok(new JSONObject().fluentPut("dataInfo", dataInfo));
        });
        server.open("addScheduleInfos", call -> {
            JSONArray infos = call.params().getJSONArray("scheduleinfos");
            // Both the user number and at least one schedule are required.
            if (call.str("opuserno").isEmpty() || infos == null || infos.isEmpty()) {
                return Reply.fail("没有要同步的日程");
            }
            for (int i = 0; i < infos.size(); i++) {
                JSONObject base = infos.getJSONObject(i).getJSONObject("schedulebaseinfo");
                // Each event first removes this user's earlier copy with the same eventid and then
                // inserts the new one, so a resent event replaces the old one. Because base is put
                // after opuserno, an opuserno inside base overwrites the request's.
                call.tables().remove("schedule", r -> Tables.same(r.get("opuserno"), call.str("opuserno"))
                        && Tables.same(r.get("eventid"), base.get("eventid")));
                call.tables().insert("schedule", new JSONObject(true).fluentPut("opuserno", call.str("opuserno")).fluentPutAll(base), null);
            }
            return Reply.ok(new JSONObject().fluentPut("result", "true"));
        });
        server.open("queryApplicationBudgetByAppID", call -> {
            if (call.str("businessCode").isEmpty()) {
                return Reply.fail("申请单号不能为空");
            }
            // Filters on businessCode and companyID; nothing matching gives an empty list.
            return Reply.ok(call.tables().where("applicationBudget", r -> Tables.same(r.get("businessCode"), call.str("businessCode"))
                    && Tables.same(r.get("companyID"), call.str("companyID"))));
        });
        server.open("adjustBudgetOccupyMoney", call -> {
            JSONObject budget = call.tables().find("applicationBudget", r -> Tables.same(r.get("businessCode"), call.str("businessCode"))
                    && Tables.same(r.get("staffNo"), call.str("staffNo")));
            if (budget == null) {
                return Reply.fail("申请单预算不存在");
            }
            // Subtracts occupyMoney from residueMoney, and a result below zero is refused with
            // nothing stored. For example, 1000 less 300 leaves 700 while 1000 less 1200 fails; a
            // negative occupyMoney raises the residue.
            double left = budget.getDoubleValue("residueMoney") - call.params().getDoubleValue("occupyMoney");
            if (left < 0) {
                return Reply.fail("申请单预算不足");
            }
            budget.put("residueMoney", left);
            return Reply.ok(budget);
        });
        server.route("integrationController/searchAllCoWorkersForCloud", AccountArea::searchCoWorkers);
        server.route("deptController/queryChildDeptsUsers", AddressBookArea::childDeptsUsers);
    }

    /** searchAllCoWorkersForCloud: staff of the user's enterprises that the word finds as the department search does. */
    private static Reply searchCoWorkers(Call call) {
        JSONObject user = user(call, "userNO");
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        // An empty search word is refused before any staff is read.
        String word = call.str("name");
        if (word.isEmpty()) {
            return Reply.fail("请输入要搜索的姓名或手机号");
        }
        JSONArray found = new JSONArray();
        // Runs once for each enterprise of the user, current one first, over that enterprise's
        // staff. The user's own row is included when it matches.
        for (JSONObject mine : staffOf(call.tables(), user)) {
            JSONObject ent = call.tables().find("enterprise", "companyNO", mine.get("companyNO"));
            for (JSONObject s : call.tables().where("staff", r -> Tables.same(r.get("companyNO"), mine.get("companyNO"))
                    && AddressBookArea.matchesStaff(r, word))) {
                JSONArray positions = new JSONArray().fluentAdd(new JSONObject(true).fluentPut("positionNO", s.getString("positionNO"))
                        .fluentPut("positionName", s.getString("positionName")));
                // isSeniorExecutive is 1 only for the boolean true; the phone code is always 86.
                found.add(new JSONObject(true).fluentPut("staffNO", s.getString("staffNO")).fluentPut("name", s.getString("staffName"))
                        .fluentPut("companyNO", s.getString("companyNO")).fluentPut("companyName", ent.getString("entName"))
                        .fluentPut("phoneStateCode", "86").fluentPut("phone", s.getString("telephone")).fluentPut("email", s.getString("email"))
                        .fluentPut("isSeniorExecutive", Boolean.TRUE.equals(s.get("isSeniorExecutive")) ? 1 : 0).fluentPut("positionList", positions));
            }
        }
        return Reply.ok(new JSONObject().fluentPut("dataInfo", found));
    }

    // ---- the user information the app reads (shared with the log-in) ----

    /**
     * UserInfoTo of the user as the app reads it (the user queries here and the log-in's userInfoBo):
     * the user's fields, and in entAndTmcShortInfoList only the current enterprise, with the person's
     * identity cards and the address book's roles there (ChoiseCompanyActivity and
     * MyOrgActivity page in the others with getUserEntAndTmcList and drop only the first from it).
     */
    static JSONObject userInfo(Tables t, JSONObject user) {
        JSONObject info = new JSONObject(true);
        // These seven fields are copied as stored, nulls included.
        for (String key : new String[] {"userNO", "userName", "telephone", "phoneStateCode", "email", "sex", "birthDay"}) {
            info.put(key, user.get(key));
        }
        info.put("phoneCountry", user.getString("phoneCountry") == null ? "CN" : user.getString("phoneCountry"));
        // sex 1 gives 男 and every other value, a missing one included, gives 女.
        info.put("sexName", user.getIntValue("sex") == 1 ? "男" : "女");
        // The phone counts as authenticated whenever telephone is non-empty.
        boolean phone = user.getString("telephone") != null && !user.getString("telephone").isEmpty();
        info.put("isTelephoneAuthed", phone ? 1 : 0);
        info.put("isTelephoneAuthedDes", phone ? "已认证" : "未认证");
        info.put("securityPassword", user.getString("securityPassword") == null ? "" : user.getString("securityPassword"));
        info.put("isSecurityPWDEffect", user.getIntValue("isSecurityPWDEffect"));
        info.put("secuPassApplScen", user.getString("secuPassApplScen") == null ? "" : user.getString("secuPassApplScen"));
        List<JSONObject> staffs = staffOf(t, user);
        JSONArray ents = new JSONArray();
        // Only the first of staffOf's rows, the current enterprise, goes into the list. With no
        // staff rows, the list is empty and staffInfo is left out.
        if (!staffs.isEmpty()) {
            ents.add(entInfo(t, staffs.get(0)));
            info.put("staffInfo", staffInfo(t, staffs.get(0)));
        }
        info.put("entAndTmcShortInfoList", ents);
        return info;
    }

    /** EntAndTmcShortInfo of one staff row: the enterprise, its TMC, the department and the person's identity cards there. */
    static JSONObject entInfo(Tables t, JSONObject staff) {
        JSONObject ent = t.find("enterprise", "companyNO", staff.get("companyNO"));
        // The enterprise row must exist, but a missing TMC or department only gives empty names.
        JSONObject tmc = t.find("tmc", "tmcNo", ent.get("tmcNo"));
        JSONObject dept = t.find("department", "deptNO", staff.get("deptNO"));
        JSONObject info = new JSONObject(true);
        info.put("enterpriseNum", ent.getString("companyNO"));
        info.put("entName", ent.getString("entName"));
        info.put("entShortName", ent.getString("entShortName"));
        info.put("tMCNumber", ent.getString("tmcNo"));
        info.put("tMCName", tmc == null ? "" : tmc.getString("tmcName"));
        info.put("tMCCusSerHot", tmc == null ? "" : tmc.getString("tmcCusSerHot"));
        info.put("staffNO", staff.getString("staffNO"));
        info.put("staffName", staff.getString("staffName"));
        info.put("rootNO", ent.getString("rootDeptNO"));
        // The roles come from the address book area and are merged in under their own keys.
        info.putAll(AddressBookArea.enterpriseRoles(t, staff));
        info.put("deptInfoList", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("deptNO", staff.getString("deptNO"))
                .fluentPut("deptName", dept == null ? "" : dept.getString("deptName")).fluentPut("positionNO", staff.getString("positionNO"))
                .fluentPut("positionName", staff.getString("positionName"))));
        info.put("staffExtendsInfoList", new JSONArray());
        // Identity cards are kept per enterprise, so only this enterprise's cards are listed.
        info.put("comIdentityCardInfoTos", cards(t, staff.getString("userNO"), staff.getString("companyNO")));
        return info;
    }

    /** StaffInfoTo of one staff row. */
    private static JSONObject staffInfo(Tables t, JSONObject staff) {
        JSONObject ent = t.find("enterprise", "companyNO", staff.get("companyNO"));
        // A missing enterprise gives an empty companyName rather than a failure.
        return new JSONObject(true).fluentPut("staffNO", staff.getString("staffNO")).fluentPut("name", staff.getString("staffName"))
                .fluentPut("companyNO", staff.getString("companyNO")).fluentPut("companyName", ent == null ? "" : ent.getString("entName"))
                .fluentPut("phone", staff.getString("telephone")).fluentPut("email", staff.getString("email"))
                .fluentPut("positionList", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("positionNO", staff.getString("positionNO"))
                        .fluentPut("positionName", staff.getString("positionName"))));
    }

    private static JSONArray cards(Tables t, String userNo, String companyNo) {
        JSONArray out = new JSONArray();
        for (JSONObject card : t.where("identityCard", r -> Tables.same(r.get("userNO"), userNo) && Tables.same(r.get("companyNO"), companyNo))) {
            out.add(new JSONObject(true).fluentPut("keyID", card.getString("keyID")).fluentPut("cardNO", card.getString("cardNO"))
                    .fluentPut("identityCardType", card.getIntValue("identityCardType"))
                    .fluentPut("identityCardTypeName", card.getString("identityCardTypeName")).fluentPut("identityCardNO", card.getString("identityCardNO")));
        }
        return out;
    }

    private static JSONArray invitations(Tables t, String key, String value) {
        JSONArray out = new JSONArray();
        for (JSONObject row : t.where("invitation", key, value)) {
            int state = row.getIntValue("invitationStates");
            // State 0 is named waiting and 1 passed, any other value refused. inviteeSex 1 is male
            // and anything else female.
            out.add(new JSONObject(true).fluentPutAll(row).fluentPut("invitationStatesName", state == 0 ? "待审核" : state == 1 ? "已通过" : "未通过")
                    .fluentPut("inviteeSexName", row.getIntValue("inviteeSex") == 1 ? "男" : "女"));
        }
        return out;
    }

    // ---- small helpers ----

    /** The user of the session, or else the one a parameter names under any of the keys. */
    static JSONObject user(Call call, String... keys) {
        // The session user wins over any parameter, so parameters naming a user count only without
        // a session.
        if (call.user != null) {
            return call.user;
        }
        for (String key : keys) {
            // Keys are tried in order; an empty value or one naming no user moves on to the next
            // key.
            JSONObject user = call.str(key).isEmpty() ? null : call.tables().find("user", "userNO", call.str(key));
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /** The user's staff rows, the current enterprise (the user's companyNO, else the first) first. */
    static List<JSONObject> staffOf(Tables t, JSONObject user) {
        List<JSONObject> rows = t.where("staff", "userNO", user.getString("userNO"));
        String current = user.getString("companyNO");
        // Sorts on not being in the current enterprise, and false orders before true, so rows of
        // the user's companyNO come first. List.sort is stable, so the rest keep table order; when
        // none matches, the first table row leads and counts as current.
        rows.sort((a, b) -> Boolean.compare(!Tables.same(a.get("companyNO"), current), !Tables.same(b.get("companyNO"), current)));
        return rows;
    }

    private static String currentCompany(Tables t, JSONObject user) {
        List<JSONObject> rows = staffOf(t, user);
        // Gives "" for a user with no staff rows.
        return rows.isEmpty() ? "" : rows.get(0).getString("companyNO");
    }

    private static JSONObject staff(Tables t, String companyNo, String staffNo) {
        return staff(t, companyNo, staffNo, null);
    }

    /** The staff row of the enterprise with that staff number, or (staffNo null) of that user. */
    private static JSONObject staff(Tables t, String companyNo, String staffNo, String userNo) {
        // When staffNo is given the user number is not compared; only a null staffNo makes the
        // search go by user.
        return t.find("staff", r -> Tables.same(r.get("companyNO"), companyNo)
                && (staffNo != null ? Tables.same(r.get("staffNO"), staffNo) : Tables.same(r.get("userNO"), userNo)));
    }

    /** An outside company's key: its keyID, or else its number. */
    private static String outCompanyKey(JSONObject row) {
        return row.getString("keyID") != null ? row.getString("keyID") : row.getString("outCompanyNO");
    }

    /** Copies the given fields that the request has. */
    private static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String key : keys) {
            // Missing and null values are skipped, so copy never erases a field.
            if (from.get(key) != null) {
                to.put(key, from.get(key));
            }
        }
    }

    private static void putIfGiven(JSONObject row, String key, String value) {
        // Only null leaves the field alone; an empty string is still written.
        if (value != null) {
            row.put(key, value);
        }
    }

    /** The name of a card type in the unified parameter CLXY_IDENTITY_CARD_TYPE ("code|name"). */
    private static String cardTypeName(Tables t, int type) {
        // Matches the prefix type followed by "|", so type 1 finds "1|…" but not "10|…".
        JSONObject entry = t.find("unifiedParam", r -> "CLXY_IDENTITY_CARD_TYPE".equals(r.getString("id"))
                && r.getString("value").startsWith(type + "|"));
        // The name is everything after the first "|"; with no entry it is 其他.
        return entry == null ? "其他" : entry.getString("value").substring(entry.getString("value").indexOf('|') + 1);
    }

    /** A mainland identity number: 15 digits, or 17 digits and the check character of the national standard. */
    static boolean validIdNumber(String id) {
        // Fifteen digits are accepted with no check character.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // The weighted sum modulo 11 picks the check character. Seventeen zeros give sum 0 and
        // check 1, so 000000000000000001 passes; sixteen zeros then 1 give 1 × 2 = 2 and check X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The app's password MD5 (AccoundMd5): the text padded to 64 characters with a fixed tail, upper-case hex. */
    static String appMd5(String text) {
        try {
            // A text of n characters takes MD5_PAD from index n onward, so abc becomes abc plus
            // the last 61 characters, 64 in all.
            String padded = text.length() >= MD5_PAD.length() ? text : text + MD5_PAD.substring(text.length());
            StringBuilder hex = new StringBuilder();
            // The 16-byte digest becomes 32 upper-case hex characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(padded.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on every Java platform, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }

    /** The ticket of a user in an enterprise that the web pages take (AccountInfo.authSign). */
    static String authSign(JSONObject user, String companyNo) {
        // Hashes user number, bar and enterprise number (U1 and C1 give U1|C1) and keeps the first
        // 24 of the 32 hex characters.
        return appMd5(user.getString("userNO") + "|" + companyNo).substring(0, 24);
    }

    private static String today() {
        // Gives the date alone, unlike the full time stamps that addRailwayAccount and
        // addInvitation store.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
