/*
 * Runs paged cost-center searches and passes the results to the view. pageIndex persists between
 * calls; it is reset to 1 when isSearch or isLoadMore is true, and it goes up by one after each
 * non-empty result. Each call shows a loading dialog, builds the request through
 * CostCenterComponentUtils, adds baseDataName, and sends it through CostCenterDataManager. Both
 * the success and the error callback dismiss the dialog.
 */
package com.na517.ncostcenter.presenter;

import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.CostCenterDataManager;
import com.na517.ncostcenter.model.req.CostcenterComponentSuitDataReq;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

/**
 * Description: 搜索成本中心
 */

public class SearchCostCenterComponentPresenter extends AbstractPresenter<SearchCostCenterComponentContract.View> implements SearchCostCenterComponentContract.Presenter {

    /**
     * 页码
     */
    private int pageIndex = 1;


    /**
     * 查询成本中心
     *
     * @param model               成本中心大类
     * @param checkModel          选择哪一个的成本中心
     * @param likeTextLists       查询条件
     * @param isLikeAll           是否按名称查询
     * @param isSelectedAllStaff  是否全员查询
     * @param reservationPersonNo 用户工号
     * @param limitType           查询类型 1-门店,2-项目】
     * @param isLoadMore          为 true 时从第一页重新查询
     * @param baseDataName        查询名称
     * @param isSearch            是否为新的搜索，为 true 时从第一页重新查询
     */
    public void searchCostCenter(int model, int checkModel, List<String> likeTextLists, boolean isLikeAll, boolean isSelectedAllStaff, String reservationPersonNo, int limitType, boolean isLoadMore, String baseDataName, final boolean isSearch) {
        view.showLoadingDialog();
        // Since both flags reset the page, only a call with both false asks for the next page.
        if (isSearch || isLoadMore) {
            pageIndex = 1;
        }
        CostcenterComponentSuitDataReq dataReq = CostCenterComponentUtils.generateCostCenterSuitDataReq(model, checkModel, likeTextLists, isLikeAll, isSelectedAllStaff, reservationPersonNo, limitType, pageIndex);
        dataReq.body.baseDataName = baseDataName;
        CostCenterDataManager.getInstance().searchCostCenter(dataReq, new BaseResponse<List<CostcenterListBaseRes>>() {
            @Override
            public void success(List<CostcenterListBaseRes> costCenterRes) {
                // An empty or null result leaves pageIndex unchanged, so the same page is asked
                // for again next time.
                if (null != costCenterRes && !costCenterRes.isEmpty()) {
                    pageIndex++;
                }
                // The view receives the result even when it is null or empty, along with the
                // isSearch flag from the call.
                view.notifySearchCostCenter(costCenterRes, isSearch);
                view.dismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                view.showErrorMsg(message);
                view.dismissLoadingDialog();
            }
        });
    }
}
