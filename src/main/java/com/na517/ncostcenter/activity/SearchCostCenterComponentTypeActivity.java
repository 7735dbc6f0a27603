/*
 * Search screen for cost-center components: a keyword entered by the keyboard search key or the
 * tv_cancel button goes to presenter.searchCostCenter, and notifySearchCostCenter replaces or
 * extends mCostCenterLists, the list the adapter shows. Tapping a row either opens
 * SubordinateCostCenterComponentActivity for a parent node or changes its selection. In
 * multi-select the selection is broadcast over EventBus; in single-select choosing a row closes
 * the select, search and subordinate screens. Selection changes made elsewhere arrive as
 * SelectedCostCenterRevserseEvent and are merged back into the shown rows. Pull-to-refresh and
 * load-more repeat the search with the last stored keyword.
 */
package com.na517.ncostcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.cashier.activity.base.AppManager;
import com.na517.ncostcenter.adapter.SearchCostCenterComponentTypeAdapter;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.event.DefinitizeSelectedCostCenterComponent;
import com.na517.ncostcenter.event.SearchSelectedCostcenterEvent;
import com.na517.ncostcenter.event.SelectedCostCenterRevserseEvent;
import com.na517.ncostcenter.event.SelectedCostcenterEvent;
import com.na517.ncostcenter.model.inner.LimitDataModel;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.presenter.SearchCostCenterComponentContract;
import com.na517.ncostcenter.presenter.SearchCostCenterComponentPresenter;
import com.na517.ncostcenter.widget.DrawableEditText;
import com.na517.selectpassenger.utils.KeyboardStateObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索成本中心
 */
