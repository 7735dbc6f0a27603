/*
 * Sends a modify-label-group request built by the supplied interface to the gateway. On success it
 * only signals completion and does not pass the reply body on. Errors appear as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class ModifyOuterContacterLabelGroupInfoPresent {
	
	private IBuinessModifyOuterContacterLabelGroupInfo mIBuiness;
	private Context mContext;
	
	public ModifyOuterContacterLabelGroupInfoPresent(IBuinessModifyOuterContacterLabelGroupInfo iBuiness,Context context){
		this.mContext = context;
		this.mIBuiness = iBuiness;
	}
	
	
	/**
	 * The parameters are read from the interface once per call. The success callback fires for
	 * every reply that reaches onSuccess, without looking at its content.
	 */
	public void modifyOuterContacterLabelGroupInfo(){
		JSONObject requestParam = mIBuiness.modifyOuterContacterLabelGroupInfoRequestParam();
		NetWorkUtils.startByGatewayNew(mContext, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/outContactController/modifyOutContactsLableGroupInfo", requestParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				mIBuiness.notifyModifyOuterContacterLabelGroupInfoResult();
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
