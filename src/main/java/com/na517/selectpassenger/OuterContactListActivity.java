/*
 * Shows external contacts grouped under index letters and lets the user pick passengers up to a
 * limit before confirming. onCreate reads the extras, hands the selected list, limit and business
 * type to the presenter, builds the views and asks the presenter for the first page. Pages arrive
 * through renderOuterContactsView, which merges them into letter groups that feed the outer list
 * and the side index. The presenter's selected list is the shared selection state: the per-letter
 * adapters, the popup grid, manual choice and the search screen all work on it. Confirming posts a
 * ConfirmEvent and closes the screen.
 */
package com.na517.selectpassenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.selectpassenger.adapter.OuterContactListAdapter;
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
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.DropDownListView;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 外部联系人名单
 */
public class OuterContactListActivity extends TitleBarMVPActivity<OuterContactListContract.Presenter> implements OuterContactListContract.View, CharacterSideView.OnItemClickListener {

    /**
     * Extra keys shared with the search screen; TRIPTYPE is read into tripType and sent with every
     * page request.
     */
    public static final String TRIPTYPE = "triptype";
    public static final String EXT_KEY_SELECTED_CONTACTS = "ext.selected_contacts";
    public static final String EXT_KEY_TOTAL_LIMIT = "ext.total_limit";
    /**
     * Wraps mListView and drives pull-up paging through its OnPullDownListener.
     */
    DropDownListView lv_content;
    private SimpleGridViewAdapter mSelectedAdapter;
    private LinearLayout mLyConfirmContainer;
    private ListView mListView;
    private TextView mTvPassengerDetail;
    private TextView mTvAlreadyChoiceNum;
    private TextView mTvAlreadyChoiceNumInPopWindow;
    private GridView mChoiceGridView;
    private PopupWindow mPassengerConfirmPopupWindow;
    private View mGaussianView;
    /**
     * Maximum number of selectable passengers; the extra replaces it, and it stays 9 when the key
     * is absent.
     */
    private int totalLimit = 9;
    private BaseListAdapter<OutContactModel> mStaffAdapter;

