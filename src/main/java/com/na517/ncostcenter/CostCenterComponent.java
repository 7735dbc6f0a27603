/*
 * Connects a host screen to the cost-center selection module in three ways: an embedded fragment,
 * a separate activity, or direct calls that work on cached data without any UI. All state is
 * shared through the DataCacheHelper singleton and CostCenterAccountInfo. That state includes the
 * cached request model, the list of cost-center entries and the configuration sets fetched from
 * the server. Most methods that take a CostCenterComponentReq follow the same steps: validate it
 * with checkCostCenterComponentReq, store it in the cache, then either hand it to the fragment or
 * run the static utilities on the cached entry list. Results are gathered by
 * generateComponentReturnParams, and server data arrives asynchronously through BaseResponse
 * callbacks from CostCenterDataManager.
 */
package com.na517.ncostcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.na517.ncostcenter.activity.CostCenterActivity;
import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.CostCenterAccountInfo;
import com.na517.ncostcenter.data.CostCenterDataManager;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.fragment.CostCenterComponentModuleFragment;
import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.req.CostcenterConfigurationReq;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.model.res.CostcenterSetBaseRes;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

import javax.annotation.Nonnull;

public class CostCenterComponent {

    /**
     * Only the FragmentActivity constructor sets this field, and entryCostCenterFragment needs it
     * to get a fragment manager the first time it adds the fragment.
     */
    private  FragmentActivity    mContext;
    /**
     * Stays null until entryCostCenterFragment first adds the fragment. Whether it is null
     * decides, in several methods below, whether work goes to the fragment or to the cache-based
     * utilities.
     */
    private  CostCenterComponentModuleFragment mCostCenterFragment;

    /**
     * The cache is a process-wide singleton, so each new component clears the previous selections,
     * the entry list and the account info to start from an empty state.
     */
    public CostCenterComponent( ) {
        //清空上次操作，重新初始化数据
        DataCacheHelper.getInstance().getComponentRes().chooseInfos.clear();
        DataCacheHelper.getInstance().getCostCenterInfoLists().clear();
        CostCenterAccountInfo.cleanAccountInfo();
    }

    /**
     * Clears the same three pieces of shared state as the no-argument constructor, and also keeps
     * the activity so a fragment can be added later.
     */
    public CostCenterComponent( FragmentActivity context) {

        mContext=context;

        //先清除上次的保存内容
        CostCenterAccountInfo.cleanAccountInfo();
        //清空上次操作，重新初始化数据
        DataCacheHelper.getInstance().getComponentRes().chooseInfos.clear();
        DataCacheHelper.getInstance().getCostCenterInfoLists().clear();
    }

    /**
     * 初始化预算配置
     * @param model
     */
    public void initCostCenter(CostcenterConfigurationReq model){
        // With a null callback the fetched configuration is only stored in the cache, and nobody
        // is notified.
        initCostCenter(model,null);
    }

    /**
     * 获取成本中心配置，不一定会去服务器。模块里面使用
     * @param configurationReq
     * @param costcenterSetBaseResBaseResponse
     * @param isRequest 未使用
     */
    public void initCostCenter(CostcenterConfigurationReq configurationReq,BaseResponse<CostcenterSetBaseRes> costcenterSetBaseResBaseResponse,boolean isRequest){

        //如果已经获取过配置数据，则直接返回
        if (checkCostCenterSeting()&&costcenterSetBaseResBaseResponse!=null){
            // The cached configuration is returned only when it exists and a callback was given. A
            // null callback always falls through to a fresh server request.
            costcenterSetBaseResBaseResponse.success(DataCacheHelper.getInstance().getCostcenteraSets());
        }else{
            initCostCenter(configurationReq,costcenterSetBaseResBaseResponse);
        }
    }


