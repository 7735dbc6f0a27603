/*
 * Shows the expense-subject list: onCreate wires the title, back button and list adapter, then
 * asks CCSelectSubjectPresenter for the subjects of the company taken from the intent's init
 * model. The presenter answers through notifySubjectAdapter, which flags the subject matching the
 * code and name passed in by the caller and refills the list. Tapping a row marks it, posts a
 * SelectSubjectEvent carrying that subject on the default EventBus and closes the screen, so
 * callers get the choice from the event rather than from an activity result.
 */
package com.na517.costcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.adapter.CcSubjectListAdapter;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.event.SelectSubjectEvent;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.na517.costcenter.presenter.CCSelectSubjectContract;
import com.na517.costcenter.presenter.CCSelectSubjectPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择费用科目
 */
public class CCSelectSubjectActivity extends BaseMvpActivity<CCSelectSubjectPresenter> implements CCSelectSubjectContract.View {

    private CCSubjectModel mCcSubjectModel;

    /**
     * Code and name of the subject the caller already chose; both must match for a row to start
     * checked.
     */
    public String costSubjectId,costSubjectName;//携带过来的科目

    private TextView mTitleTv;
    private LinearLayout mLeftLayout;
    private ListView mLMListView;
    private CcSubjectListAdapter mCcSubjectListAdapter;
    /**
     * Backing list handed to the adapter at construction; notifySubjectAdapter refills it in
     * place.
     */
    private ArrayList<CCSubjectModel> mSubjectLists = new ArrayList< >();

    @Override
    public void initPresenter() {
        presenter = new CCSelectSubjectPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_subject_activity);
        // initView runs first so the adapter exists before the presenter can call
        // notifySubjectAdapter.
        initView();
        initData();
    }

    private void initData() {
        // Read before the request is sent, so the preset is known when the list arrives.
        costSubjectId = getIntent().getExtras().getString("costSubjectId","");
        costSubjectName = getIntent().getExtras().getString("costSubjectName","");
        CCInitCostCenterModel mInitCostCenterModel = (CCInitCostCenterModel) getIntent().getExtras().getSerializable("costCenterReqModel");
        CCSubjectReq ccSubjectReq = new CCSubjectReq();
        // Only the company ID is filled in on the request.
        ccSubjectReq.companyID = mInitCostCenterModel.companyID;
        presenter.getSubjectList(ccSubjectReq);
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.view_title_tv);
        mTitleTv.setText("选择费用科目");

        mLeftLayout = (LinearLayout) findViewById(R.id.view_left_btn);
        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLMListView = (ListView) findViewById(R.id.lmlv_subject);
        mCcSubjectListAdapter = new CcSubjectListAdapter(CCSelectSubjectActivity.this, mSubjectLists,R.layout.cc_item_subject_detail);
        mLMListView.setAdapter(mCcSubjectListAdapter);
        mLMListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row's flag is cleared first, so at most the tapped row ends up marked.
                Iterator iterator = mCcSubjectListAdapter.getDatas().iterator();
                while (iterator.hasNext()) {
                    ((CCSubjectModel) iterator.next()).isShowImage = false;
                }
                mCcSubjectModel = mCcSubjectListAdapter.getItem(position);
                if (!mCcSubjectModel.isShowImage) {
                    mCcSubjectListAdapter.getItem(position).isShowImage = true;
                    mCcSubjectListAdapter.notifyDataSetChanged();
                } else {
                    mCcSubjectListAdapter.getItem(position).isShowImage = false;
                    mCcSubjectListAdapter.notifyDataSetChanged();
                }
                //发送当前选择的科目
                EventBus.getDefault().post(new SelectSubjectEvent(mCcSubjectModel));
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showErrorView(String code) {
        // Both error callbacks simply toast the text they receive, including a bare code.
        ToastUtils.showMessage(code);
    }

    @Override
    public void notifySubjectAdapter(ArrayList<CCSubjectModel> subjects) {
        // An empty reply leaves the current list and its flags unchanged.
        if (!subjects.isEmpty()) {
            setDefaultSelectedItem(costSubjectId,costSubjectName,subjects);
            mSubjectLists.clear();
            mSubjectLists.addAll(subjects);
            mCcSubjectListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置默认选择的位置
     */
    private void setDefaultSelectedItem(String costSubjectId, String costSubjectName, ArrayList<CCSubjectModel> subjects) {
        if (null != subjects && !subjects.isEmpty()) {
            for(CCSubjectModel mSubject : subjects){
                // Example: with preset code A1 and name Travel, only a subject whose code is A1
                // and whose name is Travel gets flagged; a code match with another name is
                // cleared.
                if (mSubject.subjectCode.equals(costSubjectId) && mSubject.subjectName.equals(costSubjectName)) {
                    mSubject.isShowImage = true;
                    continue;
                }
                mSubject.isShowImage = false;
            }
        }
    }
}
