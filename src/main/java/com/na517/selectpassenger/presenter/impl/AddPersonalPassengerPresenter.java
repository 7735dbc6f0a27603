/*
 * Handles two add paths through one ContactsRepository. savePassenger posts a personal passenger
 * and calls notifyAddOfficialResult on success; it shows no loading dialog and does nothing on
 * error. addContacts posts an external contact with a loading dialog, fastjson parsing into
 * OutBaseResponseVo and an error message on failure. It also keeps the request for
 * getContactsInfo.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.presenter.AddPersonalPassengerContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

/**
 * 新增个人乘机人操作
 */

public class AddPersonalPassengerPresenter extends AbstractPresenter<AddPersonalPassengerContract.View> implements AddPersonalPassengerContract.Presenter {

    private ContactsRepository repository;

    public AddPersonalPassengerPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void savePassenger(AddPrivatePassenger addPrivatePassenger) {
        // The empty onLoading and onError give the view no progress or failure signal on this
        // path.
        repository.addPersonalContacts(addPrivatePassenger, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String responseString) {
                // The response body is not parsed; any success callback counts as done.
                view.notifyAddOfficialResult();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }


    /**
     * Only addContacts sets this, so savePassenger leaves getContactsInfo unchanged, and it
     * returns null before the first addContacts call.
     */
    private InBigAddOutContactsInfoVo contactsInfoVo;

    @Override
    public void addContacts(InBigAddOutContactsInfoVo contactsInfoVo) {
        // Stored before the request starts, so it can be read back while the call is pending or
        // after it fails.
        this.contactsInfoVo = contactsInfoVo;
        repository.addOutContacts(contactsInfoVo, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String responseString) {
                // Closes the dialog before parsing, so it is already gone even if parsing throws.
                view.dismissLoadingDialog();
                OutBaseResponseVo response = JSON.parseObject(responseString, OutBaseResponseVo.class);
                view.renderAddResult(response);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();
                view.showErrorMsg(errorInfo.getMessage());
            }
        });
    }

    @Override
    public InBigAddOutContactsInfoVo getContactsInfo() {
        return contactsInfoVo;
    }
}
