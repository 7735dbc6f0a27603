/*
 * Renders each ApplyModel row of a RecyclerView with one of three layouts chosen by the item's
 * type. Types 1 and 2 show a title broken into lines of four characters plus a content text. Type
 * 3 shows a title and content with a right arrow when the item is chosen, and hides the divider
 * under the last row. The arrow drawable is loaded once in the constructor and shared by every
 * type-3 row.
 */
package com.na517.submitapply.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.na517.R;
import com.na517.submitapply.model.ApplyModel;
import com.tools.common.adapter.base.BaseMultiItemQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.List;

public class SubmitApplyAdapter extends BaseMultiItemQuickAdapter<ApplyModel, BaseViewHolder> {
    /**
     * Shared by all type-3 rows; bounds are set once in the constructor.
     */
    private Drawable rightDrawable;

    public SubmitApplyAdapter(List<ApplyModel> data, Context mContext) {
        super(data);
        // Each number matches ApplyModel.getItemType(), which returns the value given to the
        // ApplyModel constructor.
        addItemType(1, R.layout.dialog_item_apply_first_item);
        addItemType(2, R.layout.dialog_item_apply_longcontent_item);
        addItemType(3, R.layout.dialog_item_apply_fixed_content_item);

        //设置右侧箭头
        rightDrawable = mContext.getResources().getDrawable(R.drawable.right_arrow);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum size
        // is set here once.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    }


    @Override
    protected void convert(BaseViewHolder helper, ApplyModel item) {
        String remainder;
        switch (helper.getItemViewType()) {
            case 1:
            case 2:
                remainder = item.title;
                String newStr = new String();
                //二级标题较长 自动换行
                while (!TextUtils.isEmpty(remainder) && remainder.length() > 4) {
                    // Cuts four characters per pass while more than four remain. For example,
                    // "ABCDEFGHIJ" becomes "ABCD\nEFGH\n" with "IJ" left over and is joined into
                    // "ABCD\nEFGH\nIJ", while "ABCDEFGH" gives "ABCD\nEFGH".
                    newStr = newStr + remainder.substring(0, 4) + "\n";
                    remainder = remainder.substring(4);
                }
                if (!TextUtils.isEmpty(newStr) && !TextUtils.isEmpty(remainder)) {
                    newStr = newStr + remainder;
                }
                if (!TextUtils.isEmpty(newStr)) {
                    helper.setText(R.id.tv_title, newStr);
                }else if(!TextUtils.isEmpty(remainder)){
                    helper.setText(R.id.tv_title, remainder);
                }
                if (!TextUtils.isEmpty(item.content)) {
                    helper.setText(R.id.tv_content, item.content);
                }
                break;
            case 3:
                TextView tvContent = helper.getView(R.id.tv_content);
                if (item.isChoose) {
                    tvContent.setCompoundDrawables(null, null, rightDrawable, null);
                } else {
                    tvContent.setCompoundDrawables(null, null, null, null);

                }
                if (!TextUtils.isEmpty(item.title)) {
                    helper.setText(R.id.tv_title, item.title);
                }
                if (!TextUtils.isEmpty(item.content)) {
                    tvContent.setText(item.content);
                }
                //去除底部最后一条线
                if(mData.indexOf(item)==mData.size()-1){
                    // ApplyModel does not override equals, so indexOf matches by identity and only
                    // the row holding the list's last element hides its line.
                    helper.setVisible(R.id.line,false);
                }else {
                    helper.setVisible(R.id.line,true);
                }
                break;
        }
    }
}
