/*
 * Lets the user split an order's cost across company cost centers. It loads company settings,
 * subjects and default cost centers through CCDataManage, keeps one CCCostInfoModel row per chosen
 * cost center in mCostCenterInfoLists, and pushes each change to the view with notifyAdapter.
 * After most edits, initStaffCenter rebuilds mStaffCostCenterLists, a per-staff index of rows that
 * the price caps, checkCostCenter and the two export methods read. A staff member's share of a row
 * is the row's costPrice divided by the number of checked staff on that row. start must run first,
 * because its asynchronous requests fill the settings, subject and row state the other methods
 * use.
 */
package com.na517.costcenter.presenter;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCModel;
import com.na517.costcenter.model.CCStaffCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.na517.costcenter.utils.CCStringUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The inherited view field is the fragment's View that every method reports to; rows are handed to
 * it whole through notifyAdapter after each change.
 */
public class CCCostCenterFragmentPresenter extends AbstractPresenter<CCCostCenterFragmentContract.View> implements CCCostCenterFragmentContract.Presenter {
    /**
     * Set by the subject request callback: true when the company's subject list is non-empty. It
     * feeds each row's isSubjectShow and makes a subject mandatory in checkCostCenter and
     * checkSubject.
     */
    private boolean isHaveSubject = false;
    // 企业设置
    public CCCostCenterSettings mCostCenterSettingsModel;
    // 成本中心信息
    private ArrayList<CCCostInfoModel> mCostCenterInfoLists;
    // 人员成本中心信息
    private ArrayList<CCStaffCostCenterModel> mStaffCostCenterLists;

    /**
     * Shared data-access singleton; every company, subject and default cost-center request goes
     * through it except the local-default check, which calls the network helper directly.
     */
    private CCDataManage mDataManage;
    /**
     * Order context: company, TMC number, business type, staff list, per-person price and order
     * price. refreshStaffInfo replaces it, and refreshPrice and deleteStaff change its prices and
     * staff list in place.
     */
    private CCInitCostCenterModel mInitModel;
    /**
     * Set only when the subject request returns exactly one subject; rows created afterwards get
     * that subject's code and name preset.
     */
    private CCSubjectModel mDefaultSubjectModel;
    /**
     * Cost-center lists fetched by selectAccountBody, keyed by the row position that asked for
     * them; getPositionAllCostCenterList hands them back for that row.
     */
    private SparseArray<List<CCCostCenterModel>> mPositionCostList = new SparseArray<>();
    /**
     * searchType values sent with cost-center requests; selectAccountBody retries a failed
     * FROM_CACHE lookup once with FROM_NET.
     */
    public static final int FROM_CACHE = 1, FROM_NET = 2;
    // 请求码
    private int requestCode = -1;
    // 检验低价
    private boolean isMinPriceLimit = true;
    //是否酒店拼单
    private boolean isHotelSpellOrder = false;

    /**
     * Only stores the inputs and creates empty lists; nothing is requested until start. A
     * requestCode of 1 makes start add a blank row instead of fetching defaults, and makes
     * selectCostCenter give the first row the whole order.
     */
    public CCCostCenterFragmentPresenter(CCInitCostCenterModel initModel, int requestCode) {
        this.mInitModel = initModel;
        mCostCenterInfoLists = new ArrayList<>();
        mStaffCostCenterLists = new ArrayList<>();
        mDataManage = CCDataManage.getInstance();
        this.requestCode = requestCode;
    }

    @Override
    public void start() {
        // The settings reply is asynchronous, so the rows built below may exist before
        // mCostCenterSettingsModel is set; the settings callback then re-applies the display flags
        // to every row already in the list.
        getCompanyCostCenterSettings(mInitModel.companyID, true);
        // 此时传入成本中心则为默认，直接添加
        if (mInitModel.defaultCostCenterLists != null && !mInitModel.defaultCostCenterLists.isEmpty()) {
            // Rows passed in by the caller count as already chosen: all their staff are checked so
            // that initStaffCenter links each row to those staff.
            for (CCCostInfoModel costInfo : mInitModel.defaultCostCenterLists) {
                for (CCStaffModel staffModel : costInfo.staffModelList) {
                    staffModel.isCheck = true;
                }
            }
            mCostCenterInfoLists.addAll(mInitModel.defaultCostCenterLists);
            // The per-staff index is built straight away because no request is needed for rows
            // supplied by the caller.
            initStaffCenter();
        } else {
            // 需要获取默认的成本中心
            // 获取科目信息
            CCSubjectReq req = new CCSubjectReq();
            req.companyID = mInitModel.companyID;
            req.currentPage = 1;
            // The subject reply later decides isHaveSubject and may set the default subject used
            // for rows created afterwards.
            getSubjectInfo(req);
            // requestCode 1, or an order with no staff, gets one blank row; otherwise the staff's
            // default cost centers are requested. Example: requestCode 0 with two staff calls
            // getDefaultCostCenter.
            if (requestCode == 1 || mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
                addEmptyCostCenter();
            } else {
                getDefaultCostCenter();
            }
        }
    }

    // 初始化成本中心信息
    private void initStaffCenter() {
        // Rebuilds the whole index on each call, so it has to run after any change to rows, their
        // staff lists or check marks, and before any price cap reads the index.
        mStaffCostCenterLists = new ArrayList<>();
        for (CCInitStaffModel staffInfo : mInitModel.staffInfoLists) {
            CCStaffCostCenterModel staffCostModel = new CCStaffCostCenterModel();
            staffCostModel.ccCostCenterModelList = new ArrayList<>();
            for (CCCostInfoModel costInfo : mCostCenterInfoLists) {
                if (costInfo.staffModelList == null || costInfo.staffModelList.isEmpty()) {
                    continue;
                }
                for (CCStaffModel staffModel : costInfo.staffModelList) {
                    // Matching depends on the order type. Type 1 matches on outId and adds the row
                    // for every match, ignoring check marks. Any other type matches on staffNo,
                    // stops at the first match, and adds the row only if that entry is checked.
                    // Example: staff A checked on row 0 and unchecked on row 1 is linked to row 0
                    // only.
                    if (mInitModel.mOutContactCostCenterType != 1) {
                        if (staffModel.staffNo.equals(staffInfo.staffNo)) {
                            if (staffModel.isCheck) staffCostModel.ccCostCenterModelList.add(costInfo);
                            break;
                        }
                    } else {
                        if (staffModel.outId.equals(staffInfo.outId)) {
                            staffCostModel.ccCostCenterModelList.add(costInfo);
                        }
                    }
                }
            }
            //添加数据
            staffCostModel.staffNo = staffInfo.staffNo;
            staffCostModel.staffName = staffInfo.staffName;
            // costIsApportion is copied only once settings have loaded; before that the entry
            // keeps its default value.
            if (mCostCenterSettingsModel != null) staffCostModel.costIsApportion = mCostCenterSettingsModel.costIsApportion;
            mStaffCostCenterLists.add(staffCostModel);
        }
    }

