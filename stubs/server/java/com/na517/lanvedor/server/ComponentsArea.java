// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The area components of shared/server/endpoints.tsv: cost centres, selections, application forms,
 * passengers, approvals, travel standards, traveller verification, travel applications, insurance and
 * the cashier.
 */
final class ComponentsArea implements ReplacementServer.Area {

    @Override
    public void register(ReplacementServer server) {
        registerSelectionsAndApprovals(server);
        registerApplicationsAndPayment(server);
    }

    /** Cost centres, cities and calendars, application forms, passengers, approvals. */
    private static void registerSelectionsAndApprovals(ReplacementServer server) {
    }

    // ------------------------------------------------------------------------------------------------
    // (the two parts are kept apart: the first for cost centres to approvals, the second below)
    // ------------------------------------------------------------------------------------------------

    /** Travel standards, traveller verification, travel applications, insurance, the cashier. */
    private static void registerApplicationsAndPayment(ReplacementServer server) {
        server.route("loginController/valideAuthCodeForCloud", ComponentsArea::valideAuthCode);
        Payments.register(server);
    }

    /**
     * The sections of batchQueryStaffInfo (owned by the first part) that the traveller verification reads,
     * added to one staff's BatchStaffInfoSingle: user data, all departments and positions, salary card.
     */
    static JSONObject staffSections(Tables t, JSONObject staff, JSONObject params, JSONObject single) {
        return Payments.staffSections(t, staff, params, single);
    }

    /** Files an application from the submit-application component's result (SubmitApplyRes). */
    static JSONObject submitApplication(Tables t, JSONObject applyNew, String companyId, String title, String reason) {
        return Payments.submitApplication(t, applyNew, companyId, title, reason);
    }

    /**
     * Registers an order with the cashier and returns the pre-pay text that Na517Pay.pay takes, for the
     * business that opens the cashier from an order's pay (the car's passengerPay / mixPayNew answer it as
     * prepareinfo).
     */
    static String prepayInfo(Tables t, String userNo, String companyNo, String orderNo, double amount,
            String businessId) {
        return Payments.prepayInfo(t, userNo, companyNo, orderNo, amount, businessId);
    }

    /** Whether the cashier has been paid for the order. */
    static boolean cashierPaid(Tables t, String orderNo) {
        JSONObject order = t.find("payOrder", "orderNo", orderNo);
        return order != null && order.getIntValue("state") == 1;
    }

