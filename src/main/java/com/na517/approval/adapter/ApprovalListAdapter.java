/*
 * Binds a mixed list of old (ApprovalListBean) and new (FlowProcInstsBean) application items into
 * list rows. It picks one of three layouts by item class and by templateTypeName. getView fills
 * the type-specific fields first, then showCommonUI applies the adapter's flags, the checkbox
 * state and fresh click listeners to every row. The batch selection lives in mCurrentSelectedList,
 * which checkbox clicks, selectAllOrCancel and getSelectItems all share; each change is reported
 * through MyApprovalListener. The flag setters only store values that getView reads, so a change
 * shows up on the next bind.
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
 * 审批单的adapter
 * 分为新老数据，待我审批时显示同意、拒绝、加签、退文按钮，批量审批时可勾选
 */
public class ApprovalListAdapter extends BaseAdapter {

    /**
     * These values are the adapter's view types and must stay in 0..3, because getViewTypeCount
     * returns 4. TYPE_OLD and TYPE_NEW inflate the same layout but remain separate types, so a row
     * is only recycled for an item of its own kind.
     */
    private static final int TYPE_OLD = 0;// 老数据
    private static final int TYPE_NEW = 1;//新数据
    private static final int TYPE_OLD_EXCESS_APPLICATION = 2;//老数据超标申请单
    private static final int TYPE_OLD_SUBMITANEXPENSEACCOUNT = 3;//老数据报销单

    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mNeedBottomBtn = false;
    private boolean mNeedShareBtn = false;
    /**
     * Keeps the caller's list by reference, not a copy, so items the caller adds appear after
     * notifyDataSetChanged. When it is null, getCount reports 0 and no position is ever requested.
     */
    private ArrayList<BaseApplicationListItem> mDatas;
    /**
     * 是否显示 批量审批
     */
    private boolean mShowBatchApproval = false;
    /**
     * 当前选中的Item
     */
    private ArrayList<BaseApplicationListItem> mCurrentSelectedList = new ArrayList<>();

    /**
     * Receives the approval actions and selection changes. While it is null those clicks do
     * nothing beyond tracking.
     */
    private MyApprovalListener mApprovalListener;
    private MyApplyListListener mMyApplyListListener;

