/*
 * Shows an input row for an approval or application number whose label, hint and required flag
 * come from the server. The constructors inflate the layout and find the field, the label and the
 * row. getConfigInfo sends the company number and order type, and a non-empty reply fills
 * mApplyInfoRes, sets mIsMustFill, writes the hint and label and shows the row. The getters read
 * only that state, so they give false, an empty string and null until a reply has been handled;
 * the loading and error callbacks change nothing.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.model.ApplyInfoReq;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class HotelInputApplyNumView extends LinearLayout {

    private TextView mApplyTipTv;
    private EditText mInputNumberEt;
    private ApplyInfoRes mApplyInfoRes;
    private LinearLayout mApplyLayout;
    private boolean mIsMustFill;

    public HotelInputApplyNumView(Context context) {
        this(context, null);
    }

    public HotelInputApplyNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotelInputApplyNumView(Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr );
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.hotel_activity_input_apply_num, this);
        mInputNumberEt = (EditText) findViewById(R.id.et_apply_num);
        mApplyTipTv = (TextView) findViewById(R.id.tv_apply_tip);
        mApplyLayout = (LinearLayout) findViewById(R.id.ll_approval_num);
    }

    /**
     * Surrounding whitespace is removed, so input of only spaces yields an empty string.
     */
    public String getNumber() {
        return mInputNumberEt.getText().toString().trim();
    }

    public String getTipValue() {
        return mApplyInfoRes == null ? "" : ("必须输入" + mApplyInfoRes.showName);
    }

    public ApplyInfoRes getApplyInfo() {
        return mApplyInfoRes == null ? null : mApplyInfoRes;
    }

    public boolean isMustFill() {
        return mIsMustFill;
    }

    /**
     * Asynchronous: fields and views change later inside onSuccess, not before this returns.
     */
    public void getConfigInfo(String companyNo,int type){
        ApplyInfoReq req = new ApplyInfoReq();
        req.CompanyNo = companyNo;
        req.OrderType = type;
        NetWorkUtils.start(BaseApplication.getInstance() , UrlPublicPath.ACCOUNT_ROOT_PATH, "queryOrderDetailPage", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String bodyJson) {
                JSONObject jb = JSON.parseObject(bodyJson);
                JSONArray array = jb.getJSONArray("OrderDetailPageCompanyDetaiInfo");
                // Only the first element is read; a missing or empty array keeps whatever an
                // earlier reply set.
                if (null != array && array.size() > 0) {
                    mApplyInfoRes = JSON.parseObject(array.getString(0), ApplyInfoRes.class);
                    // mApplyInfoRes is already overwritten at this point, so a null parse clears
                    // it while mIsMustFill and the views keep their earlier values.
                    if(mApplyInfoRes == null) {
                        return;
                    }

                    mIsMustFill = false;
                    String appNumType = "(可选)";
                    // Only mustInsert equal to 1 makes the field required; any other value is
                    // optional. For showName "X" and mustInsert 1 the hint becomes the prompt,
                    // then "X", then the required suffix.
                    if (mApplyInfoRes.mustInsert == 1){
                        mIsMustFill = true;
                        appNumType = "(必填)";
                    }
                    mInputNumberEt.setHint("请输入"+ mApplyInfoRes.showName + appNumType);
                    mApplyTipTv.setText(mApplyInfoRes.showName);
                    mApplyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }
}
