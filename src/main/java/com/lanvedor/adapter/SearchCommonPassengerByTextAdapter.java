/*
 * Shows passengers whose name contains a typed query, plus a check icon for those already in the
 * chosen list. The result list starts empty, so no rows appear until the filter from getFilter
 * runs. performFiltering builds the matching subset of the full list, and publishResults swaps it
 * in as the list that getCount, getItem and getView read. Rows use the same passenger_item layout
 * as the sectioned adapter, with the group title always hidden.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.na517.car.R;

import java.util.ArrayList;
import java.util.Locale;

public class SearchCommonPassengerByTextAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mLayoutInflater;
    /**
     * Full list searched by the filter; it is never shown directly.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangers;
    /**
     * Current filter result and the only list rows are drawn from; replaced whole by
     * publishResults.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangersResult;
    /**
     * Passengers already chosen, matched by keyId to set the check icon.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangersChoice;
    private int[] mRoundShapeIdArray= {R.drawable.round_shape_dark_blue,R.drawable.round_shape_green,
            R.drawable.round_shape_light_blue,R.drawable.round_shape_orange,R.drawable.round_shape_red,
            R.drawable.round_shape_red};

    public SearchCommonPassengerByTextAdapter(Context context, ArrayList<FlightCommonPassanger> commonPassangers,
                                              ArrayList<FlightCommonPassanger> choiceCommonPassangers){
        mCommonPassangers = commonPassangers;
        this.mCommonPassangersResult = new ArrayList<>();
        this.mCommonPassangersChoice = choiceCommonPassangers;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCommonPassangersResult.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommonPassangersResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(com.na517.lanvedor.R.layout.passenger_item,null);
            viewHolder.mCommonPassangerName = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.tv_passenger_name);
            viewHolder.mCommonPassangerNameRound = (TextView) convertView.findViewById(R.id.tv_round_name);
            viewHolder.mGroup = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.group_title);
            viewHolder.mCommonPassangerIdNum = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.tv_id_num_passenger);
            viewHolder.mCommonPassangerIdType = (TextView)convertView.findViewById(R.id.tv_id_type);
            viewHolder.mChoiceTag = (ImageView) convertView.findViewById(com.na517.lanvedor.R.id.iv_check);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Filter results have no sections, so the title in the shared layout is hidden on every
        // row.
        viewHolder.mGroup.setVisibility(View.GONE);

        FlightCommonPassanger firstLevelStaff = mCommonPassangersResult.get(position);
        // Picks the badge colour from the first five entries of mRoundShapeIdArray, e.g. row 6
        // gives index 1.
        int firstTextFlag = position%5;
        viewHolder.mCommonPassangerName.setText(firstLevelStaff.PassengerName);
        viewHolder.mCommonPassangerNameRound.setText(firstLevelStaff.PassengerName.substring(0,1));
        viewHolder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[firstTextFlag]);
        viewHolder.mCommonPassangerIdType.setText(firstLevelStaff.PassengerIdType);

        boolean isChoice = false;
        // Sets check_on or check_off on every bind so a recycled view does not keep the previous
        // row's state.
        for(FlightCommonPassanger commonPassanger : mCommonPassangersChoice){
            if (commonPassanger.keyId.equals(firstLevelStaff.keyId)){
                viewHolder.mChoiceTag.setImageResource(com.na517.lanvedor.R.drawable.check_on);
                isChoice = true;
                break;
            }
        }
        if (!isChoice){
            viewHolder.mChoiceTag.setImageResource(com.na517.lanvedor.R.drawable.check_off);
        }
        viewHolder.mCommonPassangerIdNum.setText(firstLevelStaff.PassengerIdNumber);
        return convertView;
    }

    /**
     * 获取Filter
     */
    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The query is upper-cased in the default locale before matching, while names are
                // not, so a name matches only where it contains the upper-cased text.
                String filterStr = constraint.toString().toUpperCase(Locale.getDefault());
                FilterResults results = new FilterResults();
                ArrayList<FlightCommonPassanger> filterDateList = new ArrayList<FlightCommonPassanger>();

                // A null or empty full list leaves the result empty, which still goes through
                // publishResults and clears the rows.
                if (mCommonPassangers != null && mCommonPassangers.size() != 0) {
                    for (FlightCommonPassanger commonPassanger : mCommonPassangers) {
                        // Keeps a passenger when containWith finds the query in PassengerName; the
                        // order of the full list is kept.
                        if(containWith(commonPassanger.PassengerName,filterStr) ||
                                containWith(commonPassanger.PassengerName,filterStr)){
                            filterDateList.add(commonPassanger);
                        }
                    }
                }
                results.values = filterDateList;
                results.count = filterDateList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The result list is replaced even when empty; an empty result invalidates the
                // list so that no earlier rows stay on it.
                mCommonPassangersResult = (ArrayList<FlightCommonPassanger>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Plain substring test: an empty or null source or key gives false, so an empty query matches
     * nothing. Example: "ZHANG" with "AN" gives index 2, so true.
     */
    private boolean containWith(String soura,String key){
        if(TextUtils.isEmpty(soura)||TextUtils.isEmpty(key)){
            return false;
        }

        int indexOf = soura.indexOf(key);
        return indexOf > -1;
    }
    
    class ViewHolder{
        TextView mCommonPassangerName;
        TextView mCommonPassangerNameRound;
        TextView mCommonPassangerIdNum;
        TextView mCommonPassangerIdType;
        TextView mGroup;
        ImageView mChoiceTag;
    }
}
