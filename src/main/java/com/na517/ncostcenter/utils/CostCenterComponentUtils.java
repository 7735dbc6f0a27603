/*
 * Static helpers that manage the rows of a cost-center split. Each row (CostCenterInfoModel) holds
 * base-data rules with their selections, the staff who share the cost with check flags, and a
 * ratio and price. Rows live in a list held by the DataCacheHelper singleton next to the cached
 * component request, and several methods read that request or write to it, including its
 * orderMoney and staff amounts. The usual flow is: checkCostCenterComponentReq validates and evens
 * out the request, and the generate*Req builders make the lookup bodies from it.
 * checkDefaultApplication, refreshCostCenter and setDefaultCostCenter apply default data to rows,
 * while addCostCenter, the ratio and price helpers and the reset methods keep rows consistent as
 * staff or totals change. checkIsSetSubject and checkAllCostCenter then validate the rows before
 * generateComponentReturnParams builds the result that is handed back.
 */
package com.na517.ncostcenter.utils;

import android.text.TextUtils;

import com.na517.costcenter.utils.CCStringUtils;
import com.na517.ncostcenter.config.Constants;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.component.DefaultInfo;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckDefaultApplication;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.req.CostCenterCommonReqBody;
import com.na517.ncostcenter.model.req.CostCenterDefaultReqBody;
import com.na517.ncostcenter.model.req.CostCenterSuitDataBody;
import com.na517.ncostcenter.model.req.CostcenterCommonReq;
import com.na517.ncostcenter.model.req.CostcenterComponentSuitDataReq;
import com.na517.ncostcenter.model.req.CostcenterDefaultReq;
import com.na517.ncostcenter.model.res.BaseDataBo;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.publiccomponent.model.AccountInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function: 成本中心组件工具类
 */
public class CostCenterComponentUtils {
    /**
     * 添加成本中心
     *
     * @return
     */
    public static int addCostCenter() {
        // Appends one new row to the shared row list and returns the list size afterwards, which
        // is the 1-based position of the new row. When a request is cached, the row receives a
        // copy of each requested staff entry with isCheck cleared, so nobody is applied to the new
        // row until the user picks them.
        CostCenterInfoModel infoModel = new CostCenterInfoModel();
        CostCenterComponentReq costCenterComponentReqModel = DataCacheHelper.getInstance().getCostCenterComponentReqModel();
        // The rule set is assigned before the null check, so even a row added without a cached
        // request carries the business-type rules.
        infoModel.dataRuleBoLists = DataCacheHelper.getInstance().getCostcenteraSetBybusiType();
        // With no cached request the row's staff list is left untouched and the row is added as it
        // is.
        if (costCenterComponentReqModel == null) {
            DataCacheHelper.getInstance().getCostCenterInfoLists().add(infoModel);
            return DataCacheHelper.getInstance().getCostCenterInfoLists().size();
        }//如果无数据
        List<StaffInfo> staffModelList = new ArrayList<>();
        for (StaffInfo staffInfo : costCenterComponentReqModel.staffInfo) {
            try {
                // Each entry is cloned so that toggling isCheck on this row does not change the
                // request's own staff. staffNo is copied explicitly onto the clone, and isCheck is
                // reset to false.
                StaffInfo clone = (StaffInfo) staffInfo.clone();
                clone.staffNo = staffInfo.staffNo;
                clone.isCheck = false;
                staffModelList.add(clone);
            } catch (CloneNotSupportedException e) {
                // A failed clone only prints the stack trace, so that staff member is left out of
                // this row and the other staff are still added.
                e.printStackTrace();
            }
        }

        infoModel.staffModelList = staffModelList;
        DataCacheHelper.getInstance().getCostCenterInfoLists().add(infoModel);
        return DataCacheHelper.getInstance().getCostCenterInfoLists().size();
    }

    /**
     * 检测本次进入成本中心是否默认带出
     *
     * @param comReq
     * @return
     */
    public static CheckInfo checkDefaultApplication1(CostCenterComponentReq comReq) {
        //不适用默认带出
        CheckInfo checkInfo = new CheckInfo();
        //验证是否适用默认下的配置 适用后返回新的结构体
        List<StaffInfo> staffInfos = comReq.staffInfo;
        // This variant chooses a single default, the one whose suitStaff covers the most staff. It
        // passes only when every non-null requested staffNo is a key of that default's map.
        List<DefaultInfo> defaultInfos = comReq.defaultInfo;
        if (defaultInfos == null || defaultInfos.isEmpty()) {
            return checkInfo;
        }
        // The placeholder starts with an empty map, so the first default that has a non-null map
        // replaces it. Because the test is >=, a later default wins on equal sizes. Example: maps
        // {s1}, {s1,s2}, {s3,s4} end with the third one chosen. If no default has a map, the empty
        // placeholder stays and any non-null staff makes the check fail.
        DefaultInfo suitDefaultInfo = new DefaultInfo();
        Map<String, String> suitStaff = new HashMap<>();
        suitDefaultInfo.suitStaff = suitStaff;
        for (DefaultInfo info : defaultInfos) {
            Map<String, String> staffSuitInfo = info.suitStaff;
            if (staffSuitInfo != null && staffSuitInfo.size() >= suitDefaultInfo.suitStaff.size()) {//取适用员工数最多那一个
                suitDefaultInfo = info;
            }
        }

        // A null or empty staff list skips the membership test entirely, so the check passes with
        // whichever default was chosen.
        if (staffInfos != null && !staffInfos.isEmpty()) {
            Map<String, String> staffSuitInfo = suitDefaultInfo.suitStaff;
            for (StaffInfo staffInfo : staffInfos) {
                if (staffInfo != null) {
                    String key = staffInfo.staffNo;
                    if (!staffSuitInfo.containsKey(key)) {//无适用员工
                        return checkInfo;
                    }
                }
            }

        }
        // parentID keeps CheckInfo's starting value when the chosen default has no baseDataBo,
        // which includes the placeholder case.
        checkInfo.isApplicationPassed = true;
        if (suitDefaultInfo.baseDataBo != null) {
            checkInfo.parentID = suitDefaultInfo.baseDataBo.parentBaseDataID;
        }

        return checkInfo;
    }

    /**
     * 检测本次进入成本中心是否默认带出
     *
     * @param comReq
     * @return
     */
    public static CheckInfo checkDefaultApplication(CostCenterComponentReq comReq) {
        //不适用默认带出
        CheckInfo checkInfo = new CheckInfo();
        //验证是否适用默认下的配置 适用后返回新的结构体
        List<StaffInfo> staffInfos = comReq.staffInfo;
        // Defaults are matched against the internal staff only, with the operator standing in for
        // external staff. An absent or empty default list fails at once, and the staff list must
        // not be null.
        List<DefaultInfo> defaultInfos = comReq.defaultInfo;
        if (defaultInfos == null || defaultInfos.isEmpty()) {
            return checkInfo;
        }
        // Only non-null staff whose isExternalStaff is not 1 are matched directly. A null entry or
        // an external entry only raises the flag, which brings in the operator below.
        List<StaffInfo> originalStaffInfo = new ArrayList<>();
        boolean isHaveExternalStaff = false;
        for (StaffInfo staffInfo : staffInfos) {
            if (staffInfo != null && staffInfo.isExternalStaff != 1) {
                originalStaffInfo.add(staffInfo);
                continue;
            }
            isHaveExternalStaff = true;
        }

        // The operator is added at most once. contains compares by StaffInfo.equals, so an
        // operator equal to a staff member already in the list is not added a second time.
        if (isHaveExternalStaff && !originalStaffInfo.contains(comReq.operatorInfo)) {
            originalStaffInfo.add(comReq.operatorInfo);
        }

        // Takes the first default, in list order, whose suitStaff holds the staffNo of every
        // matched staff member. Example: with staff s1 and s2, default A{s1} counts 1 of 2 and
        // fails, and default B{s1,s2,s3} counts 2 of 2 and passes. An empty matched list has size
        // 0, so the first default passes at once.
        for (DefaultInfo info : defaultInfos) {
            int count = 0;
            for (StaffInfo staffInfo : originalStaffInfo) {
                if (staffInfo != null && info.suitStaff != null && info.suitStaff.containsKey(staffInfo.staffNo)) {
                    count++;
                }
            }

            if (count == originalStaffInfo.size()) {
                checkInfo.isApplicationPassed = true;
                // Unlike checkDefaultApplication1, baseDataBo is read here without a null test, so
                // a default that passes must carry one.
                checkInfo.parentID = info.baseDataBo.parentBaseDataID;
                break;
            }
        }
        return checkInfo;
    }