    /**
     * 初始化预算配置
     * 该方法会去服务器获取数据，不管是否已经请求过。模块外部使用
     * @param model
     * @param costcenterSetBaseResBaseResponse
     */
    public void initCostCenter(CostcenterConfigurationReq model,BaseResponse<CostcenterSetBaseRes> costcenterSetBaseResBaseResponse){
        // Always goes to the server. On success the configuration set is cached and
        // getCostcenterConfig runs before the caller's callback, so the callback already sees a
        // filled cache.
        CostCenterDataManager.getInstance().getCostcenterSet(model, new BaseResponse<CostcenterSetBaseRes>() {
            @Override
            public void success(CostcenterSetBaseRes costcenterSetBaseRes) {
                //保存设置项到全局变量中
                DataCacheHelper.getInstance().setCostcenterSet(costcenterSetBaseRes);
               //获取设置项中的配置项
                DataCacheHelper.getInstance().getCostcenterConfig();
                if (costcenterSetBaseResBaseResponse!=null){
                    costcenterSetBaseResBaseResponse.success(costcenterSetBaseRes);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (costcenterSetBaseResBaseResponse!=null){
                    // Failure is reported by calling success with null rather than onError, so
                    // callers treat a null result as "no configuration".
                    costcenterSetBaseResBaseResponse.success(null);
                }
            }
        });
    }


    /**
     *  查询成本中心默认选中项
     * @param orderType
     */
    public void getDefaultCostCenter(int orderType, final BaseResponse<List<CostcenterListBaseRes>> response) {
        // Passes straight through to the data manager; the component's own state is not touched.
        CostCenterDataManager.getInstance().getDefaultCostCenter(orderType, response);
    }

    /**
     *  获取组件输出参数
     */
    public CostCenterComponentRes generateComponentReturnParams() {

        CostCenterComponentRes res = null;
        // With an embedded fragment the output comes from the fragment's state. Otherwise the
        // utilities build it from the cached entry list.
        if (mCostCenterFragment != null) {
            res = mCostCenterFragment.generateComponentReturnParams();
        } else {
            res = CostCenterComponentUtils.generateComponentReturnParams();
        }
        return res;
    }

    /**
     * 非fragment调用方式
     * @param mActivity
     * @param costCenterComponentReqModel
     */
    public void entryCostCenterActivity(Activity mActivity, @Nonnull CostCenterComponentReq costCenterComponentReqModel) {
        // The request is stored in the cache before the check result is looked at, so the cache
        // holds it whether or not it passes.
        CheckInfo checkInfo = CostCenterComponentUtils.checkCostCenterComponentReq(costCenterComponentReqModel);

        //保存传人的数据到模块
        DataCacheHelper.getInstance().setCostCenterComponentReqModel(costCenterComponentReqModel);

        if (checkInfo.passed) {
            Bundle bundle = new Bundle();
            // The activity receives the request under the key "initModel". When validation fails
            // no screen opens and only a toast is shown.
            bundle.putSerializable("initModel",costCenterComponentReqModel);
            //保存传人的数据到模块
            DataCacheHelper.getInstance().setCostCenterComponentReqModel(costCenterComponentReqModel);
            IntentUtils.startActivity(mActivity,CostCenterActivity.class,bundle);
        } else {
            ToastUtils.showMessage(checkInfo.faileMessage);
        }
    }

    /**
     * 非fragment调用方式
     * @param mActivity
     * @param costCenterComponentReqModel
     * @param resultCode
     */
    public void entryCostCenterActivity(Activity mActivity, @Nonnull CostCenterComponentReq costCenterComponentReqModel, int resultCode){
        CheckInfo checkInfo = CostCenterComponentUtils.checkCostCenterComponentReq(costCenterComponentReqModel);

        //保存传人的数据到模块
        DataCacheHelper.getInstance().setCostCenterComponentReqModel(costCenterComponentReqModel);

        if (checkInfo.passed) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initModel",costCenterComponentReqModel);
            // The "isforActivity" flag is added, and resultCode is handed to
            // startActivityForResult so the caller can pick up the selection when the activity
            // returns.
            bundle.putBoolean("isforActivity",true);
            //保存传人的数据到模块
            DataCacheHelper.getInstance().setCostCenterComponentReqModel(costCenterComponentReqModel);
            IntentUtils.startActivityForResult(mActivity, CostCenterActivity.class, bundle, resultCode);
        } else {
            ToastUtils.showMessage(checkInfo.faileMessage);
        }


    }



