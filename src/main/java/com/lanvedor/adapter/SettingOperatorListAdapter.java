/*
 * Renders operator rows in a list and reuses row views through a ViewHolder stored in the view
 * tag. Each row gets a colored circle avatar holding up to the last two characters of the user
 * name. It also shows the full name, an optional alias in parentheses and the management range
 * description.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.na517.lanvedor.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

/**
 * 操作员列表
 *
 */
public class SettingOperatorListAdapter extends ArrayListAdapter<SubManagerInfo>{

    public SettingOperatorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_setting_operator_list, null);
            viewHolder.tvCircleName = (TextView) view.findViewById(R.id.tv_circle_name);
            viewHolder.tvName = (TextView)  view.findViewById(R.id.tv_name);
            viewHolder.tvPinyinName = (TextView) view.findViewById(R.id.tv_pinyin_name);
            viewHolder.tvRight = (TextView)  view.findViewById(R.id.tv_right);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The circle's background color is derived from the row position, so when the list changes
        // the color follows the position rather than the person.
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
        SubManagerInfo managerInfo = mList.get(position);
        // Names longer than two characters show only their last two. For example, "ABCD" has
        // length 4, so substring(2, 4) gives "CD". Shorter names are shown whole.
        if(managerInfo.userName.length() > 2){
            viewHolder.tvCircleName.setText(managerInfo.userName.substring(managerInfo.userName.length() - 2, managerInfo.userName.length()));
        }else{
            viewHolder.tvCircleName.setText(managerInfo.userName);
        }
        viewHolder.tvName.setText(managerInfo.userName);
        if(!StringUtils.isNullOrEmpty(managerInfo.flowerName)) {
            viewHolder.tvPinyinName.setText("(" + managerInfo.flowerName + ")");
        }else{
            viewHolder.tvPinyinName.setText("");
        }
        viewHolder.tvRight.setText(managerInfo.manageRangeDesc);
        return view;
    }

    static class ViewHolder {

        TextView tvCircleName;// 姓名头像
        TextView tvName;// 姓名
        TextView tvPinyinName;// 英文名缩写
        TextView tvRight;// 权限右边
    }
}
