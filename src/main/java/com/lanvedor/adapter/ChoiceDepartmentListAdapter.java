/*
 * Binds each sub-department record to a row with its name, a check icon and a "next" control. When
 * the next control of an unselected row is tapped, that row's department number goes to the
 * OnNextListener. Rows are reused through ViewHolder, and the divider is hidden on the last row.
 * The next control's size and weight come from a skin font config when one is available. Rows
 * already marked selected show the checked icon and a disabled next control.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;
import support.widget.model.SkinFont;

/**
 * <p/>
 * 类说明：下级部门列表
 */
public class ChoiceDepartmentListAdapter extends ArrayListAdapter<OutQueryDeptTo> {

    /**
     * Receives the department number when an unselected row's next control is clicked; it is
     * called without a null check, so it must be set whenever such a row can be tapped.
     */
    private OnNextListener mListener;


    public ChoiceDepartmentListAdapter(Context context, List<OutQueryDeptTo> list, OnNextListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per newly inflated row; recycled rows get the same holder
        // back from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_department_list, null);
            holder.mTvName = (SVGTextView) convertView.findViewById(R.id.tv_name);
            holder.mTvNext = (SVGTextView) convertView.findViewById(R.id.tv_next);
            holder.mViewLine = convertView.findViewById(com.na517.car.R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the final row hides its divider; with 3 items, position 2 hides it. Visibility is
        // set both ways because a recycled row keeps whatever its earlier position left.
        if (position == (mList.size() - 1)) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
        final OutQueryDeptTo outQueryDeptTo = mList.get(position);
        holder.mTvName.setText(outQueryDeptTo.deptName);

        // The skin override applies only when a config comes back with a nonzero size. The size is
        // halved and set in dip, so 28 becomes 14. A thickness of 0 gives bold; any other value
        // gives normal weight.
        SkinFont fontConfigByType = Na517SkinManager.getFontConfigByType(holder.mTvNext.getContext(), 1004);
        if (fontConfigByType != null && fontConfigByType.fontSize != 0) {
            float targetSize = fontConfigByType.fontSize / 2;
            holder.mTvNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, targetSize);
            if (fontConfigByType.thickness == 0) {
                holder.mTvNext.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.mTvNext.setTypeface(Typeface.DEFAULT);
            }
        }

        // Selected rows disable the next control so it cannot drill down. Unselected rows
        // re-enable it and attach a listener bound to this row's department, replacing any
        // listener left from the view's previous row.
        if (outQueryDeptTo.selected) {
            holder.mTvNext.setEnabled(false);
            holder.mTvName.setSVGColorResId(R.color.main_theme_color);
            holder.mTvName.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_on, 0, 0, 0);
        } else {
            holder.mTvNext.setClickable(true);
            holder.mTvNext.setEnabled(true) ;
            holder.mTvName.setSVGColorResId(com.na517.R.color.ysf_gray_d9d9d9);
            holder.mTvName.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_off, 0, 0, 0);
            holder.mTvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onNext(outQueryDeptTo.deptNO);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        SVGTextView mTvName;
        SVGTextView mTvNext;
        View mViewLine;
    }

    public interface OnNextListener {
        void onNext(String deptCode);
    }
}
