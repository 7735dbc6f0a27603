/*
 * Hosts the hotel booking web pages in a WebView and links them to native title-bar, location,
 * photo, navigation and login features. Page script calls methods on the WebApp bridge and on a
 * second HotelJsInterface object. Bridge methods that change the UI post a Message to
 * handlerHotel, which updates the title bar on the main thread. Bridge calls also set the shared
 * fields mTempLeftClick, mTempRightClick, mTitleStr and mLongitudeAndLatitudeAndAddress, which
 * leftBtnClick, rightBtnClick and onKeyDown later read to decide what a back press or right-button
 * tap does. Replies reach the page as loaded "javascript:" URLs.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.message.MessageResponse;
import com.lanvedor.business.h5.HotelJsInterface;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.na517.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 酒店
 */
public class HotelActivity extends BaseWebViewActivity<HotelActivity.WebApp> {
    /**
     * Values handlerHotel switches on in msg.what; OPEN_NAVIGATION and SHOW_STANDARD_RULE below
     * serve both as message codes and as mTempRightClick states.
     */
    public static final int HIDE_TITLEBAR = 1001;
    public static final int SHOW_TITLEBAR = 1000;
    public static final int SHOW_COLLECT = 2;
    public static final int HIDE_COLLECT = 1;
    public static final int SHOW_PERSON_OR_COMMANY = 1003;
    public static final int HIDE_PERSON_OR_COMMAY = 1005;
    public static final int SHOW_SHARE_BTN = 1007;

