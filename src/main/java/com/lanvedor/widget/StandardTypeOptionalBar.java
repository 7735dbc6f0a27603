/*
 * A horizontal strip of single-choice options built on a RecyclerView, where the checked option is
 * tracked by its text. The outer bar keeps the option list that the inner adapter shows. It
 * forwards the adapter's change events to its own listener and lets callers set the checked option
 * directly. Selecting an option, by tap or by setCheckedOption, stores its name and redraws every
 * item so only matching names appear checked. It then reports the name and position.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

public class StandardTypeOptionalBar extends LinearLayout {
    private StandardTypeOptionsAdapter mStandardTypeOptionsAdapter;
    private RecyclerView mRlStandardType;
    private OnCheckChangeListener mOnCheckChangeListener;
    private List<String> mStandardTypeOptions;

    public StandardTypeOptionalBar(Context context) {
        super(context);
        init(context);
    }

    public StandardTypeOptionalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardTypeOptionalBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {

        View root = View.inflate(context, com.na517.lanvedor.R.layout.widget_standard_type_optional_bar, this);
        mRlStandardType = (RecyclerView) root.findViewById(R.id.rv_standard_type);
        mRlStandardType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The same list instance is passed to the adapter, so updateStandardTypeOptionData only
        // has to refill it and notify.
        mStandardTypeOptions = new ArrayList<>();
        mStandardTypeOptionsAdapter = new StandardTypeOptionsAdapter(getContext(), mStandardTypeOptions, R.layout.item_standard_type);
        // Passes the adapter's callback on to the bar's listener. If no listener is set yet, the
        // change is still applied but not reported.
        mStandardTypeOptionsAdapter.setOnCheckChangeListener(new StandardTypeOptionsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange(String option, int optionPosition) {
                if (mOnCheckChangeListener != null) {
                    mOnCheckChangeListener.onCheckChange(option, optionPosition);
                }
            }
        });
        mRlStandardType.setAdapter(mStandardTypeOptionsAdapter);
    }

    public void updateStandardTypeOptionData(List<String> optionData) {
        mStandardTypeOptions.clear();
        // Null or empty input empties the strip. The checked name is kept, so an option with the
        // same text in new data shows as checked.
        if (optionData != null && !optionData.isEmpty()) {
            mStandardTypeOptions.addAll(optionData);
        }
        mStandardTypeOptionsAdapter.notifyDataSetChanged();

    }
    /**
     * 设置选中
     *
     * @param name
     * @param index
     */
    public void setCheckedOption(@NonNull String name, int index) {
        // Goes through the same path as a tap, so the listener is also told of this change.
        mStandardTypeOptionsAdapter.setCheckedOption(name, index);
    }


    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        mOnCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        /**
         * @param option        选型名
         * @param optionPosition 选项位置
         */
        void onCheckChange(String option, int optionPosition);
    }


    private static class StandardTypeOptionsAdapter extends BaseRecyclerViewAdapter<String> {
        /**
         * Starts empty, so no option is checked unless one has empty text.
         */
        private String checkedOptionName = "";
        private OnCheckChangeListener onCheckChangeListener;

        private StandardTypeOptionsAdapter(Context context, List<String> data, @LayoutRes int layoutId) {
            super(context, data, layoutId);
        }


        @Override
        public void getView(BaseRecyclerViewHolder holder, final String s, final int position) {
            final SvgPerformCheckBox svgPerformCheckBox = (SvgPerformCheckBox) holder.getView(R.id.tv_standard_type);
            svgPerformCheckBox.setText(s);
            // The checked state is worked out from the name on every bind, so recycled holders
            // show the right state. Two options with equal text would both appear checked.
            svgPerformCheckBox.setChecked(isCheckedOption(s));
            svgPerformCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already checked option sets its box back to checked and skips
                    // the listener, so a choice cannot be cleared by tapping it again.
                    if (checkedOptionName.equals(s)) {
                        svgPerformCheckBox.setChecked(isCheckedOption(s));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    setCheckedOption(s, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }

        private boolean isCheckedOption(String name) {
            return checkedOptionName.equals(name);
        }

        /**
         * 设置选中
         *
         * @param optionName
         * @param optionPosition
         */
        private void setCheckedOption(String optionName, int optionPosition) {
            this.checkedOptionName = optionName;
            // A full refresh is needed because the previously checked item, wherever it sits in
            // the list, must be redrawn unchecked.
            notifyDataSetChanged();
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onCheckChange(checkedOptionName, optionPosition);
            }
        }


        private void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
            this.onCheckChangeListener = onCheckChangeListener;
        }

        public interface OnCheckChangeListener {
            /**
             * @param option        选型名
             * @param optionPosition 选项位置
             */
            void onCheckChange(String option, int optionPosition);
        }
    }
}
