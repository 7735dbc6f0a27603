/*
 * Centered confirmation dialog that lists the car-use policy rules an order breaks and offers two
 * buttons. The list-taking constructor builds everything at once: window size and background, a
 * non-selectable header sentence, an empty footer and an adapter that colors each rule's control
 * type. Button clicks dismiss the dialog and then call the listener, which must be set through one
 * of the setters before a click. The back press is ignored.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvedor.business.car.MessageVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.List;

import support.Na517SkinManager;

/**
 * 差标不符合弹框
 */

public class Na517CarRuleDialog extends Dialog implements View.OnClickListener {

    /**
     * Set through either setter. onClick uses it without a null check, so a click with no listener
     * set fails.
     */
    private OnConfirmDialogListener mListener;

    public Na517CarRuleDialog(@NonNull Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }
    /**
     * The one-argument constructor only applies the theme. Only this one builds the content.
     */
    public Na517CarRuleDialog(@NonNull Context context, List<MessageVo> listDate){
        this(context);
        init(listDate);
    }

    private void init(List<MessageVo> listDate) {
        setContentView(R.layout.dialog_na517_car_rule);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // DENSITY is cast to int before the multiply, so fractional densities round down, e.g.
        // 2.75 gives 2 × 60 = 120 px removed from the screen width.
        params.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        ListView listView=(ListView)findViewById(R.id.lv_content);

        TextView headView=new TextView(getContext());
        headView.setGravity(Gravity.CENTER);
        headView.setText("根据你的差旅政策，您违反了以下用车标准");
        headView.setPadding(0,(int)DisplayUtil.DENSITY*5,0,0);
        headView.setTextSize(14);
        headView.setTextColor(getContext().getResources().getColor(R.color.color_1e1e1e));
        // Passing false makes the header unselectable, so it cannot be clicked like a rule row.
        listView.addHeaderView(headView,null,false);
        listView.addFooterView(new View(getContext()),null,false);
        listView.setAdapter(new BaseListAdapter<MessageVo>(getContext(),listDate, R.layout.item_dialog_car_rule) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, MessageVo o) {
                baseViewHolder.setText(R.id.tv_title,o.typename+"：");
                SpannableStringBuilder s=new SpannableStringBuilder();
                s.append(o.breakmessage+", ");
                // Control types 4 and 6 add their name in the theme color and type 5 adds it in
                // red. For any other type only the message and comma are shown.
                if(o.controltype==4||o.controltype==6)
                s.append(SpannableStringUtils.setTextColor(""+o.controltypename, Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color)));
                if(o.controltype==5)
                    s.append(SpannableStringUtils.setTextColor(""+o.controltypename, Color.parseColor("#f45f4c")));
                baseViewHolder.setText(R.id.tv_content,s);
            }
        });
        findViewById(com.na517.R.id.tv_left).setOnClickListener(this);
        findViewById(com.na517.R.id.tv_right).setOnClickListener(this);

    }

    public void setOnConfirmDialogListener(final OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Empty or null labels leave the layout's button text unchanged. The listener is replaced in
     * every case.
     */
    public void setOnConfirmDialogListener(String left, String right, final OnConfirmDialogListener listener) {
        if(!TextUtils.isEmpty(left))
        ((TextView) findViewById(com.na517.R.id.tv_left)).setText(left);
        if(!TextUtils.isEmpty(right))
        ((TextView) findViewById(com.na517.R.id.tv_right)).setText(right);
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener can open another
        // dialog without this one still on screen.
        dismiss();
        if (v.getId() == com.na517.R.id.tv_left) {
            mListener.onLeftClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            mListener.onRightClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();
        void onRightClick();
    }
}
