/*
 * Adds or updates a staff member's identity numbers by sending the IdentityCardInfoListBo from
 * ModifyAndAddUserIdDao to the same staff-update gateway endpoint used for general profile edits.
 * The dao is told of success or of the error message. The response text itself is not handed on.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.IdentityCardInfoListBo;
import com.na517.publiccomponent.model.RequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ModifyAndAddUserIdPresent{

    public ModifyAndAddUserIdDao mModifyAndAddUserIdDao;
    public IdentityCardInfoListBo mIdentityCaResult;
    public IdentityCardInfoListBo mIdentityCardInfoListBo;

    public ModifyAndAddUserIdPresent(ModifyAndAddUserIdDao modifyAndAddUserIdDao) {
        mModifyAndAddUserIdDao = modifyAndAddUserIdDao;
    }

    /**
     * 新增证件号
     *
     * @param context
     */
    public void modifyAndAddUserIDBusiness(Context context) {
        // The request is stored in mIdentityCardInfoListBo so the last one sent stays readable
        // after the call; each call overwrites it.
        mIdentityCardInfoListBo = mModifyAndAddUserIdDao.modifyAndAddUserParam();

        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://service-api.example", "CLBUSSINFOADMINSERVICE",
                null,
                "api/staffController/appUpdateStaffInfo",
                mIdentityCardInfoListBo,
                RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String modifyAndAddUserIDResult) {
                        // Success is signalled with null, so the dao has to take the call itself
                        // as the result rather than read its argument.
                        mModifyAndAddUserIdDao.notifyAndUserIdResult(null);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        mModifyAndAddUserIdDao.notifyError(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {
                    }
                },true);
    }
}
