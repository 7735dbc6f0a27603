/*
 * Shows up to three grids of filter chips that can be switched on and off, and reports the chosen
 * chips to a listener. setType picks one of three modes and sets the group titles. It fills the
 * three model lists the first time, or again after a mode change, copies in earlier selections,
 * and then builds new adapters and click handlers over those same lists. Each chip click flips the
 * model's isSelected flag, and the handlers stop a list from having every chip on by falling back
 * to its first chip alone. Confirm collects the flagged models from all three lists, reset turns
 * each list back to its first chip, and cancel only notifies the listener.
 */
package com.na517.approval.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.approval.model.ApprovalFilterModel;
import com.na517.publiccomponent.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own confirm, cancel and reset buttons; chip clicks are handled by the
 * adapter listeners that initListener attaches.
 */
public class ApprovalFilterView extends LinearLayout implements View.OnClickListener {

    public static final int APPLICATION = 1;//我提交的
    public static final int APPROVAL = 2;//待我审批
    public static final int COPYMINE = 3;//抄送我

    /**
     * Grid 1 holds the first group, which only the APPLICATION and APPROVAL modes show; grids 2
     * and 3 are shown in every mode.
     */
    private RecyclerView mRvType1,mRvType2,mRvType3;
    /**
     * Replaced with new instances on every setType call, so they stay null until setType has run
     * once.
     */
    private ApprovalFilterAdapter mAdapter1,mAdapter2,mAdapter3;
    private TextView mTvName1,mTvName2,mTvName3;
    private TextView mMakeSure,mCancel;
    private ApprovalFilterListener mFilterListener;
    //1：我提交的 2：待我审批 3：抄送我
    private int mCurrentStatus = APPLICATION;

    // 第一组数据分别对应 <1>提交类型 <2>审批类型
    List<ApprovalFilterModel> mData1 = new ArrayList<>();
    // 第二组数据：审批状态
    List<ApprovalFilterModel> mData2 = new ArrayList<>();
    // 第三组数据：申请类型
    List<ApprovalFilterModel> mData3 = new ArrayList<>();
    /**
     * getSelectedData clears and refills this same list on each call, so a list already handed to
     * the listener changes on the next confirm.
     */
    private List<ApprovalFilterModel> mSelected = new ArrayList<>();

    public ApprovalFilterView(Context context) {
        this(context,null);
    }

