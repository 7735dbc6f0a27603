/*
 * Renders a multi-type list of the travel application forms chosen for a trip, each row bound from
 * an AssemblyApplication. The constructor maps four view types to three layouts and stores the
 * trip's departure and arrival cities plus a shared arrow icon. convert picks the rendering by
 * view type: types 1 and 2 set only a status label, type 3 passes the checked form to fillData,
 * and type 4 passes an outbound and a return form to outWardVoyage and backVoyage. Each filler
 * splits the form's route on '|' to choose a one-segment or multi-segment layout, then sets match
 * badges for the business type held by the ApplicationCache singleton. Multi-segment rows tag a
 * "more journey" view with their form, and onClick reads that tag to open
 * MoreJourneyDialogFragment.
 */
package com.na517.publiccomponent.napplicationForm.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.fragment.MoreJourneyDialogFragment;
import com.na517.publiccomponent.napplicationForm.model.AssemblyApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.base.BaseMultiItemQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter is also its own click listener, so one instance serves the "more journey" views of
 * every row; each view finds its data through its tag, not through its position.
 */
public class SelectedApplicationAdapter extends BaseMultiItemQuickAdapter<AssemblyApplication, BaseViewHolder> implements View.OnClickListener {

    /**
     * Single departure and arrival city of the current trip; isAccordWithTrip compares route
     * endpoints against these when the city lists do not decide the match.
     */
    private String departCity;
    private String arriveCity;
    /**
     * Lists of accepted city names for each end of the trip. isAccordWithTrip checks containment
     * in them first, and skips that check when either list is null.
     */
    private ArrayList<String> departCityList;
    private ArrayList<String> arriveCityList;
    /**
     * Right-arrow icon shared by all rows to mark that more forms can be chosen; it is loaded once
     * and given bounds in the constructor.
     */
    private Drawable rightDrawable;
    /**
     * Host activity, used for resources and for the support fragment manager that shows the
     * journey dialog.
     */
    private ParentActivity mContext;

    /**
     * The view type of a row selects its layout: 1 and 2 share one layout, 3 uses the single-form
     * layout and 4 uses the outbound/return layout. The caller's lists are stored as given, so
     * later changes to them affect route matching.
     */
    public SelectedApplicationAdapter(List<AssemblyApplication> data, String departCity, String arriveCity, ArrayList<String> departCityList, ArrayList<String> arriveCityList, ParentActivity context) {
        super(data);
        mContext = context;
        // Types 1 and 2 can share a layout because convert tells them apart only by the label text
        // and the arrow on tv_application_more.
        addItemType(1, R.layout.item_application_none_or_default);
        addItemType(2, R.layout.item_application_none_or_default);
        addItemType(3, R.layout.item_application_selected_one);
        addItemType(4, R.layout.item_application_selected_two);
        this.departCity = departCity;
        this.arriveCity = arriveCity;
        this.arriveCityList = arriveCityList;
        this.departCityList = departCityList;
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set here
        // once from the minimum size; without them the arrow would not show at its natural size.
        rightDrawable = mContext.getResources().getDrawable(R.drawable.right_arrow);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    }

