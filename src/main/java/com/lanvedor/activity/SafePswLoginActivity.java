/*
 * Shows a full-screen six-digit keypad and checks the typed code against the account's stored
 * security password. On a match it either closes itself or sets up the session and opens the home
 * screen. Each tap goes from onClick to checkSafePsw, which appends to or trims mStr and then
 * redraws the six dots through pwdLength. A sixth digit triggers the check, and a wrong code
 * vibrates and counts down mRemainChance. When the chances run out, or the user taps tv_miss,
 * showDialog offers re-login; its confirm button calls closeScreen, which sends the server request
 * and then opens LoginDlgAct.
 */
package com.lanvedor.activity;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AccoundMd5;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

/** 安全登录
 *  密码多次不正确，需关闭锁屏保护
 */
public class SafePswLoginActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These six dots mirror how many digits mStr holds, and pwdLength switches their selected
     * state.
     */
    private ImageView mImgDot1, mImgDot2, mImgDot3, mImgDot4, mImgDot5, mImgDot6;
    /**
     * Shows the retries left after a wrong code, and is hidden once no chances remain.
     */
    private TextView mTvWarning;
    private Vibrator mVibrator;
    /**
     * Holds the digits typed so far, built up by checkSafePsw and cleared after a wrong six-digit
     * entry while retries remain.
     */
    private StringBuilder mStr = new StringBuilder();
    private long[] mPattern; // 停止 开启 停止 开启
    /**
     * Decremented on each wrong six-digit code. Starting from 6, the warning reads 5, 4, 3, 2, 1,
     * and the sixth miss opens the re-login dialog instead.
     */
    private int mRemainChance = 6; // 剩余重试次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the keypad fills the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_safe_psw_login);
        setTitleBarVisible(View.GONE);
        initView();
        // The vibrator and its pattern must exist before the first wrong code; onDestroy cancels
        // the vibrator.
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Android vibration pattern of alternating off and on times in milliseconds: wait 100,
        // buzz 400, wait 100, buzz 400.
        mPattern  = new long[]{100, 400, 100, 400};

    }

    /**
     * Binds the dots and the warning, and routes all ten digit keys, the delete area and tv_miss
     * to this activity's onClick.
     */
    private void initView(){
        mImgDot1 = (ImageView) $(R.id.img_dot1);
        mImgDot2 = (ImageView) $(R.id.img_dot2);
        mImgDot3 = (ImageView) $(R.id.img_dot3);
        mImgDot4 = (ImageView) $(R.id.img_dot4);
        mImgDot5 = (ImageView) $(R.id.img_dot5);
        mImgDot6 = (ImageView) $(R.id.img_dot6);

        mTvWarning = (TextView) $(R.id.tv_warn);

        $(R.id.btn_one).setOnClickListener(this);
        $(R.id.btn_two).setOnClickListener(this);
        $(R.id.btn_three).setOnClickListener(this);
        $(R.id.btn_forth).setOnClickListener(this);
        $(R.id.btn_five).setOnClickListener(this);
        $(R.id.btn_six).setOnClickListener(this);
        $(R.id.btn_seven).setOnClickListener(this);
        $(R.id.btn_eight).setOnClickListener(this);
        $(R.id.btn_nine).setOnClickListener(this);
        $(R.id.btn_zero).setOnClickListener(this);
        $(R.id.rl_delete).setOnClickListener(this);
        $(R.id.tv_miss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each digit button passes its character. Delete passes a placeholder string with isDelete
        // true, and checkSafePsw never reads that string.
        switch (v.getId()){
            case R.id.btn_one:
                checkSafePsw("1", false);
                break;
            case R.id.btn_two:
                checkSafePsw("2", false);
                break;
            case R.id.btn_three:
                checkSafePsw("3", false);
                break;
            case R.id.btn_forth:
                checkSafePsw("4", false);
                break;
            case R.id.btn_five:
                checkSafePsw("5", false);
                break;
            case R.id.btn_six:
                checkSafePsw("6", false);
                break;
            case R.id.btn_seven:
                checkSafePsw("7", false);
                break;
            case R.id.btn_eight:
                checkSafePsw("8", false);
                break;
            case R.id.btn_nine:
                checkSafePsw("9", false);
                break;
            case R.id.btn_zero:
                checkSafePsw("0", false);
                break;
            case R.id.rl_delete:
                checkSafePsw(" ", true);
                break;
            case R.id.tv_miss:
                // 显示再次登录提示
                showDialog(true);
                break;
            default:
                break;
        }
        // Analytics click tracking runs after the switch for every view, including views that fall
        // to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles one keypad event. Delete removes the last digit and does nothing on an empty string.
     * A digit is appended, and below six digits only the dots redraw. At six digits the string is
     * hashed with AccoundMd5 and compared, ignoring case, with the stored securityPassword.
     */
    private void checkSafePsw(String str, boolean isDelete){
        if(isDelete){
            int strLength = mStr.length();
            if(strLength > 0){
                mStr.delete(strLength - 1, mStr.length());
                pwdLength();
            }
            return;
        }

        mStr.append(str);
        // For example, after five taps the length is 5 and dots 1-5 are lit; the sixth tap reaches
        // the else branch and starts the check.
        if(mStr.length() < 6){
            pwdLength();
        }else{
            // 获取md5加密后的密码
            String psdMD5 = AccoundMd5.getInstance().getMd5String(mStr.toString());

            // 验证密码成功
            if(Na517Application.getInstance().getAccountInfo().getmInfoTo() == null || Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword.equalsIgnoreCase(psdMD5)){
                // 从安全登录页面跳转
                if (getIntent().getBooleanExtra("flag_safe_pwd_activity", false)) {
                    // When the page was started with flag_safe_pwd_activity true, a match just
                    // closes it and returns to the caller without touching session state.
                    finish();
                    return;
                }

                // Otherwise a match counts as a login, and the next screen depends on how many
                // enterprise entries the user has.
                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                // With null user info, a null list or no entries, it goes straight home: the H5
                // home when isH5Home is true, otherwise TravelMainActivity in a cleared task.
                if (DisplayUtil.isNull(info) || DisplayUtil.isNull(info.entAndTmcShortInfoList) || info.entAndTmcShortInfoList.size() == 0) {// 该用户无任何租户信息

                    if (Na517Application.getInstance().isH5Home()) {
                        ComponentUtil.loadHome(mContext);
                    } else {
                        IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                    }
                    finish();
                } else {
                    // With more than one entry the user must pick a company, so
                    // ChoiseCompanyActivity opens in a cleared task.
                    if (info.entAndTmcShortInfoList.size() > 1) {// 该用户有多个租户信息
                        IntentUtils.startActivityForClearTask(mContext,ChoiseCompanyActivity.class);
                        finish();
                    } else {// 该用户有一个租户信息
                        // With exactly one entry, that entry's staff, company and TMC fields, plus
                        // the user's name and number, are copied into the account before going
                        // home.
                        EntAndTmcShortInfo entinfo = info.entAndTmcShortInfoList.get(0);
                        Na517Application.getInstance().getAccountInfo().setEntAndTmcShortInfo(entinfo);
                        Na517Application.getInstance().getAccountInfo().setmStaffID(info.userNO);
                        Na517Application.getInstance().getAccountInfo().setmStaffIDForPay(entinfo.getStaffNO());
                        Na517Application.getInstance().getAccountInfo().setmCompanyID(entinfo.getEnterpriseNum());
                        List<DeptInfoTo> deptvlit = entinfo.getDeptInfoList();
                        // Department fields are set only when the list has at least one item, and
                        // the first item is taken as the user's department.
                        if (deptvlit != null && deptvlit.size() > 0){
                            Na517Application.getInstance().getAccountInfo().setDepartmentID(deptvlit.get(0).deptNO);// 部门id
                            Na517Application.getInstance().getAccountInfo().setDepartmentName(deptvlit.get(0).deptName);// 部门名称
                            Na517Application.getInstance().getAccountInfo().setPositionID(deptvlit.get(0).positionNO);// 岗位
                            Na517Application.getInstance().getAccountInfo().setDeptList(deptvlit);
                        }
                        Na517Application.getInstance().getAccountInfo().setStaffName(info.userName);
                        Na517Application.getInstance().getAccountInfo().setmUserNo(info.userNO);
                        Na517Application.getInstance().getAccountInfo().setAdmin(entinfo.isAdmin);
                        Na517Application.getInstance().getAccountInfo().setmTMCNo(entinfo.gettMCNumber());
                        Na517Application.getInstance().getAccountInfo().setCompanyName(entinfo.getEntName());
                        Na517Application.getInstance().getAccountInfo().setTMCName(entinfo.gettMCName());

                        // Hands the changed account object back to the application after all the
                        // setters have run.
                        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());

                        if (Na517Application.getInstance().isH5Home()) {
                            ComponentUtil.loadHome(mContext);
                        } else {
                            IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                        }
                        finish();
                    }
                }
                return;
            }
            // Failure path: the pattern plays once, because a repeat index of -1 means no repeat.
            mVibrator.vibrate(mPattern, -1);

            mRemainChance--;
            if (mRemainChance > 0) {
                mTvWarning.setVisibility(View.VISIBLE);

                // For example, the first miss takes mRemainChance from 6 to 5 and shows 5 in the
                // message.
                mTvWarning.setText(String.format("密码不正确，%d次重试后将重新登录", mRemainChance));
                // Clears all six digits so the next attempt starts from an empty string and empty
                // dots.
                mStr.delete(0, 6);
                pwdLength();

            } else {
                // The last chance is used up: the warning hides, the digits are not cleared, and
                // the dots stay full behind the dialog.
                mTvWarning.setVisibility(View.INVISIBLE);

                // 显示再次登录提示
                showDialog(false);
                pwdLength();
            }
        }
    }

    /** 显示再次登录提示 */
    private void showDialog(boolean isDismiss){
        // With isDismiss true (from tv_miss) the left button reads 取消. With false (retries
        // exhausted) the left text is empty and re-login is the offered action.
        Na517ConfirmDialog confimDialog = new Na517ConfirmDialog(mContext, "重新登录，同时关闭锁屏保护", (isDismiss ? "取消": ""), "重新登录");
        confimDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The loading dialog shown here is dismissed in both of closeScreen's network
                // callbacks.
                showLoadingDialog();
                closeScreen();
            }
        });

        // Consumes every key, including Back, so keys cannot close the dialog.
        confimDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        confimDialog.show();
    }

    /** 显示密码输入情况 */
    private void pwdLength(){
        // For example, a length of 3 selects dots 1-3 and deselects dots 4-6.
        int length = mStr.length();
        mImgDot1.setSelected(length >= 1);
        mImgDot2.setSelected(length >= 2);
        mImgDot3.setSelected(length >= 3);
        mImgDot4.setSelected(length >= 4);
        mImgDot5.setSelected(length >= 5);
        mImgDot6.setSelected(length >= 6);
    }

    /** 关闭锁屏保护 */
    private void closeScreen(){
        // Builds the setSecuPassApplScen request: userNO, the single character at index 3 of the
        // current secuPassApplScen sent as isOpenPay, and isClocked "0". It reads getmInfoTo()
        // directly, so user info must be present and secuPassApplScen must have at least four
        // characters.
        JSONObject requestData = new JSONObject();
        requestData.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        requestData.put("isOpenPay", Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen.substring(3, 4));
        requestData.put("isClocked", "0");

        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", requestData, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                Toast.makeText(mContext, "即将关闭锁屏保护", Toast.LENGTH_LONG).show();
                JSONObject responseJson = JSON.parseObject(result);
                // On success it stores the server's returned secuPassApplScen, blanks the saved
                // password, writes the account to file, and restarts at LoginDlgAct in a cleared
                // task.
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = responseJson.getString("secuPassApplScen");
                Na517Application.getInstance().getAccountInfo().setPassWord("");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                dismissLoadingDialog();
                IntentUtils.startActivityForClearTask(mContext,LoginDlgAct.class);
                finish();
            }

            @Override
            public void onError(ErrorInfo error) {
                // On error the account is left unchanged, and LoginDlgAct is started with a plain
                // intent that does not clear the task.
                dismissLoadingDialog();
                Toast.makeText(mContext, "即将关闭锁屏保护失败", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), LoginDlgAct.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so this page cannot be left with the back key.
        return;
    }

    @Override
    public void onDestroy() {
        // Stops any vibration pattern still playing when the page is destroyed.
        mVibrator.cancel();
        super.onDestroy();
    }
}
