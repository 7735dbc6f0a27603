/*
 * Lists common passengers for selection, one row per passenger. Each row shows the name, a
 * coloured round badge with the name's first character, a check icon, a masked ID number and the
 * ID type. A row counts as chosen when the choice list holds a passenger with the same keyId. Both
 * lists are held by reference, so edits made elsewhere show after the next refresh.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class AddCommonPassangerAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ArrayList<CommonPassenger> mCommonPassangers;
	private ArrayList<CommonPassenger> mCommonPassangersChoice;
	
	/**
	 * Badge backgrounds, picked by row position in getView.
	 */
	private int[] mRoundShapeIdArray = {
			R.drawable.round_shape_dark_blue,
			R.drawable.round_shape_green,
			R.drawable.round_shape_light_blue,
			R.drawable.round_shape_orange,
			R.drawable.round_shape_red,
			R.drawable.round_shape_red
	};

	public AddCommonPassangerAdapter(Context context,ArrayList<CommonPassenger> datas,ArrayList<CommonPassenger> choicelist) {
		mContext = context;
		mCommonPassangers = datas;
		mCommonPassangersChoice = choicelist;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mCommonPassangers.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommonPassangers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holderView;

		// A new row view is inflated once and its child views are cached in a ViewHolder stored as
		// the tag. Recycled rows reuse those lookups.
		if (convertView == null) {
			holderView = new ViewHolder();
			convertView = mLayoutInflater.inflate(com.na517.lanvedor.R.layout.passenger_item,null);
			holderView.mCommonPassangerName = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.tv_passenger_name);
			holderView.mCommonPassangerNameRound = (TextView)convertView.findViewById(R.id.tv_round_name);
			holderView.mCommonPassangerIdNum = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.tv_id_num_passenger);
			holderView.mChoiceTag = (ImageView)convertView.findViewById(com.na517.lanvedor.R.id.iv_check);
			holderView.mGroup = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.group_title);
			holderView.mCommonPassengerIDType = (TextView) convertView.findViewById(R.id.tv_id_type);
			convertView.setTag(holderView);

		} else {
			holderView = (ViewHolder) convertView.getTag();
		}
		CommonPassenger data = mCommonPassangers.get(position);
		// position % 5 picks from the first five badge backgrounds, so colours repeat every five
		// rows. For example, position 7 gives index 2, the light blue shape.
		int color = position%5;
		holderView.mCommonPassangerName.setText(data.PassengerName);
		// Expects a non-empty PassengerName, because substring(0, 1) takes its first character.
		holderView.mCommonPassangerNameRound.setText(data.PassengerName.substring(0,1));
		holderView.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[color]);
		holderView.mGroup.setVisibility(View.GONE);
		boolean ischoice = false;
		
		// Linear scan of the chosen list by keyId. When there is no match, check_off is set
		// explicitly so that a recycled row never keeps an old check_on icon.
		for(CommonPassenger passenger : mCommonPassangersChoice){
			if(passenger.keyId.equals(data.keyId)){
				ischoice = true;
				holderView.mChoiceTag.setImageResource(com.na517.lanvedor.R.drawable.check_on);
				break;
			}
		}
		if(!ischoice)
			holderView.mChoiceTag.setImageResource(com.na517.lanvedor.R.drawable.check_off);

		// Numbers longer than seven characters keep their first three and last four characters,
		// and every character between becomes '*'. An 18-character number gives 3 + 11 stars + 4.
		// Eight characters gives 3 + 1 star + 4. Shorter or empty values are shown as they are.
		if(StringUtils.isNotEmpty(data.PassengerIdNumber) && data.PassengerIdNumber.length()>7){
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append(data.PassengerIdNumber.substring(0, 3));
			for(int i=0;i<data.PassengerIdNumber.length()-7;i++){
				sBuilder.append("*");
			}
			sBuilder.append(data.PassengerIdNumber.substring(data.PassengerIdNumber.length()-4,data.PassengerIdNumber.length()));
			holderView.mCommonPassangerIdNum.setText(sBuilder.toString());
		}else{
			holderView.mCommonPassangerIdNum.setText(data.PassengerIdNumber);
		}
		
		holderView.mCommonPassengerIDType.setText(data.PassengerIdType);
		
		return convertView;
	}
	
	class ViewHolder{
		TextView mCommonPassangerName;
		TextView mCommonPassangerNameRound;
		ImageView mChoiceTag;
		TextView mCommonPassangerIdNum;
		TextView mCommonPassengerIDType;
		TextView mGroup;
	}

}
