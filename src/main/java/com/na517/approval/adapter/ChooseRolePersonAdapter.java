/*
 * Binds approver records to checkbox rows and keeps each record's isSelected flag in step with its
 * checkbox. In radio mode, checking one row clears another selected row. The isSelected flag on
 * the data items is the only selection state: convert writes it from the checkbox listener and
 * restores the checkbox from it, and getSelectPassenger reads it back to report the choice.
 */
package com.na517.approval.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.na517.R;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.util.ListUtil;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.List;

import support.widget.custom.SvgBgCheckBox;

public class ChooseRolePersonAdapter extends BaseQuickAdapter<InstanceApprovalRecordRes, BaseViewHolder> {

    public static int ROUND_SHAPE_IDS[] = new int[] { R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};


    /**
     * When true, checking a box unchecks one other selected record, so at most one stays selected;
     * false lets any number be checked.
     */
    private boolean mIsRadio = false;

    public ChooseRolePersonAdapter(List<InstanceApprovalRecordRes> passengerList) {
        super(R.layout.approval_item_select_person, passengerList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InstanceApprovalRecordRes item) {
        final SvgBgCheckBox cbPassengerSelect = helper.getView(R.id.cb_approval_people_select);
        final int adapterPosition = helper.getAdapterPosition();
        // The new listener is attached before setChecked below, so on a recycled row the state
        // change reaches this item's listener rather than the one bound for the previous item.
        cbPassengerSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelected = isChecked;
                if (mIsRadio && isChecked) {
                    // Clears the first other selected record and redraws its row; one pass with a
                    // break is enough because radio mode keeps at most one other record selected.
                    for (int i = 0; i < mData.size(); i++) {
                        InstanceApprovalRecordRes passenger = mData.get(i);
                        if (passenger.isSelected && adapterPosition != i) {
                            passenger.isSelected = false;
                            ChooseRolePersonAdapter.this.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        cbPassengerSelect.setChecked(item.isSelected);


        // 姓名
        helper.setText(R.id.tv_staff_name, item.approvalerName);
        // 审批节点名
        if (TextUtils.isEmpty(item.flowNodeName)) {
            helper.setText(R.id.tv_staff_en_name, "");
        } else {
            helper.setText(R.id.tv_staff_en_name, "(" + item.flowNodeName + ")");
        }
        // The index runs from 0 to 4; for example, position 7 gives 7 % 5 = 2, the third
        // background.
        int round_shape_index = adapterPosition % 5;
        TextView roundName = helper.getView(R.id.tv_round_name);
        roundName.setText(CommonContactDeptVo.getName2Char(item.approvalerName));
        roundName.setBackgroundResource(ROUND_SHAPE_IDS[round_shape_index]);
    }

    public void setRadio(boolean radio) {
        mIsRadio = radio;
    }

    /**
     * Returns the first record whose isSelected is true, or null when the list is empty or nothing
     * is selected.
     */
    public InstanceApprovalRecordRes getSelectPassenger() {
        if (!ListUtil.hasValue(mData)) {
            return null;
        }
        for (InstanceApprovalRecordRes passenger : mData) {
            if (passenger.isSelected) {
                return passenger;
            }
        }
        return null;
    }

}
