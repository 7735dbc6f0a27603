/*
 * Drives a second footer bar variant: it inflates its own layout holding six buttons, each with a
 * tip label, and forwards button clicks to an EventListener before handing the click to
 * SensorsData tracking. setDispalyState takes one flag per button and passes each to a helper that
 * shows or hides the button together with its tip, so a button and its tip never differ in
 * visibility. initBusinessType only rewrites the reselect button and its tip and keeps no type, so
 * the two methods can be called in either order.
 */
package com.na517.business.standard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import support.widget.custom.CustomFontButton;

/**
 * 差标审批页，脚部工具栏2
 */
public class TSViolateStaffListFooterView2 extends LinearLayout {

    /**
     * Each button field is paired with a tip label that setDispalyState shows and hides in step
     * with it.
     */
    private TextView mTv_apply;// 我要申请
    private TextView mTv_apply_tips;// 我要申请提示

    private TextView mTv_select_reason_continue;// 选择原因，继续预订
    private TextView mTv_select_reason_continue_tips;// 选择原因，继续预订提示

    private TextView mTv_select_reason_individual;// 自行支付
    private TextView mTv_select_reason_individual_tips;// 自行支付提示

    private TextView tv_select_reason_preparation;// 准备中
    private TextView tv_select_reason_preparation_tips;// 准备中提示

    private TextView mTv_select_reason_overspend;// 超标支付
    private TextView mTv_select_reason_overspend_tips;// 超标支付提示

    private TextView mTv_reselect;// 重新选择
    private TextView mTv_reselect_tips;// 重新选择提示

    /**
     * Checked on each click, so it can be set or replaced at any time; while it is null, clicks
     * are only tracked.
     */
    private EventListener mEventListener;

    public TSViolateStaffListFooterView2(Context context) {
        super(context);
        init(context);
    }

    public TSViolateStaffListFooterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TSViolateStaffListFooterView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This layout is separate from the first footer's, though some IDs share names, so each
        // footer finds only its own views.
        inflater.inflate(R.layout.standard_violation_footer_bar2, this, true);

        mTv_apply_tips = (TextView) findViewById(R.id.tv_apply_tips);
        // Five buttons are cast to CustomFontButton, which must be a TextView subtype for the
        // field assignment to compile; the layout must use that class for these IDs or the cast
        // throws during init.
        mTv_apply = (CustomFontButton) findViewById(R.id.tv_apply);

        mTv_select_reason_continue_tips = (TextView) findViewById(R.id.tv_select_reason_continue_tips);
        mTv_select_reason_continue = (CustomFontButton) findViewById(R.id.tv_select_reason_continue);

        mTv_select_reason_individual_tips = (TextView) findViewById(R.id.tv_select_reason_individual_tips);
        mTv_select_reason_individual = (CustomFontButton) findViewById(R.id.tv_select_reason_individual);

        tv_select_reason_preparation_tips = (TextView) findViewById(R.id.tv_select_reason_preparation_tips);
        tv_select_reason_preparation = (CustomFontButton) findViewById(R.id.tv_select_reason_preparation);

        mTv_select_reason_overspend_tips = (TextView) findViewById(R.id.tv_select_reason_overspend_tips);
        mTv_select_reason_overspend = (CustomFontButton) findViewById(R.id.tv_select_reason_overspend);

        mTv_reselect_tips = (TextView) findViewById(R.id.tv_reselect_tips);
        // The reselect button is looked up as a plain TextView, unlike the other buttons.
        mTv_reselect = (TextView) findViewById(R.id.tv_reselect);

