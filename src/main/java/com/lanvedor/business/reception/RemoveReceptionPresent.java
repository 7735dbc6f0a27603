/*
 * Deletes one reception resource of the kind given by the group id at construction and confirms it
 * with a toast. The id chooses both the remote method and the message, the caller supplies the
 * request body, and it is notified before the toast on a true result flag. Network errors are
 * shown as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RemoveReceptionPresent {
    private Context mContext;
    private IBuinessRemoveReception mIBuiness;
    /**
     * Fixed for the presenter's life and read only in removeReception; it uses the same id values
     * as the query presenter.
     */
    private String mReceptionGroupId;

    public RemoveReceptionPresent(Context context, IBuinessRemoveReception iBuiness, String receptionGroupId){
        this.mContext = context;
        this.mIBuiness = iBuiness;
        this.mReceptionGroupId = receptionGroupId;
    }

    public void removeReception() {
        OperateManageInfoRequest operateManageInfoRequest = mIBuiness.getRemoveReceptionRequestParam();
        String methodStr = "";
        // The message stays empty for an unknown id, which then also gives an empty method name.
        String finalToastStr = "";
        // group ids: 2 restaurant, 3 hotel, 4 vehicle, 5 meeting room
        switch (mReceptionGroupId) {
            case "4":
                methodStr = "removeVehicleInfoManage";
                finalToastStr = "删除车辆成功";
                break;
            case "2":
                methodStr = "removeRestaurantInfoManage";
                finalToastStr = "删除餐厅成功";
                break;
            case "3":
                methodStr = "removeHotelInfoManage";
                finalToastStr = "删除酒店成功";
                break;
            case "5":
                methodStr = "removeMeetingInfoManage";
                finalToastStr = "删除会议室成功";
                break;
            default:
                break;
        }
        // The copy is needed because the anonymous callback can capture only effectively final
        // locals, and finalToastStr is assigned more than once in the switch.
        final String toastStr = finalToastStr;
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", methodStr ,
                operateManageInfoRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // A false result flag leads to no notification and no toast, so the user sees
                // nothing.
                OutBaseResponseVo baseResult = JSON.parseObject(response , OutBaseResponseVo.class);
                if (baseResult.result) {
                    // The caller is notified first, for example to refresh its list, and the
                    // success message follows.
                    mIBuiness.notifyRemoveReceptionResult();
                    ToastUtils.showMessage(toastStr);
                }


            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());

            }
        });
    }
}
