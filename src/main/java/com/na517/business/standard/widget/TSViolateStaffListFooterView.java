/*
 * Drives the footer bar of the standard-violation staff list: it inflates one layout holding six
 * action buttons, five of them paired with a tip label, and forwards each button click to a single
 * EventListener before passing the click to SensorsData tracking. initBusinessType stores the
 * booking type and sets button texts, and setDispalyState then chooses which buttons and tips are
 * shown. Call initBusinessType first, because setDispalyState reads the stored type to keep every
 * tip hidden for type 3, the hotel case. Before initBusinessType runs the type is 0, so tips
 * follow the display flags.
 */
package com.na517.business.standard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 差标审批页，脚部工具栏
 */
public class TSViolateStaffListFooterView extends LinearLayout {

    private TextView mTvFApplyTip;//我要申请的提示文字（注意文案）
    private TextView mTvFApply;//我要申请

    private TextView tv_overspend_pay_tips;//超标支付提示
    private TextView tv_overspend_pay;//超标支付

    private TextView mTvFSelectReasonTip;//超标原因的提示文字（注意文案）
    private TextView mTvFSelectReason;//选择超标原因

    private TextView mTvFReselectTip;//重新选择的提示文字（注意文案）
    private TextView mTvFReselect;//重新选择

    private TextView mTvSelectPayTips;//选择超标支付提示文案
    private TextView mTvSelectPay;//选择超标支付
    private TextView mTvToOrderList;//查看订单列表

    /**
     * Booking type from initBusinessType, 0 until then; while it is 3, setDispalyState never makes
     * a tip label visible, so the hiding done in initBusinessType holds.
     */
    private int bizeType;
    /**
     * Read at click time, so it may be set after inflation; while it is null a click is only
     * tracked.
     */
    private EventListener mEventListener;

    public TSViolateStaffListFooterView(Context context) {
        super(context);
        init(context);
    }

