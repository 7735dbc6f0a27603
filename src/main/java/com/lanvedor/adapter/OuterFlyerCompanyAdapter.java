/*
 * Shows each external company's name as a single text row, reusing the row layout and the holder
 * type declared in ChoiceCompanyAdapter. The inflated view keeps that holder as its tag so later
 * binds only set the text.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * 外部企业adapter
 */
public class OuterFlyerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {


    public OuterFlyerCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder type must match the one cast from the tag below, because recycled views carry
        // whatever holder was stored when they were first inflated.
        ChoiceCompanyAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new ChoiceCompanyAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceCompanyAdapter.ViewHolder) convertView.getTag();
        }
        final OutCompanyInfo companyInfo = mList.get(position);
        holder.tvName.setText(companyInfo.outcompanyname);

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
