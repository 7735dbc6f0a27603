/*
 * Presenter for a list of cost-center rows that responds to view events such as staff selection,
 * ratio and price edits, adding and removing rows, and changes of chosen base data. It changes the
 * shared row models in mCostCenterInfoLists in place, then asks the view to redraw through
 * notifyAdapterByType, with type 1 after an add, 2 after a remove and 3 after a row change. Most
 * of the arithmetic and checks go to CostCenterComponentUtils, which receives this list, the
 * component request and the applicable-personnel flag. convertObject does its work on an io
 * scheduler thread and refreshes the view on the Android main thread.
 */
package com.na517.ncostcenter.presenter;

import android.text.TextUtils;

import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.inner.LimitDataModel;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;
import com.na517.ncostcenter.utils.MoneyUtils;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ObjectUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */

public class CostCenterFragmentPresenter extends AbstractPresenter<CostCenterFragmentContract.View> implements CostCenterFragmentContract.Presenter {

    /**
     * 所有费用中心数据
     */
    private List<CostCenterInfoModel> mCostCenterInfoLists;

    /**
     * 入参
     */
    private CostCenterComponentReq mCostCenterReq;

    /**
     * Defaults come from DataCacheHelper; the five-argument constructor overwrites all three, and
     * the list-only constructor keeps these cached values.
     */
    private boolean isProportionalAmount = DataCacheHelper.getInstance().isProportionalAmount();//是否选中按比例分摊金额

    /**
     * Chooses the pricing basis: when true, ratios and prices are worked out from the row's
     * checked staff; otherwise from the request's orderMoney.
     */
    private boolean isApplicablePersonnel = DataCacheHelper.getInstance().isApplicablePersonnel();//是否选中适用人员

    private boolean isApportion = DataCacheHelper.getInstance().isApportion();//是否需要分摊

    /**
     * Takes the request and all three flags explicitly, so DataCacheHelper's cached flags are
     * ignored for this instance.
     */
    public CostCenterFragmentPresenter(CostCenterComponentReq reqModel, List<CostCenterInfoModel> costCenterResList, boolean isProportionalAmount, boolean isApplicablePersonnel, boolean isApportion) {
        this.mCostCenterInfoLists = costCenterResList;
        this.mCostCenterReq = reqModel;
        this.isProportionalAmount = isProportionalAmount;
        this.isApplicablePersonnel = isApplicablePersonnel;
        this.isApportion = isApportion;
    }

    /**
     * Reads the request from DataCacheHelper and keeps the flag values set by the field
     * initializers.
     */
    public CostCenterFragmentPresenter(List<CostCenterInfoModel> costCenterResList) {
        this.mCostCenterInfoLists = costCenterResList;
        this.mCostCenterReq = DataCacheHelper.getInstance().getCostCenterComponentReqModel();
    }


    /**
     * Runs the subject check for this row first; only when it passes and isSelectedItem is true
     * does the view's own staff-selection check decide the result.
     */
    @Override
    public CheckInfo checkOnclickInfo(int currentPoition, boolean isSelectedItem) {
        CheckInfo baseCheckInfo = checkIsSetSubject(currentPoition, false);
        if (baseCheckInfo.passed) {
            if (isSelectedItem) {
                return view.isSelectedStaff(currentPoition);
            } else {
                return baseCheckInfo;
            }

        } else {
            return baseCheckInfo;
        }
    }


    /**
     * 全选员工
     *
     * @param positoin
     */
    @Override
    public void selectAllStaff(int positoin) {
        // Marks every staff member of the row as checked, then recomputes the row's ratio and
        // price through selectStaffResult.
        for (StaffInfo staffInfo : mCostCenterInfoLists.get(positoin).staffModelList) {
            staffInfo.isCheck = true;
        }
        selectStaffResult(positoin);
    }

    /**
     * 多人参与时选择员工
     *
     * @param currentPositon
     */
    @Override
    public boolean selectStaffResult(int currentPositon) {
        // The ratio comes from minRatioStaffInfos for this row against all rows, and the price
        // from calculatePrice with that ratio; both are written to the row before the type 3
        // refresh, and the method always returns true.
        CostCenterInfoModel costCenterUiModel = mCostCenterInfoLists.get(currentPositon);
        double costRatio = CostCenterComponentUtils.minRatioStaffInfos(costCenterUiModel, mCostCenterInfoLists);
        double costPrice = CostCenterComponentUtils.calculatePrice(costCenterUiModel, mCostCenterInfoLists, costRatio);
        costCenterUiModel.costRatio = costRatio;
        costCenterUiModel.costPrice = costPrice;
        if (view != null) {
            view.notifyAdapterByType(currentPositon, 3);
        }
        return true;
    }

