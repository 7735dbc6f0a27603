/*
 * Answers the company watermark and privacy-setting query locally, with no network call. It looks
 * up the request's companyNO in the logged-in account's company list and reports that entry's
 * flags. The view is notified synchronously, once for each matching entry, and not at all when
 * nothing matches.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.List;

public class QueryCompanyWMAndSetPresent {
	

	private IBuinessQueryCompanyWMAndSet mBuiness;
	
	public QueryCompanyWMAndSetPresent(Context context,IBuinessQueryCompanyWMAndSet iBuiness){
		this.mBuiness = iBuiness;
	}
	
	public void QueryCompanyWMAndSet(){
		JSONObject requestParam = mBuiness.QueryCompanyWMAndSetRequestParam();
		// One CompanySetVo is shared across the loop. If several entries match, each notification
		// gets the same object, overwritten with the later entry's values.
		CompanySetVo companySetVo = new CompanySetVo();
		//直接从app中取
		List<EntAndTmcShortInfo> infoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
		for (EntAndTmcShortInfo info : infoList) {
			if (info.enterpriseNum.equals(requestParam.getString("companyNO"))) {
				companySetVo.IsDisplayWatermark = info.isDisplayWatermark;
				companySetVo.StaffPrivacyType = info.staffPrivacyType;
				companySetVo.companyNO = requestParam.getString("companyNO");
				mBuiness.notifyQueryCompanyWMAndSetResult(companySetVo);
			}
		}
	}
}
