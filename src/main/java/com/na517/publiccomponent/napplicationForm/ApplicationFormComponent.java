/*
 * Checks a request to choose travel application forms, narrows the forms to the chosen passengers,
 * then either opens SelectedApplicationActivity or reports the assembled list straight through
 * ApplicationCache.onSelectResult. A Builder collects the inputs. start writes the staff ID,
 * departure date and arrive-and-depart flag into the ApplicationCache singleton and stores the
 * assembled list there. deleteStaffCheck and updateStaff later edit that cached list when
 * passengers change, and report through the cache or the builder's callback. The callback is also
 * kept in the static mCallback, so the latest successful start decides what that field holds.
 */
package com.na517.publiccomponent.napplicationForm;

import android.os.Bundle;
import android.text.TextUtils;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.napplicationForm.activity.SelectedApplicationActivity;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.config.IApplicationCallback;
import com.na517.publiccomponent.napplicationForm.model.AssemblyApplication;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * 申请单的启动类
 */
public class ApplicationFormComponent {

    /**
     * Can be replaced through setbBuilder; deleteStaffCheck and updateStaff read bizType and
     * callback from whichever builder is current.
     */
    private Builder builder;

    /**
     * Static, so every instance shares it. It is set only after start's checks pass and is
     * overwritten by each later start.
     */
    public static IApplicationCallback mCallback;

    public ApplicationFormComponent(Builder builder) {
        this.builder = builder;
    }


