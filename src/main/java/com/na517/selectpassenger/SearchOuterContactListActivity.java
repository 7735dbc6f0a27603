/*
 * Shows a search screen for contacts outside the company and lets the user confirm a selection
 * held by OuterContactListPresenter. Intent extras set the selection limit and business type; the
 * presenter gets the selected passengers before the list adapter is built from the same list.
 * Typing or pressing search sends the query to the presenter, which calls back into
 * renderOuterContactsView with results and into renderSelectResultView with the selected count. A
 * popup above the confirm bar shows the current selection, and a second popup offers manual single
 * choice. Submitting posts a ConfirmEvent on the default EventBus and closes the screen.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.selectpassenger.adapter.SearchOuterContactListAdatper;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.nmodel.OutContactModel;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.na517.selectpassenger.presenter.OuterContactListContract;
import com.na517.selectpassenger.presenter.impl.OuterContactListPresenter;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 跨公司联系人列表
 */
public class SearchOuterContactListActivity extends TitleBarMVPActivity<OuterContactListPresenter> implements OuterContactListContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Keys for intent extras, except EXT_KEY_SEARCH_CONTACTS, which initView uses as a
     * SharedPreferences key for a cached JSON list of contacts.
     */
    public static final String EXT_KEY_SELECTED_CONTACTS = "ext.selected_contacts";
    public static final String EXT_KEY_SEARCH_CONTACTS = "ext.search_contacts";
    public static final String EXT_KEY_TOTAL_LIMIT = "ext.total_limit";

    private LinearLayout mBackLayout;
    private EditText mEdtPassenger;
    private TextView mTvPassengerDetail;
    private ListView mLvPassenger;
    private LinearLayout mLyConfirmContainer;
    private View mGaussianView;
    private TextView mTvAlreadyChoiceNum;
    private TextView mTvAlreadyChoiceNumInPopWindow;
    private GridView mChoiceGridView;
    private DropDownListView lv_content;
    private List<OutContactsInfo> mSearchOutContactsInfos;
    PassengerDetailPopWindow mPassengerConfirmPopupWindow;
    private SimpleGridViewAdapter mSelectedAdapter;
    private SearchOuterContactListAdatper mSearchAdapter;

    private List<OutContactsInfo> mFilterOutContactsInfos = new ArrayList<>();
    /**
     * Default maximum number of selectable people; initIntentData overrides it when the intent has
     * extras.
     */
    private int totalLimit = 9;
    private BizType bizType = BizType.FLIGHT;

    @Override
    public void initPresenter() {
        presenter = new OuterContactListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_search_out_contact_list);
        initIntentData();
        setTitle("外部联系人");
        initView();
    }

    private void initIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            totalLimit = extras.getInt(EXT_KEY_TOTAL_LIMIT, 9);
            // This runs only when extras exist, so a bundle without "biz_type" sets the field to
            // null; the FLIGHT default remains only when there are no extras at all.
            bizType = (BizType) extras.getSerializable("biz_type");
        }
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        List<FrequentPassenger> selectPassenger = null;
        if (extras != null) {
            selectPassenger = (List<FrequentPassenger>) extras.getSerializable(EXT_KEY_SELECTED_CONTACTS);
            String contactsCache = new SPUtils(mContext).getValue(EXT_KEY_SEARCH_CONTACTS, "");
            mSearchOutContactsInfos = JSON.parseArray(contactsCache, OutContactsInfo.class);
        }
        // The presenter must be configured before the adapter is created below, because the
        // adapter is built from presenter.getSelectedPassenger().
        presenter.setSelectedPassenger(selectPassenger);
        presenter.setTotalLimit(totalLimit);
        presenter.setBizeType(bizType);
        // Inflates the popup layout early so mTvAlreadyChoiceNumInPopWindow exists for the count
        // update at the end of this method; the popup constructor further down inflates it again
        // and repoints both fields to the popup's own views.
        initContentView();
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // Hides the confirm bar for single selection. Example: limit 1 with FLIGHT hides it, limit
        // 1 with HOTEL keeps it, and any limit above 1 keeps it.
        if ((totalLimit == 1 && bizType != BizType.HOTEL) ||
                (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
            mLyConfirmContainer.setVisibility(View.GONE);
        }
        mTvPassengerDetail = findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvAlreadyChoiceNum = findViewById(R.id.tv_passenger_sum);
        lv_content = findViewById(R.id.lv_passenger_search);
        mLvPassenger = lv_content.getListView();
        lv_content.setHideHeader();
        lv_content.setHideFooter();
        lv_content.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onMore() {

            }
        });
        //搜索跨公司
        mSearchAdapter = new SearchOuterContactListAdatper(this, presenter.getSelectedPassenger());
        mSearchAdapter.setMaxLimit(totalLimit);
        mSearchAdapter.setBizType(bizType);
        mLvPassenger.setAdapter(mSearchAdapter);
        mEdtPassenger = findViewById(R.id.et_flyer_name);
        mLvPassenger.setOnItemClickListener(this);
        mLvPassenger.setDividerHeight(0);
        if (mTvPassengerDetail != null) {
            mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the selection popup; closing it runs dismissListener, which hides
                    // the overlay and flips the arrow back.
                    if (mPassengerConfirmPopupWindow.isShowing()) {
                        mPassengerConfirmPopupWindow.dismiss();
                    } else {
                        //先挡住键盘
                        SoftKeyboardUtil.hideSoftInput(SearchOuterContactListActivity.this, mGaussianView);
                        mGaussianView.setVisibility(View.VISIBLE);
                        // The grid adapter is rebuilt on every open, so it shows the selection as
                        // it is now.
                        mSelectedAdapter = new SimpleGridViewAdapter(mContext, presenter.getSelectedPassenger());
                        mSelectedAdapter.setList(presenter.getSelectedPassenger());
                        mSelectedAdapter.setMaxNumber(totalLimit);
                        mChoiceGridView.setAdapter(mSelectedAdapter);
                        mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                        final View contentView = mPassengerConfirmPopupWindow.getContentView();
                        // measure(0, 0) measures with unspecified size, which gives the popup's
                        // height before it is shown.
                        contentView.measure(0, 0);
                        int height = contentView.getMeasuredHeight();

                        int[] location = new int[2];
                        mLyConfirmContainer.getLocationOnScreen(location);
                        // The negative offset lifts the popup above the bar. Example: a 120 px bar
                        // and a 600 px popup give -720, so the popup's bottom edge lands on the
                        // bar's top edge.
                        mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0, -( mLyConfirmContainer.getMeasuredHeight()+height));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        findViewById(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity returns no result intent; other screens learn of the confirmation
                // only through this event.
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        // The background and outside-touchable setting together let a touch outside the popup
        // close it.
        mPassengerConfirmPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_top_conner_white));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Empty input hides the list without calling
                // the presenter; other input shows a loading dialog, searches with the trimmed
                // text and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = mEdtPassenger.getText().toString().trim();
                    if (StringUtils.isEmpty(trim)) {
                        mLvPassenger.setVisibility(View.GONE);
                        return true;
                    }
                    showLoadingDialog();
                    presenter.searchOuterContacts(trim);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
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

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every edit without a loading dialog and without trimming, unlike the
                // search-key path; clearing the field hides the result list.
                if (s.length() == 0) {
                    mLvPassenger.setVisibility(View.GONE);
                } else {
                    presenter.searchOuterContacts(s.toString());
                }
            }
        });
        // Opens the keyboard after a 500 ms delay, once the field has been laid out.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);
        // Shows the initial count of passengers passed in through the intent.
        renderSelectResultView(presenter.getSelectedPassenger().size());
    }

    /**
     * 默认不透传数据
     */
    @Override
    public void onLeftClose() {

    }

    /**
     * Undoes what opening the selection popup did: it hides the overlay and restores the up arrow.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
        }
    };

    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Focusable popup sized to the screen width, with content from initContentView; creating it
     * replaces the grid and count references.
     */
    public class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setAnimationStyle(R.style.SPPopwindowBottomInAndOutStyle);
        }
    }

    /**
     * Inflates the selection popup layout, stores its grid and count views in fields and shows the
     * limit in the hint.
     */
    private View initContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) contentView.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopWindow = (TextView) contentView.findViewById(R.id.tv_passenger_num);
        TextView tvHint = contentView.findViewById(R.id.tv_hint);
        tvHint.setText("(最多添加" + totalLimit + "人，点击可删除)");
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    private void filterData(String query) {
        mFilterOutContactsInfos.clear();
        for (OutContactsInfo search : mSearchOutContactsInfos) {
            if (search.contactname.contains(query)) {
                mFilterOutContactsInfos.add(search);
                continue;
            }
            if (!StringUtils.isNullOrEmpty(search.contactappell) && search.contactappell.contains(query)) {
                mFilterOutContactsInfos.add(search);
                continue;
            }

            if (!StringUtils.isNullOrEmpty(search.contactspell) && search.contactspell.contains(query)) {
                mFilterOutContactsInfos.add(search);
            }
        }

        lv_content.setShowFooter();
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(mFilterOutContactsInfos);
        lv_content.RefreshComplete();
        lv_content.notifyDone();
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void renderSelectResultView(int selectNum) {
        // Updates both counters; the second one is the popup's label once the popup has been
        // created.
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", selectNum));
        mTvAlreadyChoiceNumInPopWindow.setText(String.format("已选择%d人", selectNum));
        // Refreshes the result list so each row shows whether it is selected now.
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void renderOuterContactsView(OuterContactInfo outerContactInfo) {
        // A null response or an empty group list hides the results.
        lv_content.RefreshComplete();
        if (outerContactInfo == null || ObjectUtils.getInstance().isEmpt(outerContactInfo.externalContactLists)) {
            mLvPassenger.setVisibility(View.GONE);
            lv_content.notifyDone();
            return;
        }
        // Clears before refilling so earlier results do not pile up. Null groups are skipped, and
        // the contacts of the remaining groups go into one flat list in group order.
        mFilterOutContactsInfos.clear();
        for (OutContactModel outContactModel : outerContactInfo.externalContactLists) {
            if (outContactModel != null) {
                mFilterOutContactsInfos.addAll(outContactModel.outContactsInfos);
            }
        }
        lv_content.setShowFooter();
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(mFilterOutContactsInfos);
        lv_content.RefreshComplete();
        lv_content.notifyDone();
    }

    @Override
    public void renderManualSelectView(List<FrequentPassenger> data) {
        // Dims the screen while the single-choice popup is open; its dismiss listener undoes this.
        mGaussianView.setVisibility(View.VISIBLE);
        SingleChoicePassengerPopWindow popupWindow = new SingleChoicePassengerPopWindow(mContext, data);
        popupWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger frequentPassenger) {
                List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
                // Replaces any selected passenger with the same Chinese name, so that name appears
                // once. Example: with [A, B] selected, choosing a new A gives [B, new A]. Entries
                // without a name never match. The break ends the for-each right after the removal;
                // iterating on would throw ConcurrentModificationException.
                for (FrequentPassenger p : selectedPassenger) {
                    if (!StringUtils.isNullOrEmpty(p.PassengerNameCh)) {
                        if (p.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)){
                            selectedPassenger.remove(p);
                            break;
                        }
                    }
                }
                selectedPassenger.add(frequentPassenger);
                renderSelectResultView(presenter.getSelectedPassenger().size());
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        final View contentView = popupWindow.getContentView();
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();

        int[] location = new int[2];
        mLyConfirmContainer.getLocationOnScreen(location);
        // With choices, the popup sits above the confirm bar as in the selection popup. With none,
        // it is placed on the root view at the bar's top y minus the bar's height.
        if (data != null && data.size() != 0) {
            popupWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + height));
        } else {
            popupWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1] - mLyConfirmContainer.getHeight());
        }
    }
}
