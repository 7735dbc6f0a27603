/*
 * Shows a confirm dialog whose body is a ListView of travel-rule violations. init inflates the
 * layout into the inherited mContentView, puts a grey subheading above the rows and an empty view
 * below them, then binds one row per MessageVo. The five-argument constructor fills the inherited
 * title, content and button texts before init runs, while the two-argument one leaves them
 * untouched.
 */
package com.na517.car.widgets.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.model.MessageVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

/**
 * 超标提示的dialog
 */
public class Na517CarRuleDialog extends Na517ConfirmDialog implements View.OnClickListener {

    private OnConfirmDialogListener mListener;

    public Na517CarRuleDialog(Context ctx) {
        super(ctx, R.style.Na517ConfirmDialogTheme);

    }

    /**
     * 通过list初始化
     *
     * @param ctx
     * @param list
     */
    public Na517CarRuleDialog(Context ctx, List<MessageVo> list) {
        this(ctx);
        init(ctx, list);
    }

    public Na517CarRuleDialog(Context ctx, String title, List<MessageVo> list, String left, String right) {
        this(ctx);
        mTitle = title;
        mContent = "";
        mLeft = left;
        mRight = right;
        init(ctx, list);
    }

    /**
     * 初始化
     *
     * @param ctx
     * @param list
     */
    private void init(Context ctx, List<MessageVo> list) {

        mContentView = LayoutInflater.from(ctx).inflate(
                R.layout.car_dialog_na517_car_rule, null);
        ListView lv_content = (ListView) mContentView.findViewById(R.id.lv_content);
        // Header and footer are added before setAdapter, as older Android ListView versions
        // require; passing false for isSelectable keeps taps on them from counting as item clicks.
        lv_content.addHeaderView(getSubheadingView(),null,false);
        lv_content.addFooterView(new View(getContext()),null,false);
        setExceedStandardItems(lv_content,list);
    }

    private TextView getSubheadingView() {
        TextView mSubheadingView = new TextView(getContext());
        mSubheadingView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        mSubheadingView.setText("根据你的差旅政策，您违反了以下用车标准");
        // The cast applies to DENSITY alone, before the multiply, so a density of 2.75 gives 2 * 5
        // = 10 px of top padding.
        mSubheadingView.setPadding(0,(int)DisplayUtil.DENSITY*5,0,0);
        mSubheadingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        mSubheadingView.setTextColor(getContext().getResources().getColor(R.color.gray_99));
        return mSubheadingView;
    }

    private void setExceedStandardItems(ListView listView, List<MessageVo> list) {
        listView.setAdapter(new BaseListAdapter<MessageVo>(getContext(),list, R.layout.item_dialog_car_rule) {
            @Override
            public void getView(BaseViewHolder holder, MessageVo messageVo) {
                // Each row shows the title "typename：" and the content "breakmessage,
                // controltypename"; a null field is appended as the text null.
                holder.setText(R.id.tv_title, messageVo.typename+"：");

                StringBuilder builder = new StringBuilder();
                builder.append(messageVo.breakmessage);
                builder.append(", ");
                builder.append(messageVo.controltypename);
                holder.setText(R.id.tv_content, builder.toString());
            }
        });
    }
}
