/*
 * Android fragment that lets the user fill in a list of cost-center rows and acts as the view for
 * a presenter that holds the real data. initPresenter builds the presenter from the arguments
 * bundle. onCreateView then builds the list, the staff-picker popup and the footer click, and
 * calls presenter.start. Row actions from the adapter first store the row index in
 * mCurrentSelectItemPosition, then open a picker activity, dialog or popup. The pickers report
 * back through EventBus events, and the handlers send each result to the presenter using that
 * stored index. The host screen reads the results and validation through the public getters and
 * check methods.
 */
package com.na517.costcenter.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.na517.R;
import com.na517.costcenter.activity.CCSelectAccountBodyActivity;
import com.na517.costcenter.activity.CCSelectCostCenterActivity;
import com.na517.costcenter.activity.CCSelectSubjectActivity;
import com.na517.costcenter.adapter.CcCostCenterFragmentAdapter;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.event.ConfirmKeyboardEvent;
import com.na517.costcenter.event.PriceAndRatioEvent;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.event.SelectSubjectEvent;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.presenter.CCCostCenterFragmentContract;
import com.na517.costcenter.presenter.CCCostCenterFragmentPresenter;
import com.na517.costcenter.utils.CostCenterDataHolder;
import com.na517.costcenter.widget.KeyboardPop;
import com.na517.costcenter.widget.Na517ListSelectDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SvgBgCheckBox;

/**
 * The adapter is given this fragment, so its row callbacks (selectCostCenter, removeItem,
 * changeCostCenterPrice and so on) land here; select() receives the choice from the yes/no list
 * dialog.
 */
public class CCConfigCostCenterFragment extends BaseMvpFragment<CCCostCenterFragmentContract.Presenter> implements CCCostCenterFragmentContract.View, Na517ListSelectDialog.OnListSelectDialogListener {

    private View mFooterparent;
    private View mTvAddCostCenter;
    private LinearLayout mLLCostCenter;
    private InScrollListView mLvCostCenter;
    private CcCostCenterFragmentAdapter mConfigCostCenterAdapter;
    /**
     * Backs the list adapter. notifyAdapter replaces its contents in place, so the adapter keeps
     * the same list reference.
     */
    public ArrayList<CCCostInfoModel> ccCostInfoModels = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private BaseListAdapter mSelectStaffAdapter;
    /**
     * Backs the staff grid in the popup and is refilled in place by selectStaff(int, List).
     */
    private ArrayList<CCStaffModel> mStaffModelLists = new ArrayList<>();
    /**
     * Index of the row the user last acted on; defaults to 0. Every EventBus handler reads it, so
     * each row action sets it before opening a picker whose result arrives later.
     */
    private int mCurrentSelectItemPosition = 0;
    private View parentView;
    private KeyboardPop mKeyBorad;
    /**
     * Pixels parentView was scrolled up to keep the keyboard popup from covering the field; the
     * keyboard's dismiss handler scrolls back by this amount and resets it to 0.
     */
    private int crrentMove = 0;

    private TextView mTvSecrectInfo;

    private LinearLayout mllSecrectSelect;

    /**
     * False unless the yes/no dialog picks its second option. When true, choosing a cost center
     * opens a name-search dialog instead of the list activity.
     */
    private boolean mIsSecret;