    public TSViolateStaffListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TSViolateStaffListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children its own, which is what lets the
        // findViewById calls below find them.
        inflater.inflate(R.layout.standard_violation_footer_bar, this, true);
        mTvFApplyTip = (TextView) findViewById(R.id.tv_apply_tips);
        mTvFApply = (TextView) findViewById(R.id.tv_apply);
        mTvFApply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.OnClickApply();
                }
                // Tracking runs after the callback, whether or not a listener is set; the other
                // five buttons follow the same pattern.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_overspend_pay_tips = (TextView) findViewById(R.id.tv_overspend_pay_tips);
        tv_overspend_pay = (TextView) findViewById(R.id.tv_overspend_pay);
        tv_overspend_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) mEventListener.OnClickOverspendPay();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvFReselectTip = (TextView) findViewById(R.id.tv_reselect_tips);
        mTvFReselect = (TextView) findViewById(R.id.tv_reselect);
        mTvFReselect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.OnClickReselect();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvFSelectReasonTip = (TextView) findViewById(R.id.tv_select_reason_tips);
        mTvFSelectReason = (TextView) findViewById(R.id.tv_select_reason);
        mTvFSelectReason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.OnClickSelectReason();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvSelectPayTips = (TextView) findViewById(R.id.tv_select_pay_over_through_self);
        mTvSelectPay = (TextView) findViewById(R.id.tv_select_over_pay);
        mTvSelectPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.OnClickSelectPay();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvToOrderList = (TextView) findViewById(R.id.tv_select_to_order);
        mTvToOrderList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.OnClickToOrderList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 根据预订的业务类型，设置文案
     */
    public void initBusinessType(int businessType) {
        // Stored before any branch, so setDispalyState sees the type even when it is not 1, 2 or
        // 3; in that case no text changes and the layout defaults remain.
        bizeType = businessType;
        //火车票
        if (businessType == 2) {
            mTvFReselect.setText("重新选择车次");
            mTvFReselectTip.setText("* 您可根据相符的出差标准，重新选择车次");
            //酒店
        } else if (businessType == 3) {
            mTvFReselect.setText("重新选择酒店");
            // For the hotel type all five tip labels are hidden here, and setDispalyState skips
            // every tip while the type stays 3, so they stay hidden; a later call here with
            // another type does not restore them, only setDispalyState does.
            mTvFReselectTip.setVisibility(View.GONE);
            mTvFApplyTip.setVisibility(View.GONE);
            tv_overspend_pay_tips.setVisibility(View.GONE);
            mTvFSelectReasonTip.setVisibility(View.GONE);
            mTvSelectPayTips.setVisibility(View.GONE);
            //机票
        } else if (businessType == 1) {
            mTvFReselect.setText("重新选择航班");
            // setDispalyState overwrites this text with its own wording whenever
            // displaySelectReason is true.
            mTvFSelectReason.setText("选择原因,继续预订");
        }
    }



    public void setDispalyState(boolean displayApply,
                                boolean displayOverspendPay,
                                boolean displayReSelect,
                                boolean displaySelectReason,
                                boolean displaySelectPay,
                                boolean displayToOrderList){

        if (displayApply) {
            //我要申请模版是否已开启
            List<TemplateTypeRes> data = ApprovalUtil.getTemplateTypeResFromFile();
            // Starts open, so an empty list shows the apply button.
            boolean isOpen = true;
            for (TemplateTypeRes res : data) {
                // Any entry of application business type 1 that is not enabled closes it; the loop
                // stops at the first closing entry.
                if (res.applicationBusinessType == 1 && res.isEnable != 1) {
                    isOpen = false;
                    break;
                }
                // A type 0 entry closes it only when its ID equals this fixed template ID and it
                // is not enabled. Example: entries {type 1, isEnable 1} and {type 0, that ID,
                // isEnable 0} give isOpen false, so the button and its tip go GONE.
                if (res.applicationBusinessType == 0 && res.templateTypeID.equals("16062811460000000000000001") && res.isEnable != 1) {
                    isOpen = false;
                    break;
                }
            }
            // Only the tip is guarded by the business type; the button follows isOpen for every
            // type.
            if (bizeType != 3) mTvFApplyTip.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            mTvFApply.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        } else {
            mTvFApplyTip.setVisibility(View.GONE);
            mTvFApply.setVisibility(View.GONE);
        }
        if (displayOverspendPay) {
            if (bizeType != 3) tv_overspend_pay_tips.setVisibility(View.VISIBLE);
            tv_overspend_pay.setVisibility(View.VISIBLE);
        } else {
            tv_overspend_pay_tips.setVisibility(View.GONE);
            tv_overspend_pay.setVisibility(View.GONE);
        }
        if (displayReSelect) {
            if (bizeType != 3) mTvFReselectTip.setVisibility(View.VISIBLE);
            mTvFReselect.setVisibility(View.VISIBLE);
        } else {
            mTvFReselectTip.setVisibility(View.GONE);
            mTvFReselect.setVisibility(View.GONE);
        }
        if (displaySelectReason) {
            if (bizeType != 3) mTvFSelectReasonTip.setVisibility(View.VISIBLE);
            //是否显示自行支付的标记
            if (displaySelectPay) {
                // The label depends on displaySelectPay, the same flag that shows the pay button
                // below, so the two change together.
                mTvFSelectReason.setText("提交超标申请，企业支付全额");
            } else {
                mTvFSelectReason.setText("选择超标原因，继续预订");
            }
            mTvFSelectReason.setVisibility(View.VISIBLE);
        } else {
            mTvFSelectReasonTip.setVisibility(View.GONE);
            mTvFSelectReason.setVisibility(View.GONE);
        }

        if (displaySelectPay) {
            if (bizeType != 3) mTvSelectPayTips.setVisibility(View.VISIBLE);
            mTvSelectPay.setVisibility(View.VISIBLE);
        } else {
            mTvSelectPayTips.setVisibility(View.GONE);
            mTvSelectPay.setVisibility(View.GONE);
        }

        // The order-list button has no tip label and ignores the business type.
        if (displayToOrderList) {
            mTvToOrderList.setVisibility(View.VISIBLE);
        } else {
            mTvToOrderList.setVisibility(View.GONE);
        }
    }

    /**
     * 设置事件监听器
     */
    public void setEventListener(EventListener listener) {
        // Replaces any earlier listener; passing null stops forwarding but not tracking.
        mEventListener = listener;
    }

    /**
     * One callback per footer button; the tip labels get no click handlers.
     */
    public interface EventListener {

        void OnClickApply();//点击我要申请事件

        void OnClickReselect();//点击重新选择事件

        void OnClickSelectReason();//点击选择原因事件

        void OnClickSelectPay();//点击选择超标支付

        void OnClickToOrderList();//点击查看订单列表

        void OnClickOverspendPay();//点击超标支付
    }
}