    /**
     * 生成组件返回参数
     */
    public static CostCenterComponentRes generateComponentReturnParams() {
        // Builds the value returned to the caller from the shared rows. Only rows that have staff
        // and at least one checked staff member are returned, and for those rows each checked
        // staff member gets an apportioned price.
        CostCenterComponentRes costCenterComponentRes = new CostCenterComponentRes();
        costCenterComponentRes.chooseInfos = new ArrayList<>();
        List<CostCenterInfoModel> costCenterInfoLists = DataCacheHelper.getInstance().getCostCenterInfoLists();
        // An empty row list returns an empty result, and on this path the result is not stored in
        // the cache.
        if (ObjectUtils.getInstance().isEmpt(costCenterInfoLists)) {//当未添加承担信息时，没有必填项检测 直接返回
            LogUtils.e("CostCenterComPonent", "没有添加成本中心承担方");
            return costCenterComponentRes;
        }
        for (int z = 0; z < costCenterInfoLists.size(); z++) {
            final CostCenterInfoModel row = costCenterInfoLists.get(z);
            if (row != null) {
                // Both lists are rebuilt on every call, so calling this more than once does not
                // stack entries left over from an earlier run.
                row.dataObjList = new ArrayList<>();
                row.applicativeStaff = new ArrayList<>();
                List<BaseDataRuleBoList> baseDataRuleBoLists = row.dataRuleBoLists;
                // Rows without staff are left out of chooseInfos entirely.
                if (!ObjectUtils.getInstance().isEmpt(row.staffModelList)) {//无入选员工 不返回数据

                    if (baseDataRuleBoLists != null) {
                        for (int i = 0; i < baseDataRuleBoLists.size(); i++) {
                            BaseDataRuleBoList rule = baseDataRuleBoLists.get(i);
                            // Only enabled rules (dataIsEnable == 1) that have a selection add
                            // their selected subjects to the row's dataObjList.
                            if (rule != null && rule.selectedSubject != null && rule.dataIsEnable == 1) {
                                List<CostcenterListBaseRes> dataObjs = rule.selectedSubject;
                                row.dataObjList.addAll(dataObjs);
                            }
                        }
                    }
                    if (row.staffModelList != null) {
                        int count = 1;
                        int isCheckCount = 0;
                        for (StaffInfo info : row.staffModelList) {
                            if (info.isCheck) {
                                isCheckCount++;
                            }
                        }
                        // A row that has staff but none of them checked is also dropped from the
                        // result, although its dataObjList has already been filled above.
                        if (isCheckCount == 0) {
                            continue;
                        }
                        double totallyPrice = 0;
                        // costPrice goes through CCStringUtils.convertDouble and is parsed back,
                        // and this parsed value is what the last staff member's share is taken
                        // from.
                        String costPrice = CCStringUtils.convertDouble(row.costPrice);
                        // Every checked staff member except the last gets format2(costRatio ×
                        // amount / 100). The last one gets costPrice minus the sum of those
                        // shares, so the shares always add up to the row price whatever rounding
                        // format2 applies. Example: ratio 50, amounts 100 and 200, price 150 gives
                        // 50, then 150 − 50 = 100. count starts at 1 and is post-incremented, so
                        // it equals isCheckCount exactly at the last checked entry.
                        for (int i = 0; i < row.staffModelList.size(); i++) {
                            StaffInfo info = row.staffModelList.get(i);
                            if (info.isCheck) {
                                if (count++ == isCheckCount) {//当前是最后一个
                                    info.apportionmentPrice = new Double(costPrice) - totallyPrice;//将系统金额减去计算的金额
                                } else {
                                    double franctionRatio = row.costRatio * info.amount / 100;
                                    double resulst = MoneyUtils.format2(franctionRatio);
                                    info.apportionmentPrice = resulst;
                                    totallyPrice += info.apportionmentPrice;
                                }
                                row.applicativeStaff.add(info);
                            }
                        }
                    }
                    costCenterComponentRes.chooseInfos.add(row);
                }
            }
        }
        // The result is stored in the cache only on this path.
        DataCacheHelper.getInstance().setComponentRes(costCenterComponentRes);
        return costCenterComponentRes;
    }

    /**
     * Returns true only when the whole string is one or more digits from 0 to 9. A sign, a decimal
     * point or spaces make it false, and so does an empty string. The pattern is compiled again on
     * every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }

    /**
     * 当编辑适用人员，重新计算比例
     */
    public static void refreshCostCenter(List<CostCenterInfoModel> list, CostCenterInfoModel model, CostCenterComponentReq costCenterComponentReqModel, List<BaseDataRuleBoList> dataRuleBoLists, boolean skuProportion, String parentBaseDataID) {
        // Rebuilds one row from the request's default data for the given parent. The rule list and
        // the default list must both be non-empty; otherwise the row is left unchanged.
        if (dataRuleBoLists == null || dataRuleBoLists.isEmpty()) {
            return;
        }
        List<DefaultInfo> defaultInfo = costCenterComponentReqModel.defaultInfo;
        if (defaultInfo == null || defaultInfo.isEmpty()) {
            return;
        }
        //进行数据更换 --看是否有交集
        List<CheckDefaultApplication> checkDefaultApplications = new ArrayList<>();
        // Runs one lookup for each non-null rule, using that rule's baseDataType and the given
        // parentBaseDataID.
        for (BaseDataRuleBoList ruleBoList : dataRuleBoLists) {
            if (ruleBoList != null) {
                CheckDefaultApplication result = intersectionDefaultByBusitype(costCenterComponentReqModel, ruleBoList.baseDataType, parentBaseDataID);
                checkDefaultApplications.add(result);
            }
        }
        //取交集
        List<BaseDataRuleBoList> newRuleBoLists = new ArrayList<>();
        // Each lookup is paired with every rule of the same type, and the pair is rebuilt by
        // calculateEachsubject. A null result is left out, so the new rule list can be shorter
        // than the old one.
        for (CheckDefaultApplication checkDefaultApplication : checkDefaultApplications) {
            for (BaseDataRuleBoList ruleBoList : dataRuleBoLists) {
                if (ruleBoList != null && checkDefaultApplication.type == ruleBoList.baseDataType) {
                    BaseDataRuleBoList rebuiltRule = calculateEachsubject(checkDefaultApplication, costCenterComponentReqModel.companyID, ruleBoList);
                    if (rebuiltRule != null) {
                        newRuleBoLists.add(rebuiltRule);
                    }
                }
            }
        }

        //进行替换
        model.dataRuleBoLists = newRuleBoLists;
        // The row's staff become a fresh serialized copy of the request staff, all checked, so any
        // unchecking done earlier on this row is discarded.
        if (costCenterComponentReqModel.staffInfo != null) {
            model.staffModelList = deepCopyList(costCenterComponentReqModel.staffInfo);
        } else {
            model.staffModelList = new ArrayList<>();
        }

        for (StaffInfo staffInfo : model.staffModelList) {
            if (staffInfo != null) {
                staffInfo.isCheck = true;
            }
        }
        // In ratio mode the row takes the ratio still free for its least-available staff member,
        // plus the matching price. Otherwise it takes 100 percent and the full order amount,
        // parsed from orderMoney.
        if (skuProportion) {
            double ratio = minRatioStaffInfos(model, list);
            double price = calculatePrice(model, list, ratio);
            model.costRatio = ratio;
            model.costPrice = price;
        } else {
            model.costRatio = 100;
            model.costPrice = new Double(costCenterComponentReqModel.orderMoney);
        }
    }

