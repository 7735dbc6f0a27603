/*
 * Binds each department model to the selector_department_listview_model row, showing its name and
 * a checked state taken from isSelected.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

public class SelectDepartmentAdapter extends AbsViewHolderAdapter<SelectDepartmentModel> {
    private TextView mDepartmentName;

    public SelectDepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel item) {
        // The holder comes from the base adapter; mDepartmentName is overwritten on every call, so
        // it only refers to the last row bound.
        mDepartmentName = (TextView) holder.getView(R.id.select_department_name_text);
        mDepartmentName.setText(item.getDepartmentName());
        CheckedTextView view = (CheckedTextView) holder.getView(R.id.select_department_checkbox_image_button);
        // The checked state is set on every bind, because a recycled row still shows the previous
        // item's state.
        view.setChecked(item.isSelected());
    }

    @Override
    public int getLayoutId() {
        return R.layout.selector_department_listview_model;
    }
}
