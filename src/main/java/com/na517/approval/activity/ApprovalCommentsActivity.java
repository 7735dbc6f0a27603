/*
 * Screen where an approver writes a comment and agrees to or refuses the application list passed
 * in the intent. The business type from the intent chooses the title, hint and button text. OK
 * sends the list, an agree or refuse state and the trimmed comment to the presenter. The presenter
 * answers through agreeSuccess, agreeOrRefuseFailure or needSelectPerson. In the last case the
 * user picks an approver in ApprovalSimpleChoosePassengerActivity, and onActivityResult submits
 * again with that person.
 */
package com.na517.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.presenter.IApprovalCommentsContract;
import com.na517.approval.presenter.impl.ApprovalCommentsPresenter;
import com.na517.approval.util.ListUtil;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * 审批意见：同意、拒绝或批量同意申请单
 * extras: "batchList" 申请单列表，"businessType" 1001 同意 / 1002 拒绝 / 1003 批量审批
 */
public class ApprovalCommentsActivity extends TitleBarMVPActivity<IApprovalCommentsContract.Presenter> implements IApprovalCommentsContract.View, View.OnClickListener {

    private static final int BUSINESS_AGREE = 1001;
    private static final int BUSINESS_REFUSE = 1002;
    private static final int BUSINESS_BATCH = 1003;

    /**
     * 提交给服务端的审批结果
     */
    private static final int SCHEDULE_STATE_AGREE = 1;
    private static final int SCHEDULE_STATE_REFUSE = 0;

    /**
     * Request code for the approver picker launched from needSelectPerson, and onActivityResult
     * ignores every other code.
     */
    private static final int SELECT_PERSON_CODE = 0x2713;

    private EditText mEtComments;
    private List<BaseApplicationListItem> mBatchList;
    private int mBusinessType = BUSINESS_AGREE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_comments);
        initIntentData();
        initView();
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalCommentsPresenter();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // A missing extra falls back to agree.
        mBusinessType = intent.getIntExtra("businessType", BUSINESS_AGREE);
        // Unchecked cast. A missing extra leaves the list null, and it is passed to the presenter
        // as it is.
        mBatchList = (List<BaseApplicationListItem>) intent.getSerializableExtra("batchList");
    }

    private void initView() {
        // Batch changes only the title. The rest of the screen and the submission behave as for
        // agree.
        if (mBusinessType == BUSINESS_REFUSE) {
            setTitle("拒绝审批");
        } else if (mBusinessType == BUSINESS_BATCH) {
            setTitle("批量审批");
        } else {
            setTitle("同意审批");
        }
        mEtComments = (EditText) findViewById(R.id.et_approval_comments);
        TextView cancel = (TextView) findViewById(R.id.tv_approval_comments_cancel);
        CustomFontButton ok = (CustomFontButton) findViewById(R.id.tv_approval_comments_ok);
        if (mBusinessType == BUSINESS_REFUSE) {
            mEtComments.setHint("请填写拒绝理由");
            ok.setText("拒绝");
        } else {
            mEtComments.setHint("请填写审批意见(选填)");
            ok.setText("同意");
        }
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_approval_comments_cancel) {
            finish();
        } else if (id == R.id.tv_approval_comments_ok) {
            // The first submission carries no approver. One is added only after needSelectPerson.
            submit(null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交审批：同意或拒绝，附审批意见
     *
     * @param person 角色审批时选择的审批人，没有时为 null
     */
    private void submit(CharacterPassenger person) {
        // Read from the box on every submission, so a resubmission after picking an approver uses
        // the text as it is then.
        String comments = mEtComments.getText().toString().trim();
        // Only refuse sends the refuse state, and both agree and batch send the agree state.
        if (mBusinessType == BUSINESS_REFUSE) {
            presenter.agreeOrRefuseToApprove(mBatchList, SCHEDULE_STATE_REFUSE, comments, person);
        } else {
            presenter.agreeOrRefuseToApprove(mBatchList, SCHEDULE_STATE_AGREE, comments, person);
        }
    }

    @Override
    public void agreeSuccess() {
        // Batch uses the agree message.
        ToastUtils.showMessage(mBusinessType == BUSINESS_REFUSE ? "已拒绝" : "审批成功");
        finish();
    }

    @Override
    public void agreeOrRefuseFailure(String errorMsg) {
        ToastUtils.showMessage(TextUtils.isEmpty(errorMsg) ? "审批失败" : errorMsg);
    }

    /**
     * 服务端返回的 errorMsg 为可选审批人列表，选择一人后重新提交
     */
    @Override
    public void needSelectPerson(String errorMsg) {
        List<CharacterPassenger> persons = null;
        try {
            // The error text is parsed as a JSON array of CharacterPassenger, and a parse
            // exception leaves persons null.
            persons = JSON.parseArray(errorMsg, CharacterPassenger.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no approvers can be parsed, the raw text is shown as an ordinary failure, or the
        // default message if the text is empty.
        if (!ListUtil.hasValue(persons)) {
            agreeOrRefuseFailure(errorMsg);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("selectBusinessType", ApprovalSimpleChoosePassengerActivity.SELECT_A_PEOPLE);
        bundle.putString("title", "选择审批人");
        // Copied into an ArrayList because Bundle.putSerializable needs a Serializable value, and
        // the declared List type is not one.
        bundle.putSerializable("characterPassengers", new ArrayList<>(persons));
        IntentUtils.startActivityForResult(mContext, ApprovalSimpleChoosePassengerActivity.class, bundle, SELECT_PERSON_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker and a missing result intent.
        if (requestCode != SELECT_PERSON_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        CharacterPassenger person = (CharacterPassenger) data.getSerializableExtra("selectPassenger");
        // Resubmits with the chosen approver under the same business type.
        if (person != null) {
            submit(person);
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onLeftClose() {

    }
}
