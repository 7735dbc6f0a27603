/*
 * Keeps the list of passengers picked on a contact search screen and runs the searches that fill
 * that screen. The constructor registers with the default EventBus, so picks of frequent contacts
 * and of co-workers arrive in the two subscriber methods; both edit the shared selectedPassenger
 * list and report its new size to the view. Co-worker picks are first converted to
 * FrequentPassenger so both kinds live in one list. search stores the keyword that searchNetwork
 * later reuses, so search must run first, and onDestroy must run to undo the registration.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.SearchContactsResponse;
import com.na517.selectpassenger.presenter.SearchContactsContract;
import com.tools.cache.CacheCompont;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchContactsPresenter extends AbstractPresenter<SearchContactsContract.View> implements SearchContactsContract.Presenter {

    private ContactsRepository repository;

    //最多选择乘机人数量
    private int totalLimit = 9;
    private BizType bizType;
    /**
     * Shared by both event handlers; setSelectedPassenger appends to it and getSelectedPassenger
     * hands out this same list object.
     */
    private List<FrequentPassenger> selectedPassenger = new ArrayList<>();
    // 输入的搜索内容
    private String passengerName;

    public SearchContactsPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        // Registration keeps the presenter receiving events until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * 常用联系人选择回调==============================================
     * @param event 通讯录联系人选择回调
     */

    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        if (event.isSelected()) {
            // Removing an equal entry first means that picking someone already selected replaces
            // the entry instead of adding a second copy; matching uses FrequentPassenger's equals.
            int i = selectedPassenger.indexOf(event.getPassenger());
            if (i != -1)
                selectedPassenger.remove(i);

            // The returned list starts with the new passenger and adds every selected entry with
            // the same Chinese name, so a size above 1 means a name clash; the view is asked to
            // let the user choose and nothing is added.
            List<FrequentPassenger> list = checkRepeatPerson(event.getPassenger());
            if (list.size() > 1) {
                view.renderManualSelectView(list);
                return;
            }

            // Checked after the removal above, so with a limit of 9 re-picking an already selected
            // passenger drops the size to 8 and the add still succeeds.
            if (selectedPassenger.size() == totalLimit) {
                // A null bizType gets the flight wording; any type other than flight or hotel gets
                // no toast but is still refused.
                if (bizType == null || bizType == BizType.FLIGHT)
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                else if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                }
                return;
            }

            selectedPassenger.add(event.getPassenger());
        } else {
            // Deselection removes the first entry equal to the event's passenger.
            selectedPassenger.remove(event.getPassenger());
        }

        // Reached only after an add or a removal; the name-clash and limit branches return without
        // updating the count.
        view.renderSelectResultView(selectedPassenger.size());
    }

    /**
     * 同事选择回调================================================
     * @param event 同事选择回调
     */
    @Subscribe
    public void onStaffClickEvent(StaffClickEvent event) {
        // Conversion also runs for deselection, so removal depends on equals matching this fresh
        // object to the stored one.
        FrequentPassenger passenger = convertCoWorkerVoToFrequentPassenger(event.getStaff());

        if (event.isSelect()) {
            int i = selectedPassenger.indexOf(passenger);
            if (i != -1)
                selectedPassenger.remove(i);

            List<FrequentPassenger> list = checkRepeatPerson(passenger);
            if (list.size() > 1) {
                view.renderManualSelectView(list);
                return;
            }

            if (selectedPassenger.size() == totalLimit) {
                // Unlike onPassengerSelect, every non-hotel type, null included, gets the flight
                // wording.
                if (bizType == BizType.HOTEL)
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                else
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");

                return;
            }

            selectedPassenger.add(passenger);
        } else {
            selectedPassenger.remove(passenger);
        }

        view.renderSelectResultView(selectedPassenger.size());
    }


    /**
     * Copies a co-worker's name, contacts, staff and company data into a new FrequentPassenger and
     * chooses one certificate to fill the cert fields.
     */
    private FrequentPassenger convertCoWorkerVoToFrequentPassenger(CoWorkerVo coWorker) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = coWorker.Name;//姓名
        frequentPassenger.PassengerNameEn = coWorker.EnglishName;//英文拼写
        if (coWorker.IdentityCardInfoList != null && coWorker.IdentityCardInfoList.size() != 0) {
            IdentityCardInfoVo passport = null;
            IdentityCardInfoVo idcard = null;
            // Priority: a type 0 card ends the loop at once; otherwise a type 1 card beats type
            // 18; otherwise the first card of any other type. For types [18, 5, 1] the loop stores
            // 18, holds 5 as idcard, then replaces 18 with 1, so the type 1 card is used.
            cardLoop:
            for (IdentityCardInfoVo item : coWorker.IdentityCardInfoList) {
                // Null entries in the card list are skipped.
                if (!ObjectUtils.isNotNull(item)) continue;
                switch (item.IdentityCardType) {
                    case 0://身份证，找到后直接结束遍历
                        frequentPassenger.passengerCertTypeID = item.IdentityCardType;
                        frequentPassenger.passengerCertNum = item.IdentityCardNO;
                        frequentPassenger.passengerCertTypeName = item.IdentityCardTypeName;
                        break cardLoop;
                    case 1://护照
                    case 18:
                        // A stored type 1 card is never replaced, while a stored type 18 card is
                        // replaced by any later type 1 or type 18 card.
                        if (passport == null || (passport != null && passport.IdentityCardType != 1)) {
                            passport = item;
                        }
                        break;
                    default:
                        if (idcard == null) idcard = item;
                        break;
                }
            }
            // The fallback runs whenever both cert fields are still empty, as after a loop that
            // found no type 0 card.
            if (StringUtils.isEmpty(frequentPassenger.passengerCertTypeName) && StringUtils.isEmpty(frequentPassenger.passengerCertNum)) {
                if (passport != null) {
                    frequentPassenger.passengerCertTypeID = passport.IdentityCardType;
                    frequentPassenger.passengerCertNum = passport.IdentityCardNO;
                    frequentPassenger.passengerCertTypeName = passport.IdentityCardTypeName;
                } else {
                    if (idcard != null) {
                        frequentPassenger.passengerCertTypeID = idcard.IdentityCardType;
                        frequentPassenger.passengerCertNum = idcard.IdentityCardNO;
                        frequentPassenger.passengerCertTypeName = idcard.IdentityCardTypeName;
                    }
                }
            }
        }

        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.passengerPhone = coWorker.PhoneNum;//手机号
        frequentPassenger.passengerEmail = coWorker.Email;//邮箱

        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = coWorker.StaffNO;//工号
        frequentPassenger.StaffInfo.StaffName = coWorker.Name;// 姓名
        frequentPassenger.StaffInfo.CompanyName = coWorker.CompanyName;//公司名称
        frequentPassenger.StaffInfo.CompanyID = coWorker.CompanyNO;//公司Id
        frequentPassenger.StaffInfo.UserNo = coWorker.userNo;
        frequentPassenger.IsSeniorExecutive = coWorker.IsSeniorExecutive;//是否高管

        frequentPassenger.passengerGender = coWorker.Sex;//性别
        frequentPassenger.passengerBirth = coWorker.birthday;//生日
        frequentPassenger.DisplayName = coWorker.DisplayName;
        frequentPassenger.UserNo = coWorker.userNo;
        // Copied only when non-empty, so otherwise FrequentPassenger keeps its own default
        // nationality.
        if (!StringUtils.isEmpty(coWorker.nationality))
            frequentPassenger.nationality = coWorker.nationality;//国籍
        // StaffNO is also used for StaffInfo.StaffID and keyId.
        frequentPassenger.PassengerRelationId = coWorker.StaffNO;

        // Only the first department entry fills StaffInfo; the whole list is still copied below.
        if (coWorker.DeptPositionInfo != null && coWorker.DeptPositionInfo.size() != 0) {
            frequentPassenger.StaffInfo.DepartmentID = coWorker.DeptPositionInfo.get(0).deptNO;//部门编号
            frequentPassenger.StaffInfo.DepartmentName = coWorker.DeptPositionInfo.get(0).deptName;//部门名称
            frequentPassenger.StaffInfo.PositionID = coWorker.DeptPositionInfo.get(0).positionNO;//职位编号
        }
        frequentPassenger.keyId = coWorker.StaffNO;// 员工编号

        frequentPassenger.deptPositionInfo = coWorker.DeptPositionInfo;
        frequentPassenger.IdentityCardInfoList = coWorker.IdentityCardInfoList;


        return frequentPassenger;
    }

    /**
     * A null Chinese name returns just the candidate, so such a passenger never opens the
     * manual-choice view; otherwise names must match exactly.
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger frequentPassenger) {
        List<FrequentPassenger> list = new ArrayList<>();
        list.add(frequentPassenger);
        for (FrequentPassenger item : selectedPassenger) {
            if (frequentPassenger.PassengerNameCh != null && frequentPassenger.PassengerNameCh.equals(item.PassengerNameCh)) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void setTotalLimit(int selectedTotalLimit) {
        this.totalLimit = selectedTotalLimit;
    }

    @Override
    public void setBizeType(BizType bizeType) {
        this.bizType = bizeType;
    }

    @Override
    public void search(String keyWord, int loadType, String deptNO, BizType bizType) {
        passengerName = keyWord;
        repository.searchContacts(keyWord, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // onLoading does nothing here, so this path never shows the dialog it dismisses.
                view.dismissLoadingDialog();
                SearchContactsResponse response = JSON.parseObject(data, SearchContactsResponse.class);
                // A null response, a null list and an empty list all show the same empty-data
                // error view.
                if (response == null || response.coWorkerList == null || response.coWorkerList.size() == 0) {
                    view.showErrorView("data is empty");
                    return;
                }
                view.renderSearchResult(response.coWorkerList);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Errors only close the dialog; the view gets no message.
                view.dismissLoadingDialog();
            }
        }, loadType, deptNO, bizType);
    }

    @Override
    public void searchNetwork(int curPage, String PageSize, BizType bizType) {
        // Searches with the keyword saved by the last search call, not with an argument.
        repository.searchCloud(passengerName, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                view.dismissLoadingDialog();
                SearchContactsResponse response = JSON.parseObject(data, SearchContactsResponse.class);
                if (null == response || null == response.coWorkerList || 0 == response.coWorkerList.size()) {
                    view.showErrorView("data is empty");
                    return;
                }
                view.renderSearchResult(response.coWorkerList);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
            }
        }, curPage, PageSize, bizType);
    }

    @Override
    public boolean isDataCached() {
        // Asks the cache whether the stored staff data under these two keys is complete.
        return CacheCompont.checkDataIntegrity("staffInfo", "staffTable");
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> selectedPassenger) {
        // Null or empty input leaves the list as it is; otherwise entries are appended and the
        // earlier ones stay.
        if (!ObjectUtils.getInstance().isEmpt(selectedPassenger))
            this.selectedPassenger.addAll(selectedPassenger);
    }

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        // Callers get the live list, so their changes alter the presenter's selection.
        return selectedPassenger;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the EventBus would keep a reference to the destroyed presenter and keep
        // calling its handlers.
        EventBus.getDefault().unregister(this);
    }
}
