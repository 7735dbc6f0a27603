/*
 * Collects the login of a travel booking account, checks the form and posts it to the railway
 * gateway so the account is bound for the user's company. onCreate wires the views and calls
 * initIntentData to load any account being edited. It then calls setRailwaySelected to fill the
 * edit fields. Every input ends up in the shared mBindReq object, which the switch listener and
 * bindAccount both change before it is sent. A reply that asks for a captcha sets isNeedYZM and
 * shows the captcha row, so the next submit must also carry that code.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.BindTrainAccountReq;
import com.lanvedor.business.request.model.ClStaffInfoVo;
import com.lanvedor.business.response.model.HotelBrandModel;
import com.lanvedor.config.url.UrlRailwayPath;
import com.lanvedor.model.AccountModel;
import com.lanvedor.widget.picker.PopOneHelper;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.utils.TrainCertificateTypeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.SkinSwitch;

public class AddAccountActivity extends BaseActivity {

    private EditText mUserNameEt;
    private EditText mUserPwdEt;
    private LinearLayout mLLRailwayAuthorization;
    private SkinSwitch mIvAuthorization;
    /**
     * Request object kept for the whole screen. The switch handler, setRailwaySelected and
     * bindAccount each write different fields into it, and bindAccount sends it as it stands.
     */
    private BindTrainAccountReq mBindReq;
    private int mChannelId;
    private String mChannelName;

    //Hotel
    private String mHotelDefaultUserStr;
    /**
     * These slots and the railway ones below hold the username and password pairs that are swapped
     * in and out of the two edit fields when the selected business changes.
     */
    private String mHotelDefaultPwdStr;

    //Railway
    private String mRailwayDefaultUserStr;
    private String mRailwayDefaultPwdStr;

    private ArrayList<HotelBrandModel> mHotelBrandLists;

    private View line_code;
    /**
     * Set only after the server asks for a captcha. From then on bindAccount rejects an empty
     * captcha field and copies the code into the request.
     */
    private boolean isNeedYZM;
    private EditText edit_code;
    private EditText edit_card_name;
    private EditText edit_card_number;
    private TextView tx_cardType;//证件类型
    private TrainCertificateTypeUtils trainCertificateTypeUtils;
    /**
     * Id that matches the certificate name shown in tx_cardType. It stays empty until the picker
     * or the edited account supplies one, and it is copied into the request on submit.
     */
    private String idsType = "";//对应证件类型id
    /**
     * Dimming overlay, shown only while the certificate picker is open.
     */
    private View shadowView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        trainCertificateTypeUtils = new TrainCertificateTypeUtils();
        setTitle("添加托管账号");
        mBindReq = new BindTrainAccountReq();

        mUserNameEt = findViewById(R.id.et_user_name);
        mUserPwdEt = findViewById(R.id.et_user_pwd);
        mLLRailwayAuthorization = findViewById(R.id.ll_railway_bind);

        mIvAuthorization = findViewById(R.id.sb_open_authried);

        edit_code = findViewById(com.na517.R.id.et_yzm_number);
        tx_cardType = findViewById(com.na517.R.id.et_cardtype);
        edit_card_name = findViewById(com.na517.R.id.et_user_regist_name);
        edit_card_number = findViewById(com.na517.R.id.et_card_number);
        shadowView = findViewById(com.na517.R.id.shadow);


        Na517SkinManager.getFontConfigByType(this, 1004);
        findViewById(R.id.tv_bind_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All spaces are removed, not just the outer ones, so "ab c" is submitted as
                // "abc".
                bindAccount(mUserNameEt.getText().toString().replace(" ", ""),
                        mUserPwdEt.getText().toString().replace(" ", ""));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tx_cardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden again both on plain dismiss and on OK, so it never stays
                // on after the popup closes.
                shadowView.setVisibility(View.VISIBLE);
                PopOneHelper popOneHelper = new PopOneHelper(AddAccountActivity.this);
                popOneHelper.setListItem(trainCertificateTypeUtils.getTypeNameList());
                popOneHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        shadowView.setVisibility(View.GONE);
                    }
                });
                popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String selectData, int posioton) {
                        shadowView.setVisibility(View.GONE);
                        // Picking the name already shown returns early and keeps the current
                        // idsType.
                        if (selectData.equalsIgnoreCase(tx_cardType.getText().toString())) {
                            return;
                        }
                        // Maps the display name back to its id through the same utility that
                        // supplied the list.
                        idsType = trainCertificateTypeUtils.getTypeIdByTypeName(selectData);
                        tx_cardType.setText(selectData);
                    }
                });
                popOneHelper.show(tx_cardType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mIvAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the switch off goes through a confirm dialog, while turning it on
                // applies at once. Every path sets regAccount ("1" or "0"), the switch state and
                // mIsAuthorization together, so the three stay in step.
                if (mIsAuthorization) {
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "若关闭该权限，您的同事可能无法出票，建议开启", "残忍关闭", "保持开启");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                        @Override
                        public void onRightClick() {
                            // The right button keeps the permission on and restores the checked
                            // state that the tap may have cleared.
                            mBindReq.regAccount = "1";
                            mIvAuthorization.setChecked(true);
                            mIsAuthorization = true;
                        }

                        @Override
                        public void onLeftClick() {
                            mBindReq.regAccount = "0";
                            mIvAuthorization.setChecked(false);
                            mIsAuthorization = false;
                        }
                    });
                    dialog.show();
                } else {
                    mBindReq.regAccount = "1";
                    mIvAuthorization.setChecked(true);
                    mIsAuthorization = true;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Must run before setRailwaySelected, which copies the railway credentials loaded here
        // into the edit fields.
        initIntentData();

        setRailwaySelected();

    }

    /**
     * Set when the object is built, before onCreate, so a new account starts as authorised.
     * initIntentData overwrites it from regAccount when a railway account is edited.
     */
    private boolean mIsAuthorization = true;

    /**
     * 设置酒店产品品牌
     */
    private void setHotelSelected() {
        mBindReq.businessType = 2;
        mBindReq.businessTypeName = "酒店";

        mBindReq.channelTypeName = mChannelName;
        mBindReq.channelType = mChannelId;
        mRailwayDefaultPwdStr = mUserPwdEt.getText().toString().trim();
        mRailwayDefaultUserStr = mUserNameEt.getText().toString().trim();
        mUserNameEt.setText(mHotelDefaultUserStr);
        mUserPwdEt.setText(mHotelDefaultPwdStr);
    }

    /**
     * 设置火车产品品牌
     */
    private void setRailwaySelected() {
        mBindReq.businessType = 1;
        mBindReq.businessTypeName = "火车票";

        mBindReq.channelTypeName = "12306";
        mBindReq.channelType = 1;
        mHotelDefaultPwdStr = mUserPwdEt.getText().toString().trim();
        mHotelDefaultUserStr = mUserNameEt.getText().toString().trim();

        mUserNameEt.setText(mRailwayDefaultUserStr);
        mUserPwdEt.setText(mRailwayDefaultPwdStr);

    }

    /**
     * 读取Intent传递的账号数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // A type of 1 means an existing account is being edited. Any other value leaves every
        // default untouched, which gives an empty form.
        int type = mBundle.getInt("type");
        if (type == 1) {
            //为修改数据
            AccountModel accountModel = (AccountModel) mBundle.getSerializable("accountInfo");
            if (accountModel.businessType == 1) {
                //火车票
                mRailwayDefaultUserStr = accountModel.userName;
                mRailwayDefaultPwdStr = accountModel.userPassword;
                tx_cardType.setText(accountModel.idsTypeName);
                edit_card_name.setText(accountModel.regUserName);
                edit_card_number.setText(accountModel.userIds);
                mBindReq.idsType = accountModel.idsType;
                idsType = accountModel.idsType;
                mLLRailwayAuthorization.setVisibility(View.VISIBLE);
                // Only the exact string "1" counts as authorised.
                mIsAuthorization = accountModel.regAccount.equals("1") ? true : false;
            } else if (accountModel.businessType == 2) {
                //酒店
                mChannelId = accountModel.channelType;
                mChannelName = accountModel.channelTypeName;
                mHotelDefaultUserStr = accountModel.userName;
                mHotelDefaultPwdStr = accountModel.userPassword;
                mLLRailwayAuthorization.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a toast: username,
     * password, business type, channel name, registrant name, certificate type, certificate
     * number, and the captcha only once isNeedYZM is set. It then fills mBindReq, encrypts the
     * password and sends the request. The response callbacks choose between a captcha prompt, an
     * error toast and a success result.
     */
    private void bindAccount(String name, String pwd) {
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showMessage("请输入账号");
            return;
        } else if (StringUtils.isNullOrEmpty(pwd)) {
            ToastUtils.showMessage("请输入密码");
            return;
        } else if (mBindReq.businessType == 0) {
            ToastUtils.showMessage("请选择产品类型");
            return;
        } else if (StringUtils.isNullOrEmpty(mBindReq.channelTypeName)) {
            ToastUtils.showMessage("请选择产品品牌");
            return;
        } else if (StringUtils.isNullOrEmpty(edit_card_name.getText().toString().trim())) {
            ToastUtils.showMessage("请输入账号注册人姓名");
            return;
        } else if (StringUtils.isNullOrEmpty(tx_cardType.getText().toString().trim())) {
            ToastUtils.showMessage("请选择证件类型");
            return;
        } else if (StringUtils.isNullOrEmpty(edit_card_number.getText().toString().trim())) {
            ToastUtils.showMessage("请输入证件号码");
            return;
        } else if (isNeedYZM) {
            if (StringUtils.isEmpty(edit_code.getText().toString().trim())) {
                ToastUtils.showMessage("请输入12306验证码");
                return;
            }
        }
        if (isNeedYZM) {
            mBindReq.captchaCode = edit_code.getText().toString().trim();
        }
        mBindReq.userName = name;
        mBindReq.regUserName = edit_card_name.getText().toString().trim();
        mBindReq.idsTypeName = tx_cardType.getText().toString().trim();
        mBindReq.userIds = edit_card_number.getText().toString().trim();
        mBindReq.idsType = idsType;
        // The DES key is built from the username (see getDesKey), so the same name is needed to
        // decrypt the password.
        String desKey1 = getDesKey(name);
        DESUtils desUtils = new DESUtils(desKey1);
        try {
            mBindReq.userPassword = desUtils.encrypt(pwd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Staff details come from the logged-in account info on the application singleton. They
        // record who made the change and which company and department own the binding.
        mBindReq.modifyStaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        /** 1用户账号 */
        mBindReq.userType = 1;
        mBindReq.userTypeName = "用户账号";

        ClStaffInfoVo staffInfo = new ClStaffInfoVo();
        staffInfo.staffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        staffInfo.userTMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        staffInfo.userCorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        staffInfo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        staffInfo.userDeptNo = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        staffInfo.userCorpName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        staffInfo.userDeptName = Na517Application.getInstance().getAccountInfo().getDepartmentName();
        staffInfo.userName = Na517Application.getInstance().getAccountInfo().getStaffName();
        staffInfo.userTMCName = Na517Application.getInstance().getAccountInfo().getTMCName();

        mBindReq.staffInfo = staffInfo;

        // onLoading shows a loading dialog, and both onSuccess and onError dismiss it before they
        // handle the reply.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/orderquery/add12306Account", mBindReq, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        {
                            dismissLoadingDialog();
                            // msgCode and msgInfo are read from the top level of the JSON reply.
                            String msgCode = JSON.parseObject(result).getString("msgCode");
                            String msgInfo = JSON.parseObject(result).getString("msgInfo");
                            // This code is treated as "captcha required". The captcha row is shown
                            // and the user is asked to send an SMS, and the screen stays open for
                            // a retry.
                            if (msgCode != null && msgCode.equals("70006")) {
                                //需要12306验证码
                                isNeedYZM = true;
                                findViewById(com.na517.R.id.line_yam_number).setVisibility(View.VISIBLE);
                                findViewById(com.na517.R.id.relative_yzm_number).setVisibility(View.VISIBLE);
                                final Na517ConfirmDialog smsDialog = new Na517ConfirmDialog(mContext, "12306账号绑定失败",
                                        "请先发送短信 666 到 12306 获取验证码，然后在页面填写后再点击登录。", "取消", "去发送短信");
                                smsDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                    @Override
                                    public void onRightClick() {
                                        // Hands the message and the recipient named in the dialog
                                        // text to IntentUtils.sendSms.
                                        IntentUtils.sendSms(AddAccountActivity.this, "666", "12306");
                                        smsDialog.dismiss();
                                    }

                                    @Override
                                    public void onLeftClick() {
                                        smsDialog.dismiss();
                                    }
                                });
                                smsDialog.show();
                            } else if (msgCode != null && !msgCode.equals("00000") && !"登录成功".equals(msgInfo)) {
                                if (StringUtils.isNotEmpty(msgInfo)) {
                                    ToastUtils.showCenterMessage(msgInfo);
                                }
                            } else {
                                // Reached for "00000", for the login-success text, and also when
                                // msgCode is missing. The bound username goes back to the caller
                                // under "bindN".
                                ToastUtils.showMessage("操作成功");
                                Bundle bundle = new Bundle();
                                bundle.putString("bindN", mBindReq.userName);
                                IntentUtils.setResult(AddAccountActivity.this,bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        {
                            dismissLoadingDialog();
                            // Shows the gateway error message in a confirm dialog.
                            new Na517ConfirmDialog(mContext, "提示", errorInfo.getMessage(), "", "确认", null).show();
                        }
                    }
                });
    }

    /**
     * Builds an 8-character key. Names of 8 or more characters are cut to their first 8, and
     * shorter ones are padded on the left with '0'. For example, "abc" becomes "00000abc" and
     * "abcdefghij" becomes "abcdefgh". For short names the loop adds one '0' per pass and returns
     * as soon as the length reaches 8.
     */
    private String getDesKey(String userName) {
        String newString = "";
        if (userName.length() < 8) {
            newString = userName;
            for (int i = 0; i < 8; i++) {
                newString = "0" + newString;
                if (newString.length() == 8) {
                    return newString;
                }
            }
        } else {
            return userName.substring(0, 8);
        }
        return newString;
    }
}
