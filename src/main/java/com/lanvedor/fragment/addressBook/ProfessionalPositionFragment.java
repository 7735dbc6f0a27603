/*
 * Lists position types as expandable groups with their positions as children and reports a tapped
 * position to the host through OnFragmentProfessionListener. The host is checked and stored in
 * onAttach and released in onDetach. onCreateView builds an empty list that both this fragment and
 * PositionListAdapter hold, and setData refills it in place after the view exists. A child tap
 * keeps one position marked across all groups and passes it on, and a group tap clears every flag
 * and marks that group's type.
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

public class ProfessionalPositionFragment extends BaseFragment {

    private OnFragmentProfessionListener mListener;

    private ExpandableListView mListView;
    private PositionListAdapter mAdapter;
    /**
     * Shared with mAdapter, so setData mutates this instance instead of assigning a new list.
     */
    private ArrayList<PositionTypeAndPositionInfoTo> mPositionTypeList;

    public ProfessionalPositionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_professional, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.elv_professional);

        // A null indicator hides the default group arrow.
        mListView.setGroupIndicator(null);
        mPositionTypeList = new ArrayList<PositionTypeAndPositionInfoTo>();

        mAdapter = new PositionListAdapter(getActivity(), mPositionTypeList);
        mListView.setAdapter(mAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Resetting children in every group keeps a single selected position overall:
                // choosing group 2 child 1 unmarks whatever was chosen in group 0.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    for (PositionInfoTo positionModel : model.positionInfoList) {
                        positionModel.isSelected = false;
                    }
                }
                mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition).isSelected = true;
                mAdapter.notifyDataSetChanged();
                // Hands the host the very model object just marked selected.
                mListener.onFragmentProfession(mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition));
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // False keeps the list's default child-click handling.
                return false;
            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Also clears every group-type flag, which the child handler leaves alone, before
                // marking the tapped group.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    model.positionType.isSelected = false;
                    for (PositionInfoTo positionModel : model.positionInfoList) {
                        positionModel.isSelected = false;
                    }
                }
                mPositionTypeList.get(groupPosition).positionType.isSelected = true;
                mAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // False lets the list go on to expand or collapse the group.
                return false;
            }
        });
        return view;
    }

    /**
     * Refills the list the adapter already holds; it is created in onCreateView, so calling this
     * earlier fails.
     */
    public void setData(ArrayList<PositionTypeAndPositionInfoTo> data) {
        mPositionTypeList.clear();
        mPositionTypeList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the callback interface throws immediately.
        if (context instanceof OnFragmentProfessionListener) {
            mListener = (OnFragmentProfessionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        mListener = null;
    }


    /**
     * Implemented by the host activity to receive the chosen position.
     */
    public interface OnFragmentProfessionListener {
        public void onFragmentProfession(PositionInfoTo position);
    }

}