    /**
     * 处理类型的默认数据 -- 两者取交集
     *
     * @return
     */
    private static BaseDataRuleBoList calculateEachsubject(CheckDefaultApplication checkDefaultApplication, String compID, BaseDataRuleBoList target) {
        // With no matching default, the target's selection is cleared in place and the target
        // itself is returned, not a copy.
        if (checkDefaultApplication.defaultInfos == null) {
            if (target != null) {
                target.selectedName = "";
                target.selectedSubject = null;
            }
            return target;
        }
        // A default without baseDataBo yields null, and the caller leaves that result out.
        if (checkDefaultApplication.defaultInfos.baseDataBo == null) {
            return null;
        }

        BaseDataRuleBoList copy = null;
        try {
            // The work is done on a clone, so the caller's rule keeps its old selection. If clone
            // fails, copy stays null.
            copy = (BaseDataRuleBoList) target.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            copy = null;
        }
        StringBuilder builder = new StringBuilder();
        List<CostcenterListBaseRes> price = new ArrayList<>();
        String keyID = null;
        int defaultSign = 1;
        String baseDatNo = null;
        // Only a default whose baseDataBo type equals the rule's type becomes a selection;
        // otherwise the unchanged clone is returned. The new BaseDataBo takes its parentBaseDataID
        // from the source's parentBaseDataNo. Its suitStaff is the empty map created by
        // intersectionDefaultByBusitype.
        if (checkDefaultApplication.defaultInfos.baseDataBo.baseDataType == target.baseDataType) {//类型相等
            CostcenterListBaseRes priceModel = new CostcenterListBaseRes();
            priceModel.suitStaff = checkDefaultApplication.suitStaff;
            BaseDataBo baseDataBo = new BaseDataBo();
            baseDataBo.baseDataType = checkDefaultApplication.defaultInfos.baseDataBo.baseDataType;
            baseDataBo.baseDataNo = checkDefaultApplication.defaultInfos.baseDataBo.baseDataNo;
            baseDataBo.keyID = checkDefaultApplication.defaultInfos.baseDataBo.keyID;
            baseDataBo.baseDataName = checkDefaultApplication.defaultInfos.baseDataBo.baseDataName;
            baseDataBo.parentBaseDataID = checkDefaultApplication.defaultInfos.baseDataBo.parentBaseDataNo;
            baseDataBo.companyID = checkDefaultApplication.defaultInfos.baseDataBo.companyID;
            baseDataBo.companyName = checkDefaultApplication.defaultInfos.baseDataBo.companyName;
            baseDataBo.tmcNumber = checkDefaultApplication.defaultInfos.baseDataBo.tmcNumber;
            baseDataBo.tmcName = checkDefaultApplication.defaultInfos.baseDataBo.tmcName;
            baseDataBo.onSelected = true;
            priceModel.baseDataBo = baseDataBo;
            priceModel.baseDataType = target.baseDataType;
            price.add(priceModel);
            defaultSign = checkDefaultApplication.defaultInfos.defaultSign;
            // The trailing separator is cut off below, so with this single default selectedName is
            // just its baseDataName.
            builder.append(checkDefaultApplication.defaultInfos.baseDataBo.baseDataName).append("、");
            keyID = checkDefaultApplication.defaultInfos.baseDataBo.keyID;
            baseDatNo = checkDefaultApplication.defaultInfos.baseDataBo.baseDataNo;
        }

        // Both branches return copy. The first branch also writes onto it the selection, keyID,
        // baseDataNo, defaultSign and the company ID that was passed in.
        if (!price.isEmpty()) {//需要
            copy.selectedName = builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
            copy.keyID = keyID;
            copy.baseDataNo = baseDatNo;
            copy.defaultSign = defaultSign;
            copy.companyID = compID;
            copy.selectedSubject = price;
            return copy;
        } else {
            return copy;
        }

    }

    /**
     * 判断业务类型与传入的类型是否存在交集
     *
     * @param comReq
     * @param baseDataType
     * @param parentBaseDataID
     * @return
     */
    private static CheckDefaultApplication intersectionDefaultByBusitype(CostCenterComponentReq comReq, int baseDataType, String parentBaseDataID) {
        // Finds the first default whose own baseDataType equals the requested type and whose
        // baseDataBo.parentBaseDataID equals the given parentBaseDataID. With no match,
        // defaultInfos stays null. parentBaseDataID must not be null because equals is called on
        // it, and the request's default list must not be null either.
        CheckDefaultApplication result = new CheckDefaultApplication();
        DefaultInfo defaultInfos = null;
        HashMap<String, String> suitStaff = new HashMap<>();
        List<DefaultInfo> defaultInfoList = comReq.defaultInfo;

        for (DefaultInfo defaultInfo : defaultInfoList) {
            if (defaultInfo != null && defaultInfo.baseDataBo != null && defaultInfo.baseDataType == baseDataType) {
                if (parentBaseDataID.equals(defaultInfo.baseDataBo.parentBaseDataID)) {
                    defaultInfos = defaultInfo;
                    break;
                }
            }
        }


        result.defaultInfos = defaultInfos;
        // suitStaff is always a new empty map, and that map is what a selection built from this
        // result carries.
        result.suitStaff = suitStaff;
        result.type = baseDataType;

        return result;
    }

    /***
     * 统计最小比例
     * @param model
     * @param listCm
     * @return
     */
    public static double minRatioStaffInfos(CostCenterInfoModel model, List<CostCenterInfoModel> listCm) {
        // Finds the lowest share still free among the model's checked staff. Each staff member
        // starts at 100 and loses the costRatio of every other row in which the same staffNo is
        // checked. Example: A is checked in other rows at 30 and 20, leaving 50; B is checked only
        // in the 30 row, leaving 70; so 50 is returned.
        double minAmount = 100;
        boolean checked = false;
        if (model != null && model.staffModelList != null && !model.staffModelList.isEmpty()) {
            for (StaffInfo staffInfo : model.staffModelList) {
                double remander = 0;
                if (!staffInfo.isCheck) {
                    continue;
                } else {
                    checked = true;
                }
                remander = 100;
                // Rows are skipped by equals against the model itself. A staffNo that appears
                // twice in another row is subtracted twice.
                for (CostCenterInfoModel revertModel : listCm) {
                    if (revertModel == null || revertModel.equals(model))
                        continue;
                    if (revertModel.staffModelList == null || revertModel.staffModelList.isEmpty())
                        continue;
                    for (StaffInfo otherStaffInfo : revertModel.staffModelList) {
                        if (otherStaffInfo.isCheck && otherStaffInfo.staffNo.equals(staffInfo.staffNo)) {
                            remander = remander - revertModel.costRatio;
                        }
                    }
                }

                if (remander < minAmount) {
                    minAmount = remander;
                }
            }
        }
        // A negative result, meaning other rows already take more than 100, gives 0. A model with
        // no checked staff also gives 0.
        if (minAmount < 0 || !checked) {
            minAmount = 0;
        }
        return minAmount;
    }

