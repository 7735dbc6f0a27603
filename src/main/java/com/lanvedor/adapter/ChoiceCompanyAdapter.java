/*
 * Lists company names for switching between companies, one text row per string in mList. Rows are
 * recycled through a ViewHolder stored in the view tag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * 多公司切换
 */

public class ChoiceCompanyAdapter extends ArrayListAdapter<String> {
    public ChoiceCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
            holder.tvName = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            // A recycled row already has its holder, so only the text is reset below.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.tvName.setText(mList.get(position));
        return view;
    }


    static class ViewHolder {
        TextView tvName;
    }
}
