/*
 * Describes one geo-fence as public fields: its id, city, name, on/off status, type and usage
 * rules. It also carries the boundary points in geoPointList and the recommended addresses in
 * recommendedAddress.
 */
package com.na517.car.model;

import java.util.List;

public class CarGeoFenceInfoVo {
    /**
     * 电子围栏id
     * */
    public String keyId;
    /**
     * 城市
     * */
    public String belongToCityName;
    /**
     * 当前地点名。
     */
    public String geoFenceName;

    /**
     * 0 关闭，1 开启。
     */
    public int status;
    /**
     * 状态描述
     */
    public String statusDesc;

    public String relationCityName;
    /**
     * 1 机场。
     */
    public int typeID;
    public String typeName;
    /**
     * 使用规则录入。
     */
    public String remake;

    public List<GeoPointBean> geoPointList;
    public List<RecommendAddressBean> recommendedAddress;
    /**
     * One boundary vertex: latitude is in poilat and longitude in poiLng. The two names differ in
     * case.
     */
    public static class GeoPointBean {
        /**
         * 纬度
         * */
        public double poilat;
        /**
         * 经度
         * */
        public double poiLng;
    }
    /**
     * Recommended address that repeats its fence's name and id in geoFenceName and geoFenceKeyId,
     * alongside its own keyId.
     */
    public static class RecommendAddressBean {
        public String cityName;
        public String poiDetailAddress;
        public String poiAddress;
        public String poiId;
        public double poiLat;
        public double poiLng;
        public String keyId;
        public int recommendResource;
        public String geoFenceName;
        public String geoFenceKeyId;

    }
}
