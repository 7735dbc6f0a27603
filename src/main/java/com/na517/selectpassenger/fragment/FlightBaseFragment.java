/*
 * Base for fragments that browse a department tree while choosing passengers. setData stores the
 * department list, a title and the breadcrumb path, and removes duplicates from the path in place
 * while keeping order. initDeptView then shows that path as a horizontal strip, where tapping an
 * earlier entry pops the host activity's back stack. Subclasses share mUserList, maxLimit and
 * bizType, which the two setters configure. setData must run before initDeptView, because the
 * adapter is built over whatever mPath holds at that moment.
 */
package com.na517.selectpassenger.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.widget.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseActivity;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import support.Na517SkinManager;

public abstract class FlightBaseFragment extends AbstractBaseFragment {
    public List<OutQueryDeptInfoTo> mDeptList;
    public String mTitle;
    /**
     * Breadcrumb of department names; the last entry is the current level.
     */
    public List<String> mPath;
    public List<FirstLetterAndStaffInfoVo> mUserList = new ArrayList<>();
    /**
     * Upper bound on selectable passengers, which subclasses pass on to their adapters; the
     * default is 9.
     */
    protected int maxLimit = 9;
    public BizType bizType = BizType.FLIGHT;

    /**
     * Returns this so calls can be chained. The path list passed in is deduplicated in place, so
     * the caller's list changes too.
     */
    public FlightBaseFragment setData(List<OutQueryDeptInfoTo> deptList, String title, List<String> path) {


        this.mDeptList = deptList;
        this.mTitle = title;
        this.mPath = path;
        removeDuplicateWithOrder(mPath);

        if (this.mDeptList == null) {

        }
        return this;
    }


    /**
     * Order is not kept: elements come back in HashSet iteration order. The same list instance is
     * cleared, refilled and returned, and null or empty input is returned untouched.
     */
    public static List removeDuplicate(List list) {
        if (ObjectUtils.getInstance().isEmpt(list)) {
            return list;
        }

        HashSet uniqueElements = new HashSet(list);
        list.clear();
        list.addAll(uniqueElements);
        return list;
    }

    /**
     * Keeps the first occurrence of each element, so [A, B, A, C] becomes [A, B, C], and writes
     * the result back into the same list.
     */
    public void removeDuplicateWithOrder(List list) {
        if (ObjectUtils.getInstance().isEmpt(list)) {
            return;
        }
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Object element : list) {
            // Set.add returns false for an element already seen, so only first occurrences reach
            // newList.
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }

    public void initDeptView() {
        RecyclerView rlContent = (RecyclerView) $(R.id.rl_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlContent.setLayoutManager(linearLayoutManager);

        // Each path entry becomes one cell, drawn with the same item layout as staff grid cells.
        rlContent.setAdapter(new BaseRecyclerViewAdapter<String>(getActivity(), mPath, R.layout.sp_item_grid_staff) {

            @Override
            public void getView(final BaseRecyclerViewHolder holder, String item, final int position) {
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                String showStr = item;
                // Names longer than six characters are cut to five plus an ellipsis: an
                // eight-character name shows its first five characters then "...", while a
                // six-character name is shown whole.
                if (item.length() > 6) {
                    showStr = item.substring(0, 5) + "...";
                }
                holder.setText(R.id.tv_name, showStr);
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
                holder.setTextColor(R.id.tv_name, Na517SkinManager.getColorArgbByContext(FlightBaseFragment.this.getContext(), R.color.main_theme_color));
                // The final entry is the current department, so it is grayed, hides its arrow icon
                // and gets no click handler.
                if (position == getItemCount() - 1) {
                    holder.setVisibility(R.id.img_icon, View.INVISIBLE);
                    holder.setTextColor(R.id.tv_name, FlightBaseFragment.this.getResources().getColor(R.color.color_666666));
                } else {
                    holder.getContentView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) FlightBaseFragment.this.getActivity()).popBackStackForFragmentNew(position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        });
        if (mPath == null) {
            mPath = new ArrayList<>();
        }
        // Scrolls the strip so the newest, rightmost entries are visible.
        rlContent.smoothScrollToPosition(mPath.size());
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setBizeType(BizType bizeType) {
        this.bizType = bizeType;
    }
}
