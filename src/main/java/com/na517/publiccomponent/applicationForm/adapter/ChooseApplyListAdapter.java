/*
 * Feeds an expandable list for picking an application form: each group is one ApplicationFormRes
 * headed by its applicant's name, and each child is one ApplyInfoVo showing its title, reason,
 * route, dates and a check box. The constructor normalises its inputs, then initData drops empty
 * groups and can pre-check the first form of every group before any view is built. Tapping a row
 * makes that form the only checked one in its group and redraws the list. Tapping the details text
 * builds a signed approval URL through getApprovalUrl and getUkParam and opens
 * ApplyDetailsActivity. For business types other than hotel and car, isAccordWithTrip compares
 * each form's route with the intended cities held in fields and shows a mismatch icon when they
 * differ.
 */
package com.na517.publiccomponent.applicationForm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.city.model.user.AccountInfo;
import com.na517.publiccomponent.city.model.user.EntAndTmcShortInfo;
import com.na517.selectpassenger.config.BusinessLinkURL;
import com.na517.publiccomponent.common.utils.SPUtils;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import support.widget.custom.SvgBgCheckBox;

/**
 * 选择申请单页面的适配器
 */
public class ChooseApplyListAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows, load background drawables and start the details activity.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Stored by reference, so the removals in initData also change a list the caller passed in.
     */
    private List<ApplicationFormRes> showApplicaFormResList;
    /**
     * Read only once, in initData; when true the first form of every remaining group starts
     * checked.
     */
    private boolean firstCheck;
    /**
     * 意向行程中出发城市与到达城市
     */
    private String departCity, arriveCity;
    /**
     * Either list may be null; the one-way and round-trip checks in isAccordWithTrip test for null
     * before using them.
     */
    private ArrayList<String> departCityList, arriveCityList;


    /**
     * Child views read this each time they bind, so a new value shows only after the list redraws.
     */
    public BizType bizType = BizType.FLIGHT;

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    /**
     * @param showApplicaFormResList
     * @param context
     * @param firstCheck
     * @param departCity
     * @param arriveCity
     */
    public ChooseApplyListAdapter(List<ApplicationFormRes> showApplicaFormResList, Context context, boolean firstCheck, String departCity, String arriveCity, ArrayList<String> departCityList, ArrayList<String> arriveCityList) {
        this.context = context;
        // A null list becomes an empty one, so the group count is 0 rather than an exception.
        if (showApplicaFormResList == null)
            this.showApplicaFormResList = new ArrayList<ApplicationFormRes>();
        else
            this.showApplicaFormResList = showApplicaFormResList;
        this.firstCheck = firstCheck;
        // Empty or null cities become "", so the equals comparisons in isAccordWithTrip never run
        // against null.
        if (TextUtils.isEmpty(departCity))
            this.departCity = "";
        else
            this.departCity = departCity;
        if (TextUtils.isEmpty(arriveCity))
            this.arriveCity = "";
        else
            this.arriveCity = arriveCity;
        // Kept as given, including null; no copy is made.
        this.departCityList = departCityList;
        this.arriveCityList = arriveCityList;
        layoutInflater = LayoutInflater.from(context);
        // Must run last, after the list and firstCheck are set, because it reads both.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Groups whose form list is empty are removed; groups with a null entry or a null form
        // list are left as they are.
        if (showApplicaFormResList != null && showApplicaFormResList.size() > 0) {
            for (int i = 0; i < showApplicaFormResList.size(); i++) {
                ApplicationFormRes applicationFormRes = showApplicaFormResList.get(i);
                if (applicationFormRes != null && applicationFormRes.applyInfoVos != null) {
                    if (applicationFormRes.applyInfoVos.size() > 0) {
                        ApplyInfoVo applyInfoVo = applicationFormRes.applyInfoVos.get(0);
                        if (firstCheck) {
                            applyInfoVo.isCheck = true;
                        }
                    } else if (applicationFormRes.applyInfoVos.size() == 0) {
                        // After a removal, the later groups shift down by one, and i-- revisits
                        // the same index. Example: [A(2 forms), B(0), C(1)] removes B at i=1, C
                        // moves to index 1, and i-- followed by i++ checks it next instead of
                        // skipping it.
                        showApplicaFormResList.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Each remaining ApplicationFormRes is one group.
        return showApplicaFormResList == null ? 0 : showApplicaFormResList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (showApplicaFormResList == null) {
            return 0;
        } else if (groupPosition > showApplicaFormResList.size()) {
            return 0;
        } else {
            // Assumes the entry at groupPosition is non-null; a null form list counts as no
            // children.
            List<ApplyInfoVo> applyInfoVos = showApplicaFormResList.get(groupPosition).applyInfoVos;
            if (applyInfoVos != null) {
                return applyInfoVos.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (showApplicaFormResList == null) {
            return null;
        } else if (groupPosition > showApplicaFormResList.size()) {
            return null;
        } else {
            return showApplicaFormResList.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (showApplicaFormResList == null) {
            return null;
        } else if (groupPosition > showApplicaFormResList.size()) {
            return null;
        } else {
            ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);
            if (applicationFormRes == null) {
                return null;
            } else {
                List<ApplyInfoVo> applyInfoVos = applicationFormRes.applyInfoVos;
                if (applyInfoVos == null) {
                    return null;
                } else if (childPosition > applyInfoVos.size()) {
                    return null;
                } else {
                    return applyInfoVos.get(childPosition);
                }
            }
        }
    }

    /**
     * Ids are just positions, so they follow the row and not the form it shows.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a new header is inflated on every call.
        convertView = layoutInflater.inflate(R.layout.public_header_choose_apply_list, parent, false);
        TextView lineTv = (TextView) convertView.findViewById(R.id.tv_river_line);
        TextView personNameTv = (TextView) convertView.findViewById(R.id.tv_choose_apply_passenger_name);
        if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
            List<ApplyInfoVo> applyInfoVos = showApplicaFormResList.get(groupPosition).applyInfoVos;
            if (applyInfoVos != null && applyInfoVos.size() > 0) {
                // The header shows the applicant of the group's first form; if the group has no
                // forms, the name text stays as inflated.
                ApplyInfoVo applyInfoVo = applyInfoVos.get(0);
                personNameTv.setText(applyInfoVo.applicantName);
            }
        }
        // The first group hides its connector line; INVISIBLE rather than GONE keeps the header
        // height equal for every group.
        if (groupPosition == 0) {
            lineTv.setVisibility(View.INVISIBLE);
        } else {
            lineTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ItemViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.public_item_choose_apply_list, parent, false);
            viewHolder = new ItemViewHolder();
            viewHolder.rootViewRl = (RelativeLayout) convertView.findViewById(R.id.rl_item_choose_apply_list);
            viewHolder.applicationIdTv = (TextView) convertView.findViewById(R.id.tv_application_form_id);
            viewHolder.applicationFormNameTv = (TextView) convertView.findViewById(R.id.tv_application_form_name);
            viewHolder.applicationReasonTv = (TextView) convertView.findViewById(R.id.tv_application_reason);
            viewHolder.applicationStrokeTv = (TextView) convertView.findViewById(R.id.tv_application_stroke);
            viewHolder.applicationTimeTv = (TextView) convertView.findViewById(R.id.tv_application_time);
            viewHolder.chooseApplySeeDetailsTv = (TextView) convertView.findViewById(R.id.tv_choose_apply_see_details);
            viewHolder.applicationIsCheckCb = (SvgBgCheckBox) convertView.findViewById(R.id.cb_application_ischeck);
            viewHolder.whetherTripMatchesIv = (ImageView) convertView.findViewById(R.id.iv_whether_trip_matches);
            viewHolder.dividingLineView = (TextView) convertView.findViewById(R.id.view_choose_apply_group_last);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Fields are filled only for a valid position; otherwise a recycled row keeps the text
        // from its previous bind.
        if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
            ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);
            if (applicationFormRes != null && applicationFormRes.applyInfoVos != null && applicationFormRes.applyInfoVos.size() > childPosition) {
                ApplyInfoVo applyInfoVo = applicationFormRes.applyInfoVos.get(childPosition);
                viewHolder.applicationFormNameTv.setText(applyInfoVo.applicationTitle);
                viewHolder.applicationReasonTv.setText(applyInfoVo.applyReason);
                // reFlag 0 is tagged one-way, and any other value is tagged round trip. Example:
                // journeySite "X-Y" with reFlag 1 shows "X-Y(往返)".
                viewHolder.applicationStrokeTv.setText(String.format(Locale.CHINESE, "%s%s", applyInfoVo.journeySite, applyInfoVo.reFlag == 0 ? "(单程)" : "(往返)"));
                // Both beginDate and endData must be non-null, because getTime is called on each.
                viewHolder.applicationTimeTv.setText(TimeUtils.format(applyInfoVo.beginDate.getTime(), "yyyy-MM-dd") + " 至 " + TimeUtils.format(applyInfoVo.endData.getTime(), "yyyy-MM-dd"));
                viewHolder.applicationIsCheckCb.setChecked(applyInfoVo.isCheck);
                // Hotel and car never show the mismatch icon; every other type shows it only when
                // isAccordWithTrip returns false.
                if (bizType == BizType.HOTEL || bizType == BizType.CAR) {
                    viewHolder.whetherTripMatchesIv.setVisibility(View.GONE);
                } else {
                    viewHolder.whetherTripMatchesIv.setVisibility(isAccordWithTrip(applyInfoVo) ? View.GONE : View.VISIBLE);
                }

                // The third-party id is shown when it is present; otherwise the form's own
                // applicationInfoID is shown.
                if (!TextUtils.isEmpty(applyInfoVo.thirdApplyID)) {
                    viewHolder.applicationIdTv.setText(applyInfoVo.thirdApplyID);
                } else {
                    viewHolder.applicationIdTv.setText(applyInfoVo.applicationInfoID);
                }
                // The last child of a group hides its divider and uses the bottom-rounded
                // background; the other children use the plain background, which is set again on
                // each bind so recycled rows don't keep the wrong shape.
                if (childPosition == applicationFormRes.applyInfoVos.size() - 1) {
                    viewHolder.dividingLineView.setVisibility(View.INVISIBLE);
                    viewHolder.rootViewRl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_list_bottom_view_choose_apply));
                } else {
                    viewHolder.dividingLineView.setVisibility(View.VISIBLE);
                    viewHolder.rootViewRl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_list_normal_view_choose_apply));
                }


            }
        }

        // Listeners are set again on every bind, so the positions they capture always belong to
        // the row as it is currently bound.
        viewHolder.chooseApplySeeDetailsTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the positions captured at bind time and reads the list without rechecking
                // it.
                showDetails(groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.rootViewRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts like a radio group inside one group: only the tapped form is checked, and
                // checks in the other groups are left unchanged, so each group can keep one choice
                // of its own.
                if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
                    ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);
                    if (applicationFormRes != null && applicationFormRes.applyInfoVos != null && applicationFormRes.applyInfoVos.size() > childPosition) {
                        for (int i = 0, size = applicationFormRes.applyInfoVos.size(); i < size; i++) {
                            if (i == childPosition) {
                                applicationFormRes.applyInfoVos.get(i).isCheck = true;
                            } else {
                                applicationFormRes.applyInfoVos.get(i).isCheck = false;
                            }
                        }
                    }
                }
                // Redraws every row so the check boxes reflect the new isCheck values.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds a row's child views between binds; it is stored in the row's tag.
     */
    private class ItemViewHolder {
        RelativeLayout rootViewRl;
        TextView applicationIdTv;
        TextView applicationFormNameTv;
        TextView applicationReasonTv;
        TextView applicationStrokeTv;
        TextView applicationTimeTv;
        TextView chooseApplySeeDetailsTv;
        TextView dividingLineView;
        SvgBgCheckBox applicationIsCheckCb;
        ImageView whetherTripMatchesIv;
    }


    /**
     * 获取审批URL
     *
     * @return
     */
    public static String getApprovalUrl(String html, String key) {
        // Reads the account from the JSON string stored under "accountInfo". Any exception inside
        // the try, for example a null account when nothing is stored, gives an empty string
        // instead of a URL.
        StringBuilder builder = new StringBuilder();
        AccountInfo accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        ArrayList<BusinessLinkURL> linkURL = null;
        try {
            if (accountInfo.getEntAndTmcShortInfo() != null) {
                linkURL = accountInfo.getEntAndTmcShortInfo().linkURL;
            }

            if (linkURL != null && !linkURL.isEmpty()) {
                for (int i = 0; i < linkURL.size(); i++) {
                    BusinessLinkURL info = linkURL.get(i);
                    // The first link whose businessType is 8 is used; its base URL has the html
                    // path appended to it.
                    if (info.businessType == 8) {
                        builder.append(info.linkURL).append(html);
                        break;
                    }
                }
            }


            // The fallback runs only when no link matched, and in that case the html argument is
            // not used. The path that is added depends on whether the app's package name contains
            // either of two fragments.
            if (builder.toString().isEmpty()) {
                builder.append(ApplicationFormPath.APPROVAL_CONFIG_URL);
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang")
                        || PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing")) {
                    builder.append("approval/dist/html/myApplyDetail.html?");
                } else {
                    builder.append("/appLogin/appCommonLogin?");
                }
            }

            // key is appended as it stands, with no separator, so a caller either passes "" (as
            // showDetails does) or a string that starts with "&". getUkParam is called inside the
            // try, so its failures also produce "".
            builder.append("sessionID=")
                    .append(accountInfo.getSessionID())
                    .append("&entNo=")
                    .append(accountInfo.getCompanyID())
                    .append(key)
                    .append("&uk=")
                    .append(getUkParam());
        } catch (Exception e) {
            builder = new StringBuilder();
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 审批uk
     *
     * @return
     */
    public static String getUkParam() {
        // Builds a JSON object with a one-element list of enterprise and TMC details plus the
        // user's name and number, encrypts it with DESUtils, and URL-encodes the result. The
        // account is parsed outside any try, so a missing account or a null getmInfoTo throws to
        // the caller.
        JSONObject param = new JSONObject();
        ApprovalRequestParm approvalParm = new ApprovalRequestParm();
        // 获取账户基础信息
        AccountInfo accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        // 企业短码信息
        EntAndTmcShortInfo entInfo = accountInfo.getEntAndTmcShortInfo();
        // Without short info the single entry keeps its default field values, but it is still
        // sent.
        if (entInfo != null) {
            approvalParm.entName = entInfo.entName;
            approvalParm.enterpriseNum = entInfo.enterpriseNum;
            approvalParm.staffNO = entInfo.getStaffNO();
            // TMC名
            approvalParm.tMCName = entInfo.tMCName;
            //  TMC短码
            approvalParm.tMCNumber = entInfo.tMCNumber;
        }


        List<ApprovalRequestParm> mApprovalList = new ArrayList<ApprovalRequestParm>();
        mApprovalList.add(approvalParm);
        param.put("entAndTmcShortInfoList", mApprovalList);
        param.put("userName", accountInfo.getmInfoTo().userName);
        param.put("userNO", accountInfo.getmUserNo());
        DESUtils desUtils = new DESUtils("Encrypt2");
        String result = null;
        try {
            result = desUtils.encrypt(param.toJSONString());
            // Encoding keeps characters in the encrypted text from breaking the query string.
            // UTF-8 is a standard Java charset, so the catch does not run in practice; if it did,
            // result would hold the unencoded text.
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 跳转到详情
     *
     * @param groupPosition
     * @param childPosition
     */
    private void showDetails(int groupPosition, int childPosition) {
        // The approval URL is followed by the form's applicationInfoID as key, plus fixed sign and
        // applicationStatus values. If getApprovalUrl returned "", the resulting URL starts with
        // "&key=".
        StringBuilder builder = new StringBuilder(getApprovalUrl("/dist/html/myApplyDetail.html?", ""))
                .append("&key=")
                .append(showApplicaFormResList.get(groupPosition).applyInfoVos.get(childPosition).applicationInfoID)
                .append("&sign=1")
                .append("&applicationStatus=0");
        // 传递数据
        Bundle bundle = new Bundle();
        // The detail page gets the whole URL under the key "Url".
        bundle.putString("Url", builder.toString());
        IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundle);
    }


    /**
     * 申请单行程是否符合 意向行程
     */
    private boolean isAccordWithTrip(ApplyInfoVo applyInfoVo) {
        // Starts as false, so any route that can't be parsed or any unknown reFlag counts as a
        // mismatch.
        boolean result = false;
        if (bizType == BizType.TRAIN) {
            // 火车票以接口返回的行程不匹配标识为准
            if (StringUtils.isNotEmpty(applyInfoVo.journeyNotMatch)) {
                if ("行程不匹配".equals(applyInfoVo.journeyNotMatch.trim())) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        } else {
            String journeySite = applyInfoVo.journeySite;
            // The route must split on "-" into exactly two parts. Example: "X-Y" gives depart X
            // and arrive Y, while "X-Y-Z" returns false.
            if (journeySite != null && journeySite.contains("-")) {
                String[] cityArr = journeySite.split("-");
                if (cityArr.length == 2) {
                    List<String> applicaDepartCityList;
                    List<String> applicaArriveCityList;

                    applicaDepartCityList = new ArrayList();
                    applicaArriveCityList = new ArrayList();
                    applicaDepartCityList.add(cityArr[0]);
                    applicaArriveCityList.add(cityArr[1]);


                    int reFlag = applyInfoVo.reFlag;
                    // For a one-way form both cities must match in the same direction, either as
                    // members of the city lists or as equals of departCity and arriveCity.
                    if (reFlag == 0) {

                        if (bizType == BizType.TRAIN) {
                            if (applicaDepartCityList.get(0).equals(departCity)
                                    || departCityList.get(0).contains(applicaDepartCityList.get(0))) {
                                if (applicaArriveCityList.get(0).equals(arriveCity)
                                        || arriveCityList.get(0).contains(applicaArriveCityList.get(0))) {
                                    result = true;
                                }
                            }
                        } else {
                            if ((departCityList != null && departCityList.contains(applicaDepartCityList.get(0)) && arriveCityList != null && arriveCityList.contains(applicaArriveCityList.get(0)))
                                    || (applicaDepartCityList.get(0).equals(departCity) && applicaArriveCityList.get(0).equals(arriveCity))) {
                                result = true;
                            }
                        }
                    } else if (reFlag == 1 || reFlag == 2) {
                        // For a round trip (reFlag 1 or 2) either direction counts. Example: with
                        // form "X-Y", departCity "Y" and arriveCity "X", the fourth clause matches
                        // and the result is true.
                        if ((departCityList != null && arriveCityList != null && departCityList.contains(applicaDepartCityList.get(0)) && arriveCityList.contains(applicaArriveCityList.get(0)))
                                || (departCityList != null && arriveCityList != null && departCityList.contains(applicaArriveCityList.get(0)) && arriveCityList.contains(applicaDepartCityList.get(0)))
                                || (applicaDepartCityList.get(0).equals(departCity) && applicaArriveCityList.get(0).equals(arriveCity))
                                || (applicaDepartCityList.get(0).equals(arriveCity) && applicaArriveCityList.get(0).equals(departCity))) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

}
