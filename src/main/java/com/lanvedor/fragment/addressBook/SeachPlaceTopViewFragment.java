/*
 * Top search bar of the place search screen. Tapping the back icon, the shown result or the search
 * hint opens ReceptionSearchPlaceListActivity for a result, while cancel hides the result row,
 * shows the hint again and asks the host to remove its bottom view. It must sit in
 * ReceptionSearchPlaceActivity, because initView casts the activity to it and cancel passes it on
 * as the IRemoveBottomView.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.activity.addressbook.reception.ReceptionSearchPlaceActivity;
import com.lanvedor.activity.addressbook.reception.ReceptionSearchPlaceListActivity;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;

public class SeachPlaceTopViewFragment extends AbstractBaseFragment implements View.OnClickListener {

    public LinearLayout mLinearLayotResult;
    public TextView mTvShowSearchResult, mTvSeachPlace;
    private ReceptionSearchPlaceActivity activity;

    @Override
    public int getContentView() {
        return R.layout.fragment_reception_search_place;
    }

    @Override
    public void initView() {
        mLinearLayotResult = (LinearLayout) $(R.id.ll_search_result);
        mTvShowSearchResult = (TextView) $(R.id.tv_seach_place_name);
        mTvSeachPlace =  (TextView) $(R.id.tv_search_place);
        $(R.id.iv_left).setOnClickListener(this);
        mTvShowSearchResult.setOnClickListener(this);
        $(com.na517.R.id.iv_cancel).setOnClickListener(this);
        mTvSeachPlace.setOnClickListener(this);
        // The cast throws unless the host is ReceptionSearchPlaceActivity; cancel later uses this
        // reference to remove the bottom view.
        activity = (ReceptionSearchPlaceActivity) getActivity();

        // Business type "2" picks the dining place hint and any other value the hotel address
        // hint; mBuinessType must be non-null here.
        mTvSeachPlace.setText(ReceptionSearchPlaceActivity.mBuinessType.equals("2") ? "搜索用餐地点" : "搜索酒店地址");
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_left:
                // All three openers use request code 1002, so the host cannot tell them apart by
                // code.
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, bundle, 1002);
                break;
            case R.id.tv_seach_place_name:
                // Passes the result text shown now under searchPlace.
                bundle.putString("searchPlace", mTvShowSearchResult.getText().toString());
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, bundle, 1002);
                break;
            case R.id.tv_search_place:
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, new Bundle(), 1002);
                break;
            // Cancel restores the empty state, hiding the result row and showing the hint, and
            // then has the host remove its bottom view.
            case com.na517.R.id.iv_cancel:
                mLinearLayotResult.setVisibility(View.GONE);
                mTvSeachPlace.setVisibility(View.VISIBLE);
                removeFragment(activity);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Holds the last remover given to removeFragment and is otherwise unused here.
     */
    IRemoveBottomView mIRemoveView;

    public void removeFragment(IRemoveBottomView mIRemoveView) {
        this.mIRemoveView = mIRemoveView;
        mIRemoveView.removeFragment();
    }

    /**
     * Implemented by the host, whose removeFragment runs when the user cancels the shown result.
     */
    public interface IRemoveBottomView {
        public void removeFragment();
    }

}
