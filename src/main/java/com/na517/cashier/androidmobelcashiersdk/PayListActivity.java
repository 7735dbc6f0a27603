/*
 * Runs the cashier screen: it loads the payment methods for an order, lets the user pick balance
 * (QsPay), bank card, Alipay or WeChat, and starts the matching payment. onCreate stores the
 * pre-order info in SignData, builds the views and asks the presenter for the list. notifyResult
 * fills the rows, saves the signing key and starts the balance request that the balance pay path
 * waits for. The pay button branches on mPayType to a password dialog, an advance_pay request
 * followed by the Alipay or WeChat SDK, or a bank card lookup. Results come back through mHandler,
 * the static isWxPaySuccess flag read in onResume, the wallet callbacks and onActivityResult; car
 * and train orders return to the order page, and other business lines open PaySuccessActivity.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.na517.R;
import com.na517.cashier.activity.base.AppManager;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.MAdvancePayRequest;
import com.na517.cashier.bean.request.MGetBalanceInfo;
import com.na517.cashier.bean.request.MPayListRequest;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MBalanceResult;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.bean.response.MPayTypeList;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.userinterface.GetPayInfoUtil;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.HttpParamsHelper;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.na517.cashier.util.dialog.DialogDismisManager;
import com.na517.cashier.util.dialog.Na517BaseDialogFragment;
import com.na517.cashier.util.dialog.Na517DialogExchangeModel;
import com.na517.cashier.util.dialog.Na517DialogManager;
import com.na517.cashier.util.dialog.Na517DialogType;
import com.na517.cashier.util.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.cashier.util.sign.Base64Helper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import support.widget.custom.SVGImageView;

/**
 * Rows, the pay button and the expand toggle all report to this activity's onClick. Dialog button
 * callbacks come through Na517ExcuteDialogFragmentCallBack, and the presenter delivers the user's
 * saved bank cards through showBankCardList.
 */
public class PayListActivity extends BaseCashierActivity implements View.OnClickListener , Na517ExcuteDialogFragmentCallBack , ICashierPayContract.IShowBankCardList {

    /**
     * Value of Message.what used to route the Alipay result from the worker thread in pay() to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 微信支付结果
     */
    public static boolean isWxPaySuccess = false;

    /**
     * Set in onCreate and used to host the balance password dialog.
     */
    public FragmentManager mFragmentManager;

    public String m1;
    public String m2;
    public String m3;

    /**
     * Created in onCreate on the main thread, so handleMessage runs there even though the Alipay
     * call finishes on a background thread.
     */
    private Handler mHandler;
    private LinearLayout mLinearLayout;
    private TextView mAtoncePay;
    private TextView mTextAcount;
    private TextView mTextView;
    /**
     * 立减 悦钱
     **/
    private TextView mTextlijianYue;
    /**
     * 立减 银行卡
     **/
    private TextView mTextlijianBank;
    /**
     * 立减 支付宝
     **/
    private TextView mTextlijianAlipay;
    /**
     * 立减 微信
     **/
    private TextView mTextlijianWeixin;

    public MBalanceResult mBalanceResult;
    private MPayListResult mPayList;
    private RelativeLayout mRlYue, mRlBank, mRlAlipay, mRlWeixing;
    private SVGImageView mImg1, mImg2, mImg3, mImg4;
    /**
     * Written by the row clicks and by initDefualtPay. The pay button branches on this value, and
     * because it starts at 1 the first press depends on mBalanceResult being loaded.
     */
    private int mPayType = 1; // 1为余额，2为银行卡，3为支付宝，4为微信
    /**
     * Total order amount (pay_total_amount) copied in notifyResult. It is placed at the start of
     * the string passed to the password dialog.
     */
    private String mPayMoney;
    /**
     * Balance amount shown with a ¥ prefix when the balance row is tapped. Both fields are copied
     * from the QsPay entry in notifyResult.
     */
    private String mYueMoneyPay, mYueMoneyDiscount;
    /**
     * Bank card amount. When it is empty, tapping the bank row clears every check mark and leaves
     * the amount text unchanged.
     */
    private String mBankMoneyPay, mBankMoneyDiscount;
    /**
     * Alipay amount, sent as total_money in the advance_pay request and shown when the Alipay row
     * is tapped.
     */
    private String mAlipayMoneyPay, mAlipayMoneyDiscount;
    /**
     * 微信支付参数
     **/
    private String mWeixinId, mWeixinMoneyPay, mWeixinMoneyDiscount;
    /**
     * Business line read from the "bizType" extra, or -1 when it is absent. It picks the header
     * height, decides whether a successful payment returns to the order page (car and train) or
     * opens the success screen, and controls whether pressing back finishes every activity.
     */
    private int bizType;
    /**
     * Refreshed from SignData in every onResume. A password set on another screen is therefore
     * honoured when the user comes back, even if the server's is_app_password was still "FALSE".
     */
    private boolean mIsSetPassword;// app是否设置密码。
    /**
     * Most recent dialog shown by this screen. Every click dismisses it first, and the balance and
     * wallet callbacks forward to it.
     */
    private Na517BaseDialogFragment mShowDialogFragment;
    private View bgView;
    /**
     * Header height in dp for the current business line. It is converted to pixels both for the
     * header and for working out Height.
     */
    private int defultHeight;
    /**
     * Whether the expandable background is open. Each toggle tap flips it before starting the
     * matching animation.
     */
    private boolean isOpen = false;
    private LinearLayout lin_content;
    /**
     * Pixel distance for the expand and collapse animations. It is computed in the runnable posted
     * by initView, so it stays 0 until the first layout pass has run.
     */
    private int Height = 0;
    private View headerView;
    /**
     * 动画是否在执行
     */
    private boolean isAnimaRun = false;

