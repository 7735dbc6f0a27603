/*
 * Binds each string in the adapter's list to one row inflated from adapter_choice_company, and
 * reuses recycled rows through a ViewHolder stored in the row's tag.
 */
package com.lanvedor.adapter.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

public class ChoiceCompanyAdapter extends ArrayListAdapter<String> {

	public ChoiceCompanyAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		View view = convertView;
		// A new row is inflated and its TextView is looked up only once. A recycled convertView
		// already carries its holder in the tag, so findViewById is skipped.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tvName.setText(mList.get(position));
	
		return view;
	}
	
	/**
	 * OuterFlyerCompanyAdapter also uses this holder, so rows from both adapters carry the same
	 * tag type.
	 */
	static class ViewHolder {
		TextView tvName;
	}

}
