/*
 * Pages through cost centers for the level set by setCurrentLevel, as the selection presenter
 * does, but also tells the view whether a page starts a fresh list. setCurrentLevel and
 * getCostCenter share pageIndex and isClean. A level change resets the page to 1 and raises
 * isClean, and the next successful load reports the flag and lowers it.
 */
package com.na517.ncostcenter.presenter;

import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.CostCenterDataManager;
import com.na517.ncostcenter.model.req.CostcenterComponentSuitDataReq;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

public class SubordinatePresenter extends AbstractPresenter<SubordinateContract.View> implements SubordinateContract.Presenter {

    private int pageIndex=1;
    /**
     * Starts at 2, so calling setCurrentLevel(2) on a new presenter resets nothing.
     */
    private int mCurrentLevel=2;
    /**
     * Raised only by a level change and lowered only after a successful load, so a failed load
     * keeps it raised for the next try.
     */
    private boolean isClean;

    @Override
    public boolean setCurrentLevel(int id) {
        // Paging restarts only when the level actually changes. The next result is flagged clean
        // only when the level changes.
        if(mCurrentLevel!=id) {
            pageIndex=1;
            isClean=true;
        }
        mCurrentLevel=id;
        return true;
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
                if (costcenterListBaseRes!=null && !costcenterListBaseRes.isEmpty())
                    pageIndex++;
                // Example: moving from level 2 to 3 and then loading reports true; the following
                // load-more call with refresh false reports false.
                view.notifyCostCenterAdapter(costcenterListBaseRes,isClean||refresh);
                isClean=false;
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
