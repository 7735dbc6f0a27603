/*
 * Adds outer contacts. The view attached through MainPresenter supplies an
 * InBigAddOutContactsInfoVo, this presenter sends it to the gateway, and the reply text is turned
 * into a numeric result for the view. A view must be attached before addOuterContacter runs,
 * because the request is read from mView directly. Failures appear only as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * @Description 添加外部联系人
 */
public class AddOuterContacterPresent extends MainPresenter<IBuinessAddOuterContacter> {

    /**
     * The context is held weakly so this presenter does not keep it alive. The request itself goes
     * through the application context from BaseApplication.
     */
    private WeakReference<Context> mContext;

    public AddOuterContacterPresent(Context context) {
        this.mContext = new WeakReference<>(context);
    }


    public void addOuterContacter() {

        InBigAddOutContactsInfoVo requestParam = mView.getAddOuterContacterRequestParam();

        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/outContactController/addOutContactsInfos", requestParam,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // Only the exact body "true" gives 1. Any other text, such as "false" or a
                        // JSON object, gives 0. The mView checks cover a view that was detached
                        // before the reply arrived.
                        if (result.equals("true")) {
                            if (mView != null)
                                mView.addOuterContacterNotifyResult(1);
                        } else {
                            if (mView != null) {
                                mView.addOuterContacterNotifyResult(0);
                            }
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                    }
                }
                , true
        );


    }
}
