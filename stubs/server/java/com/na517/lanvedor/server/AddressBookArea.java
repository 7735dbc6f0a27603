// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * The address book operations: the address book, outside contacts, reception management and telephone meetings.
 *
 * <p>The tables: department, staff, user and enterprise (company.json), and from addressbook.json
 * positionType, position, commonContact, subManager (sub-administrators and agents), outCompany,
 * outPosition, outLabelGroup, outContact, receptionLabel, receptionRestaurant, receptionHotel,
 * receptionVehicle, receptionMeetingRoom and conference. The app names a company's root department
 * by the company number; the tables keep it as the enterprise's rootDeptNO.
 */
final class AddressBookArea implements ReplacementServer.Area {

    private static final String NO_RIGHT = "您没有该操作权限";
    private static final HanyuPinyinOutputFormat PINYIN = new HanyuPinyinOutputFormat();

    static {
        PINYIN.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        PINYIN.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        PINYIN.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    @Override
    public void register(ReplacementServer server) {
        registerOrganisation(server);
        registerManagement(server);
        registerOutsideContacts(server);
        registerReception(server);
        registerMeetings(server);
    }

    // ------------------------------------------------------------------------------------------------
    // The organisation: address book page, view rights, search, staff details
    // ------------------------------------------------------------------------------------------------

    private static void registerOrganisation(ReplacementServer server) {
        // AddressBookDataPresent: the user's enterprises with his own departments, and his common contacts
        server.route("deptController/queryCommDeptAndCommonPassenger", call -> {
            Tables t = call.tables();
            String userNo = call.userNo();
            JSONArray companies = new JSONArray();
            for (JSONObject staff : t.where("staff", "userNO", userNo)) {
                JSONObject ent = t.find("enterprise", "companyNO", staff.getString("companyNO"));
                if (ent == null) {
                    continue;
                }
                JSONArray depts = new JSONArray();
                for (String deptNo : deptsOf(staff)) {
                    JSONObject dept = t.find("department", "deptNO", deptNo);
                    if (dept == null || isRoot(t, dept)) {
                        continue;
                    }
                    JSONObject out = new JSONObject(true);
                    out.put("deptNO", deptNo);
                    out.put("deptName", dept.getString("deptName"));
                    out.put("superDeptNO", appDeptNo(t, dept.getString("superDeptNO")));
                    out.put("superDeptName", deptName(t, dept.getString("superDeptNO")));
                    JSONArray path = path(t, deptNo);
                    path.remove(0);
                    out.put("departInfoTos", path);
                    depts.add(out);
                }
                JSONObject company = new JSONObject(true);
                company.put("companyNO", ent.getString("companyNO"));
                company.put("companyName", companyName(t, ent.getString("companyNO")));
                company.put("staffNO", staff.getString("staffNO"));
                company.put("outdeptInfoTo", depts);
                companies.add(company);
            }
            JSONArray contacts = new JSONArray();
            for (JSONObject row : t.where("commonContact", "userNO", userNo)) {
                JSONObject staff = t.find("staff", "staffNO", row.getString("staffNO"));
                if (staff == null) {
                    continue;
                }
                JSONObject dept = t.find("department", "deptNO", deptsOf(staff).get(0));
                JSONObject vo = new JSONObject(true);
                vo.put("enterpriseNo", staff.getString("companyNO"));
                vo.put("userNo", staff.getString("userNO"));
                vo.put("staffNo", staff.getString("staffNO"));
                vo.put("userName", staff.getString("staffName"));
                vo.put("passengerNameCh", staff.getString("staffName"));
                vo.put("passengerGender", sex(t, staff));
                vo.put("passengerPhone", seniorHidden(t, staff, call) ? "" : staff.getString("telephone"));
                vo.put("passengerEmail", staff.getString("email"));
                vo.put("deptNO", dept == null || isRoot(t, dept) ? "" : dept.getString("deptNO"));
                vo.put("deptName", dept == null || isRoot(t, dept) ? "" : dept.getString("deptName"));
                vo.put("passengerDeptName", dept == null ? "" : dept.getString("deptName"));
                vo.put("positionName", staff.getString("positionName"));
                vo.put("isSeniorExecutive", staff.getIntValue("isSeniorExecutive"));
                vo.put("passengerSource", 0);
                contacts.add(vo);
            }
            JSONObject depts = new JSONObject();
            depts.put("outQueryUserDeptsList", companies);
            JSONObject data = new JSONObject(true);
            data.put("outQueryUserDeptsTo", depts);
            data.put("userCommonPassengersVos", contacts);
            return Reply.ok(data);
        });

        // ManageDeptAndStaffPresent.getPermissionInfo: what the staff member may see (all but the departments
        // hidden from him) and manage (all for administrators, the range of a sub-administrator, else nothing)
        server.route("staffController/queryStaffRangeRightForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            JSONObject staff = t.find("staff", "staffNO", text(p, "staffNO"));
            if (staff == null || !Tables.same(staff.get("companyNO"), companyNo)) {
                return Reply.fail("员工不存在");
            }
            JSONObject data = new JSONObject(true);
            JSONArray black = new JSONArray();
            if (!isAdmin(t, staff)) {
                for (String deptNo : hiddenFrom(t, staff)) {
                    black.add(right(deptNo, 0, 1, 1));
                }
            }
            data.put("viewRightBlackList", black);
            List<String> managed = managedDepts(t, staff, "子管理员");
            String rootNo = root(t, companyNo, "");
            if (staff.getBooleanValue("isAdmin") || staff.getBooleanValue("isManager") || managed.contains(rootNo)) {
                data.put("operateRightBlackList", new JSONArray());
            } else {
                JSONArray rights = new JSONArray();
                for (String deptNo : managed) {
                    rights.add(right(appDeptNo(t, deptNo), 0, 1, 1));
                }
                data.put("operateRightWhiteList", rights);
            }
            return Reply.ok(data);
        });

        // SearchFlyerPresent (address book and meeting search) and the passenger pickers: co-workers by name
        server.route("searchCoWorkersForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String word = text(p, "name");
            if (word.isEmpty()) {
                return Reply.fail("请输入搜索内容");
            }
            String companyNo = text(p, "companyNO");
            JSONObject viewer = viewer(t, call, companyNo);
            if (companyNo.isEmpty() && viewer != null) {
                companyNo = viewer.getString("companyNO");
            }
            String within = text(p, "deptNO");
            Set<String> hidden = viewer == null ? Collections.emptySet() : hiddenFrom(t, viewer);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject staff : sortedStaff(t.where("staff", "companyNO", companyNo))) {
                boolean inScope = within.isEmpty() || deptsOf(staff).stream()
                        .anyMatch(d -> isUnder(t, d, root(t, staff.getString("companyNO"), within)));
                boolean visible = deptsOf(staff).stream().noneMatch(hidden::contains);
                if (inScope && visible && matchesStaff(staff, word)) {
                    found.add(staff);
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject staff : Tables.page(found, integer(p, "pageNO", 1), integer(p, "pageSize", 100))) {
                list.add(coWorker(t, staff, call));
            }
            JSONObject data = new JSONObject();
            data.put("coWorkerList", list);
            return Reply.ok(data);
        });

