/*
 * Lets the user pick why a car order is being cancelled and posts that reason to the order
 * service. onCreate reads the launch extras and builds three reason lists (driver, platform,
 * personal) that share one selection. It then loads the reasons from the server and sorts them
 * into those lists. The confirm button checks the choice and posts it with a group prefix. Whether
 * the post succeeds or fails, submitOver reopens the order detail screen for the launch scene and
 * closes this one.
 */
package com.na517.car.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

public class CarCancelReasonActivity extends BaseActivity {

    /**
     * Launch scene from the "sence" extra: 1 means the caller passed a SaleOrderInfoListVo, 2
     * means a QuerySaleOrderDetailRes, and -1 means the extra was absent; submitOver uses it to
     * decide what to reopen.
     */
    private int sence;
    private String saleOrderId;
    private SaleOrderInfoListVo orderInfoListVo;
    private QuerySaleOrderDetailRes model;
    /**
     * Text of the chosen reason row, shared by all three lists. A row is drawn as checked when its
     * reasonContent equals this text, so a choice in one list clears the check in the others once
     * they redraw.
     */
    private String selectedReason;

    private InScrollListView mNoScrollListView;
    private InScrollListView mNoScrollListView2;
    private InScrollListView mNoScrollListView3;
    private CustomFontButton mBottomConfirmBtn;
    private EditText mEtReason;
    private BaseListAdapter<StandardOverReasonRes> mListAdapter;
    private BaseListAdapter<StandardOverReasonRes> platAdapter;
    private BaseListAdapter<StandardOverReasonRes> personalAdapter;
    /**
     * Holds the parsed response; onSuccess replaces it only when the body is non-empty, otherwise
     * the empty list leaves the sorting loop with nothing to do.
     */
    private List<StandardOverReasonRes> standardOverReasonRes = new ArrayList<StandardOverReasonRes>();
    private List<StandardOverReasonRes> driverReason = new ArrayList<StandardOverReasonRes>();
    private List<StandardOverReasonRes> platReason = new ArrayList<StandardOverReasonRes>();
    private List<StandardOverReasonRes> personalReason = new ArrayList<StandardOverReasonRes>();

