/*
 * Adds a position for a company. The company number and name come from the intent, and the user
 * types the position name. On save, a non-empty name is posted with those values and the current
 * user to the gateway's addOutContactsPositionInfo endpoint. On success, the response is parsed
 * into an OuterContactPosition and returned to the caller under "contactPosition". On error, the
 * server's message is shown as a toast.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.OuterContactPosition;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;

public class AddPositionActivity extends BaseActivity {

    private String mCompanyNo;
    private String mCompanyName;

    private TextView mTvPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_position);

        setTitle("添加职位");
        setRightTitle("保存");

        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTvPosition = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void rightBtnClick() {
        submitData();
    }

    private void submitData() {
        // A null or empty position name is rejected with a toast before any request is sent.
        String position = mTvPosition.getText().toString();
        if (StringUtils.isNullOrEmpty(position)) {
            ToastUtils.showMessage("职位不能为空");
            return;
        }

        CompanyInfo info = new CompanyInfo();
        info.companyNO = mCompanyNo;
        info.companyName = mCompanyName;
        info.outPositionName = position;
        // The operator recorded with the position is the signed-in account's user name.
        info.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
        NetWorkUtils.startByGatewayNew(mContext,
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null, "api/outContactController/addOutContactsPositionInfo",
                info, UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        // Each callback path closes the loading dialog opened here, so it does not
                        // stay on screen after success or failure.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // The response body is parsed into an OuterContactPosition and passed back
                        // as a Serializable extra, so the caller can use the new position right
                        // away.
                        OuterContactPosition position = JSON.parseObject(result, OuterContactPosition.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("contactPosition", position);
                        IntentUtils.setResult(mContext, bundle);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                }, true);
    }

    /**
     * Request body for the add call. Its field names, including the capitalised companyNO, are the
     * same keys the label-group screen puts in its JSON requests.
     */
    static class CompanyInfo implements Serializable {
        public String companyNO; // 所属公司编号
        public String companyName; // 所属公司名称
        public String outPositionName; // 职位名称
        public String modifyUser; // 操作人
    }
}
