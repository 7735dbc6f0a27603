/*
 * Binds each position model into a list row: the department name goes to a text view, and the
 * model's selected flag drives a checked text view. AbsViewHolderAdapter supplies the row wiring,
 * and this class supplies only the layout id and the per-row binding.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseViewHolder;

/**
 * 类描述：职位的选择列表适配器
 */
public class SelsetPositionAdapter extends AbsViewHolderAdapter<SelectDepartmentModel> {

    private TextView mPositionName;
    private CheckedTextView mPositionNameChecked;

    public SelsetPositionAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.select_position_listview_model;
    }

    /**
     * Both fields are overwritten on every call, so they only refer to the views of the row bound
     * most recently.
     */
    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel model) {
        mPositionName = (TextView) holder.getView(R.id.position_name_text);
        mPositionName.setText(model.getDepartmentName());

        mPositionNameChecked = (CheckedTextView) holder
                .getView(R.id.select_position_checkbox_image_button);
        mPositionNameChecked.setChecked(model.isSelected());


    }


}
