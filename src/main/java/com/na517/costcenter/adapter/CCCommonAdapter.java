/*
 * Binds each CCCostCenterModel to a list row by writing its costCenterName into
 * cc_cost_center_item_name; the row layout id given to the constructor is passed on to
 * BaseListAdapter.
 */
package com.na517.costcenter.adapter;

import android.content.Context;

import com.na517.R;
import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

public class CCCommonAdapter extends BaseListAdapter<CCCostCenterModel> {

    public CCCommonAdapter(Context context, List<CCCostCenterModel> list, int res) {
        super(context, list, res);
    }

    @Override
    public void getView(BaseViewHolder holder,CCCostCenterModel t) {
        holder.setText(R.id.cc_cost_center_item_name, t.costCenterName);
    }
}
