/*
 * Shows a plain list of strings, one per row, in the company-choice layout; it keeps no selection
 * state and sets no click handling, so picks go through the owning list.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.adapter.ArrayListAdapter;

public class SelectCompanyAdapter extends ArrayListAdapter<String> {

	public SelectCompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_adapter_choice_company, null);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_frequent);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The row text is the string at this position; recycled rows reuse the holder stored in
		// the tag.
		viewHolder.tvName.setText(mList.get(position));
		return convertView;
	}
	
	static class ViewHolder{
		TextView tvName;
	}

}
