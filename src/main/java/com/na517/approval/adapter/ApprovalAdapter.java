/*
 * Binds approval application items to rows of an Android list and picks one of four row layouts
 * for each item. getItemViewType sorts each item: a FlowProcInstsBean by its
 * applicationBusinessType code, and an OldApplicationInfosBean by substrings of templateTypeName.
 * getView inflates that type's layout once, caches its views in a ViewHolder tag, and hands the
 * item to the show method for its kind and type. Each show method first calls commonNewUi or
 * commonOldUi for title, number, reason, submit time and status, then fills its own fields by
 * splitting a comma-separated summary. mCurrentStatus is set from outside and decides whether
 * pending rows show the operation buttons.
 */
package com.na517.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.util.ListUtil;
import com.tools.common.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ApprovalAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference and not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged. getCount treats null as empty, but getItem, getItemViewType and
     * getView index the list directly.
     */
    private ArrayList<BaseApplicationListItem> mDatas;
    private Context mContext;
    /**
     * Package-private and read on every bind through commonNewUi and commonOldUi, so
     * setCurrentStatus must be called before the rows it should affect are bound.
     */
    int mCurrentStatus;
    /**
     * 是否需要显示底部按钮
     */
    private boolean mNeedBottomBtn = false;
    private boolean mNeedShareBtn = false;
    /**
     * The four type codes are 0 to 3 and must stay below getViewTypeCount, since ListView expects
     * each view type in the range from zero up to that count.
     */
    private final static int TYPE_TRAVEL_REQUEST = 0;
    private final static int TYPE_TRIP_BEFORE = 1;
    private final static int TYPE_OVSER_STAND = 2;
    private final static int TYPE_APPLY_FOR_REIMBURSEMENT = 3;


    public ApprovalAdapter(Context context,
                           ArrayList<BaseApplicationListItem> nals) {
        this.mDatas = nals;
        this.mContext = context;
        // Taken once from the constructor's context and reused for every newly inflated row.
        mInflater = LayoutInflater.from(context);
    }

    public void setNeedBottomBtn(boolean needBottomBtn) {
        this.mNeedBottomBtn = needBottomBtn;
    }

    public void setNeedShareBtn(boolean mNeedShareBtn) {
        this.mNeedShareBtn = mNeedShareBtn;
    }

    private boolean mShowBatchApproval = false;

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }


    @Override
    public int getItemViewType(int position) {
        // New items map by business code: 1 to travel request, 4 to over-standard, 9 to
        // trip-before. Old items are tested for 超标申请, then 报销申请, then 出差申请, so a name containing
        // two of these takes the first match. Any other code, an empty name or another item class
        // falls through to TYPE_TRAVEL_REQUEST. TYPE_APPLY_FOR_REIMBURSEMENT is reached only by
        // old items.
        BaseApplicationListItem item = mDatas.get(position);
        if (item instanceof ApplicationListRes.FlowProcInstsBean) {

            ApplicationListRes.FlowProcInstsBean newItem = (ApplicationListRes.FlowProcInstsBean) item;
            if (newItem.applicationBusinessType == 1) {
                return TYPE_TRAVEL_REQUEST;
            } else if (newItem.applicationBusinessType == 4) {
                return TYPE_OVSER_STAND;
            } else if (newItem.applicationBusinessType == 9) {
                return TYPE_TRIP_BEFORE;
            }
        } else if (item instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean oldItem = (ApplicationListRes.OldApplicationInfosBean) item;
            if (!TextUtils.isEmpty(oldItem.templateTypeName)) {
                if (oldItem.templateTypeName.contains("超标申请")) {
                    return TYPE_OVSER_STAND;
                } else if (oldItem.templateTypeName.contains("报销申请")) {
                    return TYPE_APPLY_FOR_REIMBURSEMENT;
                } else if (oldItem.templateTypeName.contains("出差申请")) {
                    return TYPE_TRAVEL_REQUEST;
                }
            }
        }
        return TYPE_TRAVEL_REQUEST;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct codes getItemViewType can return, so that ListView
        // keeps a separate recycle pool per layout and hands back a convertView built for the same
        // type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseApplicationListItem item = mDatas.get(position);
        ViewHolder holder;
        int type = getItemViewType(position);
        // A null convertView gets a freshly inflated layout, with no parent, and a new ViewHolder
        // stored as its tag. Otherwise the holder cached on the recycled row is reused. This
        // relies on recycled rows coming from the same type's pool, because the holder's fields
        // point into that layout.
        if (convertView == null) {
            switch (type) {
                case TYPE_TRAVEL_REQUEST:
                    convertView = mInflater.inflate(R.layout.layout_approval_travel_request, null);
                    break;
                case TYPE_TRIP_BEFORE:
                    convertView = mInflater.inflate(R.layout.layout_approval_before, null);
                    break;
                case TYPE_OVSER_STAND:
                    convertView = mInflater.inflate(R.layout.layout_approval_ovsertand, null);
                    break;
                case TYPE_APPLY_FOR_REIMBURSEMENT:
                    convertView = mInflater.inflate(R.layout.layout_approval_apply_for_reimbursement, null);
                    break;
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // New items dispatch on the computed type. Since getItemViewType never returns
        // TYPE_APPLY_FOR_REIMBURSEMENT for a new item, that case binds nothing. Old items dispatch
        // on templateTypeName in the same order getItemViewType used, which keeps the inflated
        // layout and the binder in step.
        if (item instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean newItem = (ApplicationListRes.FlowProcInstsBean) item;
            switch (type) {
                case TYPE_TRAVEL_REQUEST:
                    showNewTravelRequestItem(holder, newItem);
                    break;
                case TYPE_TRIP_BEFORE:
                    showNewBeforeItem(holder, newItem);
                    break;
                case TYPE_OVSER_STAND:
                    showNewOvsertandItem(holder, newItem);
                    break;
                case TYPE_APPLY_FOR_REIMBURSEMENT:
                    break;
            }
        } else if (item instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean oldItem = (ApplicationListRes.OldApplicationInfosBean) item;
            if (oldItem.templateTypeName.contains("超标申请")) {
                showOldExcessItem(holder, oldItem);
            } else if (oldItem.templateTypeName.contains("报销申请")) {
                showOldSubmitAnExpenseAccountItem(holder, oldItem);
            } else if (oldItem.templateTypeName.contains("出差申请")) {
                showOldApplyItem(holder, oldItem);
            }
        }
        return convertView;
    }


    /**
     * Shared first step for every old-item row. It fills submit time, title, application number
     * and reason, then the status line. For status 0 the approver name is not shortened: a
     * six-character name becomes name + "..." + description, while a five-character name is joined
     * straight to the description. Statuses 2, 1 and 3 each pick their own color resource. Any
     * other status leaves the text and color a recycled row already had.
     */
    private void commonOldUi(ViewHolder holder, ApplicationListRes.OldApplicationInfosBean oldItem) {
        holder.mSubmitTime.setText(changeTime(oldItem.applicationTime));
        holder.mTvTitle.setText(oldItem.applicationTitle);
        holder.mTvRequisitionNumber.setText(oldItem.applicationID);
        holder.mTvReason.setText(oldItem.applyReason);
        // Status 0 is the only state that can show the operation buttons, and only while
        // mCurrentStatus is 2. Statuses 1, 2 and 3 each set only a color and the status text, and
        // mLLOperation stays hidden for them.
        holder.mLLOperation.setVisibility(View.GONE);
        if (oldItem.applicationStatus == 0) {
            if (mCurrentStatus == 2) {
                holder.mLLOperation.setVisibility(View.VISIBLE);
            } else {
                holder.mLLOperation.setVisibility(View.GONE);
            }
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
            if (oldItem.currentApprovalName.length() > 5) {
                holder.mApprovalStatus.setText(oldItem.currentApprovalName + "..." + oldItem.applicationStatusDes);
            } else {
                holder.mApprovalStatus.setText(oldItem.currentApprovalName + oldItem.applicationStatusDes);
            }
        } else if (oldItem.applicationStatus == 2) {
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff5656));
            holder.mApprovalStatus.setText(oldItem.applicationStatusDes);
        } else if (oldItem.applicationStatus == 1) {
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_6fce65));
            holder.mApprovalStatus.setText(oldItem.applicationStatusDes);
        } else if (oldItem.applicationStatus == 3) {
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mApprovalStatus.setText(oldItem.applicationStatusDes);
        }
    }

    private void showOldExcessItem(ViewHolder holder, ApplicationListRes.OldApplicationInfosBean oldItem) {
        commonOldUi(holder, oldItem);
        // Relabels the passenger row with a fixed over-standard label and fills it from
        // applicantNameList.
        holder.mPassangerTitle.setText("超标人:");
        holder.mPassanger.setText(oldItem.applicantNameList);
    }

    private void showOldSubmitAnExpenseAccountItem(ViewHolder holder, ApplicationListRes.OldApplicationInfosBean oldItem) {
        // commonOldUi has to run first, because it writes applyReason into mTvReason and the next
        // lines overwrite that view with applicantNameList under a changed title.
        commonOldUi(holder, oldItem);
        holder.mTvReasonTitle.setText("报销人:");
        holder.mTvReason.setText(oldItem.applicantNameList);
        holder.mPassangerTitle.setText("概要:");
        if (!TextUtils.isEmpty(oldItem.applyArrangement)) {
            // Summaries longer than 20 characters are split across two views. Indices 0 to 18 go
            // to mPassanger, and indices 19 up to length minus 2 go to mContent, so the last
            // character is dropped. For example, a 25-character summary shows 19 characters in
            // mPassanger and 5 in mContent. A summary of exactly 20 characters goes whole into
            // mPassanger.
            int length = oldItem.applyArrangement.length();
            if (length > 20) {
                holder.mPassanger.setText(oldItem.applyArrangement.substring(0, 19));
                holder.mContent.setText(oldItem.applyArrangement.substring(19, length - 1));
            } else {
                holder.mPassanger.setText(oldItem.applyArrangement);
            }
        }
    }

    private void showOldApplyItem(ViewHolder holder, ApplicationListRes.OldApplicationInfosBean oldItem) {
        commonOldUi(holder, oldItem);
        holder.mPassangerTitle.setText("出差人:");
        holder.mPassanger.setText(oldItem.applicantNameList);
        if (!TextUtils.isEmpty(oldItem.applyArrangement)) {
            // applyArrangement is read as comma-separated label:value pairs. At least two
            // segments, each containing ':', are needed, or the array indexing throws. Only the
            // text between the first and second ':' of a segment is shown, so a value that itself
            // contains ':' is cut at that point.
            String[] segments = oldItem.applyArrangement.split(",");
            String[] journeyParts = segments[0].split(":");
            holder.mJourneyTitle.setText(journeyParts[0] + ":");
            holder.mJourney.setText(journeyParts[1]);

            String[] startTimeParts = segments[1].split(":");
            holder.mStartTimeTitle.setText(startTimeParts[0] + ":");
            holder.mStartTime.setText(startTimeParts[1]);
            // With four or more segments, the second journey block is shown and the secondary time
            // view is hidden. For example, "Trip:A-B,Start:S,Trip:B-C,End:E" has four segments: it
            // fills both journeys and hides mTvMore because there is no fifth segment. A non-empty
            // fifth segment turns mTvMore on.
            if (segments.length >= 4) {
                holder.mLLJourney.setVisibility(View.VISIBLE);
                holder.mSubmitTime1.setVisibility(View.GONE);
                String[] journey2Parts = segments[2].split(":");
                holder.mJourney2Title.setText(journey2Parts[0] + ":");
                holder.mJourney2.setText(journey2Parts[1]);
                String[] endTimeParts = segments[3].split(":");
                holder.mEndTimeTitle.setText(endTimeParts[0] + ":");
                holder.mEndTime.setText(endTimeParts[1]);
                if (segments.length > 4 && !TextUtils.isEmpty(segments[4])) {
                    holder.mTvMore.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvMore.setVisibility(View.GONE);
                }
            } else {
                // With two or three segments, the journey block is hidden and the formatted submit
                // time is shown again in mSubmitTime1.
                holder.mSubmitTime1.setVisibility(View.VISIBLE);
                holder.mSubmitTime1.setText(changeTime(oldItem.applicationTime));
                holder.mLLJourney.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Takes effect only at the next bind. Rows already on screen keep their button visibility
     * until the adapter refreshes them.
     */
    public void setCurrentStatus(int mCurrentStatus) {
        this.mCurrentStatus = mCurrentStatus;
    }

    private void showNewBeforeItem(ViewHolder holder, ApplicationListRes.FlowProcInstsBean newItem) {
        // A null item returns before any view is touched, so the row keeps whatever a recycled
        // view last showed.
        if (newItem == null) {
            return;
        }
        commonNewUi(holder, newItem);
        holder.mPassangerTitle.setText("出差人:");
        holder.mPassanger.setText(newItem.applicantName);
        if (!TextUtils.isEmpty(newItem.applyOutLine)) {
            // applyOutLine is split on ','. Each segment's label is removed with a full-width '：'
            // pattern and replaced by a space rather than deleted. Segment 0 always exists. Start
            // time, end time and trip mode are set only when segments 1, 2 and 3 exist; otherwise
            // those views keep the text of a recycled row.
            String segments[] = newItem.applyOutLine.split(",");
            holder.mJourneyTitle.setText("出差行程:");
            holder.mJourney.setText(segments[0].replaceAll("出差行程：", " "));

            holder.mStartTimeTitle.setText("开始时间:");
            if (segments.length >= 2) {
                holder.mStartTime.setText(segments[1].replaceAll("开始时间：", " "));
            }

            holder.mEndTimeTitle.setText("结束时间:");
            if (segments.length >= 3) {
                holder.mEndTime.setText(segments[2].replaceAll("结束时间：", " "));
            }
            if (segments.length >= 4) {
                holder.mTripMode.setText(segments[3].replaceAll("出行方式：", " "));
            }
        }
    }

    private void showNewTravelRequestItem(ViewHolder holder, ApplicationListRes.FlowProcInstsBean newItem) {
        if (newItem == null) {
            return;
        }
        commonNewUi(holder, newItem);
        holder.mPassangerTitle.setText("出差人:");
        holder.mPassanger.setText(newItem.applicantName);
        if (!TextUtils.isEmpty(newItem.applyOutLine)) {
            // Unlike the trip-before layout, the first segment here is split on an ASCII ':'. The
            // third segment, when present, must contain ':' or journey2Parts[1] throws.
            String[] segments = newItem.applyOutLine.split(",");
            String[] journeyParts = segments[0].split(":");
            holder.mJourneyTitle.setText(journeyParts[0] + ":");
            if (journeyParts.length >= 2) {
                holder.mJourney.setText(journeyParts[1]);
            }
            // The start-time label is fixed, and its prefix is stripped with an ASCII ':' pattern,
            // unlike the full-width one in showNewBeforeItem. A segment that uses '：' therefore
            // keeps its label text.
            holder.mStartTimeTitle.setText("行程时间:");
            if (segments.length >= 2) {
                holder.mStartTime.setText(segments[1].replaceAll("行程时间:", " "));
            }
            // Four or more segments show the second journey and its time. mTvMore appears for any
            // fifth segment, without the emptiness check that showOldApplyItem applies. Fewer than
            // four segments repeat the submit time in mSubmitTime1 instead.
            if (segments.length >= 4) {
                holder.mLLJourney.setVisibility(View.VISIBLE);
                holder.mSubmitTime1.setVisibility(View.GONE);
                String[] journey2Parts = segments[2].split(":");
                holder.mJourney2Title.setText(journey2Parts[0] + ":");
                holder.mJourney2.setText(journey2Parts[1]);
                holder.mEndTimeTitle.setText("行程时间:");
                holder.mEndTime.setText(segments[3].replaceAll("行程时间:", " "));
                if (segments.length > 4) {
                    holder.mTvMore.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvMore.setVisibility(View.GONE);
                }
            } else {
                holder.mSubmitTime1.setVisibility(View.VISIBLE);
                holder.mSubmitTime1.setText(changeTime(newItem.applicationTime));
                holder.mLLJourney.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Over-standard rows carry only the common fields plus the applicant under a fixed label; no
     * summary string is parsed.
     */
    private void showNewOvsertandItem(ViewHolder holder, ApplicationListRes.FlowProcInstsBean newItem) {
        if (newItem == null) {
            return;
        }
        commonNewUi(holder, newItem);
        holder.mPassangerTitle.setText("超标人:");
        holder.mPassanger.setText(newItem.applicantName);
    }

    /**
     * Mirrors commonOldUi for new items but reads applyTitle instead of applicationTitle. Both
     * decide button visibility and status color the same way, so any change to the status rules
     * must be made in both methods.
     */
    private void commonNewUi(ViewHolder holder, ApplicationListRes.FlowProcInstsBean newItem) {
        holder.mSubmitTime.setText(changeTime(newItem.applicationTime));
        holder.mTvTitle.setText(newItem.applyTitle);
        holder.mTvRequisitionNumber.setText(newItem.applicationID);
        holder.mTvReason.setText(newItem.applyReason);
        holder.mLLOperation.setVisibility(View.GONE);
        if (newItem.applicationStatus == 0) {
            if (mCurrentStatus == 2) {
                holder.mLLOperation.setVisibility(View.VISIBLE);
            } else {
                holder.mLLOperation.setVisibility(View.GONE);
            }
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
            if (newItem.currentApprovalName.length() > 5) {
                holder.mApprovalStatus.setText(newItem.currentApprovalName + "..." + newItem.applicationStatusDes);
            } else {
                holder.mApprovalStatus.setText(newItem.currentApprovalName + newItem.applicationStatusDes);
            }
        } else if (newItem.applicationStatus == 2) {
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff5656));
            holder.mApprovalStatus.setText(newItem.applicationStatusDes);
        } else if (newItem.applicationStatus == 1) {
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_6fce65));
            holder.mApprovalStatus.setText(newItem.applicationStatusDes);
        } else if (newItem.applicationStatus == 3) {
            holder.mApprovalStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mApprovalStatus.setText(newItem.applicationStatusDes);
        }
    }

    /**
     * 得到最后一条数据
     **/
    public BaseApplicationListItem getLastData() {
        // Returns null when ListUtil.hasValue reports no data, so callers must check for null
        // before using the item.
        if (ListUtil.hasValue(mDatas)) {
            return mDatas.get(mDatas.size() - 1);
        }
        return null;

    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss and reformats the parsed date through DateUtil as MM.dd HH:mm
     * with " 提交" appended. Empty input returns an empty string. A parse failure prints the stack
     * trace and also returns an empty string, so the time view is blanked instead of the bind
     * failing.
     */
    private String changeTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String timeStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = format.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            timeStr = DateUtil.dateFormat(date, "MM.dd HH:mm");
            timeStr = timeStr + " 提交";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Holds every view that any of the four layouts may contain. findViewById returns null for an
     * id the inflated layout lacks, so each show method may touch only the fields its own layout
     * provides, or setText throws.
     */
    public static class ViewHolder {
        TextView mTvTitle;
        TextView mTvRequisitionNumberTitle;
        TextView mTvRequisitionNumber;
        TextView mTvReason;
        TextView mTvReasonTitle;
        TextView mApprovalStatus;
        TextView mPassangerTitle;
        TextView mPassanger;
        TextView mContent;
        TextView mSubmitTime;
        TextView mSubmitTime1;

        TextView mJourneyTitle;
        TextView mJourney;
        TextView mJourney2Title;
        TextView mJourney2;
        TextView mStartTimeTitle;
        TextView mStartTime;
        TextView mEndTimeTitle;
        TextView mEndTime;
        TextView mTripMode;
        TextView mTvMore;
        View mLLJourney;
        View mLLOperation;
        TextView mTvAgree;
        TextView mTvRefuse;
        TextView mTvRetirement;

        public ViewHolder(View convertView) {
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            mTvRequisitionNumberTitle = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_requisition_number_title);
            mTvRequisitionNumber = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_requisition_number);
            mTvReason = (TextView) convertView.findViewById(R.id.tv_approval_reason);
            mTvReasonTitle = (TextView) convertView.findViewById(R.id.tv_approval_reason_title);
            mApprovalStatus = (TextView) convertView.findViewById(R.id.tv_approval_status);
            mPassangerTitle = (TextView) convertView.findViewById(R.id.tv_approval_passanger_title);
            mPassanger = (TextView) convertView.findViewById(R.id.tv_approval_passanger);
            mContent = (TextView) convertView.findViewById(R.id.tv_content);
            mSubmitTime = (TextView) convertView.findViewById(R.id.tv_time);
            mSubmitTime1 = (TextView) convertView.findViewById(R.id.tv_time1);
            mJourneyTitle = (TextView) convertView.findViewById(R.id.tv_approval_journey_title);
            mJourney = (TextView) convertView.findViewById(R.id.tv_approval_journey);
            mJourney2Title = (TextView) convertView.findViewById(R.id.tv_approval_journey2_title);
            mJourney2 = (TextView) convertView.findViewById(R.id.tv_approval_journey2);
            mStartTimeTitle = (TextView) convertView.findViewById(R.id.tv_approval_start_time_title);
            mStartTime = (TextView) convertView.findViewById(R.id.tv_approval_start_time);
            mEndTimeTitle = (TextView) convertView.findViewById(R.id.tv_approval_end_time_title);
            mEndTime = (TextView) convertView.findViewById(R.id.tv_approval_end_time);
            mTripMode = (TextView) convertView.findViewById(R.id.tv_approval_trip_mode);
            mTvMore = (TextView) convertView.findViewById(R.id.tv_more);
            // Typed as plain View because the adapter only changes their visibility.
            mLLJourney = convertView.findViewById(R.id.ll_xingcheng);
            mLLOperation = convertView.findViewById(R.id.ll_approval_operation_button_layout);
            mTvAgree = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_agree);
            mTvRefuse = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_refuse);
            mTvRetirement = (TextView) convertView.findViewById(R.id.tv_approval_my_apply_list_item_retirement);
        }
    }
}
