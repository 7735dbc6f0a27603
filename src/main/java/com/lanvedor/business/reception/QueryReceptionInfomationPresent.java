/*
 * Loads the list of one kind of reception resource, chosen by the group id fixed at construction.
 * The id picks the remote method name before the request and the element type used to decode the
 * reply after it, so the two switches must stay in step. A loading dialog is shown from onLoading
 * and dismissed on both success and error, and errors are shown as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class QueryReceptionInfomationPresent {
    private Context mContext;

    private IBuinessQueryReceptionInfomation mIbuiness;

    /**
     * Set once in the constructor; querying another kind needs a new presenter. Because switch on
     * a String calls hashCode, a null id throws NullPointerException when
     * getReceptionInformationList runs.
     */
    private String mReceptionGroupId;

    public QueryReceptionInfomationPresent(Context context, IBuinessQueryReceptionInfomation ibuiness, String receptionGroupId){
        this.mContext = context;
        this.mIbuiness = ibuiness;
        this.mReceptionGroupId = receptionGroupId;
    }

    public void getReceptionInformationList() {
        OperateManageInfoRequest operateManageInfoRequest = mIbuiness.getQueryReceptionInfomationRequestParam();
        // An id other than "2" to "5" leaves this empty, and the request is still made with the
        // empty method name.
        String methodStr = "";
        // group ids: 2 restaurant, 3 hotel, 4 vehicle, 5 meeting room
        switch (mReceptionGroupId) {
            case "4":
                methodStr = "queryVehicleInfoManage";
                break;
            case "2":
                methodStr = "queryRestaurantInfoManage";
                break;
            case "3":
                methodStr = "queryHotelInfoManage";
                break;
            case "5":
                methodStr = "queryMeetingInfoManage";
                break;
            default:
                break;
        }
        // This uses NetWorkUtils.start against the reception API base rather than the gateway call
        // used by the label presenters; methodStr selects the remote method.
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", methodStr , operateManageInfoRequest ,new ResponseCallback() {
            @Override
            public void onLoading() {
                mIbuiness.showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                mIbuiness.dismissLoadingDialog();
                // The reply is parsed in two steps: first into a generic JSONObject to pull
                // "result" out as raw text, then that text is parsed into a typed list. For
                // example, id "3" yields an ArrayList of QueryHotelInfo.
                JSONObject json = JSON.parseObject(response);
                String result = json.getString("result");
                switch (mReceptionGroupId) {
                    case "4":
                        // The anonymous TypeReference subclass keeps the generic element type at
                        // runtime, so fastjson builds QueryVehicleInfo objects rather than plain
                        // maps.
                        ArrayList<QueryVehicleInfo> queryVehicleInfoList = JSON.parseObject(result, new TypeReference<ArrayList<QueryVehicleInfo>>() {});
                        mIbuiness.notifyReceptionInfomationList(queryVehicleInfoList);
                        break;
                    case "2":
                        ArrayList<QueryRestaurantInfo> queryRestaurantInfoList = JSON.parseObject(result, new TypeReference<ArrayList<QueryRestaurantInfo>>() {});
                        mIbuiness.notifyReceptionInfomationList(queryRestaurantInfoList);
                        break;
                    case "3":
                        ArrayList<QueryHotelInfo> queryHotelInfoList = JSON.parseObject(result, new TypeReference<ArrayList<QueryHotelInfo>>() {});
                        mIbuiness.notifyReceptionInfomationList(queryHotelInfoList);
                        break;
                    case "5":
                        ArrayList<QueryMeetingInfo> queryMeetingInfoList = JSON.parseObject(result, new TypeReference<ArrayList<QueryMeetingInfo>>() {});
                        mIbuiness.notifyReceptionInfomationList(queryMeetingInfoList);
                        break;
                    // For an unknown id the dialog has already been dismissed, but no list reaches
                    // the caller.
                    default:
                        break;
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // The dialog is closed before the toast, so a failed request does not leave the UI
                // blocked.
                mIbuiness.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