    @Override
    public void selectSubject(CostCenterInfoModel bean, int currentPositon) {
    }


    /**
     * 删除费用中心
     *
     * @param currentPositon
     */
    @Override
    public void removeDataItem(int currentPositon) {
        // Any exception in the removal is swallowed, and the view is then not notified.
        try {
            // Position 0 is never removed, so the first row always stays.
            if (mCostCenterInfoLists.isEmpty() || currentPositon == 0) {
                return;
            }
            // An out-of-range position skips the removal, but the view is still notified with type
            // 2.
            if (mCostCenterInfoLists != null && mCostCenterInfoLists.size() > currentPositon)
                mCostCenterInfoLists.remove(currentPositon);
            if (view != null) {
                view.notifyAdapterByType(currentPositon, 2);
            }
        } catch (Exception ex) {

        }
    }


    /**
     * 刷新组件入参
     *
     * @param params
     */
    @Override
    public void refreshComponentReq(CostCenterComponentReq params) {
        // The new request replaces the old one before re-pricing, so refreshPrice below reads the
        // new orderMoney.
        this.mCostCenterReq = params;
        refreshPrice(new Double(this.mCostCenterReq.orderMoney));
    }

    @Override
    public void refreshPrice(double newOrderMoney) {
        // First passes the new order amount to every row, then recomputes prices from the request
        // and the personnel flag; the second step sees the rows as the first one left them.
        CostCenterComponentUtils.refreshPrice(newOrderMoney, mCostCenterInfoLists);
        CostCenterComponentUtils.resetPriceByModules(mCostCenterInfoLists, mCostCenterReq, isApplicablePersonnel);
    }

    /**
     * 删除对应的员工
     *
     * @param staff
     */
    @Override
    public void deleteStaff(StaffInfo staff) {
        // After the utility removes the staff member, prices are recomputed from the current
        // orderMoney; a null request skips the re-pricing, and any exception is swallowed.
        try {
            CostCenterComponentUtils.deleteStaff(staff, mCostCenterReq, mCostCenterInfoLists);
            if (this.mCostCenterReq != null) {
                this.refreshPrice(Double.valueOf(this.mCostCenterReq.orderMoney));
            }
        } catch (Exception ex) {
        }
    }


    /**
     * 新增费用中心
     */
    @Override
    public void addCostCenter() {
        // The utility adds the row and returns its index; the view is told to insert at that index
        // with type 1.
        int lastIndex = CostCenterComponentUtils.addCostCenter();
        if (view != null) {
            view.notifyAdapterByType(lastIndex, 1);
        }
    }

    @Override
    public void changeRatio(int currentPositon, double edRatio) {
        // Ratios are percentages, so anything above 100 is rejected and the row is left unchanged.
        if (edRatio > 100) {
            view.showErrorMsg("您的输入不规范");
            return;
        }
        CostCenterInfoModel costCenterInfoModel = mCostCenterInfoLists.get(currentPositon);
        double costPrice = 0;
        double orderMoney = 0;
        if (isApplicablePersonnel) {
            // In staff mode the cap is the format2-rounded value from minRatioStaffInfos; going
            // over it zeroes the row's ratio and price instead of keeping the old values.
            double leftRatio = MoneyUtils.format2(CostCenterComponentUtils.minRatioStaffInfos(costCenterInfoModel, mCostCenterInfoLists));

            if (edRatio > leftRatio) {
                costCenterInfoModel.costRatio = 0;
                costCenterInfoModel.costPrice = 0;
                view.showErrorMsg("成本比例超过百分之百");
                view.notifyAdapterByType(currentPositon, 3);
                return;
            }
            // The price comes from the staff-based calculation, using the ratio as entered,
            // without rounding.
            costPrice = CostCenterComponentUtils.calculatePrice(costCenterInfoModel, mCostCenterInfoLists, edRatio);
        } else {
            // In module mode the ratio is rounded first, so the value compared, stored and priced
            // is the rounded one.
            edRatio = MoneyUtils.format2(edRatio);
            double maxRatioByModule = CostCenterComponentUtils.minRatioByModule(costCenterInfoModel, mCostCenterInfoLists);

            if (edRatio > maxRatioByModule) {
                costCenterInfoModel.costRatio = 0;
                costCenterInfoModel.costPrice = 0;
                view.showErrorMsg("成本比例超过百分之百");
                view.notifyAdapterByType(currentPositon, 3);
                return;
            }
            orderMoney = Double.valueOf(mCostCenterReq.orderMoney);
            // Price is the order amount times the percentage, for example 350 × 20 / 100 = 70.
            double newDoubleValue = MoneyUtils.format2(orderMoney * edRatio / 100);
            costPrice = newDoubleValue;
        }
        // Stores the ratio as entered in staff mode and rounded in module mode.
        costCenterInfoModel.costRatio = edRatio;
        costCenterInfoModel.costPrice = costPrice;
        view.notifyAdapterByType(currentPositon, 3);
    }

