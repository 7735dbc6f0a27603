/*
 * Queries permission trees from the gateway's CLUniversalPermissionService and applies them to the
 * UI. checkPermission(callback, updataUI) caches the raw response text through SPUtils under the
 * key company name plus staff pay ID. After a failed request that had a callback, it caches a
 * {"network":true} marker instead. The controlView methods later read that same key, parse it into
 * BodyBean, and show, hide or enable targets whose objectNo appears under a given first-level
 * module, so the cache must be written before they can give a permission-based result. The
 * no-argument checkPermission is separate and only sets FileCompont.carH5Swith.
 */
package com.lanvedor.business.permission;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.data.bean.BodyBean;
import com.lanvedor.data.bean.PermissionReq;
import com.lanvedor.data.bean.TreeRespsBean;
import com.lanvedor.data.bean.TreeRespsSecondBean;
import com.lanvedor.data.bean.TreeRespsThreeBean;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.SPUtils;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.tools.cache.config.CacheConfig;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PermissionPresent {
    /**
     * URL of the second-level entry YHWZ-APPYMQX-10100013, written by controlViewShow(HashMap,
     * String) when it scans a parent that lists that entry; it stays empty until then and keeps
     * its old value when a later scan lacks the entry.
     */
    public static String payManagerUrl = "";

    /**
     * Runs the YHWZ query with no caller callback, so only the cache write on success and the
     * optional FuntionBean event can happen; a failure caches and posts nothing, because the error
     * branch acts only when a callback is present.
     */
    public static void checkPermission(boolean updataUI) {
        checkPermission(null, updataUI);
    }

    /**
     * Queries the PZWZ module permissions, which never touch the YHWZ cache, and only decides
     * FileCompont.carH5Swith; no event is posted.
     */
    public static void checkPermission() {
        PermissionReq req = new PermissionReq();
        BodyBean bodyBean = new BodyBean();
        req.body = bodyBean;
        bodyBean.appNo = "PZWZ";
        bodyBean.moduleNo = "PZWZ-YSH5KG";
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://spgateway.example", "CLUniversalPermissionService", null,
                "api/PermissionController/queryPermissionListForBusiness", req,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String content) {
                        JSONArray treeResps = JSON.parseObject(content).getJSONArray("treeResps");
                        //treeResps为null,打开H5
                        //treeResps为空集合,打开H5
                        boolean isLoadH5 = true;
                        // The flag starts true and turns false only if some entry's objectNo is
                        // exactly PZWZ-YSH5KG-YCH5; e.g. entries [A, PZWZ-YSH5KG-YCH5] give false,
                        // while [A] or no entries give true. The loop continues after a match,
                        // which does not change the result.
                        if (treeResps != null && treeResps.size() > 0) {
                            for (int i = 0; i < treeResps.size(); i++) {
                                if (((JSONObject) treeResps.get(i)).getString("objectNo").equals("PZWZ-YSH5KG-YCH5")) {
                                    isLoadH5 = false;
                                }
                            }
                        }
                        // Written on every success, so the last completed request decides the
                        // flag.
                        FileCompont.carH5Swith = isLoadH5;
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A failed request falls back to true, the same result as an empty list.
                        FileCompont.carH5Swith = true;
                    }
                });

    }

    /**
     * Queries the YHWZ-APPYMQX permission tree, forwards each event to the optional caller
     * callback first, then maintains the cache that the controlView methods read; updataUI decides
     * whether an empty FuntionBean is posted on EventBus afterwards.
     */
    public static void checkPermission(ResponseCallback callback, boolean updataUI) {
        PermissionReq req = new PermissionReq();
        BodyBean bodyBean = new BodyBean();
        req.body = bodyBean;
        bodyBean.appNo = "YHWZ";
        bodyBean.moduleNo = "YHWZ-APPYMQX";
        // Resolved once when the request is built, so the cache key belongs to the account logged
        // in at call time even if the response arrives later; with no account nothing is cached.
        final AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://spgateway.example", "CLUniversalPermissionService", null,
                "api/PermissionController/queryPermissionListForBusiness", req,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        if (callback != null) {
                            callback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        // The caller sees the raw content before any check, even when the tree
                        // turns out empty and nothing is cached.
                        if (callback != null) {
                            callback.onSuccess(content);
                        }
                        JSONObject resultObj = JSON.parseObject(content);
                        JSONArray treeResps = resultObj.getJSONArray("treeResps");
                        // An absent or empty tree returns early, leaving any earlier cached
                        // response in place and posting no event.
                        if (treeResps == null || treeResps.size() == 0) {
                            return;
                        }
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        //状态最终缓存
                        if (accountInfo != null) {
                            // Stores the whole response text unparsed; the control methods
                            // re-parse it as BodyBean from the same company-name-plus-staff-ID
                            // key.
                            SPUtils.put(BaseApplication.getContext(),
                                    accountInfo.getCompanyName() + accountInfo.getmStaffIDForPay(),
                                    content);
                        }
                        if (updataUI) {
                            // The posted object carries no data; its arrival is the signal that
                            // the cache has just changed.
                            EventBus.getDefault().post(new FuntionBean());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // The cache write, event and error forwarding all sit inside this check,
                        // so a request without a caller callback leaves the cache untouched on
                        // failure.
                        if (callback != null) {
                            if (accountInfo != null) {
                                // This marker parses to a BodyBean with network true and no
                                // treeResps, which the control methods read as show or enable
                                // everything; it overwrites any earlier successful response.
                                SPUtils.put(BaseApplication.getContext(),
                                        accountInfo.getCompanyName() + accountInfo.getmStaffIDForPay(),
                                        "{\"network\":true}");
                            }
                            if (updataUI) {
                                EventBus.getDefault().post(new FuntionBean());
                            }
                            callback.onError(error);
                        }
                    }
                });
    }

    /***
     * 根据缓存的权限配置控制模块的显示,key为权限表的objectNo
     *
     * @param functionViews
     * @param parentObjectNo
     */
    public static void controlViewShow(HashMap<String, View> functionViews, String parentObjectNo) {

        // Keys of functionViews are objectNo values; a null map or no logged-in account leaves
        // every view as it is.
        if (functionViews != null) {
            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            if (accountInfo != null) {
                String cachedPermission = (String) SPUtils.get(BaseApplication.getContext(),
                        accountInfo.getCompanyName() + accountInfo.getmStaffIDForPay(),
                        "");
                // With no cache yet, only the view keyed YHWZ-APPYMQX-10013 is hidden, and all
                // other views keep their current visibility.
                if (StringUtils.isEmpty(cachedPermission)) {
                    if (functionViews != null) {
                        //没有缓存的权限时隐藏该模块
                        String objectNo = "YHWZ-APPYMQX-10013";
                        View insuranceView = functionViews.get(objectNo);
                        if (insuranceView != null) {
                            insuranceView.setVisibility(View.GONE);
                        }

                    }
                } else {
                    BodyBean body = JSON.parseObject(cachedPermission, BodyBean.class);
                    // Created once and consumed by whichever single branch below walks the map.
                    Iterator<Map.Entry<String, View>> functionViewEntrys = functionViews.entrySet().iterator();

                    // A cache without a usable tree is either the network marker from a failed
                    // request, which makes every view visible, or some other payload, which hides
                    // every view.
                    if (body == null ||
                            body.treeResps == null ||
                            body.treeResps.isEmpty()) {

                        if (body != null && body.network) {
                            while (functionViewEntrys.hasNext()) {
                                Map.Entry<String, View> functionViewEntry = functionViewEntrys.next();
                                View view = functionViewEntry.getValue();
                                view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            while (functionViewEntrys.hasNext()) {
                                Map.Entry<String, View> functionViewEntry = functionViewEntrys.next();
                                View view = functionViewEntry.getValue();
                                view.setVisibility(View.GONE);
                            }
                        }
                        return;
                    }

                    // Filled from the one first-level entry whose objectNo equals parentObjectNo;
                    // each objectNo is stored as both key and value, so a non-empty lookup means
                    // the permission is granted.
                    HashMap<String, String> functionPermissionMap = new HashMap<>();
                    // Only the first matching first-level entry is read, since every path after a
                    // match ends in break.
                    for (TreeRespsBean firstLevelModuleInfo : body.treeResps) {
                        if (firstLevelModuleInfo == null ||
                                StringUtils.isEmpty(firstLevelModuleInfo.objectNo) ||
                                !firstLevelModuleInfo.objectNo.equals(parentObjectNo)) {
                            continue;
                        }
                        // For parent YHWZ-APPYMQX-9 the first-level entry itself is the
                        // permission, so only its own objectNo is recorded and its children are
                        // ignored.
                        if (parentObjectNo.equals("YHWZ-APPYMQX-9")) {
                            if (!StringUtils.isEmpty(firstLevelModuleInfo.objectNo)) {
                                functionPermissionMap.put(firstLevelModuleInfo.objectNo, firstLevelModuleInfo.objectNo);
                            }
                            break;
                        }
                        // A matching parent with no children leaves the map empty, which hides
                        // every view below.
                        if (firstLevelModuleInfo.childObjectInfoBos == null ||
                                firstLevelModuleInfo.childObjectInfoBos.isEmpty()) {
                            break;
                        }
                        for (TreeRespsSecondBean secondLevelModuleInfo : firstLevelModuleInfo.childObjectInfoBos) {
                            if (secondLevelModuleInfo == null) {
                                continue;
                            }
                            if (!StringUtils.isEmpty(secondLevelModuleInfo.objectNo)) {
                                functionPermissionMap.put(secondLevelModuleInfo.objectNo, secondLevelModuleInfo.objectNo);
                            }
                            // Each scan that reaches this child copies its url into the static
                            // payManagerUrl, even when url is null.
                            if("YHWZ-APPYMQX-10100013".equals(secondLevelModuleInfo.objectNo)){
                                payManagerUrl = secondLevelModuleInfo.url;
                            }
                        }
                        break;
                    }
                    //设置view的显示
                    while (functionViewEntrys.hasNext()) {
                        // Example: views {A: v1, B: v2}, and the cached tree has parent P with
                        // children A and C; with parentObjectNo P, v1 becomes VISIBLE and v2 GONE,
                        // and C is ignored because it has no view. If P is missing from the tree,
                        // both become GONE.
                        Map.Entry<String, View> functionViewEntry = functionViewEntrys.next();
                        String key = functionViewEntry.getKey();
                        View view = functionViewEntry.getValue();
                        // An exception for one entry is logged and the loop moves on to the next
                        // view.
                        try {
                            String haveFunction = functionPermissionMap.get(key);
                            if (!StringUtils.isEmpty(haveFunction)) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            LogUtils.d(e.toString());
                        }
                    }

                }
            }
        }
    }


    /**
     * Marks entries of applicationEnterEnable true when their key is a third-level objectNo under
     * second-level YHWZ-APPYMQX-10013 of the given parent, updating the map in place. The map is
     * then always stored as CacheConfig.applicationEnterEnable, even with no account or no cache,
     * in which case its values stay as passed in.
     */
    public static void controlViewEnabled(HashMap<String, Boolean>applicationEnterEnable, String parentObjectNo) {

            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            if (accountInfo != null) {
                String cachedPermission = (String) SPUtils.get(BaseApplication.getContext(),
                        accountInfo.getCompanyName()+accountInfo.getmStaffIDForPay() ,
                        "");
                // With no cache the map is published unchanged.
                if (!StringUtils.isEmpty(cachedPermission)) {
                    BodyBean body = JSON.parseObject(cachedPermission, BodyBean.class);
                    Iterator<Map.Entry<String, Boolean>> functionViewEntrys = applicationEnterEnable.entrySet().iterator();

                    if (body != null &&
                            body.treeResps != null &&
                            !body.treeResps.isEmpty()) {
                        HashMap<String, String> functionPermissionMap = new HashMap<>();
                        // As in controlViewShow, only the first first-level entry matching
                        // parentObjectNo is read.
                        for (TreeRespsBean firstLevelModuleInfo : body.treeResps) {
                            if (firstLevelModuleInfo == null ||
                                    StringUtils.isEmpty(firstLevelModuleInfo.objectNo) ||
                                    !firstLevelModuleInfo.objectNo.equals(parentObjectNo)) {
                                continue;
                            }
                            if (firstLevelModuleInfo.childObjectInfoBos == null ||
                                    firstLevelModuleInfo.childObjectInfoBos.isEmpty()) {
                                break;
                            }
                            // Second-level entries without a child list are skipped, and only
                            // YHWZ-APPYMQX-10013 contributes; its third-level objectNo values
                            // become the enabled keys.
                            for (TreeRespsSecondBean secondLevelModuleInfo : firstLevelModuleInfo.childObjectInfoBos) {
                                if (secondLevelModuleInfo == null ||
                                        secondLevelModuleInfo.childObjectInfoBos == null ) {
                                    continue;
                                }
                                if(("YHWZ-APPYMQX-10013").equals(secondLevelModuleInfo.objectNo)){
                                    for (TreeRespsThreeBean three  : secondLevelModuleInfo.childObjectInfoBos){
                                        if (!StringUtils.isEmpty(three.objectNo)) {
                                            functionPermissionMap.put(three.objectNo, three.objectNo);
                                        }
                                    }

                                }
                            }
                            break;
                        }
                        //设置入口是否可用
                        while (functionViewEntrys.hasNext()) {
                            // Only true is ever written here, so a key missing from the
                            // permissions keeps the value the caller put in; e.g. {X: false, Y:
                            // false} with third-level children [X] ends as {X: true, Y: false}.
                            Map.Entry<String, Boolean> functionViewEntry = functionViewEntrys.next();
                            String key = functionViewEntry.getKey();
                            try {
                                Object haveFunction = functionPermissionMap.get(key);
                                if (!StringUtils.isEmpty((String) haveFunction)) {
                                    functionViewEntry.setValue(true);
                                }
                            } catch (Exception e) {
                                LogUtils.d(e.toString());
                            }
                        }
                    } else {
                        // With no usable tree, the network marker enables every entry and any
                        // other payload disables every entry.
                        if (body != null && body.network) {
                            while (functionViewEntrys.hasNext()) {
                                Map.Entry<String, Boolean> functionViewEntry = functionViewEntrys.next();
                                functionViewEntry.setValue(true);
                            }
                        } else {
                            while (functionViewEntrys.hasNext()) {
                                Map.Entry<String, Boolean> functionViewEntry = functionViewEntrys.next();
                                functionViewEntry.setValue(false);
                            }
                        }
                    }
                }

        }
        //缓存状态到CacheConfig
        CacheConfig.applicationEnterEnable = applicationEnterEnable;
    }


    /**
     * Sets isShow on each FuntionBean by looking up its key among third-level objectNo values
     * under the fixed first-level YHWZ-APPYMQX-100. Results for beans whose name matches
     * R.string.jiudian or R.string.yongche are mirrored into CacheConfig.isHotelShow and
     * isCarShow. A null or empty list, no account or no cache leaves everything unchanged.
     */
    public static void controlViewShow(List<FuntionBean> list) {
        if (list != null && !list.isEmpty()) {
            AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
            if (accountInfo != null) {
                String cachedPermission = (String) SPUtils.get(BaseApplication.getContext(),
                        accountInfo.getCompanyName() + accountInfo.getmStaffIDForPay(),
                        "");
                if (!StringUtils.isEmpty(cachedPermission)) {
                    BodyBean body = JSON.parseObject(cachedPermission, BodyBean.class);
                    if (body == null ||
                            body.treeResps == null ||
                            body.treeResps.isEmpty()) {
                        // The network marker shows every bean and any other payload without a tree
                        // hides every bean, with the two CacheConfig flags following their named
                        // beans.
                        if (body != null && body.network) {
                            for (FuntionBean funtionType : list) {
                                if (funtionType != null) {
                                    if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.jiudian))) {
                                        CacheConfig.isHotelShow = true;
                                    } else if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.yongche))) {
                                        CacheConfig.isCarShow = true;
                                    }
                                    funtionType.isShow = true;
                                }
                            }

                        } else {
                            for (FuntionBean funtionType : list) {
                                if (funtionType != null) {
                                    if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.jiudian))) {
                                        CacheConfig.isHotelShow = false;
                                    } else if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.yongche))) {
                                        CacheConfig.isCarShow = false;
                                    }
                                    funtionType.isShow = false;
                                }
                            }
                        }
                        return;
                    }
                    // Unlike the other control methods, here the permissions come from the third
                    // level rather than the second.
                    HashMap<String, String> functionPermissionMap = new HashMap<>();
                    for (TreeRespsBean firstLevelModuleInfo : body.treeResps) {
                        if (firstLevelModuleInfo == null ||
                                StringUtils.isEmpty(firstLevelModuleInfo.objectNo) ||
                                !firstLevelModuleInfo.objectNo.equals("YHWZ-APPYMQX-100")) {
                            continue;
                        }
                        if (firstLevelModuleInfo.childObjectInfoBos == null ||
                                firstLevelModuleInfo.childObjectInfoBos.isEmpty()) {
                            break;
                        }
                        for (TreeRespsSecondBean secondLevelModuleInfo : firstLevelModuleInfo.childObjectInfoBos) {
                            // Second-level entries with no children add nothing.
                            if (secondLevelModuleInfo == null ||
                                    secondLevelModuleInfo.childObjectInfoBos == null ||
                                    secondLevelModuleInfo.childObjectInfoBos.isEmpty()) {
                                continue;
                            }
                            for (TreeRespsThreeBean thiLevelModuleInfo : secondLevelModuleInfo.childObjectInfoBos) {
                                if (thiLevelModuleInfo == null) {
                                    continue;
                                } else {
                                    if (!StringUtils.isEmpty(thiLevelModuleInfo.objectNo)) {
                                        functionPermissionMap.put(thiLevelModuleInfo.objectNo, thiLevelModuleInfo.objectNo);
                                    }
                                    // Besides recording the permission, these three objectNo
                                    // values save their entry's url under the h5_hotel_permission,
                                    // h5_train_permission and h5_flight_permission keys; any other
                                    // value has no further effect.
                                    switch (thiLevelModuleInfo.objectNo) {
                                        case "YHWZ-APPYMQX-4":
                                            new SPUtils(BaseApplication.getContext()).setValue("h5_hotel_permission", thiLevelModuleInfo.url);
                                            break;
                                        case "YHWZ-APPYMQX-2":
                                            new SPUtils(BaseApplication.getContext()).setValue("h5_train_permission", thiLevelModuleInfo.url);
                                            break;
                                        case "YHWZ-APPYMQX-10":
                                            new SPUtils(BaseApplication.getContext()).setValue("h5_flight_permission", thiLevelModuleInfo.url);
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Example: a bean with key YHWZ-APPYMQX-4 is shown only if that objectNo
                    // appeared at the third level, and if its name equals R.string.jiudian,
                    // CacheConfig.isHotelShow takes the same value. A bean with a null key finds
                    // nothing and is hidden.
                    for (FuntionBean funtionType : list) {
                        if (funtionType != null) {
                            try {
                                Object haveFunction = functionPermissionMap.get(funtionType.key);
                                if (!StringUtils.isEmpty((String) haveFunction)) {
                                    if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.jiudian))) {
                                        CacheConfig.isHotelShow = true;
                                    } else if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.yongche))) {
                                        CacheConfig.isCarShow = true;
                                    }
                                    funtionType.isShow = true;
                                } else {
                                    if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.jiudian))) {
                                        CacheConfig.isHotelShow = false;
                                    } else if (funtionType.name.equals(BaseApplication.getContext().getResources().getString(R.string.yongche))) {
                                        CacheConfig.isCarShow = false;
                                    }
                                    funtionType.isShow = false;
                                }
                            } catch (Exception e) {
                                LogUtils.d(e.toString());
                            }
                        }
                    }
                }
            }
        }
    }
}
