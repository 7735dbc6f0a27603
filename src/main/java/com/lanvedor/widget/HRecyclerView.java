/*
 * Shows a list of SelectDepartmentModel entries as a horizontal strip inside a LinearLayout that
 * inflates its own layout. setList hands the list to a SelectDepartmentBottomAdapter. On the first
 * call it also creates the adapter, the layout manager and the delete hook; later calls only swap
 * the data. When the adapter reports a delete tap, the matching entry in the held list is marked
 * unselected and the owner's OnDeleteListener is told, so the owner can refresh through
 * notifyData.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.adapter.SelectDepartmentBottomAdapter;
import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;

import java.util.ArrayList;

public class HRecyclerView extends LinearLayout {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<SelectDepartmentModel> mArrayList;
    private SelectDepartmentBottomAdapter mSelectDepartmentBottomAdapter;
    /**
     * Set by setOnDeleteListener and may stay null, in which case a delete tap only clears the
     * selected flag.
     */
    private OnDeleteListener mDeleteListener;

    public interface OnDeleteListener {
        void onDelete();
    }

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.select_department_recyclerview_view, this);
        // The inflated layout must contain this RecyclerView id. It has no adapter or layout
        // manager until setList runs.
        mRecyclerView = (RecyclerView) findViewById(R.id.bottom_department_name_recyclerview);

    }

    /**
     * Matches by department name, not by identity, so an equal-named copy still finds the listed
     * entry. Returns the first match or null. Requires mArrayList to be set and every listed name
     * to be non-null.
     */
    private SelectDepartmentModel findModelInList(SelectDepartmentModel model) {

        for (SelectDepartmentModel listedModel : mArrayList) {
            if (listedModel.getDepartmentName().equals(model.getDepartmentName())) {
                return listedModel;
            }
        }
        return null;
    }

    /**
     * Keeps the caller's list itself, so changes the caller makes later show up after notifyData.
     */
    public void setList(ArrayList<SelectDepartmentModel> arrayList) {
        mArrayList = arrayList;
        if (mSelectDepartmentBottomAdapter != null) {
            mSelectDepartmentBottomAdapter.setData(mArrayList);
            mSelectDepartmentBottomAdapter.notifyDataSetChanged();
        } else {
            mSelectDepartmentBottomAdapter = new SelectDepartmentBottomAdapter(mContext, mArrayList);
            // 线性显示模式（水平）
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
//将创建的布局管理器设置到RecyclerView中
            mRecyclerView.setAdapter(mSelectDepartmentBottomAdapter);//将创建的适配器设置到recyclerView
            mSelectDepartmentBottomAdapter.setOnDeleteClickListener(new SelectDepartmentBottomAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(SelectDepartmentModel model) {
                    // Clears the flag on the held entry rather than on the tapped model, then
                    // notifies the listener. Nothing here redraws the strip.
                    if (model != null) {
                        SelectDepartmentModel listedModel = findModelInList(model);
                        if (listedModel != null) {
                            listedModel.setSelected(false);
                        }
                        if (mDeleteListener != null) {
                            mDeleteListener.onDelete();
                        }
                    }
                }
            });
        }
    }

    /**
     * No-op until setList has created the adapter.
     */
    public void notifyData() {
        if (mSelectDepartmentBottomAdapter != null) {
            mSelectDepartmentBottomAdapter.setData(mArrayList);
            mSelectDepartmentBottomAdapter.notifyDataSetChanged();
        }
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

}
