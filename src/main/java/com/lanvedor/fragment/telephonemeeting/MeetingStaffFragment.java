/*
 * Lists staff grouped under first-letter headings, taken from the OutQueryDeptListTo in the
 * fragment arguments, with a side letter bar for jumping between groups. Each group row shows its
 * letter and fills a nested list through StaffListAdapter. The bar's entries come from the same
 * group list in the same order, so a bar index equals a group row index.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.widget.ListView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

public class MeetingStaffFragment extends MeetingBaseFragment {

    @Override
    public void initView() {
        super.initView();
        loadStaff((OutQueryDeptListTo) getArguments().getSerializable("OutQueryDeptListTo"));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_staff;
    }

    private void loadStaff(OutQueryDeptListTo outqueryDeptListTo) {
        ListView lvContent = (ListView) $(R.id.lv_content);

        lvContent.setAdapter(new BaseListAdapter<FirstLetterAndStaffInfoVo>(mActivity, outqueryDeptListTo.firstLetterAndStaffInfoTos, R.layout.item_meeting_staff_list_layout) {
            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo) {
                TextView tvItemNameTitle = (TextView) holder.getView(com.na517.car.R.id.tv_item_name_title);
                tvItemNameTitle.setText(firstLetterAndStaffInfoTo.FirstLetter);

                InScrollListView lvStaffList = (InScrollListView) holder.getView(com.na517.car.R.id.lv_staff_list);
                // A new StaffListAdapter is built for each bound group row, using the adapter's
                // context.
                lvStaffList.setAdapter(new StaffListAdapter(mContext, firstLetterAndStaffInfoTo.StaffList, R.layout.item_meeting_top_level_staff_list_item));
            }
        });

        // Letters are collected in the same order as the adapter's groups; for groups A, C and D,
        // tapping C gives pos 1, the second group row.
        ArrayList<String> list = new ArrayList<>();
        for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : outqueryDeptListTo.firstLetterAndStaffInfoTos) {
            list.add(firstLetterAndStaffInfoTo.FirstLetter);
        }

        CharacterSideView characterSideView = (CharacterSideView) $(R.id.cs_name_character);
        characterSideView.setTypeList(list);

        characterSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String character, int pos) {
                // The list is looked up again by id instead of reusing lvContent, and the header
                // count is added because setSelection counts header rows.
                ListView lvContent = (ListView) MeetingStaffFragment.this.$(R.id.lv_content);
                lvContent.setSelection(pos + lvContent.getHeaderViewsCount());
            }
        });
    }

}
