/*
 * Feeds a sectioned passenger list. Rows are grouped by section title, each section's passengers
 * come from a map keyed by that title, and a parallel list holds the row position where each
 * section starts. getItem, getView and the pinned-header callbacks all turn a flat row position
 * into a section index with getSectionForPosition, a binary search over those start positions, and
 * then into an offset inside that section's list. Each row shows a name, an initial on a coloured
 * round badge, a masked ID number and a check icon for passengers in the chosen list. While
 * scrolling, onScroll asks a PinnedHeaderListView to refresh its header, and the list calls back
 * into getPinnedHeaderState and configurePinnedHeader.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.widget.PinnedHeaderListView;
import com.na517.car.R;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SearchCommonPassangerAdapter extends BaseAdapter implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    private LayoutInflater mLayoutInflater;
    /**
     * Passengers of each section, keyed by the section title stored in mSections; every title in
     * mSections must have an entry here, or getItem and getView fail on the lookup.
     */
    private Map<String, List<FlightCommonPassanger>> mMap;
    /**
     * Section titles in display order; index i lines up with mPositions[i].
     */
    private List<String> mSections;
    /**
     * First row position of each section, in the same order as mSections; it must be ascending and
     * start at 0 for the binary search in getSectionForPosition to map every row to a section.
     */
    private List<Integer> mPositions;
    /**
     * Only its size is used, as the row count, so it must equal the total of all section lists in
     * mMap.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangers;
    /**
     * Passengers already chosen; a row shows as checked when one of these has the same non-empty
     * keyId.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangersChoice;
    /**
     * Badge backgrounds; getView picks an entry with position % 5, so only the first five entries
     * are reached.
     */
    private int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green,
            R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red,
            R.drawable.round_shape_red};

    public SearchCommonPassangerAdapter(Context context, ArrayList<FlightCommonPassanger> commonPassangers,
                                        ArrayList<FlightCommonPassanger> choiceCommonPassangers,
                                        Map<String, List<FlightCommonPassanger>> map, List<String> sections,
                                        List<Integer> positions) {
        mCommonPassangers = commonPassangers;
        mMap = map;
        mSections = sections;
        mPositions = positions;
        mCommonPassangersChoice = choiceCommonPassangers;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Row count comes from the flat list, not from mMap, which is why the two must agree in
        // size.
        return mCommonPassangers.size();
    }

    @Override
    public Object getItem(int position) {
        // Example with mPositions [0, 3, 7]: position 5 falls in section 1, which starts at 3, so
        // the item is entry 2 of section 1's list.
        int section = getSectionForPosition(position);
        return mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(com.na517.lanvedor.R.layout.passenger_item, null);
            viewHolder.mCommonPassangerName = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.tv_passenger_name);
            viewHolder.mCommonPassangerNameRound = (TextView) convertView.findViewById(R.id.tv_round_name);
            viewHolder.mCommonPassangerIdNum = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.tv_id_num_passenger);
            viewHolder.mGroup = (TextView) convertView.findViewById(com.na517.lanvedor.R.id.group_title);
            viewHolder.mChoiceTag = (ImageView) convertView.findViewById(com.na517.lanvedor.R.id.iv_check);
            viewHolder.mCommonPassengerIDType = (TextView) convertView.findViewById(R.id.tv_id_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // Only the first row of a section shows the group title; all other rows hide it, and a
        // recycled view needs the reset either way.
        if (getPositionForSection(section) == position) {
            viewHolder.mGroup.setVisibility(View.VISIBLE);
            viewHolder.mGroup.setText(mSections.get(section));
        } else {
            viewHolder.mGroup.setVisibility(View.GONE);
        }
        FlightCommonPassanger firstLevelStaff = mMap.get(mSections.get(section)).get(
                position - getPositionForSection(section));
        // Cycles the badge colour by row, e.g. position 7 gives index 2.
        int firstTextFlag = position % 5;
        viewHolder.mCommonPassangerName.setText(firstLevelStaff.PassengerName);
        // An empty name gets a "#" badge, so substring is only called on a name with at least one
        // character.
        if (StringUtils.isEmpty(firstLevelStaff.PassengerName)) {
            viewHolder.mCommonPassangerNameRound.setText("#");
        } else {
            viewHolder.mCommonPassangerNameRound.setText(firstLevelStaff.PassengerName.substring(0, 1));
        }
        viewHolder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[firstTextFlag]);
        boolean isChoice = false;
        // Linear scan of the chosen list by keyId; both icon states are set on every bind, because
        // a recycled view still carries the last row's icon.
        for (FlightCommonPassanger commonPassanger : mCommonPassangersChoice) {
            if (!StringUtils.isEmpty(commonPassanger.keyId) && commonPassanger.keyId.equals(firstLevelStaff.keyId)) {
                viewHolder.mChoiceTag.setImageResource(com.na517.lanvedor.R.drawable.check_on);
                isChoice = true;
                break;
            }
        }
        if (!isChoice) {
            viewHolder.mChoiceTag.setImageResource(com.na517.lanvedor.R.drawable.check_off);
        }


        // IDs longer than 7 characters keep their first 3 and last 4 characters, and each
        // character between is shown as "*". An 18-character ID becomes 3 + 11 stars + 4 = 18
        // characters. IDs of 7 characters or fewer are shown as they are.
        if (StringUtils.isNotEmpty(firstLevelStaff.PassengerIdNumber)&&firstLevelStaff.PassengerIdNumber.length()>7){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(firstLevelStaff.PassengerIdNumber.substring(0,3));

            for (int j = 0; j < firstLevelStaff.PassengerIdNumber.length()-7; j++) {
                stringBuilder.append("*");
            }

            stringBuilder.append(firstLevelStaff.PassengerIdNumber.substring(firstLevelStaff.PassengerIdNumber.length()-4,firstLevelStaff.PassengerIdNumber.length()));

            viewHolder.mCommonPassangerIdNum.setText(stringBuilder + "");
            // For ID type 0 the starred text is overwritten: with IsSeniorExecutive 1 it becomes
            // StringUtils.hidePhone's output, and with 0 it becomes the full number.
            if (firstLevelStaff.PassengerIdTypeNum == 0 && firstLevelStaff.IsSeniorExecutive == 1) {
                viewHolder.mCommonPassangerIdNum.setText(StringUtils.hidePhone(firstLevelStaff.PassengerIdNumber));
            }
            if (firstLevelStaff.PassengerIdTypeNum == 0 && firstLevelStaff.IsSeniorExecutive == 0) {
                viewHolder.mCommonPassangerIdNum.setText(firstLevelStaff.PassengerIdNumber);
            }
        }else {
            viewHolder.mCommonPassangerIdNum.setText(firstLevelStaff.PassengerIdNumber);
        }

        viewHolder.mCommonPassengerIDType.setText(firstLevelStaff.PassengerIdType);
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hands the first visible row to the pinned list, which then queries the two header
        // methods below.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0: header hidden, 1: header visible, 2: header pushed up by the next section
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        // In the last section, getPositionForSection(section + 1) gives -1, so that section never
        // reports state 2. With starts [0, 3, 7], row 6 is the last row before 7 and returns 2.
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Sets the pinned header's group_title to the title of the section that holds the given
        // row.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(com.na517.lanvedor.R.id.group_title)).setText(title);
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getPinnedHeaderState uses to detect that no next
        // section exists.
        if (section < 0 || section >= mPositions.size()) {
            return -1;
        }
        return mPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // binarySearch returns the index on an exact hit, or -(insertionPoint) - 1 on a miss. For
        // starts [0, 3, 7] and position 5 it returns -3, and -(-3) - 2 = 1, the section whose
        // start precedes the position. Position 7 hits index 2 directly.
        int index = Arrays.binarySearch(mPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    class ViewHolder {
        TextView mCommonPassangerName;
        TextView mCommonPassangerNameRound;
        TextView mCommonPassangerIdNum;
        TextView mGroup;
        TextView mCommonPassengerIDType;
        ImageView mChoiceTag;
    }
}
