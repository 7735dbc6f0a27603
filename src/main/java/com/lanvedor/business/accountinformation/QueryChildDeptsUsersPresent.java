/*
 * Loads one level of a company's department tree: the child departments of a department, its
 * staff, and the path of ancestors leading to it. start picks the source. When the local cache
 * marks the company-department pair as valid, the result is built synchronously from DeptTable and
 * StaffTable rows; otherwise it is fetched from the gateway and parsed from JSON. Either way the
 * IQueryChildDeptsUsersDao receives one OutQueryDeptListTo, or null when the network reply is
 * empty or fails.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.na517.approval.util.UserRequestUtil;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class QueryChildDeptsUsersPresent{

    /*
       启动
     */

    /**
     * @param context 上下文
     * @param dao     请求参数与结果回调
     */
    public void start(final Context context, final IQueryChildDeptsUsersDao dao) {
        //令请求参数更新为部门编号
        InQueryDeptListTo inQueryDeptListTo = dao.queryInQueryDeptListTo();
        // A blank deptNO means the company itself is queried, so companyNO is used instead; this
        // changes the dao's request object and so the network body too. The cache key then reads,
        // for example, "C1-C1" under staffInfo for company C1.
        if (StringUtils.isNullOrEmpty(inQueryDeptListTo.deptNO)) {
            inQueryDeptListTo.deptNO = inQueryDeptListTo.companyNO;
        }
        //查询缓存
        if (CacheCompont.isSubCacheItemValid("staffInfo", inQueryDeptListTo.companyNO + "-" + inQueryDeptListTo.deptNO)) {
            //从缓存获取
            dao.notifyOutQueryDeptListTo(sourceFromDatabase(inQueryDeptListTo.companyNO, inQueryDeptListTo.deptNO));
        } else {
            //从网络获取
            NetWorkUtils.startByGatewayNew(context, "https://service-api.example", "CLBUSSINFOADMINSERVICE", null, "api/deptController/queryChildDeptsUsers", inQueryDeptListTo, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // The dao sees null both here and on failure; only the failure path also shows
                    // a toast.
                    if (TextUtils.isEmpty(result)) {
                        dao.notifyOutQueryDeptListTo(null);
                        return;
                    }
                    // fastjson maps the JSON fields onto OutQueryDeptListTo by name, and the
                    // parsed object goes to the dao unchanged.
                    OutQueryDeptListTo outQueryDeptListTo = JSON.parseObject(result, OutQueryDeptListTo.class);

                    dao.notifyOutQueryDeptListTo(outQueryDeptListTo);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    // The message is toasted first and null is delivered after, so each handled
                    // outcome of the request ends in one notifyOutQueryDeptListTo call.
                    ToastUtils.showMessage(errorInfo.getMessage(), Toast.LENGTH_SHORT);
                    dao.notifyOutQueryDeptListTo(null);
                }

                @Override
                public void onLoading() {

                }
            }, true);
        }
    }

    /*
       从缓存获取
     */

    private OutQueryDeptListTo sourceFromDatabase(String companyNO, String deptNO) {
        // Builds the result from cached rows only. Just one of outUserNOTos or
        // firstLetterAndStaffInfoTos is filled: a department with child departments gets a flat
        // staff list, and one without children gets its staff grouped by initial.
        OutQueryDeptListTo outQueryDeptListTo = new OutQueryDeptListTo();
        //获取子部门列表
        outQueryDeptListTo.outQueryDeptList = getChildDepartmentList(companyNO, deptNO);
        // getChildDepartmentList returns an empty list rather than null when nothing matches, so
        // this check needs no null test.
        if (outQueryDeptListTo.outQueryDeptList.size() > 0) {
            //部门有子部门，请求部门内员工
            outQueryDeptListTo.outUserNOTos = getDepartmentStaff(companyNO, deptNO);
        } else {
            //部门无子部门，求部门内首字母分组员工列表
            outQueryDeptListTo.firstLetterAndStaffInfoTos = getDepartmentGroupStaff(companyNO, deptNO);
        }
        //获取部门树
        List<DeptTable> tables = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptNO});
        // When no row exists for deptNO, departInfoTos is not assigned here and the ancestor path
        // is left out.
        if (tables != null && !tables.isEmpty()) {
            outQueryDeptListTo.departInfoTos = new ArrayList();
            // The path is built from the parent upward, inserting at index 0. If company X has A
            // under X, B under A and C under B, querying C gives [A, B] (led by X when the company
            // root row is cached, as at every depth), and C is then appended to make [A, B, C].
            getDepatmentTree(tables.get(0).superDeptNO, outQueryDeptListTo.departInfoTos);
            // For a company-level query (deptNO equal to companyNO) the queried row is not
            // appended. The path then ends with whatever getDepatmentTree collected starting from
            // that row's superDeptNO.
            if (!companyNO.equals(deptNO)) {
                DepartInfoTo departInfoTo = new DepartInfoTo();
                departInfoTo.deptNO = tables.get(0).deptNO;
                departInfoTo.deptName = tables.get(0).deptName;
                outQueryDeptListTo.departInfoTos.add(departInfoTo);
            }
        }
        return outQueryDeptListTo;
    }

    /**
     * 获取部门树
     *
     * @param deptNO      部门编号
     * @param departInfos 存储所有部门层级关系集合
     */
    private void getDepatmentTree(String deptNO, List<DepartInfoTo> departInfos) {
        // Recursion stops when the row is not found or after the company root row is added.
        List<DeptTable> deptTables = CacheDataSupport.find(DeptTable.class, "deptNO = ?",
                new String[]{deptNO});
        if (deptTables == null || deptTables.isEmpty()) {
            return;
        }
        // Only the first matching row is used; if deptNO appears more than once, the others are
        // ignored.
        DeptTable deptTable = deptTables.get(0);
        DepartInfoTo departInfoTo = new DepartInfoTo();
        departInfoTo.deptNO = deptTable.deptNO;
        departInfoTo.deptName = deptTable.deptName;
        // Each deeper call handles a higher ancestor and inserts it at the front, so once the walk
        // returns the list reads from the top down.
        departInfos.add(0, departInfoTo);
        if (!deptNO.equals(deptTable.companyNO)) {
            getDepatmentTree(deptTable.superDeptNO, departInfos);
        }
    }

    /**
     * 获取子部门列表
     *
     * @param companyNO 公司编号
     * @param deptNO    部门编号
     * @return 子部门列表
     */
    private List<OutQueryDeptTo> getChildDepartmentList(String companyNO, String deptNO) {
        List<OutQueryDeptTo> outQueryDeptList = new ArrayList<>();
        // The query matches on both companyNO and superDeptNO, so rows of other companies that
        // share a parent number are not picked up.
        List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "companyNO = ? and superDeptNO = ?",
                new String[]{companyNO, deptNO});
        if (deptTableList == null || deptTableList.isEmpty()) {
            return outQueryDeptList;
        }
        for (DeptTable deptTable : deptTableList) {
            // A row for the company itself can only match here when its superDeptNO equals the
            // queried deptNO, such as C1 under C1. Skipping it keeps the company out of its own
            // child list.
            if (deptTable.deptNO.equals(companyNO)) {
                continue;
            }
            OutQueryDeptTo outQueryDeptTo = new OutQueryDeptTo();
            outQueryDeptTo.deptNO = deptTable.deptNO;
            outQueryDeptTo.companyNO = deptTable.companyNO;
            outQueryDeptTo.deptName = deptTable.deptName;
            outQueryDeptTo.superDeptNO = deptTable.superDeptNO;
            outQueryDeptTo.superDeptName = deptTable.superDeptName;
            outQueryDeptList.add(outQueryDeptTo);
        }
        return outQueryDeptList;
    }

    /**
     * 获取部门内员工
     *
     * @param companyNO 公司编号
     * @param deptNO    部门编号
     * @return 员工列表
     */
    private List<CoWorkerVo> getDepartmentStaff(String companyNO, String deptNO) {
        List<CoWorkerVo> coWorkerVos = new ArrayList<>();
        // Staff are matched by deptNO only; CompanyNO on each result is copied from the argument,
        // not from the row.
        List<StaffTable> staffTables = CacheDataSupport.find(StaffTable.class, "deptNO = ?",
                new String[]{deptNO});
        if (staffTables == null || staffTables.isEmpty()) {
            return coWorkerVos;
        }
        for (StaffTable staffTable : staffTables) {
            // Fills the same fields as convertStaffToCoWorkerVo, except that NameFirstLetter is
            // left unset.
            CoWorkerVo coWorkerVo = new CoWorkerVo();
            coWorkerVo.Sex = staffTable.gender;
            coWorkerVo.EnglishName = staffTable.aliasName;
            coWorkerVo.StaffNO = staffTable.staffNO;
            coWorkerVo.Name = staffTable.staffName;
            coWorkerVo.CompanyNO = companyNO;
            coWorkerVo.PhoneNum = staffTable.phone;
            coWorkerVo.Email = staffTable.email;
            coWorkerVo.IsSeniorExecutive = staffTable.isSeniorExecutive;
            coWorkerVos.add(coWorkerVo);
        }
        return coWorkerVos;
    }

    /**
     * 获取以姓氏首字母分组的员工列表
     *
     * @param companyNO 公司编号
     * @param deptNO    部门编号
     * @return 姓氏首字母分组员工列表
     */
    private List<FirstLetterAndStaffInfoVo> getDepartmentGroupStaff(String companyNO, String deptNO) {
        List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoVos = new ArrayList<>();
        List<StaffTable> staffTables = CacheDataSupport.find(StaffTable.class, "deptNO = ?",
                new String[]{deptNO});
        if (staffTables == null || staffTables.isEmpty()) {
            return firstLetterAndStaffInfoVos;
        }
        // A TreeMap keeps the groups in natural String order, so "#" (code 0x23) sorts before the
        // letters A to Z. For example, initials Z, #, A come out as #, A, Z.
        Map<String, List<CoWorkerVo>> groupStaff = new TreeMap<>();
        for (StaffTable staffTable : staffTables) {
            CoWorkerVo coWorkerVo = convertStaffToCoWorkerVo(staffTable, companyNO);
            // Staff keep their database order inside each group; a new list is created the first
            // time an initial is seen.
            List<CoWorkerVo> values = groupStaff.get(coWorkerVo.NameFirstLetter);
            if (values == null) {
                values = new ArrayList<>();
                values.add(coWorkerVo);
                groupStaff.put(coWorkerVo.NameFirstLetter, values);
            } else {
                values.add(coWorkerVo);
            }
        }
        // keySet iteration follows the TreeMap order, and each group's list is placed into the
        // result as the same list object.
        for (String firstLetter : groupStaff.keySet()) {
            FirstLetterAndStaffInfoVo firstLetterAndStaffInfoVo = new FirstLetterAndStaffInfoVo();
            firstLetterAndStaffInfoVo.FirstLetter = firstLetter;
            firstLetterAndStaffInfoVo.StaffList = groupStaff.get(firstLetter);
            firstLetterAndStaffInfoVos.add(firstLetterAndStaffInfoVo);
        }
        return firstLetterAndStaffInfoVos;
    }

    /**
     * 工具方法，将员工信息转换为CoWorkerVo
     *
     * @param staff     员工信息
     * @param companyNO 公司编号
     * @return CoWorkerVo
     */
    private CoWorkerVo convertStaffToCoWorkerVo(StaffTable staff, String companyNO) {
        CoWorkerVo coWorkerVo = new CoWorkerVo();
        coWorkerVo.Sex = staff.gender;
        coWorkerVo.EnglishName = staff.aliasName;
        coWorkerVo.StaffNO = staff.staffNO;
        coWorkerVo.Name = staff.staffName;
        coWorkerVo.CompanyNO = companyNO;
        coWorkerVo.PhoneNum = staff.phone;
        coWorkerVo.Email = staff.email;
        // The initial is the upper-cased first character of staffPy; for example, "wang" gives
        // "W". A null or empty staffPy, or one whose first character StringUtils.checkFigure
        // flags, is filed under "#". toUpperCase() here uses the default locale.
        if (!StringUtils.isNullOrEmpty(staff.staffPy) && !StringUtils.checkFigure(staff.staffPy.substring(0, 1))) {
            coWorkerVo.NameFirstLetter = staff.staffPy.substring(0, 1).toUpperCase();
        } else {
            coWorkerVo.NameFirstLetter = "#";
        }
        coWorkerVo.IsSeniorExecutive = staff.isSeniorExecutive;
        return coWorkerVo;
    }
}
