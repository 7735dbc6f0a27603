/*
 * Contract between the external-contact list screen and its presenter. The presenter loads
 * external contacts by page number and holds a business type, a total limit and the list of
 * selected passengers. The view renders the loaded contacts, a manual selection list and a
 * selected total.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface OuterContactListContract {

    interface View extends BaseView {

        /**
         * Receives the whole OuterContactInfo response, not a converted passenger list.
         */
        void renderOuterContactsView(OuterContactInfo response);

        void renderManualSelectView(List<FrequentPassenger> selecteds);

        void renderSelectResultView(int total);

    }

    interface Presenter extends BasePresenter<View> {

        void getOuterContacts(int pageno);

        void setBizeType(BizType bizType);

        void setTotalLimit(int limit);

        void setSelectedPassenger(List<FrequentPassenger> selectedPassenger);

        List<FrequentPassenger> getSelectedPassenger();
    }
}
