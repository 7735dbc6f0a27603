/*
 * Queries the outer-contact label groups. The interface supplies the request, the reply is parsed
 * as a JSON array into an ArrayList of OutContacterLabelListResponse, and that list goes back to
 * the interface. Errors appear as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * @Decription:查询外部联系人标签分组请求
 */
public class QueryOuterContacterLabelSettingPresent {
	
	private Context mContext;
	private IBuinessQueryOuterContacterLabelList mIBuiness;

	public QueryOuterContacterLabelSettingPresent(IBuinessQueryOuterContacterLabelList iBuiness,Context context){
		this.mContext = context;
		this.mIBuiness = iBuiness;
	}

	public void QueryOuterContacterLabelSetting(){
		JSONObject requestParam = mIBuiness.queryOuterContacterLabelrequestParam();
		NetWorkUtils.startByGatewayNew(mContext, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/outContactController/queryOutContactsLableGroupInfos", requestParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				// A TypeReference is needed because a plain class argument cannot carry a generic
				// list's element type. Without it, the elements would come back as JSONObject
				// instead of OutContacterLabelListResponse.
				ArrayList<OutContacterLabelListResponse> outlist = JSON.parseObject(result, new TypeReference<ArrayList<OutContacterLabelListResponse>>(){});
				mIBuiness.notifyQueryOuterContacterLabelList(outlist);
			}
			
			@Override
			public void onLoading() {
				
			}
			
			@Override
			public void onError(ErrorInfo error) {
				ToastUtils.showMessage(error.getMessage());
			}
		}, true);
	}
}