    /**
     * States of mTempLeftClick, set by comeBackDialog from the page flags "1", "2" and "3"; 0
     * means ordinary back handling.
     */
    private static int ORDER_FILL_DIALOG = 1; // 订单填写页 ---> 返回弹出的Dialog
    private static int CASHER_DIALOG = 2; // 支付页面 ---> 返回弹出的Dialog,跳回第一个页面
    private static int CASHER_RETURN_ORDER = 3; // 支付页面 ---> 点击立即支付返回调用,跳回第一个页面
    /**
     * States of mTempRightClick chosen by setFlag; rightBtnClick sends '3' to collectHotelOp when
     * HAS_COLLECT and '2' when HAS_NOT_COLLECT.
     */
    private static int HAS_NOT_COLLECT = 2; // 没有收藏
    private static int HAS_COLLECT = 3; // 已经收藏
    public static final int OPEN_NAVIGATION = 1006;
    private static final int SHOW_STANDARD_RULE = 4;
    /**
     * Preference key under which saveAppCity stores, and getAppCity reads, the city the page last
     * chose.
     */
    private static String H5SAVECITY = "H5SaveCity";
    private int mTempLeftClick;
    public static final int ACCOUNT_LOGIN_REQUEST_CODE = 10002;
    /**
     * 0 for the left 因 公 choice and 1 for the right 因 私 choice; mirrored in the preference
     * BusinessPersonalTag and sent to the page through getPersonOrCompay.
     */
    private int mPersonOrCommpany; // 个人或者公司
    /**
     * Pipe-separated string from openNavigation; rightBtnClick needs at least three fields in it.
     */
    private String mLongitudeAndLatitudeAndAddress = "";
    private int mTempRightClick; //右键点击事件的临时变量
    /**
     * False only after HIDE_TITLEBAR; while false, the hardware back key goes to the page's
     * plugBack() instead of leftBtnClick.
     */
    private boolean mIsShowTitleBar = true;
    /**
     * Current title text; leftBtnClick and rightBtnClick compare it against fixed titles such as
     * 酒店详情, 酒店列表 and 地图导航 to pick behaviour.
     */
    private String mTitleStr = "";
    /**
     * URL of the page most recently started, recorded by onPageStartListener; leftBtnClick
     * finishes the activity when it contains the hotel index path.
     */
    private String mCurrentUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("酒店");
        // The title bar starts hidden; the page reveals it later through isShowAppTitle.
        setTitleBarInvisible();
        // Page script reaches this HotelJsInterface object as window.hotelAndroid.
        mWebViewDisplay.addJavascriptInterface(new HotelJsInterface(this, mWebViewDisplay), "hotelAndroid");
    }

    @Override
    protected void onPageStartListener(String url) {
        super.onPageStartListener(url);
        mCurrentUrl = url;
    }

    @Override
    protected WebApp getJavaScriptInterface() {
        return new WebApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 is the account screen started by goToAccountDeposit; on success the page
        // is told through noticeComplete(). Any non-OK result for either request code falls
        // through to the base class.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            JSHookAop.loadUrl(mWebViewDisplay, "javascript:noticeComplete()");
            mWebViewDisplay.loadUrl("javascript:noticeComplete()");
        } else if (requestCode == ACCOUNT_LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String botaoCookie = data.getStringExtra("botaoCookie");
            // The cookie is forwarded only when non-empty, and it is escaped so quotes or line
            // breaks in it cannot end the script string.
            if (botaoCookie != null && !botaoCookie.equals("")) {
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:getBotaoCookie('" + escapeJsString(botaoCookie) + "')");
                mWebViewDisplay.loadUrl("javascript:getBotaoCookie('" + escapeJsString(botaoCookie) + "')");
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs the title-bar changes that bridge methods request; bridge methods are invoked off the
     * UI thread, so they post here instead of touching views directly.
     */
    Handler handlerHotel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_COLLECT:
                    // The filled collect icon is set only on the detail page; elsewhere this
                    // message just marks the bar as shown.
                    if (mTitleStr.equals("酒店详情")) {
                        setTitleRightButtonDrawable(com.na517.lanvedor.R.drawable.collect);
                    }
                    mIsShowTitleBar = true;
                    break;
                case HIDE_COLLECT:
                    // Switches the bar to the hotel-detail layout with the empty collect icon;
                    // sent by setFlag(false) and by isShowAppTitle("hotelDetailCollect").
                    setTitleBarVisible(View.VISIBLE);
                    mTitleStr = "酒店详情";
                    mTitleBar.setTitle(mTitleStr);
                    mTitleBar.hideSelectorBar();
                    setRightTitle("");
                    setRightButtonVivible(true);
                    setTitleRightButtonDrawable(com.na517.lanvedor.R.drawable.collectinvisible);
                    mIsShowTitleBar = true;
                    break;
                case SHOW_TITLEBAR: //显示标题
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle(" ");
                    setTitleRightButtonVivible(false);
                    mIsShowTitleBar = true;
                    break;
                case HIDE_TITLEBAR: //隐藏标题
                    setTitleBarInvisible();
                    mIsShowTitleBar = false;
                    break;
                case SHOW_PERSON_OR_COMMANY: //切换公私
                    // Shows the selector built from the label list in msg.obj. Setting the title
                    // to 酒店 makes leftBtnClick fall through to its URL-based checks.
                    showLocationSelectorBar((ArrayList) msg.obj);
                    setRightTitle(" ");
                    setTitleRightButtonVivible(false);
                    mTitleStr = "酒店";
                    setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
                        @Override
                        public void checkChanged(RadioButton correntView, boolean isLeft) {
                            // The chosen side is saved so later visits start on it, then pushed to
                            // the page.
                            if (isLeft) {
                                mSpUtils.setValue("BusinessPersonalTag", 0);
                                mPersonOrCommpany = 0;
                            } else {
                                mSpUtils.setValue("BusinessPersonalTag", 1);
                                mPersonOrCommpany = 1;
                            }
                            JSHookAop.loadUrl(mWebViewDisplay, "javascript:getPersonOrCompay('" + mPersonOrCommpany + "')");
                            mWebViewDisplay.loadUrl("javascript:getPersonOrCompay('" + mPersonOrCommpany + "')");
                        }
                    });
                    // Restores the saved choice onto the selector, then posts a getPersonOrCompay
                    // call so the page receives the value even when the user never taps.
                    getLocationPersonOrCommpany();
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            JSHookAop.loadUrl(mWebViewDisplay, "javascript:getPersonOrCompay('" + mPersonOrCommpany + "')");
                            mWebViewDisplay.loadUrl("javascript:getPersonOrCompay('" + mPersonOrCommpany + "')");
                        }
                    });
                    mIsShowTitleBar = true;
                    break;
                case HIDE_PERSON_OR_COMMAY: // 标题栏的标题
                    mTitleBar.hideSelectorBar();
                    // Any title text from isShowAppTitle that is not a keyword lands here and
                    // becomes both the shown title and mTitleStr.
                    mTitleStr = msg.obj.toString();
                    //将括号中的字变小
                    if (mTitleStr.contains("（") && mTitleStr.contains("）")) {
                        // For 酒店（上海） the span runs from the index of （ to one past ）, so the
                        // full-width brackets and their contents are drawn at 12 ×
                        // DisplayUtil.DENSITY pixels; half-width brackets are not matched.
                        SpannableStringBuilder style = SpannableStringUtils.setRangeSizeText(mTitleStr, (int) (12 * DisplayUtil.DENSITY), mTitleStr.indexOf("（"), mTitleStr.indexOf("）") + 1);
                        mTitleBar.setTitle(style);
                    } else {
                        mTitleBar.setTitle(mTitleStr);
                    }
                    setTitleRightButtonVivible(false);
                    setRightTitle("");
                    mIsShowTitleBar = true;
                    break;
                case OPEN_NAVIGATION: // 导航
                    // Only the bar changes here; openNavigation itself stores the coordinates and
                    // sets mTempRightClick.
                    setTitleRightButtonVivible(true);
                    setRightTitle("导航");
                    mIsShowTitleBar = true;
                    break;
                case SHOW_STANDARD_RULE:
                    setRightTitle("出差标准");
                    // 4 is the SHOW_STANDARD_RULE value, so the next right tap calls
                    // showStandard().
                    mTempRightClick = 4;
                    mIsShowTitleBar = true;
                    break;
                case SHOW_SHARE_BTN:
                    setRightButtonDrawable(R.drawable.share_order_logo_white);
                    // The next right tap then calls the page's orderSharing().
                    mTempRightClick = SHOW_SHARE_BTN;
                    mIsShowTitleBar = true;
                    break;
            }
        }
    };

    /**
     * Escapes text so it can sit inside a single-quoted JavaScript string in a javascript: URL.
     * Backslashes are doubled in the same single pass, so added escapes are never escaped twice.
     * Quotes and line terminators, including U+2028/U+2029, which end a line in JavaScript, get
     * escape sequences. Angle brackets become \x3c/\x3e, and % becomes \x25 so no percent sign
     * reaches the URL. For example, a'b becomes a\'b. String.valueOf turns a null argument into
     * the text null instead of throwing.
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                case '%': sb.append("\\x25"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 公私的取值
     */
    private void getLocationPersonOrCommpany() {
        // Defaults to 0 (因公) when nothing is saved; any nonzero value selects the right side.
        mPersonOrCommpany = mSpUtils.getValue("BusinessPersonalTag", 0);
        if (mPersonOrCommpany == 0) {
            setSelectionBarIndex(0);
        } else {
            setSelectionBarIndex(1);
        }
    }

    /**
     * Decides what a back action does, in priority order. First comes a pending dialog state set
     * by comeBackDialog, then the hotel list, then the hotel index URL. Otherwise it takes one
     * step back in WebView history.
     */
    @Override
    public void leftBtnClick() {
        // Order-fill state asks before leaving. 返回 clears the state and steps back. 继续填写 keeps the
        // state, so the next back press asks again.
        if (mTempLeftClick == ORDER_FILL_DIALOG) {
            final Na517ConfirmDialog cashDialog = new Na517ConfirmDialog(mContext, "", getResources().getString(com.na517.lanvedor.R.string.hotel_order_confirm_dialog), "返回", "继续填写");
            cashDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    mTempLeftClick = 0;
                    webViewGoBack();
                }

                @Override
                public void onRightClick() {
                    mTempLeftClick = ORDER_FILL_DIALOG;
                    cashDialog.dismiss();
                }
            });
            cashDialog.show();
        } else if (mTempLeftClick == CASHER_DIALOG) {
            // Cashier state: 订单列表 resets the preference to 0, reopens the hotel module through
            // ComponentUtil.callHotel and closes this screen.
            final Na517ConfirmDialog cashDialog = new Na517ConfirmDialog(mContext, "", getResources().getString(com.na517.lanvedor.R.string.hotel_order_gocashier_dialog), "订单列表", "继续支付");
            cashDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    mTempLeftClick = 0;
                    mSpUtils.setValue("BusinessPersonalTag", 0);
                    ComponentUtil.callHotel(mContext, true);
                    finish();
                }

                @Override
                public void onRightClick() {
                    mTempLeftClick = CASHER_DIALOG;
                    cashDialog.dismiss();
                }
            });
            cashDialog.show();
        } else if (mTempLeftClick == CASHER_RETURN_ORDER){
            mTempLeftClick = 0;
            mSpUtils.setValue("BusinessPersonalTag", 0);
            ComponentUtil.callHotel(mContext, true);
            finish();
        }else if (mTitleStr.equals("酒店列表") && !mIsErrorPage) {
            while (mWebViewDisplay.canGoBack()) {
                mWebViewDisplay.goBack();
            }
        } else if (mCurrentUrl.contains("/hotel/hotel/index")) {
            // Leaving from the index page also resets the preference, so the next visit starts on
            // 因公.
            mSpUtils.setValue("BusinessPersonalTag", 0);
            finish();
        } else {
            webViewGoBack();
        }
    }


    @Override
    public void rightBtnClick() {
        // 点击收藏按钮,收藏酒店
        if (mTempRightClick == HAS_COLLECT && mTitleStr.equals("酒店详情")) {
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    JSHookAop.loadUrl(mWebViewDisplay,"javascript:collectHotelOp ('3')");
                    mWebViewDisplay.loadUrl("javascript:collectHotelOp ('3')");
                }
            });
        } else if (mTempRightClick == HAS_NOT_COLLECT && mTitleStr.equals("酒店详情")) {
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    JSHookAop.loadUrl(mWebViewDisplay,"javascript:collectHotelOp ('2')");
                    mWebViewDisplay.loadUrl("javascript:collectHotelOp ('2')");
                }
            });
        } else if (mTempRightClick == OPEN_NAVIGATION && mTitleStr.equals("地图导航")) {
            // 由H5传递经纬度参数 开启app的导航功能
            StringBuilder sb = new StringBuilder();
            // A limit of -1 keeps trailing empty fields. For "a|b|c" the URI becomes "ab?q=c":
            // fields 0 and 1 are joined with no separator, and field 2 becomes the q parameter.
            String[] data = mLongitudeAndLatitudeAndAddress.split("\\|", -1);
            if (data.length < 3) {
                return;
            }
            sb.append(data[0]).append(data[1]).append("?q=").append(data[2]);
            try {
                IntentUtils.startNavigation(mContext, sb.toString());
            } catch (Exception e) {
                ToastUtils.showMessage("您当前手机未安装导航应用，请下载");
                e.printStackTrace();
            }
        } else if (mTempRightClick == SHOW_STANDARD_RULE) {
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:showStandard()");
                    mWebViewDisplay.loadUrl("javascript:showStandard()");
                }
            });
        }else if (mTempRightClick == SHOW_SHARE_BTN) {
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:orderSharing()");
                    mWebViewDisplay.loadUrl("javascript:orderSharing()");
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the first back key event; repeats go to super. With the title bar hidden,
        // the page handles the press; otherwise it follows leftBtnClick.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!mIsShowTitleBar) {
                JSHookAop.loadUrl(mWebViewDisplay, "javascript:plugBack()");
                mWebViewDisplay.loadUrl("javascript:plugBack()");
            } else {
                leftBtnClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "WebApp";
    }

    /**
     * Methods the page calls through the bridge; view work goes through handlerHotel or
     * mWebViewDisplay.post because these calls do not run on the UI thread.
     */
    protected class WebApp extends BaseWebViewActivity.WebApp {
        protected WebApp() {
            super();
        }

        @JavascriptInterface
        @Override
        public void back() {//H5关闭页面
            // Closes the screen directly, skipping the dialogs and preference reset of
            // leftBtnClick.
            finish();
        }

        @JavascriptInterface
        @Override
        public void getCityLocation() {
            // Each call creates its own locator. On success the escaped city goes to
            // dealCityLocation() and the locator is stopped. On failure nothing is sent, so the
            // page gets no reply.
            final GaodeLocation mLocationUtils = new GaodeLocation(HotelActivity.this);
            mLocationUtils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel, boolean isCache) {
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            JSHookAop.loadUrl(mWebViewDisplay, "javascript:dealCityLocation('" + escapeJsString(locationResultModel.getCity()) + "')");
                            mWebViewDisplay.loadUrl("javascript:dealCityLocation('" + escapeJsString(locationResultModel.getCity()) + "')");
                        }
                    });
                    mLocationUtils.stopLocation();
                }

                @Override
                public void locationFail(String errorCode) {
                }
            });
            mLocationUtils.startLocation();
        }

        @JavascriptInterface
        public void getLocationDeatil() {
            // Like getCityLocation, but dealDetailLoc() receives one string
            // "latitude,longitude,address", for example "31.2,121.4,Some Road". Only the address
            // is escaped.
            final GaodeLocation mLocationUtils = new GaodeLocation(HotelActivity.this);
            mLocationUtils.setLocationListener(new LocationResultListener() {
                @Override
                public void locationSuccess(final LocationResultModel locationResultModel, boolean isCache) {
                    mWebViewDisplay.post(new Runnable() {
                        @Override
                        public void run() {
                            JSHookAop.loadUrl(mWebViewDisplay, "javascript:dealDetailLoc('" + locationResultModel.getLatitude() + "," + locationResultModel.getLongitude() + "," + escapeJsString(locationResultModel.getAddress()) + "')");
                            mWebViewDisplay.loadUrl("javascript:dealDetailLoc('" + locationResultModel.getLatitude() + "," + locationResultModel.getLongitude() + "," + escapeJsString(locationResultModel.getAddress()) + "')");
                        }
                    });
                    mLocationUtils.stopLocation();
                }

                @Override
                public void locationFail(String errorCode) {
                }
            });
            mLocationUtils.startLocation();
        }

        @JavascriptInterface
        public void saveAppCity(String city) {
            // A city failing StringUtils.isNotEmpty is not stored, leaving any earlier saved value
            // in place.
            if (StringUtils.isNotEmpty(city)) {
                mSpUtils.setValue(H5SAVECITY, city);
            }
        }

        @JavascriptInterface
        public void getAppCity() {
            // When nothing was saved the default is a single space, so the page receives ' '.
            final String saveCityStr = mSpUtils.getValue(H5SAVECITY, " ");
            mWebViewDisplay.post(new Runnable() {
                @Override
                public void run() {
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:dealAppCity('" + escapeJsString(saveCityStr) + "')");
                    mWebViewDisplay.loadUrl("javascript:dealAppCity('" + escapeJsString(saveCityStr) + "')");
                }
            });
        }

        @Override
        @JavascriptInterface
        public void isShowAppTitle(String value) {
            // value == 0 值标题 , 1为隐藏标题
            Message msg = Message.obtain();
            // Routes the page's request. "1" hides and "0" shows the bar. 因公因私 shows the selector,
            // hotelDetailCollect the detail layout, and 差旅标准 the standard-rule button. Any other
            // text becomes the title.
            if ("1".equals(value)) {
                msg.what = HIDE_TITLEBAR;
                handlerHotel.sendMessage(msg);
            } else if ("0".equals(value)) {
                msg.what = SHOW_TITLEBAR;
                handlerHotel.sendMessage(msg);
            }else if ("因公因私".equals(value)) {
                setAppTitle();
            } else if ("hotelDetailCollect".equals(value)) {
                msg.what = HIDE_COLLECT;
                handlerHotel.sendMessage(msg);
            } else if ("差旅标准".equals(value)) {
                msg.what = SHOW_STANDARD_RULE;
                handlerHotel.sendMessage(msg);
            } else {
                msg.what = HIDE_PERSON_OR_COMMAY;
                msg.obj = value;
                handlerHotel.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void shareBtnShow() {
            Message msg = Message.obtain();
            msg.what = SHOW_SHARE_BTN;
            handlerHotel.sendMessage(msg);
        }

        @JavascriptInterface
        public void setAppTitle() {
            // The first label becomes the selector's left side (value 0) and the second its right
            // side (value 1) in handlerHotel.
            ArrayList<String> strings = new ArrayList<>();
            strings.add("因 公");
            strings.add("因 私");
            Message msg = Message.obtain();
            msg.obj = strings;
            msg.what = SHOW_PERSON_OR_COMMANY;
            handlerHotel.sendMessage(msg);
        }

        @JavascriptInterface
        public void openNavigation(String longitudeAndLatitudeAndAddress) {
            Message msg = new Message();
            msg.what = OPEN_NAVIGATION;
            handlerHotel.sendMessage(msg);
            // The stored string is used by rightBtnClick only while the title is also 地图导航.
            mTempRightClick = OPEN_NAVIGATION;
            mLongitudeAndLatitudeAndAddress = longitudeAndLatitudeAndAddress;
        }

        @JavascriptInterface
        public void comeBackDialog(String flag) {
            // Flags other than "1", "2" and "3" leave the current state unchanged; a state
            // persists until a back action clears it.
            if (flag.equals("1")) {
                mTempLeftClick = ORDER_FILL_DIALOG;
            } else if (flag.equals("2")) {
                mTempLeftClick = CASHER_DIALOG;
            } else if (flag.equals("3")) {
                mTempLeftClick = CASHER_RETURN_ORDER;
            }
        }

        @JavascriptInterface
        public void setFlag(boolean flag) {
            Message message = new Message();
            // true marks the hotel as collected. false marks it as not collected and reapplies the
            // detail layout through HIDE_COLLECT.
            if (flag) {
                mTempRightClick = HAS_COLLECT;
                message.what = SHOW_COLLECT;
            } else {
                mTempRightClick = HAS_NOT_COLLECT;
                message.what = HIDE_COLLECT;
            }
            handlerHotel.sendMessage(message);
        }

        @JavascriptInterface
        public void goToAccountDeposit() {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            // The result returns through onActivityResult with request code 10001, which then
            // calls noticeComplete() on the page.
            IntentUtils.startActivityForResult(HotelActivity.this, AddAccountActivity.class, bundle, 10001);
        }

        @JavascriptInterface
        public void toServiceCenter() {
            BuinessUrlConfig.targetCallCenter(mContext);
        }

        @JavascriptInterface
        @Override
        public void appLogin() {
            // Does nothing unless mIsTrustedPage is set. Otherwise it blanks and saves the stored
            // password, then opens LoginDlgAct in a cleared task.
            if (!mIsTrustedPage) {
                return;
            }
            Na517Application.getInstance().getAccountInfo().setPassWord("");
            Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
            IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
        }

        @JavascriptInterface
        public void isUpdate() {
        }

        @Override
        @JavascriptInterface
        public void getInfo(String stringJson, String urlName) {
            // urlName, not stringJson, is the text parsed as JSON here.
            MessageResponse orderInfoResponse = JSON.parseObject(urlName, MessageResponse.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", orderInfoResponse.FlightOrderId);
        }

        @JavascriptInterface
        @Override
        public void takePhoto() {
            // Captures a photo and base64-encodes it. Newlines are stripped so the string stays on
            // one line inside the script call to uploadImg(). Errors and cancellation send nothing
            // to the page.
            TakePhotoUtils.takePhone(HotelActivity.this.mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

                @Override
                public void onSuccess(Bitmap bitmap, String fileUrl) {
                    String base64file = TakePhotoUtils.bitmap2Base64(bitmap);
                    base64file = base64file.replaceAll("\\n", "");
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:uploadImg('" + base64file + "')");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + base64file + "')");
                }

                @Override
                public void onError(Exception e) {
                }

                @Override
                public void cancel() {
                }
            });
        }

        @JavascriptInterface
        @Override
        public void choosePhoto() {
            // Same upload path as takePhoto, but the image comes from TakePhotoUtils.takePicture.
            TakePhotoUtils.takePicture(HotelActivity.this.mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

                @Override
                public void onSuccess(Bitmap bitmap, String fileUrl) {
                    String base64file = TakePhotoUtils.bitmap2Base64(bitmap);
                    base64file = base64file.replaceAll("\\n", "");
                    JSHookAop.loadUrl(mWebViewDisplay, "javascript:uploadImg('" + base64file + "')");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + base64file + "')");
                }

                @Override
                public void onError(Exception e) {
                }

                @Override
                public void cancel() {

                }
            });
        }

    }
}
