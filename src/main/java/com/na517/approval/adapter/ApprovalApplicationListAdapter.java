/*
 * Turns a mixed list of approval applications into ListView rows: new-format FlowProcInstsBean
 * records and old-format OldApplicationInfosBean records, the old ones split again by their
 * template name. getItemViewType sorts each item into one of four row types, and getView inflates
 * that type's layout once, then caches a ViewHolder in the view's tag. For each row, getView runs
 * the binder that matches the item, then the shared old-record binder for old items, and last
 * showCommonUI, which applies the adapter-wide visibility flags. Detail and share clicks go to the
 * optional MyApplyListListener and are then reported to the Sensors Data click tracker.
 */
package com.na517.approval.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.approval.util.ListUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SkinShapeTextView;
import support.widget.custom.SvgBgCheckBox;

/**
 * 申请单的adapter
 * 分为新老数据
 */

public class ApprovalApplicationListAdapter extends BaseAdapter {

    /**
     * The four type values must stay inside 0..3, because getViewTypeCount returns 4 and the list
     * keeps one recycled-view pool per type. TYPE_OLD and TYPE_NEW inflate the same layout but
     * still get separate pools.
     */
    private static final int TYPE_OLD = 0;// 老数据
    private static final int TYPE_NEW = 1;//新数据
    private static final int TYPE_OLD_EXCESS_APPLICATION = 2;//老数据超标申请单
    private static final int TYPE_OLD_SUBMITANEXPENSEACCOUNT = 3;//老数据报销单

    /**
     * Used for the inflater and for resolving status text colours through ApprovalCommonUtil.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read only in showCommonUI, so a change shows on a row only when that row is next bound.
     */
    private boolean mNeedBottomBtn = false;
    private boolean mNeedShareBtn = false;
    /**
     * The constructor stores the caller's list itself, so later changes the caller makes to it
     * show up here. getCount treats null as empty; the other methods index the list directly.
     */
    private ArrayList<BaseApplicationListItem> mDatas;
    /**
     * 是否显示 批量审批
     */
    private boolean mShowBatchApproval = false;
    /**
     * 当前选中的Item
     */
    private List<BaseApplicationListItem> mCurrentSelectedList = new ArrayList<>();

