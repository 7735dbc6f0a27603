/*
 * Checks a chosen flight seat against a passenger's travel standard and records each broken rule
 * on that passenger's forward or return violation model, then separately checks application
 * budgets through an asynchronous query. getStandardType finds the passenger's standard by staff
 * ID and takes its first sub-standard whose effect type is 1. It then runs each condition through
 * private matchers for lowest price in a time window, advance days, cabin class, cabin discount,
 * price cap, destination and linked application. Broken conditions become FlightViolationDetail
 * entries, text in overStandardDetailMap and a highest control level in maxControl. checkBudget
 * reads the isRelaApply and applyInfo that getStandardType leaves behind, so it must run after
 * getStandardType for the same passengers and direction. The remaining public helpers build rule
 * text, convert cabins to seats, or find the cheapest flight near a departure time.
 */
package com.lanvedor.utils;

import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.CabinInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FlightViolationDetail;
import com.lanvedor.business.response.model.FlightViolationModel;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.data.FlightApplicateManager;
import com.lanvedor.data.bean.AdjustBudgetStaffInfoVo;
import com.lanvedor.data.bean.ApplicationBudgetDetailBo;
import com.lanvedor.data.bean.ApplicationBudgetResponse;
import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.data.interfaces.IHandleBudget;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票标准匹配类
 */
public class FlightStandarRuleMatch {

