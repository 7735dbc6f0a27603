/*
 * Hosts the order-confirmation screen and passes every user action to CreateOrderPresenter, which
 * reports back through the IView methods here. Platform data arrives in showPlatforms, which
 * compares the data pool's car type names with the pages already held. It then rebuilds or
 * refreshes one CarTypeFragment per car type and asks for price estimates, and each answer arrives
 * in notifySignPlatformPrice and clears that platform from mPricing. Pager changes made by the
 * user go to the presenter as car type choices, while changes made through setCarTypeView do not.
 * The fragment observes CarPlatformObservable from onCreate until onDestroy.
 */
package com.na517.car.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.na517.car.R;
import com.na517.car.activity.CarPlatformSpreadActivity;
import com.na517.car.activity.CarRuleDetailActivity;
import com.na517.car.activity.CarTSVilateStaffActivity;
import com.na517.car.adapter.ViewPagerAdapter;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.MessageVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.response.ValidataMoneyRes;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.observable.CarPlatformObservable;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.controller.CreateOrderPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Observable;
import java.util.Observer;

/**
 * 确认用车：选车型和平台、乘车人、出行标准、申请单和成本中心后叫车。
 * 每种车型一页 CarTypeFragment，全部平台在 CarPlatformSpreadActivity 中选择，两处的选择都改写数据池中的平台，
 * 后者点“呼叫”时经 CarPlatformObservable 通知本页叫车。
 */
