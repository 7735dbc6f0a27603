/*
 * MVP contract for adding an external contact. The presenter takes an InBigAddOutContactsInfoVo in
 * addContacts, and the view receives the OutBaseResponseVo through renderAddResult.
 * getContactsInfo hands back the argument of the latest addContacts call.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 添加外部联系人presenter接口定义
 */
public interface AddContactsContract {

    interface View extends BaseView {
        void renderAddResult(OutBaseResponseVo response);
    }

    interface Presenter extends BasePresenter<View> {
        void addContacts(InBigAddOutContactsInfoVo contactsInfoVo);

        /**
         * 最近一次addContacts的参数
         */
        InBigAddOutContactsInfoVo getContactsInfo();
    }
}
