/*
 * Lets the user pick an application form from lists passed in by the caller and returns the picked
 * forms as the activity result; for a round trip it can step from outbound choices to return
 * choices. initIntent loads the lists from the intent, resets their check flags, restores any
 * earlier choice and copies the raw data into the ApplicationCache singleton. mApplyInfoVoList is
 * the list on screen, and search, filtering, keyboard events and the leg switch all refill it
 * before calling notifyDataSetChanged. Searching and filtering both call presenter.searchData, and
 * notifySearchData puts the returned forms on screen. The title bar's confirm button collects the
 * checked forms and builds the result bundle.
 */
package com.na517.publiccomponent.napplicationForm.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.ncostcenter.widget.DrawableEditText;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.napplicationForm.adapter.ApplicationFilterAdapter;
import com.na517.publiccomponent.napplicationForm.adapter.SpaceItemDecorationFromTwo;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.model.ApplicationFilterInner;
import com.na517.publiccomponent.napplicationForm.model.ApplicationFilterModel;
import com.na517.publiccomponent.napplicationForm.presenter.ApplicationFilterContract;
import com.na517.publiccomponent.napplicationForm.presenter.impl.ApplicationFilterPresenter;
import com.na517.publiccomponent.napplicationForm.view.ApplicationFilterView;
import com.na517.selectpassenger.utils.KeyboardStateObserver;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, popup-dismiss, filter-popup and list-item listener, so every user
 * action on this screen is handled by a method of this class.
 */
public class ApplicationFilterActivity extends TitleBarMVPActivity<ApplicationFilterContract.Presenter> implements ApplicationFilterContract.View, PopupWindow.OnDismissListener, View.OnClickListener, ApplicationFilterView.FilterOnClickListener, BaseQuickAdapter.OnItemClickListener {


    private ApplicationFilterAdapter mAdapter;
    private TextView mMultiScene, mFilter, mFilterCondition;
    private DrawableEditText mSearch;
    /**
     * The forms on screen, handed to the adapter in initView. It is never reassigned: each change
     * is a clear/addAll on this same list followed by notifyDataSetChanged.
     */
    List<ApplyInfoVo> mApplyInfoVoList = new ArrayList<>();
    //是否搜索
    boolean isNotifySearch;
    /**
     * Stays false until a confirm click either finishes the outbound step or finds no return step.
     * Once it is true, the confirm click builds the result bundle, and clearing the search refills
     * the list from the return list for a round trip.
     */
    boolean isOk;
    //保存返程
    List<ApplyInfoVo> mRoundApplyInfoVoList = new ArrayList<>();
    //保存模糊查询后的数据
    List<ApplyInfoVo> mSearchApplyInfoVoList = new ArrayList<>();
    /**
     * Snapshot of the shown list, taken when the keyboard opens and restored when it closes if no
     * search result arrived in between.
     */
    List<ApplyInfoVo> mTempList = new ArrayList<>();
    /**
     * A field that is never cleared, so each confirm click appends the forms that are checked at
     * that moment.
     */
    List<ApplyInfoVo> selected = new ArrayList<>();// 所选的申请单
    private PopupWindowHelper popupWindowHelper;
    private ImageView mConditionCancel;
    private View pop_bg;
    private View mLLcondition;
    //点击搜索标识
    private int mMultiStatus;
    private Drawable rightDrawable;
    private Drawable leftDrawable;
    /**
     * Choices passed back in by the caller: index 0 is matched against the outbound or single
     * list, and index 1 against the return list.
     */
    private List<ApplyInfoVo> selectedApplyInfo;// 选择过的申请单
    private boolean isArriveAndDepart;//是否是往返

