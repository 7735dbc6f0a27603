/*
 * Backs a dialog list of plain strings, one text row per entry, reusing row views through a
 * ViewHolder stored in the view tag.
 */
package com.lanvedor.adapter.approval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.lanvedor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : dialog 单一显示数组的Adapter
 */

public class SingleDialogAdapter extends BaseAdapter {
    private List<String> mdata = new ArrayList<>();
    private Context context;

    public SingleDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the new list without calling notifyDataSetChanged, so a list already on screen is
     * not redrawn until the caller does so. The list is kept by reference, so later changes to it
     * appear on the next redraw.
     */
    public void setMdata(List<String> mdata) {
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public String getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The index doubles as the id, so ids do not follow items when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_dialog_select, null);
            holder.tv = (TextView) convertView.findViewById(org.litepal.R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(mdata.get(i));
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
