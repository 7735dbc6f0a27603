/*
 * Shows one ride-hailing order's details and runs its payment, rating and sharing actions.
 * onCreate binds each bar with placeholder text, then querySaleOrderInfoDetail fetches the order
 * using the keys initPageInParameter copied into mReq; setOrderDetailShow stores the result in
 * mOrderInfoRes and fills the bars, pay flags and button layout. Pay buttons pass through
 * shwoBudgetPayTip and CarOrderPayUtil, and a returning payment screen reaches onActivityResult,
 * then queryPayStatus, which reloads the details once payment is confirmed. A WeChat bind or
 * follow banner and a share popup run alongside, limited by saved preference times and the isShow
 * flag.
 */
package com.na517.car.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.na517.approval.util.UserRequestUtil;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.adapter.CarApplyNoAdapter;
import com.na517.car.model.CarApplicationFormModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.model.response.SaleOrderInfoPersonBo;
import com.na517.car.utils.CarOrderPayUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.widgets.CarOrderDetailMorePopWindow;
import com.na517.car.widgets.carorderdetailpage.DriverInfoBar;
import com.na517.car.widgets.carorderdetailpage.UseCarEvaluationBar;
import com.na517.car.widgets.dialog.Na517CarFeeDialog;
import com.na517.car.config.ConstantCarConfig;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.util.RequestUtil;
import com.tools.share.view.ShareBottomPopWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单详情页面
 */
public class CarOrderDetailActivity extends BaseActivity {
    /**
     * Request keys for this order, filled once by initPageInParameter; every detail re-query, the
     * pay-status query and the monthly passenger pay read keyid, orderid and ordercreatetime from
     * here rather than from the loaded response.
     */
    private QuerySaleOrderDetailReq mReq;

    /**
     * Last loaded order details; null until a query returns a response with a non-empty sale order
     * id. Handlers such as share, customer service and backToPage check it before use.
     */
    private QuerySaleOrderDetailRes mOrderInfoRes;

    private TextView mTvStartAddress;
    private View mLlFeeDetailLayout;
    private TextView tv_order_money;
    private TextView mTvEndAddress;
    private View mFullPayoutTipsBar;
    private TextView mTvFullPayoutReason;
    private Na517ConfirmDialog payAfterResultDialog;
    /**
     * Becomes true once the pay-status query reports success; showPayTipDialog then offers only a
     * refresh dialog instead of the pay-again or already-paid choice.
     */
    private boolean isAccountDone = false;
    private UseCarEvaluationBar mUseCarEvaluationBar;

    private TextView tv_time;
    private TextView tv_server_platform;
    private ImageView tv_server_platform_icon;
    private TextView tv_order_type;
    private TextView tv_car_type;
    private TextView tv_passenger;
    private TextView tv_cost_user;
    private View cost_user_bar;
    private DriverInfoBar mDriverInfoBar;
    private View view_close;//关闭绑定微信
    private ConstraintLayout con_wechat_layout;
    private ImageView img_wechat_bg;
    private View view_sure;
    private IWXAPI mWeixinApi;//微信
    //进入此页面的类型
    private int mIntentType = 0;
    private Na517CarFeeDialog mFeeDetailBottom;//费用明细弹层

    private TextView tv_travel_type;
    /**
     * Days to wait before the WeChat banner may show again after it is closed; starts at 15 and
     * getNextTime replaces it with the server's first paramList value when that request succeeds.
     */
    private int day = 15;

    private boolean showPersonal = false;//个人支付按钮是否显示
    private boolean showCompany = false;//公司支付按钮是否显示
    private RecyclerView listView_apply;
    CarApplyNoAdapter applyNoAdapter;
    /**
     * Backing rows for the approval-number list; showApplyNo clears it before adding its single
     * row, so reloading the details never duplicates entries.
     */
    List<CarApplicationFormModel> list = new ArrayList<>();


    /**
     * The init calls only bind views and listeners, so they must run after setContentView and
     * before querySaleOrderInfoDetail, whose callback writes into the bound fields. The loading
     * dialog shown here is closed by that query's success or error callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_detail);
        initPageInParameter();
        initTitleBar();
        initDriverInfoBar();
        initOrderTypeBar();
        initTimeBar();
        initPlatformBar();
        initRouteBar();
        initPassengerBar();
        initCostUserBar();
        initFeeDetailBar();
        initEvaluationBar();
        initPayBar();
        showLoadingDialog();
        querySaleOrderInfoDetail();
    }

    /**
     * 分享弹窗是否正在处理或显示
     */
    boolean isShow = false;