    /**
     * Hands the balance info to the dialog currently shown, after the base class has handled it.
     */
    @Override
    public void onUserBalance(UserBalanceInfo info) {
        super.onUserBalance(info);
        mShowDialogFragment.onUserBalance(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before any Na517Resource lookup, because every id and layout below
        // is resolved by name through it.
        mContext = this;
        setContentView(Na517Resource
                .getIdByName(mContext, "layout", "cashier_activity_pay_list"));
        setTitle("收银台");
        mFragmentManager = getSupportFragmentManager();
        // The WeChat result flag is static, so it is cleared here; otherwise a success left over
        // from an earlier screen would trigger onResume's return to the order page.
        isWxPaySuccess = false;
        this.bizType = getIntent().getIntExtra("bizType", -1);
        LogUtils.e("biztype", "业务线：" + bizType);
        // Handles only SDK_PAY_FLAG messages. Their obj is the map returned by PayTask.payV2, and
        // the "resultStatus" value picks the outcome.
        mHandler = new Handler() {
            @SuppressWarnings("unused")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultInfo = resultMap.get("result");
                    String resultStatus = resultMap.get("resultStatus");
                    String memo = resultMap.get("memo");
                    // Status "9000" counts as success and "8000" only shows a "result being
                    // confirmed" toast. Any other status shows a cancel or failure toast,
                    // depending on whether memo contains the cancel text.
                    if (TextUtils.equals(resultStatus, "9000")) {// 成功
                        // Car and train orders go back to the order page with a result. Other
                        // lines open the success screen and close this one.
                        if(bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()){
                            backToOrderDetailPage();
                        }else{
                            qStartActivity(PaySuccessActivity.class);
                            finish();
                        }
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayListActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    }else{
                        if(memo.contains("用户取消")){
                            Toast.makeText(PayListActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(PayListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                    break;
                default:
                    break;
                }
            }

        };

        // The pre-order info is stored in SignData before initView and the pay list request,
        // because every request body built here reads SignData.getPreInfoObject.
        Intent getIntent = getIntent();
        String preInfo = getIntent.getStringExtra("pre_info");
        mWeixinId = getIntent.getStringExtra("weixinId");
        // Key version "3" and the WeChat id are stored on the shared Instance object. notifyResult
        // reads the key version back to choose the fallback public key asset, and the WeChat pay
        // path reads the id back as app_id.
        Instance.getInstance().setKeyVersion("3");
        Instance.getInstance().setWeixinId(mWeixinId);
        LogUtils.v("out", "收到的参数：" + preInfo);
        SignData.setPreInfo(preInfo, this);
        initView();
        // Starts loading the payment methods for this business line. notifyResult below casts its
        // argument to MPayListResult and fills the rows from it.
        presenter.getPayListResult(bizType);
    }

    /**
     * 返回预订页
     */
    private void backToOrderDetailPage() {
        // The result is set 500 ms later through a Handler bound to the calling thread's looper.
        // The callers here run on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                qSetResult(null);
            }
        }, 500);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The pay button later casts presenter to CashierPayPresent, so this assignment must keep
        // that type.
        presenter = new CashierPayPresent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the password flag each time the screen returns to the front.
        mIsSetPassword = SignData.isSetPassword;
        // WeChat reports its result outside this screen, so the static flag is checked when the
        // user comes back. Only car and train orders react here; they return to the order page.
        if(PayListActivity.isWxPaySuccess && (this.bizType == BizType.CAR.getType() || this.bizType == BizType.TRAIN.getType())){
            backToOrderDetailPage();
        }
    }

