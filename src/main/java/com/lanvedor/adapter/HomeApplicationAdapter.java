/*
 * Binds rows for travel application entries, showing status, title, passenger, reason, submit time
 * and up to two trip segments, with one of two row layouts chosen by view type. Tapping a row
 * opens an approval-detail web page, preferring a locally stored HTML package over the remote
 * page. Tapping a booking button starts train, hotel, car or flight booking, or first opens a
 * segment-picker dialog when the entry has several trips. convert() hands each row's trip list to
 * onClick() through view tags. On each click, booking permission is read from CacheConfig and from
 * a JSON setting in shared preferences.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.dialog.HomeApplicationMoreJourneyDialogFragment;
import com.lanvedor.model.TravelApplyMeunModel;
import com.lanvedor.utils.ComponentUtil;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.ApplicationTravelTripExts;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.cache.config.CacheConfig;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.base.BaseMultiItemQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Multi-type list adapter that is also the single click listener for every clickable view in its
 * rows; onClick tells the views apart by id and reads the row's data back from the view tag.
 */
public class HomeApplicationAdapter extends BaseMultiItemQuickAdapter<ApplicationListRes.FlowProcInstsBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Kept separately from mContext because the multi-segment dialogs need a support
     * FragmentManager, which only a FragmentActivity provides.
     */
    private FragmentActivity activity;
    /**
     * Re-parsed from preferences on every booking click, so it always reflects the latest stored
     * setting rather than one captured when the adapter was built.
     */
    private TravelApplyMeunModel applyMeunModel;

    /**
     * Types 2 and 4 share the compact single-layout row and types 1 and 3 share the "more" row;
     * convert() groups its switch cases the same way, so a new type must be registered in both
     * places.
     */
    public HomeApplicationAdapter(List<ApplicationListRes.FlowProcInstsBean> data, FragmentActivity activity) {
        super(data);
        addItemType(2, R.layout.home_item_application_one);
        addItemType(4, R.layout.home_item_application_one);
        addItemType(1, R.layout.home_item_application_more);
        addItemType(3, R.layout.home_item_application_more);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationListRes.FlowProcInstsBean item) {
        // Listeners and tags are set again on every bind because rows are recycled; a stale tag
        // would make onClick act on another entry's trips.
        helper.setOnClickListener(com.na517.car.R.id.bg_application, this);
        // The tag is the live trip list of this item, not a copy, so changes onClick makes to its
        // elements also change the adapter's data.
        helper.setTag(com.na517.car.R.id.bg_application, item.applicationTravelTripExts);
        helper.setOnClickListener(R.id.lin_layout_book, this);
        helper.setOnClickListener(R.id.tv_book_flight, this);
        helper.setTag(R.id.tv_book_flight, item.applicationTravelTripExts);
        helper.setOnClickListener(R.id.tv_book_train, this);
        helper.setTag(R.id.tv_book_train, item.applicationTravelTripExts);
        helper.setOnClickListener(R.id.tv_book_hotel, this);
        helper.setTag(R.id.tv_book_hotel, item.applicationTravelTripExts);
        helper.setOnClickListener(R.id.tv_book_car, this);
        helper.setTag(R.id.tv_book_car, item.applicationTravelTripExts);
        // 设置数据
        helper.setText(R.id.tv_state, item.applicationStatusDes);
        helper.setText(com.na517.car.R.id.tv_application_name, item.applyTitle);
        helper.setText(R.id.tv_passenger_name, item.relaStaff1Name);
        helper.setText(R.id.tv_reason, item.applyReason);
        // The two layouts use different view ids, so each group fills its own views; an empty or
        // null trip list skips all segment views and leaves them as they were.
        switch (helper.getItemViewType()) {
            case 2:
            case 4:
                // Submit time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "MM.dd HH:mm"
                // followed by the submit string resource; an empty value leaves the view
                // untouched.
                if (!TextUtils.isEmpty(item.applicationTime)) {
                    String submitAt = DateUtil.formatDate(
                            DateUtil.getDate(item.applicationTime,
                                    "yyyy-MM-dd HH:mm:ss"), "MM.dd HH:mm");
                    helper.setText(R.id.tv_submit_time, submitAt +
                            mContext.getResources().getString(R.string.submit));
                }
                //设置行程信息
                if (!ObjectUtils.getInstance().isEmpt(item.applicationTravelTripExts)) {
                    // With more than one segment only the first two are shown; the second-segment
                    // views are made visible here and hidden in the else branch so a recycled row
                    // does not keep them.
                    if (item.applicationTravelTripExts.size() > 1) {
                        //多段行程，显示前两段
                        helper.setVisible(com.na517.R.id.layout2, true);
                        helper.setVisible(R.id.tv_journey_type_title2, true);
                        helper.setVisible(com.na517.car.R.id.tv_journey_type2, true);
                        ApplicationTravelTripExts exts = item.applicationTravelTripExts.get(0);
                        helper.setText(com.na517.car.R.id.tv_journey_type, exts.getTripModeDesc());
                        helper.setText(com.na517.car.R.id.tv_address_form_to, exts.getArrivalCity());
                        // The date range is written only when both begin and end times are
                        // present; each side becomes "yyyy.MM.dd" and the two are joined with an
                        // em dash.
                        if (!TextUtils.isEmpty(exts.getBeginTime()) && !TextUtils.isEmpty(exts.getEndTime())) {
                            String startTime = DateUtil.formatDate(DateUtil.getDate(exts.getBeginTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            String endTime = DateUtil.formatDate(DateUtil.getDate(exts.getEndTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            helper.setText(com.na517.car.R.id.tv_journey_time, startTime + "—" + endTime);
                        }
                        ApplicationTravelTripExts exts2 = item.applicationTravelTripExts.get(1);
                        helper.setText(com.na517.car.R.id.tv_journey_type2, exts2.getTripModeDesc());
                        helper.setText(com.na517.car.R.id.tv_address_form_to2, exts2.getArrivalCity());
                        if (!TextUtils.isEmpty(exts2.getBeginTime()) && !TextUtils.isEmpty(exts2.getEndTime())) {
                            String startTime2 = DateUtil.formatDate(DateUtil.getDate(exts2.getBeginTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            String endTime2 = DateUtil.formatDate(DateUtil.getDate(exts2.getEndTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            helper.setText(com.na517.car.R.id.tv_journey_time2, startTime2 + "—" + endTime2);
                        }
                    } else {
                        // Single segment: the second-segment views are hidden and only index 0 is
                        // read, which is safe because the list was checked non-empty above.
                        helper.setVisible(com.na517.R.id.layout2, false);
                        helper.setVisible(R.id.tv_journey_type_title2, false);
                        helper.setVisible(com.na517.car.R.id.tv_journey_type2, false);
                        ApplicationTravelTripExts exts = item.applicationTravelTripExts.get(0);
                        helper.setText(com.na517.car.R.id.tv_journey_type, exts.getTripModeDesc());
                        helper.setText(com.na517.car.R.id.tv_address_form_to, exts.getArrivalCity());
                        if (!TextUtils.isEmpty(exts.getBeginTime()) && !TextUtils.isEmpty(exts.getEndTime())) {
                            String startTime = DateUtil.formatDate(DateUtil.getDate(exts.getBeginTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            String endTime = DateUtil.formatDate(DateUtil.getDate(exts.getEndTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            helper.setText(com.na517.car.R.id.tv_journey_time, startTime + "—" + endTime);
                        }
                    }
                }
                // The outline text, when present, overrides the first segment's date range in
                // tv_journey_time. It is split on commas and the second part is used, so text with
                // fewer than two parts changes nothing.
                if (!TextUtils.isEmpty(item.applyOutLine)) {
                    String[] time = item.applyOutLine.split(",");
                    if (time.length >= 2) {
                        String timeStr = time[1];
                        // For a second part shaped like "行程时间:yyyy-MM-dd至yyyy-MM-dd" the label
                        // becomes a space, hyphens become dots and "至" becomes an em dash, giving
                        // " yyyy.MM.dd—yyyy.MM.dd".
                        timeStr = timeStr.replaceAll("行程时间:", " ");
                        timeStr = timeStr.replaceAll("-", ".");
                        timeStr = timeStr.replace("至", "—");
                        helper.setText(com.na517.car.R.id.tv_journey_time, timeStr);
                    }
                }
                break;
            case 1:
            case 3:
                 // Same submit-time formatting as the compact layout; this layout has no outline
                 // override, so its dates come only from the segments.
                 if (!TextUtils.isEmpty(item.applicationTime)) {
                    String submitAt = DateUtil.formatDate(
                            DateUtil.getDate(item.applicationTime,
                                    "yyyy-MM-dd HH:mm:ss"), "MM.dd HH:mm");
                    helper.setText(R.id.tv_submit_time, submitAt +
                            mContext.getResources().getString(R.string.submit));
                }
                //设置行程信息
                if (!ObjectUtils.getInstance().isEmpt(item.applicationTravelTripExts)) {
                    // Several segments: the slot-1 views, including tv_journey_time, are shown and
                    // filled from segment 0, and the slot-2 views from segment 1; any further
                    // segments are not displayed.
                    if (item.applicationTravelTripExts.size() > 1) {
                        //多段行程，显示前两段
                        helper.setVisible(R.id.ll_journey1, true);
                        helper.setVisible(com.na517.car.R.id.tv_journey_time_title, true);
                        helper.setVisible(com.na517.car.R.id.tv_journey_time, true);
                        helper.setVisible(R.id.tv_journey_type_title1,true);
                        helper.setVisible(R.id.tv_journey_type1,true);
                        ApplicationTravelTripExts exts = item.applicationTravelTripExts.get(0);
                        helper.setText(R.id.tv_journey_type1, exts.getTripModeDesc());
                        helper.setText(R.id.tv_startcity1,exts.getDepartureCity());
                        // The "单" placeholder is swapped for the trip-way description, so a
                        // description "X" yields "行程1 (X)".
                        helper.setText(R.id.tv_startcity_journey1, "行程1 (单)".replace("单",exts.getTripWayDesc()));
                        helper.setText(R.id.tv_arrive_city1,exts.getArrivalCity());
                        if (!TextUtils.isEmpty(exts.getBeginTime()) && !TextUtils.isEmpty(exts.getEndTime())) {
                            String startTime = DateUtil.formatDate(DateUtil.getDate(exts.getBeginTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            String endTime = DateUtil.formatDate(DateUtil.getDate(exts.getEndTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            helper.setText(com.na517.car.R.id.tv_journey_time, startTime + "—" + endTime);
                        }
                        ApplicationTravelTripExts exts2 = item.applicationTravelTripExts.get(1);
                        helper.setText(com.na517.car.R.id.tv_journey_type2, exts2.getTripModeDesc());
                        helper.setText(R.id.tv_startcity2, exts2.getDepartureCity());
                        helper.setText(R.id.tv_startcity_journey2, "行程2 (单)".replace("单", exts2.getTripWayDesc()));
                        helper.setText(R.id.tv_arrive_city2,exts2.getArrivalCity());
                        if (!TextUtils.isEmpty(exts2.getBeginTime()) && !TextUtils.isEmpty(exts2.getEndTime())) {
                            String startTime = DateUtil.formatDate(DateUtil.getDate(exts2.getBeginTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            String endTime = DateUtil.formatDate(DateUtil.getDate(exts2.getEndTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            helper.setText(com.na517.car.R.id.tv_journey_time2, startTime + "—" + endTime);
                        }
                    } else {
                        // Single segment: the slot-1 views and tv_journey_time are hidden, and the
                        // only segment is drawn into the slot-2 views but labelled "行程1".
                        helper.setVisible(R.id.ll_journey1, false);
                        helper.setVisible(com.na517.car.R.id.tv_journey_time_title, false);
                        helper.setVisible(com.na517.car.R.id.tv_journey_time, false);
                        helper.setVisible(R.id.tv_journey_type_title1,false);
                        helper.setVisible(R.id.tv_journey_type1,false);
                        ApplicationTravelTripExts exts = item.applicationTravelTripExts.get(0);
                        helper.setText(com.na517.car.R.id.tv_journey_type2, exts.getTripModeDesc());
                        helper.setText(R.id.tv_startcity2, exts.getDepartureCity());
                        helper.setText(R.id.tv_startcity_journey2, "行程1 (单)".replace("单", exts.getTripWayDesc()));
                        helper.setText(R.id.tv_arrive_city2,exts.getArrivalCity());
                        if (!TextUtils.isEmpty(exts.getBeginTime()) && !TextUtils.isEmpty(exts.getEndTime())) {
                            String startTime = DateUtil.formatDate(DateUtil.getDate(exts.getBeginTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            String endTime = DateUtil.formatDate(DateUtil.getDate(exts.getEndTime(),
                                    "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                            helper.setText(com.na517.car.R.id.tv_journey_time2, startTime + "—" + endTime);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The booking container only records the click; returning early keeps it out of the
        // tag-based handling below, since no tag is set on it.
        if (v.getId() == R.id.lin_layout_book) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Every other clickable view was given the item's trip list as its tag in convert(), so
        // this cast holds for all ids that reach this point.
        List<ApplicationTravelTripExts> trips = (List<ApplicationTravelTripExts>) v.getTag();
        // Row tap: detail navigation needs the first segment's application id, so a row with no
        // segments does nothing but record the click.
        if (v.getId() == com.na517.car.R.id.bg_application) {
            if (trips != null && trips.size() > 0) {
                //跳转审批详情
                int h5_approval_info_status = new SPUtils(v.getContext()).getValue("h5_approval_info_status", 0);
                String h5_approval_permission = new SPUtils(v.getContext()).getValue("h5_approval_permission", "");
                if (h5_approval_info_status == 2) {//下载中
                    // While downloading, a progress dialog is shown and navigation waits for its
                    // callback; the callback repeats the readiness check, so if the package is
                    // still unusable nothing opens.
                    ProgressDownloadDialog downloadDialog = new ProgressDownloadDialog(v.getContext(), 8);
                    downloadDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                        @Override
                        public void callBack(int from) {
                            // The local package entry page sits under the app's external Downloads
                            // directory; the page counts as usable only when the shared component
                            // flag is set, this file exists and the stored package info parses.
                            File localAssetsFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
                            //从缓存中拿审批h5数据包数据信息
                            SPUtils spUtils = new SPUtils(v.getContext());
                            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(spUtils.getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                            if (FileCompont.isCommonUseful && localAssetsFile.exists() && h5PackageManageInfo != null) {
                                //优先打开本地h5的所有逻辑
                                Bundle bundle = new Bundle();
                                // Builds a file URL into the local page's hash route for the first
                                // segment's application id, passing the account's auth sign,
                                // package name, package version and versionType + 1 as query
                                // parameters. The permission string has no parameter name of its
                                // own, so it must already carry its own separator and key.
                                bundle.putString("Url", "file://" +
                                        localAssetsFile.getPath() + "#/busTripApproveDetail/" + trips.get(0).getApplicationID() +
                                        "?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&packageName=" + PackageUtils.getPackageName(v.getContext()) //包名
                                        + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber //版本号
                                        + "&environment=" + (h5PackageManageInfo.versionType + 1)
                                        + "&appSource=" + "517app"  //来源
                                        + (StringUtils.isNotEmpty(h5_approval_permission) ? h5_approval_permission : "")  //H5权限
                                        + "&webType=" + 0
                                        + "&appId=" + 1
                                        + "&isNative=" + 1 //本地包
                                );
                                bundle.putBoolean("isH5App", true);
                                bundle.putInt("bizType", 1);
                                IntentUtils.startActivity(v.getContext(), BaseWebViewActivity.class, bundle);
                            }
                        }
                    });
                    downloadDialog.show();
                } else {
                    // Same readiness check as the download callback, run at once because no
                    // download is pending.
                    File localAssetsFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
                    //从缓存中拿审批h5数据包数据信息
                    SPUtils spUtils = new SPUtils(v.getContext());
                    H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(spUtils.getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                    // The local page opens in the generic web view activity, flagged as an H5 app
                    // with bizType 1.
                    if (FileCompont.isCommonUseful && localAssetsFile.exists() && h5PackageManageInfo != null) {
                        //优先打开本地h5的所有逻辑
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", "file://" +
                                localAssetsFile.getPath() + "#/busTripApproveDetail/" + trips.get(0).getApplicationID() +
                                "?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                + "&packageName=" + PackageUtils.getPackageName(v.getContext()) //包名
                                + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber //版本号
                                + "&environment=" + (h5PackageManageInfo.versionType + 1)
                                + "&appSource=" + "517app"  //来源
                                + (StringUtils.isNotEmpty(h5_approval_permission) ? h5_approval_permission : "")  //H5权限
                                + "&webType=" + 0
                                + "&appId=" + 1
                                + "&isNative=" + 1 //本地包
                        );
                        bundle.putBoolean("isH5App", true);
                        bundle.putInt("bizType", 1);
                        IntentUtils.startActivity(v.getContext(), BaseWebViewActivity.class, bundle);
                    } else {
                        //清除 h5_approval_info 缓存
                        new SPUtils(v.getContext()).setValue("h5_approval_info", "");
                        // Fallback when the local package is unusable: the stored package info was
                        // just cleared, so the next tap re-parses nothing stale, and the remote
                        // detail page is opened instead.
                        String applicationId = trips.get(0).getApplicationID();
                        String authSign = Na517Application.getInstance().getAccountInfo().authSign;
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", "https://m.travel.example/sp/dist/approve.html#/busTripApproveDetail/" + applicationId + "?authSign=" + authSign + "&webType=0&appId=1&isNative=1");//审批
                        // The remote page goes to a different activity from the local one and
                        // passes the auth sign under a different parameter name.
                        IntentUtils.startActivity(mContext, ApplyDetailsActivity.class, bundle);
                    }
                }
            }
            // Every exit from onClick records the click, including each early return.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The bundle carries "applicationInfo" only when there is exactly one segment; with zero
        // segments booking starts with an empty bundle, and with several it goes through the
        // picker dialog instead.
        Bundle bundle = new Bundle();
        if (trips != null && trips.size() == 1) {
            //只有一段行程
            ApplicationTravelTripExts exts = trips.get(0);
            //到达城市以逗号分隔时，拆出出发城市
            if (exts.getTripWay() == 0) {
                // For trip way 0 a comma-joined arrival city and arrival id are split into
                // departure and arrival. For example "A,B" with ids "1,2" gives departure A/1 and
                // arrival B/2; extra parts are ignored.
                String arrivalCity = exts.getArrivalCity();
                String arrivalCityID = exts.getArrivalCityID();
                // Both fields must have at least two parts, so a city list whose id list does not
                // split leaves the segment unchanged.
                if (!TextUtils.isEmpty(arrivalCity) && !TextUtils.isEmpty(arrivalCityID) &&
                        arrivalCity.split(",").length > 1 && arrivalCityID.split(",").length > 1) {
                    // These setters change the segment object held in the adapter's data, so the
                    // split stays in place after this click.
                    exts.setDepartureCity(arrivalCity.split(",")[0]);
                    exts.setDepartureCityID(arrivalCityID.split(",")[0]);
                    exts.setArrivalCity(arrivalCity.split(",")[1]);
                    exts.setArrivalCityID(arrivalCityID.split(",")[1]);
                }
            }
            bundle.putSerializable("applicationInfo", exts);
        }
        // Reads the travel setting through the app's own SPUtils, not the tools SPUtils used for
        // the approval keys above.
        String setting = new com.lanvedor.utils.SPUtils(mContext).getValue("apply_travel_setting", "");
        applyMeunModel = JSON.parseObject(setting, TravelApplyMeunModel.class);
        switch (v.getId()) {
            case R.id.tv_book_train:
                // A booking entry is blocked only when its config key maps to an explicit false; a
                // null map or a missing key lets booking go ahead.
                if (CacheConfig.applicationEnterEnable != null &&
                        CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DHCP") != null &&
                        !CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DHCP")) {
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.noordertrain));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Several segments: the dialog receives the whole list with the business type and
                // leaves the segment choice to the user.
                if (trips != null && trips.size() > 1) {
                    //多段则弹框
                    HomeApplicationMoreJourneyDialogFragment dialogFragment = HomeApplicationMoreJourneyDialogFragment.newInstance(trips, BizType.TRAIN);
                    // Uses the FragmentActivity field because mContext is not typed to offer a
                    // FragmentManager.
                    dialogFragment.show(activity.getSupportFragmentManager(), "journey");
                } else {
                    //单段
                    String tripType = "2";
                    // Permission rule for one segment, shared by all four branches: with segments
                    // and a non-empty mapping, the mode's allowed-type string is looked up by the
                    // first segment's trip mode. Without segments, setting or mapping, booking is
                    // allowed.
                    boolean canUseApply = false;
                    if (trips != null && trips.size() > 0 && applyMeunModel != null && applyMeunModel.travelTypeRelationIndex != null &&applyMeunModel.travelTypeRelationIndex.size()>0) {
                        // A mode with no entry or an empty entry keeps canUseApply false, so
                        // booking is refused rather than allowed.
                        String allowedTypes = applyMeunModel.travelTypeRelationIndex.get(trips.get(0).getTripMode());
                        if (StringUtils.isNotEmpty(allowedTypes)) {
                            // This is a substring test on the allowed-type string. For example, an
                            // entry "1,2" lets train ("2") book and refuses hotel ("3").
                            if (allowedTypes.contains(tripType)) {
                                canUseApply = true;
                            } else {
                                canUseApply = false;
                            }
                        }
                    } else {
                        canUseApply = true;
                    }
                    if (canUseApply) {
                        // mContext is cast to Activity here, so the adapter must be built with an
                        // Activity context for train booking to work.
                        ComponentUtil.callRailway((Activity) mContext, bundle);
                    } else {
                        ToastUtils.showCenterMessage(mContext.getResources().getString(R.string.cantordertrain));
                    }
                }
                break;
            case R.id.tv_book_hotel:
                // Hotel booking follows the same gate, dialog and permission flow as train,
                // checking for type "3".
                if (CacheConfig.applicationEnterEnable != null &&
                        CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJD") != null &&
                        !CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJD")) {
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.noorderhotel));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (trips != null && trips.size() > 1) {
                    HomeApplicationMoreJourneyDialogFragment dialogFragment = HomeApplicationMoreJourneyDialogFragment.newInstance(trips, BizType.HOTEL);
                    dialogFragment.show(activity.getSupportFragmentManager(), "journey");
                } else {
                    // Type code matched against the allowed-type string for hotel booking.
                    String tripType = "3";
                    boolean canUseApply = false;
                    if (trips != null && trips.size() > 0 && applyMeunModel != null && applyMeunModel.travelTypeRelationIndex != null && applyMeunModel.travelTypeRelationIndex.size()>0) {
                        String allowedTypes = applyMeunModel.travelTypeRelationIndex.get(trips.get(0).getTripMode());
                        if (StringUtils.isNotEmpty(allowedTypes)) {
                            if (allowedTypes.contains(tripType)) {
                                canUseApply = true;
                            } else {
                                canUseApply = false;
                            }
                        }
                    } else {
                        canUseApply = true;
                    }
                    if (canUseApply) {
                        // Unlike the train and flight routes, the hotel route takes mContext
                        // without casting it to Activity.
                        ComponentUtil.callHotel(mContext, bundle);
                    } else {
                        ToastUtils.showCenterMessage(mContext.getResources().getString(R.string.cantorderhotel));
                    }
                }
                break;
            case R.id.tv_book_car:
                // Car booking uses its own config key and the same flow as the other branches,
                // with type code "4".
                if (CacheConfig.applicationEnterEnable != null &&
                        CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DYC") != null &&
                        !CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DYC")) {
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.noordercar));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (trips != null && trips.size() > 1) {
                    HomeApplicationMoreJourneyDialogFragment dialogFragment = HomeApplicationMoreJourneyDialogFragment.newInstance(trips, BizType.CAR);
                    dialogFragment.show(activity.getSupportFragmentManager(), "journey");
                } else {
                    String tripType = "4";
                    boolean canUseApply = false;
                    if (trips != null && trips.size() > 0 && applyMeunModel != null && applyMeunModel.travelTypeRelationIndex != null &&applyMeunModel.travelTypeRelationIndex.size()>0) {
                        String allowedTypes = applyMeunModel.travelTypeRelationIndex.get(trips.get(0).getTripMode());
                        if (StringUtils.isNotEmpty(allowedTypes)) {
                            if (allowedTypes.contains(tripType)) {
                                canUseApply = true;
                            } else {
                                canUseApply = false;
                            }
                        }
                    } else {
                        canUseApply = true;
                    }
                    if (canUseApply) {
                        // The car module is started with an extra int argument of 0 together with
                        // the shared bundle.
                        ComponentUtil.callCarModule(mContext, 0, bundle);
                    } else {
                        ToastUtils.showCenterMessage(mContext.getResources().getString(R.string.cantordercar));
                    }
                }
                break;
            case R.id.tv_book_flight:
                // Flight booking gates on its own config key and checks for type "1" in the
                // allowed-type string.
                if (CacheConfig.applicationEnterEnable != null &&
                        CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJP") != null &&
                        !CacheConfig.applicationEnterEnable.get("YHWZ-APPYMQX-DJP")) {
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.noorderflight));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (trips != null && trips.size() > 1) {
                    HomeApplicationMoreJourneyDialogFragment dialogFragment = HomeApplicationMoreJourneyDialogFragment.newInstance(trips, BizType.FLIGHT);
                    dialogFragment.show(activity.getSupportFragmentManager(), "journey");
                } else {
                    // Type code matched against the allowed-type string for flight booking.
                    String tripType = "1";
                    boolean canUseApply = false;
                    if (trips != null && trips.size() > 0 && applyMeunModel != null && applyMeunModel.travelTypeRelationIndex != null && applyMeunModel.travelTypeRelationIndex.size()>0) {
                        String allowedTypes = applyMeunModel.travelTypeRelationIndex.get(trips.get(0).getTripMode());
                        if (StringUtils.isNotEmpty(allowedTypes)){
                            if (allowedTypes.contains(tripType)) {
                                canUseApply = true;
                            } else {
                                canUseApply = false;
                            }
                        }
                    } else {
                        canUseApply = true;
                    }
                    // Like train, the flight route casts mContext to Activity, so the same context
                    // requirement applies.
                    if (canUseApply) {
                        //如果只有一段行程（单段）
                        ComponentUtil.callFlight((Activity) mContext, bundle);
                    } else {
                        ToastUtils.showCenterMessage(mContext.getResources().getString(R.string.cantorderflight));
                    }
                }
                break;
        }
        // Reached by every booking id after its branch finishes, whether it opened a dialog,
        // started booking or showed a refusal toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