    @Override
    public void changePrice(int currentPositon, double edPrice) {
        // Despite its name, maxPrice holds a ratio cap from the same helpers changeRatio uses, and
        // it is compared against a percentage below.
        CostCenterInfoModel costCenterInfoModel = mCostCenterInfoLists.get(currentPositon);
        double maxPrice = 0.0;
        if (this.isApplicablePersonnel) {
            maxPrice = CostCenterComponentUtils.minRatioStaffInfos(costCenterInfoModel, mCostCenterInfoLists);
        } else {
            maxPrice = CostCenterComponentUtils.minRatioByModule(costCenterInfoModel, mCostCenterInfoLists);
        }
        double orderPrice = 0;
        // The base amount is the sum of amount over the row's checked staff in staff mode, and
        // orderMoney otherwise.
        if (this.isApplicablePersonnel) {
            for (StaffInfo staffInfo : costCenterInfoModel.staffModelList) {
                if (staffInfo.isCheck) {
                    orderPrice += staffInfo.amount;
                }
            }
        } else {
            orderPrice = Double.valueOf(this.mCostCenterReq.orderMoney);
        }
        // Turns the entered price into a percentage of the base, for example 50 of 200 gives 25.0,
        // and then rounds it.
        double leftRatio = edPrice / orderPrice * 100;
        leftRatio = MoneyUtils.format2(leftRatio);
        // Over the cap, the row's ratio and price are zeroed and an error is shown, as in
        // changeRatio.
        if (leftRatio > MoneyUtils.format2(maxPrice)) {
            costCenterInfoModel.costRatio = 0;
            costCenterInfoModel.costPrice = 0;
            view.showErrorMsg("分摊超出最大分摊金额");
            view.notifyAdapterByType(currentPositon, 3);
            return;
        }
        double costPrice = 0.0;
        // In staff mode the stored price is recomputed from the ratio, so it can differ from the
        // entered price; otherwise it is base × ratio / 100, for example 200 × 25 / 100 = 50.
        if (this.isApplicablePersonnel) {
            costPrice = CostCenterComponentUtils.calculatePrice(costCenterInfoModel, mCostCenterInfoLists, leftRatio);
        } else {
            costPrice = orderPrice * leftRatio / 100;
            costPrice = MoneyUtils.format2(costPrice);
        }
        costCenterInfoModel.costRatio = leftRatio;
        costCenterInfoModel.costPrice = costPrice;
        view.notifyAdapterByType(currentPositon, 3);
    }


    @Override
    public void getRatio(int currentPosition, final double ratio) {
        // Stores the ratio only after the subject check passes; the price is not recomputed and no
        // cap is checked.
        CheckInfo checkInfo = checkIsSetSubject(currentPosition, false);
        if (!checkInfo.passed) {
            view.showErrorMsg(checkInfo.faileMessage);
            return;
        }
        CostCenterInfoModel costCenterUiModel = mCostCenterInfoLists.get(currentPosition);
        costCenterUiModel.costRatio = ratio;
        if (view != null) {
            view.notifyAdapterByType(currentPosition, 3);
        }
    }

