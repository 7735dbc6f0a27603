/*
 * Feeds an expandable list of travel application forms: each group is one ApplicationFormRes,
 * headed by its first applicant's name, and each child is one ApplyInfoVo row. A row shows the
 * reason, the route with a one-way or round-trip suffix, the start date, the ID and a check box;
 * for every biz type except hotel and car it also shows a match label. The constructor drops
 * groups whose form list is empty and can pre-check each group's first form. Tapping a row makes
 * it the only checked form in its group. The match label comes from isAccordWithTrip, which
 * compares the form's route with the cities given to the constructor. The static helpers build an
 * approval page URL from the account cached in SPUtils, and showDetails opens that URL with the
 * form's ID.
 */
package com.na517.publiccomponent.applicationForm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
 * 选择申请单对话框适配器
 */
public class ChooseTrainApplyListAdapter extends BaseExpandableListAdapter {

    /**
     * Public and defaults to FLIGHT. It decides whether the match label is shown and which
     * matching rule isAccordWithTrip applies. Rows read it when they are bound, so set it before
     * the list draws.
     */
    public BizType bizType = BizType.FLIGHT;

    /**
     * The caller's list is stored by reference, not copied. The removals made by initData and the
     * isCheck flags set on tap are therefore visible to the caller. A null argument becomes an
     * empty list.
     */
    private List<ApplicationFormRes> showApplicaFormResList;

    private Context context;
    private LayoutInflater layoutInflater;
    private boolean firstCheck;
    private String departCity;//出发城市
    private String arriveCity;//落地城市
    /**
     * Stored as passed, so these may be null. isAccordWithTrip checks whether the form's cities
     * are in these lists, alongside the single departCity and arriveCity fields.
     */
    private ArrayList<String> departCityList;//多个出发城市
    private ArrayList<String> arriveCityList;

    /**
     * @param firstCheck  默认选中第一项
     */
    public ChooseTrainApplyListAdapter(List<ApplicationFormRes> showApplicaFormResList, Context context, boolean firstCheck, String departCity, String arriveCity, ArrayList<String> departCityList, ArrayList<String> arriveCityList) {
        super();
        this.context = context;

        if (showApplicaFormResList == null) {
            this.showApplicaFormResList = new ArrayList<>();
        } else {
            this.showApplicaFormResList = showApplicaFormResList;
        }

        this.firstCheck = firstCheck;

        // Null or empty cities become an empty string, so these two fields are never null when
        // isAccordWithTrip passes them to equals().
        if (TextUtils.isEmpty(departCity)) {
            this.departCity = "";
        } else {
            this.departCity = departCity;
        }

        if (TextUtils.isEmpty(arriveCity)) {
            this.arriveCity = "";
        } else {
            this.arriveCity = arriveCity;
        }

        this.departCityList = departCityList;
        this.arriveCityList = arriveCityList;

        layoutInflater = LayoutInflater.from(context);

        // Runs only here. Groups added or emptied later are neither pruned nor pre-checked.
        initData();
    }


    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    /**
     * 标记选中第一项
     */
    private void initData() {
        // Uses an index because it removes items from the list it is walking. After remove(i) the
        // next group shifts into slot i, so i-- stops it from being skipped. Example: for groups
        // [A(2 forms), B(0), C(1)], B is removed at i=1, i drops to 0, and the loop moves to 1 and
        // visits C. Null groups and groups whose form list is null stay in place.
        if (showApplicaFormResList != null && showApplicaFormResList.size() > 0) {
            for (int i = 0; i < showApplicaFormResList.size(); i++) {

                ApplicationFormRes applicationFormRes = showApplicaFormResList.get(i);

                if (applicationFormRes != null && applicationFormRes.applyInfoVos != null) {

                    if (applicationFormRes.applyInfoVos.size() > 0) {

                        ApplyInfoVo applyInfoVo = applicationFormRes.applyInfoVos.get(0);
                        // Only the first form of each group is marked, so with firstCheck every
                        // non-empty group starts with one selection. Flags already true on other
                        // forms are left as they are.
                        if (firstCheck) {
                            applyInfoVo.isCheck = true;
                        }

                    } else if (applicationFormRes.applyInfoVos.size() == 0) {
                        showApplicaFormResList.remove(i);
                        i--;
                    }

                }
            }
        }
    }


