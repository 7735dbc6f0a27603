/*
 * Loads cost-center lists for a selection screen through the CostCenterDataManager singleton and
 * hands the results to the attached view. getCommonCostCenter fetches one unpaged list.
 * getCostCenter pages through a filtered search, and CostCenterComponentUtils builds each request
 * from the caller's filters plus the stored page number. Both calls show the loading dialog first
 * and dismiss it in both the success and the error callback.
 */
package com.na517.ncostcenter.presenter;

import android.text.TextUtils;

import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.CostCenterDataManager;
import com.na517.ncostcenter.model.req.CostcenterCommonReq;
import com.na517.ncostcenter.model.req.CostcenterComponentSuitDataReq;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class SelectCostCenterComponentPresenter extends AbstractPresenter<SelectCostCenterComponentContract.View> implements SelectCostCenterComponentContract.Presenter {

    /**
     * Page to request next. It starts at 1, advances only after a non-empty page and returns to 1
     * on refresh, so after pages 1 and 2 have returned data it holds 3.
     */
    private int pageIndex=1;//分页页码

    @Override
    public void getCommonCostCenter(int dataSource, int isCheckLimit, List<String> orderNos, boolean containDisable) {
        view.showLoadingDialog();
        CostcenterCommonReq commonReq = CostCenterComponentUtils.generateCostCenterCommonReq(dataSource, isCheckLimit, orderNos, containDisable);
        CostCenterDataManager.getInstance().getCommonCostCenter(commonReq, new BaseResponse<List<CostcenterListBaseRes>>() {
            @Override
            public void success(List<CostcenterListBaseRes> costcenterListBaseRes) {
                // A null list skips the view update, but the dialog is still dismissed below.
                if(costcenterListBaseRes!=null)
                    view.notifyCommonCostCenter(costcenterListBaseRes);
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(String s) {
                // Empty or null error text produces no toast.
                if(!TextUtils.isEmpty(s)) {
                    ToastUtils.showMessage(s);
                }
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void getCostCenter(int dataSource, int isCheckLimit, List<String> orderNos, boolean containDisable, boolean isApply, String keyWord, int matchType, boolean refresh) {
        view.showLoadingDialog();

        if(refresh){
            pageIndex=1;
        }

        CostcenterComponentSuitDataReq suitDataReq = CostCenterComponentUtils.generateCostCenterSuitDataReq(dataSource, isCheckLimit, orderNos, containDisable, isApply, keyWord, matchType, pageIndex);

        CostCenterDataManager.getInstance().getCostCenter(suitDataReq, new BaseResponse<List<CostcenterListBaseRes>>() {
            @Override
            public void success(List<CostcenterListBaseRes> costcenterListBaseRes) {
                // An empty or null page leaves pageIndex unchanged, so the next call asks for the
                // same page again.
                if (costcenterListBaseRes!=null && !costcenterListBaseRes.isEmpty())
                    pageIndex++;

                // Unlike the common-list callback, null and empty results are passed to the view
                // as they are.
                view.notifyCostCenterAdapter(costcenterListBaseRes);
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(String s) {
                view.showErrorMsg(s);
                view.dismissLoadingDialog();
            }
        });
    }
}
