/*
 * Shows each searched coworker's name and the department of their first DeptPositionInfo entry,
 * using the search_passenger_item layout.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * 文件描述：查询的通讯录联系人适配器
 */

public class SearchPassengerAdapter extends ArrayListAdapter<CoWorkerVo> {
    public SearchPassengerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_passenger_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            viewHolder.mTvPassengerDepartmentInfo = (TextView) convertView.findViewById(com.na517.R.id.tv_department_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CoWorkerVo data = getItem(position);
        // A null or empty department list gives blank text rather than leaving a recycled row's
        // department.
        if (data.DeptPositionInfo != null && !data.DeptPositionInfo.isEmpty()) {
            viewHolder.mTvPassengerDepartmentInfo.setText(data.DeptPositionInfo.get(0).deptName);
        } else {
            viewHolder.mTvPassengerDepartmentInfo.setText("");
        }
        viewHolder.mTvPassengerName.setText(data.Name);
        return convertView;
    }

    private class ViewHolder {
        private TextView mTvPassengerName;
        private TextView mTvPassengerDepartmentInfo;
    }
}
