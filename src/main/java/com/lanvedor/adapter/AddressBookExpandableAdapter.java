/*
 * Expandable address book list with one group per company and one child row per department. Below
 * the departments is one extra "external contacts" row. A company without departments shows an
 * "unassigned colleagues" row and then the external contacts row. Each group header shows the
 * company name and a manage button. That button is made visible or hidden by the user's isAdmin
 * flag for that company, found in the account's enterprise list. Clicking it opens enterprise
 * management with that company's details. Child-row counts and positions decide which label each
 * child shows.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.EnterpriseManageActivity;
import com.lanvedor.business.addressBook.response.OutDeptInfoTo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.HollowButton;
import support.widget.custom.SVGTextView;

public class AddressBookExpandableAdapter extends BaseExpandableListAdapter{
	
	private ArrayList<OutQueryUserDept> mDeptInfo;
	private Context mContext;
	private ExpandableListView mExpandableView;
	
	public AddressBookExpandableAdapter(ArrayList<OutQueryUserDept> deptInfos,Context c,ExpandableListView expandableView){
		mDeptInfo = deptInfos;
		mContext = c;	
		mExpandableView = expandableView;
	}
	
	/**
	 * Replaces the list reference and redraws every group and child.
	 */
	public void notifyAdapter(ArrayList<OutQueryUserDept> deptInfos){
		mDeptInfo = deptInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		if(null == mDeptInfo){
			return 0;
		}else{
			return mDeptInfo.size();
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With N departments there are N + 1 rows, and the last one is external contacts. For
		// example, 3 departments give 4 rows, with external contacts at index 3. Without
		// departments there are 2 rows: index 0 is unassigned colleagues and index 1 is external
		// contacts.
		if(null != mDeptInfo.get(groupPosition).outdeptInfoTo &&mDeptInfo.get(groupPosition).outdeptInfoTo.size()!=0 ){
			return mDeptInfo.get(groupPosition).outdeptInfoTo.size()+1;//有部门，额外添加外部联系人
		}
		return 2;//包含未分配部门同事和外部联系人
	}

	@Override
	public Object getGroup(int groupPosition) {
		if(null == mDeptInfo){
			return null;
		}else{
			return mDeptInfo.get(groupPosition);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(null == mDeptInfo){
			return null;
		}else{
			OutQueryUserDept dept = mDeptInfo.get(groupPosition);
			if(null == dept.outdeptInfoTo){
				return null;
			}else{
				return dept.outdeptInfoTo.get(childPosition);
			}
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		BaseViewHolder viewHolder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_address_book_expandable_head, groupPosition);
        ((TextView) viewHolder.getView(com.na517.car.R.id.tv_company_name)).setText(mDeptInfo.get(groupPosition).companyName);
		// Expands the group each time its header is bound, so every company stays open.
		mExpandableView.expandGroup(groupPosition);
		HollowButton tvAdministor = (HollowButton) viewHolder.getView(R.id.tv_administor);
        // The button's visibility follows the isAdmin flag of the enterprise entry whose
        // enterpriseNum equals this company's companyNO. If no entry matches, its visibility is
        // left as it was.
        List<EntAndTmcShortInfo> entAndTmcShortInfos = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        if (null != entAndTmcShortInfos && !entAndTmcShortInfos.isEmpty()) {
             for (EntAndTmcShortInfo tmcShortInfo : entAndTmcShortInfos) {
                 if (tmcShortInfo.enterpriseNum.equals(mDeptInfo.get(groupPosition).companyNO)) {
                     if (tmcShortInfo.isAdmin) {
                         tvAdministor.setVisibility(View.VISIBLE);
                     } else {
                         tvAdministor.setVisibility(View.GONE);
                     }
                 }
             }
        }
        // groupPosition is final so that the listener can read the company when it is clicked. The
        // bundle carries the company number and name, plus the tmc number and admin flags of the
        // first matching enterprise entry when one exists.
        tvAdministor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "TXL_GL");
				Bundle bundle = new Bundle();
				bundle.putString("companyNo", mDeptInfo.get(groupPosition).companyNO);
				bundle.putString("companyName", mDeptInfo.get(groupPosition).companyName);
				UserInfoTo infoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                if (null != infoTo.entAndTmcShortInfoList && !infoTo.entAndTmcShortInfoList.isEmpty()) {
                    for (EntAndTmcShortInfo tmcShortInfo : infoTo.entAndTmcShortInfoList) {
                        if (tmcShortInfo.getEnterpriseNum().equals(mDeptInfo.get(groupPosition).companyNO)) {
                            bundle.putString("tmcNo", tmcShortInfo.gettMCNumber());
                            bundle.putBoolean("isAdmin", tmcShortInfo.isAdmin);
                            bundle.putBoolean("isMainAdmin", tmcShortInfo.isMainAdmin);
                            break;
                        }
                    }
                }
				IntentUtils.startActivity(mContext, EnterpriseManageActivity.class, bundle);
				// Reports the click to the Sensors Data auto-tracking helper.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return viewHolder.getConvertView();
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BaseViewHolder viewHolder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_address_book_expandable_childview, childPosition);
		// Resets department visibility and the left drawable first, because a recycled view may
		// still carry the external-contacts styling.
		viewHolder.getView(R.id.tv_department).setVisibility(View.VISIBLE);
		ArrayList<OutDeptInfoTo> childList = mDeptInfo.get(groupPosition).outdeptInfoTo;
		((SVGTextView) viewHolder.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		if(null != childList && childList.size() !=0){
			String departmentName = "外部联系人";
			// childPosition equal to the department count is the extra row after the last
			// department, and it is styled as external contacts.
			if(childPosition == childList.size()){
				viewHolder.getView(R.id.tv_department).setVisibility(View.GONE);
				((SVGTextView) viewHolder.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.svg_company_icon,0,0,0);
			}else{
				departmentName = childList.get(childPosition).deptName;
			}
			viewHolder.setText(R.id.tv_department_name, departmentName);
		}else{
			if(childPosition == 0){
				viewHolder.setText(R.id.tv_department_name, "未分配部门同事");
			}else{
				viewHolder.setText(R.id.tv_department_name, "外部联系人");
				viewHolder.getView(R.id.tv_department).setVisibility(View.GONE);
				((SVGTextView) viewHolder.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.svg_company_icon,0,0,0);
			}
		}
		// Hides the divider on the last child only. With 3 departments, that is index 3, the
		// external contacts row.
		if(childPosition == this.getChildrenCount(groupPosition) - 1){
			viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
		}else{
			viewHolder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
		}
		return viewHolder.getConvertView();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
