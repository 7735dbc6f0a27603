/*
 * Shows a paged, pull-to-refresh list of approval applications and lets the user switch between
 * three application categories, search by keyword and narrow the list with a filter popup. Each
 * user action sets the shared state (category in mStatus, filters in mSelected, keyword in the
 * search box), clears mDatas and asks the presenter for data. The presenter answers through
 * showLoadingDialog, showData, showErrorView or showErrorMsg. The mRefreshing and mLoadMore flags
 * tell those callbacks whether the answer replaces the list or extends it, and they are cleared
 * once an answer arrives.
 */
package com.na517.approval.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.na517.R;
import com.na517.approval.adapter.ApprovalAdapter;
import com.na517.approval.model.ApprovalFilterModel;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.presenter.IApprovalContract;
import com.na517.approval.presenter.impl.ApprovalPresenter;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.approval.util.ListUtil;
import com.na517.approval.widget.ApprovalFilterView;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.ncostcenter.widget.DrawableEditText;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.selectpassenger.utils.KeyboardStateObserver;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.SkinCompatRadioGroup;

/**
 * @className: ApprovalActivity
 * @classDescription: 审批（申请单审批、查看）
 */
public class ApprovalActivity extends TitleBarMVPActivity<IApprovalContract.Presenter> implements IApprovalContract.View,
        View.OnClickListener,
        DropDownListView.OnPullDownListener,
        RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener,
        ApprovalFilterView.ApprovalFilterListener {
    /**
     * Pull-down list view; its inner ListView holds mApplyListAdapter, which is backed by mDatas.
     */
    private DropDownListView mMyApplyListLv;
    private View mNoDataLayout;// 暂无申请单 数据
    private LoadingLayoutView mLoadViwe;
    private FloatingActionButton mFaButtion;
    private ApprovalAdapter mApplyListAdapter;
    private SkinCompatRadioGroup mRgMyApplyBar;// 申请审批状态
    private TextView mTvFilter, mNoDataTip;// 列表筛选 暂无申请单

    private DrawableEditText mSearch;
    private TextView mMultiScene, mFilter;
    private View mLLcondition;
    private ImageView mConditionCancel;
    private TextView mFilterCondition;
    private View mListRootView;

    private PopupWindowHelper mPopupWindowHelper;
    private ApprovalFilterView mApprovalListFilterView;
    /**
     * Category sent with every request: 1, 2 or 3, set from the radio button checked in
     * mRgMyApplyBar; 1 is used until the user picks another.
     */
    private int mStatus = 1;
    /**
     * Backing list shared with the adapter. Each refresh clears it before the request, and
     * showData appends each page to it.
     */
    private ArrayList<BaseApplicationListItem> mDatas = new ArrayList<BaseApplicationListItem>();
    /**
     * True while a request replaces the list. An empty reply then shows the no-data layout instead
     * of just hiding the list footer.
     */
    private boolean mRefreshing = false;
    /**
     * True while a next page loads, so showLoadingDialog keeps the current list visible instead of
     * covering it.
     */
    private boolean mLoadMore = false;
    /**
     * Filters picked in the filter popup. They are sent with every refresh and page request and
     * cleared when the category changes.
     */
    private List<ApprovalFilterModel> mSelected = new ArrayList<>();
    private Drawable rightDrawable; // 右侧（删除）Drawable
    private Drawable leftDrawable; // 搜索Drawable
    /**
     * Mode of the button beside the search box: 1 when the box is empty and the button reads
     * cancel, 2 when it has text and the button reads search.
     */
    private int mMultiStatus;// 当前状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // 编辑框输入监听
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, including the setText("") calls elsewhere, so
                // clearing the box always returns the button to cancel mode.
                if (s.toString().isEmpty()) {
                    mMultiStatus = 1;
                    mSearch.setCompoundDrawables(leftDrawable, null, null, null);
                    mMultiScene.setTextColor(getResources().getColor(R.color.color_999999));
                    mMultiScene.setText("取消");
                } else {
                    mMultiStatus = 2;
                    mMultiScene.setTextColor(getResources().getColor(R.color.color_119dee));
                    // The clear icon is shown only while there is text to clear.
                    mSearch.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                    mMultiScene.setText("搜索");
                }
            }
        });
        // 带图标的edittext监听
        mSearch.setOnDrawableRightListener(new DrawableEditText.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick() {
                // Setting empty text also triggers afterTextChanged, which switches the button
                // back to cancel mode.
                mSearch.setCompoundDrawables(leftDrawable, null, null, null);
                mSearch.setText("");
                mSearch.setCursorVisible(false);
            }
        });
        //键盘弹起or关闭监听
        KeyboardStateObserver.getKeyboardStateObserver(this)
                .setKeyboardVisibilityListener(
                        new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                            @Override
                            public void onKeyboardShow() {
                                mSearch.setCursorVisible(true);
                            }

                            @Override
                            public void onKeyboardHide() {
                                mSearch.setCursorVisible(false);
                            }
                        });
        //触摸时展示搜索和取消
        mSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swaps the filter button for the search/cancel button when the search box is
                // touched.
                mMultiScene.setVisibility(View.VISIBLE);
                mFilter.setVisibility(View.GONE);
                //如果edit没有内容则显示取消；如果有则显示搜索
                if (mSearch.getText().toString().isEmpty()) {
                    mMultiStatus = 1;
                    mMultiScene.setTextColor(getResources().getColor(R.color.color_999999));
                    mMultiScene.setText("取消");
                } else {
                    mMultiStatus = 2;
                    mMultiScene.setTextColor(getResources().getColor(R.color.color_119dee));
                    mSearch.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                    mMultiScene.setText("搜索");
                }
                // Returning false lets the edit text still handle the touch itself, so it gains
                // focus and the keyboard opens.
                return false;
            }
        });
    }

    private void initData() {
        // The first load counts as a refresh, so an empty first answer shows the no-data layout.
        mRefreshing = true;
        // Null filters and no last item ask for the first page of the default category.
        presenter.reqApplyListById(null, mStatus, null);//按当前状态请求数据
    }

    private void initView() {
        setTitle("申请审批");
        mSearch = (DrawableEditText) findViewById(R.id.et_search);
        mMultiScene = (TextView) findViewById(R.id.tv_multi_scene);
        mFilter = (TextView) findViewById(R.id.tv_filter);
        //查询条件
        mLLcondition = findViewById(R.id.ll_condition);
        mConditionCancel = (ImageView) findViewById(R.id.ic_condition_cancel);
        mConditionCancel.setOnClickListener(this);
        mFilterCondition = (TextView) findViewById(R.id.tv_filter_condition);
        mMultiScene.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        //申请审批状态 bar
        mRgMyApplyBar = (SkinCompatRadioGroup) findViewById(R.id.rg_approval_my_apply_selector_bar);
        // 申请单状态对应的 List
        mMyApplyListLv = (DropDownListView) findViewById(R.id.lv_my_apply);
        // 筛选
        mTvFilter = (TextView) findViewById(R.id.tv_filter);
        mTvFilter.setOnClickListener(this);
        // 加载动画
        mLoadViwe = (LoadingLayoutView) findViewById(R.id.lv_load);
        // 暂无申请单
        mNoDataTip = (TextView) findViewById(R.id.no_data_tip);
        mFaButtion = (FloatingActionButton) findViewById(R.id.fa_button);
        mNoDataLayout = findViewById(R.id.list_no_data);// 暂无数据控件
        mListRootView = findViewById(R.id.cl_approval_activity_application_list_root_view);// 根View
        // 申请审批状态切换监听
        mRgMyApplyBar.setOnCheckedChangeListener(this);
        // 下拉刷新监听
        mMyApplyListLv.setOnPullDownListener(this);
        // listview 分割线的高度
        mMyApplyListLv.getListView().setDividerHeight(DisplayUtil.dp2px(10));
        // 初始化审批单列表
        mApplyListAdapter = new ApprovalAdapter(mContext, mDatas);
        mApplyListAdapter.setNeedShareBtn(true);
        mMyApplyListLv.getListView().setAdapter(mApplyListAdapter);
        //item监听事件
        mMyApplyListLv.getListView().setOnItemClickListener(this);
        // setCompoundDrawables draws a drawable at its current bounds, so both icons get bounds at
        // their minimum size here.
        rightDrawable = getResources().getDrawable(R.drawable.ic_search_cancel); //删除图标
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        leftDrawable = getResources().getDrawable(R.drawable.search_grey); // 搜索图标
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
    }

    /**
     * Resets the list for a newly chosen category: the filters and the search keyword are cleared,
     * and a refresh is requested with neither.
     */
    private void setCurrentFlightOrderShow(int status) {
        mRefreshing = true;
        if (mDatas != null) {
            mDatas.clear();
        }
        mSelected.clear();
        // This also puts the search button back into cancel mode through afterTextChanged.
        mSearch.setText("");
        presenter.refresh(mSelected, status, "");
        if (mApplyListAdapter != null) {
            // Tells the adapter the current category so its rows can match it.
            mApplyListAdapter.setCurrentStatus(status);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalPresenter();
    }

    @Override
    public void showData(List<BaseApplicationListItem> list) {
        mLoadViwe.setVisibility(View.GONE);
        // A non-empty page is appended. For a refresh, mDatas was already cleared before the
        // request, so the list shows only the new data.
        if (ListUtil.hasValue(list)) {
            mDatas.addAll(list);
            mApplyListAdapter.notifyDataSetChanged();
            mMyApplyListLv.setVisibility(View.VISIBLE);
            mMyApplyListLv.RefreshComplete();
        } else {
            // An empty answer to a refresh means there is nothing to show. An empty answer to a
            // load-more only means there are no further pages.
            if (mRefreshing) {
                mMyApplyListLv.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                mNoDataTip.setText("暂无相关申请单");
            } else {
                mMyApplyListLv.setHideFooter();
            }
        }
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorMsg(String errMsg) {
        // Only resets the flags; the list and the loading view are left as they are.
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorView(String errMsg) {
        // The no-data layout replaces the list only when a refresh fails. A failed load-more keeps
        // the items already shown.
        if (mRefreshing) {
            mMyApplyListLv.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            mNoDataTip.setText("暂无相关申请单");
        }
        mLoadViwe.setVisibility(View.GONE);
        mLoadViwe.stopLoadAnim();
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showLoadingDialog() {
        // The full-screen loading view, which hides both the list and the no-data layout, is used
        // only for a refresh or the first load.
        if (!mLoadMore) {
            mLoadViwe.setVisibility(View.VISIBLE);
            mLoadViwe.setupLoadAnim();
            mNoDataLayout.setVisibility(View.GONE);
            mMyApplyListLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeftClose() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_multi_scene) {
            // In cancel mode the keyword is dropped: the list reloads with the current filters and
            // no keyword, and the filter button comes back.
            if (mMultiStatus == 1) {
                mSearch.setText("");
                mSearch.setCursorVisible(false);
                SoftKeyboardUtil.hideSoftInput(this, mSearch);
                mRefreshing = true;
                mDatas.clear();
                presenter.refresh(mSelected, mStatus, "");
                mMultiScene.setVisibility(View.GONE);
                mFilter.setVisibility(View.VISIBLE);
            } else if (mMultiStatus == 2) {
                // In search mode the list reloads with the typed keyword. The button reverts to
                // cancel mode directly, because the text does not change and afterTextChanged will
                // not run.
                mSearch.setCursorVisible(false);
                mMultiStatus = 1;
                mMultiScene.setTextColor(getResources().getColor(R.color.color_999999));
                mMultiScene.setText("取消");
                SoftKeyboardUtil.hideSoftInput(this, mSearch);
                mRefreshing = true;
                mDatas.clear();
                presenter.refresh(mSelected, mStatus, (mSearch.getText().toString()));
            }
        } else if (id == R.id.ic_condition_cancel) {//查询条件取消
            mSearch.setCursorVisible(false);
            mLLcondition.setVisibility(View.GONE);
        } else if (id == R.id.tv_filter) {//筛选
            // The filter popup is built on the first tap and reused afterwards; it spans the
            // list's root view height at the time it is built.
            if (mPopupWindowHelper == null) {
                PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
                mApprovalListFilterView = new ApprovalFilterView(mContext);
                mApprovalListFilterView.setFilterListener(this);
                builder.context(mContext)
                        .view(mApprovalListFilterView)
                        .anchor(mRgMyApplyBar)
                        .alpha(1.0f)
                        .width(DisplayUtil.WIDTH_PI)
                        .height(mListRootView.getMeasuredHeight())
                        .backgroundDrawable(new ColorDrawable())
                        .focusable(true)
                        .outSideTouch(false)
                        .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                        .position(1003);
                mPopupWindowHelper = builder.build();
            }
            // Passes the current category and filters to the popup before each show, so it
            // reflects what is already applied.
            mApprovalListFilterView.setType(mStatus, mSelected);
            mPopupWindowHelper.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        mRefreshing = true;
        if (mDatas != null) {
            mDatas.clear();
        }
        // A pull-down refresh keeps the current filters and keyword, and only restarts paging.
        presenter.refresh(mSelected, mStatus, mSearch.getText().toString());
    }

    @Override
    public void onMore() {
        mLoadMore = true;
        // Passes the adapter's last data so the presenter can request the page that follows it,
        // with the same category and filters.
        presenter.reqApplyListById(mSelected, mStatus, mApplyListAdapter.getLastData());// 加载更多
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The list is emptied here and again in setCurrentFlightOrderShow. A checked id other than
        // the three listed leaves mStatus unchanged.
        mDatas.clear();
        if (checkedId == R.id.rb_my_application) {
            mStatus = 1;
        } else if (checkedId == R.id.rb_application_submitted_on_my_behalf) {
            mStatus = 2;
        } else if (checkedId == R.id.rb_cc_my_application) {
            mStatus = 3;
        }
        setCurrentFlightOrderShow(mStatus);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so the header count is subtracted. For example,
        // with one header, position 3 maps to adapter item 2.
        int itemPosition = position - mMyApplyListLv.getListView().getHeaderViewsCount();// 去除ListView的头部数量 HeaderViewsCount
        BaseApplicationListItem item = (BaseApplicationListItem) mApplyListAdapter.getItem(itemPosition);
        ApprovalCommonUtil.seeApprovalDetails(mContext, item, false);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onFilterClickOk(List<ApprovalFilterModel> selected) {
        mSelected.clear();
        mSelected.addAll(selected);
        mRefreshing = true;
        mDatas.clear();
        presenter.refresh(mSelected, mStatus, mSearch.getText().toString());
        if (mPopupWindowHelper != null) {
            mPopupWindowHelper.dismiss();
        }
    }

    @Override
    public void onFilterClickCancel() {
        // Cancelling only closes the popup; the stored filters stay as they were.
        if (mPopupWindowHelper != null) {
            mPopupWindowHelper.dismiss();
        }
    }
}
