/*
 * Runs the tabbed main screen shown after login. Up to six tab fragments share one container: each
 * radio-group change hides every known fragment, then shows the selected one or adds it on first
 * use, and fragments are found again by tag. onCreate starts a batch of background requests
 * (device and login uploads, the version check, config switches), and most results are written to
 * SPUtils preferences rather than returned. onResume repeats the per-visit work: the one-shot
 * "fromType" jump, copying the account into the car module, refreshing the travel menu and the red
 * dot on the personal tab. Shared state ties the pieces together: the update dialog and the
 * pending-car-order dialog hold each other back through isCarNotpayDialogShowing and updateDialog.
 * EventBus and the session receiver are registered in onCreate and released in onDestroy.
 */
package com.lanvedor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.Statistics;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.permission.FuntionBean;
import com.lanvedor.business.permission.PermissionPresent;
import com.lanvedor.business.request.model.CheckAppVersionReq;
import com.lanvedor.business.request.model.InsertUpdateInfoReq;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517CarNotPayDialogActivity;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.lanvedor.fragment.HomeFragment;
import com.lanvedor.fragment.PersonalInformationFragment;
import com.lanvedor.fragment.addressBook.AddressBookFragment;
import com.lanvedor.fragment.order.OrderListFragment;
import com.lanvedor.fragment.schedule.ScheduleBackPresent;
import com.lanvedor.fragment.schedule.ScheduleFragment;
import com.lanvedor.fragment.service.ServiceCenterFragment;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.TravelApplyMeunModel;
import com.lanvedor.model.UserCacheExtraData;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.receiver.SeniorEvent;
import com.lanvedor.receiver.SessionReceive;
import com.lanvedor.service.ChooseCompanyIntentService;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.FileConfigUtil;
import com.lanvedor.utils.OnlineParameterUtil;
import com.lanvedor.utils.SPUtils;
import com.lanvedor.utils.ServletUtil;
import com.lanvedor.widget.OtherLoginListDialog;
import com.na517.R;
import com.na517.approval.ApprovalCompont;
import com.na517.approval.data.res.ApplicationTravelTripExts;
import com.na517.approval.util.UserRequestUtil;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.car.event.StaffDimissionEvent;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.account.CarUserInfoTo;
import com.na517.costcenter.utils.CCSPUtils;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.napplicationForm.event.ApplicationOnclickByH5Event;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ss.android.larksso.LarkSSO;
import com.tools.cache.CacheCompont;
import com.tools.cache.config.CacheConfig;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.BaseView;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.DoubleCheckUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.share.config.UrlSharePath;
import com.tools.share.util.RequestUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.Na517SkinManager;
import support.widget.custom.TSRadioButtonWithPoint;
import support.widget.custom.TextSelectorRadioButton;

public class TravelMainActivity extends BaseActivity implements ResponseCallback, BaseView {

    /**
     * These tags are passed to add() and looked up again in reSetFragment, so each must stay
     * unique and unchanged for fragments restored by the FragmentManager to be found instead of
     * being treated as absent.
     */
    private static final String HOME_FRAGMENT = "travelmainactivity_homefragment";
    private static final String ADDRESSBOOK_FRAGMENT = "travelmainactivity_addressbookfragment";
    private static final String RESCHEDULE_FRAGMENT = "travelmainactivity_reschedule";
    private static final String ORDER_FRAGMENT = "travelmainactivity_orderlist";
    private static final String SERVICE_FRAGMENT = "travelmainactivity_servicecenter";
    private static final String PERSONALINFORMATION_FRAGMENT = "travelmainactivity_personalinformation";

    /**
     * Cached fragment references. Each is null until its tab is first selected, or until
     * reSetFragment finds an instance the manager already holds under its tag.
     */
    private HomeFragment mHomeFragment = null;
    private AddressBookFragment mAddressBookFragment = null;
    private ScheduleFragment mScheduleFragment = null;
    private ServiceCenterFragment mServiceCenterFragment = null;
    private OrderListFragment mOrderListFragment = null;
    /**
     * onActivityResult forwards results to this fragment only while it exists and is not hidden.
     */
    public PersonalInformationFragment mPersonalInfromationFragment = null;
    public RadioGroup mRadioGroup;
    public FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Time of the last back press that showed the exit toast, compared against a 2000 ms window in
     * onBackPressed. Zero means none yet, so the first press always shows the toast.
     */
    private long mExitTime = 0;
    /**
     * Found with the same view id as personalInfoBtn in setUpView. Its point is driven by the
     * IS_SHOW_RED_DOT preference, isMineShow and the version-check result.
     */
    private TSRadioButtonWithPoint geRenButton;
    /**
     * Set to true in checkCarNeedPayOrder when a matching order is found, and read by onSuccess to
     * hold back the update dialog. No code in this class sets it back to false.
     */
    private boolean isCarNotpayDialogShowing = false;//用车未支付弹框是否正在显示
    /**
     * Read only in onResume. While it is false, returning to the screen reloads address book data
     * into an existing AddressBookFragment.
     */
    private boolean mIsHideContacts = false;
    private boolean mOfflineOpen = false;
    private boolean mSelfBook = false;
    /**
     * True while the personal tab is selected. onResume then leaves the red dot off even if
     * IS_SHOW_RED_DOT is set, and any other tab selection resets it to false.
     */
    private boolean isMineShow = false;
    /**
     * Its icon and text switch between the VIP and the normal service variant according to
     * isSeniorExecutive. A touch on it opens customer service instead of switching tabs.
     */
    private TextSelectorRadioButton serviceInfoBtn;
    /**
     * Preference key where getTravelMeun stores the serialized TravelApplyMeunModel, or an empty
     * string when the response has none or the request fails.
     */
    public static final String APPLAY_TRAVEL_SETTING = "apply_travel_setting";
    private SPUtils mSpUtil;
    /**
     * Registered in initDroppedBroadcast during onCreate and unregistered in onDestroy, so each
     * creation pairs one registration with one release.
     */
    private SessionReceive mSessionReceive;
    /**
     * Created inside requestNew's callback. onResume calls requestNew again while this dialog is
     * showing, and requestNew dismisses it first.
     */
    private OtherLoginListDialog otherLoginListDialog;
    /**
     * Shown by the version check. checkCarNeedPayOrder dismisses it before opening the
     * pending-order dialog, so the two do not stack.
     */
    private Na517UpdateVersionDialog updateDialog;

