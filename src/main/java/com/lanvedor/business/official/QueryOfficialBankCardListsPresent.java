/*
 * Fetches the bank IDs and names from the CivilServant_CardBankIDANDName service and hands the
 * card list to the view. On error the user sees a toast and the view gets no callback.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.official.model.OfficialBankCardListResponseParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Description:公务员认证-查询银行卡序号，银行名P层类
 */
public class QueryOfficialBankCardListsPresent {

    private IBusinessQueryOfficialBankCardListsView mIBusiness;
    private Context mContext;

    public QueryOfficialBankCardListsPresent( IBusinessQueryOfficialBankCardListsView business,Context context) {
        this.mIBusiness = business;
        this.mContext = context;
    }

    /**
     * 查询银行卡列表
     */
    public void queryOfficialBankCardLists() {
        // This query sends no request body, so null is passed as the parameters.
        NetWorkUtils.start(mContext, "https://api.example/assistant/api", "CivilServant_CardBankIDANDName", null, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // The whole response is mapped onto OfficialBankCardListResponseParam, but only
                // its cardBankList field reaches the view.
                OfficialBankCardListResponseParam param = JSON.parseObject(response,OfficialBankCardListResponseParam.class);
                mIBusiness.notifyGetOfficialBankCardListResult(param.cardBankList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
