/*
 * Builds base and page URLs for flight requests and approval web pages from the account stored in
 * preferences under "accountInfo", whose enterprise entry holds a list of BusinessLinkURL records
 * keyed by businessType. Each builder scans that list for its own types (1 for flights, 8 and 21
 * for approval pages), falls back to a fixed default host when nothing matches, and then appends
 * session or sign parameters. All approval builders share getUkParam, which encrypts the user
 * identity into one query value. Those builders catch any exception and return an empty string
 * instead of a partly built URL.
 */
package com.na517.selectpassenger.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.na517.selectpassenger.model.ApprovalRequestParm;
import com.na517.selectpassenger.model.user.EntAndTmcShortInfo;
import com.na517.selectpassenger.utils.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.util.DESUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BuinessUrlConfig {
	/**
	 * Default flight host, used when no businessType 1 link applies; it is not final, so it can be
	 * replaced before getFlightUrl runs.
	 */
	public static String JP_CONFIG_URL = "https://jp_jk.portal.example/";
	/**
	 * Default approval host, used by getApprovalUrl and getFillInApprovalUrl when no stored link
	 * applies.
	 */
	public static String APPROVAL_CONFIG_URL = "https://m.portal.example/";

	public static String getFlightUrl() {
		String url = "";
		AccountInfo accountInfo = JSON.parseObject(
				(String) SPUtils.get("accountInfo", ""), AccountInfo.class);
		ArrayList<BusinessLinkURL> linkURL = null;
		if (accountInfo.getEntAndTmcShortInfo() != null) {
			linkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
		}
		String packagename = PackageUtils.getPackageName(BaseApplication
				.getInstance());
		// For this package name, or when ParamConfig.isZjsl is true, stored links are ignored and
		// the default host is always used.
		if (packagename.equals("com.na517.lanvedor.slelf")
				|| ParamConfig.isZjsl(BaseApplication.getInstance())) {
			linkURL = null;
		}
		if (linkURL != null) {
			// Only the first type 1 entry counts; the break skips any later ones.
			for (int i = 0; i < linkURL.size(); i++) {
				BusinessLinkURL businessLinkURL = linkURL.get(i);
				if (businessLinkURL.businessType == 1) {
					url = businessLinkURL.linkURL;
					break;
				}
			}
		}
		if (StringUtils.isNullOrEmpty(url)) {
			url = JP_CONFIG_URL;
		}
		return url + "ticket/api";
	}

	/**
	 * 专车外部审批
	 */
	public static String getCarApprovalUrl(String applyId) {
		StringBuilder urlbuilder = new StringBuilder();
		String urlPath = null;
		boolean isNative;
		try {
			ArrayList<BusinessLinkURL> linkURL = null;
			// Links are read, and the package filters applied, only when enterprise info exists;
			// otherwise linkURL stays null and the fixed approval host is used.
			if (AccountInfo.getAccountInfo().getEntAndTmcShortInfo() != null) {
				linkURL = AccountInfo.getAccountInfo().getEntAndTmcShortInfo().linkURL;
				String packagename = PackageUtils.getPackageName(BaseApplication.getInstance());

				// A package name containing any of these fragments ignores stored links.
				if (packagename.contains("zjsl")) {
					linkURL = null;
				}
				if (packagename.contains("slelf")) {
					linkURL = null;
				}
				if (packagename.contains("yyx")) {
					linkURL = null;
				}
				if (packagename.contains("epec")) {
					linkURL = null;
				}
			}
			isNative = false;
			boolean isSQ;
			// isSQ picks the approver-detail page over the applicant-detail page; indexOf must be
			// above 0, so "sq01" gives false while "a-sq01" gives true.
			if (applyId != null && applyId.indexOf("sq") > 0) {
				isSQ = true;
			} else {
				isSQ = false;
			}
			if (linkURL == null || linkURL.isEmpty()) {
				isNative = false;
			} else {
				String oldUrl = null;
				// A type 21 link with text wins at once and builds a hash-routed page; a type 8
				// link is only remembered as a fallback, and the last one seen is kept.
				for (int i = 0; i < linkURL.size(); i++) {
					BusinessLinkURL businessLinkURL = linkURL.get(i);
					if (businessLinkURL.businessType == 8) {
						oldUrl = businessLinkURL.linkURL;
					} else if ((businessLinkURL.businessType == 21) && StringUtils.isNotEmpty(businessLinkURL.linkURL)) {
						urlbuilder.append(businessLinkURL.linkURL);
						if (isSQ) {
							urlPath = "/approve.html#/carApproveDetail/" + applyId + "?";
						} else {
							urlPath = "/approve.html#/applyDetail/" + applyId + "?";
						}
						urlbuilder.append(urlPath);
						isNative = true;
						break;
					}

				}
				// No usable type 21 link was found, so the remembered type 8 base, or the fixed
				// approval host, is used with the older html page paths.
				if (urlbuilder.toString().isEmpty()) {
					if (oldUrl != null) {
						urlbuilder.append(oldUrl);
						if (isSQ) {
							urlPath = "/html/carApproveDetail.html?";
						}else{
							urlPath = "/html/myApplyDetail.html?";
						}
						urlbuilder.append(urlPath);

					} else {
						urlbuilder.append("https://m.portal.example/approval");
						if (isSQ) {
							urlPath = "/html/carApproveDetail.html?";
						}else{
							urlPath = "/html/myApplyDetail.html?";
						}
						urlbuilder.append(urlPath);
					}
					isNative = false;
				} else {
					isNative = true;
				}
			}
			// Reached when the list was null or empty; urlPath is still null here, so it is chosen
			// from isSQ.
			if (urlbuilder.toString().isEmpty()) {
				urlbuilder.append("https://m.portal.example/approval");
				if (urlPath == null) {
					urlPath = isSQ ? "/html/carApproveDetail.html?" : "/html/myApplyDetail.html?";
				}
				urlbuilder.append(urlPath);
			}
			// Hash-routed pages take only authSign, while the older pages take the session,
			// company, encrypted user token and the apply id as key.
			if (isNative) {
				urlbuilder.append("webType=0");
				urlbuilder.append("&authSign=").append((AccountInfo.getAccountInfo()).authSign);
				urlbuilder.append("&isNative=1");
			} else {
				urlbuilder.append("sessionID=").append((AccountInfo.getAccountInfo()).getSessionID()).append("&entNo=").append((AccountInfo.getAccountInfo()).getCompanyID()).append("&uk=").append(getUkParam()).append("&key=").append(applyId).append("&sign=1&applicationStatus=0&isNative=1");
			}
		} catch (Exception e) {
			urlbuilder = new StringBuilder();
			e.printStackTrace();
		}
		return urlbuilder.toString();
	}

	/**
	 * 外部审批超标详情跳转
	 */
	public static String getApprovalUrl(String urlPath, String key) {
		StringBuilder urlbuilder = new StringBuilder();
		AccountInfo accountInfo = JSON.parseObject(
				(String) SPUtils.get("accountInfo", ""), AccountInfo.class);
		try {

			ArrayList<BusinessLinkURL> linkURL = null;
			if (accountInfo.getEntAndTmcShortInfo() != null) {
				linkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
			}
			if (linkURL != null && !linkURL.isEmpty()) {

				String oldUrl = null;
				// Every type 8 entry overwrites oldUrl, so the last one wins, and urlPath is
				// joined directly onto the stored link.
				for (int i = 0; i < linkURL.size(); i++) {
					BusinessLinkURL businessLinkURL = linkURL.get(i);
					if (businessLinkURL.businessType == 8) {
						oldUrl = businessLinkURL.linkURL;
						oldUrl += urlPath;
					}
				}

				if (urlbuilder.toString().isEmpty()) {
					if (oldUrl != null) {
						urlbuilder.append(oldUrl);
					}
				}
			}
			// With no type 8 link, the default host is used with a shorter page path for packages
			// containing these fragments, or the common login route otherwise.
			if (urlbuilder.toString().isEmpty()) {
				urlbuilder.append(APPROVAL_CONFIG_URL);
				if (PackageUtils.getPackageName(BaseApplication.getInstance())
						.contains("shenhang")|| PackageUtils.getPackageName(BaseApplication.getInstance())
						.contains("ktyxing")) {// 去掉二级目录
					urlbuilder.append("/approval/dist/html/myApplyDetail.html?");
				} else {
					urlbuilder.append("/appLogin/appCommonLogin?");
				}

			}
			// key is inserted as given right after the company id, so callers must start it with
			// "&", as in "&key=123".
			urlbuilder.append("sessionID=").append(accountInfo.getSessionID())
					.append("&entNo=").append(accountInfo.getCompanyID())
					.append(key).append("&uk=").append(getUkParam());
		} catch (Exception e) {
			urlbuilder = new StringBuilder();
			e.printStackTrace();
		}
		return urlbuilder.toString();
	}
	/**
	 * Builds the page for filling in a booking approval form, chosen from the first cached
	 * approval template of booking type.
	 */
	public static String getFillInApprovalUrl( String key) {
		StringBuilder urlbuilder = new StringBuilder();
		AccountInfo accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
		try {

			ArrayList<BusinessLinkURL> linkURL = null;
			if (accountInfo.getEntAndTmcShortInfo() != null) {
				linkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
			}
			String isOBT = null;
			String oldUrl = null;
			String taskUrl = null;
			String isTaskOBT = null;
			// 仅在匹配到审批模板时赋值
			String selectedOBT = null;
			// Type 8 gives the older base and type 21 the task base, each with "/" added and its
			// own isOBT flag; for each type the last entry wins.
			if (!(linkURL == null || linkURL.isEmpty())) {
				for (int i = 0; i < linkURL.size(); i++) {
					BusinessLinkURL businessLinkURL = linkURL.get(i);
					if (businessLinkURL.businessType == 8) {
						oldUrl = businessLinkURL.linkURL;
						oldUrl += "/";
						isOBT = businessLinkURL.isOBT;
					}else if(businessLinkURL.businessType == 21){
						taskUrl = businessLinkURL.linkURL;
						taskUrl += "/";
						isTaskOBT = businessLinkURL.isOBT;
					}
				}


			}
			// 审批模板
			List<TemplateTypeRes> templateTypeResList = ApprovalUtil
					.getTemplateTypeResFromFile();

			boolean isSame = false;
			if (templateTypeResList != null && templateTypeResList.size() > 0) {// 如果查找到了审批单模板，则替换默认地址
				for (int i = 0; i < templateTypeResList.size(); i++) {
					TemplateTypeRes templateTypeRes = templateTypeResList
							.get(i);
					if (!TextUtils.isEmpty(templateTypeRes.templateTypeName)) {
						// A template qualifies when its name is set and its business type is 1, or
						// when its type is 0 and it has this one template id.
						if (templateTypeRes.applicationBusinessType == 1
								|| (templateTypeRes.applicationBusinessType == 0 && "16062811460000000000000001"
								.equals(templateTypeRes.templateTypeID))) {// 审批类型为预订
							if (!urlbuilder.toString().contains("?")) {
								// The page path comes from formURL when that is set, and from
								// iconUrl otherwise.
								if (TextUtils
										.isEmpty(templateTypeRes.formURL)) {

									// A "#" in the page path marks a hash-routed page, which goes
									// on the task base (or the default sp/dist/ path) and takes
									// the task link's isOBT; any other page goes on the older base
									// or approval/.
									if (templateTypeRes.iconUrl.contains("#")) {
										if (taskUrl != null) {
											urlbuilder.append(taskUrl);
										}else{
											urlbuilder.append(APPROVAL_CONFIG_URL + "sp/dist/");
										}

										isOBT = isTaskOBT;
									}else{
										if (oldUrl != null) {
											urlbuilder.append(oldUrl);
										}else{
											urlbuilder.append(APPROVAL_CONFIG_URL + "approval/");
										}
									}

									if (templateTypeRes.iconUrl
											.contains("?")) { // 默认模板下，旧地址如果有问号，截取问号之前的字符串
										String[] ss = templateTypeRes.iconUrl
												.split("\\?");
										urlbuilder.append(ss[0]);
									} else {
										urlbuilder.append(templateTypeRes.iconUrl);
									}

								} else {
									if (templateTypeRes.formURL.contains("#")) {
										if (taskUrl != null) {
											urlbuilder.append(taskUrl);
										}else{
											urlbuilder.append(APPROVAL_CONFIG_URL + "sp/dist/");
										}
										isOBT = isTaskOBT;
									}else{
										if (oldUrl != null) {
											urlbuilder.append(oldUrl);
										}else{
											urlbuilder.append(APPROVAL_CONFIG_URL + "approval/");
										}
									}

									urlbuilder.append(templateTypeRes.formURL);


								}
								selectedOBT = isOBT;
								// formURL may carry its own query, so the separator depends on
								// whether a "?" is already present.
								if (urlbuilder.toString().contains("?")) {
									urlbuilder.append("&");
								} else {
									urlbuilder.append("?");
								}
								urlbuilder.append(
										"applicationBusinessType=").append("1");
								urlbuilder
										.append("&applicationTableID=")
										.append(templateTypeRes.applicationTableID);
								urlbuilder
										.append("&applicationTableVersion=")
										.append(templateTypeRes.applicationTableVersion);
								// These parameters are skipped when the page path already carries
								// them, which avoids duplicates.
								if (!urlbuilder.toString().contains(
										"templateTypeID")) {
									urlbuilder
											.append("&templateTypeID=")
											.append(templateTypeRes.templateTypeID);
								}

								if (!urlbuilder.toString().contains(
										"templateTypeName")) {
									urlbuilder
											.append("&templateTypeName=")
											.append(templateTypeRes.templateTypeName);
								}
								// formURL is cut at "?" in the template object itself before it is
								// sent as the formURL parameter, so "form.html?a=1" becomes
								// "form.html"; the trailing "&" lets the session parameters
								// follow.
								if (templateTypeRes.formURL != null
										&& templateTypeRes.formURL
										.contains("?")) {
									templateTypeRes.formURL = templateTypeRes.formURL
											.substring(
													0,
													templateTypeRes.formURL
															.indexOf("?"));
								}
								urlbuilder.append("&formURL=").append(
										templateTypeRes.formURL).append("&");

								// isSame ends the scan after the first qualifying template.
								isSame = true;
							}
						}
					}

					if (isSame) {
						break;
					}
				}

			}
			// No template matched, so the default approval page is used, and its path already ends
			// with the query marker.
			if (urlbuilder.toString().isEmpty()) {
				urlbuilder.append(APPROVAL_CONFIG_URL);
				if (PackageUtils.getPackageName(BaseApplication.getInstance())
						.contains("shenhang")|| PackageUtils.getPackageName(BaseApplication.getInstance())
						.contains("ktyxing")) {// 去掉二级目录
					urlbuilder.append("approval/dist/html/myApplyDetail.html?");
				} else {
					urlbuilder.append("approval/?");
				}

			}
			if (urlbuilder.toString().contains("#")) { //带#号的，不要加参数

				urlbuilder.append("authSign=").append(accountInfo.authSign);
				urlbuilder.append("&isNative=1");

			} else {
				// key is inserted as given, so it must begin with "&"; when no template matched,
				// selectedOBT is null and is appended as the text "null".
				urlbuilder.append("sessionID=").append(accountInfo.getSessionID())
						.append("&entNo=").append(accountInfo.getCompanyID())
						.append("&isOBT=").append(selectedOBT)
						.append(key).append("&uk=").append(getUkParam()).append("&isNative=1");
			}


		} catch (Exception e) {
			urlbuilder = new StringBuilder();
			e.printStackTrace();
		}
		// A base ending in "dist/" followed by a page path that starts with "dist/" repeats the
		// segment, so ".../sp/dist/dist/index.html" becomes ".../sp/dist/index.html".
		if (urlbuilder.toString().contains("dist/dist/")) {
			return urlbuilder.toString().replace("dist/dist/","dist/");
		}
		return urlbuilder.toString();
	}
	/**
	 * Builds the uk token: a JSON object with a one-element entAndTmcShortInfoList, userName and
	 * userNO, DES-encrypted and then URL-encoded so that it can sit in a query string.
	 */
	public static String getUkParam() {

		JSONObject obj = new JSONObject();
		List<ApprovalRequestParm> entAndTmcShortInfoList = new ArrayList<ApprovalRequestParm>();

		ApprovalRequestParm enttmcParam = new ApprovalRequestParm();
		AccountInfo accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
		EntAndTmcShortInfo shortInfo = accountInfo.getEntAndTmcShortInfo();
		if (shortInfo != null) {
			enttmcParam.entName = shortInfo.entName;
			enttmcParam.enterpriseNum = shortInfo.enterpriseNum;
			enttmcParam.staffNO = shortInfo.getStaffNO();
			enttmcParam.tMCName = shortInfo.tMCName;
			enttmcParam.tMCNumber = shortInfo.tMCNumber;
		}

		// The list always holds exactly one entry, and its fields stay unfilled when the account
		// has no enterprise info.
		entAndTmcShortInfoList.add(enttmcParam);
		obj.put("entAndTmcShortInfoList", entAndTmcShortInfoList);
		obj.put("userName", accountInfo.getmInfoTo().userName);
		obj.put("userNO", accountInfo.getmUserNo());
		DESUtils des = new DESUtils("DES_KEY_PLACEHOLDER");
		String result = null;
		try {
			result = des.encrypt(obj.toJSONString());
			// If UTF-8 encoding is refused the method returns null, and callers then append it as
			// the text "null".
			result = URLEncoder.encode(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

}
