/*
 * Shows why a chosen passenger's car booking breaks the travel standard and lets the user pick
 * what to do next. A caller opens it through startActivity, which stores a static callback and
 * passes the passenger, trip type and validation result in the launch bundle. onCreate then finds
 * the views and wires the buttons in initView, and initData reads the bundle and fills the status,
 * tips, buttons and the list of broken rules. Each button reports the user's choice through the
 * stored callback and closes the screen. The reason button may first open the approval submission
 * component.
 */
package com.na517.car.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.model.CostUser;
import com.na517.car.model.MessageVo;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.widgets.CarExpandTextView;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.na517.submitapply.SubmitApplyComponent;
import com.na517.submitapply.listener.StatusResponse;
import com.na517.submitapply.model.req.ApplyStaffInfo;
import com.na517.submitapply.model.req.DepartmentInfo;
import com.na517.submitapply.model.req.SubmitApplyReq;
import com.na517.submitapply.model.res.SubmitApplyRes;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Holds no state of its own beyond the launch extras and view references; the user's decision
 * leaves only through the static TSCallBack.
 */
public class CarTSVilateStaffActivity extends BaseActivity {

    private String name = "";
    private String staffNo = "";
    private String tripType = "";

    private ValidateUseCarRuleRes result;
    private TextView tx_name;
    private TextView tx_status;
    private TextView tx_reason_tips;
    private TextView tx_reselect_tips;
    private TextView tx_apply_tips;

    private TextView btn_apply;
    private TextView btn_reselect;
    private TextView btn_reason;
    private TextView tx_triptype;
    private ListView listView;
    BaseListAdapter mAccountAdapter;

    /**
     * Receives the user's choice; every button handler finishes the activity right after calling
     * one of these, except when no callback is set on the not-found approval path.
     */
    public interface TSCallBack {
        // 重新选择用车平台车型
        public void reselect();
        // 选择超标原因后继续预订
        public void selectReason(int controlType);
        // 提交用车超标审批申请
        public void submitApply();
    }

    /**
     * Static, so it is shared by every instance and survives this screen; the last call to
     * startActivity decides which caller gets the result.
     */
    private static TSCallBack mTsCallBack;