    /**
     * Binds one row. applyInfoVos holds every candidate form from the response and only decides
     * whether the "more" arrow appears; vos holds the forms actually shown in this row. Each
     * branch sets both the text and the drawable of tv_application_more, so a reused view never
     * keeps the state of another view type.
     */
    @Override
    protected void convert(BaseViewHolder helper, AssemblyApplication item) {
        // The response object is read before any null check; the later null checks in cases 3 and
        // 4 only guard the size tests.
        ApplicationFormRes applicationFormRes = item.getApplicationFormRes();
        List<ApplyInfoVo> applyInfoVos = applicationFormRes.applyInfoVos;
        List<ApplyInfoVo> vos = item.getApplyInfoVos();
        // The row name is written only when present; an empty name leaves whatever text the name
        // view already holds.
        if (!TextUtils.isEmpty(item.getApplicaName())) {
            helper.setText(R.id.tv_name, item.getApplicaName());
        }
        // tv_application_more exists in all three layouts, so it is fetched once before the
        // switch.
        TextView moreApplication = helper.getView(R.id.tv_application_more);
        switch (helper.getItemViewType()) {
            // No form is usable. Flight bookings tell apart a limit with nothing selectable
            // (applyLimit true) from having no form restriction at all; other businesses show one
            // generic message. The arrow is removed in all three cases.
            case 1: { //无可用申请单
                if (BizType.FLIGHT == ApplicationCache.getInstance().getBizType()) {
                    if (applicationFormRes.applyLimit) {
                        moreApplication.setText("暂无可选申请单");
                    } else {
                        moreApplication.setText("无申请单限制");
                    }
                } else {
                    moreApplication.setText("暂无可用申请单");
                }
                moreApplication.setCompoundDrawables(null, null, null, null);
                break;
            }
            // Forms exist but none is applied yet: the label always offers more forms and shows
            // the arrow.
            case 2: {
                moreApplication.setText("更多申请单");
                moreApplication.setCompoundDrawables(null, null, rightDrawable, null);
                break;
            }
            // One form applied. With no shown forms the method returns before touching the label.
            // The arrow appears only when the response has more than one candidate; for example
            // one candidate gives a blank label with no arrow, since there is nothing else to
            // pick.
            case 3:
                if (vos == null || vos.isEmpty()) {
                    return;
                }
                if (applicationFormRes != null && applyInfoVos != null && applyInfoVos.size() > 1) {
                    moreApplication.setCompoundDrawables(null, null, rightDrawable, null);
                    moreApplication.setText("更多申请单");
                } else {
                    // A single space, not an empty string, is what this branch writes to the
                    // label.
                    moreApplication.setText(" ");
                    moreApplication.setCompoundDrawables(null, null, null, null);
                }
                // Only the first checked form is rendered; if no form has isCheck set, the detail
                // views are left as they are.
                for (ApplyInfoVo vo : vos) {
                    if (vo != null && vo.isCheck) {
                        fillData(helper, vo);
                        break;
                    }
                }
                break;
            // Outbound and return forms applied. The arrow shows when either the outbound
            // candidates (applyInfoVos) or the return candidates (backApplyInfoVos) number more
            // than one.
            case 4:
                if (vos == null || vos.isEmpty()) {
                    return;
                }
                if ((applicationFormRes != null && applyInfoVos != null && applyInfoVos.size() > 1) ||
                        (applicationFormRes != null && applicationFormRes.backApplyInfoVos != null && applicationFormRes.backApplyInfoVos.size() > 1)) {
                    moreApplication.setText("更多申请单");
                    moreApplication.setCompoundDrawables(null, null, rightDrawable, null);
                } else {
                    moreApplication.setText(" ");
                    moreApplication.setCompoundDrawables(null, null, null, null);
                }
                // Only a list of exactly two forms is drawn, index 0 as outbound and index 1 as
                // return. All four segment containers are hidden first, and each of the two
                // fillers then shows only the container that fits its own segment count.
                if (vos.size() == 2) {
                    helper.setVisible(R.id.layout_journey_one, false);
                    helper.setVisible(R.id.layout_journey_one_back, false);
                    helper.setVisible(R.id.layout_journey_more_two, false);
                    helper.setVisible(R.id.layout_journey_more_two_back, false);
                    outWardVoyage(helper, vos.get(0));
                    backVoyage(helper, vos.get(1));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills the type 3 layout from one form. journeySite is split on '|': more than one part
     * selects the two-segment layout, otherwise the single-segment one. For example "A-B|B-C|C-D"
     * gives three parts, so the first two segments are shown and the "more journey" link is
     * enabled. Afterwards the title and the match badges are set by business type. Everything runs
     * inside a try block, so any exception (for instance a null time field) is logged and the rest
     * of the row is left unfilled.
     */
    private void fillData(BaseViewHolder helper, ApplyInfoVo vo) {
        if (vo != null) {
            try {
                String address = vo.journeySite;
                if (!StringUtils.isEmpty(address)) {
                    // The pipe is escaped because split takes a regular expression, in which a
                    // bare '|' is alternation and would split between every character.
                    String[] refX = address.split("\\|");
                    if (refX.length > 1) {
                        helper.setVisible(R.id.layout_journey_one, false);
                        helper.setVisible(R.id.layout_journey_two, true);
                        // Per-segment journey data is preferred when at least two entries exist,
                        // giving each segment its own route, dates and trip type; otherwise the
                        // raw split parts are used.
                        if (vo.JourneyInfos != null && vo.JourneyInfos.size() > 1) {
                            helper.setText(R.id.tv_address_form_to5, vo.JourneyInfos.get(0).JourneySite);
                            helper.setText(R.id.tv_address_form_to6, vo.JourneyInfos.get(1).JourneySite);
                            helper.setText(R.id.tv_journey_time_title5, "行程1时间:");
                            helper.setText(R.id.tv_journey_time_title6, "行程2时间:");
                            // Begin and end times are shown with dots instead of dashes, so a
                            // yyyy-MM-dd value appears as yyyy.MM.dd, joined by a single '-'.
                            helper.setText(R.id.tv_journey_time5, vo.JourneyInfos.get(0).BeginTime.replaceAll("-", ".") + "-" + vo.JourneyInfos.get(0).EndTime.replaceAll("-", "."));
                            helper.setText(R.id.tv_journey_time6, vo.JourneyInfos.get(1).BeginTime.replaceAll("-", ".") + "-" + vo.JourneyInfos.get(1).EndTime.replaceAll("-", "."));
                            // The link is enabled only for three or more segments, because two are
                            // already on screen. In the other case the tag and listener are
                            // cleared, so a reused view cannot open a dialog for an earlier form.
                            if (refX.length > 2) {
                                helper.setVisible(R.id.tv_more_journey5, true);
                                helper.setTag(R.id.tv_more_journey5, vo);
                                helper.setOnClickListener(R.id.tv_more_journey5, this);
                            } else {
                                helper.setVisible(R.id.tv_more_journey5, false);
                                helper.setTag(R.id.tv_more_journey5, null);
                                helper.setOnClickListener(R.id.tv_more_journey5, null);
                            }
                            helper.setVisible(R.id.tv_journey_type5, true);
                            // Trip type from ReFlag: -1 hides the type tag for flights and shows
                            // one-way elsewhere, 0 means one-way, 1 and 2 mean round trip, and any
                            // other value falls back to one-way. The same mapping is repeated for
                            // every segment below and in the other two fillers.
                            switch (vo.JourneyInfos.get(0).ReFlag) {
                                case -1:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                        helper.setVisible(R.id.tv_journey_type5, false);
                                    } else {
                                        helper.setText(R.id.tv_journey5, "行程1:");
                                        helper.setText(R.id.tv_journey_type5, "单程");
                                    }
                                    break;
                                case 0:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    break;
                                case 1:
                                case 2:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    helper.setText(R.id.tv_journey_type5, "往返");
                                    break;
                                default:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    break;
                            }
                            // Same trip-type mapping, applied to the second segment's own ReFlag.
                            helper.setVisible(R.id.tv_journey_type6, true);
                            switch (vo.JourneyInfos.get(1).ReFlag) {
                                case -1:
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                        helper.setVisible(R.id.tv_journey_type6, false);
                                    } else {
                                        helper.setText(R.id.tv_journey6, "行程2:");
                                        helper.setText(R.id.tv_journey_type6, "单程");
                                    }
                                    break;
                                case 0:
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    helper.setText(R.id.tv_journey_type6, "单程");
                                    break;
                                case 1:
                                case 2:
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    helper.setText(R.id.tv_journey_type6, "往返");
                                    break;
                                default:
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    helper.setText(R.id.tv_journey_type6, "单程");
                                    break;
                            }
                        } else {
                            // Fallback without per-segment data: the first two split parts become
                            // the routes and both rows show the form's overall date range.
                            helper.setText(R.id.tv_address_form_to5, refX[0]);
                            helper.setText(R.id.tv_address_form_to6, refX[1]);
                            helper.setText(R.id.tv_journey_time_title5, "行程1时间:");
                            helper.setText(R.id.tv_journey_time_title6, "行程2时间:");
                            // DateUtil formats both ends with the pattern yyyy.MM.dd; the end
                            // value comes from the field named endData.
                            String journeyTime = DateUtil.dateFormat(vo.beginDate, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(vo.endData, "yyyy.MM.dd");
                            helper.setText(R.id.tv_journey_time5, journeyTime);
                            helper.setText(R.id.tv_journey_time6, journeyTime);

                            if (refX.length > 2) {
                                helper.setVisible(R.id.tv_more_journey5, true);
                                helper.setTag(R.id.tv_more_journey5, vo);
                                helper.setOnClickListener(R.id.tv_more_journey5, this);
                            } else {
                                helper.setVisible(R.id.tv_more_journey5, false);
                                helper.setTag(R.id.tv_more_journey5, null);
                                helper.setOnClickListener(R.id.tv_more_journey5, null);
                            }

                            // Without per-segment data, the single form-level reFlag sets the trip
                            // type of both rows, using the same mapping as above.
                            int reFlag = vo.reFlag;
                            helper.setVisible(R.id.tv_journey_type5, true);
                            helper.setVisible(R.id.tv_journey_type6, true);
                            switch (reFlag) {
                                case -1:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                        helper.setVisible(R.id.tv_journey_type5, false);
                                        helper.setVisible(R.id.tv_journey_type6, false);
                                    } else {
                                        helper.setText(R.id.tv_journey5, "行程1:");
                                        helper.setText(R.id.tv_journey_type5, "单程");
                                        helper.setText(R.id.tv_journey6, "行程2:");
                                        helper.setText(R.id.tv_journey_type6, "单程");
                                    }
                                    break;
                                case 0:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    helper.setText(R.id.tv_journey_type6, "单程");
                                    break;
                                case 1:
                                case 2:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    helper.setText(R.id.tv_journey_type5, "往返");
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    helper.setText(R.id.tv_journey_type6, "往返");
                                    break;
                                default:
                                    helper.setText(R.id.tv_journey5, "行程1:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    helper.setText(R.id.tv_journey6, "行程2:");
                                    helper.setText(R.id.tv_journey_type6, "单程");
                                    break;
                            }
                        }
                        // Traveller, reason and travel purpose are written into the two-segment
                        // layout's own views (suffix 5 and 1); an empty value leaves the existing
                        // text in place.
                        helper.setText(R.id.tv_journey_person_title5, "出差人:");
                        if (!TextUtils.isEmpty(vo.applicantName)) {
                            helper.setText(R.id.tv_journey_person5, vo.applicantName);
                        }
                        helper.setText(R.id.tv_reason_title5, "申请理由:");
                        if (!TextUtils.isEmpty(vo.applyReason)) {
                            helper.setText(R.id.tv_reason5, vo.applyReason);
                        }
                        helper.setText(R.id.tv_trip_type_des1, "出行目的：");
                        if (StringUtils.isNotEmpty(vo.travelSceneName)) {
                            helper.setText(R.id.tv_trip_type1, vo.travelSceneName);
                        }
                    } else {
                        // Single-segment layout: the whole journeySite string is shown as one
                        // route with the form's overall dates.
                        helper.setVisible(R.id.layout_journey_one, true);
                        helper.setVisible(R.id.layout_journey_two, false);
                        if (!TextUtils.isEmpty(vo.journeySite)) {
                            helper.setText(R.id.tv_address_form_to, vo.journeySite);
                        }
                        helper.setText(R.id.tv_journey_time_title, "行程时间:");
                        String journeyTime = DateUtil.dateFormat(vo.beginDate, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(vo.endData, "yyyy.MM.dd");
                        helper.setText(R.id.tv_journey_time, journeyTime);
                        helper.setText(R.id.tv_journey_person_title, "出差人:");
                        if (!TextUtils.isEmpty(vo.applicantName)) {
                            helper.setText(R.id.tv_journey_person, vo.applicantName);
                        }
                        helper.setText(R.id.tv_reason_title, "申请理由:");
                        if (!TextUtils.isEmpty(vo.applyReason)) {
                            helper.setText(R.id.tv_reason, vo.applyReason);
                        }
                        helper.setText(R.id.tv_trip_type_des, "出行目的：");
                        if (StringUtils.isNotEmpty(vo.travelSceneName)) {
                            helper.setText(R.id.tv_trip_type, vo.travelSceneName);
                        }
                        // Form-level trip type for the single segment, with the same reFlag
                        // mapping and "journey" as the row label.
                        int reFlag = vo.reFlag;
                        helper.setVisible(R.id.tv_journey_type, true);
                        switch (reFlag) {
                            case -1:
                                helper.setText(R.id.tv_journey, "行程:");
                                if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                    helper.setVisible(R.id.tv_journey_type, false);
                                } else {
                                    helper.setText(R.id.tv_journey, "行程:");
                                    helper.setText(R.id.tv_journey_type, "单程");
                                }
                                break;
                            case 0:
                                helper.setText(R.id.tv_journey, "行程:");
                                helper.setText(R.id.tv_journey_type, "单程");
                                break;
                            case 1:
                            case 2:
                                helper.setText(R.id.tv_journey, "行程:");
                                helper.setText(R.id.tv_journey_type, "往返");
                                break;
                            default:
                                helper.setText(R.id.tv_journey, "行程:");
                                helper.setText(R.id.tv_journey_type, "单程");
                                break;
                        }
                    }
                }

                // The title goes to the shared header view whichever layout was chosen.
                if (!TextUtils.isEmpty(vo.applicationTitle)) {
                    helper.setText(R.id.tv_application_name, vo.applicationTitle);
                }
                // Badge rules. CAR shows an orange "in approval" badge only when applicationStatus
                // is 0 and always hides the time badge. FLIGHT shows green route and time badges
                // when their flags equal 1 and hides them otherwise. HOTEL uses three states: 1 is
                // green, 0 is hidden, and any other value is an orange mismatch. Any other
                // business hides the time badge, always shows the route badge, and colours it from
                // isAccordWithTrip.
                BizType bizType = ApplicationCache.getInstance().getBizType();
                if (bizType == BizType.CAR) {

                    if (vo.applicationStatus == 0) {
                        helper.setText(R.id.tv_matches, "审批中");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                        helper.setVisible(R.id.tv_matches_time, false);
                    } else {
                        helper.setVisible(R.id.tv_matches, false);
                        helper.setVisible(R.id.tv_matches_time, false);
                    }
                } else if (bizType == BizType.FLIGHT) {
                    if (vo.isMatching == 1) {
                        helper.setText(R.id.tv_matches, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                    } else  {
                        helper.setVisible(R.id.tv_matches, false);
                    }
                    if (vo.isApplyTimeMatching == 1) {
                        helper.setText(R.id.tv_matches_time, "时间匹配");
                        helper.setVisible(R.id.tv_matches_time, true);
                        helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_green_3_true);
                    } else {
                        helper.setVisible(R.id.tv_matches_time, false);
                    }

                } else if (bizType == BizType.HOTEL) {
                    // Unlike the flight branch, hotel forms show an explicit mismatch badge for
                    // values other than 0 and 1.
                    if (vo.isMatching == 1) {
                        helper.setText(R.id.tv_matches, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                    } else if(vo.isMatching == 0){
                        helper.setVisible(R.id.tv_matches, false);
                    } else {
                        helper.setText(R.id.tv_matches, "行程不匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                    }

                    if (vo.isApplyTimeMatching == 1) {
                        helper.setText(R.id.tv_matches_time, "时间匹配");
                        helper.setVisible(R.id.tv_matches_time, true);
                        helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_green_3_true);
                    } else if (vo.isApplyTimeMatching == 0){
                        helper.setVisible(R.id.tv_matches_time, false);
                    } else {
                        helper.setText(R.id.tv_matches_time, "时间不匹配");
                        helper.setVisible(R.id.tv_matches_time, true);
                        helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_orange_3_true);
                    }
                } else {
                    // Here the route match is computed on the device from the trip's cities rather
                    // than read from a server flag.
                    helper.setVisible(R.id.tv_matches_time, false);
                    helper.setVisible(R.id.tv_matches, true);
                    if (isAccordWithTrip(vo, bizType)) {
                        helper.setText(R.id.tv_matches, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                    } else {
                        helper.setText(R.id.tv_matches, "行程不匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                    }
                }
            } catch (Exception ex) {
                // Any failure during binding is only logged; views already set before the
                // exception keep their new values.
                LogUtils.e(ex.toString());
            }
        }
    }

    /**
     * @param vo
     * @description:去程
     */
    private void outWardVoyage(BaseViewHolder helper, ApplyInfoVo vo) {
        // Fills the outbound part of the type 4 row, using the suffix-5 views of
        // layout_journey_more_two for multi-segment routes or layout_journey_one otherwise. Unlike
        // fillData, two parts already count as multi-segment: "A-B|B-C" shows only the first
        // segment with the outbound label and enables the link for the rest. Badges are written to
        // the shared tv_matches and tv_matches_time views, which backVoyage may overwrite for CAR
        // since it runs afterwards.
        if (vo != null) {
            try {
                String address = vo.journeySite;
                if (!StringUtils.isEmpty(address)) {
                    // Same pipe-escaped split as in fillData; here the link and the container both
                    // depend on more than one part, because only one segment is drawn.
                    String[] refX = address.split("\\|");
                    if (refX.length > 1) {
                        helper.setVisible(R.id.tv_more_journey5, true);
                        helper.setTag(R.id.tv_more_journey5, vo);
                        helper.setOnClickListener(R.id.tv_more_journey5, this);
                    } else {
                        // Clearing the tag and listener keeps a reused view from opening the
                        // dialog for an earlier row's form.
                        helper.setVisible(R.id.tv_more_journey5, false);
                        helper.setTag(R.id.tv_more_journey5, null);
                        helper.setOnClickListener(R.id.tv_more_journey5, null);
                    }
                    if (refX.length > 1) {
                        helper.setVisible(R.id.layout_journey_more_two, true);
                        // Only the first per-segment entry is shown; the remaining segments are
                        // reachable through the "more journey" dialog.
                        if (vo.JourneyInfos != null && vo.JourneyInfos.size() > 1) {
                            helper.setText(R.id.tv_address_form_to5, vo.JourneyInfos.get(0).JourneySite);
                            helper.setText(R.id.tv_journey_time_title5, "行程时间:");
                            helper.setText(R.id.tv_journey_time5, vo.JourneyInfos.get(0).BeginTime.replaceAll("-", ".") + "-" + vo.JourneyInfos.get(0).EndTime.replaceAll("-", "."));
                            helper.setVisible(R.id.tv_journey_type5, true);
                            switch (vo.JourneyInfos.get(0).ReFlag) {
                                case -1:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                        helper.setVisible(R.id.tv_journey_type5, false);
                                    } else {
                                        helper.setText(R.id.tv_journey5, "去程:");
                                        helper.setText(R.id.tv_journey_type5, "单程");
                                    }
                                    break;
                                case 0:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    break;
                                case 1:
                                case 2:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    helper.setText(R.id.tv_journey_type5, "往返");
                                    break;
                                default:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    break;
                            }
                        } else {
                            // Without per-segment data, the first split part is the route and the
                            // form's overall date range is shown with the form-level reFlag.
                            helper.setText(R.id.tv_address_form_to5, refX[0]);
                            helper.setText(R.id.tv_journey_time_title5, "行程时间:");
                            String journeyTime = DateUtil.dateFormat(vo.beginDate, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(vo.endData, "yyyy.MM.dd");
                            helper.setText(R.id.tv_journey_time5, journeyTime);

                            int reFlag = vo.reFlag;
                            helper.setVisible(R.id.tv_journey_type5, true);
                            switch (reFlag) {
                                case -1:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                        helper.setVisible(R.id.tv_journey_type5, false);
                                    } else {
                                        helper.setText(R.id.tv_journey5, "去程:");
                                        helper.setText(R.id.tv_journey_type5, "单程");
                                    }
                                    break;
                                case 0:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    break;
                                case 1:
                                case 2:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    helper.setText(R.id.tv_journey_type5, "往返");
                                    break;
                                default:
                                    helper.setText(R.id.tv_journey5, "去程:");
                                    helper.setText(R.id.tv_journey_type5, "单程");
                                    break;
                            }
                        }
                        // These person, reason and purpose views belong to the multi-segment
                        // outbound block; backVoyage writes the same purpose views (suffix 1), and
                        // because it runs second its value is the one left on screen.
                        helper.setText(R.id.tv_journey_person_title5, "出差人:");
                        if (!TextUtils.isEmpty(vo.applicantName)) {
                            helper.setText(R.id.tv_journey_person5, vo.applicantName);
                        }
                        helper.setText(R.id.tv_reason_title5, "申请理由:");
                        if (!TextUtils.isEmpty(vo.applyReason)) {
                            helper.setText(R.id.tv_reason5, vo.applyReason);
                        }
                        helper.setText(R.id.tv_trip_type_des1, "出行目的：");
                        if (StringUtils.isNotEmpty(vo.travelSceneName)) {
                            helper.setText(R.id.tv_trip_type1, vo.travelSceneName);
                        }
                    } else {
                        // Single-segment outbound: the container is shown but the multi-segment
                        // one is not touched here, since convert has already hidden it.
                        helper.setVisible(R.id.layout_journey_one, true);
                        if (!TextUtils.isEmpty(vo.journeySite)) {
                            helper.setText(R.id.tv_address_form_to, vo.journeySite);
                        }
                        helper.setText(R.id.tv_journey_time_title, "行程时间:");
                        String journeyTime = DateUtil.dateFormat(vo.beginDate, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(vo.endData, "yyyy.MM.dd");
                        helper.setText(R.id.tv_journey_time, journeyTime);
                        helper.setText(R.id.tv_journey_person_title, "出差人:");
                        if (!TextUtils.isEmpty(vo.applicantName)) {
                            helper.setText(R.id.tv_journey_person, vo.applicantName);
                        }
                        helper.setText(R.id.tv_reason_title, "申请理由:");
                        if (!TextUtils.isEmpty(vo.applyReason)) {
                            helper.setText(R.id.tv_reason, vo.applyReason);
                        }
                        helper.setText(R.id.tv_trip_type_des, "出行目的：");
                        if (StringUtils.isNotEmpty(vo.travelSceneName)) {
                            helper.setText(R.id.tv_trip_type, vo.travelSceneName);
                        }
                        // Form-level trip type for the single outbound segment, labelled as the
                        // outbound leg with the same reFlag mapping.
                        int reFlag = vo.reFlag;
                        helper.setVisible(R.id.tv_journey_type, true);
                        switch (reFlag) {
                            case -1:
                                helper.setText(R.id.tv_journey, "去程:");
                                if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                    helper.setVisible(R.id.tv_journey_type, false);
                                } else {
                                    helper.setText(R.id.tv_journey, "去程:");
                                    helper.setText(R.id.tv_journey_type, "单程");
                                }
                                break;
                            case 0:
                                helper.setText(R.id.tv_journey, "去程:");
                                helper.setText(R.id.tv_journey_type, "单程");
                                break;
                            case 1:
                            case 2:
                                helper.setText(R.id.tv_journey, "去程:");
                                helper.setText(R.id.tv_journey_type, "往返");
                                break;
                            default:
                                helper.setText(R.id.tv_journey, "去程:");
                                helper.setText(R.id.tv_journey_type, "单程");
                                break;
                        }
                    }
                }
                // The form title is written to the shared header; backVoyage later writes its own
                // title to the same view when it has one.
                if (!TextUtils.isEmpty(vo.applicationTitle)) {
                    helper.setText(R.id.tv_application_name, vo.applicationTitle);
                }
                // Same badge rules as fillData, applied to the shared tv_matches and
                // tv_matches_time views.
                BizType bizType = ApplicationCache.getInstance().getBizType();
                if (bizType == BizType.CAR) {
                    if (vo.applicationStatus == 0) {
                        helper.setText(R.id.tv_matches, "审批中");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                        helper.setVisible(R.id.tv_matches_time, false);
                    } else {
                        helper.setVisible(R.id.tv_matches, false);
                        helper.setVisible(R.id.tv_matches_time, false);
                    }
                } else if (bizType == BizType.FLIGHT) {
                    if (vo.isMatching == 1) {
                        helper.setText(R.id.tv_matches, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                    } else  {
                        helper.setVisible(R.id.tv_matches, false);
                    }
                    if (vo.isApplyTimeMatching == 1) {
                        helper.setText(R.id.tv_matches_time, "时间匹配");
                        helper.setVisible(R.id.tv_matches_time, true);
                        helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_green_3_true);
                    } else {
                        helper.setVisible(R.id.tv_matches_time, false);
                    }
                } else if (bizType == BizType.HOTEL) {
                    if (vo.isMatching == 1) {
                        helper.setText(R.id.tv_matches, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                    } else if(vo.isMatching == 0){
                        helper.setVisible(R.id.tv_matches, false);
                    } else {
                        helper.setText(R.id.tv_matches, "行程不匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                    }

                    if (vo.isApplyTimeMatching == 1) {
                        helper.setText(R.id.tv_matches_time, "时间匹配");
                        helper.setVisible(R.id.tv_matches_time, true);
                        helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_green_3_true);
                    } else if (vo.isApplyTimeMatching == 0){
                        helper.setVisible(R.id.tv_matches_time, false);
                    } else {
                        helper.setText(R.id.tv_matches_time, "时间不匹配");
                        helper.setVisible(R.id.tv_matches_time, true);
                        helper.setBackgroundResource(R.id.tv_matches_time, R.drawable.bg_orange_3_true);
                    }
                } else {
                    helper.setVisible(R.id.tv_matches_time, false);
                    helper.setVisible(R.id.tv_matches, true);
                    if (isAccordWithTrip(vo, bizType)) {
                        helper.setText(R.id.tv_matches, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_green_3_true);
                    } else {
                        helper.setText(R.id.tv_matches, "行程不匹配");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                    }
                }
            } catch (Exception ex) {
                LogUtils.e(ex.toString());
            }
        }
    }

    /**
     * @param vo
     * @description:返程
     */
    private void backVoyage(BaseViewHolder helper, ApplyInfoVo vo) {
        // Fills the return part of the type 4 row: suffix-9 views in layout_journey_more_two_back
        // for multi-segment routes, suffix-2 views in layout_journey_one_back otherwise. Badges
        // mostly go to the suffix-2 and suffix-3 views so they do not replace the outbound ones,
        // except for CAR, which writes the shared tv_matches views.
        if (vo != null) {
            try {
                String address = vo.journeySite;
                // Records whether the multi-segment return layout was chosen; the flight badge
                // branch uses it to pick the suffix-3 views (multi) over the suffix-2 views
                // (single).
                boolean showBack = false;
                if (!StringUtils.isEmpty(address)) {
                    String[] refX = address.split("\\|");
                    // The link uses tv_more_journey9 so the return leg opens its own form in the
                    // dialog, separate from the outbound link.
                    if (refX.length > 1) {
                        helper.setVisible(R.id.tv_more_journey9, true);
                        helper.setTag(R.id.tv_more_journey9, vo);
                        helper.setOnClickListener(R.id.tv_more_journey9, this);
                    } else {
                        helper.setVisible(R.id.tv_more_journey9, false);
                        helper.setTag(R.id.tv_more_journey9, null);
                        helper.setOnClickListener(R.id.tv_more_journey9, null);
                    }
                    if (refX.length > 1) {
                        showBack = true;
                        helper.setVisible(R.id.layout_journey_more_two_back, true);
                        // As in outWardVoyage, only the first per-segment entry is displayed,
                        // labelled as the return leg.
                        if (vo.JourneyInfos != null && vo.JourneyInfos.size() > 1) {
                            helper.setText(R.id.tv_address_form_to9, vo.JourneyInfos.get(0).JourneySite);
                            helper.setText(R.id.tv_journey_time_title9, "行程时间:");
                            helper.setText(R.id.tv_journey_time9, vo.JourneyInfos.get(0).BeginTime.replaceAll("-", ".") + "-" + vo.JourneyInfos.get(0).EndTime.replaceAll("-", "."));
                            helper.setVisible(R.id.tv_journey_type9, true);
                            switch (vo.JourneyInfos.get(0).ReFlag) {
                                case -1:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                        helper.setVisible(R.id.tv_journey_type9, false);
                                    } else {
                                        helper.setText(R.id.tv_journey9, "返程:");
                                        helper.setText(R.id.tv_journey_type9, "单程");
                                    }
                                    break;
                                case 0:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    helper.setText(R.id.tv_journey_type9, "单程");
                                    break;
                                case 1:
                                case 2:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    helper.setText(R.id.tv_journey_type9, "往返");
                                    break;
                                default:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    helper.setText(R.id.tv_journey_type9, "单程");
                                    break;
                            }
                        } else {
                            // Fallback without per-segment data: first split part as route,
                            // overall date range, and the form-level reFlag for the trip type.
                            helper.setText(R.id.tv_address_form_to9, refX[0]);
                            helper.setText(R.id.tv_journey_time_title9, "行程时间:");
                            String journeyTime = DateUtil.dateFormat(vo.beginDate, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(vo.endData, "yyyy.MM.dd");
                            helper.setText(R.id.tv_journey_time9, journeyTime);
                            int reFlag = vo.reFlag;
                            helper.setVisible(R.id.tv_journey_type9, true);
                            switch (reFlag) {
                                case -1:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                        helper.setVisible(R.id.tv_journey_type9, false);
                                    } else {
                                        helper.setText(R.id.tv_journey9, "返程:");
                                        helper.setText(R.id.tv_journey_type9, "单程");
                                    }
                                    break;
                                case 0:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    helper.setText(R.id.tv_journey_type9, "单程");
                                    break;
                                case 1:
                                case 2:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    helper.setText(R.id.tv_journey_type9, "往返");
                                    break;
                                default:
                                    helper.setText(R.id.tv_journey9, "返程:");
                                    helper.setText(R.id.tv_journey_type9, "单程");
                                    break;
                            }

                        }
                        helper.setText(R.id.tv_journey_person_title9, "出差人:");
                        if (!TextUtils.isEmpty(vo.applicantName)) {
                            helper.setText(R.id.tv_journey_person9, vo.applicantName);
                        }
                        helper.setText(R.id.tv_reason_title9, "申请理由:");
                        if (!TextUtils.isEmpty(vo.applyReason)) {
                            helper.setText(R.id.tv_reason9, vo.applyReason);
                        }
                        // The multi-segment return block has its own title view
                        // (tv_application_name9), filled here in addition to the shared header set
                        // later.
                        if (!TextUtils.isEmpty(vo.applicationTitle)) {
                            helper.setText(R.id.tv_application_name9, vo.applicationTitle);
                        }
                        // These purpose views are also written by outWardVoyage for a
                        // multi-segment outbound; since this method runs second, a non-empty
                        // purpose here replaces the outbound one.
                        helper.setText(R.id.tv_trip_type_des1, "出行目的：");
                        if (StringUtils.isNotEmpty(vo.travelSceneName)) {
                            helper.setText(R.id.tv_trip_type1, vo.travelSceneName);
                        }
                    } else {
                        helper.setVisible(R.id.layout_journey_one_back, true);
                        if (!TextUtils.isEmpty(vo.journeySite)) {
                            helper.setText(R.id.tv_address_form_to2, vo.journeySite);
                        }
                        helper.setText(R.id.tv_journey_time_title2, "行程时间:");
                        String journeyTime = DateUtil.dateFormat(vo.beginDate, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(vo.endData, "yyyy.MM.dd");
                        helper.setText(R.id.tv_journey_time2, journeyTime);
                        helper.setText(R.id.tv_journey_person_title2, "出差人:");
                        if (!TextUtils.isEmpty(vo.applicantName)) {
                            helper.setText(R.id.tv_journey_person2, vo.applicantName);
                        }
                        helper.setText(R.id.tv_reason_title2, "申请理由:");
                        if (!TextUtils.isEmpty(vo.applyReason)) {
                            helper.setText(R.id.tv_reason2, vo.applyReason);
                        }
                        // The single-segment return writes the same purpose views as the
                        // single-segment outbound, so the later call decides what stays shown when
                        // the value is non-empty.
                        helper.setText(R.id.tv_trip_type_des, "出行目的：");
                        if (StringUtils.isNotEmpty(vo.travelSceneName)) {
                            helper.setText(R.id.tv_trip_type, vo.travelSceneName);
                        }
                        int reFlag = vo.reFlag;
                        helper.setVisible(R.id.tv_journey_type2, true);
                        switch (reFlag) {
                            case -1:
                                helper.setText(R.id.tv_journey2, "返程:");
                                if (ApplicationCache.getInstance().getBizType() == BizType.FLIGHT) {
                                    helper.setVisible(R.id.tv_journey_type2, false);
                                } else {
                                    helper.setText(R.id.tv_journey2, "返程:");
                                    helper.setText(R.id.tv_journey_type2, "单程");
                                }
                                break;
                            case 0:
                                helper.setText(R.id.tv_journey2, "返程:");
                                helper.setText(R.id.tv_journey_type2, "单程");
                                break;
                            case 1:
                            case 2:
                                helper.setText(R.id.tv_journey2, "返程:");
                                helper.setText(R.id.tv_journey_type2, "往返");
                                break;
                            default:
                                helper.setText(R.id.tv_journey2, "返程:");
                                helper.setText(R.id.tv_journey_type2, "单程");
                                break;
                        }
                    }
                    // tv_application_name2 is set whenever journeySite is non-empty, whichever
                    // return layout was chosen.
                    if (!TextUtils.isEmpty(vo.applicationTitle)) {
                        helper.setText(R.id.tv_application_name2, vo.applicationTitle);
                    }
                }

                // Also overwrites the shared header title set by outWardVoyage whenever this form
                // has a title.
                if (!TextUtils.isEmpty(vo.applicationTitle)) {
                    helper.setText(R.id.tv_application_name, vo.applicationTitle);
                }
                BizType bizType = ApplicationCache.getInstance().getBizType();
                // Both suffix-2 badges are hidden first, so only the branch below decides whether
                // they reappear, whatever a reused view showed before.
                helper.setVisible(R.id.tv_matches2, false);
                helper.setVisible(R.id.tv_matches_time2, false);
                // CAR writes to the same tv_matches badge as outWardVoyage, so the approval state
                // of the return form is the one left visible.
                if (bizType == BizType.CAR) {
                    if (vo.applicationStatus == 0) {
                        helper.setText(R.id.tv_matches, "审批中");
                        helper.setBackgroundResource(R.id.tv_matches, R.drawable.bg_orange_3_true);
                        helper.setVisible(R.id.tv_matches, true);
                        helper.setVisible(R.id.tv_matches_time, false);
                    } else {
                        helper.setVisible(R.id.tv_matches, false);
                        helper.setVisible(R.id.tv_matches_time, false);
                    }
                } else if (bizType == BizType.FLIGHT) {
                    // Flight flags follow the outbound rule (1 shows green, anything else hides),
                    // but target the badge inside the return layout that was actually made
                    // visible.
                    if (vo.isMatching == 1) {
                        if (showBack) {
                            helper.setText(R.id.tv_matches3, "行程匹配");
                            helper.setBackgroundResource(R.id.tv_matches3, R.drawable.bg_green_3_true);
                            helper.setVisible(R.id.tv_matches3, true);
                        } else {
                            helper.setText(R.id.tv_matches2, "行程匹配");
                            helper.setBackgroundResource(R.id.tv_matches2, R.drawable.bg_green_3_true);
                            helper.setVisible(R.id.tv_matches2, true);
                        }
                    } else  {
                        if (showBack) {
                            helper.setVisible(R.id.tv_matches3, false);
                        } else {
                            helper.setVisible(R.id.tv_matches2, false);
                        }
                    }

                    if (vo.isApplyTimeMatching == 1) {
                        if (showBack) {
                            helper.setText(R.id.tv_matches_time3, "时间匹配");
                            helper.setVisible(R.id.tv_matches_time3, true);
                            helper.setBackgroundResource(R.id.tv_matches_time3, R.drawable.bg_green_3_true);
                        } else {
                            helper.setText(R.id.tv_matches_time2, "时间匹配");
                            helper.setVisible(R.id.tv_matches_time2, true);
                            helper.setBackgroundResource(R.id.tv_matches_time2, R.drawable.bg_green_3_true);
                        }
                    } else {
                        if (showBack) {
                            helper.setVisible(R.id.tv_matches_time3, false);
                        } else {
                            helper.setVisible(R.id.tv_matches_time2, false);
                        }
                    }
                } else if (bizType == BizType.HOTEL) {
                    // Hotel uses the three-state rule into the suffix-2 badges, regardless of
                    // which return layout was chosen.
                    if (vo.isMatching == 1) {
                        helper.setText(R.id.tv_matches2, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches2, R.drawable.bg_green_3_true);
                        helper.setVisible(R.id.tv_matches2, true);
                    } else if(vo.isMatching == 0){
                        helper.setVisible(R.id.tv_matches2, false);
                    } else {
                        helper.setText(R.id.tv_matches2, "行程不匹配");
                        helper.setBackgroundResource(R.id.tv_matches2, R.drawable.bg_orange_3_true);
                        helper.setVisible(R.id.tv_matches2, true);
                    }

                    if (vo.isApplyTimeMatching == 1) {
                        helper.setText(R.id.tv_matches_time2, "时间匹配");
                        helper.setVisible(R.id.tv_matches_time2, true);
                        helper.setBackgroundResource(R.id.tv_matches_time2, R.drawable.bg_green_3_true);
                    } else if (vo.isApplyTimeMatching == 0){
                        helper.setVisible(R.id.tv_matches_time2, false);
                    } else {
                        helper.setText(R.id.tv_matches_time2, "时间不匹配");
                        helper.setVisible(R.id.tv_matches_time2, true);
                        helper.setBackgroundResource(R.id.tv_matches_time2, R.drawable.bg_orange_3_true);
                    }
                } else {
                    // Other businesses always show the suffix-2 route badge, coloured by the
                    // on-device city comparison.
                    helper.setVisible(R.id.tv_matches_time2, false);
                    helper.setVisible(R.id.tv_matches2, true);
                    if (isAccordWithTrip(vo, bizType)) {
                        helper.setText(R.id.tv_matches2, "行程匹配");
                        helper.setBackgroundResource(R.id.tv_matches2, R.drawable.bg_green_3_true);
                    } else {
                        helper.setText(R.id.tv_matches2, "行程不匹配");
                        helper.setBackgroundResource(R.id.tv_matches2, R.drawable.bg_orange_3_true);
                    }
                }
            } catch (Exception ex) {
                LogUtils.e(ex.toString());
            }
        }
    }

    /**
     * Both "more journey" views carry their form in the view tag, set by the fillers when the link
     * is enabled; a null tag means the link was disabled and nothing opens. The analytics click
     * tracking runs for every click, whatever the view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more_journey5 || v.getId() == R.id.tv_more_journey9) {
            ApplyInfoVo vo = (ApplyInfoVo) v.getTag();
            if (vo != null) {
                // The dialog is shown through the activity's support fragment manager under the
                // tag "journey".
                MoreJourneyDialogFragment.newInstance(vo).show(mContext.getSupportFragmentManager(),"journey");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Decides whether a form's route fits the current trip. For TRAIN it trusts the server text:
     * the form matches unless journeyNotMatch, after trimming, equals the mismatch label, so a
     * null or empty value counts as a match. Otherwise journeySite must split on '-' into exactly
     * two parts, start and end; for example "X-Y" with departCity X and arriveCity Y matches at
     * reFlag 0. Any other reFlag, such as -1, returns false.
     */
    private boolean isAccordWithTrip(ApplyInfoVo vo, BizType type) {
        boolean isAccord = false;
        if (type == BizType.TRAIN) {
            if (!StringUtils.isNotEmpty(vo.journeyNotMatch) || !"行程不匹配".equals(vo.journeyNotMatch.trim())) {
                isAccord = true;
            }
            return isAccord;
        }
        String address = vo.journeySite;
        // A route without a dash, or a null route, is treated as not matching.
        if (address != null && address.contains("-")) {
            String[] refX = address.split("-");
            // Exactly two parts are required, so a multi-segment route such as "A-B|B-C" (three
            // parts when split on '-') never matches.
            if (refX.length == 2) {
                String start = refX[0];
                String end = refX[1];
                int reFlag = vo.reFlag;
                switch (reFlag) {
                    case 0:
                        if (type == BizType.TRAIN) {
                            if ((start.equals(departCity) || departCityList.get(0).contains(start)) && (end.equals(arriveCity) || arriveCityList.get(0).contains(end))) {
                                isAccord = true;
                            }
                        } else {
                            // One-way: start must be in the departure list and end in the arrival
                            // list, or both must equal the single trip cities; null lists skip
                            // straight to the single-city comparison.
                            if ((departCityList != null && departCityList.contains(start) && arriveCityList != null && arriveCityList.contains(end)) ||
                                    (start.equals(departCity) && end.equals(arriveCity))) {
                                isAccord = true;
                            }
                        }
                        break;
                    case 1:
                    case 2:
                        // Round trip: either direction is accepted. For example "Y-X" with
                        // departCity X and arriveCity Y matches at reFlag 1 but not at reFlag 0.
                        // The list test runs first, then the single-city test in both directions.
                        if (departCityList != null && arriveCityList != null) {
                            if ((departCityList.contains(start) && arriveCityList.contains(end)) || (departCityList.contains(end) && arriveCityList.contains(start))) {
                                isAccord = true;
                            } else if ((start.equals(departCity) && end.equals(arriveCity)) ||
                                    (start.equals(arriveCity) && end.equals(departCity))) {
                                isAccord = true;
                            }
                        } else if ((start.equals(departCity) && end.equals(arriveCity)) || (start.equals(arriveCity) && end.equals(departCity))) {
                            isAccord = true;
                        }
                        break;
                }
            }
        }
        return isAccord;
    }

}