    /**
     * Nothing is copied or checked here; a null list gives a count of zero.
     */
    public ApprovalApplicationListAdapter(Context context, ArrayList<BaseApplicationListItem> data) {
        mDatas = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setNeedBottomBtn(boolean needBottomBtn) {
        mNeedBottomBtn = needBottomBtn;
    }

    public void setNeedShareBtn(boolean needShareBtn) {
        mNeedShareBtn = needShareBtn;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes mDatas directly; the list only calls it for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items are added or removed before a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0 to 3), or
        // recycled views could be handed to the wrong layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an old record whose templateTypeName contains "超标申请" gives 2, and one
        // containing "报销申请" gives 3. The excess test runs first, so a name holding both gives 2. A
        // null or empty name, or any other name, gives TYPE_OLD.
        BaseApplicationListItem data = mDatas.get(position);
        if (data instanceof ApplicationListRes.FlowProcInstsBean) {
            //新的申请单
            return TYPE_NEW;
        } else if (data instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean oldData = (ApplicationListRes.OldApplicationInfosBean) data;
            if (!TextUtils.isEmpty(oldData.templateTypeName)) {
                if (oldData.templateTypeName.contains("超标申请")) {
                    //老的超标申请单
                    return TYPE_OLD_EXCESS_APPLICATION;
                } else if (oldData.templateTypeName.contains("报销申请")) {
                    //老的提交报销单
                    return TYPE_OLD_SUBMITANEXPENSEACCOUNT;
                }
            }
            return TYPE_OLD;
        }
        // Any other subclass of BaseApplicationListItem falls back to the new layout; getView then
        // binds none of the type-specific fields for it, only showCommonUI.
        return TYPE_NEW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseApplicationListItem data = mDatas.get(position);
        int itemViewType = getItemViewType(position);

        ViewHolder holder;
        // Inflating with a null parent means the layout's root layout_ attributes are not applied
        // against the ListView.
        if (convertView == null) {

            switch (itemViewType) {
                case TYPE_OLD:
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_new_item, null);
                    break;
                case TYPE_NEW:
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_new_item, null);
                    break;
                case TYPE_OLD_EXCESS_APPLICATION:
                    //超标申请
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_old_excess_application_item, null);
                    break;
                case TYPE_OLD_SUBMITANEXPENSEACCOUNT:
                    //报销申请
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_old_submitanexpenseaccount_item, null);
                    break;
                default:
                    convertView = mInflater.inflate(R.layout.approval_my_apply_list_new_item, null);
                    break;
            }
            // The holder looks up every known id on every layout, so a field is null wherever its
            // id is absent. Each binder relies on the ids it touches being present in its row
            // type's layout.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view comes from the pool of the same view type, so its tag is a holder
            // built for the matching layout.
            holder = (ViewHolder) convertView.getTag();
        }

        // These tests repeat the ones in getItemViewType, so both must change together, or a
        // binder would run against a layout inflated for a different type.
        if (data instanceof ApplicationListRes.FlowProcInstsBean) {
            //新的申请单
            showNewApplyItem(holder, (ApplicationListRes.FlowProcInstsBean) data);
        } else if (data instanceof ApplicationListRes.OldApplicationInfosBean) {
            //老数据
            final ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean = (ApplicationListRes.OldApplicationInfosBean) data;
            String templateTypeName = oldApplicationInfosBean.templateTypeName;
            // The same substring order as getItemViewType: "超标申请" wins over "报销申请", and an empty
            // name goes to the general old binder.
            if (!TextUtils.isEmpty(templateTypeName) && templateTypeName.contains("超标申请")) {
                //老的超标申请单
                showOldExcessItem(holder, (ApplicationListRes.OldApplicationInfosBean) data);
            } else if (!TextUtils.isEmpty(templateTypeName) && templateTypeName.contains("报销申请")) {
                //老的提交报销单
                showOldSubmitAnExpenseAccountItem(holder, (ApplicationListRes.OldApplicationInfosBean) data);
            } else {
                showOldApplyItem(holder, (ApplicationListRes.OldApplicationInfosBean) data);
            }
            // Runs after the type-specific binder for every old record; it sets the title, status
            // and click handlers, which the three old binders leave alone.
            showOldCommonUI(holder, oldApplicationInfosBean);
        }

        // Runs for every row, recycled or fresh, so the adapter-wide flags are applied again on
        // each bind.
        showCommonUI(data, holder);
        return convertView;
    }

    /**
     * 老的申请单共同处理
     *
     * @param holder
     * @param oldApplicationInfosBean
     */
    private void showOldCommonUI(ViewHolder holder, final ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean) {
        holder.mTvTitle.setText(oldApplicationInfosBean.applicationTitle);
        holder.mTvApprovalStatus.setText(oldApplicationInfosBean.applicationStatusDes);
        // The colour comes from the numeric applicationStatus, while the text comes from
        // applicationStatusDes, so the two are set independently.
        holder.mTvApprovalStatus.setTextColor(ApprovalCommonUtil.getApplicationStatusColor(mContext, oldApplicationInfosBean.applicationStatus));

        // A new listener is attached on each bind and replaces the one from the view's previous
        // item, so a click always refers to the record currently shown.
        holder.mTvSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the row is bound, so it
                // can be set after rows are drawn. With no listener, the click is only tracked.
                if (myApplyListListener != null) {
                    myApplyListListener.seeDetailsOnClick(oldApplicationInfosBean);
                }
                // The click is reported to Sensors Data analytics after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myApplyListListener != null) {
                    myApplyListListener.shareMyApplyOnClick(oldApplicationInfosBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 老的超标申请
     *
     * @param holder
     * @param oldApplicationInfosBean
     */
    private void showOldExcessItem(final ViewHolder holder, ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean) {
        // Covers old records whose template name contains "超标申请"; the title and status come from
        // showOldCommonUI.
        holder.mTvBusinessTraveler.setText(oldApplicationInfosBean.applicantNameList);
        holder.mTvTime.setText(oldApplicationInfosBean.applicationTime);
        // Only this binder passes the arrangement text through Html.fromHtml, so markup in it is
        // rendered here, while the other binders show their travel text as plain characters.
        holder.mTvTravelLocation.setText(Html.fromHtml(ApprovalCommonUtil.getWrapString(oldApplicationInfosBean.applyArrangement, ",")));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(oldApplicationInfosBean.applyReason, ","));
        holder.mTvLastApproverName.setText(oldApplicationInfosBean.lastApprovalName);
        holder.mTvCurrentApprover.setText(oldApplicationInfosBean.currentApprovalName);
        holder.mTvLastCircuit.setText(oldApplicationInfosBean.lastApprovalStatus);
        holder.mTvCircuit.setText(oldApplicationInfosBean.currentApprovalRole);
        holder.mTvLastOpinion.setText(oldApplicationInfosBean.lastApprovalComment);
    }

    /**
     * 老的报销申请
     *
     * @param holder
     * @param oldApplicationInfosBean
     */
    private void showOldSubmitAnExpenseAccountItem(final ViewHolder holder, ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean) {
        // Covers old records whose template name contains "报销申请"; this binder fills the payee,
        // department, accounting entity and cost centre views as well.
        holder.mTvBusinessTraveler.setText(oldApplicationInfosBean.applicantNameList);
        holder.mTvRequisitionNumber.setText(oldApplicationInfosBean.applicationID);
        holder.mTvBusinessTripDepartment.setText(oldApplicationInfosBean.applicantDepartmentName);
        holder.mTvBusinessTripReimbursement.setText(oldApplicationInfosBean.payeeName);
        holder.mTvBusinessTripReimbursemenDepartment.setText(oldApplicationInfosBean.payeeDeptName);
        holder.mTvTime.setText(oldApplicationInfosBean.applicationTime);
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(oldApplicationInfosBean.applyArrangement, ","));
        holder.mTvAccountingEntity.setText(oldApplicationInfosBean.regName);
        holder.mTvCostCenter.setText(oldApplicationInfosBean.costCenterName);
        holder.mTvLastApproverName.setText(oldApplicationInfosBean.lastApprovalName);
        holder.mTvCurrentApprover.setText(oldApplicationInfosBean.currentApprovalName);
        holder.mTvLastCircuit.setText(oldApplicationInfosBean.lastApprovalStatus);
        holder.mTvCircuit.setText(oldApplicationInfosBean.currentApprovalRole);
        holder.mTvLastOpinion.setText(oldApplicationInfosBean.lastApprovalComment);
    }

    /**
     * 公用的UI处理
     *
     * @param data
     * @param holder
     */
    private void showCommonUI(BaseApplicationListItem data, ViewHolder holder) {
        // Each visibility is set in both directions, because a recycled row keeps whatever state
        // its previous bind left behind.
        holder.mButtonControlLayout.setVisibility(mNeedBottomBtn ? View.VISIBLE : View.GONE);
        holder.mTvShareOrder.setVisibility(mNeedShareBtn ? View.VISIBLE : View.GONE);
        // The checkbox appears only while mShowBatchApproval is true; this class starts it at
        // false.
        holder.mCbSelect.setVisibility(mShowBatchApproval ? View.VISIBLE : View.GONE);

        //隐藏审前签字和审后签字
        holder.mTvBeforeSign.setVisibility(View.GONE);
        holder.mTvAfterSign.setVisibility(View.GONE);
        holder.mAfterLine.setVisibility(View.GONE);
        holder.mBeforeLine.setVisibility(View.GONE);
    }


    /**
     * 老的申请单一般配置处理
     */
    private void showOldApplyItem(ViewHolder holder, ApplicationListRes.OldApplicationInfosBean data) {
        // Covers old records whose template name is empty or matches neither special case. The
        // requisition number's visibility is not touched here: TYPE_OLD rows never share recycled
        // views with TYPE_NEW rows, so it stays as the layout defines it.
        holder.mTvRequisitionNumber.setText(data.applicationID);
        holder.mTvBusinessTraveler.setText(data.applicantNameList);
        holder.mTvTime.setText(data.applicationTime);
        holder.mTvTravelLocation.setText(ApprovalCommonUtil.getWrapString(data.applyArrangement, ","));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(data.applyReason, ","));
        holder.mTvLastApproverName.setText(data.lastApprovalName);
        holder.mTvCurrentApprover.setText(data.currentApprovalName);
        holder.mTvLastCircuit.setText(data.lastApprovalStatus);
        holder.mTvLastOpinion.setText(data.lastApprovalComment);
        holder.mTvCircuit.setText(data.currentApprovalRole);
    }

    /**
     * 新的申请单一般配置处理
     */
    private void showNewApplyItem(ViewHolder holder, final ApplicationListRes.FlowProcInstsBean data) {
        // New records carry their own title, status and click handling, so showOldCommonUI is
        // never called for them.
        holder.mTvTitle.setText(data.applyTitle);
        // Forced visible, because the new-item layout is also used for old records.
        holder.mTvRequisitionNumber.setVisibility(View.VISIBLE);
        holder.mTvRequisitionNumberTitle.setVisibility(View.VISIBLE);
        holder.mTvRequisitionNumber.setText(data.applicationID);
        // New records supply a single applicantName, where old ones supply applicantNameList.
        holder.mTvBusinessTraveler.setText(data.applicantName);
        holder.mTvTime.setText(data.applicationTime);
        holder.mTvTravelLocation.setText(ApprovalCommonUtil.getWrapString(data.applyOutLine, ","));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(data.applyReason, ","));
        holder.mTvLastApproverName.setText(data.lastApprovalName);
        holder.mTvCurrentApprover.setText(data.currentApprovalName);
        holder.mTvLastOpinion.setText(data.lastApprovalComment);
        // The approval step views show node names here, where old records show lastApprovalStatus
        // and currentApprovalRole.
        holder.mTvLastCircuit.setText(data.lastApprovalNodeName);
        holder.mTvCircuit.setText(data.currentApprovalNodeName);
        holder.mTvApprovalStatus.setText(data.applicationStatusDes);
        // The status colour is resolved from the numeric status, the same way as for old records.
        holder.mTvApprovalStatus.setTextColor(ApprovalCommonUtil.getApplicationStatusColor(mContext, data.applicationStatus));
        holder.mTvSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myApplyListListener != null) {
                    myApplyListListener.seeDetailsOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myApplyListListener != null) {
                    myApplyListListener.shareMyApplyOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 取最后的一条数据
     *
     * @return
     */
    public BaseApplicationListItem getLastData() {
        // Returns null when ListUtil.hasValue rejects the list; otherwise it returns the element
        // at size minus one.
        if (ListUtil.hasValue(mDatas)) {
            return mDatas.get(mDatas.size() - 1);
        }
        return null;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see, and can change, the stored
     * selection.
     */
    public List<BaseApplicationListItem> getSelectItems() {
        return mCurrentSelectedList;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated. It is
     * shared by all four layouts, so fields for views a layout lacks stay null.
     */
    public static class ViewHolder {
        TextView mTvTitle;
        TextView mTvTravelPurpose;
        TextView mTvExplanation;
        TextView mTvRequisitionNumberTitle;//申请单号,新老数据的
        TextView mTvRequisitionNumber;//申请单号
        TextView mTvBusinessTraveler;//出差人
        TextView mTvTime;//出差时间
        TextView mTvTravelLocation;// 出差地点
        TextView mTvReason;//出差理由
        TextView mTvLastApproverName;//上一个审批人
        TextView mTvCurrentApprover;//当前审批人
        TextView mTvLastOpinion;//上一个审批意见
        TextView mTvCircuit;//当前审批节点
        TextView mTvApprovalStatus;//审批状态
        TextView mTvSeeDetails; //查看详情
        TextView mTvLastCircuit; //上一个审核流程
        SkinShapeTextView mTvShareOrder; //分享单据

        TextView mTvBusinessTripDepartment;//出差部门
        //*******报销审批********
        TextView mTvBusinessTripReimbursement;//报销人
        TextView mTvBusinessTripReimbursemenDepartment;//报销人部门
        TextView mTvAccountingEntity;//核算实体
        TextView mTvCostCenter;//成本中心

        View mButtonControlLayout; //操作按钮的容器
        TextView mTvAgree;
        TextView mTvRefuse;
        TextView mTvBeforeSign; //审前签字
        TextView mTvAfterSign; //审后签字
        TextView mTvRetirement; //撤回
        SvgBgCheckBox mCbSelect; //批量审批 checkbox
        View mBeforeLine;
        View mAfterLine;

        /**
         * Every id is looked up no matter which layout was inflated; a missing id leaves the field
         * null, and it only fails later if a binder uses that field.
         */
        public ViewHolder(View view) {
            mTvTitle = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_name));
            mTvRequisitionNumberTitle = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_requisition_number_title));
            mTvRequisitionNumber = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_requisition_number));
            mTvBusinessTraveler = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_requisition_business_traveler));
            mTvTime = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_time));
            mTvTravelLocation = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_travel_location));
            mTvReason = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_reason));
            mTvLastApproverName = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_last_approver_name));
            mTvCurrentApprover = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_current_approver));
            mTvLastOpinion = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_last_opinion));
            mTvCircuit = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_circuit));
            mTvApprovalStatus = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_approval_status));
            mTvSeeDetails = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_see_details));
            mTvLastCircuit = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_last_circuit));
            mTvShareOrder = ((SkinShapeTextView) view.findViewById(R.id.tv_approval_my_apply_list_item_share));

            mTvBusinessTripDepartment = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_business_trip_department));

            //*******报销审批********
            mTvBusinessTripReimbursement = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_reimbursement));
            mTvBusinessTripReimbursemenDepartment = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_reimbursement_department));
            mTvAccountingEntity = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_accounting_entity));
            mTvCostCenter = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_cost_center));

            mButtonControlLayout = (view.findViewById(R.id.ll_approval_my_apply_list_item_operation_button_layout));
            mTvAgree = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_agree));
            mTvRefuse = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_refuse));
            mTvBeforeSign = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_before_signing));
            mTvAfterSign = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_after_signing));
            mTvRetirement = ((TextView) view.findViewById(R.id.tv_approval_my_apply_list_item_retirement));
            mCbSelect = ((SvgBgCheckBox) view.findViewById(R.id.cb_approval_my_apply_list_item_select));
            mBeforeLine = (view.findViewById(R.id.line_approval_my_apply_list_item_before_signing));
            mAfterLine = (view.findViewById(R.id.line_approval_my_apply_list_item_after_signing));
        }
    }


    /**
     * Can be called at any time, because the click handlers read the field on each click.
     */
    public void setMyApplyListListener(MyApplyListListener myApplyListListener) {
        this.myApplyListListener = myApplyListListener;
    }

    private MyApplyListListener myApplyListListener;

    /**
     * 列表点击处理接口
     */
    public interface MyApplyListListener {
        void seeDetailsOnClick(BaseApplicationListItem data); //查看详情

        void shareMyApplyOnClick(BaseApplicationListItem data); // 分享单据
    }
}