public class CarCreateOrderNewFragment extends BaseMvpFragment<CreateOrderPresenter> implements
        CreateOrderContract.IView, CarTypeFragment.IRefreshPrice, View.OnClickListener, Observer {

    private static final String TAG = "CarCreateOrderNewFragment";

    /**
     * Shared by newInstance; it is held in a static field, so it outlives any single host until it
     * is replaced.
     */
    private static CarCreateOrderNewFragment mCreateOrderFragment;

    /**
     * Inflated once in onCreate and returned by every onCreateView, so the field bindings from
     * initView stay valid when the view is recreated.
     */
    private View view;
    private TextView mTvManageOrderTip;
    private LinearLayout mLlCarTypeTabs;
    private ViewPager mVpCarType;
    private View mLlDiDiCarType;
    private TextView mTvDiDiName;
    private TextView mTvDiDiPrice;
    private TextView mTvLoadingPlatforms;
    private View mLlBookTime;
    private TextView mTvBookTime;
    private TextView mTvPassenger;
    private View mLlPublicContent;
    private View mLlTravelStandard;
    private TextView mTvTravelStandard;
    private View mLlApproval;
    private TextView mTvApproval;
    private View mLlCostcenter;
    private TextView mTvCostcenter;
    private TextView mTvDurationTime;
    private TextView mBtnCreateOrder;

    /**
     * 每种车型一页，顺序与数据池的车型名称列表一致
     */
    private final List<CarTypeFragment> mCarTypeFragments = new ArrayList<>();
    /**
     * Car type names the pages were last built from; showPlatforms compares them with the data
     * pool, and the page listener uses them to map a pager position to the name sent to the
     * presenter.
     */
    private final List<String> mCarTypeNames = new ArrayList<>();
    /**
     * Platforms whose estimate has been asked for and not yet answered
     */
    private final Set<Integer> mPricing = new HashSet<>();
    /**
     * Set while the page is changed from code, so the change is not reported back as a choice.
     */
    private boolean mSelectingByCode;

    /**
     * The same instance is returned until a new one is asked for.
     */
    public static CarCreateOrderNewFragment newInstance(boolean isNewInstance) {
        // isNewInstance true always replaces the cached fragment, while false reuses it once one
        // exists, so two calls with false return the same object.
        if (mCreateOrderFragment == null || isNewInstance) {
            mCreateOrderFragment = new CarCreateOrderNewFragment();
        }
        LogUtils.e(TAG + "newInstance");
        return mCreateOrderFragment;
    }

    @Override
    protected void initPresenter() {
        presenter = new CreateOrderPresenter();
    }

    /**
     * The presenter reports to the view already while it is created, so the view is built first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflated without a parent, because onCreateView returns it for the host to attach.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_create_order, null);
        mRootView = view;
        initView(view);
        super.onCreate(savedInstanceState);
        // This registration on the process-wide observable must be matched by the removal in
        // onDestroy, or the observable keeps calling a destroyed fragment.
        CarPlatformObservable.getInstance().addObserver(this);
        // Started last, after the views exist and the observer is registered, so early callbacks
        // such as showPlatforms find bound views.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still be attached to an earlier container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView(View view) {
        mTvManageOrderTip = view.findViewById(R.id.tv_manage_order_tip);
        mLlCarTypeTabs = view.findViewById(R.id.ll_car_type_tabs);
        mVpCarType = view.findViewById(R.id.vp_car_type);
        mLlDiDiCarType = view.findViewById(R.id.ll_didi_car_type);
        mTvDiDiName = view.findViewById(R.id.tv_didi_name);
        mTvDiDiPrice = view.findViewById(R.id.tv_didi_price);
        mTvLoadingPlatforms = view.findViewById(R.id.tv_loading_platforms);
        mLlBookTime = view.findViewById(R.id.ll_book_time);
        mTvBookTime = view.findViewById(R.id.tv_book_time);
        mTvPassenger = view.findViewById(R.id.tv_passenger);
        mLlPublicContent = view.findViewById(R.id.ll_public_content);
        mLlTravelStandard = view.findViewById(R.id.ll_travel_standard);
        mTvTravelStandard = view.findViewById(R.id.tv_travel_standard);
        mLlApproval = view.findViewById(R.id.ll_approval);
        mTvApproval = view.findViewById(R.id.tv_approval);
        mLlCostcenter = view.findViewById(R.id.ll_costcenter);
        mTvCostcenter = view.findViewById(R.id.tv_costcenter);
        mTvDurationTime = view.findViewById(R.id.tv_duration_time);
        mBtnCreateOrder = view.findViewById(R.id.btn_create_order);

        mTvManageOrderTip.setOnClickListener(this);
        view.findViewById(R.id.tv_all_platforms).setOnClickListener(this);
        mLlDiDiCarType.setOnClickListener(this);
        view.findViewById(R.id.ll_passenger).setOnClickListener(this);
        mTvTravelStandard.setOnClickListener(this);
        view.findViewById(R.id.tv_rule_detail).setOnClickListener(this);
        mLlApproval.setOnClickListener(this);
        mLlCostcenter.setOnClickListener(this);
        mBtnCreateOrder.setOnClickListener(this);

        mVpCarType.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected also runs for setCurrentItem calls, so the tab highlight follows
                // both swipes and changes made in code.
                selectTab(position);
                // The position is checked against the names because the page count comes from the
                // platform lists and can exceed the names, and a page without a name has no car
                // type to report.
                if (!mSelectingByCode && position < mCarTypeNames.size()) {
                    presenter.setCarType(mCarTypeNames.get(position));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_manage_order_tip) {
            presenter.checkManageOrders();
        } else if (id == R.id.tv_all_platforms || id == R.id.ll_didi_car_type) {
            showPlatformSpread();
        } else if (id == R.id.ll_passenger) {
            presenter.selectPassenger();
        } else if (id == R.id.tv_travel_standard) {
            presenter.selectStandard(mTvTravelStandard.getText().toString());
        } else if (id == R.id.tv_rule_detail) {
            IntentUtils.startActivity(mContext, CarRuleDetailActivity.class);
        } else if (id == R.id.ll_approval) {
            presenter.entryApprovalList(true);
        } else if (id == R.id.ll_costcenter) {
            presenter.selectCostcenter();
        } else if (id == R.id.btn_create_order) {
            presenter.startCreateOrder();
        }
        // Tracking runs after the handler for every clicked id, including ids that match no
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 展开全部平台；DiDi 单价模式只列出 DiDi
     */
    private void showPlatformSpread() {
        Bundle bundle = new Bundle();
        // The spread page gets the presenter's didiType and uses the button's current label as its
        // title.
        bundle.putInt("didiType", presenter.didiType);
        bundle.putString("text_title", mBtnCreateOrder.getText().toString());
        IntentUtils.startActivity(mContext, CarPlatformSpreadActivity.class, bundle);
    }

    /**
     * CarPlatformSpreadActivity changed a selection, or asked to call with it.
     */
    @Override
    public void update(Observable observable, Object arg) {
        CarPlatformObservable platformObservable = CarPlatformObservable.getInstance();
        // The in-call flag separates a call request from a plain selection change; it is cleared
        // before ordering so that a later selection notification is not taken as another call.
        if (platformObservable.isInCallOnclick()) {
            platformObservable.reSetOnclick();
            presenter.startCreateOrder();
        } else {
            refreshCarTypePages();
        }
    }

    public void onTripTypeChanged(int tripType) {
        presenter.setTripTypeStatus(tripType);
    }

    /**
     * 返回填写行程
     */
    public void onBackEvent() {
        // The node values are set before the host switches fragments, and the null bundle carries
        // no order data; mContext must implement IFragmentViewListener, or the cast throws
        // ClassCastException.
        InCarNode.lastNode = 1;
        InCarNode.node = 1;
        InCarNode.nextNode = 0;
        ((IFragmentViewListener) mContext).onFragmentChanged(null);
    }

    @Override
    public void onDestroy() {
        CarPlatformObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    // ---------------------------------------------------------------- 车型和平台

    @Override
    public void showPlatforms(CarTypePlatformSource carTypePlatformSource) {
        // Names are read from the data pool, while the page count comes from the source's platform
        // lists.
        List<String> names = presenter.getDataPool().getCarTypeNameList();
        if (carTypePlatformSource == null || carTypePlatformSource.platformList == null || names == null) {
            return;
        }
        // Rebuilds when the names changed or the page count no longer matches: if the names are
        // unchanged but the source grows from two lists to three, three new pages are built, while
        // an identical layout only refreshes the existing pages.
        if (!names.equals(mCarTypeNames) || mCarTypeFragments.size() != carTypePlatformSource.platformList.size()) {
            mCarTypeNames.clear();
            mCarTypeNames.addAll(names);
            buildCarTypePages(carTypePlatformSource.platformList.size());
        } else {
            refreshCarTypePages();
        }
        // Runs on both paths, because platforms that are already priced or pending are skipped
        // inside.
        requestEstimates(carTypePlatformSource);
    }

    /**
     * Asks once for each platform still without an estimate (orgprice 0); one answer carries the
     * platform's prices for every car type.
     */
    private void requestEstimates(CarTypePlatformSource source) {
        // Keyed by platform id in first-seen order, so a platform listed under several car types
        // is asked for only once.
        Map<Integer, PlatformInfoModel> unpriced = new LinkedHashMap<>();
        for (ArrayList<PlatformInfoModel> platforms : source.platformList) {
            if (platforms == null) {
                continue;
            }
            for (PlatformInfoModel platform : platforms) {
                // Ids -1 and -10086 are left out of pricing, and so are platforms already pending.
                if (platform.platformID != -1 && platform.platformID != -10086 && platform.orgprice == 0
                        && !mPricing.contains(platform.platformID)) {
                    unpriced.put(platform.platformID, platform);
                }
            }
        }
        // All ids are marked pending before any query is sent, so a showPlatforms call during the
        // loop cannot queue them again. Example: lists [[1,2],[2,3]] with 2 already pending send
        // queries for 1 and 3, and each is given the batch size 2.
        mPricing.addAll(unpriced.keySet());
        for (Integer platformId : unpriced.keySet()) {
            presenter.querySignedPlatformFee(platformId, unpriced.size(), false);
        }
    }

    /**
     * One page and one tab for each car type.
     */
    private void buildCarTypePages(int count) {
        // Old pages and old tabs are dropped together, so the list index, the tab index and the
        // pager position stay equal.
        mCarTypeFragments.clear();
        mLlCarTypeTabs.removeAllViews();
        for (int i = 0; i < count; i++) {
            CarTypeFragment fragment = new CarTypeFragment();
            // Each page learns its index and reports back through this fragment's IRefreshPrice
            // methods.
            fragment.setDate(i, this);
            mCarTypeFragments.add(fragment);

            TextView tab = new TextView(mContext);
            // A page beyond the known names gets a blank tab.
            tab.setText(i < mCarTypeNames.size() ? mCarTypeNames.get(i) : "");
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVpCarType.setCurrentItem(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Zero width with weight 1 makes the tabs share the row equally.
            mLlCarTypeTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mVpCarType.setAdapter(new ViewPagerAdapter<>(getChildFragmentManager(), mCarTypeFragments));
        // Keeping count pages off screen holds every page alive, so refreshCarTypePages and
        // setValidateMoneyRes reach all of them; Math.max keeps the limit at least 1 when count is
        // 0.
        mVpCarType.setOffscreenPageLimit(Math.max(1, count));
        // Moves the pager to the pool's current car type without reporting it back; selectTab then
        // covers the case where that name is not found.
        setCarTypeView(presenter.getDataPool().getCarTypeName());
        selectTab(mVpCarType.getCurrentItem());
    }

    private void refreshCarTypePages() {
        for (CarTypeFragment fragment : mCarTypeFragments) {
            fragment.updatePlatformView();
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < mLlCarTypeTabs.getChildCount(); i++) {
            TextView tab = (TextView) mLlCarTypeTabs.getChildAt(i);
            // An index with no tab, such as -1, leaves every tab in the unselected colour.
            tab.setTextColor(getResources().getColor(i == index ? R.color.color_119dee : R.color.color_333333));
        }
    }

    @Override
    public void setCarTypeView(String carType) {
        // A name that is not among the pages gives index -1 and changes nothing.
        int index = mCarTypeNames.indexOf(carType);
        if (index >= 0) {
            if (mVpCarType.getCurrentItem() != index) {
                // The listener runs inside setCurrentItem, so the flag is set around the call to
                // keep this choice from being sent back to the presenter.
                mSelectingByCode = true;
                mVpCarType.setCurrentItem(index, false);
                mSelectingByCode = false;
            }
            selectTab(index);
        }
    }

    @Override
    public void notifySignPlatformPrice(ArrayList<PlatformInfoModel> platformInfoModels, int jpushCarType, boolean isNeedNotify) {
        // jpushCarType is removed from mPricing, the set of platform ids filled in
        // requestEstimates and onRefreshPlatform; every page then redraws from the data pool.
        mPricing.remove(jpushCarType);
        refreshCarTypePages();
        initDiDiUI();
    }

    @Override
    public void showValidateMoneyRes(ValidataMoneyRes validataMoneyRes) {
        // Every page gets the same result, whichever car type is shown.
        for (CarTypeFragment fragment : mCarTypeFragments) {
            fragment.setValidateMoneyRes(validataMoneyRes);
        }
    }

    @Override
    public void initNormalCarType() {
        // The pager with its tabs and the single-platform row are never shown together.
        mLlDiDiCarType.setVisibility(View.GONE);
        mVpCarType.setVisibility(View.VISIBLE);
        mLlCarTypeTabs.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDIDICarType() {
        mLlDiDiCarType.setVisibility(View.VISIBLE);
        mVpCarType.setVisibility(View.GONE);
        mLlCarTypeTabs.setVisibility(View.GONE);
        initDiDiUI();
    }

    /**
     * DiDi's single price, or none yet
     */
    @Override
    public void initDiDiUI() {
        CarTypePlatformSource source = presenter.getDataPool().getCarTypePlatforms();
        PlatformInfoModel didiModel = source == null ? null : source.didiModel;
        // With no source or no didiModel the no-quote text is shown; a model with an empty
        // discountprice shows its name and a blank price, and a discountprice of "35" becomes
        // 约35元.
        if (didiModel == null) {
            mTvDiDiName.setText("");
            mTvDiDiPrice.setText("暂无报价");
        } else {
            mTvDiDiName.setText(didiModel.platformName);
            mTvDiDiPrice.setText(StringUtils.isNotEmpty(didiModel.discountprice) ? "约" + didiModel.discountprice + "元" : "");
        }
    }

    @Override
    public void showLoadingCarTypePlatforms() {
        mTvLoadingPlatforms.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingCarTypePlatforms() {
        // Guarded so that a call arriving before initView has bound the view does nothing.
        if (mTvLoadingPlatforms != null) {
            mTvLoadingPlatforms.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshPlatform(int type, int platformId, int groupId, boolean isPreference) {
        // Preference platforms are priced by id and group and are not tracked in mPricing; other
        // platforms are marked pending and queried with -1 in place of a batch size.
        if (isPreference) {
            presenter.queryPreferencePlatfromPrice(String.valueOf(platformId), groupId, true);
        } else {
            mPricing.add(platformId);
            presenter.querySignedPlatformFee(platformId, -1, false);
        }
    }

    @Override
    public void onCheckedItem(int type) {
        // Only the page currently shown updates the tab highlight.
        if (type == mVpCarType.getCurrentItem()) {
            selectTab(type);
        }
    }

    // ---------------------------------------------------------------- 订单信息

    @Override
    public void refreshPassengerView(String mPassengerName) {
        mTvPassenger.setText(mPassengerName);
    }

    @Override
    public void showBookTimeView(String bookTime) {
        // An empty time hides the row, and the text is still set.
        mLlBookTime.setVisibility(TextUtils.isEmpty(bookTime) ? View.GONE : View.VISIBLE);
        mTvBookTime.setText(bookTime);
    }

    @Override
    public void showShuttlePickTimeView(String pickTime) {
        // Empty input passes through so the row hides; otherwise "30分钟" is shown as 航班到达后30分钟.
        showBookTimeView(TextUtils.isEmpty(pickTime) ? pickTime : "航班到达后" + pickTime);
    }

    @Override
    public void showPublicContentView(int publicContent) {
        // Only the value 1 shows the block, and any other value hides it.
        mLlPublicContent.setVisibility(publicContent == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTravelStandard(boolean isShow) {
        mLlTravelStandard.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTravelStandardView(String strState, boolean enable) {
        mTvTravelStandard.setText(strState);
    }

    @Override
    public void showApprovalView(boolean isShow) {
        mLlApproval.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showApprovalText(SpannableStringBuilder spannableStringBuilder) {
        mTvApproval.setText(spannableStringBuilder);
    }

    @Override
    public void showCostCenter(boolean isShow) {
        mLlCostcenter.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCostcenterView(String basepost) {
        mTvCostcenter.setText(basepost);
    }

    @Override
    public void setCarDurationTimeView(SpannableStringBuilder durationTime) {
        mTvDurationTime.setText(durationTime);
    }

    @Override
    public void showManageOrderTip(SpannableStringBuilder spannableStringBuilder) {
        mTvManageOrderTip.setVisibility(View.VISIBLE);
        mTvManageOrderTip.setText(spannableStringBuilder);
    }

    @Override
    public void showCreateOrderView(String name) {
        mBtnCreateOrder.setText(name);
    }

    @Override
    public void showFillStandardDialog(String strTravel) {
        new Na517ConfirmDialog(mContext, "提示", strTravel, "取消", "去选择", new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Reopens standard selection with the text currently shown, as tapping the
                // standard row does.
                presenter.selectStandard(mTvTravelStandard.getText().toString());
            }
        }).show();
    }

    @Override
    public void showFillCostcenterDialog() {
        new Na517ConfirmDialog(mContext, "提示", "请选择成本中心", "取消", "去选择", new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Does the same as tapping the cost center row.
                presenter.selectCostcenter();
            }
        }).show();
    }

    /**
     * Within the standard (or no control type) the order is placed at once. Otherwise the
     * over-standard page lets the passenger give a reason, choose again or apply.
     */
    @Override
    public void showConfirmRuleDialog(Integer dialogType, ArrayList<MessageVo> messageVos, ValidateUseCarRuleRes validateUseCarRuleRes) {
        // A null type or type 1 reports result 1 without opening the over-standard page.
        if (dialogType == null || dialogType == 1) {
            presenter.setStandardRuleResult(1);
            return;
        }
        // An empty scene name is passed when the data pool has no standard info.
        String travelScene = presenter.getDataPool().getStandardInfoVo() != null
                ? presenter.getDataPool().getStandardInfoVo().travelscenenickname : "";
        CarTSVilateStaffActivity.startActivity(mContext, presenter.getDataPool().getPassengerCostUser(),
                validateUseCarRuleRes, travelScene, new CarTSVilateStaffActivity.TSCallBack() {
                    @Override
                    public void reselect() {
                        // Choosing again reuses the platform spread page.
                        showPlatformSpread();
                    }

                    @Override
                    public void selectReason(int controlType) {
                        // 需审批（4、7）走提交申请流程，其余填写超标原因
                        presenter.setStandardRuleResult(controlType == 4 || controlType == 7 ? 4 : 2);
                    }

                    @Override
                    public void submitApply() {
                        presenter.setStandardRuleResult(6);
                    }
                });
    }

    // ---------------------------------------------------------------- 下一步

    /**
     * 叫车成功，进入等待接单
     */
    @Override
    public void onCreateOrderDone(EntryWaitDriverParamModel paramModel) {
        // The node values are set before the host switches to the waiting page; the bundle key
        // orderKeyData is the same one onManageOrderTraveling uses.
        InCarNode.lastNode = 1;
        InCarNode.node = 1;
        InCarNode.nextNode = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderKeyData", paramModel);
        ((IFragmentViewListener) mContext).onFragmentChanged(bundle);
    }

    /**
     * 进行中的订单：presenter 已设好下一个节点
     */
    @Override
    public void onManageOrderTraveling(EntryWaitDriverParamModel paramModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderKeyData", paramModel);
        ((IFragmentViewListener) mContext).onFragmentChanged(bundle);
    }

    @Override
    public Activity getActivityContext() {
        return mContext;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Errors reported by the presenter are shown as a toast.
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showErrorView(String errorMsg) {
    }
}