    @Override
    public CheckInfo isSelectedStaff(List<StaffInfo> staffInfos) {
        // Fails with a prompt to choose staff when the list is null or empty; otherwise it passes
        // only if at least one entry is checked.
        CheckInfo retCheckInfo = new CheckInfo();
        if (null == staffInfos || staffInfos.isEmpty()) {
            retCheckInfo.passed = false;
            retCheckInfo.faileMessage = "请选择员工";
            return retCheckInfo;
        }
        boolean isSelected = false;
        for (StaffInfo staffModel : staffInfos) {
            if (staffModel.isCheck) {
                isSelected = true;
            }
        }
        retCheckInfo.passed = isSelected;
        if (!isSelected) {
            retCheckInfo.faileMessage = "成本中心适用人员不可为空";
        }
        return retCheckInfo;
    }

    @Override
    public void getPrice(final int currentPoition, final double price) {
        // Without a request, the method stops with an error before reading any row.
        if (mCostCenterReq == null) {
            view.showErrorMsg("请传入成本中心组件入参");
            return;
        }
        CostCenterInfoModel costCenterUiModel = mCostCenterInfoLists.get(currentPoition);
        CheckInfo checkInfo = checkIsSetSubject(currentPoition, false);
        if (!checkInfo.passed) {
            view.showErrorMsg(checkInfo.faileMessage);
            return;
        }
        // The price is stored as given; the row's ratio is not changed.
        costCenterUiModel.costPrice = price;
        if (view != null) {
            view.notifyAdapterByType(currentPoition, 3);
        }
    }

    /**
     * 判断是否填充所有主体
     *
     * @param currentPoition
     * @param isCheckMany    是否判断是多人的情况
     * @return
     */
    @Override
    public CheckInfo checkIsSetSubject(int currentPoition, boolean isCheckMany) {
        // Uses the current rows and the personnel flag, with no further check here.
        return CostCenterComponentUtils.checkIsSetSubject(currentPoition, isCheckMany, mCostCenterInfoLists, isApplicablePersonnel);
    }


    /**
     * 设置默认相关属性值
     *
     * @param costCenterRes
     */
    @Override
    public void setDefaultCostCenter(List<CostcenterListBaseRes> costCenterRes) {
        // Gives the default selections, the request, the rows and the personnel flag to the
        // utility, which fills the rows.
        CostCenterComponentUtils.setDefaultCostCenter(costCenterRes, mCostCenterReq, mCostCenterInfoLists, this.isApplicablePersonnel);
    }


    @Override
    public LimitDataModel getLimitDataIds(int baseType, int currentPosition) {
        // An out-of-range position or a row without rules returns an empty id list with limitType
        // left at the model's default.
        LimitDataModel limitDataModel = new LimitDataModel();
        List<String> limitDataIds = new ArrayList<>();
        if (mCostCenterInfoLists != null && mCostCenterInfoLists.size() > currentPosition) {
            CostCenterInfoModel costCenterUiModel = mCostCenterInfoLists.get(currentPosition);
            if (costCenterUiModel.dataRuleBoLists != null && !costCenterUiModel.dataRuleBoLists.isEmpty()) {
                for (BaseDataRuleBoList baseDataRuleBoList : costCenterUiModel.dataRuleBoLists) {
                    if (null == baseDataRuleBoList) {
                        continue;
                    }

                    List<CostcenterListBaseRes> selectedSubject = baseDataRuleBoList.selectedSubject;
                    if (null == selectedSubject || selectedSubject.isEmpty()) {
                        continue;
                    }
                    for (CostcenterListBaseRes baseDatasRes : selectedSubject) {
                        if (null == baseDatasRes) {
                            continue;
                        }
                        // Collects keyIDs only from selected subjects that are limit-related,
                        // whose related type equals baseType and whose own type is 2; limitType is
                        // then set to that type, 2.
                        if (baseDatasRes.baseDataBo.limitRelatedData == 1) {
                            if (baseType == baseDatasRes.baseDataBo.limitRelatedDataType && baseDatasRes.baseDataType == 2) {
                                limitDataModel.limitType = baseDatasRes.baseDataType;
                                limitDataIds.add(baseDatasRes.baseDataBo.keyID);
                            }
                        }
                    }
                }
            }
        }
        limitDataModel.limitDataIds = limitDataIds;
        return limitDataModel;
    }

