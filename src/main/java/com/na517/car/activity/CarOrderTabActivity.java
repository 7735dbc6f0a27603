/*
 * Shows the user's car orders in three tabbed lists (all, not finished, finished) for officeType 1
 * or 2, with a search box and a dismissible WeChat prompt banner. Tab changes, trip type switches,
 * side-button taps, the retry button and every resume after the first send one order query built
 * from the inherited officeType, the checked radio button and the search text. The parsed list
 * goes to whichever fragment is not hidden. The search listeners share the searchType flag, which
 * decides whether the side button clears or searches. The banner's next display time is kept in
 * shared preferences and compared with today's date on each resume.
 */
package com.na517.car.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.fragment.CarOrderAllFragment;
import com.na517.car.fragment.CarOrderDoneFragment;
import com.na517.car.fragment.CarOrderNoDoneFragment;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.request.QueryAllSaleOrderListReq;
import com.na517.car.utils.CarFileUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.ncostcenter.widget.DrawableEditText;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.selectpassenger.utils.KeyboardStateObserver;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import support.widget.SkinCompatRadioButton;
import support.widget.SkinCompatRadioGroup;

/**
 * 订单入口
 */
public class CarOrderTabActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Cached tab fragments; null means that tab has not been added yet. onCreate recovers them by
     * class-name tag, so a recreated activity reuses existing fragments instead of adding
     * duplicates.
     */
    private CarOrderAllFragment mCarOrderAllFragment;
    private CarOrderDoneFragment mCarOrderWanChengFragment;
    private CarOrderNoDoneFragment mCarOrderWeiWanChengFragment;

    /**
     * Initial tab requested by the intent: 0 checks the all-orders tab and 1 the not-finished tab.
     * Any other value leaves the radio group as the layout sets it.
     */
    private int orderType = 0;
    ImageView iv_no_data;
    View no_data_btn_new;
    TextView no_data_tip;
    View no_data_layout;
    View fl_content;

    private TextView tx_screen;             //搜索
    private DrawableEditText editText;      //搜索输入框

    private Drawable rightDrawable;
    private Drawable leftDrawable;

    /**
     * 1 means the search box is empty and the side button shows 取消 (cancel) and clears; 2 means it
     * holds text and the button shows 搜索 (search). Every listener in initSearchEdit writes it and
     * the tx_screen click reads it.
     */
    private int searchType = 1;

    private ConstraintLayout con_wechat_layout;
    private ImageView img_wechat_bg;
    private View view_close;
    private View view_sure;
    private IWXAPI mWeixinApi;
    /**
     * Number of days the WeChat banner stays hidden after the user closes it. Starts at 15 and is
     * replaced by the value getNextTime fetches, if one arrives.
     */
    private int day=15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order);
        // Recovery by tag must come before showFragment, which adds a new fragment only when its
        // field is still null.
        mCarOrderAllFragment = (CarOrderAllFragment) getSupportFragmentManager().findFragmentByTag(CarOrderAllFragment.class.getName());
        mCarOrderWanChengFragment = (CarOrderDoneFragment) getSupportFragmentManager().findFragmentByTag(CarOrderDoneFragment.class.getName());
        mCarOrderWeiWanChengFragment = (CarOrderNoDoneFragment) getSupportFragmentManager().findFragmentByTag(CarOrderNoDoneFragment.class.getName());
        //无数据界面
        no_data_layout = findViewById(R.id.no_data_layout);
        iv_no_data = findViewById(R.id.iv_no_data);
        no_data_btn_new = findViewById(R.id.no_data_btn_new);
        // The older retry button is hidden; only no_data_btn_new is wired up as the retry action.
        findViewById(R.id.no_data_btn).setVisibility(View.GONE);
        no_data_btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the empty state first; the query shows it again if it fails.
                no_data_layout.setVisibility(View.GONE);
                queryAllSaleOrderDetail(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        no_data_tip = findViewById(R.id.no_data_tip);

        fl_content = findViewById(R.id.fl_content);

        con_wechat_layout = findViewById(R.id.order_list_bind_layout);
        img_wechat_bg = findViewById(R.id.order_list_bindlayout_bg);
        view_sure = findViewById(R.id.order_bindlayout_sure);
        view_close = findViewById(R.id.order_bindlayout_close);
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils spUtils = new SPUtils(mContext);
                // Next allowed display time: today's yyyy-MM-dd date converted to milliseconds,
                // plus day days. With day = 15, closing the banner today hides it until onResume
                // finds the difference at zero, fifteen days later. The 24L keeps the product in
                // long arithmetic so it cannot overflow an int.
                spUtils.setValue("next_wechat_show_time",TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) + (day * 24L * 60 * 60 * 1000));
                if (con_wechat_layout.getVisibility() == View.VISIBLE) {
                    con_wechat_layout.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editText = findViewById(com.na517.R.id.train_order_list_search_edit);
        tx_screen = findViewById(com.na517.R.id.train_order_list_search_tx);

        // Bounds are set here because setCompoundDrawables draws nothing for a drawable without
        // bounds. Both drawables are reused by every search-state change below.
        rightDrawable = getResources().getDrawable(com.na517.R.drawable.ic_search_cancel);
        rightDrawable.setBounds(0, 0,
                rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        leftDrawable = getResources().getDrawable(com.na517.R.drawable.search_grey);
        leftDrawable.setBounds(0, 0,
                leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        // Must run after editText, tx_screen and both drawables are assigned, since its listeners
        // use all four.
        initListener();
        SkinCompatRadioGroup rb_car_completed = (SkinCompatRadioGroup) findViewById(R.id.rg_car_completed);
        rb_car_completed.setOnCheckedChangeListener(this);
        // 设置接口切换用车类型回调
        setOnEventListener(new OnEventListener() {
            @Override
            public void onTripTypeChanged(int tripType) {
                if (tripType == 1) {
                    officeType = 1;
                    onClickCarPublic();
                } else {
                    officeType = 2;
                    onClickCarPrivate();
                }
            }
        });

        setCarPrivateOrPublicVisibility();

        orderType = getIntent().getIntExtra("orderType", 0);
        // Defaults to 1 when the intent carries no officeType.
        officeType = getIntent().getIntExtra("officeType", 1);
        // officeType 1 maps to selection bar index 0. Any other value sets index officeType - 1
        // first and is then forced to 2, so 2 gives index 1.
        if (officeType == 1) {
            MobclickAgent.onEvent(mContext, "SY_DD_YC_YGDD");
            setSelectionBarIndex(officeType - 1);
        } else {
            MobclickAgent.onEvent(mContext, "SY_DD_YC_YSDD");
            setSelectionBarIndex(officeType - 1);
            officeType = 2;
        }

        if (orderType == 0) {
            ((SkinCompatRadioButton) findViewById(R.id.rb_all)).setChecked(true);
            showFragment(R.id.rb_all);
        } else if (orderType == 1) {
            ((SkinCompatRadioButton) findViewById(R.id.rb_done_no)).setChecked(true);
            showFragment(R.id.rb_done_no);
        }
        // First load of the list; isFirstResumne keeps the first onResume from sending the same
        // query again.
        queryAllSaleOrderDetail(null);
        // Fetches the banner delay asynchronously; until it answers, a close uses the default of
        // 15 days.
        getNextTime();
    }

    /**
     * Requests one configuration parameter. When paramList exists and its first element is
     * non-empty, that element is parsed as the number of days stored in day. A missing or empty
     * list leaves day unchanged. The value only matters the next time the banner is closed.
     */
    private void getNextTime(){
        JSONObject object = new JSONObject();
        object.put("id", "yh_yh_MENU_LOGIN_PromptCycle");
        object.put("type", "0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://jcgateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "api/integrationController/getUnifiedParamForCloud", object, UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONArray jsonArray = JSON.parseObject(response).getJSONArray("paramList");
                        if (jsonArray != null&&jsonArray.size()!=0) {
                            if ( !jsonArray.get(0).toString().isEmpty()){
                                day = Integer.parseInt(jsonArray.get(0).toString());
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A failure is ignored, so day keeps its previous value.
                        error.getMessage();
                    }
                });
    }

    private void initListener() {

        tx_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the cancel state the button clears the text, hides the keyboard and reloads
                // the unfiltered list.
                if (searchType == 1) {
                    editText.setText("");
                    editText.setCursorVisible(false);
                    SoftKeyboardUtil.hideSoftInput(CarOrderTabActivity.this, editText);
                    tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_999999));
                    queryAllSaleOrderDetail(null);
                } else if (searchType == 2) {
                    editText.setCursorVisible(false);
                    searchType = 1;
                    tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_999999));
                    tx_screen.setText("取消");
                    SoftKeyboardUtil.hideSoftInput(CarOrderTabActivity.this, editText);
                    queryAllSaleOrderDetail(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initSearchEdit();

    }

    private void initSearchEdit() {
        // 根据搜索框的输入状态切换右侧搜索栏状态
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text shows only the search icon; any text adds the clear icon on the right
                // and switches the button to search.
                if (editable.toString().isEmpty()) {
                    searchType = 1;
                    editText.setCompoundDrawables(leftDrawable, null, null, null);
                    tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_999999));
                    tx_screen.setText("取消");
                } else {
                    searchType = 2;
                    tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_119dee));
                    editText.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                    tx_screen.setText("搜索");
                }
            }
        });

        // setText("") also fires afterTextChanged, which sets the same cancel state. No query is
        // sent here, so the list keeps the last search results until the side button is tapped.
        editText.setOnDrawableRightListener(new DrawableEditText.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick() {
                searchType = 1;
                editText.setText("");
                editText.setCursorVisible(false);
                SoftKeyboardUtil.hideSoftInput(CarOrderTabActivity.this, editText);
                tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_999999));
                tx_screen.setText("取消");
            }
        });

        // 键盘监听事件
        KeyboardStateObserver.getKeyboardStateObserver(this)
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        editText.setCursorVisible(true);

                    }

                    @Override
                    public void onKeyboardHide() {
                        editText.setCursorVisible(false);
                    }
                });

        //edittext获取触屏事件
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-syncs searchType and the button label with the current text before the user
                // edits it.
                if (editText.getText().toString().isEmpty()) {
                    searchType = 1;
                    tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_999999));
                    tx_screen.setText("取消");
                } else {
                    searchType = 2;
                    tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_119dee));
                    editText.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                    tx_screen.setText("搜索");
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only an empty (or whitespace-only) box that loses focus is reset. Non-empty text
                // keeps state 2, so the search can still be sent.
                if (editText.getText().toString().trim().isEmpty() && !hasFocus) {
                    searchType = 1;
                    editText.setText("");
                    editText.setCursorVisible(false);
                    SoftKeyboardUtil.hideSoftInput(CarOrderTabActivity.this, editText);
                    tx_screen.setTextColor(getResources().getColor(com.na517.R.color.color_999999));
                    tx_screen.setText("取消");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hides the other two fragments and shows, or adds on first use, the one for the given radio
     * id, all in one transaction. An id other than the three tabs commits an empty transaction.
     * commitAllowingStateLoss avoids an exception if this runs after the activity state was saved.
     */
    private void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (index == R.id.rb_all) {
            if (mCarOrderWanChengFragment != null) {
                ft.hide(mCarOrderWanChengFragment);
            }
            if (mCarOrderWeiWanChengFragment != null) {
                ft.hide(mCarOrderWeiWanChengFragment);
            }
            // Added with its class name as tag, the same tag onCreate looks up after recreation.
            if (mCarOrderAllFragment == null) {
                mCarOrderAllFragment = new CarOrderAllFragment();
                ft.add(R.id.fl_content, mCarOrderAllFragment, mCarOrderAllFragment.getClass().getName());
            } else {
                ft.show(mCarOrderAllFragment);
            }
        } else if (index == R.id.rb_done_no) {
            if (mCarOrderWanChengFragment != null) {
                ft.hide(mCarOrderWanChengFragment);
            }
            if (mCarOrderAllFragment != null) {
                ft.hide(mCarOrderAllFragment);
            }
            if (mCarOrderWeiWanChengFragment == null) {
                mCarOrderWeiWanChengFragment = new CarOrderNoDoneFragment();
                ft.add(R.id.fl_content, mCarOrderWeiWanChengFragment, mCarOrderWeiWanChengFragment.getClass().getName());
            } else {
                ft.show(mCarOrderWeiWanChengFragment);
            }

        } else if (index == R.id.rb_done) {
            if (mCarOrderWeiWanChengFragment != null) {
                ft.hide(mCarOrderWeiWanChengFragment);
            }
            if (mCarOrderAllFragment != null) {
                ft.hide(mCarOrderAllFragment);
            }
            if (mCarOrderWanChengFragment == null) {
                mCarOrderWanChengFragment = new CarOrderDoneFragment();
                ft.add(R.id.fl_content, mCarOrderWanChengFragment, mCarOrderWanChengFragment.getClass().getName());
            } else {
                ft.show(mCarOrderWanChengFragment);
            }

        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClickCarPublic() {
        super.onClickCarPublic();
        MobclickAgent.onEvent(mContext, "SY_DD_YC_YGDD");
        queryAllSaleOrderDetail(null);

    }

    @Override
    public void onClickCarPrivate() {
        super.onClickCarPrivate();
        MobclickAgent.onEvent(mContext, "SY_DD_YC_YSDD");
        queryAllSaleOrderDetail(null);

    }

    /**
     * 查询所有销售单
     */
    public void queryAllSaleOrderDetail(final CarOrderNoDoneFragment.IQureyComplate iQureyComplate) {

        // Built fresh on each call, so it always reflects the current officeType, search text and
        // checked tab.
        QueryAllSaleOrderListReq req = new QueryAllSaleOrderListReq();
        req.setOfficeType(officeType);
        req.searchInfo = editText.getText().toString();//搜索内容


        RadioButton ck_all = (RadioButton) findViewById(R.id.rb_all);
        RadioButton ck_done = (RadioButton) findViewById(R.id.rb_done);
        RadioButton ck_done_no = (RadioButton) findViewById(R.id.rb_done_no);

        // Status codes per tab: all is 0, not finished is 1, finished is 5. If no button is
        // checked, the request keeps its default status.
        if (ck_all.isChecked()) {
            req.setOrderStatus(0);
        } else if (ck_done_no.isChecked()) {
            req.setOrderStatus(1);
        } else if (ck_done.isChecked()) {
            req.setOrderStatus(5);
        }


        // One page of up to 200 orders per query; no further pages are requested.
        req.setPageSize(200);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://ycgatewayzs.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportOrder/queryAllSaleOrderDetail", req,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Success restores the list area and hides the empty state, including
                        // after an earlier failure.
                        fl_content.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);
                        List<SaleOrderInfoListVo> saleOrderInfoListVoList = JSON.parseArray(result, SaleOrderInfoListVo.class);

                        //给当前显示的Fragment填充数据
                        if (mCarOrderWanChengFragment != null && !mCarOrderWanChengFragment.isHidden()) {
                            mCarOrderWanChengFragment.setData(CarOrderTabActivity.this, saleOrderInfoListVoList);
                        }

                        if (mCarOrderAllFragment != null && !mCarOrderAllFragment.isHidden()) {
                            mCarOrderAllFragment.setData(CarOrderTabActivity.this, saleOrderInfoListVoList);
                        }

                        if (mCarOrderWeiWanChengFragment != null && !mCarOrderWeiWanChengFragment.isHidden()) {
                            mCarOrderWeiWanChengFragment.setData(CarOrderTabActivity.this, saleOrderInfoListVoList);
                            //记录未完成订单列表
                            CarFileUtil.writeCarData("用车未完成订单：\n" + result);
                        }
                        // Called on both success and error, so a caller waiting on the query is
                        // released either way.
                        if (iQureyComplate != null) {
                            iQureyComplate.onComplate();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        if (iQureyComplate != null) {
                            iQureyComplate.onComplate();
                        }
                        // A failure replaces the list with the empty state. A message containing
                        // 无网络 (no network) switches the tip and image to the network-error
                        // versions; other errors keep whatever text and image the layout already
                        // shows.
                        fl_content.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                        no_data_btn_new.setVisibility(View.VISIBLE);
                        no_data_tip.setVisibility(View.VISIBLE);
                        iv_no_data.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("无网络")) {
                            no_data_tip.setText(getString(com.na517.R.string.hotel_not_work));
                            iv_no_data.setImageResource(com.na517.R.drawable.icon_net_work_error);
                        }
                    }
                });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The query reads the checked radio button, which already reflects checkedId when this
        // callback runs.
        queryAllSaleOrderDetail(null);
        if (checkedId == R.id.rb_done) {
            showFragment(R.id.rb_done);
        } else if (checkedId == R.id.rb_all) {
            showFragment(R.id.rb_all);
        } else if (checkedId == R.id.rb_done_no) {
            showFragment(R.id.rb_done_no);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * True only until the first onResume, which follows onCreate's own query and so skips
     * reloading.
     */
    boolean isFirstResumne = true;

    @Override
    protected void onResume() {
        super.onResume();
        SPUtils spUtils = new SPUtils(mContext);
        // The banner check runs when the stored time is at or before today's date value. The
        // default of 0 means a user who never closed the banner is always checked.
        if (spUtils.getValue("next_wechat_show_time",0L) - TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) <= 0) {
            initWechatView();
        }
        if (!isFirstResumne)
            queryAllSaleOrderDetail(null);
        isFirstResumne = false;
    }

    /**
     * Repeats the time check so the method is a no-op inside the waiting period wherever it is
     * called from.
     */
    private void initWechatView() {
        SPUtils spUtils = new SPUtils(mContext);
        if (spUtils.getValue("next_wechat_show_time",0L) - TimeUtils.getStringToLong(TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd")) > 0) {
            return;
        }
        FileCompont.checkThirdLogin(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String rsp) {
                // An empty response leaves the banner as it is.
                if (StringUtils.isNotEmpty(rsp)) {
                    boolean isWechat = JSON.parseObject(rsp).getBoolean("weChatOfficialSubscribe");//是否关注了公众号
                    boolean isLogin = JSON.parseObject(rsp).getBoolean("weChatAuthorization");//是否授权微信登录
                    //判断是否绑定过微信
                    //判断是否关注公众号
                    if (!isLogin) {
                        //去申请登录
                        con_wechat_layout.setVisibility(View.VISIBLE);
                        img_wechat_bg.setBackgroundResource(R.drawable.order_bind_wechat_bg);
                        view_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 微信注册
                                //进行微信登入
                                if (mWeixinApi == null) {
                                    // The WeChat API is created and registered lazily on the first
                                    // tap, then reused by both banner buttons.
                                    mWeixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                                    mWeixinApi.registerApp("YOUR_WECHAT_APP_ID");
                                }
                                SPUtils spUtils = new SPUtils(mContext);
                                // Records the third-party login type before the auth request is
                                // sent.
                                spUtils.setValue("third_login_type", "3");
                                if (mWeixinApi.isWXAppInstalled()) {
                                    final SendAuth.Req req = new SendAuth.Req();
                                    // Asks WeChat for user-info scope; state is echoed back with
                                    // the auth response.
                                    req.scope = "snsapi_userinfo";
                                    req.state = "bui";
                                    mWeixinApi.sendReq(req);
                                } else {
                                    ToastUtils.showMessage(mContext.getString(R.string.nowechat) + mContext.getString(R.string.app_name) + "！");
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else if (!isWechat) {
                        //去关注公众号
                        con_wechat_layout.setVisibility(View.VISIBLE);
                        img_wechat_bg.setBackgroundResource(R.drawable.order_follow_wechat_bg);
                        view_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mWeixinApi == null) {
                                    mWeixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
                                    mWeixinApi.registerApp("YOUR_WECHAT_APP_ID");
                                }
                                if (mWeixinApi.isWXAppInstalled()) {
                                    getWechatUrl();
                                } else {
                                    ToastUtils.showMessage(mContext.getString(R.string.nowechat) + mContext.getString(R.string.app_name) + "！");
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        //隐藏
                        con_wechat_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Any failure of the login check hides the banner.
                con_wechat_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches one configuration parameter and, when paramList's first element is non-empty, opens
     * it as a URI with ACTION_VIEW. A missing or empty list, or an error, does nothing.
     */
    private void getWechatUrl() {
        //获取参数
        JSONObject object = new JSONObject();
        object.put("id", "MINIPROGRAM_ARTICLE_PATH");
        object.put("type", "0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://jcgateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "api/integrationController/getUnifiedParamForCloud", object, UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONArray jsonArray = JSON.parseObject(response).getJSONArray("paramList");
                        if (jsonArray != null&&jsonArray.size()!=0) {
                            if (!jsonArray.get(0).toString().isEmpty()){
                                Intent paramIntent = new Intent();
                                paramIntent.setAction("android.intent.action.VIEW");
                                paramIntent.setData(Uri.parse(jsonArray.get(0).toString()));
                                // Started from mContext, which must resolve to a context that can
                                // launch activities.
                                mContext.startActivity(paramIntent);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        error.getMessage();
                    }
                });

    }
}