    /**
     * 机票标准匹配
     * @param standardResponse        管控列表返回实体
     * @param flightInfo              航班
     * @param seatInfo                舱位
     * @param flightInfoList          该乘机人所有航班
     * @param seatInfoList            该乘机人同航班下的所有舱位
     * @param isRoundFlight           是否是往返机票
     * @param flightCommonPassanger   乘机人
     */
    public static void getStandardType(StandardResponse standardResponse, FlightInfo flightInfo,
                                       SeatInfo seatInfo, List<FlightInfo> flightInfoList,
                                       List<SeatInfo> seatInfoList, boolean isRoundFlight,
                                       FlightCommonPassanger flightCommonPassanger) {
        // The return leg and the forward leg keep separate models, so a round trip is checked by
        // calling this once per direction with isRoundFlight set to match.
        FlightViolationModel violationModel = null;
        if(isRoundFlight) {
            violationModel = flightCommonPassanger.roundViolationModel;
        }else{
            violationModel = flightCommonPassanger.forwardViolationModel;
        }

        // A missing or empty standard list leaves the violation model exactly as it was, so
        // earlier results stay in place.
        if (standardResponse != null && standardResponse.StandardInfos != null
                && standardResponse.StandardInfos.size() != 0) {
            //先找到对应乘机人的费用标准
            StandardInfo standardInfo = null;
            // Only the first StandardInfo whose StaffID equals the passenger's is used; null
            // entries are skipped, and a later entry for the same staff is ignored.
            for (StandardInfo temp : standardResponse.StandardInfos) {
                if (temp == null) {
                    continue;
                }
                if (temp.StaffID.equals(flightCommonPassanger.staffTMCInfo.StaffID)) {
                    standardInfo = temp;
                    break;
                }
            }

            // With no matching standard, or a standard with no sub-standards, the method returns
            // before any field of the model is written.
            if (standardInfo == null || standardInfo.SubStandardInfoList == null
                    || standardInfo.SubStandardInfoList.size() == 0) {
                return;
            } else {
                SubStandardInfo subStandardInfo = null;
                //取第一个 StandardEffectType 为 1 的子标准
                for (SubStandardInfo temp : standardInfo.SubStandardInfoList) {
                    // Sub-standards whose StandardEffectType is anything other than 1 are never
                    // checked, even when they come first in the list.
                    if(temp.StandardEffectType == 1){
                        subStandardInfo = temp;
                        break;
                    }
                }

                if (subStandardInfo == null) {
                    return;
                }
                //申请单有效期前后可放宽的天数
                int conditionValue = 0;

                // This return also comes before standardId and violationList are reset, so a model
                // reused from an earlier call keeps its old violations when the sub-standard has
                // no conditions.
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.isEmpty()) {
                    return;
                }
                // From here on, violationList is rebuilt from scratch, so each call reports only
                // the conditions that fail in this pass.
                violationModel.standardId = standardInfo.KeyID;
                violationModel.violationList = new ArrayList<>();

                //申请匹配类型
                int conditionType = 0;
                // Collects applications that case 6 finds usable; case 17 matches destinations
                // against this list, and its first entry is later saved as the bound application.
                List<ApplyInfo> passedApplyFormList = new ArrayList<>();
                // Holds every condition that failed, in list order, for the description and
                // maxControl pass after the loop.
                List<SubStandardCondition> conditionList = new ArrayList<>();
                // Guarantees a non-null list so that case 6 can filter and test it without a
                // separate null check.
                if (subStandardInfo.ApplyList == null) {
                    subStandardInfo.ApplyList = new ArrayList<>();
                }
                // This first pass must finish before the main loop: case 6 reads conditionType and
                // conditionValue no matter where the type 6 and type 10 conditions sit in the
                // list.
                for (SubStandardCondition condition : subStandardInfo.ConditionList) {
                    if (condition.ConditionType == 6) {
                        conditionType = Integer.parseInt(condition.ConditionValue);
                    }

                    if(condition.ConditionType == 10
                            && !StringUtils.isNullOrEmpty(condition.ConditionValue)){
                        conditionValue = Integer.parseInt(condition.ConditionValue);
                    }
                }

                // Each condition starts as matched, and only a failing check flips isMatchRule to
                // false; types 63 and 60 only copy settings, so they never count as violations.
                for (SubStandardCondition condition : subStandardInfo.ConditionList) {
                    boolean isMatchRule = true;
                    switch (condition.ConditionType) {
                        case 1: //出发前后若干小时内最低价
                            if (condition.ControlType == 1) {
                                violationModel.templateMap.put("airticket_standard_floorPrice_controlType", "允许");
                            } else if (condition.ControlType == 2) {
                                violationModel.templateMap.put("airticket_standard_floorPrice_controlType", "需审核");
                            } else if (condition.ControlType == 3) {
                                violationModel.templateMap.put("airticket_standard_floorPrice_controlType", "不允许");
                            }
                            violationModel.templateMap.put("airticket_standard_floorPrice_conditionValue", condition.ConditionValue);
                            // IsLowestStandar marks that the rule exists, while IsLowestPrice is
                            // set to 1 only when the check passes.
                            violationModel.IsLowestStandar = 1;
                            // The && binds tighter than ||, so this passes when both the window
                            // check and the same-flight seat check pass, or whenever seatInfoList
                            // is null regardless of the window check.
                            if (matchFlightStandar(condition, flightInfo, seatInfo, flightInfoList, flightCommonPassanger) &&
                                    matchSeateMinPrice(seatInfo, seatInfoList) || seatInfoList == null) {
                                isMatchRule = true;
                                violationModel.IsLowestPrice = 1;
                            } else {
                                isMatchRule = false;
                            }
                            break;
                        case 2: //提前预订天数
                            violationModel.templateMap.put("airticket_standard_days_conditionValue", condition.ConditionValue);
                            if (condition.ControlType == 1) {
                                violationModel.templateMap.put("airticket_standard_days_controlType", "允许");
                            } else if (condition.ControlType == 2) {
                                violationModel.templateMap.put("airticket_standard_days_controlType", "需审核");
                            } else if (condition.ControlType == 3) {
                                violationModel.templateMap.put("airticket_standard_days_controlType", "不允许");
                            }
                            // ConditionValue is the number of days ahead, compared against the
                            // server time in CurrentTime rather than the device clock.
                            if (matchFlightDateStandar(Float.parseFloat(condition.ConditionValue), standardResponse.CurrentTime, condition, flightInfo)) {
                                isMatchRule = true;
                            } else {
                                isMatchRule = false;
                            }
                            break;
                        case 3: //舱位等级
                            // Declared in case 3 but also assigned in case 33, since all cases of
                            // a switch share one block scope; each case assigns it before reading
                            // it.
                            float discountValue;
                            // The value's range selects the label: up to 10 is an economy
                            // discount, up to 20 business class, up to 30 first class, and
                            // anything larger gets an empty label.
                            if (Float.parseFloat(condition.ConditionValue) <= 10) {
                                violationModel.templateMap.put("airticket_standard_cabinCode_conditionValue", String.format("经济舱%s折", condition.ConditionValue));
                            } else if (Float.parseFloat(condition.ConditionValue) <= 20) {
                                violationModel.templateMap.put("airticket_standard_cabinCode_conditionValue", "公务舱");
                            } else if (Float.parseFloat(condition.ConditionValue) <= 30) {
                                violationModel.templateMap.put("airticket_standard_cabinCode_conditionValue", "头等舱");
                            }else{
                                violationModel.templateMap.put("airticket_standard_cabinCode_conditionValue", "");
                            }

                            if (condition.ControlType == 1) {
                                violationModel.templateMap.put("airticket_standard_cabinCode_controlType", "允许");
                            } else if (condition.ControlType == 2) {
                                violationModel.templateMap.put("airticket_standard_cabinCode_controlType", "需审核");
                            } else if (condition.ControlType == 3) {
                                violationModel.templateMap.put("airticket_standard_cabinCode_controlType", "不允许");
                            }
                            // The over-standard applications are checked only when the seat fails
                            // the standard's own cabin limit.
                            if (matchCabin(Float.parseFloat(condition.ConditionValue), seatInfo)) {
                                isMatchRule = true;
                            } else if (subStandardInfo.OverStandardApplyList != null
                                    && !subStandardInfo.OverStandardApplyList.isEmpty()) {

                                float tempDiscount = 0;
                                // Takes the largest OverStandDiscount across all over-standard
                                // applications; a blank value counts as 0, so when every entry is
                                // blank the maximum stays 0 and the rule fails.
                                for (ApplyInfo applyInfo : subStandardInfo.OverStandardApplyList) {
                                    float tmpOverStandardDiscount = 0;
                                    if(!StringUtils.isEmpty(applyInfo.OverStandDiscount)){
                                        tmpOverStandardDiscount = Float.parseFloat(applyInfo.OverStandDiscount);
                                    }
                                    if(tempDiscount > tmpOverStandardDiscount){
                                        continue;
                                    }
                                    tempDiscount = tmpOverStandardDiscount;
                                }
                                if (tempDiscount == 0) {
                                    isMatchRule = false;
                                } else {
                                    // The condition's OverStandConditionValue is used whenever it
                                    // is set and is not below the largest application discount.
                                    // For example, a largest discount of 9 with a value of 10
                                    // checks against 10, while 12 with a value of 10 checks
                                    // against 12.
                                    if(!StringUtils.isEmpty(condition.OverStandConditionValue)
                                            && !(tempDiscount > Float.parseFloat(condition.OverStandConditionValue))){
                                        discountValue = Float.parseFloat(condition.OverStandConditionValue);
                                    }else{
                                        discountValue = tempDiscount;
                                    }

                                    isMatchRule = matchCabin(discountValue, seatInfo);
                                }
                            } else {
                                isMatchRule = false;
                            }
                            break;
                        case 17: //出行目的地
                            violationModel.templateMap.put("airticket_standard_destination_conditionValue", "不匹配");
                            if (condition.ControlType == 1) {
                                violationModel.templateMap.put("airticket_standard_destination_controlType", "允许");
                            } else if (condition.ControlType == 2) {
                                violationModel.templateMap.put("airticket_standard_destination_controlType", "需审核");
                            } else if (condition.ControlType == 3) {
                                violationModel.templateMap.put("airticket_standard_destination_controlType", "不允许");
                            }
                            //传递过来的申请单优先于服务标准中的关联申请单
                            if(violationModel.applyInfo != null){
                                // A bound application replaces everything collected so far, so
                                // only it is checked for the destination.
                                passedApplyFormList.clear();
                                passedApplyFormList.add(violationModel.applyInfo);
                            }

                            //普通申请单匹配成功
                            if(matchTravelApply(Integer.valueOf(condition.ConditionValue), passedApplyFormList, flightInfo)){
                                isMatchRule = true;
                            }else if(conditionType == 2){//紧急申请判断
                                if(matchTravelApply(Integer.valueOf(condition.ConditionValue), passedApplyFormList, flightInfo)){
                                    isMatchRule = true;
                                }else {
                                    isMatchRule = false;
                                }
                            } else {
                                isMatchRule = false;
                            }
                            break;
                        case 4: //价格上限
                            violationModel.templateMap.put("airticket_standard_price_conditionValue", condition.ConditionValue);
                            if (condition.ControlType == 1) {
                                violationModel.templateMap.put("airticket_standard_price_controlType", "允许");
                            } else if (condition.ControlType == 2) {
                                violationModel.templateMap.put("airticket_standard_price_controlType", "需审核");
                            } else if (condition.ControlType == 3) {
                                violationModel.templateMap.put("airticket_standard_price_controlType", "不允许");
                            }
                            // Passes when the seat's selected policy sale price is at or below the
                            // cap, for example a cap of 800 against a price of 800.
                            isMatchRule = matchPrice(Double.valueOf(condition.ConditionValue), seatInfo);
                            break;
                        case 33: //舱位折扣
                            // The first check uses the condition's own "first-second" value;
                            // over-standard applications can then raise only the first part.
                            if (cabinDiscount(condition, seatInfo, flightCommonPassanger)) {
                                isMatchRule = true;
                            } else if (subStandardInfo.OverStandardApplyList != null
                                    && !subStandardInfo.OverStandardApplyList.isEmpty()) {

                                float tempDiscount = 0;
                                for (ApplyInfo applyInfo : subStandardInfo.OverStandardApplyList) {
                                    float tmpOverStandardDiscount = 0;
                                    if(!StringUtils.isEmpty(applyInfo.OverStandDiscount)){
                                        tmpOverStandardDiscount = Float.parseFloat(applyInfo.OverStandDiscount);
                                    }
                                    if(tempDiscount > tmpOverStandardDiscount){
                                        continue;
                                    }
                                    tempDiscount = tmpOverStandardDiscount;
                                }
                                if (tempDiscount == 0) {
                                    isMatchRule = false;
                                } else {
                                    if(!StringUtils.isEmpty(condition.OverStandConditionValue)
                                            && !(tempDiscount > Float.parseFloat(condition.OverStandConditionValue))){
                                        discountValue = Float.parseFloat(condition.OverStandConditionValue);
                                    }else{
                                        discountValue = tempDiscount;
                                    }

                                    // Over-standard handling needs a value shaped like
                                    // "first-second"; without exactly two parts the rule fails.
                                    if(StringUtils.isNotEmpty(condition.ConditionValue)
                                            && condition.ConditionValue.contains("-")){
                                        String[] temp = condition.ConditionValue.split("-");
                                        if(temp.length == 2) {
                                            // Overwrites ConditionValue on the shared condition
                                            // object: "8-20" with a discountValue of 9 becomes
                                            // "9.0-20", and the violation detail and
                                            // cabinDiscountDetail later read this rewritten value.
                                            condition.ConditionValue = discountValue + "-" + temp[1];
                                            isMatchRule = cabinDiscount(condition, seatInfo, flightCommonPassanger);
                                        }else{
                                            isMatchRule = false;
                                        }
                                    }else{
                                        isMatchRule = false;
                                    }
                                }
                            } else {
                                isMatchRule = false;
                            }
                            break;

                        case 6: //关联申请单
                            violationModel.templateMap.put("airticket_standard_application_conditionValue", "无");
                            if (condition.ControlType == 1) {
                                violationModel.templateMap.put("airticket_standard_application_controlType", "允许");
                            } else if (condition.ControlType == 2) {
                                violationModel.templateMap.put("airticket_standard_application_controlType", "需审核");
                            } else if (condition.ControlType == 3) {
                                violationModel.templateMap.put("airticket_standard_application_controlType", "不允许");
                            }
                            // conditionType comes from the type 6 condition's value. 0 means no
                            // application is needed, 2 allows urgent applications as a fallback,
                            // and any other value requires a valid normal application.
                            if (conditionType == 0) {//不需要申请单的逻辑
                                violationModel.isRelaApply = 0;
                            } else if (violationModel.applyInfo != null) {//已经有绑定的申请单
                                violationModel.isRelaApply = 1;
                            } else {
                                // Removes, in place, the applications whose date range does not
                                // cover the departure day after widening it by the type 10 day
                                // count.
                                filterApplyForm(subStandardInfo.ApplyList, flightInfo, conditionValue);
                                if (subStandardInfo.ApplyList != null && !subStandardInfo.ApplyList.isEmpty()) {//有没过期的申请单
                                    passedApplyFormList.addAll(subStandardInfo.ApplyList);
                                    violationModel.isRelaApply = 1;
                                } else {//申请单过期
                                    // isRelaApply 2 marks that no application was valid and no
                                    // urgent fallback was allowed; when urgent applications are
                                    // allowed but none exist, isRelaApply is left unchanged.
                                    if (conditionType != 2) {//不允许走紧急申请
                                        violationModel.isRelaApply = 2;
                                        isMatchRule = false;
                                    } else if (subStandardInfo.UrgentApplyList != null
                                            && !subStandardInfo.UrgentApplyList.isEmpty()) {
                                        passedApplyFormList.addAll(subStandardInfo.UrgentApplyList);
                                        violationModel.isRelaApply = 1;
                                    } else {
                                        isMatchRule = false;
                                    }
                                }
                            }
                            break;
                        case 63: //申请单可见天数
                            // The value is stored on the model only when it is non-empty, and the
                            // condition can never produce a violation.
                            if (!StringUtils.isEmpty(condition.ConditionValue)) {
                                violationModel.applyVisibleDays = Integer.parseInt(condition.ConditionValue);
                            }
                            break;
                        case 60: //是否支持紧急预订
                            // Parsed as an int, so a non-numeric value throws
                            // NumberFormatException from getStandardType.
                            if (!StringUtils.isEmpty(condition.ConditionValue)) {
                                violationModel.isSupportEmergency = Integer.parseInt(condition.ConditionValue);
                            }
                            break;
                        default:
                            // Unknown condition types skip the violation bookkeeping below, so
                            // they never appear in violationList.
                            continue;
                    }

                    // Passing conditions are not recorded; only failures reach standardType,
                    // violationList and conditionList.
                    if (isMatchRule) {
                        continue;
                    }

                    // Keyed by the condition type as a string, so a second failing condition of
                    // the same type replaces the earlier name.
                    violationModel.standardType.put(condition.ConditionType + "", condition.ConditionTypeName);

                    FlightViolationDetail detail = new FlightViolationDetail();
                    detail.controlType = condition.ControlType;
                    detail.conditionName = condition.ConditionName;
                    detail.conditionType = condition.ConditionType;
                    detail.conditionValue = condition.ConditionValue;
                    violationModel.violationList.add(detail);
                    conditionList.add(condition);
                }

                //如果没有申请单,且匹配过程中找到了可用申请单,则将第一条申请单保存起来
                if (violationModel.applyInfo == null
                        && !passedApplyFormList.isEmpty()) {
                    // matchTravelApply moves a matched application to the front of the list, so
                    // the application that matched the destination is the one saved here.
                    violationModel.applyInfo = passedApplyFormList.get(0);
                }

                // The description map is recreated on every call that reaches this point, and
                // checkBudget later writes into this same map.
                violationModel.overStandardDetailMap = new HashMap<>();

                // isOverStandard 2 means every checked condition passed; 1 means at least one
                // failed.
                if(conditionList.size() == 0){
                    violationModel.isOverStandard = 2;
                    return;
                }

                violationModel.isOverStandard = 1;

                // maxControl ends up as the highest ControlType among failed conditions with a
                // non-empty description. Control types 2 and 3 give 3, and a condition with empty
                // text is skipped. If every description is empty, maxControl keeps its earlier
                // value.
                int orignalControlType = 0;
                String unMatchRuleDescribe = "";
                for(SubStandardCondition condition : conditionList){
                    if(condition.ConditionType == 33){
                        // Type 33 gets its own text because its value carries two limits and may
                        // have been rewritten in case 33.
                        unMatchRuleDescribe = cabinDiscountDetail(condition, seatInfo, violationModel.templateMap);
                    }else {
                        unMatchRuleDescribe = generateUnmatchRuleDescribe(condition);
                    }
                    if(StringUtils.isEmpty(unMatchRuleDescribe)){
                        continue;
                    }
                    violationModel.overStandardDetailMap.put(condition.ConditionType.toString(), unMatchRuleDescribe);
                    if(condition.ControlType.intValue() > orignalControlType){
                        orignalControlType = condition.ControlType;
                    }
                    violationModel.maxControl = orignalControlType;
                }
            }
        }
    }

    /**
     * 根据申请单有效日期过滤
     * @param applyInfoList
     * @param flightInfo
     * @param conditionValue 有效期前后可放宽的天数
     */
    private static void filterApplyForm(List<ApplyInfo> applyInfoList,
                                        FlightInfo flightInfo,
                                        int conditionValue){
        // Works on the list itself, so the caller's ApplyList loses the applications that fail the
        // date check.
        if(applyInfoList == null || applyInfoList.isEmpty()){
            return;
        }

        // The departure day at midnight is the reference point for every application.
        Date startDate = TimeUtils.setStringToDate(flightInfo.DepDate + " 00:00:00", "");
        List<ApplyInfo> invalidApplyInfoList = new ArrayList<>();

        for (ApplyInfo applyInfo : applyInfoList) {
            long startTime = startDate.getTime();
            // With a value of 3, the offset is three days in milliseconds. An application ending
            // two days before departure is kept, while one starting four days after departure is
            // dropped.
            long offset = conditionValue * 24L * 60 * 60 * 1000;
            // Keeps an application when it begins no later than departure plus the offset and ends
            // no earlier than departure minus the offset.
            if (startTime + offset - applyInfo.BeginDate.getTime() >= 0
                    && applyInfo.EndDate.getTime() + offset - startTime >= 0) {
                continue;
            }
            invalidApplyInfoList.add(applyInfo);
        }
        // Removal happens after the loop so that the list is not changed while it is being
        // iterated.
        applyInfoList.removeAll(invalidApplyInfoList);
    }

    /**
     * Returns true when the seat's sale price is within the first limit of a "first-second" value.
     * Each part up to 10 means economy full price times part/10, 20 means the business full price,
     * and anything else means the first-class full price.
     */
    private static boolean cabinDiscount(SubStandardCondition subStandardCondition,
                                         SeatInfo seatInfo,
                                         FlightCommonPassanger flightCommonPassanger){
        // A business full price of 0 makes the rule pass without reading the condition at all.
        if(seatInfo.cFullPrice == 0){
            return true;
        }

        String conditionValue = subStandardCondition.ConditionValue;
        // A value without "-" passes. For example, with a economy full price of 1000, "8-20" sets
        // the first limit to 800.
        if(StringUtils.isNotEmpty(conditionValue) && conditionValue.contains("-")){
            String[] temp = conditionValue.split("-");
            if(temp == null || temp.length < 2){
                return true;
            }

            //第一个标准
            //判断是否经济舱或以下
            double firstStandardPrice = Float.parseFloat(temp[0]) <= 10 ?
                    seatInfo.yFullPrice * Float.parseFloat(temp[0]) / 10.0 :
                    Float.parseFloat(temp[0]) == 20 ? seatInfo.cFullPrice : seatInfo.fFullPrice;

            //第二个标准
            double secondStandardPrice = Float.parseFloat(temp[1]) <= 10 ?
                    seatInfo.yFullPrice * Float.parseFloat(temp[1]) / 10.0 :
                    Float.parseFloat(temp[1]) == 20 ? seatInfo.cFullPrice : seatInfo.fFullPrice;

            // The seat's price is the sale price of the policy at policyIndex, the same policy
            // used by the other price checks.
            double seatPrice = seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice;
            if(seatPrice <= firstStandardPrice){
                return true;
            }else{
                // A second part of 99 skips the upper check. Otherwise a price above the second
                // limit forces ControlType to 3 on the shared condition, so the violation detail
                // and cabinDiscountDetail both see the forced value.
                if(Float.parseFloat(temp[1]) != 99
                        && seatPrice > secondStandardPrice){
                    subStandardCondition.ControlType = 3;
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Builds the violation text and template entries for a failed type 33 rule. The second part
     * goes through Integer.parseInt, so it must be an integer string. If neither limit is
     * exceeded, the text stays empty, so the caller skips this condition for
     * overStandardDetailMap and maxControl.
     */
    private static String cabinDiscountDetail(SubStandardCondition subStandardCondition,
                                         SeatInfo seatInfo, Map<String, String> templateMap){
        String prefix = "";

        String conditionValue = subStandardCondition.ConditionValue;
        if(StringUtils.isNotEmpty(conditionValue) && conditionValue.contains("-")){
            String[] temp = conditionValue.split("-");
            if(temp == null || temp.length < 2){
                return "";
            }

            //判断是否经济舱或以下
            double firstStandardPrice = Float.parseFloat(temp[0]) <= 10 ?
                    seatInfo.yFullPrice * Float.parseFloat(temp[0]) / 10.0 :
                    Float.parseFloat(temp[0]) == 20 ?
                            seatInfo.cFullPrice :
                            seatInfo.fFullPrice;

            // The second part is parsed with Integer.parseInt here but with Float.parseFloat in
            // cabinDiscount, so a value such as "20.0" passes the first method but throws here.
            double secondStandardPrice = Integer.parseInt(temp[1]) <= 10 ?
                    seatInfo.yFullPrice * Integer.parseInt(temp[1]) / 10.0 :
                    Integer.parseInt(temp[1]) == 20 ?
                            seatInfo.cFullPrice :
                            seatInfo.fFullPrice;

            double seatPrice = seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice;
            // The upper-limit message wins whenever the price exceeds the second limit, and its
            // template control type is always "不允许".
            if(Integer.parseInt(temp[1]) != 99
                    && seatPrice > secondStandardPrice){
                if(Integer.parseInt(temp[1]) == 20){
                    templateMap.put("airticket_standard_cabinDiscount_conditionValue", "公务舱");
                    templateMap.put("airticket_standard_cabinDiscount_controlType", "不允许");
                    prefix = "您不允许预订公务舱以上的舱位 ，请重新选择航班";
                }else if(Integer.parseInt(temp[1]) == 30){
                    templateMap.put("airticket_standard_cabinDiscount_conditionValue", "头等舱");
                    templateMap.put("airticket_standard_cabinDiscount_controlType", "不允许");
                    prefix = "您不允许预订头等舱以上的舱位 ，请重新选择航班";
                }else {
                    prefix = String.format("您不允许预订超过%s折的舱位 ，请重新选择航班", temp[1]);
                    templateMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + temp[1] + "折");
                    templateMap.put("airticket_standard_cabinDiscount_controlType", "不允许");
                }
            }else{
                // Only the first limit was broken here. The template control type follows the
                // condition's ControlType, with any value other than 1 or 2 treated as "不允许".
                if(seatPrice > firstStandardPrice){
                    if(subStandardCondition.ControlType.intValue() == 1){
                        prefix = String.format("您未选择%s折及以下的舱位，%s", temp[0],
                                subStandardCondition.ControlTypeName);
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + temp[0] + "折");
                        templateMap.put("airticket_standard_cabinDiscount_controlType", "允许");
                    }else if(subStandardCondition.ControlType.intValue() == 2) {
                        prefix = String.format("您未选择%s折及以下的舱位，%s", temp[0],
                                subStandardCondition.ControlTypeName);
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + temp[0] + "折");
                        templateMap.put("airticket_standard_cabinDiscount_controlType", "需审核");
                    }else{
                        prefix = String.format("您未选择%s折及以下的舱位，%s", temp[0],
                                subStandardCondition.ControlTypeName);
                        templateMap.put("airticket_standard_cabinDiscount_conditionValue", "经济舱" + temp[0] + "折");
                        templateMap.put("airticket_standard_cabinDiscount_controlType", "不允许");
                    }
                }
            }
        }

        return prefix;
    }

    /**
     * Returns the first flight, after sorting, whose first-cabin first-policy price is strictly
     * above the current flight's, or null when the list is null, empty or has no such flight.
     */
    public static FlightInfo getSecondLowPriceFlight(FlightInfo currentFlightInfo, List<FlightInfo> flightInfoList){
        if(flightInfoList == null || flightInfoList.size() == 0){
            return null;
        }

        // Sorts the caller's list in place using FlightInfo's natural ordering.
        Collections.sort(flightInfoList);
        for(int i = 0; i < flightInfoList.size(); i++){
            FlightInfo temp = flightInfoList.get(i);
            // Compares the first cabin's first policy on both sides, so each flight needs at least
            // one cabin with one policy.
            if (temp.Cabins.get(0).Policys.get(0).SalePrice
                    > currentFlightInfo.Cabins.get(0).Policys.get(0).SalePrice){
                return temp;
            }
        }

        return null;
    }

    /**
     * Returns an empty string for any type other than 1, 2, 3, 4, 6 and 17, and getStandardType
     * then leaves that condition out of overStandardDetailMap.
     */
    public static String generateUnmatchRuleDescribe(SubStandardCondition condition){
        StringBuilder ruleDescribe = new StringBuilder();
        switch (condition.ConditionType){
            case 1:
                ruleDescribe.append("未选择出发前后" + condition.ConditionValue + "小时内最低价，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 2:
                ruleDescribe.append("未提前" + condition.ConditionValue + "天预订机票，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 3:
                ruleDescribe.append("未选择");
                // Only the value 20 is worded as business class; every other value is worded as an
                // economy discount.
                if(Float.parseFloat(condition.ConditionValue) == 20){
                    ruleDescribe.append("公务舱及以下舱位，");
                }else{
                    ruleDescribe.append("经济舱");
                    ruleDescribe.append(condition.ConditionValue);
                    ruleDescribe.append("折及以下舱位，");
                }
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 4:
                ruleDescribe.append("未选择");
                ruleDescribe.append(condition.ConditionValue);
                ruleDescribe.append("元及以下的机票，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 6:
                ruleDescribe.append("没有出差申请单，");
                if(condition.ControlType.intValue() == 1){
                    ruleDescribe.append("允许预订");
                }else if(condition.ControlType.intValue() == 2){
                    ruleDescribe.append("需审核预订");
                }else if(condition.ControlType.intValue() == 3){
                    ruleDescribe.append("不允许预订");
                }
                break;
            case 17:
                ruleDescribe.append("行程单与出行目的地不匹配，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            default: break;
        }

        return ruleDescribe.toString();
    }

    /**
     * A color of 0 gives plain text; any other value wraps the highlighted part in a font tag with
     * the color printed as a decimal integer.
     */
    public static String generateSelfUnmatchRuleDescribe(SubStandardCondition condition, int color){
        StringBuilder ruleDescribe = new StringBuilder();
        switch (condition.ConditionType){
            case 1:
                ruleDescribe.append("出发前后");
                if(color == 0){
                    ruleDescribe.append(condition.ConditionValue);
                }else{
                    ruleDescribe.append(String.format("<font color=\"%d\">%s</font>",
                            color, condition.ConditionValue));
                }
                ruleDescribe.append("小时内最低价，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 2:
                ruleDescribe.append("提前");
                if(color == 0){
                    ruleDescribe.append(condition.ConditionValue);
                }else{
                    ruleDescribe.append(String.format("<font color=\"%d\">%s</font>",
                            color, condition.ConditionValue));
                }

                ruleDescribe.append("天预订机票，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 3:
                ruleDescribe.append("预订");
                if(color == 0){
                    // Values above 20 add nothing between "预订" and "及以下机票".
                    if(Float.parseFloat(condition.ConditionValue) == 20){
                        ruleDescribe.append("公务舱");
                    }else if(Float.parseFloat(condition.ConditionValue) < 20){
                        ruleDescribe.append("经济舱");
                        ruleDescribe.append(condition.ConditionValue);
                        ruleDescribe.append("折");
                    }
                }else{
                    if(Float.parseFloat(condition.ConditionValue) == 20){
                        ruleDescribe.append(String.format("<font color=\"%d\">%s</font>",
                                color, "公务舱"));
                    }else if(Float.parseFloat(condition.ConditionValue) < 20){
                        ruleDescribe.append(String.format("<font color=\"%d\">%s</font>",
                                color, "经济舱" + condition.ConditionValue + "折"));
                    }
                }
                ruleDescribe.append("及以下机票，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 4:
                ruleDescribe.append("预订");
                if(color == 0){
                    ruleDescribe.append(condition.ConditionValue);
                }else{
                    ruleDescribe.append(String.format("<font color=\"%d\">%s</font>",
                            color, condition.ConditionValue));
                }

                ruleDescribe.append("元及以下的机票，");
                ruleDescribe.append(condition.ControlTypeName);
                ruleDescribe.append(";");
                break;
            case 11:
                // Types 11 to 13 append ConditionName rather than ConditionValue.
                ruleDescribe.append("高铁可预订");
                ruleDescribe.append(condition.ConditionName);
                break;
            case 12:
                ruleDescribe.append("动车可预订");
                ruleDescribe.append(condition.ConditionName);
                break;
            case 13:
                ruleDescribe.append("其他车型可预订");
                ruleDescribe.append(condition.ConditionName);
                break;
            default: break;
        }

        return ruleDescribe.toString();
    }

    /**
     * Copies the price, fee, tax, seat code and discount fields one by one.
     */
    public static SeatInfo convertCabinInfoToSeatInfo(CabinInfo cabinInfo){
        SeatInfo seatInfo = new SeatInfo();
        seatInfo.AduFee = cabinInfo.AduFee;
        seatInfo.AduTax = cabinInfo.AduTax;
        seatInfo.AduTicketPrice = cabinInfo.AduTicketPrice;
        seatInfo.BabyFee = cabinInfo.BabyFee;
        seatInfo.BabyTax = cabinInfo.BabyTax;
        seatInfo.BabyTicketPrice = cabinInfo.BabyTicketPrice;
        seatInfo.ChdTax = cabinInfo.ChdTax;
        seatInfo.ChdFee = cabinInfo.ChdFee;
        seatInfo.ChdTicketPrice = cabinInfo.ChdTicketPrice;
        seatInfo.SeatCode = cabinInfo.SeatCode;
        seatInfo.Discount = cabinInfo.Discount;
        seatInfo.SeatClassDescribe = cabinInfo.SeatClassDescription;
        // The SeatInfo takes the same Policys list object, so the writes below also change the
        // policies seen through the CabinInfo.
        seatInfo.PolicyInfo = cabinInfo.Policys;
        // Writes on the policy at the seat's policyIndex, copying three of the fields from the
        // list's first policy; the list must hold an entry at policyIndex and at index 0.
        seatInfo.PolicyInfo.get(seatInfo.policyIndex).pricesource = cabinInfo.PriceSource;
        seatInfo.PolicyInfo.get(seatInfo.policyIndex).subproductid = cabinInfo.Policys.get(0).subproductid;
        seatInfo.PolicyInfo.get(seatInfo.policyIndex).policyExInfo = cabinInfo.Policys.get(0).policyExInfo;
        seatInfo.PolicyInfo.get(seatInfo.policyIndex).matchBigCustomerNo = cabinInfo.Policys.get(0).matchBigCustomerNo;
        return seatInfo;
    }

    /**
     * Checks whether the chosen seat's price is the lowest among flights departing within
     * ConditionValue hours either side of the chosen flight.
     */
    public static boolean matchFlightStandar(SubStandardCondition condition,
                                              FlightInfo flightInfo, SeatInfo seatInfo,
                                              List<FlightInfo> flightInfoList,
                                              FlightCommonPassanger flightCommonPassanger){
        boolean isAdmittance = false;

        // A null list fails the rule here, but getStandardType still passes it when seatInfoList
        // is also null.
        if(flightInfoList == null){
            return false;
        }

        Date date = DateUtil.getDate(flightInfo.DepDate + " " + flightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double price = seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice;

        // With ConditionValue 2 and a 10:00 departure, the window runs from 08:00 to 12:00
        // inclusive.
        Date minTime = addTime(date, -Integer.valueOf(condition.ConditionValue));
        Date maxTime = addTime(date, Integer.valueOf(condition.ConditionValue));


        // A flight at 11:30 priced 500 against a seat priced 600 lowers price to 500, and the
        // method then returns false.
        for(FlightInfo temp : flightInfoList){
            Date minDate = DateUtil.getDate(temp.DepDate + " " + temp.DepTime, "yyyy-MM-dd HH:mm");
            if(!(minDate.getTime() >= minTime.getTime() && minDate.getTime() <= maxTime.getTime())){
                continue;
            }

            // Each other flight is represented only by its first cabin's first policy.
            double tmpPrice = temp.Cabins.get(0).Policys.get(0).SalePrice;
            if(price > tmpPrice){
                price = tmpPrice;
            }
        }

        // True only when no flight in the window was strictly cheaper than the chosen seat.
        if(price >= seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice){
            isAdmittance = true;
        }
        return isAdmittance;
    }

    /**
     * Same window rule as the five-argument version, but it starts from the chosen flight's
     * first-cabin first-policy price and expects a non-null list.
     */
    public static boolean matchFlightStandar(SubStandardCondition condition,
                                              FlightInfo flightInfo,
                                              List<FlightInfo> flightInfoList){
        boolean isAdmittance = false;

        Date date = DateUtil.getDate(flightInfo.DepDate + " " + flightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double price = flightInfo.Cabins.get(0).Policys.get(0).SalePrice;

        Date minTime = addTime(date, -Integer.valueOf(condition.ConditionValue));
        Date maxTime = addTime(date, Integer.valueOf(condition.ConditionValue));


        for(FlightInfo temp : flightInfoList){
            Date minDate = DateUtil.getDate(temp.DepDate + " " + temp.DepTime, "yyyy-MM-dd HH:mm");
            if(!(minDate.getTime() >= minTime.getTime() && minDate.getTime() <= maxTime.getTime())){
                continue;
            }

            double tmpPrice = temp.Cabins.get(0).Policys.get(0).SalePrice;
            if(price > tmpPrice){
                price = tmpPrice;
            }
        }

        if(price >= flightInfo.Cabins.get(0).Policys.get(0).SalePrice){
            isAdmittance = true;
        }
        return isAdmittance;
    }


    /**
     * 找出出发前后 selectTime 小时内的最低价航班并打印日志
     * @param selectTime
     * @param flightInfo
     * @param flightInfoList
     */
    public static void minFlight(int selectTime, FlightInfo flightInfo,
                                     List<FlightInfo> flightInfoList , boolean isRoundFlight){
        // Logs the cheapest flight in the window and returns nothing.
        FlightInfo flightInfoTemp = flightInfo;
        Date date = DateUtil.getDate(flightInfo.DepDate + " " + flightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double price = flightInfo.Cabins.get(0).Policys.get(0).SalePrice;

        Date minTime = addTime(date, -selectTime);
        Date maxTime = addTime(date, selectTime);


        for(FlightInfo temp : flightInfoList){
            Date minDate = DateUtil.getDate(temp.DepDate + " " + temp.DepTime, "yyyy-MM-dd HH:mm");
            if(!(minDate.getTime() >= minTime.getTime() && minDate.getTime() <= maxTime.getTime())){
                continue;
            }

            double tmpPrice = temp.Cabins.get(0).Policys.get(0).SalePrice;
            if(price > tmpPrice){
                flightInfoTemp = temp;
                price = tmpPrice;
            }
        }
        // The logged price is the starting flight's own price when nothing in the window is
        // cheaper.
        LogUtils.d("HEHE", "time: " + selectTime + "最低价" + flightInfoTemp.Cabins.get(0).Policys.get(0).SalePrice);
    }

    /**
     * Logs the cheapest first-cabin price across the whole list, with no time window.
     */
    public static void minDayFlight(FlightInfo flightInfo,
                                 List<FlightInfo> flightInfoList , boolean isRoundFlight){

        FlightInfo flightInfoTemp = flightInfo;
        if(flightInfo == null){
            return;
        }
        double price = flightInfo.Cabins.get(0).Policys.get(0).SalePrice;

        if(flightInfoList != null && !flightInfoList.isEmpty()) {
            for (FlightInfo temp : flightInfoList) {
                // Only strictly lower prices replace the current pick, so the given flight wins
                // ties.
                double tmpPrice = temp.Cabins.get(0).Policys.get(0).SalePrice;
                if (price > tmpPrice) {
                    flightInfoTemp = temp;
                    price = tmpPrice;
                }
            }
        }
        LogUtils.d("HEHE", "当天最低价" + flightInfoTemp.Cabins.get(0).Policys.get(0).SalePrice);
    }

    /**
     * 匹配服务标准时间段内的最低价
     * @param condition
     * @param flightInfo
     * @param flightInfoList
     * @return
     */
    public static FlightInfo findMatchFlightStandar(SubStandardCondition condition,
                                                 FlightInfo flightInfo,
                                                 List<FlightInfo> flightInfoList){

        // Starts from the given flight, so it is returned when the window holds nothing cheaper.
        FlightInfo flightInfoTemp = flightInfo;
        Date date = DateUtil.getDate(flightInfo.DepDate + " " + flightInfo.DepTime, "yyyy-MM-dd HH:mm");
        double price = flightInfo.Cabins.get(0).Policys.get(0).SalePrice;

        Date minTime = addTime(date, -Integer.valueOf(condition.ConditionValue));
        Date maxTime = addTime(date, Integer.valueOf(condition.ConditionValue));


        for(FlightInfo temp : flightInfoList){
            Date minDate = DateUtil.getDate(temp.DepDate + " " + temp.DepTime, "yyyy-MM-dd HH:mm");
            if(!(minDate.getTime() >= minTime.getTime() && minDate.getTime() <= maxTime.getTime())){
                continue;
            }

            double tmpPrice = temp.Cabins.get(0).Policys.get(0).SalePrice;
            // Uses >= here, so an equal price replaces the current pick and the last tied flight
            // in list order is returned.
            if(price >= tmpPrice){
                flightInfoTemp = temp;
                price = tmpPrice;
            }
        }

        return flightInfoTemp;
    }

    /**
     * Returns false as soon as any seat in the list is strictly cheaper than the current seat; a
     * null seat or a null list passes.
     */
    private static boolean matchSeateMinPrice(SeatInfo currentSeatInfo,
                                              List<SeatInfo> matchSeatInfos){
        if(currentSeatInfo == null || matchSeatInfos == null){
            return true;
        }

        double currentSellPrice = currentSeatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).SalePrice;
        for(SeatInfo seatInfo : matchSeatInfos){
            // Each listed seat is read at the current seat's policyIndex, so every seat needs a
            // policy at that position.
            double sellPrice = seatInfo.PolicyInfo.get(currentSeatInfo.policyIndex).SalePrice;
            if(sellPrice < currentSellPrice){
                return false;
            }
        }

        return true;
    }

    /**
     * Passes when the departure day is on or after the day that is conditionValue days after
     * currenTime.
     */
    private static boolean matchFlightDateStandar(float conditionValue, Date currenTime,
                                                  SubStandardCondition condition, FlightInfo flightInfo){
        boolean isAdmittance = false;

        // addDay casts conditionValue to int, so "3.5" moves the date by 3 days.
        Date depDate = addDay(currenTime, conditionValue);
        String dateStr = DateUtil.formatDate(depDate, "yyyy-MM-dd");
        // Formatting and re-parsing drops the time of day, so only calendar days are compared.
        depDate = DateUtil.getDate(dateStr, "yyyy-MM-dd");

        Date startDate = DateUtil.getDate(flightInfo.DepDate + "", "yyyy-MM-dd");
        // With the current time three days before departure and conditionValue 3, the dates are
        // equal and the rule passes.
        if(depDate.compareTo(startDate) <= 0){
            isAdmittance = true;
        }
        return isAdmittance;
    }

    /**
     * The fractional part of day is dropped by the int cast before the calendar is moved.
     */
    private static Date addDay(Date date, float day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, (int) day);
        return c.getTime();
    }

    /**
     * SeatClass 2 needs a limit of at least 30, SeatClass 1 at least 20, and SeatClass 0 a limit
     * at least Discount/10. Any other SeatClass passes.
     */
    private static boolean matchCabin(float discountValue, SeatInfo seatInfo) {
        if(seatInfo.SeatClass == 2){
            if(discountValue < 30){
                return false;
            }
        }else if(seatInfo.SeatClass == 1){
            if(discountValue < 20){
                return false;
            }
        }else if(seatInfo.SeatClass == 0){
            // With Discount 75, an economy seat passes any limit from 7.5 upward.
            if(discountValue < seatInfo.Discount / 10.0){
                return false;
            }
        }

        return true;
    }

    /**
     * groupID 0 means no destination check, so the rule passes even with an empty list.
     */
    private static boolean matchTravelApply(int groupID, List<ApplyInfo> applyInfoList, FlightInfo flightInfo) {
        boolean isAdmittance = false;
        // The empty-list test comes after this, so a rule switched off by 0 never needs an
        // application.
        if (groupID == 0) {
            return true;
        }
        if(applyInfoList == null || applyInfoList.size() == 0){
            return false;
        }

        for (ApplyInfo applyInfo : applyInfoList) {
            if(StringUtils.isEmpty(applyInfo.ApplySite)){
                continue;
            }
            // ApplySite must split on "-" into exactly two non-blank city names; other entries are
            // skipped.
            String[] cityArray = applyInfo.ApplySite.split("-");
            if (cityArray == null || cityArray.length != 2) {
                continue;
            }
            String orgCity = cityArray[0].trim();
            String dstCity = cityArray[1].trim();
            if (StringUtils.isEmpty(orgCity) || StringUtils.isEmpty(dstCity)) {
                continue;
            }

            // reFlag 0 must match origin and destination exactly. reFlag 1 or 2 also accepts the
            // reverse direction. Any other reFlag never matches.
            if (applyInfo.reFlag == 0) {
                if (orgCity.equals(flightInfo.OrgCityDescribe.trim()) &&
                        dstCity.equals(flightInfo.DstCityDescribe.trim())) {
                    isAdmittance = true;

                    // The matched application is moved to the front before the break, which is why
                    // getStandardType later stores it as applyInfo.
                    applyInfoList.remove(applyInfo);
                    applyInfoList.add(0, applyInfo);
                    break;
                }
            } else if (applyInfo.reFlag == 1 || applyInfo.reFlag == 2) {
                // City names are compared after trimming both sides, with case and spelling
                // otherwise exact.
                if (orgCity.equals(flightInfo.OrgCityDescribe.trim()) && dstCity.equals(flightInfo.DstCityDescribe.trim())
                        || orgCity.equals(flightInfo.DstCityDescribe.trim()) && dstCity.equals(flightInfo.OrgCityDescribe.trim())) {
                    isAdmittance = true;

                    applyInfoList.remove(applyInfo);
                    applyInfoList.add(0, applyInfo);
                    break;
                }
            }
        }
        return isAdmittance;
    }

    /**
     * True when the sale price at policyIndex is at or below the cap; the added 0 does not change
     * the result.
     */
    private static boolean matchPrice(double conditionValue, SeatInfo seatInfo) {
        if (conditionValue - (seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice)
                + 0 >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A negative selectTime moves the date back, which is how the matchers build the start of the
     * window.
     */
    private static Date addTime(Date date, int selectTime) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.HOUR_OF_DAY, selectTime);
        return c.getTime();
    }


    /**
     * Description 预算判断
     *
     * @param isRoundFlight:
     * @param seatInfo:
     * @param passengerLists:
     * @param response:
     * @param handleBudget:
     */
    public static void checkBudget(final boolean isRoundFlight, final SeatInfo seatInfo , final List<FlightCommonPassanger> passengerLists,
                                   final StandardResponse response, final IHandleBudget handleBudget) {
        // Every early exit still calls onComplete, so callers can rely on the callback for each
        // outcome when handleBudget is set.
        if (response == null || null == response.StandardInfos
                || response.StandardInfos.size() == 0) {
            if (null != handleBudget) {
                handleBudget.onComplete();
            }
            return;
        }

        // IsOpen 0 skips all budget checks for every passenger.
        if (response.IsOpen.intValue() == 0) {
            if (null != handleBudget) {
                handleBudget.onComplete();
            }
            return;
        }

        boolean isYeadBudget;
        boolean isAmountLimit;
        boolean isRelaApply;
        // The request collects one entry per passenger needing a budget check, and all entries go
        // out in a single query.
        final QueryApplicationBudgetByAppIdReq request = new QueryApplicationBudgetByAppIdReq();
        request.businessCode = "1";
        request.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        request.staffApplicationInfoList = new ArrayList<>();

        // The three flags are reset per passenger but isJudgeBudget is only ever set to true, so a
        // value left by an earlier call survives.
        for (FlightCommonPassanger currentPassager : passengerLists) { //开始对每一个乘机人挨个进行预算判断
            FlightViolationModel violationModel = null;
            if (isRoundFlight) {
                violationModel = currentPassager.roundViolationModel;
            } else {
                violationModel = currentPassager.forwardViolationModel;
            }
            isYeadBudget = false;
            isAmountLimit = false;
            isRelaApply = false;
            // Unlike getStandardType, only the first sub-standard's conditions are read here,
            // whatever its StandardEffectType.
            for (StandardInfo standardInfo : response.StandardInfos) {
                if (standardInfo == null) {
                    continue;
                }
                if (standardInfo.StaffID.equals(currentPassager.staffTMCInfo.StaffID)) {
                    //判断是否开启了总预算、申请单预算上限, 且是否关联申请单
                    if(standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.isEmpty()){
                        continue;
                    }
                    List<SubStandardCondition> conditionList = null;

                    conditionList = standardInfo.SubStandardInfoList.get(0).ConditionList;
                    if(conditionList == null){
                        continue;
                    }
                    for(SubStandardCondition condition : conditionList){
                        switch(condition.ConditionType){
                            case 6:
                                // Type 6 values 1 and 2 mean an application is required; type 71
                                // and type 72 with value 1 turn on the total budget and the
                                // application budget limit.
                                if (Integer.parseInt(condition.ConditionValue) == 1
                                        || Integer.parseInt(condition.ConditionValue) == 2) {//需要申请单
                                    isRelaApply = true;
                                }
                                break;
                            case 71:
                                if (Integer.parseInt(condition.ConditionValue) == 1) {
                                    violationModel.yeadBudgetCondition = condition;
                                    isYeadBudget = true;
                                }
                                break;
                            case 72:
                                if (Integer.parseInt(condition.ConditionValue) == 1) {
                                    violationModel.amountLimitCondition = condition;
                                    isAmountLimit = true;
                                }
                                break;
                            default:
                                continue;
                        }
                    }
                }
            }


            // A passenger is queried only when all three rules are on and getStandardType has
            // already bound a valid application, so getStandardType must run first.
            if (isYeadBudget && isAmountLimit && isRelaApply
                    && violationModel.isRelaApply == 1 && violationModel.applyInfo != null) {
                violationModel.isJudgeBudget = true;
                AdjustBudgetStaffInfoVo adjustBudgetStaffInfoVo = new AdjustBudgetStaffInfoVo();
                adjustBudgetStaffInfoVo.applicationInfoID = violationModel.applyInfo.ApplicationInfoID;
                adjustBudgetStaffInfoVo.staffNo = violationModel.applyInfo.ApplicantID;
                request.staffApplicationInfoList.add(adjustBudgetStaffInfoVo);
            }

        }

        // With no passenger to query and a callback present, the check ends here without a network
        // call.
        if (request.staffApplicationInfoList.isEmpty() && null != handleBudget) {
            handleBudget.onComplete();
            return;
        }

        //已经把需要预算判断的都查到这里了
        double salePrice = (seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice
                + seatInfo.AduFee + seatInfo.AduTax);
        // The price used for every passenger is computed once above as sale price plus adult fee
        // plus adult tax.
        FlightApplicateManager.getInstance().queryFlightTheApplicationBudget(request, new FlightApplicateResponse<ApplicationBudgetResponse>() {
            @Override
            public void onSuccess(ApplicationBudgetResponse response) {
                // A null response or a null detail list ends the check with no changes to any
                // model.
                if (null == response) {
                    if(null != handleBudget){
                        handleBudget.onComplete();
                    }
                    return;
                }

                if (null == response.mApplicationBudgetDetailBoList) {
                    if(null != handleBudget){
                        handleBudget.onComplete();
                    }
                    return;
                }
                //挨个判断是否超预算
                FlightViolationModel violationModel = null;
                // Only passengers marked isJudgeBudget in the first loop are compared against the
                // response.
                for (FlightCommonPassanger currentPassanger : passengerLists) {
                    if (isRoundFlight) {
                        violationModel = currentPassanger.roundViolationModel;
                    } else {
                        violationModel = currentPassanger.forwardViolationModel;
                    }
                    if (!violationModel.isJudgeBudget) {
                        continue;
                    }

                    double residueMoney = 0;
                    List<ApplicationBudgetDetailBo> applicationBoList = new ArrayList<>();
                    // All budget entries whose staffNo equals the passenger's StaffID are summed.
                    // For example, remaining amounts of 300 and 400 give 700, so a total price of
                    // 800 is over budget.
                    for (ApplicationBudgetDetailBo detailBo : response.mApplicationBudgetDetailBoList) {
                        if (detailBo.staffNo.equals(currentPassanger.staffTMCInfo.StaffID)) {//同一个人
                            applicationBoList.add(detailBo);
                            residueMoney += detailBo.residueMoney;
                        }
                    }

                    if (salePrice > residueMoney) {
                        violationModel.isOverStandard = 1;
                        StringBuilder ruleDescribe = new StringBuilder();

                        ruleDescribe.append("申请单预算超标,");

                        if (violationModel.violationList == null) {
                            violationModel.violationList = new ArrayList<>();
                        }

                        FlightViolationDetail detail = new FlightViolationDetail();
                        violationModel.violationList.add(detail);

                        // When no entry matches the passenger, the booking is blocked regardless
                        // of the type 72 control type.
                        if (applicationBoList.isEmpty()) {//没有该乘机人的预算明细
                            violationModel.maxControl = 3;
                            violationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "不允许");
                            ruleDescribe.append("不允许预订");
                            detail.controlType = 3;
                        } else {
                            // Control types 1 and 2 only raise maxControl, keeping any higher
                            // level from getStandardType, while any other value sets it to 3.
                            if(violationModel.amountLimitCondition.ControlType.intValue() == 1){
                                if(violationModel.maxControl < 1){
                                    violationModel.maxControl = 1;
                                }
                                violationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "允许");
                                ruleDescribe.append("允许预订");
                            }else if(violationModel.amountLimitCondition.ControlType.intValue() == 2){
                                if(violationModel.maxControl < 2){
                                    violationModel.maxControl = 2;
                                }
                                violationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "需审核");
                                ruleDescribe.append("需审核预订");
                            }else{
                                violationModel.maxControl = 3;
                                violationModel.templateMap.put("airticket_standard_applicationBudget_controlType", "不允许");
                                ruleDescribe.append("不允许预订");
                            }

                            detail.controlType = violationModel.amountLimitCondition.ControlType;
                        }

                        detail.conditionName = violationModel.amountLimitCondition.ConditionName;
                        detail.conditionType = violationModel.amountLimitCondition.ConditionType;
                        detail.conditionValue = violationModel.amountLimitCondition.ConditionValue;

                        // Writes into the map created by getStandardType, so that method must have
                        // reached its final stage for this passenger.
                        violationModel.overStandardDetailMap.put(violationModel.amountLimitCondition
                                .ConditionType.toString(), ruleDescribe.toString());

                        // The budget text is appended after a newline to whatever violationDetail
                        // already holds.
                        violationModel.violationDetail = violationModel.violationDetail
                                + "\n"
                                + ruleDescribe.toString();

                        // The type 72 name is added beside the standard-rule types, so the model
                        // reports budget and standard failures together.
                        violationModel.standardType.put(violationModel.amountLimitCondition.ConditionType + "",
                                violationModel.amountLimitCondition.ConditionTypeName);
                    }

                }

                if (null != handleBudget) {
                    handleBudget.onComplete();
                }
            }

            @Override
            public void onError(String error) {
                // A failed query also reports completion, leaving every model unchanged.
                if (null != handleBudget) {
                    handleBudget.onComplete();
                }
            }
        });
    }
}
