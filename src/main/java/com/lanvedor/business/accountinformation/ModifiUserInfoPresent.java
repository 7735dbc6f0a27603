/*
 * Sends a staff-info update through the gateway. The request bean comes from
 * ModifiUserInfoDoneDao, is stored in mModifiUserInfoRequestBean, and is sent together with the
 * current user request. The dao then receives either the raw response or the error message text.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;
import com.na517.publiccomponent.model.RequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ModifiUserInfoPresent{

    public ModifiUserInfoRequestBean mModifiUserInfoRequestBean;
    public ModifiUserInfoDoneDao mModifiUserInfoDoneDao;

    public ModifiUserInfoPresent(ModifiUserInfoDoneDao modifiUserInfoDoneDao) {
        this.mModifiUserInfoDoneDao = modifiUserInfoDoneDao;
    }

    public void modifiUserInfoBusiness(Context context) {
        // The bean is fetched again on each call, so the field matches the latest request sent; a
        // second call before the first reply arrives replaces it.
        mModifiUserInfoRequestBean = mModifiUserInfoDoneDao.modifiuserInfoParam();

        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://service-api.example", "CLBUSSINFOADMINSERVICE", null
                ,"api/staffController/appUpdateStaffInfo", mModifiUserInfoRequestBean, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mModifiUserInfoDoneDao.notifyModifiUserInfoIsSucceed(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Only the message string reaches the dao; the ErrorInfo object itself is
                        // not passed on.
                        mModifiUserInfoDoneDao.notifyError(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                },true);
    }
}
