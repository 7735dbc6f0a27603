/*
 * Renders co-worker search results as rows. Each row has a two-character badge, the name, the
 * first department path and a radio button. The radio button is checked when the person is found
 * in the selectedPassenger list passed to the constructor. A row tap posts a StaffClickEvent
 * carrying the opposite of the current checked state. The shown code never changes
 * selectedPassenger, so a row's check only moves if that list is changed elsewhere and the rows
 * are redrawn. With maxLimit 1 a tap also confirms and closes the screen.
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
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchPassengerAdapter extends ArrayListAdapter<CoWorkerVo>{
	
	/**
	 * Held by reference from the constructor; stays null with the one-argument constructor, in
	 * which case isSelected returns false and no row is checked.
	 */
	private List<FrequentPassenger> selectedPassenger;
	/** 默认为9 */
	private int maxLimit = 9;
	/**
	 * Decides, together with maxLimit, whether a tap closes the screen; only HOTEL stops the
	 * close.
	 */
	private BizType bizType = BizType.FLIGHT;

	public void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
	}


	public SearchPassengerAdapter(Context context) {
		super(context);
	}

	public SearchPassengerAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
		super(context);
		this.selectedPassenger = selectedPassenger;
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
			// The holder rides in the view tag so a recycled row skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CoWorkerVo item = mList.get(position);

		// The colour is derived from the item's hash, not its position, so it follows the person
		// rather than the row slot.
		viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));

		// The badge shows the last two characters of the name with spaces removed. For example,
		// "Li Xiao Ming" becomes "LiXiaoMing" and shows "ng". Names of two or fewer non-space
		// characters are shown whole, spaces included.
		if (item.Name.replace(" ", "").length() > 2) {
			String tempStaffName = item.Name.replace(" ", "");
			viewHolder.tvCircleName.setText(tempStaffName.replace(" ", "").substring(tempStaffName.length() - 2, tempStaffName.length()));
		} else {
			viewHolder.tvCircleName.setText(item.Name);
		}
		
		viewHolder.tvName.setText(item.Name);
		// Only the first DeptPositionInfo entry is shown. The line is hidden when the list is
		// empty, that entry is null, or its allDeptName is empty. Both branches set visibility
		// because a recycled row may carry the previous row's state.
		if (ObjectUtils.getInstance().isEmpt(item.DeptPositionInfo)) {
			viewHolder.tvPinyinName.setVisibility(View.GONE);
		}else {
			FlightDeptPositionInfo mTemp = item.DeptPositionInfo.get(0);
			if (mTemp != null && !TextUtils.isEmpty(mTemp.allDeptName)) {
				viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
				viewHolder.tvPinyinName.setText(mTemp.allDeptName);
			}else {
				viewHolder.tvPinyinName.setVisibility(View.GONE);
			}
		}
		
		// Recomputed on every bind because a recycled radio button keeps the old row's checked
		// state.
		viewHolder.rbPassenger.setChecked(this.isSelected(item));
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is the requested new state: true asks to add this person, false to
				// remove them.
				EventBus.getDefault().post(new StaffClickEvent(!isSelected(item), item));

				// The second clause is covered by the first, so this fires for maxLimit 1 with any
				// bizType except HOTEL. It posts a confirm and finishes the Activity, so mContext
				// must be an Activity here.
				if ((maxLimit == 1 && bizType != BizType.HOTEL) || (maxLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
					EventBus.getDefault().post(new ConfirmEvent());
					((Activity)mContext).finish();
				}


				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// The last row hides its divider; other rows reset it to visible since recycled views may
		// have it hidden.
		if (position == mList.size() - 1) {
			viewHolder.divider.setVisibility(View.GONE);
		}else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		

		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvPinyinName;
		TextView tvCircleName;
		
		RadioButton rbPassenger;

		View divider;
	}
	
	/**
	 * A passenger matches when its non-empty keyId or staffNo equals the item's StaffNO and its
	 * PassengerNameCh equals the item's Name. A matching staff number with a different name does
	 * not count, and the scan is linear over the selected list.
	 */
	boolean isSelected(CoWorkerVo item) {
		if (selectedPassenger == null) {
			return false;
		}
		for (FrequentPassenger passenger : selectedPassenger) {
			if (((!TextUtils.isEmpty(passenger.keyId) && passenger.keyId.equals(item.StaffNO))
					|| (!TextUtils.isEmpty(passenger.staffNo) && passenger.staffNo.equals(item.StaffNO))) && passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(item.Name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Read only inside the row click handler, so a change applies to the next tap without
	 * redrawing.
	 */
	public void setBizType(BizType bizType) {
		this.bizType = bizType;
	}
}