    private CharacterSideView mSideView;
    /**
     * Replaced by the "biz_type" extra whenever extras exist; together with totalLimit it decides
     * single-choice behaviour.
     */
    private BizType bizType = BizType.FLIGHT;
    private ImageView mIvEmpty;
    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNumber;
    private String mStaffNumber;
    private static final int REQUEST_SEARCH_OUTER_CONTACT = 1001;
    /**
     * Flat list of every contact loaded so far, across all pages, handed to the search screen as
     * JSON.
     */
    private List<OutContactsInfo> mSearchOutContactsInfos = new ArrayList<>();
    int tripType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initView, because initView's confirm-bar check, hint text
        // and first count label use totalLimit, bizType and the presenter's selected list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_outer_contact_list);
        getIntentData();
        initView();
        showLoadingDialog();
        // The loading dialog is dismissed by renderOuterContactsView, showErrorMsg or
        // showErrorView.
        presenter.getOuterContacts(tripType);
    }


    /**
     * Without extras, the presenter receives a null selection and the default limit and business
     * type.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        List<FrequentPassenger> lstSelectedPsg = null;
        if (extras != null) {
            lstSelectedPsg = (List<FrequentPassenger>) extras.getSerializable(EXT_KEY_SELECTED_CONTACTS);
            totalLimit = extras.getInt(EXT_KEY_TOTAL_LIMIT, 9);
            tripType = extras.getInt(TRIPTYPE);
            bizType = (BizType)extras.getSerializable("biz_type");
        }
        presenter.setSelectedPassenger(lstSelectedPsg);
        presenter.setTotalLimit(totalLimit);
        presenter.setBizeType(bizType);
    }

    private void initView() {
        setTitle("外部联系人");
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // Hides the confirm bar in single-choice mode, which is a limit of 1 with any type except
        // HOTEL. For example, limit 1 with FLIGHT hides it, while limit 1 with HOTEL keeps it.
        // onActivityResult repeats this condition.
        if ((totalLimit == 1 && bizType != BizType.HOTEL) || (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
            mLyConfirmContainer.setVisibility(View.GONE);
        }
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNumber = getIntent().getStringExtra("tmcNo");
        mStaffNumber = getIntent().getStringExtra("staffno");
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mSideView = (CharacterSideView) findViewById(R.id.citys_bladeview);
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The loaded contacts go through shared preferences under "ext.search_contacts",
                // while the selection, limit and type go in the bundle. The result comes back to
                // onActivityResult.
                new SPUtils(mContext).setValue("ext.search_contacts", JSON.toJSONString(mSearchOutContactsInfos));
                bundle.putSerializable(OuterContactListActivity.EXT_KEY_SELECTED_CONTACTS, (Serializable) presenter.getSelectedPassenger());
                bundle.putInt(OuterContactListActivity.EXT_KEY_TOTAL_LIMIT, totalLimit);
                bundle.putSerializable("biz_type", bizType);
                IntentUtils.startActivityForResult(mContext, SearchOuterContactListActivity.class, bundle, REQUEST_SEARCH_OUTER_CONTACT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initContentView();
        // One row per letter group. Each bind builds a new OuterContactListAdapter over the
        // presenter's selected list, so a pick in any group changes the shared selection, and
        // notifyDataSetChanged redraws every group with it.
        mStaffAdapter = new BaseListAdapter<OutContactModel>(mContext, null, R.layout.sp_depart_staff_list_item_layout) {

            @Override
            public void getView(BaseViewHolder helper, OutContactModel item) {
                TextView title = (TextView) helper.getView(R.id.tv_item_name_title);
                title.setText(item.charStr);
                InScrollListView listView = (InScrollListView) helper.getView(R.id.lv_staff_list);
                listView.setDividerHeight(0);
                OuterContactListAdapter adapter = new OuterContactListAdapter(mContext, presenter.getSelectedPassenger());
                adapter.setMaxLimit(totalLimit);
                adapter.setBizType(bizType);
                adapter.setList(item.outContactsInfos);
                listView.setAdapter(adapter);
                // The side index highlights the letter of each row as it binds, so the highlight
                // follows the last row bound while scrolling.
                mSideView.setSelectPosition(item.charStr);
            }
        };

        lv_content = (DropDownListView) $(R.id.lv_content);
        mListView = lv_content.getListView();
        lv_content.setHideHeader();
        // Pull-down refresh does nothing. Pull-up asks for the next page with the same trip type
        // until renderOuterContactsView calls notifyDone.
        lv_content.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onMore() {
                //分页加载
                presenter.getOuterContacts(tripType);
            }
        });

        mListView.setAdapter(mStaffAdapter);
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        // Tapping outside closes the popup, and dismissListener then hides the blur layer and
        // restores the arrow.
        mPassengerConfirmPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_top_conner_white));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                    // A new adapter on each open makes the grid show the current selection.
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext,presenter.getSelectedPassenger());
                    mSelectedAdapter.setList(presenter.getSelectedPassenger());
                    mSelectedAdapter.setMaxNumber(totalLimit);
                    mChoiceGridView.setAdapter(mSelectedAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    View contentView = mPassengerConfirmPopupWindow.getContentView();
                    // Measuring with unspecified specs gives the popup's natural height before it
                    // is shown.
                    contentView.measure(0, 0);
                    int popupHeight = contentView.getMeasuredHeight();
                    int xy[] = new int[2];
                    mLyConfirmContainer.getLocationOnScreen(xy);
                    // showAsDropDown places the popup below the anchor, so shifting it up by the
                    // bar height plus the popup height makes its bottom meet the bar's top. With a
                    // 50 px bar and a 300 px popup, the offset is -350.
                    mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + popupHeight));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection already sits in the presenter's list, so the event only signals
                // that the choice is done.
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSideView.setOnItemClickListener(this);
        // Fills both count labels from the preselected passengers; this needs initContentView to
        // have set the popup label first.
        renderSelectResultView(presenter.getSelectedPassenger().size());
    }

    /**
     * Inflates a new popup layout on every call and repoints the grid and count fields to it.
     */
    private View initContentView() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) mContentView.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopWindow = (TextView) mContentView.findViewById(R.id.tv_passenger_num);
        TextView tvAddHint = (TextView) mContentView.findViewById(R.id.tv_hint);
        // With a limit of 9 the hint reads "(最多添加9人，点击可删除)".
        tvAddHint.setText("(最多添加" + totalLimit + "人，点击可删除)");
        return mContentView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 监控/拦截/屏蔽返回键
        // Back takes the same path as the title-bar back button and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClose() {
    }

    @Override
    public void onItemClick(String s, int position) {
        // The side view's position is an index into mLetterLists, which matches the row index
        // because renderOuterContactsView adds to mLetterLists and outContactModels together.
        // Header views are added to skip past any list headers.
        mListView.setSelection(position + mListView.getHeaderViewsCount());
    }

    /**
     * Reverses what the open branch of the detail button did.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
        }
    };

    @Override
    public void initPresenter() {
        this.presenter = new OuterContactListPresenter(this);
    }



    /**
     * These collections accumulate over all pages; groupsByLetter merges groups whose letter comes again on
     * a later page.
     */
    List<OutContactModel> outContactModels = new ArrayList<>();
    ArrayList<String> mLetterLists = new ArrayList<String>();
    private HashMap<String, OutContactModel> groupsByLetter = new HashMap<>();

    @Override
    public void renderOuterContactsView(OuterContactInfo response) {
        dismissLoadingDialog();
        lv_content.RefreshComplete();
        mIvEmpty.setVisibility(View.GONE);
        // An empty or null page ends paging and keeps the groups already shown.
        if (response == null || ObjectUtils.getInstance().isEmpt(response.externalContactLists)) {
            lv_content.notifyDone();
            return;
        }
        // Counts the contacts in this page only. Fewer than 200 means no further page: 150 stops
        // paging, 200 allows another.
        int maxSize = 0;
        for (OutContactModel model : response.externalContactLists) {
            if (model == null) {
                continue;
            }
            // A letter that comes again is appended to the first model stored for it. That model
            // is the same object held in outContactModels, so the existing row grows.
            if (groupsByLetter.containsKey(model.charStr)) {
                groupsByLetter.get(model.charStr).outContactsInfos.addAll(model.outContactsInfos);
            } else {
                groupsByLetter.put(model.charStr, model);
                mLetterLists.add(model.charStr);
                outContactModels.add(model);
            }
            mSearchOutContactsInfos.addAll(model.outContactsInfos);
            maxSize += model.outContactsInfos.size();
        }
        if (maxSize < 200) {
            lv_content.notifyDone();
        }
        // Both are given the whole accumulated lists, not just this page.
        mSideView.setTypeList(mLetterLists);
        mStaffAdapter.notityAdapter(outContactModels);
    }


    @Override
    public void renderManualSelectView(List<FrequentPassenger> list) {
        mGaussianView.setVisibility(View.VISIBLE);
        SingleChoicePassengerPopWindow passengerPopWindow = new SingleChoicePassengerPopWindow(mContext, list);
        passengerPopWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger passenger) {
                if (presenter.getSelectedPassenger().indexOf(passenger) == -1) {
                    List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
                    for (FrequentPassenger p : selectedPassenger) {
                        if (!StringUtils.isNullOrEmpty(p.PassengerNameCh) && p.PassengerNameCh.equals(passenger.PassengerNameCh)) {
                            // The loop stops after the first match, so at most one same-name
                            // passenger is replaced.
                            selectedPassenger.remove(p);
                            break;
                        }
                    }
                    selectedPassenger.add(passenger);
                }

                renderSelectResultView(presenter.getSelectedPassenger().size());
            }
        });
        passengerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        View contentView = passengerPopWindow.getContentView();
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int xy[] = new int[2];
        mLyConfirmContainer.getLocationOnScreen(xy);
        // Shows the popup above the confirm bar, overlapping it by 40 dp. With the bar at y 1800,
        // a 600 px popup and 40 dp equal to 120 px, y is 1320.
        passengerPopWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, xy[1] - popupHeight + PixelUtil.dp2px(mContext, 40));
    }

    @Override
    public void showErrorMsg(String toastData) {
        dismissLoadingDialog();
        ToastUtils.showMessage(toastData);
    }

    @Override
    public void showErrorView(String msg) {
        // Only closes the loading dialog; no error view is shown.
        dismissLoadingDialog();
    }

    @Override
    public void renderSelectResultView(int selectedCount) {
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", selectedCount));
        mTvAlreadyChoiceNumInPopWindow.setText(String.format("已选择%d人", selectedCount));
        mStaffAdapter.notifyDataSetChanged();
    }

    /**
     * A focusable, full-width popup built from a freshly inflated initContentView layout, with a
     * bottom slide animation.
     */
    public class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setAnimationStyle(R.style.SPPopwindowBottomInAndOutStyle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SEARCH_OUTER_CONTACT:
                // In single-choice mode a successful search ends the flow here too, posting
                // ConfirmEvent and closing this screen.
                if ((totalLimit == 1 && bizType != BizType.HOTEL) || (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
                    EventBus.getDefault().post(new ConfirmEvent());
                    OuterContactListActivity.this.finish();
                }
                break;
        }
    }
}
