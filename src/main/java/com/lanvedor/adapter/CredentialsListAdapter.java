/*
 * Lists identity cards with their type, number and a default marker, and gives each row two
 * actions. The edit icon opens ModifyCredentialsActivity, passing a title and the row position.
 * Tapping the marker clears isDefault on every card in the application-wide certificateInfoList,
 * marks this row's card and redraws the list. The cleared flags only show here for items that are
 * the same objects as those in that application list.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.ModifyCredentialsActivity;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter.IdentityCard;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.IntentUtils;

import java.util.List;

public class CredentialsListAdapter extends ArrayListAdapter<IdentityCard> {
    public CredentialsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_credentials_list, null);
            // The holder is tagged before its fields are filled; this works because the tag stores
            // the same holder object that is filled next.
            convertView.setTag(holder);
            holder.tvIdType = (TextView) convertView.findViewById(com.na517.car.R.id.tv_id_type);
            holder.tvIdNumber = (TextView) convertView.findViewById(R.id.tv_id_number);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.tvSelected = (TextView) convertView.findViewById(R.id.tv_selected);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final IdentityCard item = mList.get(position);
        holder.tvIdType.setText(item.identityCardTypeName);
        holder.tvIdNumber.setText(item.identityCardNO);
        // The default card shows a blue tick and "默认证件" (default credential). Other cards show a
        // gray marker and "设为默认证件" (set as default), which doubles as the tap target.
        if (item.isDefault) {
            holder.tvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.selected_blue, 0, 0, 0);
            holder.tvSelected.setText("默认证件");
        } else {
            holder.tvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.selected_not_gray, 0, 0, 0);
            holder.tvSelected.setText("设为默认证件");
        }

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "修改证件");
                // The edit screen gets the row position as "index" rather than the card itself, so
                // it has to locate the card by that position.
                bundle.putInt("index", position);
                IntentUtils.startActivity(mContext, ModifyCredentialsActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tvSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset across the whole application list before this card is marked,
                // so at most one card in that list stays default.
                List<IdentityCard> certificateInfoList = Na517Application.getInstance().certificateInfoList;
                for (IdentityCard cardInfo : certificateInfoList) {
                    cardInfo.isDefault = false;
                }
                item.isDefault = true;
                // A redraw is needed so every row re-reads isDefault and moves the marker.
                CredentialsListAdapter.this.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tvIdType;
        TextView tvIdNumber;
        TextView tvSelected;
        ImageView ivEdit;
    }
}
