// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The components' operations: cost centres, selections, application forms,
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
        registerCostCentres(server);
        registerNewCostCentres(server);
        registerCitiesAndForms(server);
        registerPassengers(server);
        registerApprovals(server);
        // FileCompont.checkThirdLogin (the main page's and the union log-in list's WeChat prompt): whether the
        // user has bound WeChat (login-main's unionBinding, thirdType 3) and follows the official account
        server.route("weChat/checkThirdLogin", call -> {
            String userNo = call.str("userNo").isEmpty() ? call.userNo() : call.str("userNo");
            JSONObject weChat = call.tables().find("unionBinding",
                    r -> Tables.same(r.get("userNO"), userNo) && Tables.same(r.get("thirdType"), 3));
            return Reply.ok(new JSONObject(true).fluentPut("weChatAuthorization", weChat != null)
                    .fluentPut("weChatOfficialSubscribe", weChat != null && weChat.getBooleanValue("weChatOfficial")));
        });
        // FileCompont.getH5ManagerInfo: the web packages newer than the device's, by business (table h5Package;
        // the packages are the company's web front end, which can't be had, so the seed holds none)
        server.open("h5PackgeManage/getH5PackageManageInfo", call -> {
            JSONArray newer = new JSONArray();
            for (Object o : call.paramsArray()) {
                JSONObject have = (JSONObject) o;
                for (JSONObject pkg : call.tables().where("h5Package", "busiType", have.get("busiType"))) {
                    if (pkg.getString("h5VersionNumber").compareTo(String.valueOf(have.getString("h5VersionNumber"))) > 0) {
                        newer.add(pkg);
                    }
                }
            }
            return Reply.ok(newer);
        });
    }

    // ---- cost centres of the old component (com.na517.costcenter: url?action, data in "outList") ----

    private static void registerCostCentres(ReplacementServer server) {
        // CCConfigAccessImpl: the company's cost centre settings (the first row of outList counts)
        server.route("queryCompanyCostAuthoritySetting", call -> Reply.ok(outList(
                call.tables().where("costSetting", "companyID", company(call, call.params())))));
        // CCQueryCostCenterFromNetImpl, CCCostCenterFragmentPresenter: by type, accounting body and name
        server.route("queryCompanyCostCenterInfo", call -> {
            JSONObject p = call.params();
            int type = p.getIntValue("costCenterType");
            String name = p.getString("costCenterName");
            String body = p.getString("accuntingID");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : costCentres(call.tables(), company(call, p))) {
                if ((type == 0 || type == row.getIntValue("baseDataType"))
                        && Tables.matches(row, name, "baseDataName", "baseDataNo", "baseDataSimplePY", "baseDataPinYin")
                        && (empty(body) || empty(row.getString("accuntingID")) || body.equals(row.getString("accuntingID")))) {
                    out.add(oldCostCentre(call.tables(), row, p.getJSONArray("staffModels")));
                }
            }
            return Reply.ok(outList(out));
        });
        // CCQueryCommonCostCenterFromNetImpl: the cost centres the travellers used before
        server.route("queryCompanyUserCommonCost", call -> oldCostCentres(call, "costCommon"));
        // CCDefaultCostCenterImpl: each traveller's default cost centre
        server.route("queryCompanyDefaultCostCenterInfo", call -> oldCostCentres(call, "costDefault"));
        // CCQuerySubjectFromNetImpl: expense subjects, a page of 20 (isFinish on the last one)
        server.route("queryCompanySubjectSetting", call -> {
            List<JSONObject> all = call.tables().where("subject", "companyID", company(call, call.params()));
            int page = Math.max(1, call.integer("currentPage", 1));
            JSONObject out = outList(Tables.page(all, page, 20));
            out.put("isFinish", page * 20 >= all.size());
            return Reply.ok(out);
        });
        // CCAccountBodyImpl: accounting bodies, by name when one is typed
        server.route("queryAccountBodyList", call -> {
            String name = call.str("accuntingName");
            return Reply.ok(call.tables().where("accountingBody", row -> Tables.same(row.get("companyID"), company(call, call.params()))
                    && Tables.matches(row, name, "accuntingName", "accuntingNO", "firstLetter")));
        });
        // CCCostCheckPresenter: whether the amounts stay within each cost centre's budget
        server.route("judgeCostCenterBudgetIsOver", call -> {
            JSONObject p = call.params();
            JSONArray items = p.getJSONArray("costCenterList");
            if (items == null) {
                items = new JSONArray();
                items.add(p);
            }
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject row = call.tables().find("costCenter", "keyID", item.getString("costCenterID"));
                if (row == null) {
                    return Reply.fail("成本中心不存在");
                }
                BigDecimal price = item.getBigDecimal("price") == null ? BigDecimal.ZERO : item.getBigDecimal("price").stripTrailingZeros();
                if (row.containsKey("budget") && price.compareTo(row.getBigDecimal("budget")) > 0) {
                    return Reply.ok(new JSONObject().fluentPut("success", false)
                            .fluentPut("msg", row.getString("baseDataName") + "预算余额" + row.getString("budget") + "元，不足" + price.toPlainString() + "元"));
                }
            }
            return Reply.ok(new JSONObject().fluentPut("success", true).fluentPut("msg", ""));
        });
    }

    /** The rows of a staff-to-cost-centre table (common or default) for the travellers, as outList. */
    private static Reply oldCostCentres(Call call, String table) {
        JSONArray staff = call.params().getJSONArray("staffModels");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : usedBy(call.tables(), table, company(call, call.params()), staffNos(staff, "staffNo"))) {
            out.add(oldCostCentre(call.tables(), row, staff));
        }
        return Reply.ok(outList(out));
    }

    private static JSONObject outList(List<JSONObject> rows) {
        return new JSONObject().fluentPut("outList", rows);
    }

    /** A cost centre as CCCostCenterModel reads it, with the given travellers it serves. */
    private static JSONObject oldCostCentre(Tables tables, JSONObject row, JSONArray staff) {
        JSONObject out = new JSONObject(true);
        out.put("costCenterID", row.getString("keyID"));
        out.put("costCenterNo", row.getString("baseDataNo"));
        out.put("costCenterName", row.getString("baseDataName"));
        out.put("costCenterType", row.getIntValue("baseDataType"));
        out.put("firstLetter", initial(row.getString("baseDataSimplePY")));
        JSONObject body = tables.find("accountingBody", "accuntingID", row.getString("accuntingID"));
        if (body != null) {
            out.put("accuntingID", body.getString("accuntingID"));
            out.put("accuntingNO", body.getString("accuntingNO"));
            out.put("accuntingName", body.getString("accuntingName"));
        }
        JSONArray served = new JSONArray();
        for (int i = 0; staff != null && i < staff.size(); i++) {
            JSONObject s = staff.getJSONObject(i);
            if (serves(row, s.getString("staffNo"))) {
                served.add(new JSONObject().fluentPut("staffNo", s.getString("staffNo")).fluentPut("staffName", s.getString("staffName")));
            }
        }
        out.put("staffModels", served);
        return out;
    }

    // ---- cost centres of the new component (com.na517.ncostcenter: gateway, request in "body") ----

    private static void registerNewCostCentres(ReplacementServer server) {
        // CostCenterDataManager.getCostcenterSet: the company's rules for the business type, by group
        server.route("ruleController/queryBaseDataRuleList", call -> {
            JSONObject b = body(call);
            String company = company(call, b);
            int busiType = b.getIntValue("queryBusiType");
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject rule : call.tables().where("costRule", "companyID", company)) {
                if (busiType != 0 && !rule.getJSONArray("busiTypeList").contains(busiType)) {
                    continue;
                }
                JSONObject group = groups.computeIfAbsent(rule.getString("groupID"), id -> new JSONObject(true)
                        .fluentPut("groupID", id).fluentPut("companyID", company)
                        .fluentPut("busiTypeList", rule.get("busiTypeList"))
                        .fluentPut("baseDataRuleBoList", new JSONArray()));
                for (String flag : new String[] {"enableComponent", "isProportionalAmount", "isApplicablePersonnel", "isApportion"}) {
                    group.put(flag, rule.get(flag));
                }
                JSONObject bo = rule.clone();
                bo.put("busiType", busiType == 0 ? rule.getJSONArray("busiTypeList").getIntValue(0) : busiType);
                bo.remove("busiTypeList");
                group.getJSONArray("baseDataRuleBoList").add(bo);
            }
            int total = 0;
            for (JSONObject group : groups.values()) {
                total += group.getJSONArray("baseDataRuleBoList").size();
            }
            return Reply.ok(new JSONObject(true).fluentPut("totalNum", total)
                    .fluentPut("buildBaseDataRules", new ArrayList<>(groups.values())));
        });
        // getCostCenter, searchCostCenter, the subordinate level: one level of the tree, or a search
        // by name over all levels; with checkLimit only the cost centres that serve the travellers
        server.route("baseDataController/queryBaseDataForPersonList", call -> {
            JSONObject b = body(call);
            JSONArray types = b.getJSONArray("baseDataTypes");
            String parent = b.getString("parentBaseDataID");
            String name = b.getString("baseDataName");
            List<String> staff = strings(b.getJSONArray("staffIDs"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : costCentres(call.tables(), company(call, b))) {
                boolean level = !empty(name) ? Tables.matches(row, name, "baseDataName", "baseDataNo", "baseDataSimplePY", "baseDataPinYin")
                        : empty(parent) ? empty(row.getString("parentBaseDataID")) : parent.equals(row.getString("parentBaseDataID"));
                if (level && (types == null || types.isEmpty() || types.contains(row.getIntValue("baseDataType")))
                        && (!b.getBooleanValue("checkLimit") || servesAny(row, staff))) {
                    found.add(newCostCentre(call, row, b));
                }
            }
            return Reply.ok(Tables.page(found, b.getIntValue("pageIndex"), b.getIntValue("pageSize")));
        });
        // getCommonCostCenter: the cost centres the travellers used before
        server.route("commonController/queryCommonDataForPersonList", call -> newCostCentres(call, "costCommon"));
        // getDefaultCostCenter: each traveller's default cost centre, of the types the rules name
        server.route("baseDataController/queryDefaultDataForPersonList", call -> newCostCentres(call, "costDefault"));
    }

    /** The rows of a staff-to-cost-centre table (common or default) for the travellers, as the list reads them. */
    private static Reply newCostCentres(Call call, String table) {
        JSONObject b = body(call);
        JSONArray types = b.getJSONArray("baseDataTypes");
        List<Object> out = new ArrayList<>();
        for (JSONObject row : usedBy(call.tables(), table, company(call, b), strings(b.getJSONArray("staffIDs")))) {
            if (types == null || types.isEmpty() || types.contains(row.getIntValue("baseDataType"))) {
                out.add(newCostCentre(call, row, b));
            }
        }
        return Reply.ok(out);
    }

    /** A cost centre as CostcenterListBaseRes reads it: its baseDataBo and the travellers it serves. */
    private static JSONObject newCostCentre(Call call, JSONObject row, JSONObject request) {
        JSONObject bo = row.clone();
        for (String own : new String[] {"staffNOs", "accuntingID", "budget"}) {
            bo.remove(own);
        }
        JSONObject ent = call.tables().find("enterprise", "companyNO", row.getString("companyID"));
        bo.put("companyName", ent == null ? null : ent.getString("entName"));
        StringBuilder levels = new StringBuilder();
        for (JSONObject up = parentOf(call.tables(), row); up != null; up = parentOf(call.tables(), up)) {
            levels.insert(0, up.getString("keyID") + ",");
        }
        bo.put("parentLevelIds", levels.toString());
        JSONObject suit = new JSONObject(true);
        List<String> ids = strings(request.getJSONArray("staffIDs"));
        List<String> names = strings(request.getJSONArray("staffNames"));
        for (int i = 0; i < ids.size(); i++) {
            if (serves(row, ids.get(i))) {
                suit.put(ids.get(i), i < names.size() ? names.get(i) : staffName(call.tables(), ids.get(i)));
            }
        }
        return new JSONObject(true).fluentPut("baseDataType", row.getIntValue("baseDataType"))
                .fluentPut("baseDataBo", bo).fluentPut("suitStaff", suit);
    }

    private static JSONObject parentOf(Tables tables, JSONObject row) {
        String parent = row.getString("parentBaseDataID");
        return empty(parent) ? null : tables.find("costCenter", "keyID", parent);
    }

    private static List<JSONObject> costCentres(Tables tables, String company) {
        return tables.where("costCenter", "companyID", company);
    }

    /** The cost centres that a table of staffNO-keyID rows gives the staff, each once, in table order. */
    private static List<JSONObject> usedBy(Tables tables, String table, String company, List<String> staff) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject use : tables.where(table, row -> staff.contains(row.getString("staffNO")))) {
            JSONObject row = tables.find("costCenter", "keyID", use.getString("keyID"));
            if (row != null && Tables.same(row.get("companyID"), company) && !out.contains(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Whether the cost centre serves the staff member: its staffNOs list, or everyone when it has none. */
    private static boolean serves(JSONObject row, String staffNo) {
        JSONArray only = row.getJSONArray("staffNOs");
        return only == null || only.isEmpty() || only.contains(staffNo);
    }

    private static boolean servesAny(JSONObject row, List<String> staff) {
        for (String s : staff) {
            if (serves(row, s)) {
                return true;
            }
        }
        return staff.isEmpty();
    }

    private static List<String> staffNos(JSONArray staff, String key) {
        List<String> out = new ArrayList<>();
        for (int i = 0; staff != null && i < staff.size(); i++) {
            out.add(staff.getJSONObject(i).getString(key));
        }
        return out;
    }

    // ---- cities, company form fields and approval texts, application forms, booking range, staff ----

    private static void registerCitiesAndForms(ReplacementServer server) {
        // CarInnerCityImpl: the cities the car serves, index letter and spellings from the name; public
        // data, which the app's set-up fetches before any log-in
        server.open("transportOrder/queryAllCity", call -> Reply.ok(spelled(call.tables().rows("carCity"))));
        // TrainStationInnerCityImpl: the railway stations (public as well)
        server.open("orderquery/queryStationInfo", call -> Reply.ok(spelled(call.tables().rows("trainStation"))));
        // UpdateDataManage: the published city files (table cityFile) the app does not hold in that version
        server.route("getFileConfigTables", call -> {
            Map<String, String> held = new HashMap<>();
            JSONArray beans = call.params().getJSONArray("fileConfigBeans");
            for (int i = 0; beans != null && i < beans.size(); i++) {
                held.put(beans.getJSONObject(i).getString("fileIndex"), beans.getJSONObject(i).getString("updateDate"));
            }
            return Reply.ok(new JSONObject().fluentPut("fileConfigBeans", call.tables().where("cityFile",
                    row -> !Tables.same(held.get(row.getString("fileIndex")), row.get("updateDate")))));
        });
        // InitialDataManager: the company's extra order form fields (the app picks form and business)
        server.route("other/queryEntFormConfig", call -> Reply.ok(
                call.tables().where("entFormConfig", "companyNO", company(call, call.params()))));
        // ApprovalUtil: the company's approval texts by approval type
        server.route("approvalConfigController/getListApprovalPathInfo", call -> Reply.ok(
                call.tables().where("approvalPath", "companyID", company(call, call.params()))));
        // TmcGetBaseValueUtil: the travel company's name and service phone
        server.route("getTMCSettingInfo", call -> {
            JSONObject p = call.params();
            String tmcNo = p.getString("tmcNO");
            if (empty(tmcNo)) {
                JSONObject ent = call.tables().find("enterprise", "companyNO", company(call, p));
                tmcNo = ent == null ? null : ent.getString("tmcNo");
            }
            JSONObject tmc = call.tables().find("tmc", "tmcNo", tmcNo);
            if (tmc == null) {
                return Reply.fail("差旅服务商不存在");
            }
            return Reply.ok(new JSONObject(true).fluentPut("tMCName", tmc.getString("tmcName"))
                    .fluentPut("tMCCusSerHot", tmc.getString("tmcCusSerHot"))
                    .fluentPut("clServicePhone", tmc.getString("tmcCusSerHot")).fluentPut("logoFileAddress", ""));
        });
        // InputApplyNumView: whether the company's orders of a type ask for an application number
        server.route("queryOrderDetailPage", call -> Reply.ok(new JSONObject().fluentPut("OrderDetailPageCompanyDetaiInfo",
                call.tables().where("orderDetailPage", row -> Tables.same(row.get("companyNO"), call.str("CompanyNo"))
                        && Tables.same(row.get("orderType"), call.params().get("OrderType"))))));
        // ChooseApplyPresenter (InApplicationInfoVo): each traveller's approved applications in the company
        server.route("Query_Application_Info", call -> {
            JSONObject p = call.params();
            List<String> staffIDs = strings(p.getJSONArray("staffIDs"));
            if (staffIDs.isEmpty()) {
                return Reply.fail("请选择出行人");
            }
            String company = company(call, p);
            JSONArray travellers = new JSONArray();
            for (String no : staffIDs) {
                JSONObject staff = staffRow(call.tables(), no, company);
                if (staff == null) {
                    return Reply.fail("员工" + no + "不存在");
                }
                JSONArray forms = new JSONArray();
                for (JSONObject app : call.tables().where("application", row -> row.getIntValue("applicationStatus") == 1
                        && Tables.same(row.get("companyID"), company) && travellers(row).contains(no))) {
                    forms.add(applyInfo(app));
                }
                travellers.add(new JSONObject(true).fluentPut("companyID", company).fluentPut("staffID", no)
                        .fluentPut("staffName", staff.getString("staffName")).fluentPut("isShow", true).fluentPut("applyInfoVos", forms));
            }
            return Reply.ok(new JSONObject().fluentPut("applicationResponses", travellers));
        });
        // ApplicationReserveUtils, the car's map page: one application with its travel base
        server.route("applicationController/applicationQueryByIDNew", call -> {
            JSONObject app = call.tables().find("application", "applicationID", call.str("applicationInfoID"));
            if (app == null || !Tables.same(app.get("companyID"), company(call, call.params()))) {
                return Reply.fail("申请单不存在");
            }
            JSONObject base = new JSONObject(true);
            for (String key : new String[] {"applicationID", "applyTitle", "applyReason", "applyOutLine", "beginTime", "endTime",
                    "submitStaffID", "submitStaffName", "applicantID", "applicantName", "companyID", "companyName",
                    "applicationBusinessType", "applyLevelOne", "applyLevelOneNo"}) {
                base.put(key, app.get(key));
            }
            base.put("travellerIDs", app.getString("relaStaff1ID"));
            base.put("travellerNames", app.getString("relaStaff1Name"));
            return Reply.ok(new JSONObject(true).fluentPut("flowProcInst", flowItem(call.tables(), app))
                    .fluentPut("applicationTravelBase", base)
                    .fluentPut("applicationTravelTripExts", app.getJSONArray("applicationTravelTripExts")));
        });
        // SelectPassengerActivity, ApplicationReserveUtils: whether the booker may book for the travellers
        server.route("JudgePermissionController/judgeBookingRange", call -> {
            JSONObject p = call.params();
            JSONObject booker = p.getJSONObject("bookingUser");
            String company = company(call, p, "companyId");
            JSONObject range = call.tables().find("bookingRange", row -> Tables.same(row.get("companyNO"), company)
                    && Tables.same(row.get("staffNO"), booker == null ? null : booker.getString("staffId")));
            JSONObject me = booker == null ? null : staffRow(call.tables(), booker.getString("staffId"), company);
            JSONObject over = new JSONObject(true);
            JSONArray passengers = p.getJSONArray("passengers");
            for (int i = 0; range != null && me != null && passengers != null && i < passengers.size(); i++) {
                JSONObject one = passengers.getJSONObject(i);
                JSONObject staff = staffRow(call.tables(), one.getString("staffId"), company);
                boolean allowed = "self".equals(range.getString("range")) ? me.getString("staffNO").equals(one.getString("staffId"))
                        : staff == null || Tables.same(staff.get("deptNO"), me.get("deptNO"));
                if (!allowed) {
                    over.put(one.getString("staffId"), one.getString("staffName"));
                }
            }
            JSONObject out = new JSONObject(true).fluentPut("isOverRange", over.isEmpty() ? 0 : 1)
                    .fluentPut("overRangePassengers", over).fluentPut("permissionObjectList", new JSONArray())
                    .fluentPut("bookingPermissionList", new JSONArray());
            if (!over.isEmpty()) {
                out.put("alterMsg", String.join("、", over.values().stream().map(String::valueOf).toArray(String[]::new))
                        + "不在您的预订范围内（" + range.getString("rangeName") + "）");
            }
            return Reply.ok(out);
        });
        // ApplicationReserveUtils, SubmitApplyPresenter, UserInfoVerificationComponent: staff with their
        // departments, positions and identity documents, and the sections the verification asks for
        server.route("staffController/batchQueryStaffInfo", call -> {
            JSONObject p = call.params();
            JSONArray list = new JSONArray();
            for (String no : strings(p.getJSONArray("staffNOList"))) {
                JSONObject staff = staffRow(call.tables(), no, company(call, p));
                if (staff != null) {
                    list.add(staffSections(call.tables(), staff, p, batchStaff(call.tables(), staff)));
                }
            }
            return Reply.ok(new JSONObject(true).fluentPut("staffInfoList", list));
        });
        // ApplicationReserveUtils: outside contacts by their numbers
        server.route("outContactController/queryOutContactsInfoByContactNOList", call -> {
            JSONArray out = new JSONArray();
            for (Object one : call.paramsArray()) {
                String no = one instanceof JSONObject ? ((JSONObject) one).getString("contactNO") : String.valueOf(one);
                JSONObject c = call.tables().find("outContact", "contactno", no);
                if (c != null) {
                    JSONObject second = new JSONObject(true);
                    second.put("contactNO", c.getString("contactno"));
                    second.put("contactName", c.getString("contactname"));
                    second.put("phone", c.getString("phone"));
                    second.put("gender", c.getIntValue("gender"));
                    second.put("companyNO", c.getString("companyno"));
                    second.put("outCompanyName", c.getString("outcompanyname"));
                    out.add(new JSONObject(true).fluentPut("contactNO", c.getString("contactno"))
                            .fluentPut("contactName", c.getString("contactname")).fluentPut("companyNO", c.getString("companyno"))
                            .fluentPut("outCompanyName", c.getString("outcompanyname")).fluentPut("outContactsInfo", second)
                            .fluentPut("outContactsIdCardInfoMap", new JSONObject()));
                }
            }
            return Reply.ok(out);
        });
    }

    /** Rows with their index letter and the spellings (jp, qp) they lack worked out from the Chinese name. */
    static List<JSONObject> spelled(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject city = row.clone();
            String name = row.getString("cname");
            city.putIfAbsent("qp", pinyin(name).toUpperCase());
            city.putIfAbsent("jp", initials(name).toUpperCase());
            city.put("charIndex", initial(city.getString("jp")));
            out.add(city);
        }
        return out;
    }

    /** A staff member as BatchStaffInfoSingle reads it. */
    private static JSONObject batchStaff(Tables tables, JSONObject staff) {
        JSONObject ent = tables.find("enterprise", "companyNO", staff.getString("companyNO"));
        JSONObject dept = tables.find("department", "deptNO", staff.getString("deptNO"));
        JSONObject out = new JSONObject(true);
        out.put("staffNO", staff.getString("staffNO"));
        out.put("userNO", staff.getString("userNO"));
        out.put("name", staff.getString("staffName"));
        out.put("namePY", pinyin(staff.getString("staffName")));
        out.put("phone", staff.getString("telephone"));
        out.put("email", staff.getString("email"));
        out.put("companyNO", staff.getString("companyNO"));
        out.put("companyName", ent == null ? null : ent.getString("entName"));
        out.put("identityCardInfos", cards(tables, staff));
        JSONObject mapping = new JSONObject(true);
        mapping.put("staffNO", staff.getString("staffNO"));
        mapping.put("staffName", staff.getString("staffName"));
        mapping.put("deptNO", staff.getString("deptNO"));
        mapping.put("deptName", dept == null ? null : dept.getString("deptName"));
        mapping.put("positionNO", staff.getString("positionNO"));
        mapping.put("positionName", staff.getString("positionName"));
        mapping.put("companyNO", staff.getString("companyNO"));
        mapping.put("isDeptManager", staff.getBooleanValue("isManager") ? 1 : 0);
        out.put("deptUserPositionMappingList", Collections.singletonList(mapping));
        return out;
    }

    /** The staff member's identity documents (identityCardType, identityCardTypeName, identityCardNO). */
    private static JSONArray cards(Tables tables, JSONObject staff) {
        JSONArray out = new JSONArray();
        for (JSONObject card : tables.where("identityCard", row -> Tables.same(row.get("userNO"), staff.get("userNO")))) {
            out.add(new JSONObject(true).fluentPut("identityCardType", card.getIntValue("identityCardType"))
                    .fluentPut("identityCardTypeName", card.getString("identityCardTypeName"))
                    .fluentPut("identityCardNO", card.getString("identityCardNO")).fluentPut("keyID", card.getString("keyID")));
        }
        return out;
    }

    // ---- passengers: staff, frequent passengers, outside contacts and companies, private passengers ----

    private static void registerPassengers(ReplacementServer server) {
        // ContactsRepositoryImpl.getFrequentContacts: the booker's frequent contacts (the address book's)
        server.route("comment/queryComContractsAndCpyStaff", call -> {
            JSONObject booker = call.params().getJSONObject("BookingUserInfo");
            JSONObject me = booker == null ? null : staffRow(call.tables(), booker.getString("StaffID"), booker.getString("CompanyID"));
            if (me == null) {
                return Reply.fail("预订人不存在");
            }
            JSONArray contracts = new JSONArray();
            for (JSONObject staff : listedStaff(call.tables(), "commonContact", "userNO", me.getString("userNO"), me)) {
                JSONObject ent = call.tables().find("enterprise", "companyNO", staff.getString("companyNO"));
                contracts.add(new JSONObject(true).fluentPut("KeyID", staff.getString("staffNO"))
                        .fluentPut("CommonContactName", staff.getString("staffName")).fluentPut("CommonContactPhone", staff.getString("telephone"))
                        .fluentPut("CommonContactEmail", staff.getString("email")).fluentPut("staffNo", staff.getString("staffNO"))
                        .fluentPut("UserNo", staff.getString("userNO")).fluentPut("EnterpriseNumber", staff.getString("companyNO"))
                        .fluentPut("EnterpriseName", ent.getString("entName")).fluentPut("TMCNo", ent.getString("tmcNo")));
            }
            return Reply.ok(new JSONObject().fluentPut("ContractInfoList", contracts));
        });
        // ContactsRepositoryImpl.getFrequentPassenger: the booker and the colleagues booked for before;
        // for a private trip the booker's own private passengers
        server.route("comment/commonPassengersForCloudNew", call -> {
            JSONObject p = call.params();
            JSONObject booker = p.getJSONObject("BookingUserInfo");
            JSONObject me = booker != null ? staffRow(call.tables(), booker.getString("StaffID"), p.getString("CompanyID"))
                    : sessionStaff(call, p.getString("CompanyID"));
            if (me == null) {
                return Reply.fail("预订人不存在");
            }
            List<JSONObject> out = new ArrayList<>();
            if (p.getIntValue("TravelType") != 0) {
                for (JSONObject one : call.tables().where("privatePassenger", "UserNo", me.getString("userNO"))) {
                    out.add(privatePassenger(one));
                }
            } else {
                out.add(frequentPassenger(call.tables(), me));
                for (JSONObject staff : listedStaff(call.tables(), "commonPassenger", "ownerStaffNO", me.getString("staffNO"), me)) {
                    out.add(frequentPassenger(call.tables(), staff));
                }
            }
            return Reply.ok(Tables.page(out, p.getIntValue("PageIndex") + 1, p.getIntValue("PageSize")));
        });
        // The company's departments: its top level (deptNO is the company), or one department's children,
        // and the department itself (staffdeptNO) when staff belong to it directly
        server.route("comment/queryChildDeptsPageForCloud", call -> {
            JSONObject p = call.params();
            String company = company(call, p);
            JSONObject ent = call.tables().find("enterprise", "companyNO", company);
            if (ent == null) {
                return Reply.fail("企业不存在");
            }
            String parent = company.equals(p.getString("deptNO")) || empty(p.getString("deptNO")) ? ent.getString("rootDeptNO") : p.getString("deptNO");
            JSONArray children = new JSONArray();
            for (JSONObject dept : Tables.page(call.tables().where("department", "superDeptNO", parent), p.getIntValue("pageIndex"),
                    p.getIntValue("pageSize"))) {
                children.add(dept(dept));
            }
            JSONObject out = new JSONObject(true);
            if (call.tables().find("staff", row -> Tables.same(row.get("companyNO"), company) && Tables.same(row.get("deptNO"), parent)) != null) {
                out.put("staffdeptNO", parent);
                out.put("staffdeptName", call.tables().find("department", "deptNO", parent).getString("deptName"));
            }
            return Reply.ok(out.fluentPut("outQueryDeptList", children));
        });
        // ContactsRepositoryImpl.requestMyDepartMent: the departments the staff member belongs to
        server.route("comment/queryStaffDirectDeptsForCloud", call -> {
            JSONObject p = call.params();
            JSONObject me = staffRow(call.tables(), p.getString("staffNO"), company(call, p));
            if (me == null) {
                return Reply.fail("员工不存在");
            }
            JSONObject mine = call.tables().find("department", "deptNO", me.getString("deptNO"));
            return Reply.ok(new JSONObject(true).fluentPut("staffdeptNO", mine.getString("deptNO"))
                    .fluentPut("staffdeptName", mine.getString("deptName")).fluentPut("outQueryDeptList", Collections.singletonList(dept(mine))));
        });
        // StaffFragment: the staff of a department, by first letter
        server.route("comment/queryStaffByDeptForCloudNew", call -> {
            JSONObject p = call.params();
            List<JSONObject> staff = call.tables().where("staff", row -> Tables.same(row.get("companyNO"), company(call, p))
                    && Tables.same(row.get("deptNO"), p.getString("deptNO")));
            return Reply.ok(Tables.page(byLetter(call.tables(), staff), p.getIntValue("pageIndex"), p.getIntValue("pageSize")));
        });
        // SelectPassengerPresenter: whether the company hides its organisation from the picker
        server.route("comment/queryOrganizaIsHide", call -> {
            JSONObject setting = call.tables().find("orgSetting", "companyNO", company(call, call.params()));
            return Reply.ok(new JSONObject().fluentPut("isHide", setting == null ? 0 : setting.getIntValue("isHide")));
        });
        // SelectPassengerPresenter: the fields the company hides, per business type
        server.route("comment/queryOrganizaInfo", call -> {
            JSONObject setting = call.tables().find("orgSetting", "companyNO", company(call, call.params()));
            return Reply.ok(setting == null ? new JSONArray() : setting.getJSONArray("hiddenFields"));
        });
        // AddAssignOutPassengerActivity, UserInfoCheckHandle: add (or update) outside contacts
        server.route("comment/addOutContactsInfosForCloud", call -> {
            JSONObject p = call.params();
            JSONArray adds = p.getJSONArray("inAddOutContactsInfos");
            if (adds == null || adds.isEmpty()) {
                return Reply.ok(addResult(false, "400", "没有要添加的联系人", null));
            }
            String contactNo = null;
            for (int i = 0; i < adds.size(); i++) {
                JSONObject add = adds.getJSONObject(i);
                JSONObject info = add.getJSONObject("outContactsInfo");
                String name = info == null ? null : first(add.getString("contactName"), info.getString("contactName"));
                if (empty(name)) {
                    return Reply.ok(addResult(false, "400", "联系人姓名不能为空", null));
                }
                String company = first(add.getString("companyNO"), info.getString("companyNO"), company(call, p));
                JSONObject same = call.tables().find("outContact", row -> Tables.same(row.get("companyno"), company)
                        && name.equals(row.getString("contactname")) && Tables.same(row.get("phone"), info.getString("phone")));
                if (same != null && p.getIntValue("isRepeatJudge") == 1) {
                    return Reply.ok(addResult(false, "111", "外部联系人" + name + "已存在", same.getString("contactno")));
                }
                JSONObject row = same != null && add.getIntValue("isModifyWhenExist") == 1 ? same : new JSONObject(true);
                row.put("contactno", same == row ? same.getString("contactno") : "W" + call.tables().newId());
                row.put("keyid", row.getString("contactno"));
                row.put("companyno", company);
                JSONObject ent = call.tables().find("enterprise", "companyNO", company);
                row.put("companyname", ent == null ? null : ent.getString("entName"));
                row.put("contactname", name);
                row.put("contactspell", pinyin(name));
                row.put("gender", info.getIntValue("gender"));
                row.put("phone", info.getString("phone"));
                row.put("email", info.getString("email"));
                row.put("outcompanyno", first(add.getString("outCompanyNO"), info.getString("outCompanyNO")));
                row.put("outcompanyname", first(add.getString("outCompanyName"), info.getString("outCompanyName")));
                JSONObject me = staffRow(call.tables(), p.getString("opStaffNo"), company);
                if (me != null) {
                    JSONObject dept = call.tables().find("department", "deptNO", me.getString("deptNO"));
                    row.put("deptnos", Collections.singletonList(me.getString("deptNO")));
                    row.put("deptnames", Collections.singletonList(dept.getString("deptName")));
                }
                row.put("travelType", add.getIntValue("travelType"));
                JSONArray cards = new JSONArray();
                JSONArray given = add.getJSONArray("outContactsIdCardInfos");
                for (int c = 0; given != null && c < given.size(); c++) {
                    JSONObject card = given.getJSONObject(c);
                    cards.add(new JSONObject(true).fluentPut("keyID", "C" + call.tables().newId())
                            .fluentPut("identityCardType", card.getIntValue("identityCardType"))
                            .fluentPut("identityCardTypeName", card.getString("identityCardTypeName"))
                            .fluentPut("identityCardNO", card.getString("identityCardNO")));
                }
                row.put("idcards", cards);
                if (row != same) {
                    call.tables().insert("outContact", row, null);
                }
                contactNo = row.getString("contactno");
            }
            return Reply.ok(addResult(true, "1", "添加成功", contactNo));
        });
        // OuterContactListPresenter: the company's outside contacts, a page, grouped by first letter
        server.route("comment/queryOutContactsInfoByDeptForCloudNew", call -> {
            JSONObject p = call.params();
            List<JSONObject> rows = call.tables().where("outContact", "companyno", company(call, p));
            return Reply.ok(outContacts(Tables.page(rows, p.getIntValue("pageIndex"), p.getIntValue("pageSize"))));
        });
        // OuterContactListPresenter.searchOuterContacts: by name, spelling or phone
        server.route("outContactController/queryOutContactsInfoByName", call -> {
            JSONObject p = call.params();
            String word = p.getString("contactName");
            return Reply.ok(outContacts(call.tables().where("outContact", row -> Tables.same(row.get("companyno"), company(call, p))
                    && Tables.matches(row, word, "contactname", "contactspell", "phone"))));
        });
        // AddPrivatePassengerActivity: a private passenger of the user
        server.route("Add_Frequent_Traveler", call -> {
            JSONObject p = call.params();
            if (empty(p.getString("PassengerName")) || empty(p.getString("PassengerCertNum"))) {
                return Reply.fail("乘客姓名和证件号码不能为空");
            }
            if (call.tables().find("user", "userNO", p.getString("UserNo")) == null) {
                return Reply.fail("用户不存在");
            }
            JSONObject row = p.clone();
            call.tables().insert("privatePassenger", row, "KeyID");
            return Reply.ok(addResult(true, "1", "添加成功", row.getString("KeyID")));
        });
        // AddNewCompanyActivity: a new outside company of the enterprise
        server.route("outContactController/addOutCompanyInfo", call -> {
            JSONObject p = call.params();
            String name = p.getString("outCompanyName");
            if (empty(name)) {
                return Reply.fail("请输入企业名称");
            }
            String company = company(call, p);
            if (call.tables().find("outCompany", row -> Tables.same(row.get("companyNO"), company)
                    && name.equals(row.getString("outCompanyName"))) != null) {
                return Reply.fail("企业" + name + "已存在");
            }
            JSONObject ent = call.tables().find("enterprise", "companyNO", company);
            JSONObject row = new JSONObject(true).fluentPut("outCompanyNO", "OC" + call.tables().newId()).fluentPut("outCompanyName", name)
                    .fluentPut("companyNO", company).fluentPut("companyName", ent == null ? p.getString("companyName") : ent.getString("entName"))
                    .fluentPut("outcompanychortname", p.getString("outCompanyShortName")).fluentPut("address", p.getString("address"))
                    .fluentPut("contactsMan", p.getString("contactsMan")).fluentPut("contactsManPhone", p.getString("contactsManPhone"));
            row.put("keyID", row.getString("outCompanyNO"));
            return Reply.ok(call.tables().insert("outCompany", row, null));
        });
    }

    /**
     * The colleagues a table lists for the staff member (staffNO rows of its owner): the address
     * book's frequent contacts (commonContact, by userNO) or the travellers booked for before
     * (commonPassenger, by ownerStaffNO); each once, as staff rows of the company.
     */
    private static List<JSONObject> listedStaff(Tables tables, String table, String ownerKey, String owner, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject use : tables.where(table, ownerKey, owner)) {
            JSONObject staff = staffRow(tables, use.getString("staffNO"), me.getString("companyNO"));
            if (staff != null && !out.contains(staff)) {
                out.add(staff);
            }
        }
        return out;
    }

    /** A staff member as FrequentPassenger reads it. */
    private static JSONObject frequentPassenger(Tables tables, JSONObject staff) {
        JSONObject co = coWorker(tables, staff);
        JSONObject ent = tables.find("enterprise", "companyNO", staff.getString("companyNO"));
        JSONObject dept = tables.find("department", "deptNO", staff.getString("deptNO"));
        JSONObject out = new JSONObject(true);
        out.put("staffNo", staff.getString("staffNO"));
        out.put("KeyID", staff.getString("staffNO"));
        out.put("userNO", staff.getString("userNO"));
        out.put("name", staff.getString("staffName"));
        out.put("namePY", co.getString("namePY"));
        out.put("sex", co.getIntValue("Sex"));
        out.put("phoneNum", staff.getString("telephone"));
        out.put("email", staff.getString("email"));
        out.put("companyNO", staff.getString("companyNO"));
        out.put("companyName", ent.getString("entName"));
        out.put("deptNO", staff.getString("deptNO"));
        out.put("deptName", dept == null ? null : dept.getString("deptName"));
        out.put("deptPositionInfo", co.get("deptPositionInfo"));
        out.put("identityCardInfoList", co.get("identityCardInfoList"));
        out.put("StaffInfo", new JSONObject(true).fluentPut("StaffID", staff.getString("staffNO")).fluentPut("StaffName", staff.getString("staffName"))
                .fluentPut("UserNo", staff.getString("userNO")).fluentPut("CompanyID", staff.getString("companyNO"))
                .fluentPut("CompanyName", ent.getString("entName")).fluentPut("TMCID", ent.getString("tmcNo"))
                .fluentPut("DepartmentID", staff.getString("deptNO")).fluentPut("DepartmentName", dept == null ? null : dept.getString("deptName"))
                .fluentPut("PositionID", staff.getString("positionNO")).fluentPut("PositionName", staff.getString("positionName"))
                .fluentPut("PhoneNum", staff.getString("telephone")));
        return out;
    }

    /** A private passenger (as Add_Frequent_Traveler stored it) as FrequentPassenger reads it. */
    private static JSONObject privatePassenger(JSONObject row) {
        JSONObject card = new JSONObject(true).fluentPut("identityCardType", row.getIntValue("PassengerCertTypeID"))
                .fluentPut("identityCardTypeName", row.getString("PassengerCertTypeName")).fluentPut("identityCardNO", row.getString("PassengerCertNum"));
        return new JSONObject(true).fluentPut("KeyID", row.getString("KeyID")).fluentPut("userNO", row.getString("UserNo"))
                .fluentPut("name", row.getString("PassengerName")).fluentPut("namePY", pinyin(row.getString("PassengerName")))
                .fluentPut("sex", row.getIntValue("PassengerGender")).fluentPut("phoneNum", row.getString("PassengerPhone"))
                .fluentPut("PassengerBirth", row.getString("PassengerBirth")).fluentPut("PassengerCertTypeID", row.getIntValue("PassengerCertTypeID"))
                .fluentPut("PassengerCertTypeName", row.getString("PassengerCertTypeName")).fluentPut("PassengerCertNum", row.getString("PassengerCertNum"))
                .fluentPut("identityCardInfoList", Collections.singletonList(card))
                .fluentPut("StaffInfo", new JSONObject().fluentPut("StaffName", row.getString("PassengerName")));
    }

    /** A staff member as CoWorkerVo reads it. */
    private static JSONObject coWorker(Tables tables, JSONObject staff) {
        JSONObject user = tables.find("user", "userNO", staff.getString("userNO"));
        JSONObject ent = tables.find("enterprise", "companyNO", staff.getString("companyNO"));
        JSONObject dept = tables.find("department", "deptNO", staff.getString("deptNO"));
        String name = staff.getString("staffName");
        JSONObject out = new JSONObject(true);
        out.put("staffNO", staff.getString("staffNO"));
        out.put("name", name);
        out.put("namePY", pinyin(name));
        out.put("NameFirstLetter", initial(initials(name)));
        out.put("companyNO", staff.getString("companyNO"));
        out.put("companyName", ent == null ? null : ent.getString("entName"));
        out.put("phoneNum", staff.getString("telephone"));
        out.put("phoneStateCode", user == null ? "86" : user.getString("phoneStateCode"));
        out.put("Sex", staff.containsKey("sex") || user == null ? staff.getIntValue("sex") : user.getIntValue("sex"));
        out.put("email", staff.getString("email"));
        out.put("userNO", staff.getString("userNO"));
        out.put("isManage", staff.getBooleanValue("isManager") ? 1 : 0);
        out.put("identityCardInfoList", cards(tables, staff));
        out.put("deptPositionInfo", Collections.singletonList(new JSONObject(true).fluentPut("deptNO", staff.getString("deptNO"))
                .fluentPut("deptName", dept == null ? null : dept.getString("deptName")).fluentPut("positionNO", staff.getString("positionNO"))
                .fluentPut("position", staff.getString("positionName")).fluentPut("positionName", staff.getString("positionName"))));
        return out;
    }

    /** Staff grouped by the first letter of their names, in spelling order, as FirstLetterAndStaffInfoVo reads them. */
    private static List<JSONObject> byLetter(Tables tables, List<JSONObject> staff) {
        Map<String, JSONArray> groups = new TreeMap<>();
        List<JSONObject> sorted = new ArrayList<>(staff);
        sorted.sort(Comparator.comparing(one -> pinyin(one.getString("staffName"))));
        for (JSONObject one : sorted) {
            JSONObject co = coWorker(tables, one);
            groups.computeIfAbsent(co.getString("NameFirstLetter"), k -> new JSONArray()).add(co);
        }
        List<JSONObject> out = new ArrayList<>();
        groups.forEach((letter, list) -> out.add(new JSONObject(true).fluentPut("firstLetter", letter)
                .fluentPut("staffList", list).fluentPut("pickInfos", list)));
        return out;
    }

    /** Outside contacts grouped by first letter, as OuterContactInfo.externalContactLists reads them. */
    private static JSONObject outContacts(List<JSONObject> rows) {
        Map<String, JSONArray> groups = new TreeMap<>();
        for (JSONObject row : rows) {
            JSONObject c = new JSONObject(true);
            c.put("keyId", row.getString("keyid"));
            c.put("staffNO", row.getString("contactno"));
            c.put("companyNO", row.getString("companyno"));
            c.put("companyName", row.getString("companyname"));
            c.put("name", row.getString("contactname"));
            c.put("namePY", row.getString("contactspell"));
            c.put("sex", row.getIntValue("gender"));
            c.put("phoneNum", row.getString("phone"));
            c.put("email", row.getString("email"));
            c.put("outcompanyno", row.getString("outcompanyno"));
            c.put("outcompanyname", row.getString("outcompanyname"));
            c.put("deptnos", row.get("deptnos"));
            c.put("deptnames", row.get("deptnames"));
            c.put("travelType", row.getIntValue("travelType"));
            JSONArray cards = row.getJSONArray("idcards");
            JSONObject map = new JSONObject(true);
            for (int i = 0; cards != null && i < cards.size(); i++) {
                JSONObject card = cards.getJSONObject(i);
                map.put(card.getString("keyID"), new JSONObject(true).fluentPut("keyid", card.getString("keyID"))
                        .fluentPut("identitycardtype", card.getIntValue("identityCardType"))
                        .fluentPut("identitycardtypename", card.getString("identityCardTypeName"))
                        .fluentPut("identitycardno", card.getString("identityCardNO")));
            }
            c.put("identityCardInfoList", cards == null ? new JSONArray() : cards);
            c.put("outContactsIdCardInfoMap", map);
            groups.computeIfAbsent(initial(initials(row.getString("contactname"))), k -> new JSONArray()).add(c);
        }
        JSONArray lists = new JSONArray();
        groups.forEach((letter, list) -> lists.add(new JSONObject(true).fluentPut("firstLetter", letter).fluentPut("externalContacts", list)));
        return new JSONObject().fluentPut("externalContactLists", lists);
    }

    private static JSONObject addResult(boolean ok, String code, String msg, String contactNo) {
        return new JSONObject(true).fluentPut("result", ok).fluentPut("code", code).fluentPut("msg", msg).fluentPut("contactNO", contactNo);
    }

    private static JSONObject dept(JSONObject dept) {
        return new JSONObject(true).fluentPut("deptNO", dept.getString("deptNO")).fluentPut("deptName", dept.getString("deptName"))
                .fluentPut("companyNO", dept.getString("companyNO"));
    }

    // ---- approvals: templates, lists, approve, refuse, signers, send back, pending count ----

    /** applicationStatus of an application: 0 审批中, 1 已通过, 2 已拒绝, 3 已撤销. */
    private static final String[] STATUS_NAMES = {"审批中", "已通过", "已拒绝", "已撤销"};

    private static void registerApprovals(ReplacementServer server) {
        // ApprovalDataRepository.reqNativeSwitch: the company's application templates (enableNative)
        server.route("approvalFlowController/queryTemplateTypes", call -> {
            JSONObject b = body(call);
            String type = b.getString("applicationBusinessType");
            return Reply.ok(call.tables().where("templateType", row -> Tables.same(row.get("companyID"), company(call, b))
                    && (empty(type) || "-1".equals(type) || Tables.same(row.get("applicationBusinessType"), type))
                    && (b.getBooleanValue("queryDisabledTemplate") || row.getIntValue("isEnable") == 1)));
        });
        // The approval lists: waiting for me, approved by me, mine, submitted for me, by me, copied to me
        server.route("approval/applicationQuery", call -> {
            JSONObject b = body(call);
            String me = b.getString("staffID");
            List<String> statuses = codes(b.getString("applicationStatus"), "-1");
            List<String> kinds = codes(b.getString("applyType"), "0");
            String word = b.getString("condition");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject app : call.tables().where("application", "companyID", company(call, b))) {
                JSONObject item = flowItem(call.tables(), app);
                if (inPurpose(call.tables(), item, b.getIntValue("queryPurpose"), me)
                        && (statuses.isEmpty() || statuses.contains(item.getString("applicationStatus")))
                        && (kinds.isEmpty() || kinds.contains(String.valueOf(applyType(item))))
                        && Tables.matches(item, word, "applyTitle", "applicantName", "applicationID", "applyOutLine", "applyReason")) {
                    found.add(item);
                }
            }
            found.sort((x, y) -> String.valueOf(y.getString("applicationTime")).compareTo(String.valueOf(x.getString("applicationTime"))));
            return Reply.ok(new JSONObject(true).fluentPut("applicationNum", found.size()).fluentPut("newApplicationNum", found.size())
                    .fluentPut("flowProcInsts", Tables.page(found, b.getIntValue("pageNumber"), b.getIntValue("pageSize"))));
        });
        // Approve (1), refuse (0), sign after me (2) or before me (3)
        server.route("approval/submitApprovalCloud", call -> {
            JSONObject b = body(call);
            JSONArray items = b.getJSONArray("applicationScheduleIDList");
            String error = items == null || items.isEmpty() ? "请选择要审批的申请单" : null;
            for (int i = 0; error == null && i < items.size(); i++) {
                error = decide(call.tables(), b, items.getJSONObject(i).getString("applicationId"));
            }
            return Reply.ok(error == null ? new JSONObject().fluentPut("submitResult", true)
                    : new JSONObject(true).fluentPut("submitResult", false).fluentPut("errorCode", "Other").fluentPut("errorMsg", error));
        });
        // The nodes an application may be sent back to: those approved before its current one
        server.route("approval/queryProcInstApprovalRecord", call -> {
            JSONObject app = call.tables().find("application", "applicationID", body(call).getString("applicationID"));
            if (app == null) {
                return Reply.fail("申请单不存在");
            }
            List<Object> nodes = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JSONObject record : call.tables().where("approvalRecord", "applicationID", app.getString("applicationID"))) {
                String node = record.getString("flowNodeID");
                if (record.getIntValue("scheduleState") == 1 && !Tables.same(node, app.get("currentApprovalNodeID")) && !seen.contains(node)) {
                    seen.add(node);
                    nodes.add(new JSONObject(true).fluentPut("approvalerID", record.getString("approvalID"))
                            .fluentPut("approvalerName", record.getString("approvalName")).fluentPut("flowNodeID", node)
                            .fluentPut("flowNodeName", record.getString("flowNodeName")).fluentPut("currentApprovalLevel", seen.size()));
                }
            }
            return Reply.ok(nodes);
        });
        // Send an application back to a node approved before
        server.route("approval/approvalBack", call -> {
            JSONObject b = body(call);
            JSONObject app = call.tables().find("application", "applicationID", b.getString("applicationID"));
            String error = app == null ? "申请单不存在" : !approvers(app).contains(b.getString("approvalID")) ? "您不是当前审批人" : null;
            JSONObject target = error == null ? flowNode(call.tables(), app, b.getString("targetFlowNodeID")) : null;
            if (error == null && target == null) {
                error = "退回节点不存在";
            }
            if (error != null) {
                return Reply.fail(error);
            }
            record(call.tables(), app, b.getString("approvalID"), b.getString("approvalName"), 4, "退回至" + target.getString("flowNodeName"));
            moveTo(app, target);
            return Reply.ok(new JSONObject().fluentPut("failureList", new JSONArray()));
        });
        // Old-format applications: their approval steps, and sending one back
        server.route("approval/applyDetailQuery", call -> {
            JSONArray steps = new JSONArray();
            for (JSONObject record : call.tables().where("approvalRecord", "applicationID", body(call).getString("mainAppInfoID"))) {
                steps.add(new JSONObject(true).fluentPut("applicationScheduleID", record.getString("flowNodeID"))
                        .fluentPut("approvalName", record.getString("approvalName")).fluentPut("approvalRole", record.getString("flowNodeName"))
                        .fluentPut("addFlag", record.getIntValue("addFlag")).fluentPut("scheduleState", record.getIntValue("scheduleState")));
            }
            return Reply.ok(new JSONObject().fluentPut("approvalDetailList", steps));
        });
        server.route("approval/submitApprovalBackCloud", call -> {
            JSONObject b = body(call);
            JSONObject app = call.tables().find("application", "applicationID", b.getString("applicationId"));
            JSONObject target = app == null ? null : flowNode(call.tables(), app, b.getString("backToScheduleId"));
            boolean ok = target != null && approvers(app).contains(b.getString("approvalID"));
            if (ok) {
                record(call.tables(), app, b.getString("approvalID"), b.getString("approvalName"), 4, "退回至" + target.getString("flowNodeName"));
                moveTo(app, target);
            }
            return Reply.ok(new JSONObject().fluentPut("approvalResult", ok));
        });
    }

    /**
     * The number of applications waiting for the staff member (queryApprovalNum, owned by the
     * login-main area): the body of the approval component's request, or the parameters of the main
     * page's.
     */
    static Reply pendingQuantity(Call call) {
        JSONObject b = body(call);
        String me = first(b.getString("staffID"), b.getString("staffId"), b.getString("staffNO"));
        if (empty(me)) {
            JSONObject staff = sessionStaff(call, b.getString("companyID"));
            me = staff == null ? null : staff.getString("staffNO");
        }
        return Reply.ok(new JSONObject().fluentPut("number", pendingCount(call.tables(), me)));
    }

    /** How many applications wait for the staff member's approval. */
    static int pendingCount(Tables tables, String staffNo) {
        int n = 0;
        for (JSONObject app : tables.rows("application")) {
            if (inPurpose(tables, flowItem(tables, app), 2, staffNo)) {
                n++;
            }
        }
        return n;
    }

    /** Whether the list item belongs to the list that queryPurpose names, for the staff member. */
    private static boolean inPurpose(Tables tables, JSONObject item, int purpose, String me) {
        String id = item.getString("applicationID");
        switch (purpose) {
            case 2:
            case 7:
                return item.getIntValue("applicationStatus") == 0 && approvers(item).contains(me);
            case 3:
                return tables.find("approvalRecord", r -> Tables.same(r.get("applicationID"), id) && Tables.same(r.get("approvalID"), me)) != null;
            case 4:
                return Tables.same(item.get("applicantID"), me);
            case 5:
                return Tables.same(item.get("applicantID"), me) && !Tables.same(item.get("submitStaffID"), me);
            case 6:
                return Tables.same(item.get("submitStaffID"), me);
            case 1:
            case 8:
                return strings(item.getJSONArray("ccStaffIDs")).contains(me);
            default:
                return false;
        }
    }

    /** Applies one approval decision to an application; returns the reason it is refused, or null. */
    private static String decide(Tables tables, JSONObject req, String applicationId) {
        JSONObject app = tables.find("application", "applicationID", applicationId);
        String me = req.getString("approvalID");
        int state = req.getIntValue("scheduleState");
        String comment = req.getString("approvalComment");
        if (app == null) {
            return "申请单" + applicationId + "不存在";
        }
        if (app.getIntValue("applicationStatus") != 0) {
            return "申请单" + applicationId + "已" + STATUS_NAMES[app.getIntValue("applicationStatus")].substring(1) + "，无需审批";
        }
        if (!approvers(app).contains(me)) {
            return "您不是申请单" + applicationId + "的当前审批人";
        }
        if (state == 0 && empty(comment)) {
            return "拒绝时请填写审批意见";
        }
        if (state == 2 || state == 3) {
            JSONObject signer = staffRow(tables, req.getString("signApprovalId"), app.getString("companyID"));
            if (signer == null || signer.getString("staffNO").equals(me)) {
                return "请选择本人以外的同事加签";
            }
            record(tables, app, me, req.getString("approvalName"), state, comment);
            if (state == 2) {
                app.put("afterSign", true);
            } else {
                app.put("signReturnID", me);
                app.put("signReturnName", req.getString("approvalName"));
            }
            app.put("currentApprovalID", signer.getString("staffNO"));
            app.put("currentApprovalName", signer.getString("staffName"));
            app.put("currentFlowTaskID", app.getString("currentApprovalNodeID") + ":" + signer.getString("staffNO"));
            return null;
        }
        record(tables, app, me, req.getString("approvalName"), state, comment);
        if (state == 0) {
            app.put("applicationStatus", 2);
        } else if (app.containsKey("signReturnID")) {
            app.put("currentApprovalID", app.remove("signReturnID"));
            app.put("currentApprovalName", app.remove("signReturnName"));
        } else {
            app.remove("afterSign");
            List<JSONObject> nodes = flowNodes(tables, app);
            int at = nodes.indexOf(flowNode(tables, app, app.getString("currentApprovalNodeID")));
            if (at >= 0 && at + 1 < nodes.size()) {
                moveTo(app, nodes.get(at + 1));
            } else {
                app.put("applicationStatus", 1);
                app.put("finishTime", now());
            }
        }
        return null;
    }

    /** Makes the flow node the application's current one, with its approver. */
    private static void moveTo(JSONObject app, JSONObject node) {
        app.put("currentApprovalNodeID", node.getString("flowNodeID"));
        app.put("currentApprovalNodeName", node.getString("flowNodeName"));
        app.put("currentApprovalID", node.getString("relaID"));
        app.put("currentApprovalName", node.getString("relaName"));
        app.put("currentFlowTaskID", node.getString("flowNodeID") + ":" + node.getIntValue("approvalLevel"));
        app.put("applicationStatus", 0);
        app.remove("signReturnID");
        app.remove("signReturnName");
        app.remove("afterSign");
    }

    private static void record(Tables tables, JSONObject app, String approvalId, String approvalName, int state, String comment) {
        JSONObject row = new JSONObject(true);
        row.put("applicationID", app.getString("applicationID"));
        row.put("flowNodeID", app.getString("currentApprovalNodeID"));
        row.put("flowNodeName", app.getString("currentApprovalNodeName"));
        row.put("approvalID", approvalId);
        row.put("approvalName", approvalName);
        row.put("scheduleState", state);
        row.put("addFlag", state == 2 ? 2 : state == 3 ? 1 : 0);
        row.put("approvalComment", comment);
        row.put("approvalTime", now());
        tables.insert("approvalRecord", row, "keyID");
        app.put("lastApprovalID", approvalId);
        app.put("lastApprovalName", approvalName);
        app.put("lastApprovalComment", comment);
        app.put("lastApprovalStatus", String.valueOf(state));
        app.put("lastApprovalNodeID", app.getString("currentApprovalNodeID"));
        app.put("lastApprovalNodeName", app.getString("currentApprovalNodeName"));
    }

    /** The application's flow nodes (table approvalFlow, as queryApprovalFlow lists them), by level. */
    private static List<JSONObject> flowNodes(Tables tables, JSONObject app) {
        List<JSONObject> nodes = tables.where("approvalFlow", "flowID", app.getString("flowID"));
        nodes.sort(Comparator.comparingInt(n -> n.getIntValue("approvalLevel")));
        return nodes;
    }

    private static JSONObject flowNode(Tables tables, JSONObject app, String nodeId) {
        for (JSONObject node : flowNodes(tables, app)) {
            if (Tables.same(node.get("flowNodeID"), nodeId)) {
                return node;
            }
        }
        return null;
    }

    /** The staff numbers that may act on the application now ("A|B" when several). */
    private static List<String> approvers(JSONObject app) {
        String ids = app.getString("currentApprovalID");
        return empty(ids) ? new ArrayList<>() : Arrays.asList(ids.split("\\|"));
    }

    /** 1 出差申请, 2 超标申请 (the car's over-standard applications), 3 报销申请. */
    private static int applyType(JSONObject item) {
        if (item.containsKey("applyType")) {
            return item.getIntValue("applyType");
        }
        String name = String.valueOf(item.getString("templateTypeName"));
        return name.contains("超标") || item.getIntValue("applicationBusinessType") == 7 ? 2 : name.contains("报销") ? 3 : 1;
    }

    /**
     * An application row as the lists read it (ApplicationListRes.FlowProcInstsBean). Rows written
     * from a submission with SubmitApplyRes's names (applicantStaffID, applicantStaffName) read the same.
     */
    private static JSONObject flowItem(Tables tables, JSONObject app) {
        JSONObject item = app.clone();
        item.putIfAbsent("applicantID", app.getString("applicantStaffID"));
        item.putIfAbsent("applicantName", app.getString("applicantStaffName"));
        item.putIfAbsent("applicationStatus", 0);
        int status = item.getIntValue("applicationStatus");
        item.put("applicationStatusDes", STATUS_NAMES[Math.max(0, Math.min(status, 3))]);
        JSONObject template = tables.find("templateType", "templateTypeID", app.getString("templateTypeID"));
        if (template != null) {
            item.putIfAbsent("templateTypeName", template.getString("templateTypeName"));
            item.putIfAbsent("formURL", template.getString("formURL"));
            item.putIfAbsent("applicationBusinessTypeName", template.getString("applicationBusinessTypeName"));
        }
        item.putIfAbsent("applyTitle", item.getString("applicantName") + "的" + first(item.getString("templateTypeName"), "申请"));
        List<JSONObject> nodes = flowNodes(tables, app);
        item.put("currentApprovalFinish", !nodes.isEmpty() && Tables.same(nodes.get(nodes.size() - 1).get("flowNodeID"),
                app.get("currentApprovalNodeID")) ? 1 : 0);
        item.put("currentApprovalLevel", nodes.indexOf(flowNode(tables, app, app.getString("currentApprovalNodeID"))) + 1);
        if (status != 0) {
            item.remove("currentApprovalID");
            item.remove("currentFlowTaskID");
        }
        return item;
    }

    /** An approved application as ApplyInfoVo reads it. */
    private static JSONObject applyInfo(JSONObject app) {
        return new JSONObject(true).fluentPut("applicationInfoID", app.getString("applicationID"))
                .fluentPut("applicationTitle", app.getString("applyTitle")).fluentPut("applicationStatus", app.getIntValue("applicationStatus"))
                .fluentPut("applyReason", app.getString("applyReason")).fluentPut("applicantID", app.getString("applicantID"))
                .fluentPut("applicantName", app.getString("applicantName")).fluentPut("submitStaffID", app.getString("submitStaffID"))
                .fluentPut("submitStaffName", app.getString("submitStaffName")).fluentPut("beginDate", app.getString("beginTime"))
                .fluentPut("endDate", app.getString("endTime")).fluentPut("journeySite", app.getString("journeySite"))
                .fluentPut("applicationBusinessType", app.getIntValue("applicationBusinessType")).fluentPut("isMatching", 1)
                .fluentPut("isApplyValid", 1).fluentPut("isApplyTimeMatching", 1);
    }

    /** The staff numbers travelling on an application (relaStaff1ID, "A|B"), or its applicant. */
    private static List<String> travellers(JSONObject app) {
        String ids = first(app.getString("relaStaff1ID"), app.getString("applicantID"));
        return empty(ids) ? new ArrayList<>() : Arrays.asList(ids.split("\\|"));
    }

    private static List<String> codes(String joined, String all) {
        return empty(joined) || all.equals(joined) ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- helpers ----

    /** The request's body: CloudRequestVo's and the cost centre requests' "body" (an object or its text), or the parameters. */
    private static JSONObject body(Call call) {
        Object body = call.params().get("body");
        if (body instanceof JSONObject) {
            return (JSONObject) body;
        }
        if (body instanceof String && ((String) body).trim().startsWith("{")) {
            return JSON.parseObject((String) body);
        }
        return call.params();
    }

    /** The company the request names, or else the company of the session's staff. */
    private static String company(Call call, JSONObject p, String... more) {
        for (String key : new String[] {"companyID", "companyNO", "companyNo", "CompanyID", "companyno", "companyId"}) {
            if (!empty(p.getString(key))) {
                return p.getString(key);
            }
        }
        for (String key : more) {
            if (!empty(p.getString(key))) {
                return p.getString(key);
            }
        }
        JSONObject staff = sessionStaff(call, null);
        return staff == null ? "" : staff.getString("companyNO");
    }

    /** The session user's staff row in the company (any company when null), or null. */
    private static JSONObject sessionStaff(Call call, String company) {
        if (call.user == null) {
            return null;
        }
        return call.tables().find("staff", row -> Tables.same(row.get("userNO"), call.user.get("userNO"))
                && (empty(company) || Tables.same(row.get("companyNO"), company)));
    }

    /** The staff row by number, within the company when one is given. */
    private static JSONObject staffRow(Tables tables, String staffNo, String company) {
        return tables.find("staff", row -> Tables.same(row.get("staffNO"), staffNo)
                && (empty(company) || Tables.same(row.get("companyNO"), company)));
    }

    private static String staffName(Tables tables, String staffNo) {
        JSONObject staff = staffRow(tables, staffNo, null);
        return staff == null ? "" : staff.getString("staffName");
    }

    private static List<String> strings(JSONArray array) {
        List<String> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            out.add(array.getString(i));
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!empty(v)) {
                return v;
            }
        }
        return null;
    }

    private static final HanyuPinyinOutputFormat SPELLING = new HanyuPinyinOutputFormat();

    static {
        SPELLING.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        SPELLING.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** The full spelling of a Chinese name in lower case ("zhangwei"); other characters as they are. */
    private static String pinyin(String name) {
        return spell(name, false);
    }

    /** The first letters of the spelling ("zw"). */
    private static String initials(String name) {
        return spell(name, true);
    }

    private static String spell(String name, boolean initials) {
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(name == null ? "" : name).toCharArray()) {
            String[] all = null;
            try {
                all = PinyinHelper.toHanyuPinyinStringArray(c, SPELLING);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // a plain character: kept as it is
            }
            String s = all == null || all.length == 0 ? String.valueOf(c).toLowerCase() : all[0];
            out.append(initials ? s.substring(0, 1) : s);
        }
        return out.toString();
    }

    /** The upper-case first letter, or "#" when the text does not start with a letter. */
    private static String initial(String spelling) {
        return spelling == null || spelling.isEmpty() || !Character.isLetter(spelling.charAt(0)) ? "#"
                : spelling.substring(0, 1).toUpperCase();
    }

    // ------------------------------------------------------------------------------------------------
    // Travel standards, traveller verification, travel applications, insurance and the cashier (Payments)
    // ------------------------------------------------------------------------------------------------

    /** Travel standards, traveller verification, travel applications, insurance, the cashier. */
    private static void registerApplicationsAndPayment(ReplacementServer server) {
        server.route("loginController/valideAuthCodeForCloud", ComponentsArea::valideAuthCode);
        Payments.register(server);
    }

    /**
     * The sections of batchQueryStaffInfo (registered in registerCitiesAndForms) that the traveller verification reads,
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
     * The operations of travel standards (business.standard), traveller verification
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
            // the application lists (apply): a booking's travellers' applications as cards for its trip
            server.route("api/applicationController/queryApplyCardList", Payments::applyCards);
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
                JSONObject row = bank.clone();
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
         * The approved applications of a booking's travellers (staffIDs) in their enterprise as the application
         * lists' cards (ApplyCardVO), each with its trips and its fit to the trip asked for (departureCity,
         * arrivalCity, beginDate yyyy-MM-dd): labelState 0 a trip of it holds both, 1 only the route, 2 only the
         * date, 3 neither; the fitting ones first.
         */
        static Reply applyCards(Call call) {
            JSONObject p = call.params();
            JSONArray staffIds = p.getJSONArray("staffIDs");
            String from = p.getString("departureCity");
            String to = p.getString("arrivalCity");
            String day = p.getString("beginDate");
            String company = companyOf(call, p.getString("companyID"));
            if (empty(staffIds)) {
                return Reply.fail("请选择出行人");
            }
            if (empty(from) || empty(to) || day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Reply.fail("请填写出发城市、到达城市和出发日期（yyyy-MM-dd）");
            }
            for (Object id : staffIds) {
                if (staffRow(call.tables(), String.valueOf(id), company) == null) {
                    return Reply.fail("出行人不存在：" + id);
                }
            }
            java.util.List<JSONObject> cards = new ArrayList<>();
            for (JSONObject app : call.tables().where("application", a -> a.getIntValue("applicationStatus") == 1
                    && Tables.same(a.get("companyID"), company) && travellers(a).stream().anyMatch(staffIds::contains))) {
                boolean route = false;
                boolean date = false;
                boolean both = false;
                JSONArray lines = new JSONArray();
                for (Object o : app.getJSONArray("applicationTravelTripExts")) {
                    JSONObject trip = (JSONObject) o;
                    String begin = trip.getString("beginTime").substring(0, 10);
                    String end = trip.getString("endTime").substring(0, 10);
                    boolean r = from.equals(trip.getString("departureCity")) && to.equals(trip.getString("arrivalCity"));
                    boolean d = day.compareTo(begin) >= 0 && day.compareTo(end) <= 0;
                    route |= r;
                    date |= d;
                    both |= r && d;
                    lines.add(new JSONObject(true).fluentPut("route", trip.getString("wayCity") + "（"
                            + trip.getString("tripModeDesc") + " " + trip.getString("tripWayDesc") + "）")
                            .fluentPut("time", begin.replace('-', '.') + "-" + end.replace('-', '.')));
                }
                JSONObject card = new JSONObject(true);
                card.put("titleContent", app.getString("applyTitle"));
                card.put("labelState", both ? 0 : route ? 1 : date ? 2 : 3);
                card.put("applyNumber", app.getString("applicationID"));
                card.put("businessTripNames", String.join("、",
                        first(app.getString("relaStaff1Name"), app.getString("applicantName")).split("\\|")));
                card.put("routeAndTimeList", lines);
                cards.add(card);
            }
            return Reply.ok(sorted(cards, c -> c.getIntValue("labelState")));
        }

        /**
         * Files an application from the submit-application component's result (SubmitApplyRes) into table
         * application: waiting (applicationStatus 0) on the approver chosen, or else the one of the flow's node;
         * without a title the lists name it after the applicant and the template.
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
            if (!empty(title)) {
                row.put("applyTitle", title);
            }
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
                        bands.add(band.clone().fluentPut("ProductID", product.getString("keyID")));
                    }
                }
                if (!bands.isEmpty()) {
                    JSONObject p = product.clone();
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
                JSONObject card = c.clone();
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
            if (user == null || !AccountArea.passwordMatches(user, decrypt(r.d.getString("loginPwd")))) {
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
