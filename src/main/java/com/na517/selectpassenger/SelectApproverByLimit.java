/*
 * Lets the user pick up to a set number of approvers from a list passed in the intent, and returns
 * the checked ones to the caller. onCreate reads the extras first, then builds the list adapter,
 * then fills titles and the popup. Selection state is kept in each person's isCheck flag inside
 * mData. Counts and the result are built by scanning that flag. Taps, the search filter and
 * ApproalSelectEvent posts all change the adapter and then update the "已选择N人" labels through
 * refreshUI. A popup above the confirm bar shows the current picks in a grid, with the same count.
 */
package com.na517.selectpassenger;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.adapter.ApproverSelectedGridViewAdapter;
import com.na517.selectpassenger.adapter.SelectApproverAdapter;
import com.na517.selectpassenger.event.ApproalSelectEvent;
import com.na517.selectpassenger.model.ApprovalPerson;
import com.na517.selectpassenger.presenter.SelectApprovalContract;
import com.na517.selectpassenger.presenter.impl.SelectApprovalPresenter;
import com.na517.selectpassenger.utils.KeyboardStateObserver;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.widget.custom.SVGTextView;

/**
 * 按人数上限选择审批人
 **/
public class SelectApproverByLimit extends TitleBarMVPActivity<SelectApprovalContract.Presenter>
    implements SelectApprovalContract.View, View.OnClickListener {

    //弹出框的view
    private View mGaussianView;

    /**
     * Popup listing the chosen approvers; it is built in initManuelSelectView, and building it
     * also creates the grid and popup count label.
     */
    private PopupWindow mPassengerConfirmPopupWindow;
    //弹出框的GridView
    private GridView mChoiceGridView;

    //搜索
    private EditText mEtFilter;
    private TextView mCancel;

    //已选择显示条
    private TextView mTvAlreadyChoiceNum;
    //已选多少人 （弹出列表中显示）
    private TextView mTvAlreadyChoiceNumInPopwindow;
    private SVGTextView mTvPassengerDetail;
    private LinearLayout mLyConfirmContainer;

    private ApproverSelectedGridViewAdapter mSelectedAdapter;

    private SelectApproverAdapter mAdapter;
    //审批标题
    private TextView mTvApprovalTitle;
    /**
     * Full approver list from the "approver" extra; its isCheck flags are what the count, the
     * popup and the result read, whatever the adapter currently shows after a search.
     */
    private ArrayList<ApprovalPerson> mData;

    /**
     * Upper bound on selections, read from "total_limit" and defaulting to 1; when it is 1 the
     * adapter is told to select in single mode.
     */
    private int mTotalLimit = 1;
    private String mTitle;
    private String mApproval;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册EventBus
        EventBus.getDefault().register(this);

        // Order matters: getIntentData must fill mTotalLimit and mData before initView builds the
        // adapter from them. initView must set mAdapter and the views before initData uses them.
        setContentView(R.layout.activity_select_approver_by_limit);
        getIntentData();
        initView();
        initData();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        //取消EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override public void onLeftClose() {

    }

    @Override public void initPresenter() {
        presenter = new SelectApprovalPresenter();
    }

    @Override public void showErrorMsg(String msg) {

    }

    @Override public void showErrorView(String errmsg) {

    }

    //收到event
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMessage(ApproalSelectEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly; it
        // only receives posts between register in onCreate and unregister in onDestroy.
        if (null != event) {
            ApprovalPerson passenger = event.getPassenger();
            if(mAdapter!=null)
            {
                mAdapter.refresh(passenger);
                // Unlike the item-click path, this count comes from the adapter's selected list
                // rather than from a scan of mData.
                refreshUI(mAdapter.getSelectedApprover().size());
            }
        }
    }

    private void initView() {
        ListView lv_approver = (ListView) findViewById(R.id.lv_approver);
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mTvApprovalTitle = (TextView) findViewById(R.id.tv_approval_title);
        mEtFilter = (EditText) findViewById(R.id.et_filter);
        // The limit passed here is fixed at creation, so mTotalLimit must already hold the intent
        // value.
        mAdapter = new SelectApproverAdapter(this, mTotalLimit);
        mAdapter.setList(mData);

        mAdapter.setListView(lv_approver);
        lv_approver.setAdapter(mAdapter);
        lv_approver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择
                mAdapter.setSelectedState(position,mTotalLimit==1?true:false);
                List<ApprovalPerson> selectedList = new ArrayList<ApprovalPerson>();
                // Recounts by scanning every isCheck flag in mData, so the label matches what
                // setFinalResult will return.
                for(ApprovalPerson approalPerson:mData)
                {
                    if(approalPerson.isCheck)
                    {
                        selectedList.add(approalPerson);
                    }
                }
                refreshUI(selectedList.size());
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(this);
        findViewById(R.id.tv_passenger_submit).setOnClickListener(this);

        // Tapping the search box shows the cursor and the cancel button; returning false lets the
        // EditText still handle the touch itself.
        mEtFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                mEtFilter.setCursorVisible(true);
                mCancel.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    private void initData() {
        setTitle("选择" + mTitle);
        if (!TextUtils.isEmpty(mApproval)) {
            mTvApprovalTitle.setText(mApproval);
        }
        // Must run before refreshUI below, because creating the popup is what assigns
        // mTvAlreadyChoiceNumInPopwindow that refreshUI writes to.
        initManuelSelectView();
        int selectedSum = mAdapter.getSelectedApprover().size();
        refreshUI(selectedSum);
        KeyboardStateObserver.getKeyboardStateObserver(SelectApproverByLimit.this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        //键盘展开,焦点
                        mEtFilter.setCursorVisible(true);
                    }

                    @Override
                    public void onKeyboardHide() {
                        mEtFilter.setCursorVisible(false);
                    }
                });
        //搜索过滤
        mEtFilter.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A non-empty keyword asks the presenter to filter mData, and the result arrives later
            // in renderSearchResult. An empty box puts the full list back. Clearing the box from
            // the cancel button takes the empty branch.
            @Override public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    //搜索
                    presenter.search(keyword, mData);
                } else {
                    mEtFilter.setCursorVisible(true);
                    if (mAdapter != null) {
                        mAdapter.setList(mData);
                    }
                }
            }
        });
        //键盘弹出时隐藏底部确认栏
        KeyboardStateObserver.getKeyboardStateObserver(SelectApproverByLimit.this).
            setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                @Override
                public void onKeyboardShow() {
                    // Hides the bottom confirm bar while the keyboard is open and shows it again
                    // when the keyboard closes; null checks guard against a callback before the
                    // bar is found.
                    if (mLyConfirmContainer != null) {
                        mLyConfirmContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onKeyboardHide() {
                    if (mLyConfirmContainer != null) {
                        mLyConfirmContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

    }

    private void setFinalResult()
    {
        if(mAdapter != null)
        {
            Bundle bundle = new Bundle();
            List<ApprovalPerson> approvers = new ArrayList<>();
            // Collects every person whose isCheck is set, in mData order; with none checked an
            // empty list is still returned under "approver".
            for(ApprovalPerson approalPerson:mData)
            {
                if(approalPerson.isCheck)
                {
                    approvers.add(approalPerson);
                }
            }
            bundle.putSerializable("approver",(Serializable)approvers);
            qSetResult(bundle);
        }
    }

    private void getIntentData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys fall back to a limit of 1 and empty title strings. The "approver" list
            // is expected to be present, since later scans iterate mData.
            mTotalLimit = bundle.getInt("total_limit", 1);
            mTitle = bundle.getString("title", "");
            mApproval = bundle.getString("approvaltitle", "");
            mData = (ArrayList) bundle.getSerializable("approver");
        }
    }
    //弹出对话框
    private void initManuelSelectView() {

        PopupWindow.OnDismissListener onDismissListener= new PopupWindow.OnDismissListener() {
            // Closing the popup, by a tap outside or a second tap on the detail button, hides the
            // dimming layer and turns the arrow back to up.
            @Override public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
                mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.svg_blue_arrow_up, 0);
            }
        };
        this.mGaussianView = findViewById(R.id.view_gaussian_layer);
        // The constructor calls initContentView, which assigns mChoiceGridView and
        // mTvAlreadyChoiceNumInPopwindow as a side effect.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(
            new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(onDismissListener);
        mTvPassengerDetail = (SVGTextView) findViewById(R.id.tv_passenger_detail);
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try{
                    // The detail button toggles the popup; each opening rebuilds the grid adapter
                    // from the current isCheck flags, so it reflects picks made since the last
                    // opening.
                    if (mPassengerConfirmPopupWindow.isShowing()) {
                        mPassengerConfirmPopupWindow.dismiss();
                    } else {
                        mGaussianView.setVisibility(View.VISIBLE);
                        //填充已选审批人
                        List<ApprovalPerson> approvers = new ArrayList<>();
                        for(ApprovalPerson approalPerson:mData)
                        {
                            if(approalPerson.isCheck)
                            {
                                approvers.add(approalPerson);
                            }
                        }
                        mSelectedAdapter = new ApproverSelectedGridViewAdapter(mContext, approvers);
                        mSelectedAdapter.setList(approvers);
                        mChoiceGridView.setAdapter(mSelectedAdapter);
                        mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.svg_blue_arrow_down, 0);
                        //动态调节,弹窗显示在确认栏上方
                        View contentView = mPassengerConfirmPopupWindow.getContentView();
                        // A measure spec of 0 means unspecified, so this gives the content's
                        // natural height before the popup is shown.
                        contentView.measure(0, 0);
                        int height = contentView.getMeasuredHeight();
                        int[] location = new int[2];
                        mLyConfirmContainer.getLocationOnScreen(location);
                        // With no picks the popup is placed at an absolute y one bar height above
                        // the bar's top.
                        if (approvers.size() == 0) {
                            mPassengerConfirmPopupWindow.showAtLocation((View) findViewById(R.id.main_root_view),
                                Gravity.NO_GRAVITY, 0,
                                location[1] - mLyConfirmContainer.getMeasuredHeight());
                        } else {
                            // Otherwise the dropdown, which would start below the bar, is shifted
                            // up by bar height plus popup height. For example, a bar of 120 and
                            // content of 400 give an offset of -520, so the popup's bottom edge
                            // meets the bar's top.
                            mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0,
                                -(mLyConfirmContainer.getMeasuredHeight() + height));
                        }
                    }
                }catch (Exception e){
                    // Any failure while showing the popup is only logged; the click is still
                    // tracked below.
                    LogUtils.e(e.getMessage());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void refreshUI(int selectedSum)
    {
        // Writes the same count to both the bottom bar and the popup header; the popup header must
        // already exist.
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", selectedSum));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", selectedSum));
    }

    @Override public void renderSearchResult(List<ApprovalPerson> result) {
        if (null != mAdapter) {
            mAdapter.setList(result);
        }
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            mEtFilter.setCursorVisible(false);
            mEtFilter.setText("");
            mCancel.setVisibility(View.GONE);
            // Clearing the text also fires afterTextChanged with an empty string, which restores
            // the full list.
            SoftKeyboardUtil.hideSoftInput(this, mEtFilter);
        } else if (v.getId() == R.id.tv_passenger_submit) {
            // Submitting is blocked with a toast when more than mTotalLimit are selected, e.g. 3
            // selected with a limit of 2. Otherwise the checked people are returned.
            if(mAdapter.getSelectedApprover().size() > mTotalLimit)
            {
                ToastUtils.showMessage("最多选择" + mTotalLimit + "人");
            }
            else{
                setFinalResult();
            }
        }
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private View initContentView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) v.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopwindow = (TextView) v.findViewById(R.id.tv_passenger_num);
        TextView hint = (TextView) v.findViewById(R.id.tv_hint);
        // The hint shows the limit, e.g. "(最多添加3人，点击可删除)" for a limit of 3.
        hint.setText("(最多添加"+mTotalLimit+"人，点击可删除)");
        return v;
    }





    private class PassengerDetailPopWindow extends PopupWindow {

        public PassengerDetailPopWindow() {
            // Full width and wrap-content height; the final true makes the popup focusable.
            super(initContentView(), ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }

}
