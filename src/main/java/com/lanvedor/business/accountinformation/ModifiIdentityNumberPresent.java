/*
 * Submits the identity-card list supplied by ModifiIdentityNumberDao to the user service's
 * identityCardInfoBoList action. The raw success text is passed back to that dao. Failures are
 * shown only as a toast message and do not reach the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.config.url.UrlUserPath;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class ModifiIdentityNumberPresent {

    public ArrayList<IdentityCardInfoTo> mIdentityCardInfoTos;
    public ModifiIdentityNumberDao mModifiIdentityNumberDao;

    public ModifiIdentityNumberPresent(ModifiIdentityNumberDao modifiIdentityNumberDao){
        mModifiIdentityNumberDao = modifiIdentityNumberDao;
    }

    /**
     * 修改身份信息
     *
     * @param context
     */
    public void modifiIdentityNumber(Context context) {
        //获得请求的值
        mIdentityCardInfoTos = mModifiIdentityNumberDao.getRequestModifiIdentityCardInfoTos();
        // The list is kept in mIdentityCardInfoTos, so after a call that field holds what was last
        // sent; a later call replaces it.
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "identityCardInfoBoList", mIdentityCardInfoTos, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                // The response string is forwarded unparsed; the dao decides how to read it.
                mModifiIdentityNumberDao.notifyModifiIdentity(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }

            @Override
            public void onLoading() {
            }
        });
    }
}
