/*
 * Sends an add-external-contact request through ContactsRepository and drives the view from the
 * callback. It shows a loading dialog when the call starts. On success it parses the response with
 * fastjson into OutBaseResponseVo and passes it to renderAddResult; on error it shows the error
 * message. The last request is kept so the view can read it back through getContactsInfo.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.presenter.AddContactsContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

public class AddContactsPresenter extends AbstractPresenter<AddContactsContract.View> implements AddContactsContract.Presenter {

    private ContactsRepository repository;


    public AddContactsPresenter(Context context) {
        // Each presenter builds its own repository from the given context.
        repository = new ContactsRepositoryImpl(context);

    }


    /**
     * Null until the first addContacts call.
     */
    private InBigAddOutContactsInfoVo contactsInfoVo;

    @Override
    public InBigAddOutContactsInfoVo getContactsInfo() {
        return contactsInfoVo;
    }

    @Override
    public void addContacts(InBigAddOutContactsInfoVo contactsInfoVo) {
        // Stored before the request starts, so getContactsInfo returns it while the call is
        // pending and after a failure too.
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
                // Only the error's message reaches the view.
                view.showErrorMsg(errorInfo.getMessage());

            }
        });
    }
}
