/*
 * Drives the outside-contacts screen. It loads the contact list, searches it by name, and keeps
 * this screen's chosen passengers. Contact and passenger clicks arrive as EventBus events between
 * construction and onDestroy, and contacts are turned into FrequentPassenger objects before the
 * selection rules run. Those rules drop an equal entry, refuse same-name clashes, refuse additions
 * past totalLimit and otherwise add. Limit messages appear as toasts, while load errors go to the
 * view; getOuterContacts stores the trip type that later searches send.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.na517.selectpassenger.presenter.OuterContactListContract;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OuterContactListPresenter extends AbstractPresenter<OuterContactListContract.View> implements OuterContactListContract.Presenter {

    private ContactsRepository repository;
    /**
     * Chosen passengers; getSelectedPassenger hands this list out directly.
     */
    private List<FrequentPassenger> selectedPassenger = new ArrayList<>();
    /**
     * Limit used until setTotalLimit replaces it.
     */
    private int totalLimit = 9;
    private BizType bizType;

    public OuterContactListPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Same steps as onOutContactClickEvent, applied to a passenger object given as is.
     */
    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        if (event.isSelected()) {
            // Removing an equal entry first keeps a re-selected passenger from clashing with
            // itself in the name check and from counting against the limit.
            int index = selectedPassenger.indexOf(event.getPassenger());
            if (index != -1) {
                selectedPassenger.remove(index);
            }

            List<FrequentPassenger> result = checkRepeatPerson(event.getPassenger());
            if (result.size() > 1) {
                view.renderManualSelectView(result);
                return;
            }
            //已选人数达到上限时提示
            if (selectedPassenger.size() >= totalLimit) {
                // HOTEL shows the guest wording, null or FLIGHT the passenger wording, and other
                // types show nothing; all of them stop here without adding.
                if (bizType != null && bizType != BizType.FLIGHT) {
                    if (bizType == BizType.HOTEL) {
                        ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                    }
                } else {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                }
                return;
            }
            selectedPassenger.add(event.getPassenger());
        } else {
            selectedPassenger.remove(event.getPassenger());
        }
        view.renderSelectResultView(selectedPassenger.size());
    }

    @Subscribe
    public void onOutContactClickEvent(OutContactsClickEvent event) {

        OutContactsInfo contacts = event.getContactsInfo();

        // Conversion builds a new object each time, so indexOf and remove below rely on
        // FrequentPassenger's equals to find an earlier selection of this contact.
        FrequentPassenger passenger = convertToFrequentPassenger(contacts);
        if (event.isSelected()) {
            int index = selectedPassenger.indexOf(passenger);
            if (index != -1) {
                selectedPassenger.remove(index);
            }

            List<FrequentPassenger> result = checkRepeatPerson(passenger);
            if (result.size() > 1) {
                view.renderManualSelectView(result);
                return;
            }
            //已选人数达到上限时提示
            if (selectedPassenger.size() >= totalLimit) {
                if (bizType != null && bizType != BizType.FLIGHT) {
                    if (bizType == BizType.HOTEL) {
                        ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                    }
                } else {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                }
                return;
            }
            selectedPassenger.add(passenger);
        } else {
            selectedPassenger.remove(passenger);
        }
        view.renderSelectResultView(selectedPassenger.size());
    }


    /**
     * Returns the candidate first, then each chosen passenger whose PassengerNameCh equals the
     * candidate's non-null name. A size above one means a clash the user must resolve by hand.
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger passenger) {

        List<FrequentPassenger> result = new ArrayList<FrequentPassenger>();
        result.add(passenger);
        for (FrequentPassenger pas: selectedPassenger) {
            if (passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(pas.PassengerNameCh)) {
                result.add(pas);
            }
        }
        return result;
    }

    /**
     * Builds a passenger from an outside contact. contactno fills outerId, PassengerRelationId and
     * StaffID, and both PassengerSource and isOuterContact are set to 1.
     */
    private FrequentPassenger convertToFrequentPassenger(OutContactsInfo contacts) {

        FrequentPassenger passenger = new FrequentPassenger();
        passenger.keyId = contacts.keyid;
        passenger.PassengerNameCh = contacts.contactname;
        passenger.PassengerNameEn = contacts.englishname;
        passenger.PassengerFullSpell = contacts.contactspell;
        passenger.PassengerSource = 1;
        passenger.PassengerTypeID = 0;
        passenger.PassengerTypeName = "成人";
        passenger.outerId = contacts.contactno;
        passenger.PassengerRelationId = contacts.contactno;
        passenger.StaffInfo = new StaffTMCInfo();
        passenger.StaffInfo.StaffID = contacts.contactno;
        passenger.StaffInfo.StaffName = contacts.contactname;


        // Cards are copied field by field into new objects, skipping null entries, so later edits
        // to the passenger's cards do not touch the contact.
        if (!ObjectUtils.getInstance().isEmpt(contacts.IdentityCardInfoList)) {
            passenger.IdentityCardInfoList = new ArrayList<>();
            for (IdentityCardInfoVo cardInfoVo: contacts.IdentityCardInfoList) {
                if (cardInfoVo != null) {
                    IdentityCardInfoVo cardCopy = new IdentityCardInfoVo();
                    cardCopy.IdentityCardTypeName = cardInfoVo.IdentityCardTypeName;
                    cardCopy.IdentityCardType = cardInfoVo.IdentityCardType;
                    cardCopy.IdentityCardNO = cardInfoVo.IdentityCardNO;
                    passenger.IdentityCardInfoList.add(cardCopy);
                }
            }
        }

        // The list is still null when the contact has no cards, and empty when every card was
        // null. Otherwise the first copied card supplies the certificate fields.
        if (passenger.IdentityCardInfoList != null && !passenger.IdentityCardInfoList.isEmpty()) {
            passenger.passengerCertTypeID = passenger.IdentityCardInfoList.get(0).IdentityCardType;
            passenger.passengerCertTypeName = passenger.IdentityCardInfoList.get(0).IdentityCardTypeName;
            passenger.passengerCertNum = passenger.IdentityCardInfoList.get(0).IdentityCardNO;
        }


        passenger.passengerGender = contacts.gender;
        passenger.passengerBirth = contacts.birthday;
        passenger.isOuterContact = 1;
        passenger.passengerPhone = contacts.phone;

        return passenger;
    }

    /**
     * Trip type from the last getOuterContacts call. searchOuterContacts sends it, so a search
     * before any load sends 0.
     */
    private int tripType;

    @Override
    public void getOuterContacts(int tripType) {
        this.tripType = tripType;
        // bizType and tripType are passed to the repository, so setBizeType must be called first
        // for the type to be included.
        repository.getOutContacts(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                OuterContactInfo contactInfo = JSON.parseObject(response, OuterContactInfo.class);
                view.renderOuterContactsView(contactInfo);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        }, bizType, tripType);
    }


    public void searchOuterContacts(String searchInfo) {
        // The request body holds the current account's company, the search text, a source type of
        // 0 and the stored trip type.
        JSONObject object = new JSONObject();
        object.put("companyNO", AccountInfo.getAccountInfo().getCompanyID());
        object.put("contactName", searchInfo);
        object.put("outContactsSourceType", 0);
        object.put("travelType", tripType);

        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, "CLBUSSINFOADMINSERVICE", null, "api/outContactController/queryOutContactsInfoByName",
                object, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // The dialog is closed on both success and error; an error shows no
                        // message.
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        view.dismissLoadingDialog();
                        OuterContactInfo contactInfo = JSON.parseObject(response, OuterContactInfo.class);
                        view.renderOuterContactsView(contactInfo);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.dismissLoadingDialog();
                    }
                }, true);
    }

    @Override
    public void setTotalLimit(int limit) {
        totalLimit = limit;
    }

    @Override
    public void setBizeType(BizType bizType) {
        this.bizType = bizType;
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> params) {
        // Appends only when ObjectUtils reports the list non-empty, and existing selections are
        // kept.
        if (!ObjectUtils.getInstance().isEmpt(params)) {
            selectedPassenger.addAll(params);
        }
    }

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        return selectedPassenger;
    }

    @Override
    public void onDestroy() {
        // After unregistering, the event handlers stop running for this destroyed presenter.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
