/*
 * Lets the user pick one reason for booking outside the travel standard and hands it back as the
 * "reason" string of a result bundle. The list starts with one "其它" entry, then the presenter
 * fetches the real reasons and replaces the list through notifyAdapter. A row tap marks exactly
 * one entry as selected. The confirm button checks that selection and, for "其它", requires text
 * from the footer field. showErrorView turns the codes "1" and "2" into showing and hiding the
 * loading dialog.
 */
package com.na517.business.standard.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.presenter.SelectViolateReasonContract;
import com.na517.business.standard.presenter.SelectViolateReasonPresenter;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGImageView;

/**
 * 超标原因页面
 */

public class TSViolateResonListActivity extends BaseMvpActivity<SelectViolateReasonContract.Presenter>
		implements SelectViolateReasonContract.View {

	private ListView mLvReason;
	private CustomFontButton mTvSure;
	private EditText mEtReason;
	private LinearLayout mLeftLayout;
	private TextView mTvTitle;
	private ArrayList<StandardOverReasonRes> mReasonLists;
    private BaseListAdapter<StandardOverReasonRes> mAdapter;
	private BizType bizType = BizType.UNKNOWN;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_activity_tsviolate_reson_list);
        // Until the reply arrives, the list holds only this entry; notifyAdapter replaces the
        // whole list, so the entry stays only if the reply includes it.
        mReasonLists = new ArrayList<>();
        StandardOverReasonRes standardOverReasonRes = new StandardOverReasonRes();
        standardOverReasonRes.reasonContent = "其它";
        mReasonLists.add(standardOverReasonRes);
        // A missing "biztype" extra gives null, which is handled the same way as UNKNOWN below.
        this.bizType = (BizType) getIntent().getSerializableExtra("biztype");
		TSReasonRequest reasonReq = (TSReasonRequest) getIntent().getSerializableExtra("reasonReq");
		// For example, FLIGHT goes to getFlightNewReasonList along with the "userRequest" extra,
		// while HOTEL, TRAIN, HOTEL_COLLECT_ROOM, UNKNOWN and null all go to getReasonList.
		// notifyAdapter uses mAdapter, which is only assigned further down, so the reply has to
		// arrive after onCreate returns.
		if(bizType!=null && bizType!=BizType.UNKNOWN){
			if(bizType == BizType.HOTEL || bizType ==  BizType.TRAIN || bizType ==  BizType.HOTEL_COLLECT_ROOM){
				presenter.getReasonList(reasonReq);
			}else{
				String userRequest = (String) getIntent().getSerializableExtra("userRequest");
				presenter.getFlightNewReasonList(reasonReq, userRequest);
			}
		}else{
			presenter.getReasonList(reasonReq);
		}

		mLvReason = (ListView) findViewById(R.id.lv_reason_list);
		mTvTitle = (TextView) findViewById(R.id.tv_title_name);
		mTvTitle.setText("选择原因");
		mLeftLayout = (LinearLayout) findViewById(R.id.layout_back);

		View footerView = LayoutInflater.from(mContext).inflate(R.layout.standard_reason_footer_bar, null);
		mEtReason = (EditText) footerView.findViewById(R.id.et_reason);
		// For flights, the free-text reason is cut off at 20 characters.
		if(bizType!=null && bizType == BizType.FLIGHT){
			mEtReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		}
		mTvSure = (CustomFontButton) findViewById(R.id.tv_sure);
		boolean isForApplication  = getIntent().getBooleanExtra("isForApplication",false);
		TextView secondTitle = (TextView) findViewById(R.id.tv_secondary_title);

		// Hotel hides the secondary title and relabels the button. Every other type shows the
		// flight wording unless "isForApplication" is true, in which case the layout's own text
		// stays.
		if(bizType == BizType.HOTEL){
			secondTitle.setVisibility(View.GONE);
			mTvSure.setText("继续预订");
		}else {
			if (!isForApplication) {
				secondTitle.setText("您的机票订单不在贵公司的差旅标准范围内,请选择原因");
			}
		}

		mAdapter = new BaseListAdapter<StandardOverReasonRes>(this,mReasonLists, R.layout.standard_item_reason_list) {
			@Override
			public void getView(BaseViewHolder holder, StandardOverReasonRes model) {
				holder.setText(R.id.tv_reason, model.reasonContent);
				SVGImageView ivSelect = (SVGImageView) holder.getView(R.id.iv_select_status);
				if (model.isSelect) {
					ivSelect.setVisibility(View.VISIBLE);
				}else {
					ivSelect.setVisibility(View.INVISIBLE);
				}

				if (model.reasonContent.equalsIgnoreCase("其他")){
					if(model.isSelect){
                        mEtReason.setVisibility(View.VISIBLE);
					}else{
					    mEtReason.setVisibility(View.GONE);
					}

				}
			}
		};


		// A footer added this way is not selectable, so item clicks reach only the reason rows.
		mLvReason.addFooterView(footerView, null, false);
		mLvReason.setAdapter(mAdapter);

		mLeftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Scans the whole list; if several entries were marked, the last one wins,
                // although the row click handler keeps only one selected.
                boolean isSelect = false;
                StandardOverReasonRes selectReason = null;
                for (StandardOverReasonRes standardOverReasonRes : mReasonLists) {
                    if(standardOverReasonRes.isSelect){
                        isSelect = true;
                        selectReason = standardOverReasonRes;
                    }
                }

                // With nothing selected, a toast is shown and no result is set.
                if (!isSelect) {
                    showErrorMsg("请选择理由");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                String paramReason;
                // Example: "其它" is selected and the field holds " late ". The text is trimmed to
                // "late", stored in ReasonContentEx, and sent as "其它-late". An empty or
                // whitespace-only field gives a toast and returns.
                if ("其它".equals(selectReason.reasonContent)) {
                    if ("".equals(mEtReason.getText().toString().trim())) {
						showErrorMsg("请输入理由");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}else{
						selectReason.ReasonContentEx=mEtReason.getText().toString().trim();
						paramReason = "其它" + "-" + mEtReason.getText().toString().trim();
					}
                }else {
                    paramReason=selectReason.reasonContent;
                }
                Bundle bundle = new Bundle();
                bundle.putString("reason", paramReason);
                // The chosen string goes back under the key "reason", which is the only value
                // placed in the bundle.
                IntentUtils.setResult(TSViolateResonListActivity.this, bundle);
			
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up through the ListView's own adapter, because a list with a
                // footer wraps the adapter that was passed in, and the wrapper maps the clicked
                // position.
                StandardOverReasonRes item = (StandardOverReasonRes) mLvReason.getAdapter().getItem(position);
                // Clears every flag before setting the tapped one, so at most one reason is
                // selected at a time.
                for (StandardOverReasonRes standardOverReasonRes : mReasonLists) {
                    standardOverReasonRes.isSelect = false;
                }
                item.isSelect = true;
                mAdapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
			}
		});
	}


	@Override
	public void initPresenter() {
		presenter = new SelectViolateReasonPresenter();
	}

	@Override
	public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
	}


	@Override
	public void showErrorView(String msId) {
        // Codes other than "1" and "2" are ignored.
        if ("1".equals(msId)) {
        	showLoadingDialog();
        }
        else if ("2".equals(msId)) {
        	dismissLoadingDialog();
        }
	}

	@Override
	public void notifyAdapter(List<StandardOverReasonRes> reasonLists) {
		// mAdapter was given this same list object, and the click handlers read mReasonLists, so
		// the list is refilled in place rather than reassigned.
		mReasonLists.clear();
		mReasonLists.addAll(reasonLists);
		mAdapter.notifyDataSetChanged();
	}


}
