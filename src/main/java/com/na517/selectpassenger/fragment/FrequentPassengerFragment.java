/*
 * Shows the user's frequent passengers in a collapsible list whose header toggles the list on and
 * off. When more than three passengers are loaded, only the first three appear, with a "查看更多"
 * footer that expands to the full list. Callers push data with setFrequentPassenger and then call
 * notifyDataChanged, while setSelectedPassengers goes straight to the adapter once it exists. The
 * adapter takes the selection, maximum count and business type in onCreateView, so setMaxNumber,
 * setBizType and setTitle only affect the view when called before it is created.
 */
package com.na517.selectpassenger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.selectpassenger.adapter.CommonContactAdapter;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择乘车人常用乘车人列表
 */
public class FrequentPassengerFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView vLvFrequentPassenger;
    private TextView mTvShowFrequentPassenger;
    private CommonContactAdapter mAdapter;
    /**
     * True while the list is shown; toggleVisibility flips it.
     */
    private boolean mIsShowFrequentPassenger = true;
    private List<FrequentPassenger> mSelectedPassenger;
    /**
     * Full data set from the caller. mTempPassenger is what the adapter currently displays: either
     * this list or its first three items.
     */
    private List<FrequentPassenger> mFrequentPassenger = new ArrayList<>();
    private List<FrequentPassenger> mTempPassenger = new ArrayList<>();
    private int mMaxNumber = 9;
    private BizType bizType = BizType.FLIGHT;
    private String title = "乘车人";
    private CharSequence mSquaredTitleSequence;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate((R.layout.sp_fragment_frequent_passenger_layout), container, false);
        vLvFrequentPassenger = (RecyclerView) view.findViewById(R.id.rv_frequent_passenger);
        mTvShowFrequentPassenger = (TextView) view.findViewById(R.id.tv_show_frequent_passenger);
        // The adapter starts on the still-empty display list; data arrives later through
        // notifyDataChanged.
        mAdapter = new CommonContactAdapter(mTempPassenger);
        // Nested scrolling is turned off so the list scrolls together with its parent.
        vLvFrequentPassenger.setNestedScrollingEnabled(false);
        mAdapter.setSelectedPassenger(mSelectedPassenger);
        mAdapter.setMaxNumber(mMaxNumber);
        mAdapter.setBizyType(bizType);
        vLvFrequentPassenger.setAdapter(mAdapter);
        mTvShowFrequentPassenger.setOnClickListener(this);
        // The header reads "常用" plus the title, which gives "常用乘车人" by default.
        mTvShowFrequentPassenger.setText("常用" + title);
        return view;
    }


    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_show_frequent_passenger) {
            toggleVisibility();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 控制是否显示或隐藏乘机人列表
     */
    public void toggleVisibility() {
        // The hidden state shows the up-pointing triangle and the shown state the down-pointing
        // one.
        if (mIsShowFrequentPassenger) {
            vLvFrequentPassenger.setVisibility(View.GONE);
            mTvShowFrequentPassenger.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.gray_triangle_n_up, 0);
        } else {
            vLvFrequentPassenger.setVisibility(View.VISIBLE);
            mTvShowFrequentPassenger.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.gray_triangle_n_down, 0);
        }
        mIsShowFrequentPassenger = !mIsShowFrequentPassenger;

    }

    /**
     * Only stores the reference; the screen changes after notifyDataChanged is called.
     */
    public void setFrequentPassenger(List<FrequentPassenger> passengers) {
        mFrequentPassenger = passengers;
    }

    public void setSelectedPassengers(List<FrequentPassenger> selectedPassenger) {
        this.mSelectedPassenger = selectedPassenger;
        // Before onCreateView the adapter is null; the stored list is handed over when the adapter
        // is created.
        if (mAdapter != null) {
            mAdapter.setSelectedPassenger(selectedPassenger);
        }
    }

    /**
     * 当常用乘机人的数据发生变化后，就调用该方法更新ui视图
     */
    public void notifyDataChanged() {
        if (null == mAdapter) {
            return;
        } else {
            // The collapsed view applies only with more than three passengers and before the user
            // has expanded. For example, five passengers show items 0–2 plus the footer, while
            // three or fewer, or any count after expanding, show the whole list.
            if (!ObjectUtils.getInstance().isEmpt(mFrequentPassenger) && mFrequentPassenger.size() > 3 && !isExpand) {
                // subList returns a view backed by mFrequentPassenger, not a copy.
                mTempPassenger = mFrequentPassenger.subList(0, 3);
                mAdapter.setNewData(mTempPassenger);
                // The footer is added only once, so repeated refreshes don't stack several "查看更多"
                // rows.
                if (mAdapter.getFooterLayoutCount() == 0) {
                    View footerView = initFooter();
                    if (footerView != null) {
                        mAdapter.addFooterView(footerView);
                    }
                }
            } else {
                mTempPassenger = mFrequentPassenger;
                mAdapter.setNewData(mTempPassenger);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set once the footer is tapped and not reset here, so later refreshes keep showing every
     * passenger.
     */
    boolean isExpand = false;

    private View initFooter() {
        Context context = getContext();
        if (context == null) {
            // Without an attached context no footer can be inflated; the list then shows three
            // items with no way to expand.
            return null;
        }
        View footerView = LayoutInflater.from(context).inflate(R.layout.sp_item_footer_view_load_more, null);
        TextView tvLoadMore = (TextView) footerView.findViewById(R.id.tv_load_more);
        tvLoadMore.setText("查看更多");
        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding switches to the full list and removes the footer. isExpand stops
                // notifyDataChanged from collapsing it again.
                isExpand = true;
                FrequentPassengerFragment.this.mTempPassenger = FrequentPassengerFragment.this.mFrequentPassenger;
                FrequentPassengerFragment.this.mAdapter.removeAllFooterView();
                FrequentPassengerFragment.this.mAdapter.setNewData(FrequentPassengerFragment.this.mTempPassenger);
                FrequentPassengerFragment.this.mAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return footerView;
    }


    public void setSquaredTitle(CharSequence squaredTitle) {
        this.mSquaredTitleSequence = squaredTitle;
    }

    /**
     * Only stored; the adapter reads it in onCreateView.
     */
    public void setMaxNumber(int maxNumber) {
        this.mMaxNumber = maxNumber;
    }
}
