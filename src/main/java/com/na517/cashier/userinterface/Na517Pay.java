/*
 * Starts the cashier flow. It checks the prepay string, hands the optional order view to
 * StartCashierSdkForViewData, saves the WeChat id encrypted, and turns the "key=value&..." string
 * into a JSON object. It then launches PayListActivity with that JSON, a one-character key
 * version, the WeChat id and the business type.
 */
package com.na517.cashier.userinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.util.StartCashierSdkForViewData;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Na517Pay {
	/**
	 * 
	 * @param mContext
	 *            -上下文
	 * @param mView
	 *            -展示订单详情自定义view
	 * @param mPreInfoStr
	 *            -预支付信息字符串"a=1&b=2"格式，按"key=value"生成json串
	 * @param weixinId
	 *            -微信id
	 * @param bizType
	 *            -业务类型
	 */
	public static void pay(Context mContext, View mView, String mPreInfoStr,
						   String weixinId, int bizType) {
		// Empty prepay info stops here with a toast, and nothing is stored or launched.
		if(StringUtils.isEmpty(mPreInfoStr))
		{
			ToastUtils.showMessage("预支付信息不能为空！");
			return;
		}
		if (mView != null) {
			StartCashierSdkForViewData.getInstance().setOrderView(mView);
		}
		if(!StringUtils.isEmpty(weixinId))
		{
			GetPayInfoUtil.setWeixinId(mContext, weixinId);
		}
		JSONObject jo = new JSONObject();
		try {
			if (!StringUtils.isEmpty(mPreInfoStr)) {
				String[] str_infos = mPreInfoStr.split("&");
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (int i = 0; i < str_infos.length; i++) {
					Map<String, String> map = new HashMap<String, String>();
					// Splits on the first "=" only, so a value may itself contain "=", and a part
					// with no "=" becomes a key with an empty value. For example, "a=1&b=x=y&c"
					// yields {"a":"1","b":"x=y","c":""}, and a repeated key keeps its last value.
					if (str_infos[i].split("=", 2).length > 1) {
						map.put(str_infos[i].split("=", 2)[0],
								str_infos[i].split("=", 2)[1]);
						jo.put(str_infos[i].split("=", 2)[0],
								str_infos[i].split("=", 2)[1]);
					} else {
						map.put(str_infos[i].split("=")[0], "");
						jo.put(str_infos[i].split("=")[0], "");
					}
					list.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "解析预支付信息失败！", Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("pre_info", jo.toJSONString());
		PackageInfo info = null;
		try {
			info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			String versionName = info.versionName;
			// Takes the last character of the app versionName, so "2.3.5" gives "5". An empty or
			// null versionName throws here, and the catch turns that into a toast and an early
			// return.
			intent.putExtra("keyversion", versionName.substring(versionName.length() - 1, versionName.length()));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "解析版本失败！", Toast.LENGTH_LONG).show();
			return;
		}
		intent.putExtra("weixinId", weixinId);
		intent.putExtra("bizType", bizType);
		intent.setClass(mContext, PayListActivity.class);

		// Car and train types start for a result with request code 1, which requires mContext to
		// be an Activity. Other types start with FLAG_ACTIVITY_NEW_TASK, so any Context works for
		// them.
		if (bizType == BizType.CAR.getType()
				|| bizType == BizType.TRAIN.getType()) {
			// 用车、火车
			((Activity) mContext).startActivityForResult(intent, 1);
		} else {
			// 其它
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

}
