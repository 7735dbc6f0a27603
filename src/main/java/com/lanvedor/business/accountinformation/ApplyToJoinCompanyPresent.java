/*
 * Sends the parameters from an ApplyToJoinCompanyDao to the addInvitationForCloud endpoint and
 * reports back to that dao. It returns either the raw response string or the error message.
 * applyToJoinBusiness reads the parameter, remembers the context, then fires the request.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ApplyToJoinCompanyPresent {

    public InvitationInfoTo mInvitationInfoTo;// 申请入住企业入参
    public ApplyToJoinCompanyDao mApplyToJoinCompanyDao;
    /**
     * Holds the context from the latest applyToJoinBusiness call and is null until that method
     * runs.
     */
    private Context mContext;

    public ApplyToJoinCompanyPresent(ApplyToJoinCompanyDao applyToJoinCompanyDao) {
        this.mApplyToJoinCompanyDao = applyToJoinCompanyDao;
    }

    public void applyToJoinBusiness(final Context context){
        mInvitationInfoTo = mApplyToJoinCompanyDao.applyToJoinCompanyParam();
        mContext = context;
        NetWorkUtils.startByGatewayNew(mContext,"https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/integrationController/addInvitationForCloud", mInvitationInfoTo, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The response string is passed on unparsed, whatever it contains.
                        mApplyToJoinCompanyDao.notifyApplyToJoinCom(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        mApplyToJoinCompanyDao.notifyError(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

}
