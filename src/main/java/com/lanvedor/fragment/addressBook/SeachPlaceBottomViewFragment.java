/*
 * Bottom panel that shows a chosen place's name and address and, on confirm, returns that place to
 * the calling activity as a result. initView expects the fragment arguments to hold a
 * PoiAddressModel under POI_MODEL, as getInstance sets them, and reads it back to fill both text
 * views.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.business.car.PoiAddressModel;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;

import support.widget.custom.SelectorButton;

public class SeachPlaceBottomViewFragment extends AbstractBaseFragment {

    private static String POI_MODEL = "poimodel";
    private PoiAddressModel mPoiAddressModel;

    public SeachPlaceBottomViewFragment() {
    }

    /**
     * Builds a new fragment carrying model in its arguments; the instance this is called on is
     * left unchanged.
     */
    public SeachPlaceBottomViewFragment getInstance(PoiAddressModel model) {
        SeachPlaceBottomViewFragment fragment = new SeachPlaceBottomViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(POI_MODEL, model);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        final TextView tv_search_place_name = (TextView) $(R.id.tv_search_place_name);
        final TextView tv_search_place_address = (TextView) $(R.id.tv_search_place_address);
        // This button's id comes from a different R class than the other two views.
        SelectorButton tv_sure = (SelectorButton) $(com.na517.car.R.id.tv_sure);

        // Arguments must be present and hold the model, or the text setup below throws.
        mPoiAddressModel = (PoiAddressModel) getArguments().getSerializable(POI_MODEL);
        tv_search_place_name.setText(mPoiAddressModel.getPoiname());
        tv_search_place_address.setText(mPoiAddressModel.getPoiaddress());

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The place goes back to the caller under the key searchPlace through
                // IntentUtils.setResult.
                bundle.putSerializable("searchPlace", mPoiAddressModel);
                IntentUtils.setResult(getActivity(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search_place_bottom;
    }
}
