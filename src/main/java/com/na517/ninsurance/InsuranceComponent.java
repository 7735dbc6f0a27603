/*
 * Embeds the insurance selection fragment in a host activity's layout and passes the listener,
 * passenger count and selection queries on to it. entryInsuranceFragment must run first, because
 * it creates the fragment, passes the request as a serializable argument and adds it to the given
 * container. Until then the other methods do nothing or return an empty list. Each entry call adds
 * a new fragment, and the component keeps only the latest one.
 */
package com.na517.ninsurance;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.na517.ninsurance.adapter.InsuranceComponentAdapter;
import com.na517.ninsurance.fragment.InsuranceFragment;
import com.na517.ninsurance.req.InsuranceComponentReq;
import com.na517.ninsurance.res.InsuranceProductInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class InsuranceComponent {

    /**
     * Null until entryInsuranceFragment runs, so every forwarding method checks it before use.
     */
    private InsuranceFragment mInsuranceFragment;
    private FragmentActivity mContext;

    public InsuranceComponent(FragmentActivity context) {
        mContext = context;
    }

    /**
     * 进入保险组件
     * @param layoutId  组件所在布局id
     * @param insuranceComponentReq 当前行程
     * */
    public void entryInsuranceFragment(int layoutId, @Nonnull InsuranceComponentReq insuranceComponentReq) {
        Bundle mBundle = new Bundle();
        // The key "initModel" must match the one the fragment reads in getIntentData.
        mBundle.putSerializable("initModel", insuranceComponentReq);
        FragmentManager mFM = mContext.getSupportFragmentManager();      //  获取Fragment管理器
        FragmentTransaction transaction = mFM.beginTransaction();        // 创建Fragment事务
        mInsuranceFragment = new InsuranceFragment();                                    // 创建Fragment实例
        mInsuranceFragment.setArguments(mBundle);
        transaction.add(layoutId, mInsuranceFragment);                // 添加组件到ViewGroup上
        // commit() only schedules the transaction, so the fragment's view and adapter are built
        // later. A listener set right after this call is still picked up when the view is built,
        // but a passenger size passed before then is dropped by the fragment.
        transaction.commit();                                            // 提交事务
    }



    /**
     *  设置保险选中回调
     * */
    public void setInsuranceListener(InsuranceComponentAdapter.OnCreateOrderInsuranceListener onCreateOrderInsuranceListener) {
        if (mInsuranceFragment != null) {
            mInsuranceFragment.setInsuranceListener(onCreateOrderInsuranceListener);
        }
    }

    /**
     * 设置乘机人数量
     * @param passengerSize 乘机人数量
    */
    public void setPassengerSize(int passengerSize) {
        if (mInsuranceFragment != null) {
            mInsuranceFragment.setPassengerSize(passengerSize);
        }
    }

    /**
     * 获取用户选择的保险信息
     * @return 用户选择的保险信息
     */
    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        if (mInsuranceFragment != null) {
            return mInsuranceFragment.getSelectedInsuranceList();
        }
        // Returns a fresh empty list rather than null when no fragment exists, so callers can
        // iterate without a check.
        return new ArrayList<>();
    }

}
