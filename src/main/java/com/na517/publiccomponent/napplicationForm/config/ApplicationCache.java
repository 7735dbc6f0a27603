/*
 * Keeps one shared instance holding the state of an application-form selection flow: filter data,
 * raw and assembled forms, passengers, route cities and the items chosen last time. assemblyDate
 * turns each server form into an AssemblyApplication row. The row's item type decides how it is
 * shown: 1 means no items, 2 nothing chosen, 3 chosen, and 4 chosen with a return leg. The type
 * and any preset choice depend on business type, trip kind, the form's isDefault flag and whether
 * saved state is being restored. onSelectResult then flattens the chosen items, stores them in
 * selected for the next restore, reports them with a title through
 * ApplicationFormComponent.mCallback and finishes the activity.
 */
package com.na517.publiccomponent.napplicationForm.config;

import android.app.Activity;
import android.text.TextUtils;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.napplicationForm.ApplicationFormComponent;
import com.na517.publiccomponent.napplicationForm.model.ApplicationFilterInner;
import com.na517.publiccomponent.napplicationForm.model.ApplicationFilterModel;
import com.na517.publiccomponent.napplicationForm.model.AssemblyApplication;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplicationCache {

    /**
     * Created lazily by getInstance; the constructor is public, so an instance built directly does
     * not share this state.
     */
    private static ApplicationCache instance = null;
    /**
     * Has no setter; callers fill it through the list returned by getFilterAlldatas.
     */
    private List<ApplicationFilterModel> filterAlldatas = new ArrayList<ApplicationFilterModel>();
    private List<ApplicationFilterInner> filterDatas;
    private List<ApplyInfoVo> rawData;
    private List<ApplyInfoVo> backRawData;
    /**
     * Defaults to FLIGHT; assemblyDate and setBizType overwrite it and clearSelectedApply resets
     * it. onSelectResult reads it to choose the hotel exit and the title style.
     */
    private BizType bizType = BizType.FLIGHT;
    private boolean isArriveAndDepart;
    private List<AssemblyApplication> assemblyApplications;
    private String staffID = "";
    private String applicationId;
    /**
     * Starts non-null and is never reassigned: setPassenger appends to it and
     * clearApplicationResver empties it in place.
     */
    private List<CommonPassenger> passenger = new ArrayList<>();
    private String startCity;
    private String stopCity;
    /**
     * Items chosen last time. Only onSelectResult writes it and clearSelectedApply empties it.
     * When it is non-empty and onSaveInstanceState is true, assemblyDate rebuilds rows from it
     * through the handle*Cache methods.
     */
    private List<ApplyInfoVo> selected;
    private String applyLevelOneNo;
    private String applyLevelOne;
    private Date DepartDate;
    /**
     * Compared with 1, 2 and 3 in assemblyDate's car branches; the default 0 matches none of them,
     * so it takes the else paths.
     */
    private int defaultCarType = 0;

    /**
     * Builds the instance on the first call and returns the same one afterwards.
     */
    public static ApplicationCache getInstance() {
        if (instance == null) {
            synchronized (ApplicationCache.class) {
                instance = new ApplicationCache();
            }
        }
        return instance;
    }

    public ApplicationCache() {
    }

    public String getApplyLevelOne() {
        return applyLevelOne;
    }

    public void setApplyLevelOne(String applyLevelOne) {
        this.applyLevelOne = applyLevelOne;
    }

    public String getApplyLevelOneNo() {
        return applyLevelOneNo;
    }

    public void setApplyLevelOneNo(String applyLevelOneNo) {
        this.applyLevelOneNo = applyLevelOneNo;
    }

    public void setCarDefaultType(int carType){
        defaultCarType = carType;
    }

    public int getCarDefaultType(){
        return defaultCarType;
    }
    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStopCity() {
        return stopCity;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }

    public List<CommonPassenger> getPassenger() {
        // The fallback list is not stored, so anything added to it is lost; since the field is set
        // at construction and never reassigned, the stored list is what comes back.
        return passenger == null ?new ArrayList<CommonPassenger>():passenger;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Appends rather than replaces, so two calls keep both lists' passengers until
     * clearApplicationResver; a null argument makes addAll throw.
     */
    public void setPassenger(List<CommonPassenger> passenger) {
        this.passenger.addAll(passenger);
    }

    public boolean isArriveAndDepart() {
        return isArriveAndDepart;
    }

    public void setArriveAndDepart(boolean arriveAndDepart) {
        isArriveAndDepart = arriveAndDepart;
    }

    public List<ApplyInfoVo> getRawData() {
        return rawData;
    }

    public void setRawData(List<ApplyInfoVo> rawData) {
        this.rawData = rawData;
    }

    public List<ApplyInfoVo> getBackRawData() {
        return backRawData;
    }

    public void setBackRawData(List<ApplyInfoVo> backRawData) {
        this.backRawData = backRawData;
    }

    public List<ApplicationFilterInner> getFilterDatas() {
        return filterDatas;
    }

    public void setFilterDatas(List<ApplicationFilterInner> filterDatas) {
        this.filterDatas = filterDatas;
    }

    public List<ApplicationFilterModel> getFilterAlldatas() {
        return filterAlldatas;
    }

    public String getStaffID() {
        return staffID;
    }

    public void setStaffID(String staffID) {
        this.staffID = staffID;
    }

    public Date getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(Date departDate) {
        DepartDate = departDate;
    }
    /**
     * 组装数据（单人才有默认选中的申请单）
     */
    public List<AssemblyApplication> assemblyDate(List<ApplicationFormRes> applicationFormRes, boolean onSaveInstanceState, BizType bizType) {

        List<AssemblyApplication> assemblies = new ArrayList<AssemblyApplication>();
        // Stored because onSelectResult and several branches below read this.bizType rather than
        // the parameter.
        this.bizType = bizType;
        // A null applicationFormRes list makes this loop throw; null entries are skipped and add
        // no row, so the result can be shorter than the input.
        for (ApplicationFormRes formRes : applicationFormRes) {
            if (formRes == null) {
                continue;
            }
            // Round-trip flights look at both the outbound applyInfoVos and the return
            // backApplyInfoVos; every other case, including one-way flights, uses applyInfoVos
            // only.
            if (bizType == BizType.FLIGHT && isArriveAndDepart) {//往返
                boolean departIsEmput;
                boolean backIsEmput;
                if (formRes.applyInfoVos == null || formRes.applyInfoVos.isEmpty()) {
                    departIsEmput = true;
                } else {
                    departIsEmput = false;
                }
                if (formRes.backApplyInfoVos == null || formRes.backApplyInfoVos.isEmpty()) {
                    backIsEmput = true;
                } else {
                    backIsEmput = false;
                }

                AssemblyApplication assemblyApplication = null;
                // Restoring saved state takes precedence over form defaults: the row is rebuilt
                // from selected through handleFlightCache.
                if (onSaveInstanceState && selected != null && !selected.isEmpty()) {
                    assemblyApplication = handleFlightCache(formRes, departIsEmput, backIsEmput);
                } else {
                    // No items on either leg gives a type 1 row, which onSelectResult skips.
                    if (departIsEmput && backIsEmput) {
                        assemblyApplication = new AssemblyApplication(formRes, 1, formRes.staffName);
                    } else if (!departIsEmput && !backIsEmput) {
                        // For a default form, the first outbound item and the first return item
                        // are marked and paired, and the row ends as type 4. The loop breaks after
                        // its first element whether or not it is null, so a null first element
                        // leaves an empty list and type 2.
                        assemblyApplication = new AssemblyApplication(formRes, 2, formRes.staffName);
                        if (formRes.isDefault) {
                            List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                            for (ApplyInfoVo departApply : formRes.applyInfoVos) {
                                if (departApply != null) {
                                    departApply.isCheck = true;
                                    assemblyApplication.setItemType(3);
                                    list.add(departApply);
                                    assemblyApplication.setItemType(4);
                                    ApplyInfoVo backApply = formRes.backApplyInfoVos.get(0);
                                    backApply.isRound = true;
                                    list.add(backApply);
                                }
                                break;
                            }
                            assemblyApplication.setApplyInfoVos(list);
                        }
                    } else if (!departIsEmput){
                        assemblyApplication = new AssemblyApplication(formRes, 2, formRes.staffName);
                        if (formRes.isDefault) {
                            List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                            for (ApplyInfoVo departApply : formRes.applyInfoVos) {
                                if (departApply != null) {
                                    departApply.isCheck = true;
                                    assemblyApplication.setItemType(3);
                                    list.add(departApply);
                                    assemblyApplication.setApplyInfoVos(list);
                                    break;
                                }
                            }
                        }
                    } else {
                        assemblyApplication = new AssemblyApplication(formRes, 2, formRes.staffName);
                        if (formRes.isDefault) {
                            List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                            for (ApplyInfoVo backApply : formRes.backApplyInfoVos) {
                                if (backApply != null) {
                                    backApply.isCheck = true;
                                    assemblyApplication.setItemType(3);
                                    list.add(backApply);
                                    assemblyApplication.setApplyInfoVos(list);
                                    break;
                                }
                            }
                        }
                    }
                }
                assemblies.add(assemblyApplication);
            } else {//单程
                // One-way path: a null or empty item list gives a type 1 row.
                if (formRes.applyInfoVos == null || formRes.applyInfoVos.isEmpty()) {
                    assemblies.add(new AssemblyApplication(formRes, 1, formRes.staffName));
                }else{
                    // A single item gets a preset choice that depends on the business type.
                    // FLIGHT, HOTEL and CAR are handled by name; any other type falls to the last
                    // branch.
                    if (formRes.applyInfoVos.size() == 1){//申请单只有一个可选时，默认选中所有机票
                        AssemblyApplication application;
                        if (bizType == BizType.FLIGHT) {
                            application = new AssemblyApplication(formRes, 2, formRes.staffName);
                            if (formRes.isDefault) {
                                List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                                for (ApplyInfoVo departApply : formRes.applyInfoVos) {
                                    if (departApply != null) {
                                        departApply.isCheck = true;
                                        application.setItemType(3);
                                        list.add(departApply);
                                        if (isArriveAndDepart) {//往返
                                            application.setItemType(4);
                                            try {
                                                ApplyInfoVo backApply = (ApplyInfoVo) departApply.clone();
                                                backApply.isRound = true;
                                                list.add(backApply);
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        application.setApplyInfoVos(list);
                                    }
                                }
                            }else{
                                // In this branch restore is tried only for non-default forms; a
                                // default form is re-checked above even when saved state exists.
                                if (onSaveInstanceState && selected != null && !selected.isEmpty()) {//状态恢复。覆盖默认勾选
                                    application = handleCache(formRes);
                                }
                            }
                        }else if (bizType == BizType.HOTEL){
                            application = new AssemblyApplication(formRes, 2, formRes.staffName);
                            if (formRes.isDefault) {
                                for (ApplyInfoVo hotelApply : formRes.applyInfoVos) {
                                    // The single item is checked only when isApplyValid is 1;
                                    // otherwise the row stays type 2 with no list.
                                    if (hotelApply != null &&hotelApply.isApplyValid ==1) {
                                        hotelApply.isCheck = true;
                                        application.setItemType(3);
                                        application.setApplyInfoVos(formRes.applyInfoVos);
                                    }
                                }
                            } else {
                                if (onSaveInstanceState && selected != null && !selected.isEmpty()) {//状态恢复。覆盖默认勾选
                                    application = handleCache(formRes);
                                }else{
                                    // Without a restore, an item that arrives already checked is
                                    // kept as the choice. get(0) cannot go out of range because
                                    // this branch only runs for a one-item list.
                                    if (formRes.applyInfoVos.get(0).isCheck) {//申请单内只有一个
                                        application.setItemType(3);
                                        application.setApplyInfoVos(formRes.applyInfoVos);
                                    }
                                }
                            }
                        } else if (bizType == BizType.CAR) {
                            // For car type 1 or 3, an item is used only when restored or already
                            // checked (row type 3); otherwise the row is type 2. Any other car
                            // type checks every item.
                            if (defaultCarType == 1 ||defaultCarType == 3){//出差默认申请，就申请单子页面一定不可以默认
                                if (onSaveInstanceState && selected != null && !selected.isEmpty()) {//状态恢复。覆盖默认勾选
                                    application = handleCache(formRes);
                                }else{
                                    if (formRes.applyInfoVos.get(0).isCheck) {//申请单内只有一个
                                        application = new AssemblyApplication(formRes, 3, formRes.staffName);
                                        application.setItemType(3);
                                        application.setApplyInfoVos(formRes.applyInfoVos);
                                    }else{
                                        application = new AssemblyApplication(formRes, 2, formRes.staffName);
                                    }
                                }
                            }else{//用车默认不收集申请单，所以只有一张默认勾选
                                for (ApplyInfoVo applyInfoVo : formRes.applyInfoVos) {
                                    if (applyInfoVo != null) {
                                        applyInfoVo.isCheck = true;
                                    }
                                }
                                application = new AssemblyApplication(formRes, 3, formRes.staffName);
                                application.setApplyInfoVos(formRes.applyInfoVos);
                            }

                        } else {//火车
                            // Reads the stored train_default_chose_application preference, 0 when
                            // absent; only the TRAIN branches below depend on it.
                            int applicationChoose = new SPUtils(BaseApplication.getInstance()).getValue("train_default_chose_application", 0);
                            // TRAIN with the preference at 1 and no applicationId leaves the item
                            // unchosen as type 2.
                            if (bizType == BizType.TRAIN && applicationChoose == 1 && TextUtils.isEmpty(getApplicationId())) {
                                application = new AssemblyApplication(formRes, 2, formRes.staffName);
                            } else if (!TextUtils.isEmpty(getApplicationId()) && bizType == BizType.TRAIN) {
                                boolean isChecked = false;
                                for (ApplyInfoVo trainApply : formRes.applyInfoVos) {
                                    if (trainApply != null && trainApply.isCheck) {
                                        isChecked =true;
                                    }
                                }
                                if (isChecked){
                                    application = new AssemblyApplication(formRes, 3, formRes.staffName);
                                    application.setApplyInfoVos(formRes.applyInfoVos);
                                } else {
                                    application = new AssemblyApplication(formRes, 2, formRes.staffName);
                                }
                            } else {
                                // Remaining cases check every item and become type 3: TRAIN with
                                // no applicationId and the preference not 1, or any type not named
                                // above.
                                for (ApplyInfoVo applyInfoVo : formRes.applyInfoVos) {
                                    if (applyInfoVo != null) {
                                        applyInfoVo.isCheck = true;
                                    }
                                }
                                application = new AssemblyApplication(formRes, 3, formRes.staffName);
                                application.setApplyInfoVos(formRes.applyInfoVos);
                            }

                        }
                        assemblies.add(application);
                    }else{
                        AssemblyApplication application = null;
                        // With two or more items and saved state, the restore replaces all presets
                        // whatever isDefault says. TRAIN with an applicationId reuses selected
                        // wholesale through handleTrainCache.
                        if (onSaveInstanceState && selected != null && !selected.isEmpty()) {//状态恢复
                            if (this.bizType == BizType.TRAIN && !TextUtils.isEmpty(getApplicationId())) {//火车特殊处理
                                application = handleTrainCache(formRes);
                            } else {
                                application = handleCache(formRes);
                            }
                        } else {
                            if (bizType == BizType.CAR){//用车只选中一张
                                application = new AssemblyApplication(formRes, 2, formRes.staffName);
                                List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                                if (defaultCarType == 2 || defaultCarType == 3){//出差任务的时候没有申请单
                                }else{
                                    ApplyInfoVo carApply = new ApplyInfoVo();
                                    // Picks the first item that is already checked, or failing
                                    // that the one at index 0 (indexOf compares with equals). The
                                    // pick is forced to checked and becomes the only entry, but
                                    // the row keeps type 2.
                                    for (ApplyInfoVo applyInfoVo : formRes.applyInfoVos) {
                                        if (applyInfoVo.isCheck){
                                            carApply = applyInfoVo;
                                            break;
                                        }else if (applyInfoVo != null){
                                            if (formRes.applyInfoVos.indexOf(applyInfoVo) == 0){
                                                carApply = applyInfoVo;
                                            }
                                        }
                                    }
                                    carApply.isCheck = true;
                                    list.add(carApply);
                                }
                                application.setApplyInfoVos(list);
                            } else if (this.bizType == BizType.HOTEL) {//酒店手动选择收集申请单
                                application = new AssemblyApplication(formRes, 2, formRes.staffName);
                                List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                                if (formRes.isDefault){//默认选中一张
                                    // Only items with isApplyValid equal to 1 can be preset; for
                                    // example, items [invalid, valid, valid] check just the second
                                    // one and set type 3.
                                    for (ApplyInfoVo hotelApply : formRes.applyInfoVos) {
                                        if (hotelApply != null && hotelApply.isApplyValid ==1) {
                                            hotelApply.isCheck = true;
                                            application.setItemType(3);
                                            list.add(hotelApply);
                                            break;
                                        }
                                    }
                                }else {
                                    // A non-default hotel form keeps only the first item that
                                    // already arrives checked; with none, the empty list leaves
                                    // the row type 2.
                                    for (ApplyInfoVo hotelApply : formRes.applyInfoVos) {
                                        if (hotelApply != null && hotelApply.isCheck) {
                                            application.setItemType(3);
                                            list.add(hotelApply);
                                            break;
                                        }
                                    }
                                }
                                application.setApplyInfoVos(list);
                            } else if (this.bizType == BizType.FLIGHT) {
                                application = new AssemblyApplication(formRes, 2, formRes.staffName);
                                // A default flight form checks its first non-null item and becomes
                                // type 3; non-default forms stay type 2 with no list.
                                if (formRes.isDefault) {
                                    List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                                    for (ApplyInfoVo departApply : formRes.applyInfoVos) {
                                        if (departApply != null) {
                                            departApply.isCheck = true;
                                            application.setItemType(3);
                                            list.add(departApply);
                                            if (isArriveAndDepart) {//往返
                                                application.setItemType(4);
                                                try {
                                                    ApplyInfoVo backApply = (ApplyInfoVo) departApply.clone();
                                                    backApply.isRound = true;
                                                    list.add(backApply);
                                                } catch (CloneNotSupportedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    application.setApplyInfoVos(list);
                                }
                            }else{
                                // Any other type starts as type 2. Only TRAIN with an
                                // applicationId keeps its first already-checked item, and only
                                // then becomes type 3.
                                application = new AssemblyApplication(formRes, 2, formRes.staffName);
                                if (!TextUtils.isEmpty(this.getApplicationId()) && this.bizType == BizType.TRAIN) {//火车差旅单
                                    List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
                                    for (ApplyInfoVo trainApply : formRes.applyInfoVos) {
                                        if (trainApply != null && trainApply.isCheck) {
                                            list.add(trainApply);
                                            break;
                                        }
                                    }
                                    if (!list.isEmpty()) {
                                        application.setItemType(3);
                                        application.setApplyInfoVos(list);
                                    }
                                }
                            }
                        }
                        assemblies.add(application);
                    }
                }
            }
        }
        return assemblies;
    }

    /**
     * Rebuilds a round-trip flight row from selected by matching applicantID and applicationInfoID
     * across both legs. Unlike handleCache, it adds the cached objects themselves rather than the
     * fresh ones, so the new server items are not marked.
     */
    private AssemblyApplication handleFlightCache(ApplicationFormRes applicationFormRes, boolean departIsEmput, boolean backIsEmput) {
        AssemblyApplication assemblyApplication;
        assemblyApplication = new AssemblyApplication(applicationFormRes, 3, applicationFormRes.staffName);
        List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
        boolean checked = false;
        boolean round = false;

        List<ApplyInfoVo> data = new ArrayList<ApplyInfoVo>();
        // Outbound items come before return items, so when ids repeat across legs, an outbound
        // match wins.
        if (!departIsEmput) {
            data.addAll(applicationFormRes.applyInfoVos);
        }
        if (!backIsEmput) {
            data.addAll(applicationFormRes.backApplyInfoVos);
        }

        // The break lets each cached entry add at most one item, and entries with an empty
        // applicantID or applicationInfoID never match. Example: selected [A outbound, A return
        // with isRound], both matching, gives list [A, A-return] and type 4.
        for (ApplyInfoVo cache : selected) {
            for (ApplyInfoVo fresh : data) {
                if (cache != null &&
                        fresh != null &&
                        //非空判断
                        !StringUtils.isEmpty(cache.applicantID) &&
                        cache.applicantID.equals(fresh.applicantID) &&
                        //非空判断
                        !StringUtils.isEmpty(cache.applicationInfoID) &&
                        cache.applicationInfoID.equals(fresh.applicationInfoID)) {
                    if (cache.isRound) {
                        round = true;
                    }
                    checked = true;
                    list.add(cache);
                    break;
                }
            }
        }

        // Any match keeps type 3, or gives type 4 if a matched cache entry was a return leg; no
        // match drops the row to type 2 with no list.
        if (checked) {
            if (round) {
                assemblyApplication.setItemType(4);
            }
            assemblyApplication.setApplyInfoVos(list);
        } else {
            assemblyApplication.setItemType(2);
        }
        return assemblyApplication;
    }

    /**
     * Uses the same matching as handleFlightCache, over applyInfoVos only. It copies isCheck and
     * isRound from the cached entry onto the fresh item and adds the fresh item, so the list holds
     * current server data with the old choice marks.
     */
    private AssemblyApplication handleCache(ApplicationFormRes applicationFormRes) {
        AssemblyApplication assemblyApplication;
        assemblyApplication = new AssemblyApplication(applicationFormRes, 3, applicationFormRes.staffName);
        List<ApplyInfoVo> list = new ArrayList<ApplyInfoVo>();
        boolean checked = false;
        boolean round = false;
        for (ApplyInfoVo cache : selected) {
            for (ApplyInfoVo fresh : applicationFormRes.applyInfoVos) {
                if (cache != null &&
                        fresh != null &&
                        //非空判断
                        !StringUtils.isEmpty(cache.applicantID) &&
                        cache.applicantID.equals(fresh.applicantID) &&
                        //非空判断
                        !StringUtils.isEmpty(cache.applicationInfoID) &&
                        cache.applicationInfoID.equals(fresh.applicationInfoID)) {
                    fresh.isCheck = cache.isCheck;
                    fresh.isRound = cache.isRound;
                    if (cache.isRound) {
                        round = true;
                    }
                    checked = true;
                    list.add(fresh);
                    break;
                }
            }
        }

        if (checked) {
            if (round) {
                assemblyApplication.setItemType(4);
            }
            assemblyApplication.setApplyInfoVos(list);
        } else {
            assemblyApplication.setItemType(2);
        }
        return assemblyApplication;
    }

    /**
     * Gives the row type 3 and the selected list itself without matching, so every form restored
     * this way gets the same items, including items from other forms.
     */
    private AssemblyApplication handleTrainCache(ApplicationFormRes applicationFormRes) {
        AssemblyApplication assemblyApplication;
        assemblyApplication = new AssemblyApplication(applicationFormRes, 3, applicationFormRes.staffName);
        assemblyApplication.setApplyInfoVos(selected);
        return assemblyApplication;
    }


    /**
     * 获取申请单选择的结果
     */
    public void onSelectResult(Activity activity, List<AssemblyApplication> list) {
        // Flattens the chosen items of all rows into result, reports them through
        // ApplicationFormComponent.mCallback and finishes the activity.
        List<ApplyInfoVo> result = new ArrayList<>();
        boolean hasNoneCanChooseApply = false;
        int size = 0;
        if (list != null && list.size() > 0) {
            size = list.size();
            for (int i = 0, N = size; i < N; i++) {
                AssemblyApplication row = list.get(i);
                // Type 1 rows have no items and are skipped without raising the flag.
                if (row.getItemType() == 1) {
                    continue;
                }
                List<ApplyInfoVo> applyInfoVos = row.getApplyInfoVos();
                // Any other row with no items, such as an unchosen type 2 row, sets
                // hasNoneCanChooseApply, which is passed on as selectApply's third argument.
                if (applyInfoVos == null || applyInfoVos.isEmpty()) {//说明存在不可用申请单
                    hasNoneCanChooseApply = true;
                    continue;
                }
                for (ApplyInfoVo applyInfoVo : applyInfoVos) {
                        result.add(applyInfoVo);
                }
            }
        }

        //酒店：没有需要展示的申请单时直接返回
        if (this.bizType == BizType.HOTEL && ApplicationFormComponent.mCallback != null) {

            boolean show = false;
            // This check reads the stored assemblyApplications, not the list argument. If no
            // stored row has isShow set, or none are stored, the result goes out with an empty
            // title and a false flag, the entry is hidden and the screen closes.
            if (assemblyApplications != null) {
                for (AssemblyApplication chooseApplication : assemblyApplications) {
                    if (chooseApplication.getApplicationFormRes().isShow) {
                        show = true;
                        break;
                    }
                }
            } else {
                show = false;
            }
            if (!show) {
                ApplicationFormComponent.mCallback.selectApply(result, "", false);
                ApplicationFormComponent.mCallback.isShowEnter(false);
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
        }

        // An empty result still replaces the earlier choice, because the empty list is stored in
        // selected; it is then reported with an empty title.
        if (result.isEmpty()) {
            selected = result;
            if (ApplicationFormComponent.mCallback != null) {
                ApplicationFormComponent.mCallback.selectApply(result, "", hasNoneCanChooseApply);
            }
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        String title = "";
        // size counts rows, including skipped type 1 rows, so this case needs exactly one row. For
        // example, one row with two chosen items uses the first item's applicationTitle.
        if (size == 1) {
            title = result.get(0).applicationTitle;
        } else {
            String names = "";
            // Flight and hotel titles list the rows' getApplicaName values; other types list each
            // chosen item's applicantName.
            if (BizType.FLIGHT == this.bizType || BizType.HOTEL == this.bizType) {
                if (list == null) {
                    return;
                }
                for (AssemblyApplication assemblyApplication : list) {
                    if (assemblyApplication == null || StringUtils.isEmpty(assemblyApplication.getApplicaName())) {
                        continue;
                    }
                    // Duplicates are dropped by a substring test on the text built so far, and
                    // each kept name ends with the separator 、. Example: names A, B, A give
                    // "A、B、", which is trimmed below to "A、B".
                    names = names + (names.contains(assemblyApplication.getApplicaName()) ? "" : (assemblyApplication.getApplicaName() + "、"));
                }
            } else {
                for (int i = 0; i < result.size(); i++) {
                    ApplyInfoVo applyInfoVo = result.get(i);
                    names = names + (names.contains(applyInfoVo.applicantName) ? "" : (applyInfoVo.applicantName + "、"));
                }
            }
            // Removes the trailing separator; if no names were collected, the title is just the
            // suffix.
            if (names.length() > 0) {
                names = names.substring(0, names.length() - 1);
            }
            title = names + "已选择申请单";
        }
        // selected is updated and the activity finished only when a callback is registered;
        // without one, the choice is not stored.
        if (ApplicationFormComponent.mCallback != null) {
            selected = result;
            ApplicationFormComponent.mCallback.selectApply(result, title, hasNoneCanChooseApply);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public List<AssemblyApplication> getAssemblyApplications() {
        return assemblyApplications;
    }

    public void setAssemblyApplications(List<AssemblyApplication> assemblyApplications) {
        this.assemblyApplications = assemblyApplications;
    }

    /**
     * Resets the selection state for a new flow: it empties selected and the stored rows in place
     * and restores the FLIGHT and one-way defaults. selected can be the same list object passed to
     * selectApply, so clearing it in place empties that object too.
     */
    public void clearSelectedApply() {
        if (selected != null) {
            selected.clear();
        }
        if (assemblyApplications != null) {
            assemblyApplications.clear();
        }
        bizType = BizType.FLIGHT;
        isArriveAndDepart = false;
    }

    /**
     * Resets the reservation inputs; staffID, the depart date, the car default type and the
     * selection state stay as they are.
     */
    public void clearApplicationResver() {
        getPassenger().clear();
        applicationId = null;
        startCity = null;
        stopCity = null;
        applyLevelOneNo = null;
        applyLevelOne = null;
    }

    public BizType getBizType() {
        return bizType;
    }

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }
}
