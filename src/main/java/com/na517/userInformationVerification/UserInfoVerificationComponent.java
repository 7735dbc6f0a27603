/*
 * Drives a staff-information check flow for a singleton: init copies the caller's request into
 * shared fields, picks a PublicStrategy by mode and busiType, and then takes one of three paths.
 * Mode 2 builds the request list at once, mode 3 first loads the current staff member through
 * batchQueryStaffInfo, and mode 1 first asks checkStaffInfo whether the current staff member needs
 * confirming. Each path ends in getQueryConfig, which sets isAllowedSave, updates field
 * editability on reqList and, when asked to, calls start to open UserVerificationActivity with
 * reqList and the strategy. Network callbacks write back into request, reqList and strategy, so a
 * call made before init has set them works on whatever values they already hold.
 */
package com.na517.userInformationVerification;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.StaffExtendsInfo;
import com.na517.publiccomponent.napplicationForm.model.BatchStaffInfoRes;
import com.na517.publiccomponent.napplicationForm.tools.ApplicationReserveUtils;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.nmodel.Idcard;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.userInformationVerification.activity.UserVerificationActivity;
import com.na517.userInformationVerification.cofig.CheckStatusCallBack;
import com.na517.userInformationVerification.cofig.FlightStrategyImpl;
import com.na517.userInformationVerification.cofig.HomePageStrategyImpl;
import com.na517.userInformationVerification.cofig.HotelStrategyImpl;
import com.na517.userInformationVerification.cofig.PersonCenterStrategyImpl;
import com.na517.userInformationVerification.cofig.PublicStrategy;
import com.na517.userInformationVerification.cofig.UserInfoCheckHandle;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.na517.userInformationVerification.data.req.CheckStaffReq;
import com.na517.userInformationVerification.data.req.QueryConfigReq;
import com.na517.userInformationVerification.data.res.CheckStaffRes;
import com.na517.userInformationVerification.data.res.QueryConfigRes;
import com.na517.userInformationVerification.data.res.StaffInfo;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户信息维护公共组件入口
 */

public class UserInfoVerificationComponent {

    /**
     * 是否允许保存( true 允许 false 不允许)
     */
    public boolean isAllowedSave;

    /**
     * Single shared instance, created eagerly; the constructor is private, so every caller reaches
     * the same fields through getInstance.
     */
    private final static UserInfoVerificationComponent ourInstance = new UserInfoVerificationComponent();
    /**
     * Copied from the request in init; 1, 2 and 3 choose the start path, and checkStaffInfo's
     * success handler reads it again to decide between parseStaffInfo and a config refresh.
     */
    public int mode;
    public List<StaffExtendsInfo> staffExtendsInfoList;
    /**
     * Copied from the request; in mode 2, 1 selects FlightStrategyImpl and 3 selects
     * HotelStrategyImpl.
     */
    public int busiType;
    /**
     * Filled by init from request.cardType, one Idcard per map entry; init appends to this list
     * and does not clear it first.
     */
    public List<Idcard> idcardList = new ArrayList<>();
    public String nationality;
    public boolean isCheckValidity; //是否验证证件有效期
    public UserInfoVerificationcomponentReq request;
    /**
     * Built by the current strategy's createReqList and handed both to
     * UserInfoCheckHandle.updateFieldEditable and, through start, to the activity's bundle.
     */
    private List<UesrInfoVerificationReq> reqList;
    /**
     * Reset to false at the start of every init.
     */
    public boolean isSwitchDepartment; // 是否切换了部门

    public static UserInfoVerificationComponent getInstance() {

        return ourInstance;

    }

    /**
     * 是否是外部联系人
     */
    public boolean isOuterContact = false;


    /**
     * Set only by init, and only for the mode and busiType combinations it handles; the callbacks
     * for modes 1 and 3 call createReqList on whatever value it holds then.
     */
    private PublicStrategy strategy;

    private UserInfoVerificationComponent() {

    }

    /**
     * Bundle key under which start stores the strategy.
     */
    public static final String strategyStr = "strategyStr";
    /**
     * Bundle key under which start stores reqList.
     */
    public static final String requestData = "requestData";