    @Override
    public int getGroupCount() {
        return showApplicaFormResList == null ? 0 : showApplicaFormResList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (showApplicaFormResList == null)
            return 0;
        // Positions out of range report zero children instead of throwing.
        if (groupPosition >= showApplicaFormResList.size())
            return 0;

        List<ApplyInfoVo> applyInfoVoList = showApplicaFormResList.get(groupPosition).applyInfoVos;
        if (applyInfoVoList != null)
            return applyInfoVoList.size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (showApplicaFormResList == null)
            return null;
        // Returns null for positions out of range, so callers of getGroup and getChild must handle
        // null.
        if (groupPosition >= showApplicaFormResList.size())
            return null;
        return showApplicaFormResList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        if (showApplicaFormResList == null)
            return null;

        if (groupPosition >= showApplicaFormResList.size())
            return null;

        ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);

        if (applicationFormRes == null)
            return null;

        List<ApplyInfoVo> applyInfoVoList = applicationFormRes.applyInfoVos;

        if (applyInfoVoList == null)
            return null;

        if (childPosition >= applyInfoVoList.size())
            return null;

        return applyInfoVoList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. A child id repeats across groups, so it identifies a child only
        // together with its group position.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Inflates a new header on every call and never reuses convertView, unlike getChildView,
        // so the header holds no state between binds.
        View groupView = layoutInflater.inflate(R.layout.public_header_choose_apply_list_train, parent, false);
        TextView chooseApplyPassengerNameTv = groupView.findViewById(R.id.tv_choose_apply_passenger_name);

