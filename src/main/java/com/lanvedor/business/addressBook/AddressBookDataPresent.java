/*
 * Loads the address book. requestFrequent posts the view's query to the gateway, removes every
 * contact whose passengerSource is 1, and hands the rest to the view. sourceDataFromDatabase
 * builds the same CommonContactDeptVo shape from the local cache: one OutQueryUserDept per cached
 * company row, each filled with the user's own departments by initSelfDepartment. getDepatmentTree
 * supplies each department's top-down path by following superDeptNO links upward. mIsValid records
 * whether any company rows were found in that cache.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.model.compTable;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutDeptInfoTo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.OutQueryUserDeptsTo;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.model.userCommonPassengersTable;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressBookDataPresent implements Serializable {

    private Context mContext;
    private IBuisnessAddressBookView mIBuinessView;
    /**
     * Starts true and is only ever set to false, by sourceDataFromDatabase when the company cache
     * is empty. Nothing in this class sets it back.
     */
    private boolean mIsValid = true;

    public AddressBookDataPresent(IBuisnessAddressBookView addressBookView, Context context) {
        super();
        this.mIBuinessView = addressBookView;
        this.mContext = context;
    }

    /**
     * Every call goes to requestFrequent and issues a fresh network request. The result arrives
     * later through the view's notifyAddressBookData.
     */
    public void getAddressBookData(boolean flag) {
        requestFrequent();
    }


    private void requestFrequent() {

        InCommonContacterAndDeptInfoQueryParam requestParam = mIBuinessView.getAddressBookDataRequestParam();


        NetWorkUtils.startByGatewayNew(mContext, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/deptController/queryCommDeptAndCommonPassenger", requestParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                CommonContactDeptVo contactDeptVo = JSON.parseObject(result, CommonContactDeptVo.class);

                // The reply may have no contact list, so filtering runs only when one is present.
                // The view is notified in both cases.
                if (contactDeptVo.userCommonContactVos != null) {
                    // 去掉来源为 1 的联系人
                    List<UserCommonPassengersVo> removevos = new ArrayList<>();
                    // Matches are collected first and removed after the loop, because removing
                    // from a list while a for-each walks it throws
                    // ConcurrentModificationException. For example, contacts with sources [0, 1,
                    // 0] leave the two source-0 contacts.
                    for (UserCommonPassengersVo vo : contactDeptVo.userCommonContactVos) {
                        if (vo.passengerSource == 1) {
                            removevos.add(vo);
                        }
                    }
                    contactDeptVo.userCommonContactVos.removeAll(removevos);
                }

                mIBuinessView.notifyAddressBookData(contactDeptVo);
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        }, true);

    }

    /**
     * Builds the cached counterpart of the server reply. Its lists are created up front, so an
     * empty cache yields empty lists rather than null. With no company rows it returns at once,
     * clears mIsValid, and reads no contacts.
     */
    private CommonContactDeptVo sourceDataFromDatabase() {

        CommonContactDeptVo sourcevo = new CommonContactDeptVo();

        sourcevo.userCommonContactVos = new ArrayList<UserCommonPassengersVo>();
        sourcevo.outQueryUserDeptsTo = new OutQueryUserDeptsTo();
        sourcevo.outQueryUserDeptsTo.outQueryUserDeptsList = new ArrayList<OutQueryUserDept>();

        List<compTable> list = CacheDataSupport.find(compTable.class, null, null);

        if (list == null || list.isEmpty()) {
            mIsValid = false;
            return sourcevo;
        }

        for (compTable table : list) {

            OutQueryUserDept dept = new OutQueryUserDept();
            dept.companyNO = table.companyNO;
            dept.companyName = table.companyName;
            dept.outdeptInfoTo = new ArrayList<OutDeptInfoTo>();
            initSelfDepartment(dept.companyNO,dept.outdeptInfoTo);
            sourcevo.outQueryUserDeptsTo.outQueryUserDeptsList.add(dept);

        }


        // Only contacts of the current account's company with travelType "0" and passengerSource
        // "0" are read. The cached path therefore leaves out the source-1 contacts too, just as
        // the network path does.
        List<userCommonPassengersTable> commonlist = CacheDataSupport.find(userCommonPassengersTable.class,
                "enterpriseNO = ? and travelType = ? and passengerSource = ?", new String[]{Na517Application.getInstance().getAccountInfo().getCompanyID(), "0", "0"});

        for (userCommonPassengersTable table : commonlist) {

            UserCommonPassengersVo vo = new UserCommonPassengersVo();
            vo.enterpriseNo = table.enterpriseNO;
            // userName is copied from passengerNameCh, so both fields carry the same name.
            vo.userName = table.passengerNameCh;
            vo.userNo = table.userNO;
            vo.passengerNameCh = table.passengerNameCh;
            vo.passengerGender = table.passengerGender;
            vo.passengerPhone = table.passengerPhone;
            vo.passengerEmail = table.passengerEmail;
            vo.deptNO = table.deptNO;
            vo.deptName = table.deptName;
            vo.userNo = table.userNO;
            vo.staffNo = table.staffNO;
            vo.isSeniorExecutive = table.isSeniorExecutive;

            sourcevo.userCommonContactVos.add(vo);

        }

        return sourcevo;
    }

    /**
     * Appends one OutDeptInfoTo to list for each department the logged-in user has in company ent,
     * taken from the account's entAndTmcShortInfoList. A department with no cached DeptTable row
     * is skipped. When the account has no company list, list is left untouched.
     */
    private void initSelfDepartment(String ent, List<OutDeptInfoTo> list) {

        UserInfoTo uinfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (uinfo == null || uinfo.entAndTmcShortInfoList == null || uinfo.entAndTmcShortInfoList.isEmpty())
            return;

        for (EntAndTmcShortInfo entinfo : uinfo.entAndTmcShortInfoList) {
            // The loop does not stop at the first match. If several entries carry the same company
            // number, each one adds its departments.
            if (entinfo.enterpriseNum.equals(ent)
                    && entinfo.deptInfoList != null && !entinfo.deptInfoList.isEmpty()) {

                for (DeptInfoTo deptto : entinfo.deptInfoList) {
                    List<DeptTable> deptlist = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptto.deptNO});

                    if (deptlist == null || deptlist.isEmpty())
                        continue;

                    // Only the first cached row for a department number is used.
                    DeptTable table = deptlist.get(0);
                    OutDeptInfoTo oto = new OutDeptInfoTo();

                    oto.deptName = table.deptName;
                    oto.deptNO = table.deptNO;
                    oto.superDeptNO = table.superDeptNO;
                    oto.superDeptName = table.superDeptName;

                    oto.departInfoTos = new ArrayList<DepartInfoTo>();
                    // departInfoTos ends as the path from the top department down to this one:
                    // first the ancestors, then the department itself appended last. For example,
                    // D3 under D2 under D1 gives [D1, D2, D3], led by the company root when its
                    // row is cached.
                    getDepatmentTree(oto.superDeptNO, oto.departInfoTos);
                    DepartInfoTo info = new DepartInfoTo();
                    info.deptNO = oto.deptNO;
                    info.deptName = oto.deptName;
                    oto.departInfoTos.add(info);

                    list.add(oto);
                }


            }
        }

    }

    // 从指定部门向上追溯到公司，按从上到下的顺序插入部门链
    private void getDepatmentTree(String deptno, ArrayList<DepartInfoTo> departinfoto) {
        // An empty number ends the walk, and so does a number with no cached row (the next check).
        // A gap in the cache therefore cuts the path short at that point.
        if (StringUtils.isNullOrEmpty(deptno))
            return;

        List<DeptTable> list = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptno});

        if (list == null || list.isEmpty())
            return;

        DeptTable table = list.get(0);
        DepartInfoTo info = new DepartInfoTo();
        info.deptNO = table.deptNO;
        info.deptName = table.deptName;

        // Each ancestor is inserted at index 0 because the walk runs bottom-up. With D1 above D2,
        // the call for D2 adds it first, then the call for D1 puts D1 in front, giving [D1, D2].
        departinfoto.add(0, info);

        // The walk stops after the company root row, so the root heads every path once it is
        // cached, whatever the department's depth.
        if (deptno.equals(table.companyNO))
            return;

        // The walk goes up one level per call until it reaches a company root, an empty
        // superDeptNO or an uncached row.
        getDepatmentTree(table.superDeptNO, departinfoto);

    }

}