    /**
     * 适用人员重新计算金额
     *
     * @param model
     * @param listCm
     * @param minRatio
     */
    public static double calculatePrice(CostCenterInfoModel model, List<CostCenterInfoModel> listCm, double minRatio) {
        // Turns the ratio from minRatioStaffInfos into a price by adding up a part for each
        // checked staff member. An absent or empty staff list gives 0.
        double price = 0;
        if (model.staffModelList == null || model.staffModelList.isEmpty()) {
            price = 0;
        } else {
            for (StaffInfo staffInfo : model.staffModelList) {
                if (!staffInfo.isCheck) {
                    continue;
                }
                // Computes the same free share for this staff member as minRatioStaffInfos does.
                double remander = 100;
                for (CostCenterInfoModel revertModel : listCm) {
                    if (revertModel.equals(model))
                        continue;
                    if (revertModel.staffModelList == null || revertModel.staffModelList.isEmpty())
                        continue;
                    for (StaffInfo otherStaffInfo : revertModel.staffModelList) {
                        if (otherStaffInfo.isCheck && otherStaffInfo.staffNo.equals(staffInfo.staffNo)) {
                            remander = remander - revertModel.costRatio;
                        }
                    }
                }

                // A staff member whose free share equals the chosen ratio pays whatever is left of
                // their amount after the other rows' rounded parts, so rounding leftovers land on
                // them. Example: with 50% held elsewhere on an amount of 200, they pay 200 − 100 =
                // 100. Any other staff member pays format2(amount × minRatio / 100); for instance
                // an amount of 100 at 50 gives 50, for a total of 150.
                if (remander == minRatio) {//一个或多个
                    double assignedPrice = staffInfo.amount;
                    for (CostCenterInfoModel revertModel : listCm) {
                        if (revertModel.equals(model))
                            continue;
                        if (revertModel.staffModelList == null || revertModel.staffModelList.isEmpty())
                            continue;
                        for (StaffInfo otherStaffInfo : revertModel.staffModelList) {
                            if (otherStaffInfo.isCheck && otherStaffInfo.staffNo.equals(staffInfo.staffNo)) {
                                assignedPrice = assignedPrice - MoneyUtils.format2(revertModel.costRatio * otherStaffInfo.amount / 100);
                            }
                        }
                    }
                    price += assignedPrice;
                    // With a ratio of zero, a negative running total is reset to 0. With any other
                    // ratio, a negative total is kept.
                    if (minRatio == 0 && price < 0) {
                        price = 0;
                    }
                } else {
                    price += MoneyUtils.format2(staffInfo.amount * minRatio / 100);
                }
            }
        }
        return price;
    }