    /**
     * Storage permissions checked below API 33. initCache opens the cache only when none of the
     * chosen set is missing.
     */
    private final String[] permissionArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Media permissions checked from API 33 on.
     */
    private final String[] permissionArrNew = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO};


    /**
     * Order matters here: the theme is set before super, the layout before setUpView looks up
     * views, and mSpUtil before onResume reads it. Most calls below start network requests whose
     * callbacks run later and write into preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView so the window and the inflated views
        // pick up this theme.
        setTheme(R.style.NoTitleBar);
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.trave_main_page);
        // Enables the @Subscribe handlers below. It is paired with unregister in onDestroy.
        EventBusUtils.register(this);
        mSpUtil = new SPUtils(mContext);
        setTitleBarVisible(View.GONE);
        // Needs the content view already set. It also commits the first transaction, which adds
        // HomeFragment.
        setUpView();
        // On the first run the config service is set up. Otherwise the skin info is loaded only if
        // Na517SkinManager has not been initialised yet.
        if (!AppAutoConfigUtil.isConfigSetup) {
            AppAutoConfigUtil.setupConfigService(getApplicationContext());
        } else {
            if (!Na517SkinManager.sIsInit) {
                Na517SkinManager.updateSkinInfo(this);
            }
        }

        // Runs only on a fresh creation. When the activity is rebuilt from saved state, the
        // version check and the login upload are skipped so they are not sent twice.
        if (null == savedInstanceState) {
            checkUpdate();
            uploadLoginInfo();
        }
        // Fire-and-forget requests. Their results go to preferences or static components, or are
        // dropped, and none of them blocks the screen.
        carRecCacheSwitchConfig();
        insertOrUpdateNul();
        fetchBusinessStandardType();
        initCache();
        IntentUtils.startService(mContext, ChooseCompanyIntentService.class);
        // Assigns the same support FragmentManager that setUpView already stored.
        mFragmentManager = this.getSupportFragmentManager();  // 初始化fragment管理类
        OnlineParameterUtil.getTotalOnlieParameter(this);
        ConfigRenderCompont mConfigRenderCompont = new ConfigRenderCompont();
        // TMC number and company id taken from the current account; ConfigRenderCompont.initData
        // is then called with -1 and null for its remaining two arguments.
        String companyNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        String entNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        mConfigRenderCompont.initData(companyNo, entNo, -1, null);
        try {
            // Wrapped so that a failure in the Statistics agent is only logged and the rest of
            // onCreate still runs.
            Statistics.onMemberId(Na517Application.getInstance().getAccountInfo().getmUserNo());
        } catch (Exception e) {
            LogUtils.e("TravelMainActivity bonree exception:" + e.getMessage());
        }
        initDroppedBroadcast();
        FileConfigUtil.getFileCommonConfig();


        AppAutoConfigUtil.getShowReasonOrApplication();
        // Persists the current main theme colour as an ARGB int under "na517ServiceTheme".
        new SPUtils(mContext).setValue("na517ServiceTheme", Na517SkinManager.getColorArgbByContext(mContext, com.na517.lanvedor.R.color.main_theme_color));
        // Default 0 means no time stored yet, which makes the check below pass on the first
        // launch.
        long nextRequestTime = new SPUtils(mContext).getValue(Constants.NEXT_NOTIFICATION_TIME, 0L);
        // Formats now as yyyy-MM-dd and parses it back, which drops the time of day so the
        // comparison is per calendar day.
        long date = TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd"));
        // Passes when the stored time is today or earlier. Because today's date is stored right
        // after, a second launch on the same day gives a difference of 0, which still passes and
        // calls requestNew again.
        if ((nextRequestTime - date) <= 0) {
            new SPUtils(mContext).setValue(Constants.NEXT_NOTIFICATION_TIME, date);
            requestNew();
        }
    }

    /**
     * 上传设备信息
     */
    private void insertOrUpdateNul() {
        // Builds a device-info JSON from the account and Build fields and posts it. All three
        // callbacks are empty, so success and failure both leave no trace on screen or in state.
        JSONObject object = new JSONObject();
        object.put("companyName", Na517Application.getInstance().getAccountInfo().getCompanyName());
        object.put("companyNo", Na517Application.getInstance().getAccountInfo().getCompanyID());
        object.put("phoneModel", Build.MODEL);
        object.put("phoneBrand", Build.BRAND);
        String ip = StringUtils.getLocalIP(this);
        // getLocalIP may return null. An empty string is sent in that case so the key is always
        // present.
        object.put("ipAddress", ip == null ? "" : ip);
        object.put("networkType", DeviceUtil.getNetWorkStatus(this));
        object.put("platformName", "Android");
        object.put("platformType", "0");
        object.put("systemVersion", Build.VERSION.RELEASE);
        object.put("telecomCarrier", DeviceUtil.getProvidersName(this));
        object.put("uniqueCode", DeviceUtil.getDeviceUniqueID(this));
        object.put("staffNo", Na517Application.getInstance().getAccountInfo().getStaffID());
        object.put("userName", Na517Application.getInstance().getAccountInfo().getmUserNo());
        object.put("platformSource", "差旅壹号APP");
        // Uses UserRequestUtil's user header, not this class's getUserRequest.
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), UrlSharePath.SHARE_ROOT_PATH, "CLMidPlatExtendedService", null, "api/deviceInfo/insertOrUpdate", object, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        }, true);
    }

    /**
     * Copies the application's AccountInfo field by field into a new CarAccountInfo and installs
     * it through the static CarAccountInfo.setAccountInfo. onResume calls it each time, so the car
     * module picks up account changes made while the screen was away.
     */
    public void copyAccoutnInfo() {
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        CarAccountInfo car = new CarAccountInfo();
        car.authSign = accountInfo.authSign;
        car.setApiCode(accountInfo.getApiCode());
        car.setPassport(accountInfo.getPassport());
        car.setPassWord(accountInfo.getPassWord());
        car.setmTravelType(accountInfo.getmTravelType());
        car.deptList = accountInfo.getDeptList();
        // A new car-side IdTypeReponseBean is always attached. If the account has no id type, that
        // bean keeps a null paramList instead of being left out.
        IdTypeReponseBean idType = accountInfo.getmIdType();
        // Fully qualified because this type has the same simple name as the imported
        // IdTypeReponseBean.
        com.na517.publiccomponent.city.model.user.IdTypeReponseBean carIdType = new com.na517.publiccomponent.city.model.user.IdTypeReponseBean();
        if (idType != null) {
            carIdType.paramList = idType.paramList;
        }
        car.setmIdType(carIdType);
        CarUserInfoTo carUserInfoTo = new CarUserInfoTo();
        // Dereferenced without a check, so getmInfoTo() must be non-null whenever this method
        // runs, or it throws.
        UserInfoTo user = accountInfo.getmInfoTo();
        carUserInfoTo.telephone = user.telephone;
        carUserInfoTo.userName = user.userName;
        carUserInfoTo.telephone = user.telephone;
        carUserInfoTo.userNO = user.userNO;
        carUserInfoTo.setEntAndTmcShorInfo(user.getEntAndTmcShorInfo());
        car.setmInfoTo(carUserInfoTo);
        car.setMainAdmin(accountInfo.isMainAdmin());
        car.setLoginType(accountInfo.getLoginType());
        car.setmCropNo(accountInfo.getmCropNo());
        car.setmTMCNo(accountInfo.getmTMCNo());
        car.setTMCName(accountInfo.getTMCName());
        car.setCompanyID(accountInfo.getmCompanyID());
        car.setCompanyName(accountInfo.getCompanyName());
        car.setDepartmentID(accountInfo.getDepartmentID());
        car.setDepartmentName(accountInfo.getDepartmentName());
        car.setmStaffIDForPay(accountInfo.getmStaffIDForPay());
        car.setmStaffID(accountInfo.getmStaffID());
        car.setStaffID(accountInfo.getStaffID());

        car.setStaffName(accountInfo.getStaffName());
        car.setmUserNo(accountInfo.getmUserNo());
        car.setSessionID(accountInfo.getSessionID());
        car.setTelePhone(accountInfo.getTelePhone());
        car.setPositionID(accountInfo.getPositionID());
        car.setAdmin(accountInfo.isAdmin());
        car.setEntAndTmcShortInfo(accountInfo.getEntAndTmcShortInfo());
        // Replaces the car module's account with this new object. The two objects do not share
        // state after the copy.
        CarAccountInfo.setAccountInfo(car);
    }

    /**
     * Posts tMCID, staffID and companyID to the travel-purpose endpoint. The callbacks write
     * through the local mSpUtils, which uses the application context rather than the activity.
     */
    private void getTravelMeun() {
        SPUtils mSpUtils = new SPUtils(BaseApplication.getContext());
        AccountInfo mAccountInfo= Na517Application.getInstance().getAccountInfo();
        JSONObject object = new JSONObject();
        object.put("tMCID",mAccountInfo.getmTMCNo());
        object.put("staffID",mAccountInfo.getStaffID());
        object.put("companyID", mAccountInfo.getCompanyID());
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://spgateway.bizgo.example", "CLAPPROVEINTEGRATESERVICE", null, "sppubapi/approval/queryTravelPurpose", object, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                JSONObject mJsonObject = JSON.parseObject(result);
                // Reads only the "applyConfigValue" member. Anything else in the response is
                // ignored.
                TravelApplyMeunModel meunModel = mJsonObject.getObject("applyConfigValue", TravelApplyMeunModel.class);
                if (meunModel == null) {
                    mSpUtils.setValue(APPLAY_TRAVEL_SETTING,"");
                    return;
                }
                mSpUtils.setValue(APPLAY_TRAVEL_SETTING,JSON.toJSONString(meunModel));
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure the stored setting is overwritten with an empty string, so an earlier
                // value is not kept after a failed refresh.
                mSpUtils.setValue(APPLAY_TRAVEL_SETTING,"");
            }
        }, true);
    }

    /**
     * 用车地址推荐缓存开关
     */
    private void carRecCacheSwitchConfig() {
        // Fetches a unified parameter and stores 1 or 0 under "car_addr_recomend_cache_switch".
        // Failures are ignored and leave the earlier stored value in place.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "CLYPG_CLYC_AppCacheSwatch");
        jsonObject.put("type", "0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://jcgateway.bizgo.example"
                , "CLBUSSINFOADMINSERVICE", null, "api/integrationController/getUnifiedParamForCloud",
                jsonObject, getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject object = JSON.parseObject(result);
                        JSONArray jsonArray = object.getJSONArray("paramList");
                        // A missing or empty paramList writes nothing, so the previous switch
                        // value stays.
                        if (null != jsonArray && jsonArray.size() != 0) {
                            // Only the first element counts: ["1"] stores 1, and ["0","1"] stores
                            // 0.
                            if ("1".equals(jsonArray.getString(0))) {
                                mSpUtil.setValue("car_addr_recomend_cache_switch", 1);
                            } else {
                                mSpUtil.setValue("car_addr_recomend_cache_switch", 0);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }

    /**
     * 从服务器获取当前公司出差标准类型
     */
    public void fetchBusinessStandardType(){
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        String travelCompanyNo = accountInfo.getmTMCNo();
        String truCompanyNo = accountInfo.getCompanyID();
        MatchRuleCompont.initStandardTypeInfo(travelCompanyNo, truCompanyNo);
    }

    /**
     * Listens for a broadcast whose action is this app's package name, using the SessionReceive
     * instance that onDestroy unregisters.
     */
    private void initDroppedBroadcast() {
        mSessionReceive = new SessionReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PackageUtils.getPackageName(mContext));
        // From API 26 on, the flags overload is used with RECEIVER_NOT_EXPORTED. Older versions
        // use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mSessionReceive, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSessionReceive, intentFilter);
        }

    }

    /**
     * 用车未支付显示
     */
    private void carNotPayDialogConfig() {
        // Works like carRecCacheSwitchConfig but with its own parameter id and the "not_pay_param"
        // key. A first element of "1" also starts checkCarNeedPayOrder.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "CLYPG_CLYC_");
        jsonObject.put("type", "0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://jcgateway.bizgo.example"
                , "CLBUSSINFOADMINSERVICE", null, "api/integrationController/getUnifiedParamForCloud",
                jsonObject, getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject object = JSON.parseObject(result);
                        JSONArray jsonArray = object.getJSONArray("paramList");
                        if (null != jsonArray && jsonArray.size() != 0) {
                            if ("1".equals(jsonArray.getString(0))) {
                                // checkCarNeedPayOrder is started before 1 is stored; its result
                                // arrives later through its own callback.
                                checkCarNeedPayOrder();         //检查是否有未支付订单
                                mSpUtil.setValue("not_pay_param", 1);
                            } else {
                                mSpUtil.setValue("not_pay_param", 0);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }

    /**
     * 查询用车需处理订单
     */
    private void checkCarNeedPayOrder() {
        // Queries pending car orders for the current user with queryType 1. It keeps the orders
        // whose status is 5, 8, 10, 11 or 20 and opens the pending-order dialog with them.
        JSONObject object = new JSONObject();
        object.put("userID", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        object.put("queryType", 1);

        NetWorkUtils.startByGateway(mContext, "https://ycgatewayzs.bizgo.example"
                , "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/queryNoPaySaleOrder",
                object, getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The body is parsed straight into a list. A null or empty list ends here,
                        // and nothing is shown.
                        List<OrderInfoReturnVo> orderInfoReturnVoList = JSON.parseArray(result, OrderInfoReturnVo.class);
                        if (orderInfoReturnVoList == null || orderInfoReturnVoList.size() == 0) {
                            return;
                        }
                        List<OrderInfoReturnVo> tmpList = new ArrayList<>();
                        for (OrderInfoReturnVo orderInfoReturnVo : orderInfoReturnVoList) {
                            // For example, statuses [5, 3, 20] keep two orders, and the dialog
                            // opens with those two.
                            if (orderInfoReturnVo.getSaleorderstatus() == 5 || orderInfoReturnVo.getSaleorderstatus() == 8
                                    || orderInfoReturnVo.getSaleorderstatus() == 10 || orderInfoReturnVo.getSaleorderstatus() == 11
                                    || orderInfoReturnVo.getSaleorderstatus() == 20) {

                                // Dismisses the update dialog on the first match, so the order
                                // dialog is not shown over it.
                                if (updateDialog != null && updateDialog.isShowing()) {
                                    updateDialog.dismiss();
                                }
                                tmpList.add(orderInfoReturnVo);
                                // Set per matching order, before the dialog activity is even
                                // started.
                                isCarNotpayDialogShowing = true;
                            }
                        }
                        if (tmpList.size() > 0) {
                            // Opened once with every matching order, not once per order.
                            Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(mContext, tmpList, false);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }

    /**
     * The PersistableBundle variant is called only for activities in persistable mode. The
     * one-argument onSaveInstanceState is not overridden, so normal state saving is left as it is.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }


    /**
     * Serializes selected account fields to JSON, then Base64-encodes the bytes. This header goes
     * with the config-switch and pending-order requests in this class.
     */
    private String getUserRequest() {
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", accountInfo.getmStaffIDForPay());         //企业人员ID
        jsonObject.put("uid", accountInfo.getmUserNo());              //用户ID
        jsonObject.put("uname", accountInfo.getStaffName());               //用户名称
        jsonObject.put("entNo", accountInfo.getCompanyID());            //企业实体ID
        jsonObject.put("entName", accountInfo.getCompanyName());        //企业实体名称
        jsonObject.put("depNo", accountInfo.getDepartmentID());          //企业部门ID
        jsonObject.put("depName", accountInfo.getDepartmentName());      //企业部门名称
        jsonObject.put("tmcno", accountInfo.getmTMCNo());               //差旅管家ID
        jsonObject.put("tmcname", accountInfo.getTMCName());             //差旅管家名称
        String jsonString = jsonObject.toJSONString();
        // getBytes uses the platform default charset. NO_WRAP keeps the Base64 output on one line
        // with no trailing newline.
        byte[] bytes = jsonString.getBytes();
        bytes = Base64.encode(bytes, Base64.NO_WRAP);
        String userRequestStr = new String(bytes);
        return userRequestStr;
    }

    /**
     * 登录信息上传
     */
    private void uploadLoginInfo() {
        // Collects app, account and device details into InsertUpdateInfoReq and posts them. Every
        // response is ignored, and onCreate runs it only on a fresh launch.
        InsertUpdateInfoReq req = new InsertUpdateInfoReq();
        req.appEnvType = 1;
        req.appEnvName = "正式";
        req.appName = getString(org.litepal.R.string.app_name);
        // The version code becomes a string, so 120 is sent as "120".
        req.appVersion = "" + PackageUtils.getVersionCode(mContext);
        req.appVersionName = PackageUtils.getVersionName(mContext);

        EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
        // Company name and number stay unset when the account has no EntAndTmcShortInfo.
        if (entAndTmcShortInfo != null) {
            req.companyName = entAndTmcShortInfo.entName;
            req.companyNo = entAndTmcShortInfo.enterpriseNum;
        }
        String ip = StringUtils.getLocalIP(this);
        req.ipAddress = ip == null ? "" : ip;
        req.networkType = DeviceUtil.getNetWorkStatus(this);
        req.packageName = PackageUtils.getPackageName(mContext);
        req.phone = Na517Application.getInstance().getAccountInfo().getTelePhone();
        req.phoneBrand = Build.BRAND;
        req.phoneModel = Build.MODEL;
        // Width then height in pixels joined by "X", for example "1080X2340".
        req.phoneResolution = getResources().getDisplayMetrics().widthPixels + "X" + getResources().getDisplayMetrics().heightPixels;
        req.systemVersion = Build.VERSION.RELEASE;
        req.telecomCarrier = DeviceUtil.getProvidersName(this);
        req.userID = Na517Application.getInstance().getAccountInfo().getStaffID();
        req.userName = Na517Application.getInstance().getAccountInfo().getStaffName();
        req.uniqueCode = DeviceUtil.getDeviceUniqueID(this);

        // Uses RequestUtil's user header, like checkUpdate.
        NetWorkUtils.startByGatewayNew(mContext, UrlSharePath.SHARE_ROOT_PATH, "CLMIDPLATEXTENDEDSERVICE", null, "api/appVersion/insertOrUpdate", req, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        }, true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Any exception from parsing is swallowed here, so a bad intent still reaches
            // setIntent.
            LarkSSO.inst().parseIntent(this, intent);
        } catch (Exception e) {
        }
        // Must follow super and the parse. Without it, getIntent() would keep returning the old
        // intent, or null once controlJump has consumed it.
        setIntent(intent);
    }

    /**
     * Builds the userCache payload from the user number and the list of enterprise/staff pairs,
     * and opens the cache component only when the chosen storage permissions are held.
     */
    private void initCache() {
        UserCacheExtraData extraData = new UserCacheExtraData();
        List<String> companyStaffNO = new ArrayList<>();
        extraData.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (userInfoTo != null) {
            List<EntAndTmcShortInfo> entAndTmcShortInfoList = userInfoTo.entAndTmcShortInfoList;
            if (entAndTmcShortInfoList != null) {
                for (EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShortInfoList) {
                    // Each entry is enterpriseNum and staffNO joined by "-", for example
                    // "E100-S7". A null user info or list leaves the list empty.
                    companyStaffNO.add(entAndTmcShortInfo.enterpriseNum + "-" + entAndTmcShortInfo.staffNO);
                }
            }
        }
        extraData.companyStaffNO = companyStaffNO;
        JSONObject object = new JSONObject();
        // The extra data is nested as a JSON string inside the outer object, not as an object.
        object.put("userCache", JSON.toJSONString(extraData));
        PermissionsChecker permissionsChecker = new PermissionsChecker(this);
        // From API 33 on, the media read permissions replace READ_EXTERNAL_STORAGE. Only the
        // older set includes WRITE_EXTERNAL_STORAGE.
        String[] permissionarr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? permissionArrNew : permissionArr;
        // Initialisation below runs only when lacksPermissions reports false for this set.
        // Otherwise the cache stays closed for this creation.
        boolean checkNecessaryPermission = permissionsChecker.lacksPermissions(permissionarr);
        if (!checkNecessaryPermission) {
            CacheCompont.initCache(Na517Application.getInstance().getAccountInfo().getmUserNo(), object.toJSONString());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the VIP look of the service button on return from the background. onResume, which
     * follows, refreshes it again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setVipService();
    }

    /**
     * Runs on every return to the screen. It re-parses the intent for LarkSSO, refreshes contacts,
     * the red dot, the pending jump, the account copy and the travel menu, and rechecks the
     * other-login dialog and permissions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getIntent() may already be null here, because controlJump clears the intent after use.
        LarkSSO.inst().parseIntent(this, getIntent());
        // Only an existing AddressBookFragment is refreshed. If the tab was never opened, there is
        // nothing to load.
        if (!mIsHideContacts) {
            // 当前用户是否隐藏通讯录
            if (mAddressBookFragment != null) {
                AddressBookDataPresent presenter = new AddressBookDataPresent(mAddressBookFragment, mContext);
                presenter.getAddressBookData(false);
            }
        }

        // The dot shows only when the flag is non-empty and the personal tab is not the one on
        // screen.
        if (StringUtils.isNotEmpty(mSpUtil.getValue(Constants.IS_SHOW_RED_DOT, "")) && !isMineShow) {
            geRenButton.setEnablePoint(true);
        } else {
            geRenButton.setEnablePoint(false);
        }

        // Consumes the one-shot jump at most once per intent.
        controlJump();
        setVipService();
        // Must run before the car-related config calls so the car module sees the current account.
        copyAccoutnInfo();
        getTravelMeun();
        AppAutoConfigUtil.carApplySwitchConfig(this);
        AppAutoConfigUtil.carCheckBusinessType(this);
        // 原生审批初始化
        if (null != mHomeFragment && mHomeFragment.isVisible()) {
            // Requested only while the home tab is the visible one.
            ApprovalCompont.reqNativeSwitch();
        }

        // Re-runs the third-party login check while its dialog is up. requestNew dismisses the
        // dialog and opens a new one only if the status still needs it.
        if (otherLoginListDialog != null && otherLoginListDialog.isShowing()) {
            requestNew();
        }
        PermissionPresent.checkPermission();
    }

    /**
     * Mirrors isSeniorExecutive into BaseApplication's GAOGUAN flag and switches the service
     * button between the VIP and the normal icon and text.
     */
    private void setVipService() {
        BaseApplication.getInstance().setGAOGUAN(Na517Application.getInstance().getAccountInfo().isSeniorExecutive());
        if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                    0);
            serviceInfoBtn.setText(getResources().getString(com.na517.lanvedor.R.string.vipservice));
        } else {
            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_tag, 0,
                    0);
            serviceInfoBtn.setText(getResources().getString(com.na517.lanvedor.R.string.service));
        }
    }


    /**
     * Reads the one-shot "fromType" extra and opens the matching module. The mapping is 1 hotel
     * (true), 2 flight, 3 car, 4 railway, 6 approval detail, 7 car with shuttle type 2, 8 car
     * with shuttle type 4, 9 hotel (false) and 10 railway order list. Any other value does nothing.
     */
    private void controlJump() {
        // Runs before the guards, so the service button is refreshed even when there is no jump.
        setVipService();
        // Any missing intent, missing extras or missing "fromType" key ends the method with no
        // jump and without clearing the intent.
        if (getIntent() == null) return;
        if (getIntent().getExtras() == null) return;
        if (!getIntent().getExtras().containsKey("fromType")) return;
        Bundle b = getIntent().getExtras();
        // getInt returns 0 when the value is absent or not an int. 0 falls into the default case,
        // and the intent is still cleared.
        int fromType = b.getInt("fromType");
        Bundle bundle = new Bundle();
        switch (fromType) {
            case 2:
                ComponentUtil.entryFlight(mContext);
                break;
            case 1:
                ComponentUtil.callHotel(mContext, true);
                break;
            case 3:
                ComponentUtil.callCarModule(mContext, 0, null);
                break;
            case 4:
                ComponentUtil.callRailway(this);
                break;
            case 7:
                bundle.putInt("shuttleType", 2);
                // The serializable extra is re-sent as a JSON string. Cases 7 and 8 differ only in
                // shuttleType, 2 or 4.
                bundle.putString("shuttleInfo", JSON.toJSONString(b.getSerializable("shuttleInfo")));
                ComponentUtil.callCarModule(mContext, 2, bundle);
                break;
            case 8:
                bundle.putInt("shuttleType", 4);
                bundle.putString("shuttleInfo", JSON.toJSONString(b.getSerializable("shuttleInfo")));
                ComponentUtil.callCarModule(mContext, 2, bundle);
                break;
            case 6:
                String applyId = b.getString("applyId");
                ServletUtil.callApprovalDetail(mContext, applyId);
                break;
            case 9:
                ComponentUtil.callHotel(mContext, false);
                break;
            case 10:
                ComponentUtil.callRailwayOrderList(mContext);
                break;
            default:
                break;
        }
        // Clearing the intent makes the jump one-shot: later onResume calls stop at the first
        // guard until onNewIntent supplies a new intent.
        setIntent(null);
    }

    /**
     * Sends the app name, version and last reminder time to the version-check endpoint. The answer
     * comes back to this activity's own onSuccess and onError.
     */
    private void checkUpdate() {
        CheckAppVersionReq req = new CheckAppVersionReq();
        req.appName = getString(org.litepal.R.string.app_name);
        req.appEnvType = 1;
        req.appVersion = "" + PackageUtils.getVersionCode(mContext);
        String endName = PackageUtils.getVersionName(mContext);
        // With appEnvType fixed at 1 the version name is sent unchanged. Only type 0 would cut it
        // at the first "-", so "3.2.0-test" would become "3.2.0".
        req.appVersionName = (req.appEnvType == 0 ? endName.substring(0,
                endName.indexOf("-")) : endName);
        req.packageName = getPackageName();
        // An empty string when no update reminder has been shown yet. onSuccess rewrites it each
        // time the dialog pops up.
        String lastReminderDate = mSpUtil.getValue("lastVersionUpdate", "");
        req.lastPopoutRemindTime = lastReminderDate;
        // Passing this as the callback is why the activity implements ResponseCallback.
        NetWorkUtils.startByGatewayNew(mContext, UrlSharePath.SHARE_ROOT_PATH, "CLMIDPLATEXTENDEDSERVICE", null, "api/appVersion/checkUpdate", req, RequestUtil.getUserRequest(), this, true);
    }

    @Override
    public void onLoading() {

    }

    /**
     * Handles only the checkUpdate response. It decides on the update dialog, keeps the two
     * red-dot preferences up to date and sets the point on the personal tab.
     */
    @Override
    public void onSuccess(String result) {
        // An empty body changes nothing: no dialog, no flag update and no dot change.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        CheckAppVersionRes res = JSON.parseObject(result, CheckAppVersionRes.class);
        // All four must hold. For example, isUpdate true with an empty url, or with the
        // pending-order dialog already flagged, shows nothing.
        if (res.isPopoutRemind && res.isUpdate && !TextUtils.isEmpty(res.url) && !isCarNotpayDialogShowing) {
            updateDialog = new Na517UpdateVersionDialog(this, res);
            updateDialog.show();
            // 保存弹出更新提醒框的时间
            mSpUtil.setValue("lastVersionUpdate", DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
        }
        // show_update_red_dot is set true only when isRedRemind and isUpdate are both true. With
        // isRedRemind true and isUpdate false, neither branch writes and the old value stays.
        if (res.isRedRemind && res.isUpdate) {
            mSpUtil.setValue("show_update_red_dot", true);
        }

        if (!res.isRedRemind) {
            mSpUtil.setValue("show_update_red_dot", false);
        }

        // The window is 6 hours (21,600,000 ms) after NEW_VERSION_TIME. A missing time defaults to
        // 0, which is always outside it, so the flag is cleared.
        if (System.currentTimeMillis() - mSpUtil.getValue(Constants.NEW_VERSION_TIME, 0L) > 6 * 60 * 60 * 1000) {
            mSpUtil.setValue(Constants.IS_SHOW_RED_DOT, "");
        }

        // This path ignores isMineShow, so a positive isRedRemind lights the dot even while the
        // personal tab is open.
        if (StringUtils.isNotEmpty(mSpUtil.getValue(Constants.IS_SHOW_RED_DOT, "")) || res.isRedRemind) {
            geRenButton.setEnablePoint(true);
        } else {
            geRenButton.setEnablePoint(false);
        }

    }

    @Override
    public void onError(ErrorInfo error) {
        // Failures are only logged. The dialog and the dot keep whatever state they had.
        LogUtils.e("check failed", error.getMessage());
    }

    /**
     * BaseView callbacks. This activity shows nothing for them.
     */
    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void showErrorView(String title) {
    }

    /**
     * 功能描述：初始化控件
     */
    protected void setUpView() {

        // Looks up the tab buttons. The button locals are captured by the radio-group listener
        // below and used to swap icons on every tab change.
        mRadioGroup = (RadioGroup) findViewById(com.na517.lanvedor.R.id.main_radiogroup);
        // The same view id is looked up again as personalInfoBtn, so both names refer to one
        // button.
        geRenButton = (TSRadioButtonWithPoint) findViewById(com.na517.lanvedor.R.id.personal_information);
        TextSelectorRadioButton homeBtn = findViewById(R.id.home);
        TextSelectorRadioButton addressBtn = findViewById(com.na517.lanvedor.R.id.address_book);
        TextSelectorRadioButton rescheduleBtn = findViewById(com.na517.lanvedor.R.id.reschedule);
        TextSelectorRadioButton personalInfoBtn = findViewById(com.na517.lanvedor.R.id.personal_information);
        TextSelectorRadioButton orderInfoBtn = findViewById(com.na517.lanvedor.R.id.rb_order_list);
        serviceInfoBtn = (TextSelectorRadioButton) findViewById(com.na517.lanvedor.R.id.rb_service_center);
        // Sets the service button's starting look; setVipService later repeats the same logic.
        if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                    0);
            serviceInfoBtn.setText(getResources().getString(com.na517.lanvedor.R.string.vipservice));
        } else {
            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_tag, 0,
                    0);
            serviceInfoBtn.setText(getResources().getString(com.na517.lanvedor.R.string.service));
        }

        // The schedule tab is hidden when the package name contains "slelf", "htkg" or "epec". The
        // button stays in the group, only invisible.
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            findViewById(com.na517.lanvedor.R.id.reschedule).setVisibility(View.GONE);
        } else if (PackageUtils.getPackageName(mContext).contains("htkg")) {
            findViewById(com.na517.lanvedor.R.id.reschedule).setVisibility(View.GONE);
        } else if (PackageUtils.getPackageName(mContext).contains("epec")) {
            findViewById(com.na517.lanvedor.R.id.reschedule).setVisibility(View.GONE);
        }
        mFragmentManager = this.getSupportFragmentManager();  // 初始化fragment管理类
        // First transaction: gather the fragments the manager already holds, hide them, then add a
        // new HomeFragment.
        mTransaction = mFragmentManager.beginTransaction();
        // On a fresh start every lookup returns null, so hideTab has nothing to hide.
        reSetFragment(mFragmentManager);
        hideTab(mTransaction);
        mHomeFragment = new HomeFragment();
        // Home is added without the home radio button being checked in code, so the initial
        // checked state comes from the layout.
        mTransaction.add(com.na517.lanvedor.R.id.travel_main_fragment, mHomeFragment, HOME_FRAGMENT);

        mTransaction.commit();
        // Consumes every touch on the service button and opens customer service on ACTION_UP, so
        // touching it does not check the button or switch the tab.
        findViewById(com.na517.lanvedor.R.id.rb_service_center).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ComponentUtil.entryCustomerService(mContext, "", null);
                }
                // Returning true on every event is what stops the normal click from checking the
                // button.
                return true;
            }
        });

        // On every tab change: refresh the fragment references, hide them all, swap the button
        // icons, then show the selected fragment or add it once, and commit.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // If the service button is checked by other means, only the analytics event is
                // recorded and no fragment change happens.
                if (checkedId == com.na517.lanvedor.R.id.rb_service_center) {
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                    return;
                }

                if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
                    serviceInfoBtn.setText(getResources().getString(com.na517.lanvedor.R.string.vipservice));
                } else {
                    serviceInfoBtn.setText(getResources().getString(com.na517.lanvedor.R.string.service));
                }

                // A new transaction is needed for each change, because a committed transaction
                // cannot be reused.
                mFragmentManager = getSupportFragmentManager();
                mTransaction = mFragmentManager.beginTransaction();
                reSetFragment(mFragmentManager);
                hideTab(mTransaction);
                // Cleared on every change; only the personal case sets it true again.
                isMineShow = false;
                // Restores the dot from the preference; the personal case then turns it off.
                if (StringUtils.isNotEmpty(mSpUtil.getValue(Constants.IS_SHOW_RED_DOT, ""))) {
                    geRenButton.setEnablePoint(true);
                } else {
                    geRenButton.setEnablePoint(false);
                }
                switch (checkedId) {
                    // Each case gives its own button the selected drawable and the others the
                    // unselected ones, and keeps the service icon in its VIP or normal form.
                    case R.id.home:    //首页
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage, 0,
                                0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_address_uncheck, 0,
                                0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_reschedule_uncheck, 0,
                                0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_personal_uncheck, 0,
                                0);
                        orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_order_tag, 0,
                                0);
                        if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                                    0);
                        } else {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_tag, 0,
                                    0);
                        }
                        // Created and added under its tag on first use; after that it is only
                        // shown again.
                        if (mHomeFragment == null) {
                            mHomeFragment = new HomeFragment();
                            mTransaction.add(com.na517.lanvedor.R.id.travel_main_fragment, mHomeFragment, HOME_FRAGMENT);
                        } else {
                            mTransaction.show(mHomeFragment);
                        }
                        break;
                    // The address book tab is added on first use. On later visits it is reloaded
                    // and its add-staff popup follows the account's isAdmin.
                    case com.na517.lanvedor.R.id.address_book:   //通讯录
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_homepage_uncheck, 0,
                                0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_address_book, 0,
                                0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_reschedule_uncheck, 0,
                                0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_personal_uncheck, 0,
                                0);
                        orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_order_tag, 0,
                                0);
                        if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                                    0);
                        } else {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_tag, 0,
                                    0);
                        }

                        if (mAddressBookFragment == null) {
                            mAddressBookFragment = new AddressBookFragment();
                            mTransaction.add(com.na517.lanvedor.R.id.travel_main_fragment, mAddressBookFragment, ADDRESSBOOK_FRAGMENT);
                        } else {
                            // Data is reloaded only when returning to an existing fragment. A
                            // newly added fragment is left to load on its own.
                            mTransaction.show(mAddressBookFragment);
                            AddressBookDataPresent presenter = new AddressBookDataPresent(mAddressBookFragment, mContext);
                            presenter.getAddressBookData(false);
                            EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
                            if (entAndTmcShortInfo != null) {
                                // Skipped when the account has no EntAndTmcShortInfo, which leaves
                                // the previous popup setting in place.
                                mAddressBookFragment.setShowAddStaffPop(entAndTmcShortInfo.isAdmin);
                            }
                        }
                        break;
                    // The schedule fragment is created with its URL in the arguments on first use.
                    // Later visits reload the current schedule URL.
                    case com.na517.lanvedor.R.id.reschedule:    //日程
                        {
                            homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_homepage_uncheck, 0,
                                    0);
                            addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_address_uncheck, 0,
                                    0);
                            rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_reschedule, 0,
                                    0);
                            personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_personal_uncheck, 0,
                                    0);
                            orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_order_tag, 0,
                                    0);
                            if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
                                serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                                        0);
                            } else {
                                serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_tag, 0,
                                        0);
                            }
                            // Records the "SY_RC" analytics event each time this tab is selected.
                            MobclickAgent.onEvent(mContext, "SY_RC");
                            if (mScheduleFragment == null) {
                                mScheduleFragment = new ScheduleFragment();
                                Bundle args = new Bundle();
                                // Passed as the "Url" argument, because the fragment is not yet
                                // attached when it is created.
                                args.putString("Url", BuinessUrlConfig.getScheduleUrl(mContext));
                                mScheduleFragment.setArguments(args);
                                mTransaction.add(com.na517.lanvedor.R.id.travel_main_fragment, mScheduleFragment, RESCHEDULE_FRAGMENT);
                            } else {
                                mTransaction.show(mScheduleFragment);
                                // The URL is fetched again on each visit, so a changed value takes
                                // effect without recreating the fragment.
                                mScheduleFragment.loadScheduleUrl(BuinessUrlConfig.getScheduleUrl(mContext));
                            }
                        }
                        break;
                    // Marks the personal tab as showing and clears its dot before the fragment is
                    // shown.
                    case com.na517.lanvedor.R.id.personal_information: //我的
                        isMineShow = true;
                        geRenButton.setEnablePoint(false);
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_homepage_uncheck, 0,
                                0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_address_uncheck, 0,
                                0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_reschedule_uncheck, 0,
                                0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_home_me, 0,
                                0);
                        orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_order_tag, 0,
                                0);
                        if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                                    0);
                        } else {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_tag, 0,
                                    0);
                        }
                        // Added once under PERSONALINFORMATION_FRAGMENT and then only shown;
                        // onActivityResult relies on this same reference.
                        if (mPersonalInfromationFragment == null) {
                            mPersonalInfromationFragment = new PersonalInformationFragment();
                            mTransaction.add(com.na517.lanvedor.R.id.travel_main_fragment, mPersonalInfromationFragment, PERSONALINFORMATION_FRAGMENT);
                        } else {
                            mTransaction.show(mPersonalInfromationFragment);
                        }
                        break;
                    // The order list tab gets the checked order drawable and the other buttons
                    // their unselected drawables.
                    case com.na517.lanvedor.R.id.rb_order_list:    //订单
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_homepage_uncheck, 0,
                                0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_address_uncheck, 0,
                                0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_reschedule_uncheck, 0,
                                0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_personal_uncheck, 0,
                                0);
                        orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_checked_order_tag, 0,
                                0);
                        if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                                    0);
                        } else {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_tag, 0,
                                    0);
                        }
                        if (mOrderListFragment == null) {
                            mOrderListFragment = new OrderListFragment();
                            mTransaction.add(com.na517.lanvedor.R.id.travel_main_fragment, mOrderListFragment, ORDER_FRAGMENT);
                        } else {
                            mTransaction.show(mOrderListFragment);
                        }
                        break;
                    // Reached only if no early return happened for this id. The checked service
                    // drawable is used only for non-VIP accounts.
                    case com.na517.lanvedor.R.id.rb_service_center: //服务中心
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_homepage_uncheck, 0,
                                0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_address_uncheck, 0,
                                0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_reschedule_uncheck, 0,
                                0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_personal_uncheck, 0,
                                0);
                        orderInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_order_tag, 0,
                                0);
                        if (Na517Application.getInstance().getAccountInfo().isSeniorExecutive()) {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.icon_service_vip, 0,
                                    0);
                        } else {
                            serviceInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.lanvedor.R.drawable.svg_icon_service_checked_tag, 0,
                                    0);
                        }
                        if (mServiceCenterFragment == null) {
                            mServiceCenterFragment = new ServiceCenterFragment();
                            mTransaction.add(com.na517.lanvedor.R.id.travel_main_fragment, mServiceCenterFragment, SERVICE_FRAGMENT);
                        } else {
                            mTransaction.show(mServiceCenterFragment);
                        }
                        break;
                    default:
                        break;
                }
                // commit throws IllegalStateException once state has been saved. The retry uses
                // commitAllowingStateLoss, and a second failure is ignored.
                try {
                    mTransaction.commit();
                } catch (Exception e) {
                    try {
                        mTransaction.commitAllowingStateLoss();
                    } catch (Exception ex) {
                    }

                }
                // Records the analytics event for the new selection after the fragment change.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

    }

    /**
     * Replaces every cached reference with what the manager holds under each tag. This picks up
     * instances restored after recreation and gives null for tags never added.
     */
    private void reSetFragment(FragmentManager fm) {
        mHomeFragment = (HomeFragment) fm.findFragmentByTag(HOME_FRAGMENT);
        mAddressBookFragment = (AddressBookFragment) fm.findFragmentByTag(ADDRESSBOOK_FRAGMENT);
        mScheduleFragment = (ScheduleFragment) fm.findFragmentByTag(RESCHEDULE_FRAGMENT);
        mPersonalInfromationFragment = (PersonalInformationFragment) fm.findFragmentByTag(PERSONALINFORMATION_FRAGMENT);
        mOrderListFragment = (OrderListFragment) fm.findFragmentByTag(ORDER_FRAGMENT);
        mServiceCenterFragment = (ServiceCenterFragment) fm.findFragmentByTag(SERVICE_FRAGMENT);
    }

    /**
     * Hides each non-null fragment in the given transaction. The caller then shows or adds the
     * selected one, leaving only that one visible after the commit.
     */
    private void hideTab(FragmentTransaction fragmentTransaction) {
        if (mHomeFragment != null) {
            fragmentTransaction.hide(mHomeFragment);
        }
        if (mAddressBookFragment != null) {
            fragmentTransaction.hide(mAddressBookFragment);
        }

        if (mPersonalInfromationFragment != null) {
            fragmentTransaction.hide(mPersonalInfromationFragment);
        }

        if (mScheduleFragment != null) {
            fragmentTransaction.hide(mScheduleFragment);
        }
        if (mOrderListFragment != null) {
            fragmentTransaction.hide(mOrderListFragment);
        }
        if (mServiceCenterFragment != null) {
            fragmentTransaction.hide(mServiceCenterFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // On the schedule tab, back is passed to the schedule's own navigation and never leaves
        // the app.
        if (mRadioGroup.getCheckedRadioButtonId() == com.na517.lanvedor.R.id.reschedule) {
            new
                    ScheduleBackPresent(mScheduleFragment).scheduleGoBack();
            return;
        } else if (System.currentTimeMillis() - mExitTime > 2000) {
            // Press at 10,000 ms with mExitTime 0: the difference is 10,000, above 2000, so the
            // toast shows. A press at 11,500 gives 1,500 and finishes.
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
            return;
        } else {
            // Only this branch goes on to the cleanup below; the other two return first.
            finish();
        }

        //取消所有HTTP请求
        NetWorkUtils.cancelRequestByTag("Check_App_Version");
        // Runs right after finish(), before onDestroy, which cancels the same two tags again.
        NetWorkUtils.cancelRequestByTag("api/commonController/getOnlinePrameter");
        CacheCompont.closeCache();
    }

    /**
     * Releases what onCreate registered: the EventBus subscription, the tagged requests and the
     * session receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        //取消所有HTTP请求
        NetWorkUtils.cancelRequestByTag("Check_App_Version");
        NetWorkUtils.cancelRequestByTag("api/commonController/getOnlinePrameter");
        // Matches the registration in initDroppedBroadcast, which onCreate always runs.
        unregisterReceiver(mSessionReceive);
    }

    /**
     * Every result goes to LarkSSO first. The personal fragment gets it too, but only while it
     * exists and is visible.
     */
    @Override
    protected void onActivityResult(final int requestcode, final int resultcode, final Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        LarkSSO.inst().parseIntent(this, data);
        // A hidden or never-created personal fragment does not receive the result.
        if (mPersonalInfromationFragment != null && !mPersonalInfromationFragment.isHidden()) {
            mPersonalInfromationFragment.onActivityResult(requestcode, resultcode, data);
        }
    }

    /**
     * 员工离职事件，提示重新登录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StaffDimissionEvent event){
        // Reads the message and button text from resources and opens the re-login dialog.
        String alertMsg = getResources().getString(R.string.dengluguoqi);
        String sureBtn = getResources().getString(R.string.chongxindenglu);
        showStaffDimissionDialog(alertMsg,sureBtn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(SeniorEvent event){
        // Refreshes the service button and the global VIP flag when a SeniorEvent arrives.
        setVipService();
    }

    /**
     * Parses the event content as ApplicationTravelTripExts, adjusts the cities for tripWay 0,
     * then opens flight, railway, hotel or car according to type. Each route can be blocked by its
     * entry switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ApplicationOnclickByH5Event event){
        Bundle bundle = new Bundle();
        // Empty content ends here before anything is parsed.
        if (TextUtils.isEmpty(event.content)){
            return;
        }
        ApplicationTravelTripExts applicationOnclickByH5Event = JSON.parseObject(event.content,ApplicationTravelTripExts.class);
        // For tripWay 0, comma-separated arrival fields are split into departure and arrival
        // pairs.
        if (applicationOnclickByH5Event.getTripWay() == 0) {
            String arrivalCity = applicationOnclickByH5Event.getArrivalCity();
            String arrivalCityID = applicationOnclickByH5Event.getArrivalCityID();
            if (!TextUtils.isEmpty(arrivalCity) && !TextUtils.isEmpty(arrivalCityID)) {
                String[] cityNames = arrivalCity.split(",");
                String[] cityIds = arrivalCityID.split(",");
                // Both lists need at least two items. Given "A,B" and "1,2", departure becomes A/1
                // and arrival B/2; a third item is ignored, and a single item leaves the fields
                // unchanged.
                if (cityNames.length > 1 && cityIds.length > 1) {
                    applicationOnclickByH5Event.setDepartureCity(cityNames[0]);
                    applicationOnclickByH5Event.setDepartureCityID(cityIds[0]);
                    applicationOnclickByH5Event.setArrivalCity(cityNames[1]);
                    applicationOnclickByH5Event.setArrivalCityID(cityIds[1]);
                }
            }
        }
        // Every route below receives the possibly rewritten object under "applicationInfo".
        bundle.putSerializable("applicationInfo", applicationOnclickByH5Event);
        // Type 1 goes to flight, 2 to railway, 3 to hotel, and any other value to the car module.
        if (applicationOnclickByH5Event.getType() == 1) {
            // A route is blocked only when the switch map exists, holds this key and the value is
            // false. A missing map or key lets it through.
            if (CacheConfig.applicationEnterEnable != null && CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJP")!= null) {
                if (!CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJP")) {
                    ToastUtils.showMessage(mContext.getResources().getString(com.na517.lanvedor.R.string.noorderflight));
                    return;
                }
            }
            ComponentUtil.callFlight(mContext, bundle);
        } else if (applicationOnclickByH5Event.getType() == 2) {
            if (CacheConfig.applicationEnterEnable != null && CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DHCP")!= null) {
                if (!CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DHCP")) {
                    ToastUtils.showMessage(mContext.getResources().getString(com.na517.lanvedor.R.string.noordertrain));
                    return;
                }
            }
            ComponentUtil.callRailway(mContext, bundle);
        } else if (applicationOnclickByH5Event.getType() == 3) {
            if (CacheConfig.applicationEnterEnable != null && CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJD")!= null) {
                if (!CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJD")) {
                    ToastUtils.showMessage(mContext.getResources().getString(com.na517.lanvedor.R.string.noorderhotel));
                    return;
                }
            }
            ComponentUtil.callHotel(mContext, bundle);
        } else {
            // Car is the fallback for any type other than 1 to 3, with its own switch key.
            if (CacheConfig.applicationEnterEnable != null && CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DYC")!= null) {
                if (!CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DYC")) {
                    ToastUtils.showMessage(mContext.getResources().getString(com.na517.lanvedor.R.string.noordercar));
                    return;
                }
            }
            ComponentUtil.callCarModule(mContext, 0, bundle);
        }
    }

    /**
     * 用户信息校验组件初始化
     */
    private void startUserVerificationComponent() {
        // Returns at once on a repeated click within DoubleCheckUtil's interval.
        if (DoubleCheckUtil.isDoubleClick()) {
            return;
        }
        // Builds a mode-1 request that maps each user-info field name to a boolean flag and hands
        // it to UserInfoVerificationComponent.
        UserInfoVerificationcomponentReq req = new UserInfoVerificationcomponentReq();
        req.mode = 1;
        // LinkedHashMap keeps the fields in the order they are put below.
        req.componentsList = new LinkedHashMap<>();
        req.componentsList.put("name", true);
        req.componentsList.put("englishName", true);
        req.componentsList.put("gender", false);
        req.componentsList.put("birthDay", false);
        req.componentsList.put("phone", true);
        req.componentsList.put("email", false);
        req.componentsList.put("nationality", false);
        req.componentsList.put("identityCardInfos", true);
        req.componentsList.put("deptUserPositionMappingList", false);
        UserInfoVerificationComponent.getInstance().init(req);
    }

    /**
     * Starts user-info verification, lets PermissionPresent set the service button's visibility,
     * then refreshes its VIP look only if it is still visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FuntionBean bean) {
        startUserVerificationComponent();
        HashMap<String, View> map = new HashMap<String, View>();
        // The map ties the permission code "YHWZ-APPYMQX-9" to serviceInfoBtn, the only view it
        // controls here.
        map.put("YHWZ-APPYMQX-9", serviceInfoBtn);
        PermissionPresent.controlViewShow(map, "YHWZ-APPYMQX-9");
        // Checked after controlVisibility has been applied, so a hidden button is not restyled.
        if (serviceInfoBtn.getVisibility() == View.VISIBLE) {
            setVipService();
        }
    }

    /**
     * Shows a tips dialog with an empty left button and the given confirm text. Only the right
     * button does anything, and it logs the account out.
     */
    public void showStaffDimissionDialog(String alertContent, String sureBtn) {
        Na517ConfirmDialog mSatffDimissionDialog = new Na517ConfirmDialog(this, getResources().getString(R.string.tips), alertContent, "", sureBtn);
        mSatffDimissionDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onRightClick() {
                accountLogout();
            }

            @Override
            public void onLeftClick() {
            }
        });
        // The dialog cannot be dismissed by back or by touching outside it.
        mSatffDimissionDialog.setCancelable(false);
        mSatffDimissionDialog.setCanceledOnTouchOutside(false);
        mSatffDimissionDialog.show();
    }

    /**
     * Closes the cache, clears the account's password, session and user number and the other
     * stores, then starts LoginDlgAct through startActivityForClearTask.
     */
    private void accountLogout() {
        SPUtils spUtils = new SPUtils(getApplicationContext());
        CacheCompont.closeCache();
        Na517Application.getInstance().getAccountInfo().setPassWord("");
        Na517Application.getInstance().getAccountInfo().setSessionID("");
        Na517Application.getInstance().getAccountInfo().setmUserNo("");
        // Writes the literal string "sessionId" as the stored session value.
        spUtils.setValue("sessionId", "sessionId");
        com.na517.publiccomponent.model.AccountInfo.clearData();
        CCSPUtils.clear(getApplicationContext());
        // Sets the cleared account object back on the application.
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
        // Runs last, after every store has been cleared.
        IntentUtils.startActivityForClearTask(this, LoginDlgAct.class);
    }

    /**
     * Checks third-party login status and shows OtherLoginListDialog when the status calls for it.
     * It is called from onCreate once per day check and from onResume while that dialog is
     * showing.
     */
    public void requestNew() {
        // Packages whose name contains "htkg" skip the check entirely, and any open dialog stays
        // as it is.
        if (PackageUtils.getPackageName(this).contains("htkg")) {
            return;
        }
        // Closes any current dialog first, so the callback starts from nothing on screen.
        if (otherLoginListDialog != null && otherLoginListDialog.isShowing()) {
            otherLoginListDialog.dismiss();
        }
        // The callback runs later. Errors are ignored, leaving the earlier dialog dismissed.
        FileCompont.checkThirdLogin(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // An empty result shows nothing.
                if (mContext != null) {
                    if (StringUtils.isNotEmpty(result)) {
                        boolean weChatOfficialSubscribe = JSON.parseObject(result).getBoolean("weChatOfficialSubscribe");
                        boolean weChatAuthorization = JSON.parseObject(result).getBoolean("weChatAuthorization");
                        // An unauthorized status always opens the dialog with true, whatever
                        // happened before.
                        if (!weChatAuthorization) {
                            otherLoginListDialog = new OtherLoginListDialog(mContext, true);
                            otherLoginListDialog.show();
                        } else if (!weChatOfficialSubscribe && otherLoginListDialog != null) {
                            otherLoginListDialog = new OtherLoginListDialog(mContext, false);
                            otherLoginListDialog.show();
                        } else {
                            if (otherLoginListDialog != null && otherLoginListDialog.isShowing()) {
                                otherLoginListDialog.dismiss();
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * Callback type with one method that receives whether the add-staff popup should be shown.
     */
    public interface ShowAddStaffPopListener {
        /**
         * 设置是否弹出添加员工弹出框
         */
        void addStaffPop(boolean show);
    }

}