    /**
     * Must be used to open this screen, since it is the only place that sets the callback; the
     * bundle keys written here must match the ones initData reads back.
     */
    public static void startActivity(Context context, CostUser selectUer,
                                     ValidateUseCarRuleRes result, String triptype,
                                     TSCallBack callBack) {
        mTsCallBack = callBack;
        Bundle bundle = new Bundle();
        bundle.putSerializable("name", selectUer.staffName);
        bundle.putSerializable("tripType", triptype);
        bundle.putSerializable("staffNo", selectUer.getmStaffIDForPay());
        bundle.putSerializable("result", result);
        IntentUtils.startActivity(context, CarTSVilateStaffActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        setContentView(R.layout.activity_car_tsviolate_staff);
        initView();
        initData();
    }

    private void initData() {
        // Strings were stored with putSerializable but are read with getStringExtra, which works
        // because the stored objects are Strings.
        name = getIntent().getStringExtra("name");
        staffNo = getIntent().getStringExtra("staffNo");
        tripType = getIntent().getStringExtra("tripType");

        tx_name.setText(name);
        if(StringUtils.isNotEmpty(tripType))
            tx_triptype.setText(tripType);

        result = (ValidateUseCarRuleRes) getIntent().getSerializableExtra("result");
        // Without a result, the status, buttons and rule list keep their layout defaults, and no
        // adapter is attached.
        if(result == null)
            return;

        // Each control type decides the status text, button labels and which of the reselect and
        // reason actions are shown. Any other value leaves the layout as inflated.
        switch (result.controltype) {
            case 2:
            case 6:
                tx_status.setText("允许预订");
                tx_reselect_tips.setText("* 您可根据相符的差旅标准，重新选择用车平台车型");
                tx_reason_tips.setText("* 如有特殊情况，可跳过，选择超标原因后可预订");
                btn_reason.setText("选择超标原因，继续预订");
                btn_reselect.setVisibility(View.VISIBLE);
                btn_reason.setVisibility(View.VISIBLE);
                tx_reselect_tips.setVisibility(View.VISIBLE);
                tx_reason_tips.setVisibility(View.VISIBLE);
                break;
            // Booking is refused here, so only reselecting is offered and the reason button is
            // hidden.
            case 3: // 不允许预订
                tx_status.setText("不允许预订");
                tx_reselect_tips.setText("* 您可根据相符的差旅标准，重新选择用车平台车型");
                tx_reason_tips.setText("");
                btn_reselect.setVisibility(View.VISIBLE);
                tx_reselect_tips.setVisibility(View.VISIBLE);
                btn_reason.setVisibility(View.GONE);
                break;
            case 4:
                tx_status.setText("需审核预订");
                tx_reselect_tips.setText("* 您可根据相符的差旅标准，重新选择用车平台车型");
                tx_reason_tips.setText("* 您可直接提交用车超标申请单，审核通过后继续用车");

                btn_reason.setText("提交超标申请");
                btn_reselect.setVisibility(View.VISIBLE);
                btn_reason.setVisibility(View.VISIBLE);
                tx_reselect_tips.setVisibility(View.VISIBLE);
                tx_reason_tips.setVisibility(View.VISIBLE);
                break;
            case 7:
                // mixturePay changes only the reason button label, to picking a reason and paying
                // the difference personally. The click handler still treats type 7 as needing
                // approval.
                if(result.mixturePay) {
                    tx_status.setText("需审核预订");
                    tx_reselect_tips.setText("* 您可根据相符的差旅标准，重新选择用车平台车型");
                    tx_reason_tips.setText("* 您可直接提交用车超标申请单，审核通过后继续用车");
                    btn_reason.setText("选择超标原因，个人支付差额预订");
                    btn_reselect.setVisibility(View.VISIBLE);
                    btn_reason.setVisibility(View.VISIBLE);
                    tx_reselect_tips.setVisibility(View.VISIBLE);
                    tx_reason_tips.setVisibility(View.VISIBLE);
                } else {
                    tx_status.setText("需审核预订");
                    tx_reselect_tips.setText("* 您可根据相符的差旅标准，重新选择用车平台车型");
                    tx_reason_tips.setText("* 您可直接提交用车超标申请单，审核通过后继续用车");
                    btn_reason.setText("提交超标申请");
                    btn_reselect.setVisibility(View.VISIBLE);
                    btn_reason.setVisibility(View.VISIBLE);
                    tx_reselect_tips.setVisibility(View.VISIBLE);
                    tx_reason_tips.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                tx_status.setText("允许预订");
                tx_reselect_tips.setText("* 您可根据相符的差旅标准，重新选择用车平台车型");
                tx_reason_tips.setText("* 如有特殊情况，可跳过，选择超标原因后可预订");
                btn_reason.setText("选择超标原因，个人支付差额预订");
                btn_reselect.setVisibility(View.VISIBLE);
                btn_reason.setVisibility(View.VISIBLE);
                tx_reselect_tips.setVisibility(View.VISIBLE);
                tx_reason_tips.setVisibility(View.VISIBLE);
                break;
            case 9:
                // Type 9 is a plain notice rather than a breach: the title changes and reselecting
                // is hidden, so picking a reason is the only way on.
                setTitle("提示详情");
                tx_status.setText("允许预订");
                tx_reason_tips.setText("* 如有特殊情况，可跳过，选择原因后可预订");
                btn_reason.setText("选择原因，继续预订");
                tx_reselect_tips.setVisibility(View.GONE);
                btn_reselect.setVisibility(View.GONE);
                btn_reason.setVisibility(View.VISIBLE);
                tx_reason_tips.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The separate apply button is driven only by submitCarApplication, independent of the
        // control type above.
        if(result.submitCarApplication) {
            tx_apply_tips.setVisibility(View.VISIBLE);
            btn_apply.setVisibility(View.VISIBLE);
        } else {
            tx_apply_tips.setVisibility(View.GONE);
            btn_apply.setVisibility(View.GONE);
        }

        // One row per MessageVo in result.messages, showing the rule type name and its description
        // in an expandable text view.
        mAccountAdapter = new BaseListAdapter<MessageVo>(mContext, result.messages,
                R.layout.item_car_tsviolate_staff) {

            @Override
            public void getView(final BaseViewHolder holder, MessageVo vo) {
                holder.setText(R.id.item_car_tsviolate_name, vo.typename);
                StringBuilder desString = new StringBuilder();
                // A single breakmessage is used only when the breakMessages list is absent.
                if(vo.breakMessages == null) {
                    desString.append(vo.breakmessage);
                } else {
                    for (String s : vo.breakMessages) {
                        // A newline is inserted only once the builder already holds more than one
                        // character and the piece lacks its own newline. For example, ["Over
                        // price","Wrong model"] becomes "Over price\nWrong model".
                        if(desString.length() > 1
                                && !s.contains("\n")) // 未换行去补充换行
                            desString.append("\n" + s);
                        else
                            desString.append(s);
                    }
                }

                CarExpandTextView textView = (CarExpandTextView) holder.getView(R.id.item_car_tsviolate_des);
                // Text width is the window width minus 120dp, the room left beside the type name,
                // so the view can work out its line breaks.
                textView.initWidth(PixelUtil.getWindowWidth(CarTSVilateStaffActivity.this)
                        - PixelUtil.dp2px(CarTSVilateStaffActivity.this,120));
                // 判断是否需要展开所有信息
                if(holder.getTag(R.id.item_car_tsviolate_des) != null
                        && holder.getTag(R.id.item_car_tsviolate_des).toString().equals("all")) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setExpandText(desString.toString());
                } else {
                    textView.setMaxLines(4);
                    textView.setCloseText(desString.toString());
                }
                // Toggling updates the tag, then redraws the whole list so getView re-applies the
                // matching line limit.
                textView.setStateChange(new CarExpandTextView.StateChange() {
                    @Override
                    public void change(boolean isClose) {
                        if(isClose) {
                            holder.setTag(R.id.item_car_tsviolate_des, "");
                        } else {
                            holder.setTag(R.id.item_car_tsviolate_des,"all");
                        }
                        mAccountAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(mAccountAdapter);
    }

    private void initView() {
        setTitle("超标详情");
        tx_name = (TextView)findViewById(R.id.tv_passenger_name);
        tx_status = (TextView)findViewById(R.id.tv_passenger_standard_value);
        tx_reason_tips = (TextView)findViewById(R.id.car_tsviolate_reason_tips);
        tx_reselect_tips = (TextView)findViewById(R.id.car_tsviolate_reselect_tips);
        tx_apply_tips = (TextView)findViewById(R.id.car_tsviolate_apply_tips);

        btn_reason = (TextView)findViewById(R.id.car_tsviolate_reason);
        btn_reselect = (TextView)findViewById(R.id.car_tsviolate_reselect);
        btn_apply = (TextView)findViewById(R.id.car_tsviolate_apply);

        tx_triptype = (TextView)findViewById(R.id.tv_over_standard_triptype);
        listView = (ListView)findViewById(R.id.tv_violation_detail);
        // Listeners are attached only after the buttons above have been found.
        initClick();
    }

    /**
     * controlType == 4 || controlType == 7 时，若存在已启用的用车超标审批模板，需先提交审批单
     */
    private void initClick() {
        // Closes the screen after asking the caller to submit an application, even when no
        // callback is set.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTsCallBack != null) {
                    mTsCallBack.submitApply();
                }
                finish();
            }
        });

        btn_reselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(mTsCallBack != null) {
                     mTsCallBack.reselect();
                 }
                 finish();
            }
        });

        btn_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Types 4 and 7 may need an approval form before booking continues. The locally
               // stored templates are searched for the first enabled one with business type 7.
               if(result.controltype == 4
                       || result.controltype == 7) {
                   boolean isFound = false;
                   for(TemplateTypeRes temp : ApprovalUtil.getTemplateTypeResFromFile()) {
                       if(temp.applicationBusinessType == 7 && temp.isEnable == 1) {
                           isFound = true;
                           SubmitApplyReq submitApplyReq = new SubmitApplyReq();
                           submitApplyReq.applicationBusinessType = 7;
                           submitApplyReq.templateTypeID = temp.templateTypeID;
                           submitApplyReq.templateTypeName = temp.templateTypeName;
                           // Requires a logged-in account whose deptList has at least one entry,
                           // because the first department supplies the submitter's position.
                           CarAccountInfo accountInfo = CarAccountInfo.getAccountInfo();
                           submitApplyReq.companyID = accountInfo.getCompanyID();
                           submitApplyReq.submitStaffID = accountInfo.getmStaffIDForPay();
                           submitApplyReq.submitStaffName = accountInfo.getStaffName();
                           submitApplyReq.busiType = 4;
                           submitApplyReq.applicantSelect = temp.applicantSelect;
                           submitApplyReq.submitPositionId = accountInfo.deptList.get(0).positionNO;
                           submitApplyReq.submitPositionName = accountInfo.deptList.get(0).positionName;
                           submitApplyReq.submitDepartmentInfo = new ArrayList<DepartmentInfo>();

                           // Every department of the submitter is copied into the request, not
                           // only the first.
                           for(DeptInfoTo deptInfoTo: accountInfo.deptList) {
                               DepartmentInfo departmentInfo = new DepartmentInfo();
                               departmentInfo.submitDepartmentId = deptInfoTo.deptNO;
                               departmentInfo.submitDepartmentName = deptInfoTo.deptName;
                               departmentInfo.positionName = deptInfoTo.positionName;
                               departmentInfo.positionNO = deptInfoTo.positionNO;
                               submitApplyReq.submitDepartmentInfo.add(departmentInfo);
                           }

                           submitApplyReq.applicantStaffList = new ArrayList<ApplyStaffInfo>();
                           ApplyStaffInfo applyUserTo = new ApplyStaffInfo();
                           // The applicant is the passenger passed in at launch, not the account
                           // holder.
                           applyUserTo.applicantStaffId = staffNo;
                           applyUserTo.applicantStaffName = name;
                           submitApplyReq.applicantStaffList.add(applyUserTo);

                           SubmitApplyComponent component = SubmitApplyComponent.getInstance();
                           // Only a successful submission stores the response in the shared
                           // validation result, reports the reason choice and closes the screen.
                           // Without success, the screen stays open.
                           component.init(submitApplyReq, mContext, new StatusResponse() {
                               @Override
                               public void onSuccess(SubmitApplyRes submitApplyRes) {
                                   Na517CarFactory.getInstance().getDataPoolManage().
                                           getStandardValidateResult().submitApplyRes = submitApplyRes;
                                   if(mTsCallBack != null) {
                                       mTsCallBack.selectReason(result.controltype);
                                   }
                                   CarTSVilateStaffActivity.this.finish();
                               }
                           });
                           component.show();
                           // Stops at the first matching template, so at most one approval dialog
                           // is shown per click.
                           break;
                       }
                   }

                   // With no enabled template, booking continues as a plain reason choice. The
                   // screen closes only if a callback exists.
                   if(!isFound) {
                       if(mTsCallBack != null) {
                           mTsCallBack.selectReason(result.controltype);
                           CarTSVilateStaffActivity.this.finish();
                       }
                   }

               } else {
                   // All other control types go straight to choosing a reason and always close the
                   // screen.
                   if(mTsCallBack != null) {
                       mTsCallBack.selectReason(result.controltype);
                   }
                   finish();
               }
            }
        });
    }
}
