/*
 * Base screen for the cashier flow, implementing the payment contract's view callbacks on top of
 * an MVP activity. Each instance registers with AppManager in onCreate and is removed from it in
 * onDestroy. setContentView(int) wraps the given layout under a TitleBar, and the title-bar
 * setters work on that bar. A few callbacks give shared behaviour: error toasts, the pay-success
 * redirect, the UnionPay web hand-off and confirm dialogs. Most remaining callbacks do nothing
 * here.
 */
package com.na517.cashier.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.androidmobelcashiersdk.PaySuccessActivity;
import com.na517.cashier.androidmobelcashiersdk.UnionPayWebviewActivity;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * <title>收银台基类</title>
 */

public class BaseCashierActivity extends BaseMvpActivity<ICashierPayContract.Presenter> implements
        TitleBar.OnTitleBarClickListener, ICashierPayContract.View {
    /**
     * Created only in setContentView(int), so the title-bar setters below throw
     * NullPointerException if called before a layout is set that way.
     */
    private TitleBar mTitleBar;
    private ViewGroup mRoot;
    private ViewGroup mLocalViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记住新创建的Activty
        AppManager.getAppManager().addActivity(this);

    }

    /**
     * Casts the inherited presenter, so it throws ClassCastException if a subclass installs a
     * different Presenter implementation.
     */
    public CashierPayPresent getCashierPayPresent() {
        return (CashierPayPresent) presenter;
    }


    /*
     * @see android.app.Activity#setContentView(int)
     */
    @Override
    public void setContentView(int layoutResID) {
        // A new title bar is built on each call, and this activity listens to its clicks by
        // default.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);

        mLocalViewGroup = new LinearLayout(this);
        ((LinearLayout) mLocalViewGroup).setOrientation(LinearLayout.VERTICAL);

        mRoot = new LinearLayout(this);
        ((LinearLayout) mRoot).setOrientation(LinearLayout.VERTICAL);

        // With a null parent the inflated root's own layout params are ignored; the addView call
        // below gives it MATCH_PARENT in both directions instead.
        View v = getLayoutInflater().inflate(layoutResID, null);

        // Added before the content, so the vertical LinearLayout shows the bar on top and the
        // content fills the space beneath it.
        mRoot.addView(mTitleBar, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRoot.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mLocalViewGroup.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(mLocalViewGroup);

    }

    public void qStartActivity(Class<? extends Activity> cls) {
        qStartActivity(cls, null);
    }

    /**
     * Extras are optional; a null Bundle starts the target with an empty intent.
     */
    public void qStartActivity(Class<? extends Activity> cls, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(this, cls);
        this.startActivity(intent);
    }

    /**
     * Hands RESULT_OK plus any extras back to the caller's onActivityResult, then closes this
     * screen.
     */
    @Override
    public void qSetResult(Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    /*
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 结束Activity&从栈中移除该Activity
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * The title bar's back button simply closes the current screen.
     */
    @Override
    public void leftBtnClick() {
        finish();
    }

    public void setRightButtonVivible(boolean rightButtonVisible) {
        mTitleBar.setRightButtonVivible(rightButtonVisible);
    }

    public void setLoginVisible(boolean loginVisible) {
        mTitleBar.setLoginVisible(loginVisible);
    }

    public void setRightButtonDrawable(int resId) {
        mTitleBar.setRightButtonDrawable(resId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
        mTitleBar.setOnTitleBarClickListener(listener);
    }

    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }



    /**
     * Dismisses the loading dialog first; a null message only dismisses it and shows nothing.
     */
    @Override
    public void showErrorMsg(String msg) {
        showFinishView();
        if (msg != null) {
            ToastUtils.showCenterMessage(msg);
        }
    }

    @Override
    public void showErrorView(String msg) {
        showFinishView();
        if (msg != null) {
            ToastUtils.showCenterMessage(msg);
        }
    }

    /**
     * A null result leaves the user on this screen with a toast. Otherwise the success screen is
     * opened and this one finished, without reading the result's fields.
     */
    @Override
    public void notifyPayResult(BankCardPayResult result) {
        if (result == null) {
            Toast.makeText(BaseCashierActivity.this, "未知错误", Toast.LENGTH_LONG).show();
            return;
        }
        qStartActivity(PaySuccessActivity.class);
        finish();
    }

    @Override
    public void walletPaySuccess() {
        Toast.makeText(BaseCashierActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFinishView() {
        dismissLoadingDialog();
    }


    /**
     * The prepay_id goes under "Content" and method under "Type" for the web screen; a null
     * response throws NullPointerException here.
     */
    @Override
    public void forwardActivity(MAdvanceResponse response) {
        Intent intent = new Intent(mContext, UnionPayWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Content", response.prepay_id);
        bundle.putString("Type", response.method);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @Override
    public void showDialog(String msg) {//错误提示框
        // Empty messages are ignored, and nothing is shown once the activity is finishing.
        if (StringUtils.isEmpty(msg) || isFinishing()) {
            return;
        }
        // Both buttons just dismiss, so the dialog only informs and offers no choice.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", msg, "", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * "No" only dismisses. "Yes" starts the presenter's advance pay request and leaves the dialog
     * open.
     */
    @Override
    public void advancePayRequestWithDialog(final int advancePayRequestCode) {
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "该银行卡未开通银联支付业务，是否前往银联页面进行开通？", "否",
                "是");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                presenter.adVancePayRequest(mContext);
            }
        });
        dialog.show();
    }






    /**
     * Default payment list parameters; subclasses that build a list request override this.
     */
    @Override
    public String getPayListParamas() {
        return "";
    }


    /**
     * The callbacks from here to the end do nothing in this class, so a subclass must override any
     * it relies on.
     */
    @Override
    public void notifyResult(Object obj) {

    }

    @Override
    public void confirmSuccess() {

    }

    @Override
    public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult result) {

    }

    @Override
    public void getSmsCodeFail(String msg) {

    }

    @Override
    public void operatorPasswordSuccess() {

    }

    @Override
    public void operatorPasswordFail() {

    }

    @Override
    public void walletPayFail() {

    }

    @Override
    public void homeIvClick() {

    }

    @Override
    public void onClickCarPublic() {

    }

    /**
     * Unlike the single-argument overload above, this version neither navigates nor toasts.
     */
    @Override
    public void notifyPayResult(boolean isShowFailView,
                                PayMsgCodeResult phoneResult) {

    }

    /**
     * Left empty here, so whatever presenter the MVP base provides stays in place.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void onClickCarPrivate() {

    }

    @Override
    public void onUserBalance(UserBalanceInfo balanceInfo) {

    }

    @Override
    public void loadBankInfoDetail(BankCardDetailInfo result) {

    }

    /**
     * Closing from the title bar's left side has no effect unless a subclass overrides it.
     */
    @Override
    public void onLeftClose() {

    }
}
