/*
 * Loads and edits the people a user can pick as travellers: frequent passengers, company
 * colleagues, departments and outside contacts. Most public methods fill a request from the
 * logged-in account held in accountInfo and send it through a NetWorkUtils gateway call, either
 * passing the raw JSON reply to a ResponseCallback or parsing it with fastjson into model lists
 * for a ContactsCallback. Private helpers read cached DeptTable, StaffTable and CommonContactTable
 * rows through CacheDataSupport and group staff by name initial in a TreeMap. Mutable instance
 * state is the pageSize counter, which getOutContacts advances on every call. setDisplayName and
 * dealHideInfo rewrite fields of search results in place from saved preferences.
 */
package com.na517.selectpassenger.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CommonContactTable;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FlightContractInfo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.GetDepartmentDetailRequestParameter;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.DeleteOuterCompanyRequest;
import com.na517.selectpassenger.model.request.DepartMentStaffListRequest;
import com.na517.selectpassenger.model.request.FrequentPassengerRequest;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OuterCompanyRequestParameter;
import com.na517.selectpassenger.model.request.OuterContactListRequest;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.na517.selectpassenger.model.response.SearchContactsRequest;
import com.na517.selectpassenger.model.response.SearchContactsResponse;
import com.na517.selectpassenger.model.user.EntAndTmcShortInfo;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.na517.selectpassenger.utils.SPUtils;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择乘机人
 *
 */
public class ContactsRepositoryImpl implements ContactsRepository {


    /**
     * Stored for the calls that take this context directly: SPUtils in setDisplayName and
     * dealHideInfo, NetWorkUtils.start in addPersonalContacts and the gateway call in
     * requestMyDepartMent. Every other request uses BaseApplication.getContext() instead.
     */
    private Context context;
    /**
     * Despite its name this is a page counter for getOutContacts, not a page size. It starts at 0
     * and is pre-incremented before each request, so the first call asks for page 1, the second
     * for page 2, and so on. Nothing in this class resets it.
     */
    private int pageSize = 0;
    /**
     * Obtained once when the instance is created; every request builder reads the company, TMC,
     * department, staff and user numbers from it.
     */
    private AccountInfo accountInfo = AccountInfo.getAccountInfo();

    public ContactsRepositoryImpl(Context mContext) {
        context = mContext;
    }

