/*
 * Shows an unopened staff account passed in the intent and, on confirmation, posts it to the
 * account service. A complete login result is then handed to LoginSuccessHander. onCreate hides
 * the title bar and runs initView, initData and initListener in that order, because initData
 * writes into the views that initView finds. The OK button sends the request, and any other
 * registered click, here only the back text, finishes the screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.model.UnopenAccountModel;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;

/**
 * Description : 员工列表未开户员工确认开户界面
 */

public class CompanyStaffOpenAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvBack;
    private TextView mTvCompany;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvId;
    private Button mBtnOk;
    /**
     * Serializable AccountInfo from the "data" extra; openAccount sends its accountToken and
     * companyNo.
     */
    private UnopenAccountModel.AccountInfo mAccountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_staff_open_account);
        setTitleBarVisible(View.GONE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The company text and the OK button use ids from com.na517.car.R, and onClick compares
        // against the same id class.
        mTvCompany = (TextView) findViewById(com.na517.car.R.id.tv_company);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvId = (TextView) findViewById(R.id.tv_id);
        mBtnOk = (Button) findViewById(com.na517.car.R.id.btn_ok);
        mTvBack = (TextView) findViewById(R.id.tv_back);
    }

    private void initData() {
        Intent intent = getIntent();
        mAccountInfo = (UnopenAccountModel.AccountInfo) intent.getSerializableExtra("data");
        // Without the extra, the fields keep their layout text, and the listeners are still
        // attached afterwards.
        if (mAccountInfo == null)
            return;
        mTvCompany.setText(mAccountInfo.companyName);
        mTvName.setText(mAccountInfo.fullName);
        mTvPhone.setText(mAccountInfo.mobile);
        mTvId.setText(mAccountInfo.credentialsNo);
    }

    private void initListener() {
        mBtnOk.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.na517.car.R.id.btn_ok) {
            openAccount();
        } else {
            finish();
        }
        // Click tracking runs after the handler, for both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //确认开户
    private void openAccount() {
        JSONObject requestData = new JSONObject();
        requestData.put("accountToken", mAccountInfo.accountToken);
        requestData.put("companyNo", mAccountInfo.companyNo);

        NetWorkUtils.start(mContext, "https://user-api.example/user/api", "confirmAccount", requestData, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading dialog opens when the request reports loading and is dismissed on
                // both success and error.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // An empty response and a result missing userInfoTo, userNO or sessionID both show
                // the same failure toast.
                if (DisplayUtil.isNull(result)) {
                    ToastUtils.showMessage("开户失败");
                    return;
                }
                LoginResultTo to = JSON.parseObject(result, LoginResultTo.class);
                if (to == null || to.userInfoTo == null || to.userNO == null || to.sessionID == null) {
                    ToastUtils.showMessage("开户失败");
                    return;
                }

                // Only a complete login result goes on to LoginSuccessHander, together with this
                // context.
                LoginSuccessHander.manageIntent(to,mContext);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }


}