    public ApprovalFilterView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ApprovalFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Callers pass a mode constant and, optionally, models whose isSelected flags should be copied
     * onto chips with the same id. A status other than the three constants matches no case, so the
     * titles and group 1 stay as they were, while groups 2 and 3 are still filled and rebound.
     */
    public void setType(int status,List<ApprovalFilterModel> approvalStatuData) {
        // Compared before mCurrentStatus is overwritten; a change forces the lists below to be
        // rebuilt or reset to their first chip, so selections from the other mode do not carry
        // over.
        boolean typeChanged = false;
        if (mCurrentStatus != status) {
            typeChanged = true;
        }
        mCurrentStatus = status;
        // Runs before the lists are filled or reset below, so on the first call it finds no
        // entries to update, and on a mode change the resets below replace what it copied into
        // groups 2 and 3.
        resetStatus(approvalStatuData);
        switch (status) {
            case APPLICATION:
                mTvName1.setVisibility(VISIBLE);
                mRvType1.setVisibility(VISIBLE);
                mTvName1.setText("提交类型");
                mTvName2.setText("审批状态");
                mTvName3.setText("申请类型");
                // Filled once, so later calls in the same mode keep the existing models and their
                // selection flags; on a mode change the list is rebuilt because the two modes use
                // different entries.
                if (mData1.isEmpty()) {
                    mData1.add(new ApprovalFilterModel(0,"全部",2,true,0));
                    mData1.add(new ApprovalFilterModel(1,"我提交的",2,false,1));
                    mData1.add(new ApprovalFilterModel(2,"代我提交",2,false,2));
                } else {
                    if (typeChanged) {
                        mData1.clear();
                        mData1.add(new ApprovalFilterModel(0,"全部",2,true,0));
                        mData1.add(new ApprovalFilterModel(1,"我提交的",2,false,1));
                        mData1.add(new ApprovalFilterModel(2,"代我提交",2,false,2));
                    }
                }
                break;
            case APPROVAL:
                mTvName1.setVisibility(VISIBLE);
                mRvType1.setVisibility(VISIBLE);
                mTvName1.setText("审批类型");
                mTvName2.setText("审批状态");
                mTvName3.setText("申请类型");
                if (mData1.isEmpty()) {
                    mData1.add(new ApprovalFilterModel(0,"全部",4,true,3));
                    mData1.add(new ApprovalFilterModel(3,"待我审批",4,false,4));
                    mData1.add(new ApprovalFilterModel(4,"经我审批",4,false,5));
                } else {
                    if (typeChanged) {
                        mData1.clear();
                        mData1.add(new ApprovalFilterModel(0,"全部",4,true,3));
                        mData1.add(new ApprovalFilterModel(3,"待我审批",4,false,4));
                        mData1.add(new ApprovalFilterModel(4,"经我审批",4,false,5));
                    }
                }
                break;
            case COPYMINE:
                // Group 1 is only hidden here; mData1 keeps whatever it held from the previous
                // mode, and getSelectedData still reads it.
                mTvName1.setVisibility(GONE);
                mRvType1.setVisibility(GONE);
                mTvName2.setText("审批状态");
                mTvName3.setText("申请类型");
                break;
        }
        if (mData2.isEmpty()) {
            mData2.add(new ApprovalFilterModel(-1,"全部",1,true,6));
            mData2.add(new ApprovalFilterModel(0,"审批中",1,false,7));
            mData2.add(new ApprovalFilterModel(1,"已通过",1,false,8));
            mData2.add(new ApprovalFilterModel(2,"已拒绝",1,false,9));
            mData2.add(new ApprovalFilterModel(3,"已撤销",1,false,10));
        } else {
            // Groups 2 and 3 have the same entries in every mode, so a mode change only resets
            // their selection rather than rebuilding them.
            if (typeChanged){
                resetData(mData2,false);
            }
        }
        if (mData3.isEmpty()) {
            mData3.add(new ApprovalFilterModel(0,"全部",3,true,11));
            mData3.add(new ApprovalFilterModel(4,"国内机票-超标申请",3,false,12));
            mData3.add(new ApprovalFilterModel(9,"国内机票-行前出差申请",3,false,16));
            mData3.add(new ApprovalFilterModel(6,"火车票-超标申请",3,false,13));
            mData3.add(new ApprovalFilterModel(1,"出差申请",3,false,14));
            mData3.add(new ApprovalFilterModel(2,"超标申请",3,false, 17));
            mData3.add(new ApprovalFilterModel(3,"报销申请",3,false,15));
        } else {
            if (typeChanged){
                resetData(mData3,false);
            }
        }
        //第一组数据
        mAdapter1 = new ApprovalFilterAdapter(mData1);
        // The new adapters wrap the same list objects, so flag changes made by clicks are visible
        // to getSelectedData without copying.
        mRvType1.setAdapter(mAdapter1);
        //第二组数据
        mAdapter2 = new ApprovalFilterAdapter(mData2);
        mRvType2.setAdapter(mAdapter2);
        //第三组数据
        mAdapter3 = new ApprovalFilterAdapter(mData3);
        mRvType3.setAdapter(mAdapter3);
        // Must follow the adapter creation because the listeners are attached to the new adapter
        // instances.
        initListener();
    }

