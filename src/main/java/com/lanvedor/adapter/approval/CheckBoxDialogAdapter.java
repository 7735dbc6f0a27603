/*
 * Backs a dialog list in which each row shows a value next to a tappable check box. The selected
 * state lives in the CheckBoxModel items themselves. Tapping the box flips the model's flag and
 * redraws, and binding reads the flag back into the box's selected state.
 */
package com.lanvedor.adapter.approval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.business.approval.model.CheckBoxModel;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : dialog 带checkbox显示数组的Adapter
 */

public class CheckBoxDialogAdapter extends BaseAdapter {
    private List<CheckBoxModel> mdata = new ArrayList<>();
    private Context context;


    public CheckBoxDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying observers. Call it before the adapter is attached, or
     * call notifyDataSetChanged afterwards.
     */
    public void setMdata(List<CheckBoxModel> mdata) {
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public CheckBoxModel getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_box_dialog_select, null);
            holder.tv = (TextView) convertView.findViewById(org.litepal.R.id.content);
            holder.rlImgCheckBox = (RelativeLayout)convertView.findViewById(R.id.rl_img_check_box);
            convertView.setTag(holder);
        } else {
            holder = (CheckBoxDialogAdapter.ViewHolder) convertView.getTag();
        }
        holder.rlImgCheckBox.setSelected(mdata.get(i).ismFlag());
        // A new listener is set on every bind so that it captures this row's index i. This matters
        // because recycled views move between positions.
        holder.rlImgCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is changed on the shared model, so a caller holding the same list sees
                // the toggled value. notifyDataSetChanged then rebinds the rows to update the box.
                mdata.get(i).setmFlag(!mdata.get(i).ismFlag());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.tv.setText(mdata.get(i).getmValue());
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        RelativeLayout rlImgCheckBox;
    }
}
