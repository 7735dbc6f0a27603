/*
 * Inflates the subclass's layout into mRootView and then calls initView, so initView can already
 * use $ lookups; a null parent drops the root's XML layout parameters.
 */
package com.tools.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractBaseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentView(),null);
        initView();
        return mRootView;
    }

    public abstract int getContentView();

    public abstract void initView();

}
