/*
 * Binds each external contact to a list row, showing a coloured circle with the end of the name,
 * the full name, the title, an optional English name in brackets, and the company when it has one.
 * getView inflates the row once and keeps its widgets in a ViewHolder stored as the view's tag, so
 * recycled rows skip the lookups. Binding also writes the row's circle colour back into the
 * contact object, which other code holding the same list will see.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.AddressBookOutContactsInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

/**
 * 外部联系人适配器
 */
public class OuterContactListAdapter extends ArrayListAdapter<AddressBookOutContactsInfo> {

    public OuterContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout
                    .adapter_outer_contact_list, null);
            holder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_position_name);
            holder.tvPinyinName = (TextView) convertView.findViewById(R.id.tv_pinyin_name);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressBookOutContactsInfo info = mList.get(position);
        // The colour is derived from the row position, not from the contact, so a contact's colour
        // changes if its place in the list changes; the same value is stored on the contact on the
        // next line.
        holder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
        info.contactnamecolor = CommonContactDeptVo.getRandomColor(position);
        if (!StringUtils.isEmpty(info.contactname)) {
            // Only the last two characters go in the circle: a three-character name "ABC" shows
            // "BC", while a name of one or two characters is shown whole.
            if (info.contactname.length() > 2) {
                holder.tvCircleName.setText(info.contactname.substring(info.contactname.length() - 2, info.contactname.length()));
            } else {
                holder.tvCircleName.setText(info.contactname);
            }
            holder.tvName.setText(info.contactname);
        }

        holder.tvPosition.setText(info.contactappell);
        // With no English name the text is cleared rather than left as is, so a recycled row does
        // not keep the previous contact's bracketed name.
        if (StringUtils.isNullOrEmpty(info.englishname)) {
            holder.tvPinyinName.setText("");
        } else {
            holder.tvPinyinName.setText("(" + info.englishname + ")");
        }
        if (StringUtils.isNullOrEmpty(info.outcompanyname)) {
            holder.tvCompanyName.setVisibility(View.GONE);
        } else {
            holder.tvCompanyName.setVisibility(View.VISIBLE);
            holder.tvCompanyName.setText(info.outcompanyname);
        }

        // The divider below the row is hidden only on the last item, so the list does not end with
        // a trailing line.
        if (position == mList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvCircleName;
        TextView tvPinyinName;
        TextView tvName;
        TextView tvPosition;
        View viewLine;
        TextView tvCompanyName;
    }
}
