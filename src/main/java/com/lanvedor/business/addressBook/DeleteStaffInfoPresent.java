/*
 * Asks the gateway to record a staff member as quit, using a request body supplied by
 * IBuinessDeleteStaffInfo. The interface is notified only when the reply's Success field is true;
 * every other outcome ends in a toast. This request goes through startByGateway on its own host,
 * with RequestUtil from com.lanvedor.utils.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.utils.RequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * @Decription:删除员工
 */
public class DeleteStaffInfoPresent {


    private Context mContext;
    private IBuinessDeleteStaffInfo mIbuiness;

    public DeleteStaffInfoPresent(Context context, IBuinessDeleteStaffInfo ibuinessDeleteStaffInfo) {
        this.mContext = context;
        this.mIbuiness = ibuinessDeleteStaffInfo;
    }

    public void deleteStaffInfo() {
        NetWorkUtils.startByGateway(mContext, "https://jpgatewayzs.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/quitStaffForCloud", mIbuiness.deleteStaffInfoRequestParam(), RequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        JSONObject resultObject = JSON.parseObject(result);
                        // A body that parses to null gets a generic data-error toast and no
                        // callback.
                        if (resultObject == null) {
                            ToastUtils.showMessage("数据异常");
                            return;
                        }

                        // A reply whose Success is false ends in the delete-failed toast, and the
                        // interface is not notified.
                        if (resultObject.getBoolean("Success")) {

                            mIbuiness.notifyDeleteStaffInfoResult();
                        } else
                            ToastUtils.showMessage("删除员工失败");
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }


}