    /**
     * Group prefix sent in front of the reason text. Each list's click handler sets it to its own
     * group label, and it starts as the driver label.
     */
    private String headerReson = "司机原因：";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_cancel_reason);
        initIntentData();
        initView();
        initData();
    }

    /**
     * Only the serializable that matches the scene is read, so model stays null for scene 1 and
     * orderInfoListVo stays null for scene 2; any other scene reads neither.
     */
    private void initIntentData(){
        Bundle bundle = getIntent().getExtras();
        sence = bundle.getInt("sence", -1);
        saleOrderId = bundle.getString("SaleOrderId","");
        if(sence == 1){
            orderInfoListVo = (SaleOrderInfoListVo) bundle.getSerializable("SaleOrderInfoListVo");
        }else if(sence == 2){
            model = (QuerySaleOrderDetailRes) bundle.getSerializable("QuerySaleOrderDetailRes");
        }
    }

    private void initView() {
        setTitle("选择取消原因");
        mNoScrollListView = (InScrollListView) findViewById(R.id.lv_content1);
        mNoScrollListView2 = (InScrollListView) findViewById(R.id.lv_content2);
        mNoScrollListView3 = (InScrollListView) findViewById(R.id.lv_content3);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mBottomConfirmBtn = (CustomFontButton) findViewById(R.id.btn_submit);
        // The adapters must exist before initData starts the request, because onSuccess notifies
        // all three of them.
        initListView();
        mBottomConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBottomConfirmBtn();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initListView() {

        //司机原因
        driverReason = new ArrayList<>();
        // This adapter renders the list instance created just above; onSuccess adds rows to that
        // same instance and then notifies the adapter, so the field must not be reassigned
        // afterwards.
        mListAdapter=new BaseListAdapter<StandardOverReasonRes>(mContext, driverReason, R.layout.item_choose_rule_over_reason) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, StandardOverReasonRes o) {

            }

            @Override
            public void getView(BaseViewHolder holder, final StandardOverReasonRes standardOverReasonRes, int position) {
                TextView tvReason = holder.getView(R.id.tv_reason);
                // Before any choice selectedReason is null, so equals returns false and every row
                // is drawn unchecked.
                if (standardOverReasonRes.reasonContent.equals(selectedReason)) {
                    tvReason.setTextColor(getResources().getColor(R.color.blue2));
                    holder.setVisibility(R.id.iv_check, View.VISIBLE);
                } else {
                    tvReason.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    holder.setVisibility(R.id.iv_check, View.GONE);
                }
                holder.setText(R.id.tv_reason,standardOverReasonRes.reasonContent);
                holder.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click copies the row's displayed text into selectedReason and records
                        // this group as the prefix. It then refreshes all three adapters so the
                        // old check mark disappears from whichever list held it.
                        if (v instanceof TextView) {
                            String reason = ((TextView) v).getText().toString();
                            selectedReason = reason;
                            headerReson = "司机原因：";
                            notifyDataSetChanged();
                            platAdapter.notifyDataSetChanged();
                            personalAdapter.notifyDataSetChanged();
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mNoScrollListView.setAdapter(mListAdapter);

        //平台原因
        platReason = new ArrayList<>();
        // Same rendering as the driver list, but a click records the platform group label as the
        // prefix.
        platAdapter = new BaseListAdapter<StandardOverReasonRes> (mContext, platReason,R.layout.item_choose_rule_over_reason) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, StandardOverReasonRes o) {

            }

            @Override
            public void getView(BaseViewHolder holder, final StandardOverReasonRes standardOverReasonRes, int position) {
                TextView tvReason = holder.getView(R.id.tv_reason);
                if (standardOverReasonRes.reasonContent.equals(selectedReason)) {
                    tvReason.setTextColor(getResources().getColor(R.color.blue2));
                    holder.setVisibility(R.id.iv_check, View.VISIBLE);
                } else {
                    tvReason.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    holder.setVisibility(R.id.iv_check, View.GONE);
                }
                holder.setText(R.id.tv_reason,standardOverReasonRes.reasonContent);

                holder.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof TextView) {
                            String reason = ((TextView) v).getText().toString();
                            selectedReason = reason;
                            headerReson = "平台原因：";
                            notifyDataSetChanged();
                            mListAdapter.notifyDataSetChanged();
                            personalAdapter.notifyDataSetChanged();
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mNoScrollListView2.setAdapter(platAdapter);

        //个人原因
        personalReason = new ArrayList<>();

        // The personal list also gets the synthetic "其它" (other) row in onSuccess, and only its
        // click handler changes the free-text field.
        personalAdapter = new BaseListAdapter<StandardOverReasonRes> (mContext, personalReason,R.layout.item_choose_rule_over_reason) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, StandardOverReasonRes o) {

            }

            @Override
            public void getView(BaseViewHolder holder, final StandardOverReasonRes standardOverReasonRes, int position) {
                TextView tvReason = holder.getView(R.id.tv_reason);
                if (standardOverReasonRes.reasonContent.equals(selectedReason)) {
                    tvReason.setTextColor(getResources().getColor(R.color.blue2));
                    holder.setVisibility(R.id.iv_check, View.VISIBLE);
                } else {
                    tvReason.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    holder.setVisibility(R.id.iv_check, View.GONE);
                }
                holder.setText(R.id.tv_reason,standardOverReasonRes.reasonContent);
                holder.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof TextView) {
                            String reason = ((TextView) v).getText().toString();
                            selectedReason = reason;
                            headerReson = "个人原因：";
                            notifyDataSetChanged();
                            mListAdapter.notifyDataSetChanged();
                            platAdapter.notifyDataSetChanged();
                            // For personal rows, the supplementary text field is shown only when
                            // "其它" is chosen and hidden for any other personal row.
                            mEtReason.setVisibility("其它".equals(reason)?View.VISIBLE:View.GONE);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mNoScrollListView3.setAdapter(personalAdapter);
    }

    /**
     * 点击底部确定按钮
     */
    private void onClickBottomConfirmBtn() {
        // Submitting with nothing chosen only shows a toast and sends nothing.
        if (TextUtils.isEmpty(selectedReason)) {
            ToastUtils.showMessage("请选择原因");
            return;
        }
        final String reason = selectedReason;
        String reasonString = mEtReason.getText().toString();
        // The "其它" row needs typed detail; an empty field blocks the submit with a toast.
        if ("其它".equals(reason)&&TextUtils.isEmpty(reasonString)) {
            ToastUtils.showMessage("请输入补充说明");
            return;
        }
        // Example: personal group, "其它", typed "late" gives "其它：late" here, and setCancelReason
        // then prefixes headerReson to send "个人原因：其它：late".
        if ("其它".equals(reason)) {
            setCancelReason(saleOrderId,"其它：" + reasonString);
        } else {
            setCancelReason(saleOrderId,reason);
        }
    }

    private void initData(){
        requestCancelReason();
    }

    private void requestCancelReason() {
        showLoadingDialog();
        JSONObject businessData = new JSONObject();
        // Asks for standard type 4 and groups 1 to 3 in one call; the loading dialog is closed in
        // both the success and error callbacks.
        businessData.put("standardType",4);
        int[] groupNos = {1, 2, 3};
        businessData.put("groupNos", groupNos);
        NetWorkUtils.startByGatewayNew(this, "https://jpgateway.example", "CLSTANDARDINTEGRATESERVICE", null, "api/overStandardConfig/queryStandardOverReason", businessData, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(s)) {
                    standardOverReasonRes = JSON.parseArray(s, StandardOverReasonRes.class);
                }
                // Rows are routed by groupName, and a row whose group matches none of the three
                // labels is dropped.
                for (StandardOverReasonRes StandardOverReasonRes : standardOverReasonRes) {
                    if (StandardOverReasonRes.groupName.equals("司机原因")) {
                        driverReason.add(StandardOverReasonRes);
                    } else if (StandardOverReasonRes.groupName.equals("平台原因")) {
                        platReason.add(StandardOverReasonRes);
                    } else if (StandardOverReasonRes.groupName.equals("个人原因")) {
                        personalReason.add(StandardOverReasonRes);
                    }
                }
                // The "其它" row is appended only when the personal group received at least one
                // server row. It carries only reasonContent and no groupName.
                if (!personalReason.isEmpty()) {
                    StandardOverReasonRes other = new StandardOverReasonRes();
                    other.reasonContent = "其它";
                    personalReason.add(other);
                }
                mListAdapter.notifyDataSetChanged();
                platAdapter.notifyDataSetChanged();
                personalAdapter.notifyDataSetChanged();
                // The confirm button is made visible here, after a successful load.
                mBottomConfirmBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure the lists stay empty and nothing here changes the confirm button.
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {

            }
        },true);
    }

    private void setCancelReason(String saleOrderID, String cancelReasonDesc) {

        showLoadingDialog();
        JSONObject businessData = new JSONObject();
        businessData.put("saleOrderID",saleOrderID);
        // The server receives headerReson plus the description under the
        // "deptCostCenterCostRatios" key. The header comes from the list that was clicked last.
        businessData.put("deptCostCenterCostRatios",headerReson + cancelReasonDesc);
        NetWorkUtils.startByGateway(this, "https://ycgateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/cancelReason", businessData, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                submitOver();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                // The error path also calls submitOver, so the screen closes whether or not the
                // post succeeded.
                submitOver();
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * Scenes 1 and 2 reopen CarOrderDetailActivity, passing back the object that arrived under the
     * same key. Scene -1, or any other value, only finishes.
     */
    private void submitOver() {
        Bundle bundle = new Bundle();
        switch (sence) {
            case -1:

                break;
            case 1:
                bundle.putSerializable("SaleOrderInfoListVo", orderInfoListVo);
                IntentUtils.startActivity(mContext,CarOrderDetailActivity.class,bundle);
                break;
            case 2:
                bundle.putSerializable("QuerySaleOrderDetailRes", model);
                IntentUtils.startActivity(mContext,CarOrderDetailActivity.class,bundle);
                break;
        }
        finish();
    }
}
