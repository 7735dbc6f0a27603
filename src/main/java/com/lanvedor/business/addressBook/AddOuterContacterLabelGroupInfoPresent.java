/*
 * Sends a request built by the supplied interface to the gateway's add-label-group endpoint. On
 * success it only tells that interface the call finished and does not pass the reply body on.
 * Errors are shown as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class AddOuterContacterLabelGroupInfoPresent {
	

	private IBuinessAddOuterContacterLabelGroupInfo mIbuiness;
	private Context mContext;
	
	public AddOuterContacterLabelGroupInfoPresent(IBuinessAddOuterContacterLabelGroupInfo ibuiness,Context context){
		this.mIbuiness = ibuiness;
		this.mContext = context;
	}
	
	/**
	 * The request body is taken from the interface at the moment of the call. Whatever it returns
	 * then is sent, and the trailing true is handed to NetWorkUtils unchanged.
	 */
	public void addOuterContacterLabelGroupInfo(){
		JSONObject requestParam = mIbuiness.addOuterContacterLabelGroupInfoRequestParam();
		NetWorkUtils.startByGatewayNew(this.mContext, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/outContactController/addOutContactsLableGroupInfo", requestParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				mIbuiness.notifyAddOuterContacterLabelGroupInfoResult();
			}
			
			@Override
			public void onLoading() {}
			
			@Override
			public void onError(ErrorInfo error) {
				ToastUtils.showMessage(error.getMessage());
			}
		}, true);
		
		
	}
	

}