    /**
     * Delegates to the private overload, whose parameters come in the other order (BizType first),
     * and turns its JSON array reply into FrequentPassenger objects. onSuccess always receives a
     * non-null list, which is empty when the body is null or parses to nothing. Errors are
     * forwarded unchanged and loading events are ignored.
     */
    @Override
    public void getFrequentPassenger(final int TravelType, BizType ordertype, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        getFrequentPassenger(ordertype, TravelType, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                List<FrequentPassenger> frequentPassengers = new ArrayList<>();
                // A null body means there are no passengers, so it is reported as a successful
                // empty list rather than as an error.
                if (data == null) {
                    //暂无数据
                    passengersCallback.onSuccess(frequentPassengers);
                    return;
                }
                // Only a non-empty parse result is copied, so the callback always gets the list
                // built here and never the parser's own list object.
                List<FrequentPassenger> list = JSON.parseArray(data, FrequentPassenger.class);
                if (!ObjectUtils.getInstance().isEmpt(list)) {
                    frequentPassengers.addAll(list);
                }
                passengersCallback.onSuccess(frequentPassengers);
            }

            @Override
            public void onError(ErrorInfo error) {
                passengersCallback.onError(error);
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /**
     * Frequent contacts always come from the server; no cache is consulted.
     */
    @Override
    public void getFrequentContacts(int TravelType, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        getFrequentContactsFromCloud(TravelType, passengersCallback);
    }

    /**
     * Describes the booking user from the account and asks queryComContractsAndCpyStaff for the
     * company's common contacts. Each returned FlightContractInfo becomes a FrequentPassenger. The
     * identity card type is fixed at 1 and AllUserOrDeptUser at 0, unlike the frequent-passenger
     * request, which copies the account's first card.
     */
    private void getFrequentContactsFromCloud(int TravelType, final ContactsCallback<List<FrequentPassenger>> passengersCallback) {
        GetDepartmentDetailRequestParameter parameter = new GetDepartmentDetailRequestParameter();
        StaffTMCInfo tmcInfo = new StaffTMCInfo();
        tmcInfo.CompanyID = accountInfo.getCompanyID();
        tmcInfo.CompanyName = accountInfo.getCompanyName();
        tmcInfo.UserNo = accountInfo.getmInfoTo().userNO;
        tmcInfo.TMCID = accountInfo.getmTMCNo();
        tmcInfo.TMCName = accountInfo.getTMCName();
        tmcInfo.DepartmentID = accountInfo.getDepartmentID();
        tmcInfo.DepartmentName = accountInfo.getDepartmentName();
        tmcInfo.StaffID = accountInfo.getmStaffIDForPay();
        tmcInfo.StaffName = accountInfo.getStaffName();
        tmcInfo.PositionID = accountInfo.getPositionID();
        tmcInfo.IdentityCardType = 1;
        tmcInfo.PhoneNum = accountInfo.getmInfoTo().getTelephone();

        // The booking user, the caller's travel type and AllUserOrDeptUser = 0 are the only
        // parameters set; everything else keeps the model's defaults.
        parameter.BookingUserInfo = tmcInfo;
        parameter.TravelType = TravelType;
        parameter.AllUserOrDeptUser = 0;

        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryComContractsAndCpyStaff", parameter, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        DepartmentDetailResult result = JSON.parseObject(data, DepartmentDetailResult.class);
                        List<FrequentPassenger> passengerList = new ArrayList<>();
                        // A reply that fails to parse to an object or carries no ContractInfoList
                        // is reported as success with an empty list.
                        if (result == null || result.ContractInfoList == null) {
                            passengersCallback.onSuccess(passengerList);
                            return;
                        }
                        for (FlightContractInfo info : result.ContractInfoList
                                ) {
                            FrequentPassenger passenger = new FrequentPassenger();
                            passenger.keyId = info.KeyID;
                            passenger.PassengerNameCh = info.CommonContactName;
                            passenger.passengerPhone = info.CommonContactPhone;
                            passenger.passengerEmail = info.CommonContactEmail;

                            passenger.StaffInfo = new StaffTMCInfo();
                            // staffNo is set on the passenger itself, while the enterprise, user
                            // and TMC fields go into the new StaffInfo.
                            passenger.staffNo = info.staffNo;
                            passenger.StaffInfo.CompanyName = info.EnterpriseName;
                            passenger.StaffInfo.CompanyID = info.EnterpriseNumber;
                            passenger.StaffInfo.UserNo = info.UserNo;
                            passenger.StaffInfo.TMCID = info.TMCNo;
                            passenger.StaffInfo.TMCName = info.TMCName;

                            // The contains check drops an entry equal to one already added, as
                            // judged by FrequentPassenger.equals. The server's order of first
                            // appearance is kept.
                            if (!passengerList.contains(passenger)) passengerList.add(passenger);
                        }
                        passengersCallback.onSuccess(passengerList);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        passengersCallback.onError(error);
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * Requests the top level of the company tree by passing the company ID as both the company and
     * the department number. The reply is then reshaped so that the user's own department, when
     * the server names one, comes first in the list.
     */
    @Override
    public void getCompanyStaffInfo(final ContactsCallback<CompanyStaffInfoVo> companyStaffInfoVoCallback) {
        getDeptInfo(accountInfo.getCompanyID(), accountInfo.getCompanyID(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                OutQueryDeptPageTo result = JSON.parseObject(data, OutQueryDeptPageTo.class);
                CompanyStaffInfoVo companyStaffInfoVo = new CompanyStaffInfoVo();
                List<OutQueryDeptInfoTo> outQueryDeptInfoToList = new ArrayList<>();
                //判断当前用户所在的部门是否存在
                if(result.staffdeptNO != null && !result.staffdeptNO.isEmpty()){
                    OutQueryDeptInfoTo userDeptInfo = new OutQueryDeptInfoTo();
                    userDeptInfo.DeptNO = result.staffdeptNO;
                    userDeptInfo.DeptName = result.staffdeptName;
                    userDeptInfo.isNotAssignDepartment = 1;
                    //当前用户所在部门--放在部门列表第一位
                    outQueryDeptInfoToList.add(userDeptInfo);
                }
                // The server's departments follow in their original order.
                outQueryDeptInfoToList.addAll(result.outQueryDeptList);
                companyStaffInfoVo.OutQueryDeptList = outQueryDeptInfoToList;
                companyStaffInfoVoCallback.onSuccess(companyStaffInfoVo);
            }

            @Override
            public void onError(ErrorInfo error) {
                companyStaffInfoVoCallback.onError(error);
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Builds one request for the first page (PageIndex 0, PageSize 20) and posts it to
     * commonPassengersForCloudNew. BusiType and booking user depend on the BizType: FLIGHT gives
     * BusiType 1 with IsNeedFrequentTraveler 1, TRAIN gives 2 and 2, HOTEL and HOTEL_COLLECT_ROOM
     * give 3 and 2. For any other BizType, BusiType, IsNeedFrequentTraveler and BookingUserInfo
     * keep their defaults.
     */
    private void getFrequentPassenger(BizType ordertype, int TravelType, ResponseCallback responseCallback) {
        FrequentPassengerRequest request = new FrequentPassengerRequest();
        request.CompanyID = accountInfo.getCompanyID();
        request.TMCID = accountInfo.getmTMCNo();
        // The top-level StaffID is the account's user number, while BookingUserInfo.StaffID below
        // is getmStaffIDForPay.
        request.StaffID = accountInfo.getmUserNo();
        request.TravelerFlag = 0;
        request.PageIndex = 0;
        request.PageSize = 20;
        request.TravelType = TravelType;
        if (ordertype == BizType.FLIGHT) {
            request.BusiType = 1;
            request.IsNeedFrequentTraveler = 1;
            request.AllUserOrDeptUser = 0;
            StaffTMCInfo info = new StaffTMCInfo();
            info.StaffID = accountInfo.getmStaffIDForPay();
            info.StaffName = accountInfo.getStaffName();
            info.DepartmentID = accountInfo.getDepartmentID();
            info.DepartmentName = accountInfo.getDepartmentName();
            info.CompanyID = accountInfo.getCompanyID();
            info.CompanyName = accountInfo.getCompanyName();
            info.TMCID = accountInfo.getmTMCNo();
            info.TMCName = accountInfo.getTMCName();
            info.UserNo = accountInfo.getmUserNo();
            // Only the first identity card of the account is sent; with a null or empty card list,
            // both card fields stay unset.
            if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
                info.IdentityCardType = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType;
                info.IdentityCardNO = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO;
            }
            info.PhoneNum = accountInfo.getTelePhone();
            request.BookingUserInfo = info;
        }
        // This is a separate if rather than an else-if, but FLIGHT matches neither the train nor
        // the hotel test, so at most one of the three booking-user blocks runs.
        if (BizType.TRAIN == ordertype) {
            request.IsNeedFrequentTraveler = 2;
            request.BusiType = 2;
            StaffTMCInfo info = new StaffTMCInfo();
            info.StaffID = accountInfo.getmStaffIDForPay();
            info.StaffName = accountInfo.getStaffName();
            info.DepartmentID = accountInfo.getDepartmentID();
            info.DepartmentName = accountInfo.getDepartmentName();
            info.CompanyID = accountInfo.getCompanyID();
            info.CompanyName = accountInfo.getCompanyName();
            info.TMCID = accountInfo.getmTMCNo();
            info.TMCName = accountInfo.getTMCName();
            info.UserNo = accountInfo.getmUserNo();
            if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
                info.IdentityCardType = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType;
                info.IdentityCardNO = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO;
            }
            info.PhoneNum = accountInfo.getTelePhone();
            request.BookingUserInfo = info;
        } else if (BizType.HOTEL == ordertype || BizType.HOTEL_COLLECT_ROOM == ordertype) {
            request.IsNeedFrequentTraveler = 2;
            request.BusiType = 3;
            StaffTMCInfo info = new StaffTMCInfo();
            info.StaffID = accountInfo.getmStaffIDForPay();
            info.StaffName = accountInfo.getStaffName();
            info.DepartmentID = accountInfo.getDepartmentID();
            info.DepartmentName = accountInfo.getDepartmentName();
            info.CompanyID = accountInfo.getCompanyID();
            info.CompanyName = accountInfo.getCompanyName();
            info.TMCID = accountInfo.getmTMCNo();
            info.TMCName = accountInfo.getTMCName();
            info.UserNo = accountInfo.getmUserNo();
            if (accountInfo.getmInfoTo().identityCardInfoBoList != null && accountInfo.getmInfoTo().identityCardInfoBoList.size() != 0) {
                info.IdentityCardType = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardType;
                info.IdentityCardNO = accountInfo.getmInfoTo().identityCardInfoBoList.get(0).identityCardNO;
            }
            info.PhoneNum = accountInfo.getTelePhone();
            request.BookingUserInfo = info;
        }

        // The caller's callback receives the raw reply; parsing happens in the public
        // getFrequentPassenger.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/commonPassengersForCloudNew",
                request, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * Asks queryChildDeptsPageForCloud for the first page of child departments under deptNO. tmcNO
     * comes from the first EntAndTmcShortInfo whose enterprise number equals the account's company
     * ID. If no entry matches, tmcNO is left unset.
     */
    private void getDeptInfo(String companyID, String deptNO, ResponseCallback responseCallback) {
        InQueryDeptPageToReq request = new InQueryDeptPageToReq();
        request.companyNO = companyID;
        request.deptNO = deptNO;
        for (EntAndTmcShortInfo infoTo : accountInfo.getmInfoTo().entAndTmcShortInfoList) {
            if (infoTo.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                request.tmcNO = infoTo.gettMCNumber();
                break;
            }
        }
        request.pageIndex = 1;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud", request, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * 页面数据
     *
     * @param deptNO
     * @param companyName
     * @return
     */
    private CompanyStaffInfoVo getCompanyStaffInfo(String deptNO, String companyName) {
        // Builds the department-page model from the local cache: child departments of deptNO, plus
        // staff of deptNO grouped by name initial. It returns null when the cache holds no child
        // departments, and staff are not looked up in that case.
        List<DeptTable> listOrg = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{deptNO});
        if (listOrg == null || listOrg.isEmpty()) {
            return null;
        }
        List<DeptTable> subOrgList;
        subOrgList = listOrg;
        CompanyStaffInfoVo companyStaffInfoVo = new CompanyStaffInfoVo();
        companyStaffInfoVo.OutQueryDeptList = new ArrayList<>();
        for (DeptTable sub : subOrgList) {
            // A row whose own number equals the queried parent is skipped, so a department never
            // lists itself as its own child.
            if (sub.deptNO.equals(deptNO)) {
                continue;
            }
            OutQueryDeptInfoTo to = new OutQueryDeptInfoTo();
            to.DeptNO = sub.deptNO;
            to.DeptName = sub.deptName;
            companyStaffInfoVo.OutQueryDeptList.add(to);
        }

        List<StaffTable> staffTables = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNO});
        // With no cached staff, the result carries only departments and FirstLetterStaffInfoList
        // stays null.
        if (staffTables == null || staffTables.isEmpty()) {
            return companyStaffInfoVo;
        }

        // The TreeMap keeps initials in ascending String order. For converted staff with initials
        // W, L, W, the groups are L:[second] and W:[first, third]. Each NameFirstLetter must be
        // non-null, because a naturally ordered TreeMap throws NullPointerException on a null key.
        TreeMap<String, List<CoWorkerVo>> treeMap = new TreeMap<>();
        for (StaffTable staffTable : staffTables) {
            CoWorkerVo coWorkerVo = CoWorkerVo.convertStaffToCoWorkerVo(staffTable, companyName);
            List<CoWorkerVo> lstByKey = treeMap.get(coWorkerVo.NameFirstLetter);
            if (lstByKey == null) {
                List<CoWorkerVo> lst = new ArrayList<>();
                lst.add(coWorkerVo);
                treeMap.put(coWorkerVo.NameFirstLetter, lst);
            } else {
                lstByKey.add(coWorkerVo);
            }
        }

        // Each group becomes one FirstLetterAndStaffInfoVo, in the TreeMap's key order.
        companyStaffInfoVo.FirstLetterStaffInfoList = new ArrayList<>();
        Set<String> keys = treeMap.keySet();
        for (String key : keys) {
            FirstLetterAndStaffInfoVo vo = new FirstLetterAndStaffInfoVo();
            vo.FirstLetter = key;
            vo.StaffList = treeMap.get(key);
            companyStaffInfoVo.FirstLetterStaffInfoList.add(vo);
        }
        return companyStaffInfoVo;
    }

    /**
     * Reads cached common contacts for the account's company with travel type "0", ordered by
     * useTimes descending. The limit clause "0, 9" in SQLite syntax means offset 0 and at most 9
     * rows. Each row is copied into a FrequentPassenger whose StaffInfo carries only the user
     * number.
     */
    private List<FrequentPassenger> getRecentContacts() {
        List<CommonContactTable> commonContactTables = CacheDataSupport.find(CommonContactTable.class, "enterpriseNumber = ? and travelType = ?", new String[]{accountInfo.getmCompanyID(), "0"}, null, null, "useTimes DESC", "0, 9");
        List<FrequentPassenger> frequentPassengers = new ArrayList<>();
        FrequentPassenger frequentPassenger;
        for (CommonContactTable commonContactTable : commonContactTables) {
            frequentPassenger = new FrequentPassenger();
            frequentPassenger.keyId = commonContactTable.keyID;
            frequentPassenger.UserNo = commonContactTable.userNO;
            frequentPassenger.PassengerNameCh = commonContactTable.commonContactName;
            frequentPassenger.passengerPhone = commonContactTable.commonContactPhone;
            frequentPassenger.passengerEmail = commonContactTable.commonContactEmail;

            frequentPassenger.StaffInfo = new StaffTMCInfo();
            frequentPassenger.StaffInfo.UserNo = commonContactTable.userNO;

            // Same equality-based de-duplication as in getFrequentContactsFromCloud, keeping the
            // first occurrence.
            if (!frequentPassengers.contains(frequentPassenger))
                frequentPassengers.add(frequentPassenger);
        }
        return frequentPassengers;
    }

    /**
     * Posts the caller's VO unchanged to addOutContactsInfosForCloud; the reply goes straight to
     * the callback.
     */
    @Override
    public void addOutContacts(InBigAddOutContactsInfoVo inBigAddOutContactsInfoVo, ResponseCallback responseCallback) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://gateway.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud",
                inBigAddOutContactsInfoVo, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * Requests one page of up to 200 outside contacts for the account's company and department.
     * tmcno and staffno come from the EntAndTmcShortInfo entry matching the company ID. The same
     * source type is sent both as outContactsSourceType and as travelType, and ordertype is not
     * read.
     */
    @Override
    public void getOutContacts(ResponseCallback responseCallback, BizType ordertype, int OutContactsSourceType) {
        OuterContactListRequest request = new OuterContactListRequest();
        for (EntAndTmcShortInfo infoTo : accountInfo.getmInfoTo().entAndTmcShortInfoList) {
            if (infoTo.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                request.tmcno = infoTo.gettMCNumber();
                request.staffno = infoTo.getStaffNO();
                break;
            }

        }
        request.companyno = accountInfo.getCompanyID();
        request.companyname = accountInfo.getCompanyName();
        request.deptno = accountInfo.getDepartmentID();
        request.isoriginal = 1;
        request.pageSize = 200;
        request.outContactsSourceType = OutContactsSourceType;
        request.travelType = OutContactsSourceType;
        // The shared counter advances even if the previous request failed, and regardless of
        // source type. Two calls for different source types therefore ask for pages 1 and 2.
        request.pageIndex = ++pageSize;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/queryOutContactsInfoByDeptForCloudNew", request, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * Uses the plain NetWorkUtils.start with TRAVELER_ROOT_PATH and an action name, not the
     * gateway path used elsewhere.
     */
    @Override
    public void addPersonalContacts(AddPrivatePassenger addPrivatePassenger, ResponseCallback responseCallback) {
        NetWorkUtils.start(context, UrlTravelerPath.TRAVELER_ROOT_PATH, "Add_Frequent_Traveler",
                addPrivatePassenger, responseCallback);
    }

    /**
     * Searches colleagues by keyword on the searchCoWorkersForCloud endpoint, asking for page 1
     * with up to 100 results. Every '%' is removed from the keyword first, so "%Li%" is sent as
     * "Li". The keyword must be non-null or replaceAll throws. Unlike searchCloud, this always
     * uses the same endpoint whatever the order type.
     */
    @Override
    public void searchContacts(String searchContactsRequest, ResponseCallback responseCallback, int bizType, String deptNO, BizType ordertype) {
        SearchContactsRequest searchrequest = new SearchContactsRequest();
        searchrequest.companyNO = accountInfo.getCompanyID();
        searchrequest.name = searchContactsRequest.replaceAll("%", "");
        searchrequest.pageNO = 1;
        searchrequest.pageSize = 100;
        searchrequest.bizType = bizType;
        //判断部门为空
        if(deptNO != null && !deptNO.isEmpty()){
            searchrequest.deptNO = deptNO;
        }
        //搜索同事--传递部门信息
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://gateway.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/searchCoWorkersForCloud",
                searchrequest, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * Validates the name before a cloud search. A null or empty name returns without calling
     * either callback, so the caller gets no reply at all. A name containing any character matched
     * by checkInput is rejected through onError. Only a valid name reaches the private
     * searchCloud.
     */
    public void searchContacts(SearchContactsRequest searchContactsRequest, ResponseCallback responseCallback, int but) {
        if (StringUtils.isNullOrEmpty(searchContactsRequest.name)) {
            return;
        }
        if (checkInput(searchContactsRequest.name)) {
            responseCallback.onError(new ErrorInfo("请不要输入非法字符"));
            return;
        }
        final String companyName = accountInfo.getCompanyName();

        final List<StaffTable> searchResult = new ArrayList<>();
        //云端调取
        searchCloud(searchContactsRequest, responseCallback);
    }

    /**
     * Sets each colleague's DisplayName by reflection from the public CoWorkerVo field named by
     * the SELECT_DISPLAY_NAME preference. "Phone", in any case, selects the PhoneNum field; any
     * other value is used as the field name as it stands, so "Name" reads CoWorkerVo.Name.
     */
    public void setDisplayName(SearchContactsResponse searchContactsResponse) {
        String DisplayName = new SPUtils(context).getValue("SELECT_DISPLAY_NAME", "");
        String propertyName = "";
        if (DisplayName.equalsIgnoreCase("Phone"))
            propertyName = "PhoneNum";
        else if (DisplayName.equalsIgnoreCase("Phone"))
            propertyName = "PhoneNum";
        else
            propertyName = DisplayName;
        // Any failure is swallowed: a value that names no public field, a non-String field or a
        // null coWorkerList. Items not yet reached keep their old DisplayName.
        try {
            Field field = CoWorkerVo.class.getField(propertyName);
            for (CoWorkerVo coWorkerVo :
                    searchContactsResponse.coWorkerList) {
                // The field must hold a String; any other type throws ClassCastException, which
                // the empty catch absorbs and which stops the loop at that item.
                coWorkerVo.DisplayName = (String) field.get(coWorkerVo);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears fields on every colleague in a search result according to pipe-separated field lists
     * saved in preferences. Two keys are read: SelectPassengerHideField followed by k, and the key
     * ending in 0. Matching is case-insensitive, and names outside the fixed set below are
     * ignored.
     */
    public void dealHideInfo(SearchContactsResponse searchContactsResponse, int k) {
        SPUtils sp = new SPUtils(context);
        String hide = sp.getValue("SelectPassengerHideField" + k, "");
        String companyHide = sp.getValue("SelectPassengerHideField0", "");

        // The pipe is escaped because split takes a regex, in which a bare | means alternation.
        // "Email|Phone" yields ["Email", "Phone"].
        String[] hideNames = hide.split("\\|");
        String[] companyHideNames = companyHide.split("\\|");
        if (companyHideNames == null && hideNames == null)
            return;
        // defaultArr starts as the list stored under the key ending in 0. It is replaced by the
        // list for k only when the key-0 array is null.
        String[] defaultArr = companyHideNames;
        if (companyHideNames != null) {
        } else if (hideNames != null && hideNames.length > 0) {
            defaultArr = hideNames;
        }
        for (CoWorkerVo coWorkerVo :
                searchContactsResponse.coWorkerList) {
            // Every listed name is applied to every colleague, so the cost grows with the result
            // size times the list length.
            for (int i = 0, j = defaultArr.length; i < j; i++) {
                String name = defaultArr[i];
                // The department and position names each clear one field on every DeptPositionInfo
                // entry, and do nothing when that list is null.
                if (name.equalsIgnoreCase("DeptNO")) {
                    if (coWorkerVo.DeptPositionInfo != null)
                        for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo
                                ) {
                            deptPositionInfo.deptNO = null;
                        }
                } else if (name.equalsIgnoreCase("DeptName")) {
                    if (coWorkerVo.DeptPositionInfo != null)
                        for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo
                                ) {
                            deptPositionInfo.deptName = null;
                        }
                } else if (name.equalsIgnoreCase("PositionNO")) {
                    if (coWorkerVo.DeptPositionInfo != null)
                        for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo
                                ) {
                            deptPositionInfo.positionNO = null;
                        }
                } else if (name.equalsIgnoreCase("PositionName")) {
                    if (coWorkerVo.DeptPositionInfo != null)
                        for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo
                                ) {
                            deptPositionInfo.position = null;
                        }
                } else if (name.equalsIgnoreCase("CompanyName")) {
                    coWorkerVo.CompanyName = null;
                } else if (name.equalsIgnoreCase("CompanyNO")) {
                    coWorkerVo.CompanyNO = null;
                } else if (name.equalsIgnoreCase("Email")) {
                    coWorkerVo.Email = null;
                } else if (name.equalsIgnoreCase("Name")) {
                    coWorkerVo.Name = null;
                } else if (name.equalsIgnoreCase("Phone")) {
                    coWorkerVo.PhoneNum = null;
                } else if (name.equalsIgnoreCase("Gender")) {
                    // 不处理
                } else if (name.equalsIgnoreCase("StaffNO")) {
                    coWorkerVo.StaffNO = null;
                } else if (name.equalsIgnoreCase("NamePY")) {
                    coWorkerVo.EnglishName = null;
                } else if (name.equalsIgnoreCase("IsSeniorExecutive")) {
                    // 不处理
                } else if (name.equalsIgnoreCase("IdentityCardType_ALL")) {
                    // IdentityCardType_ALL drops the whole card list. Each IdentityCardType_N for
                    // N from 0 to 7 removes only the first card of type N, so a colleague with two
                    // type-1 cards keeps one.
                    coWorkerVo.IdentityCardInfoList = null;
                } else if (name.equalsIgnoreCase("IdentityCardType_0")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 0);
                } else if (name.equalsIgnoreCase("IdentityCardType_1")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 1);
                } else if (name.equalsIgnoreCase("IdentityCardType_2")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 2);
                } else if (name.equalsIgnoreCase("IdentityCardType_3")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 3);
                } else if (name.equalsIgnoreCase("IdentityCardType_4")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 4);
                } else if (name.equalsIgnoreCase("IdentityCardType_5")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 5);
                } else if (name.equalsIgnoreCase("IdentityCardType_6")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 6);
                } else if (name.equalsIgnoreCase("IdentityCardType_7")) {
                    if (coWorkerVo.IdentityCardInfoList != null)
                        removeIdLst(coWorkerVo, 7);
                }
            }
        }
    }

    /**
     * Only the first card of type cardType is removed. The break also stops the loop right after the
     * removal, so the shifted indices are never read. Callers check that IdentityCardInfoList is
     * not null before calling.
     */
    public void removeIdLst(CoWorkerVo coWorkerVo, int cardType) {
        for (int i = 0; i < coWorkerVo.IdentityCardInfoList.size(); i++) {
            if (coWorkerVo.IdentityCardInfoList.get(i).IdentityCardType == cardType) {
                coWorkerVo.IdentityCardInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Posts an already-built request to the newer api/commonController endpoint through
     * startByGatewayNew with the final flag set to true.
     */
    private void searchCloud(SearchContactsRequest searchContactsRequest, ResponseCallback responseCallback) {
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway.example",
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "api/commonController/searchCoWorkersForCloud",
                searchContactsRequest, RequestUtil.getUserRequest(), responseCallback, true);
    }

    /**
     * Builds the same keyword request as searchContacts, with '%' stripped, page 1, up to 100
     * results and an optional department. Only FLIGHT goes to the older
     * comment/searchCoWorkersForCloud endpoint on CLBUSSINFOADMINSERVICE. Every other BizType,
     * including null, whose == test is simply false, uses the newer endpoint under
     * SELECTION_PERSON_SERVICE_NAME.
     */
    @Override
    public void searchCloud(String searchContactsRequest, ResponseCallback responseCallback, int bizType, String deptNO, BizType ordertype) {
        SearchContactsRequest searchrequest = new SearchContactsRequest();
        searchrequest.companyNO = accountInfo.getCompanyID();
        searchrequest.name = searchContactsRequest.replaceAll("%", "");
        searchrequest.pageNO = 1;
        searchrequest.pageSize = 100;
        searchrequest.bizType = bizType;
        //判断部门为空
        if(deptNO != null && !deptNO.isEmpty()){
            searchrequest.deptNO = deptNO;
        }

        if (ordertype == BizType.FLIGHT) {
            //旧接口
            NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://gateway.example",
                    "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/searchCoWorkersForCloud",
                    searchrequest, RequestUtil.getUserRequest(), responseCallback);
        } else {
            //新接口-更改请求的地址
            NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway.example",
                    UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "api/commonController/searchCoWorkersForCloud",
                    searchrequest, RequestUtil.getUserRequest(), responseCallback, true);
        }
    }

    /**
     * Returns true when any single character in the input is in the class of ASCII and full-width
     * punctuation below; find() matches anywhere in the string. "Li#" returns true, while "Li Wei"
     * returns false because neither letters nor spaces are in the class. The pattern is compiled
     * again on every call.
     */
    private boolean checkInput(String input) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        return m.find();
    }

    /**
     * Answers with the server's reply for one page of the department tree under deptNO, fetched
     * through getDepartmentInfoFromCloud with the caller's page index.
     */
    @Override
    public void getDepartmentInfo(String deptNO, final int PageIndex, ResponseCallback responseCallback) {
        final String companyId = accountInfo.getCompanyID();

        // When a cache query answers, onSuccess reshapes the first DepartmentDetailResult into an
        // OutQueryDeptListTo, with staff groups plus company, name and number of each child
        // department, and passes it on as JSON. onError falls back to the cloud request.
        CacheDataSupport.QueryCallback<DepartmentDetailResult> queryCallback = new CacheDataSupport.QueryCallback<DepartmentDetailResult>() {
            @Override
            public void onSuccess(List<DepartmentDetailResult> list) {
                DepartmentDetailResult result = list.get(0);
                OutQueryDeptListTo listTo = new OutQueryDeptListTo();
                listTo.firstLetterAndStaffInfoTos = result.CompanyStaffInfo.FirstLetterStaffInfoList;
                List<OutQueryDeptTo> deptTos = new ArrayList<>();

                // Child departments are copied only when the whole chain is non-null; otherwise
                // outQueryDeptList keeps its default.
                if (result != null && result.CompanyStaffInfo != null && result.CompanyStaffInfo.OutQueryDeptList != null) {

                    for (OutQueryDeptInfoTo sub : result.CompanyStaffInfo.OutQueryDeptList
                            ) {
                        OutQueryDeptTo to = new OutQueryDeptTo();
                        to.companyNO = sub.CompanyNO;
                        to.deptName = sub.DeptName;
                        to.deptNO = sub.DeptNO;
                        deptTos.add(to);
                    }
                    listTo.outQueryDeptList = deptTos;
                }
                responseCallback.onSuccess(JSON.toJSONString(listTo));

            }

            @Override
            public void onError(Exception e) {
                getDepartmentInfoFromCloud(deptNO, PageIndex, responseCallback);
            }
        };
        getDepartmentInfoFromCloud(deptNO, PageIndex, responseCallback);
    }

    /**
     * Maps its arguments onto a DepartMentStaffListRequest: staffOrDept goes to isSubStaff, order
     * to indexPX and staffnoLast to lastStaffNO. The company and staff numbers come from the
     * account.
     */
    @Override
    public void getDepartmentStaffList(String deptNO, int staffOrDept,
                                       String order, String staffnoLast) {
        DepartMentStaffListRequest request = new DepartMentStaffListRequest();
        request.companyNO = accountInfo.getCompanyID();
        request.staffNO = accountInfo.getStaffID();
        request.deptNO = deptNO;
        request.isSubStaff = staffOrDept;
        request.indexPX = order;
        request.lastStaffNO = staffnoLast;
    }

    /**
     * 从本地数据库拿数据
     *
     * @param deptNO
     * @param responseCallback
     */
    private void getDepartmentInfoFromDb(String deptNO, CacheDataSupport.QueryCallback<DepartmentDetailResult> responseCallback) {
        // Builds a single DepartmentDetailResult from the cache: the child departments of deptNO
        // and its staff grouped by name initial, using the same TreeMap scheme as
        // getCompanyStaffInfo. Unlike that helper, a row whose number equals deptNO is not
        // skipped. The result is delivered through the QueryCallback rather than returned.
        DepartmentDetailResult departMentDetail = new DepartmentDetailResult();
        departMentDetail.CompanyStaffInfo = new CompanyStaffInfoVo();
        //查询下属机构
        int state = 0;
        List<DeptTable> listOrg = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{deptNO});
        if (listOrg != null && !listOrg.isEmpty()) {
            departMentDetail.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
            for (DeptTable dept : listOrg) {
                OutQueryDeptInfoTo to = new OutQueryDeptInfoTo();
                to.DeptNO = dept.deptNO;
                to.DeptName = dept.deptName;
                departMentDetail.CompanyStaffInfo.OutQueryDeptList.add(to);
            }
            // Both lookups set the same bit, so state records only whether anything was found, not
            // which part.
            state |= 0x1;
        }


        //查询部门员工
        List<StaffTable> staffTables = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNO});
        if (staffTables != null && !staffTables.isEmpty()) {
            // Same grouping as in getCompanyStaffInfo; every NameFirstLetter must be non-null for
            // the TreeMap.
            state |= 0x1;
            String companyId = accountInfo.getCompanyID();
            String companyName = accountInfo.getCompanyName();
            TreeMap<String, List<CoWorkerVo>> treeMap = new TreeMap<>();
            for (StaffTable staffTable : staffTables) {
                CoWorkerVo coWorkerVo = CoWorkerVo.convertStaffToCoWorkerVo(staffTable, companyName);
                List<CoWorkerVo> lstByKey = treeMap.get(coWorkerVo.NameFirstLetter);
                if (lstByKey == null) {
                    lstByKey = new ArrayList<>();
                    lstByKey.add(coWorkerVo);
                    treeMap.put(coWorkerVo.NameFirstLetter, lstByKey);
                } else {
                    lstByKey.add(coWorkerVo);
                }
            }
            //拼接页面数据
            departMentDetail.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
            Set<String> keys = treeMap.keySet();
            for (String key : keys) {
                FirstLetterAndStaffInfoVo vo = new FirstLetterAndStaffInfoVo();
                vo.FirstLetter = key;
                vo.StaffList = treeMap.get(key);
                departMentDetail.CompanyStaffInfo.FirstLetterStaffInfoList.add(vo);
            }
        }
        List<DepartmentDetailResult> departmentDetailResultList = new ArrayList<>();
        departmentDetailResultList.add(departMentDetail);
        // For example, no child departments and 3 staff gives state 1, so success is reported with
        // OutQueryDeptList null. Finding neither reports an Exception through onError.
        if (state != 0x0) {
            responseCallback.onSuccess(departmentDetailResultList);
        } else {
            responseCallback.onError(new Exception("department and staff data is empty"));
        }

    }

    /**
     * Same request as getDeptInfo, but always for the account's own company and with the caller's
     * page index instead of page 1.
     */
    private void getDepartmentInfoFromCloud(String deptNO, int pageIndex, ResponseCallback responseCallback) {
        InQueryDeptPageToReq request = new InQueryDeptPageToReq();
        request.companyNO = accountInfo.getCompanyID();
        request.deptNO = deptNO;
        for (EntAndTmcShortInfo infoTo : accountInfo.getmInfoTo().entAndTmcShortInfoList) {
            if (infoTo.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
                request.tmcNO = infoTo.gettMCNumber();
                break;
            }
        }
        request.pageIndex = pageIndex;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud", request, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * 获取外部公司
     *
     * @param companyNO
     * @param responseCallback
     */
    @Override
    public void getOutCompanyInfo(String companyNO, ResponseCallback responseCallback) {
        // An empty or null companyNO falls back to the account's company. companyName is always
        // the account's own name, even when another company number is given.
        OuterCompanyRequestParameter parameter = new OuterCompanyRequestParameter();
        if (StringUtils.isNullOrEmpty(companyNO)) {
            parameter.companyNO = accountInfo.getCompanyID();
            parameter.companyName = accountInfo.getCompanyName();
        } else {
            parameter.companyNO = companyNO;
            parameter.companyName = accountInfo.getCompanyName();
        }
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null, "api/outContactController/queryOutCompanyInfos",
                parameter, RequestUtil.getUserRequest(), responseCallback, true);
    }

    /**
     * Builds the same removeOutCompanyInfo request as deleteOutCompany: the given company number,
     * or the account's company when it is empty, plus the record key.
     */
    @Override
    public void deleteFrequentCompany(String companyNO, String keyID, ResponseCallback responseCallback) {
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(companyNO)) {
            request.companyno = accountInfo.getCompanyID();
        } else {
            request.companyno = companyNO;
        }
        request.keyid = keyID;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo", request, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * Identical in request and endpoint to deleteFrequentCompany.
     */
    @Override
    public void deleteOutCompany(String companyNO, String keyID, ResponseCallback responseCallback) {
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(companyNO)) {
            request.companyno = accountInfo.getCompanyID();
        } else {
            request.companyno = companyNO;
        }
        request.keyid = keyID;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/removeOutCompanyInfo", request, RequestUtil.getUserRequest(), responseCallback);
    }

    @Override
    public void requestIsShowOrgani(ResponseCallback responseCallback) {
        // Sends only the TMC and company numbers; the reply is passed to the callback unparsed.
        JSONObject jRequest = new JSONObject();
        jRequest.put("tmcNO", accountInfo.getmTMCNo());
        jRequest.put("companyNO", accountInfo.getCompanyID());
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryOrganizaIsHide", jRequest, RequestUtil.getUserRequest(), responseCallback);
    }

    /**
     * 请求我的部门
     *
     * @param responseCallback
     */
    @Override
    public void requestMyDepartMent(ResponseCallback responseCallback) {

        // The staff number sent is getmStaffIDForPay, and this request goes out with the stored
        // context rather than the application context.
        JSONObject jo = new JSONObject();
        jo.put("tmcNO", accountInfo.getmTMCNo());
        jo.put("companyNO", accountInfo.getCompanyID());
        jo.put("staffNO", accountInfo.getmStaffIDForPay());

        NetWorkUtils.startByGateway(context, UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryStaffDirectDeptsForCloud", jo, RequestUtil.getUserRequest(), responseCallback);
    }

    @Override
    public void getHideFieldProperty(ResponseCallback responseCallback) {
        // Queries queryOrganizaInfo with the TMC and company numbers and hands the raw reply to
        // the callback.
        JSONObject jo = new JSONObject();
        jo.put("tmcNO", accountInfo.getmTMCNo());
        jo.put("companyNO", accountInfo.getCompanyID());
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/queryOrganizaInfo", jo, RequestUtil.getUserRequest(), responseCallback);

    }
}