    /**
     * The traveller verification's valideAuthCodeForCloud (login-main's is another path): its request
     * (UserVerificationPhoneActivity, "api/loginController/valideAuthCodeForCloud") checks the code sent to
     * a phone that is to become the log-in phone, which no other user may hold.
     */
    static Reply valideAuthCode(Call call) {
        String phone = call.str("account");
        JSONObject holder = call.tables().find("user", "telephone", phone);
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("手机号格式不正确");
        } else if (holder != null
                && (call.user == null || !Tables.same(holder.get("userNO"), call.user.get("userNO")))) {
            return Reply.fail("该手机号已被其他账号使用");
        } else if (!call.server.checkSms(phone, call.str("authCode"))) {
            return Reply.fail("验证码错误或已失效");
        }
        return Reply.ok(Boolean.TRUE);
    }

    /**
     * The second part's operations: travel standards (business.standard), traveller verification
     * (userInformationVerification), travel applications (submitapply), insurance (ninsurance) and
     * the cashier. Tables: travelScene, overStandardTemplate, staffProfile,
     * personalConfirmConfig, insuranceProduct, cashierAccount, bankCard, cashierBin, payOrder,
     * cardSms (components-payment.json, which also holds the reasons of standard types 1 to 3 as rows of
     * the car's standardOverReason, and the car standard of the 紧急出行 scene, one that asks for approval,
     * in carStandard); it also reads and writes staff, user, identityCard, staffBankAccount, approvalFlow
     * and application.
     */
    static final class Payments {

        private Payments() {
        }

        static void register(ReplacementServer server) {
            // travel standards (business.standard)
            server.route("standInfo/getTravelScene", Payments::travelScenes);
            server.open("queryOverStandardTemplate", Payments::overStandardTemplates);
            // traveller verification (userInformationVerification)
            server.route("api/staffController/checkStaffInfo", Payments::checkStaffInfo);
            server.route("api/personalConfirm/query", Payments::personalConfirmConfig);
            server.route("api/staffController/modifyStaffInfo", Payments::modifyStaffInfo);
            server.route("api/deptController/changeStaffCurrentDept", Payments::changeCurrentDept);
            server.route("api/staffController/updateStaffConfirmMark", Payments::updateConfirmMark);
            // travel applications (submitapply)
            server.route("api/approvalFlowController/queryApprovalFlow", Payments::approvalFlow);
            // insurance (ninsurance)
            server.route("insuranceNew/insuranceProductQuery", Payments::insuranceProducts);
            // the cashier: plain paths under CASHIER_ROOT_URL, no session; pre_info names the order
            server.open("get_paytype_list", call -> cashier(call, Payments::payTypeList));
            server.open("get_balance_info", call -> cashier(call, Payments::balanceInfo));
            server.open("confirm_pay", call -> cashier(call, Payments::confirmPay));
            server.open("advance_pay", call -> cashier(call, Payments::advancePay));
            server.open("get_card_list", call -> cashier(call, Payments::cardList));
            server.open("get_card_info", call -> cashier(call, Payments::cardInfo));
            server.open("get_quick_sms_code", call -> cashier(call, Payments::quickPaySms));
            server.open("get_sms_code", call -> cashier(call, Payments::accountSms));
            server.open("verify_sms_code", call -> cashier(call, Payments::verifyAccountSms));
            server.open("open_account_info", call -> cashier(call, Payments::openAccount));
            server.open("modify_pay_pwd", call -> cashier(call, Payments::modifyPayPassword));
        }

        // ---- common ----

        private static final String[] BUSINESS_NAMES = {"", "机票", "火车票", "酒店", "用车", "报销"};

        /** The caller's userRequest header: Base64 of {sid, uid, entNo, depNo, ...}; empty when absent. */
        private static JSONObject userRequest(Call call) {
            String header = call.headers.get("userRequest");
            if (header == null || header.isEmpty()) {
                return new JSONObject();
            }
            try {
                return JSON.parseObject(new String(java.util.Base64.getMimeDecoder().decode(header), UTF8));
            } catch (RuntimeException e) {
                return new JSONObject();
            }
        }

        private static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;

        /** The enterprise the request names, or else the one of the caller's userRequest. */
        private static String companyOf(Call call, String value) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
            String ent = userRequest(call).getString("entNo");
            if (ent != null && !ent.isEmpty()) {
                return ent;
            }
            JSONObject staff = call.user == null ? null
                    : call.tables().find("staff", "userNO", call.user.getString("userNO"));
            return staff == null ? "" : staff.getString("companyNO");
        }

        private static JSONObject enterprise(Tables t, String companyNo) {
            return t.find("enterprise", "companyNO", companyNo);
        }

        private static JSONObject department(Tables t, String companyNo, String deptNo) {
            return t.find("department", d -> Tables.same(d.get("companyNO"), companyNo)
                    && Tables.same(d.get("deptNO"), deptNo));
        }

        private static JSONObject userOf(Tables t, JSONObject staff) {
            return t.find("user", "userNO", staff.getString("userNO"));
        }

        /** The staff's row of staffProfile (made when missing): English name, nationality, work number, departments. */
        private static JSONObject profile(Tables t, JSONObject staff) {
            JSONObject p = t.find("staffProfile", "staffNO", staff.getString("staffNO"));
            if (p == null) {
                p = new JSONObject(true);
                p.put("staffNO", staff.getString("staffNO"));
                p.put("confirmMark", 0);
                t.insert("staffProfile", p, null);
            }
            JSONArray depts = p.getJSONArray("depts");
            if (depts == null || depts.isEmpty()) {
                JSONObject main = new JSONObject(true);
                main.put("deptNO", staff.getString("deptNO"));
                main.put("positionNO", staff.getString("positionNO"));
                main.put("positionName", staff.getString("positionName"));
                p.put("depts", new JSONArray().fluentAdd(main));
            }
            return p;
        }

        /** The staff's departments with their positions, the current one (the staff row's deptNO) first. */
        private static JSONArray deptPositions(Tables t, JSONObject staff) {
            JSONArray out = new JSONArray();
            for (Object o : profile(t, staff).getJSONArray("depts")) {
                JSONObject d = (JSONObject) o;
                JSONObject dept = department(t, staff.getString("companyNO"), d.getString("deptNO"));
                JSONObject m = new JSONObject(true);
                m.put("keyID", staff.getString("staffNO") + "-" + d.getString("deptNO"));
                m.put("deptNO", d.getString("deptNO"));
                m.put("deptName", dept == null ? "" : dept.getString("deptName"));
                m.put("positionNO", d.getString("positionNO"));
                m.put("positionName", d.getString("positionName"));
                m.put("position", d.getString("positionName"));
                m.put("staffNO", staff.getString("staffNO"));
                m.put("staffName", staff.getString("staffName"));
                m.put("userNO", staff.getString("userNO"));
                m.put("companyNO", staff.getString("companyNO"));
                m.put("isDeptManager", Boolean.TRUE.equals(staff.getBoolean("isManager")) ? 1 : 0);
                out.add(Tables.same(d.get("deptNO"), staff.get("deptNO")) ? 0 : out.size(), m);
            }
            return out;
        }

        /** The identity documents of the staff's user in the staff's enterprise (table identityCard). */
        private static JSONArray cards(Tables t, JSONObject staff) {
            JSONArray out = new JSONArray();
            for (JSONObject card : t.where("identityCard", c -> Tables.same(c.get("userNO"), staff.get("userNO"))
                    && (c.get("companyNO") == null || Tables.same(c.get("companyNO"), staff.get("companyNO"))))) {
                JSONObject c = new JSONObject(true);
                c.put("keyID", card.getString("keyID"));
                c.put("identityCardType", card.getIntValue("identityCardType"));
                c.put("identityCardTypeName", card.getString("identityCardTypeName"));
                c.put("identityCardNO", card.getString("identityCardNO"));
                c.put("effectiveDate", card.getString("effectiveDate") == null ? "" : card.getString("effectiveDate"));
                out.add(c);
            }
            return out;
        }

        /** The staff's salary card (table staffBankAccount) as BankInfo, or null. */
        private static JSONObject salaryCard(Tables t, JSONObject staff) {
            JSONObject card = t.find("staffBankAccount", b -> Tables.same(b.get("staffNO"), staff.get("staffNO"))
                    && Tables.same(b.get("companyNO"), staff.get("companyNO")));
            if (card == null) {
                return null;
            }
            JSONObject bank = new JSONObject(true);
            for (String key : new String[] {"companyNO", "staffNO", "bankShortName", "bankName", "bankNO",
                    "bankAccountCipher", "accountNameCipher", "states"}) {
                bank.put(key, card.get(key));
            }
            return bank;
        }

        private static boolean empty(Object value) {
            return value == null || String.valueOf(value).trim().isEmpty()
                    || value instanceof java.util.Collection && ((java.util.Collection<?>) value).isEmpty();
        }

        private static boolean isPhone(String phone) {
            return phone != null && phone.matches("1\\d{10}");
        }

        private static String money(double value) {
            return String.format(java.util.Locale.ROOT, "%.2f", value);
        }

        private static <T> java.util.List<T> sorted(java.util.List<T> rows, java.util.function.ToIntFunction<T> key) {
            rows.sort(java.util.Comparator.comparingInt(key));
            return rows;
        }

        // ---- travel standards ----

        /** The enterprise's travel scenes (standard types), joined into one plan as TSStandardTypeConfig reads it. */
        static Reply travelScenes(Call call) {
            Tables t = call.tables();
            String companyNo = companyOf(call, call.str("companyID"));
            JSONObject ent = enterprise(t, companyNo);
            if (ent == null) {
                return Reply.fail("企业不存在：" + companyNo);
            }
            java.util.List<JSONObject> scenes = sorted(t.where("travelScene", s -> Tables.same(s.get("companyNO"),
                    companyNo) && s.getIntValue("isEnabled") == 1), s -> s.getIntValue("standardType"));
            JSONArray content = new JSONArray();
            if (!scenes.isEmpty()) {
                String[][] joined = new String[7][scenes.size()];
                for (int i = 0; i < scenes.size(); i++) {
                    JSONObject s = scenes.get(i);
                    JSONArray buss = s.getJSONArray("bussType");
                    JSONArray shows = s.getJSONArray("showWhenBook");
                    String[][] each = new String[3][buss.size()];
                    for (int j = 0; j < buss.size(); j++) {
                        int type = buss.getIntValue(j);
                        each[0][j] = String.valueOf(type);
                        each[1][j] = type > 0 && type < BUSINESS_NAMES.length ? BUSINESS_NAMES[type] : "";
                        each[2][j] = shows != null && j < shows.size() ? shows.getString(j) : "1";
                    }
                    joined[0][i] = s.getString("standardName");
                    joined[1][i] = s.getString("standardNickName") == null ? "" : s.getString("standardNickName");
                    joined[2][i] = s.getString("standardType");
                    joined[3][i] = String.join("^", each[0]);
                    joined[4][i] = String.join("^", each[1]);
                    joined[5][i] = String.join("^", each[2]);
                    joined[6][i] = s.getString("travelSceneNo");
                }
                JSONObject plan = new JSONObject(true);
                plan.put("isEnabled", 1);
                plan.put("planName", ent.getString("entShortName") + "差旅标准");
                plan.put("companyID", companyNo);
                plan.put("companyName", ent.getString("entName"));
                plan.put("tmcID", ent.getString("tmcNo"));
                String[] keys = {"standardName", "standardNickName", "standardType", "bussType", "bussTypeName",
                        "isShowWhenBook", "travelSceneNo"};
                for (int k = 0; k < keys.length; k++) {
                    plan.put(keys[k], String.join("|", joined[k]));
                }
                content.add(plan);
            }
            return Reply.ok(new JSONObject().fluentPut("content", content));
        }

        /** The three over-standard templates of a business: the enterprise's own, else the default company's. */
        static Reply overStandardTemplates(Call call) {
            String companyId = call.str("companyID");
            String business = call.str("businessTypeID");
            if (companyId.isEmpty() || business.isEmpty()) {
                return Reply.fail("企业编号和业务类型不能为空");
            }
            Tables t = call.tables();
            JSONArray out = new JSONArray();
            for (int type = 0; type <= 2; type++) {
                for (String company : new String[] {companyId, "88888888888888888888"}) {
                    final int templateType = type;
                    JSONObject row = t.find("overStandardTemplate", r -> Tables.same(r.get("companyID"), company)
                            && Tables.same(r.get("businessTypeID"), business)
                            && r.getIntValue("templateTypeId") == templateType);
                    if (row != null) {
                        out.add(row);
                        break;
                    }
                }
            }
            return Reply.ok(out);
        }

        // ---- traveller verification ----

        private static final java.util.List<String> BASIC_FIELDS =
                java.util.Arrays.asList("name", "englishName", "phone", "identityCardInfos");

        /** Whether the staff lacks one of the fields (named as the component's componentsList names them). */
        private static boolean lacks(Tables t, JSONObject staff, java.util.List<String> fields) {
            JSONObject p = profile(t, staff);
            JSONObject user = userOf(t, staff);
            for (String field : fields) {
                Object value;
                switch (field) {
                    case "name": value = staff.get("staffName"); break;
                    case "phone": value = staff.get("telephone"); break;
                    case "email": value = staff.get("email"); break;
                    case "identityCardInfos": value = cards(t, staff); break;
                    case "gender": value = user == null ? null : user.get("sex"); break;
                    case "birthDay": value = user == null ? null : user.get("birthDay"); break;
                    case "natinality": case "nationality": value = p.get("nationality"); break;
                    case "englishName": value = p.get("englishName"); break;
                    default: value = "-"; break;
                }
                if (empty(value)) {
                    return true;
                }
            }
            return false;
        }

        /** The staff as StaffInfo reads it. */
        private static JSONObject staffInfo(Tables t, JSONObject staff) {
            JSONObject p = profile(t, staff);
            JSONObject user = userOf(t, staff);
            JSONObject s = new JSONObject(true);
            s.put("staffNO", staff.getString("staffNO"));
            s.put("companyNO", staff.getString("companyNO"));
            s.put("empID", p.getString("empID"));
            s.put("gender", user == null ? "" : user.getString("sex"));
            s.put("name", staff.getString("staffName"));
            s.put("englishName", p.getString("englishName"));
            s.put("email", staff.getString("email"));
            s.put("loginPhone", user == null ? "" : user.getString("telephone"));
            s.put("phone", staff.getString("telephone"));
            s.put("birthDay", user == null ? "" : user.getString("birthDay"));
            s.put("nationality", p.getString("nationality"));
            s.put("identityCardInfos", cards(t, staff));
            s.put("deptUserPositionMappingList", deptPositions(t, staff));
            return s;
        }

        /**
         * Which staff must confirm their data: with checkAllInfo the caller's own staff, who must when never
         * marked and lacking a basic field; else each staff of staffCheckFieldMap lacking one of its fields.
         */
        static Reply checkStaffInfo(Call call) {
            Tables t = call.tables();
            JSONObject staffMap = new JSONObject(true);
            int missing = 0;
            if (call.params().getBooleanValue("checkAllInfo")) {
                for (JSONObject staff : t.where("staff", "userNO", call.userNo())) {
                    boolean need = profile(t, staff).getIntValue("confirmMark") == 0 && lacks(t, staff, BASIC_FIELDS);
                    missing += need ? 1 : 0;
                    staffMap.put(staff.getString("staffNO"), new JSONObject(true).fluentPut("needConfirm", need)
                            .fluentPut("staffInfo", staffInfo(t, staff)));
                }
            } else {
                JSONObject fields = call.params().getJSONObject("staffCheckFieldMap");
                if (fields == null || fields.isEmpty()) {
                    return Reply.fail("校验人员不能为空");
                }
                String companyNo = companyOf(call, call.str("companyNO"));
                for (String staffNo : fields.keySet()) {
                    JSONObject staff = t.find("staff", s -> Tables.same(s.get("staffNO"), staffNo)
                            && Tables.same(s.get("companyNO"), companyNo));
                    if (staff != null) {
                        boolean need = lacks(t, staff, fields.getJSONArray(staffNo).toJavaList(String.class));
                        missing += need ? 1 : 0;
                        staffMap.put(staffNo, new JSONObject(true).fluentPut("needConfirm", need)
                                .fluentPut("staffInfo", staffInfo(t, staff)));
                    }
                }
            }
            String msg = missing == 0 ? "信息完整" : missing + "位人员信息不完整，请补充";
            return Reply.ok(new JSONObject(true).fluentPut("msg", msg).fluentPut("staffMap", staffMap));
        }

        /** Adds the user data, all departments and the salary card that params asks for to a BatchStaffInfoSingle. */
        static JSONObject staffSections(Tables t, JSONObject staff, JSONObject params, JSONObject single) {
            JSONObject p = profile(t, staff);
            JSONObject user = userOf(t, staff);
            single.put("empID", p.getString("empID"));
            if (params.getBooleanValue("needUserInfo")) {
                single.put("englishName", p.getString("englishName"));
                single.put("gender", user == null ? 0 : user.getIntValue("sex"));
                single.put("birthDay", user == null ? "" : user.getString("birthDay"));
                single.put("nationality", p.getString("nationality"));
                single.put("phone", staff.getString("telephone"));
                single.put("phoneStateCode", user == null ? "86" : user.getString("phoneStateCode"));
                single.put("loginPhone", user == null ? "" : user.getString("telephone"));
                single.put("email", staff.getString("email"));
            }
            if (params.getBooleanValue("needDeptPosInfo")) {
                single.put("deptUserPositionMappingList", deptPositions(t, staff));
            }
            if (params.getBooleanValue("needIdCardInfo")) {
                single.put("identityCardInfos", cards(t, staff));
            }
            if (params.getBooleanValue("needStaffBankInfo")) {
                single.put("staffBankInfo", salaryCard(t, staff));
            }
            return single;
        }

        /** The enterprise's personal-data settings for a use (suitType) and state. */
        static Reply personalConfirmConfig(Call call) {
            String companyNo = companyOf(call, call.str("companyNO"));
            String suitType = call.str("suitType");
            String state = call.str("state");
            return Reply.ok(new JSONObject().fluentPut("personalConfirmConfigList",
                    call.tables().where("personalConfirmConfig", r -> Tables.same(r.get("companyNO"), companyNo)
                            && (suitType.isEmpty() || Tables.same(r.get("suitType"), suitType))
                            && (state.isEmpty() || Tables.same(r.get("state"), state)))));
        }

        /** Checks the data of the verification screen (UpdateStaffInfoReq); the message of the first fault, or null. */
        private static String fault(Tables t, JSONObject staff, JSONObject info, JSONArray cards, JSONObject bank) {
            if (bank != null && !empty(bank.getString("bankAccountCipher"))
                    && !bank.getString("bankAccountCipher").replace(" ", "").matches("\\d{12,19}")) {
                return "工资卡卡号不正确";
            }
            if (info != null) {
                String name = info.getString("name");
                String phone = info.getString("phone") == null ? "" : info.getString("phone").replace(" ", "");
                String email = info.getString("email");
                String loginPhone = info.getString("loginPhone");
                JSONObject user = userOf(t, staff);
                if (name != null && name.trim().isEmpty()) {
                    return "姓名不能为空";
                } else if (!phone.isEmpty() && !isPhone(phone)) {
                    return "手机号格式不正确";
                } else if (!phone.isEmpty() && t.find("staff", s -> Tables.same(s.get("companyNO"),
                        staff.get("companyNO"))
                        && !Tables.same(s.get("staffNO"), staff.get("staffNO"))
                        && Tables.same(s.get("telephone"), phone)) != null) {
                    return "该手机号已被其他员工使用";
                } else if (!empty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return "邮箱格式不正确";
                } else if (!empty(loginPhone) && user != null && !Tables.same(user.get("telephone"), loginPhone)
                        && (!isPhone(loginPhone) || t.find("user", "telephone", loginPhone) != null)) {
                    return "该手机号不能作为登录手机号";
                }
            }
            for (int i = 0; cards != null && i < cards.size(); i++) {
                JSONObject card = cards.getJSONObject(i);
                String number = card.getString("identityCardNO") == null ? "" : card.getString("identityCardNO").trim();
                if (card.getIntValue("identityCardType") == 0 && !number.isEmpty()
                        && !number.matches("\\d{17}[\\dXx]")) {
                    return "身份证号码不正确：" + number;
                }
            }
            return null;
        }

        /** Saves a staff's data from the verification screen (UpdateStaffInfoReq); the data counts as confirmed. */
        static Reply modifyStaffInfo(Call call) {
            Tables t = call.tables();
            JSONObject req = call.params();
            JSONObject staff = t.find("staff", s -> Tables.same(s.get("staffNO"), req.get("staffNO"))
                    && (empty(req.get("entNO")) || Tables.same(s.get("companyNO"), req.get("entNO"))));
            if (staff == null) {
                return Reply.fail("员工不存在：" + req.getString("staffNO"));
            }
            JSONObject info = req.getJSONObject("staffInfoTo");
            JSONArray cards = req.getJSONArray("identityCardInfoList");
            JSONObject bank = req.getJSONObject("staffBankInfoTo");
            String fault = fault(t, staff, info, cards, bank);
            if (fault != null) {
                return Reply.fail(fault);
            }
            JSONObject p = profile(t, staff);
            JSONObject user = userOf(t, staff);
            if (info != null) {
                if (info.getString("name") != null) {
                    staff.put("staffName", info.getString("name").trim());
                    user.put("userName", info.getString("name").trim());
                }
                if (!empty(info.getString("phone"))) {
                    staff.put("telephone", info.getString("phone").replace(" ", ""));
                }
                if (info.getString("email") != null) {
                    staff.put("email", info.getString("email"));
                }
                if (!empty(info.getString("loginPhone"))) {
                    user.put("telephone", info.getString("loginPhone"));
                }
                if (info.getString("birthDay") != null) {
                    user.put("birthDay", info.getString("birthDay"));
                }
                user.put("sex", info.getIntValue("gender") == 2 ? 2 : 1);
                for (String key : new String[] {"englishName", "nationality"}) {
                    if (info.containsKey(key)) {
                        p.put(key, info.getString(key));
                    }
                }
            }
            if (cards != null) {
                t.remove("identityCard", c -> Tables.same(c.get("userNO"), staff.get("userNO"))
                        && Tables.same(c.get("companyNO"), staff.get("companyNO")));
                for (int i = 0; i < cards.size(); i++) {
                    JSONObject card = cards.getJSONObject(i);
                    if (!empty(card.getString("identityCardNO"))) {
                        JSONObject row = t.insert("identityCard", new JSONObject(true)
                                .fluentPut("userNO", staff.getString("userNO"))
                                .fluentPut("companyNO", staff.getString("companyNO"))
                                .fluentPut("identityCardType", card.getIntValue("identityCardType"))
                                .fluentPut("identityCardTypeName", card.getString("identityCardTypeName"))
                                .fluentPut("identityCardNO", card.getString("identityCardNO").trim())
                                .fluentPut("effectiveDate", card.getString("effectiveDate")), "keyID");
                        row.put("cardNO", "C" + row.getString("keyID"));
                    }
                }
            }
            if (bank != null && !empty(bank.getString("bankAccountCipher"))) {
                t.remove("staffBankAccount", b -> Tables.same(b.get("staffNO"), staff.get("staffNO"))
                        && Tables.same(b.get("companyNO"), staff.get("companyNO")));
                JSONObject row = (JSONObject) bank.clone();
                row.put("companyNO", staff.getString("companyNO"));
                row.put("staffNO", staff.getString("staffNO"));
                row.put("bankAccountCipher", bank.getString("bankAccountCipher").replace(" ", ""));
                t.insert("staffBankAccount", row, null);
            }
            JSONArray labels = req.getJSONArray("labelList");
            for (int i = 0; labels != null && i < labels.size(); i++) {
                if ("baseCity".equals(labels.getJSONObject(i).getString("labelName"))) {
                    p.put("baseCity", labels.getJSONObject(i).getString("value"));
                }
            }
            p.put("confirmMark", 1);
            return Reply.ok(Boolean.TRUE);
        }

        /** Makes one of the staff's departments (with its position) the current one. */
        static Reply changeCurrentDept(Call call) {
            Tables t = call.tables();
            String companyNo = companyOf(call, call.str("companyNO"));
            String userNo = call.str("userNO").isEmpty() ? call.userNo() : call.str("userNO");
            JSONObject staff = t.find("staff", s -> Tables.same(s.get("companyNO"), companyNo)
                    && Tables.same(s.get("userNO"), userNo));
            if (staff == null) {
                return Reply.fail("员工不存在");
            }
            for (Object o : profile(t, staff).getJSONArray("depts")) {
                JSONObject dept = (JSONObject) o;
                if (Tables.same(dept.get("deptNO"), call.str("deptNO"))) {
                    staff.put("deptNO", dept.getString("deptNO"));
                    staff.put("positionNO", dept.getString("positionNO"));
                    staff.put("positionName", dept.getString("positionName"));
                    return Reply.ok(Boolean.TRUE);
                }
            }
            return Reply.fail("您不属于该部门");
        }

        /** Marks whether the staff's data was confirmed: 0 unchecked, 1 confirmed, 2 not to be asked again. */
        static Reply updateConfirmMark(Call call) {
            Tables t = call.tables();
            int mark = call.integer("confirmMark", -1);
            if (mark < 0 || mark > 2) {
                return Reply.fail("标记信息状态不正确");
            }
            String companyNo = companyOf(call, call.str("companyNO"));
            JSONObject staff = t.find("staff", s -> Tables.same(s.get("staffNO"), call.str("staffNO"))
                    && Tables.same(s.get("companyNO"), companyNo));
            if (staff == null) {
                return Reply.fail("员工不存在：" + call.str("staffNO"));
            }
            profile(t, staff).put("confirmMark", mark);
            return Reply.ok(Boolean.TRUE);
        }

        // ---- travel applications ----

        /**
         * The approval flow that applies to the application's template (a flow naming no template applies to
         * all): its nodes in order, each as ApprovalRes (table approvalFlow, one row a node). None gives an
         * empty list.
         */
        static Reply approvalFlow(Call call) {
            Tables t = call.tables();
            JSONObject body = call.params().getJSONObject("body") != null ? call.params().getJSONObject("body")
                    : call.params();
            String companyId = body.getString("companyID");
            if (empty(companyId) || empty(body.getString("departmentID")) || empty(body.getString("staffID"))) {
                return Reply.fail("申请人、部门和企业不能为空");
            }
            if (department(t, companyId, body.getString("departmentID")) == null) {
                return Reply.fail("申请人部门不存在：" + body.getString("departmentID"));
            }
            java.util.List<JSONObject> nodes = t.where("approvalFlow", n -> Tables.same(n.get("companyID"), companyId)
                    && (empty(n.get("templateTypeID"))
                            || Tables.same(n.get("templateTypeID"), body.get("templateTypeID"))));
            if (!nodes.isEmpty()) {
                String flowId = nodes.stream().filter(n -> !empty(n.get("templateTypeID"))).findFirst()
                        .orElse(nodes.get(0)).getString("flowID");
                nodes.removeIf(n -> !Tables.same(n.get("flowID"), flowId));
            }
            return Reply.ok(sorted(nodes, n -> n.getIntValue("approvalLevel")));
        }

        /**
         * Files an application from the submit-application component's result (SubmitApplyRes) into table
         * application: waiting (applicationStatus 0) on the approver chosen, or else the one of the flow's node.
         */
        static JSONObject submitApplication(Tables t, JSONObject applyNew, String companyId, String title,
                String reason) {
            JSONObject ent = enterprise(t, companyId);
            JSONObject node = t.find("approvalFlow", n -> Tables.same(n.get("flowID"), applyNew.get("flowID"))
                    && Tables.same(n.get("flowNodeID"), applyNew.get("currentApprovalNodeID")));
            JSONObject row = new JSONObject(true);
            row.put("applicationID", "SQ" + t.newId());
            row.put("companyID", companyId);
            row.put("companyName", ent == null ? "" : ent.getString("entName"));
            String[][] keys = {{"applicantID", "applicantStaffID"}, {"applicantName", "applicantStaffName"},
                    {"applicantDepartmentId", "applicantDepartmentId"},
                    {"applicantDepartmentName", "applicantDepartmentName"},
                    {"submitStaffID", "submitStaffID"}, {"submitStaffName", "submitStaffName"}, {"flowID", "flowID"},
                    {"flowName", "flowName"}, {"currentApprovalNodeID", "currentApprovalNodeID"},
                    {"currentApprovalNodeName", "currentApprovalNodeName"}, {"currentApprovalID", "currentApprovalID"},
                    {"currentApprovalName", "currentApprovalName"}};
            for (String[] k : keys) {
                row.put(k[0], applyNew.getString(k[1]) == null ? "" : applyNew.getString(k[1]));
            }
            if (empty(row.get("currentApprovalID")) && node != null) {
                row.put("currentApprovalID", node.getString("relaID"));
                row.put("currentApprovalName", node.getString("relaName"));
            }
            if (node != null) {
                row.put("templateTypeID", node.getString("templateTypeID"));
                row.put("templateTypeName", node.getString("templateTypeName"));
                row.put("currentFlowTaskID", node.getString("flowNodeID") + ":" + node.getIntValue("approvalLevel"));
            }
            row.put("flowVersion", applyNew.getIntValue("flowVersion"));
            row.put("applyTitle", title);
            row.put("applyReason", reason);
            row.put("applicationTime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            row.put("applicationStatus", 0);
            return t.insert("application", row, null);
        }

        // ---- insurance ----

        /** The products the trip may take, by sale type and carrier, each with the price bands its fare falls in. */
        static Reply insuranceProducts(Call call) {
            JSONObject req = call.params();
            JSONArray out = new JSONArray();
            if (req.getInteger("buyPayType") != null && req.getIntValue("buyPayType") == 0) {
                return Reply.ok(out);
            }
            int saleType = req.getIntValue("saletype");
            java.util.List<String> carriers =
                    java.util.Arrays.asList(String.valueOf(req.getString("carrier")).split("/"));
            java.math.BigDecimal price = req.getBigDecimal("ticketSalePrice");
            java.util.List<JSONObject> products = call.tables().where("insuranceProduct",
                    p -> p.getJSONArray("saleTypes").contains(saleType) && (p.getJSONArray("carriers").isEmpty()
                            || carriers.stream().anyMatch(p.getJSONArray("carriers")::contains)));
            for (JSONObject product : sorted(products, p -> p.getIntValue("Priority"))) {
                JSONArray bands = new JSONArray();
                for (int i = 0; i < product.getJSONArray("ProductPremiumLimitList").size(); i++) {
                    JSONObject band = product.getJSONArray("ProductPremiumLimitList").getJSONObject(i);
                    if (price == null || price.compareTo(band.getBigDecimal("BeginCondition")) >= 0
                            && price.compareTo(band.getBigDecimal("EndDCondition")) < 0) {
                        bands.add(((JSONObject) band.clone()).fluentPut("ProductID", product.getString("keyID")));
                    }
                }
                if (!bands.isEmpty()) {
                    JSONObject p = (JSONObject) product.clone();
                    p.remove("saleTypes");
                    p.remove("carriers");
                    out.add(p.fluentPut("ProductPremiumLimitList", bands));
                }
            }
            return Reply.ok(out);
        }

        // ---- the cashier ----

        /** The cashier's password key: its public half is sent with the pay list, passwords come back encrypted. */
        private static final java.security.KeyPair CASHIER_KEYS = cashierKeys();
        private static final String CASHIER_KEY_VERSION = String.valueOf(System.currentTimeMillis());

        private static java.security.KeyPair cashierKeys() {
            try {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                return generator.generateKeyPair();
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        /** One cashier request: its action's data d, the order's pre_info and the account they name. */
        private static final class CashierRequest {
            final ReplacementServer server;
            final Tables t;
            final JSONObject d;
            final JSONObject preInfo;
            final JSONObject account;
            final JSONObject order;

            CashierRequest(Call call, JSONObject d, JSONObject preInfo, JSONObject account, JSONObject order) {
                this.server = call.server;
                this.t = call.tables();
                this.d = d;
                this.preInfo = preInfo;
                this.account = account;
                this.order = order;
            }

            JSONObject user() {
                return t.find("user", "userNO", account.getString("userNO"));
            }
        }

        private interface CashierOperation {
            Object answer(CashierRequest request) throws CashierRefusal;
        }

        /** A refusal: the cashier answers r "0" with the message as err_msg. */
        private static final class CashierRefusal extends Exception {
            CashierRefusal(String message) {
                super(message);
            }
        }

        /**
         * Decodes the cashier's envelope (Base64 of {a, d, pre_info, sign}), finds the account and order,
         * and answers in the envelope NetWorkUtils.startForCashier reads: Base64 of {r, d (a JSON text), err_msg}.
         */
        private static Reply cashier(Call call, CashierOperation operation) {
            JSONObject envelope;
            try {
                byte[] body = java.util.Base64.getMimeDecoder().decode(call.bodyText.trim());
                envelope = JSON.parseObject(new String(body, UTF8));
            } catch (RuntimeException e) {
                envelope = null;
            }
            JSONObject answer = new JSONObject(true);
            try {
                if (envelope == null) {
                    throw new CashierRefusal("请求格式错误");
                }
                Tables t = call.tables();
                JSONObject d = envelope.getJSONObject("d") == null ? new JSONObject() : envelope.getJSONObject("d");
                JSONObject preInfo = envelope.getJSONObject("pre_info");
                JSONObject order = null;
                String accountId = null;
                if (preInfo != null) {
                    order = t.find("payOrder", "orderNo", preInfo.getString("order_list"));
                    if (order == null) {
                        throw new CashierRefusal("订单不存在：" + preInfo.getString("order_list"));
                    }
                    accountId = preInfo.getString("pay_account") != null ? preInfo.getString("pay_account")
                            : order.getString("accountId");
                }
                for (String key : new String[] {"accountId", "account_id"}) {
                    if (!empty(d.getString(key))) {
                        accountId = d.getString(key);
                    }
                }
                JSONObject account = accountId == null ? null : t.find("cashierAccount", "accountId", accountId);
                if (account == null) {
                    throw new CashierRefusal("支付账户不存在");
                }
                Object data = operation.answer(new CashierRequest(call, d, preInfo, account, order));
                answer.put("r", "1");
                answer.put("d", JSON.toJSONString(data == null ? new JSONObject() : data));
                answer.put("err_msg", "");
            } catch (CashierRefusal refusal) {
                answer.put("r", "0");
                answer.put("d", "");
                answer.put("err_msg", refusal.getMessage());
            }
            return Reply.raw(java.util.Base64.getEncoder().encodeToString(answer.toJSONString().getBytes(UTF8)));
        }

        /** A password encrypted with the cashier's public key, in clear; refused when it does not open. */
        private static String decrypt(String base64) throws CashierRefusal {
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, CASHIER_KEYS.getPrivate());
                return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), UTF8);
            } catch (java.security.GeneralSecurityException | RuntimeException e) {
                throw new CashierRefusal("密码解析失败，请重新进入收银台");
            }
        }

        private static String xmlPublicKey() {
            java.security.interfaces.RSAPublicKey key =
                    (java.security.interfaces.RSAPublicKey) CASHIER_KEYS.getPublic();
            return "<RSAKeyValue><Modulus>" + unsigned(key.getModulus()) + "</Modulus><Exponent>"
                    + unsigned(key.getPublicExponent()) + "</Exponent></RSAKeyValue>";
        }

        private static String unsigned(java.math.BigInteger value) {
            byte[] bytes = value.toByteArray();
            if (bytes.length > 1 && bytes[0] == 0) {
                bytes = java.util.Arrays.copyOfRange(bytes, 1, bytes.length);
            }
            return java.util.Base64.getEncoder().encodeToString(bytes);
        }

        private static JSONObject unpaidOrder(CashierRequest r) throws CashierRefusal {
            if (r.order == null) {
                throw new CashierRefusal("缺少订单信息");
            }
            if (r.order.getIntValue("state") == 1) {
                throw new CashierRefusal("订单已支付，请勿重复支付");
            }
            return r.order;
        }

        /**
         * Registers an order with the cashier for its user's account (opened or not), unpaid, and
         * returns the pre-pay text ("a=1&b=2") that Na517Pay.pay takes. For the business areas that
         * open the cashier from an order's pay (the car's passengerPay / mixPayNew): the lead joins it.
         */
        static String prepayInfo(Tables t, String userNo, String companyNo, String orderNo, double amount,
                String businessId) {
            JSONObject account = t.find("cashierAccount", "userNO", userNo);
            if (account == null) {
                JSONObject user = t.find("user", "userNO", userNo);
                account = new JSONObject(true);
                account.put("accountId", "CA" + t.newId());
                account.put("userNO", userNo);
                account.put("companyNO", companyNo);
                account.put("phone", user == null ? "" : user.getString("telephone"));
                account.put("balance", 0);
                account.put("creditBalance", 0);
                account.put("isOpen", false);
                t.insert("cashierAccount", account, null);
            }
            JSONObject order = t.find("payOrder", "orderNo", orderNo);
            if (order == null) {
                order = new JSONObject(true);
                order.put("orderNo", orderNo);
                t.insert("payOrder", order, null);
            }
            order.put("businessId", businessId);
            order.put("accountId", account.getString("accountId"));
            order.put("amount", amount);
            order.put("state", 0);
            String accountId = account.getString("accountId");
            return "business_id=" + businessId + "&order_list=" + orderNo + "&pay_account=" + accountId
                    + "&balance_account=" + accountId + "&handling_charge_type=0&sign_type=RSA&time_stamp="
                    + System.currentTimeMillis();
        }

        /** The ways to pay the order, each for its amount, with the key passwords are to be encrypted with. */
        private static Object payTypeList(CashierRequest r) throws CashierRefusal {
            JSONObject order = unpaidOrder(r);
            String amount = money(order.getDoubleValue("amount"));
            JSONArray types = new JSONArray();
            for (String type : new String[] {"QsPay", "AliPaySdk", "BankPay", "WebCatPaySdk"}) {
                JSONObject pay = new JSONObject(true);
                pay.put("pay_type_id", type);
                pay.put("pay_amount", amount);
                pay.put("lessen_amount", "0");
                types.add(pay);
            }
            JSONObject out = new JSONObject(true);
            out.put("key_version", CASHIER_KEY_VERSION);
            out.put("public_key", xmlPublicKey());
            out.put("pay_account", r.account.getString("accountId"));
            out.put("pay_total_amount", amount);
            out.put("pay_type_list", types);
            return out;
        }

        private static Object balanceInfo(CashierRequest r) {
            JSONObject user = r.user();
            boolean open = r.account.getBooleanValue("isOpen");
            JSONObject out = new JSONObject(true);
            out.put("balance", money(r.account.getDoubleValue("balance")));
            out.put("credit_balance", money(r.account.getDoubleValue("creditBalance")));
            out.put("creditBalance", r.account.getDoubleValue("creditBalance"));
            boolean password = open && user != null && !empty(user.getString("payPassword"));
            out.put("is_app_password", password ? "TRUE" : "FALSE");
            out.put("is_bind", open ? "TRUE" : "FALSE");
            out.put("phone_no", r.account.getString("phone"));
            return out;
        }

        /**
         * Pays the order: from the balance (or credit) with the pay password, lowering it; or by a bank
         * card with the SMS code sent for it, binding a new card when asked. A card's payment goes through
         * UnionPay, a billing service whose stand-in answers unpaid.
         */
        private static Object confirmPay(CashierRequest r) throws CashierRefusal {
            JSONObject order = unpaidOrder(r);
            if ("BankPay".equals(r.d.getString("pay_type"))) {
                JSONObject sms = r.t.find("cardSms", "smsId", r.d.getString("sms_id"));
                if (sms == null || !Tables.same(sms.get("accountId"), r.account.get("accountId"))) {
                    throw new CashierRefusal("请先获取验证码");
                }
                String code = r.d.getString("sms_code");
                if (empty(code) || !r.server.checkSms(sms.getString("phone"), code)) {
                    throw new CashierRefusal("短信验证码错误或已失效");
                }
                String[] card = (r.d.getString("card_info") == null ? "" : r.d.getString("card_info")).split("\\^", -1);
                if (card.length >= 8 && "T".equals(card[0]) && "T".equals(card[7])
                        && r.t.find("bankCard", c -> Tables.same(c.get("accountId"), r.account.get("accountId"))
                                && Tables.same(c.get("card_no"), card[1])) == null) {
                    JSONObject bin = bankOf(r.t, card[1]);
                    JSONObject bound = new JSONObject(true);
                    bound.put("accountId", r.account.getString("accountId"));
                    bound.put("card_no", card[1]);
                    bound.put("bank_name", bin.getString("bank_name"));
                    bound.put("bank_code", bin.getString("bank_code"));
                    bound.put("card_type", bin.getIntValue("card_type"));
                    bound.put("phone_no", card[6]);
                    r.t.insert("bankCard", bound, null);
                }
                throw new CashierRefusal("银联支付未完成，订单未支付");
            }
            JSONObject user = r.user();
            if (!r.account.getBooleanValue("isOpen") || user == null || empty(user.getString("payPassword"))) {
                throw new CashierRefusal("账户未开通，请先开通账户");
            }
            if (!user.getString("payPassword").equals(decrypt(r.d.getString("payPassword")))) {
                throw new CashierRefusal("支付密码错误，请重新输入");
            }
            double amount = order.getDoubleValue("amount");
            if (r.d.getString("totalMoney") == null || Math.abs(r.d.getDoubleValue("totalMoney") - amount) > 0.005) {
                throw new CashierRefusal("支付金额与订单金额不符");
            }
            String field = "1".equals(r.d.getString("balanceType")) ? "creditBalance" : "balance";
            double left = r.account.getDoubleValue(field);
            if (left + 0.005 < amount) {
                String name = "balance".equals(field) ? "可用余额" : "可用授信余额";
                throw new CashierRefusal(name + "不足，当前¥" + money(left));
            }
            r.account.put(field, Math.round((left - amount) * 100) / 100.0);
            order.put("state", 1);
            order.put("payType", "balance".equals(field) ? "QsPay" : "QsPayCredit");
            order.put("paidTime", System.currentTimeMillis());
            JSONObject out = new JSONObject(true);
            out.put("order_list", order.getString("orderNo"));
            out.put("pay_amount", money(amount));
            out.put(field.equals("balance") ? "balance" : "credit_balance", money(r.account.getDoubleValue(field)));
            return out;
        }

        /** Alipay, WeChat Pay and UnionPay are billing services: their stand-in answers unpaid. */
        private static Object advancePay(CashierRequest r) throws CashierRefusal {
            unpaidOrder(r);
            String type = r.d.getString("pay_type");
            if ("AliPaySdk".equals(type)) {
                throw new CashierRefusal("支付宝未完成支付，订单未支付");
            } else if ("WebCatPaySdk".equals(type)) {
                throw new CashierRefusal("微信支付未完成，订单未支付");
            } else if ("BankPay".equals(type)) {
                throw new CashierRefusal("银联支付未完成，订单未支付");
            }
            throw new CashierRefusal("不支持的支付方式：" + type);
        }

        private static Object cardList(CashierRequest r) {
            double amount = r.order == null ? 0 : r.order.getDoubleValue("amount");
            JSONArray cards = new JSONArray();
            for (JSONObject c : r.t.where("bankCard", "accountId", r.account.getString("accountId"))) {
                JSONObject card = (JSONObject) c.clone();
                card.remove("accountId");
                card.put("pay_amount", amount);
                card.put("is_first_pay", false);
                cards.add(card);
            }
            JSONObject out = new JSONObject(true);
            out.put("card_list", cards);
            return out;
        }

        private static JSONObject bankOf(Tables t, String cardNo) {
            return cardNo == null ? null : t.find("cashierBin", b -> cardNo.startsWith(b.getString("prefix")));
        }

        /** The bank of a card number, with the order's amount. */
        private static Object cardInfo(CashierRequest r) throws CashierRefusal {
            JSONObject order = unpaidOrder(r);
            JSONObject bank = bankOf(r.t, r.d.getString("card_no"));
            if (bank == null) {
                throw new CashierRefusal("暂不支持该银行卡，请更换其他银行卡");
            }
            JSONObject out = new JSONObject(true);
            out.put("bank_name", bank.getString("bank_name"));
            out.put("bank_code", bank.getString("bank_code"));
            out.put("card_type", bank.getIntValue("card_type"));
            out.put("pay_amount", order.getDoubleValue("amount"));
            return out;
        }

        /** Sends the quick-pay SMS code to the card's phone (card_info: flag^card^bank^type^name^id^phone^save). */
        private static Object quickPaySms(CashierRequest r) throws CashierRefusal {
            unpaidOrder(r);
            String[] card = (r.d.getString("card_info") == null ? "" : r.d.getString("card_info")).split("\\^", -1);
            JSONObject bank = card.length >= 8 ? bankOf(r.t, card[1]) : null;
            if (bank == null) {
                throw new CashierRefusal("暂不支持该银行卡，请更换其他银行卡");
            }
            if (!bank.getBooleanValue("quickPay")) {
                throw new CashierRefusal("您尚未开通银联支付，点击确认立即开通");
            }
            if (!isPhone(card[6])) {
                throw new CashierRefusal("银行预留手机号格式不正确");
            }
            r.server.sendSms(card[6]);
            JSONObject sms = new JSONObject(true);
            sms.put("smsId", "SMS" + r.t.newId());
            sms.put("accountId", r.account.getString("accountId"));
            sms.put("phone", card[6]);
            sms.put("third_trade_no", "UP" + r.t.newId());
            r.t.insert("cardSms", sms, null);
            JSONObject out = new JSONObject(true);
            out.put("sms_id", sms.getString("smsId"));
            out.put("third_trade_no", sms.getString("third_trade_no"));
            return out;
        }

        /** The account's phone, or for opening an account (codeType 2) the one typed. */
        private static String accountPhone(CashierRequest r, String codeType, String typed) throws CashierRefusal {
            String phone = "2".equals(codeType) ? typed : r.account.getString("phone");
            if (!isPhone(phone == null ? null : phone.trim())) {
                throw new CashierRefusal("手机号码格式不正确");
            }
            return phone.trim();
        }

        /** Sends the code that confirms the account's phone (open an account, set or reset the pay password). */
        private static Object accountSms(CashierRequest r) throws CashierRefusal {
            if ("2".equals(r.d.getString("codeType")) && r.account.getBooleanValue("isOpen")) {
                throw new CashierRefusal("该账户已开通");
            }
            r.server.sendSms(accountPhone(r, r.d.getString("codeType"), r.d.getString("phoneNum")));
            return null;
        }

        /** Checks the SMS code and the log-in password; a passed check lets the next password step through. */
        private static Object verifyAccountSms(CashierRequest r) throws CashierRefusal {
            String phone = accountPhone(r, r.d.getString("codetype"), r.d.getString("phoneNum"));
            JSONObject user = r.user();
            if (user == null || !user.getString("password").equals(decrypt(r.d.getString("loginPwd")))) {
                throw new CashierRefusal("登录密码错误");
            }
            if (empty(r.d.getString("smsCode")) || !r.server.checkSms(phone, r.d.getString("smsCode"))) {
                throw new CashierRefusal("短信验证码错误或已失效");
            }
            r.account.put("verifiedCode", r.d.getString("smsCode"));
            r.account.put("verifiedPhone", phone);
            return null;
        }

        private static void useVerification(CashierRequest r, String smsCode) throws CashierRefusal {
            if (empty(smsCode) || !smsCode.equals(r.account.getString("verifiedCode"))) {
                throw new CashierRefusal("请先验证手机号");
            }
            r.account.remove("verifiedCode");
        }

        private static String newPayPassword(String encrypted) throws CashierRefusal {
            String password = decrypt(encrypted);
            if (!password.matches("\\d{6}")) {
                throw new CashierRefusal("支付密码须为6位数字");
            }
            return password;
        }

        /** Opens the account with the phone just confirmed and the pay password set. */
        private static Object openAccount(CashierRequest r) throws CashierRefusal {
            if (r.account.getBooleanValue("isOpen")) {
                throw new CashierRefusal("该账户已开通");
            }
            useVerification(r, r.d.getString("smsCode"));
            String password = newPayPassword(r.d.getString("payPwd"));
            r.account.put("phone", r.account.getString("verifiedPhone"));
            r.account.put("isOpen", true);
            r.user().put("payPassword", password);
            return null;
        }

        /** Changes the pay password: with the old one (modifyType 2) or after the phone check (1 reset, 3 set). */
        private static Object modifyPayPassword(CashierRequest r) throws CashierRefusal {
            JSONObject user = r.user();
            if ("2".equals(r.d.getString("modifyType"))) {
                if (!user.getString("payPassword").equals(decrypt(r.d.getString("oldPassword")))) {
                    throw new CashierRefusal("原支付密码错误");
                }
            } else {
                useVerification(r, r.d.getString("smsCode"));
            }
            String password = newPayPassword(r.d.getString("newPassword"));
            if (password.equals(user.getString("payPassword"))) {
                throw new CashierRefusal("新密码不能与原密码相同");
            }
            user.put("payPassword", password);
            return null;
        }
    }
}