    /**
     * 当不进行人员关联时，金额重新计算，默认为本条成本中心金额
     *
     * @param list
     * @param skuProportion
     */
    public static void resetPriceByModules(List<CostCenterInfoModel> list, CostCenterComponentReq costCenterComponentReqModel, boolean skuProportion) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // An explicit iterator is used so rows can be removed during the loop. A row reported
        // empty is removed only while more than one row remains, so this loop never empties a
        // non-empty list. Example: with two empty rows, the first is removed and the second is
        // kept.
        for (Iterator<CostCenterInfoModel> iterator = list.iterator(); iterator.hasNext(); ) {
            CostCenterInfoModel model = iterator.next();
            boolean isEmpty = resetPriceByModule(model, costCenterComponentReqModel, skuProportion);
            if (isEmpty && list.size() > 1) {//当不是比例计算，且只有一条该数据，这不删除数据
                iterator.remove();
            }
        }
    }

    /**
     * 当不进行人员关联时，金额重新计算，默认为本条成本中心金额
     *
     * @param skuProportion
     */
    public static boolean resetPriceByModule(CostCenterInfoModel model, CostCenterComponentReq comReq, boolean skuProportion) {
        // Recomputes a row's costPrice from its ratio. It returns true only in ratio mode, when
        // the row has no staff or none of them checked, and in that case the price is left
        // untouched. A null row or a null request returns false and changes nothing.
        boolean isEmpty = false;
        if (model != null && comReq != null) {
            double sumPrice = 0;
            // skuProportion chooses between per-staff ratio pricing and a share of the order
            // total. Example for the second: 25% of an orderMoney of 400 gives 100. In that mode
            // orderMoney must parse as a number.
            if (skuProportion) {
                //比例
                if (model == null || model.staffModelList == null || model.staffModelList.isEmpty()) {
                    return isEmpty = true;
                }
                int checkedCount = 0;
                //计数
                for (StaffInfo info : model.staffModelList) {
                    if (info.isCheck) {
                        checkedCount++;
                    }
                }
                //无选中计数 清空数据
                if (checkedCount == 0) {
                    return isEmpty = true;
                }
                for (StaffInfo info : model.staffModelList) {
                    if (info.isCheck) {
                        // Each checked staff member's share is rounded and then added up. Example:
                        // 40% of amounts 100 and 200 gives 40 + 80 = 120.
                        double result = MoneyUtils.format2(model.costRatio * info.amount / 100);
                        sumPrice += result;
                    }
                }
            } else {
                //金额
                sumPrice = MoneyUtils.format2(model.costRatio * new Double(comReq.orderMoney) / 100);
            }
            model.costPrice = sumPrice;
            isEmpty = false;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }


    /**
     * 当订单总额修改，重新计算所有成本中心价格(比例)
     */
    public static void refreshPrice(double price, List<CostCenterInfoModel> list) {
        // Applies a new order total. The cached request's orderMoney is overwritten first, even
        // when the method then stops because there are no rows or no staff.
        CostCenterComponentReq costCenterComponentReqModel = DataCacheHelper.getInstance().getCostCenterComponentReqModel();
        if (costCenterComponentReqModel == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        costCenterComponentReqModel.orderMoney = String.valueOf(price);
        if (costCenterComponentReqModel.staffInfo == null || costCenterComponentReqModel.staffInfo.isEmpty()) {
            return;
        }


        if (!costCenterComponentReqModel.isSpecifyTheAmount) {

            // Without specified amounts the total is split evenly. Each staff member except the
            // last gets format2(price / n), and the last gets the rest, so the amounts add up to
            // price. Example: 90 for 3 staff gives 30, 30 and 30. Every request staff entry is
            // also unchecked here.
            double avgPrice = MoneyUtils.format2(price / costCenterComponentReqModel.staffInfo.size());
            double assignedPrice = 0;
            if (costCenterComponentReqModel.staffInfo != null && !costCenterComponentReqModel.staffInfo.isEmpty()) {
                for (int i = 0; i < costCenterComponentReqModel.staffInfo.size(); i++) {
                    StaffInfo staffInfo = costCenterComponentReqModel.staffInfo.get(i);
                    staffInfo.isCheck = false;
                    if (i == costCenterComponentReqModel.staffInfo.size() - 1) {//最后一个直接用总金额减
                        staffInfo.amount = price - assignedPrice;
                    } else {//平均价计算
                        staffInfo.amount = avgPrice;
                        assignedPrice += avgPrice;
                    }
                }
            }

        } else {//指定金额
            double totalMoney = 0;
            for (StaffInfo info : costCenterComponentReqModel.staffInfo) {
                if (info != null) {
                    totalMoney += info.amount;
                }
            }
            // With specified amounts, the staff amounts must add up exactly to the new total. On a
            // mismatch a toast is shown and the rows keep their old staff lists. orderMoney was
            // just set from price, so this is in effect a comparison with price.
            if (totalMoney != new Double(costCenterComponentReqModel.orderMoney)) {
                ToastUtils.showMessage("指定的金额和总金额不匹配");
                return;
            }
        }


        // Each row gets a new serialized copy of the request staff. A staff member found in the
        // row's old list by staffNo keeps their old isCheck, newcomers keep the flag from the
        // request, and staff no longer in the request disappear from the row. Row prices and
        // ratios are not recomputed here.
        for (CostCenterInfoModel cm : list) {
            if (costCenterComponentReqModel.staffInfo != null) {
                List<StaffInfo> copyRqtStaffInfos = deepCopyList(costCenterComponentReqModel.staffInfo);
                List<StaffInfo> staffModelList = cm.staffModelList;
                if (staffModelList != null) {
                    for (StaffInfo existEntity : staffModelList) {
                        for (StaffInfo newEntity : copyRqtStaffInfos) {
                            if (!TextUtils.isEmpty(existEntity.staffNo) && existEntity.staffNo.equals(newEntity.staffNo)) {//存在于旧数据里面
                                newEntity.isCheck = existEntity.isCheck;
                            }
                        }
                    }
                }
                cm.staffModelList = copyRqtStaffInfos;
            }
        }
    }


    /**
     * 设置默认承担成本中心
     *
     * @param baseDataObjsResponse
     * @param comReq
     * @param cmls
     * @param isProportion
     */
    public static void setDefaultCostCenter(List<CostcenterListBaseRes> baseDataObjsResponse, CostCenterComponentReq comReq, List<CostCenterInfoModel> cmls, boolean isProportion) {
        // Applies default base data to the first row only. Nothing happens when there are no
        // responses or no rows.
        if (baseDataObjsResponse == null || cmls == null || cmls.isEmpty()) {
            return;
        }
        CostCenterInfoModel model = cmls.get(0);//默认只操作第一条数据
        List<StaffInfo> copyRqtStaffInfos;
        if (comReq.staffInfo != null) {
            copyRqtStaffInfos = deepCopyList(comReq.staffInfo);
        } else {
            copyRqtStaffInfos = new ArrayList<>();
        }

        List<StaffInfo> staff = new ArrayList<>();
        // For each rule, every response of the same type is marked selected, on the response
        // object itself, and collected. Names are joined with a trailing space, so a non-empty
        // selectedName ends in a space.
        for (BaseDataRuleBoList dataRuleBoList : model.dataRuleBoLists) {
            List<CostcenterListBaseRes> price = new ArrayList<>();
            String names = "";
            for (CostcenterListBaseRes res : baseDataObjsResponse) {
                if (res != null && dataRuleBoList != null && dataRuleBoList.baseDataType == res.baseDataType) {
                    //TODO  重复选的时候相互覆盖
                    res.baseDataBo.onSelected = true;
                    price.add(res);
                    names = names + res.baseDataBo.baseDataName + " ";
                    Map<String, String> suitStaff = res.suitStaff;
                    // A response with suitStaff narrows the row's staff. staff is rebuilt from the
                    // map's number-to-name entries, and retainAll keeps only the request copies
                    // that equal one of them by StaffInfo.equals. staff is cleared for each
                    // response, so several responses with maps narrow the list one after another.
                    if (suitStaff != null && !suitStaff.isEmpty()) {
                        staff.clear();
                        for (Map.Entry<String, String> entry : suitStaff.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            StaffInfo info = new StaffInfo();
                            info.staffNo = key;
                            info.staffName = value;
                            staff.add(info);
                        }
                        copyRqtStaffInfos.retainAll(staff);
                    }
                }
            }
            if (TextUtils.isEmpty(names)) {
                dataRuleBoList.selectedName = "";
            } else {
                dataRuleBoList.selectedName = names;
            }
            if (price.isEmpty()) {
                dataRuleBoList.selectedSubject = null;
            } else {
                dataRuleBoList.selectedSubject = price;
            }
        }

        // dataObjList is set to the response list itself.
        model.dataObjList = baseDataObjsResponse;
        model.staffModelList = copyRqtStaffInfos;
        // External staff from the request are appended when they are not already present. These
        // are the request's own objects, so marking them checked below also changes the request.
        for (StaffInfo newEntity : comReq.staffInfo) {
            if (newEntity != null && newEntity.isExternalStaff == 1) {//如果为外部人员
                if (!copyRqtStaffInfos.contains(newEntity)) {
                    model.staffModelList.add(newEntity);
                }
            }
        }
        for (StaffInfo newEntity : model.staffModelList) {
            if (newEntity != null) {
                newEntity.isCheck = true;
            }
        }
        // As in refreshCostCenter, ratio mode takes the smallest free share and its price, and
        // amount mode takes 100 percent of orderMoney.
        if (isProportion) {
            double ratio = minRatioStaffInfos(model, cmls);
            double price = calculatePrice(model, cmls, ratio);
            model.costRatio = ratio;
            model.costPrice = price;
        } else {
            model.costRatio = 100;
            model.costPrice = new Double(comReq.orderMoney);
        }
    }

    /**
     * Copies the list through a Java serialization round trip, so the copy shares no objects with
     * src. This requires the list, its elements and everything they reference to be Serializable.
     * The unchecked cast trusts that the stream held a list of T.
     */
    public static <T> List<T> deepCopyList(List<T> src) {
        List<T> dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // 复制失败时返回 null
        }
        return dest;
    }


    /**
     * 按模块比例计算
     *
     * @param target
     * @param all
     * @return
     */
    public static double minRatioByModule(CostCenterInfoModel target, List<CostCenterInfoModel> all) {
        // Gives the free ratio for a row when staff are not linked: 100 minus the costRatio of
        // every other row, floored at 0. Example: others at 30 and 50 give 20, and others at 70
        // and 50 give 0.
        double amount = 100;
        for (CostCenterInfoModel revertModel : all) {
            if (revertModel.equals(target))
                continue;
            amount = amount - revertModel.costRatio;
        }
        return amount < 0 ? 0 : amount;
    }

    public static double calculatePriceByModule(CostCenterInfoModel target, List<CostCenterInfoModel> all) {
        // Does the same in money: the cached orderMoney minus every other row's costPrice, floored
        // at 0. It returns 0 when no request is cached. Example: 500 with others at 200 and 100
        // gives 200.
        CostCenterComponentReq costCenterComponentReqModel = DataCacheHelper.getInstance().getCostCenterComponentReqModel();
        if (costCenterComponentReqModel == null) {
            return 0;
        }
        double amount = new Double(costCenterComponentReqModel.orderMoney);
        for (CostCenterInfoModel revertModel : all) {
            if (revertModel.equals(target))
                continue;
            amount = amount - revertModel.costPrice;
        }
        return amount < 0 ? 0 : amount;
    }


    /**
     * 检测是否选择模块
     */
    public static CheckInfo checkIsSetSubject(int refreshRow, boolean isMustFill, List<CostCenterInfoModel> list, boolean mustFillStaffInfo) {
        // Validates the rows and returns the first failure it finds. When the component is
        // disabled, everything passes without any checks.
        CheckInfo checkInfo = new CheckInfo();
        //如果不使用组件
        if (!DataCacheHelper.getInstance().isEnableComponent()) {
            checkInfo.passed = true;
            return checkInfo;
        }
        if (list.size() == 0) {
            checkInfo.faileMessage = "请填写成本中心";
            checkInfo.passed = false;
            return checkInfo;
        }
        // With isMustFill every row is checked; otherwise only the row at refreshRow is checked,
        // and refreshRow must be a valid index.
        if (isMustFill) {
            //由于可能存在上一条以空数据补录到下一条数据 故对上一条 上上一条的数据检测
            for (CostCenterInfoModel info : list) {
                if (info == null) {
                    continue;
                }
                boolean hasMustFill = false;
                boolean selectName = false;
                // Within a row, a rule that is required, enabled and component-enabled but has no
                // selectedName fails at once. The message depends on baseDataType being 1, 2 or 3,
                // and any other type leaves faileMessage unset. dataRuleBoLists must be non-null
                // here.
                for (int i = 0; i < info.dataRuleBoLists.size(); i++) {
                    BaseDataRuleBoList rule = info.dataRuleBoLists.get(i);
                    if (rule.isMustFill == 1) {
                        hasMustFill = true;
                    }
                    if ((rule.isMustFill == 1) && (rule.dataIsEnable == 1) && (rule.enableComponent == 1) && TextUtils.isEmpty(rule.selectedName)) {
                        checkInfo.passed = false;
                        if (rule.baseDataType == 1) {
                            checkInfo.faileMessage = "成本中心未选择";
                        } else if (rule.baseDataType == 2) {
                            checkInfo.faileMessage = "核算单元未选择";
                        } else if (rule.baseDataType == 3) {
                            checkInfo.faileMessage = "费用科目未选择";
                        }
                        return checkInfo;
                    }
                    if (!TextUtils.isEmpty(rule.selectedName)) {
                        selectName = true;
                    }
                }
                //如果关联人员 进行人员检测
                if (mustFillStaffInfo) {
                    // With staff linking, a row that has a required rule or any selection needs
                    // staff, at least one of them checked, and a costPrice and costRatio that are
                    // both non-zero.
                    if (hasMustFill || selectName) {//当前有选择的选项
                        if (info.staffModelList == null || info.staffModelList.isEmpty()) {
                            checkInfo.passed = false;
                            checkInfo.faileMessage = "请先选择员工";
                            return checkInfo;
                        }
                        boolean checked = false;
                        for (StaffInfo i : info.staffModelList) {
                            if (i.isCheck) {
                                checked = true;
                                break;
                            }
                        }
                        //存在必填 但没有人员被点击
                        if (!checked) {
                            checkInfo.passed = false;
                            checkInfo.faileMessage = "请先选择适用人员";
                            return checkInfo;
                        }
                        if (info.costPrice == 0 || info.costRatio == 0) {
                            checkInfo.passed = false;
                            checkInfo.faileMessage = "金额与比例不能为0";
                            return checkInfo;
                        }
                    }
                } else {
                    //非比例 设置不做检测
                    if (!DataCacheHelper.getInstance().isProportionalAmount()) {
                        // Without staff linking and outside proportional-amount mode, the row is
                        // marked to skip the price check and its staff list is dropped. This
                        // changes the caller's rows.
                        info.skipCheckPrice = true;
                        //非人员关联 需要置空 防止刷新价格时 无法计算人员总数
                        info.staffModelList = null;
                    }
                }
                // Rows that have neither a required rule nor a selection are also skipped by
                // checkAllCostCenter. This method only ever sets skipCheckPrice to true.
                if (!hasMustFill && !selectName) {//无必填项和null selectedName 不做检测
                    info.skipCheckPrice = true;
                }
            }
        } else {
            //单行检测
            CostCenterComponentReq costCenterComponentReqModel = DataCacheHelper.getInstance().getCostCenterComponentReqModel();
            CostCenterInfoModel info = list.get(refreshRow);//取当前操作行
            //如果关联人员 进行人员检测
            if (mustFillStaffInfo) {
                if (info == null) {
                    // These two failure paths set only faileMessage, so passed keeps whatever
                    // value CheckInfo starts with.
                    checkInfo.faileMessage = "请填写成本中心信息";
                    return checkInfo;
                }
                // Staff presence is checked on the cached request first and then on the row.
                if (costCenterComponentReqModel == null || costCenterComponentReqModel.staffInfo == null || costCenterComponentReqModel.staffInfo.isEmpty()) {
                    checkInfo.passed = false;
                    checkInfo.faileMessage = "请先选择员工";
                    return checkInfo;
                }
                if (info.staffModelList == null || info.staffModelList.isEmpty()) {
                    checkInfo.passed = false;
                    checkInfo.faileMessage = "无适用人员";
                    return checkInfo;
                }
            }
            if (info == null || info.dataRuleBoLists == null) {
                checkInfo.faileMessage = "请填写成本中心信息";
                return checkInfo;
            }
            for (int i = 0; i < info.dataRuleBoLists.size(); i++) {
                BaseDataRuleBoList rule = info.dataRuleBoLists.get(i);
                // This is the same rule test as the full check, with the messages worded
                // differently.
                if (rule.isMustFill == 1 && (rule.dataIsEnable == 1) && (rule.enableComponent == 1) && TextUtils.isEmpty(rule.selectedName)) {
                    checkInfo.passed = false;
                    if (rule.baseDataType == 1) {
                        checkInfo.faileMessage = "请选择成本中心";
                    } else if (rule.baseDataType == 2) {
                        checkInfo.faileMessage = "请选择核算单元";
                    } else if (rule.baseDataType == 3) {
                        checkInfo.faileMessage = "请选择费用科目";
                    }
                    return checkInfo;
                }
            }

        }
        checkInfo.passed = true;
        return checkInfo;
    }


    /**
     * 检测填写的成本中心与总金额一致
     */
    public static CheckInfo checkAllCostCenter(String orderMoney, List<StaffInfo> comReq, List<CostCenterInfoModel> cmls, boolean skuProportion) {
        // Confirms that the rows add up to the order. An empty orderMoney fails at once.
        CheckInfo checkInfo = new CheckInfo();
        if (TextUtils.isEmpty(orderMoney)) {
            checkInfo.passed = false;
            checkInfo.faileMessage = "订单总额等于0";
            return checkInfo;
        }

        // Ratio mode adds up the rounded costPrice of rows that have staff. Skipped rows are
        // counted, but they are still added when they have staff. If every row is skipped, the
        // check passes.
        if (skuProportion) {
            double remander = 0;
            int skipCount = 0;
            for (CostCenterInfoModel cm : cmls) {
                if (cm.skipCheckPrice) {//该模块不需要检测
                    skipCount++;
                }
                if (null == cm.staffModelList || cm.staffModelList.isEmpty()) {
                    continue;
                }
                double cm_costPrice = cm.costPrice;
                double costPrice = MoneyUtils.format2(cm_costPrice);
                remander += costPrice;
            }

            if (skipCount == cmls.size()) {
                checkInfo.passed = true;
                return checkInfo;
            }

            // This is an exact double comparison with the parsed order total.
            if (remander != new Double(orderMoney)) {
                checkInfo.passed = false;
                checkInfo.faileMessage = "填写总金额与实际总金额不一致 请重新填写";
                return checkInfo;
            }
            // Next, each requested staff member's ratios across the rows where they are checked
            // must total exactly 100. Example: checked in a 60 row and a 40 row gives 100 and
            // passes; 60 and 30 give 90 and fail.
            for (StaffInfo staffInfo : comReq) {
                double totalRation = 0;
                for (CostCenterInfoModel model : cmls) {
                    if (model.staffModelList == null || model.staffModelList.isEmpty()) {
                        continue;
                    }
                    for (StaffInfo otherStaffInfo : model.staffModelList) {
                        if (otherStaffInfo.isCheck) {
                            if (!TextUtils.isEmpty(otherStaffInfo.staffNo) && otherStaffInfo.staffNo.equals(staffInfo.staffNo)) {
                                //进行比例相加
                                totalRation += MoneyUtils.format2(model.costRatio);
                            }
                        }
                    }

                }
                if (totalRation != 100) {
                    checkInfo.passed = false;
                    checkInfo.faileMessage = "填写总金额与实际总金额不一致 请重新填写";
                    return checkInfo;
                }
            }
        } else {
            //金额
            int skipCount = 0;
            // Amount mode adds up every row's rounded costPrice, including rows without staff, and
            // compares the sum with the total.
            double remander = 0;
            for (CostCenterInfoModel cm : cmls) {
                if (cm.skipCheckPrice) {//该模块不需要检测
                    skipCount++;
                }
                remander += MoneyUtils.format2(cm.costPrice);
            }
            if (skipCount == cmls.size()) {
                checkInfo.passed = true;
                return checkInfo;
            }
            if (remander != new Double(orderMoney)) {
                checkInfo.passed = false;
                checkInfo.faileMessage = "填写总金额与实际总金额不一致 请重新填写";
                return checkInfo;
            }
        }
        checkInfo.passed = true;
        return checkInfo;
    }

    /**
     * 删除员工后 同步更改承担方数据
     *
     * @param staffNo
     * @param rqt
     * @param responses
     */
    public static void deleteStaff(StaffInfo staffNo, CostCenterComponentReq rqt, List<CostCenterInfoModel> responses) {
        // Removes one staff member, matched by the staffNo field of the given StaffInfo, from the
        // request and from every row. A null request does nothing.
        if (staffNo == null) {
            return;
        }

        if (rqt != null) {
            // When the request has no staff, every row is reset instead: staff, price and ratio
            // are cleared, and each rule's selection is removed. Nothing else is done.
            if (rqt.staffInfo == null || rqt.staffInfo.isEmpty()) {
                if (responses != null && !responses.isEmpty()) {
                    for (CostCenterInfoModel cm : responses) {
                        if (cm == null) {
                            continue;
                        }
                        cm.staffModelList = null;
                        cm.costPrice = 0;
                        cm.costRatio = 0;
                        if (cm.dataRuleBoLists != null) {
                            for (BaseDataRuleBoList rule : cm.dataRuleBoLists) {
                                if (rule != null) {
                                    rule.selectedName = "";
                                    rule.selectedSubject = null;
                                }
                            }
                        }
                    }
                }
                return;
            } else {
                // Only the first match is removed. The loop breaks right after remove, so the list
                // is not iterated again after it changes, which avoids
                // ConcurrentModificationException.
                for (StaffInfo staffInfo : rqt.staffInfo) {
                    if (!TextUtils.isEmpty(staffInfo.staffNo) && staffInfo.staffNo.equals(staffNo.staffNo)) {
                        rqt.staffInfo.remove(staffInfo);
                        break;
                    }
                }
            }

            if (responses == null || responses.isEmpty()) {
                return;
            }
            // Each row drops its first entry with that staffNo. Row prices and ratios are not
            // recomputed here.
            for (CostCenterInfoModel cm : responses) {
                if (cm == null || cm.staffModelList == null || cm.staffModelList.isEmpty()) {
                    continue;
                }
                for (StaffInfo stf : cm.staffModelList) {
                    if (!TextUtils.isEmpty(stf.staffNo) && stf.staffNo.equals(staffNo.staffNo)) {
                        cm.staffModelList.remove(stf);
                        break;
                    }
                }
            }
        }
    }


    //region   入参检测  请求参数生成

    /**
     * 入参检测
     *
     * @param comReq
     * @return
     */
    public static CheckInfo checkCostCenterComponentReq(CostCenterComponentReq comReq) {
        // Validates the incoming request in this order: present, positive orderMoney, companyID,
        // non-zero busiType. It then reconciles the staff amounts, changing the request in place.
        CheckInfo checkInfo = new CheckInfo();
        if (comReq == null) {
            checkInfo.passed = false;
            checkInfo.faileMessage = "请填加组件入参";
            return checkInfo;
        }
        // orderMoney must parse as a number. When the staff list is empty, the failure carries an
        // empty message.
        if (TextUtils.isEmpty(comReq.orderMoney) || Double.parseDouble(comReq.orderMoney) <= 0) {
            checkInfo.passed = false;
            if (comReq.staffInfo.isEmpty()) {
                checkInfo.faileMessage = "";
            } else {
                checkInfo.faileMessage = "请传入订单总额";
            }

            return checkInfo;
        }
        if (TextUtils.isEmpty(comReq.companyID)) {
            checkInfo.passed = false;
            checkInfo.faileMessage = "请传入公司ID";
            return checkInfo;
        }
        if (comReq.busiType == 0) {
            checkInfo.passed = false;
            checkInfo.faileMessage = "请传入业务类型";
            return checkInfo;
        }

        // Adds up every staff amount and notes whether any staff member is external
        // (isExternalStaff == 1). staffInfo and its entries must be non-null here.
        double total = 0;
        boolean isHaveExtenalStaff = false;
        for (StaffInfo staffInfo : comReq.staffInfo) {
            total += staffInfo.amount;
            if (!isHaveExtenalStaff && staffInfo.isExternalStaff == 1) {
                isHaveExtenalStaff = true;
            }
        }

        // External staff need an operator, because the operator stands in for them in default
        // matching and in the lookup requests.
        if (isHaveExtenalStaff && comReq.operatorInfo == null) {
            checkInfo.passed = false;
            checkInfo.faileMessage = "请添加预订人信息";
            return checkInfo;
        }

        if (!comReq.isSpecifyTheAmount) {
            if (comReq.staffInfo != null && !comReq.staffInfo.isEmpty()) {
                // If the amounts do not already add up to the total, they are redistributed
                // evenly, with the last staff member taking the remainder, as in refreshPrice.
                // isCheck is not touched. Example: a total of 300 with amounts 100 and 100 becomes
                // 150 and 150.
                if (total != Double.valueOf(comReq.orderMoney)) {//人员金额之和与订单总额不一致时平均分配
                    double avgPrice = MoneyUtils.format2(new Double(Double.valueOf(comReq.orderMoney) / comReq.staffInfo.size()));
                    double assignedPrice = 0;
                    if (comReq.staffInfo != null && !comReq.staffInfo.isEmpty()) {
                        for (int i = 0; i < comReq.staffInfo.size(); i++) {
                            StaffInfo staffInfo = comReq.staffInfo.get(i);
                            if (i == comReq.staffInfo.size() - 1) {//最后一个直接用总金额减
                                staffInfo.amount = Double.valueOf(comReq.orderMoney) - assignedPrice;
                            } else {//平均价计算
                                staffInfo.amount = avgPrice;
                                assignedPrice += avgPrice;
                            }
                        }
                    }
                }
            }
        } else {
            double totalMoney = 0;
            for (StaffInfo info : comReq.staffInfo) {
                if (info != null) {
                    totalMoney += info.amount;
                }
            }
            // With specified amounts, the non-null amounts must equal the total exactly, or the
            // request is rejected.
            if (totalMoney != new Double(comReq.orderMoney)) {
                checkInfo.passed = false;
                checkInfo.faileMessage = "指定的金额和总金额不匹配";
                return checkInfo;
            }
        }
        checkInfo.passed = true;
        return checkInfo;
    }


    /**
     * 生成员工号
     *
     * @return
     */
    public static String generateRadomStaffNO() {
        // Returns a random UUID in its standard 36-character text form.
        return UUID.randomUUID().toString();
    }

    /**
     * 生成成本中心公共请求实体类
     *
     * @param type                基础数据的类别
     * @param limitBaseDataType   限制的基础数据类别
     * @param limitDataIDs        限制的基础数据ID
     * @param canSelectParentNode 是否可选择父节点
     * @return
     */
    public static CostcenterCommonReq generateCostCenterCommonReq(int type, int limitBaseDataType, List<String> limitDataIDs, boolean canSelectParentNode) {
        // Builds a lookup request for one base-data type. The company comes from the logged-in
        // AccountInfo, and the staff come from the cached request.
        CostcenterCommonReq req = new CostcenterCommonReq();
        req.type = type;
        CostCenterCommonReqBody body = new CostCenterCommonReqBody();
        AccountInfo info = AccountInfo.getAccountInfo();

        List<Integer> baseDataTypes = new ArrayList<>();
        baseDataTypes.add(type);

        body.baseDataTypes = baseDataTypes;
        body.staffIDs = new ArrayList<>();
        body.staffNames = new ArrayList<>();
        body.canSelectParentNode = canSelectParentNode;
        body.companyID = info.getCompanyID();
        body.companyName = info.getCompanyName();
        body.limitDataIDs = limitDataIDs;
        body.commonTypeNos = new ArrayList<>();
        body.limitBaseDataType = limitBaseDataType;
        CostCenterComponentReq costCenterComponentReqModel = DataCacheHelper.getInstance().getCostCenterComponentReqModel();
        if (costCenterComponentReqModel != null) {
            // commonTypeNos is copied from the cached request, so that request must hold a
            // non-null list.
            body.commonTypeNos.addAll(costCenterComponentReqModel.commonTypeNos);
            List<StaffInfo> staffInfo = costCenterComponentReqModel.staffInfo;
            if (staffInfo != null && !staffInfo.isEmpty()) {
                boolean isHaveExtenalStaff = false;
                // Only staff with isExternalStaff == 0 are sent. Any other value counts as
                // external and adds the operator instead. IDs and names are deduplicated
                // separately, so the operator's name is skipped when a sent staff member has the
                // same name, even if their IDs differ.
                for (StaffInfo staff : staffInfo) {
                    if (staff.isExternalStaff == 0) {
                        body.staffIDs.add(staff.staffNo);
                        body.staffNames.add(staff.staffName);
                        continue;
                    }
                    isHaveExtenalStaff = true;
                }
                if (isHaveExtenalStaff) {//如果外部员工 加上预订人
                    // Here the operator must be non-null.
                    StaffInfo operator = costCenterComponentReqModel.operatorInfo;
                    if (!body.staffIDs.contains(operator.staffNo)) {
                        body.staffIDs.add(operator.staffNo);
                    }
                    if (!body.staffNames.contains(operator.staffName)) {
                        body.staffNames.add(operator.staffName);
                    }
                }
            }
        }
        req.body = body;
        return req;
    }

    /**
     * 生成基础数据数据请求实体类
     *
     * @param type              基础数据的类别
     * @param limitBaseDataType 限制的基础数据类别
     * @param limitDataIDs      限制的基础数据ID
     * @param checkAllNode      是否检测所有节点
     * @param checkLimit        是否需要限制员工与基础数据的适用关系  （true  表示需要   false 表示不需要）
     * @param parentBaseDataID  父节点ID
     * @param queryType         查询方式
     * @param pageIndex         页码
     * @return
     */
    public static CostcenterComponentSuitDataReq generateCostCenterSuitDataReq(int type, int limitBaseDataType, List<String> limitDataIDs, boolean checkAllNode, boolean checkLimit, String parentBaseDataID, int queryType, int pageIndex) {
        // Works like the common request but is paged with a fixed page size of 50. It also carries
        // the node and limit flags, the parent and the query type, and it does not set
        // commonTypeNos.
        CostcenterComponentSuitDataReq req = new CostcenterComponentSuitDataReq();
        req.type = type;
        CostCenterSuitDataBody body = new CostCenterSuitDataBody();
        AccountInfo info = AccountInfo.getAccountInfo();
        List<Integer> baseDataTypes = new ArrayList<>();
        baseDataTypes.add(type);

        body.baseDataTypes = baseDataTypes;
        body.staffIDs = new ArrayList<>();
        body.staffNames = new ArrayList<>();
        body.checkAllNode = checkAllNode;
        body.checkLimit = checkLimit;
        body.companyID = info.getCompanyID();
        body.companyName = info.getCompanyName();
        body.limitDataIDs = limitDataIDs;
        body.limitBaseDataType = limitBaseDataType;
        body.pageIndex = pageIndex;
        body.pageSize = 50;
        body.parentBaseDataID = parentBaseDataID;
        body.queryType = queryType;
        CostCenterComponentReq costCenterComponentReqModel = DataCacheHelper.getInstance().getCostCenterComponentReqModel();

        if (costCenterComponentReqModel != null) {
            List<StaffInfo> staffInfo = costCenterComponentReqModel.staffInfo;
            if (staffInfo != null && !staffInfo.isEmpty()) {
                boolean isHaveExtenalStaff = false;
                for (StaffInfo staff : staffInfo) {
                    if (staff.isExternalStaff == 0) {
                        body.staffIDs.add(staff.staffNo);
                        body.staffNames.add(staff.staffName);
                        continue;
                    }
                    isHaveExtenalStaff = true;
                }
                if (isHaveExtenalStaff) {//如果外部员工 加上预订人
                    StaffInfo operator = costCenterComponentReqModel.operatorInfo;
                    if (!body.staffIDs.contains(operator.staffNo)) {
                        body.staffIDs.add(operator.staffNo);
                    }
                    if (!body.staffNames.contains(operator.staffName)) {
                        body.staffNames.add(operator.staffName);
                    }
                }
            }
        }
        req.body = body;
        return req;
    }

    /**
     * @param type
     */
    public static CostcenterDefaultReq generateCostCenterDefaultReq(int type) {
        // Requests default base data for every rule type in the business-type rule set, with staff
        // and operator chosen in the same way as the other builders.
        CostcenterDefaultReq req = new CostcenterDefaultReq();
        req.type = type;
        CostCenterDefaultReqBody body = new CostCenterDefaultReqBody();
        AccountInfo info = AccountInfo.getAccountInfo();

        body.baseDataTypes = new ArrayList<>();
        body.staffIDs = new ArrayList<>();
        body.staffNames = new ArrayList<>();

        List<BaseDataRuleBoList> baseDataRuleBoLists = DataCacheHelper.getInstance().getCostcenteraSetBybusiType();
        List<Integer> canSelectParentNodes = new ArrayList<>();
        if (baseDataRuleBoLists != null && !baseDataRuleBoLists.isEmpty()) {
            // baseDataTypes and canSelectParentNode are filled in the same order, so index i of
            // one list belongs to index i of the other.
            for (BaseDataRuleBoList rule : baseDataRuleBoLists) {
                canSelectParentNodes.add(rule.canSelectParentNode);
                body.baseDataTypes.add(rule.baseDataType);
            }
        }
        body.canSelectParentNode = canSelectParentNodes;
        body.companyID = info.getCompanyID();
        body.companyName = info.getCompanyName();
        body.commonTypeNos = new ArrayList<>();
        CostCenterComponentReq costCenterComponentReqModel = DataCacheHelper.getInstance().getCostCenterComponentReqModel();

        if (costCenterComponentReqModel != null) {
            List<StaffInfo> staffInfo = costCenterComponentReqModel.staffInfo;
            if (staffInfo != null && !staffInfo.isEmpty()) {
                boolean isHaveExtenalStaff = false;
                for (StaffInfo staff : staffInfo) {
                    if (staff.isExternalStaff == 0) {
                        body.staffIDs.add(staff.staffNo);
                        body.staffNames.add(staff.staffName);
                        continue;
                    }
                    isHaveExtenalStaff = true;
                }
                if (isHaveExtenalStaff) {//如果外部员工 加上预订人
                    StaffInfo operator = costCenterComponentReqModel.operatorInfo;
                    if (!body.staffIDs.contains(operator.staffNo)) {
                        body.staffIDs.add(operator.staffNo);
                    }
                    if (!body.staffNames.contains(operator.staffName)) {
                        body.staffNames.add(operator.staffName);
                    }
                }
            }

            // The request's own commonTypeNos list is used directly when it is non-empty.
            // Otherwise, and also when no request is cached, a fresh list of the Constants
            // defaults is used.
            if (costCenterComponentReqModel.commonTypeNos.isEmpty()) {
                body.commonTypeNos = new ArrayList<>(Arrays.asList(Constants.commonTypeNos));
            } else {
                body.commonTypeNos = costCenterComponentReqModel.commonTypeNos;
            }
        } else {
            body.commonTypeNos = new ArrayList<>(Arrays.asList(Constants.commonTypeNos));
        }
        req.body = body;
        return req;
    }

    //endregion
}
