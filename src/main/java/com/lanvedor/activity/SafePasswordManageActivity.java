/*
 * Manages the account's security password: whether it is on, and its lock-screen protection and
 * payment verification flags, all read from the cached user info held by the application
 * singleton. showLayout reads that info to choose which panel shows, and onClick routes each
 * control to a flow. One flow checks the login password and then opens the set-password screen.
 * Another checks the security password by MD5 before turning it off. The rest send state changes
 * to the server. Each server call shows a loading dialog first; its success callback updates the
 * cached user info, saves it to file and sets the matching switch, and both callbacks dismiss the
 * dialog. Every flag lives in a four-character scenario string: index 0 is lock-screen protection
 * and index 3 is payment verification.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AccoundMd5;
import com.lanvedor.utils.MyEditText;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinSwitch;

/**
 * 安全密码管理
 */
public class SafePasswordManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 是否开启安全密码
     */
    private RelativeLayout mIsopensafe_rl;
    /**
     * Switch on the "not enabled" panel. A click starts first-time setup when no security password
     * is stored; otherwise it re-enables the stored password on the server.
     */
    private SkinSwitch mSwitch_img;

    /**
     * 确认登录密码
     */
    private RelativeLayout mInputloginpassword_rl;
    /**
     * Login password entry, compared as plain text against the cached account password in
     * checkLoginPsw.
     */
    private EditText mEditInputPsw;
    private CustomFontButton mNextStep_btn;

    /**
     * 安全密码开始布局
     */
    private LinearLayout mSetSafeLayout;
    /**
     * 安全密码开关
     */
    private SkinSwitch mSwitchsafepsw_img;

    /**
     * 输入安全密码
     */
    private RelativeLayout mCheckSafePsw_rl;
    /**
     * Entry for the six-character security password; its MD5 is compared with the cached
     * securityPassword before the password is turned off.
     */
    private EditText mEditInsure;


    /**
     * 锁屏保护开关
     */
    private SkinSwitch mSwitchopensafescree_img;
    /**
     * 关闭安全密码确认
     */
    private CustomFontButton mInsuresafepsw_btn;


    /**
     * 支付验证开关
     */
    private SkinSwitch mPaycheck_img;

    /***
     * 修改安全密码
     */
    private RelativeLayout mChangesafepsw_rl;

    /***
     * 忘记安全密码
     */
    private RelativeLayout mForgetsafepsw_rl;

    /**
     * 延时弹出软键盘
     **/
    private Handler mHandler;

    /**
     * 设置密码
     **/
    public static int SETSAFEPSW_REQUESTCODE = 1;
    /**
     * onActivityResult treats a completed first-time setup only when this result code arrives
     * together with SETSAFEPSW_REQUESTCODE.
     */
    public static int SETSAFEPSW_RESPONSECODE = 2;

    /**
     * onActivityResult shows the "set successfully" toast only for this request/result pair.
     */
    public static int CHANGEPSW_REQUESTCODE = 11;
    public static int CHANGEPSW_RESPONSECODE = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safepasswordmanage);
        // The title string comes from the com.na517 resource module rather than this package's R.
        setTitle(getResources().getString(com.na517.R.string.safepasswordmanage));
        mIsopensafe_rl = (RelativeLayout) findViewById(R.id.isopensafe_rl);
        mSwitch_img = (SkinSwitch) findViewById(R.id.switch_img);
        mInputloginpassword_rl = (RelativeLayout) findViewById(R.id.inputloginpassword_rl);
        mEditInputPsw = (EditText) findViewById(R.id.inputloginpassword_edt);
        mNextStep_btn = (CustomFontButton) findViewById(R.id.nextstep_btn);
        // 安全设置布局
        mSetSafeLayout = (LinearLayout) findViewById(R.id.opensafe_rl);
        mSwitchsafepsw_img = (SkinSwitch) findViewById(R.id.switchsafepsw_img);
        mSwitchopensafescree_img = (SkinSwitch) findViewById(R.id.switchopensafescree_img);
        mPaycheck_img = (SkinSwitch) findViewById(R.id.paycheck_img);
        mChangesafepsw_rl = (RelativeLayout) findViewById(R.id.changesafepsw_rl);
        mForgetsafepsw_rl = (RelativeLayout) findViewById(R.id.forgetsafepsw_rl);
        mCheckSafePsw_rl = (RelativeLayout) findViewById(R.id.checkSafePsw_rl);
        mInsuresafepsw_btn = (CustomFontButton) findViewById(R.id.insuresafepsw_btn);
        mEditInsure = (MyEditText) findViewById(R.id.myedit);

        // Every control shares this activity as its click listener and is told apart by view id in
        // onClick. checkSafePsw later replaces the confirm button's listener with its own.
        mSwitchopensafescree_img.setOnClickListener(this);
        mNextStep_btn.setOnClickListener(this);
        mSwitch_img.setOnClickListener(this);
        mInsuresafepsw_btn.setOnClickListener(this);
        mSwitchsafepsw_img.setOnClickListener(this);
        mChangesafepsw_rl.setOnClickListener(this);
        mForgetsafepsw_rl.setOnClickListener(this);
        mPaycheck_img.setOnClickListener(this);
        // Must run after all views are bound, because it toggles their visibility and checked
        // state.
        showLayout();// 显示布局
    }

    // 控制布局显示
    void showLayout() {
        UserInfoTo infoTO = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // The password counts as enabled only when the user info exists, a security password is
        // stored, and the effect flag is exactly 1. A stored password with the flag at 0, as left
        // by closeSecret, still shows the enable panel.
        if (!DisplayUtil.isNull(infoTO) && !DisplayUtil.isNull(infoTO.securityPassword) &&
                infoTO.isSecurityPWDEffect == 1) {// 已开启安全密码
            mSetSafeLayout.setVisibility(View.VISIBLE);// 显示布局
            // 安全密码开关
            mSwitchsafepsw_img.setChecked(true);

            // 应用场景(4位)
            if (!DisplayUtil.isNull(infoTO.secuPassApplScen) && infoTO.secuPassApplScen.length() == 4) {
                // 锁屏保护生效
                if ("1".equals(infoTO.secuPassApplScen.substring(0, 1))) {
                    mSwitchopensafescree_img.setChecked(true);
                } else {
                    mSwitchopensafescree_img.setChecked(false);
                }
                // 支付验证生效
                if ("1".equals(infoTO.secuPassApplScen.substring(3, 4))) {
                    // 支付验证
                    mPaycheck_img.setChecked(true);
                } else {
                    // 支付验证
                    mPaycheck_img.setChecked(false);
                }
                // The enable panel is hidden on both scenario branches, since the password itself
                // is on.
                mIsopensafe_rl.setVisibility(View.GONE);
            } else {// 没有应用场景
                // 锁屏保护
                mSwitchopensafescree_img.setChecked(false);
                // 支付验证
                mPaycheck_img.setChecked(false);
                mIsopensafe_rl.setVisibility(View.GONE);
            }
        } else { // 未开启安全密码
            // Only the enable panel is made visible here; mSetSafeLayout keeps whatever visibility
            // it already had.
            mIsopensafe_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case first logs an analytics event, then starts its flow. The tracking call after
        // the switch runs for every view, including the default case.
        switch (v.getId()) {
            case R.id.changesafepsw_rl:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_GGAQMM");
                Intent newintent = new Intent(mContext, ChangeSafePswActivity.class);
                startActivity(newintent);
                break;
            // 忘记安全密码
            case R.id.forgetsafepsw_rl:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM");
                Intent forgetintent = new Intent(this, SmsSendCodeActivity.class);
                forgetintent.putExtra("type", 4);
                forgetintent.putExtra("busscode", 0);
                forgetintent.putExtra("title", getResources().getString(com.na517.R.string.forget_safepword));
                // When this screen returns, onActivityResult still hides the login panel and
                // reruns showLayout, whatever codes come back.
                startActivityForResult(forgetintent, SETSAFEPSW_RESPONSECODE);
                break;
            // 下一步
            case R.id.nextstep_btn:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_SFKQAQS_AQMMSZ_XYB");
                // The next step is only reachable after switch_img has shown the login password
                // panel.
                checkLoginPsw(); // 检测登陆密码
                break;
            // 是否开启安全密码
            case R.id.switch_img:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_SFKQAQS");
                // A null or empty stored password means none was ever set, so the user must
                // confirm the login password first. Otherwise the stored hash is reused and only
                // the server-side state is switched on.
                String safePassWord = Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword;
                if (safePassWord == null || "".equals(safePassWord)) {// 未设置安全密码
                    setTitle("安全密码设置");
                    mInputloginpassword_rl.setVisibility(View.VISIBLE);
                    mIsopensafe_rl.setVisibility(View.GONE);
                    // Focus is taken now; the keyboard itself appears 300 ms later through
                    // showSoftInput.
                    showSoftInput(mEditInputPsw);// 显示软件盘
                } else {// 改为开启安全密码
                    // The dialog is dismissed by either openSecret callback.
                    showLoadingDialog();
                    openSecret();
                }
                break;
            // 安全密码开关
            case R.id.switchsafepsw_img:
                // Turning the password off goes through verification rather than a direct server
                // call.
                checkSafePsw(); // 检测
                break;
            // 设置锁屏保护开关
            case R.id.switchopensafescree_img:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_KQSPBH");
                screenprotect();
                break;
            // 支付验证开关
            case R.id.paycheck_img:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_ZFYZ");
                closeAndOpenPay();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 菜单安全密码按钮
     */
    private void checkSafePsw() {
        // With a stored password, the settings panel is swapped for the verification panel. With
        // none, there is nothing to turn off, so the switch is forced back on.
        if (Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword != null &&
                !Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword.equals("")) {
            setTitle(getResources().getString(com.na517.R.string.safepword_check)); // 验证安全密码
            mSetSafeLayout.setVisibility(View.GONE);
            // 输入安全密码验证
            mCheckSafePsw_rl.setVisibility(View.VISIBLE);
            // 打开输入键盘
            showSoftInput(mEditInsure);// 显示软件盘
            // 关闭安全密码
            mInsuresafepsw_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {// 确认按钮
                    String safepassword = mEditInsure.getText().toString();// 安全密码
                    if (TextUtils.isEmpty(safepassword)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Only input of exactly six characters goes on to the hash check. For example,
                    // "12345" shows the failure toast without contacting the server.
                    if (safepassword == null || safepassword.isEmpty() || safepassword.length() != 6) {
                        Toast.makeText(mContext, getResources().getString(com.na517.R.string.safepwordcheck_failed), Toast.LENGTH_LONG).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // 校验密码是否一致
                    if (AccoundMd5.getInstance().md5(safepassword).equals(
                            Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword)) {// 一致则关闭安全密码
                        showLoadingDialog();
                        closeSecret();
                    } else {
                        Toast.makeText(mContext, getResources().getString(com.na517.R.string.safepwordcheck_failed), Toast.LENGTH_LONG).show();
                    }
                    // The keyboard is hidden after both a match and a mismatch, but not on the
                    // early returns above.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });

            // The switch shows off while verification is pending. closeSecret's success then hides
            // the whole settings panel, and a later showLayout sets the switch back on if the
            // password is still enabled.
            mSwitchsafepsw_img.setChecked(false);
        } else {// 开启
            // There is no stored password to turn off, so the user's toggle is undone.
            mSwitchsafepsw_img.setChecked(true);
        }
    }

    /***
     * 检测登陆密码
     */
    private void checkLoginPsw() {
        String pwd = mEditInputPsw.getText().toString();// 登陆密码
        // Empty input is ignored silently, with no toast.
        if (pwd == null || pwd.isEmpty()) {
            return;
        }
        // 校验密码是否一致
        if (pwd.equals(Na517Application.getInstance().getAccountInfo().getPassWord())) {// 一致
            // 跳转到设置安全密码
            startActivityForResult(new Intent(mContext, SetSafePasswordActivity.class), SETSAFEPSW_REQUESTCODE);
            mEditInputPsw.setText("");
        } else {// 不一致
            Toast.makeText(mContext, getResources().getString(com.na517.R.string.pwordcheck_failed), Toast.LENGTH_LONG).show();
        }
    }

    /***
     * 锁屏保护
     */
    private void screenprotect() {
        // The dialog is shown before branching, because every path below ends in a network call
        // whose callbacks dismiss it.
        showLoadingDialog();
        UserInfoTo infoTO = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // 设置锁屏生效
        if (!DisplayUtil.isNull(infoTO) && infoTO.secuPassApplScen != null
                && infoTO.secuPassApplScen.length() == 4) {// 场景不为空
            // 获取设置锁屏状态
            if ("0".equals(infoTO.secuPassApplScen.substring(0, 1))) {
                openScreen();
            } else {
                closeScreen();
            }
        } else {// 场景为空
            openScreen();
        }
    }

    /***
     * 支付验证
     */
    private void closeAndOpenPay() {
        showLoadingDialog();
        UserInfoTo infoTO = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // Uses the same toggle rule as screenprotect, but on index 3: '0' or a missing or
        // malformed scenario opens payment verification, and anything else closes it.
        if (infoTO != null && infoTO.secuPassApplScen != null
                && infoTO.secuPassApplScen.length() == 4) {// 场景不为空
            // 获取设置支付验证状态
            if ("0".equals(infoTO.secuPassApplScen.substring(3, 4))) {
                openPay();
            } else {
                closePay();
            }
        } else {// 场景为空
            openPay();
        }
    }

    /***
     * 界面回跳取值更新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a completed setup, the enabled panel and switch are shown directly. The showLayout
        // call below then re-evaluates everything from the cached user info and can override this.
        if (requestCode == SETSAFEPSW_REQUESTCODE && resultCode == SETSAFEPSW_RESPONSECODE) {
            mCheckSafePsw_rl.setVisibility(View.GONE);
            mIsopensafe_rl.setVisibility(View.GONE);
            mInputloginpassword_rl.setVisibility(View.GONE);
            mSetSafeLayout.setVisibility(View.VISIBLE);
            mSwitchsafepsw_img.setChecked(true);
        }

        if (requestCode == CHANGEPSW_REQUESTCODE && resultCode == CHANGEPSW_RESPONSECODE) {
            Toast.makeText(mContext, "设置安全密码成功", Toast.LENGTH_SHORT).show();
        }
        // These two lines run for every returning screen, including cancellations and the
        // forget-password flow, so the visible state always resyncs with the cached user info.
        mInputloginpassword_rl.setVisibility(View.GONE);
        showLayout();// 显示布局
    }

    /***
     * 关闭快捷安全密码
     */
    private void closeSecret() {
        JSONObject params = new JSONObject();
        params.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);// 用户号
        // changeSecurityPassState takes "0" to turn the password off; openSecret sends "1" to the
        // same endpoint.
        params.put("state", "0");// 关闭安全键
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "changeSecurityPassState", params, new ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                Toast.makeText(mContext, "安全锁已关闭", Toast.LENGTH_SHORT).show();
                // Only the effect flag is cleared; the stored hash stays. That is why switch_img
                // later calls openSecret directly instead of starting setup again.
                Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 0;
                // The cached user info is written back to file right after the in-memory change,
                // so the two stay the same.
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                // The panels are set to the disabled state by hand, not through showLayout, and
                // the verification field is cleared so the typed password does not remain.
                mIsopensafe_rl.setVisibility(View.VISIBLE);// 显示
                mInputloginpassword_rl.setVisibility(View.GONE); // 不显示
                mCheckSafePsw_rl.setVisibility(View.GONE);// 不显示
                mSetSafeLayout.setVisibility(View.GONE);// 不显示
                mEditInsure.setText("");
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                // 提示关闭失败
                dismissLoadingDialog();
                Toast.makeText(mContext, "关闭安全锁失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading() {
            }

        });
    }


    /***
     * 开启快捷安全密码
     */
    private void openSecret() {
        JSONObject params = new JSONObject();
        params.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);// 用户号
        params.put("state", "1");// 开启
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "changeSecurityPassState", params, new ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                // 开启安全锁
                Toast.makeText(mContext, "安全锁,已开启", Toast.LENGTH_SHORT).show();
                // The flag is set before showLayout runs, so showLayout takes the enabled branch
                // and reloads both switches from the cached scenario.
                Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                showLayout();
                mEditInsure.setText("");
                // Closes the verification panel in case it was left open from an earlier attempt
                // to turn the password off.
                mCheckSafePsw_rl.setVisibility(View.GONE);
                mIsopensafe_rl.setVisibility(View.GONE);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                // 提示开启失败
                dismissLoadingDialog();
                Toast.makeText(mContext, "开启安全锁失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading() {
            }

        });
    }

    /***
     * 关闭锁屏保护
     */
    private void closeScreen() {
        JSONObject params = new JSONObject();
        params.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO); // 用户号
        // setSecuPassApplScen needs both flags in each request, so the current payment flag at
        // index 3 is copied and only lock-screen changes. For example, "1001" sends isOpenPay "1"
        // and isClocked "0"; a null or malformed scenario sends isOpenPay "0".
        String applScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNone = applScen == null || applScen.length() != 4;
        params.put("isOpenPay", isNone ? "0" : applScen.substring(3, 4));// 支付验证状态
        params.put("isClocked", "0"); // 锁屏保护
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(mContext, "锁屏保护已关闭", Toast.LENGTH_SHORT).show();
                // The scenario returned by the server replaces the cached one. If the response
                // lacks that key, fastjson's getString gives null, and showLayout then shows both
                // switches off.
                JSONObject jsonObject = JSON.parseObject(response);
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jsonObject.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mSwitchopensafescree_img.setChecked(false);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure, the cached scenario and switch state are left as they were.
                dismissLoadingDialog();
                Toast.makeText(mContext, "关闭锁屏保护失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /***
     * 开启锁屏保护
     */
    private void openScreen() {
        JSONObject params = new JSONObject();
        params.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO); // 用户号
        // Same copy rule as closeScreen, but with lock-screen set to "1". For example, "0001"
        // sends isOpenPay "1" and isClocked "1".
        String applScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNone = applScen == null || applScen.length() != 4;
        params.put("isOpenPay", isNone ? "0" : applScen.substring(3, 4));// 支付验证状态
        params.put("isClocked", "1"); // 锁屏保护
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(mContext, "锁屏保护已开启", Toast.LENGTH_SHORT).show();
                JSONObject jsonObject = JSON.parseObject(response);
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jsonObject.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mSwitchopensafescree_img.setChecked(true);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "开启锁屏保护失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /***
     * 关闭支付验证
     */
    private void closePay() {
        JSONObject params = new JSONObject();
        params.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO); // 用户号
        params.put("isOpenPay", "0"); // 支付验证
        // Here the lock-screen flag at index 0 is the one copied. For example, "1001" sends
        // isClocked "1" and isOpenPay "0"; a null or malformed scenario sends isClocked "0".
        String applScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNone = applScen == null || applScen.length() != 4;
        params.put("isClocked", isNone ? "0" : applScen.substring(0, 1));// 锁屏状态
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(mContext, "支付验证已关闭", Toast.LENGTH_SHORT).show();
                JSONObject jsonObject = JSON.parseObject(response);
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jsonObject.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mPaycheck_img.setChecked(false);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "关闭支付验证失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /***
     * 开启支付验证
     */
    private void openPay() {
        JSONObject params = new JSONObject();
        params.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO); // 用户号
        params.put("isOpenPay", "1"); // 支付验证
        // Copies the lock-screen flag in the same way while asking for payment verification on.
        // For example, "0000" sends isOpenPay "1" and isClocked "0".
        String applScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNone = applScen == null || applScen.length() != 4;
        params.put("isClocked", isNone ? "0" : applScen.substring(0, 1));// 锁屏状态
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Toast.makeText(mContext, "支付验证已开启", Toast.LENGTH_SHORT).show();
                JSONObject jsonObject = JSON.parseObject(response);
                jsonObject.put("isOpenPay", "0");
                // The cached scenario is replaced by the server's returned value, exactly as in
                // the other three scenario calls.
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jsonObject.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mPaycheck_img.setChecked(true);
                dismissLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "开启支付验证失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading() {
            }
        });
    }

    /***
     * 显示软件盘
     */
    private void showSoftInput(final View v) {
        // Focus is requested at once. The keyboard request is posted with a 300 ms delay, on a
        // Handler bound to the calling thread's looper.
        v.requestFocus();
        // A new Handler is stored on each call, so onDestroy can remove the runnable it still
        // holds.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED asks the input method to show even though the request did not come
                // from an explicit user tap on the field.
                inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes any pending keyboard runnable so it cannot run against views after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