    /**
     * @param isAlwaysShowList 是否页面强制显示
     */
    public void start(boolean isAlwaysShowList, boolean isPayBook) {
        // Each missing input shows a toast and returns before any state is written, so mCallback
        // and the cache keep the values from an earlier start.
        if (builder.callback == null) {
            ToastUtils.showMessage("请设置回调接口:ISelectApplyCallback");
            return;
        }

        if (TextUtils.isEmpty(builder.staffID)) {
            ToastUtils.showMessage("请填写自己的staffID");
            return;
        }

        if (null == builder.departDate) {
            ToastUtils.showMessage("请填写出发时间");
            return;
        }

        if (null == builder.bizType || builder.bizType == BizType.UNKNOWN) {
            ToastUtils.showMessage("请填写业务类型");
            return;
        }

        mCallback = builder.callback;

        // The bundle is used only if the selection page opens at the end, but the cache writes
        // made in between happen either way.
        Bundle bundle = new Bundle();
        bundle.putSerializable("businessType", builder.bizType);
        bundle.putString("arriveCity", builder.arriveCity);
        bundle.putString("staffID", builder.staffID);
        ApplicationCache.getInstance().setStaffID(builder.staffID);
        bundle.putString("departCity", builder.departCity);
        ApplicationCache.getInstance().setDepartDate(builder.departDate);
        ApplicationCache.getInstance().setArriveAndDepart(builder.isArriveAndDepart);
        bundle.putSerializable("departCityList", builder.departCityList);
        bundle.putSerializable("arriveCityList", builder.arriveCityList);
        bundle.putBoolean("isArriveAndDepart", builder.isArriveAndDepart);

        // A copy of the builder's list, so entries added or removed below do not change the
        // builder, and another start begins from the same forms.
        List<ApplicationFormRes> applicationFormRes = new ArrayList<>(builder.applicationFormRes);
        // Kept by reference, not copied, because the list is only read here.
        List<CommonPassenger> passengerChoiceList = builder.passengerChoiceList;
        //应该过滤掉和passengerChoiceList不匹配的applicationFormRes
        if (applicationFormRes != null && !applicationFormRes.isEmpty() && passengerChoiceList != null && !passengerChoiceList.isEmpty()) {
            // Names are joined as "name1,name2," for a substring check. With passengers A and B
            // the string is "A,B,", so a form for C is dropped and a form for A stays. The check
            // is contains, not an exact match, so a form whose name is part of a chosen name ("Li"
            // against "Lia,") is also kept.
            StringBuffer staffName = new StringBuffer();
            for (CommonPassenger choiceList : passengerChoiceList) {
                if (choiceList != null) {
                    staffName.append(choiceList.PassengerName).append(",");
                    try {
                        //火车：没有申请单ID时，将PassengerSource为1的乘客插入申请单列表
                        if(builder.bizType == BizType.TRAIN){
                           if(TextUtils.isEmpty(ApplicationCache.getInstance().getApplicationId())
                                   && choiceList.passenger!=null && choiceList.passenger.PassengerSource==1){
                               ApplicationFormRes passengerEntry = new ApplicationFormRes();
                               passengerEntry.staffName = choiceList.PassengerName;
                               passengerEntry.staffID = choiceList.staffNo;
                               applicationFormRes.add(passengerEntry);
                            }
                        }


                    } catch (Exception e) {
                    }
                }
            }

            // Entries are removed through the iterator, which allows removal while looping. An
            // entry with an empty staffName is never removed, and for CAR nothing is removed at
            // all.
            for (ListIterator<ApplicationFormRes> iterator = applicationFormRes.listIterator(); iterator.hasNext(); ) {
                ApplicationFormRes oneRes = iterator.next();
                if (!StringUtils.isEmpty(oneRes.staffName) && !staffName.toString().contains(oneRes.staffName)
                        && builder.bizType != BizType.CAR) {
                    iterator.remove();
                }
            }
        } else {
            // Reached when either list is null or empty. Any given forms are discarded and one
            // bare entry is built for each non-null passenger, so with no passengers the list ends
            // up empty.
            applicationFormRes = new ArrayList<>();
            if (passengerChoiceList != null && !passengerChoiceList.isEmpty()){
                for (CommonPassenger passenger:passengerChoiceList) {
                    if (passenger != null){
                        try {
                            ApplicationFormRes passengerEntry = new ApplicationFormRes();
                            passengerEntry.staffName = passenger.PassengerName;
                            passengerEntry.staffID = passenger.staffNo;
                            applicationFormRes.add(passengerEntry);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        // assemblyDate turns the forms into display items. The result is stored in the cache so
        // that deleteStaffCheck and updateStaff can edit it later.
        List<AssemblyApplication> assemblyApplications = ApplicationCache.getInstance().assemblyDate(applicationFormRes, isAlwaysShowList, builder.bizType);
        ApplicationCache.getInstance().setAssemblyApplications(assemblyApplications);

        // The list opens automatically only when defaultType is 0. With any other value it opens
        // only when isAlwaysShowList is true.
        boolean showList = isAlwaysShowList;
        if (builder.defaultType == 0 && !showList) {
            for (AssemblyApplication asse : assemblyApplications) {
                // An item of type 2 forces the list unless isPayBook is set or the type is CAR.
                // This check runs before the type-specific checks for each item.
                if (asse != null && asse.getItemType() == 2 && !isPayBook && builder.bizType != BizType.CAR) {
                    showList = true;
                    break;
                }
                // Hotel: a single item with more than one apply info whose isApplyValid is 1
                // forces the list. For example, flags 1, 0, 1 give a showCount of 2.
                if (builder.bizType == BizType.HOTEL) {
                    int showCount = 0;
                    if (asse.getApplicationFormRes()!=null && asse.getApplicationFormRes().applyInfoVos!=null){
                        for (ApplyInfoVo info:asse.getApplicationFormRes().applyInfoVos) {
                            if (info.isApplyValid == 1){
                                showCount++;
                            }
                        }
                    }
                    if (showCount > 1){
                        showList = true;
                        break;
                    }
                } else if (builder.bizType == BizType.FLIGHT) {
                    if (isPayBook || asse.getApplicationFormRes() == null) {
                        continue;
                    }
                    if ((asse.getApplicationFormRes().applyInfoVos != null && asse.getApplicationFormRes().applyInfoVos.size() > 1)
                            || (asse.getApplicationFormRes().backApplyInfoVos != null && asse.getApplicationFormRes().backApplyInfoVos.size() > 1)) {
                        showList = true;
                        break;
                    }
                }

            }
        }
        // If the page is not opened, the cache is told the result directly, with null as the
        // choice and the full assembled list.
        if (showList) {
            IntentUtils.startActivity(BaseApplication.getInstance(), SelectedApplicationActivity.class, bundle);
        } else {
            ApplicationCache.getInstance().onSelectResult(null, assemblyApplications);
        }
    }

    /**
     * Passes its flag as the first argument of start(boolean, boolean), which is isAlwaysShowList,
     * and false as isPayBook.
     */
    public void start(boolean isPayBook) {
        start(isPayBook, false);
    }

    /**
     * 清空之前的申请单信息
     */
    public void clearData() {
        ApplicationCache.getInstance().clearSelectedApply();
    }

    /**
     * 删除员工之后检查
     */
    public void deleteStaffCheck(List<CommonPassenger> list) {
        // Works on the list that start stored in the cache and removes items from it in place.
        List<AssemblyApplication> cacheList = ApplicationCache.getInstance().getAssemblyApplications();
        // With no passengers left, the list is emptied if it exists, and the empty or null list is
        // reported.
        if (list == null || list.isEmpty()) {
            if ((cacheList != null)) {
                cacheList.clear();
            }
            ApplicationCache.getInstance().onSelectResult(null, cacheList);
        } else {
            if (cacheList != null && !cacheList.isEmpty()) {
                for (ListIterator<AssemblyApplication> iterator = cacheList.listIterator(); iterator.hasNext(); ) {
                    AssemblyApplication application = iterator.next();
                    // The joined name string is rebuilt for each application. As in start, an
                    // application survives only if its name is a substring of that string.
                    StringBuffer staffName = new StringBuffer();
                    for (CommonPassenger oneRes : list) {
                        if (oneRes != null) {
                            staffName.append(oneRes.PassengerName).append(",");
                        }
                    }
                    if (!staffName.toString().contains(application.getApplicaName())) {
                        iterator.remove();
                    }
                }
                // Hotel: if no remaining form is marked isShow, the builder's callback gets an
                // empty selection and is told to hide the entry; otherwise the list is reported.
                // Other types always report, and an empty cached list reports nothing.
                if (builder.bizType == BizType.HOTEL) {
                    boolean isShow = false;
                    for (AssemblyApplication application : cacheList) {
                        if (application.getApplicationFormRes().isShow) {
                            isShow = true;
                            break;
                        }
                    }
                    if (!isShow) {
                        builder.callback.selectApply(null, "", false);
                        builder.callback.isShowEnter(false);
                    } else {
                        ApplicationCache.getInstance().onSelectResult(null, cacheList);
                    }
                } else {
                    ApplicationCache.getInstance().onSelectResult(null, cacheList);
                }
            }
        }
    }


    /**
     * 更新员工信息
     */
    public void updateStaff(CommonPassenger passenger) {
        // Compares each form's staffID with the passenger's staffNo or TMC staff ID and renames a
        // matching item to the passenger's current name. passenger must not be null.
        List<AssemblyApplication> cacheList = ApplicationCache.getInstance().getAssemblyApplications();
        if (cacheList != null && !cacheList.isEmpty()) {
            for (AssemblyApplication application : cacheList) {
                ApplicationFormRes res = application.getApplicationFormRes();
                if (res != null && StringUtils.isNotEmpty(res.staffID)) {
                    if (res.staffID.equals(passenger.staffNo) || (passenger.staffTMCInfo != null && res.staffID.equals(passenger.staffTMCInfo.StaffID))) {
                        application.setApplicaName(passenger.PassengerName);
                    }
                }
            }
            // Only hotel bookings are reported again, and only when some form is marked isShow.
            // For other types the new name stays in the cache without a report.
            if (builder.bizType == BizType.HOTEL) {
                boolean isShow = false;
                for (AssemblyApplication application : cacheList) {
                    if (application.getApplicationFormRes().isShow) {
                        isShow = true;
                        break;
                    }
                }
                if (isShow) {
                    ApplicationCache.getInstance().onSelectResult(null, cacheList);
                }

            }
        }
    }


    /**
     * Changes the builder used by later calls. mCallback keeps its value until the next start.
     */
    public void setbBuilder(Builder builder) {
        this.builder = builder;
    }




    /**
     * Collects the inputs for start, which needs a callback, a staffID, a departDate and a bizType
     * other than UNKNOWN.
     */
    public static class Builder {
        /**
         * A list owned by the builder that setApplicationRes refills, so later changes to the
         * caller's list do not reach it.
         */
        private List<ApplicationFormRes> applicationFormRes = new ArrayList<>();
        private List<CommonPassenger> passengerChoiceList;
        private BizType bizType;
        private boolean isArriveAndDepart;
        private Date departDate;
        private String staffID;
        /**
         * With 0, start decides from the forms whether to show the selection page.
         */
        private int defaultType = 0;
        private String departCity;
        private String arriveCity;
        private ArrayList<String> arriveCityList;
        private ArrayList<String> departCityList;
        private IApplicationCallback callback;

        /**
         * Copies the entries; a null argument leaves the list empty rather than null.
         */
        public Builder setApplicationRes(List<ApplicationFormRes> applicationFormRes) {
            this.applicationFormRes.clear();
            if (applicationFormRes != null) {
                this.applicationFormRes.addAll(applicationFormRes);
            }
            return this;
        }


        public Builder setPassengerChoiceList(List<CommonPassenger> passengerChoiceList) {
            this.passengerChoiceList = passengerChoiceList;
            return this;
        }

        public Builder setBizType(BizType bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setArriveAndDepart(boolean arriveAndDepart) {
            isArriveAndDepart = arriveAndDepart;
            return this;
        }

        public Builder setDepartDate(Date departDate) {
            this.departDate = departDate;
            return this;
        }

        public Builder setStaffID(String staffID) {
            this.staffID = staffID;
            return this;
        }

        public Builder setDefaultType(int defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        public Builder setArriveCity(String arriveCity) {
            this.arriveCity = arriveCity;
            return this;
        }

        public Builder setDepartCity(String departCity) {
            this.departCity = departCity;
            return this;
        }

        public Builder setDepartCityLists(ArrayList<String> departCityList) {
            this.departCityList = departCityList;
            return this;
        }

        public Builder setArriveCityLists(ArrayList<String> arriveCityList) {
            this.arriveCityList = arriveCityList;
            return this;
        }


        public Builder setCallback(IApplicationCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each build returns a new component that holds this same builder, so later setter calls
         * change what that component sees.
         */
        public ApplicationFormComponent build() {
            return new ApplicationFormComponent(this);
        }
    }
}
