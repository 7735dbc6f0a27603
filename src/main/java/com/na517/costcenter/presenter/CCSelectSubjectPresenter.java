/*
 * Pages through the subjects to choose from and adds each page to one list, which the view is sent
 * in full. The page number and the finished flag persist across getSubjectList calls, so one
 * presenter follows one listing from its first page to its end.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;

/**
 * 选择科目
 */
public class CCSelectSubjectPresenter extends AbstractPresenter<CCSelectSubjectContract.View> implements CCSelectSubjectContract.Presenter {

    /**
     * This page number is sent with the next request, and it advances only when a response has
     * type 1 and is not finished.
     */
    private int mCurrentPage = 1;
    private boolean mIsFinish = false;

    private CCDataManage mDataManage;
    private ArrayList<CCSubjectModel> subjectModelArrayList = new ArrayList<>();

    public CCSelectSubjectPresenter() {
        mDataManage = CCDataManage.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void getSubjectList(CCSubjectReq req) {
        // Once a response has reported the end, further calls show an empty list without sending a
        // request.
        if (mIsFinish) {
            CCSelectSubjectPresenter.this.view.notifySubjectAdapter(new ArrayList<CCSubjectModel>());
            return;
        }

        req.currentPage = mCurrentPage;

        mDataManage.getSubjectList(req, new CCDataResponse<CCSubjectRes>() {
            @Override
            public void onSuccess(CCSubjectRes ccSubjectRes) {
                mIsFinish = ccSubjectRes.isFinish;
                if (ccSubjectRes.type == 1 && !ccSubjectRes.isFinish) {
                    mCurrentPage++;
                }

                // Each page is added to the same list, and the whole list is sent to the view each
                // time.
                subjectModelArrayList.addAll(ccSubjectRes.subjectLists);
                CCSelectSubjectPresenter.this.view.notifySubjectAdapter(subjectModelArrayList);
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
