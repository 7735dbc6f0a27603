/*
 * Lists SubStandardInfo entries as rows with an icon, a type title and an HTML detail text, and
 * fills in only flight standards that have conditions. getView reuses a ViewHolder kept in the row
 * tag and builds one bulleted line per SubStandardCondition through FlightStandarRuleMatch. The
 * result is rendered with Html.fromHtml.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;

public class MyStandardAdapter extends ArrayListAdapter<SubStandardInfo> {

	public MyStandardAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// 初始化视图
		if (convertView == null) {
			// 加载界面model
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_standard_item_layout, null);
			mViewHolder = new ViewHolder();

			mViewHolder.mIvStandardIcon = (ImageView) convertView
					.findViewById(R.id.iv_over_standard_icon);
			mViewHolder.mTvStandardType = (TextView) convertView
					.findViewById(R.id.tv_over_standard_type_name);
			mViewHolder.mTvStandardDetail = (TextView) convertView
					.findViewById(R.id.tv_standard_detail_list);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The row content comes from the adapter's list at this position, so the list must hold at
		// least position + 1 entries.
		SubStandardInfo standardBean = getList().get(position);

		// Only a flight standard (effect type 1) with at least one condition fills the row. Rows
		// of other types have their icon, title and detail cleared here.
		if (standardBean.StandardEffectType == 1
				&& standardBean.ConditionList != null
				&& standardBean.ConditionList.size() != 0) {
			mViewHolder.mIvStandardIcon.setImageResource(R.drawable.feiji_app);
			mViewHolder.mTvStandardType.setText("机票标准");
			
			// Each condition adds a small colored bullet, two spaces, its unmatched-rule
			// description and a line break, so three conditions give three lines.
			StringBuilder content = new StringBuilder();
			for (SubStandardCondition condition : standardBean.ConditionList) {
				// The same integer is passed as the bullet's font color and to the description
				// builder, so both draw in one color.
				content.append(String.format(
                        "<small><small><small><font color=\"%d\">● </font></small></small></small>",
                        1154542));
				content.append("  ");
				
				content.append(FlightStandarRuleMatch.generateSelfUnmatchRuleDescribe(condition,
                        1154542));
				
				content.append("<br/>");
			}

			// Html.fromHtml turns the small, font and br tags built above into styled text.
			mViewHolder.mTvStandardDetail.setText(Html.fromHtml(content.toString()));
		} else {
			// Clearing all three views stops a recycled flight row from leaking its content into a
			// non-flight row.
			mViewHolder.mIvStandardIcon.setImageDrawable(null);
			mViewHolder.mTvStandardType.setText("");
			mViewHolder.mTvStandardDetail.setText("");
		}
		
		

		return convertView;
	}

	static class ViewHolder {
		ImageView mIvStandardIcon;
		TextView mTvStandardType;
		TextView mTvStandardDetail;
	}
}