        if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
            List<ApplyInfoVo> applyInfoVoList = showApplicaFormResList.get(groupPosition).applyInfoVos;
            // The title uses the first form's applicant name. If that name is empty, the layout's
            // own text stays.
            if (applyInfoVoList != null && applyInfoVoList.size() > 0 && !TextUtils.isEmpty(applyInfoVoList.get(0).applicantName)) {
                chooseApplyPassengerNameTv.setText(applyInfoVoList.get(0).applicantName + "的出差申请单");
            }
        }

        return groupView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        // View-holder pattern: the holder is stored as the view's tag on first inflation and read
        // back when the row is recycled. Every field below must therefore be set on each bind, or
        // old values from another row will show.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.public_item_choose_apply_list_train, parent, false);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.rootViewRl = convertView.findViewById(R.id.rl_item_choose_apply_list);
            itemViewHolder.applicationIdTv = convertView.findViewById(R.id.tv_application_form_id);
            itemViewHolder.applicationReasonTv = convertView.findViewById(R.id.tv_application_reason);
            itemViewHolder.applicationStrokeTv = convertView.findViewById(R.id.tv_application_stroke);
            itemViewHolder.applicationTimeTv = convertView.findViewById(R.id.tv_application_time);
            itemViewHolder.chooseApplySeeDetailsTv = convertView.findViewById(R.id.tv_choose_apply_see_details);

            itemViewHolder.applicationIsCheckCb = convertView.findViewById(R.id.cb_application_ischeck);
            itemViewHolder.whetherTripMatchesIv = convertView.findViewById(R.id.iv_whether_trip_matches);

            itemViewHolder.childDividerSpace = convertView.findViewById(R.id.v_child_divider_space);

            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
            ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);
            if (applicationFormRes != null
                    && applicationFormRes.applyInfoVos != null
                    && applicationFormRes.applyInfoVos.size() > childPosition) {

                ApplyInfoVo applyInfoVo = applicationFormRes.applyInfoVos.get(childPosition);

                itemViewHolder.applicationReasonTv.setText(applyInfoVo.applyReason);
                itemViewHolder.applicationStrokeTv.setText(String.format(Locale.CHINESE,
                        "%s%s", applyInfoVo.journeySite, applyInfoVo.reFlag == 0 ? "(单程)" : "(往返)"));

                // beginDate is dereferenced directly, so every bound form needs a start date.
                itemViewHolder.applicationTimeTv.setText(TimeUtils.format(applyInfoVo.beginDate.getTime(), "yyyy-MM-dd"));
                itemViewHolder.applicationIsCheckCb.setChecked(applyInfoVo.isCheck);

                // Hotel and car hide the match label. Every other biz type, including the FLIGHT
                // default, shows it and sets both its text and background, so a recycled row never
                // keeps the old state.
                if (bizType == BizType.HOTEL || bizType == BizType.CAR) {
                    itemViewHolder.whetherTripMatchesIv.setVisibility(View.GONE);
                } else {
                    itemViewHolder.whetherTripMatchesIv.setVisibility(View.VISIBLE);

                    if (isAccordWithTrip(applyInfoVo)) {
                        itemViewHolder.whetherTripMatchesIv.setText("行程匹配");
                        itemViewHolder.whetherTripMatchesIv.setBackground(context.getResources().getDrawable(R.drawable.label_journey_match));
                    } else {
                        itemViewHolder.whetherTripMatchesIv.setText("行程不匹配");
                        itemViewHolder.whetherTripMatchesIv.setBackground(context.getResources().getDrawable(R.drawable.label_journey_not_match));
                    }
                }

                // A non-empty third-party ID is shown in place of the internal applicationInfoID.
                if (!TextUtils.isEmpty(applyInfoVo.thirdApplyID)) {
                    itemViewHolder.applicationIdTv.setText(applyInfoVo.thirdApplyID);
                } else {
                    itemViewHolder.applicationIdTv.setText(applyInfoVo.applicationInfoID);
                }
            }
        }

        // 查看详情
        itemViewHolder.chooseApplySeeDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The positions come from this bind. Both listeners are replaced on every bind, so
                // a recycled row never acts on a form it showed earlier.
                showDetails(groupPosition, childPosition);

                // Reports the click to the Sensors analytics auto-tracker after the action has
                // run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        itemViewHolder.rootViewRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {

                    ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);

                    if (applicationFormRes != null
                            && applicationFormRes.applyInfoVos != null
                            && applicationFormRes.applyInfoVos.size() > childPosition) {

                        List<ApplyInfoVo> applyInfoVoList = applicationFormRes.applyInfoVos;
                        int voSize = applyInfoVoList.size();

                        // Single choice within a group: the tapped child becomes checked and its
                        // siblings are cleared. Other groups are not touched, so with several
                        // groups more than one form can be checked at once.
                        for (int i = 0; i < voSize; i++) {
                            if (i == childPosition) {
                                applyInfoVoList.get(i).isCheck = true;
                            } else {
                                applyInfoVoList.get(i).isCheck = false;
                            }
                        }
                    }
                }


                // Redraws the list so every visible check box shows the new isCheck values.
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
     * Builds the base URL from the cached account's link list, using the first entry whose
     * businessType is 8 followed by urlPath. It then adds the session ID, the company ID, the
     * caller's key fragment, the encrypted uk value and isNative=1. Any exception thrown along the
     * way resets the builder, so the caller gets an empty string, not a partial URL.
     */
    public static String getApprovalUrl(String urlPath, String key) {
        StringBuilder strBuilder = new StringBuilder();
        AccountInfo mAccountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        ArrayList<BusinessLinkURL> mBusinessLinkURLList = null;
        try {

            if (mAccountInfo.getEntAndTmcShortInfo() != null) {
                mBusinessLinkURLList = mAccountInfo.getEntAndTmcShortInfo().linkURL;
            }
            if (mBusinessLinkURLList != null && !mBusinessLinkURLList.isEmpty()) {
                for (int i = 0; i < mBusinessLinkURLList.size(); i++) {
                    BusinessLinkURL mBusinessLinkURLInfo = mBusinessLinkURLList.get(i);
                    // 审批业务的链接
                    if (mBusinessLinkURLInfo.businessType == 8) {
                        strBuilder.append(mBusinessLinkURLInfo.linkURL)
                                .append(urlPath);
                        break;
                    }
                }
            }
            // Runs when no link entry matched. urlPath is then ignored: the configured default is
            // used with a page path chosen by whether the package name contains either of two
            // markers. Example: showDetails passes "/dist/html/myApplyDetail.html?", but on this
            // path the URL ends in "/appLogin/appCommonLogin?" unless a marker matches.
            if (strBuilder.toString().isEmpty()) {
                strBuilder.append(ApplicationFormPath.APPROVAL_CONFIG_URL);
                if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang") ||
                        PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing")
                        ){
                    strBuilder.append("approval/dist/html/myApplyDetail.html?");
                }else {
                    strBuilder.append("/appLogin/appCommonLogin?");
                }
            }
            // key is appended with no separator, so a non-empty key must begin with its own "&".
            // showDetails passes "", so the query goes straight from entNo to &uk.
            strBuilder.append("sessionID=")
                    .append(mAccountInfo.getSessionID()).
                    append("&entNo=")
                    .append(mAccountInfo.getCompanyID())
                    .append(key)
                    .append("&uk=")
                    .append(getUkParam())
                    .append("&isNative=1");
        } catch (Exception e) {
            strBuilder = new StringBuilder();
            e.printStackTrace();
        }
        return strBuilder.toString();
    }
    /**
     * Packs the enterprise and TMC details into a one-element entAndTmcShortInfoList, adds the
     * user name and user number, and serialises the result as JSON. The JSON is encrypted with
     * DESUtils under the fixed key string shown, then URL-encoded as UTF-8 so it can go into a
     * query string. It reads the account from SPUtils again, separately from getApprovalUrl.
     */
    public static String getUkParam() {
        JSONObject jobj = new JSONObject();
        ApprovalRequestParm approvalParm = new ApprovalRequestParm();
        AccountInfo mAccountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        EntAndTmcShortInfo entAndTmcShortInfo = mAccountInfo.getEntAndTmcShortInfo();
        // Without enterprise info, the list still holds one ApprovalRequestParm whose fields are
        // left unset.
        if (entAndTmcShortInfo != null) {
            approvalParm.entName = entAndTmcShortInfo.entName;
            approvalParm.enterpriseNum = entAndTmcShortInfo.enterpriseNum;
            approvalParm.staffNO = entAndTmcShortInfo.getStaffNO();
            approvalParm.tMCName = entAndTmcShortInfo.tMCName;
            approvalParm.tMCNumber = entAndTmcShortInfo.tMCNumber;
        }
        List<ApprovalRequestParm> list = new ArrayList<>();
        list.add(approvalParm);
        jobj.put("entAndTmcShortInfoList", list);
        jobj.put("userName", mAccountInfo.getmInfoTo().userName);
        jobj.put("userNO", mAccountInfo.getmUserNo());
        DESUtils mDESUtils = new DESUtils("Encrypt2");
        String mDESData = null;
        try {
            mDESData = mDESUtils.encrypt(jobj.toJSONString());
            mDESData = URLEncoder.encode(mDESData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mDESData;
    }

    /**
     * 查看详情
     */
    private void showDetails(int groupPosition, int childPosition) {
        //查看详情
        String url = getApprovalUrl("/dist/html/myApplyDetail.html?","");
        // Adds the form's internal applicationInfoID as key, even when the row shows a third-party
        // ID, followed by fixed sign and applicationStatus flags. The positions come from the last
        // bind, so the group and form must still be at those indexes.
        url = new StringBuilder(url).append("&key=")
                .append(showApplicaFormResList.get(groupPosition).applyInfoVos.get(childPosition).applicationInfoID)
                .append("&sign=1&applicationStatus=0").toString();
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        // The finished URL is passed in the bundle under the key "Url".
        IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundle);
    }

    /**
     * 行程是否符合
     */
    private boolean isAccordWithTrip(ApplyInfoVo applyInfoVo) {
        // For train, the server's journeyNotMatch label decides. Only that exact mismatch text,
        // after trimming, means no match; empty or any other text counts as a match.
        if (bizType == BizType.TRAIN) {
            //以后台返回标签为准
            if (StringUtils.isNotEmpty(applyInfoVo.journeyNotMatch) && "行程不匹配".equals(applyInfoVo.journeyNotMatch.trim())) {
                return false;
            } else {
                return true;
            }

        } else {
            String journeySite = applyInfoVo.journeySite;
            boolean isAccord = false;
            // Other biz types read journeySite as "Depart-Arrive". A null route, a route without a
            // hyphen, or one that does not split into exactly two parts never matches.
            if (journeySite != null && journeySite.contains("-")) {
                String[] journeySites = journeySite.split("-");

                if (journeySites != null && journeySites.length == 2) {

                    String applyInfoVoDepartCity = journeySites[0];
                    String applyInfoArriveCity = journeySites[1];

                    // reFlag 0 is one way, and 1 and 2 are both treated as round trips. Any other
                    // value leaves isAccord false.
                    switch (applyInfoVo.reFlag) {
                        case 0://单程
                            if (bizType == BizType.TRAIN) {
                                if (applyInfoVoDepartCity.equals(departCity) || departCityList.get(0).contains(applyInfoVoDepartCity)) {
                                    if (applyInfoArriveCity.equals(arriveCity) || arriveCityList.get(0).contains(applyInfoArriveCity)) {
                                        isAccord = true;
                                    }
                                }
                            } else {
                                // A one-way trip matches when both cities are in the lists, or
                                // when both equal the single city fields. Example: route
                                // "Beijing-Shanghai" with departCity "Beijing" and arriveCity
                                // "Shanghai" matches even when both lists are null.
                                if (departCityList != null
                                        && departCityList.contains(applyInfoVoDepartCity)
                                        && arriveCityList != null
                                        && arriveCityList.contains(applyInfoArriveCity)
                                        ) {
                                    isAccord = true;
                                } else if (applyInfoVoDepartCity.equals(departCity)
                                        && applyInfoArriveCity.equals(arriveCity)) {
                                    isAccord = true;
                                }
                            }

                            break;
                        case 1://往返
                        case 2:
                            // && binds tighter than ||, so the list test accepts either direction:
                            // depart in departCityList with arrive in arriveCityList, or the
                            // reverse. The single-city tests also accept either direction.
                            // Example: route "Shanghai-Beijing" matches departCity "Beijing" with
                            // arriveCity "Shanghai".
                            if ((departCityList != null
                                    && arriveCityList != null
                                    && (departCityList.contains(applyInfoVoDepartCity)
                                    && arriveCityList.contains(applyInfoArriveCity) || departCityList.contains(applyInfoArriveCity)
                                    && arriveCityList.contains(applyInfoVoDepartCity)
                            ))

                                    || (applyInfoVoDepartCity.equals(departCity) && applyInfoArriveCity.equals(arriveCity))
                                    || (applyInfoVoDepartCity.equals(arriveCity) && applyInfoArriveCity.equals(departCity))
                                    ) {
                                isAccord = true;
                            } else {
                                isAccord = false;
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
            return isAccord;
        }
    }

    /**
     * Cache of a child row's subviews, stored in the row's tag so recycled rows skip findViewById.
     */
    private class ItemViewHolder {
        View rootViewRl;
        TextView applicationIdTv;
        TextView applicationReasonTv;
        TextView applicationStrokeTv;
        TextView applicationTimeTv;
        TextView chooseApplySeeDetailsTv;

        SvgBgCheckBox applicationIsCheckCb;
        /**
         * Holds the match label; getChildView sets its text and background and shows or hides it
         * by biz type.
         */
        TextView whetherTripMatchesIv;

        View childDividerSpace; // 底部间隔
    }
}
