/*
 * A transparent navigation bar with back, order-list, payment-manager and customer-service buttons
 * plus a business/private trip toggle. Button clicks go to the optional OnEventListener and are
 * then reported to SensorsDataAutoTrackHelper. Toggle changes are reported as trip type 1 for
 * business and 2 for private. init reads a "|"-separated setting from SPUtils and selects business
 * without notifying anyone. setOnEventListener later uses that setting to hide one side of the
 * toggle for the current company and reports the remaining type. setSelectorBarSelection changes
 * the toggle, optionally without firing the listener.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m7.imkfsdk.utils.DensityUtil;
import com.na517.car.R;
import com.na517.car.model.account.CarAccountInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import support.widget.custom.TitleTravelTypeButton;

public class UseCarTransparencyNavigationBar extends RelativeLayout {

    private ImageView mNavBack;
    private TitleTravelTypeButton mBtnTrainBusinessTypeChange;
    private TextView mOrderList;
    private TextView mCustomerService,payManager;

    private OnEventListener onEventListener;
    /**
     * Raw setting read in init; it is only parsed by the delayed task posted from
     * setOnEventListener.
     */
    String param;

    public UseCarTransparencyNavigationBar(Context context) {
        super(context);
        init(context);
    }

    public UseCarTransparencyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UseCarTransparencyNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.use_car_transparency_navigation_bar, this, true);
        mNavBack = (ImageView) findViewById(R.id.ll_nav_back);
        mBtnTrainBusinessTypeChange = (TitleTravelTypeButton) findViewById(R.id.btn_train_business_type_change);
        mOrderList = (TextView) findViewById(R.id.iv_order_list);
        mCustomerService = (TextView) findViewById(R.id.iv_customer_service);
        payManager = (TextView) findViewById(R.id.iv_customer_paymanager);
        // 点击事件
        mNavBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    onEventListener.onClickBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 订单列表
        mOrderList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    onEventListener.onClickOrderList();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 支付管理
        payManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    onEventListener.onClickPayManager();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 联系客服
        mCustomerService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    onEventListener.onClickCustomerService();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Defaults to an empty string when the key is absent, in which case setOnEventListener
        // hides neither side of the toggle.
        param = new SPUtils(context).getValue("car_business_type_switch", "");

        //初始化出行公私切换按钮，默认选中公务
        mBtnTrainBusinessTypeChange.setOnCheckChangedListener(onCheckChangedListener);

        // Passing false detaches the listener while business is checked, so this default selection
        // fires no onTripTypeChanged.
        setSelectorBarSelection(true, false);

        // Reaches into the toggle's inner RadioGroup by its library id to force a 130 × 33 dp
        // size.
        RadioGroup radioGroup = (RadioGroup) (mBtnTrainBusinessTypeChange.findViewById(com.tools.R.id.rg_root_title));
        ViewGroup.LayoutParams layoutParams =radioGroup.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(130);
        layoutParams.height = DensityUtil.dip2px(33);
        radioGroup.setLayoutParams(layoutParams);

        requestLayout();
    }

    public void setOnEventListener(final OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
        // Each call posts a new task to the current thread's looper that runs 100 ms later. By
        // then this.onEventListener has been set, so the reported trip type reaches the new
        // listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isNotEmpty(param)) {
                    // The pipe is escaped because split takes a regular expression. For example,
                    // "A1_0|B2_1" gives two entries, "A1_0" and "B2_1".
                    String[] split = param.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        String value = split[i];
                        // An entry matches when it contains the company ID anywhere as a
                        // substring. The break after the first match means later entries are not
                        // checked.
                        if (StringUtils.isNotEmpty(value) && value.contains(CarAccountInfo.getAccountInfo().getCompanyID())) {
                            // 末位为0只保留公务，为1只保留私人
                            if (value.substring(value.length() - 1).equals("0")) {
                                // Hiding the right button leaves only business, which is then
                                // reported as type 1.
                                mBtnTrainBusinessTypeChange.setRightBtnGone();
                                if (onEventListener != null) {
                                    onEventListener.onTripTypeChanged(1);
                                }
                            } else if (value.substring(value.length() - 1).equals("1")) {
                                // Hiding the left button leaves only private, which is then
                                // reported as type 2. An entry ending in any other character hides
                                // nothing and reports nothing.
                                mBtnTrainBusinessTypeChange.setLeftBtnGone();
                                if (onEventListener != null) {
                                    onEventListener.onTripTypeChanged(2);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * With needExecuteclick false, the listener is detached during the check so the change is
     * silent. It is reattached at the end in both cases, so later user taps are still reported.
     */
    public void setSelectorBarSelection(boolean isPublic, boolean needExecuteclick) {
        if (!needExecuteclick) {
            mBtnTrainBusinessTypeChange.setOnCheckChangedListener(null);
        }

        //公私切换按钮
        if (isPublic) {
            mBtnTrainBusinessTypeChange.setPublicBtnChecked();
        } else {
            mBtnTrainBusinessTypeChange.setPrivateBtnChecked();
        }

        mBtnTrainBusinessTypeChange.setOnCheckChangedListener(onCheckChangedListener);
    }

    /**
     * Only the order list and customer service are hidden; the payment-manager button stays
     * visible.
     */
    public void goneService(){
        mOrderList.setVisibility(GONE);
        mCustomerService.setVisibility(GONE);
    }

    public interface OnEventListener {
        void onClickBack();

        void onClickOrderList();
        void onClickPayManager();
        void onClickCustomerService();

        /**
         * 出行类型切换
         *
         * @param travelerType 1，公 2，私
         */
        void onTripTypeChanged(int travelerType);
    }

    /**
     * The toggle's boolean maps to trip type 1 when true and 2 when false.
     */
    private TitleTravelTypeButton.OnCheckChangedListener onCheckChangedListener = new TitleTravelTypeButton.OnCheckChangedListener() {

        @Override
        public void checkChanged(RadioButton childBtn, boolean bool) {
            if (onEventListener != null) {
                onEventListener.onTripTypeChanged(bool ? 1 : 2);
            }
        }
    };
}
