/*
 * Full-screen prompt that shows either the con_wechat binding panel or the con_gzh panel, chosen
 * by isBindWechat. onCreate wires the buttons. The close and negative buttons store in preferences
 * the next time the prompt may show: today's date plus day days. The positive button starts a
 * WeixinLogin, and the bind button starts its bindGZH flow. getNextTime asynchronously replaces
 * the default day count with a gateway parameter, and the host calls onResume to switch panels
 * once a binding-success flag is stored.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.unionlogin.impl.WeixinLogin;
import com.lanvedor.config.Constants;
import com.lanvedor.utils.SPUtils;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

public class OtherLoginListDialog extends Dialog {

    private Context mContext;
    private ImageView img_logo;
    /**
     * Exactly one of these two panels is visible at a time.
     */
    private ConstraintLayout con_wechat, con_gzh;
    private boolean isBindWechat;

    public OtherLoginListDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public OtherLoginListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OtherLoginListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * mContext is set only by this constructor; the click handlers and onResume pass it to SPUtils
     * and WeixinLogin.
     */
    public OtherLoginListDialog(Context context, boolean isBindWechat) {
        this(context, R.style.MyDialog);
        mContext = context;
        this.isBindWechat = isBindWechat;
    }

    /**
     * Number of days before the prompt may reappear. It stays 15 until getNextTime's response
     * overwrites it, so a dismissal before the reply arrives uses 15.
     */
    int day = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_other_login_dialog);
        // Runs after setContentView so the window has its content; both dimensions fill the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img_logo = findViewById(R.id.dialog_other_login_wechat_yihao);
        con_wechat = findViewById(R.id.bind_wechat_layout);
        con_gzh = findViewById(R.id.bind_xcx_layout);
        con_wechat.setVisibility(isBindWechat ? View.VISIBLE : View.GONE);
        con_gzh.setVisibility(isBindWechat ? View.GONE : View.VISIBLE);
        findViewById(R.id.dialog_other_login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bind_xcx_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils spUtils = new SPUtils(mContext);
                // Stores the start of today plus day days: the current time is formatted to
                // yyyy-MM-dd and parsed back, which drops the time of day. With day = 15 the
                // offset is 15 × 86,400,000 = 1,296,000,000 ms. The 24L keeps the product a long,
                // since an int would overflow from day = 25 (2,160,000,000).
                spUtils.setValue(Constants.NEXT_NOTIFICATION_TIME, TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) + day * 24L * 60 * 60 * 1000);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(com.na517.car.R.id.tv_flight_confirm_dialog_negative_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils spUtils = new SPUtils(mContext);
                // Makes the same next-time write as the close button.
                spUtils.setValue(Constants.NEXT_NOTIFICATION_TIME, TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) + day * 24L * 60 * 60 * 1000);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(com.na517.car.R.id.tv_flight_confirm_dialog_positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils spUtils = new SPUtils(mContext);
                // The success flag is reset to "false" before the login starts, so onResume
                // switches panels only if "true" is written afterwards; this button does not
                // dismiss the dialog.
                spUtils.setValue(Constants.WEIXIN_BIND_SUCCESS, "false");
                spUtils.setValue(Constants.THIRD_LOGIN_TYPE, "3");
                new WeixinLogin(mContext).login();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        findViewById(R.id.bind_xcx_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定公众号/小程序
                new WeixinLogin(mContext).bindGZH();
                // Closes without writing NEXT_NOTIFICATION_TIME, unlike the close and negative
                // buttons.
                OtherLoginListDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setLogo();
        // Requested on each onCreate; the reply may arrive after the user has already dismissed
        // the dialog.
        getNextTime();
    }

    private void setLogo() {
        img_logo.setImageResource(R.drawable.wechat_yihao);
    }

    private void getNextTime() {
        JSONObject json = new JSONObject();
        String type = "0";
        String parm = "yh_yh_MENU_LOGIN_PromptCycle";
        json.put("id", parm);
        json.put("type", type);
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://gateway.travel-app.example", // 业务网关地址
                "CLBUSSINFOADMINSERVICE", // 服务器标识
                null,  //动态秘钥的key
                "api/integrationController/getUnifiedParamForCloud", // 接口编码
                json,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Only the first paramList entry is used. A missing or empty array keeps
                        // the current day, and a non-numeric entry makes Integer.parseInt throw.
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONArray paramList = jsonObject.getJSONArray("paramList");
                        if (paramList != null) {
                            if (paramList.size() == 0) {
                                return;
                            }
                            if (!paramList.get(0).toString().isEmpty()) {
                                day = Integer.parseInt(paramList.get(0).toString());
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Errors leave day unchanged.
                        errorInfo.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    /**
     * Not a Dialog lifecycle callback, so the owner must call it, and only after onCreate has
     * assigned the panels. It switches once from the con_wechat panel to the con_gzh panel when
     * the stored flag equals "true".
     */
    public void onResume() {
        SPUtils spUtils = new SPUtils(mContext);
        boolean weixinBindSuccess = spUtils.getValue(Constants.WEIXIN_BIND_SUCCESS, "false").equals("true");
        if (isBindWechat && weixinBindSuccess) {
            isBindWechat = false;
            con_wechat.setVisibility(View.GONE);
            con_gzh.setVisibility(View.VISIBLE);
        }
    }
}
