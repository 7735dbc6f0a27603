/*
 * Shared base for the cost-center picking screens. It reads the selection rule from the intent and
 * stays registered on EventBus from onCreate to onDestroy. In multiple-choice mode it turns a
 * subclass-supplied footer into a highlighted count of selected items, a popup that lists them,
 * and a submit button. The selection lives in the DataCacheHelper singleton; incoming events and
 * the popup's callbacks write to it and then refresh the count. Confirming, by submit or by the
 * popup's makeSure, posts DefinitizeSelectedCostCenterComponent with the cached selection and
 * finishes the three selection activities through AppManager.
 */
package com.na517.ncostcenter.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;

import com.na517.R;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.cashier.activity.base.AppManager;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.event.DefinitizeSelectedCostCenterComponent;
import com.na517.ncostcenter.event.SelectedCostcenterEvent;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.widget.SelectedCostCenterView;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SVGTextView;

public abstract class CostCenterBaseActivity<P extends BasePresenter> extends TitleBarMVPActivity<P> implements PopupWindow.OnDismissListener, SelectedCostCenterView.OptionListener {

    /**
     * Taken from the rule's dataShowName and baseDataType; they stay null and 0 when no rule is
     * passed.
     */
    protected String mComponentName;
    protected int mComponentType;
    protected boolean isChoice;

    SVGTextView mSelectedStatusDetail;
    SelectedCostCenterView mSelectedCostCenterView;

    protected boolean canSelectParentNode;

    private PopupWindowHelper mPopupWindowHelper;

    /**
     * The last count shown in the footer; onDismiss uses it to decide whether to clear the popup
     * list.
     */
    int currentSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getIntentData();

        //注册事件
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void getIntentData() {

        // Runs before the intent check, so the cache is reseeded from the selected list even when
        // there is no intent or rule.
        DataCacheHelper.getInstance().setCostCenterDatas(DataCacheHelper.getInstance().getSelectedCostCenterDatas());
        if (getIntent() == null) {
            return;
        }
        try {
            // A missing rule or a failed cast leaves the defaults: single choice and no
            // parent-node selection. Each flag turns on only when its field is exactly 1.
            BaseDataRuleBoList rule = (BaseDataRuleBoList) getIntent().getSerializableExtra("rule");
            if (rule == null) return;
            if (rule.isMultipleChoice == 1) {
                isChoice = true;
            }
            if (rule.canSelectParentNode == 1) {
                canSelectParentNode = true;
            }
            mComponentName = rule.dataShowName;
            mComponentType = rule.baseDataType;
        } catch (Exception e) {
        }
    }

    protected void initFooterView(View footerView) {
        // In single-choice mode no popup is built, so mSelectedCostCenterView stays null and the
        // event handler and the popup-refresh methods do nothing.
        if (!isChoice) {
            footerView.setVisibility(View.GONE);
            return;
        }
        View submit = footerView.findViewById(R.id.tv_passenger_submit);
        mSelectedStatusDetail = (SVGTextView) footerView.findViewById(R.id.tv_passenger_detail);

        currentSize = DataCacheHelper.getInstance().getSelectedCostCenterDatas().size();
        setDetail(currentSize);
        initPopupWindow(footerView);
        mSelectedStatusDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is reloaded from the cache each time it is opened, so it shows the
                // current selection.
                if (mPopupWindowHelper != null) {

                    if (mSelectedCostCenterView != null)
                        mSelectedCostCenterView.setData(DataCacheHelper.getInstance().getSelectedCostCenterDatas());
                    mPopupWindowHelper.show();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as makeSure: post the selection, then close the selection, search
                // and subordinate screens.
                EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(DataCacheHelper.getInstance().getSelectedCostCenterDatas()));
                AppManager.getAppManager().finishActivity(SelectCostCenterComponentTypeActivity.class);
                AppManager.getAppManager().finishActivity(SearchCostCenterComponentTypeActivity.class);
                AppManager.getAppManager().finishActivity(SubordinateCostCenterComponentActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initPopupWindow(View anchor) {
        // The popup is built only once, but the option listener is set again on every call.
        if (mPopupWindowHelper == null) {
            PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
            mSelectedCostCenterView = new SelectedCostCenterView(mContext);
            builder.context(mContext)
                    .view(mSelectedCostCenterView)
                    .anchor(anchor)
                    .alpha(0.5f)
                    .width(DisplayUtil.WIDTH_PI)
                    .backgroundDrawable(new ColorDrawable())
                    .focusable(true)
                    .outSideTouch(false)
                    .setOnDismiss(this)
                    .propertyAnimalStyle(PopupWindowHelper.Builder.inBottomOutBottom)
                    .position(1004);
            mPopupWindowHelper = builder.build();
        }
        mSelectedCostCenterView.setOptionListener(this);
    }

    @Override
    public void onDismiss() {
        // When the shown count is zero, the popup list is reset to an empty list on dismiss.
        if (mSelectedCostCenterView != null && currentSize == 0)
            mSelectedCostCenterView.setData(new ArrayList<CostcenterListBaseRes>());

    }

    @Subscribe
    public void onEventMainThread(SelectedCostcenterEvent data) {
        // Events that arrive before the footer is built are dropped entirely, so they do not reach
        // the cache either.
        if (mSelectedCostCenterView == null || data == null) {
            return;
        }
        DataCacheHelper.getInstance().setCostCenterDatas(data.getDatas());
        mSelectedCostCenterView.setData(DataCacheHelper.getInstance().getSelectedCostCenterDatas());
        // notification() supplies the new count. For example, an event carrying two items leads to
        // the footer showing 2, if notification reports that size.
        currentSize = mSelectedCostCenterView.notification();
        setDetail(currentSize);
    }

    @Override
    public void setDirection() {
        // The popup's direction callback only closes the popup.
        if (mPopupWindowHelper != null)
            mPopupWindowHelper.dismiss();
    }

    @Override
    public void makeSure() {
        EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(DataCacheHelper.getInstance().getSelectedCostCenterDatas()));
        AppManager.getAppManager().finishActivity(SelectCostCenterComponentTypeActivity.class);
        AppManager.getAppManager().finishActivity(SearchCostCenterComponentTypeActivity.class);
        AppManager.getAppManager().finishActivity(SubordinateCostCenterComponentActivity.class);
    }

    private void setDetail(int size) {
        try {
            // For size 3 this is "已选择:3条". The prefix has no digits, so indexOf lands at index 4,
            // and characters 4 to 5 get the theme color. Any exception, such as
            // mSelectedStatusDetail being null before the footer is set up, leaves the text
            // unchanged.
            String detailText = "已选择:" + size + "条";
            String countText = String.valueOf(size);
            int start = detailText.indexOf(countText);
            SpannableStringBuilder builder = new SpannableStringBuilder(detailText);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainThemeColor)), start, start + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSelectedStatusDetail.setText(builder);
        } catch (Exception e) {
        }
    }


    /**
     * Replaces the cached selection and recounts. Unlike the event handler, it does not push the
     * new list into the popup view before calling notification.
     */
    public void reSeatPopupData(List<CostcenterListBaseRes> data) {
        if (mSelectedCostCenterView == null || data == null) {
            return;
        }
        DataCacheHelper.getInstance().setCostCenterDatas(data);
        currentSize = mSelectedCostCenterView.notification();
        setDetail(currentSize);
    }



    /**
     * Recomputes the footer count without touching the cache; it has no effect until the popup
     * view exists.
     */
    public void initPopupData() {
        if (mSelectedCostCenterView != null) {
            currentSize = mSelectedCostCenterView.notification();
            setDetail(currentSize);
        }
    }
}
