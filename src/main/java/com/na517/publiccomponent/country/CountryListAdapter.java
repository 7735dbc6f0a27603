/*
 * Shows a country list with an optional header view. When a header is set it takes position 0, and
 * every data row is shifted down by one. Each data row is either a letter heading or a country
 * row. Which one is decided by whether its Chinese name is empty. A country row shows the name and
 * either its country or its code value. Tapping a country row passes that row's model to the
 * listener and reports the click to the Sensors tracker.
 */
package com.na517.publiccomponent.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CountryInfoModel> dataList = new ArrayList<>();
    private View headerView;
    private ICommonCountryItemLisenter mCountryItemListener;
    /**
     * Read only while a country row is being bound, and setting it does not call notify. Set it
     * before rows are bound, or rows already on screen keep the old text.
     */
    private boolean showSelectCountriesAndRegions = false;

    /**
     * View types: HEADER (0) is the header view, INDEX rows are letter headings and CITY rows are
     * countries.
     */
    private static final int INDEX = 1;
    private static final int CITY = 2;

    public interface ICommonCountryItemLisenter {
        void onCountryItemClicked(CountryInfoModel customerModel);
    }

    private static final int HEADER = 0;



    public void showSelectCountriesAndRegions(boolean showSelectCountriesAndRegions){
        this.showSelectCountriesAndRegions = showSelectCountriesAndRegions;
    }


    public CountryListAdapter(Context context, ICommonCountryItemLisenter listener) {
        this.context = context;
        this.mCountryItemListener = listener;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // The header takes position 0, which moves every data row one place down.
        notifyItemInserted(0);
    }

    public void setDataList(List<CountryInfoModel> list) {
        // Only the reference is kept, so later changes to the caller's list appear only after
        // another notify call.
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // CITY and any other type not matched here fall through to a country row.
        if (headerView != null && viewType == HEADER) {
            return new HeaderHolder(headerView);
        } else if (viewType == INDEX) {
            return new IndexViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_char_index, parent, false));
        } else {
            return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_country, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, which is left exactly as inflated. Data comes from position -
        // 1, so position 3 binds dataList item 2.
        if (position > 0) {
            CountryInfoModel city = dataList.get(position - 1);
            if (holder instanceof IndexViewHolder) {
                IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
                // The heading is the first pinyin character in upper case, so "aomen" shows "A".
                indexViewHolder.tvIndex.setText(city.getPy().substring(0, 1).toUpperCase());
            } else if (holder instanceof CountryViewHolder) {
                CountryViewHolder cityViewHolder = (CountryViewHolder) holder;
                cityViewHolder.tvCity.setText(city.getCn());
                if(showSelectCountriesAndRegions){
                    // Concatenating with "" turns whatever the getter returns into text for
                    // setText.
                    cityViewHolder.countryCode.setText(city.getCountry() + "");
                }else{
                    cityViewHolder.countryCode.setText(city.getCode() + "");
                }

                // The listener is set again on every bind, so a recycled holder reports the model
                // it now shows and not an earlier one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCountryItemListener != null) {
                            mCountryItemListener.onCountryItemClicked(city);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row to the data count.
        return headerView == null ? dataList.size() : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return HEADER;
        }

        // A row whose Chinese name is empty is a letter heading. Any other row is a country.
        return StringUtils.isEmpty(dataList.get(position - 1).getCn()) ? INDEX : CITY;
    }

    public class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            // For the header view the lookup is skipped and tvIndex stays null.
            if (itemView == headerView) {
                return;
            }

            tvIndex = (TextView) itemView.findViewById(R.id.tv_item_city_title);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        TextView countryCode;

        public CountryViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city_name);
            countryCode = (TextView) itemView.findViewById(R.id.tv_country_code);
        }
    }

}
