/*
 * Shows each external company's name as a single text row. getView stores SelectCompanyAdapter's
 * holder type as the view tag, so recycled views must carry that type for the cast to work.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.adapter.ArrayListAdapter;

public class OuterPassengerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {

    public OuterPassengerCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder class comes from SelectCompanyAdapter, not from this file's nested
        // ViewHolder.
        SelectCompanyAdapter.ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new SelectCompanyAdapter.ViewHolder();
            // Inflated without a parent; tv_frequent receives the company name.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_adapter_choice_company, null);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_frequent);
            convertView.setTag(mHolder);
        } else {
            mHolder = (SelectCompanyAdapter.ViewHolder) convertView.getTag();
        }

        final OutCompanyInfo item = mList.get(position);
        // Only the name is bound; the row gets no click listener here.
        mHolder.tvName.setText(item.outcompanyname);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }


}
