/*
 * Binds application-form records into a multi-type list for choosing an application, and handles
 * taps on each row. For each record `convert` resets every view from that record alone, because
 * rows are recycled. It fills the selection frame, title, applicant, reason and trip purpose, one
 * or two journey rows, and match badges that depend on the business type. Clicks come back to the
 * adapter's own `onClick`, which uses tags set during binding. Tapping the title opens an approval
 * detail page, from a locally cached H5 package when it is usable and otherwise from a remote URL.
 * Tapping "more journey" opens a dialog for that record.
 */
package com.na517.publiccomponent.napplicationForm.adapter;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.publiccomponent.applicationForm.adapter.ChooseTrainApplyListAdapter;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.napplicationForm.activity.ApplicationFilterActivity;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.fragment.MoreJourneyDialogFragment;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.base.BaseMultiItemQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is the click listener for every row, so `onClick` tells the targets apart by view id
 * and finds its data through the tag that `convert` stored on that view.
 */
public class ApplicationFilterAdapter extends BaseMultiItemQuickAdapter<ApplyInfoVo, BaseViewHolder> implements View.OnClickListener {

    /**
     * Read once from the `ApplicationCache` singleton when the adapter is built, and used for the
     * badge branch and `isAccordWithTrip`. The `reFlag == -1` branches ask the cache again, so a
     * later change to the cache can make the two disagree within one row.
     */
    public BizType bizType = ApplicationCache.getInstance().getBizType();
    /**
     * Needed as an activity, not a plain context, because the more-journey dialog is shown through
     * its support fragment manager and the fallback detail page is started from it.
     */
    ApplicationFilterActivity mContext;
    /**
     * Searched city names that `isAccordWithTrip` compares with exact string equality against each
     * end of a journey.
     */
    private String departCity;
    private String arriveCity;

    /**
     * Alternative city names that `isAccordWithTrip` checks by membership (`contains`); the null
     * checks there let either list be absent in most branches.
     */
    private ArrayList<String> arriveCityList;
    private ArrayList<String> departCityList;

