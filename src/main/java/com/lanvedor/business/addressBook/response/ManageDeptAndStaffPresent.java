/*
 * Loads a staff member's permission ranges and a department's children and staff, either from a
 * remote gateway or from cached DeptTable and StaffTable rows, and hands the results to an
 * IManageDeptAndStaff view through its loading-dialog, notify and toast callbacks. The cached path
 * runs on a Dispatch queue and builds the same OutQueryDeptListTo shape the listing uses: child
 * departments, staff (flat or grouped by first letter) and an ancestor trail. After the data
 * arrives, assembleData writes haveRange flags on departments and staff from a whitelist or a
 * blacklist of ranges. The filter methods then prune lists in place by those flags, so they only
 * give meaningful results after assembleData has run on the same objects.
 */
package com.lanvedor.business.addressBook.response;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.model.operateRightTable;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ManageDeptAndStaffPresent {
    /**
     * View that receives every result of this class: it shows and hides the loading dialog and
     * gets the permission and department/staff responses or errors.
     */
    IManageDeptAndStaff manageDeptAndStaff;

    /**
     * Queue that runs the cache-reading task built in readFromDatabase; created once per instance
     * in the constructor.
     */
    private Dispatch mDispatch;

    public ManageDeptAndStaffPresent(IManageDeptAndStaff manageDeptAndStaff) {
        this.manageDeptAndStaff = manageDeptAndStaff;
        mDispatch = new Dispatch();
    }

    /**
     * Requests the view and operate ranges of one staff member, sending only companyNO and staffNO
     * as the JSON body. onLoading is empty and success and error both dismiss the dialog, so the
     * caller is expected to have shown it before calling.
     */
    public void getPermissionInfo(Context context, InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo) {

        JSONObject inObj = new JSONObject();
        inObj.put("companyNO", inCurrentStaffSimpleInfoVo.companyNO);
        inObj.put("staffNO", inCurrentStaffSimpleInfoVo.staffNO);
        NetWorkUtils.startByGatewayNew(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "api/staffController/queryStaffRangeRightForCloud", inObj,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is parsed straight into OutQueryStaffRangeRightVo; the
                        // dialog is dismissed before validation so it closes even when the result
                        // is rejected below.
                        OutQueryStaffRangeRightVo outQueryStaffRangeRightVo = JSON.parseObject(response, OutQueryStaffRangeRightVo.class);
                        manageDeptAndStaff.dismissLoadingDialog();
                        // A usable answer needs at least one view list and at least one operate
                        // list; if either pair is entirely null the view is never notified and the
                        // user only sees a toast.
                        if (outQueryStaffRangeRightVo.viewRightWhiteList == null && outQueryStaffRangeRightVo.viewRightBlackList == null) {
                            ToastUtils.showMessage("查看权限获取失败");
                            return;
                        }
                        if (outQueryStaffRangeRightVo.operateRightBlackList == null && outQueryStaffRangeRightVo.operateRightWhiteList == null) {
                            ToastUtils.showMessage("管理权限获取失败");
                            return;
                        }
                        manageDeptAndStaff.notifyPermissionResonse(outQueryStaffRangeRightVo);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        manageDeptAndStaff.dismissLoadingDialog();
                        // The error message from the network layer is shown as is; the view gets
                        // no separate permission-error callback.
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {
                    }
                }, true);
    }

    /**
     * Rebuilds the same range object from cached operateRightTable rows of one company. It returns
     * null when there are no rows, or when the rows leave both view lists or both operate lists
     * empty, which mirrors the checks in getPermissionInfo.
     */
    private OutQueryStaffRangeRightVo sourceRightFromDatabase(InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo) {
        OutQueryStaffRangeRightVo outQueryStaffRangeRightVo = new OutQueryStaffRangeRightVo();

        List<operateRightTable> operateRightTables = CacheDataSupport.find(operateRightTable.class, "companyNO = ?", new String[]{inCurrentStaffSimpleInfoVo.companyNO});
        if (operateRightTables != null && !operateRightTables.isEmpty()) {
            // All four lists start empty so every row can be appended; empty ones are turned back
            // into null afterwards.
            outQueryStaffRangeRightVo.operateRightBlackList = new ArrayList<>();
            outQueryStaffRangeRightVo.operateRightWhiteList = new ArrayList<>();
            outQueryStaffRangeRightVo.viewRightBlackList = new ArrayList<>();
            outQueryStaffRangeRightVo.viewRightWhiteList = new ArrayList<>();

            for (int i=0; i < operateRightTables.size(); i++) {
                operateRightTable operateRightTable = operateRightTables.get(i);
                OutRangeRightVo vo = new OutRangeRightVo();
                vo.isSubDept = operateRightTable.isSubDept;
                vo.isSubStaff = operateRightTable.isSubStaff;
                vo.name = operateRightTable.name;
                vo.no = operateRightTable.no;
                vo.noType = operateRightTable.noType;
                // dataType picks the target list: 0 view whitelist, 1 view blacklist, 2 operate
                // whitelist, 3 operate blacklist. Any other value falls through the switch and
                // that row is dropped.
                switch (operateRightTable.dataType) {
                    case 0:
                        outQueryStaffRangeRightVo.viewRightWhiteList.add(vo);
                        break;
                    case 1:
                        outQueryStaffRangeRightVo.viewRightBlackList.add(vo);
                        break;
                    case 2:
                        outQueryStaffRangeRightVo.operateRightWhiteList.add(vo);
                        break;
                    case 3:
                        outQueryStaffRangeRightVo.operateRightBlackList.add(vo);
                        break;
                }
            }
            // Empty lists become null so callers can test for absence with null alone, as the
            // network path does. Example: rows with dataType 0 and 2 keep viewRightWhiteList and
            // operateRightWhiteList and null the two blacklists, and the object is returned.
            if (outQueryStaffRangeRightVo.operateRightBlackList.size() == 0) {
                outQueryStaffRangeRightVo.operateRightBlackList = null;
            }
            if (outQueryStaffRangeRightVo.operateRightWhiteList.size() == 0) {
                outQueryStaffRangeRightVo.operateRightWhiteList = null;
            }
            if (outQueryStaffRangeRightVo.viewRightBlackList.size() == 0) {
                outQueryStaffRangeRightVo.viewRightBlackList = null;
            }
            if (outQueryStaffRangeRightVo.viewRightWhiteList.size() == 0) {
                outQueryStaffRangeRightVo.viewRightWhiteList = null;
            }

            // Example: rows of dataType 0 only leave both operate lists null, so the second check
            // returns null even though view rights were found.
            if (outQueryStaffRangeRightVo.viewRightWhiteList == null && outQueryStaffRangeRightVo.viewRightBlackList == null) {
                return null;
            }
            if (outQueryStaffRangeRightVo.operateRightBlackList == null && outQueryStaffRangeRightVo.operateRightWhiteList == null) {
                return null;
            }

            return outQueryStaffRangeRightVo;
        }

        return null;
    }

    /**
     * Asks the gateway for the child departments and users of deptNO within companyNO. isShow only
     * controls whether the loading dialog appears; the raw response string is passed to the view
     * unparsed.
     */
    public void getDeptAndStaffInfo(final Context context, final String companyNO, String deptNO, final boolean isShow) {
        InQueryDeptListTo inQueryDeptListTo = new InQueryDeptListTo();
        inQueryDeptListTo.companyNO = companyNO;
        inQueryDeptListTo.deptNO = deptNO;
        // The tMCNumber is taken from the first entry of the logged-in account whose enterprise
        // number equals companyNO; when no entry matches, the request goes out with tMCNumber left
        // unset.
        List<EntAndTmcShortInfo> entAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        for (EntAndTmcShortInfo info : entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(companyNO)) {
                inQueryDeptListTo.tMCNumber = info.gettMCNumber();
                break;
            }
        }
        NetWorkUtils.startByGatewayNew(context, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "api/deptController/queryChildDeptsUsers", inQueryDeptListTo,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // The dialog is shown only on request, but onSuccess and onError dismiss
                        // it in every case.
                        if (isShow) {
                            manageDeptAndStaff.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        manageDeptAndStaff.dismissLoadingDialog();
                        manageDeptAndStaff.notifyDeptAndStaffInfoResponse(response);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // The view is told about the failure with an empty message; the readable
                        // error goes to the toast instead.
                        manageDeptAndStaff.notifyDeptAndStaffInfoError("");
                        manageDeptAndStaff.dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                }, true);
    }

    /**
     * 从数据库中获取部门员工信息
     *
     * @param compNo
     * @param deptNo
     * @param callback
     */
    private void readFromDatabase(final Context context, final String compNo, final String deptNo, final CacheDataSupport.QueryCallback<OutQueryDeptListTo> callback) {
        // The whole lookup runs inside this task. Which thread it runs on, and therefore where
        // callback.onSuccess is invoked, is decided by Dispatch.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                OutQueryDeptListTo outQueryDeptListTo = new OutQueryDeptListTo();
                // When the department has child departments the staff are returned as a flat list
                // in outUserNOTos; when it has none they are grouped by first letter in
                // firstLetterAndStaffInfoTos. Only one of the two fields is filled.
                outQueryDeptListTo.outQueryDeptList = getChildDepartmentList(compNo, deptNo);
                if (outQueryDeptListTo.outQueryDeptList.size() > 0) {
                    outQueryDeptListTo.outUserNOTos = getDepartmentStaff(compNo, deptNo);
                } else {
                    outQueryDeptListTo.firstLetterAndStaffInfoTos = getDepartmentGroupStaff(compNo, deptNo);
                }
                // The department's own row is needed to start the ancestor trail from its parent;
                // if the row is not cached, departInfoTos stays null.
                List<DeptTable> data = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptNo});
                if (data != null && !data.isEmpty()) {
                    outQueryDeptListTo.departInfoTos = new ArrayList<>();
                    getDepartmentTree(data.get(0).superDeptNO, outQueryDeptListTo.departInfoTos);
                    // The current department is appended last unless it is the company root itself
                    // (deptNo equal to compNo). Example: company C with chain C, A, B, X; opening
                    // X gives the trail [A, B, X].
                    if (!compNo.equals(deptNo)) {
                        DepartInfoTo departInfoTo = new DepartInfoTo();
                        departInfoTo.deptNO = data.get(0).deptNO;
                        departInfoTo.deptName = data.get(0).deptName;
                        outQueryDeptListTo.departInfoTos.add(departInfoTo);
                    }
                }
                List<OutQueryDeptListTo> list = new ArrayList<>();
                list.add(outQueryDeptListTo);
                // The result is wrapped in a one-element list to match the QueryCallback
                // signature.
                callback.onSuccess(list);
            }
        };
        // The dialog is shown before the task is queued; this method never dismisses it, so the
        // callback's receiver must.
        manageDeptAndStaff.showLoadingDialog();
        mDispatch.enqueue(task);
    }

    /**
     * 获取部门的父部门
     *
     * @param deptNo
     */
    private void getDepartmentTree(String deptNo, List<DepartInfoTo> departments) {
        // Walks upward one department per call, inserting each found department at index 0 so the
        // finished list runs from the top-most ancestor down.
        List<DeptTable> data = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptNo});
        if (data != null && !data.isEmpty()) {
            DeptTable deptTable = data.get(0);
            DepartInfoTo departInfoTo = new DepartInfoTo();
            departInfoTo.deptNO = deptTable.deptNO;
            departInfoTo.deptName = deptTable.deptName;
            departments.add(0, departInfoTo);
            // Stops once the parent is the company number, so the company root itself is never
            // added. A department missing from the cache also ends the walk silently, leaving a
            // shorter trail.
            if (deptTable.superDeptNO.equals(deptTable.companyNO)) {
                return;
            }
            getDepartmentTree(deptTable.superDeptNO, departments);
        }
    }

    /**
     * 获取部门的子部门列表
     *
     * @param companyNO
     * @param superDeptNO
     * @return
     */
    private List<OutQueryDeptTo> getChildDepartmentList(String companyNO, String superDeptNO) {
        List<OutQueryDeptTo> outQueryDeptTos = new ArrayList<>();
        // Children are the cached rows of this company whose superDeptNO is the given department;
        // both conditions are required.
        List<DeptTable> data = CacheDataSupport.find(DeptTable.class, "companyNO = ? and superDeptNO = ?", new String[]{companyNO, superDeptNO});
        if (data != null && !data.isEmpty()) {
            Iterator<DeptTable> iterator = data.iterator();
            while (iterator.hasNext()) {
                DeptTable deptTable = iterator.next();
                // A row whose deptNO equals the company number is skipped, so the company root
                // record is never returned as its own child.
                if (deptTable.deptNO.equals(companyNO)) continue;
                OutQueryDeptTo outQueryDeptTo = new OutQueryDeptTo();
                outQueryDeptTo.deptNO = deptTable.deptNO;
                outQueryDeptTo.companyNO = deptTable.companyNO;
                outQueryDeptTo.deptName = deptTable.deptName;
                outQueryDeptTo.superDeptNO = deptTable.superDeptNO;
                outQueryDeptTo.superDeptName = deptTable.superDeptName;
                outQueryDeptTos.add(outQueryDeptTo);
            }
        }
        return outQueryDeptTos;
    }

    /**
     * 获取部门员工列表
     *
     * @param companyNO
     * @param deptNO
     * @return
     */
    private List<CoWorkerVo> getDepartmentStaff(String companyNO, String deptNO) {
        List<CoWorkerVo> coWorkerVos = new ArrayList<>();
        // Staff are looked up by deptNO alone, without filtering on the company.
        List<StaffTable> data = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNO});
        if (data != null && !data.isEmpty()) {
            Iterator<StaffTable> iterator = data.iterator();
            while (iterator.hasNext()) {
                StaffTable staffTable = iterator.next();
                CoWorkerVo coWorkerVo = new CoWorkerVo();
                coWorkerVo.Sex = staffTable.gender;
                coWorkerVo.EnglishName = staffTable.aliasName;
                coWorkerVo.StaffNO = staffTable.staffNO;
                coWorkerVo.Name = staffTable.staffName;
                // CompanyNO is assigned twice; the later assignment wins, so the row's own
                // companyNO is what the caller sees.
                coWorkerVo.CompanyNO = companyNO;
                coWorkerVo.PhoneNum = staffTable.phone;
                coWorkerVo.Email = staffTable.email;
                coWorkerVo.CompanyNO = staffTable.companyNO;
                coWorkerVo.IsSeniorExecutive = staffTable.isSeniorExecutive;
                // Each staff entry gets exactly one position record, tied to the department being
                // listed rather than to any other department the person may belong to.
                coWorkerVo.DeptPositionInfo = new ArrayList<>();
                FlightDeptPositionInfo flightDeptPositionInfo = new FlightDeptPositionInfo();
                flightDeptPositionInfo.deptNO = deptNO;
                flightDeptPositionInfo.position = staffTable.positionName;
                flightDeptPositionInfo.positionNO = staffTable.positionNO;
                coWorkerVo.DeptPositionInfo.add(flightDeptPositionInfo);
                coWorkerVos.add(coWorkerVo);
            }
        }
        return coWorkerVos;
    }

    /**
     * 获取员工列表，并进行分组
     *
     * @param companyNO
     * @param deptNO
     * @return
     */
    private List<FirstLetterAndStaffInfoVo> getDepartmentGroupStaff(String companyNO, String deptNO) {
        List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoVos = new ArrayList<>();
        List<StaffTable> data = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNO});
        if (data != null && !data.isEmpty()) {
            // TreeMap keeps the groups sorted by key in natural String order, so "#" (character
            // 0x23) comes before "A" to "Z". Within a group, staff keep the order the query
            // returned them.
            TreeMap<String, List<CoWorkerVo>> treeMap = new TreeMap<>();
            Iterator<StaffTable> iterator = data.iterator();
            while (iterator.hasNext()) {
                StaffTable staffTable = iterator.next();
                CoWorkerVo coWorkerVo = convertStaffToCoWorkerVo(staffTable, companyNO);
                // Groups are created lazily: the first staff member with a new letter opens a
                // list, later ones are appended to it.
                List<CoWorkerVo> coWorkerVos = treeMap.get(coWorkerVo.NameFirstLetter);
                if (coWorkerVos == null) {
                    coWorkerVos = new ArrayList<>();
                    coWorkerVos.add(coWorkerVo);
                    treeMap.put(coWorkerVo.NameFirstLetter, coWorkerVos);
                } else {
                    coWorkerVos.add(coWorkerVo);
                }
            }
            // One FirstLetterAndStaffInfoVo per key, emitted in sorted key order; an empty query
            // yields an empty list, not null.
            for (String key : treeMap.keySet()) {
                FirstLetterAndStaffInfoVo firstLetterAndStaffInfoVo = new FirstLetterAndStaffInfoVo();
                firstLetterAndStaffInfoVo.FirstLetter = key;
                firstLetterAndStaffInfoVo.StaffList = treeMap.get(key);
                firstLetterAndStaffInfoVos.add(firstLetterAndStaffInfoVo);
            }
        }
        return firstLetterAndStaffInfoVos;
    }

    /**
     * Same field mapping as getDepartmentStaff, plus the grouping letter, but without
     * DeptPositionInfo.
     */
    private CoWorkerVo convertStaffToCoWorkerVo(StaffTable staffTable, String companyNO) {
        CoWorkerVo coWorkerVo = new CoWorkerVo();
        coWorkerVo.Sex = staffTable.gender;
        coWorkerVo.EnglishName = staffTable.aliasName;
        coWorkerVo.StaffNO = staffTable.staffNO;
        coWorkerVo.Name = staffTable.staffName;
        coWorkerVo.CompanyNO = companyNO;
        coWorkerVo.PhoneNum = staffTable.phone;
        coWorkerVo.Email = staffTable.email;
        coWorkerVo.CompanyNO = staffTable.companyNO;
        String firstPy;
        // The letter comes from the first character of staffPy, upper-cased, unless staffPy is
        // null or empty or StringUtils.checkFigure accepts that character. Example: "zhangsan"
        // gives "Z"; a null staffPy gives "#".
        if (!StringUtils.isNullOrEmpty(staffTable.staffPy) && !StringUtils.checkFigure(firstPy = staffTable.staffPy.substring(0, 1))) {
            coWorkerVo.NameFirstLetter = firstPy.toUpperCase();
        } else {
            coWorkerVo.NameFirstLetter = "#";
        }
        coWorkerVo.IsSeniorExecutive = staffTable.isSeniorExecutive;
        return coWorkerVo;
    }

    /**
     * Keeps only departments with haveRange set, in their original order, replacing the caller's
     * list contents in place; a null list is left alone.
     */
    public void filterDeptLists(ArrayList<OutQueryDeptTo> depts) {
        ArrayList<OutQueryDeptTo> outQueryDeptTos = new ArrayList<>();
        if (depts == null) return;
        Iterator<OutQueryDeptTo> iterator = depts.iterator();
        while (iterator.hasNext()) {
            OutQueryDeptTo outQueryDeptTo = iterator.next();
            if (outQueryDeptTo.haveRange) {
                outQueryDeptTos.add(outQueryDeptTo);
            }
        }
        depts.clear();
        depts.addAll(outQueryDeptTos);
    }

    /**
     * Filters a mixed list in place where String entries are group headers and CoWorkerVo entries
     * are staff. Staff without haveRange are dropped, and any entry of another type is dropped as
     * well.
     */
    public void filterStaffGroupList(ArrayList<Object> coWorkers) {
        if (coWorkers == null) return;
        ArrayList<Object> keptEntries = new ArrayList<>();
        Iterator<Object> iterator = coWorkers.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            // A header that directly follows another kept header replaces it, because the earlier
            // group ended up with no kept staff. Example: ["A", a1 (no range), "B", b1 (range)]
            // becomes ["B", b1].
            if (entry instanceof String) {
                if (keptEntries.size() - 1 >= 0) {
                    if (keptEntries.get(keptEntries.size() - 1) instanceof String) {
                        keptEntries.remove(keptEntries.size() - 1);
                    }
                }
                // Only a header that is followed by another header is removed; a header whose
                // group loses all its staff at the very end of the list stays. Example: ["A", a1
                // (range), "C", c1 (no range)] becomes ["A", a1, "C"].
                keptEntries.add(entry);
            } else if (entry instanceof CoWorkerVo) {
                CoWorkerVo coWorkerVo = (CoWorkerVo) entry;
                if (coWorkerVo.haveRange) {
                    keptEntries.add(entry);
                }
            }
        }
        coWorkers.clear();
        coWorkers.addAll(keptEntries);
    }

    /**
     * Same in-place pruning as filterDeptLists, for a flat staff list; order is preserved and null
     * is ignored.
     */
    public void filterStaffLists(ArrayList<CoWorkerVo> coWorkers) {
        ArrayList<CoWorkerVo> keptStaff = new ArrayList<>();
        if (coWorkers == null) return;
        Iterator<CoWorkerVo> iterator = coWorkers.iterator();
        while (iterator.hasNext()) {
            CoWorkerVo coWorkerVo = iterator.next();
            if (coWorkerVo.haveRange) {
                keptStaff.add(coWorkerVo);
            }
        }
        coWorkers.clear();
        coWorkers.addAll(keptStaff);

    }

    /**
     * Sets haveRange on the departments in depts, the staff in coWorkers and the CoWorkerVo
     * entries in the mixed list data. A null ranges means whitelist mode driven by
     * outRangeRightVos (which must then be non-null); a non-null ranges means blacklist mode.
     * nowDeptTo must not be null in either mode.
     */
    public void assembleData(ArrayList<OutRangeRightVo> ranges,
                             OutQueryDeptTo nowDeptTo,
                             ArrayList<OutRangeRightVo> outRangeRightVos,
                             ArrayList<OutQueryDeptTo> depts,
                             ArrayList<CoWorkerVo> coWorkers,
                             ArrayList<Object> data) {
        if (ranges == null) {
            // isSubDept 0 on the current department means only listed departments get access; any
            // other value grants all child departments.
            if (nowDeptTo.isSubDept == 0) {
                // 按权限列表逐个匹配部门
                Iterator<OutRangeRightVo> iterator = outRangeRightVos.iterator();
                while (iterator.hasNext()) {
                    OutRangeRightVo outRangeRightVo = iterator.next();
                    // Entries with noType 1 refer to staff and are skipped when matching
                    // departments; only the first department with the same number is marked.
                    if (outRangeRightVo.noType == 1) {
                        continue;
                    }
                    Iterator<OutQueryDeptTo> iterator1 = depts.iterator();
                    while (iterator1.hasNext()) {
                        OutQueryDeptTo outQueryDeptTo = iterator1.next();
                        if (outQueryDeptTo.deptNO.equals(outRangeRightVo.no)) {
                            // A matched department inherits the range's isSubStaff and isSubDept,
                            // which decide how its own children are treated when it is opened
                            // next.
                            outQueryDeptTo.haveRange = true;
                            outQueryDeptTo.isSubStaff = outRangeRightVo.isSubStaff;
                            outQueryDeptTo.isSubDept = outRangeRightVo.isSubDept;
                            break;
                        }

                    }
                }
            } else {
                // 所有部门统一设置
                Iterator<OutQueryDeptTo> iterator = depts.iterator();
                while (iterator.hasNext()) {
                    OutQueryDeptTo outQueryDeptTo = iterator.next();
                    // With full sub-department access every child is granted and also marked to
                    // pass full access on to its own departments and staff.
                    outQueryDeptTo.isSubDept = 1;
                    outQueryDeptTo.isSubStaff = 1;
                    outQueryDeptTo.haveRange = true;
                }
            }
            // The whitelist only ever sets flags to true, so entries that do not match keep
            // whatever haveRange they already had.
            if (nowDeptTo.isSubStaff == 0) {
                Iterator<OutRangeRightVo> iterator = outRangeRightVos.iterator();
                while (iterator.hasNext()) {
                    OutRangeRightVo outRangeRightVo = iterator.next();
                    // Entries with noType 0 refer to departments and are skipped when matching
                    // staff.
                    if (outRangeRightVo.noType == 0) {
                        continue;
                    }
                    Iterator<CoWorkerVo> iterator1 = coWorkers.iterator();
                    while (iterator1.hasNext()) {
                        CoWorkerVo coWorkerVo = iterator1.next();
                        if (coWorkerVo.StaffNO.equals(outRangeRightVo.no)) {
                            coWorkerVo.haveRange = true;
                            break;
                        }
                    }
                    // The same staff number is matched separately in the grouped list, because it
                    // holds its own CoWorkerVo objects; String headers there are passed over.
                    Iterator<Object> iterator2 = data.iterator();
                    while (iterator2.hasNext()) {
                        Object coWorkerVo = iterator2.next();
                        if (coWorkerVo instanceof CoWorkerVo) {
                            CoWorkerVo otherCoworkerVo = (CoWorkerVo) coWorkerVo;
                            if (otherCoworkerVo.StaffNO.equals(outRangeRightVo.no)) {
                                otherCoworkerVo.haveRange = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                // 所有员工统一设置
                Iterator<CoWorkerVo> iterator = coWorkers.iterator();
                while (iterator.hasNext()) {
                    CoWorkerVo coWorkerVo = iterator.next();
                    coWorkerVo.haveRange = true;
                }
                Iterator<Object> iterator2 = data.iterator();
                while (iterator2.hasNext()) {
                    Object coWorkerVo = iterator2.next();
                    if (coWorkerVo instanceof CoWorkerVo) {
                        CoWorkerVo otherCoworkerVo = (CoWorkerVo) coWorkerVo;
                        otherCoworkerVo.haveRange = true;
                    }
                }
            }
        } else {
            // 先全部设为有权限，再排除列表中的项
            Iterator<OutQueryDeptTo> iterator1 = depts.iterator();
            while (iterator1.hasNext()) {
                OutQueryDeptTo outQueryDeptTo = iterator1.next();
                outQueryDeptTo.haveRange = true;
            }
            Iterator<CoWorkerVo> iterator2 = coWorkers.iterator();
            while (iterator2.hasNext()) {
                CoWorkerVo coWorkerVo = iterator2.next();
                coWorkerVo.haveRange = true;
            }
            Iterator<Object> iterator3 = data.iterator();
            while (iterator3.hasNext()) {
                Object entry = iterator3.next();
                if (entry instanceof CoWorkerVo) {
                    CoWorkerVo coWorkerVo = (CoWorkerVo) entry;
                    coWorkerVo.haveRange = true;
                }
            }
            if (nowDeptTo.isSubDept == 0) {
                // 按权限列表逐个匹配部门
                Iterator<OutRangeRightVo> iterator = ranges.iterator();
                while (iterator.hasNext()) {
                    OutRangeRightVo outRangeRightVo = iterator.next();
                    // As in whitelist mode, noType 1 entries are ignored for departments. Example:
                    // ranges [{noType 0, no "D2"}] with depts D1 and D2 leaves D1 granted and D2
                    // revoked, with D2's sub flags copied from the range.
                    if (outRangeRightVo.noType == 1) {
                        continue;
                    }
                    Iterator<OutQueryDeptTo> iterator4 = depts.iterator();
                    while (iterator4.hasNext()) {
                        OutQueryDeptTo outQueryDeptTo = iterator4.next();
                        if (outQueryDeptTo.deptNO.equals(outRangeRightVo.no)) {
                            outQueryDeptTo.haveRange = false;
                            outQueryDeptTo.isSubStaff = outRangeRightVo.isSubStaff;
                            outQueryDeptTo.isSubDept = outRangeRightVo.isSubDept;
                            break;
                        }
                    }

                }
            } else {
                // 所有部门统一设置
                Iterator<OutQueryDeptTo> iterator = depts.iterator();
                while (iterator.hasNext()) {
                    OutQueryDeptTo outQueryDeptTo = iterator.next();
                    // Here every child department is revoked and given isSubDept 1, while its
                    // isSubStaff is left unchanged, unlike the whitelist branch, which sets both.
                    outQueryDeptTo.isSubDept = 1;
                    outQueryDeptTo.haveRange = false;
                }
            }
            // Staff are revoked only when their number appears in a noType-other-than-0 entry; the
            // first match in each list is the only one changed.
            if (nowDeptTo.isSubStaff == 0) {
                Iterator<OutRangeRightVo> iterator = ranges.iterator();
                while (iterator.hasNext()) {
                    OutRangeRightVo outRangeRightVo = iterator.next();
                    if (outRangeRightVo.noType == 0) {
                        continue;
                    }
                    Iterator<CoWorkerVo> iterator5 = coWorkers.iterator();
                    while (iterator5.hasNext()) {
                        CoWorkerVo coWorkerVo = iterator5.next();
                        if (coWorkerVo.StaffNO.equals(outRangeRightVo.no)) {
                            coWorkerVo.haveRange = false;
                            break;
                        }
                    }
                    Iterator<Object> iterator6 = data.iterator();
                    while (iterator6.hasNext()) {
                        Object coWorkerVo = iterator6.next();
                        if (coWorkerVo instanceof CoWorkerVo) {
                            CoWorkerVo otherCoworkerVo = (CoWorkerVo) coWorkerVo;
                            if (otherCoworkerVo.StaffNO.equals(outRangeRightVo.no)) {
                                otherCoworkerVo.haveRange = false;
                                break;
                            }
                        }
                    }
                }
            } else {
                // 所有员工统一设置
                Iterator<CoWorkerVo> iterator = coWorkers.iterator();
                while (iterator.hasNext()) {
                    CoWorkerVo coWorkerVo = iterator.next();
                    coWorkerVo.haveRange = false;
                }
                Iterator<Object> iterator6 = data.iterator();
                while (iterator6.hasNext()) {
                    Object coWorkerVo = iterator6.next();
                    if (coWorkerVo instanceof CoWorkerVo) {
                        CoWorkerVo otherCoworkerVo = (CoWorkerVo) coWorkerVo;
                        otherCoworkerVo.haveRange = false;
                    }
                }
            }
        }
    }
}
