/*
 * Map screen for choosing a hotel or dining place for a reception, with a search fragment on top
 * and a result fragment at the bottom. On start it locates the device and centers the map on the
 * fix. A search result comes back through onActivityResult: its coordinates are converted for the
 * map, the map is centered on them, and a reverse geocode fills in the address. The top fragment
 * then shows the place name and the bottom fragment is added with the chosen model, and
 * removeFragment takes it away again.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.lanvedor.activity.car.BaseMapActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.fragment.addressBook.SeachPlaceBottomViewFragment;
import com.lanvedor.fragment.addressBook.SeachPlaceTopViewFragment;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.utils.ConvertPointUtil;

/**
 * 接待 酒店 用餐 搜索位置
 */

public class ReceptionSearchPlaceActivity extends BaseMapActivity implements SeachPlaceTopViewFragment.IRemoveBottomView, LocationResultListener{
    /**
     * Static, so it is shared by every instance and by other classes; each onCreate overwrites it
     * with the "type" extra.
     */
    public static String mBuinessType ;
    private SeachPlaceTopViewFragment mTopSeachFragment;
    public SeachPlaceBottomViewFragment mBottomSearchFragment;
    private PoiAddressModel mChooseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBuinessType = getIntent().getStringExtra("type");
        // A type of "2" titles the screen as a dining place; any other value titles it as a hotel
        // place.
        setTitle(mBuinessType.equals("2")?"用餐地点" :"酒店地点");

        if (mTopSeachFragment == null) {
            mTopSeachFragment = new SeachPlaceTopViewFragment();
        }
        addTopFrag(mTopSeachFragment);
        setCenterImageVisible(false);
        mLocationUtils.startLocation();
        mLocationUtils.setLocationListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        mChooseModel = (PoiAddressModel) data.getSerializableExtra("searchResult");
        if (mChooseModel != null) {
            // 百度坐标转高德后反向地理编码
            LatLngModel baiduModel = new LatLngModel();
            baiduModel.setLatitude(mChooseModel.getPoilat());
            baiduModel.setLongitude(mChooseModel.getPoilng());
            LatLngModel latLngModel = ConvertPointUtil.baiduConvertToGaode(baiduModel);

            // The map is centered on the converted point at once, before the address lookup
            // completes.
            mImapEventManage.setMapCenter(latLngModel);
            IGeocodeManage geocodeManage = MapManageFactory.getGeocodeManage(mContext);
            geocodeManage.reverseGeocode(latLngModel);
            geocodeManage.setReverseGeocodeListener(new ReverseGeocodeListener() {
                @Override
                public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel result) {
                    if (result == null) {
                        return;
                    }

                    // The address is district, street and street number joined with no separator,
                    // for example "X" + "Y" + "1" gives "XY1".
                    mChooseModel.setPoiaddress(result.getDistrict()+result.getStreet() + result.getStreetNo());
                    mTopSeachFragment.mTvSeachPlace.setVisibility(View.GONE);
                    mTopSeachFragment.mLinearLayotResult.setVisibility(View.VISIBLE);
                    mTopSeachFragment.mTvShowSearchResult.setText(mChooseModel.getPoiname());

                    // The bottom fragment is created once and reused, so later searches pass their
                    // model to the same instance through getInstance.
                    if (mBottomSearchFragment == null) {
                        mBottomSearchFragment = new SeachPlaceBottomViewFragment();
                    }
                    addBottomFrag(mBottomSearchFragment.getInstance(mChooseModel));
                }

                @Override
                public void onGetReverseGeoCodeFail(LatLngModel latLngModel) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop whenever the screen leaves the foreground.
        mLocationUtils.stopLocation();
    }

    @Override
    public void removeFragment() {
        if (mBottomSearchFragment == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(mBottomSearchFragment);
        // commitAllowingStateLoss lets the removal go through even after state has been saved,
        // where a plain commit would throw.
        ft.commitAllowingStateLoss();
        hideBottomFrag();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to leftBtnClick and the event is not passed to super, so the default back
            // handling does not run here.
            leftBtnClick();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void locationSuccess(LocationResultModel result, boolean isFontLocate) {
        // Each location fix re-centers the map on the device's position.
        LatLngModel model = new LatLngModel();
        model.setLatitude(result.getLatitude());
        model.setLongitude(result.getLongitude());
        mImapEventManage.setMapCenter(model);
    }

    @Override
    public void locationFail(String errorInfo) {

    }
}