        // QueryStaffInfoDesPresent (staff details, modify staff): one staff member's full record
        server.route("staffController/appQueryStaffInfoDes", call -> {
            Tables t = call.tables();
            JSONObject staff = t.find("staff", "staffNO", first(call.params(), "userNo", "staffNO"));
            if (staff == null) {
                return Reply.fail("员工不存在");
            }
            return Reply.ok(staffRecord(t, staff, call));
        });
    }

    /**
     * queryChildDeptsUsers as the address book, the department management and the meeting picker read
     * it: the child departments of a department and its staff (flat when it has children, grouped by
     * first letter when not), with the path from the company down. The account area owns the
     * operation; this is the address book's branch of it.
     */
    static Reply childDeptsUsers(Call call) {
        Tables t = call.tables();
        JSONObject p = call.params();
        String companyNo = text(p, "companyNO");
        if (t.find("enterprise", "companyNO", companyNo) == null) {
            return Reply.fail("企业不存在");
        }
        String deptNo = root(t, companyNo, text(p, "deptNO"));
        JSONObject dept = t.find("department", "deptNO", deptNo);
        if (dept == null || !Tables.same(dept.get("companyNO"), companyNo)) {
            return Reply.fail("部门不存在");
        }
        JSONArray children = new JSONArray();
        for (JSONObject child : t.where("department", "superDeptNO", deptNo)) {
            children.add(deptTo(t, child));
        }
        List<JSONObject> staff = sortedStaff(t.where("staff", s -> deptsOf(s).contains(deptNo)));
        JSONObject data = new JSONObject(true);
        data.put("departInfoTos", path(t, deptNo));
        data.put("outQueryDeptList", children);
        if (children.isEmpty()) {
            Map<String, JSONArray> groups = new TreeMap<>(Comparator.comparing((String k) -> k.equals("#")).thenComparing(k -> k));
            for (JSONObject s : staff) {
                groups.computeIfAbsent(firstLetter(s.getString("staffName")), k -> new JSONArray()).add(coWorker(t, s, call));
            }
            JSONArray grouped = new JSONArray();
            groups.forEach((letter, list) -> {
                JSONObject group = new JSONObject(true);
                group.put("firstLetter", letter);
                group.put("staffList", list);
                grouped.add(group);
            });
            data.put("firstLetterAndStaffInfoTos", grouped);
        } else {
            JSONArray flat = new JSONArray();
            staff.forEach(s -> flat.add(coWorker(t, s, call)));
            data.put("outUserNOTos", flat);
        }
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------------------------------------
    // Managing the organisation: departments, staff, positions, senior executives, hidden
    // departments, address book security, open accounts, sub-administrators and agents
    // ------------------------------------------------------------------------------------------------

    private static void registerManagement(ReplacementServer server) {
        // AddSubDeptActivity: a new department under the chosen one; answers "keyID-deptNO"
        server.route("deptController/appAddDepartment", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            String name = text(p, "deptName");
            String superNo = root(t, companyNo, text(p, "superDeptNO"));
            JSONObject superDept = t.find("department", "deptNO", superNo);
            if (name.isEmpty()) {
                return Reply.fail("部门名称不能为空");
            }
            if (superDept == null || !Tables.same(superDept.get("companyNO"), companyNo)) {
                return Reply.fail("上级部门不存在");
            }
            if (t.find("department", d -> Tables.same(d.get("superDeptNO"), superNo) && name.equals(d.getString("deptName"))) != null) {
                return Reply.fail("“" + superDept.getString("deptName") + "”下已有部门“" + name + "”");
            }
            String id = t.newId();
            JSONObject dept = new JSONObject(true);
            dept.put("companyNO", companyNo);
            dept.put("deptNO", "D" + id);
            dept.put("deptName", name);
            dept.put("superDeptNO", superNo);
            dept.put("keyID", id);
            visibility(dept, p);
            dept.put("managers", managers(t, array(p, "managers")));
            t.insert("department", dept, null);
            return Reply.ok(id + "-" + dept.getString("deptNO"));
        });

        // SettingDeptActivity: one department with its leader and visibility settings
        server.route("integrationController/appQueryDepartmentDesForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            JSONObject dept = t.find("department", "deptNO", root(t, companyNo, text(p, "deptNO")));
            if (dept == null || !Tables.same(dept.get("companyNO"), companyNo)) {
                return Reply.fail("部门不存在");
            }
            return Reply.ok(deptInfo(t, dept));
        });

        // SettingDeptActivity: rename, move, leader and visibility of a department
        server.route("deptController/updateDepartmentForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            JSONObject dept = t.find("department", "deptNO", text(p, "deptNO"));
            if (dept == null || !Tables.same(dept.get("companyNO"), companyNo) || isRoot(t, dept)) {
                return Reply.fail("部门不存在");
            }
            String name = text(p, "deptName");
            String superNo = root(t, companyNo, text(p, "superDeptNO"));
            if (name.isEmpty()) {
                return Reply.fail("部门名称不能为空");
            }
            if (t.find("department", "deptNO", superNo) == null || isUnder(t, superNo, dept.getString("deptNO"))) {
                return Reply.fail("上级部门不能是本部门或其下级部门");
            }
            if (t.find("department", d -> d != dept && Tables.same(d.get("superDeptNO"), superNo)
                    && name.equals(d.getString("deptName"))) != null) {
                return Reply.fail("上级部门下已有部门“" + name + "”");
            }
            synchronized (t) {
                dept.put("deptName", name);
                dept.put("superDeptNO", superNo);
                visibility(dept, p);
                dept.put("managers", managers(t, array(p, "managers")));
            }
            return Reply.ok(true);
        });

        // SettingDeptActivity: delete an empty department
        server.route("integrationController/appDeleteDepartmentForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            JSONObject dept = t.find("department", "deptNO", text(p, "deptNO"));
            if (dept == null || !Tables.same(dept.get("companyNO"), companyNo)) {
                return Reply.fail("部门不存在");
            }
            if (isRoot(t, dept)) {
                return Reply.fail("不能删除企业的根部门");
            }
            String deptNo = dept.getString("deptNO");
            if (t.find("department", "superDeptNO", deptNo) != null
                    || t.find("staff", s -> deptsOf(s).contains(deptNo)) != null) {
                return Reply.fail("部门“" + dept.getString("deptName") + "”下还有子部门或员工，不能删除");
            }
            t.remove("department", "deptNO", deptNo);
            return Reply.ok(true);
        });

        // HideDepartmentAndStaffInvisiableListActivity: the hidden (type 1) or only-see-own (type 2) departments
        server.route("integrationController/queryHideOrOnlySeeOwnDeptListForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String flag = integer(p, "type", 1) == 2 ? "isOpenOnlySeeOwn" : "isOpenHide";
            JSONArray list = new JSONArray();
            for (JSONObject dept : t.where("department", d -> Tables.same(d.get("companyNO"), text(p, "companyNO"))
                    && d.getIntValue(flag) == 1)) {
                list.add(deptInfo(t, dept));
            }
            JSONObject data = new JSONObject();
            data.put("deptInfoTos", list);
            return Reply.ok(data);
        });

        // HideDepartmentAndStaffInvisiableDesActivity: hide departments or let their staff see only
        // their own department, with the departments and staff excepted; both flags 0 lifts them
        server.route("integrationController/setHideOrOnlySeeOwnDeptForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONArray chosen = array(p, "deptList");
            if (chosen.isEmpty()) {
                return Reply.fail("请选择部门");
            }
            String companyNo = text(chosen.getJSONObject(0), "companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            List<JSONObject> depts = new ArrayList<>();
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject one = chosen.getJSONObject(i);
                JSONObject dept = t.find("department", "deptNO", root(t, companyNo, text(one, "deptNO")));
                if (dept == null || !Tables.same(dept.get("companyNO"), companyNo)) {
                    return Reply.fail("部门不存在");
                }
                depts.add(dept);
            }
            JSONArray rela = array(p, "deptRelaList");
            synchronized (t) {
                for (int i = 0; i < depts.size(); i++) {
                    JSONObject one = chosen.getJSONObject(i);
                    JSONObject dept = depts.get(i);
                    boolean hide = integer(one, "isOpenHide", 0) == 1;
                    boolean own = integer(one, "isOpenOnlySeeOwn", 0) == 1;
                    if (hide) {
                        dept.put("isOpenHide", 1);
                        dept.put("hideRelyList", rela);
                    }
                    if (own) {
                        dept.put("isOpenOnlySeeOwn", 1);
                        dept.put("onlySeeOwnRelyList", rela);
                    }
                    if (!hide && !own) {
                        dept.put("isOpenHide", 0);
                        dept.put("hideRelyList", new JSONArray());
                        dept.put("isOpenOnlySeeOwn", 0);
                        dept.put("onlySeeOwnRelyList", new JSONArray());
                    }
                }
            }
            return Reply.ok(true);
        });

        // AddStaffActivity: a new staff member in the chosen departments (no log-in until an account is opened)
        server.route("staffController/appAddStaffInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            Reply wrong = checkStaffInput(t, p, null);
            if (wrong != null) {
                return wrong;
            }
            JSONObject staff = new JSONObject(true);
            staff.put("staffNO", "S" + t.newId());
            staff.put("companyNO", companyNo);
            JSONObject user = t.find("user", "telephone", text(p, "phoneNO"));
            staff.put("userNO", user == null ? "" : user.getString("userNO"));
            staff.put("isAdmin", false);
            staff.put("isManager", false);
            staff.put("isApprover", false);
            fillStaff(t, staff, p);
            t.insert("staff", staff, null);
            if (integer(p, "isNotice", 0) == 1) {
                // Where the new staff member would be told by SMS, this stub only prints the text
                // to standard output, so nothing reaches the phone.
                System.out.println("server: SMS to " + staff.getString("telephone") + ": "
                        + companyName(t, companyNo) + "已将您添加为员工");
            }
            return Reply.ok(staffKeys(t, staff));
        });

        // ModifyStaffActivity: delete a staff member
        server.route("comment/quitStaffForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            String staffNo = text(p, "staffNO");
            JSONObject staff = t.find("staff", "staffNO", staffNo);
            if (staff == null || !Tables.same(staff.get("companyNO"), companyNo)) {
                return Reply.fail("员工不存在");
            }
            JSONObject me = viewer(t, call, companyNo);
            if (me != null && staffNo.equals(me.getString("staffNO"))) {
                return Reply.fail("不可删除本人");
            }
            t.remove("staff", "staffNO", staffNo);
            t.remove("commonContact", "staffNO", staffNo);
            t.remove("subManager", "userKeyID", staffNo);
            JSONObject data = new JSONObject();
            data.put("Success", true);
            return Reply.ok(data);
        });

        // SelectPositionActivity: the company's positions by position type (management or professional line)
        server.route("integrationController/queryPositionTypeInfoByCompanyForCloud", call -> {
            Tables t = call.tables();
            String companyNo = text(call.params(), "companyNO");
            JSONArray types = new JSONArray();
            for (JSONObject type : t.where("positionType", "companyNO", companyNo)) {
                JSONObject positionType = new JSONObject(true);
                positionType.put("positionTypeName", type.getString("positionTypeName"));
                positionType.put("posiLineType", type.getIntValue("posiLineType"));
                JSONArray positions = new JSONArray();
                for (JSONObject position : t.where("position", pos -> Tables.same(pos.get("companyNO"), companyNo)
                        && Tables.same(pos.get("positionTypeNO"), type.get("positionTypeNO")))) {
                    JSONObject info = new JSONObject(true);
                    info.put("positionNO", position.getString("positionNO"));
                    info.put("positionName", position.getString("positionName"));
                    positions.add(info);
                }
                JSONObject entry = new JSONObject(true);
                entry.put("positionType", positionType);
                entry.put("positionInfoList", positions);
                types.add(entry);
            }
            JSONObject data = new JSONObject();
            data.put("positionTypeList", types);
            return Reply.ok(data);
        });

        // ExecutiveModeSettingActivity: the senior executives of a company
        server.route("staffController/querySeniorExecutiveList", call -> {
            Tables t = call.tables();
            String[] colors = {"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#F85D00"};
            JSONArray list = new JSONArray();
            for (JSONObject staff : sortedStaff(t.where("staff", s -> Tables.same(s.get("companyNO"),
                    text(call.params(), "companyNO")) && s.getIntValue("isSeniorExecutive") == 1))) {
                JSONObject vo = new JSONObject(true);
                vo.put("companyNO", staff.getString("companyNO"));
                vo.put("staffNO", staff.getString("staffNO"));
                vo.put("staffName", staff.getString("staffName"));
                vo.put("namePY", pinyin(staff.getString("staffName")));
                vo.put("sex", sex(t, staff));
                vo.put("isSeniorExecutive", 1);
                vo.put("headIconColor", colors[list.size() % colors.length]);
                list.add(vo);
            }
            JSONObject data = new JSONObject();
            data.put("seniorExectiveList", list);
            return Reply.ok(data);
        });

        // ExecutiveModeSettingActivity: make staff members senior executives or not
        server.route("staffController/setSeniorExecutive", call -> {
            Tables t = call.tables();
            JSONArray list = array(call.params(), "staffInfoTos");
            if (list.isEmpty()) {
                return Reply.fail("请选择员工");
            }
            List<JSONObject> staff = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject one = t.find("staff", "staffNO", text(list.getJSONObject(i), "staffNO"));
                if (one == null) {
                    return Reply.fail("员工不存在");
                }
                Reply refused = refuseUnlessManager(t, call, one.getString("companyNO"));
                if (refused != null) {
                    return refused;
                }
                staff.add(one);
            }
            synchronized (t) {
                for (int i = 0; i < staff.size(); i++) {
                    staff.get(i).put("isSeniorExecutive", integer(list.getJSONObject(i), "isSeniorExecutive", 0));
                }
            }
            return Reply.ok(true);
        });

        // ExecutiveDetailActivity: the departments of a senior executive
        server.route("staffController/querySeniorExecutiveDes", call -> {
            Tables t = call.tables();
            JSONObject staff = t.find("staff", "staffNO", first(call.params(), "userNo", "staffNO"));
            if (staff == null) {
                return Reply.fail("员工不存在");
            }
            JSONArray depts = new JSONArray();
            for (String deptNo : deptsOf(staff)) {
                JSONObject dept = t.find("department", "deptNO", deptNo);
                if (dept != null) {
                    depts.add(deptInfo(t, dept));
                }
            }
            JSONObject data = new JSONObject();
            data.put("deptList", depts);
            return Reply.ok(data);
        });

        // AddressBookSecurityActivity, StaffDetailCheckAndSettingActivity: watermark and staff privacy
        server.route("tmcController/updateEntSettingInfoForCloud", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "enterpriseNum");
            JSONObject ent = t.find("enterprise", "companyNO", companyNo);
            if (ent == null) {
                return Reply.fail("企业不存在");
            }
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            int privacy = integer(p, "staffPrivacyType", 0);
            if (privacy < 0 || privacy > 2) {
                return Reply.fail("员工信息查看设置不正确");
            }
            synchronized (t) {
                ent.put("isDisplayWatermark", integer(p, "isDisplayWatermark", 0) == 1 ? 1 : 0);
                ent.put("staffPrivacyType", privacy);
            }
            return Reply.ok(true);
        });

        // OpenAccountActivity: staff members without a log-in, grouped by first letter
        server.route("staffController/queryUnOpenAccountStaffList", call -> {
            Tables t = call.tables();
            Map<String, JSONArray> groups = new TreeMap<>();
            for (JSONObject staff : sortedStaff(t.where("staff", s -> Tables.same(s.get("companyNO"),
                    text(call.params(), "companyNO")) && text(s, "userNO").isEmpty()))) {
                JSONObject bo = new JSONObject(true);
                bo.put("staffNO", staff.getString("staffNO"));
                bo.put("name", staff.getString("staffName"));
                bo.put("namePY", pinyin(staff.getString("staffName")));
                bo.put("englishName", text(staff, "englishName"));
                bo.put("deptName", deptName(t, deptsOf(staff).get(0)));
                groups.computeIfAbsent(firstLetter(staff.getString("staffName")), k -> new JSONArray()).add(bo);
            }
            JSONArray list = new JSONArray();
            groups.forEach((letter, staff) -> {
                JSONObject group = new JSONObject(true);
                group.put("firstLetter", letter);
                group.put("staffInfoBoList", staff);
                list.add(group);
            });
            return Reply.ok(list);
        });

        // OpenAccountActivity: open a log-in for each chosen staff member; the initial password goes by SMS
        server.route("staffController/batchOpenAccount", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            JSONArray chosen = array(p, "staffNOList");
            if (chosen.isEmpty()) {
                return Reply.fail("请选择需要开户的员工");
            }
            List<JSONObject> staff = new ArrayList<>();
            for (Object no : chosen) {
                JSONObject one = t.find("staff", "staffNO", no);
                if (one == null || !Tables.same(one.get("companyNO"), companyNo)) {
                    return Reply.fail("员工不存在");
                }
                if (!text(one, "userNO").isEmpty()) {
                    return Reply.fail("员工" + one.getString("staffName") + "已开户");
                }
                staff.add(one);
            }
            for (JSONObject one : staff) {
                JSONObject user = t.find("user", "telephone", one.getString("telephone"));
                if (user == null) {
                    String password = String.format("Xh%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000));
                    user = new JSONObject(true);
                    user.put("userNO", "U" + t.newId());
                    user.put("userName", one.getString("staffName"));
                    user.put("telephone", one.getString("telephone"));
                    user.put("phoneStateCode", text(one, "phoneStateCode").isEmpty() ? "86" : one.getString("phoneStateCode"));
                    user.put("email", text(one, "email"));
                    user.put("sex", sex(t, one));
                    user.put("password", password);
                    user.put("securityPassword", "");
                    user.put("payPassword", "");
                    t.insert("user", user, null);
                    // The SMS with the initial password is also only printed to standard output,
                    // so no message is sent. The password is "Xh" followed by six random digits,
                    // zero-padded, for example Xh004217.
                    System.out.println("server: SMS to " + one.getString("telephone") + ": 您的账号已开通，初始密码 " + password);
                }
                synchronized (t) {
                    one.put("userNO", user.getString("userNO"));
                }
            }
            return Reply.ok(true);
        });

        // SettingOperatorListActivity: the sub-administrators or agents of a company
        server.route("roleController/querySubManagerList", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = first(p, "componyNO", "companyNO");
            String role = text(p, "roleName");
            JSONArray list = new JSONArray();
            for (JSONObject row : t.where("subManager", r -> Tables.same(r.get("companyNO"), companyNo)
                    && role.equals(r.getString("roleName")))) {
                JSONObject info = subManagerInfo(t, row);
                if (info != null) {
                    list.add(info);
                }
            }
            JSONObject data = new JSONObject();
            data.put("dataInfo", Tables.page(list, 1, integer(p, "pageSize", 0)));
            return Reply.ok(data);
        });

        // ModifyOperatorActivity: one sub-administrator or agent
        server.route("roleController/querySubManagerInfoByKeyId", call -> {
            Tables t = call.tables();
            JSONObject row = t.find("subManager", "keyID", text(call.params(), "keyId"));
            JSONObject info = row == null ? null : subManagerInfo(t, row);
            return info == null ? Reply.fail("该人员已不是子管理员或经办人") : Reply.ok(info);
        });

        // ModifyOperatorActivity: make a staff member a sub-administrator (optionally also an agent) or an agent
        server.route("roleController/addSubManagerInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject staff = t.find("staff", "staffNO", text(p, "userKeyID"));
            if (staff == null) {
                return Reply.fail("员工不存在");
            }
            String companyNo = staff.getString("companyNO");
            Reply refused = refuseUnlessManager(t, call, companyNo);
            if (refused != null) {
                return refused;
            }
            String role = text(p, "roleName");
            if (!role.equals("子管理员") && !role.equals("经办人")) {
                return Reply.fail("角色不存在");
            }
            Reply wrong = checkRange(p);
            if (wrong != null) {
                return wrong;
            }
            if (hasRole(t, staff, role)) {
                return Reply.fail(staff.getString("staffName") + "已是" + role);
            }
            addRole(t, staff, role, p);
            if (role.equals("子管理员") && integer(p, "isOperatorFlag", 0) == 1 && !hasRole(t, staff, "经办人")) {
                addRole(t, staff, "经办人", p);
            }
            return Reply.ok(true);
        });

        // ModifyOperatorActivity: change the range a sub-administrator or agent manages
        server.route("roleController/appAlterSubManagerInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject row = t.find("subManager", "keyID", text(p, "keyId"));
            if (row == null) {
                return Reply.fail("该人员已不是" + text(p, "roleName"));
            }
            Reply refused = refuseUnlessManager(t, call, row.getString("companyNO"));
            if (refused != null) {
                return refused;
            }
            Reply wrong = checkRange(p);
            if (wrong != null) {
                return wrong;
            }
            synchronized (t) {
                row.put("manageRange", integer(p, "manageRange", 1));
                row.put("manageDept", integer(p, "manageRange", 1) == 3 ? array(p, "manageDeptList") : new JSONArray());
            }
            return Reply.ok(true);
        });

        // ModifyOperatorActivity: take the role away
        server.route("roleController/deleteSubManagerInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject row = t.find("subManager", r -> Tables.same(r.get("userKeyID"), text(p, "userKeyID"))
                    && text(p, "roleName").equals(r.getString("roleName")));
            if (row == null) {
                return Reply.fail("该人员已不是" + text(p, "roleName"));
            }
            Reply refused = refuseUnlessManager(t, call, row.getString("companyNO"));
            if (refused != null) {
                return refused;
            }
            t.remove("subManager", r -> r == row);
            return Reply.ok(true);
        });
    }

    /**
     * appUpdateStaffInfo as the address book's ModifyStaffActivity sends it (a staff record with its
     * departments, positions and documents): edits the staff member and moves him to the departments
     * given. The account area owns the operation; this is the address book's branch of it (the body
     * carries deptInfoList).
     */
    static Reply updateStaffInfo(Call call) {
        Tables t = call.tables();
        JSONObject p = call.params();
        JSONObject staff = t.find("staff", "staffNO", text(p, "staffNO"));
        if (staff == null) {
            return Reply.fail("员工不存在");
        }
        JSONObject me = viewer(t, call, staff.getString("companyNO"));
        if (me == null || (!isAdmin(t, me) && !Tables.same(me.get("staffNO"), staff.get("staffNO")))) {
            return Reply.fail(NO_RIGHT);
        }
        p.put("companyNO", staff.getString("companyNO"));
        Reply wrong = checkStaffInput(t, p, staff);
        if (wrong != null) {
            return wrong;
        }
        synchronized (t) {
            fillStaff(t, staff, p);
        }
        return Reply.ok(staffKeys(t, staff));
    }

    /**
     * The address book's fields of an enterprise in the log-in reply (EntAndTmcShortInfo) for a staff
     * row: administrators of the address book (isAdmin: administrators, managers and sub-administrators;
     * isMainAdmin: administrators and managers, who may set sub-administrators), agents (isAttnRole),
     * senior executives, and the enterprise's staff privacy and watermark settings. The log-in, owned
     * by login-main, puts them into each enterprise it answers.
     */
    static JSONObject enterpriseRoles(Tables t, JSONObject staff) {
        JSONObject ent = t.find("enterprise", "companyNO", staff.getString("companyNO"));
        JSONObject roles = new JSONObject(true);
        roles.put("isAdmin", isAdmin(t, staff));
        roles.put("isMainAdmin", staff.getBooleanValue("isAdmin") || staff.getBooleanValue("isManager"));
        roles.put("isAttnRole", hasRole(t, staff, "经办人") ? 1 : 0);
        roles.put("isSeniorExecutive", staff.getIntValue("isSeniorExecutive"));
        roles.put("staffPrivacyType", ent == null ? 0 : ent.getIntValue("staffPrivacyType"));
        roles.put("isDisplayWatermark", ent == null ? 0 : ent.getIntValue("isDisplayWatermark"));
        return roles;
    }

    // ------------------------------------------------------------------------------------------------
    // Outside contacts: contacts, positions, label groups
    // ------------------------------------------------------------------------------------------------

    private static void registerOutsideContacts(ReplacementServer server) {
        // OuterContactListActivity: the outside contacts the staff member may manage
        server.route("outContactController/queryOutContactsInfoByDept", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyno");
            JSONObject staff = t.find("staff", "staffNO", text(p, "staffno"));
            if (staff == null) {
                staff = viewer(t, call, companyNo);
            }
            JSONArray list = new JSONArray();
            for (JSONObject contact : t.where("outContact", "companyno", companyNo)) {
                if (staff != null && mayManageContact(t, staff, contact)) {
                    list.add(outContactInfo(contact));
                }
            }
            list.sort(Comparator.comparing(o -> ((JSONObject) o).getJSONObject("outcontactsinfo").getString("contactspell")));
            return Reply.ok(list);
        });

        // AddOuterContactActivity: add outside contacts; answers false for a repeat when asked to judge repeats
        server.route("outContactController/addOutContactsInfos", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONArray adds = array(p, "inAddOutContactsInfos");
            if (adds.isEmpty()) {
                return Reply.fail("请填写外部联系人");
            }
            List<JSONObject> rows = new ArrayList<>();
            boolean repeat = false;
            for (int i = 0; i < adds.size(); i++) {
                JSONObject add = adds.getJSONObject(i);
                JSONObject row = new JSONObject(true);
                row.put("keyid", "OCT" + t.newId());
                row.put("contactno", row.getString("keyid"));
                row.put("companyno", text(add, "companyNO"));
                row.put("companyname", text(add, "companyName"));
                row.put("addStaffNO", text(p, "opStaffNo"));
                row.put("deptnos", new JSONArray());
                row.put("deptnames", new JSONArray());
                Reply wrong = fillOutContact(t, row, add);
                if (wrong != null) {
                    return wrong;
                }
                repeat |= t.find("outContact", c -> Tables.same(c.get("companyno"), row.get("companyno"))
                        && Tables.same(c.get("phone"), row.get("phone")) && Tables.same(c.get("contactname"), row.get("contactname"))) != null;
                rows.add(row);
            }
            if (repeat && integer(p, "isRepeatJudge", 0) == 1) {
                return Reply.ok(false);
            }
            rows.forEach(row -> t.insert("outContact", row, null));
            return Reply.ok(true);
        });

        // EditOuterContactActivity: change an outside contact
        server.route("outContactController/modifyOutContactsInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject info = object(p, "outContactsInfo");
            JSONObject row = t.find("outContact", "keyid", first(info, "keyID", "contactNO"));
            if (row == null) {
                return Reply.fail("外部联系人不存在");
            }
            Reply wrong = modify(t, row, copy -> fillOutContact(t, copy, p));
            return wrong != null ? wrong : Reply.ok(true);
        });

        // EditOuterContactActivity: remove an outside contact
        server.route("outContactController/removeOutContactsInfo", call -> {
            JSONObject p = call.params();
            int n = call.tables().remove("outContact", c -> Tables.same(c.get("keyid"), text(p, "keyID"))
                    && Tables.same(c.get("companyno"), text(p, "companyNO")));
            return n == 0 ? Reply.fail("外部联系人不存在") : Reply.ok(true);
        });

        // OuterContactPositionActivity: the positions outside contacts may hold
        server.route("outContactController/queryOutContactsPositionInfo", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : call.tables().where("outPosition", "companyNO", text(call.params(), "companyNO"))) {
                list.add(outPosition(row));
            }
            return Reply.ok(list);
        });

        // AddPositionActivity: a new position; answers it
        server.route("outContactController/addOutContactsPositionInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String name = text(p, "outPositionName");
            String companyNo = text(p, "companyNO");
            if (name.isEmpty()) {
                return Reply.fail("职位不能为空");
            }
            if (t.find("outPosition", r -> Tables.same(r.get("companyNO"), companyNo) && name.equals(r.getString("outpositionname"))) != null) {
                return Reply.fail("职位“" + name + "”已存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("keyid", "OP" + t.newId());
            row.put("companyNO", companyNo);
            row.put("outpositionno", row.getString("keyid"));
            row.put("outpositionname", name);
            row.put("modifyUser", text(p, "modifyUser"));
            t.insert("outPosition", row, null);
            return Reply.ok(outPosition(row));
        });

        // OuterContactPositionActivity: delete a position no contact holds
        server.route("outContactController/removeOutContactsPositionInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject row = t.find("outPosition", r -> Tables.same(r.get("keyid"), text(p, "keyID"))
                    && Tables.same(r.get("companyNO"), text(p, "companyNO")));
            if (row == null) {
                return Reply.fail("职位不存在");
            }
            JSONObject holder = t.find("outContact", "outpositionno", row.getString("outpositionno"));
            if (holder != null) {
                return Reply.fail("外部联系人" + holder.getString("contactname") + "的职位是“" + row.getString("outpositionname") + "”，不能删除");
            }
            t.remove("outPosition", r -> r == row);
            return Reply.ok(true);
        });

        // OuterContacterLabelSettingActivity, OuterContacterLabelFliterActivity: the label groups and their labels
        server.route("outContactController/queryOutContactsLableGroupInfos", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject group : call.tables().where("outLabelGroup", "companyNo", text(call.params(), "companyNO"))) {
                JSONArray labels = new JSONArray();
                for (Object label : group.getJSONArray("lableInfoVos")) {
                    JSONObject vo = new JSONObject(true);
                    vo.put("lableID", ((JSONObject) label).getString("labelId"));
                    vo.put("lableName", ((JSONObject) label).getString("labelName"));
                    vo.put("isDelete", 0);
                    labels.add(vo);
                }
                JSONObject out = new JSONObject(true);
                out.put("keyid", group.getString("keyId"));
                out.put("companyno", group.getString("companyNo"));
                out.put("companyname", group.getString("companyName"));
                out.put("lablegroupname", group.getString("lableGroupName"));
                out.put("lableinfolist", labels);
                out.put("modifyuser", group.getString("modifyUser"));
                list.add(out);
            }
            return Reply.ok(list);
        });

        // AddOuterContacterLabelGroupActivity: a new label group with its labels
        server.route("outContactController/addOutContactsLableGroupInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject group = new JSONObject(true);
            group.put("keyId", "LG" + t.newId());
            group.put("companyNo", text(p, "companyNO"));
            group.put("companyName", text(p, "companyName"));
            group.put("lableInfoVos", new JSONArray());
            Reply wrong = fillLabelGroup(t, group, p);
            if (wrong != null) {
                return wrong;
            }
            t.insert("outLabelGroup", group, null);
            return Reply.ok(true);
        });

        // AddOuterContacterLabelGroupActivity: rename a group, add, rename and delete its labels
        server.route("outContactController/modifyOutContactsLableGroupInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject group = t.find("outLabelGroup", "keyId", text(p, "keyID"));
            if (group == null) {
                return Reply.fail("标签组不存在");
            }
            Reply wrong = modify(t, group, copy -> fillLabelGroup(t, copy, p));
            if (wrong != null) {
                return wrong;
            }
            synchronized (t) {
                Set<String> kept = new LinkedHashSet<>();
                for (Object label : group.getJSONArray("lableInfoVos")) {
                    kept.add(((JSONObject) label).getString("labelId"));
                }
                for (Object label : array(p, "lableInfoList")) {
                    String id = text((JSONObject) label, "lableID");
                    if (!id.isEmpty() && !kept.contains(id)) {
                        dropLabel(t, id);
                    }
                }
            }
            return Reply.ok(true);
        });

        // AddOuterContacterLabelGroupActivity: delete a label group; its labels leave the contacts
        server.route("outContactController/removeOutContactsLableGroupInfo", call -> {
            Tables t = call.tables();
            JSONObject group = t.find("outLabelGroup", "keyId", text(call.params(), "keyID"));
            if (group == null) {
                return Reply.fail("标签组不存在");
            }
            synchronized (t) {
                for (Object label : group.getJSONArray("lableInfoVos")) {
                    dropLabel(t, ((JSONObject) label).getString("labelId"));
                }
            }
            t.remove("outLabelGroup", g -> g == group);
            return Reply.ok(true);
        });
    }

    /** The JSON names of OutContactsInfo where they differ from the outside contact's row. */
    private static final String[][] OUT_CONTACT_NAMES = {{"keyid", "keyId"}, {"contactno", "staffNO"},
            {"companyno", "companyNO"}, {"companyname", "companyName"}, {"contactname", "name"},
            {"contactspell", "namePY"}, {"gender", "sex"}, {"phone", "phoneNum"}, {"englishname", "englishName"}};
    private static final int OUT_CONTACT_PAGE = 20;

    /**
     * getCompDepInfoAndContact, the address book cache's one action, told apart by its parameters:
     * MCacheArg (cacheIist) asks for the department trees of the user's companies,
     * ExternalContactsRequest (pageindex) for a page of outside contacts, and the empty
     * CacheConfigRequestParameter for the cache items (table cacheConfig). The login-main area owns
     * the operation.
     */
    static Reply compDepInfoAndContact(Call call) {
        Tables t = call.tables();
        JSONObject p = call.params();
        if (p.containsKey("cacheIist")) {
            return companyCaches(t, array(p, "cacheIist"));
        }
        if (p.containsKey("pageindex")) {
            return outContactPage(t, p);
        }
        return Reply.ok(t.rows("cacheConfig"));
    }

    /** MCacheResult: per cache item, a CompInfo (JSON as Base64 bytes) for each asked company the user works in. */
    private static Reply companyCaches(Tables t, JSONArray items) {
        JSONArray results = new JSONArray();
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            byte[] request = Base64.getDecoder().decode(text(item, "requestData"));
            String userNo = text(JSON.parseObject(new String(request, StandardCharsets.UTF_8)), "userNo");
            if (t.find("user", "userNO", userNo) == null) {
                return Reply.fail("用户不存在");
            }
            JSONObject busiRerurn = new JSONObject(true);
            for (String companyNo : object(item, "busiParam").keySet()) {
                if (t.find("staff", s -> Tables.same(s.get("userNO"), userNo) && Tables.same(s.get("companyNO"), companyNo)) == null) {
                    continue;
                }
                JSONArray deps = new JSONArray();
                for (JSONObject dept : t.where("department", "companyNO", companyNo)) {
                    if (!isRoot(t, dept)) {
                        deps.add(new JSONObject(true).fluentPut("depNo", dept.getString("deptNO")).fluentPut("compNo", companyNo)
                                .fluentPut("superDepNo", appDeptNo(t, dept.getString("superDeptNO"))).fluentPut("depName", dept.getString("deptName")));
                    }
                }
                String comp = JSON.toJSONString(new JSONObject(true).fluentPut("compNo", companyNo)
                        .fluentPut("compName", companyName(t, companyNo)).fluentPut("depLists", deps));
                busiRerurn.put(companyNo, new JSONObject(true)
                        .fluentPut("cacheData", Base64.getEncoder().encodeToString(comp.getBytes(StandardCharsets.UTF_8)))
                        .fluentPut("validateSign", Integer.toHexString(comp.hashCode())).fluentPut("isEnd", true));
            }
            results.add(new JSONObject(true).fluentPut("busiRerurn", busiRerurn));
        }
        return Reply.ok(new JSONObject(true).fluentPut("totalReturnType", 1).fluentPut("cacheItemResultList", results));
    }

    /** ExternalContactsResponse: a page (from 0) of the outside contacts of the company and of the given departments. */
    private static Reply outContactPage(Tables t, JSONObject p) {
        String companyNo = text(p, "companyno");
        if (t.find("staff", s -> Tables.same(s.get("staffNO"), text(p, "staffno")) && Tables.same(s.get("companyNO"), companyNo)) == null) {
            return Reply.fail("员工不存在");
        }
        List<String> depts = Arrays.asList(text(p, "deptno").split("\\\\"));
        List<JSONObject> rows = t.where("outContact", c -> Tables.same(c.get("companyno"), companyNo)
                || array(c, "deptnos").stream().anyMatch(d -> depts.contains(String.valueOf(d))));
        int page = integer(p, "pageindex", 0);
        JSONArray list = new JSONArray();
        for (JSONObject row : Tables.page(rows, page + 1, OUT_CONTACT_PAGE)) {
            JSONObject contact = outContactInfo(row);
            JSONObject info = contact.getJSONObject("outcontactsinfo");
            for (String[] name : OUT_CONTACT_NAMES) {
                info.put(name[1], info.remove(name[0]));
            }
            list.add(info.fluentPut("outContactsIdCardInfoMap", contact.get("outContactsIdCardInfoMap")));
        }
        return Reply.ok(new JSONObject(true).fluentPut("outcontactsinfolist", list)
                .fluentPut("time", System.currentTimeMillis()).fluentPut("isend", (page + 1) * OUT_CONTACT_PAGE >= rows.size()));
    }

    // ------------------------------------------------------------------------------------------------
    // Reception: labels of each kind (1 customer, 2 restaurant, 3 hotel, 4 vehicle, 5 meeting room)
    // and the restaurants, hotels, vehicles and meeting rooms
    // ------------------------------------------------------------------------------------------------

    private static final String[][] RECEPTION = {
            // kind, table, operation's name, name field, what the toast calls it
            {"2", "receptionRestaurant", "Restaurant", "restaurantName", "餐厅"},
            {"3", "receptionHotel", "Hotel", "hotelName", "酒店"},
            {"4", "receptionVehicle", "Vehicle", "carName", "车辆"},
            {"5", "receptionMeetingRoom", "Meeting", "meetingName", "会议室"},
    };

    private static void registerReception(ReplacementServer server) {
        // ReceptionLabelListActivity, ReceptionLabelManagementActvity: the label groups of one kind
        server.route("outContactController/queryLabelManage", call -> {
            JSONObject p = call.params();
            JSONArray list = new JSONArray();
            for (JSONObject row : call.tables().where("receptionLabel", r -> Tables.same(r.get("companyNo"), text(p, "companyNo"))
                    && (text(p, "recepLabelGroupID").isEmpty() || Tables.same(r.get("recepLabelGroupID"), text(p, "recepLabelGroupID"))))) {
                JSONObject out = new JSONObject(true);
                out.put("keyID", row.getString("keyID"));
                out.put("recepLabelID", row.getString("recepLabelID"));
                out.put("recepLabelName", row.getString("recepLabelName"));
                out.put("labelValueList", row.getJSONArray("labelValueList"));
                list.add(out);
            }
            return Reply.ok(result(list));
        });

        // AddReceptionLabelActivity: a new label group with its values
        server.route("outContactController/addLabelManage", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject row = new JSONObject(true);
            row.put("keyID", "RL" + t.newId());
            row.put("recepLabelID", row.getString("keyID"));
            row.put("companyNo", text(p, "companyNo"));
            row.put("recepLabelGroupID", integer(p, "recepLabelGroupID", 0));
            row.put("labelValueList", new JSONArray());
            Reply wrong = fillReceptionLabel(t, row, p);
            if (wrong != null) {
                return wrong;
            }
            t.insert("receptionLabel", row, null);
            return Reply.ok(result(true));
        });

        // AddReceptionLabelActivity: rename a label group, add, rename and delete its values
        server.route("outContactController/modifyLabelManage", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject row = t.find("receptionLabel", "keyID", text(p, "keyID"));
            if (row == null) {
                return Reply.fail("标签不存在");
            }
            Reply wrong = modify(t, row, copy -> fillReceptionLabel(t, copy, p));
            return wrong != null ? wrong : Reply.ok(result(true));
        });

        // AddReceptionLabelActivity: delete a label group
        server.route("outContactController/removeLabelManage", call -> {
            int n = call.tables().remove("receptionLabel", "keyID", text(call.params(), "keyID"));
            return n == 0 ? Reply.fail("标签不存在") : Reply.ok(result(true));
        });

        for (String[] kind : RECEPTION) {
            String table = kind[1];
            // ReceptionInfomationListActivity: the places of one kind
            server.route("query" + kind[2] + "InfoManage", call -> {
                JSONArray list = new JSONArray();
                list.addAll(call.tables().where(table, "companyNo", text(call.params(), "companyNo")));
                return Reply.ok(result(list));
            });
            // RestaurantSettingActivity, HotelSettingActivity, CarSettingActivity, MeetingRoomSettingActivity
            server.route("add" + kind[2] + "InfoManage", call -> {
                Tables t = call.tables();
                JSONObject row = new JSONObject(true);
                row.put("keyID", "R" + t.newId());
                Reply wrong = fillReception(t, row, call.params(), kind);
                if (wrong != null) {
                    return wrong;
                }
                t.insert(table, row, null);
                return Reply.ok(result(true));
            });
            server.route("modify" + kind[2] + "InfoManage", call -> {
                Tables t = call.tables();
                JSONObject row = t.find(table, "keyID", text(call.params(), "keyID"));
                if (row == null) {
                    return Reply.fail("该" + kind[4] + "已被删除");
                }
                Reply wrong = modify(t, row, copy -> fillReception(t, copy, call.params(), kind));
                return wrong != null ? wrong : Reply.ok(result(true));
            });
            server.route("remove" + kind[2] + "InfoManage", call -> {
                int n = call.tables().remove(table, r -> Tables.same(r.get("keyID"), text(call.params(), "keyID"))
                        && Tables.same(r.get("companyNo"), text(call.params(), "companyNo")));
                return n == 0 ? Reply.fail("该" + kind[4] + "已被删除") : Reply.ok(result(true));
            });
        }
    }

    // ------------------------------------------------------------------------------------------------
    // Telephone meetings: the call service calls each member (state 2 calling, 3 in the meeting after
    // a few seconds, 1 not connected once he leaves); a meeting waits (1) until its time, runs (2),
    // and is cancelled (3) or ends (4). A single call (launchType 1) runs for a minute.
    // ------------------------------------------------------------------------------------------------

    private static final long ANSWER_MILLIS = 3000;
    private static final long SINGLE_CALL_MILLIS = 60000;

    private static void registerMeetings(ReplacementServer server) {
        // CreateTelephoneMeetingActivity: hold now (type 1) or book (type 2) a meeting, change or cancel (state 3) a booked one
        server.route("createConference", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String keyId = text(p, "keyID");
            if (!keyId.isEmpty()) {
                JSONObject meeting = t.find("conference", "keyID", keyId);
                if (meeting == null) {
                    return Reply.fail("会议不存在");
                }
                if (meetingState(meeting) != 1) {
                    return Reply.fail("会议已开始或已结束，不能修改");
                }
                synchronized (t) {
                    if (integer(p, "state", 1) == 3) {
                        meeting.put("state", 3);
                    } else {
                        Reply wrong = fillMeeting(t, meeting, p);
                        if (wrong != null) {
                            return wrong;
                        }
                    }
                }
                return Reply.ok(meetingView(t, meeting, meeting.getString("hostNO")));
            }
            String companyNo = text(p, "companyNO");
            if (t.find("conferenceService", "companyNO", companyNo) == null) {
                return Reply.ok(notOpened(companyName(t, companyNo)));
            }
            JSONObject meeting = new JSONObject(true);
            String id = t.newId();
            meeting.put("keyID", "CF" + id);
            meeting.put("confid", "CONF" + id);
            meeting.put("companyNO", companyNo);
            meeting.put("companyName", text(p, "companyName"));
            meeting.put("launchType", 2);
            meeting.put("hostNO", text(p, "hostNO"));
            meeting.put("hostName", text(p, "hostName"));
            meeting.put("hostPhone", text(p, "hostPhone"));
            meeting.put("members", new JSONArray());
            Reply wrong = fillMeeting(t, meeting, p);
            if (wrong != null) {
                return wrong;
            }
            if (integer(p, "type", 1) == 1) {
                meeting.put("appointmentTime", now());
            }
            meeting.put("state", 1);
            t.insert("conference", meeting, null);
            return Reply.ok(meetingView(t, meeting, text(p, "hostNO")));
        });

        // TelephoneMeetingMainActivity: the meetings and calls of the staff member, by state, ten a page after keyID
        server.route("queryConferenceInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String staffNo = text(p, "staffNO");
            int type = integer(p, "type", 0);
            String[] names = {"conferenceVosWaiting", "conferenceVosing", "conferenceVosCancel", "conferenceVosEnd"};
            List<JSONObject> mine = t.where("conference", m -> Tables.same(m.get("companyNO"), text(p, "companyNO"))
                    && (Tables.same(m.get("hostNO"), staffNo) || Tables.same(m.get("calledNO"), staffNo) || member(m, staffNo) != null));
            mine.sort(Comparator.comparing((JSONObject m) -> m.getString("appointmentTime")).reversed());
            JSONObject data = new JSONObject(true);
            for (int state = 1; state <= 4; state++) {
                JSONArray list = new JSONArray();
                if (type == 0 || type == (state == 1 ? 2 : state == 2 ? 1 : state)) {
                    boolean after = type == 0 || text(p, "keyID").isEmpty();
                    for (JSONObject m : mine) {
                        if (!after) {
                            after = m.getString("keyID").equals(text(p, "keyID"));
                        } else if (meetingState(m) == state && list.size() < integer(p, "pageSize", 10)) {
                            list.add(meetingRow(m));
                        }
                    }
                }
                data.put(names[state - 1], list);
            }
            return Reply.ok(data);
        });

        // TelephoneMeetingDetailActivity, SingleTelephoneMeetingDetailActivity, CreateTelephoneMeetingActivity (booked)
        server.route("queryConferenceDetailInfo", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject meeting = t.find("conference", "keyID", text(p, "keyID"));
            if (meeting == null) {
                return Reply.fail("会议不存在");
            }
            JSONObject data = new JSONObject(true);
            if (meeting.getIntValue("launchType") == 1) {
                String staffNo = text(p, "participantNO");
                String other = Tables.same(meeting.get("hostNO"), staffNo) ? meeting.getString("calledPhone") : meeting.getString("hostPhone");
                Map<String, JSONArray> days = new TreeMap<>(Collections.reverseOrder());
                for (JSONObject m : t.where("conference", m -> m.getIntValue("launchType") == 1 && meetingState(m) == 4
                        && (Tables.same(m.get("hostNO"), staffNo) || Tables.same(m.get("calledNO"), staffNo))
                        && (Tables.same(m.get("hostPhone"), other) || Tables.same(m.get("calledPhone"), other)))) {
                    JSONObject one = new JSONObject(true);
                    one.put("callingName", m.getString("hostName"));
                    one.put("callingPhone", m.getString("hostPhone"));
                    one.put("calledName", m.getString("calledName"));
                    one.put("calledPhone", m.getString("calledPhone"));
                    one.put("startTime", m.getString("startTime"));
                    one.put("timeLength", length(m));
                    days.computeIfAbsent(m.getString("startTime").substring(0, 10), k -> new JSONArray()).add(one);
                }
                JSONArray list = new JSONArray();
                days.forEach((day, calls) -> {
                    JSONObject d = new JSONObject(true);
                    d.put("phoneDay", day);
                    d.put("singlePhoneDetailVos", calls);
                    list.add(d);
                });
                data.put("singlePhoneDetailList", list);
            } else {
                JSONObject detail = new JSONObject(true);
                detail.put("keyID", meeting.getString("keyID"));
                detail.put("confid", meeting.getString("confid"));
                detail.put("theme", meeting.getString("theme"));
                detail.put("hostNO", meeting.getString("hostNO"));
                detail.put("appointmentTime", meeting.getString("appointmentTime"));
                detail.put("startTime", text(meeting, "startTime"));
                detail.put("timeLength", length(meeting));
                detail.put("confidState", meetingState(meeting));
                detail.put("isSMS", meeting.getIntValue("isSMS"));
                detail.put("isVoice", meeting.getIntValue("isVoice"));
                String[] colors = {"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#F85D00"};
                JSONArray phones = new JSONArray();
                for (Object o : meeting.getJSONArray("members")) {
                    JSONObject m = (JSONObject) o;
                    JSONObject one = new JSONObject(true);
                    one.put("keyID", m.getString("keyID"));
                    one.put("callId", m.getString("callid"));
                    one.put("participantNO", m.getString("participantNO"));
                    one.put("participantName", m.getString("participantName"));
                    one.put("participantPhone", m.getString("participantPhone"));
                    one.put("isHost", m.getIntValue("isHost"));
                    one.put("identity", m.getIntValue("identity"));
                    one.put("silence", m.getIntValue("silence"));
                    one.put("headIconColor", colors[phones.size() % colors.length]);
                    phones.add(one);
                }
                detail.put("phoneInfos", phones);
                data.put("conferenceDetailInfoList", detail);
            }
            return Reply.ok(data);
        });

        // MeetingJoinActivity (every few seconds), TelephoneMeetingMainActivity: the meeting and its members now
        server.route("queryCallStatus", call -> {
            JSONObject meeting = call.tables().find("conference", "keyID", text(call.params(), "keyID"));
            return meeting == null ? Reply.fail("会议不存在") : Reply.ok(meetingView(call.tables(), meeting, text(call.params(), "currentNO")));
        });

        // MeetingSingleDialingActivity, SingleTelephoneMeetingDetailActivity: call one person (the service rings both phones)
        server.route("singleCall", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            String companyNo = text(p, "companyNO");
            if (t.find("conferenceService", "companyNO", companyNo) == null) {
                return Reply.ok(notOpened(companyName(t, companyNo)));
            }
            String phone = text(p, "calledPhone").replaceAll("[\\s-]", "");
            if (!phone.matches("\\+?\\d{5,20}")) {
                return Reply.fail("电话号码格式不正确");
            }
            if (phone.equals(text(p, "callingPhone"))) {
                return Reply.fail("不能呼叫本人");
            }
            JSONObject called = t.find("staff", s -> Tables.same(s.get("companyNO"), companyNo) && phone.equals(s.getString("telephone")));
            JSONObject row = new JSONObject(true);
            String id = t.newId();
            row.put("keyID", "CF" + id);
            row.put("confid", "CONF" + id);
            row.put("companyNO", companyNo);
            row.put("companyName", text(p, "companyName"));
            row.put("launchType", 1);
            row.put("theme", "");
            row.put("hostNO", text(p, "callingNO"));
            row.put("hostName", text(p, "callingName"));
            row.put("hostPhone", text(p, "callingPhone"));
            row.put("calledNO", called != null ? called.getString("staffNO") : text(p, "calledNO"));
            row.put("calledName", called != null ? called.getString("staffName") : text(p, "calledName"));
            row.put("calledPhone", phone);
            row.put("state", 2);
            row.put("appointmentTime", now());
            row.put("startTime", now());
            row.put("members", new JSONArray());
            // No phone is rung for this call. It exists only as this row, inserted already in
            // state 2, and meetingState ends it 60000 ms after appointmentTime whether or not
            // anyone answered.
            t.insert("conference", row, null);
            JSONObject data = new JSONObject(true);
            data.put("code", 1);
            data.put("message", "正在呼叫" + row.getString("calledName"));
            data.put("keyID", row.getString("keyID"));
            data.put("confid", row.getString("confid"));
            return Reply.ok(data);
        });

        // MeetingJoinActivity: the host ends the meeting
        server.route("endConference", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject meeting = t.find("conference", "keyID", text(p, "keyID"));
            if (meeting == null) {
                return Reply.fail("会议不存在");
            }
            if (!Tables.same(meeting.get("hostNO"), text(p, "currentNO"))) {
                return Reply.fail("只有主持人可以结束会议");
            }
            if (meetingState(meeting) != 2) {
                return Reply.fail("会议未在进行中");
            }
            synchronized (t) {
                meeting.put("state", 4);
                meeting.put("endTime", now());
                for (Object m : meeting.getJSONArray("members")) {
                    ((JSONObject) m).put("left", true);
                }
            }
            return Reply.ok(true);
        });

        // MeetingJoinActivity (a member leaves), MeetingMemberActivity (the host removes a member)
        server.route("removePerson", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject meeting = t.find("conference", "keyID", text(p, "keyID"));
            JSONObject member = meeting == null ? null : findMember(meeting, text(p, "converKeyID"), text(p, "callid"));
            if (member == null) {
                return Reply.fail("与会人不存在");
            }
            boolean self = Tables.same(member.get("participantNO"), text(p, "currentNO"));
            if (!self && !Tables.same(meeting.get("hostNO"), text(p, "currentNO"))) {
                return Reply.fail("只有主持人可以移除与会人");
            }
            synchronized (t) {
                if (self) {
                    member.put("left", true);
                } else {
                    meeting.getJSONArray("members").remove(member);
                }
            }
            return Reply.ok(meetingView(t, meeting, text(p, "currentNO")));
        });

        // MeetingJoinActivity (oneself, or the host for all), MeetingMemberActivity: mute (1) or unmute (2)
        server.route("mutePerson", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject meeting = t.find("conference", "keyID", text(p, "keyID"));
            if (meeting == null) {
                return Reply.fail("会议不存在");
            }
            int type = integer(p, "type", 1);
            List<JSONObject> members = new ArrayList<>();
            for (Object o : array(p, "callidList")) {
                JSONObject member = findMember(meeting, text((JSONObject) o, "converKeyID"), text((JSONObject) o, "callid"));
                if (member == null) {
                    return Reply.fail("与会人不存在");
                }
                boolean self = Tables.same(member.get("participantNO"), text(p, "currentNO"));
                if (!self && !Tables.same(meeting.get("hostNO"), text(p, "currentNO"))) {
                    return Reply.fail("只有主持人可以设置他人静音");
                }
                members.add(member);
            }
            if (members.isEmpty()) {
                return Reply.fail("请选择与会人");
            }
            synchronized (t) {
                members.forEach(m -> m.put("silence", type == 1 ? 1 : 2));
            }
            return Reply.ok(meetingView(t, meeting, text(p, "currentNO")));
        });

        // MeetingJoinActivity (join again, add people), MeetingMemberActivity (redial): call the people given
        server.route("redialPerson", call -> {
            Tables t = call.tables();
            JSONObject p = call.params();
            JSONObject meeting = t.find("conference", "keyID", text(p, "keyID"));
            if (meeting == null) {
                return Reply.fail("会议不存在");
            }
            if (meetingState(meeting) != 2) {
                return Reply.fail("会议未在进行中");
            }
            JSONArray people = array(p, "personParamList");
            if (people.isEmpty()) {
                return Reply.fail("请选择与会人");
            }
            synchronized (t) {
                for (Object o : people) {
                    JSONObject person = (JSONObject) o;
                    JSONObject member = null;
                    for (Object m : meeting.getJSONArray("members")) {
                        if (Tables.same(((JSONObject) m).get("participantPhone"), text(person, "calledPhone"))) {
                            member = (JSONObject) m;
                        }
                    }
                    if (member == null) {
                        member = newMember(t, person);
                        meeting.getJSONArray("members").add(member);
                    }
                    member.put("left", false);
                    member.put("dialedAt", System.currentTimeMillis());
                }
            }
            return Reply.ok(meetingView(t, meeting, text(p, "currentNO")));
        });
    }

    // ================================================================================================
    // Helpers
    // ================================================================================================

    // ---- parameters (the app spells keys in several cases) ----

    private static Object value(JSONObject o, String key) {
        if (o == null) {
            return null;
        }
        if (o.containsKey(key)) {
            return o.get(key);
        }
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** A text value, "" when missing. */
    static String text(JSONObject o, String key) {
        Object v = value(o, key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    private static String first(JSONObject o, String... keys) {
        for (String key : keys) {
            if (!text(o, key).isEmpty()) {
                return text(o, key);
            }
        }
        return "";
    }

    private static int integer(JSONObject o, String key, int otherwise) {
        Object v = value(o, key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            return v == null ? otherwise : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JSONArray array(JSONObject o, String key) {
        Object v = value(o, key);
        return v instanceof JSONArray ? (JSONArray) v : new JSONArray();
    }

    private static JSONObject object(JSONObject o, String key) {
        Object v = value(o, key);
        return v instanceof JSONObject ? (JSONObject) v : new JSONObject();
    }

    private static JSONObject result(Object value) {
        JSONObject o = new JSONObject();
        o.put("result", value);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- names ----

    static String pinyin(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : (name == null ? "" : name).toCharArray()) {
            String[] readings = null;
            try {
                readings = c > 127 ? PinyinHelper.toHanyuPinyinStringArray(c, PINYIN) : null;
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return sb.toString();
    }

    /** A staff row whose name, English name or phone holds the word, or whose name's pinyin starts with it. */
    static boolean matchesStaff(JSONObject staff, String word) {
        return Tables.matches(staff, word, "staffName", "englishName", "telephone")
                || pinyin(staff.getString("staffName")).startsWith(word.toLowerCase());
    }

    private static String firstLetter(String name) {
        String py = pinyin(name);
        char c = py.isEmpty() ? '#' : Character.toUpperCase(py.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static List<JSONObject> sortedStaff(List<JSONObject> staff) {
        staff.sort(Comparator.comparing(s -> pinyin(s.getString("staffName"))));
        return staff;
    }

    // ---- departments (the app's root department number is the company number) ----

    /** The department number the tables use: the company's root for "" or the company number. */
    private static String root(Tables t, String companyNo, String deptNo) {
        if (deptNo == null || deptNo.isEmpty() || deptNo.equals(companyNo)) {
            JSONObject ent = t.find("enterprise", "companyNO", companyNo);
            return ent == null ? "" : ent.getString("rootDeptNO");
        }
        return deptNo;
    }

    private static boolean isRoot(Tables t, JSONObject dept) {
        JSONObject ent = t.find("enterprise", "companyNO", dept.getString("companyNO"));
        return ent != null && Tables.same(ent.get("rootDeptNO"), dept.get("deptNO"));
    }

    /** The department number the app uses: the company number for the root. */
    private static String appDeptNo(Tables t, String deptNo) {
        JSONObject dept = t.find("department", "deptNO", deptNo);
        return dept != null && isRoot(t, dept) ? dept.getString("companyNO") : deptNo;
    }

    private static String deptName(Tables t, String deptNo) {
        JSONObject dept = t.find("department", "deptNO", deptNo);
        return dept == null ? "" : dept.getString("deptName");
    }

    private static String companyName(Tables t, String companyNo) {
        JSONObject ent = t.find("enterprise", "companyNO", companyNo);
        return ent == null ? "" : deptName(t, ent.getString("rootDeptNO"));
    }

    /** Whether the department is the other one or below it. */
    private static boolean isUnder(Tables t, String deptNo, String ancestorNo) {
        for (int depth = 0; deptNo != null && !deptNo.isEmpty() && depth < 50; depth++) {
            if (deptNo.equals(ancestorNo)) {
                return true;
            }
            JSONObject dept = t.find("department", "deptNO", deptNo);
            deptNo = dept == null ? null : dept.getString("superDeptNO");
        }
        return false;
    }

    /** The departments from the company (named by its number) down to this one. */
    private static JSONArray path(Tables t, String deptNo) {
        JSONArray path = new JSONArray();
        for (int depth = 0; deptNo != null && !deptNo.isEmpty() && depth < 50; depth++) {
            JSONObject dept = t.find("department", "deptNO", deptNo);
            if (dept == null) {
                break;
            }
            JSONObject node = new JSONObject(true);
            node.put("deptNO", appDeptNo(t, deptNo));
            node.put("deptName", dept.getString("deptName"));
            path.add(0, node);
            deptNo = dept.getString("superDeptNO");
        }
        return path;
    }

    private static JSONObject deptTo(Tables t, JSONObject dept) {
        JSONObject ent = t.find("enterprise", "companyNO", dept.getString("companyNO"));
        JSONObject out = new JSONObject(true);
        out.put("deptNO", dept.getString("deptNO"));
        out.put("deptName", dept.getString("deptName"));
        out.put("companyNO", dept.getString("companyNO"));
        out.put("superDeptNO", appDeptNo(t, dept.getString("superDeptNO")));
        out.put("superDeptName", deptName(t, dept.getString("superDeptNO")));
        out.put("rootNO", dept.getString("companyNO"));
        out.put("rootName", ent == null ? "" : deptName(t, ent.getString("rootDeptNO")));
        out.put("isSubDept", 0);
        out.put("isSubStaff", 0);
        return out;
    }

    /** DeptInfoTo: the department with its leaders and visibility settings. */
    private static JSONObject deptInfo(Tables t, JSONObject dept) {
        JSONObject out = new JSONObject(true);
        out.put("companyNO", dept.getString("companyNO"));
        out.put("companyName", companyName(t, dept.getString("companyNO")));
        out.put("deptNO", appDeptNo(t, dept.getString("deptNO")));
        out.put("deptName", dept.getString("deptName"));
        out.put("superDeptNO", appDeptNo(t, text(dept, "superDeptNO")));
        out.put("superDeptName", deptName(t, text(dept, "superDeptNO")));
        out.put("managers", dept.getJSONArray("managers") == null ? new JSONArray() : dept.getJSONArray("managers"));
        out.put("isOpenHide", dept.getIntValue("isOpenHide"));
        out.put("hideRelyList", dept.getJSONArray("hideRelyList") == null ? new JSONArray() : dept.getJSONArray("hideRelyList"));
        out.put("isOpenOnlySeeOwn", dept.getIntValue("isOpenOnlySeeOwn"));
        out.put("onlySeeOwnRelyList", dept.getJSONArray("onlySeeOwnRelyList") == null ? new JSONArray() : dept.getJSONArray("onlySeeOwnRelyList"));
        return out;
    }

    private static void visibility(JSONObject dept, JSONObject p) {
        boolean hide = integer(p, "isOpenHide", 0) == 1;
        boolean own = integer(p, "isOpenOnlySeeOwn", 0) == 1;
        dept.put("isOpenHide", hide ? 1 : 0);
        dept.put("hideRelyList", hide ? array(p, "hideRelyList") : new JSONArray());
        dept.put("isOpenOnlySeeOwn", own ? 1 : 0);
        dept.put("onlySeeOwnRelyList", own ? array(p, "onlySeeOwnRelyList") : new JSONArray());
    }

    /** The leaders given, each checked against the staff table. */
    private static JSONArray managers(Tables t, JSONArray given) {
        JSONArray out = new JSONArray();
        for (Object o : given) {
            JSONObject staff = t.find("staff", "staffNO", text((JSONObject) o, "deptManKeyNo"));
            if (staff != null) {
                JSONObject m = new JSONObject(true);
                m.put("deptManKeyNo", staff.getString("staffNO"));
                m.put("deptManName", staff.getString("staffName"));
                m.put("deptManGrade", 1);
                out.add(m);
            }
        }
        return out;
    }

    // ---- staff ----

    /** The departments of a staff member (deptNOs when he is in several, else deptNO). */
    static List<String> deptsOf(JSONObject staff) {
        List<String> depts = new ArrayList<>();
        JSONArray several = staff.getJSONArray("deptNOs");
        if (several != null && !several.isEmpty()) {
            several.forEach(d -> depts.add(String.valueOf(d)));
        } else {
            depts.add(text(staff, "deptNO"));
        }
        return depts;
    }

    private static int sex(Tables t, JSONObject staff) {
        if (staff.containsKey("sex")) {
            return staff.getIntValue("sex");
        }
        JSONObject user = t.find("user", "userNO", staff.getString("userNO"));
        return user == null ? 1 : user.getIntValue("sex");
    }

    /** The caller's staff row in the company (or his first one). */
    private static JSONObject viewer(Tables t, Call call, String companyNo) {
        if (call.user == null) {
            return null;
        }
        JSONObject staff = t.find("staff", s -> Tables.same(s.get("userNO"), call.userNo()) && Tables.same(s.get("companyNO"), companyNo));
        return staff != null ? staff : t.find("staff", "userNO", call.userNo());
    }

    /** Address book administrators: the company's administrators and managers, and sub-administrators. */
    private static boolean isAdmin(Tables t, JSONObject staff) {
        return staff.getBooleanValue("isAdmin") || staff.getBooleanValue("isManager") || hasRole(t, staff, "子管理员");
    }

    private static Reply refuseUnlessManager(Tables t, Call call, String companyNo) {
        JSONObject me = viewer(t, call, companyNo);
        return me != null && Tables.same(me.get("companyNO"), companyNo) && isAdmin(t, me) ? null : Reply.fail(NO_RIGHT);
    }

    /** A senior executive's phone is shown only to administrators and other senior executives. */
    private static boolean seniorHidden(Tables t, JSONObject staff, Call call) {
        if (staff.getIntValue("isSeniorExecutive") != 1) {
            return false;
        }
        JSONObject me = viewer(t, call, staff.getString("companyNO"));
        return me == null || !(isAdmin(t, me) || me.getIntValue("isSeniorExecutive") == 1);
    }

    private static JSONObject right(String no, int noType, int isSubDept, int isSubStaff) {
        JSONObject r = new JSONObject(true);
        r.put("no", no);
        r.put("name", "");
        r.put("noType", noType);
        r.put("isSubDept", isSubDept);
        r.put("isSubStaff", isSubStaff);
        return r;
    }

    /**
     * The departments hidden from a staff member: hidden departments he is not in and not excepted
     * from, and, when his department lets its staff see only their own, every department that is not
     * his own, above or below it, or excepted.
     */
    private static Set<String> hiddenFrom(Tables t, JSONObject staff) {
        Set<String> hidden = new LinkedHashSet<>();
        List<String> mine = deptsOf(staff);
        List<JSONObject> depts = t.where("department", "companyNO", staff.getString("companyNO"));
        for (JSONObject dept : depts) {
            String no = dept.getString("deptNO");
            boolean inside = mine.stream().anyMatch(d -> isUnder(t, d, no));
            if (dept.getIntValue("isOpenHide") == 1 && !inside && !excepted(t, staff, dept.getJSONArray("hideRelyList"))) {
                hidden.add(no);
            }
        }
        for (String own : mine) {
            JSONObject dept = t.find("department", "deptNO", own);
            if (dept == null || dept.getIntValue("isOpenOnlySeeOwn") != 1) {
                continue;
            }
            JSONArray allowed = dept.getJSONArray("onlySeeOwnRelyList");
            for (JSONObject other : depts) {
                String no = other.getString("deptNO");
                boolean related = isUnder(t, own, no) || isUnder(t, no, own) || listed(allowed, no);
                if (!related) {
                    hidden.add(no);
                }
            }
        }
        return hidden;
    }

    private static boolean excepted(Tables t, JSONObject staff, JSONArray rela) {
        if (rela == null) {
            return false;
        }
        for (Object o : rela) {
            JSONObject r = (JSONObject) o;
            String no = text(r, "relaNO");
            if (integer(r, "relaNOType", 1) == 2 ? no.equals(staff.getString("staffNO"))
                    : deptsOf(staff).stream().anyMatch(d -> isUnder(t, d, no))) {
                return true;
            }
        }
        return false;
    }

    private static boolean listed(JSONArray rela, String deptNo) {
        return rela != null && rela.stream().anyMatch(o -> integer((JSONObject) o, "relaNOType", 1) == 1
                && deptNo.equals(text((JSONObject) o, "relaNO")));
    }

    /** The departments a role's range covers: the root for the whole company, his own, or those chosen. */
    private static List<String> managedDepts(Tables t, JSONObject staff, String role) {
        List<String> depts = new ArrayList<>();
        for (JSONObject row : t.where("subManager", r -> Tables.same(r.get("userKeyID"), staff.get("staffNO")) && role.equals(r.getString("roleName")))) {
            int range = row.getIntValue("manageRange");
            if (range == 1) {
                depts.add(root(t, staff.getString("companyNO"), ""));
            } else if (range == 2) {
                depts.addAll(deptsOf(staff));
            } else {
                for (Object o : row.getJSONArray("manageDept")) {
                    depts.add(text((JSONObject) o, "deptID"));
                }
            }
        }
        return depts;
    }

    private static boolean hasRole(Tables t, JSONObject staff, String role) {
        return t.find("subManager", r -> Tables.same(r.get("userKeyID"), staff.get("staffNO")) && role.equals(r.getString("roleName"))) != null;
    }

    private static Reply checkRange(JSONObject p) {
        int range = integer(p, "manageRange", 0);
        if (range < 1 || range > 3) {
            return Reply.fail("请选择管理范围");
        }
        if (range == 3 && array(p, "manageDeptList").isEmpty()) {
            return Reply.fail("请选择管理的部门");
        }
        return null;
    }

    private static void addRole(Tables t, JSONObject staff, String role, JSONObject p) {
        JSONObject row = new JSONObject(true);
        row.put("keyID", "SM" + t.newId());
        row.put("subSystemID", "1");
        row.put("companyNO", staff.getString("companyNO"));
        row.put("userKeyID", staff.getString("staffNO"));
        row.put("roleName", role);
        row.put("manageRange", integer(p, "manageRange", 1));
        row.put("manageDept", integer(p, "manageRange", 1) == 3 ? array(p, "manageDeptList") : new JSONArray());
        t.insert("subManager", row, null);
    }

    private static JSONObject subManagerInfo(Tables t, JSONObject row) {
        JSONObject staff = t.find("staff", "staffNO", row.getString("userKeyID"));
        if (staff == null) {
            return null;
        }
        String[] ranges = {"", "全公司", "所在部门及子部门", "指定部门"};
        int range = row.getIntValue("manageRange");
        JSONObject out = new JSONObject(true);
        out.put("keyID", row.getString("keyID"));
        out.put("subSystemID", row.getString("subSystemID"));
        out.put("userKeyID", staff.getString("staffNO"));
        out.put("userName", staff.getString("staffName"));
        out.put("flowerName", text(staff, "englishName"));
        out.put("deptName", deptName(t, deptsOf(staff).get(0)));
        out.put("companyNO", staff.getString("companyNO"));
        out.put("manageRange", range);
        out.put("manageRangeDesc", range >= 1 && range <= 3 ? ranges[range] : "");
        out.put("manageDept", row.getJSONArray("manageDept"));
        return out;
    }

    /** CoWorkerVo: a staff member as the lists and pickers read him. */
    private static JSONObject coWorker(Tables t, JSONObject staff, Call call) {
        JSONArray positions = new JSONArray();
        for (String deptNo : deptsOf(staff)) {
            JSONObject dept = t.find("department", "deptNO", deptNo);
            JSONObject info = new JSONObject(true);
            info.put("deptNO", appDeptNo(t, deptNo));
            info.put("deptName", dept == null ? "" : dept.getString("deptName"));
            info.put("positionNO", text(staff, "positionNO"));
            info.put("position", text(staff, "positionName"));
            info.put("positionName", text(staff, "positionName"));
            StringBuilder all = new StringBuilder();
            for (Object node : path(t, deptNo)) {
                all.append(all.length() == 0 ? "" : "/").append(((JSONObject) node).getString("deptName"));
            }
            info.put("allDeptName", all.toString());
            positions.add(info);
        }
        boolean leader = deptsOf(staff).stream().anyMatch(d -> {
            JSONObject dept = t.find("department", "deptNO", d);
            JSONArray managers = dept == null ? null : dept.getJSONArray("managers");
            return managers != null && managers.stream().anyMatch(m -> Tables.same(((JSONObject) m).get("deptManKeyNo"), staff.get("staffNO")));
        });
        boolean hide = seniorHidden(t, staff, call);
        JSONObject vo = new JSONObject(true);
        vo.put("staffNO", staff.getString("staffNO"));
        vo.put("name", staff.getString("staffName"));
        vo.put("englishName", text(staff, "englishName"));
        vo.put("companyNO", staff.getString("companyNO"));
        vo.put("companyName", companyName(t, staff.getString("companyNO")));
        vo.put("phoneNum", hide ? "" : staff.getString("telephone"));
        vo.put("Sex", sex(t, staff));
        vo.put("email", hide ? "" : text(staff, "email"));
        vo.put("isSeniorExecutive", staff.getIntValue("isSeniorExecutive"));
        vo.put("userNO", text(staff, "userNO"));
        vo.put("NameFirstLetter", firstLetter(staff.getString("staffName")));
        vo.put("namePY", pinyin(staff.getString("staffName")));
        vo.put("phoneStateCode", text(staff, "phoneStateCode").isEmpty() ? "86" : staff.getString("phoneStateCode"));
        vo.put("isManage", leader ? 1 : 0);
        vo.put("deptPositionInfo", positions);
        JSONArray cards = new JSONArray();
        for (Object o : idCards(staff)) {
            JSONObject card = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("identityCardType", card.getIntValue("identityCardType"));
            c.put("identityCardNO", card.getString("identityCardNO"));
            c.put("identityCardTypeName", card.getString("identityCardTypeName"));
            c.put("keyID", card.getString("keyID"));
            c.put("companyNO", staff.getString("companyNO"));
            cards.add(c);
        }
        vo.put("identityCardInfoList", cards);
        return vo;
    }

    private static JSONArray idCards(JSONObject staff) {
        JSONArray cards = staff.getJSONArray("identityCardInfoList");
        return cards == null ? new JSONArray() : cards;
    }

    /** AddStaffInfoRequestParameter: the staff member's whole record. */
    private static JSONObject staffRecord(Tables t, JSONObject staff, Call call) {
        boolean hide = seniorHidden(t, staff, call);
        JSONArray depts = new JSONArray();
        for (String deptNo : deptsOf(staff)) {
            JSONObject dept = t.find("department", "deptNO", deptNo);
            if (dept != null && !isRoot(t, dept)) {
                depts.add(deptTo(t, dept));
            }
        }
        JSONObject ent = t.find("enterprise", "companyNO", staff.getString("companyNO"));
        JSONObject out = new JSONObject(true);
        out.put("staffNO", staff.getString("staffNO"));
        out.put("userNO", text(staff, "userNO"));
        out.put("name", staff.getString("staffName"));
        out.put("englishName", text(staff, "englishName"));
        out.put("companyNO", staff.getString("companyNO"));
        out.put("companyName", companyName(t, staff.getString("companyNO")));
        out.put("tmcNO", ent == null ? "" : ent.getString("tmcNo"));
        out.put("phoneNO", hide ? "" : staff.getString("telephone"));
        out.put("phoneStateCode", text(staff, "phoneStateCode").isEmpty() ? "86" : staff.getString("phoneStateCode"));
        out.put("phoneCountry", text(staff, "phoneCountry"));
        out.put("email", hide ? "" : text(staff, "email"));
        out.put("gender", sex(t, staff));
        if (staff.get("birthday") != null && !text(staff, "birthday").isEmpty()) {
            out.put("birthday", staff.get("birthday"));
        }
        out.put("positionNO", text(staff, "positionNO"));
        out.put("positionName", text(staff, "positionName"));
        out.put("majorPositionNO", text(staff, "majorPositionNO"));
        out.put("majorPositionName", text(staff, "majorPositionName"));
        out.put("isSeniorExecutive", staff.getIntValue("isSeniorExecutive"));
        out.put("deptInfoList", depts);
        out.put("identityCardInfoList", idCards(staff));
        return out;
    }

    /** Checks name and phone of a staff record, and that no other staff member of the company has the phone. */
    private static Reply checkStaffInput(Tables t, JSONObject p, JSONObject self) {
        String name = text(p, "name").replace(" ", "");
        String phone = text(p, "phoneNO").replaceAll("[\\s-]", "");
        if (name.isEmpty()) {
            return Reply.fail("姓名不能为空");
        }
        String code = text(p, "phoneStateCode");
        if ((code.isEmpty() || code.equals("86")) ? !phone.matches("1\\d{10}") : !phone.matches("\\d{5,20}")) {
            return Reply.fail("手机号码“" + phone + "”格式不正确");
        }
        String companyNo = text(p, "companyNO");
        JSONObject other = t.find("staff", s -> s != self && Tables.same(s.get("companyNO"), companyNo) && phone.equals(s.getString("telephone")));
        if (other != null) {
            return Reply.fail("手机号码" + phone + "已是员工" + other.getString("staffName") + "的号码");
        }
        for (Object o : array(p, "deptInfoList")) {
            JSONObject dept = t.find("department", "deptNO", root(t, companyNo, text((JSONObject) o, "deptNO")));
            if (dept == null || !Tables.same(dept.get("companyNO"), companyNo)) {
                return Reply.fail("部门不存在");
            }
        }
        return null;
    }

    /** Sets a staff row's fields from an AddStaffInfoRequestParameter; departments given move him. */
    private static void fillStaff(Tables t, JSONObject staff, JSONObject p) {
        String companyNo = staff.getString("companyNO");
        staff.put("staffName", text(p, "name").replace(" ", ""));
        staff.put("telephone", text(p, "phoneNO").replaceAll("[\\s-]", ""));
        staff.put("englishName", text(p, "englishName"));
        staff.put("email", text(p, "email"));
        staff.put("sex", integer(p, "gender", 1));
        staff.put("isSeniorExecutive", integer(p, "isSeniorExecutive", 0));
        if (!text(p, "phoneStateCode").isEmpty()) {
            staff.put("phoneStateCode", text(p, "phoneStateCode"));
            staff.put("phoneCountry", text(p, "phoneCountry"));
        }
        if (value(p, "birthday") != null) {
            staff.put("birthday", value(p, "birthday"));
        }
        for (String key : new String[] {"positionNO", "positionName", "majorPositionNO", "majorPositionName"}) {
            if (!text(p, key).isEmpty()) {
                staff.put(key, text(p, key));
            }
        }
        JSONArray given = array(p, "deptInfoList");
        List<String> depts = new ArrayList<>();
        for (Object o : given) {
            String no = root(t, companyNo, text((JSONObject) o, "deptNO"));
            if (!depts.contains(no)) {
                depts.add(no);
            }
        }
        if (depts.isEmpty() && text(staff, "deptNO").isEmpty()) {
            depts.add(root(t, companyNo, ""));
        }
        if (!depts.isEmpty()) {
            staff.put("deptNO", depts.get(0));
            staff.put("deptNOs", new JSONArray(new ArrayList<>(depts)));
        }
        JSONArray cards = new JSONArray();
        for (Object o : array(p, "identityCardInfoList")) {
            JSONObject card = (JSONObject) o;
            if (integer(card, "isDelete", 0) == 1 || text(card, "identityCardNO").isEmpty()) {
                continue;
            }
            JSONObject c = new JSONObject(true);
            c.put("keyID", text(card, "keyID").isEmpty() ? "IC" + t.newId() : text(card, "keyID"));
            c.put("identityCardType", integer(card, "identityCardType", 1));
            c.put("identityCardTypeName", text(card, "identityCardTypeName"));
            c.put("identityCardNO", text(card, "identityCardNO"));
            c.put("isDefault", integer(card, "isDefault", 0) == 1);
            cards.add(c);
        }
        staff.put("identityCardInfoList", cards);
    }

    /** The reply of adding or editing staff: his numbers, "keyID-deptNO-deptName" per department and "keyID-cardNO-cardID" per document. */
    private static JSONObject staffKeys(Tables t, JSONObject staff) {
        JSONArray depts = new JSONArray();
        for (String deptNo : deptsOf(staff)) {
            depts.add(staff.getString("staffNO") + deptNo + "-" + appDeptNo(t, deptNo) + "-" + deptName(t, deptNo));
        }
        JSONArray cards = new JSONArray();
        for (Object o : idCards(staff)) {
            JSONObject card = (JSONObject) o;
            cards.add(card.getString("keyID") + "-" + card.getString("identityCardNO") + "-" + card.getString("keyID"));
        }
        JSONObject out = new JSONObject(true);
        out.put("userNO", text(staff, "userNO"));
        out.put("staffNO", staff.getString("staffNO"));
        out.put("deptList", depts);
        out.put("idcardList", cards);
        return out;
    }

    // ---- outside contacts ----

    /** Administrators manage every outside contact, agents those of their range, others those they added. */
    private static boolean mayManageContact(Tables t, JSONObject staff, JSONObject contact) {
        if (isAdmin(t, staff)) {
            return true;
        }
        List<String> range = managedDepts(t, staff, "经办人");
        JSONArray depts = contact.getJSONArray("deptnos");
        boolean inRange = depts != null && depts.stream().anyMatch(d -> range.stream().anyMatch(r -> isUnder(t, String.valueOf(d), r)));
        return inRange || Tables.same(contact.get("addStaffNO"), staff.get("staffNO"));
    }

    private static JSONObject outContactInfo(JSONObject row) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[] {"keyid", "contactno", "contactname", "contactappell", "birthday", "gender", "email",
                "phone", "companyname", "companyno", "outcompanyno", "outcompanyname", "outpositionno", "outpositionname",
                "deptnos", "deptnames", "lableids", "lablenames", "remarks", "nationality", "englishname"}) {
            info.put(key, row.get(key));
        }
        String spell = pinyin(row.getString("contactname"));
        info.put("contactspell", spell.isEmpty() ? spell : spell.substring(0, 1).toUpperCase() + spell.substring(1));
        info.put("isDel", false);
        JSONObject cards = new JSONObject(true);
        for (Object o : row.getJSONArray("idcards") == null ? new JSONArray() : row.getJSONArray("idcards")) {
            JSONObject card = (JSONObject) o;
            cards.put(card.getString("identitycardtypename") + card.getString("identitycardno"), card);
        }
        JSONObject out = new JSONObject(true);
        out.put("outcontactsinfo", info);
        out.put("outContactsIdCardInfoMap", cards);
        out.put("birthDay", row.getString("birthday"));
        return out;
    }

    /** Sets an outside contact row from an InAddOutContactsInfoVo; checks name, phone, position and labels. */
    private static Reply fillOutContact(Tables t, JSONObject row, JSONObject add) {
        JSONObject info = object(add, "outContactsInfo");
        String name = first(add, "contactName").isEmpty() ? text(info, "contactName") : text(add, "contactName");
        String phone = text(info, "phone").replaceAll("[\\s-]", "");
        if (name.isEmpty()) {
            return Reply.fail("姓名不能为空");
        }
        if (!phone.isEmpty() && !phone.matches("\\+?\\d{5,20}")) {
            return Reply.fail("电话号码格式不正确");
        }
        String companyNo = row.getString("companyno");
        String positionNo = text(info, "outPositionNO");
        if (!positionNo.isEmpty() && t.find("outPosition", r -> Tables.same(r.get("companyNO"), companyNo)
                && Tables.same(r.get("outpositionno"), positionNo)) == null) {
            return Reply.fail("职位不存在");
        }
        JSONArray labelIds = array(info, "lableIDs");
        JSONArray labelNames = new JSONArray();
        for (Object id : labelIds) {
            String labelName = labelName(t, companyNo, String.valueOf(id));
            if (labelName == null) {
                return Reply.fail("标签不存在");
            }
            labelNames.add(labelName);
        }
        row.put("contactname", name);
        row.put("contactappell", text(info, "contactAppell"));
        row.put("englishname", text(info, "englishName"));
        row.put("gender", integer(info, "gender", 0));
        row.put("email", text(info, "email"));
        row.put("phone", phone);
        row.put("birthday", text(info, "birthDay"));
        row.put("remarks", text(info, "remarks"));
        row.put("nationality", text(info, "nationality"));
        row.put("outpositionno", positionNo);
        row.put("outpositionname", positionNo.isEmpty() ? "" : text(info, "outPositionName"));
        String outCompany = first(add, "outCompanyNO").isEmpty() ? text(info, "outCompanyNO") : text(add, "outCompanyNO");
        row.put("outcompanyno", outCompany);
        row.put("outcompanyname", first(add, "outCompanyName").isEmpty() ? text(info, "outCompanyName") : text(add, "outCompanyName"));
        row.put("lableids", labelIds);
        row.put("lablenames", labelNames);
        if (!array(info, "deptNOs").isEmpty()) {
            row.put("deptnos", array(info, "deptNOs"));
            row.put("deptnames", array(info, "deptNames"));
        }
        JSONArray cards = new JSONArray();
        JSONArray givenCards = array(add, "outContactsIdCardInfos");
        if (givenCards.isEmpty()) {
            givenCards = array(info, "outContactsIdCardInfoVos");
        }
        for (Object o : givenCards) {
            JSONObject card = (JSONObject) o;
            if (integer(card, "isDelete", 0) == 1) {
                continue;
            }
            JSONObject c = new JSONObject(true);
            c.put("keyid", text(card, "keyID").isEmpty() ? "OIC" + t.newId() : text(card, "keyID"));
            c.put("cardNO", text(card, "identityCardNO"));
            c.put("identitycardtype", integer(card, "identityCardType", 1));
            c.put("identitycardtypename", text(card, "identityCardTypeName"));
            c.put("identitycardno", text(card, "identityCardNO"));
            c.put("isdelete", 0);
            cards.add(c);
        }
        if (!cards.isEmpty() || !givenCards.isEmpty()) {
            row.put("idcards", cards);
        }
        return null;
    }

    private static String labelName(Tables t, String companyNo, String labelId) {
        for (JSONObject group : t.where("outLabelGroup", "companyNo", companyNo)) {
            for (Object label : group.getJSONArray("lableInfoVos")) {
                if (labelId.equals(((JSONObject) label).getString("labelId"))) {
                    return ((JSONObject) label).getString("labelName");
                }
            }
        }
        return null;
    }

    private static JSONObject outPosition(JSONObject row) {
        JSONObject out = new JSONObject(true);
        out.put("keyid", row.getString("keyid"));
        out.put("outpositionno", row.getString("outpositionno"));
        out.put("outpositionname", row.getString("outpositionname"));
        return out;
    }

    /** Sets a label group's name and labels from the request: new labels get numbers, isDelete 1 drops one. */
    private static Reply fillLabelGroup(Tables t, JSONObject group, JSONObject p) {
        String name = text(p, "lableGroupName");
        if (name.isEmpty()) {
            return Reply.fail("标签组名称不能为空");
        }
        if (t.find("outLabelGroup", g -> !Tables.same(g.get("keyId"), group.get("keyId"))
                && Tables.same(g.get("companyNo"), group.get("companyNo")) && name.equals(g.getString("lableGroupName"))) != null) {
            return Reply.fail("标签组“" + name + "”已存在");
        }
        JSONArray labels = new JSONArray();
        Set<String> names = new LinkedHashSet<>();
        for (Object o : array(p, "lableInfoList")) {
            JSONObject given = (JSONObject) o;
            if (integer(given, "isDelete", 0) == 1) {
                continue;
            }
            String labelName = text(given, "lableName");
            if (labelName.isEmpty()) {
                return Reply.fail("标签名称不能为空");
            }
            if (!names.add(labelName)) {
                return Reply.fail("标签“" + labelName + "”重复");
            }
            JSONObject label = new JSONObject(true);
            label.put("labelId", text(given, "lableID").isEmpty() ? "L" + t.newId() : text(given, "lableID"));
            label.put("labelName", labelName);
            labels.add(label);
        }
        if (labels.isEmpty()) {
            return Reply.fail("请至少添加一个标签");
        }
        group.put("lableGroupName", name);
        group.put("modifyUser", text(p, "modifyUser"));
        group.put("lableInfoVos", labels);
        return null;
    }

    /** Takes a deleted label off every outside contact. */
    private static void dropLabel(Tables t, String labelId) {
        for (JSONObject contact : t.rows("outContact")) {
            JSONArray ids = contact.getJSONArray("lableids");
            JSONArray names = contact.getJSONArray("lablenames");
            int at = ids == null ? -1 : ids.indexOf(labelId);
            if (at >= 0) {
                ids.remove(at);
                if (names != null && at < names.size()) {
                    names.remove(at);
                }
            }
        }
    }

    // ---- reception ----

    private static Reply fillReceptionLabel(Tables t, JSONObject row, JSONObject p) {
        String name = text(p, "recepLabelName");
        if (name.isEmpty()) {
            return Reply.fail("标签名称不能为空");
        }
        if (t.find("receptionLabel", r -> !Tables.same(r.get("keyID"), row.get("keyID")) && Tables.same(r.get("companyNo"), row.get("companyNo"))
                && Tables.same(r.get("recepLabelGroupID"), row.get("recepLabelGroupID")) && name.equals(r.getString("recepLabelName"))) != null) {
            return Reply.fail("标签“" + name + "”已存在");
        }
        JSONArray values = new JSONArray();
        for (Object o : array(p, "labelValueList")) {
            JSONObject given = (JSONObject) o;
            if (integer(given, "isDelete", 0) == 1 || text(given, "lableValueName").isEmpty()) {
                continue;
            }
            String id = first(given, "lableValueID", "keyID");
            JSONObject value = new JSONObject(true);
            value.put("keyID", id.isEmpty() ? "RV" + t.newId() : id);
            value.put("lableValueID", value.getString("keyID"));
            value.put("lableValueName", text(given, "lableValueName"));
            values.add(value);
        }
        if (values.isEmpty()) {
            return Reply.fail("请至少添加一个标签值");
        }
        row.put("recepLabelName", name);
        row.put("labelValueList", values);
        row.put("modifyUser", text(p, "modifyUser"));
        return null;
    }

    /** Fills a copy of the row and, when the fill finds nothing wrong, sets the row to it; returns the fill's failure or null. */
    private static Reply modify(Tables t, JSONObject row, Function<JSONObject, Reply> fill) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(row));
        Reply wrong = fill.apply(copy);
        if (wrong == null) {
            synchronized (t) {
                row.putAll(copy);
            }
        }
        return wrong;
    }

    /** Sets a restaurant, hotel, vehicle or meeting room row from the request; its name is required and its labels must exist. */
    private static Reply fillReception(Tables t, JSONObject row, JSONObject p, String[] kind) {
        if (text(p, kind[3]).isEmpty()) {
            return Reply.fail("请填写" + kind[4] + "名称");
        }
        String companyNo = text(p, "companyNo");
        if (t.find("enterprise", "companyNO", companyNo) == null) {
            return Reply.fail("企业不存在");
        }
        for (String phoneKey : new String[] {"hotelPhone", "restaurantPhone", "linkPhone"}) {
            String phone = text(p, phoneKey);
            if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                return Reply.fail("联系人手机号格式不正确");
            }
        }
        JSONArray labels = new JSONArray();
        for (Object o : array(p, "labelValus")) {
            String id = first((JSONObject) o, "lableValueID", "keyID");
            JSONObject found = null;
            for (JSONObject label : t.where("receptionLabel", "companyNo", companyNo)) {
                for (Object v : label.getJSONArray("labelValueList")) {
                    if (id.equals(((JSONObject) v).getString("lableValueID"))) {
                        found = (JSONObject) v;
                    }
                }
            }
            if (found == null) {
                return Reply.fail("标签不存在");
            }
            labels.add(found);
        }
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (!e.getKey().equals("keyID") && !e.getKey().equals("labelValus")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        row.put("labelValus", labels);
        return null;
    }

    // ---- meetings ----

    private static JSONObject notOpened(String company) {
        JSONObject data = new JSONObject(true);
        data.put("code", 2);
        data.put("message", company + "尚未开通电话会议服务，开通后即可使用");
        return data;
    }

    /** Sets theme, time, notices and members of a meeting from a RequestConferenceParamVo; members with isEnd 1 leave it. */
    private static Reply fillMeeting(Tables t, JSONObject meeting, JSONObject p) {
        String theme = text(p, "theme");
        if (theme.isEmpty()) {
            return Reply.fail("请填写会议主题");
        }
        int type = integer(p, "type", 1);
        String time = text(p, "appointmentTime");
        if (type == 2 && millis(time) < System.currentTimeMillis()) {
            return Reply.fail("预约时间须晚于当前时间");
        }
        JSONArray people = array(p, "participantVos");
        JSONArray members = new JSONArray();
        Set<String> phones = new LinkedHashSet<>();
        for (Object o : people) {
            JSONObject person = (JSONObject) o;
            String phone = text(person, "calledPhone");
            if (integer(person, "isEnd", 0) == 1 || !phones.add(phone)) {
                continue;
            }
            if (!phone.matches("\\+?\\d{5,20}")) {
                return Reply.fail("与会人" + text(person, "calledName") + "的电话号码格式不正确");
            }
            JSONObject member = null;
            for (Object m : meeting.getJSONArray("members")) {
                if (phone.equals(((JSONObject) m).getString("participantPhone"))) {
                    member = (JSONObject) m;
                }
            }
            members.add(member != null ? member : newMember(t, person));
        }
        if (members.size() < 3) {
            return Reply.fail("至少3人才能发起电话会议");
        }
        meeting.put("theme", theme);
        meeting.put("isSMS", integer(p, "isSMS", 0));
        meeting.put("isVoice", integer(p, "isVoice", 0));
        if (type == 2) {
            meeting.put("appointmentTime", time);
        }
        meeting.put("members", members);
        return null;
    }

    private static JSONObject newMember(Tables t, JSONObject person) {
        JSONObject member = new JSONObject(true);
        String id = t.newId();
        member.put("keyID", "CM" + id);
        member.put("callid", "CALL" + id);
        member.put("participantNO", text(person, "calledNO"));
        member.put("participantName", text(person, "calledName").isEmpty() ? text(person, "calledPhone") : text(person, "calledName"));
        member.put("participantPhone", text(person, "calledPhone"));
        member.put("isHost", integer(person, "isHost", 0));
        member.put("identity", integer(person, "identity", 1));
        member.put("silence", 2);
        member.put("left", false);
        return member;
    }

    /** The state now: a booked meeting starts at its time; a single call ends after a minute. */
    private static int meetingState(JSONObject meeting) {
        int state = meeting.getIntValue("state");
        long start = millis(meeting.getString("appointmentTime"));
        // No call service drives the state here. A booked meeting switches to running only when
        // some request reads it after its appointment time. Each member's dialedAt is set to that
        // time, so when the meeting is read well after its start, every member who has not left
        // shows as in the meeting.
        if (state == 1 && start <= System.currentTimeMillis()) {
            synchronized (meeting) {
                meeting.put("state", 2);
                meeting.put("startTime", meeting.getString("appointmentTime"));
                for (Object m : meeting.getJSONArray("members")) {
                    ((JSONObject) m).put("dialedAt", start);
                }
            }
            return 2;
        }
        if (state == 2 && meeting.getIntValue("launchType") == 1 && System.currentTimeMillis() - start > SINGLE_CALL_MILLIS) {
            meeting.put("state", 4);
            meeting.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start + SINGLE_CALL_MILLIS)));
            return 4;
        }
        return state;
    }

    private static String length(JSONObject meeting) {
        long seconds = Math.max(0, (millis(text(meeting, "endTime")) - millis(text(meeting, "startTime"))) / 1000);
        return meetingState(meeting) == 4 ? (seconds / 60 > 0 ? seconds / 60 + "分" : "") + seconds % 60 + "秒" : "";
    }

    private static JSONObject member(JSONObject meeting, String staffNo) {
        for (Object m : meeting.getJSONArray("members")) {
            if (Tables.same(((JSONObject) m).get("participantNO"), staffNo)) {
                return (JSONObject) m;
            }
        }
        return null;
    }

    private static JSONObject findMember(JSONObject meeting, String keyId, String callId) {
        for (Object m : meeting.getJSONArray("members")) {
            JSONObject member = (JSONObject) m;
            if (member.getString("keyID").equals(keyId) || member.getString("callid").equals(callId)) {
                return member;
            }
        }
        return null;
    }

    /** ResponseConferenceVo: one row of the meeting list. */
    private static JSONObject meetingRow(JSONObject m) {
        JSONObject row = new JSONObject(true);
        row.put("keyID", m.getString("keyID"));
        row.put("confid", m.getString("confid"));
        row.put("theme", m.getString("theme"));
        row.put("launchType", m.getIntValue("launchType"));
        row.put("state", meetingState(m));
        row.put("hostNO", m.getString("hostNO"));
        row.put("hostName", m.getString("hostName"));
        row.put("hostPhone", m.getString("hostPhone"));
        row.put("calledName", text(m, "calledName"));
        row.put("appointmentTime", m.getString("appointmentTime"));
        row.put("count", m.getJSONArray("members").size());
        return row;
    }

    /** ResponseModifyPhoneVo: the meeting and each member's call now (2 calling, 3 in the meeting, 1 not connected). */
    private static JSONObject meetingView(Tables t, JSONObject meeting, String currentNo) {
        int state = meetingState(meeting);
        JSONArray phones = new JSONArray();
        JSONObject current = null;
        for (Object o : meeting.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            long dialed = m.getLongValue("dialedAt");
            if (state == 2 && dialed == 0) {
                m.put("dialedAt", dialed = System.currentTimeMillis());
            }
            JSONObject vo = new JSONObject(true);
            vo.put("keyID", m.getString("keyID"));
            vo.put("callid", m.getString("callid"));
            vo.put("participantNO", m.getString("participantNO"));
            vo.put("participantName", m.getString("participantName"));
            vo.put("participantPhone", m.getString("participantPhone"));
            // No member is really called. A member not marked left shows 2 (calling) for the first
            // 3000 ms after dialedAt and 3 (in the meeting) after that; for example, dialed at t
            // and read at t+5000, the member shows 3. When the meeting is not running, every
            // member shows 1.
            vo.put("state", state != 2 || m.getBooleanValue("left") ? 1 : System.currentTimeMillis() - dialed < ANSWER_MILLIS ? 2 : 3);
            vo.put("silence", m.getIntValue("silence"));
            vo.put("isHost", m.getIntValue("isHost"));
            phones.add(vo);
            if (Tables.same(m.get("participantNO"), currentNo)) {
                current = vo;
            }
        }
        if (current == null) {
            current = new JSONObject(true);
            current.put("participantNO", currentNo);
            current.put("isHost", Tables.same(meeting.get("hostNO"), currentNo) ? 1 : 0);
            current.put("state", 1);
            current.put("silence", 2);
        }
        JSONObject data = new JSONObject(true);
        data.put("code", 1);
        data.put("message", "");
        data.put("keyID", meeting.getString("keyID"));
        data.put("confid", meeting.getString("confid"));
        data.put("theme", meeting.getString("theme"));
        data.put("confidState", state);
        data.put("currentPerson", current);
        data.put("modifyPhoneList", phones);
        return data;
    }
}