    /**
     * The context is kept both for the inflater and for the status colours looked up in the bind
     * methods.
     */
    public ApprovalListAdapter(Context context, ArrayList<BaseApplicationListItem> data) {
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

    public void setShowBatchApproval(boolean showBatchApproval) {
        mShowBatchApproval = showBatchApproval;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return; the recycler keeps
        // one pool per type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Old items are sorted by their template name. A name containing "超标申请" gives type 2, one
        // containing "报销申请" gives type 3, and a null, empty or other name gives type 0. Any item
        // that is not an ApprovalListBean, new items included, gives type 1. The excess check runs
        // first, so a name containing both phrases gets type 2.
        BaseApplicationListItem data = mDatas.get(position);
        if (data instanceof ApplicationListRes.ApprovalListBean) {
            String templateTypeName = ((ApplicationListRes.ApprovalListBean) data).templateTypeName;
            if (!TextUtils.isEmpty(templateTypeName)) {
                if (templateTypeName.contains("超标申请")) {
                    return TYPE_OLD_EXCESS_APPLICATION;
                } else if (templateTypeName.contains("报销申请")) {
                    return TYPE_OLD_SUBMITANEXPENSEACCOUNT;
                }
            }
            return TYPE_OLD;
        }
        return TYPE_NEW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseApplicationListItem data = mDatas.get(position);
        int itemViewType = getItemViewType(position);

        ViewHolder holder;
        // A layout is inflated only when no recycled row is offered. Recycled rows come from the
        // same view type, so the ViewHolder in the tag matches the layout that was inflated for
        // it.
        if (convertView == null) {
            switch (itemViewType) {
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
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // New items set their title and status inside showNewApprovalItem. For old items, title
        // and status are set after the per-type binder because all three old layouts share them.
        if (data instanceof ApplicationListRes.FlowProcInstsBean) {
            //新的审批单
            showNewApprovalItem(holder, (ApplicationListRes.FlowProcInstsBean) data);
        } else if (data instanceof ApplicationListRes.ApprovalListBean) {
            //老数据
            ApplicationListRes.ApprovalListBean oldData = (ApplicationListRes.ApprovalListBean) data;
            // The choice uses the view type, not the item's fields again, so the binder always
            // fills the same layout that was inflated for this type.
            if (itemViewType == TYPE_OLD_EXCESS_APPLICATION) {
                showOldExcessItem(holder, oldData);
            } else if (itemViewType == TYPE_OLD_SUBMITANEXPENSEACCOUNT) {
                showOldSubmitAnExpenseAccountItem(holder, oldData);
            } else {
                showOldApprovalItem(holder, oldData);
            }
            holder.mTvTitle.setText(oldData.applicationTitle);
            holder.mTvApprovalStatus.setText(oldData.applicationStatusDes);
            holder.mTvApprovalStatus.setTextColor(ApprovalCommonUtil.getApplicationStatusColor(mContext, oldData.applicationStatus));
        }

        // Runs for every item. An item of neither known class gets only the buttons, checkbox and
        // listeners, and keeps whatever text the row held before.
        showCommonUI(data, holder);
        return convertView;
    }

    /**
     * 新的审批单
     */
    private void showNewApprovalItem(ViewHolder holder, ApplicationListRes.FlowProcInstsBean data) {
        holder.mTvTitle.setText(data.applyTitle);
        // Only new items force the number rows visible. The old binders leave visibility as their
        // layout defines it.
        holder.mTvRequisitionNumber.setVisibility(View.VISIBLE);
        holder.mTvRequisitionNumberTitle.setVisibility(View.VISIBLE);
        holder.mTvRequisitionNumber.setText(data.applicationID);
        holder.mTvBusinessTraveler.setText(data.applicantName);
        holder.mTvTime.setText(data.applicationTime);
        holder.mTvTravelLocation.setText(ApprovalCommonUtil.getWrapString(data.applyOutLine, ","));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(data.applyReason, ","));
        holder.mTvLastApproverName.setText(data.lastApprovalName);
        holder.mTvCurrentApprover.setText(data.currentApprovalName);
        holder.mTvLastOpinion.setText(data.lastApprovalComment);
        holder.mTvLastCircuit.setText(data.lastApprovalNodeName);
        holder.mTvCircuit.setText(data.currentApprovalNodeName);
        holder.mTvApprovalStatus.setText(data.applicationStatusDes);
        holder.mTvApprovalStatus.setTextColor(ApprovalCommonUtil.getApplicationStatusColor(mContext, data.applicationStatus));
    }

    /**
     * 老的审批单一般配置处理
     */
    private void showOldApprovalItem(ViewHolder holder, ApplicationListRes.ApprovalListBean data) {
        // The old general layout shows applicantNameList in the traveller row where new items use
        // the single applicantName.
        holder.mTvRequisitionNumber.setText(data.applicationID);
        holder.mTvBusinessTraveler.setText(data.applicantNameList);
        holder.mTvTime.setText(data.applicationTime);
        holder.mTvTravelLocation.setText(ApprovalCommonUtil.getWrapString(data.applyArrangement, ","));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(data.applyReason, ","));
        holder.mTvLastApproverName.setText(data.lastApprovalName);
        holder.mTvCurrentApprover.setText(data.currentApprovalName);
        holder.mTvLastOpinion.setText(data.lastApprovalComment);
        // Old items put lastApprovalStatus and currentApprovalRole into the two rows that new
        // items fill with node names.
        holder.mTvLastCircuit.setText(data.lastApprovalStatus);
        holder.mTvCircuit.setText(data.currentApprovalRole);
    }

    /**
     * 老的超标申请
     */
    private void showOldExcessItem(ViewHolder holder, ApplicationListRes.ApprovalListBean data) {
        // The excess layout binds no application number and no title here; the title comes from
        // getView.
        holder.mTvBusinessTraveler.setText(data.applicantNameList);
        holder.mTvTime.setText(data.applicationTime);
        // Only this layout parses the arrangement as HTML, so markup in applyArrangement is
        // rendered here and shown as plain text by the other binders.
        holder.mTvTravelLocation.setText(Html.fromHtml(ApprovalCommonUtil.getWrapString(data.applyArrangement, ",")));
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(data.applyReason, ","));
        holder.mTvLastApproverName.setText(data.lastApprovalName);
        holder.mTvCurrentApprover.setText(data.currentApprovalName);
        holder.mTvLastCircuit.setText(data.lastApprovalStatus);
        holder.mTvCircuit.setText(data.currentApprovalRole);
        holder.mTvLastOpinion.setText(data.lastApprovalComment);
    }

