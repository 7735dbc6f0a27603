/*
 * Saves vehicle details through the reception API as either an add or a modify, and calls
 * IBuinessSaveVehicleInfo back when the server accepts it. The caller supplies the
 * QueryVehicleInfo body; errors are shown as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class SaveVehicleInfoPresent {
    private Context mContext;

    private IBuinessSaveVehicleInfo mIBuiness;

    /**
     * Marking the parameter final has no effect here, because the context is read only through the
     * field.
     */
    public SaveVehicleInfoPresent(final Context context, IBuinessSaveVehicleInfo iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    public void saveVehicleInfo(boolean isAddVehicleInfo) {
        QueryVehicleInfo saveVehicleInfoRequestParam = mIBuiness.getSaveVehicleInfoRequestParam();
        // True selects the add endpoint and false selects modify; the same QueryVehicleInfo body
        // is sent either way.
        String methodStr = isAddVehicleInfo ? "addVehicleInfoManage" : "modifyVehicleInfoManage";
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", methodStr, saveVehicleInfoRequestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // A null body or a false result flag ends without feedback; only a true flag
                // reaches notifySaveVehicleInfoResult.
                if (null == response) return;
                OutBaseResponseVo baseResult = JSON.parseObject(response, OutBaseResponseVo.class);
                if (baseResult.result) {
                    mIBuiness.notifySaveVehicleInfoResult();
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());

            }
        });
    }
}
