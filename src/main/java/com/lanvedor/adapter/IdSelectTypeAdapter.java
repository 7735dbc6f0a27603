/*
 * Shows each SelectDepartmentModel in an id_selector_type_layout row as a department name, with a
 * check box that reflects the model's selected flag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

public class IdSelectTypeAdapter extends AbsViewHolderAdapter<SelectDepartmentModel> {
    private TextView mIdName;
    private CheckedTextView mIdNameChecked;

    public IdSelectTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.id_selector_type_layout;
    }

    /**
     * The two view fields are overwritten on every bind, so they only ever point at the most
     * recently bound row.
     */
    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel item) {
        mIdName = (TextView) holder.getView(R.id.id_name_text);
        mIdName.setText(item.getDepartmentName());
        mIdNameChecked = (CheckedTextView) holder.getView(R.id.select_id_checkbox_image_button);
        mIdNameChecked.setChecked(item.isSelected());
    }
}