    /***********************************************************************************************
     * 公用方法
     ***********************************************************************************************/

    /**
     *  进入成本中心Fragment的方法
     * @param containID
     * @param costCenterComponentReqModel
     */
    public void entryCostCenterFragment(int containID, @Nonnull CostCenterComponentReq costCenterComponentReqModel, View parent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel",costCenterComponentReqModel);
        // The "entryModeByFragment" flag tells the fragment it is embedded. The bundle is used
        // only when a new fragment is created.
        bundle.putBoolean("entryModeByFragment", true);

        //保存传人的数据到模块
        DataCacheHelper.getInstance().setCostCenterComponentReqModel(costCenterComponentReqModel);

        // A later call reuses the existing fragment and refreshes it with the new request instead
        // of adding a second one. Only this refresh path validates the request; the first call
        // adds the fragment without checking it.
        if (mCostCenterFragment != null){
            CheckInfo checkInfo = CostCenterComponentUtils.checkCostCenterComponentReq(costCenterComponentReqModel);
            if (checkInfo.passed) {
                mCostCenterFragment.refreshComponentInfo(costCenterComponentReqModel);
            } else {
                ToastUtils.showMessage(checkInfo.faileMessage);
            }
        } else {
            // Needs mContext, so the component must have been built with the FragmentActivity
            // constructor before the fragment is added the first time.
            FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
            mCostCenterFragment = new CostCenterComponentModuleFragment();
            mCostCenterFragment.setEntryModeByFragment(true);
            mCostCenterFragment.setParentView(parent);
            mCostCenterFragment.setArguments(bundle);
            transaction.add(containID, mCostCenterFragment);
            // commit schedules the transaction instead of running it at once, so the fragment is
            // attached some time after this method returns.
            transaction.commit();
        }

    }


    /**
     * 设置组件默认选择项
     * @param costcenterListBaseResList
     */
    public void setDefaultCostCenter(List<CostcenterListBaseRes> costcenterListBaseResList) {
        // Without an embedded fragment this overload does nothing; use the overload that takes a
        // request for direct mode.
        if (mCostCenterFragment != null) {
            mCostCenterFragment.setDefaultCostCenter(costcenterListBaseResList);
        }
    }