        mTv_apply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null)
                    mEventListener.OnClickApply();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The preparation button reports OnClickSelectReasonContinue, the same callback as the
        // continue button, so the listener cannot tell which of the two was pressed.
        tv_select_reason_preparation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null)
                    mEventListener.OnClickSelectReasonContinue();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTv_select_reason_continue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null)
                    mEventListener.OnClickSelectReasonContinue();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The individual-payment and overspend buttons each have their own callback; tracking
        // still runs after the callback.
        mTv_select_reason_individual.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null)
                    mEventListener.OnClickSelectReasonIndividual();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTv_select_reason_overspend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null)
                    mEventListener.OnClickSelectReasonOverspend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTv_reselect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null)
                    mEventListener.OnClickReselect();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 根据预订的业务类型，设置文案
     */
    public void initBusinessType(int businessType) {
        //火车票
        if (businessType == 2) {
            // Each branch sets the tip and the button together; a type other than 1, 2 or 3 leaves
            // the layout's default texts.
            mTv_reselect_tips.setText("您可根据相符的出差标准，重新选择座席");
            mTv_reselect.setText("重新选择车次");
            //酒店
        } else if (businessType == 3) {
            // Unlike the train and flight tips, the hotel tip starts with an asterisk.
            mTv_reselect_tips.setText("* 您可根据相符的出差标准，重新选择酒店");
            mTv_reselect.setText("重新选择酒店");
            //机票
        } else if (businessType == 1) {
            // For flights, the reselect tip and the button both point to reselecting a flight.
            mTv_reselect_tips.setText("您可根据相符的出差标准，重新选择航班");
            mTv_reselect.setText("重新选择航班");
        }
    }

    /**
     * 设置各个按钮的状态
     */
    public void setDispalyState(boolean displayApply,//我要申请
                                boolean displaySelectReasonContinue,//选择原因，继续提交
                                boolean displaySelectReasonIndividual,//选择原因，同事个人支付
                                boolean displaySelectReasonOverspend,//选择原因，同事超标支付
                                boolean displayReSelect,//重新选择
                                boolean displaySelectPreparation//准备中
    ) {
        // Each helper touches only its own button and tip, so the call order has no effect on the
        // result.
        showApplyBtn(displayApply);
        showSelectReasonContinueBtn(displaySelectReasonContinue);
        showSelectReasonIndividualBtn(displaySelectReasonIndividual);
        showSelectReasonOverspendBtn(displaySelectReasonOverspend);
        showReselectBtn(displayReSelect);
        showSelectPreparationBtn(displaySelectPreparation);
    }

    /**
     * 显示、隐藏我要申请按钮
     */
    private void showApplyBtn(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button and tip take no room in the LinearLayout.
        int visible = show ? View.VISIBLE : View.GONE;
        mTv_apply_tips.setVisibility(visible);
        mTv_apply.setVisibility(visible);
    }

    /**
     * 显示、隐藏选择原因，继续提交,按钮
     */
    private void showSelectReasonContinueBtn(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        mTv_select_reason_continue_tips.setVisibility(visible);
        mTv_select_reason_continue.setVisibility(visible);
    }

    /**
     * 显示、隐藏准备中 按钮
     */
    private void showSelectPreparationBtn(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        // The preparation pair follows the last flag, and its button sends the continue callback.
        tv_select_reason_preparation_tips.setVisibility(visible);
        tv_select_reason_preparation.setVisibility(visible);
    }


    /**
     * 显示、隐藏选择原因，同事个人支付 按钮
     */
    private void showSelectReasonIndividualBtn(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        mTv_select_reason_individual_tips.setVisibility(visible);
        mTv_select_reason_individual.setVisibility(visible);
    }

    /**
     * 显示、隐藏选择原因，同事超标支付 按钮
     */
    private void showSelectReasonOverspendBtn(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        mTv_select_reason_overspend_tips.setVisibility(visible);
        mTv_select_reason_overspend.setVisibility(visible);
    }

    /**
     * 显示、隐藏重新选择 按钮
     */
    private void showReselectBtn(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        mTv_reselect_tips.setVisibility(visible);
        mTv_reselect.setVisibility(visible);
    }

    public void setEventListener(EventListener listener) {
        // Stores the listener used by every button's click handler; null disables forwarding.
        mEventListener = listener;
    }

    /**
     * Five callbacks serve six buttons, since the preparation button shares
     * OnClickSelectReasonContinue; implementers must cover all five.
     */
    public interface EventListener {
        /**
         * 点击我要申请事件
         */
        void OnClickApply();

        /**
         * 点击选择原因，继续预订事件
         */
        void OnClickSelectReasonContinue();

        /**
         * 点击选择原因，同事个人支付事件
         */
        void OnClickSelectReasonIndividual();

        /**
         * 点击选择原因，同事超标支付事件
         */
        void OnClickSelectReasonOverspend();

        /**
         * 点击重新选择事件
         */
        void OnClickReselect();

    }

}