    public void initView() {
        mLinearLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_ll"));
        // The order summary view is owned by a singleton and may still be attached to an earlier
        // screen. Its old parent is emptied first, because a view that already has a parent cannot
        // be added again.
        View headVeiw = StartCashierSdkForViewData.getInstance()
                .getOrderView();
        if (headVeiw != null) {
            ViewGroup parent = (ViewGroup) headVeiw.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mLinearLayout.addView(headVeiw);
        }
        bgView = findViewById(Na517Resource.getIdByName(mContext, "id",
                "pay_list_bgview"));

        headerView = findViewById(Na517Resource.getIdByName(mContext, "id",
                "pay_list_headerview"));
        // 按业务线设置头部高度
        if (bizType == BizType.HOTEL.getType()) {
            // 酒店
            defultHeight = 80;

        } else if (bizType == BizType.TRAIN.getType()){
            // 火车
            defultHeight = 85;
        } else if (bizType == BizType.CAR.getType()){
            // 汽车
            defultHeight = 75;
        }else if (bizType == BizType.FLIGHT.getType()) {
            // 机票
            defultHeight = 100;
        } else {
            defultHeight = 10;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Converted to pixels for the current density, so at density 3 a flight header of 100 dp
        // becomes 300 px.
        layoutParams.height = PixelUtil.dp2px(this, defultHeight);
        headerView.setLayoutParams(layoutParams);
        // Posted so it runs after layout, when mLinearLayout has a real height. For example, a
        // 1200 px container with a 300 px header gives Height = 900, and the background view is
        // sized to that.
        mLinearLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bgView.getLayoutParams();
                Height = mLinearLayout.getHeight() - PixelUtil.dp2px(PayListActivity.this, defultHeight);
                layoutParams.height = Height;
                bgView.setLayoutParams(layoutParams);
            }
        });

        lin_content = (LinearLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "pay_list_content"));

        // Discount labels for the four methods. In this file only the balance label is made
        // visible, and only from notifyResult.
        mTextlijianYue = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian1"));
        mTextlijianBank = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian2"));
        mTextlijianAlipay = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian3"));
        mTextlijianWeixin = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "lijian4"));

        mTextAcount = (TextView) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_txt_acount"));// 金额
        mAtoncePay = (TextView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "paylist_txt_pay"));// 立即支付
        mAtoncePay.setOnClickListener(this);
        mImg1 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right1"));// 勾
        mImg2 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right2"));// 勾
        mImg3 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right3"));// 勾
        mImg4 = (SVGImageView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "payimg_right4"));// 勾

        mRlYue = (RelativeLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_yu_e"));// 悦钱
        mRlYue.setOnClickListener(this);

        mRlBank = (RelativeLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_bank"));// 银联
        mRlBank.setOnClickListener(this);

        mRlAlipay = (RelativeLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_alipay"));// 支付宝
        mRlAlipay.setOnClickListener(this);

        mRlWeixing = (RelativeLayout) findViewById(Na517Resource.getIdByName(
                mContext, "id", "paylist_weixing"));// 微信
        mRlWeixing.setOnClickListener(this);

        mTextView = (TextView) findViewById(Na517Resource.getIdByName(mContext,
                "id", "textbtn"));
        mTextView.setOnClickListener(this);

    }

    /**
     * Expands the panel over 300 ms. bgView's ScaleY goes from 0 to 1 while lin_content is shifted
     * from 0 to Height, both played together. isAnimaRun, set through the listener, makes onClick
     * ignore toggle taps while it runs.
     */
    private void startAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bgView, "ScaleY",
                new float[] { 0.0f, 1.0f });
        ObjectAnimator translationY = ObjectAnimator.ofFloat(lin_content,
                "translationY", new float[] { 0.0f, Height });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, alpha);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimaRun = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the background stays visible and the content's offset is reset to 0,
                // so the final layout does not depend on the translation.
                bgView.setVisibility(View.VISIBLE);
                lin_content.setTranslationY(0);
                isAnimaRun = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimaRun = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Collapses the panel. The background's ScaleY goes from 1 to 0 while the content moves up by
     * Height, and at the end the background is set to GONE and the content offset is reset.
     */
    private void endAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bgView, "ScaleY",
                new float[] { 1.0f, 0.0f });
        ObjectAnimator translationY = ObjectAnimator.ofFloat(lin_content,
                "translationY", new float[] { 0.0f, -Height });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, alpha);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimaRun = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bgView.setVisibility(View.GONE);
                lin_content.setTranslationY(0);
                isAnimaRun = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimaRun = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Every click first dismisses the last dialog, then is matched by a view id resolved by name.
     * Each return path, early ones included, calls trackViewOnClick so the click is recorded once.
     */
    @Override
    public void onClick(View view) {
        // 关闭之前显示的dialog
        if (mShowDialogFragment != null) {
            mShowDialogFragment.dismiss();
        }
        if (view.getId() == Na517Resource.getIdByName(mContext, "id",
                "textbtn")) {
            // Toggle taps during an animation are dropped, which keeps isOpen in step with the
            // running animation.
            if(isAnimaRun){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (isOpen) {
                isOpen = false;
                endAnimation();
                // The arrow on the toggle text shows the next action: down after collapsing, up
                // after expanding.
                mTextView
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                Na517Resource.getIdByName(mContext, "drawable",
                                        "svg_blue_arrow_down"), 0);
            } else {
                isOpen = true;
                startAnimation();
                mTextView
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                Na517Resource.getIdByName(mContext, "drawable",
                                        "svg_blue_arrow_up"), 0);
            }
        } else if (view.getId() == Na517Resource.getIdByName(mContext, "id",
                "paylist_yu_e")) {
            // 悦钱
            mPayType = 1;
            // All four check marks are cleared before the tapped row's mark is set, so exactly one
            // row shows as selected.
            setNoSelected();
            mImg1.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                    "svg_check_on"), R.color.main_theme_color);
            SpannableString msp = new SpannableString("\u00A5" + mYueMoneyPay);
            mTextAcount.setText(msp);
        } else if (view.getId() == Na517Resource.getIdByName(mContext, "id",
                "paylist_alipay")) {
            // 支付宝
            mPayType = 3;
            setNoSelected();
            mImg3.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                    "drawable", "svg_check_on"), R.color.main_theme_color);
            SpannableString msp = new SpannableString("\u00A5"
                    + mAlipayMoneyPay);
            mTextAcount.setText(msp);

        } else if (view.getId() == Na517Resource.getIdByName(mContext, "id",
                "paylist_weixing")) {
            // 微信
            mPayType = 4;
            // mPayType is already 4 before the amount check. If the WeChat amount is empty, WeChat
            // stays the selected type while every check mark is cleared and the displayed amount
            // is left unchanged.
            setNoSelected();
            if (StringUtils.isEmpty(mWeixinMoneyPay)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            SpannableString msp = new SpannableString("\u00A5"
                    + mWeixinMoneyPay);
            mTextAcount.setText(msp);
            mImg4.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                    "drawable", "svg_check_on"), R.color.main_theme_color);
        } else if (view.getId() == Na517Resource.getIdByName(mContext, "id",
                "paylist_bank")) {
            // 银行卡
            mPayType = 2;
            // Same order as the WeChat row: the type becomes 2 and the marks are cleared before
            // the empty-amount return.
            setNoSelected();
            if (StringUtils.isEmpty(mBankMoneyPay)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            SpannableString msp = new SpannableString("\u00A5"
                    + mBankMoneyPay);
            mTextAcount.setText(msp);
            mImg2.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                    "drawable", "svg_check_on"), R.color.main_theme_color);

        } else if (view.getId() == Na517Resource.getIdByName(mContext, "id",
                "paylist_txt_pay")) {
            // 立即支付
            MobclickAgent.onEvent(mContext, "HCP-SYT-LJZF");
            // Balance payment stops here until get_balance_info has succeeded. If that request
            // fails, mBalanceResult stays null and the pay button does nothing for balance payment.
            if (mBalanceResult == null && mPayType == 1) {
                // Records the click before the early return, like every other exit of this method.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The server's "TRUE" or the locally cached flag is enough to ask for the password.
            // When neither holds, bind state picks between prompting the user to set a password
            // and prompting them to open an account.
            if (mPayType == 1) {
                if ("TRUE".equals(mBalanceResult.is_app_password)
                        || mIsSetPassword) {
                    // 已设置密码，弹出支付密码输入框
                    String param = mPayMoney +
                            "/" +
                            mBalanceResult.balance +
                            "/" +
                            mBalanceResult.credit_balance +
                            "/" +
                            mPayList.pay_account + ":" + mBalanceResult.phone_no + ":"
                            +  mPayList.pay_total_amount;

                    // The dialog receives its data packed into the title as
                    // total/balance/credit/account:phone:total. For example, total "120.00",
                    // balance "80.00" and credit "500.00" give "120.00/80.00/500.00/A:P:120.00",
                    // where A is pay_account and P is phone_no.
                    Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = null;
                    builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(Na517DialogType.Pay, "TestTag")
                            .setBackable(true).setGravity(Gravity.BOTTOM).setDialogTitle(param);
                    // The dialog is placed in the activity_paylist_base container and receives
                    // bizType and this activity as its callback. It is kept in mShowDialogFragment
                    // so later clicks and the wallet callbacks can reach it.
                    mShowDialogFragment = Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, Na517Resource.getIdByName(mContext, "id", "activity_paylist_base"), bizType, this);

                } else if (mBalanceResult.is_app_password.equals("FALSE")
                        && mBalanceResult.is_bind.equals("TRUE")) {
                    // 提示用户去设置密码
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "",
                            "是否去设置密码？", "否", "是");
                    // "No" only closes the prompt. "Yes" opens phone confirmation for the pay
                    // account with smsCodeType "22".
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            goConfirmPhoneAct(mContext, mPayList.pay_account,
                                    mBalanceResult.phone_no, "22");
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (mBalanceResult.is_bind.equals("FALSE")
                        && mBalanceResult.is_app_password.equals("FALSE")) {
                    // 去开通账户
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "",
                            "是否去开通账户？", "否", "是");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            // Opens account setup, passing the pay account as "account_id".
                            Intent openAcountIntent = new Intent();
                            openAcountIntent.setClass(PayListActivity.this,
                                    OpenAcountActivity.class);
                            openAcountIntent.putExtra("account_id",
                                    mPayList.pay_account);
                            PayListActivity.this.startActivity(openAcountIntent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else if (mPayType == 3) {
                // Alipay: advance_pay is called with pay_type "AliPaySdk" and the Alipay amount.
                // The prepay_id in the response is handed unchanged to pay() as the order string
                // for the SDK.
                MAdvancePayRequest request = new MAdvancePayRequest();
                request.pay_type = "AliPaySdk";
                request.total_money = mAlipayMoneyPay;
                String param = new HttpParamsHelper<MAdvancePayRequest>()
                        .createHttpParamsString(request,
                                SignData.getPreInfoObject(mContext),
                                "advance_pay");
                // onLoading shows the loading dialog, and both onError and onSuccess dismiss it.
                NetWorkUtils.startForCashier(mContext,
                        UrlCashierPath.CASHIER_ROOT_URL + "advance_pay",
                        param, new ResponseCallback() {

                            @Override
                            public void onError(ErrorInfo error) {
                                // The error message is shown in a single-button dialog that is
                                // kept in mShowDialogFragment, so the next click dismisses it.
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = null;
                                builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(
                                        Na517DialogType.SINGLE, " ")
                                        .setBackable(true)
                                        .setDialogContext(
                                                error.getMessage());
                                mShowDialogFragment = Na517DialogManager.showDialogFragment(fragmentManager, builder.creat(), null, PayListActivity.this);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(String result) {
                                dismissLoadingDialog();
                                LogUtils.v("out", "预支付结果：" + result);
                                MAdvanceResponse response = JSON.parseObject(
                                        result, MAdvanceResponse.class);
                                // pay() returns at once. The SDK result reaches mHandler later.
                                pay(response.prepay_id);

                            }

                            @Override
                            public void onLoading() {
                                showLoadingDialog();
                            }
                        });
            } else if (mPayType == 2){ // 银行卡
                // Bank card: the presenter fetches the saved cards and showBankCardList receives
                // them, opening either card binding or card payment.
                presenter.getBankCardInfo();
                ((CashierPayPresent)presenter).setiShowBankCardList(this);
            } else if (mPayType == 4) {
                // 微信支付
                MAdvancePayRequest request = new MAdvancePayRequest();
                // WeChat: the same advance_pay call, with pay_type "WebCatPaySdk" and app_id set
                // to the WeChat id stored in onCreate.
                request.pay_type = "WebCatPaySdk";
                request.total_money = mWeixinMoneyPay;
                request.app_id = Instance.getInstance().getWeixinId();
                String param = new HttpParamsHelper<MAdvancePayRequest>()
                        .createHttpParamsString(request,
                                SignData.getPreInfoObject(mContext),
                                "advance_pay");

                NetWorkUtils.startForCashier(mContext,
                        UrlCashierPath.CASHIER_ROOT_URL + "advance_pay",
                        param, new ResponseCallback() {

                            @Override
                            public void onError(ErrorInfo error) {
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = null;
                                builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(
                                        Na517DialogType.SINGLE, " ")
                                        .setBackable(true)
                                        .setDialogContext(
                                                error.getMessage());
                                mShowDialogFragment = Na517DialogManager.showDialogFragment(fragmentManager, builder.creat(), null, PayListActivity.this);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(String result) {
                                dismissLoadingDialog();
                                MAdvanceResponse response = JSON.parseObject(
                                        result, MAdvanceResponse.class);
                                LogUtils.i("PayLog", response.prepay_id);
                                // For WeChat, prepay_id holds a key=value&key=value string.
                                // resloveData turns it into the fields that loadWeixinSDK copies
                                // into the PayReq.
                                loadWeixinSDK(resloveData(response.prepay_id));
                            }

                            @Override
                            public void onLoading() {
                                showLoadingDialog();
                            }
                        });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Splits on "&", then on "=". A pair without a value maps to "", so "appid=a1&sign=s9&x" gives
     * {appid:a1, sign:s9, x:""}. A value that itself contains "=" keeps only the text before the
     * next "=". An empty or null input returns null, and a parse exception shows a toast and also
     * returns null.
     */
    private JSONObject resloveData(String prepay_id) {
        JSONObject data=null;
        try {
            if(!StringUtils.isEmpty(prepay_id)) {
                data = new JSONObject();
                String[] datas = prepay_id.split("&");
                    for(int i=0;i<datas.length;i++){
                        if(datas[i].split("=").length>1) {
                            data.put(datas[i].split("=")[0],datas[i].split("=")[1]);
                        }else{
                            data.put(datas[i].split("=")[0],"");
                        }
                    }
                LogUtils.i("PayLog", data.toJSONString());
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"解析预支付信息失败！",Toast.LENGTH_LONG).show();
            return null;
        }
        return data;
    }

    /**
     * Sends a WeChat payment request built from the parsed prepay fields. The result is not
     * returned here.
     */
    private void loadWeixinSDK(JSONObject data){
        // 预支付信息为空或解析失败时不发起支付
        if (data == null) {
            return;
        }
        // The API object is created without an app id, then registered with the appid taken from
        // the server data.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(data.getString("appid"));

        PayReq request = new PayReq();
        // Carries the business line as text, for example bizType 3 becomes "3".
        request.extData = bizType + "";//扩展参数传个业务线
        request.appId = data.getString("appid");
        request.partnerId = data.getString("partnerid");
        request.prepayId = data.getString("prepayid");
        request.nonceStr = data.getString("noncestr");
        request.timeStamp = data.getString("timestamp");
        // The package value may arrive with "=" encoded as %3d, so it is restored before sending.
        request.packageValue = data.getString("package").replaceAll("%3d","=");
        request.sign = data.getString("sign");
        LogUtils.i("PayLog", request.appId+" "
                +request.partnerId+" "
                +request.prepayId+" "
        +request.nonceStr+request.timeStamp+" "+request.packageValue+" "+request.sign);
        // The payment result arrives outside this method. onResume then checks isWxPaySuccess.
        msgApi.sendReq(request);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is wrapped in a message and sent to mHandler for handling on the main thread.
     */
    public void pay(final String info) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayListActivity.this);
                // 异步获取
                Map<String, String> result = alipay.payV2(info, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sets all four check icons to the grey unchecked state. Callers then mark the one selected
     * row.
     */
    public void setNoSelected() {
        mImg1.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);
        mImg2.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);
        mImg3.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);
        mImg4.setSvgResAndColor(Na517Resource.getIdByName(mContext, "drawable",
                "svg_check_off"), R.color.color_cdcdcd);

    }

    /**
     * Builds the signed init_cashier_sdk body. public_key_version comes from the PUBLICKEY
     * preferences that notifyResult writes, or falls back to the built-in default before the first
     * successful load.
     */
    @Override
    public String getPayListParamas() {

        MPayListRequest payListRequest = new MPayListRequest();
        SharedPreferences sp = this.getSharedPreferences("PUBLICKEY", Context.MODE_PRIVATE);
        payListRequest.public_key_version = sp.getString("key_version", "201603220851");
        HttpParamsHelper<MPayListRequest> httpParamsHelper = new HttpParamsHelper<>();
        String param = httpParamsHelper.createHttpParamsString(payListRequest, SignData
                .getPreInfoObject(mContext), "init_cashier_sdk");

        return param;
    }

    /**
     * Car and train orders go back to the order page. Other lines let the current password dialog
     * close its password fragment.
     */
    @Override
    public void walletPaySuccess() {
        super.walletPaySuccess();
        if(bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()){
            backToOrderDetailPage();
        }else{
            mShowDialogFragment.onDismissWritePasswordFragment();
        }
    }

    @Override
    public void notifyPayResult(BankCardPayResult payResult) {
        if(payResult == null){
            Toast.makeText(this,"未知错误",Toast.LENGTH_LONG).show();
            return;
        }
        // Car and train orders return to the order page. Other lines show the success screen and
        // close this one. A null payResult only shows the error toast.
        if(bizType == BizType.CAR.getType() || bizType == BizType.TRAIN.getType()){
            backToOrderDetailPage();
        }else{
            qStartActivity(PaySuccessActivity.class);
            finish();
        }
    }

    @Override
    public void walletPayFail() {
        super.walletPayFail();
        mShowDialogFragment.onDismissWritePasswordFragment();
    }

    /**
     * A back press first closes the topmost tracked dialog and is consumed by it.
     */
    @Override
    public void onBackPressed() {
        LogUtils.e("", "onBackPressed");
        // 判断是否有Dialog正在显示,如果有,则dimiss。然后屏蔽back事件
        if (DialogDismisManager.getInstance().removeTopDialog()) {
            return;
        }
        super.onBackPressed();
        // Only hotel orders leave the rest of the activity stack in place. For every other
        // business line, the whole stack is finished after this screen.
        if (bizType != BizType.HOTEL.getType()) {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    /**
     * Applies the payment method list in this order: save the key pair, choose the signing key,
     * show the balance discount, fill the rows and default checks, request the balance, store the
     * account id and set the default mPayType.
     */
    @Override
    public void notifyResult(Object object) {
        MPayListResult response = (MPayListResult) object;
        // The stored key pair is replaced only when both values are non-empty, so a partial
        // response keeps the previous pair.
        if (response.key_version != null && response.public_key != null
                && !(response.key_version.equals(""))
                && !(response.public_key.equals(""))) {
            SharedPreferences sp = getSharedPreferences("PUBLICKEY",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("key_version", response.key_version);
            edit.putString("public_key", response.public_key);
            edit.commit();
        }

        SharedPreferences sp = getSharedPreferences("PUBLICKEY",
                Context.MODE_PRIVATE);
        // SignData gets the stored key version, or the same default used in getPayListParamas.
        SignData.setKeyVersion(sp.getString("key_version", "201603220851"));

        // Fallback public key read from assets: key version "1" uses the Test asset, "2" and "3"
        // use the Out asset, and any other value keeps the Test asset loaded first. The fallback
        // is used only when the preferences hold no public_key.
        String publicKey = EncryptPasswordUtils.getFromAssets(mContext,
                "Test_Encrypt_PublicKey.xml");
        if ("1".equals(Instance.getInstance().getKeyVersion())) {
            publicKey = EncryptPasswordUtils.getFromAssets(mContext,
                    "Test_Encrypt_PublicKey.xml");
        } else if ("2".equals(Instance.getInstance().getKeyVersion())) {
            publicKey = EncryptPasswordUtils.getFromAssets(mContext,
                    "Out_Encrypt_PublicKey.xml");
        } else if ("3".equals(Instance.getInstance().getKeyVersion())) {
            publicKey = EncryptPasswordUtils.getFromAssets(mContext,
                    "Out_Encrypt_PublicKey.xml");
        }
        SignData.setPublicKey(sp.getString("public_key", publicKey));

        for (int i = 0; i < response.pay_type_list.size(); i++) {
            // lessen_amount must be numeric text when non-empty, because parseDouble throws on
            // anything else. Only the QsPay discount label is shown, for example "立减5元" for "5".
            if (response.pay_type_list.get(i).lessen_amount != null
                    && !StringUtils.isEmpty(response.pay_type_list.get(i).lessen_amount.trim())
                    && Double.parseDouble(response.pay_type_list.get(i).lessen_amount.trim()) > 0 && "QsPay".equals(response.pay_type_list.get(i).pay_type_id)){
                // Only the balance row's discount label is filled.
                mTextlijianYue.setVisibility(View.VISIBLE);
                mTextlijianYue.setText("立减" + response.pay_type_list.get(i).lessen_amount + "元");
            }
        }
        this.mPayList = response;
        // The amount shown is the first entry's pay_amount, while mPayMoney takes the order total.
        if (response.pay_type_list.size() > 0) {
            SpannableString msp = new SpannableString("\u00A5"
                    + response.pay_type_list.get(0).pay_amount);
            mPayMoney = response.pay_total_amount;
            mTextAcount.setText(msp);// 显示支付金额

        }
        List<MPayTypeList> pay_type_list = response.pay_type_list;
        // flag keeps a balance row's check from being overwritten by Alipay. For [QsPay,
        // AliPaySdk] flag is already false, so balance stays checked. For [AliPaySdk, QsPay],
        // Alipay is checked first and then replaced by balance. Bank and WeChat rows get no
        // default check here.
        boolean flag = true;// 判断是否给默认值。
        for (int i = 0; i < pay_type_list.size(); i++) {
            if ("QsPay".equals(pay_type_list.get(i).pay_type_id)) {
                // 悦钱
                mRlYue.setVisibility(View.VISIBLE);
                findViewById(Na517Resource.getIdByName(mContext,
                        "id", "view_line")).setVisibility(View.VISIBLE);
                mYueMoneyPay = pay_type_list.get(i).pay_amount;
                mYueMoneyDiscount = pay_type_list.get(i).lessen_amount;
                flag = false;
                setNoSelected();
                mImg1.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                        "drawable", "svg_check_on"), R.color.main_theme_color);

            } else if ("AliPaySdk".equals(pay_type_list.get(i).pay_type_id)) {
                // 支付宝
                mRlAlipay.setVisibility(View.VISIBLE);
                mAlipayMoneyPay = pay_type_list.get(i).pay_amount;
                mAlipayMoneyDiscount = pay_type_list.get(i).lessen_amount;
                if (flag) {
                    setNoSelected();
                    mImg3.setSvgResAndColor(Na517Resource.getIdByName(mContext,
                            "drawable", "svg_check_on"), R.color.main_theme_color);
                }

            } else if ("BankPay".equals(pay_type_list.get(i).pay_type_id)) {
                // 银行卡
                mRlBank.setVisibility(View.VISIBLE);
                mBankMoneyPay = pay_type_list.get(i).pay_amount;
                mBankMoneyDiscount = pay_type_list.get(i).lessen_amount;
            } else if ("WebCatPaySdk".endsWith(pay_type_list.get(i).pay_type_id) && !StringUtils.isEmpty(GetPayInfoUtil.getWeixinId(mContext))) {
                // 微信支付
                mRlWeixing.setVisibility(View.VISIBLE);
                mWeixinMoneyPay = pay_type_list.get(i).pay_amount;
                mWeixinMoneyDiscount = pay_type_list.get(i).lessen_amount;

            }
        }

        // 获取用户余额信息
        MGetBalanceInfo balanceRequest = new MGetBalanceInfo();
        // Loads the user's balance and password state for the balance pay path. Errors and loading
        // are ignored, so mBalanceResult is set only on success.
        String param = new HttpParamsHelper<MGetBalanceInfo>()
                .createHttpParamsString(balanceRequest,
                        SignData.getPreInfoObject(mContext),
                        "get_balance_info");
        NetWorkUtils.startForCashier(mContext, UrlCashierPath.CASHIER_ROOT_URL
                + "get_balance_info", param,
                new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The new object is replaced at once by the parsed response.
                        mBalanceResult = new MBalanceResult();
                        mBalanceResult = JSON.parseObject(result, MBalanceResult.class);
                    }

                    @Override
                    public void onLoading() {
                    }

                });
        // Stores the pay account Base64-encoded under "AccountId" through SPUtils.
        SPUtils sputils = new SPUtils(mContext);
        sputils.setValue("AccountId", Base64Helper.encode(response.pay_account
                .getBytes()));

        // Runs after the rows are filled, so mPayType matches the first method present in priority
        // order.
        initDefualtPay(response);

    }

    /**
     * 默认选中
     *
     * @param payListResult
     */
    private void initDefualtPay(MPayListResult payListResult) {
        // Returns without changes when the list is missing or empty, so mPayType keeps its current
        // value.
        if (payListResult == null || payListResult.pay_type_list == null
                || payListResult.pay_type_list.size() == 0) {
            return;
        }
        //1、悦钱
        for (MPayTypeList item : payListResult.pay_type_list) {
            if ("QsPay".equals(item.pay_type_id)) {
                mPayType = 1;
                return;
            }
        }
        //2、支付宝
        for (MPayTypeList item : payListResult.pay_type_list) {
            if ("AliPaySdk".equals(item.pay_type_id)) {
                mPayType = 3;
                return;
            }
        }
        //3、银行卡
        for (MPayTypeList item : payListResult.pay_type_list) {
            if ("BankPay".equals(item.pay_type_id)) {
                mPayType = 2;
                return;
            }
        }
        //4、微信
        for (MPayTypeList item : payListResult.pay_type_list) {
            if ("WebCatPaySdk".equals(item.pay_type_id)) {
                mPayType = 4;
                return;
            }
        }
    }

    /**
     * Dialog button callbacks that only log.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
        LogUtils.v("outt", "点击了否");
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        LogUtils.v("outt", "点击了是");
    }

    /**
     * Opens phone confirmation with the account, phone number and SMS code type under the extra
     * keys that screen reads.
     */
    public static void goConfirmPhoneAct(Context context, String accountId,
            String phoneNum, String smsCodeType) {
        Intent intent = new Intent(context, PhoneNumConfirmActivity.class);
        intent.putExtra("intentconstants_extart_confirm_accountid", accountId);
        intent.putExtra("intentconstants_extart_confirm_phone_num", phoneNum);
        intent.putExtra("intentconstants_extart_confirm_sms_code_type",
                smsCodeType);
        context.startActivity(intent);
    }

    /**
     * 汽车票用到的acitvity回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one showBankCardList uses for car orders. Only an OK result
        // carrying extras sends the user back to the order page.
        if(resultCode == RESULT_OK && requestCode == 3){
               if(data.getExtras() != null){
                    backToOrderDetailPage();
               }
        }
    }

    @Override
    public void showBankCardList(GetBankCardInfoResult cardInfo) {
        // When there is no card list or it is empty, the user is sent to bind a card. Otherwise
        // the first card in the list is passed to the card payment screen.
        if(cardInfo == null || cardInfo.card_list == null || cardInfo.card_list.size() <= 0) {
            Intent bindBankCardIntent = new Intent(PayListActivity.this, AddBankCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("bizType",bizType);
            bindBankCardIntent.putExtras(bundle);
            // Car orders start the screen for a result with request code 3, so onActivityResult
            // can return to the order page. Other lines start it without waiting for a result.
            if( bizType == BizType.CAR.getType()) {
                startActivityForResult(bindBankCardIntent,3);
            }else {
                startActivity(bindBankCardIntent);
            }

        }else {
            Intent startBankCard = new Intent(PayListActivity.this, BankCardPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BankCardInfo", cardInfo.card_list.get(0));
            // The business line is passed here under "BizType" as a boxed Serializable, while the
            // binding screen above receives it with putInt under "bizType".
            bundle.putSerializable("BizType", bizType);
            startBankCard.putExtras(bundle);
            if( bizType == BizType.CAR.getType()) {
                startActivityForResult(startBankCard,3);
            }else {
                startActivity(startBankCard);
            }
        }
    }
}
