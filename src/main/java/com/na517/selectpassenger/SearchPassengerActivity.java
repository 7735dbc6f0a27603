/*
 * Lets the user search coworkers or frequent passengers by keyword and add them to a selection
 * held by the presenter, capped at a limit passed in the intent. initView hands the intent's
 * settings to the presenter and the list adapter. Each keystroke or search-key press then calls
 * presenter.search, whose results come back through renderSearchResult or showErrorView. The
 * presenter's selected list is the shared state: the search adapter, the bottom bar count, the
 * detail popup grid and the single-choice popup all read or change it, and renderSelectResultView
 * refreshes the counts after a change. The submit button posts a ConfirmEvent on the EventBus and
 * closes the screen.
 */
package com.na517.selectpassenger;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.adapter.SearchPassengerAdapter;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.presenter.SearchContactsContract;
import com.na517.selectpassenger.presenter.impl.SearchContactsPresenter;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索乘机人/搜索出行同行人
 */
public class SearchPassengerActivity extends TitleBarMVPActivity<SearchContactsContract.Presenter> implements View.OnClickListener, SearchContactsContract.View, AdapterView.OnItemClickListener {

    /**
     * Inflated once by initFooter and attached to the list only when the first search result
     * arrives.
     */
    private View footerView;
    private EditText mEdtPassenger;
    private ListView mLvPassenger;
    private SearchPassengerAdapter mSearchAdapter;
    private LinearLayout mLyConfirmContainer;
    private TextView mTvPassengerDetail;
    private SimpleGridViewAdapter mSelectedAdapter;
    /**
     * Dimming layer shown while either popup is open and hidden again by that popup's dismiss
     * listener.
     */
    private View mGaussianView;
    private TextView mTvAlreadyChoiceNum;
    private GridView mChoiceGridView;
    /**
     * Like mChoiceGridView, this points into whichever root initContentView inflated last, which
     * is the detail popup's content once that popup is built.
     */
    private TextView mTvAlreadyChoiceNumInPopWindow;
    PassengerDetailPopWindow mPassengerConfirmPopupWindow;
    /**
     * Search-side business type from the int extra, default 0, with 3 and 4 swapped in initView
     * before it is passed to presenter.search.
     */
    private int bizType = 0;
    private String deptNo;
    private BizType orderBizType = BizType.FLIGHT;
    /**
     * Maximum number of people that may be selected; read from "ext.total_limit" with a default of
     * 9 and shared with the presenter, the adapters and the popup hint.
     */
    private int totalLimit = 9;
    private TextView tv_hint;

