/*
 * A list adapter that shows one NavigationModel per row. Each row displays the model's name, with
 * the model's icon on the left and a fixed gray drawable on the right, and rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.tools.map.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.map.model.NavigationModel;

public class NavigationListAdapter extends ArrayListAdapter<NavigationModel> {

        public NavigationListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder = null;
            // With no recycled view, the row layout is inflated and its TextView is cached in a
            // ViewHolder tag, so later reuse skips findViewById.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_navigation, null);
                viewHolder.tvName = (TextView) view.findViewById(R.id.text_view);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvName.setText(mList.get(position).name);
            // The arguments are left, top, right and bottom drawable resource ids, where 0 means
            // no drawable on that side.
            viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(mList.get(position).icon, 0, R.drawable.selected_not_gray, 0);
            return view;
        }

        static class ViewHolder {
            TextView tvName;
        }
    }
