/*
 * Shows the outcompanyname of each OutCompanyInfo in a row built from the same
 * adapter_choice_company layout that the plain-string adapter uses. Rows are reused through
 * ChoiceCompanyAdapter's ViewHolder, which is kept in each row's tag.
 */
package com.lanvedor.adapter.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.response.model.OutCompanyInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

public class OuterFlyerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {

	public OuterFlyerCompanyAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast on recycled rows expects a ChoiceCompanyAdapter.ViewHolder in the tag, which is
		// the holder type this method stores when it inflates a row.
		ChoiceCompanyAdapter.ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ChoiceCompanyAdapter.ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			holder = (ChoiceCompanyAdapter.ViewHolder) view.getTag();
		}
		// The row text comes from the item's outcompanyname field, not from the object itself.
		holder.tvName.setText(mList.get(position).outcompanyname);
	
		return view;
	}
	
	static class ViewHolder {
		TextView tvName;
	}

}