    // 选择核算主体
    @Override
    public void selectAccountBody(final CCAccountBodyInfoVo costmodel, final int position, final int searchType) {
        // Writes the chosen accounting body into the row and refreshes the view at once, then
        // fetches, in the background, the cost centers valid for this order's staff under that
        // accounting body's company and TMC.
        CCCostInfoModel costInfo = mCostCenterInfoLists.get(position);
        costInfo.accuntingName = costmodel.accuntingName;
        costInfo.accuntingID = costmodel.accuntingID;
        costInfo.accuntingNO = costmodel.accuntingNO;
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
        CCCostCenterReq req = new CCCostCenterReq();
        req.costCenterType = 0;
        req.searchType = searchType;
        req.staffModels = new ArrayList<>();
        // Staff without a staffNo are left out of the request, and each staff member's
        // standardPrice is sent as actualPrice.
        for (CCInitStaffModel staffInfo : mInitModel.staffInfoLists) {
            if (StringUtils.isEmpty(staffInfo.staffNo)) {
                continue;
            }
            CCStaffModel model = new CCStaffModel();
            model.staffNo = staffInfo.staffNo;
            model.outId = staffInfo.outId;
            model.staffName = staffInfo.staffName;
            model.actualPrice = staffInfo.standardPrice;
            req.staffModels.add(model);
        }
        req.companyID = costmodel.getCompanyID();
        req.tmcNo = costmodel.getTmcNumber();
        req.outCostCenterType = mInitModel.mOutContactCostCenterType;
        // The accounting ID narrows the search only when accounting is enabled and bound to cost
        // centers, that is when both flags equal 1.
        if (getCostCenterSettingsModel().accuntingCostRelation == 1 && getCostCenterSettingsModel().enableAccunting == 1) {
            req.accuntingID = costmodel.getAccuntingID();
        }
        mDataManage.getCompanyCostCenter(req.staffModels, req, mCostCenterSettingsModel, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> modelList) {
                // The list is cached before the bounds check, so it is stored under this position
                // even when the row list has since shrunk below it.
                mPositionCostList.put(position, modelList);
                if (mCostCenterInfoLists == null || mCostCenterInfoLists.size() <= position) {
                    return;
                }
                CCCostInfoModel costInfo = mCostCenterInfoLists.get(position);
                // isExits becomes true once any returned cost center's number equals the row's
                // current costCenterNum. Every returned model is also stamped with the chosen
                // accounting body, so a later selectCostCenter copies it into the row.
                boolean isExits = false;
                for (CCCostCenterModel model : modelList) {
                    model.accuntingName = costmodel.accuntingName;
                    model.accuntingID = costmodel.accuntingID;
                    model.accuntingNO = costmodel.accuntingNO;
                    if (!isExits && model != null) {
                        isExits = model.costCenterNo.equals(costInfo.costCenterNum);
                    }
                }
                // When accounting is bound to cost centers and the row's current cost center is
                // not among the results, the row's cost-center name is cleared and its subject and
                // required flags are reset, so the user has to choose again under the new
                // accounting body.
                if (getCostCenterSettingsModel().enableAccunting == 1 && getCostCenterSettingsModel().accuntingCostRelation == 1 && !isExits) {
                    CCCostInfoModel costInfo1 = mCostCenterInfoLists.get(position);
                    costInfo1.costCenterName = null;
                    costInfo1.isSubjectShow = isHaveSubject;
                    if (mDefaultSubjectModel != null) {
                        costInfo1.costSubjectName = mDefaultSubjectModel.subjectName;
                        costInfo1.costSubjectId = mDefaultSubjectModel.subjectCode;
                    }
                    if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                        costInfo1.isCostCenterRequired = true;
                    } else {
                        costInfo1.isCostCenterRequired = false;
                    }
                    if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                        costInfo1.isSubjectRequired = true;
                    } else {
                        costInfo1.isSubjectRequired = false;
                    }
                }
                if (view != null) view.notifyAdapter(mCostCenterInfoLists);
            }

            @Override
            public void onError(String msg) {
                // A failed cache lookup is retried once from the network with the same arguments.
                // A failed network lookup hides the loading dialog and shows an error.
                if (searchType == FROM_CACHE) {
                    // 失败时以类型2重新请求
                    selectAccountBody(costmodel, position, FROM_NET);
                } else {
                    view.dismissLoadingDialog();
                    view.showErrorMsg("获取成本中心数据失败");
                }
            }
        });
    }

    @Override
    public void searchCostCenter(final String searchCost, final int position) {
        // Looks up a cost center by its name with isSecret set to 1. On success the first match
        // inherits the row's accounting body and is applied through selectCostCenter, so it passes
        // the same price and staff handling as a normal pick.
        view.showLoadingDialog();
        CCCostCenterSecretReq req = new CCCostCenterSecretReq();
        req.companyID = mInitModel.companyID;
        req.tmcNumber = mInitModel.tmcNo;
        req.costCenterName = searchCost;
        req.isSecret = 1;
        // Staff are sent only for order type 0; other types send no staff list with the search.
        if (mInitModel.mOutContactCostCenterType == 0) {
            req.staffModels = new ArrayList<>();
            for (CCInitStaffModel staffInfo : mInitModel.staffInfoLists) {
                if (StringUtils.isEmpty(staffInfo.staffNo)) {
                    continue;
                }
                CCStaffModel model = new CCStaffModel();
                model.staffNo = staffInfo.staffNo;
                model.outId = staffInfo.outId;
                model.staffName = staffInfo.staffName;
                model.actualPrice = staffInfo.standardPrice;
                req.staffModels.add(model);
            }
        }
        mDataManage.searchSecreatCompanyCostCenter(req, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> modelList) {
                view.dismissLoadingDialog();
                // An empty result only hides the dialog; the row stays unchanged.
                if (modelList == null || modelList.isEmpty()) {
                    return;
                }
                CCCostCenterModel model = modelList.get(0);
                model.accuntingNO = mCostCenterInfoLists.get(position).accuntingNO;
                model.accuntingID = mCostCenterInfoLists.get(position).accuntingID;
                model.accuntingName = mCostCenterInfoLists.get(position).accuntingName;
                selectCostCenter(modelList.get(0), position);
            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                view.showErrorMsg("获取成本中心数据失败");
            }
        });
    }

    @Override
    public void selectCostCenter(CCCostCenterModel selectCostModel, int position) {
        // A zero orderPrice means the price has not arrived yet, so the pick is refused with a
        // message and the row is left as it was.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }
        CCCostInfoModel costInfo = mCostCenterInfoLists.get(position);
        // Switching to a different cost-center ID clears the row's amount and ratio; choosing the
        // same ID again keeps them.
        if (!selectCostModel.costCenterID.equals(costInfo.costCenterId)) {
            costInfo.costPrice = 0;
            costInfo.costRatio = 0;
        }
        // Out-contact rows (type 1) take the whole order, e.g. orderPrice 600 gives costPrice 600
        // and costRatio 100. Other rows adopt the staff list returned with the cost center, whose
        // check marks drive the later price caps.
        if (mInitModel.mOutContactCostCenterType == 1) {
            costInfo.costRatio = 100;
            costInfo.costPrice = mInitModel.orderPrice;
        } else {
            costInfo.staffModelList = selectCostModel.staffModels;
        }
        costInfo.costCenterName = selectCostModel.costCenterName;
        costInfo.costCenterId = selectCostModel.costCenterID;
        costInfo.costCenterNum = selectCostModel.costCenterNo;
        costInfo.costCenterType = selectCostModel.costCenterType;
        costInfo.accuntingName = selectCostModel.accuntingName;
        costInfo.accuntingID = selectCostModel.accuntingID;
        costInfo.accuntingNO = selectCostModel.accuntingNO;
        costInfo.relaLists = selectCostModel.relaLists;
        // With requestCode 1, row 0 is charged the full order at ratio 100 and the first staff
        // entry of the row is checked.
        if (requestCode == 1) {
            if (position == 0) {
                costInfo.costRatio = 100;
                costInfo.costPrice = mInitModel.orderPrice;
            }
            if (mInitModel.staffInfoLists != null && mInitModel.staffInfoLists.size() > 0) {
                costInfo.staffName = mInitModel.staffInfoLists.get(0).staffName;
            }
            if (costInfo.staffModelList != null && costInfo.staffModelList.size() > 0) {
                // 对员工进行选中判断
                costInfo.staffModelList.get(0).isCheck = true;
            }
        }
        // The label, then the index, then the view are refreshed in that order, because the index
        // has to reflect the new staff list before any price cap reads it.
        initStaffName(costInfo);
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void selectSubject(CCSubjectModel subject, int position) {
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }
        // Only the subject code and name change; the row's amount, ratio and staff are untouched.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        costInfoModel.costSubjectId = subject.subjectCode;
        costInfoModel.costSubjectName = subject.subjectName;
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    // 选择适用人员
    @Override
    public void selectStaff(int position) {
        // 对人员进行选择
        if (mInitModel.orderPrice == 0) {
            // The checks run in order and each one stops the call: price loaded, order has staff,
            // rows exist.
            view.showErrorMsg("正在获取价格信息");
            return;
        } else if (mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            view.showErrorMsg("请先选择员工");
            return;
        } else if (mCostCenterInfoLists.isEmpty()) {
            return;
        }
        // From here the row must already have a cost center and candidate staff before the view
        // opens the staff picker with that row's staff list, which it edits in place.
        if (StringUtils.isNullOrEmpty(mCostCenterInfoLists.get(position).costCenterId)) {
            view.showErrorMsg("请选择成本中心");
            return;
        }
        List<CCStaffModel> staffModelList = mCostCenterInfoLists.get(position).staffModelList;
        if (staffModelList == null || staffModelList.isEmpty()) {
            view.showErrorMsg("没有适合此成本中心的人员");
            return;
        }
        view.selectStaff(position, staffModelList);
    }

    // 选择人员回调
    @Override
    public boolean selectStaffResult(int position) {
        // Runs after the picker has toggled isCheck on this row's staff entries; the count of
        // checked entries decides the row's new amount.
        int isSelectStaff = 0;// 选中员工数
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        for (CCStaffModel staffModel : costInfoModel.staffModelList) {
            if (staffModel.isCheck) {
                isSelectStaff++;
            }
        }
        // 给员工姓名赋值
        initStaffName(costInfoModel);
        // With no checked staff the row is zeroed. Otherwise it takes the most its checked staff
        // can still bear, using checkMinPrice or checkDefultPrice depending on the check-in type,
        // and the ratio is derived from that amount. Example: 300 out of an orderPrice of 600
        // gives a ratio of 50.
        if (isSelectStaff == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else {
            double price = 0;
            if (isMinPriceLimit) {
                price = checkMinPrice(isSelectStaff, costInfoModel);
            } else {
                price = checkDefultPrice(isSelectStaff, costInfoModel);
            }
            costInfoModel.costPrice = price;
            // convertDouble formats the value as a string that is parsed back, so the stored ratio
            // carries that helper's rounding.
            String ratio = CCStringUtils.convertDouble((price * 100) / mInitModel.orderPrice);
            costInfoModel.costRatio = Double.parseDouble(ratio);
        }
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
        // Returns true on every path that reaches the end.
        return true;
    }

    /**
     * Builds a comma-joined list of the checked staff names. Example: with A and C checked out of
     * A, B and C, the label is A,C. With no staff list or nothing checked the label is empty,
     * which checkCostCenter reads as no staff chosen.
     */
    private void initStaffName(CCCostInfoModel costInfoModel) {
        costInfoModel.staffName = "";
        if (costInfoModel.staffModelList == null) {
            return;
        }
        for (CCStaffModel model : costInfoModel.staffModelList) {
            if (model.isCheck) {
                costInfoModel.staffName += model.staffName + ",";
            }
        }
        if (StringUtils.isNullOrEmpty(costInfoModel.staffName)) {
            costInfoModel.staffName = "";
        } else {
            // Drops the trailing comma that the loop leaves after the last name.
            costInfoModel.staffName = costInfoModel.staffName.substring(0, costInfoModel.staffName.length() - 1);
        }
    }

    @Override
    public void removeDataItem(int position) {
        // Cached lists are removed by key; SparseArray keys are not renumbered, so lists cached
        // for later rows stay under their old positions.
        if (mPositionCostList != null && mPositionCostList.size() > position) {
            mPositionCostList.remove(position);
        }
        if (mCostCenterInfoLists.isEmpty()) return;
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        // Unlinks this row from the index entry of each staff member listed on it, matching by
        // staffNo and then by costCenterId, before the row itself is deleted.
        if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
            CCCostInfoModel removeCostModel = null;
            for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                for (CCStaffCostCenterModel model : mStaffCostCenterLists) {
                    if (model.staffNo.equals(staffModel.staffNo)) {
                        for (CCCostInfoModel wantRemove : model.ccCostCenterModelList) {
                            if (costInfoModel.costCenterId.equals(wantRemove.costCenterId)) {
                                removeCostModel = wantRemove;
                            }
                        }
                    }
                    if (removeCostModel != null) model.ccCostCenterModelList.remove(removeCostModel);
                }
            }
        }
        mCostCenterInfoLists.remove(position);
        // Removing the last row shows the add button again so the user can start over.
        if (mCostCenterInfoLists.isEmpty()) {
            view.showAddItem(true);
        }
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public CCInitCostCenterModel getInitModel() {
        return mInitModel;
    }

    @Override
    public void refreshStaffInfo(CCInitCostCenterModel initModel) {
        // Replaces the order context and drops all rows. Rows are rebuilt only if settings have
        // loaded and the module is on (isEnabledCost not 1): type 1 gets one out-contact row, an
        // order without staff gets a blank row, and otherwise defaults are fetched.
        mInitModel = initModel;
        mCostCenterInfoLists = new ArrayList<>();
        if (mCostCenterSettingsModel == null) {
            return;
        } else if (mCostCenterSettingsModel.isEnabledCost == 1) {
            return;
        }
        if (mInitModel.mOutContactCostCenterType == 1) {
            addOutContactCostCenter();
        } else if (mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            addEmptyCostCenter();
        } else {
            getDefaultCostCenter();
        }
    }

    /**
     * Builds the single row used by out-contact orders; every order staff member is listed by name
     * and outId and checked.
     */
    private void addOutContactCostCenter() {
        CCCostInfoModel costInfoModel = new CCCostInfoModel();
        costInfoModel.mOutContactCostCenterType = 1;
        constructDefaultCostProperty(costInfoModel);
        // The row starts without a staff list, so one is created before the staff are added.
        if (costInfoModel.staffModelList == null) costInfoModel.staffModelList = new ArrayList<>();
        for (CCInitStaffModel staffInfo : mInitModel.staffInfoLists) {
            CCStaffModel staff = new CCStaffModel();
            staff.staffName = staffInfo.staffName;
            staff.outId = staffInfo.outId;
            staff.isCheck = true;
            costInfoModel.staffModelList.add(staff);
        }
        // The new row is charged the full order (ratio 100, amount orderPrice) only when the list
        // already has a first row with a cost center.
        if (mCostCenterInfoLists != null && mCostCenterInfoLists.size() > 0 && !StringUtils.isEmpty(mCostCenterInfoLists.get(0).costCenterId)) {
            costInfoModel.costRatio = 100;
            costInfoModel.costPrice = mInitModel.orderPrice;
            initStaffName(costInfoModel);
        }
        mCostCenterInfoLists.add(costInfoModel);
        if (view != null) {
            // Out-contact orders hide the add button because they use this one row.
            view.showAddItem(false);
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    // 根据企业设置构造默认的显示属性
    private void constructDefaultCostProperty(CCCostInfoModel costInfoModel) {
        // Copies display and required flags from settings onto a new row. The encodings are: 1
        // enables for enableAccunting and needAccunting; 0 means required for costIsMustFill and
        // subjectIsMustFill; 2 hides for disableSubject, disableSuitPerson and enableCostRatio.
        if (mCostCenterSettingsModel != null) {
            // 是否可以使用核算主体
            costInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1 ? true : false;
            // 是否必须输入核算主体
            costInfoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1 ? true : false;
            // 核算主体别名
            costInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
            // 是否必须输入成本中心
            costInfoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0 ? true : false;
            // 是否必须输入科目
            if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                costInfoModel.isSubjectRequired = true;
            } else {
                costInfoModel.isSubjectRequired = false;
            }
            // 成本中心别名
            costInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
            // 成本中心下科目是否可见
            costInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject == 2 ? false : true;
            // 是否可编辑成本中心适用人
            costInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson == 2 ? false : true;
            // 是否可见成本费率
            costInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio == 2 ? false : true;
        }
        // isSubjectShow is then set to whether the company has subjects, whatever disableSubject
        // said. The required flags are set again so they also hold when settings are null, in
        // which case both are false.
        costInfoModel.isSubjectShow = isHaveSubject;
        if (mDefaultSubjectModel != null) {
            costInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
            costInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
        }
        // 是否必须输入成本中心
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
            costInfoModel.isCostCenterRequired = true;
        } else {
            costInfoModel.isCostCenterRequired = false;
        }
        // 是否必须输入科目
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            costInfoModel.isSubjectRequired = true;
        } else {
            costInfoModel.isSubjectRequired = false;
        }
    }

    // 清空成本中心
    public void clearCostCenter() {
        // Out-contact orders get a fresh single out-contact row. Other orders get one blank row,
        // and addEmptyCostCenter clears the list itself.
        if (mInitModel.mOutContactCostCenterType == 1) {
            mCostCenterInfoLists.clear();
            addOutContactCostCenter();
        } else {
            addEmptyCostCenter();
        }
    }

    // 添加一条空白的成本中心信息
    public void addEmptyCostCenter() {
        // Leaves exactly one row, with default flags and no cost center, so the list is not empty
        // after this call.
        mCostCenterInfoLists.clear();
        CCCostInfoModel costInfoModel = new CCCostInfoModel();
        constructDefaultCostProperty(costInfoModel);
        mCostCenterInfoLists.add(costInfoModel);
        if (view != null) {
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    @Override
    public void checkLocalDefaultCostCenterEnable() {
        // 校验本地默认成本中心是否可用
        final ArrayList<CCCostCenterModel> localCostCenter = getLocalCostCenter(mInitModel.businessType);
        if (localCostCenter == null || localCostCenter.isEmpty()) {
            return;
        }
        CCCostCenterReq req = new CCCostCenterReq();
        req.costCenterType = 0;
        req.searchType = FROM_NET;
        req.staffModels = new ArrayList<>();
        // Only staff with a staffNo are sent, and no prices go with them in this check.
        for (CCInitStaffModel staffInfo : mInitModel.staffInfoLists) {
            if (StringUtils.isEmpty(staffInfo.staffNo)) {
                continue;
            }
            CCStaffModel model = new CCStaffModel();
            model.staffNo = staffInfo.staffNo;
            model.outId = staffInfo.outId;
            model.staffName = staffInfo.staffName;
            req.staffModels.add(model);
        }
        req.companyID = mInitModel.companyID;
        req.tmcNo = mInitModel.tmcNo;
        req.outCostCenterType = mInitModel.mOutContactCostCenterType;
        // Calls queryCompanyCostCenterInfo through NetWorkUtils directly instead of CCDataManage,
        // and parses the raw JSON reply here; onLoading and onError do nothing.
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, "queryCompanyCostCenterInfo", req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && StringUtils.isNullOrEmpty(response)) {
                    return;
                }
                // The reply's outList array is serialized again and parsed into CCCostCenterModel
                // objects by fastjson.
                JSONObject object = JSON.parseObject(response);
                JSONArray array = object.getJSONArray("outList");
                String outList = array.toJSONString();
                ArrayList<CCCostCenterModel> list = (ArrayList<CCCostCenterModel>) JSON.parseArray(outList, CCCostCenterModel.class);
                // isFind starts true and becomes false as soon as any server cost center matches
                // any saved one on both name and ID. Example: saved X with server X and Y keeps
                // the entry; saved X with server Y only resets it to an empty string.
                boolean isFind = true;
                for (CCCostCenterModel networkCostCenterModel : list) {
                    for (CCCostCenterModel localCenter : localCostCenter) {
                        if (null != networkCostCenterModel && null != localCenter) {
                            if (networkCostCenterModel.costCenterName.equals(localCenter.costCenterName) && networkCostCenterModel.costCenterID.equals(localCenter.costCenterID)) {
                                isFind = false;
                                break;
                            }
                        }
                    }
                }
                if (isFind) {
                    SPUtils spUtils = new SPUtils(BaseApplication.getContext());
                    // The key is the text businessType followed by the type number, the same key
                    // getLocalCostCenter reads.
                    spUtils.setValue("businessType" + mInitModel.businessType, "");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    // 读取本地保存的该业务类型的成本中心
    private ArrayList<CCCostCenterModel> getLocalCostCenter(int businessType) {
        // Reads the JSON list stored in shared preferences under businessType plus the type
        // number. An empty value or a parse exception gives an empty list.
        ArrayList<CCCostCenterModel> local = new ArrayList<>();
        SPUtils spUtils = new SPUtils(BaseApplication.getContext());
        String data = spUtils.getValue("businessType" + businessType, "");
        if (StringUtils.isEmpty(data)) {
            return local;
        }
        try {
            local = (ArrayList<CCCostCenterModel>) JSON.parseArray(data, CCCostCenterModel.class);
        } catch (Exception e) {
            // 解析失败时返回空列表
        }
        return local;
    }

    /**
     * Requests the staff's default cost centers for this business type and turns them into rows.
     * Staff without a staffNo are not sent, and each sent staff member carries its applicationId.
     */
    private void getDefaultCostCenter() {
        // 默认添加一条成本中心
        CCDefaultCostCenterReq req = new CCDefaultCostCenterReq();
        req.staffModels = new ArrayList<>();
        for (CCInitStaffModel staffInfo : mInitModel.staffInfoLists) {
            if (StringUtils.isEmpty(staffInfo.staffNo)) {
                continue;
            }
            CCStaffModel model = new CCStaffModel();
            model.staffNo = staffInfo.staffNo;
            model.staffName = staffInfo.staffName;
            model.outId = staffInfo.outId;
            model.applicationId = staffInfo.applicationId;
            req.staffModels.add(model);
        }
        req.businessType = mInitModel.businessType;
        req.companyID = mInitModel.companyID;
        req.tmcNo = mInitModel.tmcNo;
        mDataManage.getDefaultCostCenter(req, new CCDataResponse<ArrayList<CCCostCenterModel>>() {
            @Override
            public void onSuccess(ArrayList<CCCostCenterModel> modelList) {
                // An empty reply adds a blank row only when no rows exist, so rows already on
                // screen are kept.
                if (modelList == null || modelList.isEmpty()) {
                    if (mCostCenterInfoLists.isEmpty()) {
                        addEmptyCostCenter();
                    }
                    return;
                }
                for (CCCostCenterModel costModel : modelList) {
                    mCostCenterInfoLists.clear();
                    CCCostInfoModel costInfoModel = new CCCostInfoModel();
                    costInfoModel.isSubjectShow = isHaveSubject;
                    // The flags are set the same way constructDefaultCostProperty sets them,
                    // except that here isSubjectShow follows disableSubject whenever settings
                    // exist, replacing the isHaveSubject value set above.
                    if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                        costInfoModel.isCostCenterRequired = true;
                    } else {
                        costInfoModel.isCostCenterRequired = false;
                    }
                    if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                        costInfoModel.isSubjectRequired = true;
                    } else {
                        costInfoModel.isSubjectRequired = false;
                    }
                    if (mCostCenterSettingsModel != null) {
                        costInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1 ? true : false;
                        // 是否必须输入核算主体
                        costInfoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1 ? true : false;
                        costInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
                        costInfoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0 ? true : false;
                        costInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
                        costInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject == 2 ? false : true;
                        costInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson == 2 ? false : true;
                        costInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio == 2 ? false : true;
                    }
                    if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                        costInfoModel.isSubjectRequired = true;
                    } else {
                        costInfoModel.isSubjectRequired = false;
                    }
                    costInfoModel.costCenterId = costModel.costCenterID;
                    costInfoModel.costCenterName = costModel.costCenterName;
                    costInfoModel.costCenterNum = costModel.costCenterNo;
                    costInfoModel.costCenterType = costModel.costCenterType;
                    // The row adopts the server's staff list object, and every entry is checked so
                    // all default staff count toward pricing.
                    costInfoModel.staffModelList = costModel.staffModels;
                    costInfoModel.accuntingName = costModel.accuntingName;
                    for (CCStaffModel model : costInfoModel.staffModelList) {
                        model.isCheck = true;
                    }
                    initStaffName(costInfoModel);
                    if (mDefaultSubjectModel != null) {
                        costInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
                        costInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
                    }
                    mCostCenterInfoLists.add(costInfoModel);
                }
                // A single row that covers all order staff takes the full order. Example: two
                // staff and orderPrice 800 give costPrice 800 and ratio 100. If it covers fewer
                // staff, its amount stays at zero.
                if (mCostCenterInfoLists.size() == 1) {
                    for (CCStaffModel staffModel : mCostCenterInfoLists.get(0).staffModelList) {
                        staffModel.isCheck = true;
                    }
                    initStaffName(mCostCenterInfoLists.get(0));
                    if (mCostCenterInfoLists.get(0).staffModelList.size() == mInitModel.staffInfoLists.size()) {
                        mCostCenterInfoLists.get(0).costPrice = mInitModel.orderPrice;
                        mCostCenterInfoLists.get(0).costRatio = 100;
                    }
                }
                initStaffCenter();
                if (view != null) {
                    view.notifyAdapter(mCostCenterInfoLists);
                }
            }

            @Override
            public void onError(String msg) {
                // On error a blank row is added only when the list is empty, and the message is
                // shown in either case.
                if (mCostCenterInfoLists.isEmpty()) {
                    addEmptyCostCenter();
                }
                view.showErrorMsg(msg);
            }
        });
    }

    @Override
    public void refreshPrice(double perPrice) {
        // Stores the new per-person price and derives orderPrice as perPrice times the staff
        // count, e.g. 350 for three staff gives 1050. Row amounts are rescaled only when settings
        // are loaded, rows exist, the module is on and the staff index is not empty.
        mInitModel.perPrice = perPrice;
        // 重新计算价格
        if (mInitModel.staffInfoLists != null && !mInitModel.staffInfoLists.isEmpty()) {
            mInitModel.orderPrice = perPrice * mInitModel.staffInfoLists.size();
        }
        if (mCostCenterSettingsModel == null) return;
        if (mCostCenterInfoLists == null || mCostCenterInfoLists.isEmpty()) return;
        if (mCostCenterSettingsModel.isEnabledCost == 1) return;
        if (mStaffCostCenterLists.isEmpty()) {
            return;
        }
        if (mCostCenterInfoLists != null && mCostCenterInfoLists.isEmpty() && StringUtils.isNullOrEmpty(mCostCenterInfoLists.get(0).costCenterId)) {
            return;
        }
        // Each row with a nonzero ratio keeps its ratio and gets a new amount, e.g. ratio 50 on
        // 1050 gives 525. Rows at ratio 0 keep their amount.
        for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
            if (costInfoModel.costRatio != 0) {
                costInfoModel.costPrice = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costRatio * mInitModel.orderPrice) / 100));
            }
        }
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void deleteStaff(CCInitStaffModel deleteStaff) {
        // Removes one staff member from the order and from every row, recomputes orderPrice, and
        // drops rows left with no staff. For type 0 orders it does nothing while the staff index
        // is empty.
        if (mInitModel.mOutContactCostCenterType == 0 && (mStaffCostCenterLists == null || mStaffCostCenterLists.isEmpty())) {
            return;
        }
        // Out-contact staff are matched by name and others by staffNo. The loop breaks right after
        // removing, so the for-each iterator is never advanced over the changed list.
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            if (mInitModel.mOutContactCostCenterType == 1) {
                if (staffModel.staffName.equals(deleteStaff.staffName)) {
                    mInitModel.staffInfoLists.remove(staffModel);
                    break;
                }
            } else {
                if (staffModel.staffNo.equals(deleteStaff.staffNo)) {
                    mInitModel.staffInfoLists.remove(staffModel);
                    break;
                }
            }
        }
        // orderPrice follows the remaining head count, e.g. two staff left at perPrice 400 gives
        // 800. It is 0 when nobody remains.
        if (!mInitModel.staffInfoLists.isEmpty()) {
            mInitModel.orderPrice = mInitModel.staffInfoLists.size() * mInitModel.perPrice;
        } else {
            mInitModel.orderPrice = 0;
        }
        List<CCCostInfoModel> removeLists = new ArrayList<>();
        for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
            CCStaffModel removeStaff = null;
            if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
                continue;
            }
            // staffCheckNum counts the checked entries before removal, including the staff member
            // being removed.
            int staffCheckNum = 0;
            boolean isCheck = false;
            for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                if (staffModel.isCheck) staffCheckNum++;
                // Rows of any type other than 1 match the deleted staff by staffNo. Out-contact
                // rows need both name and outId to match, ignoring case.
                if (costInfoModel.mOutContactCostCenterType != 1) {
                    if (staffModel.staffNo.equals(deleteStaff.staffNo)) {
                        if (staffModel.isCheck) isCheck = true;
                        removeStaff = staffModel;
                        continue;
                    }
                } else {
                    if (staffModel.staffName.equalsIgnoreCase(deleteStaff.staffName) && staffModel.outId.equalsIgnoreCase(deleteStaff.outId)) {
                        removeStaff = staffModel;
                    }
                }
            }
            // 非外联单时按剩余选中人数重算费用和比例
            if (mInitModel.mOutContactCostCenterType != 1) {
                // When the removed staff member was checked, the row keeps the shares of those
                // still checked: costPrice 900 with 3 checked becomes 600. The ratio is then
                // recomputed against the new orderPrice.
                if (isCheck) {
                    if (costInfoModel.costPrice != 0) {
                        costInfoModel.costPrice = costInfoModel.costPrice / staffCheckNum * (staffCheckNum - 1);
                        costInfoModel.costRatio = costInfoModel.costPrice * 100 / mInitModel.orderPrice;
                    }
                } else {
                    // Otherwise the amount stays and only the ratio moves to the new orderPrice,
                    // e.g. 300 out of a new 600 gives 50.
                    costInfoModel.costRatio = costInfoModel.costPrice * 100 / mInitModel.orderPrice;
                }
            }
            if (removeStaff != null) {
                if (mInitModel.mOutContactCostCenterType == 1) {
                    // Out-contact rows drop the first entry with the same name, ignoring case;
                    // other rows drop the matched entry object.
                    for (int k = 0; costInfoModel.staffModelList != null && k < costInfoModel.staffModelList.size(); k++) {
                        if (costInfoModel.staffModelList.get(k).staffName.equalsIgnoreCase(removeStaff.staffName)) {
                            costInfoModel.staffModelList.remove(k);
                            break;
                        }
                    }
                } else {
                    costInfoModel.staffModelList.remove(removeStaff);
                }
            }
            // Out-contact rows refresh their label only once a cost center has been chosen.
            if (costInfoModel.mOutContactCostCenterType == 1) {
                if (!StringUtils.isEmpty(costInfoModel.costCenterId)) {
                    initStaffName(costInfoModel);
                }
            } else {
                initStaffName(costInfoModel);
            }
            // Rows with no staff left are collected and removed after the loop, so the list is not
            // changed during iteration. If nothing remains, one blank row is added.
            if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
                removeLists.add(costInfoModel);
            }
        }
        mCostCenterInfoLists.removeAll(removeLists);
        if (mCostCenterInfoLists.isEmpty()) {
            addEmptyCostCenter();
        }
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    /**
     * Appends a blank row that takes its flags from settings and the default subject. The add
     * button stays visible unless costIsApportion is 0. The later settings-based isSubjectShow
     * value replaces the isHaveSubject value set first.
     */
    @Override
    public void addCostCenter() {
        // 不允许分摊时不显示新增成本中心按钮
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsApportion == 0) {
            view.showAddItem(false);
        } else {
            view.showAddItem(true);
        }
        CCCostInfoModel costInfoModel = new CCCostInfoModel();
        costInfoModel.isSubjectShow = isHaveSubject;
        if (mDefaultSubjectModel != null) {
            costInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
            costInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
        }
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
            costInfoModel.isCostCenterRequired = true;
        } else {
            costInfoModel.isCostCenterRequired = false;
        }

        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            costInfoModel.isSubjectRequired = true;
        } else {
            costInfoModel.isSubjectRequired = false;
        }
        // 是否可以使用核算主体
        costInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1 ? true : false;
        // 是否必须输入核算主体
        costInfoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1 ? true : false;
        costInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
        // 是否必须输入成本中心
        costInfoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0 ? true : false;
        // 是否必须输入科目
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            costInfoModel.isSubjectRequired = true;
        } else {
            costInfoModel.isSubjectRequired = false;
        }
        // 成本中心别名
        costInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
        // 成本中心下科目是否可见
        costInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject == 2 ? false : true;
        // 是否可编辑成本中心适用人
        costInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson == 2 ? false : true;
        // 是否可见成本费率
        costInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio == 2 ? false : true;
        mCostCenterInfoLists.add(costInfoModel);
        // The index is rebuilt even though the new row has no staff yet, so the per-staff lists
        // keep the same order as the rows.
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void changeRatio(int position, double ratio) {
        // Turns a typed percentage into an amount capped by what the row's checked staff can still
        // bear, then stores the ratio derived from that amount. Example: orderPrice 1000 and ratio
        // 60 ask for 600; with a cap of 400 the row gets 400 and ratio 40.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }
        int staffCheckNum = 0;
        for (CCStaffModel staffModel : costInfoModel.staffModelList) {
            if (staffModel.isCheck) {
                staffCheckNum++;
            }
        }
        // A row with no checked staff, or a ratio of 0, is zeroed without looking at caps.
        if (staffCheckNum == 0) {
            costInfoModel.costRatio = 0;
            costInfoModel.costPrice = 0;
        } else if (ratio == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else {
            double price = 0;
            if (isMinPriceLimit) {
                price = checkMinPrice(staffCheckNum, costInfoModel);
            } else {
                price = checkDefultPrice(staffCheckNum, costInfoModel);
            }
            // The requested amount goes through the same convertDouble round trip as the stored
            // values before it is compared with the cap.
            double moneyToPrice = Double.parseDouble(CCStringUtils.convertDouble(ratio * mInitModel.orderPrice / 100));
            if (moneyToPrice < price) {
                costInfoModel.costPrice = moneyToPrice;
            } else {
                costInfoModel.costPrice = price;
            }
            String newRatio = CCStringUtils.convertDouble(costInfoModel.costPrice * 100 / mInitModel.orderPrice);
            costInfoModel.costRatio = Double.parseDouble(newRatio);
        }
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void changePrice(int position, double price) {
        // Works like changeRatio with a typed amount instead: the amount is capped the same way
        // and the ratio follows, e.g. 250 out of orderPrice 1000 gives 25. Here the price-loaded
        // check runs before the row is looked up.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }
        int staffCheckNum = 0;
        for (CCStaffModel staffModel : costInfoModel.staffModelList) {
            if (staffModel.isCheck) {
                staffCheckNum++;
            }
        }
        if (staffCheckNum == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else if (price == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else {
            double remainPrice = 0;
            if (isMinPriceLimit) {
                remainPrice = checkMinPrice(staffCheckNum, costInfoModel);
            } else {
                remainPrice = checkDefultPrice(staffCheckNum, costInfoModel);
            }
            // The smaller of the typed amount and the cap wins, so typing 700 against a cap of 500
            // stores 500.
            if (remainPrice < price) {
                costInfoModel.costPrice = remainPrice;
            } else {
                costInfoModel.costPrice = price;
            }
            String ratio = CCStringUtils.convertDouble(costInfoModel.costPrice * 100 / mInitModel.orderPrice);
            costInfoModel.costRatio = Double.parseDouble(ratio);
        }
        initStaffCenter();
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void getRatio(int position, double ratio) {
        // Stores the typed ratio as it is, without capping it, changing the amount or rebuilding
        // the index; changeRatio does the full recalculation.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }
        costInfoModel.costRatio = ratio;
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void getPrice(int position, double price) {
        // Stores the typed amount as it is, with no cap, no ratio update and no index rebuild;
        // changePrice does the full recalculation.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }
        costInfoModel.costPrice = price;
        if (view != null) view.notifyAdapter(mCostCenterInfoLists);
    }

    // 取默认逻辑的值
    private double checkDefultPrice(int staffCheckNum, CCCostInfoModel costInfoModel) {
        // Caps each checked staff member at their own roomPrice minus what their other rows
        // already charge them. price starts at -1 as unset, keeps the smallest remainder, and is
        // multiplied by the checked count. Example: two checked staff with room prices 300 and 250
        // and nothing elsewhere give 250 times 2, which is 500.
        double price = -1;
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            double roomPrice = staffModel.roomPrice;
            if (staffCheckNum == 0) {
                costInfoModel.costPrice = 0;
                costInfoModel.costRatio = 0;
            } else
                for (int i = 0; i < costInfoModel.staffModelList.size(); i++) {
                    CCStaffModel model = costInfoModel.staffModelList.get(i);
                    if (staffModel.staffNo.equals(model.staffNo)) {
                        if (model.isCheck) {
                            double otherAll = 0;
                            // Each other row adds its amount divided by its own checked count,
                            // e.g. 400 shared by 2 adds 200 to otherAll. The row being priced is
                            // skipped by identity.
                            for (CCStaffCostCenterModel staffCostCenter : mStaffCostCenterLists) {
                                if (staffModel.staffNo.equals(model.staffNo) && staffCostCenter.staffNo.equals(model.staffNo)) {
                                    for (CCCostInfoModel items : staffCostCenter.ccCostCenterModelList) {
                                        if (costInfoModel == items) continue;
                                        int other_staffCheckNum = 0;
                                        for (CCStaffModel item : items.staffModelList) {
                                            if (item.isCheck) {
                                                other_staffCheckNum++;
                                            }
                                        }
                                        otherAll += items.costPrice / other_staffCheckNum;
                                    }
                                }
                            }
                            double remainingCost;
                            // 若本人其余成本中心数据费用加起来大于标准价格
                            if (roomPrice < otherAll) {
                                remainingCost = 0;
                            } else {
                                remainingCost = roomPrice - otherAll;
                            }
                            // If any checked staff member has nothing left, the method returns 0
                            // at once and sets isHotelAllPrice on that entry; otherwise the flag
                            // is cleared.
                            if (remainingCost == 0) {
                                model.isHotelAllPrice = true;
                                return 0;
                            } else {
                                model.isHotelAllPrice = false;
                            }
                            // The first remainder seen replaces the -1 start value; after that
                            // only smaller remainders lower the cap.
                            if (price < 0) {
                                price = remainingCost;
                            }
                            if (price > remainingCost) {
                                price = remainingCost;
                            }
                        }
                    }
                }
        }
        return price * staffCheckNum;
    }

    // 取最低价
    private double checkMinPrice(int staffCheckNum, CCCostInfoModel costInfoModel) {
        // Caps a row at perPrice for each checked staff member. For each checked entry it
        // subtracts what that staff member's other rows already charge, keeps the smallest
        // remainder, and multiplies by the checked count. Example: perPrice 500, staff A with 200
        // elsewhere and B with nothing gives 300 times 2, which is 600.
        double price = mInitModel.perPrice;
        if (staffCheckNum == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else {
            for (int i = 0; i < costInfoModel.staffModelList.size(); i++) {
                CCStaffModel model = costInfoModel.staffModelList.get(i);
                if (model.isCheck) {
                    double other = 0;
                    for (CCStaffCostCenterModel staffCostCenter : mStaffCostCenterLists) {
                        if (staffCostCenter.staffNo.equals(model.staffNo)) {
                            for (CCCostInfoModel items : staffCostCenter.ccCostCenterModelList) {
                                // The identity comparison works because the index holds the same
                                // row objects as mCostCenterInfoLists.
                                if (costInfoModel == items) continue;
                                int other_staffCheckNum = 0;
                                for (CCStaffModel item : items.staffModelList) {
                                    if (item.isCheck) {
                                        other_staffCheckNum++;
                                    }
                                }
                                other += items.costPrice / other_staffCheckNum;
                            }
                        }
                    }
                    // 减去其他成本中心已分摊的费用
                    double resultPrice = mInitModel.perPrice - other;
                    // Lowers price whenever the remainder is not larger, which amounts to taking
                    // the minimum over the checked staff.
                    if (!(price < resultPrice)) {
                        price = resultPrice;
                    }
                }
            }
            price *= staffCheckNum;
        }
        return price;
    }

    @Override
    public boolean checkCostCenter() {
        // Validates the rows before submission. It returns true without checking when there are no
        // staff or no settings, when the module is off (isEnabledCost 1), or when the business
        // type is not listed. The list is matched as a substring, so a setting of 12 covers both
        // type 1 and type 2.
        if (mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            return true;
        }
        if (mCostCenterSettingsModel == null) return true;
        if (mCostCenterSettingsModel.isEnabledCost == 1) return true;
        if (StringUtils.isEmpty(mCostCenterSettingsModel.businessType)) return true;
        if (!mCostCenterSettingsModel.businessType.contains("" + mInitModel.businessType)) return true;
        // Cost centers count as required unless costIsMustFill is exactly 1.
        boolean costCenterIsMustFill = mCostCenterSettingsModel.costIsMustFill == 1 ? false : true;
        if (costCenterIsMustFill && mCostCenterInfoLists.isEmpty()) {
            view.showErrorMsg("请添加成本中心");
            return false;
        }
        if (isHaveSubject && mCostCenterInfoLists.isEmpty()) {
            view.showErrorMsg("请添加成本中心并输入科目");
            return false;
        }
        // Per-row checks stop at the first failure, in this order: accounting body (when both
        // needAccunting and enableAccunting are 1), cost-center name, subject, staff label, and
        // then amount and ratio.
        for (CCCostInfoModel costInfo : mCostCenterInfoLists) {
            if (mCostCenterSettingsModel.needAccunting == 1 && mCostCenterSettingsModel.enableAccunting == 1) {
                if (StringUtils.isEmpty(costInfo.accuntingName) || StringUtils.isEmpty(costInfo.accuntingID) || StringUtils.isEmpty(costInfo.accuntingNO)) {
                    view.showErrorMsg("请选择核算主体");
                    return false;
                }
            }
            if (costCenterIsMustFill && StringUtils.isNullOrEmpty(costInfo.costCenterName)) {
                view.showErrorMsg("请输入成本中心");
                return false;
            }
            if (isHaveSubject && StringUtils.isNullOrEmpty(costInfo.costSubjectName)) {
                if (StringUtils.isNullOrEmpty(costInfo.costCenterName)) {
                    view.showErrorMsg("请输入科目");
                } else {
                    view.showErrorMsg("请输入" + costInfo.costCenterName + "科目");
                }
                return false;
            }
            if ((costCenterIsMustFill || !StringUtils.isNullOrEmpty(costInfo.costCenterName)) && StringUtils.isNullOrEmpty(costInfo.staffName)) {
                if (StringUtils.isNullOrEmpty(costInfo.costCenterName)) {
                    view.showErrorMsg("请选择适用人员");
                } else {
                    view.showErrorMsg("请选择" + costInfo.costCenterName + "的适用人员");
                }
                return false;
            }
            // Passes when the row is empty and cost centers are optional, or when both amount and
            // ratio are nonzero.
            if (!((StringUtils.isNullOrEmpty(costInfo.costCenterName) && !costCenterIsMustFill) || (costInfo.costPrice != 0 && costInfo.costRatio != 0))) {
                view.showErrorMsg("请输入" + costInfo.costCenterName + "金额或比例");
                return false;
            }
        }
        double sumPrice = 0;
        // Each staff member's total adds amount divided by checked count over their rows. For type
        // 0 orders with the per-person cap, a total above perPrice fails, and a total below it
        // fails when cost centers are required. Example: perPrice 500 with shares 300 and 200
        // passes.
        for (CCStaffCostCenterModel model : mStaffCostCenterLists) {
            double ccPrice = 0;
            if (costCenterIsMustFill && (model.ccCostCenterModelList == null || model.ccCostCenterModelList.isEmpty())) {
                view.showErrorMsg(model.staffName + "无成本中心信息");
                return false;
            }
            if (model.ccCostCenterModelList != null) {
                for (CCCostInfoModel costInfo : model.ccCostCenterModelList) {
                    int checkedCount = 0;
                    for (CCStaffModel staffModel : costInfo.staffModelList) {
                        if (staffModel.isCheck) {
                            checkedCount++;
                        }
                    }
                    if (checkedCount == 0) {
                        ccPrice += 0;
                    } else {
                        ccPrice += costInfo.costPrice / checkedCount;
                    }
                }
                if (mInitModel.mOutContactCostCenterType == 0 && isMinPriceLimit) {
                    if (ccPrice > mInitModel.perPrice) {
                        view.showErrorMsg(model.staffName + "的金额或比例已超");
                        return false;
                    }
                    if (costCenterIsMustFill && ccPrice < mInitModel.perPrice) {
                        view.showErrorMsg(model.staffName + "的金额或比例不足");
                        return false;
                    }
                }
            }
            sumPrice += ccPrice;
        }
        // Without the per-person cap, the sum over all staff must equal orderPrice exactly,
        // compared as doubles, when cost centers are required.
        if (!isMinPriceLimit && costCenterIsMustFill && sumPrice != mInitModel.orderPrice) {
            view.showErrorMsg("成本中心金额之和没达到总金额");
            return false;
        }
        // After all checks pass, type 0 rows are copied into CCCostCenterModel objects and saved
        // through CCDataManage under the business type.
        if (mInitModel.mOutContactCostCenterType == 0) {
            ArrayList<CCCostCenterModel> costlists = new ArrayList<>();
            for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
                CCCostCenterModel centerModel = new CCCostCenterModel();
                centerModel.staffModels = (ArrayList<CCStaffModel>) costInfoModel.staffModelList;
                centerModel.costCenterNo = costInfoModel.costCenterNum;
                centerModel.costCenterName = costInfoModel.costCenterName;
                centerModel.isSecret = costInfoModel.isSecret;
                centerModel.costCenterID = costInfoModel.costCenterId;
                centerModel.costCenterType = costInfoModel.costCenterType;
                costlists.add(centerModel);
            }
            mDataManage.saveCostCenter(costlists, mInitModel.businessType);
        }
        return true;
    }

    @Override
    public ArrayList<CCBusinessModel> getCCModelLists() {
        // Builds one CCBusinessModel per staff member, holding an entry for each chosen cost
        // center with that staff member's amount and rate. It returns an empty list when settings
        // or staff are missing, and skips staff whose row list is null.
        ArrayList<CCBusinessModel> ccBusinessModelLists = new ArrayList<>();
        if (mCostCenterSettingsModel == null || mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            return ccBusinessModelLists;
        }
        for (CCStaffCostCenterModel staffModel : mStaffCostCenterLists) {
            List<Double> prices = new ArrayList<>();
            List<Double> ratios = new ArrayList<>();
            CCBusinessModel ccBusinessModel = new CCBusinessModel();
            ccBusinessModel.staffNo = staffModel.staffNo;
            ccBusinessModel.staffName = staffModel.staffName;
            ccBusinessModel.costModelLists = new ArrayList<>();
            if (staffModel.ccCostCenterModelList == null) continue;
            // 分摊的总费用
            double aportionmentPrice = mInitModel.perPrice;
            if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                aportionmentPrice = mInitModel.perPrice;
            } else {
                aportionmentPrice = 0;
                for (CCCostInfoModel costInfo : staffModel.ccCostCenterModelList) {
                    if (costInfo.staffModelList == null || costInfo.staffModelList.isEmpty()) {
                        continue;
                    }
                    int staffCheckNum = 0;
                    for (CCStaffModel model : costInfo.staffModelList) {
                        if (model.isCheck) {
                            staffCheckNum++;
                        }
                    }
                    if (staffCheckNum != 0) {
                        aportionmentPrice += Double.parseDouble(CCStringUtils.convertDouble(costInfo.costPrice / staffCheckNum));
                    }
                }
            }
            double theSumPrice = 0;
            for (int j = 0; j < staffModel.ccCostCenterModelList.size(); j++) {
                CCCostInfoModel costInfo = staffModel.ccCostCenterModelList.get(j);
                // The last row takes whatever remains of the total, so rounding from earlier rows
                // lands there. Example: total 500 with earlier shares 200 and 150 gives the last
                // row 150 and rate 30.
                if (j == staffModel.ccCostCenterModelList.size() - 1) {
                    double lastRatioPrice = Double.parseDouble(CCStringUtils.convertDouble(aportionmentPrice - theSumPrice));
                    prices.add(lastRatioPrice);// 最后一项取差额
                    double lastRatio = Double.parseDouble(CCStringUtils.convertDouble(lastRatioPrice * 100 / mInitModel.perPrice));
                    ratios.add(lastRatio);// 最后一项取差额
                    continue;
                }
                if (costInfo.staffModelList == null || costInfo.staffModelList.isEmpty()) {
                    // Rows without staff or without checked staff still add a 0 to both lists, so
                    // the lists stay aligned with the row positions.
                    prices.add((double) 0);
                    ratios.add((double) 0);
                    continue;
                }
                int staffCheckNum = 0;
                for (CCStaffModel staff : costInfo.staffModelList) {
                    if (staff.isCheck) {
                        staffCheckNum++;
                    }
                }
                if (staffCheckNum == 0) {
                    prices.add((double) 0);
                    ratios.add((double) 0);
                    continue;
                }
                double cutPrice = Double.parseDouble(CCStringUtils.convertDouble(costInfo.costPrice / staffCheckNum));
                prices.add(cutPrice);
                theSumPrice += cutPrice;
                // Rates are relative to perPrice, e.g. a share of 125 out of 500 gives 25.
                double cutRatio = Double.parseDouble(CCStringUtils.convertDouble(cutPrice * 100 / mInitModel.perPrice));
                ratios.add(cutRatio);
            }
            // Rows without a cost-center ID are left out, but prices and ratios are still read by
            // row index j, so each kept row gets its own values.
            for (int j = 0; j < staffModel.ccCostCenterModelList.size(); j++) {
                CCCostInfoModel costInfo = staffModel.ccCostCenterModelList.get(j);
                // 跳过未选择的成本中心
                if (!StringUtils.isNullOrEmpty(costInfo.costCenterId)) {
                    CCModel ccModel = new CCModel();
                    ccModel.costCenterID = costInfo.costCenterId;
                    ccModel.costCenterName = costInfo.costCenterName;
                    ccModel.costCenterNo = costInfo.costCenterNum;
                    ccModel.costCenterType = costInfo.costCenterType;
                    ccModel.subjectCode = costInfo.costSubjectId;
                    ccModel.subjectName = costInfo.costSubjectName;
                    ccModel.rate = ratios.get(j);
                    ccModel.price = prices.get(j);
                    ccBusinessModel.costModelLists.add(ccModel);
                }
            }
            ccBusinessModelLists.add(ccBusinessModel);
        }
        return ccBusinessModelLists;
    }

    @Override
    public ArrayList<CCBusinessCostCenter> getCenterLists() {
        // Flattens each staff member's split into fields joined with a caret, grouped by
        // cost-center type 1, 2 or 3. IDs, numbers, names, subjects, ratios and prices stay in the
        // same order within a type. Unlike getCCModelLists, an entry is added for every staff
        // member, even one whose row list is null.
        ArrayList<CCBusinessCostCenter> ccbusinessLists = new ArrayList<>();
        if (mCostCenterSettingsModel == null || mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            return ccbusinessLists;
        }
        for (CCStaffCostCenterModel staffModel : mStaffCostCenterLists) {
            List<Double> prices = new ArrayList<>();
            List<Double> ratios = new ArrayList<>();
            CCBusinessCostCenter ccbusiness = new CCBusinessCostCenter();
            ccbusinessLists.add(ccbusiness);
            ccbusiness.staffNo = staffModel.staffNo;
            ccbusiness.staffName = staffModel.staffName;
            if (staffModel.ccCostCenterModelList == null) {
                continue;
            }
            // 分摊的总费用
            double aportionmentPrice;
            // The total is perPrice only when the per-person cap applies and cost centers are
            // required; otherwise it is the sum of this staff member's rounded shares.
            if (isMinPriceLimit && mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                aportionmentPrice = mInitModel.perPrice;
            } else {
                aportionmentPrice = 0;
                for (CCCostInfoModel costInfo : staffModel.ccCostCenterModelList) {
                    if (costInfo.staffModelList == null || costInfo.staffModelList.isEmpty()) {
                        continue;
                    }
                    int staffCheckNum = 0;
                    for (CCStaffModel model : costInfo.staffModelList) {
                        if (model.isCheck) {
                            staffCheckNum++;
                        }
                    }
                    if (staffCheckNum != 0) {
                        aportionmentPrice += Double.parseDouble(CCStringUtils.convertDouble(costInfo.costPrice / staffCheckNum));
                    }
                }
            }
            int size = staffModel.ccCostCenterModelList.size();
            // A staff member on a single row is charged their own roomPrice at 100 percent when
            // the first order staff member has a positive roomPrice; this path ignores
            // aportionmentPrice.
            if (size == 1 && mInitModel.staffInfoLists.size() > 0 && mInitModel.staffInfoLists.get(0).roomPrice > 0) {
                for (CCInitStaffModel checkStaffModel : mInitModel.staffInfoLists) {
                    if (checkStaffModel.staffNo.equals(ccbusiness.staffNo)) {
                        prices.add(checkStaffModel.roomPrice);
                        break;
                    }
                }
                ratios.add((double) 100);
            } else {
                double theSumPrice = 0;
                for (int j = 0; j < size; j++) {
                    CCCostInfoModel costInfo = staffModel.ccCostCenterModelList.get(j);
                    if (j == size - 1) {
                        double lastRatioPrice = Double.parseDouble(CCStringUtils.convertDouble(aportionmentPrice - theSumPrice));
                        prices.add(lastRatioPrice);// 最后一项取差额
                        // Without the per-person cap, ratios are taken over the apportioned total;
                        // with it, over perPrice. Example: a last share of 150 out of a total of
                        // 300 gives 50.
                        double lastRatio = Double.parseDouble(CCStringUtils.convertDouble(lastRatioPrice * 100 / (!isMinPriceLimit ? aportionmentPrice : mInitModel.perPrice)));
                        ratios.add(lastRatio);// 最后一项取差额
                        continue;
                    }
                    if (costInfo.staffModelList == null || costInfo.staffModelList.isEmpty()) {
                        prices.add((double) 0);
                        ratios.add((double) 0);
                        continue;
                    }
                    int staffCheckNum = 0;
                    for (CCStaffModel staff : costInfo.staffModelList) {
                        if (staff.isCheck) {
                            staffCheckNum++;
                        }
                    }
                    if (staffCheckNum == 0) {
                        prices.add((double) 0);
                        ratios.add((double) 0);
                        continue;
                    }
                    double cutPrice = Double.parseDouble(CCStringUtils.convertDouble(costInfo.costPrice / staffCheckNum));
                    prices.add(cutPrice);
                    theSumPrice += cutPrice;
                    double cutRatio = Double.parseDouble(CCStringUtils.convertDouble(cutPrice * 100 / (!isMinPriceLimit ? aportionmentPrice : mInitModel.perPrice)));
                    ratios.add(cutRatio);
                }
            }
            for (int j = 0; j < size; j++) {
                CCCostInfoModel costInfo = staffModel.ccCostCenterModelList.get(j);
                // 跳过未选择的成本中心
                if (!StringUtils.isNullOrEmpty(costInfo.costCenterId)) {
                    // Accounting body fields are joined across every row that shows an accounting
                    // body, whatever the cost-center type.
                    if (costInfo.isShowAccountBody) {
                        if (StringUtils.isEmpty(ccbusiness.accuntingID)) {
                            ccbusiness.accuntingID = costInfo.accuntingID;
                        } else {
                            ccbusiness.accuntingID = ccbusiness.accuntingID + "^" + costInfo.accuntingID;
                        }
                        if (StringUtils.isEmpty(ccbusiness.accuntingNO)) {
                            ccbusiness.accuntingNO = costInfo.accuntingNO;
                        } else {
                            ccbusiness.accuntingNO = ccbusiness.accuntingNO + "^" + costInfo.accuntingNO;
                        }
                        if (StringUtils.isEmpty(ccbusiness.accuntingName)) {
                            ccbusiness.accuntingName = costInfo.accuntingName;
                        } else {
                            ccbusiness.accuntingName = ccbusiness.accuntingName + "^" + costInfo.accuntingName;
                        }
                    }
                    // Each type appends to its own set of fields. The first value is stored plain
                    // and later ones follow a caret, e.g. two type-1 rows give
                    // deptCostCenterPrices 200.0^300.0. Rows of any other type are left out.
                    if (costInfo.costCenterType == 1) {
                        if (StringUtils.isNullOrEmpty(ccbusiness.deptCostCenterIDs)) {
                            ccbusiness.deptCostCenterIDs = costInfo.costCenterId;
                        } else {
                            ccbusiness.deptCostCenterIDs = ccbusiness.deptCostCenterIDs + "^" + costInfo.costCenterId;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.deptCostCenterNums)) {
                            ccbusiness.deptCostCenterNums = costInfo.costCenterNum;
                        } else {
                            ccbusiness.deptCostCenterNums = ccbusiness.deptCostCenterNums + "^" + costInfo.costCenterNum;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.deptCostCenterNames)) {
                            ccbusiness.deptCostCenterNames = costInfo.costCenterName;
                        } else {
                            ccbusiness.deptCostCenterNames = ccbusiness.deptCostCenterNames + "^" + costInfo.costCenterName;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.deptSubjectCodes)) {
                            ccbusiness.deptSubjectCodes = costInfo.costSubjectId;
                        } else {
                            ccbusiness.deptSubjectCodes = ccbusiness.deptSubjectCodes + "^" + costInfo.costSubjectId;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.deptSubjectNames)) {
                            ccbusiness.deptSubjectNames = costInfo.costSubjectName;
                        } else {
                            ccbusiness.deptSubjectNames = ccbusiness.deptSubjectNames + "^" + costInfo.costSubjectName;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.deptCostCenterRatios)) {
                            ccbusiness.deptCostCenterRatios = ratios.get(j) + "";
                        } else {
                            ccbusiness.deptCostCenterRatios = ccbusiness.deptCostCenterRatios + "^" + ratios.get(j);
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.deptCostCenterPrices)) {
                            ccbusiness.deptCostCenterPrices = prices.get(j) + "";
                        } else {
                            ccbusiness.deptCostCenterPrices = ccbusiness.deptCostCenterPrices + "^" + prices.get(j);
                        }
                    } else if (costInfo.costCenterType == 2) {
                        if (StringUtils.isNullOrEmpty(ccbusiness.projectCostCenterIDs)) {
                            ccbusiness.projectCostCenterIDs = costInfo.costCenterId;
                        } else {
                            ccbusiness.projectCostCenterIDs = ccbusiness.projectCostCenterIDs + "^" + costInfo.costCenterId;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.projectCostCenterNums)) {
                            ccbusiness.projectCostCenterNums = costInfo.costCenterNum;
                        } else {
                            ccbusiness.projectCostCenterNums = ccbusiness.projectCostCenterNums + "^" + costInfo.costCenterNum;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.projectCostCenterNames)) {
                            ccbusiness.projectCostCenterNames = costInfo.costCenterName;
                        } else {
                            ccbusiness.projectCostCenterNames = ccbusiness.projectCostCenterNames + "^" + costInfo.costCenterName;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.projectSubjectCodes)) {
                            ccbusiness.projectSubjectCodes = costInfo.costSubjectId;
                        } else {
                            ccbusiness.projectSubjectCodes = ccbusiness.projectSubjectCodes + "^" + costInfo.costSubjectId;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.projectSubjectNames)) {
                            ccbusiness.projectSubjectNames = costInfo.costSubjectName;
                        } else {
                            ccbusiness.projectSubjectNames = ccbusiness.projectSubjectNames + "^" + costInfo.costSubjectName;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.projectCostCenterRatios)) {
                            ccbusiness.projectCostCenterRatios = ratios.get(j) + "";
                        } else {
                            ccbusiness.projectCostCenterRatios = ccbusiness.projectCostCenterRatios + "^" + ratios.get(j);
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.projectCostCenterPrices)) {
                            ccbusiness.projectCostCenterPrices = prices.get(j) + "";
                        } else {
                            ccbusiness.projectCostCenterPrices = ccbusiness.projectCostCenterPrices + "^" + prices.get(j);
                        }
                    } else if (costInfo.costCenterType == 3) {
                        if (StringUtils.isNullOrEmpty(ccbusiness.customerCostCenterIDs)) {
                            ccbusiness.customerCostCenterIDs = costInfo.costCenterId;
                        } else {
                            ccbusiness.customerCostCenterIDs = ccbusiness.customerCostCenterIDs + "^" + costInfo.costCenterId;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.customerCostCenterNums)) {
                            ccbusiness.customerCostCenterNums = costInfo.costCenterNum;
                        } else {
                            ccbusiness.customerCostCenterNums = ccbusiness.customerCostCenterNums + "^" + costInfo.costCenterNum;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.customerCostCenterNames)) {
                            ccbusiness.customerCostCenterNames = costInfo.costCenterName;
                        } else {
                            ccbusiness.customerCostCenterNames = ccbusiness.customerCostCenterNames + "^" + costInfo.costCenterName;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.customerSubjectCodes)) {
                            ccbusiness.customerSubjectCodes = costInfo.costSubjectId;
                        } else {
                            ccbusiness.customerSubjectCodes = ccbusiness.customerSubjectCodes + "^" + costInfo.costSubjectId;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.customerSubjectNames)) {
                            ccbusiness.customerSubjectNames = costInfo.costSubjectName;
                        } else {
                            ccbusiness.customerSubjectNames = ccbusiness.customerSubjectNames + "^" + costInfo.costSubjectName;
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.customerCostCenterRatios)) {
                            ccbusiness.customerCostCenterRatios = ratios.get(j) + "";
                        } else {
                            ccbusiness.customerCostCenterRatios = ccbusiness.customerCostCenterRatios + "^" + ratios.get(j);
                        }
                        if (StringUtils.isNullOrEmpty(ccbusiness.customerCostCenterPrices)) {
                            ccbusiness.customerCostCenterPrices = prices.get(j) + "";
                        } else {
                            ccbusiness.customerCostCenterPrices = ccbusiness.customerCostCenterPrices + "^" + prices.get(j);
                        }
                    }
                }
            }
        }
        return ccbusinessLists;
    }

    @Override
    public ArrayList<CCCostInfoModel> getCostModelLists() {
        // Returns the presenter's own list, so a caller that changes it changes the rows the
        // presenter works on.
        return mCostCenterInfoLists == null ? new ArrayList<CCCostInfoModel>() : mCostCenterInfoLists;
    }

    private void getCompanyCostCenterSettings(String companyID, boolean isCache) {
        // Loads settings, passing isCache on to CCDataManage, and decides whether the module is
        // shown. Null settings, or any isEnabledCost other than 0, hide it. With 0 it is shown
        // when businessType is empty or contains the current type as a substring.
        mDataManage.getConfigAccess(companyID, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings costCenterSettingsModel) {
                mCostCenterSettingsModel = costCenterSettingsModel;
                if (mCostCenterSettingsModel == null) {
                    view.showCostCenter(false);
                    return;
                } else if (mCostCenterSettingsModel.isEnabledCost == 0) {
                    // 适用业务类型为空时 默认开放模块
                    if (StringUtils.isEmpty(mCostCenterSettingsModel.businessType)) {
                        view.showCostCenter(true);
                        // 适用业务类型中包含当前业务类型
                    } else if (mCostCenterSettingsModel.businessType.contains("" + mInitModel.businessType)) {
                        view.showCostCenter(true);
                    } else {
                        view.showCostCenter(false);
                    }
                } else {
                    view.showCostCenter(false);
                }
                // The add button follows costIsApportion, and 0 hides it.
                if (mCostCenterSettingsModel.costIsApportion == 0) {
                    view.showAddItem(false);
                } else {
                    view.showAddItem(true);
                }
                // Rows created before the settings arrived get their flags applied here;
                // isSubjectShow follows disableSubject.
                for (int i = 0; i < mCostCenterInfoLists.size(); i++) {
                    CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(i);
                    // 是否可以使用核算主体
                    costInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1 ? true : false;
                    // 是否必须输入核算主体
                    costInfoModel.isAccountBodyRequired = mCostCenterSettingsModel.needAccunting == 1 ? true : false;
                    costInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
                    // 是否必须输入成本中心
                    costInfoModel.isCostCenterRequired = mCostCenterSettingsModel.costIsMustFill == 0 ? true : false;
                    // 是否必须输入科目
                    if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                        costInfoModel.isSubjectRequired = true;
                    } else {
                        costInfoModel.isSubjectRequired = false;
                    }
                    // 成本中心别名
                    costInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
                    // 成本中心下科目是否可见
                    costInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject == 2 ? false : true;
                    // 是否可编辑成本中心适用人
                    costInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson == 2 ? false : true;
                    // 是否可见成本费率
                    costInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio == 2 ? false : true;
                }
                if (view != null) view.notifyAdapter(mCostCenterInfoLists);
            }

            @Override
            public void onError(String reason) {
                // A failed load hides the module and shows the reason.
                view.showCostCenter(false);
                view.showErrorMsg(reason);
            }
        }, isCache);
    }

    private void getSubjectInfo(CCSubjectReq req) {
        // Page 1 is set on every call, whatever the caller passed.
        req.currentPage = 1;
        mDataManage.getSubjectList(req, new CCDataResponse<CCSubjectRes>() {
            @Override
            public void onSuccess(CCSubjectRes response) {
                if (response == null || response.subjectLists.isEmpty()) {
                    isHaveSubject = false;
                } else {
                    isHaveSubject = true;
                    // A single subject becomes the default for rows created afterwards; existing
                    // rows only have their isSubjectShow flag updated.
                    if (response.subjectLists.size() == 1) {//相当于默认科目
                        mDefaultSubjectModel = response.subjectLists.get(0);
                    }

                }
                for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
                    costInfoModel.isSubjectShow = isHaveSubject;
                }
                if (view != null) view.notifyAdapter(mCostCenterInfoLists);
            }

            @Override
            public void onError(String reason) {
                // On error, subjects become optional and hidden on every row; the view is not
                // refreshed here.
                isHaveSubject = false;
                for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
                    costInfoModel.isSubjectShow = isHaveSubject;
                }
            }
        });
    }

    @Override
    public boolean checkSubject() {
        // True when the company has subjects and at least one row exists.
        return isHaveSubject && !mCostCenterInfoLists.isEmpty();

    }

    @Override
    public CCCostCenterSettings getCostCenterSettingsModel() {
        return mCostCenterSettingsModel;
    }

    @Override
    public void initCostcenterSetting(CCCostCenterSettings costcetnerSettings) {
        // Replaces the settings directly; the visibility and row-flag updates done in the settings
        // callback are not run.
        mCostCenterSettingsModel = costcetnerSettings;
    }

    @Override
    public List<CCCostCenterModel> getPositionAllCostCenterList(int position) {
        // SparseArray returns null for a position that selectAccountBody has not cached.
        return mPositionCostList.get(position);
    }

    @Override
    public void setCheckInType(int checkInType) {
        // checkInType 0 turns on the per-person cap used by checkMinPrice, checkCostCenter and
        // getCenterLists; any other value prices rows by room price through checkDefultPrice. A
        // value of 2 also sets isHotelSpellOrder.
        isMinPriceLimit = checkInType == 0 ? true : false;
        isHotelSpellOrder = checkInType == 2 ? true : false;
    }
}