    /**
     * Shared by the detail popup so closing it, by toggle or outside touch, clears the dim layer
     * and turns the arrow back to pointing up.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);

            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_search_flyer_layout);

        initView();
    }


    private void initView() {

        mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        totalLimit = getIntent().getIntExtra("ext.total_limit", 9);
        bizType = getIntent().getIntExtra("bizType", 0);
        List<FrequentPassenger> selectedPassenger = null;
        Bundle extra = getIntent().getExtras();

        // Without extras, orderBizType keeps its FLIGHT default and selectedPassenger stays null
        // when handed to the presenter.
        if (extra != null) {
            orderBizType = (BizType) extra.getSerializable("biz_type");
            selectedPassenger = (List<FrequentPassenger>) extra.getSerializable("ext.selected_passenger");

        }
        setTitle("搜索");
        deptNo = getIntent().getStringExtra("deptNo");
        // 业务类型 3 与 4 互换
        if (bizType == 3) {
            bizType = 4;
        } else if (bizType == 4) {
            bizType = 3;
        }

        presenter.setSelectedPassenger(selectedPassenger);
        presenter.setTotalLimit(totalLimit);
        presenter.setBizeType(orderBizType);
        initContentView();
        initFooter();

        mSearchAdapter = new SearchPassengerAdapter(mContext, presenter.getSelectedPassenger());
        mSearchAdapter.setMaxLimit(totalLimit);
        mSearchAdapter.setBizType(orderBizType);
        mLvPassenger.setAdapter(mSearchAdapter);

        mLvPassenger.setOnItemClickListener(this);

        InputMethodManager imm = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEdtPassenger, 0);
        }

        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search key path: an empty or all-space query just hides the list, otherwise it
                // shows a loading dialog, searches with the trimmed text and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mEdtPassenger.getText().toString().trim();
                    if (StringUtils.isEmpty(key)) {
                        mLvPassenger.setVisibility(View.GONE);
                        return true;
                    }
                    showLoadingDialog();
                    presenter.search(key, bizType, deptNo, orderBizType);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        mEdtPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides both the results and the multi-department hint. Any
                // non-empty text, untrimmed, starts a search on every change without a loading
                // dialog.
                if (StringUtils.isEmpty(s.toString())) {
                    mLvPassenger.setVisibility(View.GONE);
                    tv_hint.setVisibility(View.GONE);

                    return;
                }
                presenter.search(s.toString(), bizType, deptNo, orderBizType);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // Since && binds tighter than ||, the bar is hidden when the limit is 1 and the type is
        // not HOTEL, or the limit is 1 and the type is HOTEL_CONTACT. For example, limit 1 with
        // FLIGHT hides it, while limit 1 with HOTEL keeps it.
        if (totalLimit == 1 && orderBizType != BizType.HOTEL || (totalLimit == 1 && orderBizType == BizType.HOTEL_CONTACT)) {
            mLyConfirmContainer.setVisibility(View.GONE);
        }
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mLvPassenger.setOnItemClickListener(this);
        mLvPassenger.setDividerHeight(0);

        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the detail popup. When opening, it rebuilds the grid adapter from the
                // current selection so removals and additions since the last view are shown.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    SoftKeyboardUtil.hideSoftInput(SearchPassengerActivity.this, mGaussianView);
                    mGaussianView.setVisibility(View.VISIBLE);
                    List<FrequentPassenger> selected = presenter.getSelectedPassenger();
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext, selected);
                    mSelectedAdapter.setList(selected);
                    mSelectedAdapter.setMaxNumber(totalLimit);
                    mChoiceGridView.setAdapter(mSelectedAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    View contentView = mPassengerConfirmPopupWindow.getContentView();
                    // The popup is not laid out yet, so its content is measured with unspecified
                    // specs to learn the height needed for the offset below.
                    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int popWH = contentView.getMeasuredHeight();


                    int[] location = new int[2];
                    mLyConfirmContainer.getLocationOnScreen(location);
                    // showAsDropDown places the popup at the bar's bottom plus yoff. With a 400 px
                    // popup and a 120 px bar, yoff is -520, so the popup spans from 400 px above
                    // the bar's top down to the bar's top.
                    mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0, -(popWH + mLyConfirmContainer.getMeasuredHeight()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection stays in the presenter. Only the event tells listeners elsewhere
                // that the user confirmed, then the screen closes.
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Constructing the popup calls initContentView again, so from here the grid and count
        // fields refer to views inside this popup.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_top_conner_white));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEdtPassenger, 0);
                }
            }
        }, 500);
        renderSelectResultView(presenter.getSelectedPassenger().size());

    }

    /**
     * 初始化listView的footer
     */
    private void initFooter() {
        // Inflated with a null parent, so its layout params come from the ListView when
        // renderSearchResult adds it.
        footerView = LayoutInflater.from(this).inflate(R.layout.sp_item_footer_view_load_more_tips, null);
        ((TextView) footerView.findViewById(R.id.tv_load_more)).setText("没有更多了");

    }


    /**
     * 自定义选择常用联系人
     *
     * @param frequentPassengers
     */
    @Override
    public void renderManualSelectView(List<FrequentPassenger> frequentPassengers) {
        mGaussianView.setVisibility(View.VISIBLE);
        // Lets the user pick one entry from the given passengers; the pick goes into the
        // presenter's selected list.
        final SingleChoicePassengerPopWindow singlechoicePassengerPopWindow = new SingleChoicePassengerPopWindow(mContext, frequentPassengers);
        singlechoicePassengerPopWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {

            @Override
            public void OnItemChoice(FrequentPassenger choiceFrequestPassenger) {
                List<FrequentPassenger> frequentPassengers = presenter.getSelectedPassenger();
                //移除重复
                for (FrequentPassenger frequentPassenger : frequentPassengers) {
                    if (!StringUtils.isNullOrEmpty(frequentPassenger.PassengerNameCh)
                            && frequentPassenger.PassengerNameCh.equals(choiceFrequestPassenger.PassengerNameCh)) {
                        frequentPassengers.remove(frequentPassenger);
                        // Stopping right after remove keeps the for-each from advancing its
                        // iterator over the modified list.
                        break;
                    }

                }
                frequentPassengers.add(choiceFrequestPassenger);
                renderSelectResultView(presenter.getSelectedPassenger().size());
            }
        });

        singlechoicePassengerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });

        View contentView = singlechoicePassengerPopWindow.getContentView();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWH = contentView.getMeasuredHeight();

        int[] location = new int[2];
        mLyConfirmContainer.getLocationOnScreen(location);
        // With no passengers to show, the popup is placed on the root view at a screen y of the
        // bar's top minus its height. Otherwise it sits above the bar, using the same offset as
        // the detail popup.
        if (frequentPassengers == null || frequentPassengers.size() == 0) {
            singlechoicePassengerPopWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1]
                    - mLyConfirmContainer.getHeight());
        } else {
            singlechoicePassengerPopWindow.showAsDropDown(mLyConfirmContainer, 0, -(popWH + mLyConfirmContainer.getMeasuredHeight()));
        }
    }

    /**
     * 渲染选择结果面板
     *
     * @param size
     */
    @Override
    public void renderSelectResultView(int size) {
        // Both labels use the same text, e.g. size 3 gives "已选择3人", so the bar and the popup never
        // disagree.
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", size));
        mTvAlreadyChoiceNumInPopWindow.setText(String.format("已选择%d人", size));
        // Refreshing the search list lets its rows reflect the changed selection held by the
        // presenter.
        mSearchAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLeftClose() {
    }

    @Override
    public void onClick(View view) {
        // Every click routed here takes the default branch: hide the keyboard and close the
        // screen.
        switch (view.getId()) {

            default:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only reports the click to the analytics helper; no selection changes happen here.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SoftKeyboardUtil.hideSoftInput(this, mEdtPassenger);
    }


    private View initContentView() {
        // Inflated with no parent and returned for use as popup content; the hint text embeds the
        // limit, e.g. "(最多添加9人，点击可删除)".
        View root = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) root.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopWindow = (TextView) root.findViewById(R.id.tv_passenger_num);
        TextView mHint = (TextView) root.findViewById(R.id.tv_hint);
        mHint.setText("(最多添加" + totalLimit + "人，点击可删除)");
        return root;
    }

    @Override
    public void initPresenter() {
        presenter = new SearchContactsPresenter(this);
    }

    @Override
    public void showErrorMsg(String error) {

    }

    @Override
    public void renderSearchResult(List<CoWorkerVo> list) {
        boolean isMultiple = false;
        mLvPassenger.setVisibility(View.VISIBLE);
        // The footer count check stops repeated searches from stacking a new "没有更多了" footer each
        // time.
        if (mLvPassenger.getFooterViewsCount() == 0) {
            mLvPassenger.addFooterView(footerView);
        }
        // The hint appears once any non-null result has more than one department position. For
        // example, positions of sizes [1, 3] show it and stop the scan, while [1, 0] leave it
        // hidden.
        if (!ObjectUtils.getInstance().isEmpt(list)) {
            for (CoWorkerVo coWorkerVo : list) {
                if (coWorkerVo != null) {
                    if (coWorkerVo.DeptPositionInfo.isEmpty()) {
                        continue;
                    }
                    if (coWorkerVo.DeptPositionInfo.size() > 1) {
                        isMultiple = true;
                        tv_hint.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            }
        }
        if (!isMultiple) {
            tv_hint.setVisibility(View.GONE);
        }
        // The whole list is replaced on each result, so a later search fully overwrites the
        // previous rows.
        mSearchAdapter.setList(list);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView(String errorResult) {
        // The error text passed in is not shown; the user always sees the same fixed toast.
        mLvPassenger.setVisibility(View.GONE);
        ToastUtils.showMessage("无结果，请重新输入");
    }

    /**
     * Detail popup for the current selection: full width, content-height, focusable, with a
     * bottom-in-and-out animation.
     */
    public class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            // super() runs initContentView before the popup exists, which is why the activity's
            // grid and count fields end up pointing at this popup's views.
            super(initContentView(), LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            setAnimationStyle(R.style.SPPopwindowBottomInAndOutStyle);
        }

    }

}
