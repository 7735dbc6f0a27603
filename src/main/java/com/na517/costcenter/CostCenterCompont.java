/*
 * Gives host screens one entry point to the cost-center feature. It loads the cost-center settings
 * through CCDataManage and decides whether the feature shows for a business type. It then either
 * starts CCConfigCostCenterActivity for a result or embeds a CCConfigCostCenterFragment in the
 * caller's own layout. Loaded settings go into a static field that every instance shares. The
 * embedded path keeps one fragment per instance, and the refresh, delete, check and getter methods
 * all forward to that fragment, so the embedded entryCostCenter must run before any of them.
 */
package com.na517.costcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.na517.costcenter.activity.CCConfigCostCenterActivity;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.fragment.CCConfigCostCenterFragment;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CostCenterCompont {

    /**
     * Host activity whose fragment manager receives the embedded fragment. Only the one-argument
     * constructor sets it, so the embedded entry needs an instance built that way.
     */
    private FragmentActivity mContext;
    /**
     * Fragment added by the embedded entry. It stays null until that entry runs, and later
     * embedded entries reuse it instead of adding a second fragment.
     */
    private CCConfigCostCenterFragment mCCConfigCostCenterFragment;
    /**
     * 默认的成本中心设置
     */
    public static CCCostCenterSettings mDefaultCostCenterSettings = new CCCostCenterSettings();

    public CostCenterCompont() {
    }

    public CostCenterCompont(FragmentActivity context) {
        mContext = context;
    }

    /**
     * 初始化成本中心数据
     *
     * @param access
     */
    public void initCostCenter(final String access) {
        // A successful load replaces the shared static settings for every instance. An error is
        // ignored and leaves the previous settings in place.
        CCDataManage.getInstance().getConfigAccess(access, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings response) {
                mDefaultCostCenterSettings = response;
            }

            @Override
            public void onError(String msg) {
            }
        }, false);

    }

    /**
     * 是否显示成本中心
     * <p>
     * showCostCenterType  业务类型，在配置的 businessType 中查找
     *
     * @resp "true" 显示
     */
    public void isShowCostCenter(final String access, final int showCostCenterType, final CCDataResponse dataResponse) {
        CCDataManage.getInstance().getConfigAccess(access, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings response) {
                // Also refreshes the shared default settings, the same way initCostCenter does.
                mDefaultCostCenterSettings = response;
                // Only an isEnabledCost of 0 can yield "true". Then an empty businessType shows
                // every type; otherwise the type's decimal digits must appear as a substring. For
                // example, type 3 against "1,3" gives "true" and type 2 gives "false".
                if (response.isEnabledCost == 0) {
                    if (StringUtils.isEmpty(response.businessType)) {
                        dataResponse.onSuccess("true");
                    } else if (response.businessType.contains("" + showCostCenterType)) {
                        dataResponse.onSuccess("true");
                    } else {
                        dataResponse.onSuccess("false");
                    }
                } else {
                    if (dataResponse != null) {
                        dataResponse.onSuccess("false");
                    }
                }
            }

            // On error dataResponse is never called, so the caller gets no answer at all.
            @Override
            public void onError(String msg) {
            }
        }, true);

    }


    /**
     * 进入成本中心配置页面
     *
     * @param activity
     * @param requestCode
     * @param initModel
     */
    public void entryCostCenter(final Activity activity, final int requestCode, CCInitCostCenterModel initModel) {
        // Order price is the per-person price times the staff count, computed before the model is
        // serialized. For example, perPrice 350 with 3 staff gives 1050. With no staff list, the
        // caller's orderPrice is sent unchanged.
        if (initModel.staffInfoLists != null && !initModel.staffInfoLists.isEmpty()) {
            initModel.orderPrice = initModel.perPrice * initModel.staffInfoLists.size();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", initModel);
        bundle.putInt("requestCode", requestCode);
        // CCConfigCostCenterActivity reads this flag to play its bottom-to-top enter and matching
        // exit animation.
        bundle.putBoolean("OpenBottomToTopAnimation", true);

        IntentUtils.startActivityForResult(activity, CCConfigCostCenterActivity.class, bundle, requestCode);
    }

    /**
     * 带成本中心设置进入成本中心配置页面
     *
     * @param activity
     * @param requestCode
     * @param initModel
     */
    public void entryCostCenter(final Activity activity, final int requestCode, CCInitCostCenterModel initModel, CCCostCenterSettings ccCostCenterSettings) {
        // Same price derivation as the first overload. This variant sends no animation flag, so
        // the screen opens with the default transition, and it passes the settings under
        // "coscenterSetting".
        if (initModel.staffInfoLists != null && !initModel.staffInfoLists.isEmpty()) {
            initModel.orderPrice = initModel.perPrice * initModel.staffInfoLists.size();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", initModel);
        bundle.putInt("requestCode", requestCode);
        bundle.putSerializable("coscenterSetting", ccCostCenterSettings);

        IntentUtils.startActivityForResult(activity, CCConfigCostCenterActivity.class, bundle, requestCode);
    }


    /**
     * Unlike the other entries, orderPrice is not recomputed here, so the model's existing value
     * is sent along with the hotel check-in type.
     */
    public void entryHotelCostCenter(final Activity activity, final int requestCode, CCInitCostCenterModel initModel, CCCostCenterSettings ccCostCenterSettings, int hotelCheckInType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", initModel);
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("hotelCheckInType", hotelCheckInType);
        bundle.putSerializable("coscenterSetting", ccCostCenterSettings);

        IntentUtils.startActivityForResult(activity, CCConfigCostCenterActivity.class, bundle, requestCode);
    }

    /**
     * 在当前页面中嵌入成本中心配置
     *
     * @param initModel
     */
    public void entryCostCenter(int containerId, CCInitCostCenterModel initModel, final View view) {
        if (initModel.staffInfoLists != null && !initModel.staffInfoLists.isEmpty()) {
            initModel.orderPrice = initModel.perPrice * initModel.staffInfoLists.size();
        }
        // Only a newly created fragment receives this bundle. On later calls only refreshStaffInfo
        // sees the new model, and containerId and view are ignored.
        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", initModel);
        if (mCCConfigCostCenterFragment != null) {
            mCCConfigCostCenterFragment.refreshStaffInfo(initModel);
        } else {
            // Needs mContext, which only the FragmentActivity constructor sets.
            FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
            mCCConfigCostCenterFragment = new CCConfigCostCenterFragment();
            mCCConfigCostCenterFragment.setParentView(view);
            mCCConfigCostCenterFragment.setArguments(bundle);
            transaction.add(containerId, mCCConfigCostCenterFragment);
            transaction.commit();
        }
    }

    /**
     * 费用发生变化时刷新价格
     *
     * @param serviceCharge 服务费
     */
    public void refreshPrice(double serviceCharge) {
        if (!String.valueOf(serviceCharge).isEmpty()) {
            // Like the methods below, this forwards to the embedded fragment, so the embedded
            // entryCostCenter must have created it first.
            mCCConfigCostCenterFragment.refreshPrice(serviceCharge);
        }
    }

    /**
     * 删除员工
     */
    public void deleteStaff(CCInitStaffModel deleteModelLists) {
        mCCConfigCostCenterFragment.deleteStaff(deleteModelLists);
    }

    /**
     * 提交时校验成本中心
     *
     * @return
     */
    public boolean checkCostCenter() {
        // Called at submit time; the list getters below return what the embedded fragment
        // currently holds.
        return mCCConfigCostCenterFragment.checkCostCenter();
    }

    /**
     * 提交时,返回数据
     */
    public ArrayList<CCBusinessCostCenter> getCostCenterLists() {
        return mCCConfigCostCenterFragment.getCostCenterLists();
    }


    public ArrayList<CCBusinessModel> getCCModels() {
        return mCCConfigCostCenterFragment.getCCModels();
    }

    /**
     * 提交时,返回数据
     */
    public ArrayList<CCCostInfoModel> getCostModelLists() {
        return mCCConfigCostCenterFragment.getCostModelLists();
    }
}
