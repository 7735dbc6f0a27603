/*
 * Builds the web addresses the app opens in its WebView screens for hotel, flight, approval,
 * schedule, settlement, invoice, message and service pages, and for two of them starts the screen
 * itself. Almost every builder follows the same path: read the logged-in account from
 * Na517Application, scan its EntAndTmcShortInfo.linkURL list for the first entry with a given
 * businessType, fall back to a fixed host when none matches or when the package name is on an
 * exclusion list, then append a query string. Most builders append the encrypted identity token
 * from getUkParam as the uk parameter. Nothing is cached, so every call reflects the account as it
 * is at that moment.
 */
package com.lanvedor.config.url;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelApplicationFormActivity;
import com.lanvedor.activity.WebValueServiceActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.message.MessageActivity;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.na517.selectpassenger.config.BusinessLinkURL;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.na517.selectpassenger.utils.SPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields. Each call reads account state again; the car-application
 * builder reads it from the value SPUtils stores under "accountInfo", and every other method reads
 * it from Na517Application.
 */
public class BuinessUrlConfig {

    /**
     * Returns the hotel entry page. The base comes from the businessType 12 link, or else from a
     * host chosen by package name. The account's TMC number, company, staff, user, session and
     * isOBT flag follow as query parameters.
     */
    public static String getHotelUrl() {

        StringBuilder sb = new StringBuilder();
        ArrayList<BusinessLinkURL> bLinkURL = null;
        // getAccountInfo() is dereferenced without a check, so the account must already be loaded.
        // Only the short-info object may be null, and in that case the fixed fallback host is
        // used.
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }
        String isOBT = "";
        if (bLinkURL != null) {
            // The first entry with businessType 12 wins. Its isOBT is kept so the flag in the
            // query always belongs to the same entry as the base address.
            for (int i = 0; i < bLinkURL.size(); i++) {
                if (bLinkURL.get(i).businessType == 12) {
                    isOBT = bLinkURL.get(i).isOBT;
                    sb.append(bLinkURL.get(i).linkURL);
                    break;
                }
            }
        }
        // Runs when there is no short info, no type 12 entry, or a type 12 entry whose linkURL is
        // empty. Package names containing ktyxing, shenhang or yyx get the first host; every other
        // package gets the second.
        if (sb.toString().isEmpty()) {
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing") ||
                    PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang") ||
                    PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
                sb.append("https://m.travel-portal.example/hotel/index.html");
            } else {
                sb.append("https://st_m.travel-portal.example/hotel/index.html");
            }

        }
        // A "?" is always added here, so the base is expected to carry no query of its own. The
        // values go in exactly as the getters return them. When no type 12 entry was found, isOBT
        // stays "" and the URL ends in "&isOBT=".
        sb.append("?tmcNo=" + Na517Application.getInstance().getAccountInfo().getmTMCNo()
                + "&entNo=" + Na517Application.getInstance().getAccountInfo().getCompanyID()
                + "&staffNo=" + Na517Application.getInstance().getAccountInfo().getmStaffIDForPay()
                + "&userNo=" + Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserNO()
                + "&userName=" + Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName()
                + "&sessionID=" + Na517Application.getInstance().getAccountInfo().getSessionID()
                + "&isOBT=" + isOBT);
        return sb.toString();
    }

    /**
     * Same as calling the two-argument form with isYushen false. A key containing "sq" therefore
     * opens the over-standard detail page rather than the before-act one.
     */
    public static String getApprovalUrl(String key) {
        return getApprovalUrl(key, false);
    }

    /**
     * Chooses an approval detail page for key in three steps. First, a businessType 21 entry with
     * a non-empty linkURL gives a hash-routed page with authSign parameters (oldAuth). Otherwise
     * the businessType 8 address gives an /html page with session parameters. Otherwise the fixed
     * approval host is used. Any exception makes the method return "".
     */
    public static String getApprovalUrl(String key,boolean isYushen) {

        StringBuilder sb = new StringBuilder();
        try {
            String appParam = null;
            ArrayList<BusinessLinkURL> bLinkURL = null;
            if (Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo() != null) {
                bLinkURL = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                // When the package name contains zjsl, slelf, yyx or epec, the configured links
                // are discarded, and the fixed approval host and session-style query are always
                // used.
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")){
                    bLinkURL = null;
                }
            }
            boolean bshq = false;
            // Only the position of "sq" matters. For key "AB-sq01", indexOf returns 3, so bshq is
            // true. For "sq01" it returns 0, which is not > 0, so bshq stays false. A null key
            // also gives false.
            if (key == null) {
                bshq = false;
            } else if (key.indexOf("sq") > 0) {
                bshq = true;
            }
            boolean oldAuth = false;
            String biUrl= null;
            // The loop does not stop at type 8 entries. biUrl ends up holding the last type 8
            // linkURL seen before the first usable type 21 entry, or before the end of the list.
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                for (int i = 0; i < bLinkURL.size(); i++) {
                    if (bLinkURL.get(i).businessType == 8) {
                        biUrl = bLinkURL.get(i).linkURL;
                        continue;
                    }else if(bLinkURL.get(i).businessType == 21
                            && StringUtils.isNotEmpty(bLinkURL.get(i).linkURL)){
                        oldAuth = true;
                        sb.append(bLinkURL.get(i).linkURL);
                        if (bshq){
                            if(isYushen){
                                appParam =  "/approve.html#/beforeActApproveDetail/"+key+"?";
                            }else{
                                appParam =  "/approve.html#/overStandApproveDetail/"+key+"?";
                            }
                        }else{
                            appParam =  "/approve.html#/applyDetail/"+key+"?";
                        }
                        sb.append(appParam);
                        break;
                    }
                }
                // Only reached when no type 21 entry with a non-empty link was used. The page name
                // is chosen by bshq and isYushen, and each name ends with "?" so the query can be
                // appended directly.
                if(sb.toString().isEmpty() && biUrl!= null){
                    oldAuth = false;
                    sb.append(biUrl);
                    if (bshq) {
                        if(isYushen){
                            appParam =  "/html/beforeActApproveDetail.html?";
                        }else{
                            appParam =  "/html/overStandApplyDetail.html?";
                        }
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
                // The list had entries, but none of type 21 with a link and none of type 8, so the
                // fixed approval host is used with the same page choice as the type 8 branch.
                if (sb.toString().isEmpty()) {
                    sb.append("https://m.travel-portal.example/approval");
                    oldAuth = false;
                    if (bshq) {
                        if(isYushen){
                            appParam =  "/html/beforeActApproveDetail.html?";
                        }else{
                            appParam =  "/html/overStandApplyDetail.html?";
                        }
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
            } else {
                // Runs when the list is null, empty or discarded by the package check. oldAuth
                // keeps its initial false, so the session-style query follows.
                sb.append("https://m.travel-portal.example/approval");
                if (bshq) {
                    if(isYushen){
                        appParam =  "/html/beforeActApproveDetail.html?";
                    }else{
                        appParam =  "/html/overStandApplyDetail.html?";
                    }
                } else {
                    appParam = "/html/myApplyDetail.html?";
                }
                sb.append(appParam);
            }
            // Every page suffix ends with "?", which is why the first pair here has no leading
            // separator. The hash-routed form carries only authSign. The /html form carries
            // sessionID, entNo, uk and the key as an explicit parameter.
            if(oldAuth){
                sb.append("webType=0");
                sb.append("&authSign="
                        + Na517Application.getInstance().getAccountInfo().authSign);
                sb.append("&isNative=1");
            }else {
                sb.append("sessionID="
                        + Na517Application.getInstance().getAccountInfo().getSessionID());
                sb.append("&entNo="
                        + Na517Application.getInstance().getAccountInfo().getCompanyID());
                sb.append("&uk=" + getUkParam());
                sb.append("&key=" + key);
                sb.append("&sign=1");
                sb.append("&applicationStatus=0");
                sb.append("&isNative=1");
            }

        } catch (Exception e) {
            // A partly built URL is thrown away, so callers get either a complete address or an
            // empty string and must treat "" as a failure.
            sb = new StringBuilder();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Same lookup and query rules as getApprovalUrl(key, isYushen). The only difference is that a
     * key containing "sq" with isYushen false opens the business-trip detail page in all three
     * branches instead of the over-standard one.
     */
    public static String getApprovalUrlNew(String key,boolean isYushen) {

        StringBuilder sb = new StringBuilder();
        try {
            String appParam = null;
            // The /html business-trip page is shared by the type 8 branch and both fallback
            // branches, so changing this string moves all three together.
            String detailPageParam = "/html/busTripApproveDetail.html?";
            ArrayList<BusinessLinkURL> bLinkURL = null;
            if (Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo() != null) {
                bLinkURL = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")){
                    bLinkURL = null;
                }
            }
            boolean bshq = false;
            if (key == null) {
                bshq = false;
            } else if (key.indexOf("sq") > 0) {
                bshq = true;
            }
            boolean oldAuth = false;
            String biUrl= null;
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                for (int i = 0; i < bLinkURL.size(); i++) {
                    if (bLinkURL.get(i).businessType == 8) {
                        biUrl = bLinkURL.get(i).linkURL;
                        continue;
                    }else if(bLinkURL.get(i).businessType == 21
                            && StringUtils.isNotEmpty(bLinkURL.get(i).linkURL)){
                        oldAuth = true;
                        sb.append(bLinkURL.get(i).linkURL);
                        if (bshq){
                            if(isYushen){
                                appParam =  "/approve.html#/beforeActApproveDetail/"+key+"?";
                            }else{
                                // The hash route for the same case uses the same business-trip
                                // page name in its route form, with the key inside the path.
                                appParam =  "/approve.html#/busTripApproveDetail/"+key+"?";
                            }
                        }else{
                            appParam =  "/approve.html#/applyDetail/"+key+"?";
                        }
                        sb.append(appParam);
                        break;
                    }
                }
                if(sb.toString().isEmpty() && biUrl!= null){
                    oldAuth = false;
                    sb.append(biUrl);
                    if (bshq) {
                        if(isYushen){
                            appParam =  "/html/beforeActApproveDetail.html?";
                        }else{
                            appParam =  detailPageParam;
                        }
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
                if (sb.toString().isEmpty()) {
                    sb.append("https://m.travel-portal.example/approval");
                    oldAuth = false;
                    if (bshq) {
                        if(isYushen){
                            appParam =  "/html/beforeActApproveDetail.html?";
                        }else{
                            appParam =  detailPageParam;
                        }
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
            } else {
                sb.append("https://m.travel-portal.example/approval");
                if (bshq) {
                    if(isYushen){
                        appParam =  "/html/beforeActApproveDetail.html?";
                    }else{
                        appParam =  detailPageParam;
                    }
                } else {
                    appParam = "/html/myApplyDetail.html?";
                }
                sb.append(appParam);
            }
            if(oldAuth){
                sb.append("webType=0");
                sb.append("&authSign="
                        + Na517Application.getInstance().getAccountInfo().authSign);
                sb.append("&isNative=1");
            }else {
                sb.append("sessionID="
                        + Na517Application.getInstance().getAccountInfo().getSessionID());
                sb.append("&entNo="
                        + Na517Application.getInstance().getAccountInfo().getCompanyID());
                sb.append("&uk=" + getUkParam());
                sb.append("&key=" + key);
                sb.append("&sign=1");
                sb.append("&applicationStatus=0");
                sb.append("&isNative=1");
            }

        } catch (Exception e) {
            sb = new StringBuilder();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Refund variant of the approval builder. It takes no isYushen flag. A key containing "sq"
     * always opens the refund detail page, and every other key opens the applicant's own
     * application detail. Link selection, package exclusions and the query follow getApprovalUrl.
     */
    public static String getApprovalUrlRefound(String key) {

        StringBuilder sb = new StringBuilder();
        try {
            String appParam = null;
            // Shared by the type 8 and fallback branches. The type 21 branch builds its own
            // hash-route form of the same page name.
            String detailPageParam = "/html/refoundTicketApproveDetail.html?";
            ArrayList<BusinessLinkURL> bLinkURL = null;
            if (Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo() != null) {
                bLinkURL = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")){
                    bLinkURL = null;
                }
            }
            boolean bshq = false;
            if (key == null) {
                bshq = false;
            } else if (key.indexOf("sq") > 0) {
                bshq = true;
            }
            boolean oldAuth = false;
            String biUrl= null;
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                for (int i = 0; i < bLinkURL.size(); i++) {
                    if (bLinkURL.get(i).businessType == 8) {
                        biUrl = bLinkURL.get(i).linkURL;
                        continue;
                    }else if(bLinkURL.get(i).businessType == 21
                            && StringUtils.isNotEmpty(bLinkURL.get(i).linkURL)){
                        oldAuth = true;
                        sb.append(bLinkURL.get(i).linkURL);
                        if (bshq){
                            appParam =  "/approve.html#/refoundTicketApproveDetail/"+key+"?";
                        }else{
                            appParam =  "/approve.html#/applyDetail/"+key+"?";
                        }
                        sb.append(appParam);
                        break;
                    }
                }
                if(sb.toString().isEmpty() && biUrl!= null){
                    oldAuth = false;
                    sb.append(biUrl);
                    if (bshq) {
                        appParam =  detailPageParam;
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
                if (sb.toString().isEmpty()) {
                    sb.append("https://m.travel-portal.example/approval");
                    oldAuth = false;
                    if (bshq) {
                        appParam =  detailPageParam;
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
            } else {
                sb.append("https://m.travel-portal.example/approval");
                if (bshq) {
                    appParam =  detailPageParam;
                } else {
                    appParam = "/html/myApplyDetail.html?";
                }
                sb.append(appParam);
            }
            if(oldAuth){
                sb.append("webType=0");
                sb.append("&authSign="
                        + Na517Application.getInstance().getAccountInfo().authSign);
                sb.append("&isNative=1");
            }else {
                sb.append("sessionID="
                        + Na517Application.getInstance().getAccountInfo().getSessionID());
                sb.append("&entNo="
                        + Na517Application.getInstance().getAccountInfo().getCompanyID());
                sb.append("&uk=" + getUkParam());
                sb.append("&key=" + key);
                sb.append("&sign=1");
                sb.append("&applicationStatus=0");
                sb.append("&isNative=1");
            }

        } catch (Exception e) {
            sb = new StringBuilder();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 按页面名拼接审批详情地址
     */
    public static String getApprovalBaseUrl(String key,String pageName) {

        StringBuilder sb = new StringBuilder();
        try {
            String appParam = null;
            // pageName is used in two shapes. For "carDetail" the /html branches use
            // "/html/carDetail.html?", and the type 21 branch uses
            // "/approve.html#/carDetail/<key>?". A null pageName is concatenated as the text
            // "null".
            String detailPageParam = "/html/"+pageName+".html?";
            ArrayList<BusinessLinkURL> bLinkURL = null;
            if (Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo() != null) {
                bLinkURL = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")){
                    bLinkURL = null;
                }
            }
            boolean bshq = false;
            if (key == null) {
                bshq = false;
            } else if (key.indexOf("sq") > 0) {
                bshq = true;
            }
            boolean oldAuth = false;
            String biUrl= null;
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                for (int i = 0; i < bLinkURL.size(); i++) {
                    if (bLinkURL.get(i).businessType == 8) {
                        biUrl = bLinkURL.get(i).linkURL;
                        continue;
                    }else if(bLinkURL.get(i).businessType == 21
                            && StringUtils.isNotEmpty(bLinkURL.get(i).linkURL)){
                        oldAuth = true;
                        sb.append(bLinkURL.get(i).linkURL);
                        if (bshq){
                            // Only keys containing "sq" (after position 0) reach the caller's
                            // page. Other keys always open applyDetail, whatever pageName is.
                            appParam =  "/approve.html#/"+pageName+"/"+key+"?";
                        }else{
                            appParam =  "/approve.html#/applyDetail/"+key+"?";
                        }
                        sb.append(appParam);
                        break;
                    }
                }
                if(sb.toString().isEmpty() && biUrl!= null){
                    oldAuth = false;
                    sb.append(biUrl);
                    if (bshq) {
                        appParam =  detailPageParam;
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
                if (sb.toString().isEmpty()) {
                    sb.append("https://m.travel-portal.example/approval");
                    oldAuth = false;
                    if (bshq) {
                        appParam =  detailPageParam;
                    } else {
                        appParam = "/html/myApplyDetail.html?";
                    }
                    sb.append(appParam);
                }
            } else {
                sb.append("https://m.travel-portal.example/approval");
                if (bshq) {
                    appParam =  detailPageParam;
                } else {
                    appParam = "/html/myApplyDetail.html?";
                }
                sb.append(appParam);
            }
            if(oldAuth){
                sb.append("webType=0");
                sb.append("&authSign="
                        + Na517Application.getInstance().getAccountInfo().authSign);
                sb.append("&isNative=1");
            }else {
                sb.append("sessionID="
                        + Na517Application.getInstance().getAccountInfo().getSessionID());
                sb.append("&entNo="
                        + Na517Application.getInstance().getAccountInfo().getCompanyID());
                sb.append("&uk=" + getUkParam());
                sb.append("&key=" + key);
                sb.append("&sign=1");
                sb.append("&applicationStatus=0");
                sb.append("&isNative=1");
            }

        } catch (Exception e) {
            sb = new StringBuilder();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds a hash-routed approval address from the businessType 21 link, or from the fixed
     * sp/dist host, followed directly by bsValue. The query always uses authSign (webType=0,
     * appId=1), never the session, and any exception makes the method return "".
     */
    public static String getApprovalUrlNew(String bsValue) {

        StringBuilder sb = new StringBuilder();
        try {
            ArrayList<BusinessLinkURL> bLinkURL = null;
            if (Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo() != null) {
                bLinkURL = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")){
                    bLinkURL = null;
                }
            }
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                for (int i = 0; i < bLinkURL.size(); i++) {
                    // Unlike the keyed builders, this one does not require a non-empty linkURL on
                    // the type 21 entry. The first type 21 entry is used as it is.
                    if (bLinkURL.get(i).businessType == 21) {
                        sb.append(bLinkURL.get(i).linkURL);
                        sb.append(bsValue);
                        break;
                    }
                }
                if (sb.toString().isEmpty()) {
                    sb.append("https://m.travel-portal.example/sp/dist");
                    sb.append(bsValue);
                }
            } else {
                sb.append("https://m.travel-portal.example/sp/dist");
                sb.append(bsValue);
            }
            // The query starts straight after bsValue with no separator, so bsValue must end where
            // a key can follow. For example "/#/detail/5?" gives
            // "<base>/#/detail/5?webType=0&appId=1&authSign=…&isNative=1".
            sb.append("webType=0");
            sb.append("&appId=1");
            sb.append("&authSign="
                    + Na517Application.getInstance().getAccountInfo().authSign);
            sb.append("&isNative=1");
        } catch (Exception e) {
            sb = new StringBuilder();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Session-style counterpart of getApprovalUrlNew(bsValue). It uses the first businessType 8
     * link or the fixed approval host, then bsValue, then sessionID and entNo, then the caller's
     * param, uk and isNative. This overload is picked over getApprovalUrl(String, boolean)
     * whenever the second argument is a String.
     */
    public static String getApprovalUrl(String bsValue,String param) {

        StringBuilder sb = new StringBuilder();
        try {
            ArrayList<BusinessLinkURL> bLinkURL = null;
            if (Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo() != null) {
                bLinkURL = Na517Application.getInstance().getAccountInfo()
                        .getEntAndTmcShortInfo().linkURL;
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                    bLinkURL = null;
                }
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")){
                    bLinkURL = null;
                }
            }
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                for (int i = 0; i < bLinkURL.size(); i++) {
                    if (bLinkURL.get(i).businessType == 8) {
                        sb.append(bLinkURL.get(i).linkURL);
                        sb.append(bsValue);
                        break;
                    }
                }
                if (sb.toString().isEmpty()) {
                    sb.append("https://m.travel-portal.example/approval");
                    sb.append(bsValue);
                }
            } else {
                sb.append("https://m.travel-portal.example/approval");
                sb.append(bsValue);
            }
            // As in getApprovalUrlNew(bsValue), bsValue must end with "?" or "&", because
            // sessionID is appended without a separator.
            sb.append("sessionID="
                    + Na517Application.getInstance().getAccountInfo().getSessionID());
            sb.append("&entNo="
                    + Na517Application.getInstance().getAccountInfo().getCompanyID());
            // param is inserted as it is between entNo and uk, so it must begin with "&". For
            // example "&key=K1" gives "…&entNo=E&key=K1&uk=…".
            sb.append(param);
            sb.append("&uk=" + getUkParam());
            sb.append("&isNative=1");
        } catch (Exception e) {
            sb = new StringBuilder();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns the first template loaded by ApprovalUtil that has a non-empty name and
     * applicationBusinessType 20. It is never null: when none matches, an empty TemplateTypeRes is
     * returned, so callers must check its fields rather than the reference.
     */
    public static TemplateTypeRes getCarSubmitTemplate() {

        TemplateTypeRes carTemplate = null;
        List<TemplateTypeRes> templateTypeRes = ApprovalUtil.getTemplateTypeResFromFile();
        if (templateTypeRes != null && templateTypeRes.size() > 0) {
            for (TemplateTypeRes type : templateTypeRes) {
                if (!TextUtils.isEmpty(type.templateTypeName)
                        && type.applicationBusinessType == 20) {
                    carTemplate = type;
                    // carTemplate中formURL有可能会携带一些参数，所以在拼接最后URL的时候要去隐藏掉
                    if (carTemplate.formURL == null) {
                        break;
                    }
                    // Cuts formURL at the first "?" on the returned object itself:
                    // "a/form.html?x=1" becomes "a/form.html". A template with a null formURL is
                    // returned unchanged.
                    if (carTemplate.formURL.contains("?")) {
                        carTemplate.formURL = carTemplate.formURL
                                .substring(0, carTemplate.formURL.indexOf("?"));
                    }
                    break;
                }
            }
        }
        if (carTemplate == null) {
            carTemplate = new TemplateTypeRes();
        }
        return carTemplate;
    }

    /**
     * Builds the car-use application form address from the stored account and the type 20
     * template. The base is chosen by whether the template's path contains "#", and the path is
     * appended together with table, version and template parameters. A cleaned-up formURL follows,
     * then either authSign or session parameters. Any exception inside the try gives "".
     */
    public static String getCarSubmitApplyUrl() {
        StringBuilder sb = new StringBuilder();
        String data = (String) SPUtils.get("accountInfo", "");
        // Parsing runs before the try, so an exception from it reaches the caller. If parsing
        // yields null instead, the first dereference below throws inside the try and the method
        // returns "".
        AccountInfo accountInfo = JSON.parseObject(data,AccountInfo.class);
        try {
            com.na517.selectpassenger.model.user.EntAndTmcShortInfo entAndTmcShortInfo = accountInfo.getEntAndTmcShortInfo();
            ArrayList<com.na517.selectpassenger.config.BusinessLinkURL> bLinkURL = null;
            if (entAndTmcShortInfo != null) {
                bLinkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
            }

            String isOBT = null;
            String linkUrlv1 = null;
            String isOBTv1 = null;
            String linkUrlv2 = null;
            String isOBTv2 = null;
            // 分别取出v1(8)和v2(21)审批地址，后面按模板地址是否带#选用
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                // No break here, so the last type 8 entry and the last type 21 entry in the list
                // win. A "/" is appended to each, so template paths are expected to carry no
                // leading slash.
                for (int i = 0; i < bLinkURL.size(); i++) {
                    com.na517.selectpassenger.config.BusinessLinkURL bLink = bLinkURL.get(i);
                    if (bLink.businessType == 8) {
                        isOBTv1 = bLink.isOBT;
                        linkUrlv1 = bLink.linkURL + "/";
                    } else if (bLink.businessType == 21) {
                        isOBTv2 = bLink.isOBT;
                        linkUrlv2 = bLink.linkURL + "/";
                    }
                }
            }
            List<TemplateTypeRes> templateTypeRes = ApprovalUtil.getTemplateTypeResFromFile();
            // At this point sb is still empty, so the block depends only on whether any templates
            // were loaded. Only the first template with a name and applicationBusinessType 20 is
            // used.
            if (templateTypeRes != null && templateTypeRes.size() > 0 && !sb.toString().contains("?")) {
                for (TemplateTypeRes applyTemplate : templateTypeRes) {
                    if (!TextUtils.isEmpty(applyTemplate.templateTypeName) && applyTemplate.applicationBusinessType == 20) {

                        // 添加拼接路径
                        if (TextUtils.isEmpty(applyTemplate.formURL)) {
                            // Used when the template has no formURL. iconUrl must then be
                            // non-null, because a null throws and the whole method returns "". A
                            // "#" in it selects the type 21 base (or sp/dist), otherwise the type
                            // 8 base (or approval), and isOBT follows the same choice.
                            if (applyTemplate.iconUrl.contains("#")) {
                                if (linkUrlv2 != null) {
                                    sb.append(linkUrlv2);
                                } else {
                                    sb.append("https://m.travel-portal.example/sp/dist/");
                                }
                                isOBT = isOBTv2;
                            } else {
                                if (linkUrlv1 != null) {
                                    sb.append(linkUrlv1);
                                } else {
                                    sb.append("https://m.travel-portal.example/approval/");
                                }
                                isOBT = isOBTv1;
                            }
                            if (applyTemplate.iconUrl.contains("?")) {
                                // Only the part before the first "?" of iconUrl is kept:
                                // "form/car.html?t=1" appends "form/car.html".
                                sb.append(applyTemplate.iconUrl.split("\\?")[0]);
                            } else {
                                sb.append(applyTemplate.iconUrl);
                            }
                        } else {
                            // The same base choice is made on formURL, but formURL is appended
                            // with its query intact. That is why the separator below is picked by
                            // looking for "?".
                            if (applyTemplate.formURL.contains("#")) {
                                if (linkUrlv2 != null) {
                                    sb.append(linkUrlv2);
                                } else {
                                    sb.append("https://m.travel-portal.example/sp/dist/");
                                }
                                isOBT = isOBTv2;
                            } else {
                                if (linkUrlv1 != null) {
                                    sb.append(linkUrlv1);
                                } else {
                                    sb.append("https://m.travel-portal.example/approval/");
                                }
                                isOBT = isOBTv1;
                            }
                            sb.append(applyTemplate.formURL);
                        }

                        // "form.html?t=1" gets "&" and "form.html" gets "?". This keeps exactly
                        // one "?" before the next parameters.
                        if (sb.toString().contains("?")) {
                            sb.append("&");
                        } else
                            sb.append("?");

                        // Always sends applicationBusinessType=1, whatever the template's own
                        // applicationBusinessType (20) is.
                        sb.append("applicationBusinessType=" + "1");
                        sb.append("&applicationTableID=" + applyTemplate.applicationTableID);
                        sb.append("&applicationTableVersion=" + applyTemplate.applicationTableVersion);

                        // Checks the whole URL built so far. If the template's formURL query
                        // already carried templateTypeID or templateTypeName, it is not added a
                        // second time.
                        if (!sb.toString().contains("templateTypeID")) {
                            sb.append("&templateTypeID=" + applyTemplate.templateTypeID);
                        }
                        if (!sb.toString().contains("templateTypeName")) {
                            sb.append("&templateTypeName=" + applyTemplate.templateTypeName);
                        }
                        // carTemplate中formURL有可能会携带一些参数，所以在拼接最后URL的时候要去隐藏掉,服务器返回来的formURL里面存在url问号后面有参数，先截取？前面的部分
                        if (applyTemplate.formURL != null && applyTemplate.formURL.contains("?")) {
                            // This cuts the template object from the list in place before it is
                            // sent as the formURL parameter, so the parameter never carries the
                            // server's query.
                            applyTemplate.formURL = applyTemplate.formURL.substring(0, applyTemplate.formURL.indexOf("?"));
                        }
                        // The trailing "&" lets the authentication parameters below be appended
                        // without a separator, just like the "?" that ends both fallbacks.
                        sb.append("&formURL=" + applyTemplate.formURL + "&");
                        break;
                    }
                }
            }

            // Runs when no type 20 template was found. isOBT is then still null and is written as
            // "isOBT=null" in the session query.
            if (sb.toString().isEmpty()) {
                sb.append("https://m.travel-portal.example/");
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang") ||
                        PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing")){
                    sb.append("approval/dist/html/myApplyDetail.html?");
                }else{
                    sb.append("approval/?");
                }

            }
            // The "#" test covers the whole URL, including a configured type 21 base. Hash-routed
            // pages get only authSign; all others get the session query with url=/approve/apply.
            if (sb.toString().contains("#")) {
                sb.append("authSign="
                        + accountInfo.authSign);
                sb.append("&isNative=1");
            } else {
                sb.append("sessionID="
                        + accountInfo.getSessionID());
                sb.append("&entNo="
                        + accountInfo.getCompanyID());
                sb.append("&isOBT=" + isOBT);
                sb.append("&url=/approve/apply");
                sb.append("&uk=" + getUkParam());
                sb.append("&isNative=1");
            }

        } catch (Exception e) {
            sb = new StringBuilder();
            e.printStackTrace();
        }
        String url = sb.toString();
        // 修正后台返回双重dist路径问题
        if(url.contains("dist/dist/")){
            url = url.toString().replace("dist/dist/","dist/");
        }
        return url;
    }

    /**
     * 获取差旅报表地址
     */
    public static String getTravelReportUrl() {

        // Fixed report page with authSign as its only parameter. If reading the account throws,
        // the method returns "" instead of a URL without a sign.
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("https://m.travel-portal.example/common/#/pandect?");
            sb.append("authSign="
                    + Na517Application.getInstance().getAccountInfo().authSign);
        } catch (Exception e) {
            sb = new StringBuilder();
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Opens the travel-application list in TravelApplicationFormActivity. The base comes from the
     * first businessType 8 link or the fixed approval host, and the session query is added to it.
     * Unlike the approval builders, there is no package exclusion here.
     */
    public static void targetTravelApply(Context context) {

        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder();
        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }
        if (bLinkURL != null) {
            for (int i = 0, size = bLinkURL.size(); i < size; i++) {
                if (bLinkURL.get(i).businessType == 8) {
                    url.append(bLinkURL.get(i).linkURL);
                    break;
                }
            }
        }
        if (url.toString().isEmpty()) {
            url.append("https://m.travel-portal.example/approval");
        }
        // This suffix is added to a configured link and to the default alike. A configured type 8
        // link must therefore be the root that contains dist, with no trailing slash, or a double
        // slash results.
        url.append("/dist/html/approveIndex.html");
        com.lanvedor.model.AccountInfo accountInfo = Na517Application
                .getInstance().getAccountInfo();
        String sessionId = accountInfo.getSessionID();
        url.append("?sessionID=").append(sessionId);
        // entNo prefers the enterprise number from the short info and falls back to the company ID
        // only when there is no short info.
        String entNo = accountInfo.getEntAndTmcShortInfo() != null
                ? accountInfo.getEntAndTmcShortInfo().getEnterpriseNum()
                : accountInfo.getCompanyID();
        url.append("&entNo=").append(entNo);
        url.append("&uk=" + getUkParam())
                .append("&c=html_myApply");
        // The page URL is passed to the activity under the "Url" key.
        bundle.putString("Url", url.toString());
        IntentUtils.startActivity(context, TravelApplicationFormActivity.class,
                bundle);
    }

    /**
     * Returns the schedule page. The base is the first businessType 11 link, or the fixed schedule
     * path when none is found or when the package is excluded. Session, company, uk and the
     * device's SDK level follow as query parameters.
     */
    public static String getScheduleUrl(Context context) {

        StringBuilder sb = new StringBuilder();
        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }
        // This check uses the full package prefix for slelf but only the substring for yyx. A
        // package that contains "slelf" without that prefix keeps its configured links.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")) {
            bLinkURL = null;
        }
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
            bLinkURL = null;
        }
        if (bLinkURL != null && !bLinkURL.isEmpty()) {
            for (int i = 0; i < bLinkURL.size(); i++) {
                if (bLinkURL.get(i).businessType == 11) {
                    sb.append(bLinkURL.get(i).linkURL);
                    break;
                }
            }
        }
        if (sb.toString().isEmpty()) {
            sb.append("https://m.travel-portal.example/schedule/schedule/index");
        }
        sb.append("?sessionID="
                + Na517Application.getInstance().getAccountInfo().getSessionID());
        sb.append("&entNo="
                + Na517Application.getInstance().getAccountInfo().getCompanyID());
        sb.append("&uk=" + getUkParam());
        // Build.VERSION.SDK is the platform API level as a string, for example "29".
        sb.append("&androidVersion=" + Build.VERSION.SDK);

        return sb.toString();
    }

    /**
     * 获取不同端口的企业代订可管理信息
     *
     * @param pageType 业务类型，为 hotel 时进入酒店订单列表
     */
    public static String getEnterAgentCanManageUrl(String pageType) {

        StringBuilder sb = new StringBuilder();
        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }
        // Packages containing donghange, epec, or the listed slelf and yyx prefixes ignore the
        // configured links and use the fixed host below.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")) {
            bLinkURL = null;
        }
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")) {
            bLinkURL = null;
        }
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.yyx")) {
            bLinkURL = null;
        }
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
            bLinkURL = null;
        }
        // For the htkg package the link list is never searched, so the fixed host is always used.
        if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.htkg")){

        }else{
            if (bLinkURL != null && !bLinkURL.isEmpty()) {
                for (int i = 0; i < bLinkURL.size(); i++) {
                    if (bLinkURL.get(i).businessType == 10) {
                        sb.append(bLinkURL.get(i).linkURL);
                        break;
                    }
                }
            }
        }
        if (sb.toString().isEmpty()) {
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("com.na517.lanvedor.slelf")) {
                sb.append("https://m.travel-portal.example/");
            } else {
                sb.append("https://m.travel-portal.example/");
            }
        }
        // pageType must not be null, because equals is called on it directly.
        if (pageType.equals("hotel")) {
            if (sb.toString().endsWith("order")) {
                sb.delete(sb.length() - "order".length(), sb.length());
                sb.append("hotelapp/#/orderList");
            } else {
                sb.append("hotelapp/#/orderList");
            }
            sb.append("?ticket="
                    + Na517Application.getInstance().getAccountInfo().authSign);
            sb.append("&fromNew=");
            sb.append("1");
            sb.append("&admin=");
            sb.append("true");
            sb.append("&tripType=");
            sb.append("0");
        } else {
            // For a base ending in "order" the path starts with "/". Otherwise "order/…" is
            // appended, so that base must end with "/". The default host does.
            if (sb.toString().endsWith("order")) {
                sb.append("/appLogin/appCommonLogin");
            } else {
                sb.append("order/appLogin/appCommonLogin");
            }
            sb.append("?sessionID="
                    + Na517Application.getInstance().getAccountInfo().getSessionID());
            sb.append("&entNo="
                    + Na517Application.getInstance().getAccountInfo().getCompanyID());
            sb.append("&url=" + "/AgentOrderList/AgentOrderPage?pageType="
                    + pageType);
            sb.append("&uk=" + getUkParam());
        }

        return sb.toString();
    }

    /**
     * 企业结算管理
     */
    public static String getJieSuanManageUrl() {

        StringBuilder sb = new StringBuilder();
        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }
        // The first businessType 10 link is used without any package exclusion. That link is
        // expected to end at its order path, because "/appLogin/appCommonLogin" is appended
        // directly.
        if (bLinkURL != null && !bLinkURL.isEmpty()) {
            for (int i = 0; i < bLinkURL.size(); i++) {
                if (bLinkURL.get(i).businessType == 10) {
                    sb.append(bLinkURL.get(i).linkURL);
                    break;
                }
            }
        }
        if (sb.toString().isEmpty()) {
            // The double slash is kept in the default, so the result reads
            // "…example//order/appLogin/appCommonLogin".
            sb.append("https://m.travel-portal.example//order");
        }

        sb.append("/appLogin/appCommonLogin");
        sb.append("?sessionID="
                + Na517Application.getInstance().getAccountInfo().getSessionID());
        sb.append("&entNo="
                + Na517Application.getInstance().getAccountInfo().getCompanyID());
        sb.append("&url=" + "/settlement/settlementManage");
        sb.append("&uk=" + getUkParam());
        sb.append("&isAdmin=");
        // isAdmin is sent as "1" or "0" from the account's admin flag, and the page decides what
        // to show from it.
        sb.append(Na517Application.getInstance().getAccountInfo().isAdmin() ? "1"
                : "0");
        return sb.toString();
    }


    /**
     * Builds the uk token that most of these URLs carry. It is a JSON object with a one-element
     * entAndTmcShortInfoList, the user name and the user number, encrypted with DESUtils and then
     * URL-encoded so it can go straight into a query.
     */
    public static String getUkParam() {
        JSONObject jsonObject = new JSONObject();
        ApprovalRequestParm vo = new ApprovalRequestParm();
        EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
        // Without short info, the list still holds one ApprovalRequestParm, with its enterprise,
        // staff and TMC fields left unset.
        if (entAndTmcShortInfo != null) {

            vo.entName = entAndTmcShortInfo.entName;
            vo.enterpriseNum = entAndTmcShortInfo.enterpriseNum;
            vo.staffNO = entAndTmcShortInfo.getStaffNO();
            vo.tMCName = entAndTmcShortInfo.tMCName;
            vo.tMCNumber = entAndTmcShortInfo.tMCNumber;
        }
        List<ApprovalRequestParm> entAndTmcShortInfoList = new ArrayList<ApprovalRequestParm>();
        entAndTmcShortInfoList.add(vo);

        jsonObject.put("entAndTmcShortInfoList", entAndTmcShortInfoList);
        jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
        jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());

        DESUtils util = new DESUtils("YOUR_DES_KEY");
        String res = null;
        try {
            res = util.encrypt(jsonObject.toJSONString());
            // Encoding makes the encrypted text safe as a query value. If encode throws, res keeps
            // the unencoded encrypted text. Callers concatenate the result, so a null result would
            // appear as "null".
            res = URLEncoder.encode(res, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns the flight API base. It uses the first businessType 1 link, unless the package name
     * contains donghange, zjsl, slelf, yyx or epec, in which case the fixed host is used.
     */
    public static String getFlightUrl() {
        String url = "";
        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")){
                bLinkURL = null;
            }
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")){
                bLinkURL = null;
            }
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                bLinkURL = null;
            }
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                bLinkURL = null;
            }
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")){
                bLinkURL = null;
            }
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                bLinkURL = null;
            }
        }

        if (bLinkURL != null) {
            for (int i = 0; i < bLinkURL.size(); i++) {
                if (bLinkURL.get(i).businessType == 1) {
                    url = bLinkURL.get(i).linkURL;
                    break;
                }
            }
        }

        // Covers a null or empty linkURL on the matched entry as well as the case where nothing
        // matched.
        if (StringUtils.isNullOrEmpty(url)) {
            url = "https://jp_jk.travel-portal.example/";
        }

        url = (url + "ticket/api");

        return url;
    }

    /**
     * Stores the cashier service address under "cashierUrl" and returns nothing. Readers of that
     * preference depend on this being called first. The value comes from the first businessType 14
     * link. It may be "" when none exists, and that empty value is still written.
     */
    public static void setCashierUrl(Context context) {
        String url = "";
        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")){
                bLinkURL = null;
            }
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")){
                bLinkURL = null;
            }
        }

        if (bLinkURL != null) {
            for (int i = 0; i < bLinkURL.size(); i++) {
                if (bLinkURL.get(i).businessType == 14) {
                    url = bLinkURL.get(i).linkURL;
                    break;
                }
            }
        }
        com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(BaseApplication.getContext());
        // For donghange packages, a configured address without "AppPaySdkService.ashx" gets that
        // path appended with a trailing "/". When the address already has it, "isNeedGetPayList"
        // is reset to "".
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")) {
            if (!StringUtils.isNullOrEmpty(url)) {
                if (!url.contains("AppPaySdkService.ashx")) {//判断配置中是否有该字段，如果没有 会做填充拼接
                    url = url + "AppPaySdkService.ashx/";
                } else {
                    spUtils.setValue("isNeedGetPayList", "");
                }
            }
        }
        // For yyx packages this fixed address always replaces whatever was found above.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
            // 请勿动该地址替换
            url = "https://zfjk.travel-portal.example/AppPaySdkService.ashx/";
        }
        spUtils.setValue("cashierUrl", url);
    }

    /**
     * Fixed international-flight inquiry page. It carries authSign, company ID, uk and a fixed
     * appSource, and no configured link is consulted.
     */
    public static String getInternalFlightStr() {
        com.lanvedor.model.AccountInfo accountInfo = Na517Application
                .getInstance().getAccountInfo();
        String authSign = accountInfo.authSign;
        String entNo = accountInfo.getCompanyID();
        return "https://m.travel-portal.example/interAir/#/m/interInquiry" + "?authSign=" + authSign
                + "&entNo=" + entNo + "&uk=" + getUkParam() + "&appSource=517app";
    }

    /**
     * 跳转消息中心
     */
    public static void targetMessageCenter(Context context) {
        StringBuilder url = new StringBuilder();
        // The host depends only on the package name: donghange, zjsl, slelf, epec and yyx share
        // one host, and all other packages use another.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")
                || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
            url.append("https://test.travel-portal.example/");
        } else if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
            url.append("https://test.travel-portal.example/");
        } else {
            url.append("https://www.travel-portal.example/");
        }
        url.append("messageCenter/messageList");
        url.append("?sessionID=").append(
                Na517Application.getInstance().getAccountInfo().getSessionID());
        url.append("&entNo=").append(
                Na517Application.getInstance().getAccountInfo().getCompanyID());
        url.append("&tmcNo=").append(
                Na517Application.getInstance().getAccountInfo().getmTMCNo());
        url.append("&userNo=").append(Na517Application.getInstance().getAccountInfo().getmUserNo());
        url.append("&uk=" + getUkParam());

        // The message list opens in MessageActivity, with the URL under the "Url" key.
        Bundle bundle = new Bundle();
        bundle.putString("Url", url.toString());
        IntentUtils.startActivity(context, MessageActivity.class, bundle);
    }


    /**
     * Same fixed host and parameters as getInternalFlightStr, pointing at the order-list route
     * instead of the inquiry route.
     */
    public static String getInternalOrderList() {
        com.lanvedor.model.AccountInfo accountInfo = Na517Application
                .getInstance().getAccountInfo();
        String authSign = accountInfo.authSign;
        String entNo = accountInfo.getCompanyID();
        return "https://m.travel-portal.example/interAir/#/m/orderList" + "?authSign=" + authSign
                + "&entNo=" + entNo + "&uk=" + getUkParam() + "&appSource=517app";
    }

    /**
     * Returns the international order list. The base is the first businessType 15 link, or the
     * fixed "/inter" base when the package name contains donghange or yyx or when no link matches.
     * The inter order path and session query are then added.
     */
    public static String getInternalOrderStr() {
        StringBuilder sb = new StringBuilder();
        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")){
                bLinkURL = null;
            }
            if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")) {
                bLinkURL = null;
            }
        }
        if (bLinkURL != null && !bLinkURL.isEmpty()) {
            for (int i = 0; i < bLinkURL.size(); i++) {
                if (bLinkURL.get(i).businessType == 15) {
                    sb.append(bLinkURL.get(i).linkURL);
                    break;
                }
            }
        }
        if (sb.toString().isEmpty()) {
            sb.append("https://m.travel-portal.example/").append("/inter");
            // This test needs the exact package name, while the exclusion above uses a substring.
            // Only an exact match returns the static order-list page without any query.
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).toString().equals("com.na517.lanvedor.donghange")) {
                sb.append("/src/html/interTicket/interOrderList.html");
                return sb.toString();
            }
        } else {
            if (PackageUtils.getPackageName(BaseApplication.getInstance()).toString().equals("com.na517.lanvedor.donghange")) {
                sb.append("/src/html/interTicket/interOrderList.html");
                return sb.toString();
            }
        }
        // Added to configured and default bases alike, so a configured type 15 link must be the
        // root above inter.
        sb.append("/inter/orderList");
        sb.append("?sessionID="
                + Na517Application.getInstance().getAccountInfo().getSessionID());
        sb.append("&entNo="
                + Na517Application.getInstance().getAccountInfo().getCompanyID());
        sb.append("&uk=" + getUkParam());

        return sb.toString();
    }

    /**
     * 获取服务中心地址
     */
    public static String getServerCenterPath(Context context) {
        com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // The company ID goes out as companyNo and authSign as auth. targetCallCenter builds the
        // same address separately, so both must be changed together.
        String entNo = accountInfo.getCompanyID();
        String ticket = accountInfo.authSign;
        return "https://m.travel-portal.example/serviceCenter/#/" + "?companyNo=" + entNo
                + "&auth=" + ticket;
    }

    /**
     * 跳转服务中心
     */
    public static void targetCallCenter(Context context) {
        com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        String entNo = accountInfo.getCompanyID();
        String ticket = accountInfo.authSign;
        // Same address as getServerCenterPath, built again here before the web screen is started.
        String path = "https://m.travel-portal.example/serviceCenter/#/" + "?companyNo=" + entNo
                + "&auth=" + ticket;
        Bundle bundle = new Bundle();
        bundle.putString("Url", path);
        IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle, true);
    }

    /**
     * 一键反馈
     */
    public static void feedback(Context context) {
        // Any exception, such as a missing account field, is swallowed, so a failed call gives no
        // error and opens no screen.
        try{
            com.lanvedor.model.AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            // The company name and phone are joined with "|"; a null part becomes "null".
            String customInfo = accountInfo.getCompanyName() + "|" + accountInfo.getTelePhone();
            String name = accountInfo.getStaffName();
            if (!TextUtils.isEmpty(name)) {
                // Masks the staff name before it is sent. "ABCD" becomes "A*D", keeping the first
                // and last character. "AB" becomes "A*". A one-character name is sent unchanged.
                if (name.length() > 2) {
                    name = name.substring(0, 1) + "*" + name.substring(name.length() - 1, name.length());
                } else if (name.length() == 2) {
                    name = name.substring(0, name.length() - 1) + "*";
                }
            }
            String openid = accountInfo.getStaffID();
            // Form body sent by POST: the masked name as nickname, a fixed avatar image, the staff
            // ID as openid and the company and phone info.
            String postDate = "nickname=" + name + "&avatar=https://txc.qq.com/static/desktop/img/products/def-product-logo.png&openid=" + openid + "&customInfo=" + customInfo;
            Bundle bundle = new Bundle();
            bundle.putString("Url", "https://support.qq.com/product/YOUR_PRODUCT_ID");
            bundle.putString("title", context.getString(R.string.yijianfankui));
            bundle.putString("postDate", postDate);
            // The isPost flag with postDate asks BaseWebViewActivity to POST the form body instead
            // of simply loading the URL.
            bundle.putBoolean("isPost", true);
            IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle, true);
        }catch (Exception e){ }
    }

    /**
     * 进入团队博客
     */
    public static void enterBlog(Context context) {
        // Opens the blog page in BaseWebViewActivity under a fixed title. Any exception is
        // ignored.
        try{
            Bundle bundle = new Bundle();
            bundle.putString("Url", "https://support.qq.com/products/YOUR_PRODUCT_ID/blog-archive");
            bundle.putString("title", "团队博客");
            IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle, true);
        }catch (Exception e){
        }

    }
    /**
     * 增值服务
     */
    public static void targetValueService(Context context) {

        // Opens the value-added services page in WebValueServiceActivity. The address is the first
        // businessType 17 link, a fixed page for donghange packages, or a fixed default, and no
        // account parameters are added.
        StringBuilder url = new StringBuilder();

        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo()
                .getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo()
                    .getEntAndTmcShortInfo().linkURL;
        }

        if (bLinkURL != null) {
            for (int i = 0, size = bLinkURL.size(); i < size; i++) {
                if (bLinkURL.get(i).businessType == 17) {
                    // For donghange packages the fixed page replaces the link only when a type 17
                    // entry exists. Without one, the default below is used.
                    if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")) {
                        url.append("https://www.travel-portal.example/");
                        url.append("html/eastAir/index.html");

                    } else {
                        url.append(bLinkURL.get(i).linkURL);
                    }
                    break;
                }
            }
        }
        if (url.toString().isEmpty()) {
            url.append("https://muobt.airline-partner.example:12130/html/eastAir/index.html");
        }
        Bundle bundle = new Bundle();
        bundle.putString("Url", url.toString());
        IntentUtils.startActivity(context,
                WebValueServiceActivity.class, bundle);
    }

    /**
     * 申请发票
     */
    public static void targetApplyReceipt(Context context) {

        // Opens the invoice application page in BaseWebViewActivity. The address is the first
        // businessType 18 link or the fixed settle route, and authSign is always appended as
        // ticket.
        StringBuilder url = new StringBuilder();

        ArrayList<BusinessLinkURL> bLinkURL = null;
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            bLinkURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
        }

        if (bLinkURL != null) {
            for (int i = 0, size = bLinkURL.size(); i < size; i++) {
                if (bLinkURL.get(i).businessType == 18) {
                    url.append(bLinkURL.get(i).linkURL);
                    break;
                }
            }
        }

        if (StringUtils.isEmpty(url)) {
            url.append("https://m.travel-portal.example/");
            url.append("settle/");
            url.append("#/invoiceApply/index");
        }

        // A "?" is always added, so a configured type 18 link must carry no query of its own.
        url.append("?ticket=" + Na517Application.getInstance().getAccountInfo().authSign);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url.toString());
        IntentUtils.startActivity(context, BaseWebViewActivity.class, bundle);
    }
}
