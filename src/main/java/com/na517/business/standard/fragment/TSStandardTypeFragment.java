/*
 * Shows a horizontal row of check boxes, one per standard option, and reports the chosen option's
 * code to a listener. getInstance stores the option data, display style and listener in static
 * fields before the fragment exists. initData then fills the name and code lists that the adapter
 * reads, and each bound item adds its check box to checkButtonsList. User clicks go through the
 * adapter's click listener, which may block the change, ask for confirmation in a dialog, or apply
 * it directly. setCheckedStandardType and setChecked drive the same path by code, with
 * isAutoOnclick set so the block and the dialog are skipped.
 */
package com.na517.business.standard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

public class TSStandardTypeFragment extends BaseFragment {

    private RecyclerView mRlStandardType;

    /**
     * standardTypeList and standardTypeNameList are rebuilt together in initData, so index i in
     * both refers to the same entry of standardTypeInfo.standardTypeList.
     */
    private List<Integer> standardTypeList = new ArrayList<>(); //差标对应code列表
    private List<String> standardTypeNameList = new ArrayList<>();//差标项列表
    /**
     * Static, so getInstance sets it before construction; every instance shares it, and a later
     * getInstance call replaces it for all of them.
     */
    private static TSBusStandardTypeInfo standardTypeInfo;//差标选项数据
    /**
     * getCheckedType overwrites it with the code of the first checked box and keeps it when no box
     * is checked, so it holds the last known selection; getInstance resets it to the first
     * option's code.
     */
    public static int defaultStandardType;//默认选中的差标类型
    /**
     * Style 1 adds top padding, styles 1 and 2 pick the train item layout, and style 4 centres the
     * row instead of showing the tip label.
     */
    private static int defaultBusType = 1;//差标显示样式
    /**
     * Set while a selection is applied by code; the click listener then skips the switch block and
     * the confirmation dialog, and clears the flag after one click.
     */
    boolean isAutoOnclick;//是否是强制默认选中
    /**
     * Filled from onBindViewHolder in bind order with one box per distinct name; its indexes are
     * used as indexes into standardTypeList.
     */
    private List<SvgPerformCheckBox> checkButtonsList = new ArrayList<>();//差标项checkbox列表
    private StandardTypeAdapter standardTypeAdapter;
    private static IStandardTypeChangeListener standardTypeListener;//差标改变回调

