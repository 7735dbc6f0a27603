/*
 * Shows a RecyclerView of only those department entries whose selected flag is set, each with a
 * close control. The constructor and setData both filter the given list into a fresh list that
 * holds the same model objects. A click on a row's close control removes that row's model from the
 * list, hands it to the registered listener and redraws.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SelectDepartmentBottomAdapter extends RecyclerView.Adapter<SelectDepartmentBottomAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<SelectDepartmentModel> mSelecedList;
    private OnDeleteClickListener mListener;

    /**
     * A null list gives an empty adapter, and unselected models are skipped. Changing a model's
     * flag later has no effect until setData runs again.
     */
    public SelectDepartmentBottomAdapter(Context context, ArrayList<SelectDepartmentModel> mlist) {
        mContext = context;
        mSelecedList=new ArrayList<SelectDepartmentModel>();
        if(mlist!=null) {
            for (SelectDepartmentModel model :mlist) {
                if(model.isSelected()==true)
                    mSelecedList.add(model);
            }
        }
    }

    /**
     * Rebuilds the list from scratch but does not notify observers, so the caller refreshes the
     * view afterwards.
     */
    public void setData(ArrayList<SelectDepartmentModel> mlist){

        mSelecedList=new ArrayList<SelectDepartmentModel>();
        if(mlist!=null) {
            for (SelectDepartmentModel model :mlist) {
                if(model.isSelected()==true)
                    mSelecedList.add(model);
            }
        }
    }
    @Override
    public int getItemCount() {
        if (mSelecedList != null) {
            return mSelecedList.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mDpartmentName.setText(mSelecedList.get(position).getDepartmentName());
        // position is captured at bind time and is the index removed on click.
        // notifyDataSetChanged rebinds all rows, so the remaining rows get listeners with their
        // new indexes.
        holder.mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered the row is not removed, and the click is only
                // tracked.
                if(null != mListener) {
                    mListener.onDeleteClick(mSelecedList.remove(position));
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params declared on the layout root in XML are
        // not applied.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.select_department_bottom_recyclerview_model, null);
        MyViewHolder holder = new MyViewHolder(layout);
        holder.mDpartmentName = (TextView) layout.findViewById(R.id.select_department_bottom_department_name_delete_button);
        holder.mClose = (TextView) layout.findViewById(R.id.select_department_close_button);
        return holder;
    }

    public void setOnDeleteClickListener(
            OnDeleteClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(SelectDepartmentModel selectedmodel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mDpartmentName;
        public TextView mClose;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
