/*
 * Shows the payment-success page with two exits: the order list or continuing to buy. Each exit
 * calls RoterUtils.paySuccessToPage and then closes every activity AppManager tracks. The header's
 * left button is hidden, and the back key does the same as the continue button, so the user cannot
 * step back into the payment screens.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.na517.cashier.activity.base.AppManager;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.util.Na517Resource;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.router.RoterUtils;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinFontTextView;

public class PaySuccessActivity extends BaseCashierActivity {

    private SkinFontTextView mCheckOrderinfo;
    private CustomFontButton mContinueBuyTicket;

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "cashier_pay_success_page"));
        setTitle("支付成功");
        setLeftBtnInvisible();

        mCheckOrderinfo = (SkinFontTextView) findViewById(Na517Resource.getIdByName(this, "id", "check_orderinfo"));
        mContinueBuyTicket = (CustomFontButton) findViewById(Na517Resource.getIdByName(this, "id", "continue_buy_ticket"));

        mCheckOrderinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order-list button passes "OrderList" as the target, while the continue
                // button and the back key pass null.
                RoterUtils.paySuccessToPage(mContext, "OrderList");
                AppManager.getAppManager().finishAllActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mContinueBuyTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoterUtils.paySuccessToPage(mContext, null);
                AppManager.getAppManager().finishAllActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event is handled; repeats from a held key go to the superclass.
        // Returning true consumes the key so the default back action does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RoterUtils.paySuccessToPage(mContext, null);
            AppManager.getAppManager().finishAllActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
