/*
 * Shows a day-grouped agenda in which each MySchedule entry can carry a shift schedule, a flight
 * trip, or both. getView shows the date header only on the first entry of each date, found by a
 * linear search of the list. It then clears the row's inner container and inflates one sub-layout
 * for each part that is present. setMdatas swaps the backing list; the caller must notify the
 * adapter afterwards for the change to be shown.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.business.response.model.MySchedule;
import com.lanvedor.business.response.model.UserTripInfo;
import com.na517.lanvedor.R;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {
	
	private ArrayList<MySchedule> mDatas;
	private Context mContext;
	
	public ScheduleAdapter(Context context,ArrayList<MySchedule> datas){
		mDatas = datas;
		mContext = context;
	}
	
	/**
	 * The list is replaced by reference, with no copy and no refresh of its own.
	 */
	public void setMdatas(ArrayList<MySchedule> datas){
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_list, null);
			holder.mTvDate = (TextView) convertView.findViewById(R.id.schedule_list_tv_date);
			holder.mLayout = (LinearLayout)convertView.findViewById(R.id.schedule_list_ll);
			holder.mLLDate = (LinearLayout)convertView.findViewById(R.id.ll_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//判断该条目的位置是否为该天的第一条，如果不是第一条该天的对应LinearLayout不显示
		//如果为第一条则将对应LinearLayout显示并写上日期
		if(getTimeFirstPosition(mDatas.get(position).Date) == position){
			holder.mLLDate.setVisibility(View.VISIBLE);
			holder.mTvDate.setText(mDatas.get(position).Date);
		}else{
			holder.mLLDate.setVisibility(View.GONE);
		}
		//逐条写入班次和行程
		holder.mLayout.removeAllViews();
		// The container was cleared just before, so a recycled row never keeps sub-views from an
		// earlier entry; new sub-layouts are inflated on every bind rather than reused.
		if(mDatas.get(position).schedule != null){
			LinearLayout layoutCode_1 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_shedule_type1,null);
			TextView type_1_time = (TextView)layoutCode_1.findViewById(R.id.item_shedule_time);
			TextView type_1_plan = (TextView)layoutCode_1.findViewById(R.id.item_shedule_plan);
			TextView type_1_tip = (TextView)layoutCode_1.findViewById(R.id.item_shedule_tip);
			// The start time shown is the second space-separated part of the key start time; a
			// value without a space makes index 1 throw.
			type_1_time.setText(mDatas.get(position).schedule.getKeyStarttime().split(" ")[1]);
			type_1_plan.setText(mDatas.get(position).schedule.getScheduleStr());
			type_1_tip.setText(mDatas.get(position).schedule.getmWarning());
			holder.mLayout.addView(layoutCode_1);
		}
		
		// The flight block is added after the schedule block, so an entry with both shows the
		// shift first.
		if(mDatas.get(position).userTripInfo != null){
			UserTripInfo userTripInfo = mDatas.get(position).userTripInfo;
			LinearLayout layoutCode_2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_schedule_type2,null);
			
			TextView type_2_time = (TextView)layoutCode_2.findViewById(R.id.item_shedule_time);
			TextView type_2_flight_date = (TextView)layoutCode_2.findViewById(R.id.item_schedule_flight_data);
			TextView type_2_start_City = (TextView)layoutCode_2.findViewById(R.id.item_schedule_startcity);
			TextView type_2_end_City = (TextView)layoutCode_2.findViewById(R.id.item_schedule_endcity);

			TextView type_2_start_airport = (TextView)layoutCode_2.findViewById(R.id.item_schedule_start_airport);
			TextView type_2_end_airport = (TextView)layoutCode_2.findViewById(R.id.item_schedule_end_airport);
			TextView type_2_start_time = (TextView)layoutCode_2.findViewById(R.id.item_schedule_starttime);
			TextView type_2_end_time = (TextView)layoutCode_2.findViewById(R.id.item_schedule_endtime);
			
			type_2_time.setText(DateUtil.dateFormat(userTripInfo.deptTime));
			// Carrier and flight number are joined with three spaces into one label.
			type_2_flight_date.setText(userTripInfo.carrier+"   "+userTripInfo.flightNo);
			type_2_start_City.setText(userTripInfo.deptCity);
			type_2_end_City.setText(userTripInfo.arrCity);

			type_2_start_airport.setText(userTripInfo.deptPort);
			type_2_end_airport.setText(userTripInfo.arrPort);
			type_2_start_time.setText(DateUtil.dateFormat(userTripInfo.deptTime));
			type_2_end_time.setText(DateUtil.dateFormat(userTripInfo.arrTime));
			
			holder.mLayout.addView(layoutCode_2);
		}
		
		return convertView;
	}
	
	final class ViewHolder {
		TextView mTvDate;
		LinearLayout mLayout;
		LinearLayout mLLDate;
	}
	
	/**
	 * 按顺序查找到指定日期的第一条的position
	 */
	private int getTimeFirstPosition(String date){
		// The scan runs from the start on every call, so binding a row costs time in proportion to
		// the list's length; -1 means the date is absent and never matches a position.
		for(int index = 0; index < mDatas.size(); index++){
			if(date.equals(mDatas.get(index).Date)){
				return index;
			}
		}
		return -1;
	}
		
}