    /**
     *  设置默认选中项
     * @param models
     * @param response
     */
    public void setDefaultCostCenter(CostCenterComponentReq models, BaseResponse<CostCenterComponentRes> response) {

        // A null request is logged and reported through onError, and no cached state changes.
        if (models==null){
            LogUtils.e("CostCenterComPonent","组件入参不能为空");
            if (response != null) {
                response.onError("组件入参不能为空");
            }
            return;
        }

        CheckInfo checkInfo = CostCenterComponentUtils.checkCostCenterComponentReq(models);

        if (checkInfo.passed) {
            //保存传人的数据到模块
            DataCacheHelper.getInstance().setCostCenterComponentReqModel(models);
        } else {
            if (response != null) {
                response.onError(checkInfo.faileMessage);
            }
            return;
        }

        // This is the same list object held in the cache, so the utility calls below change the
        // cached entries directly.
        final List<CostCenterInfoModel> costCenterInfoLists = DataCacheHelper.getInstance().getCostCenterInfoLists();

        // get(0) below assumes the list is no longer empty after addCostCenter runs.
        if (costCenterInfoLists.isEmpty()){
            CostCenterComponentUtils.addCostCenter();
        }

        final   CostCenterInfoModel  infoModel  = costCenterInfoLists.get(0);

        // With no default info in the request, the defaults are looked up on the server for the
        // request's busiType.
        if (models.defaultInfo==null||models.defaultInfo.isEmpty()){
            //调用接口查询默认项
            CostCenterDataManager.getInstance().getDefaultCostCenter(models.busiType, new BaseResponse<List<CostcenterListBaseRes>>() {
                @Override
                public void success(List<CostcenterListBaseRes> costcenterListBaseResList) {
                    if (costcenterListBaseResList!=null){
                        // A null server list skips applying defaults, but the current output is
                        // still returned through success.
                        CostCenterComponentUtils.setDefaultCostCenter(costcenterListBaseResList, models, costCenterInfoLists,DataCacheHelper.getInstance().isApplicablePersonnel());
                    }
                    if (response != null) {
                        CostCenterComponentRes componentRes = generateComponentReturnParams();
                        response.success(componentRes);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (response != null) {
                        response.onError(errorMsg);
                    }
                }
            });

        }else{
            // Caller-supplied defaults are checked first. If checkDefaultApplication accepts them,
            // they are applied to the first entry using the configuration for this busiType and
            // the returned parentID, and the answer is given synchronously.
            CheckInfo info =  CostCenterComponentUtils.checkDefaultApplication(models);
            if (info.isApplicationPassed){
                CostCenterComponentUtils.refreshCostCenter(costCenterInfoLists, infoModel, models, DataCacheHelper.getInstance().getCostcenteraSetBybusiType(), DataCacheHelper.getInstance().isApplicablePersonnel(),info.parentID);
                if (response != null) {
                    CostCenterComponentRes componentRes = generateComponentReturnParams();
                    response.success(componentRes);
                }
            }else {
                //调用接口查询默认项
                CostCenterDataManager.getInstance().getDefaultCostCenter(models.busiType, new BaseResponse<List<CostcenterListBaseRes>>() {
                    @Override
                    public void success(List<CostcenterListBaseRes> costcenterListBaseResList) {
                        if (costcenterListBaseResList!=null){
                            CostCenterComponentUtils.setDefaultCostCenter(costcenterListBaseResList, models, costCenterInfoLists,DataCacheHelper.getInstance().isApplicablePersonnel());
                        }
                        if (response != null) {
                            CostCenterComponentRes componentRes = generateComponentReturnParams();
                            response.success(componentRes);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (response != null) {
                            response.onError(errorMsg);
                        }
                    }
                });

            }
        }

    }

    /**
     * 删除人员信息
     * @param staff
     */
    public void deleteStaff(StaffInfo staff) {
        // Without an embedded fragment this overload does nothing.
        if (mCostCenterFragment != null){
            mCostCenterFragment.deleteStaff(staff);
        }
    }

    /**
     * 删除人
     * @param staff
     */
    public CostCenterComponentRes deleteStaff(StaffInfo staff, CostCenterComponentReq costCenterComponentReqModel) {

        // A null result means nothing was changed: either an argument was null or the request
        // failed validation.
        if (staff==null||costCenterComponentReqModel==null){
            return  null;
        }

        CheckInfo checkInfo = CostCenterComponentUtils.checkCostCenterComponentReq(costCenterComponentReqModel);

        if (checkInfo.passed) {
            //保存传人的数据到模块
            DataCacheHelper.getInstance().setCostCenterComponentReqModel(costCenterComponentReqModel);
        } else {
            return  null;
        }

        List<CostCenterInfoModel> listModels = DataCacheHelper.getInstance().getCostCenterInfoLists();

        // The staff member is removed from the cached entries first. Then the prices are spread
        // again using the order total, and the price-specific modules are reset, all on the same
        // list.
        CostCenterComponentUtils.deleteStaff(staff,costCenterComponentReqModel,listModels);

        //修改价格
        CostCenterComponentUtils.refreshPrice(new Double(costCenterComponentReqModel.orderMoney), listModels);

        //重置价格定制项的价格
        CostCenterComponentUtils.resetPriceByModules(listModels,costCenterComponentReqModel, DataCacheHelper.getInstance().isApplicablePersonnel());

        return  generateComponentReturnParams();

    }

    /**
     * 修改价格
     * @param orderPrice
     *            订单总价
     */
    public void refreshPrice(double orderPrice) {
        // String.valueOf of a double is never empty, so in practice only the fragment's presence
        // decides whether the price is forwarded.
        if (!String.valueOf(orderPrice).isEmpty() && mCostCenterFragment != null) {
            mCostCenterFragment.refreshPrice(orderPrice);
        }
    }


    /**
     * 修改价格
     * @param orderPrice
     *            订单总价
     * @param costCenterComponentReqModel
     *            组件入参
     */
    public CostCenterComponentRes refreshPrice(double orderPrice , CostCenterComponentReq costCenterComponentReqModel) {

        // A null or invalid request returns null, and in that case the request is not stored in
        // the cache.
        if (costCenterComponentReqModel==null){
            return  null;
        }

        CheckInfo checkInfo = CostCenterComponentUtils.checkCostCenterComponentReq(costCenterComponentReqModel);

        if (!checkInfo.passed) {
            return  null;
        }

        List<CostCenterInfoModel> listModels = DataCacheHelper.getInstance().getCostCenterInfoLists();

        //保存传人的数据到模块
        DataCacheHelper.getInstance().setCostCenterComponentReqModel(costCenterComponentReqModel);

        //修改价格
        CostCenterComponentUtils.refreshPrice(orderPrice, listModels);

        //重置价格定制项的价格
        CostCenterComponentUtils.resetPriceByModules(listModels,costCenterComponentReqModel, DataCacheHelper.getInstance().isApplicablePersonnel());

        return  generateComponentReturnParams();
    }



    /**
     * 对于Fragment调用方式，校验预设项是否已经全部填写完成
     */
    public CheckInfo checkCostCenter() {
        // Returns null in direct mode; those callers use the overload that takes a request.
        if (mCostCenterFragment != null){
            return  mCostCenterFragment.checkCostCenter();
        } else {
            return null;
        }
    }

    /**
     * 判断是否已经从服务器获取到配置项
     */
    public boolean checkCostCenterSeting(){
        // Whether configuration is present is all that counts as "fetched"; the three-argument
        // initCostCenter relies on this to skip the server call.
        return DataCacheHelper.getInstance().getCostcenteraSets()!=null;
    }

    /**
     * 非fragment模式，校验预设项是否填完整的方法
     * @param costCenterComponentReqModel
     */
    public CheckInfo checkCostCenter(CostCenterComponentReq costCenterComponentReqModel) {

        // For a null request the returned CheckInfo carries only the failure message.
        CheckInfo checkInfo = new CheckInfo();

        if (costCenterComponentReqModel==null){
            checkInfo. faileMessage="入参不能为空";
           return checkInfo;
        }

        List<CostCenterInfoModel> listModels = DataCacheHelper.getInstance().getCostCenterInfoLists();

       // Checks first that the first entry (index 0) has its subject set. Only when that passes
       // does the full check run against the order amount and the staff list.
       checkInfo = CostCenterComponentUtils.checkIsSetSubject(0, true, listModels, DataCacheHelper.getInstance().isApplicablePersonnel());

        if (checkInfo.passed) {
            return   CostCenterComponentUtils.checkAllCostCenter(costCenterComponentReqModel.orderMoney, costCenterComponentReqModel.staffInfo, listModels, DataCacheHelper.getInstance().isApplicablePersonnel());
        }else{
            return   checkInfo;
        }
    }

    /**
     * 清除数据
     */
    public void clearCacheData(){
        // Clears the same shared state as the constructors, so one component can be reused for
        // another order without stale selections.
        DataCacheHelper.getInstance().getComponentRes().chooseInfos.clear();
        DataCacheHelper.getInstance().getCostCenterInfoLists().clear();
        //先清除上次的保存内容
        CostCenterAccountInfo.cleanAccountInfo();
    }

}
