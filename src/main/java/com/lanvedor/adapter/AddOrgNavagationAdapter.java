/*
 * Shows each organisation navigation entry's name from the "orgNagegationName" key of its row map
 * in the shared account row layout.
 */
package com.lanvedor.adapter;

import android.content.Context;

import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class AddOrgNavagationAdapter extends AccountAcmmonBaseAdapter {

	public AddOrgNavagationAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public void setViewData(BaseViewHolder holder, int iPosition) {
		holder.setText(R.id.account_org_name, mList.get(iPosition).get("orgNagegationName"));
	}

	@Override
	public int getRightViewLayoutId() {
		// Returns 0, so no right-side layout id is provided.
		return 0;
	}
}