    /**
     * Stays -1 until initPresenter reads it from the arguments; refreshStaffInfo passes it when it
     * has to create the presenter.
     */
    private int requestCode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so picker activities opened from this
        // screen can post their results back while the fragment is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        // Assumes arguments were set; getInt returns 0 when "requestCode" is absent.
        Bundle bundle = getArguments();
        requestCode = bundle.getInt("requestCode");
        CCInitCostCenterModel centerReqModel = (CCInitCostCenterModel) bundle
                .getSerializable("initModel");
        // If refreshStaffInfo already created the presenter, this whole block is skipped, so the
        // check-in type and settings from the arguments are not applied.
        if (presenter == null) {
            presenter = new CCCostCenterFragmentPresenter(centerReqModel, requestCode);
            int checkInType =  getArguments().getInt("hotelCheckInType", 0);
            ((CCCostCenterFragmentPresenter) presenter).setCheckInType(checkInType);
            // Any exception while reading or applying the settings is swallowed, and the presenter
            // runs without them.
            try {
                CCCostCenterSettings costCenterSetting = (CCCostCenterSettings) getArguments().getSerializable("coscenterSetting");
                if (costCenterSetting != null) {
                    presenter.initCostcenterSetting(costCenterSetting);
                }
            } catch (Exception e) {

            }

            // Staff info is refreshed up front only when staff are present, the out-contact type
            // is 1 and there are no default cost centers. A null initModel would throw here.
            if (centerReqModel.staffInfoLists != null && centerReqModel.mOutContactCostCenterType == 1 && (centerReqModel.defaultCostCenterLists == null || centerReqModel.defaultCostCenterLists.isEmpty())) {
                presenter.refreshStaffInfo(centerReqModel);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_fragment_costcenter, container, false);
        // initView must run before initEvent because it creates the footer view that initEvent
        // wires up. Starting the presenter last means the adapter already exists when the
        // presenter pushes rows.
        initView(view);
        initPopView();
        initEvent();
        //拉取数据
        presenter.start();
        return view;
    }

    /**
     * Must be set before a price or ratio field is edited, because showCustomerKeyboard and its
     * dismiss handler scroll this view.
     */
    public void setParentView(View view) {
        this.parentView = view;
    }