    /**
     * 老的报销申请
     */
    private void showOldSubmitAnExpenseAccountItem(ViewHolder holder, ApplicationListRes.ApprovalListBean data) {
        // The expense layout shows applyArrangement in the reason row and leaves the location row
        // unset, unlike the other old binders.
        holder.mTvBusinessTraveler.setText(data.applicantNameList);
        holder.mTvRequisitionNumber.setText(data.applicationID);
        holder.mTvBusinessTripDepartment.setText(data.applicantDepartmentName);
        holder.mTvBusinessTripReimbursement.setText(data.payeeName);
        holder.mTvBusinessTripReimbursemenDepartment.setText(data.payeeDeptName);
        holder.mTvTime.setText(data.applicationTime);
        holder.mTvReason.setText(ApprovalCommonUtil.getWrapString(data.applyArrangement, ","));
        holder.mTvAccountingEntity.setText(data.regName);
        holder.mTvCostCenter.setText(data.costCenterName);
        holder.mTvLastApproverName.setText(data.lastApprovalName);
        holder.mTvCurrentApprover.setText(data.currentApprovalName);
        holder.mTvLastCircuit.setText(data.lastApprovalStatus);
        holder.mTvCircuit.setText(data.currentApprovalRole);
        holder.mTvLastOpinion.setText(data.lastApprovalComment);
    }

