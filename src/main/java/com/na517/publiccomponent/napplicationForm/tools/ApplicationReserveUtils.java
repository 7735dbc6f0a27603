/*
 * Loads a travel application by ID, fills ApplicationCache with its travellers and first-level
 * apply values, and checks which chosen travellers the current account may book for.
 * applicationQueryByIDNew caches the ID and then splits the application's '|'-joined related staff
 * numbers. It passes them to batchQueryStaffInfo, and also to batchQueryOutStaffInfo when the
 * account's isAttnRole is 1. Each lookup turns its reply into CommonPassenger objects through
 * handlerStaff or handlerOutStaff and stores them with setPassenger; both converters share one
 * certificate rule: type 0 first, then type 1 over type 18, then the first other card.
 * checkBookingPermission sends the body built by getBookPermissionReq and reports to an
 * ApplicationReserveCallback, removing travellers the server marks as out of range from the
 * caller's own list. All requests go through NetWorkUtils with the shared AccountInfo and user
 * request, and results arrive only through callbacks.
 */
package com.na517.publiccomponent.napplicationForm.tools;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.data.res.ApplicationSingleDetailsRes;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.config.ApplicationReserveCallback;
import com.na517.publiccomponent.napplicationForm.event.EventBusForCar;
import com.na517.publiccomponent.napplicationForm.model.BatchOutContactInfoRes;
import com.na517.publiccomponent.napplicationForm.model.BatchStaffInfoRes;
import com.na517.publiccomponent.napplicationForm.model.BatchStaffInfoSingle;
import com.na517.publiccomponent.napplicationForm.model.DeptUserPositionMappingList;
import com.na517.publiccomponent.napplicationForm.model.IdentityCardInfo;
import com.na517.publiccomponent.napplicationForm.model.OutContactInfo;
import com.na517.publiccomponent.napplicationForm.model.OutContactsIdCardInfo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.request.CheckBookPermissionReq;
import com.na517.selectpassenger.model.response.BookPermissionResponse;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供关于申请单码的工具类
 */

public class ApplicationReserveUtils {

