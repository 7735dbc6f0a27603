/*
 * Callback that takes either an error message or a selection result built from a hotel rule
 * request, an apply-info list and two result lists.
 */
package com.na517.business.standard.callback;

import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;

import java.util.ArrayList;
import java.util.List;

public interface TSApplySelectResult {

    public void onError(String error);

    public void SelectApplay(TSHotelRuleReq travelRes, List<ApplyInfoVo> applyInfoVoList, ArrayList<TSApplyInfo> list, ArrayList<ApplicationFormRes> applicationFormReses);
}