    /**
     * mCheckButton is the box waiting for dialog confirmation, or the first item after binding;
     * mLastCheckedButton is the box that onResume checks again.
     */
    private SvgPerformCheckBox mCheckButton, mLastCheckedButton;//选中的差标checkbox，上一次选中的差标checkbox
    private LinearLayout mLlStandardType;
    private TextView mTvStandardTip;
    /**
     * Read only in initView, so setDesHotelTv has an effect only if it is called before the view
     * is created.
     */
    private boolean isHotel = false;
    private Na517ConfirmDialog mStandardTypeTipDialog;//差标切换提示弹窗

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tsstandard_type, container, false);
        if(defaultBusType == 1){
            view.setPadding(0, DisplayUtil.dp2px(5), 0,0);
        }
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the selection on return unless the listener reports that the person is being
        // reselected. clearChecked(-1) unchecks every box because no index equals -1. With no
        // earlier choice the first box is used, and the listener is told the restored code.
        if (standardTypeListener != null && !standardTypeListener.isReSelectPerson() && !checkButtonsList.isEmpty()) {
            clearChecked(-1);
            if (mLastCheckedButton == null) {
                mLastCheckedButton = checkButtonsList.get(0);
            }
            mLastCheckedButton.setChecked(true);
            mRlStandardType.smoothScrollToPosition(checkButtonsList.indexOf(mLastCheckedButton));
            standardTypeListener.onStandardTypeChanged(getCheckedType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is static, so it is dropped when the fragment is destroyed. A later
        // getInstance call must supply it again.
        standardTypeListener = null;
    }

    /**
     * 差标更名为出行目的
     */
    public void setDesHotelTv() {
        isHotel = true;
    }

    private void initView(View view) {
        mRlStandardType = view.findViewById(R.id.rv_standard_type);
            mTvStandardTip = view.findViewById(R.id.tv_standard_type);
            // Style 4 centres the row's container and leaves the tip label's visibility as the
            // layout defines it.
            if (defaultBusType != 4) {
                mTvStandardTip.setVisibility(View.VISIBLE);
            } else {
                mLlStandardType = view.findViewById(R.id.ll_standard_type);
                mLlStandardType.setGravity(Gravity.CENTER);
            }
            if (isHotel) {
                mTvStandardTip.setText("出行目的");
            }
        mRlStandardType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The adapter holds the same list object as standardTypeNameList, so initData's in-place
        // refill plus notifyDataSetChanged is enough to update the row.
        standardTypeAdapter = new StandardTypeAdapter(mContext, standardTypeNameList);
        mRlStandardType.setAdapter(standardTypeAdapter);
        // Confirms a switch started in the click listener: the left button cancels without
        // changing anything, and the right button applies the box stored in mCheckButton.
        mStandardTypeTipDialog = new Na517ConfirmDialog(mContext, "提示", getString(R.string.change_trave_goals), getString(R.string.hotel_dialog_navigation_quit), getString(R.string.ok), new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                mStandardTypeTipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                mStandardTypeTipDialog.dismiss();
                // The change is applied only after the dialog has been dismissed and mCheckButton
                // has been set by a click.
                if (mCheckButton != null && !mStandardTypeTipDialog.isShowing()) {
                    // Before switching, the box that is still checked is remembered as
                    // mLastCheckedButton for onResume, and every box except mCheckButton is
                    // unchecked.
                    for (int index = 0; index < checkButtonsList.size(); index++) {
                        if (checkButtonsList.get(index).isChecked()) {
                            mLastCheckedButton = checkButtonsList.get(index);
                        }
                        if (index != checkButtonsList.indexOf(mCheckButton)) {
                            checkButtonsList.get(index).setChecked(false);
                        }
                    }
                    mCheckButton.setChecked(true);
                    if (standardTypeListener != null) {
                        standardTypeListener.onStandardTypeChanged(getCheckedType());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds both lists from the static option data; checkButtonsList is emptied so that binding
     * registers the boxes again.
     */
    private void initData() {
        standardTypeNameList.clear();
        standardTypeList.clear();
        checkButtonsList.clear();
        mLastCheckedButton = null;
        if (standardTypeInfo != null && standardTypeInfo.standardTypeList != null && !standardTypeInfo.standardTypeList.isEmpty()) {
            for (int i = 0; i < standardTypeInfo.standardTypeList.size(); i++) {
                TSBusStandardTypeInfo.StandardTypeBean typeBean = standardTypeInfo.standardTypeList.get(i);
                // The nickname is used when it is not empty, otherwise standardName; appending an
                // empty string turns a null name into the text null.
                if (!TextUtils.isEmpty(typeBean.standardNickName)) {
                    standardTypeNameList.add(typeBean.standardNickName + "");
                } else {
                    standardTypeNameList.add(typeBean.standardName + "");
                }
                standardTypeList.add(typeBean.standardType);
            }
            if (!standardTypeNameList.isEmpty()) {
                // Caches as many item views as there are options so no holder is recycled, because
                // onBindViewHolder registers a check box only while the registry is incomplete.
                mRlStandardType.setItemViewCacheSize(standardTypeNameList.size());
                standardTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null when the data is missing or isShow is false, so callers must handle having no
     * fragment. Otherwise the first option's code becomes the default, which expects a non-empty
     * standardTypeList. All arguments go into static fields that the new instance reads.
     */
    public static TSStandardTypeFragment getInstance(int busType, TSBusStandardTypeInfo typeInfo, IStandardTypeChangeListener standardTypeChangeListener) {
        standardTypeInfo = typeInfo;
        if(standardTypeInfo == null || !standardTypeInfo.isShow) {
            return null;
        }
        defaultStandardType = standardTypeInfo.standardTypeList.get(0).standardType;//初始化默认差标
        defaultBusType = busType;
        standardTypeListener = standardTypeChangeListener;
        return new TSStandardTypeFragment();
    }


    /**
     * Unchecks every box except the one at selectPos; -1 unchecks all of them.
     */
    private void clearChecked(int selectPos) {
        for (int i = 0; i < checkButtonsList.size(); i++) {
            SvgPerformCheckBox checkButton = checkButtonsList.get(i);
            if (i != selectPos) {
                checkButton.setChecked(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取当前选择的差标code
     */
    private Integer getCheckedType() {
        // Example: if the box at index 2 is checked and standardTypeList is [1, 3, 5],
        // defaultStandardType becomes 5 and 5 is returned; if no box is checked, the previous
        // value is returned.
        for (int i = 0; i < checkButtonsList.size(); i++) {
            SvgPerformCheckBox checkButton = checkButtonsList.get(i);
            if (checkButton.isChecked()) {
                defaultStandardType = standardTypeList.get(i);
                break;
            }
        }
        return defaultStandardType;
    }

    public void setCheckedStandardType(int defaultStandardType) {
        // The flag marks the coming click as automatic, so it passes the block and the dialog.
        // Each option whose code matches is selected by its index. With no match the flag stays
        // false and nothing changes.
        isAutoOnclick = false;
        if (standardTypeInfo != null && standardTypeInfo.standardTypeList != null && !standardTypeInfo.standardTypeList.isEmpty()) {
            for (int i = 0; i < standardTypeInfo.standardTypeList.size(); i++) {
                if (standardTypeInfo.standardTypeList.get(i).standardType == defaultStandardType) {
                    isAutoOnclick = true;
                    setChecked(i);
                }
            }

        }
    }

    /**
     * Returns the first non-null option whose code matches, or null when nothing matches or there
     * is no data.
     */
    public TSBusStandardTypeInfo.StandardTypeBean getCheckedStandardType(int defaultStandardType) {
        if (standardTypeInfo != null && standardTypeInfo.standardTypeList != null && !standardTypeInfo.standardTypeList.isEmpty()) {
            for (int i = 0; i < standardTypeInfo.standardTypeList.size(); i++) {
                TSBusStandardTypeInfo.StandardTypeBean item = standardTypeInfo.standardTypeList.get(i);
                if (item != null && item.standardType == defaultStandardType) {
                    return item;
                }
            }

        }
        return null;
    }

    public void setChecked(int checkIndex) {
        // The flag is read and cleared at once, then restored just before performClick, so it
        // holds only for the click that this call makes.
        final boolean autoClick = isAutoOnclick;
        isAutoOnclick = false;
        if (mRlStandardType != null && !checkButtonsList.isEmpty()) {
            try {
                // If the box's right edge lies left of DisplayUtil.WIDTH_PI, it is clicked at
                // once. Example: x 600 and width 200 give 800, so with a WIDTH_PI of 1080 the
                // click happens without scrolling.
                if (checkIndex < checkButtonsList.size()) {
                    SvgPerformCheckBox button = checkButtonsList.get(checkIndex);
                    int[] position = new int[2];
                    button.getLocationInWindow(position);
                    if (DisplayUtil.WIDTH_PI > button.getMeasuredWidth() + position[0]) {
                        isAutoOnclick = autoClick;
                        checkButtonsList.get(checkIndex).performClick();
                        return;
                    }
                }
                // Otherwise the row scrolls to the item, and the click happens on the next
                // scroll-state change, after which the listener removes itself.
                mRlStandardType.smoothScrollToPosition(checkIndex);
                RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (checkIndex < checkButtonsList.size()) {
                            isAutoOnclick = autoClick;
                            checkButtonsList.get(checkIndex).performClick();
                            mRlStandardType.removeOnScrollListener(this);
                        }
                    }
                };
                mRlStandardType.addOnScrollListener(scrollListener);
            } catch (Exception ignored) {

            }
        }
    }

    public interface IStandardTypeChangeListener {
        /**
         * When this returns true, onResume leaves the current selection as it is instead of
         * restoring it.
         */
        boolean isReSelectPerson();
        /*
        差标改变回调
         */
        void onStandardTypeChanged(Integer checkStandardType);

        /*
        申请单预定场景下不能切换差标
         */
        boolean onStandardTypeSwitchEnable();

        /*
        差标切换时弹出提示
         */
        boolean onStandardTypeTipEnable();
    }


    /**
     * Binds one check box per name in mDatas and keeps the fragment's registry of boxes and the
     * first selection in step with binding.
     */
    public class StandardTypeAdapter extends RecyclerView.Adapter<StandardTypeAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<String> mDatas;

        public StandardTypeAdapter(Context context, List<String> data) {
            this.mInflater = LayoutInflater.from(context);
            mDatas = data;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Styles 1 and 2 use the train item layout. Both layouts must hold an
            // SvgPerformCheckBox with id tv_standard_type.
            if (defaultBusType != 1 && defaultBusType != 2)
                view = mInflater.inflate(R.layout.item_standard_type, parent, false);
            else
                view = mInflater.inflate(R.layout.train_item_standard_type, parent, false);
            StandardTypeAdapter.ViewHolder viewHolder = new StandardTypeAdapter.ViewHolder(view);
            viewHolder.checkTextBtn = view.findViewById(R.id.tv_standard_type);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Binding does work only until every name has a registered box; after that, rebinding
            // changes nothing, which relies on the view cache sized in initData.
            if (checkButtonsList.size() != mDatas.size()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.checkTextBtn.getLayoutParams();
                // The item whose name equals the first name starts checked, gets no margins and
                // becomes mCheckButton. Names are compared as text, so a duplicate of the first
                // name would also start checked.
                if (standardTypeNameList.get(0).equals(mDatas.get(position))) {
                    holder.checkTextBtn.setChecked(true);
                    mCheckButton = holder.checkTextBtn;
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    holder.checkTextBtn.setChecked(false);
                }
                holder.checkTextBtn.setLayoutParams(layoutParams);
                holder.checkTextBtn.setText(mDatas.get(position));
                // A box is registered once, and not at all if a registered box already shows the
                // same text, so duplicate names give fewer boxes than names.
                if (!checkButtonsList.contains(holder.checkTextBtn)) {
                    boolean isContain = false;
                    for (SvgPerformCheckBox checkTextBtn : checkButtonsList) {
                        if (checkTextBtn.getText().toString().equals(mDatas.get(position))) {
                            isContain = true;
                        }
                    }
                    if (!isContain) {
                        holder.checkTextBtn.setAutoChecked(false);
                        checkButtonsList.add(holder.checkTextBtn);
                    }
                }
                holder.checkTextBtn.setOnCheckBtnClickListener(new SvgPerformCheckBox.onCheckBtnClickListener() {
                    @Override
                    public void onCheckClick(View svgPerformCheckBox) {
                        // Clicking the box that is already checked changes nothing apart from
                        // clearing the automatic flag.
                        if (holder.checkTextBtn.isChecked()) {
                            if (isAutoOnclick) {
                                isAutoOnclick = false;
                            }
                           return;
                        }
                        // A true onStandardTypeSwitchEnable blocks manual switches with a toast;
                        // automatic clicks pass through.
                        if (standardTypeListener != null && standardTypeListener.onStandardTypeSwitchEnable() && !isAutoOnclick) {
                            ToastUtils.showMessage("申请单预定场景下不能修改出行目的");
                            return;
                        } else if (standardTypeListener != null && standardTypeListener.onStandardTypeTipEnable() && !isAutoOnclick) {
                            // With tips enabled, the clicked box is stored and the dialog decides;
                            // onRightClick applies it.
                            mCheckButton = (SvgPerformCheckBox) svgPerformCheckBox;
                            mStandardTypeTipDialog.show();
                        } else {
                            ((SvgPerformCheckBox) svgPerformCheckBox).setChecked(true);
                            // Direct switch: this box is checked, the others are unchecked by
                            // position, and the new code is reported.
                            if (!mStandardTypeTipDialog.isShowing()) {
                                clearChecked(position);
                                if (standardTypeListener != null) {
                                    standardTypeListener.onStandardTypeChanged(getCheckedType());
                                }
                            }
                        }
                        // Cleared here as well so that an automatic click affects only this one
                        // selection.
                        if (isAutoOnclick) {
                            isAutoOnclick = false;
                        }
                    }
                });
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SvgPerformCheckBox checkTextBtn;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


}
