/*
 * Backs a ListView of staff grouped under letter index headers, in which String entries are letter
 * titles and StaffInfoBo entries are staff rows in one Object list. getItemViewType picks the kind
 * by instanceof, getView inflates or reuses a matching holder, and isEnabled makes headers
 * unclickable. Staff rows show the name, an initials badge, an optional English name and
 * department, and a check icon drawn from isChecked. This class never changes isChecked; it only
 * draws it.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.StaffInfoBo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;

public class OpenAccountAdapter extends BaseAdapter {
    private final int TITLE_TYPE = 0;
    private final int CONTENT_TYPE = 1;
    private LayoutInflater mInflater;
    private ArrayList<Object> mLetterAndStaffLists;

    /**
     * The list is stored by reference, not copied, so changes the caller makes to it appear after
     * the adapter is notified.
     */
    public OpenAccountAdapter(Context mContext, ArrayList<Object> mLetterAndStaffLists) {
        mInflater = LayoutInflater.from(mContext);
        this.mLetterAndStaffLists = mLetterAndStaffLists;
    }

    @Override
    public int getCount() {
        return mLetterAndStaffLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLetterAndStaffLists.get(position);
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
        // Only the holder for this row's type is assigned; the other stays null.
        StaffViewHoder hoder = null;
        LetterViewHolder tHoder = null;
        Object item = mLetterAndStaffLists.get(position);
        int type = getItemViewType(position);
        // A recycled view is assumed to carry the holder for the same type, which relies on the
        // two view types reported by getViewTypeCount.
        if (convertView == null) {
            switch (type) {
                // 字母索引
                case TITLE_TYPE:
                    convertView = mInflater.inflate(R.layout.item_open_account_title, null);
                    tHoder = new LetterViewHolder();
                    tHoder.titleTv = (TextView) convertView.findViewById(com.na517.car.R.id.tv_title_name);
                    convertView.setTag(tHoder);
                    break;
                    //员工
                case CONTENT_TYPE:
                    convertView = mInflater.inflate(R.layout.item_open_account_content, null);
                    hoder = new StaffViewHoder();
                    hoder.mCheckImg = (SVGImageView) convertView.findViewById(R.id.iv_check_box);
                    hoder.mRoundNameTv = (TextView) convertView.findViewById(com.na517.car.R.id.tv_round_name);
                    hoder.mStaffNameTv = (TextView) convertView.findViewById(com.na517.car.R.id.tv_staff_name);
                    hoder.mDeptInfoTv = (TextView) convertView.findViewById(R.id.tv_dept_info);
                    hoder.mAliasNameTv = (TextView) convertView.findViewById(R.id.tv_alias_name);
                    convertView.setTag(hoder);
                    break;
            }
        } else {
            switch (type) {
                case TITLE_TYPE:
                    tHoder = (LetterViewHolder) convertView.getTag();
                    break;
                case CONTENT_TYPE:
                    hoder = (StaffViewHoder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TITLE_TYPE:
                String title = (String) item;
                tHoder.titleTv.setText(title);
                break;

            case CONTENT_TYPE:
                StaffInfoBo staffInfo = (StaffInfoBo) item;
                hoder.mStaffNameTv.setText(staffInfo.name);
                // The badge color index cycles 0 to 4 with the position and counts header rows
                // too, so position 12 uses index 2.
                int imgIndex = position % 5;
                hoder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(staffInfo.name));
                hoder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[imgIndex]);
                //英文名
                if (staffInfo.englishName != null && !"".equals(staffInfo.englishName)) {
                    hoder.mAliasNameTv.setVisibility(View.VISIBLE);
                    hoder.mAliasNameTv.setText("(" + staffInfo.englishName + ")");
                } else {
                    hoder.mAliasNameTv.setVisibility(View.GONE);
                    hoder.mAliasNameTv.setText("");
                }
                // Checked rows get the check-on SVG in the main theme color; the others get the
                // check-off SVG in color_cdcdcd.
                if (staffInfo.isChecked) {
                    hoder.mCheckImg.setSvgResAndColor(com.na517.car.R.drawable.svg_check_on, R.color.main_theme_color);
                } else {
                    hoder.mCheckImg.setSvgResAndColor(com.na517.car.R.drawable.svg_check_off, com.na517.car.R.color.color_cdcdcd);
                }
                //所在部门
                if (staffInfo.deptName != null && !"".equals(staffInfo.deptName)) {
                    hoder.mDeptInfoTv.setVisibility(View.VISIBLE);
                    hoder.mDeptInfoTv.setText(staffInfo.deptName);
                } else {
                    // Only the visibility is reset here; the old department text stays in the
                    // hidden view until a row with a department sets it again.
                    hoder.mDeptInfoTv.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Every non-String entry is treated as a staff row and cast to StaffInfoBo in getView.
     */
    @Override
    public int getItemViewType(int position) {
        if (mLetterAndStaffLists.get(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    /**
     * Header rows return false, so the list view does not let them be clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        if (mLetterAndStaffLists.get(position) instanceof String) {
            return false;
        }
        return super.isEnabled(position);
    }

    class StaffViewHoder {
        SVGImageView mCheckImg;
        TextView mRoundNameTv;
        TextView mStaffNameTv;
        TextView mDeptInfoTv;
        TextView mAliasNameTv;
    }

    class LetterViewHolder {
        TextView titleTv;
    }
}
