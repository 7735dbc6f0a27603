/*
 * Loads the application forms for the choose-apply screen. getAppFormInfoFromNet remembers the
 * request, asks the repository to fetch it, and parses the "applicationResponses" field of the
 * reply into ApplicationFormRes rows. It then renders the rows or shows the error on the attached
 * view.
 */
package com.na517.publiccomponent.applicationForm.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.data.ApplicationFormRepository;
import com.na517.publiccomponent.applicationForm.data.impl.ApplicationFormRepositoryImpl;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.na517.publiccomponent.applicationForm.presenter.ChooseApplyContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

public class ChooseApplyPresenter extends AbstractPresenter<ChooseApplyContract.View> implements ChooseApplyContract.Presenter{

    public ApplicationFormRepository repository;
    public ChooseApplyPresenter(Context context) {
        // The repository is built here with the given context, so each presenter owns its own
        // repository instance.
        repository = new ApplicationFormRepositoryImpl(context);
    }

    /**
     * Holds the most recent request; it is overwritten on each call to getAppFormInfoFromNet.
     */
    public InApplicationInfoVo infoVo;

    @Override
    public void getAppFormInfoFromNet(InApplicationInfoVo infoVo) {
        this.infoVo = infoVo;
        repository.getApplicationForm(infoVo, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {

                JSONObject jsonResult = JSON.parseObject(response);

                // getString yields null when the key is absent; fastjson's parseArray then returns
                // null, which the check below skips.
                String applicationResponses = jsonResult.getString("applicationResponses");

                // 申请单渲染列表信息数组
                List<ApplicationFormRes> applicationFormRes = JSON.parseArray(applicationResponses, ApplicationFormRes.class);

                // The view may have detached while the request was in flight, and a missing array
                // must not be rendered.
                if(view != null && applicationFormRes != null){
                    view.renderChooseAppForm(applicationFormRes);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if(view != null ){
                    // Shows the message from ErrorInfo as is; there is no retry and no fallback
                    // list.
                    view.showErrorMsg(errorInfo.getMessage());
                }
            }

            @Override
            public void onLoading() {

            }
        });

    }
}
