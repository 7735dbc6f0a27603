/*
 * Lists over-standard reasons fetched from a standards gateway, followed by a trailing "其它" entry
 * that reveals a free-text box. Confirming checks that a reason is selected and that it has text.
 * The reason is then either handed to the static listener, or, when the listener's iSApply()
 * returns a validation result, turned into an over-standard application built from the shared data
 * pool and submitted. The listener must be set through setOnSelectReasonListener before this
 * screen starts; without it, confirm does nothing after validation. When the server reports no
 * approver, an approver picker is opened for result and the saved request is resubmitted with the
 * chosen person.
 */
package com.na517.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.StandardOverFlowRequest;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.request.OverProofApplyReq;
import com.na517.car.model.request.PlatformInfo;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.res.CostCenterInfoVo;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * 选择超标原因
 */
public class CarRuleChooseOverReasonActivity extends BaseActivity {
    private InScrollListView mNoScrollListView;
    private CustomFontButton mBottomConfirmBtn;
    private TextView mTvContentHead;

    private String titleText;
    private String contentHeadText;
    private String bottomConfirmBtnText;
    private BaseListAdapter<StandardOverReasonRes> mListAdapter;
    /**
     * Backing list of the adapter: the server reasons plus one blank entry appended last, which
     * the adapter labels "其它". Selection lives in each entry's isSelect flag.
     */
    private ArrayList<StandardOverReasonRes> mOverReasons;
    /**
     * Last built application, kept so onActivityResult can resubmit it with an approver.
     */
    private OverProofApplyReq mOverProofApplyReq;
    private FrequentPassenger mApproval;
    /**
     * Request code passed when starting the approver picker from requestData.
     */
    private final static int SELECT_APPROVAL = 0x00040009;
    /**
     * Static, so it outlives this activity and is shared by every instance; the caller sets it
     * before starting the screen.
     */
    private static ISelectReasonListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_rule_over_reason);

        // Order matters: initView shows the intent texts that initEnterData reads, and
        // chooseRuleReason fills the list that initListView creates.
        initEnterData();
        initView();
        chooseRuleReason();

    }

    /**
     * 入参
     */
    private void initEnterData() {
        titleText = getIntent().getStringExtra("noticeTitle");
        contentHeadText = getIntent().getStringExtra("noticeMessege");
        bottomConfirmBtnText = getIntent().getStringExtra("doneMessege");

    }
    /**
     * 初始化布局
     */
    private void initView() {
        mTvContentHead = (TextView)$(R.id.tv_content_head);
        mNoScrollListView = (InScrollListView) $(R.id.lv_content);
        mBottomConfirmBtn = (CustomFontButton)$(R.id.btn_click);


        setTitle(titleText);
        mTvContentHead.setText(contentHeadText);
        mBottomConfirmBtn.setText(bottomConfirmBtnText);

        mBottomConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBottomConfirmBtn();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initListView();
    }
    /**
     * 点击底部确认按钮
     */
    private void onClickBottomConfirmBtn() {
        // getReason returns null only for an empty list; with entries but no selection it returns
        // a blank object, which is then rejected by the text check below.
        if (getReason()==null){
            ToastUtils.showMessage("请选择原因");
            return;
        }
        StandardOverReasonRes standardOverReason = getReason();
        // The trailing "其它" entry has no reasonContent, so it passes only when text was typed; a
        // server reason passes on its own text.
        if (TextUtils.isEmpty(standardOverReason.reasonContent) && TextUtils.isEmpty(standardOverReason.ReasonContentEx)){
            ToastUtils.showMessage("请输入补充说明");
            return;
        }
        if (mListener!=null){
            if (mListener.iSApply()!=null){
                String reason ;
                // Joins both texts when both are present, e.g. "会议" and typed "加班" give "会议,加班";
                // otherwise the non-empty one is used alone.
                if (TextUtils.isEmpty(standardOverReason.reasonContent)){
                    reason = standardOverReason.ReasonContentEx;
                }else if (TextUtils.isEmpty(standardOverReason.ReasonContentEx)){
                    reason = standardOverReason.reasonContent;
                }else {
                    reason =standardOverReason.reasonContent+","+standardOverReason.ReasonContentEx;
                }
                // Apply path: the application is submitted and the screen stays open; the success
                // dialog closes it later.
                OverProofApply(reason,mListener.iSApply());
                return;
            }
            // getReason runs again here, copying the current text box into the selected entry
            // before it reaches the listener.
            mListener.onReason(getReason());
            finish();
        }

    }

    /**
     * init 超标原因 adapter
     */
    private void initListView() {
        mOverReasons= new ArrayList<StandardOverReasonRes>();
        // The adapter wraps the same list object that chooseRuleReason later fills, so
        // notifyDataSetChanged is enough to show the results.
        mListAdapter = new BaseListAdapter<StandardOverReasonRes>(mContext, mOverReasons, R.layout.item_choose_rule_over_reason) {
            @Override
            public void getView(BaseViewHolder holder, final StandardOverReasonRes standardOverReason, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_reason);
                if (standardOverReason.isSelect){
                    textView.setTextColor(getResources().getColor(R.color.blue2));
                    holder.setVisibility(R.id.iv_check,View.VISIBLE);
                }else {
                    textView.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    holder.setVisibility(R.id.iv_check,View.GONE);
                }
                // The last row is always labelled "其它" whatever it holds; this relies on
                // chooseRuleReason appending the blank entry last.
                if (position == getCount()-1){
                    holder.setText(R.id.tv_reason,"其它");
                }else {
                    holder.setText(R.id.tv_reason,standardOverReason.reasonContent);
                }

                holder.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: every flag is cleared, this row is marked, and the
                        // list is redrawn.
                        clearIsSelect(mOverReasons);
                        standardOverReason.isSelect = true;

                        notifyDataSetChanged();
                        if (v instanceof TextView){
                            // The text box appears only when the tapped row's displayed text is
                            // "其它", which is the label the adapter gives the last row.
                            if (((TextView) v).getText().equals("其它")){
                                $(R.id.et_reason).setVisibility(View.VISIBLE);

                            }else {
                                $(R.id.et_reason).setVisibility(View.GONE);
                            }
                        }


                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            @Override
            public void getView(BaseViewHolder holder, StandardOverReasonRes object) {

            }
        };
        mNoScrollListView.setAdapter(mListAdapter);

    }

    /**
     * 获取食用车规则 超标原因
     */
    private void chooseRuleReason() {
        StandardOverFlowRequest standardOverFlowRequest = new StandardOverFlowRequest();
        standardOverFlowRequest.CompanyID = CarAccountInfo.getAccountInfo().getCompanyID();
        standardOverFlowRequest.StandardType = 1;
        JSONObject param = new JSONObject();
        param.put("companyID",CarAccountInfo.getAccountInfo().getCompanyID());
        // The query sends only the company ID and standard type "4".
        param.put("standardType", "4");
        showLoadingDialog();
        NetWorkUtils.startByGatewayNew(
                BaseApplication.getContext(),
                "https://gateway-standard.example",
                "CLStandardIntegrateService",
                null,
                "api/overStandardConfig/queryStandardOverReason",
                param,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                dismissLoadingDialog();
                // An empty body still adds the blank "其它" row, but the confirm button is not made
                // visible on this path.
                if (TextUtils.isEmpty(body)){
                    mOverReasons.add(new StandardOverReasonRes());
                    mListAdapter.notifyDataSetChanged();
                    return;
                }
                List<StandardOverReasonRes> resList = JSON.parseArray(body, StandardOverReasonRes.class);
                // The confirm button is made visible only after a non-empty response has been
                // parsed.
                mBottomConfirmBtn.setVisibility(View.VISIBLE);
                mOverReasons.addAll(resList);
                // Appended after the server reasons, this blank entry becomes the last row,
                // labelled "其它".
                mOverReasons.add(new StandardOverReasonRes());
                mListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }

            @Override
            public void onLoading() {
            }
        },true);
    }

    /**
     * Replaces any earlier listener; it stays set after this activity finishes because the field
     * is static.
     */
    public static void setOnSelectReasonListener(ISelectReasonListener listener){
        mListener = listener;
    }

    /**
     * A non-null iSApply() means an over-standard application must be submitted; null means the
     * chosen reason is just returned through onReason.
     */
    public interface ISelectReasonListener{
        ValidateUseCarRuleRes iSApply();

        void onReason(StandardOverReasonRes standardOverReason);
    }

    /**
     * 清楚item 选中
     * @param START_OVER_FLOW_LIST
     */
    private void clearIsSelect(List<StandardOverReasonRes> START_OVER_FLOW_LIST) {

        for (StandardOverReasonRes previousModel : START_OVER_FLOW_LIST) {
            previousModel.isSelect = false;
        }
    }

    /**
     * 超标原因
     */
    private StandardOverReasonRes getReason(){
        // Scans for the first selected entry, copies the trimmed text box into its
        // ReasonContentEx, and returns it.
        int size = 0;
        StandardOverReasonRes standardOverReason = null;
        if (mOverReasons==null || mOverReasons.size()==0){
            return standardOverReason ;
        }
        size = mOverReasons.size();
        for (int i =0;i<size;i++){
            if (mOverReasons.get(i).isSelect){
                // The box text is copied whichever row is selected; the box is only hidden, not
                // cleared, when another row is picked, so text typed earlier carries over.
                mOverReasons.get(i).ReasonContentEx = ((EditText)$(R.id.et_reason)).getText().toString().trim();
                standardOverReason = mOverReasons.get(i);
                break;
            }
        }
        if(standardOverReason==null){
            standardOverReason = new StandardOverReasonRes();
        }

        return standardOverReason ;
    }

    /**
     * 提交超标申请
     */
    private void OverProofApply(String reason,ValidateUseCarRuleRes validateUseCarRule) {
        // Applicant fields come from the data pool's passenger cost user, route from the start and
        // arrival addresses, and over-standard details from the validation result.
        IDataPoolManage mDataPoolManager = Na517CarFactory.getInstance().getDataPoolManage();
        OverProofApplyReq overProofApplyReq = new OverProofApplyReq();
        overProofApplyReq.setCompanyID(mDataPoolManager.getPassengerCostUser().getCompanyID());
        overProofApplyReq.setCompanyName(mDataPoolManager.getPassengerCostUser().mCompanyName);
        overProofApplyReq.setSubmitStaffID(mDataPoolManager.getPassengerCostUser().getmStaffIDForPay());
        overProofApplyReq.setSubmitStaffName(mDataPoolManager.getPassengerCostUser().staffName);
        overProofApplyReq.setDepartmentID(mDataPoolManager.getPassengerCostUser().getDepartmentID());
        overProofApplyReq.setDepartmentName(mDataPoolManager.getPassengerCostUser().mDepartmentName);
        overProofApplyReq.setModifyVersion(1);
        overProofApplyReq.setApplyReason(reason);
        overProofApplyReq.setPositionID(mDataPoolManager.getPassengerCostUser().getPositionID());
        //超标类型ID及名称
        overProofApplyReq.setOverProofTypeID(validateUseCarRule.applytype);
        overProofApplyReq.setOverProofTypeName(validateUseCarRule.applytypename);
        overProofApplyReq.setBreakDetail(validateUseCarRule.breakdetail);
        overProofApplyReq.setActualStandard(validateUseCarRule.actualstandard);

        overProofApplyReq.setTmcNumber(mDataPoolManager.getPassengerCostUser().getmTMCNo());
        overProofApplyReq.departurePlace = mDataPoolManager.getStartAddress().getPoiaddress();
        overProofApplyReq.departureCity = mDataPoolManager.getStartAddress().getCityname();
        overProofApplyReq.arrivalPlace = mDataPoolManager.getArriveAddress().getPoiaddress();
        overProofApplyReq.arrivalCity = mDataPoolManager.getArriveAddress().getCityname();
        ArrayList<PlatformInfoModel> platformLists = mDataPoolManager.getPoolData().platformLists;
        // maxPrice starts at 0, so it stays 0 when no platform model is checked.
        double maxPrice = 0;

        //计算最大值的算法：设置各个平台的最低的生效价格，然后比较大小，进而确定最大值。
        List<PlatformInfo> platformInfoList = new ArrayList<>();
        CarTypePlatformSource allPlatformSource = mDataPoolManager.getPoolData().mPlatformSource;

        if (allPlatformSource != null && allPlatformSource.platformList != null) {
            List<ArrayList<PlatformInfoModel>> platSources = allPlatformSource.platformList;
            // Groups that are null are skipped. Only checked models add a platform entry and take
            // part in the price maximum.
            for (ArrayList<PlatformInfoModel> models : platSources) {

                if (models == null) {
                    continue;
                }

                for (PlatformInfoModel infoModel : models) {
                    if (!infoModel.isCheck) {
                        continue;
                    }

                    PlatformInfo pi = new PlatformInfo();
                    pi.platId = infoModel.platformID;
                    pi.carLevel = infoModel.innerCarLevelID;
                    platformInfoList.add(pi);

                    // A model's price is orgprice, lowered to discountprice when that is smaller;
                    // the largest such price wins. E.g. A at 50 with discount "45" and B at 60
                    // with none give 45 and 60, so maxPrice is 60. A non-numeric discountprice
                    // makes Double.parseDouble throw NumberFormatException.
                    double minPrice = infoModel.orgprice;
                    if (infoModel.discountprice != null) {
                        double dis = Double.parseDouble(infoModel.discountprice);
                        if (dis < infoModel.orgprice) {
                            minPrice = dis;
                        }
                    }

                    if (minPrice > maxPrice) {
                        maxPrice = minPrice;
                    }
                }
            }
        }

        overProofApplyReq.platCarLevels = platformInfoList;
        overProofApplyReq.predictFeeMax = maxPrice;

        CostCenterComponentRes costCenterComponent = mDataPoolManager.getPoolData().mCostCenterComponent.generateComponentReturnParams();

        // Each chosen cost-center item is copied with its ratio and price turned into strings; the
        // list is set only when at least one choice exists.
        if (costCenterComponent != null && costCenterComponent.chooseInfos != null && costCenterComponent.chooseInfos.size() > 0) {
            ArrayList<CostCenterInfoVo> costCenterInfoList = new ArrayList<>();
            for (int i = 0; i < costCenterComponent.chooseInfos.size(); i++) {
                CostCenterInfoVo costCenterInfoVo = new CostCenterInfoVo();
                costCenterInfoVo.ratio = costCenterComponent.chooseInfos.get(i).costRatio + "";
                costCenterInfoVo.contributions = costCenterComponent.chooseInfos.get(i).costPrice + "";
                costCenterInfoVo.applicativeStaff = costCenterComponent.chooseInfos.get(i).applicativeStaff;
                costCenterInfoVo.dataObjList = costCenterComponent.chooseInfos.get(i).dataObjList;
                costCenterInfoList.add(costCenterInfoVo);

            }
            overProofApplyReq.costCenterInfoVoListNew = costCenterInfoList;
        }
        // The start time falls back to the current time when the pool has no departure time; the
        // end time is the return time.
        overProofApplyReq.beginTime = DateUtil.dateFormat(mDataPoolManager.getDepTime() == null ? new Date() : mDataPoolManager.getDepTime(), "yyyy-MM-dd HH:mm:ss");//出发时间
        overProofApplyReq.endTime = DateUtil.dateFormat(mDataPoolManager.getReArravelTime(), "yyyy-MM-dd HH:mm:ss");//返程时间
        overProofApplyReq.orderType = mDataPoolManager.getTravelType();//订单类型
        // The travel type is used both as the order type and as an index into the name array.
        overProofApplyReq.orderTypeName = ConstantCarConfig.travelTypeNames[mDataPoolManager.getTravelType()];
        overProofApplyReq.applyNew = validateUseCarRule.submitApplyRes;
        if (overProofApplyReq.applyNew!=null){
            // companyID is cleared on the nested apply object taken from the validation result
            // before it is sent.
            overProofApplyReq.applyNew.companyID = null;
        }
        // Saved so an approver chosen later can be added to this same request and resent.
        mOverProofApplyReq = overProofApplyReq;
        JSON.toJSONString(overProofApplyReq);
        requestData(overProofApplyReq);

    }
    /**
     * 超标申请
     * @param overProofApplyReq
     */
    private void requestData(OverProofApplyReq overProofApplyReq) {
        showLoadingDialog();
        NetWorkUtils.startByGateway(
                CarRuleChooseOverReasonActivity.this,
                "https://gateway-car.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportStandard/overProofApply",overProofApplyReq ,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(body)) return;

                JSONObject jsonObject = JSON.parseObject(body);
                if (jsonObject == null) return;
                // "SUCCESS" shows a dialog with one button, which opens the approval list and
                // closes this screen.
                if ("SUCCESS".equals(jsonObject.getString("applyresult"))) {
                    final Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(
                            mContext,"申请成功",
                            "请到：\"审批——我的申请\" 查看申请进度，审核通过后请按照本次乘车选择重新叫车。"
                            ,"","查看审核进度",new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            RoterUtils.checkApproval(mContext);
                            finish();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    na517ConfirmDialog.show();
                }//超标审批
                else if ("no_approval".equals(jsonObject.getString("applyresult"))){
                    Bundle bundle = new Bundle();
                    bundle.putString("classz",getClass().getCanonicalName());
                    RoterUtils.startToBuinesssForResult(mContext,2,bundle,SELECT_APPROVAL);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }

            @Override
            public void onLoading() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored; requestCode is
        // not checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) return;

        mApproval = (FrequentPassenger) bundle.getSerializable("Approval");
        // Resubmits the saved request with the no-approval flag set and the chosen staff as
        // handover person; nothing happens before a request has been built.
        if (mOverProofApplyReq!=null && mApproval!=null){
            mOverProofApplyReq.setNoApprovalFlag(true);
            mOverProofApplyReq.setHandoverPersonID(mApproval.StaffInfo.StaffID);
            mOverProofApplyReq.setHandoverPersonName(mApproval.PassengerNameCh);
            mOverProofApplyReq.setModifyVersion(1);
            requestData(mOverProofApplyReq);
        }
    }


}
