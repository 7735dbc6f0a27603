/*
 * Runs a paged enterprise search: the dao supplies the query, the request goes to the integration
 * gateway, and the parsed response or the error message is handed back to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SearchCompanyPresent {
    public SearchCompanyDao mCompanyDao;

    /**
     * Holds the last parsed response, replaced on each successful search.
     */
    public SearchCompanyResponseBean mBean;

    public QueryEnterprisePageTo mEnterprisePageTo;

    public SearchCompanyPresent(SearchCompanyDao companyDao){
        mCompanyDao = companyDao;
    }

    public void searchCompanyBusiness(Context context){

        // Kept in a field so the query that was sent can still be read after the call.
        mEnterprisePageTo = mCompanyDao.searchCompanyParam();
        NetWorkUtils.startByGatewayNew(context, "https://gateway.example","CLBUSSINFOADMINSERVICE",
                null, "api/integrationController/queryEnterprisePageForCloud", mEnterprisePageTo, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                mBean = JSON.parseObject(data, SearchCompanyResponseBean.class);
                mCompanyDao.notifySearchCompanyResult(mBean);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Only the error's message text reaches the dao.
                mCompanyDao.notifyError(error.getMessage());
            }
        });
    }
}