    /**
     * 查询申请单详情
     */
    public static void applicationQueryByIDNew(String applicationID) {
        // The ID is cached before the request is sent, so it stays set even when the request later
        // fails and the traveller data is cleared.
        ApplicationCache.getInstance().setApplicationId(applicationID);
        final AccountInfo accountInfo = AccountInfo.getAccountInfo();
        JSONObject params = new JSONObject();
        params.put("applicationInfoID", applicationID);
        params.put("companyID", accountInfo.getCompanyID());
        // These two flags ask for the travel base section, whose apply-level-one values are cached
        // on success, and for the trip extension section.
        params.put("queryApplicationTravelBase", true);
        params.put("queryApplicationTravelTripExt", true);
        NetWorkUtils.startByGatewayNew(
                BaseApplication.getContext(),
                "https://gateway-main.example",
                "CLAPPROVEINTEGRATESERVICE",
                null,
                "api/applicationController/applicationQueryByIDNew",
                params,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    // No loading indicator is shown for this query; in this class only
                    // checkBookingPermission drives the view's loading dialog.
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // An empty body clears the cached traveller data. A non-empty body that
                        // parses to null, or that lacks flowProcInst, leaves the cache untouched.
                        if (!TextUtils.isEmpty(response)) {
                            // Only flowProcInst and applicationTravelBase are read from the parsed
                            // result.
                            ApplicationSingleDetailsRes result = JSON.parseObject(response, ApplicationSingleDetailsRes.class);
                            if (result != null) {
                                if (result.flowProcInst != null) {
                                    if (!TextUtils.isEmpty(result.flowProcInst.relaStaff1ID)) {
                                        // relaStaff1ID holds staff numbers joined by '|'. The bar
                                        // must be escaped because split takes a regex. For
                                        // example, "S1|S2" gives ["S1", "S2"], while an unescaped
                                        // bar would split between every character.
                                        String[] staffNoList = result.flowProcInst.relaStaff1ID.split("\\|");
                                        batchQueryStaffInfo(staffNoList);
                                        // The same numbers are also looked up as outer contacts
                                        // when isAttnRole is 1. The two lookups run independently
                                        // and each writes through setPassenger, so the order in
                                        // which the responses arrive decides the order of those
                                        // writes.
                                        if ((accountInfo.getEntAndTmcShortInfo() != null) && (accountInfo.getEntAndTmcShortInfo().isAttnRole == 1)) {
                                            batchQueryOutStaffInfo(staffNoList);
                                        }
                                    }
                                }
                                // The apply-level-one number and value are written only when the
                                // base section is present; otherwise nothing is written to them.
                                if (result.applicationTravelBase != null) {
                                    ApplicationCache.getInstance().setApplyLevelOneNo(result.applicationTravelBase.getApplyLevelOneNo());
                                    ApplicationCache.getInstance().setApplyLevelOne(result.applicationTravelBase.getApplyLevelOne());
                                }
                            }
                        } else {
                            ApplicationCache.getInstance().clearApplicationResver();//请求错误的情况下也清空出行人信息乘机人信息
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A failed request is logged and then treated like an empty response,
                        // clearing the cached travellers.
                        LogUtils.e("error", errorInfo.detailData);
                        ApplicationCache.getInstance().clearApplicationResver();//请求错误的情况下也清空出行人信息乘机人信息
                    }
                },true);
    }

    /**
     * Holds what removePassenger returns: the list left after removal, plus the dialog title and
     * message for the view.
     */
    static class CheckOverRangePassenger {
        /**
         * Points to the same list object the caller passed in, after removal in place. It stays
         * null when the passenger list or the over-range map was null.
         */
        public List<CommonPassenger> passenger;
        /**
         * Both texts stay null when no passenger was removed, and the view then receives null
         * title and message.
         */
        public String tipsTitle;
        public String removePassengerMessage;
        public boolean isAllRemove; // 标识是否全部删除预定人

    }

    /**
     * 校验申请单可预订情况
     * @param passengers    乘机人
     * @param flightMode    出行方式
     */
    public static void checkBookingPermission(final Context mContext, final List<CommonPassenger> passengers, final BizType flightMode, final ApplicationReserveCallback view, boolean isOpenCertify) {
        // The loading dialog opens in onLoading and is dismissed first in both onSuccess and
        // onError, so every outcome closes it.
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway-permission.example", "CLUNIVERSALPERMISSIONSERVICE",
                null, "api/JudgePermissionController/judgeBookingRange",
                getBookPermissionReq(passengers, flightMode),
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        view.dismissLoadingDialog();
                        // If parsing yields null, the view only has its dialog dismissed and
                        // receives no permission notification at all.
                        BookPermissionResponse result = JSON.parseObject(response, BookPermissionResponse.class);
                        if (result != null) {
                            //酒店类业务存在预订权限列表时直接放行
                            if ((flightMode == BizType.HOTEL || flightMode == BizType.HOTEL_CONTACT || flightMode == BizType.HOTEL_COLLECT_ROOM) && (result.getBookingPermissionList() != null) && (result.getBookingPermissionList().size() > 0)){
                                view.notifyCheckBookingPermissionStaffInfos(passengers, false, false, null, null);
                                return;
                            }
                            // Both flags start false and can only become true through the marker
                            // strings below. When either does, the method returns early, so every
                            // later notify call passes false for both.
                            boolean companyOverRang = false;
                            boolean applyPartOverRang = false;
                            if ((result.getPermissionObjectList() != null) && (result.getPermissionObjectList().size() > 0) && (result.getIsOverRange() == 1)) {
                                // Each permission object is tested for both marker substrings
                                // independently, so one entry may set both flags. Null entries are
                                // skipped.
                                for (String permissionObject : result.getPermissionObjectList()) {
                                    if ((permissionObject != null) && permissionObject.contains("KYDTYSQDYG")) {
                                        applyPartOverRang = true;
                                    }
                                    if ((permissionObject != null) && permissionObject.contains("KYDWTZJYDDYG")) {
                                        companyOverRang = true;
                                    }
                                }
                                // A matched marker reports the whole, unfiltered passenger list
                                // with the flags. Removal of individual passengers happens only
                                // when no marker matched.
                                if (applyPartOverRang || companyOverRang) {
                                    view.notifyCheckBookingPermissionStaffInfos(passengers, applyPartOverRang, companyOverRang, null, null);
                                    return;
                                }
                            }
                            // An isOverRange of 1 without a matched marker means individual
                            // passengers are out of range. Any other value passes the list through
                            // unchanged.
                            if (result.getIsOverRange() == 1) {
                                HashMap<String, String> overRangePassengers = result.getOverRangePassengers();
                                //去除无预订权限的乘机人
                                CheckOverRangePassenger checkOverRangePassenger = removePassenger(passengers, overRangePassengers, isOpenCertify);
                                view.notifyCheckBookingPermissionStaffInfos(checkOverRangePassenger.passenger, applyPartOverRang, companyOverRang, checkOverRangePassenger.tipsTitle, checkOverRangePassenger.removePassengerMessage);
                            } else {
                                view.notifyCheckBookingPermissionStaffInfos(passengers, applyPartOverRang, companyOverRang, null, null);
                            }
                        }
                    }

                    // Removes every passenger whose staffTMCInfo.StaffID is a key in
                    // overRangePassengers, collecting that key's map value into a '、'-joined text,
                    // then picks the title and message from what remains. Passengers without
                    // staffTMCInfo or StaffID are never removed, matching getBookPermissionReq,
                    // which sends only passengers that have staffTMCInfo. With a null list or null
                    // map nothing is touched, and every field of the result keeps its default.
                    private CheckOverRangePassenger removePassenger(List<CommonPassenger> passengers, HashMap<String, String> overRangePassengers, boolean isOpenCertify) {
                        CheckOverRangePassenger checkOverRangePassenger = new CheckOverRangePassenger();
                        if ((passengers != null) && (overRangePassengers != null)) {
                            StringBuffer removePassengers = new StringBuffer();
                            // An explicit Iterator is used because removing inside a for-each loop
                            // over the same list would throw ConcurrentModificationException.
                            Iterator<CommonPassenger> iterator = passengers.iterator();
                            while (iterator.hasNext()) {
                                CommonPassenger passenger = iterator.next();
                                // The test is on the looked-up value rather than containsKey, so a
                                // key mapped to null counts as in range and is kept.
                                if ((passenger != null) && (passenger.staffTMCInfo != null) && (!TextUtils.isEmpty(passenger.staffTMCInfo.StaffID)) && (overRangePassengers.get(passenger.staffTMCInfo.StaffID) != null)) {
                                    removePassengers.append(overRangePassengers.get(passenger.staffTMCInfo.StaffID));
                                    // Each removed entry is followed by '、', so the text always
                                    // ends with one separator, which the partial branch trims.
                                    removePassengers.append("、");
                                    iterator.remove();
                                }
                            }
                            // The list is empty after the loop when every passenger was removed, or
                            // when it was already empty on entry. The all-removed texts are used in
                            // both cases.
                            if (passengers.isEmpty()) {
                                checkOverRangePassenger.isAllRemove = true;

                                // Only HOTEL gets the shorter title; HOTEL_CONTACT and the other
                                // hotel types take the general wording.
                                if (flightMode == BizType.HOTEL) {
                                    checkOverRangePassenger.tipsTitle = "预订权限不足";
                                } else {
                                    checkOverRangePassenger.tipsTitle = "所有出行人超出预订权限";
                                }
                                // With isOpenCertify set, the message is the same for every
                                // business type; otherwise HOTEL gets its own wording.
                                if (isOpenCertify){
                                    checkOverRangePassenger.removePassengerMessage = "预订人无预订权限，不能预订。您可：调整预订人权限后再进行预订或重新选择乘机人和申请单继续预订";
                                } else {
                                    if (flightMode == BizType.HOTEL){
                                        checkOverRangePassenger.removePassengerMessage = "您没有预订权限，不能为出差人预订。请联系管理员调整预定权限。";
                                    } else {
                                        checkOverRangePassenger.removePassengerMessage = "当前申请单所有出行人均不在您当前预订权限范围内，请重新选择申请单或联系企业经办人预订";
                                    }

                                }
                            } else if (removePassengers.length() != 0) {
                                // Reached only when some passengers were removed and some remain.
                                // If none were removed, the title and message stay null and the
                                // view gets the unchanged list.
                                StringBuffer showPassengers = new StringBuffer();
                                // Collects the names of the remaining passengers, each followed by
                                // '、'. Only the isOpenCertify message uses this text, after its
                                // last separator is trimmed.
                                for (CommonPassenger passenger : passengers) {
                                    showPassengers.append(passenger.PassengerName);
                                    showPassengers.append("、");
                                }
                                // Drops the trailing '、'. Example: StaffIDs s1, s2 and s3 with the
                                // map {s2: "B"} leave removePassengers as "B、", trimmed to "B".
                                // showPassengers becomes the names of s1 and s3, for instance
                                // "P1、P3" after its own trim.
                                removePassengers.delete(removePassengers.length() - 1, removePassengers.length());
                                // The title follows the same rule as in the all-removed case.
                                if (flightMode == BizType.HOTEL) {
                                    checkOverRangePassenger.tipsTitle = "预订权限不足";
                                } else {
                                    checkOverRangePassenger.tipsTitle = "部分出行人超出预订权限";
                                }
                                if (isOpenCertify){
                                    // The trim of showPassengers is done inline, since
                                    // StringBuffer.delete returns the same buffer and can be
                                    // concatenated directly.
                                    checkOverRangePassenger.removePassengerMessage = "预订人超出预订权限。可预订出行人有：" + showPassengers.delete(showPassengers.length() - 1, showPassengers.length()) + "；无预订权限出行人有：" + removePassengers + "。您可：调整预订人权限后再预订或继续预订可预订的出行人";
                                } else {
                                    if (flightMode == BizType.HOTEL){
                                        checkOverRangePassenger.removePassengerMessage = "您没有权限为" + removePassengers + "预定。请联系管理员调整预定权限。";
                                    } else {
                                        checkOverRangePassenger.removePassengerMessage = "乘客" + removePassengers + "不在您的预定权限范围内，已为您保留当前申请单可预订乘客";
                                    }

                                }
                            }
                            // Set in every branch where both inputs are non-null, including when
                            // nothing was removed.
                            checkOverRangePassenger.passenger = passengers;
                        }
                        return checkOverRangePassenger;
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // On failure the view gets the fail callback, and the passenger list is
                        // left as it was.
                        view.dismissLoadingDialog();
                        view.notifyCheckBookingPermissionStaffInfosFail();
                    }
                },true);
    }

    /**
     * Builds the judgeBookingRange request. The booking user is the logged-in staff member, and
     * the passengers are those with staffTMCInfo, copied by name and ID. Passengers without
     * staffTMCInfo are left out of the request without notice.
     */
    public static CheckBookPermissionReq getBookPermissionReq(List<CommonPassenger> passengers, BizType flightMode) {
        final AccountInfo mAccountInfo = AccountInfo.getAccountInfo();
        CheckBookPermissionReq bookPermissionReq = new CheckBookPermissionReq();
        bookPermissionReq.attnRole = mAccountInfo.getEntAndTmcShortInfo().isAttnRole;
        bookPermissionReq.bookingUser = new CheckBookPermissionReq.PassengersBean();
        // The booking user's ID comes from getmStaffIDForPay on the account, not from any
        // passenger.
        bookPermissionReq.bookingUser.staffId = mAccountInfo.getmStaffIDForPay();
        bookPermissionReq.bookingUser.staffName = mAccountInfo.getStaffName();
        // Maps the business type: FLIGHT to 1, the four hotel types to 3, TRAIN to 4 and CAR to 5.
        // Any other BizType leaves businessType at the default CheckBookPermissionReq gives it.
        if (flightMode == BizType.FLIGHT) {
            bookPermissionReq.businessType = 1;
        } else if (flightMode == BizType.HOTEL || flightMode == BizType.HOTEL_CONTACT || flightMode == BizType.HOTEL_COLLECT_ROOM || flightMode == BizType.HOTEL_INTERNATION){
            bookPermissionReq.businessType = 3;
        }else if (flightMode == BizType.TRAIN) {
            bookPermissionReq.businessType = 4;
        } else if (flightMode == BizType.CAR) {
            bookPermissionReq.businessType = 5;
        }

        bookPermissionReq.companyId = mAccountInfo.getCompanyID();
        bookPermissionReq.companyName = mAccountInfo.getCompanyName();
        // The list is always created, so a null or empty input sends an empty passenger list
        // instead of a null one.
        bookPermissionReq.passengers = new ArrayList<>();
        if ((passengers != null) && (!passengers.isEmpty())) {
            for (CommonPassenger commonPassenger : passengers) {
                if (commonPassenger.staffTMCInfo != null) {
                    CheckBookPermissionReq.PassengersBean passengersBean = new CheckBookPermissionReq.PassengersBean();
                    passengersBean.staffName = commonPassenger.staffTMCInfo.StaffName;
                    passengersBean.staffId = commonPassenger.staffTMCInfo.StaffID;
                    bookPermissionReq.passengers.add(passengersBean);
                }
            }
        }
        return bookPermissionReq;
    }

    /**
     * 批量查询员工信息
     */
    public static void batchQueryStaffInfo(String[] staffNoList){
        // Looks up the given staff numbers in the current company with every need flag set, so one
        // reply carries the identity cards, department positions and other data that handlerStaff
        // reads.
        final AccountInfo accountInfo = AccountInfo.getAccountInfo();
        JSONObject params = new JSONObject();
        params.put("staffNOList", staffNoList);
        params.put("companyNO", accountInfo.getCompanyID());
        params.put("needUserInfo", true);
        params.put("needUserExtInfo", true);
        params.put("needUserSettingInfo", true);
        params.put("needDeptPosInfo", true);
        params.put("needIdCardInfo", true);
        params.put("needStaffExtInfo", true);
        params.put("needStaffSettingInfo", true);
        params.put("needServiceStandardsInfo", true);
        params.put("needStaffBankInfo", true);
        params.put("needCompanyInfo", true);
        params.put("needTMCInfo", true);
        NetWorkUtils.startByGatewayNew(
                BaseApplication.getContext(),
                "https://gateway-main.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/staffController/batchQueryStaffInfo",
                params,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // The full response body is written to the debug log before parsing.
                        LogUtils.d(response);
                        // An empty body does nothing: no cache write and no event.
                        if(!TextUtils.isEmpty(response)){
                            // handlerStaff returns an empty list for a null result, so a body that
                            // parses to null still reaches the event post below.
                            BatchStaffInfoRes result = JSON.parseObject(response, BatchStaffInfoRes.class);
                            ArrayList<CommonPassenger> passengers = handlerStaff(result);
                            // An empty conversion does not overwrite the cached travellers.
                            if(!ObjectUtils.getInstance().isEmpt(passengers)){
                                ApplicationCache.getInstance().setPassenger(passengers);//设置申请单的出行人信息
                            }
                            // The event is posted for every non-empty body, whether or not any
                            // travellers were cached.
                            EventBus.getDefault().post(new EventBusForCar());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Failures are only logged and the cache is left as it was, unlike the
                        // application query, which clears it on error.
                        LogUtils.e("error", errorInfo.detailData);
                    }
                },true);
    }

    /**
     * 查询外部联系人的信息
     */
    public static void batchQueryOutStaffInfo(String[] staffNos){
        // Builds one OutContactInfo per number, each tagged with the current company ID. A null
        // array sends an empty list.
        final AccountInfo accountInfo = AccountInfo.getAccountInfo();
        List<OutContactInfo> list = new ArrayList<>();
        if (staffNos != null) {
            for (String contactNO : staffNos) {
                OutContactInfo outContactInfo = new OutContactInfo();
                outContactInfo.companyNO = accountInfo.getCompanyID();
                outContactInfo.contactNO = contactNO;
                list.add(outContactInfo);
            }
        }
        // The list itself is the request body, cast to Serializable; ArrayList implements that
        // interface, so the cast holds.
        NetWorkUtils.startByGatewayNew(
                BaseApplication.getContext(),
                "https://gateway-main.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/outContactController/queryOutContactsInfoByContactNOList",
                (Serializable) list,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if(!TextUtils.isEmpty(response)){
                            // Parsing and conversion sit inside the try, so a malformed body is
                            // logged and leaves the cache unchanged. This lookup posts no event in
                            // any case.
                            try {
                                // The reply is parsed as a JSON array with one
                                // BatchOutContactInfoRes per contact, unlike the single object
                                // parsed for staff.
                                List<BatchOutContactInfoRes> result = JSON.parseArray(response, BatchOutContactInfoRes.class);
                                ArrayList<CommonPassenger> staffs = handlerOutStaff(result);
                                if(!ObjectUtils.getInstance().isEmpt(staffs)){
                                    ApplicationCache.getInstance().setPassenger(staffs);//设置申请单的出行人信息
                                }
                            }catch (Exception e){
                                LogUtils.e(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        LogUtils.e("error", errorInfo.detailData);
                    }
                },true);
    }


    /**
     * 处理外部联系人的信息
     */
    private static ArrayList<CommonPassenger> handlerOutStaff(List<BatchOutContactInfoRes> data){
        // Turns each outer contact into a CommonPassenger marked with isOuterContact 1 and
        // PassengerSource 1, skipping null entries and those without outContactsInfo. The contact
        // number becomes outerId, StaffID and PassengerRelationId, so permission requests and
        // removePassenger match outer contacts by it.
        ArrayList<CommonPassenger> list = new ArrayList<>();
        if(!ObjectUtils.getInstance().isEmpt(data)){
            for (BatchOutContactInfoRes outContactInfo:data) {
                if(outContactInfo != null && outContactInfo.outContactsInfo != null){
                    CommonPassenger commonPassenger = new CommonPassenger();
                    commonPassenger.passenger = new FrequentPassenger();
                    commonPassenger.passenger.isOuterContact = 1;
                    commonPassenger.passenger.PassengerSource = 1;
                    commonPassenger.passenger.outerId = outContactInfo.outContactsInfo.contactNO;
                    commonPassenger.PassengerName = outContactInfo.outContactsInfo.contactName;
                    commonPassenger.Phone = outContactInfo.outContactsInfo.phone;
                    commonPassenger.passenger.passengerGender = outContactInfo.outContactsInfo.gender;
                    //将所有的证件信息存入passengerCertInfos列表中
                    if (outContactInfo.outContactsIdCardInfoMap != null && outContactInfo.outContactsIdCardInfoMap.size() > 0) {
                        ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<>();
                        OutContactsIdCardInfo idCardMasterCard = null;//主证件
                        OutContactsIdCardInfo idCardOtherCard = null;//其他可用证件
                        for (Map.Entry<String, OutContactsIdCardInfo> idCardInfo : outContactInfo.outContactsIdCardInfoMap.entrySet()) {
                            OutContactsIdCardInfo cardInfo = idCardInfo.getValue();
                            if (ObjectUtils.isNotNull(cardInfo)) {
                                PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                                passengerCertInfo.passengerCertNum = cardInfo.identityCardNO;
                                passengerCertInfo.passengerCertTypeID = cardInfo.identityCardType;
                                passengerCertInfo.passengerCertTypeName = cardInfo.identityCardTypeName;
                                passengerCertInfos.add(passengerCertInfo);
                                // Example of the selection: cards of types 18, 1 and 5 first give
                                // a master of 18. The type 1 card then replaces it because the
                                // master is not type 1, and 5 becomes the other card, so the
                                // result is type 1. With 1 before 18, the 18 does not replace the
                                // 1. A type 0 card is written to the passenger at once and blocks
                                // the fallback below.
                                switch (cardInfo.identityCardType) {
                                    case 0:
                                        //类型0的证件优先级最高
                                        commonPassenger.PassengerIdType = cardInfo.identityCardTypeName;
                                        commonPassenger.PassengerIdNumber = cardInfo.identityCardNO;
                                        commonPassenger.PassengerIdTypeNum = cardInfo.identityCardType;

                                        // All three fields are rewritten further down from
                                        // PassengerIdNumber, PassengerIdType and convertCertType,
                                        // so these values do not survive the method.
                                        commonPassenger.passenger.passengerCertNum = cardInfo.identityCardNO;
                                        commonPassenger.passenger.passengerCertTypeName = cardInfo.identityCardTypeName;
                                        commonPassenger.passenger.passengerCertTypeID = cardInfo.identityCardType;
                                        break;
                                    case 1:
                                    case 18:
                                        //其次是类型1、18的证件，已有类型1时保留
                                        if (idCardMasterCard == null) {
                                            idCardMasterCard = cardInfo;
                                        } else {
                                            // A type 18 master is replaced by the next type 1 or
                                            // type 18 card. Once a type 1 card is held, later
                                            // cards of either type are ignored.
                                            if (idCardMasterCard.identityCardType != 1) {
                                                idCardMasterCard = cardInfo;
                                            }
                                        }
                                        break;
                                    default:
                                        // Only the first card of any other type is kept.
                                        if (idCardOtherCard == null) {
                                            idCardOtherCard = cardInfo;
                                        }
                                        break;
                                }
                            }
                        }
                        // The list holds every non-null card, including those not chosen as the
                        // main certificate.
                        commonPassenger.passengerCertInfos = passengerCertInfos;
                        // The fallback runs only when no type 0 card set both fields. A master
                        // card beats an other card, and with no usable card the ID fields stay
                        // unset.
                        if (StringUtils.isEmpty(commonPassenger.PassengerIdType) && StringUtils.isEmpty(commonPassenger.PassengerIdNumber)) {
                            if (idCardMasterCard != null) {
                                commonPassenger.PassengerIdType = idCardMasterCard.identityCardTypeName;
                                commonPassenger.PassengerIdNumber = idCardMasterCard.identityCardNO;
                                commonPassenger.PassengerIdTypeNum = idCardMasterCard.identityCardType;
                            } else if (idCardOtherCard != null) {
                                commonPassenger.PassengerIdType = idCardOtherCard.identityCardTypeName;
                                commonPassenger.PassengerIdNumber = idCardOtherCard.identityCardNO;
                                commonPassenger.PassengerIdTypeNum = idCardOtherCard.identityCardType;
                            }
                        }
                    }
                    // The order phone defaults to the contact's phone.
                    commonPassenger.CreateOrderPhoneNum = commonPassenger.Phone;
                    commonPassenger.keyId = outContactInfo.outContactsInfo.keyID;
                    commonPassenger.passenger.keyId = outContactInfo.outContactsInfo.keyID;
                    commonPassenger.Birthday = outContactInfo.outContactsInfo.birthDay;

                    commonPassenger.passenger.passengerBirth = commonPassenger.Birthday ;


                    commonPassenger.passenger.PassengerNameCh = commonPassenger.PassengerName;
                    // Every converted contact is recorded as an adult with type ID 0.
                    commonPassenger.passenger.PassengerTypeID = 0;
                    commonPassenger.passenger.PassengerTypeName = "成人";
                    commonPassenger.PassengerType = "成人";
                    commonPassenger.passenger.passengerPhone = commonPassenger.Phone;

                    // These fields are copied after the certificate choice so the passenger record
                    // mirrors the chosen card. convertCertType derives the type ID from the type
                    // name instead of taking identityCardType.
                    commonPassenger.passenger.passengerCertNum = commonPassenger.PassengerIdNumber;
                    commonPassenger.passenger.passengerCertTypeName = commonPassenger.PassengerIdType;
                    commonPassenger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(commonPassenger.PassengerIdType);
                    commonPassenger.passenger.StaffInfo = new StaffTMCInfo();
                    commonPassenger.passenger.StaffInfo.StaffID = outContactInfo.outContactsInfo.contactNO;
                    commonPassenger.passenger.StaffInfo.StaffName = outContactInfo.outContactsInfo.contactName;
                    commonPassenger.passenger.StaffInfo.CompanyID = outContactInfo.outContactsInfo.companyNO;
                    // The passenger's StaffInfo takes its company name from outCompanyName, while
                    // staffTMCInfo below uses companyName.
                    commonPassenger.passenger.StaffInfo.CompanyName =outContactInfo.outContactsInfo.outCompanyName;
                    commonPassenger.passenger.PassengerRelationId = outContactInfo.outContactsInfo.contactNO;

                    // staffTMCInfo is what getBookPermissionReq and removePassenger read, so every
                    // contact converted here is included in permission checks.
                    commonPassenger.staffTMCInfo = new StaffTMCInfo();
                    commonPassenger.staffTMCInfo.StaffID = outContactInfo.outContactsInfo.contactNO;
                    commonPassenger.staffTMCInfo.StaffName = outContactInfo.outContactsInfo.contactName;
                    commonPassenger.staffTMCInfo.CompanyID = outContactInfo.outContactsInfo.companyNO;
                    commonPassenger.staffTMCInfo.CompanyName = outContactInfo.outContactsInfo.companyName;
                    list.add(commonPassenger);
                }
            }
        }
        return list;
    }

    /**
     * 处理内部联系人的信息
     */
    public static  ArrayList<CommonPassenger> handlerStaff(BatchStaffInfoRes data){
        // Converts each staff entry with the same certificate rule as handlerOutStaff. It also
        // copies email, English name, login phone, gender, nationality and bank info, and stores
        // each card's effectiveDate as validityTime. A null result or an empty staff list returns
        // an empty list.
        ArrayList<CommonPassenger> mSelectedStaffList = new ArrayList<>();
        if (data != null) {
            if (!ObjectUtils.getInstance().isEmpt(data.getStaffInfoList())) {
                for (BatchStaffInfoSingle tmc : data.getStaffInfoList()) {
                    CommonPassenger commonPassenger = new CommonPassenger();
                    commonPassenger.passenger = new FrequentPassenger();
                    commonPassenger.PassengerName = tmc.getName();
                    commonPassenger.email = tmc.getEmail();
                    commonPassenger.PassengerNameEn = tmc.getEnglishName();
                    commonPassenger.Phone = tmc.getPhone();
                    commonPassenger.LoginPhone = tmc.getLoginPhone();
                    commonPassenger.Gender = tmc.getGender();
                    commonPassenger.nationality = tmc.getNationality();
                    commonPassenger.staffBankInfo = tmc.getStaffBankInfo();
                    List<IdentityCardInfo> identityCardInfos = tmc.getIdentityCardInfos();
                    //将所有的证件信息存入passengerCertInfos列表中
                    if (identityCardInfos != null && identityCardInfos.size() > 0) {
                        ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<>();
                        IdentityCardInfo idCardMasterCard = null;//主证件
                        IdentityCardInfo idCardOtherCard = null;//其他可用证件
                        for (IdentityCardInfo identityCardInfo : identityCardInfos) {
                            if (ObjectUtils.isNotNull(identityCardInfo)) {
                                PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                                passengerCertInfo.passengerCertNum = identityCardInfo.identityCardNO;
                                passengerCertInfo.passengerCertTypeID = identityCardInfo.identityCardType;
                                passengerCertInfo.passengerCertTypeName = identityCardInfo.identityCardTypeName;
                                passengerCertInfo.validityTime = identityCardInfo.effectiveDate;
                                passengerCertInfos.add(passengerCertInfo);
                                // This follows the same selection as for outer contacts, but cards
                                // come from a list here, so the first other card is the first one
                                // in server order.
                                switch (identityCardInfo.identityCardType) {
                                    case 0:
                                        //类型0的证件优先级最高
                                        commonPassenger.PassengerIdType = identityCardInfo.identityCardTypeName;
                                        commonPassenger.PassengerIdNumber = identityCardInfo.identityCardNO;
                                        commonPassenger.PassengerIdTypeNum = identityCardInfo.identityCardType;

                                        // As in handlerOutStaff, these three fields are rewritten
                                        // further down from the chosen card.
                                        commonPassenger.passenger.passengerCertNum = identityCardInfo.identityCardNO;
                                        commonPassenger.passenger.passengerCertTypeName = identityCardInfo.identityCardTypeName;
                                        commonPassenger.passenger.passengerCertTypeID = identityCardInfo.identityCardType;
                                        break;
                                    case 1:
                                    case 18:
                                        //其次是类型1、18的证件，已有类型1时保留
                                        if (idCardMasterCard == null) {
                                            idCardMasterCard = identityCardInfo;
                                        } else {
                                            if (idCardMasterCard.identityCardType != 1) {
                                                idCardMasterCard = identityCardInfo;
                                            }
                                        }
                                        break;
                                    default:
                                        if (idCardOtherCard == null) {
                                            idCardOtherCard = identityCardInfo;
                                        }
                                        break;
                                }
                            }
                        }
                        commonPassenger.passengerCertInfos = passengerCertInfos;
                        if (StringUtils.isEmpty(commonPassenger.PassengerIdType) && StringUtils.isEmpty(commonPassenger.PassengerIdNumber)) {
                            if (idCardMasterCard != null) {
                                commonPassenger.PassengerIdType = idCardMasterCard.identityCardTypeName;
                                commonPassenger.PassengerIdNumber = idCardMasterCard.identityCardNO;
                                commonPassenger.PassengerIdTypeNum = idCardMasterCard.identityCardType;
                            } else if (idCardOtherCard != null) {
                                commonPassenger.PassengerIdType = idCardOtherCard.identityCardTypeName;
                                commonPassenger.PassengerIdNumber = idCardOtherCard.identityCardNO;
                                commonPassenger.PassengerIdTypeNum = idCardOtherCard.identityCardType;
                            }
                        }
                    }
                    commonPassenger.CreateOrderPhoneNum = commonPassenger.Phone;
                    commonPassenger.keyId = tmc.getKeyID();
                    commonPassenger.passenger.keyId = tmc.getKeyID();
                    commonPassenger.Birthday = tmc.getBirthDay();
                    commonPassenger.passenger.passengerBirth = commonPassenger.Birthday ;

                    commonPassenger.passenger.PassengerNameCh = commonPassenger.PassengerName;
                    // Unlike handlerOutStaff, the English name is also carried onto the passenger
                    // record.
                    commonPassenger.passenger.PassengerNameEn = commonPassenger.PassengerNameEn;
                    commonPassenger.passenger.PassengerTypeID = 0;
                    commonPassenger.passenger.PassengerTypeName = "成人";
                    commonPassenger.PassengerType = "成人";
                    commonPassenger.passenger.passengerPhone = commonPassenger.Phone;

                    commonPassenger.passenger.passengerCertNum = commonPassenger.PassengerIdNumber;
                    commonPassenger.passenger.passengerCertTypeName = commonPassenger.PassengerIdType;
                    commonPassenger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(commonPassenger.PassengerIdType);


                    // Every department position goes into deptPositionInfo, but only the first one
                    // fills the default PositionID, DepartmentName and DepartmentID, on both
                    // StaffInfo and staffTMCInfo.
                    List<DeptUserPositionMappingList> deptUserPositionMappingList = tmc.getDeptUserPositionMappingList();
                    commonPassenger.passenger.StaffInfo = new StaffTMCInfo();
                    commonPassenger.passenger.StaffInfo.StaffID = tmc.getStaffNO();
                    commonPassenger.passenger.StaffInfo.StaffName = tmc.getName();
                    if (!ObjectUtils.getInstance().isEmpt(deptUserPositionMappingList)) {
                        //取第一个部门职务作为默认信息
                        DeptUserPositionMappingList deptInfo = deptUserPositionMappingList.get(0);
                        commonPassenger.passenger.StaffInfo.PositionID = deptInfo.getPositionNO();
                        commonPassenger.passenger.StaffInfo.DepartmentName = deptInfo.getDeptName();
                        commonPassenger.passenger.StaffInfo.DepartmentID = deptInfo.getDeptNO();
                        //部门职务信息
                        commonPassenger.passenger.deptPositionInfo = new ArrayList<>();
                        // deptPositionInfo is assigned only when mappings exist; with none it is
                        // not set here.
                        for (DeptUserPositionMappingList list : deptUserPositionMappingList) {
                            FlightDeptPositionInfo flightDeptPositionInfo = new FlightDeptPositionInfo();
                            flightDeptPositionInfo.deptName = list.getDeptName();
                            flightDeptPositionInfo.deptNO = list.getDeptNO();
                            flightDeptPositionInfo.positionNO = list.getPositionNO();
                            flightDeptPositionInfo.positionName = list.getPositionName();
                            commonPassenger.passenger.deptPositionInfo.add(flightDeptPositionInfo);
                        }
                    }
                    commonPassenger.passenger.StaffInfo.CompanyID = tmc.getCompanyNO();
                    commonPassenger.passenger.StaffInfo.CompanyName = tmc.getCompanyName();
                    // UserNo is set on both the passenger and staffTMCInfo, which handlerOutStaff
                    // does not do.
                    commonPassenger.passenger.UserNo = tmc.getUserNO();
                    commonPassenger.passenger.PassengerRelationId = tmc.getStaffNO();

                    // staffTMCInfo repeats the StaffInfo values except deptPositionInfo. Its
                    // StaffID, the staff number, is the key removePassenger matches against
                    // overRangePassengers.
                    commonPassenger.staffTMCInfo = new StaffTMCInfo();
                    commonPassenger.staffTMCInfo.StaffID = tmc.getStaffNO();
                    commonPassenger.staffTMCInfo.StaffName = tmc.getName();
                    if (!ObjectUtils.getInstance().isEmpt(deptUserPositionMappingList)) {
                        //取第一个部门职务作为默认信息
                        DeptUserPositionMappingList deptInfo = deptUserPositionMappingList.get(0);
                        commonPassenger.staffTMCInfo.PositionID = deptInfo.getPositionNO();
                        commonPassenger.staffTMCInfo.DepartmentName = deptInfo.getDeptName();
                        commonPassenger.staffTMCInfo.DepartmentID = deptInfo.getDeptNO();
                    }
                    commonPassenger.staffTMCInfo.CompanyID = tmc.getCompanyNO();
                    commonPassenger.staffTMCInfo.CompanyName = tmc.getCompanyName();
                    commonPassenger.staffTMCInfo.UserNo = tmc.getUserNO();
                    mSelectedStaffList.add(commonPassenger);
                }
            }
        }
        // A new list is built on every call, and entries are added in the server's staff order.
        return mSelectedStaffList;
    }

}
