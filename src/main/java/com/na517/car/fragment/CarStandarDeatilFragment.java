/*
 * Shows the user's business car-use standard. When the view is initialised it sends one
 * standard-info request through the gateway. The callback then either shows a plain no-restriction
 * notice or fills an ExpandableListView. In that list each standard becomes a group headed by its
 * title, and each of its standard conditions becomes a child row; the adapter reads straight from
 * the parsed list by position. Group clicks are consumed and each group is expanded as it is
 * drawn, so the conditions stay visible without a tap.
 */
package com.na517.car.fragment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.car.R;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.response.StandardVo;
import com.na517.car.utils.CarUserRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CircleView;

/**
 * Fragment whose whole content is produced by the callback of a single network query; both the
 * list and the notice views it fills are looked up through $ on this fragment.
 */
public class CarStandarDeatilFragment extends AbstractBaseFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_car_standar;
    }

    @Override
    public void initView() {
        // Each call to initView starts a fresh query; no result is kept between calls.
        queryUseCarStandard();
    }

    /**
     * 查询用车标准
     */
    private void queryUseCarStandard() {

        // Opened here and closed in both onError and onSuccess, so a request that finishes either
        // way removes it.
        showLoadingDialog();
        // The request body comes from the CarDataWrapper singleton's standard-info request, and
        // the user part comes from CarUserRequestUtil; the service name and path select the car
        // standard query.
        NetWorkUtils.startByGateway(getActivity(),
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE",
                null,
                "carpubapi/transportStandard/queryUseCarStandardNew",
                CarDataWrapper.getInstance().getStandardInfoReq(),
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onError(ErrorInfo error) {
                        // Shows the error text and drops the dialog; neither the list nor the
                        // no-rule notice is filled in this case.
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissLoadingDialog();
                        // An empty body is treated like having no limits and shows the free-use
                        // notice instead of a list.
                        if (TextUtils.isEmpty(json)) {
                            initNotRule();
                            return;
                        }
                        final StandardVo standardVo = JSON.parseObject(json, StandardVo.class);
                        // An islimit of 0 means no restriction, and an empty standard list leads
                        // to the same notice; for example, islimit 1 with zero standards still
                        // shows the notice.
                        if (standardVo.islimit == 0 || standardVo.getStandardinfos().size() == 0) {
                            initNotRule();
                            return;
                        }
                        // Final so the anonymous adapter below can read it; the adapter keeps no
                        // copy of its own and indexes this list directly.
                        final List<StandardInfoVo> data = standardVo.standardinfos;
                        ExpandableListView listView = (ExpandableListView) $(R.id.elv_content);

                        TextView textView = new TextView(getActivity());
                        // The cast binds to DENSITY alone, so the density is truncated before
                        // scaling: with a density of 2.75 the sides get 2 × 18 = 36 px and the top
                        // gets 2 × 20 = 40 px.
                        textView.setPadding((int) DisplayUtil.DENSITY * 18,
                                (int) DisplayUtil.DENSITY * 20,
                                (int) DisplayUtil.DENSITY * 18,
                                0);
                        textView.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        textView.setTextSize(16);
                        textView.setText("我的因公用车标准");
                        // Added as a non-selectable header with no data, so the heading scrolls
                        // with the list above the first group.
                        listView.addHeaderView(textView, null, false);

                        View view = new View(getActivity());
                        // An empty view whose bottom padding only adds spacing after the last row.
                        view.setPadding(0, 0, 0, (int) DisplayUtil.DENSITY * 18);
                        listView.addFooterView(view, null, false);

                        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, i);
                                // Returning true consumes the click, so tapping a group header
                                // does not collapse it; the analytics call still records the tap.
                                return true;
                            }
                        });
                        listView.setAdapter(new BaseExpandableListAdapter() {
                            @Override
                            public int getGroupCount() {
                                return data.size();
                            }

                            @Override
                            public int getChildrenCount(int groupPosition) {
                                // A null at any level (the standard, its subStandardInfo or the
                                // condition list) yields zero children rather than throwing.
                                if (data.get(groupPosition) != null
                                        && data.get(groupPosition).subStandardInfo != null
                                        && data.get(groupPosition).subStandardInfo.standardConditions != null) {
                                    return data.get(groupPosition).subStandardInfo.standardConditions.size();
                                }
                                return 0;
                            }

                            @Override
                            public Object getGroup(int groupPosition) {
                                // Group and child objects, ids and stable ids are left unused; the
                                // view methods read data by position instead.
                                return null;
                            }

                            @Override
                            public Object getChild(int groupPosition, int childPosition) {
                                return null;
                            }

                            @Override
                            public long getGroupId(int groupPosition) {
                                return 0;
                            }

                            @Override
                            public long getChildId(int groupPosition, int childPosition) {
                                return 0;
                            }

                            @Override
                            public boolean hasStableIds() {
                                return false;
                            }

                            @Override
                            public View getGroupView(int groupPosition, boolean isExpanded,
                                                     View convertView, ViewGroup parent) {
                                BaseViewHolder holder = BaseViewHolder.getInstance(getActivity(), convertView,
                                        parent,
                                        R.layout.item_car_rule_group, groupPosition);
                                TextView groupText = (TextView) holder.getView(R.id.tv_content);
                                groupText.setText(data.get(groupPosition).standardtitle);
                                // Expanding while binding opens each group as soon as it is drawn;
                                // together with the consumed group click, every condition shows
                                // without a tap.
                                listView.expandGroup(groupPosition);

                                return holder.getConvertView();
                            }

                            @Override
                            public View getChildView(int groupPosition, int childPosition,
                                                     boolean isLastChild, View convertView, ViewGroup parent) {
                                BaseViewHolder holder = BaseViewHolder.getInstance(getActivity(), convertView,
                                        parent,
                                        R.layout.item_car_rule_child, groupPosition);

                                CircleView cv = (CircleView) holder.getView(R.id.circle_view);

                                TextView childTitle = (TextView) holder.getView(R.id.tv_title);
                                // Child titles end in a colon: a typename of "Price" shows
                                // "Price:".
                                childTitle.setText(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename + ":");

                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                // The message and the optional control-type name are both drawn in
                                // the theme colour, with "<br />" tags turned into line breaks;
                                // message "A<br />B" with controltypename "X" gives "A\nB,X". A
                                // null message becomes empty text.
                                builder.append(SpannableStringUtils.setTextColor(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message == null ? "" : data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message.replace("<br />", "\n"), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                                if (StringUtils.isNotEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename)) {
                                    builder.append(SpannableStringUtils.setTextColor("," + data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename, Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                                }

                                // The branch tests the raw message, not the converted text, so
                                // only a message that already holds "\n" goes to the
                                // tv_child_content_location view; one with only "<br />" tags
                                // stays on the single-line path.
                                if (data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message == null
                                        || !data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message.contains("\n")) {
                                    // Type 70 is a remark row: it hides the title and the circle
                                    // and shows "备注: " plus the typename in grey, so the message
                                    // text built above is not used.
                                    if (data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).type == 70) {//备注
                                        SpannableStringBuilder textContent = new SpannableStringBuilder();
                                        textContent.append(SpannableStringUtils.setTextColor("备注: " + data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename, Color.parseColor("#949494")));
                                        holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                        cv.setVisibility(View.GONE);
                                        holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                        ((TextView) holder.getView(R.id.tv_content)).setText(textContent);
                                    } else {
                                        // Each branch sets all four views explicitly because
                                        // convertView may be a recycled row still carrying another
                                        // row's visibility.
                                        holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                        cv.setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                        ((TextView) holder.getView(R.id.tv_content)).setText(builder);
                                    }
                                } else {
                                    // Messages that contain line breaks go into the separate
                                    // location view, and the single-line content view is hidden.
                                    holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                    cv.setVisibility(View.VISIBLE);
                                    holder.getView(R.id.tv_child_content_location).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                    ((TextView) holder.getView(R.id.tv_child_content_location)).setText(builder);
                                }
                                // Applied last so it overrides every branch above: an empty
                                // message hides the whole row content, including a type 70 remark.
                                if (StringUtils.isEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message)) {
                                    holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                    cv.setVisibility(View.GONE);
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                }

                                return holder.getConvertView();
                            }

                            @Override
                            public boolean isChildSelectable(int groupPosition, int childPosition) {
                                // Rows are for display only and cannot be selected.
                                return false;
                            }
                        });
                    }
                }
        );
    }

    /**
     * Used for an empty response, an unlimited standard or an empty standard list; it reuses
     * tv_content as the heading and shows the free-use notice below it.
     */
    private void initNotRule() {
        $(R.id.tv_content).setVisibility(View.VISIBLE);
        $(R.id.tv_notice).setVisibility(View.VISIBLE);
        ((TextView) $(R.id.tv_content)).setText("我的因公用车标准");
        ((TextView) $(R.id.tv_notice)).setText("当前没有用车限制，您可以自由用车");
    }
}