    /**
     * 微信绑定/关注提示
     */
    private void initWechatView() {
        // Skips the banner while the stored next_notification_time is still later than today's
        // date value, which is today formatted as yyyy-MM-dd and turned back into a long by
        // TimeUtils; an absent key reads as 0, so the check goes on.
        if (new SPUtils(mContext).getValue("next_notification_time", 0L) - TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) > 0)
            return;
        // Asks the server whether the user has authorised WeChat and follows the official account;
        // on error the banner is hidden, and only a successful response decides which prompt, if
        // any, appears.
        FileCompont.checkThirdLogin(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                con_wechat_layout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                // An empty response leaves the banner as it was. Binding is checked before
                // following, so a user who has not bound WeChat gets the bind prompt even when the
                // follow flag is also false.
                if (StringUtils.isNotEmpty(response)) {
                    boolean isFllow = JSON.parseObject(response).getBoolean("weChatOfficialSubscribe");//判断是否关注微信
                    boolean isBind = JSON.parseObject(response).getBoolean("weChatAuthorization");//判断是否绑定微信
                    if (isBind == false) {//没有绑定微信
                        con_wechat_layout.setVisibility(View.VISIBLE);
                        img_wechat_bg.setBackgroundResource(R.drawable.order_bind_wechat_bg);
                        view_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The WeChat API object is created on the first tap of either
                                // prompt and kept in mWeixinApi, so later taps reuse it without
                                // registering again.
                                if (mWeixinApi == null) {
                                    mWeixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                                    mWeixinApi.registerApp("YOUR_WECHAT_APP_ID");
                                }
                                // Stores third_login_type as "3" in shared preferences before the
                                // auth request leaves, so the value is already saved when the
                                // request is sent.
                                new SPUtils(mContext).setValue("third_login_type", "3");
                                if (mWeixinApi.isWXAppInstalled()) {
                                    final SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = "bui";
                                    mWeixinApi.sendReq(req);
                                } else {
                                    ToastUtils.showMessage(mContext.getString(R.string.nowechat) + mContext.getString(R.string.app_name) + "！");
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (isFllow == false) {//没有关注微信公众号要去关注
                        con_wechat_layout.setVisibility(View.VISIBLE);
                        img_wechat_bg.setBackgroundResource(R.drawable.order_follow_wechat_bg);
                        view_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //关注微信公众号
                                if (mWeixinApi == null) {
                                    mWeixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                                    mWeixinApi.registerApp("YOUR_WECHAT_APP_ID");
                                }
                                if (mWeixinApi.isWXAppInstalled()) {
                                    // getWechatUrl loads the follow link from the server and opens
                                    // it; the banner itself stays visible until the close button
                                    // or a later check hides it.
                                    getWechatUrl();
                                } else {
                                    ToastUtils.showMessage(mContext.getString(R.string.nowechat) + mContext.getString(R.string.app_name) + "！");
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {//已经关注和绑定
                        con_wechat_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取微信关注公众号短链接
     */
    private void getWechatUrl() {
        // Reads the unified parameter with this id from the cloud config gateway; the first entry
        // of paramList is treated as the link to open.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "MINIPROGRAM_ARTICLE_PATH");
        jsonObject.put("type", "0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(),
                "https://jcgateway.travelco.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/integrationController/getUnifiedParamForCloud",
                jsonObject,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                        error.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONArray array = JSON.parseObject(response).getJSONArray("paramList");
                        if (array != null) {
                            if (array.size() != 0) {
                                // Only a non-empty first entry is opened, as an ACTION_VIEW
                                // intent, so the system picks the app that handles the link; an
                                // empty or absent list and any error leave the page unchanged.
                                if (!"".equals(array.get(0).toString()) && array.get(0).toString() != null) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(array.get(0).toString());
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so a closed banner stays hidden until
        // next_wechat_show_time, set by the close button, is no longer after today; after that
        // initWechatView applies its own next_notification_time check and server query.
        if (new SPUtils(mContext).getValue("next_wechat_show_time", 0L) - TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) > 0)
            return;
        initWechatView();
    }

    private void initPayBar() {
        mFullPayoutTipsBar = findViewById(R.id.layout_fullpayout);
        mTvFullPayoutReason = (TextView) findViewById(R.id.tv_full_payout_reason);
        // Starts with the full-payout tip hidden; setPageShowState chooses the real scene after
        // the order loads.
        setFullPayoutTipsBarScene(FULL_PAYOUT_TIPS_SCENE_NONE);
    }

    private void initPageInParameter() {
        mReq = new QuerySaleOrderDetailReq();
        SaleOrderInfoListVo saleOrderInfoListVo = null;
        // A JSON string extra takes priority over the serialized list item; when neither list form
        // is given, the activity reads a serialized QuerySaleOrderDetailRes instead.
        String querySaleOrderInfoListType = getIntent().getStringExtra("SaleOrderInfoListVoStr");
        if (StringUtils.isNotEmpty(querySaleOrderInfoListType)) {
            saleOrderInfoListVo = JSON.parseObject(querySaleOrderInfoListType, SaleOrderInfoListVo.class);
        } else {
            saleOrderInfoListVo = (SaleOrderInfoListVo) getIntent().getSerializableExtra("SaleOrderInfoListVo");
        }

        if (saleOrderInfoListVo != null) {
            mReq.setKeyid(saleOrderInfoListVo.getSaleorderkeyid());
            mReq.setOrderid(saleOrderInfoListVo.getSaleorderid());
            mReq.setPlatformid(saleOrderInfoListVo.buyorderplatformid);
            // buyorderid is copied only in this branch; in the QuerySaleOrderDetailRes branch it
            // keeps its default, and submitBack sends this field as saleOrderId.
            mReq.buyorderid = saleOrderInfoListVo.getBuyorderid();
            mReq.setPlatformname(saleOrderInfoListVo.buyorderplatformname);

            mReq.setOrdercreatetime(saleOrderInfoListVo.getSaleordercreatetime());
        } else {
            QuerySaleOrderDetailRes serializableExtra = (QuerySaleOrderDetailRes) getIntent().getSerializableExtra("QuerySaleOrderDetailRes");
            mReq.setKeyid(serializableExtra.getSaleorderkeyid());
            mReq.setOrderid(serializableExtra.getSaleorderid());
            mReq.setPlatformid(serializableExtra.getBuyorderplatformid());
            mReq.setPlatformname(serializableExtra.getBuyorderplatformname());
            mReq.setOrdercreatetime(serializableExtra.getSaleordercreatetime());
        }

        // intent_type decides where backToPage goes: 0 and 3 return home, 2 just finishes;
        // onActivityResult changes it to 3 after a payment screen returns OK.
        mIntentType = getIntent().getIntExtra("intent_type", 0);
    }

    private void initTitleBar() {
        setTitle("订单详情");
        findViewById(R.id.car_order_details_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在线客服跳转
                Bundle mBundle = new Bundle();
                // The order card is added only when details are loaded and an order id exists;
                // otherwise the service screen opens with an empty bundle. An exception while
                // formatting leaves a partly filled bundle, which is still passed on.
                if (mOrderInfoRes != null) {
                    if (StringUtils.isNotEmpty(mReq.getOrderid())) {
                        try {
                            mBundle.putString("firstLineContent", "用车" + "   订单号:" + mReq.getOrderid());
                            mBundle.putString("secondLineContent", mOrderInfoRes.getStartname() + "  出发");
                            // The third line joins the month-day from DateUtil.getMd with the time
                            // TimeUtils formats from a Calendar set to the same departure time.
                            Calendar mFormatTime = Calendar.getInstance();
                            mFormatTime.setTime(mOrderInfoRes.getDeparturetime());
                            mBundle.putString("thirdLineContent", DateUtil.getMd(mOrderInfoRes.getDeparturetime()) + " " + TimeUtils.getFormatTimeStr(mFormatTime));
                            //订单页面链接地址
                            mBundle.putString("cardLink", "http://tmc.travelco.example/carOrderMange/carQueryListPage?orderId=" + mReq.getOrderid());
                        } catch (Exception e) {

                        }
                    }
                }
                RoterUtils.startToService(mContext, "用车", mBundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //图片绑定微信
        con_wechat_layout = (ConstraintLayout) findViewById(R.id.order_detail_bind_layout);
        img_wechat_bg = (ImageView) findViewById(R.id.order_detail_bindlayout_bg);
        view_sure = findViewById(R.id.order_detail_bindlayout_sure);
        view_close = findViewById(R.id.order_detail_bindlayout_close);
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the banner until today's date value plus day days; with the default 15
                // that adds 15 × 86,400,000 = 1,296,000,000 ms. The 1000L factor makes the product
                // a long. onResume compares against this key.
                new SPUtils(mContext).setValue("next_wechat_show_time", TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) + (day * (24 * 60 * 60 * 1000L)));
                if (con_wechat_layout.getVisibility() == View.VISIBLE)
                    con_wechat_layout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // If this request has not returned when the banner is closed, the close uses the current
        // day value, 15 by default.
        getNextTime();
    }

    /**
     * 获取提示间隔时间
     */
    private void getNextTime() {
        //获取用车微信绑定下次提示间隔时间
        final JSONObject jsonObject = new JSONObject();
        // Same config endpoint as getWechatUrl, but this id returns the prompt interval in days.
        jsonObject.put("id", "yh_yh_MENU_LOGIN_PromptCycle");
        jsonObject.put("type", "0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(),
                "https://jcgateway.travelco.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/integrationController/getUnifiedParamForCloud",
                jsonObject,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                        error.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONArray array = JSON.parseObject(response).getJSONArray("paramList");
                        if (array != null) {
                            if (array.size() != 0) {
                                if (!"".equals(array.get(0).toString()) && array.get(0).toString() != null) {
                                    // The first paramList entry is parsed as an integer and only
                                    // affects closes made after it arrives; times already saved
                                    // are kept.
                                    day = Integer.parseInt(array.get(0).toString());
                                }
                            }
                        }
                    }
                });
    }

    private void initDriverInfoBar() {
        mDriverInfoBar = (DriverInfoBar) findViewById(R.id.driver_info_bar);
        mDriverInfoBar.setEventListener(new DriverInfoBar.EventListener() {
            @Override
            public void onClickDriverPhone(String phoneNumber) {
                // Empty numbers are ignored; otherwise the call goes through the same confirm
                // dialog the hotline bar uses.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showCallConfirmDialog(phoneNumber);
                }
            }

            @Override
            public void onClickMore() {
                // The popup gets the order id and the current isHaveDarkDiver flag; its callback
                // sets the flag to true on mOrderInfoRes, so the next popup opened on this page is
                // built with the new value without reloading the order.
                CarOrderDetailMorePopWindow carProjectDetailMorePopWindow = new CarOrderDetailMorePopWindow(mContext, mOrderInfoRes.getSaleorderid(), mOrderInfoRes.isHaveDarkDiver);
                carProjectDetailMorePopWindow.setCallBack(new CarOrderDetailMorePopWindow.BlackCallBack() {
                    @Override
                    public void backSuccess() {
                        mOrderInfoRes.isHaveDarkDiver = true;
                    }
                });
                carProjectDetailMorePopWindow.showWindows(findViewById(R.id.bottmArea));
            }
        });
    }

    private void initOrderTypeBar() {
        tv_travel_type = (TextView) findViewById(R.id.tv_travel_type);
        // Cleared here and filled with the order status name in setOrderDetailShow.
        tv_travel_type.setText("");

    }

    private void initTimeBar() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText("");
    }

    private void initPlatformBar() {
        tv_server_platform_icon = (ImageView) findViewById(R.id.tv_server_platform_icon);
        tv_server_platform = (TextView) findViewById(R.id.tv_server_platform);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);

    }

    private void initRouteBar() {
        mTvStartAddress = (TextView) findViewById(R.id.tv_address_start);
        mTvEndAddress = (TextView) findViewById(R.id.tv_address_end);
        setRouteBar("", "");
    }

    private void initPassengerBar() {
        tv_passenger = (TextView) findViewById(R.id.tv_passenger);
        tv_passenger.setText("乘车人：");
    }

    private void initCostUserBar() {
        cost_user_bar = findViewById(R.id.cost_user_bar);
        tv_cost_user = (TextView) findViewById(R.id.tv_cost_user);
        // The bar keeps this bare label until setOrderDetailShow decides whether a caller name
        // exists, hiding the bar when none is found.
        tv_cost_user.setText("叫车人：");
    }

    private void setPlatformBar(QuerySaleOrderDetailRes saleOrderInfoListVo, String statusName, String costCenterName, String carType) {
        // An empty platform name is shown as 暂未接单 with the refuse icon; the switch below loads the
        // icon again, so the final image is the one the switch picks.
        if (StringUtils.isEmpty(statusName)) {
            setImageIcon("", tv_server_platform_icon, R.drawable.icon_refuse);
            statusName = "暂未接单";
        }
        // Every non-zero case builds the same URL: the CDN path plus imgSrc when imgSrc is
        // present, otherwise plantformIconUrl turned into a string. Only the fallback drawable
        // differs per platform, unlisted ids use the default drawable, and id 0 loads an empty URL
        // so the refuse drawable shows.
        switch (saleOrderInfoListVo.getBuyorderplatformid()) {
            case 0:
                setImageIcon("", tv_server_platform_icon, R.drawable.icon_refuse);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_DIDI:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_didi);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_yidao);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_shenzhou);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_shouqi);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_caocao);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_didi);
                break;

            // Paired constants share one fallback drawable; DDYX likewise reuses the DIDI
            // drawable.
            case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
            case ConstantCarConfig.PLATFORM_TYPE_YGCX:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_yg);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_qm);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_AACX:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_aa);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_t3);
                break;

            case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
            case ConstantCarConfig.PLATFORM_TYPE_YCX:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_ycx);
                break;

            default:
                setImageIcon(StringUtils.isNotEmpty(saleOrderInfoListVo.imgSrc) ? ("http://cdn.travelco.example/h5-car/img/" + saleOrderInfoListVo.imgSrc) : (saleOrderInfoListVo.plantformIconUrl + ""), tv_server_platform_icon, R.drawable.car3_plat_default);
                break;
        }

        tv_server_platform.setText(statusName);
        // Cost-center name and car level are hidden when empty; nothing here makes them visible
        // again, so a view hidden by one load stays GONE after a later load that has a value.
        if (costCenterName != null && !costCenterName.isEmpty())
            tv_order_type.setText(costCenterName);
        else
            tv_order_type.setVisibility(View.GONE);

        if (carType != null && !carType.isEmpty())
            tv_car_type.setText(carType);
        else
            tv_car_type.setVisibility(View.GONE);
    }

    /**
     * Glide shows plat while loading and again if loading fails, so each call leaves some icon in
     * place; the request uses the application context rather than this activity.
     */
    private void setImageIcon(String url, ImageView imageView, int plat) {
        Glide.with(BaseApplication.getContext())
                .load(url) //要加载的地址
                .centerCrop()
                .crossFade()
                .placeholder(plat)//图片加载出来前，显示的图片
                .error(plat)//图片加载失败后，显示的图片
                .into(imageView);
    }

    private void setRouteBar(String startAddress, String endAddress) {
        mTvStartAddress.setText(startAddress);
        mTvEndAddress.setText(endAddress);
    }

    private void initFeeDetailBar() {
        mLlFeeDetailLayout = findViewById(R.id.ll_fee_detail);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        // Tapping the fee row shows the bottom fee dialog with whatever setOrderDetailShow last
        // passed to updateData; before the first successful load it has received no order data.
        mLlFeeDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeeDetailBottom != null)
                    mFeeDetailBottom.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mFeeDetailBottom = new Na517CarFeeDialog(mContext);
    }

    private void initEvaluationBar() {
        mUseCarEvaluationBar = (UseCarEvaluationBar) findViewById(R.id.ll_order_done_show);
        mUseCarEvaluationBar.setEventListener(new UseCarEvaluationBar.EventListener() {
            @Override
            public void onClickHotlinePhone(String phoneNumber) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showCallConfirmDialog(phoneNumber);
                }
            }
        });

        // The submit button sends the rating from the evaluation bar; it becomes visible only
        // through showUseCarEvaluationState(true), that is in status 9.
        findViewById(R.id.btn_submit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void submitBack() {
        // Stars and text are read at tap time; no check on zero stars or empty text happens before
        // sending.
        int stars = mUseCarEvaluationBar.getCommonStars();
        String comment = mUseCarEvaluationBar.getCommonText();
        JSONObject json = new JSONObject();
        // Platform id, name and buyorderid come from mReq, set at page entry; orderId is added
        // only once details have loaded.
        json.put("commont", comment);
        json.put("level", stars);
        json.put("platId", mReq.getPlatformid());
        json.put("platName", mReq.getPlatformname());

        json.put("saleOrderId", mReq.buyorderid);

        if (mOrderInfoRes != null)
            json.put("orderId", mOrderInfoRes.getSaleorderid());

        NetWorkUtils.startByGateway(this,
                "https://ycgatewayzs.travelco.example",
                "CLTRANSPORTUSERSERVICE",
                null,
                "api/userRecommond",
                json,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        // A successful submission closes the page, then shows the toast.
                        finish();
                        ToastUtils.showMessage("提交成功");
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure the page stays with the rating as entered, so the user can
                        // send it again.
                        if (!StringUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showMessage(error.getMessage());
                        }

                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Loads the order with the three keys in mReq. Called from onCreate and, once payment is
     * confirmed, from queryPayStatus; both rely on it to close the loading dialog.
     */
    public void querySaleOrderInfoDetail() {
        JSONObject jo = new JSONObject();
        jo.put("keyID", mReq.getKeyid());
        jo.put("orderCreateTime", mReq.getOrdercreatetime());
        jo.put("orderID", mReq.getOrderid());
        NetWorkUtils.startByGateway(this,
                "https://ycgatewayzs.travelco.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportOrder/querySaleOrderDetail",
                jo,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        // The parsed result goes to setOrderDetailShow, which assigns the
                        // activity's mOrderInfoRes field only when the sale order id is present;
                        // otherwise the previous details stay and a failure toast appears.
                        QuerySaleOrderDetailRes mOrderInfoRes = JSON.parseObject(response, QuerySaleOrderDetailRes.class);
                        setOrderDetailShow(mOrderInfoRes);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (!StringUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showMessage(error.getMessage());
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    private void setOrderDetailShow(QuerySaleOrderDetailRes mOrderInfoRes) {
        if (mOrderInfoRes != null && !TextUtils.isEmpty(mOrderInfoRes.getSaleorderid())) {
            this.mOrderInfoRes = mOrderInfoRes;

            mDriverInfoBar.setDriverAvatar(mOrderInfoRes.getDriveravatar());
            mDriverInfoBar.setDriverName(mOrderInfoRes.getDrivername());
            // Driver level is shown with one decimal, e.g. 4.86 becomes "4.9".
            mDriverInfoBar.setDriverStarLevel(new DecimalFormat("0.0").format(mOrderInfoRes.getDriverLevel()));
            mDriverInfoBar.setLicenseNumber(createLicenseNumber(mOrderInfoRes));
            mDriverInfoBar.setCarType(mOrderInfoRes.getDrivercartype());
            mDriverInfoBar.setDriverPhoneNumber(mOrderInfoRes.getDriverphone());
            // The driver bar switches to its empty state when either the plate or the driver name
            // is empty.
            mDriverInfoBar.dispalyNullInformationState(TextUtils.isEmpty(mOrderInfoRes.getDrivercard()) || TextUtils.isEmpty(mOrderInfoRes.getDrivername()));

            tv_travel_type.setText(mOrderInfoRes.getSaleorderstatusname());
            // tv_time shows the order's creation time, not the departure time.
            tv_time.setText(DateUtil.dateFormat(mOrderInfoRes.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));

            setPlatformBar(mOrderInfoRes, mOrderInfoRes.getBuyorderplatformname(), mOrderInfoRes.getOrderTypeName(), mOrderInfoRes.getCarLevelName());
            setRouteBar(mOrderInfoRes.getStartname(), mOrderInfoRes.getDestname());
            tv_passenger.setText("乘车人：" + mOrderInfoRes.getPassengername() + " " + mOrderInfoRes.getPassengerphone());

            //叫车人
            String callUser = "";
            // Only persons with personType 2 count as the caller; if several match, the last one
            // with a non-empty userName wins, and no match hides the bar.
            if (mOrderInfoRes.personList != null && !mOrderInfoRes.personList.isEmpty()) {
                for (SaleOrderInfoPersonBo aa : mOrderInfoRes.personList) {
                    if (aa.personType.intValue() == 2) {
                        if (!TextUtils.isEmpty(aa.userName)) {
                            callUser = aa.userName;
                        }
                    }
                }
            }
            cost_user_bar.setVisibility(TextUtils.isEmpty(callUser) ? View.GONE : View.VISIBLE);
            tv_cost_user.setText("叫车人：" + callUser);

            mFeeDetailBottom.updateData(mOrderInfoRes);

            mUseCarEvaluationBar.setHotline(mOrderInfoRes.getBuyorderplatformname(), mOrderInfoRes.getBuyorderplatformid(), mOrderInfoRes.kefuPhone);
            // Order matters: the pay button listeners are bound first, setPayTypes updates
            // showPersonal and showCompany, and only then setPageShowState reads those flags to
            // choose which buttons to reveal.
            setPayBarEvent(mOrderInfoRes);
            setPayTypes(mOrderInfoRes.payTypes);
            setPageShowState(mOrderInfoRes);
            // Total price with two decimals, e.g. 12.5 becomes "12.50"; String.format uses the
            // default locale.
            tv_order_money.setText(String.format("%.2f", mOrderInfoRes.getOrdertotalprice()));

            // Status 9 turns the right title button into the share entry, and rightBtnClick acts
            // only in that status; the drawable is not reset here for other statuses.
            if (this.mOrderInfoRes.getSaleorderstatus() == 9) {
                setRightButtonDrawable(com.na517.R.drawable.icon_order_share_with_arrow);
            }
            showApplyNo();
        } else {
            ToastUtils.showMessage("查询订单详情失败！");
        }
    }

    private void setPayTypes(List<String> payTypes) {
        // Codes "0" and "1" switch on company and personal pay. A non-empty list only ever sets
        // flags to true, so a flag set by an earlier load stays on; a null or empty list clears
        // both.
        if (payTypes != null && payTypes.size() > 0) {
            if (payTypes.contains("0")) {//有公司支付
                showCompany = true;
            }
            if (payTypes.contains("1")) {//有个人支付
                showPersonal = true;
            }
        } else {
            showCompany = false;
            showPersonal = false;
        }
    }

    /**
     * 展示审批单号
     */
    private void showApplyNo() {
        listView_apply = findViewById(R.id.flight_order_detail_applyno_recycler);
        // The list appears only with a trip application id or an over-standard application id; the
        // trip id wins when both exist, and the single row shows the passenger name with 已通过.
        if (mOrderInfoRes != null && (StringUtils.isNotEmpty(mOrderInfoRes.tripAppID) || StringUtils.isNotEmpty(mOrderInfoRes.overStandardForApplication))) {
            listView_apply.setVisibility(View.VISIBLE);
            // A new adapter is built on each load and replaces the previous one on the
            // RecyclerView.
            applyNoAdapter = new CarApplyNoAdapter(mContext);
            String applyNo = "";
            if (StringUtils.isNotEmpty(mOrderInfoRes.tripAppID)) {
                applyNo = mOrderInfoRes.tripAppID;
            } else if (StringUtils.isNotEmpty(mOrderInfoRes.overStandardForApplication)) {
                applyNo = mOrderInfoRes.overStandardForApplication;
            }
            list.clear();
            list.add(new CarApplicationFormModel(mOrderInfoRes.getPassengername(), applyNo, "", "已通过", 1));
            applyNoAdapter.setDataSet(list);
            listView_apply.setAdapter(applyNoAdapter);
        } else {
            listView_apply.setVisibility(View.GONE);
        }
    }

    private String createLicenseNumber(QuerySaleOrderDetailRes queryResponse) {
        if (queryResponse == null) {
            return "";
        }

        String mLicenseNumber = "";
        String fullLicenseNumber = queryResponse.getDrivercard();
        if (!TextUtils.isEmpty(fullLicenseNumber)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Splits the plate after its first two characters, e.g. "京A12345" becomes "京A 12345";
            // replace drops every occurrence of that prefix from the plate, not only the leading
            // one.
            String prefix = fullLicenseNumber.substring(0, 2);
            builder.append(prefix + " ");

            builder.append(queryResponse.getDrivercard().replace(prefix, ""));
            mLicenseNumber = builder.toString();
        }

        return mLicenseNumber;
    }

    /**
     * The three pay buttons capture the order passed in, so each load rebinds them to the newest
     * details; their visibility is set separately in setPageShowState.
     */
    private void setPayBarEvent(final QuerySaleOrderDetailRes saleOrderInfoListVo) {
        if (saleOrderInfoListVo == null)
            return;

        findViewById(R.id.btn_to_pay_by_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示公司预算取消个人支付
                if (shwoBudgetPayTip(0)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Personal pay starts through CarOrderPayUtil only when shwoBudgetPayTip(0) showed
                // no budget message; a shown message ends the click.
                CarOrderPayUtil.payNow(CarOrderDetailActivity.this, saleOrderInfoListVo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.btn_to_pay_by_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company pay passes payType 1, which matches neither branch in shwoBudgetPayTip,
                // so it returns false and the click goes on to passengerPayForMonth.
                if (shwoBudgetPayTip(1)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                passengerPayForMonth();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.btn_to_pay_excess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside status 20 the user confirms in a dialog that the company balance covers
                // the in-standard part and the rest is paid personally; in status 20 excess
                // payment starts at once.
                if (saleOrderInfoListVo.getSaleorderstatus() != 20) {
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(CarOrderDetailActivity.this, "支付提醒", "", "取消", "确认支付");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            CarOrderPayUtil.payExcessNow(CarOrderDetailActivity.this, saleOrderInfoListVo);
                        }
                    });
                    dialog.show();
                    // The content is set after show and carries font markup for the highlighted
                    // pay method; how it renders is up to Na517ConfirmDialog.
                    dialog.setContent("您目前选择的支付方式为：<font color=\"0xff9133\">个人支付超标部分</font>," +
                            "点击“确认支付”按钮后，系统会自动扣除满足标准部分的企业余额，剩余超标部分金额需要您个人支付");
                } else {
                    CarOrderPayUtil.payExcessNow(CarOrderDetailActivity.this, saleOrderInfoListVo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setPageShowState(QuerySaleOrderDetailRes res) {
        if (res == null) {
            return;
        }

        // Each run first hides the tip, bottom area, all three pay buttons and the evaluation bar,
        // so each load starts from a blank layout and only the branches below reveal views.
        setFullPayoutTipsBarScene(FULL_PAYOUT_TIPS_SCENE_NONE);

        findViewById(R.id.bottomBtnAre).setVisibility(View.GONE);
        findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
        findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.GONE);
        findViewById(R.id.btn_to_pay_by_company).setVisibility(View.GONE);
        findViewById(R.id.btn_to_pay_excess).setVisibility(View.GONE);
        showUseCarEvaluationState(false);

        int orderState = res.getSaleorderstatus();
        // Statuses 5, 8, 10 and 11 show the pay area and hide the title's back button. An
        // officetype other than 1 always gets the personal button; officetype 1 splits by
        // paycycletype 2, deptSubjectCodes 1, or the rest.
        if (orderState == 5 ||
                orderState == 8 ||
                orderState == 10 ||
                orderState == 11) {
            findViewById(R.id.bottomBtnAre).setVisibility(View.VISIBLE);
            mTitleBar.setLeftBtnUnVisible();
            findViewById(R.id.ll_re_pay).setVisibility(View.VISIBLE);

            if (res.getOfficetype() != 1) {
                findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
            } else {
                if (res.getPaycycletype() == 2) {

                    // With paycycletype 2, projectCostCenterN0s "100" to "400" picks the matching
                    // personal-only tip and any other value shows none; the personal button still
                    // needs showPersonal in every case.
                    if ("100".equals(res.projectCostCenterN0s)) {
                        if (showPersonal)
                            findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
                        setFullPayoutTipsBarScene(FULL_PAYOUT_TIPS_SCENE_1);

                    } else if ("200".equals(res.projectCostCenterN0s)) {
                        if (showPersonal)
                            findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);

                        setFullPayoutTipsBarScene(FULL_PAYOUT_TIPS_SCENE_2);
                    } else if ("300".equals(res.projectCostCenterN0s)) {

                        if (showPersonal)
                            findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
                        setFullPayoutTipsBarScene(FULL_PAYOUT_TIPS_SCENE_3);

                    } else if ("400".equals(res.projectCostCenterN0s)) {
                        if (showPersonal)
                            findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
                        setFullPayoutTipsBarScene(FULL_PAYOUT_TIPS_SCENE_4);

                    } else {
                        if (showPersonal)
                            findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
                    }


                } else if (null != res.deptSubjectCodes && 1 == res.deptSubjectCodes) {
                    // deptSubjectCodes 1 offers only the company button, gated by showCompany,
                    // together with the company-account tip.
                    if (showCompany)
                        findViewById(R.id.btn_to_pay_by_company).setVisibility(View.VISIBLE);

                    setFullPayoutTipsBarScene(FULL_PAYOUT_TIPS_SCENE_COMPANY_ACCOUNT);
                } else {
                    // In statuses 5 and 10 both buttons follow the payTypes flags; in 8 and 11 a
                    // mixed-pay order instead shows the personal and excess buttons regardless of
                    // the flags.
                    if (orderState == 5 ||
                            orderState == 10) {
                        //个人支付、公司支付按钮显示
                        if (showPersonal)
                            findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
                        if (showCompany)
                            findViewById(R.id.btn_to_pay_by_company).setVisibility(View.VISIBLE);
                    } else {
                        if (res.isMixPay == 1) {
                            //存在组合支付
                            findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_to_pay_excess).setVisibility(View.VISIBLE);
                            // The first line 个人支付超标部分 has 8 characters and the newline sits at
                            // index 8, so the 10 dp span from index 9 covers only the amounts,
                            // e.g. "公司¥80.00+个人¥20.00".
                            AbsoluteSizeSpan redSpan = new AbsoluteSizeSpan(10, true);
                            SpannableString ss = new SpannableString("个人支付超标部分\n公司¥" + new DecimalFormat("0.00").format(res.companyPayMoney) + "+个人¥" + new DecimalFormat("0.00").format(res.passengerPayMoney));
                            ss.setSpan(redSpan, 9, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);  //金额部分字号设为10dp
                            ((TextView) findViewById(R.id.btn_to_pay_excess)).setText(ss);
                        } else {
                            if (showPersonal)
                                findViewById(R.id.btn_to_pay_by_personal).setVisibility(View.VISIBLE);
                            if (showCompany)
                                findViewById(R.id.btn_to_pay_by_company).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // This chain runs after the block above, so status 20 adds the excess button labelled with
        // the personal amount, and status 5 adds the hotline-only evaluation bar on top of the pay
        // buttons chosen above.
        if (orderState == 20) {
            findViewById(R.id.bottomBtnAre).setVisibility(View.VISIBLE);
            mTitleBar.setLeftBtnUnVisible();
            findViewById(R.id.ll_re_pay).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_to_pay_excess).setVisibility(View.VISIBLE);

            // E.g. passengerPayMoney 20 gives 个人支付超标部分（个人¥20.00）.
            String tits = "个人支付超标部分（" + "个人¥" + new DecimalFormat("0.00").format(res.passengerPayMoney) + "）";
            ((TextView) findViewById(R.id.btn_to_pay_excess)).setText(tits);
        } else if (orderState == 5) {
            findViewById(R.id.ll_order_done_show).setVisibility(View.VISIBLE);
            mUseCarEvaluationBar.setOnlyHotLine();
            mUseCarEvaluationBar.setHotline(res.getBuyorderplatformname(), res.getBuyorderplatformid(), res.kefuPhone);

            findViewById(R.id.bottomBtnAre).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_submit_back).setVisibility(View.GONE);
            findViewById(R.id.ll_re_pay).setVisibility(View.VISIBLE);

        } else if (orderState == 4 && !TextUtils.isEmpty(res.getDrivercard()) && !TextUtils.isEmpty(res.getDrivername())) {
            // Status 4 shows the hotline only when both the driver plate and name are known, and
            // keeps the bottom area hidden.
            findViewById(R.id.ll_order_done_show).setVisibility(View.VISIBLE);
            mUseCarEvaluationBar.setOnlyHotLine();
            mUseCarEvaluationBar.setHotline(res.getBuyorderplatformname(), res.getBuyorderplatformid(), res.kefuPhone);

            findViewById(R.id.bottomBtnAre).setVisibility(View.GONE);
            findViewById(R.id.btn_submit_back).setVisibility(View.GONE);
            findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
        } else if (orderState == 9) {
            // Status 9 shows the full evaluation bar with its submit button and hides the pay
            // area.
            showUseCarEvaluationState(true);
        }
    }

    private void showUseCarEvaluationState(boolean show) {
        // 0 and 8 are View.VISIBLE and View.GONE. Showing also hides the pay area; hiding leaves
        // ll_re_pay as it was.
        int noShow = show ? 0 : 8;
        findViewById(R.id.ll_order_done_show).setVisibility(noShow);
        findViewById(R.id.bottomBtnAre).setVisibility(noShow);
        findViewById(R.id.btn_submit_back).setVisibility(noShow);
        if (show) {
            findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
        }
    }

    /**
     * 展示预算使用情况
     */
    private boolean shwoBudgetPayTip(int payType) {
        String msg = null;
        // Messages apply only to officetype 1 orders with a deptSubjectCodes value. payType 0
        // matches codes 1, 4 and 5; payType 2 matches any code other than 0, 1 and 2; any other
        // payType leaves msg null.
        if (mOrderInfoRes != null && mOrderInfoRes.getOfficetype() == 1 && mOrderInfoRes.deptSubjectCodes != null) {
            if (payType == 0) {
                if (mOrderInfoRes.deptSubjectCodes != null &&
                        (mOrderInfoRes.deptSubjectCodes == 1 || mOrderInfoRes.deptSubjectCodes == 4 || mOrderInfoRes.deptSubjectCodes == 5) &&
                        StringUtils.isNotEmpty(mOrderInfoRes.deptCostCenterNames)) {
                    msg = mOrderInfoRes.deptCostCenterNames;
                }
            } else if (payType == 2) {
                if (mOrderInfoRes.deptSubjectCodes != null &&
                        (mOrderInfoRes.deptSubjectCodes != 0 && mOrderInfoRes.deptSubjectCodes != 1 && mOrderInfoRes.deptSubjectCodes != 2) &&
                        StringUtils.isNotEmpty(mOrderInfoRes.deptCostCenterNames)) {
                    msg = mOrderInfoRes.deptCostCenterNames;
                }
            }
        }

        // A non-empty message shows deptCostCenterNames in a one-button dialog and returns true,
        // which makes the caller stop before paying.
        if (StringUtils.isNotEmpty(msg)) {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, mOrderInfoRes.deptCostCenterNames, "", "确定");
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {


                }

                @Override
                public void onRightClick() {
                    confirmDialog.dismiss();
                }
            });

            confirmDialog.setCancelable(true);
            confirmDialog.show();

            return true;
        }
        return false;
    }

    @Override
    public void rightBtnClick() {
        // 分享订单
        if (mOrderInfoRes != null && mOrderInfoRes.getSaleorderstatus() == 9) {
            // isShow stops repeated taps from starting a second share flow; it is cleared on a
            // query error, on an empty channel list, on a channel error, and when the share popup
            // is dismissed.
            if (isShow) {
                return;
            }
            isShow = true;

            // Fetches the order again so the share popup receives the raw detail JSON rather than
            // the parsed mOrderInfoRes.
            JSONObject jo = new JSONObject();
            jo.put("keyID", mOrderInfoRes.getSaleorderkeyid());
            jo.put("orderCreateTime", mOrderInfoRes.getSaleordercreatetime());
            jo.put("orderID", mOrderInfoRes.getSaleorderid());
            NetWorkUtils.startByGateway(mContext,
                    "https://ycgatewayzs.travelco.example",
                    "CLTRANSPORTORDERSERVICE",
                    null,
                    "carpubapi/transportOrder/querySaleOrderDetail",
                    jo,
                    CarUserRequestUtil.getUserRequest(),
                    new ResponseCallback() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onSuccess(String response) {
                            // From here getShareType is responsible for clearing isShow.
                            getShareType(mOrderInfoRes.getSaleorderid(), response);
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            if (!StringUtils.isEmpty(error.getMessage())) {
                                ToastUtils.showMessage(error.getMessage());
                            }
                            isShow = false;
                        }
                    });
        }
    }

    /**
     * 获取分享渠道类型
     */
    private void getShareType(String sordId, String orderDetail) {
        // Asks for enabled share channels of the YCDD template; the popup opens only when the
        // first data entry has at least one sharing form.
        ChannelRequest request = new ChannelRequest();
        request.shareTemplateNo = "YCDD";//分享模板编号
        request.sharingPlatformTypeIsEnable = 1;
        request.shareConfigIsEnable = 1;//只要启用的分享渠道
        NetWorkUtils.startByGatewayNew(mContext,
                UrlSharePath.SHARE_ROOT_PATH,
                "CLMidPlatExtendedService",
                null,
                "api/shareConfig/getShareConfigByTemplateNoPlatformType",
                request,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(final String response) {
                        ChannelResponse channelResponse = JSON.parseObject(response, ChannelResponse.class);
                        if (channelResponse != null && channelResponse.dataInfo != null && channelResponse.dataInfo.size() != 0 && channelResponse.dataInfo.get(0).sharingForms != null && channelResponse.dataInfo.get(0).sharingForms.size() != 0) {
                            // The popup gets the order id, the raw detail JSON and the template
                            // number and anchors at tv_time; dismissing it clears isShow.
                            ShareBottomPopWindow shareBottomPopWindow = new ShareBottomPopWindow(mContext, channelResponse, sordId, orderDetail, "YCDD");
                            shareBottomPopWindow.showWindows(tv_time);
                            shareBottomPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    isShow = false;
                                }
                            });
                        } else {
                            isShow = false;
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        isShow = false;
                    }
                },
                true);
    }

    private void showPayTipDialog() {
        // Before payment is confirmed the dialog offers 重新支付, which only dismisses, and 我已支付,
        // which queries the status; back and outside taps cannot close it. The instance is kept so
        // queryPayStatus can show it again after an unpaid result.
        if (!isAccountDone) {
            payAfterResultDialog = new Na517ConfirmDialog(mContext, getString(R.string.pay_status_tip), "重新支付", "我已支付");
            payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    payAfterResultDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    queryPayStatus();
                }
            });

            payAfterResultDialog.setCancelable(false);
            payAfterResultDialog.setCanceledOnTouchOutside(false);
            payAfterResultDialog.show();
        } else {
            // After confirmation a cancellable dialog with a single refresh button is shown
            // instead.
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, getString(R.string.pay_status_refresh_tip), "", "刷新");
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    queryPayStatus();
                    confirmDialog.dismiss();
                }
            });

            confirmDialog.setCancelable(true);
            confirmDialog.show();
        }
    }

    private void queryPayStatus() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("saleOrderKeyID", mReq.getKeyid());
        jsonObject.put("saleOrderID", mReq.getOrderid());
        jsonObject.put("saleOrderCreateTime", mReq.getOrdercreatetime());
        jsonObject.put("clientType", "1");

        // A 5000 ms connect timeout is set through NetWorkUtils before this request starts.
        NetWorkUtils.setConnectTimeOut(5000L);
        NetWorkUtils.startByGateway(mContext,
                "https://ycgatewayzs.travelco.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportPay/transportPayQuery",
                jsonObject,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // An empty response closes the loader and does nothing else.
                        if (StringUtils.isEmpty(response)) {
                            dismissLoadingDialog();
                            return;
                        }

                        JSONObject jsonObject = JSON.parseObject(response);
                        String isPaySuccess = jsonObject.getString("ispaysuccess");
                        // Only the exact string TRUE counts as paid; any other value, including
                        // null, reopens the pay-tip dialog if one was created.
                        if (!"TRUE".equals(isPaySuccess)) {
                            if (payAfterResultDialog != null) {
                                payAfterResultDialog.show();
                            }

                            dismissLoadingDialog();
                        } else {
                            // Paid: the account is marked done and the details reload; the loading
                            // dialog stays up until that reload closes it.
                            isAccountDone = true;
                            querySaleOrderInfoDetail();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        // Errors without a message are silent; a message containing 超时 is replaced
                        // by the refresh tip, and the dialog's button runs this query again.
                        if (StringUtils.isEmpty(error.getMessage())) {
                            return;
                        }

                        String message = error.getMessage();
                        if (message.contains("超时")) {
                            message = getString(R.string.pay_status_refresh_tip);
                        }

                        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, message, "", "刷新");
                        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                queryPayStatus();
                                confirmDialog.dismiss();
                            }
                        });

                        confirmDialog.setCancelable(true);
                        confirmDialog.show();
                    }
                }
        );
    }

    /**
     * Re-reads the order after a monthly pay request to report the outcome. loadType 0 shows its
     * own loader; passengerPayForMonth passes 1 because its loader is already showing.
     */
    private void payBeforQuerySaleOrderInfoDetail(int loadType) {

        if (loadType == 0)
            showLoadingDialog();

        JSONObject jo = new JSONObject();
        jo.put("keyID", mReq.getKeyid());
        jo.put("orderCreateTime", mReq.getOrdercreatetime());
        jo.put("orderID", mReq.getOrderid());
        NetWorkUtils.startByGateway(this,
                "https://ycgatewayzs.travelco.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportOrder/querySaleOrderDetail",
                jo,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        QuerySaleOrderDetailRes mOrderInfoRes = JSON.parseObject(response, QuerySaleOrderDetailRes.class);
                        // The creation time in the response is overwritten with mReq's value.
                        mOrderInfoRes.setSaleordercreatetime(mReq.getOrdercreatetime());
                        int orderType = mOrderInfoRes.getSaleorderstatus();

                        // Status 9 toasts success, marks the stored order as 9 and opens the
                        // evaluation bar without redrawing the rest of the page; 5, 8, 10 and 11
                        // toast failure; other statuses show nothing.
                        switch (orderType) {
                            case 9:
                                ToastUtils.showMessage("支付成功");
                                CarOrderDetailActivity.this.mOrderInfoRes.setSaleorderstatus(9);
                                showUseCarEvaluationState(true);
                                break;

                            case 5:
                            case 8:
                            case 10:
                            case 11:
                                ToastUtils.showMessage("支付失败");
                                break;
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage("支付异常:" + error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * Asks the server to settle the order by the passenger's monthly arrangement using key and
     * creation time; success continues with payBeforQuerySaleOrderInfoDetail(1), which closes this
     * loader.
     */
    private void passengerPayForMonth() {
        showLoadingDialog();
        JSONObject jo = new JSONObject();
        jo.put("saleOrderKeyID", mReq.getKeyid());
        jo.put("saleOrderCreateTime", mReq.getOrdercreatetime());
        NetWorkUtils.startByGateway(this,
                "https://ycgatewayzs.travelco.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportPay/passengerPayMonth",
                jo,
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        payBeforQuerySaleOrderInfoDetail(1);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Shows the number with cancel and call buttons; only the right button places the call through
     * IntentUtils.
     */
    private void showCallConfirmDialog(final String phoneNumber) {
        Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(this, phoneNumber,
                getString(R.string.cancel), getString(R.string.call));

        na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                IntentUtils.call(mContext, phoneNumber);
            }
        });

        na517ConfirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK: mIntentType 3 makes back go home, and the pay-tip dialog
        // asks the user to confirm. The result is passed to CarOrderPayUtil in every case.
        if (resultCode == RESULT_OK && requestCode == 1 && mReq != null) {
            mIntentType = 3;
            showPayTipDialog();
        }

        CarOrderPayUtil.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void leftBtnClick() {
        backToPage();
    }

    /**
     * 跳转主页面
     */
    private void backToPage() {
        // With a loaded order whose total is above 0 and whose status is 5, 8, 10, 11 or 20, back
        // does nothing and the user stays on the pay screen; a total of 0 in status 5 can still
        // leave.
        if (mOrderInfoRes != null) {
            if (mOrderInfoRes.getOrdertotalprice() > 0 && (mOrderInfoRes.getSaleorderstatus() == 5 || mOrderInfoRes.getSaleorderstatus() == 8 || mOrderInfoRes.getSaleorderstatus() == 10 || mOrderInfoRes.getSaleorderstatus() == 11 || mOrderInfoRes.getSaleorderstatus() == 20)) {
                return;
            }
        } else {
            //不存在订单,直接关闭
            finish();
            return;
        }

        // Other mIntentType values, such as 1, leave the page open.
        if (mIntentType == 0 || mIntentType == 3) {
            homeIvClick();
        }
        if (mIntentType == 2) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so the default handling never runs; back is handled only
        // through backToPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToPage();
        }
        return true;
    }

    /**
     * 全额支付提醒TIPS 显示和隐藏
     *
     * @param isShow 是否显示
     * @param text   提示文字
     */
    private void setFullPayoutTipsBar(boolean isShow, String text) {
        // A hidden tip also clears its text.
        mFullPayoutTipsBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvFullPayoutReason.setText(isShow ? text : "");
    }

    /**
     * Scene codes for setFullPayoutTipsBarScene: -1 hides the bar, 101 is the company-only tip,
     * and 1 to 4 are the personal-only reasons chosen from projectCostCenterN0s "100" to "400".
     */
    private static final int FULL_PAYOUT_TIPS_SCENE_NONE = -1;
    private static final int FULL_PAYOUT_TIPS_SCENE_COMPANY_ACCOUNT = 101;

    private static final int FULL_PAYOUT_TIPS_SCENE_1 = 1;
    private static final int FULL_PAYOUT_TIPS_SCENE_2 = 2;
    private static final int FULL_PAYOUT_TIPS_SCENE_3 = 3;
    private static final int FULL_PAYOUT_TIPS_SCENE_4 = 4;

    /**
     * 全额支付场景
     *
     * @param scene 场景
     */
    private void setFullPayoutTipsBarScene(int scene) {
        String tips = "";
        boolean visibility = false;
        // Scenes not listed leave visibility false and tips empty, so they hide the bar just as
        // NONE does.
        switch (scene) {
            case FULL_PAYOUT_TIPS_SCENE_COMPANY_ACCOUNT:
                tips = "您当前订单预算占用成功，只能进行企业支付";
                visibility = true;
                break;

            case FULL_PAYOUT_TIPS_SCENE_1:
                tips = "您当前订单为超标预订，只能进行个人支付";
                visibility = true;
                break;

            case FULL_PAYOUT_TIPS_SCENE_2:
                tips = "您当前无企业支付权限，只能进行个人支付";
                visibility = true;
                break;

            case FULL_PAYOUT_TIPS_SCENE_3:
                tips = "您当前订单预算占用失败，只能进行个人支付";
                visibility = true;
                break;

            case FULL_PAYOUT_TIPS_SCENE_4:
                tips = "您当前订单已超出预算，只能进行个人支付";
                visibility = true;
                break;

            case FULL_PAYOUT_TIPS_SCENE_NONE:
                break;
        }

        setFullPayoutTipsBar(visibility, tips);
    }
}
