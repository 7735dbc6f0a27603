/*
 * Binds each co-worker to a row with a round avatar label, the full name, a display name and a
 * check icon, reusing rows via ViewHolder. The avatar background comes from a color chosen for the
 * row position, and its text is the tail of the name. The check icon only reflects each item's
 * isSelect flag; this adapter never changes that flag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import support.widget.custom.SVGImageView;

/**
 * <p/>
 * 类说明：选择员工列表Adapter
 */
public class ChoiceStaffListAdapter extends ArrayListAdapter<CoWorkerVo> {


    public ChoiceStaffListAdapter(Context context, List<CoWorkerVo> list) {
        super(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_staff_list, null);
            holder.mIvChecked = (SVGImageView) convertView.findViewById(com.na517.car.R.id.iv_checked);
            holder.mTvRoundName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_round_name);
            holder.mTvName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_staff_name);
            holder.mTvEnName = (TextView) convertView.findViewById(com.na517.car.R.id.tv_staff_en_name);
            holder.mViewLine = convertView.findViewById(com.na517.R.id.view_seperate_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last row hides its divider and every other row shows it; this is set explicitly
        // because recycled rows keep their old visibility.
        if (position == (mList.size() -1)) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

        CoWorkerVo coWorkerVo = mList.get(position);

        // The avatar background is a drawable built from the color CommonContactDeptVo returns for
        // this position.
        holder.mTvRoundName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
        // Names longer than two characters show only their last two in the avatar, so "ABCDE"
        // shows "DE". Shorter names are shown whole. Name must be non-null here.
        if (coWorkerVo.Name.length() > 2) {
            holder.mTvRoundName.setText(coWorkerVo.Name.substring(coWorkerVo.Name.length() - 2, coWorkerVo.Name.length()));
        } else {
            holder.mTvRoundName.setText(coWorkerVo.Name);
        }
        holder.mTvName.setText(coWorkerVo.Name);
        // A null or empty display name is written as empty text, so a recycled row never keeps the
        // previous person's value.
        holder.mTvEnName.setText((coWorkerVo.DisplayName == null || coWorkerVo.DisplayName.isEmpty()) ? "" : coWorkerVo.DisplayName);

        // Selected rows get the filled check in the theme color, and unselected rows get the empty
        // check in gray.
        if (coWorkerVo.isSelect) {
            holder.mIvChecked.setSvgResAndColor(com.na517.car.R.drawable.svg_check_on, R.color.main_theme_color);
        } else {
            holder.mIvChecked.setSvgResAndColor(com.na517.car.R.drawable.svg_check_off, com.na517.R.color.ysf_gray_d9d9d9);
        }
        if (position == (mList.size() - 1)) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTvRoundName;
        TextView mTvName;
        TextView mTvEnName;
        SVGImageView mIvChecked;
        View mViewLine;
    }
}
