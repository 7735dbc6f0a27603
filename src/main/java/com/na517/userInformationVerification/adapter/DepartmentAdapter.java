/*
 * Lists department names, titling each row with a department label followed by its 1-based
 * position and hiding the divider under the last row.
 */
package com.na517.userInformationVerification.adapter;

import android.text.TextUtils;

import com.na517.R;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.List;

public class DepartmentAdapter extends BaseQuickAdapter<FlightDeptPositionInfo, BaseViewHolder> {

    public DepartmentAdapter(List<FlightDeptPositionInfo> datas) {
        super(R.layout.layout_user_verification_department, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightDeptPositionInfo item) {
        if (item == null || mData == null) {
            return;
        }

        int position = mData.indexOf(item);
        if (!TextUtils.isEmpty(item.deptName)) {
            // Title and content are set only when deptName is non-empty, so a recycled row can
            // keep an earlier row's text.
            helper.setText(R.id.tv_title, mContext.getResources().getString(R.string.workbumen) + (position+1));
            helper.setText(R.id.tv_content, item.deptName);
        }
        // With three items, position 2 is last and its line is hidden.
        if (position == (mData.size() - 1)) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
    }
}
