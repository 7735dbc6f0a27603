/*
 * Builds the home screen: an ad banner, a grid of booking entries, a grid of service entries, an
 * optional section of pending applications, and the message and company header. initView fills
 * funtionList and serviceList and merges their beans into temp. The same sequence then runs up to
 * three times: on startup, when the permission query succeeds, and on every FuntionBean event. In
 * that sequence temp goes to PermissionPresent.controlViewShow, sortFuntionMenu reorders by
 * isShow, and both adapters refresh. onResume refreshes counts and the company title and restarts
 * banner rotation; onStop stops it. Entry clicks are debounced, then matched by index against the
 * business_title array. QR scans run through a camera permission check to a capture screen, and
 * the scanned uid goes to PC login.
 */
package com.lanvedor.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.ChoiseCompanyActivity;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.flight.InternalFlightActivity;
import com.lanvedor.activity.message.IBuinessMessageCountView;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.HomeApplicationAdapter;
import com.lanvedor.adapter.homefunctions.OtherFuntionMultiAdapter;
import com.lanvedor.business.accountinformation.AvdPresent;
import com.lanvedor.business.accountinformation.IBuinessAvd;
import com.lanvedor.business.approval.IBuinessUnReadMsgCountView;
import com.lanvedor.business.approval.UnReadMsgCountPresent;
import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;
import com.lanvedor.business.permission.FuntionBean;
import com.lanvedor.business.permission.PermissionPresent;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AdvBean;
import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AndroidSysUtil;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.widget.NetworkImageHolderView;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.data.req.ApplicationListReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.convinentBanner.ConvenientBanner;
import com.na517.publiccomponent.convinentBanner.holder.CBViewHolderCreator;
import com.na517.publiccomponent.convinentBanner.listener.OnItemClickListener;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.widget.custom.SVGImageView;

