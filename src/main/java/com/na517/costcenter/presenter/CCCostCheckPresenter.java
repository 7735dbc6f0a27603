/*
 * Sends the view's cost-check parameters to the judgeCostCenterBudgetIsOver action under
 * USER_ROOT_PATH and reports the reply to the attached view. On success, the reply is parsed as
 * JSON and its success flag and msg text go to notifyCheckeResult.
 */
package com.na517.costcenter.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.config.CCUrlPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.lang.ref.WeakReference;

/**
 * 成本校验
 *
 */
public class CCCostCheckPresenter extends AbstractPresenter<CCCostCheckResult.View>{
    /**
     * The Context is held through a WeakReference, so get() returns null once the context has been
     * garbage-collected.
     */
    private WeakReference<Context> mContext;
    public CCCostCheckPresenter(Context context){
        mContext = new WeakReference<>(context);
    }
    /**
     * setView must already have been called, because the request parameters are read from view
     * when the request starts.
     */
    public void costCheck(){
        NetWorkUtils.start(mContext.get(), CCUrlPath.USER_ROOT_PATH,
                "judgeCostCenterBudgetIsOver", view.getCostCheckRequestParameter(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String res) {
                        JSONObject json = JSON.parseObject(res);
                        // The view is checked again here because the reply arrives later, and
                        // setView may have cleared it in the meantime.
                        if(view != null) {
                            view.notifyCheckeResult(json.getBoolean("success"), json.getString("msg"));
                        }

                    }

                    // Errors are dropped here, and the view gets no result.
                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setView(CCCostCheckResult.View view){
        this.view = view;
    }

}
