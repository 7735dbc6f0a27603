/*
 * Lists the third-party accounts that can be bound to the signed-in user and binds or unbinds
 * them. onCreate and every refresh ask UnionLoginSupportPresent, which gets the user number from
 * getUnionLoginSupportParams, and onSuccess filters the result in place before handing it to the
 * adapter. Tapping a bound row asks for confirmation, stores the row type in mThirdType and
 * unbinds through UnBindUnionLoginAccountNumberPresent, which reads that type back and leads to a
 * list reload. Tapping an unbound row starts the login class for that type. Results come back
 * through onActivityResult and onNewIntent, and each intent is also passed to LarkSSO.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.UnionLoginListAdapter;
import com.lanvedor.business.request.model.unbinding.Body;
import com.lanvedor.business.request.model.unbinding.UnBindingModel;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.lanvedor.business.unionlogin.IUnBindUnionLoginAccountNumber;
import com.lanvedor.business.unionlogin.IUnionLoginSupportListener;
import com.lanvedor.business.unionlogin.UnBindUnionLoginAccountNumberPresent;
import com.lanvedor.business.unionlogin.UnionLoginSupportParams;
import com.lanvedor.business.unionlogin.UnionLoginSupportPresent;
import com.lanvedor.business.unionlogin.impl.AliLogin;
import com.lanvedor.business.unionlogin.impl.DdingLogin;
import com.lanvedor.business.unionlogin.impl.FeiShuLogin;
import com.lanvedor.business.unionlogin.impl.QqLogin;
import com.lanvedor.business.unionlogin.impl.WeiboLogin;
import com.lanvedor.business.unionlogin.impl.WeixinLogin;
import com.lanvedor.config.Constants;
import com.lanvedor.utils.SPUtils;
import com.lanvedor.widget.OtherLoginListDialog;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ss.android.larksso.LarkSSO;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import support.utils.RomUtil;

/**
 * 其他登录方式
 */
public class UnionLoginListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IUnionLoginSupportListener, IUnBindUnionLoginAccountNumber {

    private TextView mMessage;
    private ListView mListView;
    private UnionLoginListAdapter mAdapter;
    /**
     * Kept as fields, unlike the login objects that onItemClick creates as locals;
     * onActivityResult forwards results to mQQLogin and weiboLogin.
     */
    private QqLogin mQQLogin;
    private WeiboLogin weiboLogin;
    private FeiShuLogin feiShuLogin;