    /**
     * Keeps references to the given lists rather than copying them, so the caller's later changes
     * to `data` or the city lists show up here.
     */
    public ApplicationFilterAdapter(List<ApplyInfoVo> data, String departCity, String arriveCity,
                                    ArrayList<String> departCityList,ArrayList<String> arriveCityList,
                                    ApplicationFilterActivity context) {
        super(data);
        // Items whose type is 1 use the single-application layout and type 2 the more-journey
        // layout; `convert` binds both with the same view ids.
        addItemType(1, R.layout.item_application_filter);
        addItemType(2, R.layout.item_application_filter_more_journey);
        this.departCity = departCity;
        this.arriveCity = arriveCity;
        this.arriveCityList = arriveCityList;
        this.departCityList = departCityList;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyInfoVo item) {

        // A null slot in the data is skipped, which leaves whatever a recycled view last showed.
        if (item == null)
            return;

        // Both branches set the check mark and the frame, so a recycled row never keeps a previous
        // item's selection look.
        if (item.isCheck){
            helper.setVisible(R.id.ic_selected,true);
            helper.setBackgroundResource(R.id.bg_application,R.drawable.ic_svg_blue_border_119dee_radius);

        }else {
            helper.setVisible(R.id.ic_selected,false);
            helper.setBackgroundResource(R.id.bg_application,R.drawable.svg_white_solid_with_radius);

        }

        // An empty title is written as "" instead of being skipped, so text from a recycled row is
        // cleared.
        if (!TextUtils.isEmpty(item.applicationTitle))
            helper.setText(R.id.tv_application_name, item.applicationTitle);
        else
            helper.setText(R.id.tv_application_name, "");

        // Stores the adapter position at bind time; `onClick` reads `mData` at this index, so the
        // list must be rebound after items move or it may open the wrong record.
        helper.setTag(R.id.tv_application_name,helper.getLayoutPosition());
        helper.setOnClickListener(R.id.tv_application_name,this);

        {
            // The label is set every time, then the applicant name, with "" for an empty value.
            helper.setText(R.id.tv_journey_person_title, "出差人:");
            if (!TextUtils.isEmpty(item.applicantName))
                helper.setText(R.id.tv_journey_person, item.applicantName);
            else
                helper.setText(R.id.tv_journey_person, "");
        }

        {
            helper.setText(R.id.tv_reason_title, "申请理由:");
            if (!TextUtils.isEmpty(item.applyReason))
                helper.setText(R.id.tv_reason, item.applyReason);
            else
                helper.setText(R.id.tv_reason, "");
        }

        // The trip-purpose label and value follow the same pattern: the value falls back to ""
        // when `travelSceneName` is empty.
        helper.setText(R.id.tv_trip_type_des, "出行目的：");

        if (StringUtils.isNotEmpty(item.travelSceneName)) {
            helper.setText(R.id.tv_trip_type, item.travelSceneName);
        } else {
            helper.setText(R.id.tv_trip_type, "");
        }

        String journeySite = item.journeySite;
        if (!TextUtils.isEmpty(journeySite)) {
            // `split` takes a regex, so the pipe is escaped; an unescaped "|" would split between
            // every character. For example "A-B|C-D|E-F" gives three segments.
            String journeySites[] = journeySite.split("\\|");
            // Two or more segments fill two journey rows, and one segment takes the single-row
            // path further down.
            if (journeySites.length > 1) {
                // Without at least two structured `JourneyInfos`, the row texts come from the
                // split segments and both rows show the record's overall begin–end range.
                if (item.JourneyInfos == null
                        || item.JourneyInfos.size() <= 1) {

                    helper.setText(R.id.tv_address_form_to, journeySites[0]);
                    helper.setText(R.id.tv_address_form_to2, journeySites[1]);

                    helper.setText(R.id.tv_journey_time_title, "行程1时间:");
                    helper.setText(R.id.tv_journey_time_title2, "行程2时间:");

                    // Both dates go through `DateUtil.dateFormat` with the dotted pattern, joined
                    // by "-".
                    String datePattern = "yyyy.MM.dd";
                    String journeyTime = DateUtil.dateFormat(item.beginDate, datePattern)
                            + "-"
                            + DateUtil.dateFormat(item.endData,
                            datePattern);
                    helper.setText(R.id.tv_journey_time, journeyTime);
                    helper.setText(R.id.tv_journey_time2, journeyTime);

                    // With three or more segments only the first two are shown, and the button
                    // carries the whole item as its tag so `onClick` can open the full list. With
                    // exactly two, the tag and listener are cleared so a recycled button cannot
                    // open a previous record.
                    if (journeySites.length > 2) {
                        helper.setVisible(R.id.tv_more_journey,true);
                        helper.setTag(R.id.tv_more_journey,item);
                        helper.setOnClickListener(R.id.tv_more_journey,this);
                    } else {
                        helper.setVisible(R.id.tv_more_journey,false);
                        helper.setTag(R.id.tv_more_journey,null);
                        helper.setOnClickListener(R.id.tv_more_journey,null);
                    }

                    // `reFlag` selects the trip-type tag: -1 hides it for flights and shows
                    // one-way otherwise, 0 is one-way, 1 or 2 is round trip, and any other value
                    // falls back to one-way.
                    int reType = item.reFlag;

                    // Both tags are made visible first because the flight case below may have
                    // hidden them on a recycled row.
                    helper.setVisible(R.id.tv_journey_type, true);
                    helper.setVisible(R.id.tv_journey_type2, true);
                    if (reType == -1) {
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        // Reads the cache directly instead of the `bizType` field.
                        if (ApplicationCache.getInstance().getBizType() ==BizType.FLIGHT
                                ) {
                            helper.setVisible(R.id.tv_journey_type, false);
                            helper.setVisible(R.id.tv_journey_type2, false);
                        } else {
                            helper.setText(R.id.tv_journey, "行程1:");
                            helper.setText(R.id.tv_journey_type, "单程");
                            helper.setText(R.id.tv_journey2, "行程2:");
                            helper.setText(R.id.tv_journey_type2, "单程");
                        }

                    } else if (reType == 0) {
                        // `reFlag` 0 labels both rows one-way.
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey_type, "单程");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        helper.setText(R.id.tv_journey_type2, "单程");
                    } else if (reType == 1 || reType == 2) {
                        // Values 1 and 2 are treated the same and label both rows round trip.
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey_type, "往返");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        helper.setText(R.id.tv_journey_type2, "往返");
                    } else {
                        // Any unlisted `reFlag` value is shown as one-way.
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey_type, "单程");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        helper.setText(R.id.tv_journey_type2, "单程");
                    }
                } else {
                    // With two or more `JourneyInfos`, the row texts come from the first two
                    // entries rather than from the split string. Later entries appear only when
                    // the string itself has three or more segments.
                    helper.setText(R.id.tv_address_form_to, item.JourneyInfos.get(0).JourneySite);
                    helper.setText(R.id.tv_address_form_to2, item.JourneyInfos.get(1).JourneySite);

                    helper.setText(R.id.tv_journey_time_title, "行程1时间:");
                    helper.setText(R.id.tv_journey_time_title2, "行程2时间:");

                    String datePattern = "yyyy.MM.dd";
                    String journeyTime = DateUtil.dateFormat(item.beginDate, datePattern)
                            + "-"
                            + DateUtil.dateFormat(item.endData,
                            datePattern);
                    // Each row uses its own leg's begin and end times, with "-" replaced by "." to
                    // match the dotted style of the other path. A null `BeginTime` or `EndTime`
                    // would throw here.
                    helper.setText(R.id.tv_journey_time, item.JourneyInfos.get(0).BeginTime.replaceAll("-",".") + "-" + item.JourneyInfos.get(0).EndTime.replaceAll("-","."));
                    helper.setText(R.id.tv_journey_time2, item.JourneyInfos.get(1).BeginTime.replaceAll("-",".") + "-" + item.JourneyInfos.get(1).EndTime.replaceAll("-","."));

                    // The more-journey decision is based on the number of string segments, not on
                    // the size of `JourneyInfos`.
                    if (journeySites.length > 2) {
                        helper.setVisible(R.id.tv_more_journey,true);
                        helper.setTag(R.id.tv_more_journey,item);
                        helper.setOnClickListener(R.id.tv_more_journey,this);
                    } else {
                        helper.setVisible(R.id.tv_more_journey,false);
                        helper.setTag(R.id.tv_more_journey,null);
                        helper.setOnClickListener(R.id.tv_more_journey,null);
                    }

                    // Same `reFlag` mapping as the first two-row path, applied to the legs from
                    // `JourneyInfos`.
                    int reType = item.reFlag;

                    helper.setVisible(R.id.tv_journey_type, true);
                    helper.setVisible(R.id.tv_journey_type2, true);
                    if (reType == -1) {
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        if (ApplicationCache.getInstance().getBizType() ==BizType.FLIGHT
                                ) {
                            helper.setVisible(R.id.tv_journey_type, false);
                            helper.setVisible(R.id.tv_journey_type2, false);
                        } else {
                            helper.setText(R.id.tv_journey, "行程1:");
                            helper.setText(R.id.tv_journey_type, "单程");
                            helper.setText(R.id.tv_journey2, "行程2:");
                            helper.setText(R.id.tv_journey_type2, "单程");
                        }

                    } else if (reType == 0) {
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey_type, "单程");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        helper.setText(R.id.tv_journey_type2, "单程");
                    } else if (reType == 1 || reType == 2) {
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey_type, "往返");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        helper.setText(R.id.tv_journey_type2, "往返");
                    } else {
                        helper.setText(R.id.tv_journey, "行程1:");
                        helper.setText(R.id.tv_journey_type, "单程");
                        helper.setText(R.id.tv_journey2, "行程2:");
                        helper.setText(R.id.tv_journey_type2, "单程");
                    }
                }


            } else {
                // Single segment: the whole `journeySite` goes into the first row. An empty value
                // leaves the view's previous text, because there is no else branch here.
                if (!TextUtils.isEmpty(item.journeySite)) {
                    helper.setText(R.id.tv_address_form_to, item.journeySite);
                }

                // The single row shows the record's overall begin–end range with the same dotted
                // pattern.
                helper.setText(R.id.tv_journey_time_title, "行程时间:");

                String datePattern = "yyyy.MM.dd";
                String journeyTime = DateUtil.dateFormat(item.beginDate, datePattern) + "-"
                        + DateUtil.dateFormat(item.endData, datePattern);
                helper.setText(R.id.tv_journey_time, journeyTime);

                int reType = item.reFlag;

                // Made visible first because the flight case may have hidden it on a recycled row.
                helper.setVisible(R.id.tv_journey_type, true);

                if (reType == -1) {

                    // For `reFlag` -1 the label is set first, and the non-flight branch then
                    // overwrites it with the generic label and a one-way tag.
                    helper.setText(R.id.tv_journey, "去程:");
                    if (ApplicationCache.getInstance().getBizType() ==BizType.FLIGHT
                            ) {
                        helper.setVisible(R.id.tv_journey_type, false);
                    } else {
                        helper.setText(R.id.tv_journey, "行程:");
                        helper.setText(R.id.tv_journey_type, "单程");
                    }


                } else if (reType == 1 || reType == 2) {
                    // Round-trip records (1 or 2) use the outbound label with a round-trip tag.
                    helper.setText(R.id.tv_journey, "去程:");
                    helper.setText(R.id.tv_journey_type, "往返");

                } else {
                    // `reFlag` 0 and every other value show the generic label with one-way.
                    helper.setText(R.id.tv_journey, "行程:");
                    helper.setText(R.id.tv_journey_type, "单程");
                }
            }
        }

        // The badges depend on business type. CAR shows only an approval-state badge, FLIGHT shows
        // only positive matches, HOTEL shows positive and negative matches, and every other type
        // gets one route badge worked out locally.
        if (bizType ==BizType.CAR) {

            // `applicationStatus` 0 shows an orange in-approval badge. Any other status hides both
            // badges, so car rows never show the time badge.
            if (item.applicationStatus == 0) {
                helper.setText(R.id.tv_matches, "审批中");
                helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);

                helper.setVisible(R.id.tv_matches,true);
                helper.setVisible(R.id.tv_matches_time,false);
            } else {
                helper.setVisible(R.id.tv_matches,false);
                helper.setVisible(R.id.tv_matches_time,false);
            }


        } else if (bizType ==BizType.FLIGHT) {

            // For flights the two flags are independent: each badge appears in green only when its
            // flag is 1 and is hidden for any other value.
            if (item.isMatching == 1) {
                helper.setText(R.id.tv_matches, "行程匹配");
                helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                helper.setVisible(R.id.tv_matches,true);

            } else {
                helper.setVisible(R.id.tv_matches,false);
            }

            if (item.isApplyTimeMatching == 1) {
                helper.setText(R.id.tv_matches_time, "时间匹配");
                helper.setVisible(R.id.tv_matches_time, true);
                helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_green_3_true);
            } else {
                helper.setVisible(R.id.tv_matches_time, false);
            }

        } else if (bizType ==BizType.HOTEL) {

            // For hotels the value 0 hides the badge, and any value other than 0 or 1 shows an
            // orange mismatch badge.
            if (item.isMatching == 1) {
                helper.setText(R.id.tv_matches, "行程匹配");
                helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                helper.setVisible(R.id.tv_matches,true);

            } else if (item.isMatching == 0) {
                helper.setVisible(R.id.tv_matches,false);
            } else {
                helper.setText(R.id.tv_matches, "行程不匹配");
                helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                helper.setVisible(R.id.tv_matches,true);
            }

            // The time badge follows the same three-way rule as the route badge.
            if (item.isApplyTimeMatching == 1) {
                helper.setText(R.id.tv_matches_time, "时间匹配");
                helper.setVisible(R.id.tv_matches_time, true);
                helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_green_3_true);

            } else if (item.isApplyTimeMatching == 0) {
                helper.setVisible(R.id.tv_matches_time, false);
            } else {
                helper.setText(R.id.tv_matches_time, "时间不匹配");
                helper.setVisible(R.id.tv_matches_time, true);
                helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_orange_3_true);
            }

        } else {
            // For other business types the time badge is always hidden and the route badge always
            // shown, green or orange depending on `isAccordWithTrip`.
            helper.setVisible(R.id.tv_matches_time, false);
            helper.setVisible(R.id.tv_matches, true);

            if (isAccordWithTrip(item)) {
                helper.setText(R.id.tv_matches, "行程匹配");
                helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
            } else {
                helper.setText(R.id.tv_matches, "行程不匹配");
                helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
            }

        }
    }

    // 判断是否是符合行程
    private boolean isAccordWithTrip(ApplyInfoVo item) {
        // Returns false unless one of the matching branches below sets it to true. For example, a
        // `journeySite` of "A-B" with `reFlag` 0, `departCity` "A" and `arriveCity` "B" ends as
        // true.
        boolean result = false;
        // Trains skip the city comparison and use the server's text: the result is false only when
        // `journeyNotMatch`, trimmed, equals the mismatch label exactly, and true for null, empty
        // or any other text.
        if (bizType ==BizType.TRAIN) {
            boolean isNotMatching = true;
            if (StringUtils.isNotEmpty(item.journeyNotMatch) && "行程不匹配".equals(item.journeyNotMatch.trim())) {
                isNotMatching = false;
            }
            return isNotMatching;
        }

        // Without a "-" there is no start and end to compare, so the result stays false.
        final String journey = item.journeySite;
        if (journey != null && journey.contains("-")) {
            final String[] journeys = journey.split("-");

            // Only a split into exactly two parts is compared. For example "A-B-C", or a value
            // ending in "-" such as "A-", gives false.
            if (journeys.length == 2) {
                String startCity = journeys[0];
                String endCity = journeys[1];

                final int journeyType = item.reFlag;

                // One-way (`reFlag` 0) needs the start to match the departure side and the end to
                // match the arrival side, either through list membership or exact equality with
                // the searched cities.
                if (journeyType == 0) {
                    //判断单程

                    if (bizType ==BizType.TRAIN) {
                        if ((startCity.equals(departCity)
                                || departCityList.get(0).contains(startCity))
                                && (endCity.equals(arriveCity)
                                || arriveCityList.get(0).contains(endCity))) {
                            result = true;
                        }
                    } else {
                        // The membership pair and the exact-equality pair are separate
                        // alternatives; since `&&` binds tighter than `||`, either pair alone is
                        // enough.
                        if ((departCityList != null && departCityList.contains(startCity)) && (arriveCityList != null && arriveCityList.contains(endCity))
                                || (startCity.equals(departCity) && endCity.equals(arriveCity))) {
                            result = true;
                        }

                    }

                } else if (journeyType == 1 || journeyType == 2) {
                    //判断往返

                    if ((departCityList != null && departCityList.contains(startCity)) && (arriveCityList != null && arriveCityList.contains(endCity)) ||
                            (departCityList != null && departCityList.contains(endCity)) && (arriveCityList != null && arriveCityList.contains(startCity)) ||
                            (startCity.equals(departCity) && endCity.equals(arriveCity))
                            || (startCity.equals(arriveCity) && endCity.equals(departCity))) {
                        result = true;
                    }
                }
            }
        }

        // `reFlag` -1 and any other value fall through to false, so those records get the orange
        // badge.
        return result;
    }

    /**
     * Handles both click targets. Before every early return the analytics click is recorded, so it
     * is logged once on each path.
     */
    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.tv_more_journey){
                // A null tag means the row had no more-journey data, and the click does nothing.
                ApplyInfoVo item = (ApplyInfoVo) v.getTag();
                if (item != null)
                    MoreJourneyDialogFragment.newInstance(item).show(mContext.getSupportFragmentManager(), "journey");
        }else if (v.getId()==R.id.tv_application_name){

            // The index comes from the tag set in `convert`, and the record comes from the
            // adapter's current data.
            ApplyInfoVo vo = mData.get((Integer)v.getTag());

            String url = "";
            // car applications open the car approval detail page
            if (vo.applicationInfoID.contains("20sq")) {
                // The auth value, the package state and the permission string are read from shared
                // preferences on each click, so changes saved elsewhere apply at once.
                String authSign = new SPUtils(v.getContext()).getValue("authSign", "");
                final int approvalInfoStatus = new SPUtils(v.getContext()).getValue("h5_approval_info_status", 0);
                final String permission = new SPUtils(v.getContext()).getValue("h5_approval_permission", "");
                // Status 2 shows a download dialog first; the detail page is opened only from its
                // callback.
                if (approvalInfoStatus==2) {
                    // The numeric argument is passed through to `ProgressDownloadDialog`
                    // unchanged.
                    ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(v.getContext(), 8);
                    progressDownloadDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                        @Override
                        public void callBack(int downloadStatus) {
                            // The callback ignores `downloadStatus` and checks the cached file and
                            // stored package info again itself. If either is missing, nothing
                            // opens.
                            File approvalFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                    + "/.cacheFile/H5Approval/approve.html");
                            SPUtils spUtils = new SPUtils(v.getContext());
                            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(spUtils.getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                            // The local page needs all three: the shared
                            // `FileCompont.isCommonUseful` flag, the cached HTML file on external
                            // storage, and package info that parses from preferences.
                            if ((FileCompont.isCommonUseful && approvalFile.exists()) && h5PackageManageInfo != null) {

                                Bundle bundle = new Bundle();
                                // The hash route picks the car detail view for this application
                                // id. The query string carries the auth value as the ticket, the
                                // app package name, the H5 version and `versionType` plus one as
                                // the environment. The permission string is appended verbatim
                                // after the app source, with no separator.
                                String url = "file://" + approvalFile.getPath() + "#/carApproveDetail/" + vo.applicationInfoID
                                        + "?ticket=" + authSign
                                        + "&packageName=" + PackageUtils.getPackageName(v.getContext())
                                        + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber
                                        + "&environment=" + (h5PackageManageInfo.versionType + 1)
                                        + "&appSource=517app"
                                        + (StringUtils.isNotEmpty(permission) ? permission : "")
                                        + "&webType=0&appId=1&isNative=1";
                                bundle.putString("Url", url);
                                bundle.putBoolean("isH5App", true);
                                IntentUtils.startActivity(v.getContext(), BaseWebViewActivity.class, bundle);
                            }
                        }
                    });
                    progressDownloadDialog.show();
                    // The click is logged here because the return below skips the log at the end
                    // of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Not status 2: the same checks run at once, and if they pass the local car page
                // opens without any dialog.
                File approvalFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Approval/approve.html");
                SPUtils spUtils = new SPUtils(v.getContext());
                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(spUtils.getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                if ((FileCompont.isCommonUseful && approvalFile.exists()) && h5PackageManageInfo != null) {

                    Bundle bundle = new Bundle();
                    String localPageUrl = "file://" + approvalFile.getPath() + "#/carApproveDetail/" + vo.applicationInfoID
                            + "?ticket=" + authSign
                            + "&packageName=" + PackageUtils.getPackageName(v.getContext())
                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber
                            + "&environment=" + (h5PackageManageInfo.versionType + 1)
                            + "&appSource=517app"
                            + (StringUtils.isNotEmpty(permission) ? permission : "")
                            + "&webType=0&appId=1&isNative=1";
                    bundle.putString("Url", localPageUrl);
                    bundle.putBoolean("isH5App", true);
                    IntentUtils.startActivity(v.getContext(), BaseWebViewActivity.class, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Clears the stored package info before falling back to the server-hosted car
                // approval page for this id.
                spUtils.setValue("h5_approval_info", "");
                url = BuinessUrlConfig.getCarApprovalUrl(vo.applicationInfoID);
            } else {
                // Non-car applications follow the same steps as the car branch, but use the
                // business-trip route of the local page.
                String authSign = new SPUtils(v.getContext()).getValue("authSign", "");
                final int approvalInfoStatus = new SPUtils(v.getContext()).getValue("h5_approval_info_status", 0);
                final String permission = new SPUtils(v.getContext()).getValue("h5_approval_permission", "");
                // Status 2 again defers to a download dialog, and its callback opens the page only
                // if the file and package info are present.
                if (approvalInfoStatus==2) {
                    ProgressDownloadDialog progressDownloadDialog = new ProgressDownloadDialog(v.getContext(), 8);
                    progressDownloadDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                        @Override
                        public void callBack(int downloadStatus) {
                            File approvalFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                    + "/.cacheFile/H5Approval/approve.html");
                            SPUtils spUtils = new SPUtils(v.getContext());
                            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(spUtils.getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                            if ((FileCompont.isCommonUseful && approvalFile.exists()) && h5PackageManageInfo != null) {

                                Bundle bundle = new Bundle();
                                // Same query parameters as the car URL, with the business-trip
                                // detail route.
                                String url = "file://" + approvalFile.getPath() + "#/busTripApproveDetail/" + vo.applicationInfoID
                                        + "?ticket=" + authSign
                                        + "&packageName=" + PackageUtils.getPackageName(v.getContext())
                                        + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber
                                        + "&environment=" + (h5PackageManageInfo.versionType + 1)
                                        + "&appSource=517app"
                                        + (StringUtils.isNotEmpty(permission) ? permission : "")
                                        + "&webType=0&appId=1&isNative=1";
                                bundle.putString("Url", url);
                                bundle.putBoolean("isH5App", true);
                                IntentUtils.startActivity(v.getContext(), BaseWebViewActivity.class, bundle);
                            }
                        }
                    });
                    progressDownloadDialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                File approvalFile = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Approval/approve.html");
                SPUtils spUtils = new SPUtils(v.getContext());
                H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(spUtils.getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                // The direct local path for non-car applications.
                if ((FileCompont.isCommonUseful && approvalFile.exists()) && h5PackageManageInfo != null) {

                    Bundle bundle = new Bundle();
                    String localPageUrl = "file://" + approvalFile.getPath() + "#/busTripApproveDetail/" + vo.applicationInfoID
                            + "?ticket=" + authSign
                            + "&packageName=" + PackageUtils.getPackageName(v.getContext())
                            + "&packageVersion=" + h5PackageManageInfo.h5VersionNumber
                            + "&environment=" + (h5PackageManageInfo.versionType + 1)
                            + "&appSource=517app"
                            + (StringUtils.isNotEmpty(permission) ? permission : "")
                            + "&webType=0&appId=1&isNative=1";
                    bundle.putString("Url", localPageUrl);
                    bundle.putBoolean("isH5App", true);
                    // Only this direct non-car path adds a `bizType` extra of 1; the callback path
                    // and the car paths don't set it.
                    bundle.putInt("bizType",1);
                    IntentUtils.startActivity(v.getContext(), BaseWebViewActivity.class, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // When the local page can't be used, the stored package info is cleared and a
                // remote detail URL is built from `ChooseTrainApplyListAdapter.getApprovalUrl`.
                // The application id goes in as the key, along with fixed sign and status
                // parameters.
                spUtils.setValue("h5_approval_info", "");
                url = ChooseTrainApplyListAdapter.getApprovalUrl("/dist/html/myApplyDetail.html?", "") + "&key="
                        + vo.applicationInfoID + "&sign=1&applicationStatus=0";
            }

            StringUtils.isNotEmpty(url);
            // The car and non-car fallbacks both end here and open the detail page with the remote
            // URL.
            Bundle bundle = new Bundle();
            bundle.putString("Url", url);
            IntentUtils.startActivity(mContext, ApplyDetailsActivity.class,
                    bundle);
        }
        // Logs the click for both fallback paths and for the more-journey tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
