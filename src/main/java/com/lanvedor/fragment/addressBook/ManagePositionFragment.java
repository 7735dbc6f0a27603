/*
 * Shows position types as the groups of an expandable list, with their positions as children, and
 * reports the position the user taps to the host activity. onAttach requires the host to implement
 * OnFragmentManageListener and keeps it until onDetach. onCreateView creates an empty list that it
 * shares with PositionListAdapter, and setData later refills that same list in place, so setData
 * belongs after the view exists. Tapping a child clears every child's flag, marks the tapped one
 * and hands it to the listener, while tapping a group clears all flags and marks that group's
 * type.
 */
package com.lanvedor.fragment.addressBook;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lanvedor.adapter.PositionListAdapter;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseFragment;

import java.util.ArrayList;

public class ManagePositionFragment extends com.tools.common.fragment.BaseFragment {

    private OnFragmentManageListener mListener;
    private ExpandableListView mListView;
    private PositionListAdapter mAdapter;
    /**
     * Owned here but also held by mAdapter, so it is changed in place rather than replaced, which
     * keeps the adapter pointing at the current data.
     */
    private ArrayList<PositionTypeAndPositionInfoTo> mPositionTypeList;

    public ManagePositionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_position, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.elv_manage);
        // Passing null removes the default expand and collapse arrow drawn beside each group.
        mListView.setGroupIndicator(null);

        mPositionTypeList = new ArrayList<PositionTypeAndPositionInfoTo>();

        mAdapter = new PositionListAdapter(getActivity(), mPositionTypeList);
        mListView.setAdapter(mAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clears children in all groups, not just the tapped one, so at most one position
                // is marked across the whole list: picking group 1 child 0 after group 0 child 2
                // leaves only the new one marked.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    for (PositionInfoTo positionModel : model.positionInfoList) {
                        positionModel.isSelected = false;
                    }
                }
                mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition).isSelected = true;
                mAdapter.notifyDataSetChanged();
                // The listener receives the same model object that has just been flagged as
                // selected.
                mListener.onFragmentManage(mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition));
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Unlike the child handler, this also resets each group's type flag before marking
                // the tapped group.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    model.positionType.isSelected = false;
                    for (PositionInfoTo positionModel : model.positionInfoList) {
                        positionModel.isSelected = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPositionTypeList.get(groupPosition).positionType.isSelected = true;
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning false lets the list still expand or collapse the tapped group.
                return false;
            }
        });

        return view;
    }

    /**
     * Swaps the contents while keeping the list instance the adapter holds; the list is created in
     * onCreateView, so this must run after it.
     */
    public void setData(ArrayList<PositionTypeAndPositionInfoTo> data) {

        mPositionTypeList.clear();
        mPositionTypeList.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Forwards the position only while attached, since mListener is cleared in onDetach.
     */
    public void onButtonPressed(PositionInfoTo position) {
        if (mListener != null) {
            mListener.onFragmentManage(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback makes attaching throw at once instead of
        // failing later on a click.
        if (context instanceof OnFragmentManageListener) {
            mListener = (OnFragmentManageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Implemented by the host activity to receive the position chosen in this list.
     */
    public interface OnFragmentManageListener {
        public void onFragmentManage(PositionInfoTo position);
    }

}