    private SPUtils mSPUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_login_list);
        initView();
        mSPUtils = new SPUtils(mContext);
        // The request is asynchronous and its result arrives in onSuccess.
        new UnionLoginSupportPresent(this).request(mContext);
        showLoadingDialog();
    }
    /**
     * Shows OtherLoginListDialog only when the response is non-empty, weChatAuthorization is true
     * and weChatOfficialSubscribe is false, for example authorized but not subscribed; an empty
     * response or an error does nothing.
     */
    private void checkWechat() {
        FileCompont.checkThirdLogin(new ResponseCallback() {
            @Override
            public void onLoading() {
            }
            @Override
            public void onSuccess(String response) {
                if (StringUtils.isNotEmpty(response)) {
                    boolean weChatOfficialSubscribe = JSON.parseObject(response).getBoolean("weChatOfficialSubscribe");
                    boolean weChatAuthorization = JSON.parseObject(response).getBoolean("weChatAuthorization");
                    if (weChatAuthorization && (!weChatOfficialSubscribe)) {
                        OtherLoginListDialog otherLoginListDialog = new OtherLoginListDialog(mContext,false);
                        otherLoginListDialog.show();
                    }
                }
            }
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        //飞书同步
        LarkSSO.inst().parseIntent(this, getIntent());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //飞书同步
        LarkSSO.inst().parseIntent(this, intent);
        // A new intent reloads the bind list, and the WeChat check runs only when the bindWechat
        // extra is true, its default being false.
        new UnionLoginSupportPresent(this).request(mContext);
        if (null != intent && intent.getBooleanExtra("bindWechat",false)){
            checkWechat();
        }
    }

    private void initView() {
        setTitle(getResources().getString(com.na517.R.string.bindother));
        mMessage = (TextView) findViewById(R.id.third_bind_message);
        // The app name is appended to the message already in the layout.
        mMessage.append(getResources().getString(org.litepal.R.string.app_name));
        mListView = (ListView) findViewById(com.na517.R.id.list_view);
        mAdapter = new UnionLoginListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Null until the first onSuccess, which filters this same list in place and hands it to the
     * adapter, so a tapped position indexes the row that is shown.
     */
    private ArrayList<UnionLoginBindInfo> mUnionLoginBindInfoResponse = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Every tap stores "2" under THIRD_LOGIN_TYPE before branching.
        new SPUtils(mContext).setValue(Constants.THIRD_LOGIN_TYPE, "2");//其他登录方式
        // A bound row opens a confirm dialog; its left button does nothing and its right button
        // unbinds.
        if (mUnionLoginBindInfoResponse.get(position).isBind) {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, getResources().getString(com.na517.R.string.sureunbind),
                    getResources().getString(com.m7.imkfsdk.R.string.cancel), getResources().getString(com.tools.R.string.sure));
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    MobclickAgent.onEvent(mContext, "WD_SZ_DSFZHBD_JB");
                    // Must be set before the presenter is created, because
                    // requestParamUnBindUnionAccountNumber reads this field.
                    mThirdType = mUnionLoginBindInfoResponse.get(position).thirdType;

                    new UnBindUnionLoginAccountNumberPresent(mContext, UnionLoginListActivity.this, mThirdType).unBindUnionLoginAccountNumber();
                }
            });
            confirmDialog.show();
        } else {
            // An unbound row starts the login class for its type; a type with no case, such as 7,
            // does nothing.
            switch (mUnionLoginBindInfoResponse.get(position).thirdType) {
                case 1:
                    mQQLogin = new QqLogin(mContext);
                    mQQLogin.login();
                    break;
                case 2:
                    weiboLogin = new WeiboLogin(mContext);
                    weiboLogin.login();
                    break;
                case 3:
                    WeixinLogin weixinLogin = new WeixinLogin(mContext);
                    weixinLogin.login();
                    break;
                case 4:
                    DdingLogin ddingLogin = new DdingLogin(mContext);
                    ddingLogin.login();
                    break;
                case 5:
                    AliLogin aliLogin = new AliLogin(mContext);
                    aliLogin.login();
                    break;
                case 11:
                    feiShuLogin = new FeiShuLogin(mContext);
                    feiShuLogin.login();
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public UnionLoginSupportParams getUnionLoginSupportParams() {
        UnionLoginSupportParams params = new UnionLoginSupportParams();
        // Uses the user number of the account currently signed in.
        params.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return params;
    }

    @Override
    public void onSuccess(ArrayList<UnionLoginBindInfo> response) {
        MobclickAgent.onEvent(mContext, "WD_SZ_DSFZHBD_BD");
        mUnionLoginBindInfoResponse = response;
        // Types are removed in place: 7 unless the ROM is EMUI, 8 in every case, and 11 unless the
        // package is com.na517.lanvedor. A bound type 11 clears IS_SHOW_RED_DOT even when its row
        // is then removed. For example, on a non-EMUI ROM in another package, types 1, 7, 8 and a
        // bound 11 leave only 1, and the red dot is cleared.
        Iterator<UnionLoginBindInfo> its = response.iterator();
        while (its.hasNext()) {
            UnionLoginBindInfo info = its.next();
            if(!RomUtil.isEmui() && info.thirdType == 7){
                its.remove();
            }
            if (info.thirdType == 8) {
                its.remove();
            }
            if (info.thirdType == 11 && info.isBind){
                new SPUtils(mContext).setValue(Constants.IS_SHOW_RED_DOT,"");
            }
            if (info.thirdType == 11 && !PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor")){
                its.remove();
            }
        }
        mAdapter.setList(mUnionLoginBindInfoResponse);
        // The WEIXIN_BIND_SUCCESS flag is cleared after every successful load.
        mSPUtils.setValue(Constants.WEIXIN_BIND_SUCCESS,"");
    }

    /**
     * 解绑定
     */
    private int mThirdType;

    @Override
    public UnBindingModel requestParamUnBindUnionAccountNumber() {
        UnBindingModel unBindingModel = new UnBindingModel();
        // The user number and type are sent twice, at the top level and inside the body.
        unBindingModel.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        unBindingModel.thirdType = mThirdType;

        unBindingModel.body = new Body();
        unBindingModel.body.thirdType = mThirdType;
        unBindingModel.body.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return unBindingModel;
    }

    @Override
    public void notifyUnBindUnionLoginAccountNumber(String response) {
        // The response text is unused; the list is reloaded so the isBind state of each row is
        // refreshed.
        ToastUtils.showMessage(getResources().getString(com.na517.R.string.unbind_success));
        new UnionLoginSupportPresent(this).request(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //飞书同步
        LarkSSO.inst().parseIntent(this, data);
        // Code 11101 goes to the QQ handler and returns when that handler exists. Otherwise any
        // code except 1002 goes to weiboLogin if one was created, so 11101 with no QQ handler
        // reaches weiboLogin.
        if (requestCode == 11101) {
            if (mQQLogin != null) {
                mQQLogin.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        if (requestCode != 1002) {
            if (weiboLogin != null) {
                weiboLogin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
