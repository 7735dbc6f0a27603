/*
 * Hosts the cost-center allocation editor: a RecyclerView of cost-center rows, a staff-picker
 * popup and a numeric keyboard popup. All of them work on one list, mCostCenterInfoLists, which
 * the presenter and the row adapter also hold. On creation the list is either rebuilt from a deep
 * copy of cached rows or seeded with one initial row, whose content comes from default application
 * data or from an async default cost-center lookup. User actions record mCurrentSelectItemPosition
 * first, and EventBus results from the keyboard and the subject picker are later applied to that
 * row through the presenter. Callers outside the fragment push new request data, order money and
 * staff deletions in, and read back validation and the assembled result.
 */
package com.na517.ncostcenter.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.costcenter.event.ConfirmKeyboardEvent;
import com.na517.costcenter.event.PriceAndRatioEvent;
import com.na517.costcenter.widget.KeyboardPop;
import com.na517.ncostcenter.activity.SelectCostCenterComponentTypeActivity;
import com.na517.ncostcenter.adapter.CostCenterComponetModulesAdapter;
import com.na517.ncostcenter.adapter.SuitStaffListAdapter;
import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.CostCenterDataManager;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.event.DefinitizeSelectedCostCenterComponent;
import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.inner.LimitDataModel;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.model.res.CostcenterSetBaseRes;
import com.na517.ncostcenter.presenter.CostCenterFragmentContract;
import com.na517.ncostcenter.presenter.CostCenterFragmentPresenter;
import com.na517.ncostcenter.utils.CostCenterComponentUtils;
import com.na517.ncostcenter.utils.CustomLinearLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CostCenterComponentModuleFragment extends BaseMvpFragment<CostCenterFragmentContract.Presenter> implements CostCenterFragmentContract.View, PopupWindow.OnDismissListener {
    private View mLLCostCenter;

    private RecyclerView mLvCostCenter;
    /**
     * Numeric keyboard popup, rebuilt on each showCustomerKeyboard call so the latest instance is
     * the one whose value gets parsed on dismiss.
     */
    private KeyboardPop mKeyBorad;

    private View mFooterparent;

    private CostCenterComponetModulesAdapter mConfigCostCenterAdapter;

    //Popup界面组件
    private PopupWindow mPopupWindow;
    /**
     * Backed by mStaffModelLists, so that list is refilled in place rather than replaced, which
     * keeps the adapter's reference valid.
     */
    private SuitStaffListAdapter mSelectStaffAdapter;


    List<StaffInfo> selectedStaffs;

    /**
     * 选择model
     */
    private CostCenterComponentReq mCostCenterReq;

    /**
     * 出行类型
     */
    private int busiType = 1;

    /**
     * Captured from DataCacheHelper when the fragment is constructed and never reassigned
     * afterwards. The presenter and adapter receive this same reference, so every change is made
     * in place (add, remove, clear/addAll) to keep all three views of the rows in step.
     */
    public List<CostCenterInfoModel> mCostCenterInfoLists = DataCacheHelper.getInstance().getCostCenterInfoLists();
    /**
     * 默认选择的员工
     **/
    private ArrayList<StaffInfo> mStaffModelLists = new ArrayList<>();

    /**
     * Row that the next EventBus result, staff selection or removal applies to; each entry point
     * sets it before opening a popup or activity.
     */
    private int mCurrentSelectItemPosition = 0;

    /**
     * Chooses the layout in onCreateView and gates focus clearing and the default lookup. It is
     * read there before getIntentData loads it from arguments, so only a value set through
     * setEntryModeByFragment affects the layout choice.
     */
    private boolean entryModeByFragment;

    /**
     * Scrolled to lift a tapped field above the keyboard, so it must be set through setParentView
     * before any keyboard is shown.
     */
    private View parentView;

    /**
     * Pixels parentView was scrolled up for the open keyboard; undone and reset to 0 when the
     * keyboard is dismissed.
     */
    private int crrentMove = 0;

    /**
     * Base data type of the subject being picked, recorded in onClickSubjecte and passed back to
     * the presenter when the picker's result event arrives.
     */
    int mCurrentBaseDataType;
    /**
     * 是否可以根据金额自动按照比例分配
     */
    private boolean isProportionalAmount = true;

    /**
     * Loaded from DataCacheHelper in getIntentData and passed to refreshCostCenter and
     * checkAllCostCenter as the applicable-personnel switch.
     */
    private boolean isApplicablePersonnel = true;
    /**
     * 是否可以进行占比分配
     */
    private boolean isApportion = true;

    /**
     * True only between a successful OK tap in the staff popup and that popup's dismissal, since
     * onDismiss clears it.
     */
    boolean isOnclickOk = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the @Subscribe handlers only receive events
        // while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        // Hands the presenter the shared row list, so presenter mutations show up in the adapter
        // after a notify call.
        presenter = new CostCenterFragmentPresenter(mCostCenterInfoLists);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (entryModeByFragment)
            view = inflater.inflate(R.layout.c_fragment_costcenter, container, false);
        else
            view = inflater.inflate(R.layout.c_fragment_costcenter_for_new_activity, container, false);
        // Order matters: initView creates the RecyclerView and adapter that getIntentData uses
        // (setNestedScrollingEnabled, reverseTheBindingComponent), so data loading must come last.
        initView(view);
        initPopView();
        initEvent();
        getIntentData();
        return view;
    }

    private void cleanFocus() {
        // Only applies when embedded in another screen, where a focused input in the host activity
        // could otherwise keep focus over the keyboard popup.
        if (entryModeByFragment) {
            FragmentActivity act = getActivity();
            if (act != null) {
                View curFocusView = act.getCurrentFocus();
                if (curFocusView != null) {
                    curFocusView.clearFocus();
                }
            }
        }
    }

    private void getIntentData() {
        // Requires arguments to be present; "initModel" may still be null, and later branches
        // check for that.
        mCostCenterReq = (CostCenterComponentReq) getArguments().getSerializable("initModel");
        List<CostCenterInfoModel> list = DataCacheHelper.getInstance().getCostCenterInfoLists();
        entryModeByFragment = getArguments().getBoolean("entryModeByFragment");
        mLvCostCenter.setNestedScrollingEnabled(false);
        cleanFocus();

        isProportionalAmount = DataCacheHelper.getInstance().isProportionalAmount();
        isApplicablePersonnel = DataCacheHelper.getInstance().isApplicablePersonnel();
        isApportion = DataCacheHelper.getInstance().isApportion();
        // If DataCacheHelper already holds rows, they are deep-copied and staff names are
        // refreshed from the request by matching staffNo. For example, a cached staff with staffNo
        // "A" takes reqStaffInfo.staffName of the request entry whose staffNo is "A"; entries with
        // an empty staffNo are left as they are.
        if (!list.isEmpty()) {
            CostCenterComponentRes costCenterComponentRes = new CostCenterComponentRes();
            costCenterComponentRes.chooseInfos = CostCenterComponentUtils.deepCopyList(list);

            if (costCenterComponentRes.chooseInfos != null) {
                for (CostCenterInfoModel costCenterInfoModel : costCenterComponentRes.chooseInfos) {
                    if (costCenterInfoModel != null && mCostCenterReq != null && !ObjectUtils.getInstance().isEmpt(costCenterInfoModel.staffModelList) && !ObjectUtils.getInstance().isEmpt(mCostCenterReq.staffInfo)) {
                        for (StaffInfo staffInfo : costCenterInfoModel.staffModelList) {
                            for (StaffInfo reqStaffInfo : mCostCenterReq.staffInfo) {
                                if (staffInfo != null && reqStaffInfo != null && StringUtils.isNotEmpty(staffInfo.staffNo) && staffInfo.staffNo.equals(reqStaffInfo.staffNo)) {
                                    staffInfo.staffName = reqStaffInfo.staffName;
                                }
                            }
                        }
                    }
                }
            }
            // Replaces the shared list's contents with the refreshed copies rather than editing
            // the cached rows directly.
            reverseTheBindingComponent(costCenterComponentRes);

        } else {
            List<BaseDataRuleBoList> baseDataRuleBoList;
            CostCenterInfoModel initialModel = new CostCenterInfoModel();
            if (mCostCenterReq != null) {
                busiType = mCostCenterReq.busiType;
                initialModel.staffModelList = mCostCenterReq.staffInfo;
            }

            /**
             * 选择model为空
             */

            baseDataRuleBoList = DataCacheHelper.getInstance().getCostcenteraSetBybusiType();


            if (mCostCenterReq != null && mCostCenterReq.defaultInfo != null && !mCostCenterReq.defaultInfo.isEmpty()) {
                CheckInfo checkInfo = CostCenterComponentUtils.checkDefaultApplication(mCostCenterReq);
                // If the default application checks out, its data fills the rows through
                // refreshCostCenter. Otherwise the row keeps the bare rules and a default cost
                // center is fetched from the server.
                if (checkInfo.isApplicationPassed) {
                    CostCenterComponentUtils.refreshCostCenter(mCostCenterInfoLists, initialModel, mCostCenterReq, baseDataRuleBoList, isApplicablePersonnel, checkInfo.parentID);
                } else {
                    initialModel.dataRuleBoLists = baseDataRuleBoList;
                    getDefaultCostCenter();
                }
            } else {
                initialModel.dataRuleBoLists = baseDataRuleBoList;
                // Without default info, the server default is fetched only for the
                // standalone-activity layout, not the embedded one.
                if (!entryModeByFragment) {
                    getDefaultCostCenter();
                }

            }
            // Added after the async fetch was started; the fetch's success path updates row 0,
            // which is this row when the list started empty.
            mCostCenterInfoLists.add(initialModel);
        }

    }

    private void getDefaultCostCenter() {
        // Asynchronous: only a non-null success response is applied to row 0, and errors leave the
        // row unchanged.
        CostCenterDataManager.getInstance().getDefaultCostCenter(busiType, new BaseResponse<List<CostcenterListBaseRes>>() {
            @Override
            public void success(List<CostcenterListBaseRes> response) {
                if (response != null) {
                    setDefaultCostCenter(response);
                }
            }

            @Override
            public void onError(String errorCode) {

            }
        });
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setEntryModeByFragment(boolean entryByFramgent) {
        entryModeByFragment = entryByFramgent;
    }

    /**
     * 初始化布局
     */
    private void initView(View view) {
        // The add-row footer also serves as the anchor view for both bottom popups.
        mFooterparent = view.findViewById(R.id.add_cost_center);
        mLLCostCenter = view.findViewById(R.id.ll_cost_center);
        mLvCostCenter = (RecyclerView) view.findViewById(R.id.cost_center_lv_content);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        mLvCostCenter.setLayoutManager(linearLayoutManager);

        mConfigCostCenterAdapter = new CostCenterComponetModulesAdapter(mCostCenterInfoLists, this);
        mLvCostCenter.setAdapter(mConfigCostCenterAdapter);
        /**
         * 解决recyclerview刷新时候闪一下
         */
        mLvCostCenter.getItemAnimator().setChangeDuration(0);
    }

    /**
     * 员工选择集合
     */
    private void initPopView() {
        // Built once and reused: selectStaff only refills its data and shows it. The transparent
        // background drawable together with outside-touchable lets a tap outside dismiss it.
        View popup_view = LayoutInflater.from(getActivity()).inflate(R.layout.cc_popuplayout, null);
        mPopupWindow = new PopupWindow(popup_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(this);
        GridView mGvStaffList = (GridView) popup_view.findViewById(R.id.gv_staff_grid);
        TextView mTvOk = (TextView) popup_view.findViewById(R.id.tv_ok);
        TextView mTvCancle = (TextView) popup_view.findViewById(R.id.tv_cancel);
        // The left button is relabelled "全选" (select all) and marks every staff entry as selected
        // instead of cancelling.
        mTvCancle.setText("全选");
        mTvCancle.setTextColor(getResources().getColor(R.color.mainThemeColor));
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectStaffAdapter.updateStaffStatus(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes only when the presenter accepts the selection for the current
                // row; otherwise it stays open for correction.
                if (presenter.selectStaffResult(mCurrentSelectItemPosition)) {
                    isOnclickOk = true;
                    mPopupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSelectStaffAdapter = new SuitStaffListAdapter(getActivity(), mStaffModelLists);
        mGvStaffList.setAdapter(mSelectStaffAdapter);

    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        mFooterparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter appends a row to the shared list and is expected to report back
                // through notifyAdapterByType.
                presenter.addCostCenter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        new CostCenterConfirmDialog.Builder().rightTvText("确定").hideLeftTv(true)
                .content(errorMsg).createDialog()
                .show(getActivity().getSupportFragmentManager(), "costCentercomponentmoudle");

    }

    @Override
    public void showErrorView(String errorText) {
        showErrorMsg(errorText);
    }

    /**
     * Type 1 means a row was inserted at position, type 2 means one was removed, and any other
     * value rebinds that single row. Inserts and removals also rebind row 0.
     */
    @Override
    public void notifyAdapterByType(int position, int type) {
        if (type == 1) {
            mConfigCostCenterAdapter.notifyItemInserted(position);
            mConfigCostCenterAdapter.notifyItemChanged(0);
        } else if (type == 2) {
            mConfigCostCenterAdapter.notifyItemRemoved(position);
            mConfigCostCenterAdapter.notifyItemChanged(0);
        } else {
            mConfigCostCenterAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void selectStaff(int mCurrentSelectItemPosition, List<StaffInfo> selectedStaffs) {
        this.mCurrentSelectItemPosition = mCurrentSelectItemPosition;
        // Cleared and refilled rather than reassigned, because SuitStaffListAdapter holds this
        // list instance.
        mStaffModelLists.clear();
        mStaffModelLists.addAll(selectedStaffs);
        mSelectStaffAdapter.notifyDataSetChanged();
        mPopupWindow.showAtLocation(mFooterparent, Gravity.BOTTOM, 0, 0);
        // Dims the host window to half opacity while the staff popup is shown; onDismiss restores
        // full opacity.
        setBackgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not only this fragment's views.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        this.setBackgroundAlpha(1.0f);
        this.isOnclickOk = false;
    }

    @Override
    public void removeItem(int mCurrentSelectItemPosition) {
        this.mCurrentSelectItemPosition = mCurrentSelectItemPosition;
        // At least one row is always kept: with a single row nothing is removed. An out-of-range
        // position is caught and logged instead of crashing.
        if (mCostCenterInfoLists == null || mCostCenterInfoLists.isEmpty()) {
            return;
        }
        try {
            if (mCostCenterInfoLists.size() > 1) {
                mCostCenterInfoLists.remove(mCurrentSelectItemPosition);
                notifyAdapterByType(mCurrentSelectItemPosition, 2);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    @Override
    public void changeCostCenterRatio(int position, float x, float y, String hint) {
        this.mCurrentSelectItemPosition = position;

        // Keyboard mode 0 is ratio entry; the resulting events route type 0 to the presenter's
        // ratio methods.
        showCustomerKeyboard(0, x, y, hint);

    }


    @Override
    public void changeCostCenterPrice(int position, float x, float y, String hint) {
        this.mCurrentSelectItemPosition = position;

        // Keyboard mode 1 is price entry, routed to the presenter's price methods.
        showCustomerKeyboard(1, x, y, hint);
    }

    @Override
    public void onClickSubjecte(BaseDataRuleBoList mBaseDataRuleBo, int defaultPosition) {
        // Row 0's subject is locked when it is not modifiable at booking time (canModifyWhenBook
        // != 1), a default application supplied a selected subject, and that application passes
        // its check. In that case only a toast is shown.
        if (defaultPosition == 0 && mBaseDataRuleBo.canModifyWhenBook != 1
                && mCostCenterReq != null && mCostCenterReq.defaultInfo != null && !mCostCenterReq.defaultInfo.isEmpty()
                && mBaseDataRuleBo.selectedSubject != null && !mBaseDataRuleBo.selectedSubject.isEmpty()) {
            CheckInfo checkInfo = CostCenterComponentUtils.checkDefaultApplication(mCostCenterReq);
            if (checkInfo.isApplicationPassed) {
                ToastUtils.showMessage("该数据不支持修改");
                return;
            }
        }
        // A request with no staff blocks picking; a null request skips this check.
        if (mCostCenterReq != null && (mCostCenterReq.staffInfo == null || mCostCenterReq.staffInfo.isEmpty())) {
            showErrorMsg("请选择员工");
            return;
        }
        mCurrentBaseDataType = mBaseDataRuleBo.baseDataType;
        LimitDataModel limitDataModel = this.presenter.getLimitDataIds(mCurrentBaseDataType, defaultPosition);
        this.mCurrentSelectItemPosition = defaultPosition;
        // The picker reads its initial selection from DataCacheHelper, so the cache is cleared and
        // then loaded with this rule's current subjects before launching. The result arrives later
        // as a DefinitizeSelectedCostCenterComponent event.
        DataCacheHelper.getInstance().clearCostCenterDatas();
        Bundle bundle = new Bundle();
        bundle.putSerializable("rule", mBaseDataRuleBo);
        bundle.putSerializable("limitDataIds", limitDataModel);
        DataCacheHelper.getInstance().setCostCenterDatas(mBaseDataRuleBo.selectedSubject);
        IntentUtils.startActivity(getActivity(), SelectCostCenterComponentTypeActivity.class, bundle);
    }

    @Subscribe
    public void onEventMainThread(ConfirmKeyboardEvent event) {
        // Confirm on the keyboard commits the typed value to the recorded row: type 0 as a ratio,
        // type 1 as a price.
        if (event.getKeyboardInfo().type == 0) {
            presenter.changeRatio(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        } else if (event.getKeyboardInfo().type == 1) {
            presenter.changePrice(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        }
        cleanFocus();
    }

    @Subscribe
    public void onEventMainThread(PriceAndRatioEvent event) {
        // Unlike the confirm event, this routes the value to the presenter's getRatio/getPrice for
        // the recorded row.
        if (event.getKeyboardInfo().type == 0) {
            presenter.getRatio(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        } else if (event.getKeyboardInfo().type == 1) {
            presenter.getPrice(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        }
        cleanFocus();
    }

    @Subscribe
    public void onEventMainThread(DefinitizeSelectedCostCenterComponent event) {
        List<CostcenterListBaseRes> selectDatas = event.getDatas();
        // Applies the picker's result to the row and base data type recorded in onClickSubjecte,
        // and requires mCostCenterReq to be non-null.
        presenter.convertObject(mCurrentSelectItemPosition, selectDatas, mCostCenterReq.staffInfo, mCurrentBaseDataType);
    }

    /**
     * Can run before initPresenter has set a presenter, so it creates one over the same shared
     * list.
     */
    public void refreshComponentInfo(CostCenterComponentReq data) {
        if (presenter == null) {
            presenter = new CostCenterFragmentPresenter(mCostCenterInfoLists);
        }
        mCostCenterReq = data;
        presenter.refreshComponentReq(mCostCenterReq);
        if (mCostCenterInfoLists != null && !mCostCenterInfoLists.isEmpty()) {
            CostCenterInfoModel model = mCostCenterInfoLists.get(0);
            if (mCostCenterReq != null) {
                busiType = mCostCenterReq.busiType;
                if (mCostCenterReq.staffInfo != null) {
                    // Row 0's staff list is rebuilt from a copy of the request, carrying over each
                    // matching staffNo's isCheck. For example, if the old row had A unchecked and
                    // the request has A and B, the new list keeps A unchecked and B as the request
                    // set it. A request without staff clears the row's staff.
                    List<StaffInfo> staffInfos = CostCenterComponentUtils.deepCopyList(mCostCenterReq.staffInfo);
                    if (model.staffModelList != null) {
                        for (StaffInfo staffInfo : model.staffModelList) {
                            for (StaffInfo reqStaffInfo : staffInfos) {
                                if (StringUtils.isNotEmpty(staffInfo.staffNo) && staffInfo.staffNo.equals(reqStaffInfo.staffNo)) {
                                    reqStaffInfo.isCheck = staffInfo.isCheck;
                                }
                            }
                        }
                    }
                    model.staffModelList = staffInfos;
                } else {
                    model.staffModelList = null;
                }
            }
            // Mirrors getIntentData, except that without default info the server default is always
            // fetched here, whatever the entry mode.
            if (mCostCenterReq != null && mCostCenterReq.defaultInfo != null && !mCostCenterReq.defaultInfo.isEmpty()) {
                CheckInfo checkInfo = CostCenterComponentUtils.checkDefaultApplication(mCostCenterReq);
                if (checkInfo.isApplicationPassed) {
                    CostCenterComponentUtils.refreshCostCenter(mCostCenterInfoLists, model, mCostCenterReq, model.dataRuleBoLists, isApplicablePersonnel, checkInfo.parentID);
                } else {
                    getDefaultCostCenter();
                }
            } else {
                getDefaultCostCenter();
            }
            if (mConfigCostCenterAdapter != null) {
                mConfigCostCenterAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Lets the host push a new order amount; the presenter recalculates the rows and every row is
     * rebound.
     */
    public void refreshPrice(double mOrderMoney) {
        if (presenter != null) {
            presenter.refreshPrice(mOrderMoney);
            if (mConfigCostCenterAdapter != null) {
                mConfigCostCenterAdapter.notifyDataSetChanged();
            }
        }
    }

    public void deleteStaff(StaffInfo staffRes) {
        presenter.deleteStaff(staffRes);
    }

    @Override
    public CheckInfo checkCostCenter() {
        CheckInfo checkInfo;
        CostcenterSetBaseRes costcenterSetBaseRes = DataCacheHelper.getInstance().getCostcenteraSets();
        // When no cost-center rules are configured, validation passes and isNotSet tells the
        // caller the feature is off.
        if (costcenterSetBaseRes == null || ObjectUtils.getInstance().isEmpt(costcenterSetBaseRes.buildBaseDataRules)) {
            CheckInfo notSetInfo = new CheckInfo();
            notSetInfo.passed = true;
            notSetInfo.isNotSet = true;
            return notSetInfo;
        }
        // Subjects are checked first. Amounts, ratios and staff coverage are checked against the
        // order money only if that passes, and that step needs mCostCenterReq to be non-null.
        checkInfo = presenter.checkIsSetSubject(0, true);
        if (checkInfo.passed) {
            checkInfo = CostCenterComponentUtils.checkAllCostCenter(mCostCenterReq.orderMoney, mCostCenterReq.staffInfo, mCostCenterInfoLists, isApplicablePersonnel);
        }
        return checkInfo;
    }

    public CostCenterComponentRes generateComponentReturnParams() {
        return presenter.generateComponentReturnParams();
    }


    public void reverseTheBindingComponent(CostCenterComponentRes costCenterComponentRes) {
        // Does nothing before initView has created the adapter. Footers are removed and the shared
        // list is refilled in place, so the presenter sees the new rows.
        if (costCenterComponentRes != null && mConfigCostCenterAdapter != null) {
            mConfigCostCenterAdapter.removeAllFooterView();
            mCostCenterInfoLists.clear();
            mCostCenterInfoLists.addAll(costCenterComponentRes.chooseInfos);
            mConfigCostCenterAdapter.notifyDataSetChanged();
        }
    }

    public void setDefaultCostCenter(List<CostcenterListBaseRes> res) {
        presenter.setDefaultCostCenter(res);
        // The presenter writes the server default into the first row, so only row 0 is rebound.
        mConfigCostCenterAdapter.notifyItemChanged(0);
    }

    @Override
    public CheckInfo checkOnclickInfo(int position, boolean isSuppot) {
        this.mCurrentSelectItemPosition = position;
        return presenter.checkOnclickInfo(position, isSuppot);
    }

    @Override
    public CheckInfo isSelectedStaff(int mCurrentSelectItemPosition) {
        this.mCurrentSelectItemPosition = mCurrentSelectItemPosition;
        // Throws if the position is outside the current row list.
        CostCenterInfoModel model = mCostCenterInfoLists.get(mCurrentSelectItemPosition);
        return presenter.isSelectedStaff(model.staffModelList);
    }

    @Override
    public void showAddItem(boolean isShow) {

    }


    /**
     * 显示自定义数字键盘的方法*
     */
    private void showCustomerKeyboard(final int KEY, float x, float y, String inputMoney) {
        // Focus is cleared first so a focused field in the host does not stay active under the
        // keyboard.
        cleanFocus();
        mKeyBorad = new KeyboardPop(getActivity(), KEY, inputMoney);
        mKeyBorad.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mKeyBorad.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mKeyBorad.setFocusable(true);
        mKeyBorad.showAtLocation(mFooterparent, Gravity.BOTTOM, 0, 0);
        mKeyBorad.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The typed value is parsed on every dismissal, whatever closed the popup.
                mKeyBorad.parseValue();
                // The scroll-back is posted to the main thread, and it undoes exactly the offset
                // applied when the keyboard opened.
                Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        parentView.scrollBy(0, -crrentMove);
                        crrentMove = 0;
                        cleanFocus();
                    }
                });


            }
        });

        //计算键盘的高度
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        // Measuring with 0 specs (UNSPECIFIED) gives the keyboard's natural height before it is
        // laid out on screen.
        mKeyBorad.getContentView().measure(0, 0);
        int keyHight = mKeyBorad.getContentView().getMeasuredHeight();
        int keyTop = screenSize.y - keyHight;
        // Scrolls only when the tapped point y lies within 100 px of the keyboard's top edge or
        // below it. For example, with a 1920 px screen and a 600 px keyboard, keyTop is 1320; a
        // tap at y = 1300 exceeds 1220, so the view scrolls up by 1300 - 1320 + 120 = 100 px,
        // which leaves the field 120 px above the keyboard.
        if (y > keyTop - 100) {
            crrentMove = (int) (y - keyTop + 120);
            parentView.scrollBy(0, crrentMove);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
