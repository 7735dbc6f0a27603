/*
 * Shows city entries in a RecyclerView behind one reserved row at position 0, which holds the
 * header view when one is set. Each data entry becomes either a letter index row or a city row,
 * chosen by its isCharIndex flag. Tapping any non-header row posts a CityClickEvent carrying that
 * entry on the default EventBus, so subscribers elsewhere can react to the pick.
 */
package com.na517.publiccomponent.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.city.event.CityClickEvent;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes. HEADER is only returned for position 0, and only while a header view is
     * set.
     */
    private static final int HEADER = 0;
    private static final int INDEX = 1;
    private static final int CITY = 2;

    private Context context;
    private List<MiddleWareCity> dataList = new ArrayList<>();
    private View headerView;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setDataList(List<MiddleWareCity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the shared header view directly instead of inflating a layout.
        if (headerView != null && viewType == HEADER) {
            return new HeaderHolder(headerView);
        } else if (viewType == INDEX) {
            return new IndexViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_char_index, parent, false));
        }
        return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header slot and has no data behind it, so binding starts at 1 and
        // reads dataList at position - 1; e.g. position 3 binds the third entry.
        if (position > 0) {
            final MiddleWareCity item = dataList.get(position - 1);
            if (holder instanceof IndexViewHolder) {
                ((IndexViewHolder) holder).tvIndex.setText(item.realmGet$charIndexContent());
            } else if (holder instanceof CityViewHolder) {
                // Entries whose level value is 4 show as name(province-nextArea); all others show
                // the bare Chinese name.
                if (item.realmGet$leveal() == 4) {
                    ((CityViewHolder) holder).tvCity.setText(item.realmGet$chineseName() + "(" + item.realmGet$province() + "-" + item.realmGet$nextAreaName() + ")");

                } else {
                    ((CityViewHolder) holder).tvCity.setText(item.realmGet$chineseName());
                }
            }
            // The listener is set again on every bind because holders are recycled across rows,
            // and the captured item is the row's current entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CityClickEvent(item));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra for the reserved first row, so three entries give a count of 4 even with no
        // header.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // Without a header, row 0 gets the city type but is never bound.
            return headerView != null ? HEADER : CITY;
        }
        return dataList.get(position - 1).realmGet$isCharIndex() ? INDEX : CITY;
    }

    public class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            // Skips the title lookup when handed the header view.
            if (itemView == headerView) {
                return;
            }
            tvIndex = (TextView) itemView.findViewById(R.id.tv_item_city_title);
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;

        public CityViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
