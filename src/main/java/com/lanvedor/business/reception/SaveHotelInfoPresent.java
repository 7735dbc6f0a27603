/*
 * Saves hotel details through the reception API, either as a new entry or as an edit, and tells
 * IBuinessSaveHotelInfo when the server accepts it. The caller builds the QueryHotelInfo body;
 * errors are shown as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class SaveHotelInfoPresent {
    private Context mContext;

    private IBuinessSaveHotelInfo mIBuiness;

    public SaveHotelInfoPresent(Context context, IBuinessSaveHotelInfo iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    public void saveHotelInfo(boolean isAddHotelInfo) {
        QueryHotelInfo saveHotelInfoRequestparm = mIBuiness.getSaveHotelInfoRequestparm();
        // The flag picks the endpoint only; both branches send the same QueryHotelInfo object.
        String methodStr = isAddHotelInfo ? "addHotelInfoManage" : "modifyHotelInfoManage";
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", methodStr, saveHotelInfoRequestparm, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // A null body or a false result flag ends quietly, and notifySaveHotelInfoResult
                // fires only on a true flag.
                if (null == response) return;
                OutBaseResponseVo baseResult = JSON.parseObject(response, OutBaseResponseVo.class);
                if (baseResult.result) {
                    mIBuiness.notifySaveHotelInfoResult();
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // Only network errors reach the user as a toast; a rejected save shows nothing.
                ToastUtils.showMessage(error.getMessage());

            }
        });
    }
}
