/*
 * Shows the signed-in staff member's company profile and the travel policy rules that apply to
 * them. onCreate reads the company and staff numbers from the launching intent and posts a
 * staff-info query. Its success callback first starts the policy query and then fills in the
 * phone, department and position text. When the policy response has IsOpen equal to 1,
 * fillStandardInfo sends each StandardInfo, by TravelScene, to one of two formatters. Each
 * formatter appends one line per recognized condition to a shared StringBuilder, which is then
 * shown in the over-standard text view. The right title button opens the invite screen for the
 * same company.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.DeptUserPositionMappingBo;
import com.lanvedor.business.response.model.OutSearchStaffBo;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 企业信息
 */
public class CompanyInformationActivity extends BaseActivity {

    /**
     * These three views receive the joined department names, the joined position names and the
     * phone number from the staff-info response.
     */
    private TextView mDepartment;
    private TextView mLevel;
    private TextView mPhoneNum;
    /**
     * Company number and name come from the launching intent; they are kept so that rightBtnClick
     * can pass them on to the invite screen.
     */
    private String mCompanyNO;
    private String mCompanyName;

    /**
     * Department/position pairs from the staff-info response; each entry adds one department name
     * and one position name to the buffers below.
     */
    private List<DeptUserPositionMappingBo> mDeptPositionInfo;
    private OutSearchStaffBo mOutSearchStaffBo;
    /**
     * The buffers are created in onCreate before the request is sent, so the success callback
     * appends to empty buffers.
     */
    private StringBuffer mBufferDepartment;
    private StringBuffer mBufferLevel;
    /**
     * Set by the policy callback and read by fillStandardInfo, which is only called after this has
     * been checked for null.
     */
    private StandardResponse mStandardResponse;
    /**
     * Shows either the formatted policy lines or the no-restriction text written by
     * setOverStandardResson.
     */
    private TextView mTvOverStandard;
    private String mStaffNO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_information_page);
        mDepartment = (TextView)findViewById(R.id.my_org_depart);
        mLevel = (TextView)findViewById(R.id.my_org_level);
        mPhoneNum = (TextView)findViewById(R.id.my_org_phonenum);
        mTvOverStandard = (TextView)findViewById(R.id.tv_over_flow_standard);
        setTitle("企业信息");
        setRightTitle("邀请新人");
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, and these values are then sent as they
        // are in both requests.
        mCompanyNO = intent.getStringExtra("companyNO");
        mCompanyName = intent.getStringExtra("companyName");
        mStaffNO = intent.getStringExtra("staffNO");

        JSONObject requestData = new JSONObject();
        requestData.put("companyNO", mCompanyNO);
        requestData.put("staffNO", mStaffNO);
        mBufferLevel = new StringBuffer();
        mBufferDepartment = new StringBuffer();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH,
                UrlUserPath.SEARCH_STAFF_INFO, requestData, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The policy query starts before the result is checked, so every
                        // successful response, even a null one, starts it and shows its loading
                        // dialog.
                        querySelfStandardRule();
                        if (result != null) {
                            mOutSearchStaffBo = JSON.parseObject(result, OutSearchStaffBo.class);
                            mPhoneNum.setText(mOutSearchStaffBo.telePhone);
                            mDeptPositionInfo = mOutSearchStaffBo.deptPositionInfo;
                            // Entries are joined with the ideographic comma, placed only between
                            // items: entries (A, Sales) and (B, Ops) give the departments "A、B"
                            // and the positions "Sales、Ops".
                            for (int i = 0; i < mDeptPositionInfo.size(); i++) {
                                mBufferDepartment.append(mDeptPositionInfo.get(i).deptName);
                                mBufferLevel.append(mDeptPositionInfo.get(i).positionName);
                                if (i < mDeptPositionInfo.size() - 1) {
                                    mBufferDepartment.append("、");
                                    mBufferLevel.append("、");
                                }
                            }
                            mDepartment.setText(mBufferDepartment);
                            mLevel.setText(mBufferLevel);
                        }
                    }

                    // Loading is ignored here, and so is an error below, so a failed staff query
                    // leaves the fields at their layout text and never starts the policy query.
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }

    @Override
    public void rightBtnClick() {
        MobclickAgent.onEvent(mContext, "WD_WDQY_GL_YQXR");
        // Passes the same company number and name so the invite screen works on this company.
        Intent intent = new Intent(CompanyInformationActivity.this, AddNewPeopleActivity.class);
        intent.putExtra("companyNO",mCompanyNO);
        intent.putExtra("companyName", mCompanyName);
        startActivity(intent);
    }
    //超标理由
    private void setOverStandardResson(StandardResponse standardResponse) {
        // Shows the no-restriction text when there is no first StandardInfo or its sub-standard
        // list is empty. Otherwise only the first StandardInfo is read. The first sub-standard
        // with StandardEffectType 1 and at least one condition has each condition described by
        // FlightStandarRuleMatch, the descriptions are joined with newlines, and the method
        // returns. If no sub-standard qualifies, the view is left unchanged.
        if (standardResponse == null || standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mTvOverStandard.setText("无政策限制");
            return;
        }
        if (standardResponse.StandardInfos.get(0).SubStandardInfoList == null || standardResponse.StandardInfos.get(0).SubStandardInfoList.size() == 0) {
            mTvOverStandard.setText("无政策限制");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (SubStandardInfo subStandardInfo : standardResponse.StandardInfos.get(0).SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 1
                    && (subStandardInfo.ConditionList != null && subStandardInfo.ConditionList.size() > 0)) {
                for (int i = 0; i < subStandardInfo.ConditionList.size(); i++) {
                    stringBuilder.append(FlightStandarRuleMatch.generateSelfUnmatchRuleDescribe(subStandardInfo.ConditionList.get(i), 0));
                    if (i != subStandardInfo.ConditionList.size() - 1) {
                        stringBuilder.append("\n");
                    }
                }
                mTvOverStandard.setText(stringBuilder.toString());
                return;
            }
        }
    }

    private void querySelfStandardRule() {
        // These empty defaults are sent when the lookup below finds no matching enterprise or
        // fails before setting them.
        String userNo= "";
        String positionNo = "";
        String deptNo = "";
        // The dialog is dismissed in both onSuccess and onError of the request below.
        showLoadingDialog();
        // Any exception in the lookup, such as missing account info or an empty deptInfoList, is
        // caught and printed. The request still goes out with whatever values were set before the
        // exception.
        try {
            List<EntAndTmcShortInfo> listEnt = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
            for (EntAndTmcShortInfo entCommInfo : listEnt) {
                // The first enterprise whose enterpriseNum equals the intent's company number
                // wins, and only its first department entry is used. A null enterpriseNum sends
                // control to the catch below.
                if (entCommInfo.enterpriseNum.equals(mCompanyNO)) {
                    userNo = entCommInfo.getStaffNO();
                    positionNo = entCommInfo.deptInfoList.get(0).positionNO;
                    deptNo = entCommInfo.deptInfoList.get(0).deptNO;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        standardInfoRequest.CompanyID = mCompanyNO;
        standardInfoRequest.StandardType = 1;
        standardInfoRequest.employInfos = new ArrayList<>();

        // employInfos receives two separate StaffInfo objects that carry the same staff, position
        // and department IDs.
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = userNo;
        staffInfo.PositionID = positionNo;
        staffInfo.DeptNO = deptNo;

        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = userNo;
        staffInfo2.PositionID = positionNo;
        staffInfo2.DeptNO = deptNo;

        standardInfoRequest.employInfos.add(staffInfo);
        standardInfoRequest.employInfos.add(staffInfo2);

        NetWorkUtils.start(mContext, "https://standard-api.example/ticket/api",
                "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // A null parse result returns without touching the view; the dialog has
                        // already been dismissed above.
                        mStandardResponse = JSON.parseObject(result, StandardResponse.class);
                        if (mStandardResponse == null) {
                            return;
                        }
                        int isopen = mStandardResponse.IsOpen;
                        // Only an IsOpen of exactly 1 fills in the policy text; any other value
                        // leaves the view as laid out.
                        if (isopen == 1) {
                            fillStandardInfo();
                        }

                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        // The dialog from querySelfStandardRule is closed on failure as well,
                        // after the toast.
                        ToastUtils.showMessage("获取政策信息失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }

    private void fillStandardInfo() {
        // An empty StandardInfos list shows the failure toast and leaves the view unchanged.
        if (mStandardResponse.StandardInfos == null || mStandardResponse.StandardInfos.size() == 0) {
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }
        // One builder collects lines from every StandardInfo in list order. Null entries, and
        // entries with a TravelScene other than 1 or 2, add nothing.
        StringBuilder stringBuilder = new StringBuilder();
        for (StandardInfo standardInfo : mStandardResponse.StandardInfos) {
            if (standardInfo == null) continue;
            if (standardInfo.TravelScene == 1) {
                fillTravelInfo(standardInfo, stringBuilder);
            } else if (standardInfo.TravelScene == 2) {
                fillBussinessTravelInfo(standardInfo, stringBuilder);
            }
        }

        // This looks up the same view id as mTvOverStandard. If no line was appended, the view is
        // set to empty text.
        TextView tvOverFlowStandard = (TextView) findViewById(R.id.tv_over_flow_standard);
        tvOverFlowStandard.setText(stringBuilder.toString());

    }

    private void fillTravelInfo(StandardInfo standardInfo, StringBuilder stringBuilder) {
        // Appends one newline-terminated line per recognized condition of each sub-standard with
        // StandardEffectType 1. A qualifying sub-standard with no conditions returns from the
        // whole method, so later sub-standards of this StandardInfo are not read.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType != 1) continue;
            if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) return;
            for (SubStandardCondition condition : subStandardInfo.ConditionList) {
                switch (condition.ConditionType) {
                    case 1:
                        // ConditionValue is inserted as the number of hours, and ControlTypeName
                        // ends each line.
                        stringBuilder.append("要求员工预订，出发前后"+condition.ConditionValue+"小时内最低价，" + condition.ControlTypeName);
                        stringBuilder.append("\n");
                        break;
                    case 2:
                        stringBuilder.append("要求员工提前" + condition.ConditionValue + "天预订航班，" + condition.ControlTypeName);
                        stringBuilder.append("\n");
                        break;
                    case 6:
                        // Cases 6 and 17 add a line only when ConditionValue parses to 1. The
                        // value must be an integer string, or parseInt throws
                        // NumberFormatException.
                        if (Integer.parseInt(condition.ConditionValue) == 1) {
                            stringBuilder.append("必须有申请单，" + condition.ControlTypeName);
                            stringBuilder.append("\n");
                        }
                        break;
                    case 3:
                        StringBuilder builder = new StringBuilder();
                        builder.append("要求员工预订，");
                        // The value is compared as a float, so "20" and "20.0" both choose the
                        // fixed cabin phrase. Any other value, such as "7.5", is inserted into the
                        // economy discount phrase.
                        if(Float.parseFloat(condition.ConditionValue) == 20){
                            builder.append("公务舱及以下舱位，");
                        }else{
                            builder.append("经济舱");
                            builder.append(condition.ConditionValue);
                            builder.append("折及以下舱位，");
                        }
                        stringBuilder.append(builder.append(condition.ControlTypeName).toString());
                        stringBuilder.append("\n");
                        break;
                    case 17:
                        if (Integer.parseInt(condition.ConditionValue) == 1) {
                            stringBuilder.append("按申请单行程限制，" + condition.ControlTypeName);
                            stringBuilder.append("\n");
                        }
                        break;
                    // Condition types other than 1, 2, 3, 6 and 17 add no line.
                    default:
                        break;
                }
            }
        }

    }

    private void fillBussinessTravelInfo(StandardInfo standardInfo, StringBuilder stringBuilder) {
        // Uses the same traversal, early return and five condition types as fillTravelInfo. Only
        // the case 2 line differs: it has no comma before ControlTypeName.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType != 1) continue;
            if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0)
                return;
            for (SubStandardCondition condition : subStandardInfo.ConditionList) {
                switch (condition.ConditionType) {
                    case 1:
                        stringBuilder.append("要求员工预订，出发前后"+condition.ConditionValue+"小时内最低价，" + condition.ControlTypeName);
                        stringBuilder.append("\n");
                        break;
                    case 2:
                        stringBuilder.append("要求员工提前" + condition.ConditionValue + "天预订航班" + condition.ControlTypeName);
                        stringBuilder.append("\n");
                        break;
                    case 3:
                        StringBuilder builder = new StringBuilder();
                        builder.append("要求员工预订，");
                        if(Float.parseFloat(condition.ConditionValue) == 20){
                            builder.append("公务舱及以下舱位，");
                        }else{
                            builder.append("经济舱");
                            builder.append(condition.ConditionValue);
                            builder.append("折及以下舱位，");
                        }
                        stringBuilder.append(builder.append(condition.ControlTypeName).toString());
                        stringBuilder.append("\n");
                        break;
                    case 6:
                        if (Integer.parseInt(condition.ConditionValue) == 1) {
                            stringBuilder.append("必须有申请单，" + condition.ControlTypeName);
                            stringBuilder.append("\n");
                        }
                        break;
                    case 17:
                        if (Integer.parseInt(condition.ConditionValue) == 1) {
                            stringBuilder.append("按申请单行程限制，" + condition.ControlTypeName);
                            stringBuilder.append("\n");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