    private void initView(View view) {
        // The footer holding the add button is inflated once and kept; showAddItem attaches and
        // detaches this same view.
        mFooterparent = LayoutInflater.from(getActivity()).inflate(R.layout.cc_listview_footer, null);
        mTvAddCostCenter = mFooterparent.findViewById(R.id.add_cost_center);
        mLLCostCenter = (LinearLayout) view.findViewById(R.id.ll_cost_center);
        mLvCostCenter = (InScrollListView) view.findViewById(R.id.cost_center_lv_content);
        mllSecrectSelect = (LinearLayout) view.findViewById(R.id.ll_secret_select);
        mTvSecrectInfo = (TextView) view.findViewById(R.id.tv_secrect_info_state);
        // The secret-mode row is shown only when the app's package name contains this substring.
        // Otherwise mIsSecret stays false.
        if (PackageUtils.getPackageName(getContext()).contains("htkg")) {
            mllSecrectSelect.setVisibility(View.VISIBLE);
            mllSecrectSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSecretListDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // Added before setAdapter so the footer is accepted on platform versions that require this
        // order.
        mLvCostCenter.addFooterView(mFooterparent, null, false);
        mConfigCostCenterAdapter = new CcCostCenterFragmentAdapter(getActivity(), ccCostInfoModels, R.layout.cc_item_costcenter, this);
        mLvCostCenter.setAdapter(mConfigCostCenterAdapter);
    }

    private void showSecretListDialog() {
        // Option index 0 ("是") leads select() to clear mIsSecret; index 1 ("否") sets it.
        ArrayList<String> listIndex = new ArrayList<String>();
        listIndex.add("是");
        listIndex.add("否");
        Na517ListSelectDialog na517ListSelectDialog = new Na517ListSelectDialog(mContext, listIndex, this);
        na517ListSelectDialog.show();
    }

    private void showSearchCostCenterDialog() {
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_input_costname, null);
        final EditText editText = (EditText) dialog.findViewById(R.id.content_cost_center_name);
        final AlertDialog mDialog = new AlertDialog.Builder(mContext, R.style.DialogBottomShowTheme)
                .setCancelable(true).setView(dialog).show();
        dialog.findViewById(R.id.cancel_input_cost_center_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.findViewById(R.id.clear_all_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.findViewById(R.id.sure_input_cost_center_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so empty input only shows a toast
                // and the user must reopen the dialog.
                mDialog.dismiss();
                if (editText == null || editText.getText() == null || StringUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showMessage("请输入成本中心名称");
                } else {
                    // Searches by the typed name for the row that opened the dialog.
                    presenter.searchCostCenter(editText.getText().toString(), mCurrentSelectItemPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initPopView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cc_popuplayout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable plus outside-touchable lets a tap outside close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        GridView gvStaffGrid = (GridView) view.findViewById(R.id.gv_staff_grid);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks the staff choice for the current row; the popup stays open
                // when it returns false.
                if (presenter.selectStaffResult(mCurrentSelectItemPosition)) {
                    mPopupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The adapter is kept in a field so selectStaff(int, List) can refresh it after replacing
        // the grid data.
        gvStaffGrid.setAdapter(mSelectStaffAdapter = new BaseListAdapter<CCStaffModel>(getActivity(), mStaffModelLists, R.layout.cc_simple_gridview_item) {
            @Override
            public void getView(BaseViewHolder holder, final CCStaffModel model) {
                SvgBgCheckBox view = (SvgBgCheckBox) holder.getView(R.id.cc_staff_item);
                view.setText(model.staffName);
                // Checked staff are always shown. Unchecked staff are shown when hotelCheckInType
                // is 0; for other check-in types, those flagged isHotelAllPrice are hidden.
                if (model.isCheck) {
                    view.setVisibility(View.VISIBLE);
                    view.setChecked(true);
                } else {
                    view.setChecked(false);
                    if (getArguments().getInt("hotelCheckInType", 0) == 0) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        if (model.isHotelAllPrice) {// 全额价格隐藏CheckBox
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the flag on the staff object itself. addAll in selectStaff copied
                        // references, so this is the same object the presenter supplied.
                        model.isCheck = !model.isCheck;
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        });
    }

    private void initEvent() {
        mTvAddCostCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addCostCenter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showCostCenter(boolean isShow) {
        if (isShow) {
            // Before the section is shown, the presenter checks whether locally stored default
            // cost centers can be used.
            presenter.checkLocalDefaultCostCenterEnable();
            mLLCostCenter.setVisibility(View.VISIBLE);
        } else {
            mLLCostCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddItem(boolean isShow) {
        if (isShow) {
            // The only footer is mFooterparent, so a count of 0 means it is detached. The check
            // stops it being added twice.
            if (mLvCostCenter.getFooterViewsCount() == 0) {
                mLvCostCenter.addFooterView(mFooterparent, null, false);
            }
        } else {
            mLvCostCenter.removeFooterView(mFooterparent);
        }
        mConfigCostCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapter(ArrayList<CCCostInfoModel> lists) {
        ccCostInfoModels.clear();
        ccCostInfoModels.addAll(lists);
        mConfigCostCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectCostCenterAccount(int position) {
        mCurrentSelectItemPosition = position;
        // With no staff chosen, the user gets a message and no picker opens. The row index is
        // still recorded.
        if (presenter.getInitModel().staffInfoLists.isEmpty()) {
            showErrorMsg("请先选择员工");
            return;
        }
        Bundle msgLists = new Bundle();
        msgLists.putSerializable("costCenterReqModel", presenter.getInitModel());
        msgLists.putInt("position", position);
        IntentUtils.startActivity(getActivity(), CCSelectAccountBodyActivity.class, msgLists);
    }

    @Override
    public void selectCostCenter(int position) {
        mCurrentSelectItemPosition = position;
        if (presenter.getInitModel().staffInfoLists.isEmpty()) {
            showErrorMsg("请先选择员工");
            return;
        }

        // The accounting entity must be chosen first only when accounting is enabled (1), the
        // relation setting is 1, the row requires an account body and its accuntingID is empty.
        final int accuntingCostRelation = presenter.getCostCenterSettingsModel().accuntingCostRelation;
        if (presenter.getCostCenterSettingsModel().enableAccunting == 1) {
            if (ccCostInfoModels.get(position).isAccountBodyRequired && accuntingCostRelation == 1 && StringUtils.isEmpty(ccCostInfoModels.get(position).accuntingID)) {
                showErrorMsg("请先选择核算主体");
                return;
            }
        }

        if (mIsSecret) {
            showSearchCostCenterDialog();
        } else {
            Bundle msgLists = new Bundle();
            // 核算主体信息放到initModel
            CCInitCostCenterModel initModel = presenter.getInitModel();
            initModel.accuntingID = ccCostInfoModels.get(position).accuntingID;
            initModel.accuntingName = ccCostInfoModels.get(position).accuntingName;
            initModel.accuntingNO = ccCostInfoModels.get(position).accuntingNO;
            CostCenterDataHolder.getInstance().setCcInitCostCenterModel(initModel);
            CostCenterDataHolder.getInstance().setCostCenterListCache(presenter.getPositionAllCostCenterList(position));
            IntentUtils.startActivity(getActivity(), CCSelectCostCenterActivity.class);
        }
    }

    @Override
    public void selectCostCenterSubject(int position) {
        mCurrentSelectItemPosition = position;
        if (presenter.getInitModel().staffInfoLists.isEmpty()) {
            showErrorMsg("请先选择员工");
            return;
        }
        Bundle msgLists = new Bundle();
        msgLists.putSerializable("costCenterReqModel", presenter.getInitModel());
        // Adds the row's current subject as the preselected value; position is assumed to be in
        // range when the list is non-empty.
        if (ccCostInfoModels != null && !ccCostInfoModels.isEmpty()) {
            CCCostInfoModel costCenterModel = ccCostInfoModels.get(position);
            msgLists.putString("costSubjectId", costCenterModel.costSubjectId);
            msgLists.putString("costSubjectName", costCenterModel.costSubjectName);
        }
        IntentUtils.startActivity(getActivity(), CCSelectSubjectActivity.class, msgLists);
    }

    @Override
    public void selectStaff(int position) {
        mCurrentSelectItemPosition = position;
        presenter.selectStaff(position);
    }

    @Override
    public void selectStaff(int position, List<CCStaffModel> lists) {
        // Fills the grid with the staff list the presenter supplied for this row and shows the
        // popup at the bottom of the window, anchored to the footer view.
        mStaffModelLists.clear();
        mStaffModelLists.addAll(lists);
        mSelectStaffAdapter.notifyDataSetChanged();
        mPopupWindow.showAtLocation(mFooterparent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void selectOutContactCostCenter(int position) {
        mCurrentSelectItemPosition = position;

        // Unlike selectCostCenter, this path skips the staff and accounting checks and passes the
        // init model in the intent bundle.
        if (mIsSecret) {
            showSearchCostCenterDialog();
        } else {
            Bundle msgLists = new Bundle();
            CCInitCostCenterModel initModel = presenter.getInitModel();
            initModel.accuntingID = ccCostInfoModels.get(position).accuntingID;
            initModel.accuntingName = ccCostInfoModels.get(position).accuntingName;
            initModel.accuntingNO = ccCostInfoModels.get(position).accuntingNO;
            msgLists.putSerializable("costCenterReqModel", initModel);
            IntentUtils.startActivity(getActivity(), CCSelectCostCenterActivity.class, msgLists);
        }
    }

    @Override
    public void removeItem(int position) {
        mCurrentSelectItemPosition = position;
        presenter.removeDataItem(position);
    }

    @Override
    public void changeCostCenterRatio(int position, float yPos, float xPos, String content) {
        mCurrentSelectItemPosition = position;
        // Keyboard type 0 is ratio and 1 is price, the same codes the keyboard events carry back
        // to the handlers.
        showCustomerKeyboard(0, yPos, xPos, content);
    }

    @Override
    public void changeCostCenterPrice(int position, float yPos, float xPos, String content) {
        mCurrentSelectItemPosition = position;
        showCustomerKeyboard(1, yPos, xPos, content);
    }

    public ArrayList<CCBusinessCostCenter> getCostCenterLists() {
        return presenter.getCenterLists();
    }

    public boolean getCostcenterFillConfig() {
        // True only when the presenter and its settings exist and costIsMustFill is 0; false in
        // every other case.
        if (presenter != null && presenter.getCostCenterSettingsModel() != null && presenter.getCostCenterSettingsModel().costIsMustFill == 0) {
            return true;
        }
        return false;
    }

    public ArrayList<CCCostInfoModel> getCostModelLists() {
        return presenter.getCostModelLists();
    }

    public ArrayList<CCBusinessModel> getCCModels() {
        return presenter.getCCModelLists();
    }

    @Subscribe
    public void onEventMainThread(AccountBodySelectEvent event) {
        // The chosen account body is applied to the current row, tagged with the presenter's
        // FROM_NET source.
        presenter.selectAccountBody(event.getAccountBody(), mCurrentSelectItemPosition, CCCostCenterFragmentPresenter.FROM_NET);
    }

    @Subscribe
    public void onEventMainThread(SelectCostCenterEvent event) {
        presenter.selectCostCenter(event.getmCostCenterModel(), mCurrentSelectItemPosition);
    }

    @Subscribe
    public void onEventMainThread(SelectSubjectEvent event) {
        presenter.selectSubject(event.getmSubjectModel(), mCurrentSelectItemPosition);
    }

    @Subscribe
    public void onEventMainThread(ConfirmKeyboardEvent event) {
        // Type 0 sends the confirmed keyboard text to changeRatio and type 1 to changePrice; any
        // other type is ignored.
        if (event.getKeyboardInfo().type == 0) {
            presenter.changeRatio(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        } else if (event.getKeyboardInfo().type == 1) {
            presenter.changePrice(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        }
    }

    @Subscribe
    public void onEventMainThread(PriceAndRatioEvent event) {
        if (event.getKeyboardInfo().type == 0) {
            // Same type split as the confirm event, but it calls the presenter's getRatio and
            // getPrice with the keyboard text.
            presenter.getRatio(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        } else if (event.getKeyboardInfo().type == 1) {
            presenter.getPrice(mCurrentSelectItemPosition, event.getKeyboardInfo().keyboardStr);
        }
    }

    public void refreshStaffInfo(CCInitCostCenterModel model) {
        // Can run before initPresenter; a presenter created here uses the current requestCode,
        // which is -1 if the arguments have not been read yet.
        if (presenter == null) {
            presenter = new CCCostCenterFragmentPresenter(model, requestCode);
        }
        presenter.refreshStaffInfo(model);
    }

    public void refreshPrice(double price) {
        if (presenter != null) {
            presenter.refreshPrice(price);
        }
    }

    public void deleteStaff(CCInitStaffModel model) {
        presenter.deleteStaff(model);
    }

    public boolean checkCostCenter() {
        return presenter.checkCostCenter();
    }

    public boolean checkSubject() {
        return presenter.checkSubject();
    }

    private void showCustomerKeyboard(int type, float yPos, float xPos, String parentStr) {
        // A new keyboard popup is built on each call; mKeyBorad always points to the latest one,
        // and the dismiss handler reads it.
        mKeyBorad = new KeyboardPop(getActivity(), type, parentStr);
        mKeyBorad.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mKeyBorad.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeyBorad.setFocusable(true);
        mKeyBorad.showAtLocation(mFooterparent, Gravity.BOTTOM, 0, 0);
        mKeyBorad.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, the keyboard parses its value first. The scroll is then undone in a
                // later step on the main thread, and crrentMove is reset so the offset is undone
                // only once.
                mKeyBorad.parseValue();
                Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Exception {
                        parentView.scrollBy(0, -crrentMove);
                        crrentMove = 0;
                    }
                });
            }
        });
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        mKeyBorad.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = mKeyBorad.getContentView().getMeasuredHeight();
        // The top edge of the keyboard on screen. For example, with a screen height of 1920 and a
        // keyboard of 600, it is 1320. A value of 1300 passed as xPos exceeds 1220, so the parent
        // scrolls up by 1300 - 1320 + 120 = 100 px.
        int shouldShow = size.y - height;
        // 键盘会遮挡输入项时上移父布局
        if (xPos > shouldShow - 100) {
            crrentMove = (int) (xPos - shouldShow + 120);
            parentView.scrollBy(0, crrentMove);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so no further events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void select(int position) {
        // Every choice, even one that repeats the current mode, asks the presenter to clear the
        // cost centers and changes the label color. The label then shows the chosen option.
        mTvSecrectInfo.setTextColor(getContext().getResources().getColor(R.color.color_1e1e1e));
        ((CCCostCenterFragmentPresenter) presenter).clearCostCenter();
        if (position == 0) {
            mIsSecret = false;
            mTvSecrectInfo.setText("是");
        } else {
            mIsSecret = true;
            mTvSecrectInfo.setText("否");
        }
    }
}
