// Part of the Amap (AutoNavi) search SDK stand-in: the small local table of places that the stand-in's
// geocode, reverse-geocode, POI, input-tip and route searches (and the location client's address) answer from,
// in place of the map server. Coordinates are GCJ-02, as the real services use.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {

    /**
     * name | parent place (for a part of a larger place, e.g. an airport terminal) | type (category;
     * sub-category;kind) | province | city | district | district code | street | number | latitude |
     * longitude
     */
    private static final String[] ROWS = {
            "天安门||风景名胜;风景名胜;国家级景点|北京市|北京市|东城区|110101|东长安街||39.908692|116.397477",
            "北京站||交通设施服务;火车站;火车站|北京市|北京市|东城区|110101|毛家湾胡同|甲13号|39.902842|116.427341",
            "国贸大厦||商务住宅;楼宇;商务写字楼|北京市|北京市|朝阳区|110105|建国门外大街|1号|39.909946|116.459294",
            "北京首都国际机场||交通设施服务;机场相关;飞机场|北京市|北京市|顺义区|110113|机场西路||40.080111|116.603039",
            "北京首都国际机场T2航站楼|北京首都国际机场|交通设施服务;机场相关;航站楼|北京市|北京市|顺义区|110113|机场西路||40.080773|116.593546",
            "北京首都国际机场T3航站楼|北京首都国际机场|交通设施服务;机场相关;航站楼|北京市|北京市|顺义区|110113|机场西路||40.052474|116.610565",
            "上海虹桥国际机场||交通设施服务;机场相关;飞机场|上海市|上海市|闵行区|310112|迎宾三路||31.197875|121.336319",
            "上海虹桥国际机场T2航站楼|上海虹桥国际机场|交通设施服务;机场相关;航站楼|上海市|上海市|闵行区|310112|迎宾三路||31.194680|121.327126",
            "上海虹桥站||交通设施服务;火车站;火车站|上海市|上海市|闵行区|310112|申贵路|1500号|31.194062|121.320205",
            "东方明珠广播电视塔||风景名胜;风景名胜;国家级景点|上海市|上海市|浦东新区|310115|世纪大道|1号|31.239703|121.499718",
            "广州南站||交通设施服务;火车站;火车站|广东省|广州市|番禺区|440113|石兴大道||22.988424|113.269343",
            "深圳北站||交通设施服务;火车站;火车站|广东省|深圳市|龙华区|440309|致远中路||22.609722|114.029165",
            "昆明长水国际机场||交通设施服务;机场相关;飞机场|云南省|昆明市|官渡区|530111|长水路||25.101944|102.929167",
    };

    private static List<Place> places;

    private PlaceTable() {
    }

    public static final class Place {
        public final String name;
        public final String parent;
        public final String type;
        public final String province;
        public final String city;
        public final String district;
        public final String adCode;
        public final String street;
        public final String number;
        public final double latitude;
        public final double longitude;

        private Place(String[] f) {
            name = f[0];
            parent = f[1];
            type = f[2];
            province = f[3];
            city = f[4];
            district = f[5];
            adCode = f[6];
            street = f[7];
            number = f[8];
            latitude = Double.parseDouble(f[9]);
            longitude = Double.parseDouble(f[10]);
        }

        /** For a part of a larger place, its own short name ("T2航站楼"); otherwise the name. */
        public String subName() {
            return name.startsWith(parent) ? name.substring(parent.length()) : name;
        }

        /** The last, most specific part of the type ("航站楼"). */
        public String kind() {
            return type.substring(type.lastIndexOf(';') + 1);
        }

        /** Province, city (when it differs) and district, e.g. "广东省广州市番禺区". */
        public String area() {
            return province + (city.equals(province) ? "" : city) + district;
        }

        /** Area, street and number, e.g. "上海市闵行区申贵路1500号". */
        public String formatAddress() {
            return area() + street + number;
        }

        public LatLonPoint point() {
            return new LatLonPoint(latitude, longitude);
        }

        public float distanceTo(double lat, double lng) {
            return AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(lat, lng));
        }

        /**
         * Whether the place lies in the city, named with or without "市" ("北京", "北京市"), or given
         * by its district code; an empty city matches every place.
         */
        public boolean inCity(String cityName) {
            if (cityName == null || cityName.isEmpty()) {
                return true;
            }
            return trimCity(city).equals(trimCity(cityName)) || adCode.equals(cityName);
        }

        /**
         * Whether every character of the keyword appears in the name in the same order ("首都机场T3"
         * finds "北京首都国际机场T3航站楼"), or the keyword is a part of the address. An empty keyword
         * matches nothing.
         */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.trim().isEmpty()) {
                return false;
            }
            String key = keyword.trim();
            if (formatAddress().contains(key)) {
                return true;
            }
            int at = 0;
            for (int i = 0; i < key.length(); i++) {
                at = name.indexOf(key.charAt(i), at);
                if (at < 0) {
                    return false;
                }
                at++;
            }
            return true;
        }

        /**
         * Whether one of the "|"-separated categories names a part of this place's type; an empty
         * filter matches every place.
         */
        public boolean ofType(String types) {
            if (types == null || types.isEmpty()) {
                return true;
            }
            List<String> own = new ArrayList<>();
            Collections.addAll(own, type.split(";"));
            for (String wanted : types.split("\\|")) {
                if (own.contains(wanted)) {
                    return true;
                }
            }
            return false;
        }

        private static String trimCity(String name) {
            return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        }
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            for (String row : ROWS) {
                list.add(new Place(row.split("\\|", -1)));
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place nearest to the point. */
    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        float best = Float.MAX_VALUE;
        for (Place place : places()) {
            float distance = place.distanceTo(latitude, longitude);
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }

    /** The places that are parts of the given one, in table order. */
    public static List<Place> partsOf(Place place) {
        List<Place> parts = new ArrayList<>();
        for (Place candidate : places()) {
            if (candidate.parent.equals(place.name)) {
                parts.add(candidate);
            }
        }
        return parts;
    }
}