public class SearchCostCenterComponentTypeActivity
		extends CostCenterBaseActivity<SearchCostCenterComponentContract.Presenter>
		implements View.OnClickListener, OnRefreshLoadMoreListener,
		SearchCostCenterComponentContract.View {
	public static final String TAG = "com.na517.ncostcenter.activity.SearchCostCenterComponentTypeActivity";

	private DrawableEditText mEdtCostCenter;// 输入框
	private RecyclerView mCostCenter;// 成本中心列表
	private SearchCostCenterComponentTypeAdapter mSearchAdapter;
	/**
	 * Created in onCreate before initView because the adapter is built on this same instance, so
	 * it is only cleared and appended to, never replaced.
	 */
	private ArrayList<CostcenterListBaseRes> mCostCenterLists;
	private SmartRefreshLayout mRefreshLayout;
	/**
	 * Keyword of the last search: trimmed on the keyboard path, raw box text on the tv_cancel
	 * path; refresh and load-more do nothing while it is empty.
	 */
	private String CostCenterName;// 截取输入框的成本中心名字
	/**
	 * Passed to every search call; nothing in this class changes it.
	 */
	private boolean isLimitData = true;
    private TextView mTvCancel;
	private LimitDataModel limitDataId;

	private View mFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_search_cost_center_or_account_layout);
		getInitData();
		mCostCenterLists = new ArrayList<>();
		initView();
		// Keeps the soft keyboard hidden when the screen opens, although the search box is on
		// screen.
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initPopupData();
	}

	private void getInitData() {
		// Every search call reads limitType and limitDataIds from this object. Without the
		// "limitDataIds" extra nothing limits the search: an empty model, as the cost list passes then.
		limitDataId = (LimitDataModel) getIntent().getSerializableExtra("limitDataIds");
		if (limitDataId == null) {
			limitDataId = new LimitDataModel();
			limitDataId.limitDataIds = new ArrayList<>();
		}
	}

	@Override
	public void initPresenter() {
		presenter = new SearchCostCenterComponentPresenter();
	}

	private void initView() {
		mCostCenter = findViewById(R.id.lv_cost_center_search);// 存放搜索到的成本中心
		mEdtCostCenter = findViewById(R.id.et_search);
		setTitle("选择" + mComponentName);
		mEdtCostCenter.setHint("输入" + mComponentName + "关键词搜索");
		mFooter = $(R.id.ly_confirm);
		initFooterView(mFooter);
		mRefreshLayout = findViewById(R.id.superSwipeRefresh);
		mRefreshLayout.setOnRefreshLoadMoreListener(this);
		mTvCancel = findViewById(R.id.tv_cancel);
		mTvCancel.setOnClickListener(this);
		// isChoice (multi-select) and canSelectParentNode are inherited; the adapter and this
		// activity read the same list, so edits to its items show on the next notify.
		mSearchAdapter = new SearchCostCenterComponentTypeAdapter(
				mCostCenterLists,isChoice, canSelectParentNode,this);
		mCostCenter.setLayoutManager(new LinearLayoutManager(this));
		mCostCenter.setAdapter(mSearchAdapter);
		// A zero change duration makes notifyItemChanged redraw a toggled row without the change
		// animation.
		mCostCenter.getItemAnimator().setChangeDuration(0);
		mSearchAdapter
				.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter,
											View view, int position) {
						CostcenterListBaseRes costCenter = mSearchAdapter
								.getItem(position);
						// adapter源数据
						if (costCenter.baseDataBo == null) {
							return;
						}
						// isLeafNode equal to 0 marks a node with children.
						final boolean isParentNode = (0 == costCenter.baseDataBo.isLeafNode);// 是否非叶子节点
						// The branches below behave differently when the clicked view carries a
						// tag and when it does not.
						Object tag = view.getTag();
						// Parent nodes that may not be selected always open their children, except
						// an untagged tap on a row already marked isSelected, which does nothing.
						if (isParentNode && !canSelectParentNode) { // 非叶子节点，且无法选择的跳转子项
							if (null==tag&&costCenter.isSelected){
								return;
							}
							// The launch extras are forwarded with the tapped row added under
							// "costcenter", so the subordinate screen keeps the same component and
							// limit settings.
							Bundle bundle = getIntent().getExtras();
							bundle.putSerializable("costcenter", costCenter);
							IntentUtils.startActivity(SearchCostCenterComponentTypeActivity.this,
									SubordinateCostCenterComponentActivity.class, bundle);
						}else if (isParentNode&&null==tag&&!costCenter.baseDataBo.onSelected){
							Bundle bundle = getIntent().getExtras();
							bundle.putSerializable("costcenter", costCenter);
							IntentUtils.startActivity(SearchCostCenterComponentTypeActivity.this,
									SubordinateCostCenterComponentActivity.class, bundle);
						}else { // 可选择项目
							if (isChoice) { // 多选
								if (null==tag&&costCenter.isSelected){
									return;
								}
								if (null!=tag){
									// Example: a tagged tap on a row with onSelected false sets
									// isSelected true, and the next line flips onSelected to true.
									costCenter.isSelected=!costCenter.baseDataBo.onSelected;// 多选，业务选中处理
								}else {
									costCenter.isSelected=false;
								}
								costCenter.baseDataBo.onSelected = !costCenter.baseDataBo.onSelected;

								List<CostcenterListBaseRes> sele = mSearchAdapter
										.getSelectedsData();
								// The row is added when nothing is selected yet, or when the
								// toggle has just cleared onSelected.
								if (sele.isEmpty()){
									sele.add(costCenter);
								}else {
									if (!costCenter.baseDataBo.onSelected){
										sele.add(costCenter);
									}
								}
								// 从缓存同步已勾选的数据
								DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists,sele);
								mSearchAdapter.notifyDataSetChanged();
								// Both events carry the same list object the adapter returned; the
								// second is tagged with type 3.
								EventBus.getDefault()
										.post(new SearchSelectedCostcenterEvent(sele));
								EventBus.getDefault().post(
										new SelectedCostcenterEvent(sele, 3));
							} else {
								// Tapping the already chosen row in single-select clears it,
								// empties the cached cost-center data and redraws only that row;
								// the screen stays open. The check below is always true here,
								// since onSelected has just flipped from true to false.
								if (costCenter.baseDataBo.onSelected){// 单选，业务选中处理
									costCenter.baseDataBo.onSelected = !costCenter.baseDataBo.onSelected;
									costCenter.isSelected = costCenter.baseDataBo.onSelected;
									if (!costCenter.baseDataBo.onSelected) {
										DataCacheHelper.getInstance()
												.getCostCenterDatas().clear();
									}
									EventBus.getDefault().post(
											new DefinitizeSelectedCostCenterComponent(
													costCenter));
									adapter.notifyItemChanged(position);

								}else {
									// A new single choice is marked, posted, and then the select,
									// search and subordinate screens are all closed, this one
									// included.
									costCenter.baseDataBo.onSelected = !costCenter.baseDataBo.onSelected;
									EventBus.getDefault().post(
											new DefinitizeSelectedCostCenterComponent(
													costCenter));
									// 选择成本中心后，退出所有搜索界面
									AppManager.getAppManager()
											.finishActivity(
													SelectCostCenterComponentTypeActivity.class);
									AppManager.getAppManager()
											.finishActivity(
													SearchCostCenterComponentTypeActivity.class);
									AppManager.getAppManager()
											.finishActivity(
													SubordinateCostCenterComponentActivity.class);
								}
							}
						}
					}
				});

		mEdtCostCenter
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Only the IME search action is handled; other actions return false and
						// keep the default behaviour.
						switch (actionId) {
							case EditorInfo.IME_ACTION_SEARCH: // 搜索键
								// 搜索成本中心
								CostCenterName = mEdtCostCenter.getText()
										.toString().trim();
								// Whitespace alone counts as empty here because of the trim, so a
								// toast is shown and the action is still consumed.
								if (StringUtils.isNullOrEmpty(CostCenterName)) {
									ToastUtils.showMessage("请输入搜索条件");
									return true;
								}
								presenter.searchCostCenter(
										mComponentType,
										limitDataId.limitType,
										limitDataId.limitDataIds,
										canSelectParentNode, isLimitData, null,
										2,
										false, CostCenterName, true);
								// After a search the button goes back to closing the screen until
								// the text changes again.
								isSearch = false;
                                mTvCancel.setText("取消");
								SoftKeyboardUtil.hideSoftInput(getApplicationContext(),
										mEdtCostCenter);

								return true;

							default:
								break;
						}

						return false;
					}

				});
		mEdtCostCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		if (isChoice){
			// Only in multi-select, the confirm footer is hidden while the keyboard is up and
			// shown again when it closes.
			KeyboardStateObserver.getKeyboardStateObserver(this)
					.setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
						@Override
						public void onKeyboardShow() {
							if (mFooter!=null){
								mFooter.setVisibility(View.GONE);
							}
						}

						@Override
						public void onKeyboardHide() {
							if (mFooter!=null){
								mFooter.setVisibility(View.VISIBLE);
							}
						}
					});
		}
		mEdtCostCenter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Empty text turns tv_cancel into a close button; any text, spaces included, turns
				// it into a search button.
				if (TextUtils.isEmpty(editable.toString())){
					mTvCancel.setText("取消");
					isSearch = false;
				}else {
					mTvCancel.setText("搜索");
					isSearch = true;
				}
			}
		});
	}

	/**
	 * True means tv_cancel runs a search, false means it finishes the screen; it is set by the
	 * text watcher and cleared after each search.
	 */
	boolean isSearch = false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A returned result code of CCEntrySearchCostCenterSelect closes this search screen as
		// well.
		if (resultCode==SelectCostCenterComponentTypeActivity.CCEntrySearchCostCenterSelect){
			finish();
		}
	}


	/**
	 * Type 0 carries one cost center and type 1 a list or null; any other type only refreshes the
	 * popup selection.
	 */
	@Subscribe
	public void onEventMainThread(SelectedCostCenterRevserseEvent event) {
		if (event.type == 0) {

			mSearchAdapter.setCostCenterStatus(event.getCostcenter());
			if (isChoice){
				List<CostcenterListBaseRes> selectcc = DataCacheHelper.getInstance().getSelectedCostCenterDatas();
				// In multi-select the cached selection decides the shown state: if it is empty
				// every node is reset, otherwise the cached rows are applied.
				if (selectcc.isEmpty()){
					DataCacheHelper.getInstance().retSetNodeStatus(mCostCenterLists);
				}else{
					DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists,selectcc);
				}
			}else{
				DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists,event.getCostcenter());
			}

			mSearchAdapter.notifyDataSetChanged();
		} else if (event.type == 1) {
			// 根据返回的成本中心类型，设置已选（不能再选)
			if (event.getCostcenters()!=null){
				DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists,event.getCostcenters());
				mSearchAdapter.setCostCenterStatus(event.getCostcenters());
			}else{
				DataCacheHelper.getInstance().retSetNodeStatus(mCostCenterLists);
				mSearchAdapter.resetStatus();
			}
			mSearchAdapter.notifyDataSetChanged();
		}
        // Runs for every event type, so the popup always matches the adapter's selected rows.
        reSeatPopupData(mSearchAdapter.getSelectedsData());
	}

	@Override
	public void onLeftClose() {

	}

	@Override
	public void leftBtnClick() {
		super.leftBtnClick();
		SoftKeyboardUtil.hideSoftInput(getApplicationContext(),
				mEdtCostCenter);
		// The caller only finishes on CCEntrySearchCostCenterSelect, so this code closes the
		// search and leaves the select screen open.
		setResult(SelectCostCenterComponentTypeActivity.CCEntrySearchNoSelect);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel: {
				// The text is read untrimmed here, unlike the keyboard search path.
				CostCenterName = mEdtCostCenter.getText().toString();
				if (isSearch) {
					if (!TextUtils.isEmpty(CostCenterName)){
						// 搜索成本中心
						presenter.searchCostCenter(mComponentType,limitDataId.limitType, limitDataId.limitDataIds,canSelectParentNode,
								isLimitData, null, 2,
								false, CostCenterName, true);
						mTvCancel.setText("取消");
						// isSearch was true, so this sets it to false and the next tap closes the
						// screen.
						isSearch = !isSearch;
					}
				}else {
					// Finishing without setResult returns RESULT_CANCELED, which does not match
					// CCEntrySearchCostCenterSelect, so the caller stays open.
					finish();
				}
			}

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void showErrorMsg(String errorMsg) {
		// An empty message only skips the toast; both refresh indicators are still stopped.
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastUtils.showMessage(errorMsg);
		}
		mRefreshLayout.finishLoadMore();
		mRefreshLayout.finishRefresh();
	}

	@Override
	public void showErrorView(String errorView) {
		ToastUtils.showMessage(errorView);
	}

	@Override
	public void notifySearchCostCenter(List<CostcenterListBaseRes> datas,
									   boolean isRefresh) {
		mRefreshLayout.finishLoadMore();
		mRefreshLayout.finishRefresh();
		// A refresh replaces the rows and a page appends to them: for example, 20 rows plus a
		// load-more page of 10 gives 30.
		if (isRefresh) {
			mCostCenterLists.clear();
		}
		if (datas != null) {
			mCostCenterLists.addAll(datas);
		}
		String search = mEdtCostCenter.getText().toString();

		// With no rows the adapter shows an empty-state message built from the keyword and the
		// component name.
		if (mCostCenterLists.isEmpty()) {
			mSearchAdapter.setAdapterView("未搜索到" + search + "相关的" + mComponentName
					+ "", this, mCostCenter);

		}
		// The adapter gets the current box text, which may differ from CostCenterName if it was
		// edited after the search.
		mSearchAdapter.notifyDataSetChangedByKey(search);
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		if (TextUtils.isEmpty(CostCenterName))
			return;
		presenter.searchCostCenter(mComponentType,limitDataId.limitType,
				limitDataId.limitDataIds, canSelectParentNode, isLimitData, null,
				2, false, CostCenterName,
				false);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		if (TextUtils.isEmpty(CostCenterName))
			return;
		// Same call as the keyboard search except the eighth argument, which is true here.
		presenter.searchCostCenter(mComponentType,limitDataId.limitType
				, limitDataId.limitDataIds, canSelectParentNode,
				isLimitData, null, 2, true,
				CostCenterName, true);
	}
}
