/*
 * Renders each String item in the platform's simple_list_item_1 row, reusing convertView when the
 * list hands back a recycled row.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.common.adapter.ArrayListAdapter;

/**
 * 消息通知列表适配器，每行显示一条通知
 */
public class MessageCenterAdapter extends ArrayListAdapter<String> {

    public MessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row; the list attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
