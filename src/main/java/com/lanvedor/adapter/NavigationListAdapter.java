/*
 * Shows NavigationModel entries as single text rows, each with the model's icon on the left and a
 * fixed selected_not_gray drawable on the right.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.map.model.NavigationModel;
import com.na517.R;
import com.tools.common.adapter.ArrayListAdapter;

public class NavigationListAdapter extends ArrayListAdapter<NavigationModel> {
    public NavigationListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_navigation, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(getList().get(position).name);

        // A resource id of 0 leaves the top and bottom empty; the left slot uses the model's icon
        // id, which must be a drawable resource id, or 0 for no icon.
        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(getList().get(position).icon, 0, R.drawable.selected_not_gray, 0);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