    /**
     * 变更费用中心选择的值
     *
     * @param currentPositon
     * @param selectedList
     */
    @Override
    public void convertObject(final int currentPositon, final List<CostcenterListBaseRes> selectedList, List<StaffInfo> personnelBeans, final int currentBaseDataType) {
        // Rebuilds a row after a base-data selection. The passed personnel are cloned and
        // unchecked, then narrowed to the suitStaff of each selected item and of the row's other
        // columns' existing selections. The column whose type matches the last selected item
        // receives the new selection and display name. Previous check states are carried over by
        // staffNo, and the row is then re-priced or zeroed. Work runs on an io thread, and the
        // view is refreshed with type 3 on the main thread.
        final List<StaffInfo> finalPersonnelBeans = personnelBeans;
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                // This code runs on an io thread but reads and writes the shared row model.
                final CostCenterInfoModel costCenterUiModel = mCostCenterInfoLists.get(currentPositon);
                final List<BaseDataRuleBoList> baseDataRuleBoLists = costCenterUiModel.dataRuleBoLists;
                int storeFlag = 0;//记录关联限制的数据类型
                int changeFlag = 0;//记录最近一次选择的类型
                // Collects the chosen names, each followed by "、"; the trailing separator is cut
                // off later, so A and B become "A、B".
                final StringBuffer stringBuilder = new StringBuffer();
                /**
                 * 记录选中的数据
                 */
                List<CostcenterListBaseRes> baseResList = new ArrayList<>();
                List<StaffInfo> staffInfoList = new ArrayList<>();
                // The operator comes from DataCacheHelper's request, not from mCostCenterReq.
                StaffInfo operatorStaffInfo = DataCacheHelper.getInstance().getCostCenterComponentReqModel().operatorInfo;
                boolean isMatchOperator = false;
                // The clones, not the passed objects, are unchecked and form the candidate staff
                // list.
                for (StaffInfo staffInfo : finalPersonnelBeans) {
                    StaffInfo staffInfoClone = (StaffInfo) staffInfo.clone();
                    staffInfoClone.isCheck = false;
                    staffInfoList.add(staffInfoClone);
                }
                List<StaffInfo> retains = new ArrayList<>();
                if (!selectedList.isEmpty()) {
                    int flagType = 0;
                    int baseType = 0;
                    for (CostcenterListBaseRes baseDatasRes : selectedList) {
                        // retains is cleared for each item, so each intersection uses only that
                        // item's staff.
                        retains.clear();
                        flagType = baseDatasRes.baseDataType;
                        // baseType changes only for limit-related items, so it holds the related
                        // type of the latest such item, not always of the last item.
                        if (baseDatasRes.baseDataBo.limitRelatedData == 1) {
                            baseType = baseDatasRes.baseDataBo.limitRelatedDataType;
                        }
                        // Only items with onSelected set add to the name and the new selection,
                        // but every item narrows the staff below.
                        if (baseDatasRes.baseDataBo.onSelected) {
                            stringBuilder.append(baseDatasRes.baseDataBo.baseDataName).append("、");
                            baseResList.add(baseDatasRes);
                        }
                        /**
                         处理员工适用人员
                         */
                        Map<String, String> suitStaff = baseDatasRes.suitStaff;
                        // retainAll keeps candidates that equal some entry built from staffNo and
                        // name, for example candidates 1, 2, 3 with suitStaff 2, 3, 4 leave 2 and
                        // 3; an item with no suitStaff narrows nothing.
                        if (suitStaff != null && !suitStaff.isEmpty()) {
                            for (Map.Entry<String, String> entry : suitStaff.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                StaffInfo staffInfo = new StaffInfo();
                                staffInfo.staffNo = key;
                                staffInfo.staffName = value;
                                retains.add(staffInfo);
                                // Records whether the operator appears in any selected item's
                                // suitStaff; this later decides if external staff are added.
                                if (null != operatorStaffInfo && operatorStaffInfo.staffNo.equals(staffInfo.staffNo)) {
                                    isMatchOperator = true;
                                }
                            }
                            staffInfoList.retainAll(retains);
                        }
                    }

                    // Both flags take the values from the last item in selectedList. When selectedList is empty,
                    // both stay 0.
                    storeFlag = baseType;
                    changeFlag = flagType;
                }

                for (BaseDataRuleBoList baseDatasRes : baseDataRuleBoLists) {
                    // With storeFlag 1 and changeFlag 2, every column of type 1 is cleared.
                    if (storeFlag == 1 && baseDatasRes.baseDataType == storeFlag && changeFlag == 2) {
                        //假如说设置成本中心第一个字段是门店，并且第二个字段包含了选择的项目，那么删除项目属性
                        baseDatasRes.selectedName = "";
                        baseDatasRes.selectedSubject = null;
                    }
                    // The column matching the last selected type gets the new selection, or is
                    // cleared if nothing is onSelected; continue skips narrowing by its old
                    // selection.
                    if (baseDatasRes.baseDataType == changeFlag) {
                        if (baseResList.isEmpty()) {
                            baseDatasRes.selectedName = "";
                            baseDatasRes.selectedSubject = null;
                        } else {
                            baseDatasRes.selectedSubject = baseResList;
                        }
                        // The name is set only when some name was collected, and the buffer is
                        // emptied after the first matching column.
                        if (!TextUtils.isEmpty(stringBuilder.toString()))
                            baseDatasRes.selectedName = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

                        stringBuilder.delete(0, stringBuilder.length());
                        continue;
                    }
                    // With an empty selection, the column whose type equals currentBaseDataType is cleared.
                    if (currentBaseDataType == baseDatasRes.baseDataType && selectedList.isEmpty()) {
                        baseDatasRes.selectedName = "";
                        baseDatasRes.selectedSubject = null;
                    }
                    // Every other column's current selections narrow the staff further; a column
                    // just cleared above adds no limit.
                    List<CostcenterListBaseRes> selectedSubjects = baseDatasRes.selectedSubject;
                    if (null != selectedSubjects && !selectedSubjects.isEmpty()) {
                        for (CostcenterListBaseRes selectedRes : selectedSubjects) {
                            retains.clear();
                            if (null == selectedRes) {
                                continue;
                            }
                            /**
                             处理员工适用人员
                             */
                            Map<String, String> suitStaff = selectedRes.suitStaff;
                            if (suitStaff != null && !suitStaff.isEmpty()) {
                                for (Map.Entry<String, String> entry : suitStaff.entrySet()) {
                                    String key = entry.getKey();
                                    String value = entry.getValue();
                                    StaffInfo staffInfo = new StaffInfo();
                                    staffInfo.staffNo = key;
                                    staffInfo.staffName = value;
                                    retains.add(staffInfo);
                                }
                                staffInfoList.retainAll(retains);
                            }
                        }
                    }
                }
                //成本中心根据联动效应计算后的人员
                if (isMatchOperator && mCostCenterReq != null && mCostCenterReq.staffInfo != null) {
                    List<StaffInfo> staffInfos = mCostCenterReq.staffInfo;
                    for (StaffInfo sfInfo : staffInfos) {
                        if (sfInfo == null) {
                            continue;
                        }
                        if (sfInfo.isExternalStaff == 1) {
                            if (!staffInfoList.contains(sfInfo)) {
                                staffInfoList.add(sfInfo);
                            }
                        }
                    }
                }

                // isChecked records only that some candidate's staffNo was found in the previous
                // list, whatever its old check state was.
                boolean isChecked = false;
                for (StaffInfo staffInfo : staffInfoList) {
                    if (!ObjectUtils.getInstance().isEmpt(costCenterUiModel.staffModelList)) {
                        for (StaffInfo oldStaffInfo : costCenterUiModel.staffModelList) {
                            if (null == oldStaffInfo) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(staffInfo.staffNo) && staffInfo.staffNo.equals(oldStaffInfo.staffNo)) {
                                staffInfo.isCheck = oldStaffInfo.isCheck;
                                isChecked = true;
                                break;
                            }
                        }
                    }
                }
                // The row gets the new staff list; a match re-prices the row, and otherwise its
                // ratio and price are reset to 0.
                costCenterUiModel.staffModelList = staffInfoList;
                if (isChecked) {
                    CostCenterComponentUtils.resetPriceByModule(costCenterUiModel, mCostCenterReq, isApplicablePersonnel);
                } else {
                    costCenterUiModel.costRatio = 0;
                    costCenterUiModel.costPrice = 0;
                }
                // Emits once, so the main-thread consumer refreshes the row exactly once.
                observableEmitter.onNext(true);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view != null) {
                            view.notifyAdapterByType(currentPositon, 3);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, and the view is not refreshed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public CostCenterComponentRes generateComponentReturnParams() {
        // Builds the result in the utility without passing this presenter's rows or request.
        return CostCenterComponentUtils.generateComponentReturnParams();
    }
}
