/*
 * Contract for adding a passenger, in which the presenter can send either an external-contact
 * request or a personal passenger save. The view learns the outcome of the first through
 * renderAddResult and of the second through notifyAddOfficialResult.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface AddPersonalPassengerContract {

    interface View extends BaseView {
        void renderAddResult(OutBaseResponseVo response);

        void notifyAddOfficialResult();
    }

    interface Presenter extends BasePresenter<View> {
        void addContacts(InBigAddOutContactsInfoVo contactsInfoVo);

        void savePassenger(AddPrivatePassenger addPrivatePassenger);

        /**
         * Returns the request most recently passed to addContacts.
         */
        InBigAddOutContactsInfoVo getContactsInfo();
    }
}