    /**
     * 改变组件默认选中状态
     */
    private void resetStatus(List<ApprovalFilterModel> approvalStatuData) {
        // Matches incoming models by id alone, so one incoming id can update an entry in each of
        // the three lists, and an id found in none of them is ignored. Null or empty input leaves
        // every flag unchanged.
        if (approvalStatuData == null || approvalStatuData.isEmpty()) {
            return;
        }
        for (ApprovalFilterModel model : approvalStatuData) {
            for (ApprovalFilterModel approvalFilterModel : mData2) {
                if (approvalFilterModel != null && approvalFilterModel.id == model.id) {
                    approvalFilterModel.isSelected = model.isSelected;
                    break;
                }
            }
            for (ApprovalFilterModel approvalFilterModel : mData3) {
                if (approvalFilterModel != null && approvalFilterModel.id == model.id) {
                    approvalFilterModel.isSelected = model.isSelected;
                    break;
                }
            }
            // mCurrentStatus has already been set to the new mode by setType, so group 1 is
            // matched only in the modes that show it.
            if (mCurrentStatus == APPLICATION || mCurrentStatus == APPROVAL){
                for (ApprovalFilterModel approvalFilterModel : mData1) {
                    if (approvalFilterModel != null && approvalFilterModel.id == model.id) {
                        approvalFilterModel.isSelected = model.isSelected;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 处理必选 默认选中全部
     */
    private boolean checkStatus(List<ApprovalFilterModel> dataset) {
        // Returns true only when every chip in the list is selected, and in that case collapses
        // the list to its first chip alone. For example, with chips 1 to 4 of the five status
        // chips on, tapping chip 0 turns all five on, so this keeps only chip 0 and returns true.
        // An empty list also counts as all selected, and resetData then returns without change.
        boolean changeDataset = true;
        for (ApprovalFilterModel model : dataset) {
            if (!model.isSelected) {
                changeDataset = false;
                break;
            }
        }
        if (changeDataset) {
            resetData(dataset,false);
        }
        return changeDataset;
    }

    /**
     * 默认第一个
     */
    private void resetData(List<ApprovalFilterModel> dataset,boolean isAll) {
        // With isAll true the dataset argument is ignored and all three lists are set to first
        // chip on, the rest off; otherwise only the given list is changed. In the lists built by
        // setType, position 0 is always the 全部 chip.
        if (isAll){
            for (int i = 0; i < mData1.size(); i++) {
                if (i == 0) {
                    mData1.get(i).isSelected = true;
                } else {
                    mData1.get(i).isSelected = false;
                }
            }
            for (int i = 0; i < mData2.size(); i++) {
                if (i == 0) {
                    mData2.get(i).isSelected = true;
                } else {
                    mData2.get(i).isSelected = false;
                }
            }
            for (int i = 0; i < mData3.size(); i++) {
                if (i == 0) {
                    mData3.get(i).isSelected = true;
                } else {
                    mData3.get(i).isSelected = false;
                }
            }
        } else {
            if (dataset != null && dataset.isEmpty()) {
                return;
            }
            for (int i = 0; i < dataset.size(); i++) {
                if (i == 0) {
                    dataset.get(i).isSelected = true;
                } else {
                    dataset.get(i).isSelected = false;
                }
            }
        }
    }

    /**
     * 获取选中数据
     */
    private List<ApprovalFilterModel> getSelectedData() {
        // Walks the lists in group order 1, 2, 3, so group 1 chips come first in the result, and a
        // hidden group 1 still adds its flagged models.
        mSelected.clear();
        for (ApprovalFilterModel model : mData1) {
            if (model.isSelected) {
                mSelected.add(model);
            }
        }
        for (ApprovalFilterModel model : mData2) {
            if (model.isSelected) {
                mSelected.add(model);
            }
        }
        for (ApprovalFilterModel model : mData3) {
            if (model.isSelected) {
                mSelected.add(model);
            }
        }
        return mSelected;
    }

    private void initListener() {
        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped chip, then lets checkStatus collapse an all-on list to its
                // first chip, redrawing every row if it did and only the tapped row if not. Any
                // chip other than the first then turns the first chip off, so picking a specific
                // value deselects 全部, while tapping the first chip leaves the others as they are.
                mData1.get(position).isSelected = !mData1.get(position).isSelected;
                if (checkStatus(mData1)) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(position);
                }
                if (position != 0) {
                    mData1.get(0).isSelected = false;
                    adapter.notifyItemChanged(0);
                }
            }
        });
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rules as group 1, applied to the status list.
                mData2.get(position).isSelected = !mData2.get(position).isSelected;
                if (checkStatus(mData2)) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(position);
                }
                if (position != 0) {
                    mData2.get(0).isSelected = false;
                    adapter.notifyItemChanged(0);
                }
            }
        });
        mAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rules as group 1, applied to the third list.
                mData3.get(position).isSelected = !mData3.get(position).isSelected;
                if (checkStatus(mData3)) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(position);
                }
                if (position != 0) {
                    mData3.get(0).isSelected = false;
                    adapter.notifyItemChanged(0);
                }
            }
        });
    }

    private void initView() {
        // Attaches the inflated layout to this view, so the lookups below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.approval_filter_layout,this,true);
        mRvType1 = (RecyclerView) findViewById(R.id.rv_type1);
        mRvType2 = (RecyclerView) findViewById(R.id.rv_type2);
        mRvType3 = (RecyclerView) findViewById(R.id.rv_type3);
        mMakeSure = (TextView) findViewById(R.id.make_sure);
        mMakeSure.setOnClickListener(this);
        mTvName1 = (TextView) findViewById(R.id.tv_type_name1);
        mTvName2 = (TextView) findViewById(R.id.tv_type_name2);
        mTvName3 = (TextView) findViewById(R.id.tv_type_name3);
        mCancel = (TextView) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        // One decoration instance is shared by all three two-column grids.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(6);
        mRvType1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvType1.addItemDecoration(spaceItemDecoration);
        mRvType2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvType2.addItemDecoration(spaceItemDecoration);
        mRvType3.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvType3.addItemDecoration(spaceItemDecoration);
    }

    class ApprovalFilterAdapter extends BaseQuickAdapter<ApprovalFilterModel, BaseViewHolder> {
        public ApprovalFilterAdapter(List<ApprovalFilterModel> data) {
            super(R.layout.layout_approval_filter_item, data);
        }

        /**
         * Row text and selected state come straight from the model, so a notify call after
         * changing isSelected is what updates the chip's look; a null item is skipped without
         * touching the row.
         */
        @Override
        protected void convert(BaseViewHolder helper, ApprovalFilterModel item) {
            if (item == null) {
                return;
            }
            TextView tvContent = (TextView) helper.getView(R.id.tv_content);
            tvContent.setText(item.value);
            tvContent.setSelected(item.isSelected);
        }
    }

    /**
     * Reset touches all three adapters, so it relies on setType having run first; every click,
     * whichever button, is also reported to the analytics helper.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            if (mFilterListener != null) {
                mFilterListener.onFilterClickCancel();
            }
        } else if (id == R.id.make_sure) {
            if (mFilterListener != null) {
                mFilterListener.onFilterClickOk(getSelectedData());
            }
        } else if (id == R.id.tv_reset) {
            // Redraws each grid in full because any chip's flag may have changed.
            resetData(null,true);
            mAdapter1.notifyDataSetChanged();
            mAdapter2.notifyDataSetChanged();
            mAdapter3.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setFilterListener(ApprovalFilterListener listner) {
        mFilterListener = listner;
    }

    /**
     * Cancel carries no data; confirm receives the shared list built by getSelectedData.
     */
    public interface ApprovalFilterListener{
        void onFilterClickCancel();
        void onFilterClickOk(List<ApprovalFilterModel> data);
    }
}
