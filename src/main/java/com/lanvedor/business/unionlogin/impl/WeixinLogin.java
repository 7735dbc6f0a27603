/*
 * Starts WeChat actions through the WeChat open SDK. The constructor creates the API and registers
 * it with the app key. login sends an authorization request, and bindGZH fetches a link from a
 * gateway service and opens it. Both public actions first check that WeChat is installed, and
 * otherwise show a toast built from two string resources.
 */
package com.lanvedor.business.unionlogin.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.config.Constants;
import com.na517.R;
import com.na517.approval.util.UserRequestUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * 微信登录
 * 
 */
public class WeixinLogin implements ILogin {

	/** 微信所需 **/
	private IWXAPI mWeixinApi;
	private Context mContext;

	public WeixinLogin(Context mContext) {
		this.mContext = mContext;
		// 微信
		mWeixinApi = WXAPIFactory.createWXAPI(mContext, Constants.WEIXIN_APPKEY, true);
		// Registration happens once per instance, so every WeixinLogin is ready to send requests
		// as soon as it is constructed.
		mWeixinApi.registerApp(Constants.WEIXIN_APPKEY);
	}

	@Override
	public void login() {
		boolean mWechatInstalled = mWeixinApi.isWXAppInstalled();
		if (mWechatInstalled) {
			// This method only hands the request to WeChat; no response is read in this class.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "bui";
			mWeixinApi.sendReq(req);
		} else {
			ToastUtils.showMessage(mContext.getString(R.string.nowechat) + mContext.getString(org.litepal.R.string.app_name) + "！");
		}
	}


	public void bindGZH(){
		boolean mWechatInstalled = mWeixinApi.isWXAppInstalled();
		if (mWechatInstalled) {
			// The installed check happens before the network call, so no request is made when
			// WeChat is missing.
			getWechatUrl();
		} else {
			ToastUtils.showMessage(mContext.getString(R.string.nowechat) + mContext.getString(org.litepal.R.string.app_name) + "！");
		}
	}

	private void getWechatUrl() {
		JSONObject mTempParam = new JSONObject();
		// The gateway is asked, by this id and type, for a parameter list; the link is taken from
		// that list.
		mTempParam.put("id", "MINIPROGRAM_ARTICLE_PATH");
		mTempParam.put("type", "0");
		NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://gateway.travel.example", "CLBUSSINFOADMINSERVICE", null,
				"api/integrationController/getUnifiedParamForCloud", mTempParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
					@Override
					public void onSuccess(String response) {


						JSONObject responseJson = JSON.parseObject(response);
						JSONArray jsonArray =  responseJson.getJSONArray("paramList");
						// The link is opened only when paramList exists, is non-empty and its
						// first entry has text; any later entries are ignored.
						if (jsonArray != null && jsonArray.size() != 0 && !jsonArray.get(0).toString().isEmpty()) {
							// 打开返回的链接
							Intent intent = new Intent();
							// A VIEW intent lets the system pick the app that handles the returned
							// URI.
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(jsonArray.get(0).toString());
							intent.setData(content_url);
							mContext.startActivity(intent);
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						error.getMessage();
					}

					@Override
					public void onLoading() {

					}
				});
	}



}
