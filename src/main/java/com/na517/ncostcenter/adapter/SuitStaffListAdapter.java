/*
 * Shows staff as checkbox cells whose state mirrors each StaffInfo.isCheck flag. Tapping a cell
 * flips its flag and refreshes the whole list. updateStaffStatus sets every flag at once, and
 * updateStaffStatusByList checks the staff whose staffNo matches a checked entry in the given
 * list. getSelectedStaffs reads the flags back.
 */
package com.na517.ncostcenter.adapter;

import android.content.Context;
import android.view.View;

import com.na517.R;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgBgCheckBox;

/**
 * 包含适用员工列表
 *
 */
public class SuitStaffListAdapter extends BaseListAdapter<StaffInfo> {

    public SuitStaffListAdapter(Context mContext, List<StaffInfo> mDatas) {
        super(mContext, mDatas, R.layout.cc_simple_gridview_item);
    }

    @Override
    public void getView(BaseViewHolder holder, final StaffInfo staffModel) {
        SvgBgCheckBox staffItem = (SvgBgCheckBox) holder.getView(R.id.cc_staff_item);
        staffItem.setText(staffModel.staffName);
        // Only the checked branch forces the cell visible; the unchecked branch leaves visibility
        // as the layout or the recycled view had it.
        if (staffModel.isCheck) {
            staffItem.setVisibility(View.VISIBLE);
            staffItem.setChecked(true);
        } else {
            staffItem.setChecked(false);
        }
        staffItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model flag decides the checkbox state, so the click flips the flag and
                // rebinds the list rather than relying on the widget's own toggle.
                staffModel.isCheck = !staffModel.isCheck;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void updateStaffStatus(boolean state) {
        for (StaffInfo staffModel : mDatas) {
            staffModel.isCheck = state;
        }
        notifyDataSetChanged();
    }

    public List<StaffInfo> getSelectedStaffs() {
        List<StaffInfo> list = new ArrayList<>();
        for (StaffInfo staffModel : mDatas) {
            if (staffModel.isCheck) {
                list.add(staffModel);
            }
        }
        return list;
    }

    /**
     * Matching only ever sets flags to true and never clears existing checks. The method returns
     * true when nothing matched, which includes null or empty input, where every flag is cleared.
     * For example, two checked requests that each match one staff give a count of 2 and return
     * false.
     */
    public boolean updateStaffStatusByList(List<StaffInfo> staffModels) {
        int count = 0;
        if (staffModels == null || staffModels.isEmpty()) {
            updateStaffStatus(false);
        } else {
            for (StaffInfo requestModel : staffModels) {
                for (StaffInfo staffModel : mDatas) {
                    // Requests with isCheck false are ignored, and each staffNo in the data must
                    // be non-null because equals is called on it.
                    if (requestModel.isCheck && staffModel.staffNo.equals(requestModel.staffNo)) {
                        staffModel.isCheck = true;
                        count++;
                    }
                }
            }
        }
        notifyDataSetChanged();
        return count > 0 ? false : true;
    }
}
