/*
 * Registers a new outside company under the current company through a gateway call and returns the
 * created OutCompanyInfo as "AddCompany". The owning company's number and name come from intent
 * extras read in initView. The save button reads the typed name, rejects empty input and calls
 * submitCompany.
 */
package com.na517.selectpassenger;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.model.request.AddOuterCompanyRequest;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class AddNewCompanyActivity extends TitleBarActivity {
    /**
     * Set from the "companyNo" extra; getStringExtra yields null if the caller omitted it.
     */
    private String mCompanyNo;
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_add_new_company);
        initView();
    }

    private void initView() {
        setTitle("添加企业");
        setRightTitle("保存");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
    }

    @Override
    public void rightBtnClick() {
        // The name is read at click time, so the latest text is the one submitted.
        TextView tvFrequent = (TextView) findViewById(R.id.tv_frequent);
        String frequentName = tvFrequent.getText().toString();
        if(StringUtils.isNullOrEmpty(frequentName)){
            ToastUtils.showMessage("请输入企业名称");
            return;
        }
        submitCompany(frequentName);
    }

    private void submitCompany(String companyName){
        AddOuterCompanyRequest request = new AddOuterCompanyRequest();
        request.companyName = mCompanyName;
        request.companyNO = mCompanyNo;
        request.outCompanyName = companyName;
        // The loading dialog opens in onLoading and is dismissed in both onSuccess and onError.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/outContactController/addOutCompanyInfo", request, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                // A null parse result shows a failure toast and leaves the activity open;
                // otherwise the company is returned and the screen closes through qSetResult.
                OutCompanyInfo responseVo = JSON.parseObject(data, OutCompanyInfo.class);
                if(responseVo!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AddCompany",responseVo);
                    qSetResult(bundle);
                } else {
                    ToastUtils.showMessage("添加企业失败！");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        }, true);
    }
}
