/*
 * Saves restaurant details through the reception API as either an add or a modify, and calls
 * IBuinessSaveRestaurantInfo back when the server accepts it. The caller supplies the
 * QueryRestaurantInfo body at call time, and errors are shown as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class SaveRestaurantInfoPresent {
    private Context mContext;

    private IBuinessSaveRestaurantInfo mIBuiness;

    public SaveRestaurantInfoPresent(Context context, IBuinessSaveRestaurantInfo iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    public void saveRestaurantInfo(boolean isAddRestaurantInfo) {
        // The body type matches the one the query presenter decodes for group "2", so a fetched
        // entry can be sent back when editing.
        QueryRestaurantInfo saveRestaurantInfoRequestparm = mIBuiness.getSaveRestaurantInfoRequestparm();
        // isAddRestaurantInfo true picks the add endpoint and false picks modify; both send the
        // same QueryRestaurantInfo body.
        String methodStr = isAddRestaurantInfo ? "addRestaurantInfoManage" : "modifyRestaurantInfoManage";
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", methodStr, saveRestaurantInfoRequestparm, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // A null body stops before parsing, and notifySaveRestaurantInfoResult fires only
                // when result is true; a false flag gives the user no message.
                if (null == response) return;
                OutBaseResponseVo baseResult = JSON.parseObject(response, OutBaseResponseVo.class);
                if (baseResult.result) {
                    mIBuiness.notifySaveRestaurantInfoResult();
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // Only network failures are shown to the user, using the message from ErrorInfo.
                ToastUtils.showMessage(error.getMessage());

            }
        });
    }
}
