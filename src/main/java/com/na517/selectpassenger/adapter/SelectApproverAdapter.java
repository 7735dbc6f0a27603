/*
 * Lists approvers with an initials badge and full name. When totalLimit is 1 a single-choice
 * checkbox is shown, otherwise a multi-choice one. The checked state lives in each
 * ApprovalPerson's isCheck field, not in the views. A checkbox tap is forwarded to the owning
 * list's item click listener with the row position, so checkbox and row taps share one handler.
 * setSelectedState and refresh change isCheck and redraw, and getSelectedApprover collects the
 * checked entries in list order.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.model.ApprovalPerson;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgBgCheckBox;

public class SelectApproverAdapter extends ArrayListAdapter<ApprovalPerson> {
	/**
	 * 1 selects single-choice mode; any other value, including 0, selects multi-choice mode.
	 */
	private int totalLimit;

	public SelectApproverAdapter(Context context, int totalLimit) {
		super(context);
		this.totalLimit = totalLimit;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approver, null);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvAllName = (TextView) convertView.findViewById(R.id.tv_allname);
			viewHolder.checkBox = (SvgBgCheckBox) convertView.findViewById(R.id.iv_checked);
			viewHolder.muliteCheck = (SvgBgCheckBox) convertView.findViewById(R.id.iv_sencond);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final ApprovalPerson mApprovalPerson = mList.get(position);
		// A null entry leaves the recycled view showing whatever it last held.
		if (mApprovalPerson != null) {

			viewHolder.tvName.setText(CommonContactDeptVo.getName2Char(mApprovalPerson.staffName));

			viewHolder.tvAllName.setText(mApprovalPerson.staffName);

			// The colour is keyed to position, so a person's badge colour changes if the list
			// order changes.
			String random = CommonContactDeptVo.getRandomColor(position);
			viewHolder.tvName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(random));

			if (totalLimit == 1) {

				/** 单选项 **/
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.muliteCheck.setVisibility(View.GONE);

				viewHolder.checkBox.setChecked(mApprovalPerson.isCheck);
				viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 交给列表的条目点击监听处理
						if (getListView() != null) {
							if (getListView().getOnItemClickListener() != null) {
								// Uses the position as both position and id, and casts parent to
								// AdapterView. This runs only when a list view is attached and has
								// an item listener; otherwise the tap changes nothing beyond
								// tracking.
								getListView().getOnItemClickListener().onItemClick((AdapterView<?>) parent, v, position, position);
							}
						}

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {

				/** 多选项 **/
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.muliteCheck.setVisibility(View.VISIBLE);

				viewHolder.muliteCheck.setChecked(mApprovalPerson.isCheck);
				// Same forwarding as the single-choice box; any single or multi distinction is up
				// to the listener.
				viewHolder.muliteCheck.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 交给列表的条目点击监听处理
						if (getListView() != null) {
							if (getListView().getOnItemClickListener() != null) {
								getListView().getOnItemClickListener().onItemClick((AdapterView<?>) parent, v, position, position);
							}
						}



						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}

		}

		return convertView;
	}

	/**
	 * Builds a new list of checked entries in list order; it is empty when mList is null or
	 * nothing is checked.
	 */
	public List<ApprovalPerson> getSelectedApprover() {
		List<ApprovalPerson> allSelectPerson = new ArrayList<ApprovalPerson>();
		if (mList != null) {
			for (ApprovalPerson person : mList) {
				if (person.isCheck) {
					allSelectPerson.add(person);
				}
			}
		}
		return allSelectPerson;
	}

	/** 设置选择状态 */
	public void setSelectedState(int position, boolean isSingle) {
		// Single mode toggles the tapped entry and clears all others, so tapping the
		// already-checked entry leaves nothing selected. For example, with 0 checked, tapping 2
		// gives 0 false and 2 true. totalLimit is not consulted; the caller decides isSingle.
		if (isSingle) {
			for (int i = 0; i < mList.size(); i++) {
				ApprovalPerson model = mList.get(i);
				if (model != null) {
					if (position == i) {
						model.isCheck = !model.isCheck;
					} else {
						model.isCheck = false;
					}
				}
			}
			notifyDataSetChanged();
		} else {
			// Multi mode flips only this entry with no cap on the count; an out-of-range position
			// throws.
			ApprovalPerson model = mList.get(position);
			if (model != null) {
				model.isCheck = !model.isCheck;
				notifyDataSetChanged();
			}
		}
	}

	/** 刷新 */
	public void refresh(ApprovalPerson person) {
		// Copies isCheck onto the first entry with the same staffNo and ignores any later
		// duplicates. The redraw still happens when nothing matches.
		for (ApprovalPerson model : mList) {
			if (model != null && model.staffNo.equals(person.staffNo)) {
				model.isCheck = person.isCheck;
				break;
			}
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvAllName;
		SvgBgCheckBox checkBox;
		SvgBgCheckBox muliteCheck;
	}

}
