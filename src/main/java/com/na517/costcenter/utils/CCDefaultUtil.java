/*
 * Fetches the default cost centers for a set of travellers and turns them into per-traveller
 * allocation records. A caller gets the shared instance through getInstance and sets the init
 * model and a callback through the chained setters. It then calls getDefaultCostcenterData, which
 * sends a request built from the init model's staff through CCDataManage. When a non-empty
 * response arrives, each cost center becomes a CCCostInfoModel whose flags come from the static
 * settings; initStaffCenter then groups those centers by traveller, and getCenterLists splits each
 * traveller's price across their centers. The callback receives both results, allocations first,
 * and every caller of getInstance shares the same instance fields and static settings.
 */
package com.na517.costcenter.utils;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CCDefaultUtil {

    /**
     * Static, so settings given to getInstance apply to all later work until a different non-null
     * object replaces them; passing null keeps the previous settings.
     */
    public static CCCostCenterSettings mDefaultCostCenterSettings;
    /**
     * Cost center models built from the latest non-empty response. The list is cleared at the
     * start of each such response, then handed to the callback and read by initStaffCenter.
     */
    List<CCCostInfoModel> mCostCenterInfoLists = new ArrayList<>();

    private CCInitCostCenterModel mCCInitModel;
    /**
     * One entry per init staff member, rebuilt by initStaffCenter and walked by getCenterLists,
     * which needs it to be non-null.
     */
    private ArrayList<CCStaffCostCenterModel> mStaffCostCenterLists;
    private boolean isMinPriceLimit = true;
    private IDefaultCostcenterOption dataDefaultOption;
    /**
     * True only when disableSubject is 1 and subjectIsMustFill is 0; getInstance recomputes it on
     * every call, even when the settings do not change.
     */
    private static boolean isHaveSubject;

    /**
     * Created lazily by getInstance; the setters return this field, so chained calls act on the
     * shared instance.
     */
    public static CCDefaultUtil mCcDefaultUtil;

    /**
     * Called after a non-empty response: onCheckedBusonessCostInfos gets the per-traveller
     * allocations from getCenterLists, then onCheckedCostInfos gets the cost center list itself.
     */
    public interface IDefaultCostcenterOption {
        void onCheckedBusonessCostInfos(List<CCBusinessCostCenter> mBusinessArrayList);

        void onCheckedCostInfos(List<CCCostInfoModel> mArrayList);
    }

    /**
     * A non-null settings object different from the stored one replaces it, and isHaveSubject
     * follows whatever settings are current; for example disableSubject 1 with subjectIsMustFill 0
     * gives true, and null settings give false.
     */
    public static CCDefaultUtil getInstance(CCCostCenterSettings settings) {
        if (mCcDefaultUtil == null)
            mCcDefaultUtil = new CCDefaultUtil();
        if (settings != null && settings != mDefaultCostCenterSettings) {
            mDefaultCostCenterSettings = settings;
        }
        if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.disableSubject == 1
                && mDefaultCostCenterSettings.subjectIsMustFill == 0) {
            isHaveSubject = true;
        } else {
            isHaveSubject = false;
        }
        return mCcDefaultUtil;
    }


    /**
     * Must be called before getDefaultCostcenterData and getCenterLists, since both dereference
     * the init model and its staffInfoLists.
     */
    public CCDefaultUtil setmCCInitModel(CCInitCostCenterModel inputModel) {
        this.mCCInitModel = inputModel;
        return mCcDefaultUtil;
    }

    public CCDefaultUtil setMinPriceLimit(boolean minPriceLimit) {
        this.isMinPriceLimit = minPriceLimit;
        return mCcDefaultUtil;
    }

    /**
     * Without an option set, responses are still processed into the lists, but no one is notified.
     */
    public CCDefaultUtil setDataDefaultOption(IDefaultCostcenterOption option) {
        this.dataDefaultOption = option;
        return mCcDefaultUtil;
    }


    /**
     * 根据初始化数据请求默认成本中心
     */
    public void getDefaultCostcenterData() {
        // Uses the stored init model; if it or its staffInfoLists is null, the request building
        // fails with a NullPointerException.
        getDefaultCCDataFrom(mCCInitModel);
    }


    private void getDefaultCCDataFrom(CCInitCostCenterModel mInitModel) {
        CCDefaultCostCenterReq defaultCCReq = new CCDefaultCostCenterReq();
        defaultCCReq.staffModels = new ArrayList<>();
        // Staff with an empty staffNo are left out of the request, but they still count in the
        // init staff list used for the single-center check and by initStaffCenter.
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            if (StringUtils.isEmpty(staffModel.staffNo)) continue;
            CCStaffModel sm = new CCStaffModel();
            sm.staffNo = staffModel.staffNo;
            sm.staffName = staffModel.staffName;
            sm.outId = staffModel.outId;
            sm.applicationId = staffModel.applicationId;
            defaultCCReq.staffModels.add(sm);
        }
        defaultCCReq.businessType = mInitModel.businessType;
        defaultCCReq.companyID = mInitModel.companyID;
        defaultCCReq.tmcNo = mInitModel.tmcNo;
        // All later work happens in the response handler below; this method itself returns
        // nothing.
        CCDataManage.getInstance().getDefaultCostCenter(defaultCCReq, new CCDataResponse<ArrayList<CCCostCenterModel>>() {
            @Override
            public void onSuccess(ArrayList<CCCostCenterModel> data) {
                // A null or empty response, like onError, leaves the previous list untouched and
                // fires no callback.
                if (data != null && !data.isEmpty()) {
                    mCostCenterInfoLists.clear();
                    for (CCCostCenterModel model : data) {
                        CCCostInfoModel infoModel = new CCCostInfoModel();
                        // Only a starting value: when settings exist, the block below overwrites
                        // isSubjectShow from disableSubject.
                        infoModel.isSubjectShow = isHaveSubject;
                        // A must-fill value of 0 means required, so costIsMustFill 0 marks the
                        // cost center required; with no settings it is optional.
                        if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.costIsMustFill == 0)
                            infoModel.isCostCenterRequired = true;
                        else
                            infoModel.isCostCenterRequired = false;

                        if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.subjectIsMustFill == 0)
                            infoModel.isSubjectRequired = true;
                        else
                            infoModel.isSubjectRequired = false;
                        // A value of 2 hides subject, suit person and cost ratio, and any other
                        // value shows them, while the accounting body is shown or required only at
                        // 1.
                        if (mDefaultCostCenterSettings != null) {
                            infoModel.isShowAccountBody = mDefaultCostCenterSettings.enableAccunting == 1; //是否显示核算主体
                            infoModel.isAccountBodyRequired = mDefaultCostCenterSettings.needAccunting == 1;//是否必填
                            infoModel.accuntingAlias = mDefaultCostCenterSettings.accuntingAlias;
                            infoModel.isCostCenterRequired = mDefaultCostCenterSettings.costIsMustFill == 0;
                            infoModel.costAlias = mDefaultCostCenterSettings.costAlias;
                            infoModel.isSubjectShow = mDefaultCostCenterSettings.disableSubject != 2;
                            infoModel.isShowSuitPerson = mDefaultCostCenterSettings.disableSuitPerson != 2;
                            infoModel.isShowCostRatio = mDefaultCostCenterSettings.enableCostRatio != 2;
                        }
                        // Applies the same subject rule as above, so the result always matches the
                        // earlier assignment.
                        if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.subjectIsMustFill == 0)
                            infoModel.isSubjectRequired = true;
                        else
                            infoModel.isSubjectRequired = false;

                        infoModel.costCenterId = model.costCenterID;
                        infoModel.costCenterName = model.costCenterName;
                        infoModel.costCenterNum = model.costCenterNo;
                        infoModel.costCenterType = model.costCenterType;
                        // The staff list is the response model's own list, not a copy, so the
                        // isCheck changes below also mark the response's staff; a null staffModels
                        // list would throw in the loop that follows.
                        infoModel.staffModelList = model.staffModels;
                        infoModel.accuntingName = model.accuntingName;
                        // Every staff member of a default center starts checked, which
                        // initStaffName, initStaffCenter and the price split all rely on.
                        for (CCStaffModel staffModel : infoModel.staffModelList) {
                            staffModel.isCheck = true;
                        }
                        initStaffName(infoModel);
                        mCostCenterInfoLists.add(infoModel);
                    }

                    // A single center takes the whole order when its staff count equals the init
                    // staff count; for example two travellers both under one center gives
                    // costPrice equal to orderPrice and costRatio 100.0. Only sizes are compared,
                    // and the init count includes staff skipped from the request.
                    if (mCostCenterInfoLists.size() == 1) {
                        for (CCStaffModel modelStaff : mCostCenterInfoLists.get(0).staffModelList) {
                            modelStaff.isCheck = true;
                        }
                        initStaffName(mCostCenterInfoLists.get(0));

                        if (mCostCenterInfoLists.get(0).staffModelList.size() == mInitModel.staffInfoLists.size()) {
                            mCostCenterInfoLists.get(0).costPrice = mInitModel.orderPrice;
                            mCostCenterInfoLists.get(0).costRatio = 100.0;
                        }
                    }
                    // Must run before getCenterLists, which walks the grouping built here.
                    initStaffCenter();

                    // Delivery order is fixed: business allocations first, then the cost center
                    // list.
                    if (dataDefaultOption!=null && mCostCenterInfoLists!=null){
                        dataDefaultOption.onCheckedBusonessCostInfos(getCenterLists());
                        dataDefaultOption.onCheckedCostInfos(mCostCenterInfoLists);
                    }

                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 拼接已选中员工的姓名，以逗号分隔
     */
    private void initStaffName(CCCostInfoModel model) {
        // Appends each checked name followed by a comma, then trims the last character; for
        // example checked A and B give A,B, and then A,B, while no checked staff leave an empty
        // string.
        model.staffName = "";
        if (model.staffModelList == null)
            return;
        for (CCStaffModel staff : model.staffModelList) {
            if (staff.isCheck) {
                model.staffName += staff.staffName + ",";
            }
        }
        if (StringUtils.isNullOrEmpty(model.staffName)) {
            model.staffName = "";
        } else {
            model.staffName = model.staffName.substring(0, model.staffName.length() - 1);
        }
    }

    /**
     *   |节点1[人]-节点1[成本中心]
     *   |                   +节点2[成本中心2]
     *   |节点2[人]-节点2[成本中心]
     *   |                   +节点2[成本中心2]
     *   按乘机人分出成本中心
     */
    private void initStaffCenter() {
        // Rebuilt from scratch on each call, with one entry per init staff member in init order,
        // even when that member matches no center.
        mStaffCostCenterLists = new ArrayList<>();
        for (CCInitStaffModel model : mCCInitModel.staffInfoLists) {
            CCStaffCostCenterModel mStaffModel = new CCStaffCostCenterModel();
            mStaffModel.ccCostCenterModelList = new ArrayList<>();
            for (CCCostInfoModel submodel : mCostCenterInfoLists) {
                if (submodel.staffModelList == null || submodel.staffModelList.isEmpty()) {
                    continue;
                }
                for (CCStaffModel staffModel : submodel.staffModelList) {
                    // 类型不为1时按员工编号匹配，否则按外部id匹配
                    if (mCCInitModel.mOutContactCostCenterType != 1) {
                        if (!staffModel.staffNo.equals(model.staffNo)) {
                            continue;
                        }
                        // A center counts only if the matching staff is checked, and the break
                        // ends the scan at the first matching number, so each center is added at
                        // most once per staff member.
                        if (staffModel.isCheck) {
                            mStaffModel.ccCostCenterModelList.add(submodel);
                        }
                        break;
                    } else {
                        // Matching by outId ignores isCheck and does not stop the scan, so each
                        // staff entry with the same outId adds the center again.
                        if (!staffModel.outId.equals(model.outId))
                            continue;
                        mStaffModel.ccCostCenterModelList.add(submodel);
                    }
                }
            }
            mStaffModel.staffNo = model.staffNo;
            mStaffModel.staffName = model.staffName;
            // costIsApportion keeps its default when no settings are present.
            if (CCDefaultUtil.mDefaultCostCenterSettings != null)
                mStaffModel.costIsApportion = mDefaultCostCenterSettings.costIsApportion;
            mStaffCostCenterLists.add(mStaffModel);
        }
    }


    public ArrayList<CCBusinessCostCenter> getCenterLists() {
        ArrayList<CCBusinessCostCenter> mBusinessArrayList = new ArrayList<>();
        // Returns an empty list with no settings or no init staff; otherwise mStaffCostCenterLists
        // must already be built by initStaffCenter.
        if (mDefaultCostCenterSettings == null || mCCInitModel.staffInfoLists == null || mCCInitModel.staffInfoLists.isEmpty()) {
            return mBusinessArrayList;
        }
        for (CCStaffCostCenterModel sceModel : mStaffCostCenterLists) {
            ArrayList<Double> priceList = new ArrayList<>();
            ArrayList<Double> priceRadioList = new ArrayList<>();
            CCBusinessCostCenter businessModel = new CCBusinessCostCenter();
            // Added before it is filled, so every staff member gets a record with number and name
            // even if no center applies.
            mBusinessArrayList.add(businessModel);
            businessModel.staffNo = sceModel.staffNo;
            businessModel.staffName = sceModel.staffName;
            if (sceModel.ccCostCenterModelList == null) {
                continue;
            }
            // 当前员工需要分摊的总金额
            double priceIf;
            // When cost centers are required, the staff member's full perPrice is split. Otherwise
            // the total is the sum, over centers, of costPrice divided by that center's checked
            // staff count, each share passed through CCStringUtils.convertDouble.
            if (mDefaultCostCenterSettings != null && mDefaultCostCenterSettings.costIsMustFill == 0) {
                priceIf = mCCInitModel.perPrice;
            } else {
                priceIf = 0.0;
                for (CCCostInfoModel centerModel : sceModel.ccCostCenterModelList) {
                    if (centerModel.staffModelList == null || centerModel.staffModelList.isEmpty()) {
                        continue;
                    }
                    int staffcount = 0;
                    for (CCStaffModel staffModel : centerModel.staffModelList) {
                        if (staffModel.isCheck) {
                            ++staffcount;
                        }
                    }
                    if (staffcount != 0) {
                        priceIf += Double.parseDouble(CCStringUtils.convertDouble(centerModel.costPrice / staffcount));
                    }
                }
            }

            // Shares are assigned in list order, and the last center takes priceIf minus the
            // earlier shares, so rounding remainders land on it. For example, perPrice 200 with
            // costIsMustFill 0 and two centers, the first with costPrice 150 and three checked
            // staff: the first gets 50 and ratio 25, the last gets 150 and ratio 75.
            int centerSize = sceModel.ccCostCenterModelList.size();
            double priceSum = 0.0;
            for (int i = 0; i < centerSize; i++) {
                CCCostInfoModel centerModel = sceModel.ccCostCenterModelList.get(i);
                double price;
                double priceRadio;
                if (i == centerSize - 1) //最后一个取剩余金额，避免平分时丢失尾差
                {
                    price = Double.parseDouble(CCStringUtils.convertDouble(priceIf - priceSum));
                    // The ratio is always taken against perPrice, even when priceIf came from the
                    // summed shares.
                    priceRadio = Double.parseDouble(CCStringUtils.convertDouble(100.0 * price / mCCInitModel.perPrice));
                } else if (centerModel.staffModelList != null && !centerModel.staffModelList.isEmpty()) { //否则按选中人数平分
                    int staffcount = 0;
                    for (CCStaffModel staffModel : centerModel.staffModelList) {
                        if (staffModel.isCheck) {
                            ++staffcount;
                        }
                    }
                    if (staffcount != 0) {
                        price = Double.parseDouble(CCStringUtils.convertDouble(centerModel.costPrice / staffcount));
                        priceSum += price; //累计已分摊的金额
                        priceRadio = Double.parseDouble(CCStringUtils.convertDouble(100.0 * price / mCCInitModel.perPrice));
                    } else {
                        // A center that is not last gets 0 when none of its staff are checked or
                        // when its staff list is empty.
                        price = 0.0;
                        priceRadio = 0.0;
                    }
                } else {
                    price = 0.0;
                    priceRadio = 0.0;
                }
                // priceList and priceRadioList stay index-aligned with ccCostCenterModelList,
                // which the second loop relies on when it reads them by i.
                priceList.add(price);
                priceRadioList.add(priceRadio);
            }
            for (int i = 0; i < centerSize; i++) {
                CCCostInfoModel centerModel = sceModel.ccCostCenterModelList.get(i);
                // Centers without an ID are left out of the record, though their share was still
                // computed and, when they come before the last center, lowered its remainder.
                if (StringUtils.isNullOrEmpty(centerModel.costCenterId)) {
                    continue;
                }
                // Accounting ID, number and name are each joined with ^ in center order, starting
                // from the first non-empty value.
                if (centerModel.isShowAccountBody) {
                    if (StringUtils.isEmpty(businessModel.accuntingID)) {      //放入核算主体id
                        businessModel.accuntingID = centerModel.accuntingID;
                    } else {
                        businessModel.accuntingID += "^" + centerModel.accuntingID;
                    }
                    if (StringUtils.isEmpty(businessModel.accuntingNO)) {      //放入核算主体no
                        businessModel.accuntingNO = centerModel.accuntingNO;
                    } else {
                        businessModel.accuntingNO += "^" + centerModel.accuntingNO;
                    }
                    if (StringUtils.isEmpty(businessModel.accuntingName)) {      //放入核算主体name
                        businessModel.accuntingName = centerModel.accuntingName;
                    } else {
                        businessModel.accuntingName += "^" + centerModel.accuntingName;
                    }
                }
                // Types 1, 2 and 3 fill the department, project and customer groups, and any other
                // type is left out of the record. Within a group, each field is a ^-joined string
                // built in center order; for example two department centers give prices such as
                // 50.0^150.0.
                if (centerModel.costCenterType == 1) {
                    if (StringUtils.isNullOrEmpty(businessModel.deptCostCenterIDs)) {
                        businessModel.deptCostCenterIDs = centerModel.costCenterId; //放入部门成本中心id
                    } else {
                        businessModel.deptCostCenterIDs += "^" + centerModel.costCenterId;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.deptCostCenterNums)) {
                        businessModel.deptCostCenterNums = centerModel.costCenterNum; //部门成本中心编号
                    } else {
                        businessModel.deptCostCenterNums += "^" + centerModel.costCenterNum;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.deptCostCenterNames)) {
                        businessModel.deptCostCenterNames = centerModel.costCenterName; //部门成本名称
                    } else {
                        businessModel.deptCostCenterNames += "^" + centerModel.costCenterName;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.deptSubjectCodes)) {
                        businessModel.deptSubjectCodes = centerModel.costSubjectId; //部门科目编号
                    } else {
                        businessModel.deptSubjectCodes += "^" + centerModel.costSubjectId;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.deptSubjectNames)) {
                        businessModel.deptSubjectNames = centerModel.costSubjectName; //部门科目名称
                    } else {
                        businessModel.deptSubjectNames += "^" + centerModel.costSubjectName;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.deptCostCenterRatios)) {
                        // Ratios and prices use Java's default double-to-string form, so 25 is
                        // written as 25.0.
                        businessModel.deptCostCenterRatios = "" + priceRadioList.get(i); //部门成本比例
                    } else {
                        businessModel.deptCostCenterRatios += "^" + priceRadioList.get(i);
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.deptCostCenterPrices)) {
                        businessModel.deptCostCenterPrices = "" + priceList.get(i); //部门成本小分
                    } else {
                        businessModel.deptCostCenterPrices += "^" + priceList.get(i);
                    }
                } else if (centerModel.costCenterType == 2) {
                    if (StringUtils.isNullOrEmpty(businessModel.projectCostCenterIDs)) {
                        businessModel.projectCostCenterIDs = centerModel.costCenterId; //项目成本中心id
                    } else {
                        businessModel.projectCostCenterIDs += "^" + centerModel.costCenterId;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.projectCostCenterNums)) {
                        businessModel.projectCostCenterNums = centerModel.costCenterNum; //项目成本中心编号
                    } else {
                        businessModel.projectCostCenterNums += "^" + centerModel.costCenterNum;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.projectCostCenterNames)) {
                        businessModel.projectCostCenterNames = centerModel.costCenterName; //项目成本名称
                    } else {
                        businessModel.projectCostCenterNames += "^" + centerModel.costCenterName;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.projectSubjectCodes)) {
                        businessModel.projectSubjectCodes = centerModel.costSubjectId; //项目科目编号
                    } else {
                        businessModel.projectSubjectCodes += "^" + centerModel.costSubjectId;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.projectSubjectNames)) {
                        businessModel.projectSubjectNames = centerModel.costSubjectName; //项目科目名称
                    } else {
                        businessModel.projectSubjectNames += "^" + centerModel.costSubjectName;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.projectCostCenterRatios)) {
                        businessModel.projectCostCenterRatios = "" + priceRadioList.get(i); //项目成本比例
                    } else {
                        businessModel.projectCostCenterRatios += "^" + priceRadioList.get(i);
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.projectCostCenterPrices)) {
                        businessModel.projectCostCenterPrices = "" + priceList.get(i); //项目成本小分
                    } else {
                        businessModel.projectCostCenterPrices += "^" + priceList.get(i);
                    }

                } else if (centerModel.costCenterType == 3) {
                    if (StringUtils.isNullOrEmpty(businessModel.customerCostCenterIDs)) {
                        businessModel.customerCostCenterIDs = centerModel.costCenterId; // 客户成本中心id
                    } else {
                        businessModel.customerCostCenterIDs += "^" + centerModel.costCenterId;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.customerCostCenterNums)) {
                        businessModel.customerCostCenterNums = centerModel.costCenterNum; // 客户成本中心编号
                    } else {
                        businessModel.customerCostCenterNums += "^" + centerModel.costCenterNum;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.customerCostCenterNames)) {
                        businessModel.customerCostCenterNames = centerModel.costCenterName; // 客户成本名称
                    } else {
                        businessModel.customerCostCenterNames += "^" + centerModel.costCenterName;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.customerSubjectCodes)) {
                        businessModel.customerSubjectCodes = centerModel.costSubjectId; // 客户科目编号
                    } else {
                        businessModel.customerSubjectCodes += "^" + centerModel.costSubjectId;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.customerSubjectNames)) {
                        businessModel.customerSubjectNames = centerModel.costSubjectName; // 客户科目名称
                    } else {
                        businessModel.customerSubjectNames += "^" + centerModel.costSubjectName;
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.customerCostCenterRatios)) {
                        businessModel.customerCostCenterRatios = "" + priceRadioList.get(i); //  客户成本比例
                    } else {
                        businessModel.customerCostCenterRatios += "^" + priceRadioList.get(i);
                    }
                    if (StringUtils.isNullOrEmpty(businessModel.customerCostCenterPrices)) {
                        businessModel.customerCostCenterPrices = "" + priceList.get(i); // 客户成本小分
                    } else {
                        businessModel.customerCostCenterPrices += "^" + priceList.get(i);
                    }
                }
            }
        }
        // One record per staff member, in the order of the init staff list.
        return mBusinessArrayList;
    }
}
