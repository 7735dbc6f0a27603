/*
 * Takes an enterprise invitation command typed by the user, has it checked through
 * CheckCommandPresent, and on a match opens ApplyJoinCompanyActivity for that enterprise. The
 * submit button rejects blank input; otherwise it starts the check with this activity as
 * CheckCommandDao and shows a loading dialog. checkCommandParm supplies the request.
 * notifyCheckCommandResult or notifyError ends the wait by dismissing the dialog.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.business.accountinformation.CheckCommandDao;
import com.lanvedor.business.accountinformation.CheckCommandPresent;
import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

public class EnterCommandActivity extends AbsBaseFragmentActivity implements View.OnClickListener, CheckCommandDao {
    private EditText mCommandEdit;
    private CustomFontButton mSubmit;
    //验证口令返回的信息

    private String mCompanyNo;
    private String mCompanyName;

    @Override
    protected void setUpView(View view) {
        TextView tvBack = (TextView) $(R.id.enter_command_back_button);
        mCommandEdit = (EditText) $(R.id.command_edittext);
        mSubmit = (CustomFontButton) $(R.id.command_submit_button);
        tvBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_command_back_button://返回按钮
                finish();
                break;
            case R.id.command_submit_button://提交
                //umeng统计
                MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ_YZ");
                // Input made only of whitespace trims to an empty string, so it gets the prompt
                // toast instead of a request.
                if (!("").equals(mCommandEdit.getText().toString().trim())) {
                    CheckCommandPresent present = new CheckCommandPresent(this);
                    present.checkCommandBusiness(this);
                    // The dialog opened here is dismissed in both notifyCheckCommandResult and
                    // notifyError.
                    showLoadingDialog();
                } else {
                    Toast.makeText(mContext, "请输入口令", Toast.LENGTH_LONG).show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.enter_command_page;
    }


    @Override
    public void notifyCheckCommandResult(EntSettingInfoTo responseCallback) {
        dismissLoadingDialog();
        // A null result only closes the dialog, and the user stays on this page.
        if (responseCallback != null) {
            MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ_YZ_JRQY");
            //跳转到申请加入企业页面
            mCompanyName = responseCallback.entName;
            mCompanyNo = responseCallback.enterpriseNum;
            Intent intent = new Intent(this, ApplyJoinCompanyActivity.class);
            // The extra keys CompanyName and CompanyNo carry the enterprise name and number to the
            // next page.
            intent.putExtra("CompanyName", mCompanyName);
            intent.putExtra("CompanyNo", mCompanyNo);
            startActivity(intent);
            Toast.makeText(mContext, responseCallback.entName, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public CheckCommandRequsetBean checkCommandParm() {
        CheckCommandRequsetBean parm = new CheckCommandRequsetBean();
        // Trims the ends, then removes every inner space character, so "AB 12 CD" is sent as
        // "AB12CD"; tabs and other whitespace inside the text are kept.
        parm.command = mCommandEdit.getText().toString().trim().replaceAll(" ", "");
        return parm;
    }

    @Override
    public void notifyError(String errorMsg) {
        // Shows the error text it receives, then closes the loading dialog.
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }
}
