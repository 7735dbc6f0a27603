/*
 * Declares the view and presenter sides of a screen that lists travellers who broke a travel
 * standard. The presenter filters and counts violations and chooses footer flags, and the view
 * shows rows, counts and buttons.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

public interface ViolatePersonContract {
    interface View extends BaseView {

        void deleteStaff(int position);

        void notifyAdapter(ArrayList<TSViolateListBean> violateLists);

        void setPassengerNum(int totalCount, int overCount);

        void applyFormToPersonal(int position);

        /**
         * ViolatePersonPresenter uses this on its flight, hotel and default paths, and passes
         * false for show in both of its calls.
         */
        void setFooterViewDispalyState(boolean relaApply, boolean show, boolean overTip, boolean submit, boolean payOverride, boolean onlyOneRoom);
        /**
         * Used by the train path, with flags derived from the highest-priority control type across
         * all travellers.
         */
        void setFooterViewDispalyState2(boolean show, boolean allow, boolean rebook, boolean audit, boolean approval, boolean payOverride);

        void applyFormToTrain(ArrayList<TSViolationModel> violationList);

        void showSelectReason(boolean isFlight);
        void showSelectTrainBtn(boolean isFlight);
        void showSelectPayOverride(boolean isFlight);

        void showApplyBtn(boolean isShow);
    }

    interface Presenter extends BasePresenter<View> {

        void initVariable(ArrayList<TSViolationModel> violationList);

        /**
         * Returns the presenter's full list of models after stamping the reason, not only the
         * shown ones.
         */
        ArrayList<TSViolationModel> setReason(String reason);

        void calViolationCount();

        void applyForm(ArrayList<TSViolateListBean> consume);

        TSViolationModel getViolationModel(String station);

        void removeViolationModel(String station);

        void showBtn();
    }
}
