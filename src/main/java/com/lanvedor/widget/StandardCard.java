/*
 * A card that shows a standard's name, a list of name and limit rows, and one label button used
 * for either a change tag or a refund tag. The adapter is bound once to an internal list.
 * setStandardList refills that list and notifies the adapter, so callers never replace the adapter
 * or its list.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.model.StandardItemShowInfo;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.HollowButton;

/**
 * Information:展示当前所适用的差标信息卡片
 *
 */

public class StandardCard extends LinearLayout {

    private TextView mTvStandardName;
    private InScrollListView mLvStandardList;
    private BaseListAdapter<StandardItemShowInfo> mOriginAdapter;

    private HollowButton mHbRefund;

    /**
     * Backing list shared with the adapter. It is only cleared and refilled, never reassigned, so
     * the adapter keeps seeing the updates.
     */
    private List<StandardItemShowInfo> businessOrginStandardInfos;

    public StandardCard(Context context) {
        super(context);
        init(context);
    }

    public StandardCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View root = View.inflate(context, R.layout.widget_standard_card, this);
        mTvStandardName = (TextView) root.findViewById(R.id.tv_standard_name);
        mHbRefund = (HollowButton) root.findViewById(R.id.hb_Refund);
        mLvStandardList = (InScrollListView) root.findViewById(R.id.lv_standard_list);

        businessOrginStandardInfos = new ArrayList<>();
        // Each row binds the item's name and limit to the two text views of the row layout.
        mOriginAdapter = new BaseListAdapter<StandardItemShowInfo>(context,businessOrginStandardInfos,R.layout.item_standard_limit_layout) {
            @Override
            public void getView(BaseViewHolder holder, StandardItemShowInfo item) {
                holder.setText(R.id.tv_limit_name,item.name);
                holder.setText(R.id.tv_limit_content,item.limit);
            }
        };
        mLvStandardList.setAdapter(mOriginAdapter);

        // The card starts with the label hidden; INVISIBLE keeps the button's space in the layout.
        showRefundLabel(false);
    }

    public void setStandardName(String name){
        mTvStandardName.setText(name);
    }

    public void setStandardList(List<StandardItemShowInfo> standardList){
        businessOrginStandardInfos.clear();
        // Null or empty input leaves the list empty, which clears every row.
        if(standardList!=null&&!standardList.isEmpty()){
            businessOrginStandardInfos.addAll(standardList);
        }
        mOriginAdapter.notifyDataSetChanged();
    }

    /**
     * 是否展示改签标签
     * @param isShow
     */
    public void showChangeLabel(boolean isShow){
        // Both label methods share one button, so the latest call decides its text and visibility.
        mHbRefund.setText("改签");
        mHbRefund.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否展示退标签
     * @param isShow
     */
    public void showRefundLabel(boolean isShow){
        mHbRefund.setText("退票");
        mHbRefund.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }


}
