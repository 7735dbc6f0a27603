/*
 * Drives the colleague-picking screen. It loads the company and staff overview, walks the
 * department tree one level at a time, and keeps the list of chosen passengers. Department and
 * staff clicks arrive as EventBus events between construction and onDestroy, and every result goes
 * back to the view. currentDeptName is shared between the click handlers and the department
 * response callback, so a handler must set it before getDepartmentInfo runs. Selecting a person
 * first drops an equal entry, then refuses same-name clashes and selections past totalLimit, and
 * only then adds.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.presenter.CompanyAndStaffContract;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyAndStaffPresenter extends AbstractPresenter<CompanyAndStaffContract.View> implements CompanyAndStaffContract.Presenter {

    /**
     * Data source for the company, staff and department requests.
     */
    private ContactsRepository repository;
    /**
     * Chosen passengers in selection order. The field is public and getSelectedPassenger also
     * hands it out, so outside code can change the selection directly.
     */
    public List<FrequentPassenger> mPassengerResult = new ArrayList<>();
    /**
     * Maximum number of chosen passengers. It stays 0 until setTotalLimit is called, and at 0 the
     * limit check refuses every new selection.
     */
    private int totalLimit;
    /**
     * Picks the wording of the limit message; null is worded the same as FLIGHT.
     */
    private BizType bizType;

    public CompanyAndStaffPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        // Registering lets the @Subscribe handlers below receive click and selection events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }


    @Override
    public void getCompanyAndStaff() {
        // A successful result goes to the view unchanged, and a failure shows only the error text.
        repository.getCompanyStaffInfo(new ContactsCallback<CompanyStaffInfoVo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(CompanyStaffInfoVo companyStaffInfoVo) {
                view.renderCompanyAndStaffView(companyStaffInfoVo);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    /**
     * Name of the department being opened. The click and staff-list handlers write it, and the
     * department response reads it to extend the breadcrumb.
     */
    private String  currentDeptName;

    /**
     * Opens one department level. previousDeptNum is the department to open, pageIndex is its
     * page, and path holds the names leading to it; path itself is never modified.
     */
    public void getDepartmentInfo(final String previousDeptNum, int pageIndex, final List<String> path) {
        repository.getDepartmentInfo(previousDeptNum, pageIndex, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // Builds the breadcrumb for the opened level as a copy of path with the opened
                // name appended. For example, path [Head Office] opening Sales gives [Head Office,
                // Sales].
                List<String> pathTemp = new ArrayList<String>();
                pathTemp.addAll(path);
                pathTemp.add(currentDeptName);
                OutQueryDeptPageTo deptPageTo = JSON.parseObject(response, OutQueryDeptPageTo.class);
                // A level with sub-departments shows them as a list; a level without any shows its
                // staff instead.
                boolean hasDept = deptPageTo.outQueryDeptList != null && deptPageTo.outQueryDeptList.size() > 0;
                if (hasDept) {
                    // A non-empty staffdeptNO marks people who belong to this level but to none of
                    // its sub-departments. They are offered as an extra entry, placed first and
                    // flagged with isNotAssignDepartment = 1.
                    boolean hasNoAssignedPerson = deptPageTo.staffdeptNO != null && !deptPageTo.staffdeptNO.isEmpty();
                    List<OutQueryDeptInfoTo> deptList = new ArrayList<>();
                    if (hasNoAssignedPerson) {
                        OutQueryDeptInfoTo staffDeptEntry = new OutQueryDeptInfoTo();
                        staffDeptEntry.DeptName = deptPageTo.staffdeptName;
                        staffDeptEntry.DeptNO = deptPageTo.staffdeptNO;
                        staffDeptEntry.isNotAssignDepartment = 1;
                        deptList.add(staffDeptEntry);
                    }
                    if (hasDept) {
                        for (OutQueryDeptInfoTo to : deptPageTo.outQueryDeptList) {
                            // Each child is copied with only its name and number, so no other
                            // response fields reach the view list.
                            OutQueryDeptInfoTo dept = new OutQueryDeptInfoTo();
                            dept.DeptName = to.DeptName;
                            dept.DeptNO = to.DeptNO;
                            deptList.add(dept);
                        }
                    }
                    view.renderDepartmentInfoView(deptList, currentDeptName, previousDeptNum, pathTemp);
                } else {
                    // At a leaf level, the staff list is shown for the requested department, with
                    // the extended breadcrumb.
                    view.renderStaffListView(previousDeptNum, pathTemp);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Subscribe
    public void onDepartmengClickEvent(DepartmentClickEvent event) {
        // Set before the request so the response callback can append this name to the breadcrumb.
        currentDeptName = event.getDeptTo().DeptName;
        getDepartmentInfo(event.getDeptTo().DeptNO, 1, event.getCurrentPath());
    }

    @Subscribe
    public void onStaffListEvent(StaffListEvent event) {
        // The last path element names the department whose staff is listed; an empty path throws
        // here.
        currentDeptName = event.getPath().get(event.getPath().size()-1);
        view.renderStaffListView(event.getDeptNumber(), event.getPath());
    }


    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        if (event.isSelected()) {
            // An equal entry, found with equals, is removed first. This keeps a re-selected
            // passenger from clashing with itself in the name check and from counting against the
            // limit.
            int index = mPassengerResult.indexOf(event.getPassenger());
            if (index != -1) {
                mPassengerResult.remove(index);
            }

            List<FrequentPassenger> result = checkRepeatPerson(event.getPassenger());
            // More than one entry means an already-chosen person shares this Chinese name. The
            // view lets the user pick by hand, and nothing is added here.
            if (result.size() > 1) {
                view.renderManualSelectView(result);
                return;
            }
            //已选人数达到上限时提示
            if (mPassengerResult.size() >= totalLimit) {
                // With 9 chosen and a limit of 9, the add is refused. HOTEL gets the guest
                // wording, null or FLIGHT gets the passenger wording, and any other type gets no
                // message but is still refused.
                if (bizType != null && bizType != BizType.FLIGHT) {
                    if (bizType == BizType.HOTEL) {
                        view.showErrorMsg("最多选择" + totalLimit + "个入住人");
                    }
                } else {
                    view.showErrorMsg("最多选择" + totalLimit + "个乘机人");
                }
                return;
            }
            mPassengerResult.add(event.getPassenger());
        } else {
            mPassengerResult.remove(event.getPassenger());
        }
        // Reached after any deselect or successful add, so the view always shows the current
        // count.
        view.renderSelectResultView(mPassengerResult.size());
    }

    @Subscribe
    public void onStaffClickEvent(StaffClickEvent event) {
        CoWorkerVo coWorkerVo = event.getStaff();
        // Colleagues are converted first so they can be compared with, and stored alongside,
        // passengers from other sources.
        FrequentPassenger passenger = convertCoWorkerVoToFrequentPassenger(coWorkerVo);
        if (event.isSelect()) {
            int index = mPassengerResult.indexOf(passenger);
            if (index != -1) {
                mPassengerResult.remove(index);
            }

            List<FrequentPassenger> result = checkRepeatPerson(passenger);
            if (result.size() > 1) {
                view.renderManualSelectView(result);
                return;
            }
            //已选人数达到上限时提示
            if (mPassengerResult.size() >= totalLimit) {
                if (bizType != null && bizType != BizType.FLIGHT) {
                    if (bizType == BizType.HOTEL) {
                        view.showErrorMsg("最多选择" + totalLimit + "个入住人");
                    }
                } else {
                    view.showErrorMsg("最多选择" + totalLimit + "个乘机人");
                }
                return;
            }
            mPassengerResult.add(passenger);
        } else {
            mPassengerResult.remove(passenger);
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * Builds a passenger from a colleague. Certificate fields come from the first identity card
     * and department fields from the first position entry, each only when that list is non-empty;
     * keyId and PassengerRelationId both take the staff number.
     */
    private FrequentPassenger convertCoWorkerVoToFrequentPassenger(CoWorkerVo coWorkerVo) {
        FrequentPassenger passenger = new FrequentPassenger();
        passenger.PassengerNameCh = coWorkerVo.Name;
        if (coWorkerVo.IdentityCardInfoList != null && coWorkerVo.IdentityCardInfoList.size() != 0) {
            passenger.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            passenger.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            passenger.passengerCertTypeName = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        passenger.PassengerTypeID = 0;
        passenger.passengerPhone = coWorkerVo.PhoneNum;
        passenger.passengerEmail = coWorkerVo.Email;
        passenger.StaffInfo = new StaffTMCInfo();
        passenger.StaffInfo.StaffID = coWorkerVo.StaffNO;
        passenger.StaffInfo.StaffName = coWorkerVo.Name;
        passenger.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        passenger.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        passenger.StaffInfo.UserNo = coWorkerVo.userNo;
        passenger.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        passenger.passengerGender = coWorkerVo.Sex;
        passenger.passengerBirth = coWorkerVo.birthday;
        passenger.DisplayName = coWorkerVo.DisplayName;
        passenger.nationality = coWorkerVo.nationality;
        passenger.UserNo = coWorkerVo.userNo;
        passenger.PassengerRelationId = coWorkerVo.StaffNO;

        if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() !=0) {
            passenger.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            passenger.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            passenger.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
        }
        passenger.keyId = coWorkerVo.StaffNO;
        // These lists are assigned by reference, so the passenger and the colleague share the same
        // list objects.
        passenger.deptPositionInfo = coWorkerVo.DeptPositionInfo;
        passenger.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return passenger;
    }


    /**
     * Returns the candidate first, followed by every chosen passenger with the same non-null
     * PassengerNameCh. A null name never matches, so the result then has exactly one element.
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger passenger) {

        List<FrequentPassenger> result = new ArrayList<FrequentPassenger>();
        result.add(passenger);
        for (FrequentPassenger pas: mPassengerResult) {
            if (passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(pas.PassengerNameCh)) {
                result.add(pas);
            }
        }
        return result;
    }


    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        // Returns the live list, not a copy.
        return mPassengerResult;
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> params) {
        // Appends to whatever is already chosen rather than replacing it.
        mPassengerResult.addAll(params);
    }

    @Override
    public void setTotalLimit(int limit) {
        totalLimit = limit;
    }

    @Override
    public void setBizeType(BizType bizType) {
        this.bizType = bizType;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
