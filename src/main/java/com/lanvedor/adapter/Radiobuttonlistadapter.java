/*
 * Shows a fixed string array as rows of the platform's simple_list_item_single_choice layout. This
 * adapter sets only each row's text; which row appears checked is not decided here.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 单选列表适配器，每行显示一个选项
 */
public class Radiobuttonlistadapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;

    public Radiobuttonlistadapter(Context context, String[] items) {
        mContext = context;
        // A null array becomes an empty one, so getCount returns 0 instead of failing.
        mItems = items == null ? new String[0] : items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, so it does not follow an item if the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mItems[position]);
        return convertView;
    }
}
