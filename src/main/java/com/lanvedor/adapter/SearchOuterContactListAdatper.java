/*
 * Shows a searched list of outer contacts: a coloured circle with the last two characters of the
 * name, the name, title, pinyin in parentheses, the company if present, and a divider below every
 * row but the last. View fields are kept in OuterContactListAdapter.ViewHolder, so it shares that
 * adapter's holder type with adapter_outer_contact_list.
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

public class SearchOuterContactListAdatper extends ArrayListAdapter<AddressBookOutContactsInfo> {


    public SearchOuterContactListAdatper(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OuterContactListAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new OuterContactListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_outer_contact_list, null);
            viewHolder.tvCircleName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_circle_name);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvPosition = (TextView) convertView.findViewById(com.na517.R.id.tv_position_name);
            viewHolder.tvPinyinName = (TextView) convertView.findViewById(com.na517.R.id.tv_pinyin_name);
            viewHolder.tvCompanyName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_company_name);
            viewHolder.viewLine = convertView.findViewById(com.na517.car.R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OuterContactListAdapter.ViewHolder) convertView.getTag();
        }

        AddressBookOutContactsInfo contactsInfo = mList.get(position);
        // The colour is derived from the row position and also written back to the item, so
        // contactnamecolor records the colour this row showed.
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
        contactsInfo.contactnamecolor = CommonContactDeptVo.getRandomColor(position);
        // Names longer than two characters show their last two in the circle, e.g. "ABCD" shows
        // "CD"; shorter names are shown whole.
        if (contactsInfo.contactname.length() > 2) {
            viewHolder.tvCircleName.setText(contactsInfo.contactname.substring(contactsInfo.contactname.length() - 2, contactsInfo.contactname.length()));
        } else {
            viewHolder.tvCircleName.setText(contactsInfo.contactname);
        }


        viewHolder.tvName.setText(contactsInfo.contactname);
        viewHolder.tvPosition.setText(contactsInfo.contactappell);


        // An empty pinyin clears the text, so a recycled view does not keep another contact's
        // value.
        if (StringUtils.isNullOrEmpty(contactsInfo.contactspell)) {
            viewHolder.tvPinyinName.setText("");
        } else {
            viewHolder.tvPinyinName.setText("(" + contactsInfo.contactspell + ")");
        }

        // The company line is hidden when empty and made visible otherwise; both branches are
        // needed because views are recycled.
        if (StringUtils.isNullOrEmpty(contactsInfo.outcompanyname)) {
            viewHolder.tvCompanyName.setVisibility(View.GONE);
        } else {
            viewHolder.tvCompanyName.setVisibility(View.VISIBLE);
            viewHolder.tvCompanyName.setText(contactsInfo.outcompanyname);
        }

        // Only the last row hides its divider, which keeps a line from being drawn below the final
        // contact.
        if (position == mList.size() - 1) {
            //最底部的边界线
            viewHolder.viewLine.setVisibility(View.GONE);
        } else {
            //分隔线
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView tvCircleName;
        TextView tvName;
        TextView tvPosition;
        TextView tvPinyinName;
        TextView tvCompanyName;
        View viewLine;
    }
}
