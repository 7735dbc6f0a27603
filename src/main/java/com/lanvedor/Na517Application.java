/*
 * Keeps process-wide state: the signed-in account, per-company H5 home page switches, push
 * registration data and a few lists shared between screens. The account lives in memory and is
 * mirrored to a serialized file under the app's files directory and, as JSON, to shared
 * preferences. onCreate reads the file back so getAccountInfo has a value before any login.
 * setAccountInfo is the write path: it replaces the in-memory copy and then saves both mirrors.
 * The H5 checks compare the current company ID against lists that only their setters fill, so both
 * return false until those setters run.
 */
package com.lanvedor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.CrashHandler;
import com.lanvedor.utils.Na517ActivityManager;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;
import com.tools.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import org.litepal.LitePal;
import support.Na517SkinManager;

/**
 * 应用入口：保存当前账号（内存、文件和 "accountInfo" 偏好设置三处）和全局状态
 */
public class Na517Application extends BaseApplication {

    /** 账号文件名，带版本号，与各组件读取的文件名一致 */
    private static final String LOCAL_ACCOUNTINFO_NAME = "accountinfo_1";
    /** 各组件从偏好设置读取账号 JSON 所用的键 */
    private static final String ACCOUNT_INFO_KEY = "accountInfo";

    /**
     * Assigned in onCreate and null before that, so getInstance and getBatteryRawlevel must not be
     * used earlier.
     */
    private static Na517Application sInstance;

    /** 编辑员工、外部联系人时的证件列表 */
    public List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = new ArrayList<>();

    /** 分页查询企业时的页码，-1 表示没有更多 */
    public int companyIndex = 1;

    /**
     * Replaced only by setAccountInfo or by the lazy fallback in getAccountInfo, and the fallback
     * does not save anything to file or preferences.
     */
    private AccountInfo mAccountInfo;
    /** 使用 H5 首页的企业编号 */
    private String[] mH5HomeList;
    /** 使用本地静态 H5 首页的企业编号 */
    private String[] mH5HomeStaticList;
    /** 推送注册 ID */
    private String mPushId;
    /** 推送渠道（手机厂商），-1 表示未知 */
    private int mMobileType = -1;

    /**
     * 先装上崩溃处理；本地存储（LitePal、Realm）先于读取账号和皮肤准备好；推送和统计在欢迎页用户同意隐私协议后才初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        CrashHandler.getInstance().init(this);
        LitePal.initialize(this);
        Realm.init(this);
        // readAccountInfoFromFile never returns null, so after onCreate the account is at worst an
        // empty AccountInfo.
        mAccountInfo = readAccountInfoFromFile();
        Na517SkinManager.init(this);
        // 退出登录时由 Na517ActivityManager 关闭打开着的页面
        registerActivityLifecycleCallbacks(Na517ActivityManager.getInstance());
    }

    public static Na517Application getInstance() {
        return sInstance;
    }

    /**
     * 当前账号，未登录时为空账号，不为 null
     */
    public AccountInfo getAccountInfo() {
        if (mAccountInfo == null) {
            mAccountInfo = new AccountInfo();
        }
        return mAccountInfo;
    }

    /**
     * 设置当前账号并保存
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
        // With a null account the preference value becomes an empty string, and the next
        // getAccountInfo call swaps the null field for an empty account.
        saveAccountInfoToFile(accountInfo);
    }

    /**
     * 把账号保存到文件（下次启动时读回）和偏好设置（供各组件读取）。偏好设置里写出每个对象的全部内容，
     * 不写 "$ref" 引用：各组件用自己的类读取，引用所指的字段（如 entAndTmcShorInfo）未必都有
     */
    public void saveAccountInfoToFile(AccountInfo accountInfo) {
        // This path must match the one readAccountInfoFromFile builds: the files directory, then
        // "/", then the file name.
        FileUtils.saveObjectToFile(getFilesDir().getPath() + "/", LOCAL_ACCOUNTINFO_NAME, accountInfo);
        SPUtils.put(this, ACCOUNT_INFO_KEY, accountInfo == null ? ""
                : JSON.toJSONString(accountInfo, SerializerFeature.DisableCircularReferenceDetect));
    }

    private AccountInfo readAccountInfoFromFile() {
        Object accountInfo = FileUtils.getObjectFromFile(getFilesDir().getPath() + "/" + LOCAL_ACCOUNTINFO_NAME);
        // A null result or an object of any other class gives a fresh empty account instead of
        // null.
        return accountInfo instanceof AccountInfo ? (AccountInfo) accountInfo : new AccountInfo();
    }

    public String getAuthSign() {
        // Safe to call when logged out because getAccountInfo never returns null, but the field
        // itself may be null.
        return getAccountInfo().authSign;
    }

    /**
     * 当前企业是否使用 H5 首页
     */
    public boolean isH5Home() {
        return contains(mH5HomeList, getAccountInfo().getCompanyID());
    }

    public void setH5HomeList(String[] h5HomeList) {
        mH5HomeList = h5HomeList;
    }

    /**
     * 当前企业是否使用本地静态 H5 页面
     */
    public boolean isH5StaticHome() {
        return contains(mH5HomeStaticList, getAccountInfo().getCompanyID());
    }

    public void setH5HomeStaticList(String[] h5HomeStaticList) {
        mH5HomeStaticList = h5HomeStaticList;
    }

    /**
     * Linear scan that returns false for a null list or ID. Each entry is trimmed before
     * comparing, so the entry " 123" matches company ID "123", but the ID itself is not trimmed.
     */
    private static boolean contains(String[] list, String companyId) {
        if (list == null || companyId == null) {
            return false;
        }
        for (String item : list) {
            if (companyId.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    public String getPushId() {
        return mPushId;
    }

    public void setPushId(String pushId) {
        mPushId = pushId;
    }

    public int getMobileType() {
        return mMobileType;
    }

    public void setMobileType(int mobileType) {
        mMobileType = mobileType;
    }

    /**
     * 用户是否已同意隐私协议，与 BaseApplication.setAgreed 是同一状态
     */
    public void setIsAgreed(boolean isAgreed) {
        setAgreed(isAgreed);
    }

    /**
     * 网页使用系统 WebView，没有需要初始化的内核
     */
    public static void initTencentWebView() {
    }

    /**
     * 电池电量的原始值（未按 scale 换算），取不到时为 0
     */
    public static int getBatteryRawlevel() {
        // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, so there is nothing to unregister.
        Intent battery = sInstance.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Returns EXTRA_LEVEL unchanged. For example, level 50 with scale 100 returns 50, not a
        // percentage computed from the scale.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }
}
