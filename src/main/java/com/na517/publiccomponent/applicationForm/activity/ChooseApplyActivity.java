/*
 * Shows the application forms passed in by the caller as an expandable list with every group open,
 * lets the user tick entries, and hands the ticked entries back. onCreate reads the intent extras
 * first, then binds views and the title bar, then builds the adapter from those extras. The order
 * of these three calls matters. On confirm, onSelectResult walks the same form objects that were
 * given to the adapter and collects every entry whose isCheck is set. For HOTEL and CAR it passes
 * them to the static callback on ApprovalMatchRuleCompont; for other types it returns them in a
 * result Bundle. Back and cancel either report a null result or, for FLIGHT and TRAIN, ask for
 * confirmation first.
 */
package com.na517.publiccomponent.applicationForm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.base.BaseActivity;
import com.na517.publiccomponent.applicationForm.adapter.ChooseApplyListAdapter;
import com.na517.publiccomponent.applicationForm.adapter.ChooseTrainApplyListAdapter;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.presenter.impl.ChooseApplyPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseApplyActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {
    private ExpandableListView applyListElv;
    public BaseExpandableListAdapter chooseApplyListAdapter;
    /**
     * Replaced by the "selected_contacts" extra in initIntentData and may be null if that extra is
     * absent; onSelectResult reads isCheck from the same ApplyInfoVo objects that the adapter
     * receives.
     */
    List<ApplicationFormRes> applicationFormResList = new ArrayList<ApplicationFormRes>();
    private TextView determineTv;
    private TextView cancelTv;
    public BizType bizType;
    public ChooseApplyPresenter chooseApplyPresenter;
    public String departCity;// 出发城市
    public String arriveCity;// 到达城市
    /**
     * Overwritten by the "firstCheck" extra, which also falls back to true when missing.
     */
    public boolean firstCheck = true;
    public ArrayList<String> departCityList;// 出发城市
    public ArrayList<String> arriveCityList;// 到达城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This is BaseActivity's override, which wraps the layout and creates mTitleBar; setTitle
        // and setRightTitle in initView need it to have run.
        setContentView(R.layout.public_activity_choose_apply);

        // Must come before initData, because the adapter is chosen by bizType and built from the
        // list and cities read here.
        initIntentData();
        initView();
        initData();
    }

    private void initView() {

        allViewFbc();

        setTitle("选择申请单");
        // The right title routes to rightBtnClick, so it confirms exactly like the determine
        // button.
        setRightTitle("确定");
        cancelTv.setOnClickListener(this);
        determineTv.setOnClickListener(this);
        // With no indicator and onGroupClick consuming clicks, groups look and act as fixed
        // section headers.
        applyListElv.setGroupIndicator(null);
        applyListElv.setOnGroupClickListener(this);
        applyListElv.setDivider(null);
        applyListElv.setChildDivider(null);
    }

    @Override
    public void rightBtnClick() {
        onSelectResult();
    }

    public void initExpandListData() {

        // TRAIN and CAR share the train adapter; HOTEL, FLIGHT, any other type and a null bizType
        // fall to ChooseApplyListAdapter.
        if (bizType == BizType.TRAIN || bizType == BizType.CAR) {
            chooseApplyListAdapter = new ChooseTrainApplyListAdapter(applicationFormResList, this, firstCheck, departCity, arriveCity, departCityList, arriveCityList);
            ((ChooseTrainApplyListAdapter) chooseApplyListAdapter).setBizType(bizType);
        } else {
            chooseApplyListAdapter = new ChooseApplyListAdapter(applicationFormResList, this, firstCheck, departCity, arriveCity, departCityList, arriveCityList);
            ((ChooseApplyListAdapter) chooseApplyListAdapter).setBizType(bizType);
        }
        applyListElv.setAdapter(chooseApplyListAdapter);

        // Runs after setAdapter so getGroupCount reflects the new data; every group is expanded
        // once here and never collapsed later.
        for (int i = 0; i < chooseApplyListAdapter.getGroupCount(); i++) {
            applyListElv.expandGroup(i);
        }
    }

    private void initIntentData() {
        bizType = (BizType) getIntent().getSerializableExtra("biz_type");
        applicationFormResList = (List<ApplicationFormRes>) getIntent().getSerializableExtra("selected_contacts");
        arriveCity = getIntent().getStringExtra("arriveCity");
        departCity = getIntent().getStringExtra("departCity");
        firstCheck = getIntent().getBooleanExtra("firstCheck", true);
        departCityList = (ArrayList<String>) getIntent().getSerializableExtra("departCityList");
        arriveCityList = (ArrayList<String>) getIntent().getSerializableExtra("arriveCityList");

    }

    private void initData() {

        initExpandListData();
    }

    private void allViewFbc() {

        applyListElv = (ExpandableListView) findViewById(R.id.elv_apply_list);
        determineTv = (TextView) findViewById(R.id.tv_choose_apply_determine);
        cancelTv = (TextView) findViewById(R.id.tv_choose_apply_cancel);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
        // Returning true marks the click as handled, so ExpandableListView does not toggle the
        // group and the groups opened in initExpandListData stay open.
        return true;
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // HOTEL and CAR tell the callback the selection was cancelled; HOTEL then falls to the
        // final else branch and leaves with a null result without a dialog.
        if (bizType == BizType.HOTEL || bizType == BizType.CAR) {
            if (ApprovalMatchRuleCompont.mCallback != null) {
                ApprovalMatchRuleCompont.mCallback.cancelSelect();
            }
        }

        // FLIGHT and TRAIN only leave when the user presses the right-hand "确认" button; the
        // left-hand handler does nothing here.
        if (bizType == BizType.FLIGHT) {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "退出乘机人申请单界面后，您需要重新选择乘机人，是否确认退出",
                    "取消", "确认");
            confirmDialog.show();
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.setResult(ChooseApplyActivity.this, null);
                    finish();
                }
            });
        } else if (bizType == BizType.TRAIN) {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "退出乘车人申请单选择界面后，您需要重新选择乘机人，是否确认退出",
                    "取消", "确认");
            confirmDialog.show();
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.setResult(ChooseApplyActivity.this, null);
                    finish();
                }
            });
        } else {
            IntentUtils.setResult(ChooseApplyActivity.this, null);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_apply_determine:
                onSelectResult();

                break;
            case R.id.tv_choose_apply_cancel:
                // The cancel button notifies the callback only for HOTEL, while onBackPressed does
                // so for HOTEL and CAR.
                if (bizType == BizType.HOTEL) {
                    if (ApprovalMatchRuleCompont.mCallback != null) {
                        ApprovalMatchRuleCompont.mCallback.cancelSelect();
                    }
                }

                if (bizType == BizType.TRAIN) {
                    Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "退出乘车人申请单选择界面后，您需要重新选择乘机人，是否确认退出",
                            "取消", "确认");
                    confirmDialog.show();
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.setResult(ChooseApplyActivity.this, null);
                            finish();
                        }
                    });
                    // TRAIN returns early to wait on the dialog, so tracking is called here and
                    // the shared call at the end is skipped, giving one tracking call per click.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                IntentUtils.setResult(ChooseApplyActivity.this, null);
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onSelectResult(){
        // Collects ticked entries in group order, then entry order. With group one holding three
        // entries (one ticked) and group two holding two (both ticked), the list gets three items:
        // the one from group one, then the two from group two.
        List<ApplyInfoVo> selectedList = new ArrayList<ApplyInfoVo>();
        if (applicationFormResList != null && applicationFormResList.size() > 0) {
            int groupSize = applicationFormResList.size();
            for (int i = 0; i < groupSize; i++) {
                List<ApplyInfoVo> applyInfoVos = applicationFormResList.get(i).applyInfoVos;
                for (int j = 0; j < applyInfoVos.size(); j++) {
                    final ApplyInfoVo applyInfoVo = applyInfoVos.get(j);
                    if (applyInfoVo.isCheck) {
                        selectedList.add(applyInfoVo);
                    }
                }
            }
        }

        // For HOTEL and CAR the activity finishes only when the callback is set; with a null
        // callback nothing is delivered and the screen stays open.
        if (bizType == BizType.HOTEL || bizType == BizType.CAR) {
            if (ApprovalMatchRuleCompont.mCallback != null) {
                ApprovalMatchRuleCompont.mCallback.selectApply(selectedList);
                finish();
            }
        } else {
            Bundle result = new Bundle();
            result.putSerializable("Result", (Serializable) selectedList);
            // Both keys carry the same list, and roundFlight is copied from the incoming extras so
            // the caller gets it back with the selection.
            result.putSerializable("ChangeFlightInfo", (Serializable) selectedList);
            result.putBoolean("roundFlight", getIntent().getExtras().getBoolean("roundFlight"));

            IntentUtils.setResult(this, result);
        }
    }

}