    /**
     * Launches the activity from the application context; each value goes into the bundle only
     * when it is non-null.
     */
    private void start() {
        Bundle bundle = new Bundle();
        if (reqList != null) {
            // The cast needs the runtime list object to be Serializable, or it throws before the
            // activity starts.
            bundle.putSerializable(requestData, (Serializable) reqList);
        }
        if (strategy != null) {
            bundle.putSerializable(strategyStr, (Serializable) strategy);
        }


        IntentUtils.startActivity(BaseApplication.getContext(), UserVerificationActivity.class, bundle);
    }

    /**
     * Entry point; a null request only shows a toast and leaves all earlier state untouched.
     */
    public void init(UserInfoVerificationcomponentReq request) {

        if (request == null) {
            ToastUtils.showMessage("组件入参不能为空");
            return;
        }
        isSwitchDepartment = false;

        isCheckValidity = request.isCheckValidity;
        mode = request.mode;
        busiType = request.busiType;
        this.request = request;
        staffExtendsInfoList = request.staffExtendsInfoList;
        // When any link of request.staffInfo.passenger is null, isOuterContact keeps its previous
        // value rather than being reset.
        if (request != null && request.staffInfo != null && request.staffInfo.passenger != null) {
            // A PassengerSource of exactly 1 marks an outer contact; any other value, 0 included,
            // clears the flag.
            isOuterContact = request.staffInfo.passenger.PassengerSource == 1 ? true : false;
        }

        if (request.cardType != null && !request.cardType.isEmpty()) {
            Set<Map.Entry<Integer, String>> entries = request.cardType.entrySet();
            if (entries != null) {
                Iterator<Map.Entry<Integer, String>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> item = iterator.next();
                    // Each Idcard is built from the entry's value, then its key, in the map's
                    // iteration order.
                    Idcard idcard = new Idcard(item.getValue(), item.getKey());
                    idcardList.add(idcard);
                }
            }
        }