    /**
     * 公用的UI处理：按钮、勾选框和点击事件，每次绑定都重设，避免复用的行带着上一条数据
     */
    private void showCommonUI(final BaseApplicationListItem data, ViewHolder holder) {
        // These are reapplied on every bind from the adapter-wide flags, so all rows agree after a
        // flag change and a redraw. The checked state is rebuilt from the shared list with
        // contains, which matches items by their equals.
        holder.mButtonControlLayout.setVisibility(mNeedBottomBtn ? View.VISIBLE : View.GONE);
        holder.mTvShareOrder.setVisibility(mNeedShareBtn ? View.VISIBLE : View.GONE);
        holder.mCbSelect.setVisibility(mShowBatchApproval ? View.VISIBLE : View.GONE);
        holder.mCbSelect.setChecked(mCurrentSelectedList.contains(data));

        // New listeners are created on each bind and capture this row's current item, so a
        // recycled row never acts on the item it showed before.
        holder.mTvSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyApplyListListener != null) {
                    mMyApplyListListener.seeDetailsOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyApplyListListener != null) {
                    mMyApplyListListener.shareMyApplyOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Selection changes only when the box is clicked; binding sets the box with setChecked and
        // never touches the list.
        holder.mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles membership in the shared list, then sets the box from the
                // list, so box and list cannot disagree. Tapping the same row twice adds and then
                // removes the item, and the listener sees sizes 1 and then 0.
                if (mCurrentSelectedList.contains(data)) {
                    mCurrentSelectedList.remove(data);
                } else {
                    mCurrentSelectedList.add(data);
                }
                ((SvgBgCheckBox) v).setChecked(mCurrentSelectedList.contains(data));
                if (mApprovalListener != null) {
                    // The listener gets the adapter's own live list, not a snapshot, so later
                    // clicks change what it holds.
                    mApprovalListener.selectApplyItem(mCurrentSelectedList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each action button passes only this row's item to the listener. When no listener is set
        // the tap is only tracked.
        holder.mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApprovalListener != null) {
                    mApprovalListener.agreeOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApprovalListener != null) {
                    mApprovalListener.refuseOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvBeforeSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApprovalListener != null) {
                    mApprovalListener.beforeSigningOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvAfterSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApprovalListener != null) {
                    mApprovalListener.afterSigningOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvRetirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApprovalListener != null) {
                    mApprovalListener.retirementOnClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 全选或全部取消，并通知选中的变化
     */
    public void selectAllOrCancel(boolean selectAll) {
        // Clearing first means a repeated "select all" does not add duplicates. Selecting all
        // copies only the items present now, so items loaded later start unselected. For example,
        // 20 rows selected all gives 20 entries, and cancelling gives 0.
        mCurrentSelectedList.clear();
        if (selectAll && mDatas != null) {
            mCurrentSelectedList.addAll(mDatas);
        }
        // Redraws every visible row so its checkbox picks up the new state from the list.
        notifyDataSetChanged();
        if (mApprovalListener != null) {
            mApprovalListener.selectApplyItem(mCurrentSelectedList);
        }
    }

    /**
     * 取最后的一条数据
     */
    public BaseApplicationListItem getLastData() {
        // Returns null when ListUtil.hasValue rejects mDatas; otherwise it returns the item at
        // index size - 1.
        if (ListUtil.hasValue(mDatas)) {
            return mDatas.get(mDatas.size() - 1);
        }
        return null;
    }

    /**
     * 当前选中的数据（可序列化的列表）
     */
    public List<BaseApplicationListItem> getSelectItems() {
        // Returns the internal list itself, so a caller that edits it also changes which boxes
        // show as checked.
        return mCurrentSelectedList;
    }

    /**
     * Every id used by any of the three layouts is looked up once per inflated row. An id missing
     * from the inflated layout leaves its field null.
     */
    public static class ViewHolder {
        TextView mTvTitle;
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

        /**
         * Holds the agree, refuse, signing and retirement buttons, so hiding this container hides
         * them all at once.
         */
        View mButtonControlLayout; //操作按钮的容器
        TextView mTvAgree;
        TextView mTvRefuse;
        TextView mTvBeforeSign; //审前签字
        TextView mTvAfterSign; //审后签字
        TextView mTvRetirement; //退文
        SvgBgCheckBox mCbSelect; //批量审批 checkbox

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
        }
    }

    public void setApprovalListListener(MyApprovalListener approvalListener) {
        mApprovalListener = approvalListener;
    }

    public void setMyApplyListListener(MyApplyListListener myApplyListListener) {
        mMyApplyListListener = myApplyListListener;
    }

    /**
     * 审批操作接口
     */
    public interface MyApprovalListener {
        void agreeOnClick(BaseApplicationListItem data); //同意

        void refuseOnClick(BaseApplicationListItem data); //拒绝

        void beforeSigningOnClick(BaseApplicationListItem data); //前加签

        void afterSigningOnClick(BaseApplicationListItem data); //后加签

        void retirementOnClick(BaseApplicationListItem data); //退文

        /**
         * Called with the whole current selection after every checkbox click and after
         * selectAllOrCancel.
         */
        void selectApplyItem(List<BaseApplicationListItem> selectApply); //批量审批选中变化
    }

    /**
     * 列表点击处理接口
     */
    public interface MyApplyListListener {
        /**
         * Together with shareMyApplyOnClick, this gets the tapped row's item. Each is ignored
         * while no MyApplyListListener is set.
         */
        void seeDetailsOnClick(BaseApplicationListItem data); //查看详情

        void shareMyApplyOnClick(BaseApplicationListItem data); // 分享单据
    }
}
