/*
 * Turns map results into the app's PoiAddressModel and gives back a map center from a start
 * address. The instance method reads only latitude and longitude. The two static overloads copy
 * fields from a reverse-geocode result or from a location fix into a new model. They differ in
 * field handling: the geocode version falls back to the province when the city is empty, and the
 * location version puts the district into the district ID field.
 */
package com.na517.car.data.factory.convert;

import com.na517.car.data.factory.interfaces.IDataWrap;
import com.na517.car.model.PoiAddressModel;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

public class BusinessDataWrapImpl implements IDataWrap {

	@Override
    public LatLngModel getBusMapCenter(PoiAddressModel startModel) {
		// The map is centered on the start address's own coordinates, with latitude first, as
		// LatLngModel expects.
		return new LatLngModel(startModel.getPoilat(), startModel.getPoilng());
	}

	public static PoiAddressModel convertStartAddressModel(ReverseGeoCodeResultModel mapAddressModel) {
		PoiAddressModel startModel = new PoiAddressModel();
		startModel.setProvincename(mapAddressModel.getProvince());
		startModel.setPoilat(mapAddressModel.getLatitude());
		startModel.setPoilng(mapAddressModel.getLongitude());
		// When the geocode result has no city text, the province name is stored as the city so
		// later lookups still get a non-empty value.
		startModel.setCityname(StringUtils.isNotEmpty(mapAddressModel.getCity()) ? mapAddressModel.getCity() : mapAddressModel.getProvince());
		startModel.setDistrictname(mapAddressModel.getDistrict());
		startModel.setPoiaddress(mapAddressModel.getAddress());
		startModel.setPoiname(mapAddressModel.getPoiname());
		return startModel;
	}

	/**
	 * No city fallback is used here. The location's district string is stored as the district ID,
	 * and its aoiname is used as the POI name.
	 */
	public static PoiAddressModel convertStartAddressModel(LocationResultModel locationResultModel) {

		PoiAddressModel startModel = new PoiAddressModel();
		startModel.setProvincename(locationResultModel.getProvince());
		startModel.setCityname(locationResultModel.getCity());
		startModel.setDistrictid(locationResultModel.getDistrict());
		startModel.setPoilng(locationResultModel.getLongitude());
		startModel.setPoilat(locationResultModel.getLatitude());
		startModel.setPoiaddress(locationResultModel.getAddress());
		startModel.setPoiname(locationResultModel.getAoiname());
		return startModel;
	}
}
