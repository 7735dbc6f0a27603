/*
 * Shows the signed-in user's business car-use standard, fetched once from a gateway service when
 * the screen opens. onCreate sets up the layout and starts the query. The callback either shows a
 * fixed "no restriction" notice through initNotRule, or fills an ExpandableListView from the
 * parsed standard list. The adapter reads the list that the success callback captured, so nothing
 * is kept in fields between calls. Groups are expanded as they are drawn and cannot be collapsed.
 */
package com.na517.car.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.model.StandardInfoVo;
import com.na517.car.model.response.StandardVo;
import com.na517.car.utils.CarUserRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

/**
 * 用车标准
 */
public class CarRuleDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the query runs, because both result paths look up views in
        // it by id.
        setContentView(R.layout.activity_car_rule_detaile);
        setTitle("用车标准");

        queryUseCarStandard();
    }

    /**
     * Runs a single gateway request whose body comes from the CarDataWrapper singleton and whose
     * user context comes from CarUserRequestUtil; every result is handled inside the anonymous
     * ResponseCallback.
     */
    private void queryUseCarStandard() {
        // Each path that ends the request closes this dialog: the success path on entry and the
        // error path after its toast.
        showLoadingDialog();
        NetWorkUtils.startByGateway(this,
                "https://gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportStandard/queryUseCarStandardNew",
                CarDataWrapper.getInstance().getStandardInfoReq(),
                CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        // An empty body is treated the same as a user with no limits.
                        if (TextUtils.isEmpty(response)) {
                            initNotRule();
                            return;
                        }

                        final StandardVo standardVo = JSON
                                .parseObject(response, StandardVo.class);

                        // If islimit is 0, the user is unrestricted even when standard entries are
                        // present; the list is built only when a limit applies and there is at
                        // least one entry.
                        if (standardVo.islimit == 0 || standardVo.getStandardinfos().size() == 0) {
                            initNotRule();
                            return;
                        }
                        // The adapter below reads this captured list directly and never takes a
                        // copy.
                        final List<StandardInfoVo> data = standardVo.standardinfos;


                        final ExpandableListView listView = (ExpandableListView) $(R.id.elv_content);

                        final TextView textView = new TextView(mContext);
                        // The cast binds before the multiply, so a density of 2.75 becomes 2 and
                        // gives 20 px of padding on the left, top and right.
                        textView.setPadding((int) DisplayUtil.DENSITY * 10, (int) DisplayUtil.DENSITY * 10, (int) DisplayUtil.DENSITY * 10, 0);
                        textView.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        textView.setTextSize(12);
                        textView.setText("我的因公用车标准:");
                        // The header and footer are added with isSelectable false, so they never
                        // react to taps.
                        listView.addHeaderView(textView, null, false);

                        View footerView = new View(mContext);
                        // An empty view whose only job is to leave 18 × (int) density px of bottom
                        // space under the last row.
                        footerView.setPadding(0, 0, 0, (int) DisplayUtil.DENSITY * 18);
                        listView.addFooterView(footerView, null, false);

                        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                                // Returning true consumes the click, so tapping a group header
                                // never collapses it; the call above only reports the tap to
                                // analytics.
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
                                // A null group, subStandardInfo or condition list counts as having
                                // no children instead of throwing.
                                if (data.get(groupPosition) == null ||
                                        data.get(groupPosition).subStandardInfo == null ||
                                        data.get(groupPosition).subStandardInfo.standardConditions == null) {
                                    return 0;
                                }
                                return data.get(groupPosition).subStandardInfo.standardConditions.size();
                            }

                            @Override
                            public Object getGroup(int groupPosition) {
                                // Returns null because the views below index data by position and
                                // never call getGroup or getChild.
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
                                // Ids are all 0 and not stable, so the list cannot use ids to keep
                                // track of rows across data changes.
                                return false;
                            }

                            @Override
                            public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                                BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_car_rule_group, groupPosition);
                                TextView tvContent = (TextView) holder.getView(R.id.tv_content);

                                tvContent.setText(data.get(groupPosition).standardtitle);
                                // Each group is expanded while it is drawn, which, together with
                                // the consumed click, keeps every condition visible at all times.
                                listView.expandGroup(groupPosition);
                                return holder.getConvertView();
                            }

                            @Override
                            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                                /**
                                 * @type 备注类型   70 备注
                                 */
                                BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_car_rule_child, groupPosition);
                                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                                // The title line is the condition's typename followed by a colon.
                                tvTitle.setText(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename + ":");

                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                String message = data.get(groupPosition).subStandardInfo.standardConditions
                                        .get(childPosition).message;
                                // A null message becomes "" so that the replace and contains calls
                                // below are safe.
                                if (message == null) {
                                    message = "";
                                }

                                // Only the text shown to the user has "<br />" turned into line
                                // breaks; the variable message itself keeps its raw value.
                                builder.append(SpannableStringUtils.setTextColor(message.replace("<br />", "\n"), Color.parseColor("#119dee")));

                                if (StringUtils.isNotEmpty(data.get(groupPosition).subStandardInfo.standardConditions
                                        .get(childPosition).controltypename)) {
                                    // For example, a message "a<br />b" with controltypename "X"
                                    // gives the blue text "a\nb,X".
                                    builder.append(SpannableStringUtils.setTextColor("," + data.get(groupPosition).subStandardInfo.standardConditions
                                            .get(childPosition).controltypename, Color.parseColor("#119dee")));
                                }

                                // This checks the raw message for a real newline, not the
                                // converted text. So "a<br />b" still takes the single-line
                                // branch, and only text that already holds "\n" uses
                                // tv_child_content_location.
                                if (!message.contains("\n")) {

                                    // Type 70 is a remark row: the grey "备注: " text uses the
                                    // condition's typename, and the built message text is not
                                    // shown.
                                    if (data.get(groupPosition).subStandardInfo.standardConditions
                                            .get(childPosition).type == 70) {

                                        SpannableStringBuilder b2 = new SpannableStringBuilder();
                                        b2.append(SpannableStringUtils.setTextColor("备注: " + data.get(groupPosition).subStandardInfo.standardConditions
                                                .get(childPosition).typename, Color.parseColor("#949494")));

                                        // Every branch sets all three views' visibility because
                                        // recycled row views keep the state of the last row they
                                        // showed.
                                        holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                        holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);

                                        TextView tv = (TextView) holder.getView(R.id.tv_content);
                                        tv.setText(b2);

                                    } else {
                                        // For a normal single-line condition, the title and
                                        // tv_content are shown side by side, and the location view
                                        // is hidden.
                                        holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                        holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);

                                        TextView tv = (TextView) holder.getView(R.id.tv_content);
                                        tv.setText(builder);
                                    }


                                } else {
                                    // For multi-line text, the location view is used in place of
                                    // tv_content.
                                    holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.tv_child_content_location).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);

                                    TextView tv = (TextView) holder.getView(R.id.tv_child_content_location);
                                    tv.setText(builder);

                                }

                                // This runs last and overrides every branch above, type 70
                                // included: a condition with an empty message hides all three text
                                // views and leaves the row blank.
                                if (StringUtils.isEmpty(data.get(groupPosition).subStandardInfo.standardConditions
                                        .get(childPosition).message)) {
                                    holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);

                                }

                                return holder.getConvertView();
                            }

                            @Override
                            public boolean isChildSelectable(int groupPosition, int childPosition) {
                                // Condition rows are read-only and never selectable.
                                return false;
                            }
                        });

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // The server message is shown as a toast, and no fallback layout is drawn,
                        // so the screen keeps only the title.
                        ToastUtils.showMessage(errorInfo.getMessage());
                        dismissLoadingDialog();
                    }
                });


    }

    /**
     * Used both for an empty response and for an unrestricted user. It shows the heading and the
     * notice "no car-use restriction, you may use cars freely" in the base layout, and no list
     * adapter is set.
     */
    private void initNotRule() {
        $(R.id.tv_content).setVisibility(View.VISIBLE);
        $(R.id.tv_notice).setVisibility(View.VISIBLE);

        ((TextView) $(R.id.tv_content)).setText("我的因公用车标准");
        ((TextView) $(R.id.tv_notice)).setText("当前没有用车限制，您可以自由用车");
    }

}
