/*
 * Loads a company's cost centers and turns them into a sectioned list for the inherited view,
 * where a first-letter header string comes before the first model with that letter.
 * getCompanyCostCenter fetches the company settings first, builds the request with
 * convertReqModel, and then queries the list. If the list query fails on a FROM_CACHE load, it
 * tries again from the network. getAccountBodyCostCenter builds the same kind of list locally from
 * a list given to the constructor. When that list is absent or empty, it falls back to
 * getCommonCostCenter, which filters the common cost centers by type.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CCFragmentDataPresenter extends AbstractPresenter<CCCostCenterListContract.View> implements CCCostCenterListContract.Presenter {
    /**
     * These values are copied into the request's searchType, and FROM_CACHE also decides whether a
     * failed list load is retried.
     */
    public static final int FROM_CACHE=1;
    public static final int FROM_NET=2;

    /**
     * Request parameters are read on every call for the company ID, the staff list and the
     * accounting fields.
     */
    private CCCostCenterReqModel mCostCenterReqModel;

    /**
     * Only the second constructor sets this list, and getAccountBodyCostCenter groups from it
     * instead of sending a query.
     */
    private List<CCCostCenterModel> mCcAllCostCenterCacheList;
    private CCDataManage mCcDataManage;

    public CCFragmentDataPresenter(CCCostCenterReqModel costCenterReqModel) {
        this.mCcDataManage=CCDataManage.getInstance();
        this.mCostCenterReqModel=costCenterReqModel ;
    }

    public CCFragmentDataPresenter(CCCostCenterReqModel costCenterReqModel, List<CCCostCenterModel> ccAllCostCenterCacheList) {
        this.mCcDataManage=CCDataManage.getInstance();
        this.mCostCenterReqModel = costCenterReqModel;
        this.mCcAllCostCenterCacheList = ccAllCostCenterCacheList;
    }

    /**
     * Shows the loading dialog, fetches the settings, and passes them into the list query. A
     * non-empty search key replaces the name taken from the request model. A failed settings fetch
     * only dismisses the dialog. A failed FROM_CACHE list load calls this method again with
     * FROM_NET, which shows the dialog again before its own request.
     */
    @Override
    public void getCompanyCostCenter(String costCenterKey, int fromType) {
        view.showLoadingDialog();

        mCcDataManage.getConfigAccess(mCostCenterReqModel.companyID, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings initCCLogic) {
                CCCostCenterReq req = convertReqModel();
                req.searchType = fromType;
                if (!StringUtils.isNullOrEmpty(costCenterKey)) {
                    req.costCenterName = costCenterKey;
                }

                mCcDataManage.getCompanyCostCenter(mCostCenterReqModel.staffInfoLists, req, initCCLogic, new CCDataResponse<List<CCCostCenterModel>>() {
                    @Override
                    public void onSuccess(List<CCCostCenterModel> ccCostCenterModels) {
                        // Each returned model takes the accounting name, ID and number from the
                        // request model.
                        if(ccCostCenterModels!=null&&ccCostCenterModels.size()>0){
                            for (CCCostCenterModel ccCostCenterModel : ccCostCenterModels) {
                                ccCostCenterModel.accuntingName = mCostCenterReqModel.accuntingName;
                                ccCostCenterModel.accuntingID = mCostCenterReqModel.accuntingID;
                                ccCostCenterModel.accuntingNO=mCostCenterReqModel.accuntingNO;
                            }
                        }
                        long start=System.currentTimeMillis();

                        // Search results go to the view as a flat list with no headers.
                        if(!StringUtils.isEmpty(costCenterKey)){
                            //搜索时不显示title
                            view.notifySearchAdapter(ccCostCenterModels) ;
                            return ;
                        }
                        // A header is added only when a letter is first seen, so models that share
                        // a letter stay under one header only if they arrive already grouped. For
                        // example, letters B, A, B give ["B", m1, "A", m2, m3], while the TreeSet
                        // gives the titles A, B.
                        Set<String> titleSet = new TreeSet<>();
                        ArrayList<Object> dataList = new ArrayList<>();
                        for (CCCostCenterModel ccCostCenterModel : ccCostCenterModels) {
                            if(StringUtils.isEmpty(ccCostCenterModel.firstLetter)){
                                ccCostCenterModel.firstLetter="#";//首字母为空时归入#
                            }
                            if (titleSet.contains(ccCostCenterModel.firstLetter)) {
                                dataList.add(ccCostCenterModel);
                            } else {
                                dataList.add(ccCostCenterModel.firstLetter);
                                dataList.add(ccCostCenterModel);
                                titleSet.add(ccCostCenterModel.firstLetter);
                            }
                        }
                        // Copies the sorted letters into the title list that is passed to the view
                        // with the data.
                        Iterator it = titleSet.iterator();
                        ArrayList<String> mTitleList=new ArrayList<String>();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            mTitleList.add(key);
                        }


                        // The elapsed time covers only the grouping step and is measured in
                        // milliseconds.
                        long interval=System.currentTimeMillis()-start;
                        LogUtils.e("TTTTT",ccCostCenterModels.size()+"条数据处理时间："+interval+"秒"+mCostCenterReqModel.costCenterType);
                        view.notifyAdapter(mTitleList,dataList);
                    }

                    @Override
                    public void onError(String error) {
                        // A failed cache load falls through to a network load, and only a failed
                        // network load shows the error.
                        if (fromType == FROM_CACHE) {
                            //缓存获取失败时从网络获取
                            getCompanyCostCenter(costCenterKey, FROM_NET);
                        } else {
                            view.dismissLoadingDialog();
                            view.showErrorMsg("获取成本中心数据失败");
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                view.dismissLoadingDialog();
            }
        },true);
    }

    /**
     * Fetches the company's common cost centers and keeps those whose type equals the argument. On
     * error it still reports an empty list to the view.
     */
    @Override
    public void getCommonCostCenter(final int costCenterType) {
        mCcDataManage.getCommonCostCenter(this.mCostCenterReqModel.companyID, this.mCostCenterReqModel.staffInfoLists, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> ccCostCenterModels) {
                ArrayList<CCCostCenterModel> data = new ArrayList<>();
                for (CCCostCenterModel ccCostCenterModel : ccCostCenterModels) {
                    if (ccCostCenterModel.costCenterType == costCenterType) {
                        data.add(ccCostCenterModel);
                    }
                }
                view.notifyCommonCostCenter(data);
            }

            @Override
            public void onError(String error) {
                view.notifyCommonCostCenter(new ArrayList<CCCostCenterModel>());
            }
        });
    }

    /**
     * Builds the header-interleaved list from the cached list, filtered to the given type, without
     * a request. With no cache it delegates to getCommonCostCenter, so the result then arrives
     * through notifyCommonCostCenter instead of notifyCacheAdapter.
     */
    @Override
    public void getAccountBodyCostCenter(int costCenterType) {
        if (mCcAllCostCenterCacheList == null || mCcAllCostCenterCacheList.size() == 0) {
            this.getCommonCostCenter(costCenterType);
            return;
        }

        Set<String> titleSet = new TreeSet<>();
        ArrayList<Object> dataList = new ArrayList<>();
        for (CCCostCenterModel ccCostCenterModel : mCcAllCostCenterCacheList) {
            if(ccCostCenterModel.costCenterType == costCenterType){
                // Writing "#" changes the cached model itself, so later calls find "#" already
                // set.
                if(StringUtils.isEmpty(ccCostCenterModel.firstLetter)){
                    ccCostCenterModel.firstLetter="#";//首字母为空时归入#
                }
                if (titleSet.contains(ccCostCenterModel.firstLetter)) {
                    dataList.add(ccCostCenterModel);
                } else {
                    dataList.add(ccCostCenterModel.firstLetter);
                    dataList.add(ccCostCenterModel);
                    titleSet.add(ccCostCenterModel.firstLetter);
                }
            }
        }
        Iterator it = titleSet.iterator();
        ArrayList<String> mTitleList=new ArrayList<String>();
        while (it.hasNext()) {
            String key = (String) it.next();
           mTitleList.add(key);
        }
        view.notifyCacheAdapter(mTitleList,dataList);
    }


    /**
     * Copies the request model into a new request. Only staff with a non-empty staffNo are added,
     * and staffModels stays null when none qualify. The accounting ID is sent only when the
     * default settings exist and both enableAccunting and accuntingCostRelation equal 1.
     */
    private CCCostCenterReq convertReqModel() {
        CCCostCenterReq req = new CCCostCenterReq();
        req.costCenterType = mCostCenterReqModel.costCenterType;
        req.costCenterName = mCostCenterReqModel.costCenterName;
        for (CCStaffModel staffModel : mCostCenterReqModel.staffInfoLists) {
            if (!StringUtils.isEmpty(staffModel.staffNo)) {
                if (req.staffModels == null) {
                    req.staffModels = new ArrayList<>();
                }
                req.staffModels.add(staffModel);
            }
        }
        req.companyID = mCostCenterReqModel.companyID;
        if (CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableAccunting == 1 && CostCenterCompont.mDefaultCostCenterSettings.accuntingCostRelation == 1) {
            req.accuntingID = mCostCenterReqModel.accuntingID;
        }
        req.tmcNo = mCostCenterReqModel.tmcNo;
        req.outCostCenterType = mCostCenterReqModel.outCostCenterType;
        return req;
    }
}
