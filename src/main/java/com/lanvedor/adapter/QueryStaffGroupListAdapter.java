/*
 * Shows a searchable list of co-workers in which section titles and staff rows are mixed in one
 * list. Each entry's runtime class decides its row: a String becomes a disabled title, anything
 * else is treated as a CoWorkerVo. Staff rows show the name with an optional display name, an
 * initials circle, a leader icon and a call button. The call button's visibility follows the
 * logged-in account's privacy setting when the list belongs to that account's enterprise.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 搜索同行人界面，二级联系人列表适配器
 *
 */
public class QueryStaffGroupListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<Object> mObjectLists;
    private String mCompNo;
    private Context mContext;
    /**
     * These two values are the view types returned by getItemViewType and must stay below
     * getViewTypeCount (2), or list recycling would fail.
     */
    private final int TITLE_TYPE = 0;
    private final int CONTENT_TYPE = 1;

	public QueryStaffGroupListAdapter(Context context, ArrayList<Object> list,String compNo){
		mInflater = LayoutInflater.from(context);
		mObjectLists = list;
        mCompNo = compNo;
        mContext = context;
	}

    @Override
    public int getCount() {
        return mObjectLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjectLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a String falls to the content type and is later cast to
        // CoWorkerVo, so the list may hold only these two kinds.
        if(mObjectLists.get(position) instanceof String) {
            return TITLE_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Titles return false so they cannot be clicked or selected; staff rows keep the default
        // behaviour.
        if(mObjectLists.get(position) instanceof String) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentHolder contentHolder = null;
        TitleHolder titleHolder = null;
        Object tag = mObjectLists.get(position);
        final int type = getItemViewType(position);
        // The list recycles views by view type, so a reused convertView has the same layout as the
        // current row and its tag holds the matching holder.
        if (convertView == null) {
            if(type == TITLE_TYPE) {
                titleHolder = new TitleHolder();
                convertView = mInflater.inflate(R.layout.item_staff_title, null);
                titleHolder.mTitleTv = (TextView)convertView.findViewById(R.id.tv_item_title_name);
                convertView.setTag(titleHolder);
            } else if(type == CONTENT_TYPE) {
                contentHolder = new ContentHolder();
                convertView = mInflater.inflate(R.layout.top_level_staff_list_item, null);
                contentHolder.mRoundNameTv = (TextView) convertView.findViewById(R.id.tv_round_name);
                contentHolder.mStaffNameTv = (TextView) convertView.findViewById(R.id.tv_staff_name);
                contentHolder.mCallImg = (ImageView) convertView.findViewById(R.id.iv_call_btn);
                contentHolder.mLeaderImg = (ImageView) convertView.findViewById(R.id.iv_leader);
                convertView.setTag(contentHolder);
            }
        } else {
            if(type == TITLE_TYPE) {
                titleHolder = (TitleHolder) convertView.getTag();
            } else if(type == CONTENT_TYPE) {
                contentHolder = (ContentHolder) convertView.getTag();
            }
        }

        if(type == TITLE_TYPE) {
            titleHolder.mTitleTv.setText((String)tag);
        } else if(type == CONTENT_TYPE) {
            // Setting the name and then appending keeps the whole line in one TextView; a display
            // name "Li" turns "Wang" into "Wang(Li)".
            final CoWorkerVo coWorkerVo = (CoWorkerVo)tag;
            contentHolder.mStaffNameTv.setText(coWorkerVo.Name);
            // A null or empty display name appends nothing, so only the plain name is shown.
            if(coWorkerVo.DisplayName == null || "".equals(coWorkerVo.DisplayName)) {
                contentHolder.mStaffNameTv.append("");
            } else {
                contentHolder.mStaffNameTv.append( "(" + coWorkerVo.DisplayName + ")");
            }
            // The position modulo 5 gives an index from 0 to 4, so the shapes repeat every five
            // rows; ROUND_SHAPE_IDS must have at least five entries.
            int colorId = position%5;
            contentHolder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
            contentHolder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[colorId]);
            // 判断是否为领导
            if(coWorkerVo.isManage == 1){
                // INVISIBLE rather than GONE keeps the leader icon's space, so names line up
                // whether or not a row is a manager.
                contentHolder.mLeaderImg.setVisibility(View.VISIBLE);
            }else{
                contentHolder.mLeaderImg.setVisibility(View.INVISIBLE);
            }

            EntAndTmcShortInfo shortInfo = Na517Application.getInstance()
                    .getAccountInfo().getEntAndTmcShortInfo();
            // Visibility is changed only when the account's enterprise number equals the company
            // number given to the constructor; a staffPrivacyType of 0 shows the button and any
            // other value hides it.
            if(shortInfo != null && mCompNo
                    .equals(shortInfo.enterpriseNum)){
                // =0 公开
                if (shortInfo.staffPrivacyType != 0) {
                    contentHolder.mCallImg.setVisibility(View.GONE);
                } else {
                    contentHolder.mCallImg.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is set on each bind, so a recycled button always dials the co-worker
            // of the current row.
            contentHolder.mCallImg.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A country code, when present, is prefixed with "+": code "86" and number N
                    // dial "+86N"; with no code the bare number is dialled.
                    String phoneStateCode =  StringUtils.isEmpty(coWorkerVo.phoneStateCode) ? "" : "+"
                            + coWorkerVo.phoneStateCode;
                    IntentUtils.call( mContext, phoneStateCode + coWorkerVo.PhoneNum);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    class TitleHolder {
        TextView mTitleTv;
    }

    class ContentHolder {
        ImageView mCallImg;
        TextView mStaffNameTv;
        TextView mRoundNameTv;
        ImageView mLeaderImg;
    }

}
