/*
 * Shows a fixed list of departments that the user can toggle, mirrors the current selection in a
 * horizontal strip below the list, and hands the chosen departments back to the caller. The
 * overridden list-screen hooks all share mArraylList: getListViewAdapoter creates it and feeds it
 * to the list adapter, and setBottomContaine passes the same list to the strip, so both views read
 * the same model objects. A row tap flips a model's selected flag and refreshes both views. The
 * submit button strips unselected models from that shared list in place and returns what remains
 * under "departmentList" with RESULT_OK.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.adapter.SelectDepartmentAdapter;
import com.lanvedor.model.SelectDepartmentModel;
import com.lanvedor.widget.HRecyclerView;
import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SelectorDepartmentActivity extends AccountAcmmonListViewActivity implements HRecyclerView.OnDeleteListener, View.OnClickListener {


    public static final String DEPARTMENT_KEY = "departmentName";
    private HRecyclerView mHRecyclerView;
    private TextView mSubmit;
    private SelectDepartmentAdapter mSelectDepartmentAdapter;
    /**
     * Single list backing both the list adapter and the bottom strip. It is created in
     * getListViewAdapoter, so the click handler needs that hook to have run first, and submit
     * removes unselected entries from it in place.
     */
    private ArrayList<SelectDepartmentModel> mArraylList;

    @Override
    protected void setTitle() {
        mTitle.setText("部门选择");
    }

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
        mListView.setDivider(this.getResources().getDrawable(R.color.lucency));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so the header count is subtracted to get a
                // model index. With one header, position 1 maps to index 0, while a tap on the
                // header gives -1 and is skipped by the bounds check.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < mArraylList.size()) {
                    SelectDepartmentModel selectDepartmentModel = mArraylList.get(index);
                    // Toggling on the shared model is enough for the list, but the strip is handed
                    // the list again so it rebuilds from the new selection flags.
                    selectDepartmentModel.setSelected(!selectDepartmentModel.isSelected());
                    mSelectDepartmentAdapter.notifyDataSetChanged();
                    mHRecyclerView.setList(mArraylList);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mSubmit = (TextView) $(com.na517.lanvedor.R.id.select_department_submit_button);
        mSubmit.setOnClickListener(this);
    }


    @Override
    protected BaseAdapter getListViewAdapoter() {
        // Each call builds a new list of three fixed departments. The adapter is only created and
        // given data on the first call, when it is still null.
        mArraylList = new ArrayList<SelectDepartmentModel>();
        SelectDepartmentModel selectDepartmentModel = new SelectDepartmentModel();
        selectDepartmentModel.setDepartmentName("部门一");
        mArraylList.add(selectDepartmentModel);
        SelectDepartmentModel selectDepartmentModel1 = new SelectDepartmentModel();
        selectDepartmentModel1.setDepartmentName("部门二");
        mArraylList.add(selectDepartmentModel1);
        SelectDepartmentModel selectDepartmentModel3 = new SelectDepartmentModel();
        selectDepartmentModel3.setDepartmentName("部门三");
        mArraylList.add(selectDepartmentModel3);
        if (mSelectDepartmentAdapter == null) {
            mSelectDepartmentAdapter = new SelectDepartmentAdapter(this);
            mSelectDepartmentAdapter.setData(mArraylList);
        }
        return mSelectDepartmentAdapter;
    }

    @Override
    protected void setTopContaine(LinearLayout topContaine) {
        super.setTopContaine(topContaine);
        View topView = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.select_department_path_topview, null);

        topContaine.addView(topView);
    }

    @Override
    protected void setBottomContaine(LinearLayout bottomLinearContaine) {
        super.setBottomContaine(bottomLinearContaine);

        View view = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.select_department_bottom_view, null);
        bottomLinearContaine.addView(view);
        // The strip is looked up only after the bottom view has been added to the container, so
        // the lookup can find it.
        mHRecyclerView = (HRecyclerView) $(com.na517.lanvedor.R.id.department_list_view);
        mHRecyclerView.setList(mArraylList);
        mHRecyclerView.setOnDeleteListener(this);
    }


    @Override
    public void onDelete() {
        mSelectDepartmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.na517.lanvedor.R.id.select_department_submit_button) {
            // Pruning changes the shared list itself, so the screen's data keeps only the selected
            // items. For example, if three departments exist and only the second is selected, the
            // extra holds one entry.
            Intent intent = new Intent();
            // iterate backwards so removing an item does not skip the next one
            for (int i = mArraylList.size() - 1; i >= 0; i--) {
                if (!mArraylList.get(i).isSelected()) {
                    mArraylList.remove(i);
                }
            }
            // ArrayList goes through the Serializable overload of putExtra, so the models it
            // contains must be serializable to be delivered.
            intent.putExtra("departmentList", mArraylList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // Tracking runs for every click routed here, not just for submit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
