/*
 * Sends the view's query to the hide-or-only-see-own-department endpoint and parses the reply into
 * OutueryHideOrOnlySeeOwnDeptList. Only its deptInfoTos list is passed to the view. Errors are
 * shown as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.OutueryHideOrOnlySeeOwnDeptList;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryHideOrOnlySeeOwnDeptListPresent {
	
	private IBuinessQueryHideOrOnlySeeOwnDeptList mIBuiness;
	private Context mContext;
	
	public QueryHideOrOnlySeeOwnDeptListPresent(IBuinessQueryHideOrOnlySeeOwnDeptList iBuiness,Context context){
		this.mIBuiness = iBuiness;
		this.mContext = context;
	}
	
	public void queryHideOrOnlySeeOwnDeptList(){
		JSONObject requestParam = mIBuiness.queryHideOrOnlySeeOwnDeptListRequest();
		// This call uses the startByGatewayNew overload without the trailing boolean that most
		// requests in this package pass as true.
		NetWorkUtils.startByGatewayNew(mContext, "https://jcgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/integrationController/queryHideOrOnlySeeOwnDeptListForCloud", requestParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				OutueryHideOrOnlySeeOwnDeptList onlyList = JSON.parseObject(result, OutueryHideOrOnlySeeOwnDeptList.class);
				// The parsed object is used directly, so the reply must parse to an object.
				// deptInfoTos itself is handed over as is, even when it is null.
				mIBuiness.notifyQueryHideOrOnlySeeOwnDeptList(onlyList.deptInfoTos);
			}
			
			@Override
			public void onLoading() {}
			
			@Override
			public void onError(ErrorInfo error) {
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}

}