    List<ApplyInfoVo> rawData;//去程的申请单数据
    List<ApplyInfoVo> backRawData;//返程的申请单数据
    String departCity;
    String arriveCity;
    ArrayList<String> departCityList;
    ArrayList<String> arriveCityList;
    private LinearLayout mLLsearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_filter);
        // initIntent runs before initView, so the list is already filled and the title is set
        // before the adapter is created.
        initIntent();
        initView();
        initPopWindow();
        initListener();

    }


    private void initIntent() {
        // Resets every form's isCheck and marks forms whose journeySite has several '|' segments
        // with item type 2, then stores the raw lists in ApplicationCache.
        mApplyInfoVoList.clear();
        arriveCity = getIntent().getStringExtra("arriveCity");
        departCity = getIntent().getStringExtra("departCity");
        departCityList = getIntent().getStringArrayListExtra("departCityList");
        arriveCityList = getIntent().getStringArrayListExtra("arriveCityList");
        rawData = (List<ApplyInfoVo>) getIntent().getSerializableExtra("applicationSelect");
        backRawData = (List<ApplyInfoVo>) getIntent().getSerializableExtra("applicationSelectBack");
        selectedApplyInfo = (List<ApplyInfoVo>) getIntent().getSerializableExtra("applicationSelected");
        //机票
        if (BizType.FLIGHT == ApplicationCache.getInstance().getBizType()) {
            if (rawData != null && backRawData != null) {
                mApplyInfoVoList.addAll(rawData);
                mRoundApplyInfoVoList.addAll(backRawData);
                //双城市申请单
                for (ApplyInfoVo applyInfoVo : mApplyInfoVoList) {
                    applyInfoVo.isCheck = false;
                    String item = applyInfoVo.journeySite;
                    if (!TextUtils.isEmpty(item)) {
                        // Example: a site "A-B|B-C" splits into 2 parts and gets type 2, while
                        // "A-B" splits into 1 part and keeps its default type.
                        String[] split = item.split("\\|");
                        if (split.length > 1) {
                            applyInfoVo.setItemType(2);
                        }
                    }
                }
                for (ApplyInfoVo applyInfoVo : mRoundApplyInfoVoList) {
                    applyInfoVo.isCheck = false;
                    String item = applyInfoVo.journeySite;
                    if (!TextUtils.isEmpty(item)) {
                        String[] split = item.split("\\|");
                        if (split.length > 1) {
                            applyInfoVo.setItemType(2);
                        }
                    }
                }
                ApplicationCache.getInstance().setRawData(rawData);
                ApplicationCache.getInstance().setBackRawData(backRawData);
            } else {
                if (rawData != null) {
                    mApplyInfoVoList.addAll(rawData);
                }
                if (backRawData != null) {
                    mApplyInfoVoList.addAll(backRawData);
                }
                for (ApplyInfoVo applyInfoVo : mApplyInfoVoList) {
                    applyInfoVo.isCheck = false;
                    String item = applyInfoVo.journeySite;
                    if (!TextUtils.isEmpty(item)) {
                        String[] split = item.split("\\|");
                        if (split.length > 1) {
                            applyInfoVo.setItemType(2);
                        }
                    }
                }
                ApplicationCache.getInstance().setRawData(rawData);
            }
        } else {
            if (rawData != null) {
                mApplyInfoVoList.addAll(rawData);
                for (ApplyInfoVo applyInfoVo : mApplyInfoVoList) {
                    applyInfoVo.isCheck = false;
                    String item = applyInfoVo.journeySite;
                    if (!TextUtils.isEmpty(item)) {
                        String[] split = item.split("\\|");
                        if (split.length > 1) {
                            applyInfoVo.setItemType(2);
                        }
                    }
                }
                ApplicationCache.getInstance().setRawData(rawData);
            }
        }
        isArriveAndDepart = getIntent().getBooleanExtra("isArriveAndDepart", false);
        //恢复已经选过的申请单的选中状态
        if (!selectedApplyInfo.isEmpty()) {
            ApplyInfoVo previousChoice = selectedApplyInfo.get(0);
            for (ApplyInfoVo candidate : mApplyInfoVoList) {
                if (candidate == null) continue;
                // For trains with a cached application id, a matching id is not enough: the route
                // must also match. Example: start "A", stop "B" and a journeySite "A市-B市" give the
                // scene "A市-B市", so the form is re-checked. A site without 市 is compared with
                // "A-B".
                if (BizType.TRAIN == ApplicationCache.getInstance().getBizType() && !TextUtils.isEmpty(ApplicationCache.getInstance().getApplicationId())) {
                    if (candidate.applicationInfoID.equals(previousChoice.applicationInfoID) && previousChoice.isCheck) {
                        String scene;
                        if (!TextUtils.isEmpty(candidate.journeySite) && candidate.journeySite.contains("市")) {
                            scene = ApplicationCache.getInstance().getStartCity() + "市" + "-" + ApplicationCache.getInstance().getStopCity() + "市";
                        } else {
                            scene = ApplicationCache.getInstance().getStartCity() + "-" + ApplicationCache.getInstance().getStopCity();
                        }

                        if (scene.equals(candidate.journeySite)) {
                            candidate.isCheck = previousChoice.isCheck;
                            break;
                        }
                    }
                } else {
                    if (candidate.applicationInfoID.equals( previousChoice.applicationInfoID)) {
                        candidate.isCheck = previousChoice.isCheck;
                        break;
                    }
                }
            }
        } else {
            // With no earlier choice, a lone candidate is pre-checked, except for hotel, car or an
            // unset business type.
            if (ApplicationCache.getInstance().getBizType() != null) {
                if (ApplicationCache.getInstance().getBizType() != BizType.HOTEL && ApplicationCache.getInstance().getBizType() != BizType.CAR) {
                    if (mApplyInfoVoList.size() == 1) {
                        mApplyInfoVoList.get(0).isCheck = true;
                    }
                }
            }
        }
        if (mApplyInfoVoList.size() > 0) {
            if (isArriveAndDepart) {
                // The title uses the first form's applicant name, with a 去程 prefix when the caller
                // marked a round trip.
                setTitle("去程：" + mApplyInfoVoList.get(0).applicantName + "的申请单");
            } else {
                setTitle(mApplyInfoVoList.get(0).applicantName + "的申请单");
            }
        }
        setRightTitle("确定");
        // Clears any filter choice left in the shared cache, so the screen opens with no filter
        // condition.
        ApplicationCache.getInstance().setFilterDatas(null);
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        for (ApplyInfoVo applyInfoVo : mApplyInfoVoList) {
            if (applyInfoVo != null && applyInfoVo.isCheck) {
                selected.add(applyInfoVo);
            }
        }
        if (selected.isEmpty()) {
            ToastUtils.showMessage("请选择一张申请单");
        } else {
            // With two picks on a round trip, the second is flagged as the return-leg form.
            if (isArriveAndDepart && selected.size() == 2) {
                selected.get(1).isRound = true;
            }

            if (mRoundApplyInfoVoList.size() > 0) {
                if (isArriveAndDepart && !isOk) {
                    setTitle("返程：" + mRoundApplyInfoVoList.get(0).applicantName + "的申请单");
                    isOk = true;
                    if (selectedApplyInfo.size() == 2) { //注意 selectedApplyInfo 是带上去程申请单 每次选择的是最新的申请单
                        // Re-checks the return form whose id equals the caller's earlier return
                        // choice and unchecks all the others.
                        ApplyInfoVo previousChoice = selectedApplyInfo.get(1);
                        for (ApplyInfoVo candidate : mRoundApplyInfoVoList) {
                            if (previousChoice != null && candidate != null) {
                                if (candidate.applicationInfoID.equals(previousChoice.applicationInfoID)) {
                                    candidate.isCheck = true;
                                    continue;
                                }
                            }
                            candidate.isCheck = false;
                        }
                    }else {
                        // With no earlier return choice, every return form is unchecked, except
                        // that a single return form is pre-checked.
                        for (ApplyInfoVo applyInfoVo : mRoundApplyInfoVoList) {
                            if (applyInfoVo != null) {
                                applyInfoVo.isCheck = false;
                                if (mRoundApplyInfoVoList.size() == 1) {
                                    applyInfoVo.isCheck = true;
                                }
                            }
                        }
                    }
                    // Replaces the outbound forms on screen with the return forms, in place.
                    mApplyInfoVoList.clear();
                    mApplyInfoVoList.addAll(mRoundApplyInfoVoList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    isOk = true;
                }
            } else {
                isOk = true;
            }


            if (isOk) {
                Bundle bundle = new Bundle();
                // SELECTEDPOSITION is copied unchanged from the launching intent, defaulting to 0,
                // so the caller can tell which entry the result is for.
                bundle.putInt("SELECTEDPOSITION", getIntent().getIntExtra("SELECTEDPOSITION", 0));
                bundle.putSerializable("applicationSelect", (Serializable) selected);
                qSetResult(bundle);
            }
        }

    }

    @Override
    public void initPresenter() {
        presenter = new ApplicationFilterPresenter();
    }

    private void initView() {
        pop_bg = findViewById(R.id.pop_bg);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        mFilter = (TextView) findViewById(R.id.tv_filter);
        mSearch = (DrawableEditText) findViewById(R.id.et_search);
        // The cursor stays hidden until the keyboard observer reports the keyboard as shown.
        mSearch.setCursorVisible(false);
        mMultiScene = (TextView) findViewById(R.id.tv_multi_scene);

        mConditionCancel = (ImageView) findViewById(R.id.ic_condition_cancel);
        mConditionCancel.setOnClickListener(this);
        mLLcondition = findViewById(R.id.ll_condition);
        mFilterCondition = (TextView) findViewById(R.id.tv_filter_condition);

        mMultiScene.setOnClickListener(this);
        mFilter.setOnClickListener(this);


        // Bounds are set here because setCompoundDrawables, which is used below, draws nothing for
        // drawables without bounds.
        rightDrawable = getResources().getDrawable(R.drawable.ic_search_cancel);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        leftDrawable = getResources().getDrawable(R.drawable.ic_search);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecorationFromTwo(DisplayUtil.dp2px(10)));
        // The city names and lists from the intent go to the adapter along with the shown list.
        mAdapter = new ApplicationFilterAdapter(mApplyInfoVoList, departCity, arriveCity, departCityList, arriveCityList, this);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);


    }

    private void initListener() {

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the button and the clear icon in step with the text. Empty text gives
                // status 1, a grey 取消 and no clear icon; any text gives status 2, a blue 搜索 and
                // the clear icon on the right.
                if (s.toString().isEmpty()) {
                    mMultiStatus = 1;
                    mSearch.setCompoundDrawables(leftDrawable, null, null, null);
                    mMultiScene.setTextColor(getResources().getColor(R.color.color_999999));
                    mMultiScene.setText("取消");
                } else {
                    mMultiStatus = 2;
                    mMultiScene.setTextColor(getResources().getColor(R.color.color_119dee));
                    mSearch.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                    mMultiScene.setText("搜索");
                }
            }
        });
        // Tapping the clear icon empties the box, hides the keyboard and rebuilds the shown list
        // from the intent data, without calling the presenter.
        mSearch.setOnDrawableRightListener(new DrawableEditText.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick() {
                mSearch.setCompoundDrawables(leftDrawable, null, null, null);
                mSearch.setText("");
                SoftKeyboardUtil.hideSoftInput(ApplicationFilterActivity.this, mSearch);
                mSearch.setCursorVisible(false);

                mApplyInfoVoList.clear();
                // Clearing the text refills the list with the current leg's candidates and drops the
                // keyboard snapshot.
                if (isArriveAndDepart && isOk && mRoundApplyInfoVoList.size() > 0) {
                    mApplyInfoVoList.addAll(mRoundApplyInfoVoList);
                } else {
                    if (rawData != null) {
                        mApplyInfoVoList.addAll(rawData);
                    }
                    // A one-list flight shows the return candidates after the outbound ones.
                    if (backRawData != null && mRoundApplyInfoVoList.isEmpty() && BizType.FLIGHT == ApplicationCache.getInstance().getBizType()) {
                        mApplyInfoVoList.addAll(backRawData);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Dropping the snapshot means a later keyboard-hide restores nothing over this
                // refill.
                mTempList.clear();
            }
        });

        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        // Moves every shown form into the snapshot and blanks the list while the
                        // user types.
                        mTempList.clear();
                        isNotifySearch = false;
                        for (ApplyInfoVo applyInfoVo : mApplyInfoVoList) {
                            mTempList.add(applyInfoVo);
                        }
                        mApplyInfoVoList.clear();
                        mAdapter.notifyDataSetChanged();
                        mSearch.setCursorVisible(true);
                    }

                    @Override
                    public void onKeyboardHide() {
                        // Restores the snapshot only if no search result arrived during this
                        // keyboard session.
                        if (!isNotifySearch) {
                            if (mApplyInfoVoList.containsAll(mTempList)) {
                                LogUtils.d("dd");
                            }
                            // Snapshot items are removed before they are appended, so nothing is
                            // shown twice. Example: shown [A] with snapshot [A, B] becomes [] and
                            // then [A, B].
                            mApplyInfoVoList.removeAll(mTempList);

                            mApplyInfoVoList.addAll(mTempList);
                            mAdapter.notifyDataSetChanged();
                        }
                        mSearch.setCursorVisible(false);
                    }
                });


        mSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box swaps the filter button for the search/cancel button and sets
                // the status from the current text.
                mMultiScene.setVisibility(View.VISIBLE);
                mFilter.setVisibility(View.GONE);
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
                // Returning false lets the edit text still handle the touch itself.
                return false;
            }
        });
        pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dim overlay hides the keyboard and itself when tapped.
                SoftKeyboardUtil.hideSoftInput(ApplicationFilterActivity.this, mSearch);
                pop_bg.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void initPopWindow() {
        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        ApplicationFilterView filterView = new ApplicationFilterView(this);
        filterView.setFilterOnclickListener(this);
        // The filter popup is anchored to the title bar, 309 dp tall and not focusable. Touching
        // outside closes it, and its dismissal calls onDismiss here.
        builder.context(this)
                .view(filterView)
                .anchor(mTitleBar)
                .alpha(1f)
                .width(DisplayUtil.WIDTH_PI)
                .height(PixelUtil.dp2px(this, 309))
                .backgroundDrawable(new ColorDrawable())
                .focusable(false)
                .setOnDismiss(this)
                .outSideTouch(true)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                .position(1003);
        popupWindowHelper = builder.build();
    }


    @Override
    public void onDismiss() {
        // Hides the dim overlay that was shown together with the popup.
        pop_bg.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_multi_scene) {
            // Cancel: empties the query, searches with an empty string, drops the keyboard
            // snapshot and brings the filter button back.
            if (mMultiStatus == 1) {
                mSearch.setText("");
                mSearch.setCursorVisible(false);
                presenter.searchData(mSearch.getText().toString());
                mTempList.clear();
                SoftKeyboardUtil.hideSoftInput(this, mSearch);
                mMultiScene.setVisibility(View.GONE);
                mFilter.setVisibility(View.VISIBLE);
            } else if (mMultiStatus == 2) {
                // Search: runs the query with the current text and sets the button back to cancel,
                // so the next tap cancels.
                mSearch.setCursorVisible(false);
                mMultiStatus = 1;
                mMultiScene.setTextColor(this.getResources().getColor(R.color.color_999999));
                mMultiScene.setText("取消");
                presenter.searchData(mSearch.getText().toString());

            }
        } else if (id == R.id.ic_condition_cancel) {
            // Removes the filter condition. The cached filter is cleared before searchData is
            // called, then the shared options are reset so only entries with type 0 stay checked.
            mSearch.setCursorVisible(false);
            mLLcondition.setVisibility(View.GONE);
            ApplicationCache.getInstance().setFilterDatas(null);
            List<ApplicationFilterModel> filterAlldatas = ApplicationCache.getInstance().getFilterAlldatas();
            presenter.searchData(mSearch.getText().toString());
            if (filterAlldatas != null && !filterAlldatas.isEmpty()) {
                for (ApplicationFilterModel filterModel : filterAlldatas) {
                    if (filterModel != null && filterModel.allType != null) {
                        for (ApplicationFilterInner inner : filterModel.allType) {
                            if (inner != null) {
                                if (inner.type == 0) {
                                    inner.isCheck = true;
                                } else {
                                    inner.isCheck = false;
                                }
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.tv_filter) {
            mSearch.setCursorVisible(false);
            SoftKeyboardUtil.hideSoftInput(this, mSearch);
            // The popup and overlay are shown only if the popup is not already showing.
            if (popupWindowHelper != null && !popupWindowHelper.windowIsShow()) {
                pop_bg.setVisibility(View.VISIBLE);
                popupWindowHelper.show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void filterMakesure(List<ApplicationFilterInner> selectDatas) {
        if (popupWindowHelper != null) {
            popupWindowHelper.dismiss();
        }
        ApplicationCache.getInstance().setFilterDatas(selectDatas);

        String content = "";
        for (ApplicationFilterInner inner : selectDatas) {
            content = content + inner.name + ",";
        }

        //去掉 全部,
        content = content.replaceAll("全部,", "").trim();
        if (TextUtils.isEmpty(content)) {
            mLLcondition.setVisibility(View.GONE);
        } else {
            mLLcondition.setVisibility(View.VISIBLE);
            mFilterCondition.setText(content.substring(0, content.length() - 1));
        }
        //根据具体场景筛选具体申请单
        presenter.searchData(mSearch.getText().toString());

    }

    @Override
    public void notifySearchData(List<ApplyInfoVo> data) {
        // The flag is set before the keyboard is hidden, so the keyboard-hide callback does not
        // put the old snapshot back over these results.
        isNotifySearch = true;
        mSearchApplyInfoVoList.clear();
        // Keeps its own copy of the latest results, apart from the shown list.
        mSearchApplyInfoVoList.addAll(data);

        mApplyInfoVoList.clear();
        mApplyInfoVoList.addAll(data);
        mAdapter.notifyDataSetChanged();
        SoftKeyboardUtil.hideSoftInput(this, mSearch);

    }

    @Override
    public void notifyFilterData(List<ApplyInfoVo> data) {


    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < mApplyInfoVoList.size(); i++) {
            ApplyInfoVo applyInfoVo = mApplyInfoVoList.get(i);
            if (applyInfoVo != null) {
                if (position == i) {
                    applyInfoVo.isCheck = true;
                } else {
                    applyInfoVo.isCheck = false;
                }
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMsg(String errMsg) {

    }

    @Override
    public void onLeftClose() {

    }
}
