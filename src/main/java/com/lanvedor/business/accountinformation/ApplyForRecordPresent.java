/*
 * Fetches invitation records from the gateway's queryInvitationAppForCloud endpoint and hands them
 * back to an ApplyForRecordDao. The dao both supplies the request body and receives the parsed
 * result. Errors bypass the dao and are shown as a toast.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class ApplyForRecordPresent {

    /**
     * Supplies the request parameter and receives the parsed result; set once in the constructor.
     */
    public ApplyForRecordDao mApplyForRecordDao;
    /**
     * 申请入住企业更新个人信息入参
     */
    public InvitationInfoTo mInvitationInfoTo;
    /**
     * 申请分配TMC响应
     */
    public InvitationInfoTos mInvitationInfoTos;

    public ApplyForRecordPresent(ApplyForRecordDao applyForRecordDao) {
        this.mApplyForRecordDao = applyForRecordDao;
    }

    public void applyForRecordBusiness(final Context context) {
        // The parameter is re-read from the dao on every call and cached here, so each call
        // overwrites the previous one.
        mInvitationInfoTo = mApplyForRecordDao.applyFOrRecordParam();
        NetWorkUtils.startByGatewayNew(context, "https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/loginController/queryInvitationAppForCloud", mInvitationInfoTo, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // A null body ends the callback without notifying the dao, so the caller
                        // hears nothing in that case.
                        if (result == null) {
                            return;
                        }
                        mInvitationInfoTos = new InvitationInfoTos();
                        // The body is read as a JSON array of InvitationInfoTo objects and wrapped
                        // in a new InvitationInfoTos, replacing any earlier result.
                        mInvitationInfoTos.invitationInfoTos = JSON.parseArray(result, InvitationInfoTo.class);
                        mApplyForRecordDao.notifyApplyForRecordResult(mInvitationInfoTos);

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Failures only show a toast; the dao is not told.
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                }, true);

    }

}
