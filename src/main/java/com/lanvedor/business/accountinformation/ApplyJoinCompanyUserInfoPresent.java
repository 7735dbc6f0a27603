/*
 * Posts the join-company parameters from an ApplyJoinCompanyUserInforDao to the
 * addInvitationForCloud gateway endpoint and routes the outcome back to that dao. On success the
 * raw response string goes to notifyApplyJoinResult. On failure only the error message goes to
 * notifyError.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ApplyJoinCompanyUserInfoPresent {

    public InvitationInfoTo mInvitationInfoTo;// 申请入住企业入参

    public ApplyJoinCompanyUserInforDao mApplyJoinCompanyUserInforDao;

    public ApplyJoinCompanyUserInfoPresent(ApplyJoinCompanyUserInforDao applyJoinCompanyUserInforDao) {
        this.mApplyJoinCompanyUserInforDao = applyJoinCompanyUserInforDao;
    }

    public void applayJoinBusiness(final Context context){
        // The parameter is taken from the dao again on every call and cached in mInvitationInfoTo.
        mInvitationInfoTo = mApplyJoinCompanyUserInforDao.applyJoinCompanyParam();
        NetWorkUtils.startByGatewayNew(context,"https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/integrationController/addInvitationForCloud", mInvitationInfoTo, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // There is no null or empty check here; the dao receives whatever string
                        // arrived and must parse it itself.
                        mApplyJoinCompanyUserInforDao.notifyApplyJoinResult(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        mApplyJoinCompanyUserInforDao.notifyError(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

}