        if (request.mode == 2) {
            if (request.busiType == 1) {
                strategy = new FlightStrategyImpl();
                // The empty second argument stands where the other paths pass an empID returned by
                // the server.
                reqList = strategy.createReqList(request, "");

            } else if (request.busiType == 3) {
                strategy = new HotelStrategyImpl();
                reqList = strategy.createReqList(request, "");
            }
            // Passing true makes the config callback open the activity right after reqList has
            // been built above.
            getQueryConfig(true);
        } else if (request.mode == 3) {
            strategy = new PersonCenterStrategyImpl();
            AccountInfo accountInfo = AccountInfo.getAccountInfo();
            if (accountInfo != null) {
                // Only the logged-in staff member's ID is queried; the flow goes on in the
                // batchQueryStaffInfo callback, which needs mode still equal to 3.
                batchQueryStaffInfo(new String[]{accountInfo.getStaffID()});
            }
        } else if (request.mode == 1) {
            strategy = new HomePageStrategyImpl();
            // The shared static staffids list is cleared so that it holds exactly the current
            // staff member's mStaffID for this check.
            if (!ObjectUtils.getInstance().isEmpt(PublicStrategy.staffids)) {
                PublicStrategy.staffids.clear();
            }
            String mstaffid = AccountInfo.getAccountInfo().getmStaffID();
            PublicStrategy.staffids.add(mstaffid);
            // A null field list makes checkStaffInfo ask for a check of all information; the reply
            // goes to parseStaffInfo because mode is 1.
            checkStaffInfo(PublicStrategy.staffids, null);
        }
    }

    /**
     * Builds a CheckStaffReq that either lists, for each non-empty staff ID, the fields to check,
     * or, with checkAllInfo set and the map and company cleared, asks for a full check.
     */
    public void checkStaffInfo(final List<String> staffIds, List<String> checkFieldList) {
        AccountInfo accountInfo = AccountInfo.getAccountInfo();

        CheckStaffReq checkStaffReq = new CheckStaffReq();
        checkStaffReq.companyNO = accountInfo.getCompanyID();
        checkStaffReq.staffCheckFieldMap = new HashMap<>();
        if (checkFieldList != null) {
            checkStaffReq.checkAllInfo = false;
            // Despite its name, this becomes true as soon as one non-empty staff ID has been put
            // in the map.
            boolean allEmpty = false;
            if (!ObjectUtils.getInstance().isEmpt(staffIds)) {
                for (String item : staffIds) {
                    if (!TextUtils.isEmpty(item)) {
                        checkStaffReq.staffCheckFieldMap.put(item, checkFieldList);
                        allEmpty = true;
                    }
                }
            }

            // Example: staffIds ["", null] with a field list adds nothing, so the request falls
            // back to the same check-all shape as the null field list branch.
            if (!allEmpty) {
                checkStaffReq.checkAllInfo = true;
                checkStaffReq.staffCheckFieldMap = null;
                checkStaffReq.companyNO = null;
            }
        } else {
            checkStaffReq.checkAllInfo = true;
            checkStaffReq.staffCheckFieldMap = null;
            checkStaffReq.companyNO = null;
        }

        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://staff-gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/checkStaffInfo", checkStaffReq, UserRequestUtil.getUserRequest(), new ResponseCallback() {


            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseData) {

                if (!TextUtils.isEmpty(responseData)) {

                    CheckStaffRes checkStaffRes = JSON.parseObject(responseData, CheckStaffRes.class);

                    // In mode 1 the reply goes to parseStaffInfo, which may build reqList and open
                    // the activity; in every other mode the loop below runs and then the config is
                    // refreshed without opening anything.
                    if (mode == 1) {
                        parseStaffInfo(checkStaffRes, staffIds);
                    } else {

                        if (!ObjectUtils.getInstance().isEmpt(staffIds) && checkStaffRes.staffMap != null) {
                            for (String item : staffIds) {
                                if (!StringUtils.isEmpty(item)) {
                                    if (checkStaffRes.staffMap.containsKey(item)) {
                                        CheckStaffRes.StaffInfoCheckRes staffInfoCheckRes = checkStaffRes.staffMap.get(item);
                                        if (staffInfoCheckRes != null && staffInfoCheckRes.needConfirm) {

                                            // The staff info is read into a local that is not used
                                            // afterwards, so this loop changes no state.
                                            StaffInfo staffInfo = staffInfoCheckRes.staffInfo;
                                        }
                                    }
                                }
                            }
                        }
                        // False keeps the activity closed; only isAllowedSave and field
                        // editability on the current reqList get updated.
                        getQueryConfig(false);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Failures are only logged; no callback or toast reaches the caller.
                LogUtils.e("error", errorInfo.detailData);
            }
        }, true);
    }

    /**
     * Checks a list of passengers and marks those the server says need confirming, then calls
     * callBack.checkDone; for flights each passenger's field list starts with fields chosen by
     * flightSpicalField.
     */
    public void checkStaffInfoBypassengers(final List<CommonPassenger> staffIds, List<String> checkFieldList, BizType bizType, final CheckStatusCallBack callBack) {

        AccountInfo accountInfo = AccountInfo.getAccountInfo();

        CheckStaffReq checkStaffReq = new CheckStaffReq();
        checkStaffReq.companyNO = accountInfo.getCompanyID();
        checkStaffReq.staffCheckFieldMap = new HashMap<>();

        if (checkFieldList != null) {
            checkStaffReq.checkAllInfo = false;
            // True once at least one passenger has been put into the per-staff field map.
            boolean noStaffNo = false;
            if (!ObjectUtils.getInstance().isEmpt(staffIds)) {
                int exterStaffNo = 0;
                for (CommonPassenger item : staffIds) {
                    if (item != null && item.staffTMCInfo != null) {
                        // A staffTMCInfo StaffID overwrites the passenger's own staffNo, and it is
                        // also the key the success handler looks up later.
                        item.staffNo = item.staffTMCInfo.StaffID;
                    }
                    // Passengers with no staffNo, no passenger record, or PassengerSource 1 are
                    // counted as external and left out of the request.
                    if (item == null || TextUtils.isEmpty(item.staffNo)
                            || item.passenger == null || item.passenger.PassengerSource == 1) {
                        exterStaffNo += 1;
                        continue;
                    }
                    if (bizType == BizType.FLIGHT) {
                        List<String> specialKey = flightSpicalField(item);
                        // A fresh list from flightSpicalField is extended, so checkFieldList
                        // itself is not changed; the special keys come first.
                        specialKey.addAll(checkFieldList);
                        checkStaffReq.staffCheckFieldMap.put(item.staffNo, specialKey);
                    } else {
                        checkStaffReq.staffCheckFieldMap.put(item.staffNo, checkFieldList);
                    }
                    noStaffNo = true;
                }

                // Example: three passengers that are all external give exterStaffNo 3 equal to
                // size, so no request is sent and callBack is never called.
                if (exterStaffNo == staffIds.size() && !noStaffNo) {
                    return;
                }
            }

            // Reached with an empty or null passenger list, which sends a check-all request
            // instead.
            if (!noStaffNo) {
                checkStaffReq.checkAllInfo = true;
                checkStaffReq.staffCheckFieldMap = null;
                checkStaffReq.companyNO = null;
            }
        } else {
            checkStaffReq.checkAllInfo = true;
            checkStaffReq.staffCheckFieldMap = null;
            checkStaffReq.companyNO = null;
        }
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://staff-gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/checkStaffInfo", checkStaffReq, UserRequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseData) {

                if (!TextUtils.isEmpty(responseData)) {

                    CheckStaffRes checkStaffRes = JSON.parseObject(responseData, CheckStaffRes.class);

                    // An empty reply, an empty list or a missing staffMap ends here without
                    // calling callBack.
                    if (ObjectUtils.getInstance().isEmpt(staffIds) || checkStaffRes.staffMap == null) {
                        return;
                    } else {
                        for (CommonPassenger item : staffIds) {
                            if (item == null || StringUtils.isEmpty(item.staffNo))
                                continue;
                            if (checkStaffRes.staffMap.containsKey(item.staffNo)) {
                                CheckStaffRes.StaffInfoCheckRes staffInfoCheckRes = checkStaffRes.staffMap.get(item.staffNo);
                                // Only failing passengers are written to; the rest keep whatever
                                // verificationCheckPass value they already had.
                                if (staffInfoCheckRes != null && staffInfoCheckRes.needConfirm) {
                                    item.verificationCheckPass = false;
                                }
                            }
                        }
                        // checkDone runs once, after every passenger has been looked at.
                        if (callBack != null) {
                            callBack.checkDone();
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("error", errorInfo.detailData);
            }
        }, true);
    }

    /**
     * Picks the name field or fields to check from the ID type number and the names and
     * nationality present; the type numbers are handled as literals.
     */
    private List<String> flightSpicalField(CommonPassenger item) {
        List<String> fieldKeys = new ArrayList<>();
        // Types 0 and 3 always check the Chinese name.
        if (item.PassengerIdTypeNum == 0 || item.PassengerIdTypeNum == 3)
            fieldKeys.add("name");
        else if (item.PassengerIdTypeNum == 5 || item.PassengerIdTypeNum == 6 || item.PassengerIdTypeNum == 99) {
            // For 5, 6 and 99 the Chinese name is checked when present, otherwise the English
            // name.
            if (!StringUtils.isEmpty(item.PassengerName))
                fieldKeys.add("name");
            else
                fieldKeys.add("englishName");
        } else if (item.PassengerIdTypeNum == 1 || item.PassengerIdTypeNum == 18) {
            // Types 1 and 18 always add "natinality", spelled as the key is sent, plus one name
            // key.
            fieldKeys.add("natinality");
            if (!StringUtils.isEmpty(item.nationality)) {
                // Example: type 1, nationality containing 中国, empty PassengerName gives
                // ["natinality", "englishName"]; with a PassengerName it gives ["natinality",
                // "name"]; any other non-empty nationality gives "englishName".
                if (item.nationality.contains("中国")) {
                    if (StringUtils.isEmpty(item.PassengerName))
                        fieldKeys.add("englishName");
                    else
                        fieldKeys.add("name");
                } else {
                    fieldKeys.add("englishName");
                }
            } else {
                // An empty nationality falls back to the Chinese name.
                fieldKeys.add("name");
            }
        } else if (item.PassengerIdTypeNum == 15)
            fieldKeys.add("englishName");
        else { // 其他证件类型
            // Any type not handled above uses the Chinese name when present, otherwise the English
            // name.
            if (StringUtils.isEmpty(item.PassengerName))
                fieldKeys.add("englishName");
            else
                fieldKeys.add("name");
        }
        return fieldKeys;
    }

    /**
     * Handles the mode 1 reply: it turns the first listed staff member found in staffMap into a
     * CommonPassenger, stores it on request and opens the flow; a staff member without needConfirm
     * or staffInfo ends it quietly.
     */
    private void parseStaffInfo(CheckStaffRes checkStaffRes, List<String> staffIds) {

        if (ObjectUtils.getInstance().isEmpt(staffIds) || checkStaffRes.staffMap == null) {
            return;
        } else {
            String key = null;
            // Only the first ID present in the map is used; later matches are ignored.
            for (String item : staffIds) {
                if (!StringUtils.isEmpty(item) && checkStaffRes.staffMap.containsKey(item)) {
                    key = item;
                    break;
                }
            }
            if (StringUtils.isEmpty(key)) {
                return;
            }
            CheckStaffRes.StaffInfoCheckRes staffInfoCheckRes = checkStaffRes.staffMap.get(key);
            if (staffInfoCheckRes != null && staffInfoCheckRes.needConfirm && staffInfoCheckRes.staffInfo != null) {

                CommonPassenger commonPassenger = new CommonPassenger();
                commonPassenger.staffNo = staffInfoCheckRes.staffInfo.staffNO;
                commonPassenger.Birthday = staffInfoCheckRes.staffInfo.birthDay;
                commonPassenger.email = staffInfoCheckRes.staffInfo.email;
                commonPassenger.PassengerNameEn = staffInfoCheckRes.staffInfo.englishName;
                commonPassenger.PassengerName = staffInfoCheckRes.staffInfo.name;
                commonPassenger.Phone = staffInfoCheckRes.staffInfo.phone;
                commonPassenger.nationality = staffInfoCheckRes.staffInfo.nationality;
                // A new FrequentPassenger carries the department and ID card lists for the
                // strategy to read.
                commonPassenger.passenger = new FrequentPassenger();

                commonPassenger.passenger.deptPositionInfo = staffInfoCheckRes.staffInfo.deptUserPositionMappingList;
                commonPassenger.passenger.IdentityCardInfoList = staffInfoCheckRes.staffInfo.identityCardInfos;

                if (staffInfoCheckRes.staffInfo.identityCardInfos != null && !staffInfoCheckRes.staffInfo.identityCardInfos.isEmpty()) {
                    commonPassenger.passengerCertInfos = new ArrayList<>();
                    boolean hasData = false;
                    for (IdentityCardInfoVo cardInfo : staffInfoCheckRes.staffInfo.identityCardInfos) {
                        // Cards with an empty type name, a type name of 其他 or 其它, or a null number
                        // are skipped.
                        if (!StringUtils.isEmpty(cardInfo.IdentityCardTypeName) && !"其他".equals(cardInfo.IdentityCardTypeName) && !"其它".equals(cardInfo.IdentityCardTypeName)
                                && cardInfo.IdentityCardNO != null) {
                            // The first card kept becomes the passenger's main ID; every card kept
                            // is also added to passengerCertInfos in order.
                            if (!hasData) {
                                commonPassenger.PassengerIdNumber = cardInfo.IdentityCardNO;
                                commonPassenger.PassengerIdTypeNum = cardInfo.IdentityCardType;
                                commonPassenger.PassengerIdType = cardInfo.IdentityCardTypeName;
                                commonPassenger.validityTime = cardInfo.effectiveDate;
                                hasData = true;
                            }
                            PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                            passengerCertInfo.passengerCertNum = cardInfo.IdentityCardNO;
                            passengerCertInfo.passengerCertTypeName = cardInfo.IdentityCardTypeName;
                            passengerCertInfo.passengerCertTypeID = cardInfo.IdentityCardType;
                            passengerCertInfo.validityTime = cardInfo.effectiveDate;
                            commonPassenger.passengerCertInfos.add(passengerCertInfo);
                        }
                    }
                }
                // An empty gender defaults to 1; otherwise the string is parsed, so "2" gives 2
                // and a non-numeric value throws NumberFormatException inside this callback.
                commonPassenger.Gender = StringUtils.isEmpty(staffInfoCheckRes.staffInfo.gender) ? 1 : Integer.valueOf(staffInfoCheckRes.staffInfo.gender);
                request.staffInfo = commonPassenger;

                // The server's empID is passed where mode 2 passes an empty string.
                reqList = strategy.createReqList(request, staffInfoCheckRes.staffInfo.empID);

                // The activity opens only after the config reply has come back.
                getQueryConfig(true);
            }
        }
    }


    /**
     * Requests full records (user, department and position, ID card, extended, bank and TMC info)
     * for the given staff numbers of the current company.
     */
    public void batchQueryStaffInfo(String[] staffNOList) {
        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        JSONObject jsonReq = new JSONObject();
        jsonReq.put("staffNOList", staffNOList);
        jsonReq.put("companyNO", accountInfo.getCompanyID());
        // 需要获取的用户信息
        jsonReq.put("needUserInfo", true);
        jsonReq.put("needDeptPosInfo", true);
        jsonReq.put("needIdCardInfo", true);
        jsonReq.put("needStaffExtInfo", true);
        jsonReq.put("needStaffBankInfo", true);
        jsonReq.put("needTMCInfo", true);

        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://staff-gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/batchQueryStaffInfo", jsonReq, UserRequestUtil.getUserRequest(), new ResponseCallback() {


            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseData) {

                LogUtils.d(responseData);
                if (!TextUtils.isEmpty(responseData)) {

                    BatchStaffInfoRes batchStaffInfoRes = JSON.parseObject(responseData, BatchStaffInfoRes.class);
                    // The raw reply is turned into CommonPassenger objects by
                    // ApplicationReserveUtils.handlerStaff.
                    ArrayList<CommonPassenger> commonPassengers = ApplicationReserveUtils.handlerStaff(batchStaffInfoRes);


                    // An empty result does nothing, so no activity opens and no message is shown.
                    if (ObjectUtils.getInstance().isEmpt(commonPassengers)) {

                    } else {
                        if (request != null) {
                            // Only the first passenger is stored, whatever the length of
                            // staffNOList.
                            request.staffInfo = commonPassengers.get(0);
                        }
                        if (mode == 3) {
                            // The empID comes from the first entry of the raw staff list, which
                            // the code expects to match the first converted passenger.
                            reqList = strategy.createReqList(request, batchStaffInfoRes.getStaffInfoList().get(0).getEmpID());
                            getQueryConfig(true);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.e("error", errorInfo.detailData);

                // Shows the detail text when present, otherwise the error's message.
                if (StringUtils.isEmpty(errorInfo.detailData))
                    ToastUtils.showMessage(errorInfo.getMessage());
                else
                    ToastUtils.showMessage(errorInfo.detailData);
            }
        }, true);
    }

    /**
     * Fetches the confirmation config, takes its first entry, and passes it on to isAllowedSave
     * and to field editability; the flag chooses whether the activity opens afterwards.
     */
    public void getQueryConfig(final boolean beginActivity) {
        QueryConfigReq req = new QueryConfigReq();


        // This call takes its user request from the ncostcenter UserRequestUtil, not the approval
        // one used by the staff calls.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://config-gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/personalConfirm/query", req, com.na517.ncostcenter.utils.UserRequestUtil.getUserRequest(), new ResponseCallback() {


            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseData) {
                try {
                    if (!TextUtils.isEmpty(responseData)) {
                        JSONObject object = JSONObject.parseObject(responseData);
                        // A missing list gives null here; the dereference on the next line throws
                        // and is caught below.
                        JSONArray array = object.getJSONArray("personalConfirmConfigList");

                        List<QueryConfigRes> queryConfigRes = JSONObject.parseArray(array.toJSONString(), QueryConfigRes.class);

                        // Only the first config entry is used, and an empty list throws
                        // IndexOutOfBoundsException into the catch.
                        QueryConfigRes res = queryConfigRes.get(0);
                        // allowLanding must equal 1 to allow saving; any other value, 0 included,
                        // forbids it.
                        UserInfoVerificationComponent.getInstance().isAllowedSave = res.allowLanding == 1;
                        // Must run before start so the bundled reqList already carries the
                        // editable flags.
                        UserInfoCheckHandle.getInstance().updateFieldEditable(reqList, res.availableFieldList);
                        if (beginActivity) {
                            UserInfoVerificationComponent.getInstance().start();
                        }
                    }

                } catch (Exception e) {
                    // Any parse or lookup failure is only logged, so the activity does not open
                    // and isAllowedSave keeps its old value.
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A network error is only logged, and the caller sees no activity and no message.
                LogUtils.e(errorInfo.toString());

            }
        }, true);
    }
}
