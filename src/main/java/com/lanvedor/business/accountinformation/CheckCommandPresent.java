/*
 * Checks a command code. The CheckCommandDao builds a CheckCommandRequsetBean, the appCheckCommand
 * gateway endpoint checks it, and the parsed EntSettingInfoTo goes back to the dao. The last
 * request bean and the last parsed response are both kept in public fields, and each call replaces
 * them.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class CheckCommandPresent {
    /**
     * 校验码参数请求
     */
    public CheckCommandRequsetBean mBean;
    public CheckCommandDao mCheckCommandDao;
    public EntSettingInfoTo mEntSeting;

    public CheckCommandPresent(CheckCommandDao checkCommandDao) {
        this.mCheckCommandDao = checkCommandDao;
    }

    public void checkCommandBusiness(Context context){
        mBean = mCheckCommandDao.checkCommandParm();
        NetWorkUtils.startByGatewayNew(context,"https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/tmcController/appCheckCommand", mBean, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The parsed object is stored before notifying, so mEntSeting holds the
                        // same instance the dao receives.
                        mEntSeting = JSON.parseObject(result, EntSettingInfoTo.class);
                            mCheckCommandDao.notifyCheckCommandResult(mEntSeting);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Errors forward only the message text to the dao, not the ErrorInfo
                        // itself.
                        mCheckCommandDao.notifyError(errorInfo.getMessage());
                    }

                    @Override
                    public void onLoading() {

                    }
                }, true);
    }

}
