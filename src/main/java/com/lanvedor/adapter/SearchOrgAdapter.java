/*
 * Binds each search result map to a row, showing its "searchOrgName" value in the organisation
 * name view, with apply_for_button_plugin as the row's right-side layout.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class SearchOrgAdapter extends AccountAcmmonBaseAdapter {
    private TextView mOrgName;//搜索结果的机构名称
    public SearchOrgAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }

    @Override
    public void setViewData(BaseViewHolder holder, int position) {
        mOrgName = (TextView) holder.getView(R.id.account_org_name);
        Map<String, String> map = mList.get(position);
        mOrgName.setText(map.get("searchOrgName"));
    }

    @Override
    public int getRightViewLayoutId() {
        return R.layout.apply_for_button_plugin;
    }

}
