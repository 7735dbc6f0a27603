/*
 * Searches colleagues by the name in the request supplied by the callback interface. Names
 * containing listed punctuation get an empty result at once. Otherwise a background local stage
 * runs, and when it yields nothing or fails, the gateway's searchCoWorkersForCloud endpoint is
 * queried. Local results are converted to CoWorkerVo, stripped of the fields named in stored hide
 * settings, and given a DisplayName from a stored preference before they reach the interface.
 * searchFlyer and forceNetwork each read the request from the interface separately, so a change
 * made in between affects the network query.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.utils.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFlyerPresent {
    /**
     * Supplies the search request, receives the results and controls the loading dialog; every
     * step reads from or reports to it.
     */
    private IBussinessSearchFlyer mIBussinessSearchFlyer;

    public SearchFlyerPresent(IBussinessSearchFlyer instance) {
        mIBussinessSearchFlyer = instance;
    }

    /**
     * A null or empty name returns at once, without showing the dialog and without notifying.
     */
    public void searchFlyer(final Context context) {
        final SearchFlyerRequest searchFlyerRequest = mIBussinessSearchFlyer.getSearchFlyerRequestParam();
        if (StringUtils.isNullOrEmpty(searchFlyerRequest.name)) {
            return;
        }
        mIBussinessSearchFlyer.showLoadingDialog();
        // Punctuation short-circuits the search. For example, the name li? matches the pattern, so
        // the dialog closes and the view receives a freshly constructed, unfilled
        // SearchFlyerResponse.
        if (checkInput(searchFlyerRequest.name)) {
            mIBussinessSearchFlyer.dismissLoadingDialog();
            SearchFlyerResponse response = new SearchFlyerResponse();
            mIBussinessSearchFlyer.notifySearchResult(response);
            return;
        }
        // The company name is captured here so that convertStaffToCoWorkerVo can stamp it on each
        // converted entry inside the consumer.
        final String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        final List<CoWorkerVo> coWorkerVoList = new ArrayList<>();
        final String conditions;
        String conditions_name;
        if (!StringUtils.isNullOrEmpty(searchFlyerRequest.companyNO)) {
            if (!StringUtils.isNullOrEmpty(searchFlyerRequest.deptNO) && !searchFlyerRequest.deptNO.equals(searchFlyerRequest.companyNO)) {
                conditions_name = "%" + searchFlyerRequest.name + "%";
                conditions = searchFlyerRequest.companyNO;
                String conditions_deptNo = searchFlyerRequest.deptNO;


            } else {
                conditions_name = "%" + searchFlyerRequest.name + "%";
                conditions = searchFlyerRequest.companyNO;

            }
        } else {
            conditions_name = "%" + searchFlyerRequest.name + "%";

        }
        // Emission runs on the io scheduler and accept runs on the main thread, so accept may
        // touch the view. The emitted list is a new empty ArrayList, so accept finds no entries
        // and calls forceNetwork.
        Flowable.create(new FlowableOnSubscribe<List<StaffTable>>() {
            @Override
            public void subscribe(FlowableEmitter<List<StaffTable>> e) throws Exception {
                List<StaffTable> localList = new ArrayList<StaffTable>();
                e.onNext(localList);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StaffTable>>() {
                    @Override
                    public void accept(List<StaffTable> staffTables) throws Exception {
                        for (StaffTable staffTable : staffTables) {
                            CoWorkerVo coWorkerVo = CoWorkerVo.convertStaffToCoWorkerVo(staffTable, companyName);
                            coWorkerVoList.add(coWorkerVo);
                        }
                        SearchFlyerResponse localResult = new SearchFlyerResponse();
                        localResult.coWorkerList = coWorkerVoList;
                        // An empty local result hands the outcome to the network search; only a
                        // non-empty list goes through hide and display-name processing.
                        if (coWorkerVoList.size() == 0) {
                            forceNetwork(context);
                        } else {
                            // Hide settings are read under key SelectPassengerHideField1, and the
                            // global key SelectPassengerHideField0 can override them.
                            dealHideInfo(localResult, 1);
                            setDisplayName(localResult);
                            mIBussinessSearchFlyer.notifySearchResult(localResult);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the local stage, including an exception thrown during
                        // conversion, also falls back to the network.
                        forceNetwork(context);
                    }
                });
    }

    /**
     * Reads the SELECT_DISPLAY_NAME preference and, by reflection, copies the public CoWorkerVo
     * field it names into each entry's DisplayName. For example, a stored phone becomes PhoneNum,
     * so DisplayName takes the phone number. An unset or unknown name, or a field that is not a
     * String, throws an exception that is swallowed; entries set before the throw keep their new
     * value.
     */
    public void setDisplayName(SearchFlyerResponse result) {
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance().getApplicationContext());
        String showPassengerDisplay = spUtils.getValue("SELECT_DISPLAY_NAME", "");
        // The stored value "Phone" maps to the field PhoneNum
        if (showPassengerDisplay.equalsIgnoreCase("Phone")) {
            showPassengerDisplay = "PhoneNum";
        } else if (showPassengerDisplay.equalsIgnoreCase("Phone")) {
            showPassengerDisplay = "PhoneNum";
        }
        try {
            Field displayField = CoWorkerVo.class.getField(showPassengerDisplay);
            for (CoWorkerVo item : result.coWorkerList) {
                String value = (String) displayField.get(item);
                item.DisplayName = value;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Nulls out the fields named in a pipe-separated hide list from preferences, for every entry
     * in result.coWorkerList. The department list is keyed SelectPassengerHideField plus
     * companyUserDeptNO, and the global list is keyed SelectPassengerHideField0. Matching ignores
     * case. Gender and IsSeniorExecutive match but change nothing, and unknown names are skipped.
     */
    public void dealHideInfo(SearchFlyerResponse result, int companyUserDeptNO) {
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance().getApplicationContext());
        String strHideField = spUtils.getValue("SelectPassengerHideField" + companyUserDeptNO, "");
        // 全局设置
        String gloableHideField = spUtils.getValue("SelectPassengerHideField0", "");
        // The split is on a literal pipe. An empty stored string yields one empty element, which
        // matches no field name.
        String[] hideFiledArray = strHideField.split("\\|");
        String[] gloableHideFieldArray = gloableHideField.split("\\|");

        if (gloableHideFieldArray == null && hideFiledArray == null)
            return;

        // The global setting takes precedence
        if (!StringUtils.isNullOrEmpty(gloableHideField) || StringUtils.isNullOrEmpty(strHideField)) {
            hideFiledArray = gloableHideFieldArray;
        }
        for (CoWorkerVo item : result.coWorkerList) {
            for (String field : hideFiledArray) {
                // Department and position values live on each FlightDeptPositionInfo, so these
                // four names clear that field on every entry of DeptPositionInfo when the list
                // exists.
                if (field.equalsIgnoreCase("DeptNO") && item.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo vo : item.DeptPositionInfo) {
                        vo.deptNO = null;
                    }
                } else if (field.equalsIgnoreCase("DeptName") && item.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo vo : item.DeptPositionInfo) {
                        vo.deptName = null;
                    }
                } else if (field.equalsIgnoreCase("PositionNO") && item.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo vo : item.DeptPositionInfo) {
                        vo.positionNO = null;
                    }
                } else if (field.equalsIgnoreCase("PositionName") && item.DeptPositionInfo != null) {
                    for (FlightDeptPositionInfo vo : item.DeptPositionInfo) {
                        vo.position = null;
                    }
                } else if (field.equalsIgnoreCase("CompanyName")) {
                    item.CompanyName = null;
                } else if (field.equalsIgnoreCase("CompanyNO")) {
                    item.CompanyNO = null;
                } else if (field.equalsIgnoreCase("Email")) {
                    item.Email = null;
                } else if (field.equalsIgnoreCase("Name")) {
                    item.Name = null;
                } else if (field.equalsIgnoreCase("Phone")) {
                    // The setting name Phone clears the PhoneNum field, and NamePY below clears
                    // EnglishName.
                    item.PhoneNum = null;
                } else if (field.equalsIgnoreCase("Gender")) {
                } else if (field.equalsIgnoreCase("StaffNO")) {
                    item.StaffNO = null;
                } else if (field.equalsIgnoreCase("NamePY")) {
                    item.EnglishName = null;
                } else if (field.equalsIgnoreCase("IsSeniorExecutive")) {
                } else if (field.equalsIgnoreCase("IdentityCardType_ALL")) {
                    // IdentityCardType_ALL drops the whole list; each numbered name instead
                    // removes one card of that type through removeIdLst.
                    item.IdentityCardInfoList = null;
                } else if (field.equalsIgnoreCase("IdentityCardType_0") && item.IdentityCardInfoList != null) {
                    removeIdLst(item, 0);
                } else if (field.equalsIgnoreCase("IdentityCardType_1")) {
                    removeIdLst(item, 1);
                } else if (field.equalsIgnoreCase("IdentityCardType_2")) {
                    removeIdLst(item, 2);
                } else if (field.equalsIgnoreCase("IdentityCardType_3")) {
                    removeIdLst(item, 3);
                } else if (field.equalsIgnoreCase("IdentityCardType_4")) {
                    removeIdLst(item, 4);
                } else if (field.equalsIgnoreCase("IdentityCardType_5")) {
                    removeIdLst(item, 5);
                } else if (field.equalsIgnoreCase("IdentityCardType_6")) {
                    removeIdLst(item, 6);
                } else if (field.equalsIgnoreCase("IdentityCardType_7")) {
                    removeIdLst(item, 7);
                }
            }
        }
    }

    /**
     * Removes only the first card whose IdentityCardType equals type, then stops, so a second card
     * of the same type stays. A null list is left alone.
     */
    public void removeIdLst(CoWorkerVo item, int type) {
        if (item.IdentityCardInfoList == null) {
            return;
        }
        for (int i = 0; i < item.IdentityCardInfoList.size(); i++) {
            if (item.IdentityCardInfoList.get(i).IdentityCardType == type) {
                item.IdentityCardInfoList.remove(i);
                break;
            }
        }

    }

    /**
     * Returns true when the name contains any character from the class of ASCII and full-width
     * punctuation and symbols, e.g. Wang#. Letters, digits, spaces, ASCII hyphens and underscores
     * are not in the class.
     */
    private boolean checkInput(String name) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        return m.find();
    }

    /**
     * Posts the interface's current request to searchCoWorkersForCloud and forwards the parsed
     * SearchFlyerResponse with no hide or display-name processing. The dialog is shown again when
     * the network layer reports loading, and it is dismissed on success or error.
     */
    public void forceNetwork(Context context) {


        final SearchFlyerRequest searchFlyerRequest = mIBussinessSearchFlyer.getSearchFlyerRequestParam();
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://api-gateway.example", UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "api/commonController/searchCoWorkersForCloud", searchFlyerRequest, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                mIBussinessSearchFlyer.dismissLoadingDialog();
                SearchFlyerResponse searchFlyerResponse = JSON.parseObject(response, SearchFlyerResponse.class);
                mIBussinessSearchFlyer.notifySearchResult(searchFlyerResponse);
            }

            @Override
            public void onError(ErrorInfo error) {
                mIBussinessSearchFlyer.dismissLoadingDialog();
                // A null error still closes the dialog and shows a fixed message, so getMessage is
                // never called on null.
                if (error == null) {
                    ToastUtils.showMessage("未知错误");
                } else {
                    ToastUtils.showMessage(error.getMessage());
                }
            }

            @Override
            public void onLoading() {
                mIBussinessSearchFlyer.showLoadingDialog();
            }
        }, true);
    }
}
