/*
 * Contract for submitting an approval opinion on one or more applications with a scheduleState and
 * comment text. The view hears agreeSuccess, or agreeOrRefuseFailure with a message, or
 * needSelectPerson, which pairs with the character argument of agreeOrRefuseToApprove.
 */
package com.na517.approval.presenter;

import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 审批意见契约类
 */
public interface IApprovalCommentsContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 同意或拒绝申请单；character 为老申请单角色审批时选择的审批人，可为 null
         */
        void agreeOrRefuseToApprove(List<BaseApplicationListItem> listItems, int scheduleState, String comments, CharacterPassenger character);
    }

    interface View extends BaseView {
        void agreeSuccess();

        void agreeOrRefuseFailure(String errorMsg);

        /**
         * 服务端要求先选择审批人
         */
        void needSelectPerson(String errorMsg);
    }
}
