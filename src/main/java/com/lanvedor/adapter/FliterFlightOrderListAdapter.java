/*
 * Lists five fixed flight order states as filter rows, each showing its label next to an indicator
 * image.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.lanvedor.R;

public class FliterFlightOrderListAdapter extends BaseAdapter {
    /**
     * Labels are kept in display order; each label's index serves as both its position and its
     * item ID.
     */
    private String[] mList = {"待出票", "已出票", "订单取消", "退票订单", "改签订单"};
    private LayoutInflater mLayoutInflater;
    private ImageView mCheckImageView;
    private TextView mTvOrderState;

    public FliterFlightOrderListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mList.length;
    }

    public Object getItem(int position) {
        return mList[position];
    }

    public long getItemId(int position) {

        return position;
    }

    /**
     * Views are looked up on every call and kept in fields, so those fields refer only to the most
     * recently bound row; row 0 always gets the check image and every other row gets the select
     * image.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView=mLayoutInflater.inflate(R.layout.fliter_flightorderlist_item, null);
        }

        mTvOrderState = (TextView) convertView.findViewById(R.id.orderstate);
        mCheckImageView = (ImageView) convertView.findViewById(R.id.imageView1);


        mTvOrderState.setText(mList[position]);
        if (position == 0) {
            mCheckImageView.setImageResource(R.drawable.check);
        } else {
            mCheckImageView.setImageResource(R.drawable.select);
        }
        return convertView;
    }
}