public class HomeFragment extends AbstractBaseFragment implements View.OnClickListener,
        View.OnTouchListener, IBuinessMessageCountView, IBuinessUnReadMsgCountView, IBuinessAvd, PermissionCallBack {

    /**
     * Set to true only by checkCameraPermission, when the camera permission is already held, and
     * never set back to false in this class. The scan branch of onClick reads it straight after
     * calling that check.
     */
    private boolean isPermissionGranted = false;

    /**
     * onResume and onStop use this without a null check, while initBanner returns early when it is
     * null.
     */
    private ConvenientBanner mBanner;
    //Banner 轮播图广告集合

    private List<AdvBean> mAdList;
    //二维码扫描
    private ImageView mIvScan;
    //功能模块展示列表
    private RecyclerView mRlFunction;
    //官方助手列表
    private RecyclerView mRlService;
    //公司名称
    private TextView mTvEntName;
    //消息提示
    private TextView mTvMsgTip;
    //审批红点标记
    private TextView mTvApprovalRedCircle;
    // 消息数
    private int mMessageCount = 0;
    //功能布局点击缩放动画效果
    private ScaleAnimation animationScale;
    //所有模块View容器
    private HashMap<String, View> functionMap = new HashMap<>();
    //功能及服务下标标题
    private String[] mBusinessTitles;

    /**
     * Container for the pending applications section. onReceiveEvent shows or hides it by
     * permission, and its visibility decides whether getApplication runs.
     */
    private View fl_application;
    private RecyclerView rv_application;
    private ImageView iv_empty;
    /**
     * Wrapper around the service grid. It is restyled flat (negative top margin, no background) or
     * as a card, depending on whether the application section is shown.
     */
    private LinearLayout ll_otherfuntion;

    /**
     * Eight booking entries with order values 1 to 8. serviceList holds the three service entries.
     */
    List<FuntionBean> funtionList = new ArrayList<>();
    List<FuntionBean> serviceList = new ArrayList<>();

    /**
     * Built once in initView from both lists. It holds references to the same bean objects, so any
     * isShow change made through temp is seen by funtionList and serviceList when they are sorted.
     */
    List<FuntionBean> temp = new ArrayList<>();

    /**
     * Backing list shared with mApplicationAdapter. It is changed in place with clear and addAll,
     * so the adapter sees new data after notifyDataSetChanged without being set again.
     */
    private List<ApplicationListRes.FlowProcInstsBean> mApplicationListRes = new ArrayList<>();

    /**
     * initView replaces this instance with a new one, and that new one is attached to
     * rv_application.
     */
    private HomeApplicationAdapter mApplicationAdapter = new HomeApplicationAdapter(mApplicationListRes, getActivity());

    /**
     * Grid for serviceList. It uses 2 columns when the application section is hidden and 3 after
     * getApplication returns.
     */
    private GridLayoutManager layoutManager;

    private OtherFuntionMultiAdapter mOtherFuntionMultiAdapter;

    @Override
    public void initView() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 onward, hence the version guard.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏 全屏显示渐变背景色
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        BuinessUrlConfig.setCashierUrl(getContext());
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        mBanner = (ConvenientBanner) $(R.id.convenient_banner);
        mIvScan = (ImageView) $(R.id.iv_scan);
        mRlFunction = (RecyclerView) $(R.id.rl_function);
        ll_otherfuntion = (LinearLayout) $(R.id.ll_otherfuntion);
        mRlService = (RecyclerView) $(R.id.rl_service);
        // Nested scrolling is turned off so this grid scrolls with its parent instead of on its
        // own.
        mRlService.setNestedScrollingEnabled(false);
        mTvEntName = (TextView) $(R.id.tv_ent_name);
        mTvMsgTip = (TextView) $(com.na517.car.R.id.tv_msg_circle);
        fl_application = $(R.id.fl_application);
        rv_application = (RecyclerView) $(R.id.rv_application);
        iv_empty = (ImageView) $(com.na517.car.R.id.iv_empty);
        rv_application.setNestedScrollingEnabled(false);
        // Rebuilds the adapter now that the host Activity is available, using the same backing
        // list as the field.
        mApplicationAdapter = new HomeApplicationAdapter(mApplicationListRes, getActivity());
        rv_application.setAdapter(mApplicationAdapter);
        initEventListener();
        //加载功能列表title
        initFunctionTitle();
        initTitle();
        //初始化轮播广告
        initBanner();
        // 机票酒店等功能
        initFunction();
        // 审批， 查询
        initAssistService();
        // Must run after initFunction and initAssistService have filled both lists, or temp would
        // be empty.
        temp.addAll(funtionList);
        temp.addAll(serviceList);
        // First pass with whatever permission state is already at hand. The adapters it refreshes
        // were set in initFunction and initAssistService, so those must run first.
        PermissionPresent.controlViewShow(temp);
        sortFuntionMenu();
        mRlFunction.getAdapter().notifyDataSetChanged();
        mRlService.getAdapter().notifyDataSetChanged();
        //查询权限
        PermissionPresent.checkPermission(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)){
                    PermissionPresent.controlViewShow(temp);
                    sortFuntionMenu();
                    mRlFunction.getAdapter().notifyDataSetChanged();
                    mRlService.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }

            @Override
            public void onLoading() {

            }
        }, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the views this class touches are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The bean in the event is never read; any FuntionBean post triggers a full refresh of
     * visibility, order and the application section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FuntionBean bean) {
        PermissionPresent.controlViewShow(temp);
        sortFuntionMenu();
        if (mRlFunction != null){
            mRlFunction.getAdapter().notifyDataSetChanged();
        }
        if (mRlService != null){
            mRlService.getAdapter().notifyDataSetChanged();
        }
        // 查询审批模块权限
        HashMap<String, View> approvalVisableMap = new HashMap<>();
        approvalVisableMap.put("YHWZ-APPYMQX-10013", fl_application);
        PermissionPresent.controlViewShow(approvalVisableMap, "YHWZ-APPYMQX-100");
        if (fl_application.getVisibility() == View.VISIBLE) {
            // Visible: getApplication loads data and restyles the service grid as a card with 3
            // columns.
            getApplication();
        } else {
            // Hidden: the wrapper gets 2 dp side margins and a -9 dp top margin, both backgrounds
            // are removed, the grid drops to 2 columns, and every service bean gets uiType 0.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_otherfuntion.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dp2px(2), -DisplayUtil.dp2px(9), DisplayUtil.dp2px(2), 0);
            ll_otherfuntion.setLayoutParams(layoutParams);
            ll_otherfuntion.setBackground(null);
            mRlService.setBackground(null);
            if(layoutManager != null){
                layoutManager.setSpanCount(2);
            }
            for(FuntionBean serviceBean : serviceList){
                serviceBean.setUiType(0);
            }
            if(mOtherFuntionMultiAdapter != null) {
                mOtherFuntionMultiAdapter.notifyDataSetChanged();
            }
        }
        // 控制连接废掉
        HashMap<String, Boolean> childMenusEnabledControlMap = new HashMap<>();
        childMenusEnabledControlMap.put("YHWZ-APPYMQX-DJP", false);
        childMenusEnabledControlMap.put("YHWZ-APPYMQX-DJD", false);
        childMenusEnabledControlMap.put("YHWZ-APPYMQX-DHCP", false);
        childMenusEnabledControlMap.put("YHWZ-APPYMQX-DYC", false);
        PermissionPresent.controlViewEnabled(childMenusEnabledControlMap, "YHWZ-APPYMQX-100");
    }

    // 对员工权限排序，可见的放在前面
    private void sortFuntionMenu(){
        if (funtionList != null){
            Collections.sort(funtionList, new Comparator<FuntionBean>() {
                @Override
                public int compare(FuntionBean o1, FuntionBean o2) {
                    // Subtraction is used only for its sign, and the order values set in
                    // initFunction are 1 to 8.
                    int orderN = o1.order - o2.order;
                    if (orderN > 0){
                        return 1;
                    } else if (orderN < 0){
                        return -1;
                    }
                    return 0;
                }

            });
            Collections.sort(funtionList, new Comparator<FuntionBean>() {
                @Override
                public int compare(FuntionBean o1, FuntionBean o2) {
                    // XOR is true only when exactly one of the two is shown; the shown one sorts
                    // first, and equal pairs return 0 so they stay in place.
                    if (o1.isShow ^ o2.isShow){
                        return  o1.isShow ? -1 : 1;
                    }
                    return 0;
                }
            });
        }
        if (serviceList != null) {
            Collections.sort(serviceList, new Comparator<FuntionBean>() {
                @Override
                public int compare(FuntionBean o1, FuntionBean o2) {
                    if (o1.isShow ^ o2.isShow){
                        return  o1.isShow ? -1 : 1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * 功能及服务标题
     *
     **/
    private void initFunctionTitle() {
        // The array is also reloaded lazily in onClick if this has not run.
        mBusinessTitles = getResources().getStringArray(R.array.business_title);
    }

    /**
     * 事件监听
     *
     **/
    private void initEventListener() {
        // All four listeners route to onClick, which switches on the view id.
        mTvEntName.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
        $(R.id.rl_msg_center).setOnClickListener(this);
        $(com.na517.car.R.id.tv_more).setOnClickListener(this);
    }

    /**
     * 初始化消息数
     *
     **/
    private void initMsgData() {
        // The presenter gets this fragment as its view. getApprovalMsgCountParam and
        // notifyInitApprovalMsgCountView are this class's side of that interface.
        UnReadMsgCountPresent present = new UnReadMsgCountPresent(this);
        present.getApprovalMsgCountByGateway();
    }

    /**
     * 控制审批、标准、报告模块展示
     *
     **/
    private void initAssistService() {
        // All three start with isShow true and no order value, so their place comes only from
        // insertion order and the isShow sort.
        serviceList.add(new FuntionBean(getResources().getString(R.string.shenpi), "YHWZ-APPYMQX-5", true));
        serviceList.add(new FuntionBean(getResources().getString(R.string.chailvbiaozhun), "YHWZ-APPYMQX-6", true));
        serviceList.add(new FuntionBean(getResources().getString(R.string.chailvbaogao), "YHWZ-APPYMQX-27", true));
        // Starts with 2 columns; getApplication and its error path switch it to 3.
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRlService.setLayoutManager(layoutManager);
        // Shares serviceList, functionMap and this fragment with the adapter.
        mOtherFuntionMultiAdapter = new OtherFuntionMultiAdapter(serviceList, functionMap, this);
        mRlService.setAdapter(mOtherFuntionMultiAdapter);
    }

    /**
     * 控制机票、酒店、用车、外卖、出行攻略等模块展示
     *
     **/
    private void initFunction() {
        // Order values follow insertion order, so the first sort by order leaves the list
        // unchanged until something else reorders it.
        funtionList.add(new FuntionBean(getResources().getString(R.string.guoneijipiao), "YHWZ-APPYMQX-10", 1, true));
        funtionList.add(new FuntionBean(getResources().getString(R.string.jiudian), "YHWZ-APPYMQX-4", 2, true));
        funtionList.add(new FuntionBean(getResources().getString(R.string.yongche), "YHWZ-APPYMQX-20", 3, true));
        funtionList.add(new FuntionBean(getResources().getString(R.string.huochepiao), "YHWZ-APPYMQX-2", 4, true));
        funtionList.add(new FuntionBean(getResources().getString(R.string.guojijipiao), "YHWZ-APPYMQX-8", 5, true));
        funtionList.add(new FuntionBean(getResources().getString(R.string.waimai), "YHWZ-APPYMQX-50", 6, true));
        funtionList.add(new FuntionBean(getResources().getString(R.string.dididache), "YHWZ-APPYMQX-22", 7, true));
        funtionList.add(new FuntionBean(getResources().getString(R.string.chuxinggonglue), "YHWZ-APPYMQX-51", 8, true));

        /**
         * 添加员工权限列表按权限控制
         * mRlFunction 需要展示这么多功能，并且控制哪些必须通过权限判断
         *
         */
        mRlFunction.setAdapter(new BaseRecyclerViewAdapter(mContext, funtionList, R.layout.layout_item_function) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                // The name doubles as the view tag and the functionMap key. onClick compares the
                // tag with the business_title entries, so these string resources must equal those
                // entries for a click to dispatch.
                String toBeBind = funtionList.get(position).name;
                // 控制哪些模块要展示出来
                boolean isShow =funtionList.get(position).isShow;
                viewHolder.itemView.setTag(toBeBind);
                // Each bind replaces the map entry for that name, so the map holds the view most
                // recently bound for each entry.
                functionMap.put(toBeBind, viewHolder.itemView);
                viewHolder.itemView.setOnTouchListener(HomeFragment.this);
                viewHolder.itemView.setOnClickListener(HomeFragment.this);
                SVGImageView svgi = (SVGImageView)viewHolder.itemView.findViewById(R.id.svg_car_tag);
                // Hidden entries are set GONE; sortFuntionMenu has already moved them after the
                // visible ones.
                if (isShow){
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                    // The icon is chosen by comparing the name with each string resource. The
                    // first six entries use SVG resources and the last two use plain image
                    // resources.
                    if (getResources().getString(R.string.guoneijipiao).equals(toBeBind)) {
                        svgi.setSvgRes(R.drawable.svg_icon_flight_tag);
                    } else if (getResources().getString(R.string.jiudian).equals(toBeBind)) {
                        svgi.setSvgRes(R.drawable.svg_icon_hotel_tag);
                    } else if (getResources().getString(R.string.yongche).equals(toBeBind)) {
                        svgi.setSvgRes(R.drawable.svg_icon_car_tag);
                    } else if (getResources().getString(R.string.huochepiao).equals(toBeBind)) {
                        svgi.setSvgRes(R.drawable.svg_icon_train_tag);
                    } else if (getResources().getString(R.string.guojijipiao).equals(toBeBind)) {
                        svgi.setSvgRes(R.drawable.svg_icon_inter_flight_tag);
                    } else if (getResources().getString(R.string.waimai).equals(toBeBind)) {
                        svgi.setSvgRes(R.drawable.ic_waimairukou);
                    } else if (getResources().getString(R.string.dididache).equals(toBeBind)) {
                        svgi.setImageResource(R.drawable.ic_didi_home);
                    } else if (getResources().getString(R.string.chuxinggonglue).equals(toBeBind)) {
                        svgi.setImageResource(R.drawable.ic_strategy);
                    }
                    ((TextView)viewHolder.itemView.findViewById(R.id.tv_business)).setText(toBeBind);
                } else {
                    viewHolder.itemView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getView(BaseRecyclerViewHolder holder, Object item, int position) {
            }
        });

    }

    /**
     * Runs only when the account has a non-empty company list. It sets isEntChanged when the
     * header already shows non-empty text that differs from the current company name. Example:
     * header "A", account now "B", so the flag is set and onResume calls changeCompany. The first
     * call sees empty text and never sets it.
     */
    private void initTitle() {
        UserInfoTo infoTo = Na517Application.getInstance()
                .getAccountInfo().getmInfoTo();
        if (infoTo != null && infoTo.entAndTmcShortInfoList != null &&
                infoTo.entAndTmcShortInfoList.size() != 0) {
            if (mTvEntName != null) {
                String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
                if (!TextUtils.isEmpty(mTvEntName.getText())
                        && !mTvEntName.getText().toString().equals(companyName)) {
                    isEntChanged = true; //公司切换了
                }
                mTvEntName.setText(companyName);
                // On API 26 and above the name auto-sizes between 6 and 14 sp in 1 sp steps; older
                // versions truncate it with an ellipsis at the end.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTvEntName, 6, 14, 1, TypedValue.COMPLEX_UNIT_SP);
                } else {
                    mTvEntName.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
    }


    /**
     * Asks for remote ads, then shows three local placeholder pages at once. notifyAvdResult later
     * replaces them when the server returns a non-empty list.
     */
    private void initBanner() {
        if (mBanner == null) {
            return;
        }
        AvdPresent present = new AvdPresent(getActivity(), this);
        present.getAvdData();

        mAdList = new ArrayList<>();
        AdvBean advBean = new AdvBean();
        advBean.adContent = "res:///2131230830";
        mAdList.add(advBean);
        AdvBean advBean1 = new AdvBean();
        advBean1.adContent = "res:///2131230831";
        mAdList.add(advBean1);
        AdvBean advBean2 = new AdvBean();
        advBean2.adContent = "res:///2131230832";
        mAdList.add(advBean2);
        // 本地图片
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, mAdList)
                //设置两个点图片
                .setPageIndicator(new int[]{R.drawable.dot_normal,
                        R.drawable.adv_dot_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageTransformer(new AccordionTransformer());
        //设置好一个监听器
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks on an entry without an action URL are ignored; the others open a web view
                // with the app name as the title.
                if (!StringUtils.isNullOrEmpty(mAdList.get(position).adAction)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(org.litepal.R.string.app_name));
                    bundle.putString("Url", mAdList.get(position).adAction);
                    IntentUtils.startActivity(getContext(),
                            BaseWebViewActivity.class, bundle);
                }

            }

        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with startTurning in onResume, so rotation only runs while the fragment is
        // visible.
        mBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化消息数UI
        initMsgData();
        //初始化用户信息、公司
        initTitle();

        if (isEntChanged) {
            changeCompany();
            AppAutoConfigUtil.setupConfigService(mContext);
        }

        // Restarts rotation with a 5000 ms interval value on each resume.
        mBanner.startTurning(5000);
    }

    /**
     * Written by initTitle and cleared by changeCompany, so one company change triggers one
     * refresh.
     */
    boolean isEntChanged = false;

    /**
     * Clears the flag first. It then refreshes the personal info fragment, the business standard
     * type and the render config for the new TMC number and company id, but only when the account
     * has a company list. The cast requires the host to be TravelMainActivity.
     */
    private void changeCompany() {
        isEntChanged = false;
        UserInfoTo infoTo = Na517Application.getInstance()
                .getAccountInfo().getmInfoTo();
        if (infoTo != null && infoTo.entAndTmcShortInfoList != null &&
                infoTo.entAndTmcShortInfoList.size() != 0) {
            TravelMainActivity activity = (TravelMainActivity) getActivity();
            if (activity.mPersonalInfromationFragment != null) {
                activity.mPersonalInfromationFragment.setUserInfo();
            }
            activity.fetchBusinessStandardType();
            ConfigRenderCompont compont  = new ConfigRenderCompont();
            compont.initData(Na517Application.getInstance().getAccountInfo().getmTMCNo(), Na517Application.getInstance().getAccountInfo().getCompanyID(),
                    -1, null);
        }
    }

    //抖动问题，添加重复点击处理
    long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ent_name://点击切换公司
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.startActivity(mContext,
                        ChoiseCompanyActivity.class, bundle);
                break;
            case R.id.iv_scan: //二维码扫描
                // If the permission is already held, the check sets the flag and the scan starts
                // here. Otherwise a dialog is shown, and the scan starts later through
                // hasAllPermission.
                checkCameraPermission();
                if (isPermissionGranted) {
                    startToScan();
                }
                break;
            // Each early return below calls trackViewOnClick itself, because returning skips the
            // shared call at the end of the method.
            case R.id.ll_function_layout:
                //重复点击事件检测
                if(!confirmReClick(500)){
                    ToastUtils.showMessage("您的操作太频繁，请稍后再试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //没有网络连接，就直接提示
                if (!NetworkRequest.isNetworkConnected()) {
                    ToastUtils.showMessage("请检查网络连接！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Object functionTag = v.getTag();
                if (!(functionTag instanceof String)) {
                    break;
                }
                if (mBusinessTitles == null) {
                    mBusinessTitles = getResources().getStringArray(R.array.business_title);
                }
                if (mBusinessTitles == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Every title is compared with the tag, and a matching index posts its action 250
                // ms later. Example: a tag equal to mBusinessTitles[1] opens the hotel module. The
                // array order must line up with these branches.
                for (int index = 0; index < mBusinessTitles.length; index++) {
                    if (mBusinessTitles[index].equals(v.getTag())) {
                        final int itemIndex = index;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (itemIndex == 0) {
                                    MobclickAgent.onEvent(getActivity(), "SY_JP");
                                    //首页机票模块入口
                                    ComponentUtil.entryFlight(mContext);
                                } else if (itemIndex == 1) {
                                    // 首页酒店模块
                                    MobclickAgent.onEvent(getActivity(), "JD_JDXZ");
                                    ComponentUtil.entryHotelModule(mContext);
                                } else if (itemIndex == 2) {
                                    // 首页用车模块
                                    LogUtils.e("v touch function event klkl");
                                    MobclickAgent.onEvent(getActivity(), "SY_YC");
                                    ComponentUtil.callCarModule(mContext);
                                } else if (itemIndex==3){
                                    //首页的 火车票模块，统计接入
                                    MobclickAgent.onEvent(getActivity(), "SY-HCP");
                                    ComponentUtil.callRailway(getActivity());
                                } else if (itemIndex == 4) {
                                    //首页的 国际机票模块
                                    Bundle localBundle = new Bundle();
                                    localBundle.putString("Url", BuinessUrlConfig.getInternalFlightStr());
                                    IntentUtils.startActivity(getActivity(), InternalFlightActivity.class, localBundle);
                                } else if (itemIndex == 5) {  //添加员工权限进入审批列表页面
                                    // Only cleared when it has been assigned; the approval screen
                                    // receives mMessageCount.
                                    if (mTvApprovalRedCircle != null)
                                        mTvApprovalRedCircle.setVisibility(View.GONE);
                                    ComponentUtil.callApproval(getActivity(), mMessageCount);
                                } else if (itemIndex == 6) {  //差旅标准
                                    ComponentUtil.callTravelStandard(mContext);
                                } else if (itemIndex == 7) {
                                    ComponentUtil.callTravelReport(getActivity());
                                } else if (itemIndex == 8) {
                                    ComponentUtil.entryWaimai(getActivity());
                                } else if (itemIndex == 9) {
                                    ComponentUtil.entryDIDICalls(getActivity());
                                } else if (itemIndex == 10) {
                                    ComponentUtil.entryTravelStrategy(getActivity());
                                }
                            }
                        }, 250);
                    }
                }
                break;
            case R.id.rl_msg_center://点击消息中心
                // Hides the badge before opening the message centre.
                mTvMsgTip.setVisibility(View.GONE);
                ComponentUtil.entryMsgCenter(mContext);
                break;
            case com.na517.car.R.id.tv_more:
                ComponentUtil.enterApproval(mContext, true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 重复点击事件检测
     *
     */
    private boolean confirmReClick(long reClickTimeMillis) {
        long curTimeMillis = System.currentTimeMillis(); //当前时间MS
        long timeSpace = curTimeMillis - lastClickTime;
        if (timeSpace > 0 && timeSpace < reClickTimeMillis) {
            return false;
        }
        lastClickTime = curTimeMillis;
        return true;
    }

    /**
     * Sets isPermissionGranted directly when the camera is allowed. Otherwise the right button of
     * the dialog requests the camera group with this fragment as the callback; the left button
     * only closes the dialog. Exceptions from the check are swallowed, which leaves the flag
     * unchanged.
     */
    private void checkCameraPermission() {
        try {
            boolean hasPermission = !new PermissionsChecker(getActivity()).lacksPermissions(Manifest.permission.CAMERA);
            if (!hasPermission) {
                new Na517ConfirmDialog(getActivity(),
                        "温馨提示",
                        "二维码扫码需要您开启相机权限，请开启后使用",
                        "取消",
                        "去开启",
                        new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                new PermissionUtils(getActivity()).requestPermission(mContext, HomeFragment.this, false, new String[][]{Permission.Group.CAMERA});
                            }
                        }).show();
            } else {
                isPermissionGranted = true;
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //当点击监听触发的时候清除所有动画，再开始执行动画
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One ScaleAnimation is built lazily and shared by all entries. It shrinks to 92%
                // by 93% around the centre over 200 ms, then reverses once, holding the last
                // frame.
                if (animationScale == null) {
                    //设置动画起点和终点与自身的相对比例
                    animationScale = new ScaleAnimation(1.0f, 0.92f, 1.0f, 0.93f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animationScale.setDuration(200);// 设置动画持续时间
                    animationScale.setRepeatCount(1);// 循环次数
                    animationScale.setRepeatMode(Animation.REVERSE);
                    animationScale.setFillAfter(true);
                }
                //停止其他view的动画
                for (String tag : functionMap.keySet()) {
                    functionMap.get(tag).clearAnimation();
                }
                //使得当前view的动画执行
                v.startAnimation(animationScale);
                break;
            case MotionEvent.ACTION_UP:
                // 400 ms covers the 200 ms shrink plus the 200 ms reverse before the animation is
                // removed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.clearAnimation();
                    }
                }, 400);
                break;
        }

        // When this returns false, the view's own touch handling still runs, and that is what
        // delivers onClick. The result depends on the host activity's onTouchEvent.
        return getActivity().onTouchEvent(event);
    }

    // 接收通知展示通知消息
    @Override
    public void notifyInitMessageCountView(int count) {
        // 有没读消息
        if (count == 0) {
            // Zero hides the badge, 1 to 99 shows the number, and anything above 99 shows "99+".
            // Example: 150 shows "99+".
            mTvMsgTip.setVisibility(View.GONE);
        } else {
            if (count > 99) {
                mTvMsgTip.setVisibility(View.VISIBLE);
                mTvMsgTip.setText("99+");
            } else {
                mTvMsgTip.setVisibility(View.VISIBLE);
                mTvMsgTip.setText(String.valueOf(count));
            }
        }
    }


    // 获取审批消息数参数
    @Override
    public ApproveNumQueryReq getApprovalMsgCountParam() {
        // Staff id comes from the pay staff id, while the name and company come from the same
        // account info.
        ApproveNumQueryReq appRequestBean = new ApproveNumQueryReq();
        appRequestBean.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        appRequestBean.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        appRequestBean.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        return appRequestBean;
    }

    // 审批消息数消数结果 展示
    @Override
    public void notifyInitApprovalMsgCountView(ApproveNumQueryRes uiResult) {
        // Stores the count for the approval click, then hands it to the adapter with the first
        // service bean, whichever entry sorted first.
        mMessageCount = uiResult.Approve;
        if(mOtherFuntionMultiAdapter != null && !ObjectUtils.getInstance().isEmpt(serviceList)){
            mOtherFuntionMultiAdapter.setUnReadMsgCount(mMessageCount,serviceList.get(0));
        }

    }

    /**
     * 获取Banner广告参数
     */
    @Override
    public AdvRequestBean getAvdReqestParam() {
        // Asks for page 1 with 5 items from a fixed ad space and source.
        AdvRequestBean advRequestBean = new AdvRequestBean();
        advRequestBean.advertPackage = "travel517";
        advRequestBean.pageSize = 5;
        advRequestBean.isDistinguishLabelSenceType = 0;
        advRequestBean.pageIndex = 1;
        advRequestBean.sourceType = 2;
        advRequestBean.state = 1;
        // 有用户获取企业编号
        advRequestBean.advertSpaceNo = "LBTGGW-APP";
        // Company and TMC numbers are only added when account info exists; otherwise those fields
        // stay at their defaults.
        if (Na517Application.getInstance().getAccountInfo() != null) {
            advRequestBean.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
            advRequestBean.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        }
        return advRequestBean;
    }

    // 获取Banner广告 更新Banner
    @Override
    public void notifyAvdResult(AdvResponseBean bean) {
        // A null or empty response keeps the current pages. Otherwise mAdList is pointed at the
        // same list given to setPages, so click positions match the server items.
        if (bean != null && bean.mAdList != null && bean.mAdList.size() != 0) {
            mAdList = bean.mAdList;
            mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bean.mAdList)
                    //设置两个点图片
                    .setPageIndicator(new int[]{R.drawable.dot_normal,
                            R.drawable.adv_dot_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageTransformer(new AccordionTransformer());
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_template_layout;
    }


    @Override
    public void hasAllPermission(boolean isGranted) {
        // Starts the scan whatever isGranted says; startToScan checks camera usability itself and
        // shows a toast when the camera cannot be used.
        startToScan();
    }

    /**
     * Kept as a field so uploadPc can pass the same callback on to PC login.
     */
    private ScanCallBack scanCallBack;

    private void startToScan() {
        if (AndroidSysUtil.isCameraCanUse(getActivity())) {
            IntentUtils.startActivity(getActivity(), CaptureActivity.class);
            // The callback is set through a static setter after the capture screen is started;
            // each scan result goes to uploadPc.
            CaptureActivity.setScanCallBack(scanCallBack = new ScanCallBack() {
                @Override
                public void setScanResult(String scanResult) {
                    uploadPc(scanResult);
                }
            });
        } else {
            ToastUtils.showMessage("请打开相机权限");
        }
    }


    private void uploadPc(String scanResult) {
        // Needs both "?" and "uid=". Example: "a/b?uid=abc" loses the prefix "a/b?", leaving
        // "uid=abc", and the part after the first "=" gives "abc". The uid is therefore read
        // correctly only when it is the first query parameter. Anything else shows an invalid-code
        // toast.
        if (scanResult.contains("?") && scanResult.contains("uid=")) {

            String prefix = scanResult.substring(0, scanResult.indexOf("?"));
            prefix += "?";
            scanResult = scanResult.replace(prefix, "");

            String uidValue = scanResult.substring(scanResult.indexOf("=") + 1);
            PCLoginActivity.intoPCLoginActivity(getActivity(), uidValue, scanCallBack);
        } else {
            Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Puts the scanned uid, user, TMC and company numbers, a token state of 1, a fixed app source
     * and the caller-supplied time into one JSON object.
     */
    private JSONObject getPCLoginParams(String uidValue, String sysTime) {
        JSONObject params = new JSONObject();
        AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
        params.put("uniqueString", uidValue);
        params.put("userNo", mAccountInfo.getmUserNo());
        params.put("tokenState", 1);
        params.put("tmcNo", mAccountInfo.getmTMCNo());
        params.put("appSourceID", "travel517");
        params.put("companyNo", mAccountInfo.getCompanyID());
        params.put("modifyTime", sysTime);
        return params;
    }
    /**
     * Asks for page 1, limited to 2 items, with fixed type, status, purpose and trip filters, and
     * without a total count. Success and error both restyle the service grid as a card with 3
     * columns and uiType 1.
     */
    private void getApplication() {
        ApplicationListReq req = new ApplicationListReq();
        APAccountInfo accountInfo = APAccountInfo.getAccountInfo();
        req.companyID = accountInfo.companyNo;
        req.companyName = accountInfo.companyName;
        req.pageSize = 2;
        req.returnNum = false;
        req.staffID = accountInfo.staffId;
        req.staffName = accountInfo.staffName;
        req.pageNumber = 1;
        req.applyType = "1";
        req.applicationStatus = "1";
        req.queryPurpose = 6;
        req.queryTrip = 1;

        ApprovalDataManager.getInstance().reqApplicationList(req, new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                ApplicationListRes applicationListRes = null;
                if (!TextUtils.isEmpty(result)) {
                    applicationListRes = JSON.parseObject(result, ApplicationListRes.class);
                }

                // The section is shown even when the list is empty; the empty image then takes the
                // list's place.
                fl_application.setVisibility(View.VISIBLE);

                if (applicationListRes != null && !ObjectUtils.getInstance().isEmpt(applicationListRes.flowProcInsts)) {
                    for (ApplicationListRes.FlowProcInstsBean item : applicationListRes.flowProcInsts) {
                        if (item == null) {
                            continue;
                        }
                        // Sets each item's display type from its trips. With zero or one trip it
                        // is 2 if that trip has tripWay 0, else 1. With more than one trip it is 4
                        // if the first has tripWay 0, else 3. Example: two trips, the first with
                        // tripWay 0, gives 4.
                        if (ObjectUtils.getInstance().isEmpt(item.applicationTravelTripExts) || item.applicationTravelTripExts.size() <= 1) {
                            if(!ObjectUtils.getInstance().isEmpt(item.applicationTravelTripExts) && item.applicationTravelTripExts.get(0).getTripWay() == 0) {
                                item.setItemType(2);
                            } else {
                                item.setItemType(1);
                            }
                        } else if (item.applicationTravelTripExts.size() > 1) {
                            if(item.applicationTravelTripExts.get(0).getTripWay() == 0) {
                                item.setItemType(4);
                            } else {
                                item.setItemType(3);
                            }
                        }
                    }

                    // The list is changed in place so the adapter built in initView sees the new
                    // items.
                    mApplicationListRes.clear();
                    mApplicationListRes.addAll(applicationListRes.flowProcInsts);
                    rv_application.setVisibility(View.VISIBLE);
                    iv_empty.setVisibility(View.GONE);
                } else {
                    mApplicationListRes.clear();
                    rv_application.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                }

                if(layoutManager != null){
                    layoutManager.setSpanCount(3);
                    // Gives the adapter the count again, now that the grid has switched to the
                    // 3-column card layout.
                    if(mOtherFuntionMultiAdapter != null && !ObjectUtils.getInstance().isEmpt(serviceList)){
                        mOtherFuntionMultiAdapter.setUnReadMsgCount(mMessageCount,serviceList.get(0));
                    }
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_otherfuntion.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dp2px(10), 0, DisplayUtil.dp2px(10), 0);
                ll_otherfuntion.setLayoutParams(layoutParams);
                ll_otherfuntion.setBackgroundResource(com.na517.R.drawable.icon_default_shadow);
                mRlService.setBackgroundResource(com.na517.R.drawable.shape_ffffff_6);
                for(FuntionBean bean : serviceList){
                    bean.setUiType(1);
                }
                if(mOtherFuntionMultiAdapter != null) {
                    mOtherFuntionMultiAdapter.notifyDataSetChanged();
                }
                if(mApplicationAdapter != null) {
                    mApplicationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_otherfuntion.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dp2px(10), 0, DisplayUtil.dp2px(10), 0);
                ll_otherfuntion.setLayoutParams(layoutParams);
                ll_otherfuntion.setBackgroundResource(com.na517.R.drawable.icon_default_shadow);
                mRlService.setBackgroundResource(com.na517.R.drawable.shape_ffffff_6);
                if(layoutManager != null){
                    layoutManager.setSpanCount(3);
                }
                for (FuntionBean bean : serviceList) {
                    bean.setUiType(1);
                }
                if(mOtherFuntionMultiAdapter != null){
                    mOtherFuntionMultiAdapter.notifyDataSetChanged();
                }
                // On failure the list is emptied and the empty image is shown, matching the
                // success path with no data.
                mApplicationListRes.clear();
                if(mApplicationAdapter != null) {
                    mApplicationAdapter.notifyDataSetChanged();
                }
                rv_application.setVisibility(View.GONE);
                iv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading() {

            }
        });
    }
}
