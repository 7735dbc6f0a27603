/*
 * Backs a ListView of editable staff in which section titles (String entries) and CoWorkerVo staff
 * rows share one Object list. getItemViewType picks the row kind by instanceof, getView inflates
 * or reuses the matching holder, and isEnabled keeps titles from being clicked. Staff rows show
 * the name plus any display name, an initials badge, and an edit icon whose visibility depends on
 * the handle type and the staff member's haveRange flag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;

import java.util.ArrayList;

/**
 * 可编辑的员工列表
 */
public class ManageStaffGroupListAdapter extends BaseAdapter {
    private final int TITLE_TYPE = 0;
    private final int CONTENT_TYPE = 1;
    private LayoutInflater mInflater;
    private ArrayList<Object> mObjectLists;
    /**
     * When 1, the edit icon is hidden for all staff; any other value shows it only for staff with
     * haveRange set.
     */
    private int mHandleType;

    public ManageStaffGroupListAdapter(Context mContext, ArrayList<Object> mObjectLists,int handleType) {
        mInflater = LayoutInflater.from(mContext);
        this.mObjectLists = mObjectLists;
        mHandleType = handleType;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type gets assigned; the other stays null.
        ContentHolder hoder = null;
        TitleHolder tHoder = null;
        Object item = mObjectLists.get(position);
        int type = getItemViewType(position);
        // A recycled view is assumed to carry the holder for the same type, which relies on the
        // list view reusing views per type as reported by getViewTypeCount.
        if (convertView == null) {
            switch (type) {
                case TITLE_TYPE:
                    convertView = mInflater.inflate(R.layout.item_staff_title, null);
                    tHoder = new TitleHolder();
                    tHoder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_item_title_name);
                    convertView.setTag(tHoder);
                    break;
                case CONTENT_TYPE:
                    convertView = mInflater.inflate(R.layout.item_staff_editable_list, null);
                    hoder = new ContentHolder();
                    hoder.mRoundNameTv = (TextView) convertView.findViewById(com.na517.car.R.id.tv_round_name);
                    hoder.mStaffNameTv = (TextView) convertView.findViewById(com.na517.car.R.id.tv_staff_name);
                    hoder.mEditImg = (ImageView) convertView.findViewById(com.na517.R.id.iv_edit_btn);
                    convertView.setTag(hoder);
                    break;
            }
        } else {
            switch (type) {
                case TITLE_TYPE:
                    tHoder = (TitleHolder) convertView.getTag();
                    break;
                case CONTENT_TYPE:
                    hoder = (ContentHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TITLE_TYPE:
                String title = (String) item;
                tHoder.mTitleTv.setText(title);
                break;

            case CONTENT_TYPE:
                CoWorkerVo staffInfo = (CoWorkerVo) item;
                hoder.mStaffNameTv.setText(staffInfo.Name);
                // A null or empty display name adds nothing; otherwise the text reads
                // Name(DisplayName).
                if (staffInfo.DisplayName != null && !"".equals(staffInfo.DisplayName)) {
                    hoder.mStaffNameTv.append("(" + staffInfo.DisplayName + ")");
                } else {
                    hoder.mStaffNameTv.append("");
                }
                // The badge background cycles through the first five entries of
                // Constants.ROUND_SHAPE_IDS by position, so position 7 uses index 2. Title rows
                // count toward the position, so colors shift between sections.
                int imgIndex = position % 5;
                hoder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(staffInfo.Name));
                hoder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[imgIndex]);

                // Both visibility branches are always set, so a recycled row never keeps the
                // previous row's icon state.
                if (mHandleType == 1) {
                    hoder.mEditImg.setVisibility(View.GONE);
                } else {
                    if (staffInfo.haveRange) {
                        hoder.mEditImg.setVisibility(View.VISIBLE);
                    } else {
                        hoder.mEditImg.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Any entry that is not a String is treated as a staff row and cast to CoWorkerVo in getView.
     */
    @Override
    public int getItemViewType(int position) {
        if (mObjectLists.get(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    /**
     * Title rows report disabled, so the list view does not let them be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        if (mObjectLists.get(position) instanceof String) {
            return false;
        }
        return super.isEnabled(position);
    }

    class ContentHolder {
        TextView mRoundNameTv;
        TextView mStaffNameTv;
        ImageView mEditImg;
    }

    class TitleHolder {
        TextView mTitleTv;
    }
}
