/*
 * Contract for the approval list page, which both pages the list and acts on its items. Paging
 * works as in the application list contract: refresh restarts with the given filters, and
 * reqApplyListById continues from the last item. Submitting an approval, querying back-text
 * records and counting pending items each report through their own view methods, and failures
 * carry a message string. showAerialLoadingDialog shows a loading box over the page without
 * replacing the list.
 */
package com.na517.approval.presenter;

import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.model.NormalFilterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 我的审批列表契约类
 */
public interface IApprovalListContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 从第一页重新请求
         */
        void refresh(List<NormalFilterModel> statusList, List<NormalFilterModel> typeList, int purpose);

        /**
         * 请求 lastItem 之后的一页，lastItem 为 null 时请求第一页
         */
        void reqApplyListById(List<NormalFilterModel> statusList, List<NormalFilterModel> typeList, int purpose, BaseApplicationListItem lastItem);

        /**
         * 提交审批；isSignApproval 为 true 时 person 为加签人
         */
        void agreeOrRefuseToApprove(List<BaseApplicationListItem> itemList, int status, String approvalComment, CharacterPassenger person, boolean isSignApproval);

        /**
         * 查询可退文的审批节点
         */
        void queryProcInstApprovalRecord(BaseApplicationListItem item);

        /**
         * 获取待审批数量
         */
        void getPendingQuantity();
    }

    interface View extends BaseView {
        void showApplicationList(List<BaseApplicationListItem> list);

        boolean isRefreshing();

        /**
         * 显示浮在页面上的加载框
         */
        void showAerialLoadingDialog();

        void showPendingQuantity(int quantity);

        void plusSignSuccess();

        void plusSignFailure(String errorMessage);

        void reqApproverListSuccess(List<InstanceApprovalRecordRes> list);
    }
}
