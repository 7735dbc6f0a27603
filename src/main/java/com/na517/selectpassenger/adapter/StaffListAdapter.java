/*
 * Renders staff rows in the same layout as the search list. The name has the email appended when
 * present, and the second line shows DisplayName. The radio button is checked when
 * selectedPassenger holds an entry with the same keyId and name. A row tap posts a StaffClickEvent
 * with the opposite of that state, and with maxLimit 1 it also confirms and closes the screen. The
 * isEmpty flag keeps a divider under the last row.
 */
package com.na517.selectpassenger.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StaffListAdapter extends ArrayListAdapter<CoWorkerVo> {

	/**
	 * Must not be null: isSelected iterates it without a check, so binding any row would throw.
	 */
	private List<FrequentPassenger> selectedPassenger;
	/**
	 * Only the value 1 matters here; it turns a row tap into pick-and-close.
	 */
	private int maxLimit = 9;
	private BizType bizType = BizType.FLIGHT;
	// 在列表数据为空时，要显示间隔线
	private boolean isEmpty = false;

	public void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
	}

	public StaffListAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
		super(context);
		this.selectedPassenger = selectedPassenger;
	}

	/**
	 * The third argument sets isEmpty, which only affects the last row's divider.
	 */
	public StaffListAdapter(Context context, List<FrequentPassenger> selectedPassenger, boolean ifListDateEmpty) {
		super(context);
		this.selectedPassenger = selectedPassenger;
		this.isEmpty = ifListDateEmpty;
	}

	public void setBizType(BizType bizType) {
		this.bizType = bizType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_passenger_detail, null);
			viewHolder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvPinyinName = (TextView) convertView.findViewById(R.id.tv_english_name);
			viewHolder.rbPassenger = (RadioButton) convertView.findViewById(R.id.rb_passenger);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CoWorkerVo item = mList.get(position);

		// The colour is keyed to the item's hash, not its position, so it stays with the person
		// when rows are recycled.
		viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));

		// The badge shows the last two characters with spaces removed; for example, "Li Xiao Ming"
		// shows "ng". Names of two or fewer non-space characters are shown whole.
		if (item.Name.replace(" ", "").length() > 2) {
			String tempStaffName = item.Name.replace(" ", "");
			viewHolder.tvCircleName.setText(tempStaffName.replace(" ", "").substring(tempStaffName.length() - 2, tempStaffName.length()));
		} else {
			viewHolder.tvCircleName.setText(item.Name);
		}

		// 给员工名字添加Email地址
		if (!TextUtils.isEmpty(item.Email)) {
			viewHolder.tvName.setText(item.Name + " (" + item.Email + ")");
		} else {
			viewHolder.tvName.setText(item.Name);
		}


		// Both branches set visibility because a recycled row may carry the previous row's state.
		if (StringUtils.isNullOrEmpty(item.DisplayName)) {
			viewHolder.tvPinyinName.setVisibility(View.GONE);
		} else {
			viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
			viewHolder.tvPinyinName.setText(item.DisplayName);
		}

		// Recomputed on each bind because recycled radio buttons keep their old state.
		viewHolder.rbPassenger.setChecked(this.isSelected(item));

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new StaffClickEvent(!isSelected(item), item));
				// The second clause is covered by the first, so this fires for maxLimit 1 with any
				// bizType except HOTEL. It finishes the Activity, so mContext must be an Activity.
				if ((maxLimit == 1 && bizType != BizType.HOTEL) || (maxLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
					EventBus.getDefault().post(new ConfirmEvent());
					((Activity)mContext).finish();
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

		// The last row hides its divider unless isEmpty is set; all other rows reset it to visible
		// for recycled views.
		if (position == mList.size() - 1) {
			if (isEmpty) {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}else {
				viewHolder.divider.setVisibility(View.GONE);
			}
		}else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Matches on keyId and PassengerNameCh only; unlike the search adapter, staffNo is not
	 * consulted. An entry with a null keyId never matches.
	 */
	boolean isSelected(CoWorkerVo mCoWorkerVo) {
		for (FrequentPassenger passenger : selectedPassenger) {
			if (passenger.keyId != null && passenger.keyId.equals(mCoWorkerVo.StaffNO) && passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(mCoWorkerVo.Name)) {
				return true;
			}
		}
		return false;
	}


	class ViewHolder{
		TextView tvName;
		TextView tvPinyinName;
		TextView tvCircleName;

		RadioButton rbPassenger;

		View divider;
	}
}
