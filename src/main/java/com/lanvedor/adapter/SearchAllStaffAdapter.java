/*
 * Binds staff search results to rows that show an initial in a coloured circle, the name with the
 * company on a second line, and a call button. The name and company are combined into one
 * spannable text whose company part is given its own size. The call button is hidden for senior
 * executives; other rows get a listener that dials the staff member's phone.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.StaffInfoTo;
import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

/**
 * 搜索同行人界面，二级联系人列表适配器
 *
 */
public class SearchAllStaffAdapter extends ArrayListAdapter<StaffInfoTo> {

	/**
	 * Only indexes 0 to 4 are reached, because getView picks the shape with position modulo 5.
	 */
	private int[] mRoundShapeIdArray = new int[] {
			R.drawable.round_shape_dark_blue,
			R.drawable.round_shape_green,
			R.drawable.round_shape_light_blue,
			R.drawable.round_shape_orange,
			R.drawable.round_shape_red,
			R.drawable.round_shape_red };

	public SearchAllStaffAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(com.na517.lanvedor.R.layout.top_level_staff_list_item, null);

			holder = new ViewHolder();
			holder.mTvRoundName = (TextView) convertView.findViewById(R.id.tv_round_name);
			holder.mTvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.mIvCall = (ImageView) convertView.findViewById(com.na517.lanvedor.R.id.iv_call_btn);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final StaffInfoTo item = getItem(position);
		int colorId = position % 5;

		String name = item.name == null ? "" : item.name;
		// The company follows a space and a line break, so the range passed below, from the name's
		// length to the text's end, covers just the company line.
		String remain = " \n" + item.companyName;
		String text = name + remain;

		SpannableString spannableString = new SpannableString(SpannableStringUtils
				.setRangeSizeText(text, (int) DisplayUtil.DENSITY * 12, name.length(), text.length()));
		holder.mTvStaffName.setText(spannableString);

		// 设置圆圈字符
		if (StringUtils.isEmpty(item.name)) {
			holder.mTvRoundName.setText("#");
		} else {
			// The circle shows the first character of the name; an empty name shows "#" instead.
			String subname = item.name.substring(0, 1);
			holder.mTvRoundName.setText(subname);
		}

		// 设置圆圈背景色
		holder.mTvRoundName.setBackgroundResource(mRoundShapeIdArray[colorId]);

		// A null flag counts as not senior; INVISIBLE keeps the button's space so the rows stay
		// aligned.
		if (item.isSeniorExecutive != null && item.isSeniorExecutive == 1) {
			holder.mIvCall.setVisibility(View.INVISIBLE);
		} else {
			// 复用的条目可能之前被隐藏
			holder.mIvCall.setVisibility(View.VISIBLE);
			holder.mIvCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 拨打电话
					String phoneStateCode =  StringUtils.isEmpty(item.phoneStateCode) ? "" : "+"
							+ item.phoneStateCode;
					// With a state code "86" the dialled string is "+86" followed by the phone
					// number; with no code only the number is used.
					IntentUtils.call(mContext,  phoneStateCode + item.phone);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		TextView mTvRoundName;
		TextView mTvStaffName;
		ImageView mIvCall;
	}

}
