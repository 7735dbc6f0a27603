/*
 * Holds one shared instance of a car-trip form fragment and keeps its inflated view across view
 * recreations. newInstance creates the instance once under a lock and returns it until
 * onDestroyView clears the static field. onCreateView inflates the layout and wires the click
 * targets only on first use. On later calls it detaches the cached view from any previous parent
 * before returning it again. Lifecycle callbacks mostly log, and clicks are reported to analytics.
 */
package com.na517.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.persenter.contract.TravelCarContract;
import com.na517.car.persenter.controller.TravelCarPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.LogUtils;

/**
 * 1，onCreate() Fragment第一次初始化时调用onCreate函数，经常用来初始化一些Fragment所需要的数据，注意得到的Bundle对象可能为空；
 * 2，onCreateView() 这个函数要返回一个View，经常用来创建Fragment中的用户界面，即UI；此函数返回的View，会被加入到Activity中；此函数获得的Bundle对象有可能是空；在此函数中加载界面的好处在于，可以动态的加载Fragment的内容；使用LayoutInflater能把一个layout XML文件的内容变为View对象，然后把该View返回给系统用来显示；
 * 3，onActivityCreated() 在Fragment对应的父Activity创建之后调用此函数，经常在此函数中执行另一些初始化工作； 此函数得到的Bundle对象可能是Null；此函数在onCreate()之后，onStart()之前执行；
 * 4，onStart() 这个函数在Fragment可见时调用；
 * 5，onResume() 当Fragment从暂停中被重新激活， 这个函数被调用；
 * 6，onPause() 当该Fragment被暂停时，这个函数被调用；
 * 7，onStop()
 * 8, onDestroyView() 当该Fragment被移除时这个函数被调用；
 * 9, onDestroy() 当移除Fragment的时候，Fragment自身所持有的资源将被收回；
 */
public class CarTravelFragment extends BaseMvpFragment<TravelCarPresenter> implements View.OnClickListener,TravelCarContract.IView {

    private static final String TAG = "CarTravelFragment";
    private View view;
    public static CarTravelFragment mTravelCarFragment;
    private TextView mNowStartAddress;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both creating it.
     */
    public static CarTravelFragment newInstance() {
        if (null == mTravelCarFragment) {
            synchronized (CarTravelFragment.class) {
                if (null == mTravelCarFragment) {
                    mTravelCarFragment = new CarTravelFragment();
                }
            }
        }
        LogUtils.e(TAG + "newInstance");
        return mTravelCarFragment;
    }

    @Override
    protected void initPresenter() {
        // Supplies the TravelCarPresenter kept in the presenter field inherited from
        // BaseMvpFragment.
        presenter = new TravelCarPresenter();
    }

    //第一次加载会执行此方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG + " onCreate");
    }

    //初始化控件方法，返回一个视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per instance; later calls return the same view object.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_car_fill_info, container, false);
            initView(view);
        } else {
            //防止重复加载fragment
            ViewGroup parent = (ViewGroup) view.getParent();
            // An Android view can have only one parent, so the cached view is removed from its old
            // container before it is returned and attached again.
            if (parent != null) {
                parent.removeView(view);
            }
        }
        LogUtils.e(TAG + " onCreateView");
        return view;
    }

    private void initView(View view) {
        mNowStartAddress = (TextView) view.findViewById(R.id.tv_select_start_address);
        mNowStartAddress.setOnClickListener(this);
        view.findViewById(R.id.iv_relocation_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // Both click targets set in initView land here and are reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
    }

    //可交互
    @Override
    public void onResume() {
        super.onResume();

        LogUtils.e(TAG + " onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared field makes the next newInstance build a new fragment, while this
        // instance still holds its cached view.
        mTravelCarFragment = null;
        LogUtils.e(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG + " onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String tips) {

    }
}
