// Part of the replacement server (stubs/server) that stands in for the company's gateway and portal servers.
package com.na517.lanvedor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PlaceTable;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The car operations: places, levels and platforms, estimates, rules, orders and their states.
 * <p>
 * Tables (stubs/server/data/car.json): carService (how the ride service moves an order along), carCity,
 * carPlatform, carLevel, carRate (a platform's fee for a level), carDriver, carStandard (a company's travel
 * standard for the car, one row a travel scene), carApplication, carCompanySetting (pay cycle, company
 * account balance), carPermission, carSavedPlace, carHotPlace, standardOverReason (over-standard and
 * cancel reasons of each standard type),
 * carFlight, carSecurity, carRecordGrant, carOrder, carBlackList. Places named by "place" are rows of the Amap
 * stand-in's place table.
 */
final class CarArea implements ReplacementServer.Area {

    static final int WAITING = 0;
    static final int TAKEN = 2;
    static final int TIMEOUT = 3;
    static final int CANCELLED = 4;
    static final int ARRIVED = 6;
    static final int ON_TRIP = 7;
    static final int UNPAID = 8;
    static final int DONE = 9;
    static final int NO_CAR = 12;

    private static final Map<Integer, String> STATUS_NAMES = new LinkedHashMap<>();

    static {
        STATUS_NAMES.put(WAITING, "等待接单");
        STATUS_NAMES.put(TAKEN, "司机已接单");
        STATUS_NAMES.put(TIMEOUT, "接单超时");
        STATUS_NAMES.put(CANCELLED, "已取消");
        STATUS_NAMES.put(ARRIVED, "司机已到达");
        STATUS_NAMES.put(ON_TRIP, "行程中");
        STATUS_NAMES.put(UNPAID, "待支付");
        STATUS_NAMES.put(DONE, "已完成");
        STATUS_NAMES.put(NO_CAR, "附近无车");
    }

    @Override
    public void register(ReplacementServer server) {
        registerPlaces(server);
        registerPlatformsAndFees(server);
        registerStandards(server);
        registerOrders(server);
        registerRideAndPay(server);
        registerSecurity(server);
    }

    // ------------------------------------------------------------------------------------------------
    // Places: hot, recommended and latest addresses, saved places
    // ------------------------------------------------------------------------------------------------

    private static void registerPlaces(ReplacementServer server) {
        server.route("transportAddress/getOnHotAddressInfos", call -> {
            String city = cityKey(call.str("cityName"));
            JSONArray out = new JSONArray();
            for (JSONObject hot : call.tables().where("carHotPlace", r -> cityKey(r.getString("cityName")).equals(city))) {
                out.add(address(hot, place(hot.getString("place")), hot.getIntValue("labelID"), hot.getString("labelName"), null));
            }
            return Reply.ok(out);
        });
        // drop-off recommendations: the user's home and company, then where the user's rides in the city went
        server.route("transportAddress/getOffRecommendAddress", call -> {
            String user = call.str("userID").isEmpty() ? call.userNo() : call.str("userID");
            String city = cityKey(call.str("cityName"));
            JSONArray out = new JSONArray();
            for (JSONObject saved : call.tables().where("carSavedPlace", "userNO", user)) {
                out.add(savedAddress(saved));
            }
            List<String> seen = new ArrayList<>();
            for (JSONObject order : ordersOf(call.tables(), user)) {
                JSONObject dest = order.getJSONObject("dest");
                if (cityKey(dest.getString("city")).equals(city) && !seen.contains(dest.getString("name"))) {
                    seen.add(dest.getString("name"));
                    out.add(addressOf(dest, 0, "常去", order.getString("saleorderkeyid")));
                }
            }
            return Reply.ok(out);
        });
        server.route("transportAddress/getUpRecommendAddress", call -> Reply.ok(pickUps(call, false)));
        server.route("hotAddressInfo/getOnRecommendAddressNew", call -> {
            JSONObject out = new JSONObject(true);
            // no geofence is kept for any place: the pick-up may be anywhere on the map
            out.put("geoFenceInfoVo", null);
            out.put("recommendAddressOutVoList", pickUps(call, true));
            return Reply.ok(out);
        });
        server.route("transportAddress/addPoi", call -> savePlace(call, false));
        server.route("transportAddress/updatePoi", call -> savePlace(call, true));
        server.route("transportUser/getLatestRoutes", call -> {
            String user = call.str("bookpersonid").isEmpty() ? call.userNo() : call.str("bookpersonid");
            int rows = call.integer("rowNum", 20);
            JSONArray out = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject order : ordersOf(call.tables(), user)) {
                JSONObject start = order.getJSONObject("start");
                JSONObject dest = order.getJSONObject("dest");
                String key = start.getString("name") + ">" + dest.getString("name");
                if (seen.contains(key) || out.size() >= rows) {
                    continue;
                }
                seen.add(key);
                JSONObject route = new JSONObject(true);
                route.put("bookPersonID", user);
                route.put("bookPersonName", order.getString("bookPersonName"));
                route.put("cityName", start.getString("city"));
                route.put("toCityName", dest.getString("city"));
                route.put("startPoiName", start.getString("name"));
                route.put("startPoiAddress", start.getString("address"));
                route.put("startPoiLat", start.getDouble("lat"));
                route.put("startPoiLng", start.getDouble("lng"));
                route.put("endPoiName", dest.getString("name"));
                route.put("endPoiAddress", dest.getString("address"));
                route.put("endPoiLat", dest.getDouble("lat"));
                route.put("endPoiLng", dest.getDouble("lng"));
                out.add(route);
            }
            return Reply.ok(out);
        });
        // the reverse geocode of the old action path: the nearest place of the table
        server.route("getReGeoAddress", call -> {
            Double lat = call.params().getDouble("lat");
            Double lng = call.params().getDouble("lng");
            if (lat == null || lng == null) {
                return Reply.fail("缺少经纬度");
            }
            return Reply.ok(geoAddress(nearest(lat, lng)));
        });
    }

    /**
     * The keyword search of the action path getGeoAddress (the reception's place search, the car's address search
     * and airport lookup): the places of the table in the city (any city when none is given) whose name or address
     * the keyword matches, with plat 1 (Amap's coordinates, Na517MapInit.GAODE_MAP).
     */
    static Reply geoAddresses(Call call) {
        String word = call.str("address");
        if (word.isEmpty()) {
            return Reply.fail("请输入地址关键字");
        }
        JSONArray found = new JSONArray();
        // Only the places of the built-in place table can be found. A keyword that matches none of
        // them gives an empty list, whereas a live map search would look through all the points of
        // interest it holds.
        for (PlaceTable.Place p : PlaceTable.places()) {
            if (p.inCity(call.str("city")) && p.matches(word)) {
                found.add(geoAddress(p));
            }
        }
        return Reply.ok(new JSONObject(true).fluentPut("plat", 1).fluentPut("data", found));
    }

    /** A place of the table as the action path's address searches spell it. */
    private static JSONObject geoAddress(PlaceTable.Place p) {
        JSONObject out = new JSONObject(true);
        out.put("city", p.city);
        out.put("district", p.district);
        out.put("poiname", p.name);
        out.put("address", p.formatAddress());
        out.put("latitude", p.latitude);
        out.put("longitude", p.longitude);
        return out;
    }

    /** Pick-up places near the point (stations and airports only when lockPort is 1), nearest first. */
    private static JSONArray pickUps(Call call, boolean withDistance) {
        double lat = number(call.params(), "poiLat", "lat");
        double lng = number(call.params(), "poiLng", "lng");
        String city = cityKey(call.str("cityName"));
        boolean ports = call.integer("lockPort", 0) == 1;
        List<PlaceTable.Place> near = new ArrayList<>();
        for (PlaceTable.Place p : PlaceTable.places()) {
            boolean port = p.ofType("火车站|飞机场|航站楼");
            if ((city.isEmpty() || cityKey(p.city).equals(city)) && (ports ? port : km(lat, lng, p.latitude, p.longitude) <= 3)) {
                near.add(p);
            }
        }
        near.sort(Comparator.comparingDouble(p -> km(lat, lng, p.latitude, p.longitude)));
        JSONArray out = new JSONArray();
        for (PlaceTable.Place p : near) {
            JSONObject a = address(null, p, 0, p.kind(), null);
            if (withDistance) {
                a.put("distance", String.valueOf(Math.round(km(lat, lng, p.latitude, p.longitude) * 1000)));
                a.put("showMap", true);
                a.put("recommendResource", 1);
            }
            out.add(a);
        }
        return out;
    }

    private static Reply savePlace(Call call, boolean update) {
        JSONObject p = call.params();
        String name = call.str("poiName");
        if (name.isEmpty() || p.getDouble("poiLat") == null || p.getDouble("poiLng") == null) {
            return Reply.fail("请选择地址");
        }
        int type = call.integer("poiType", 0);
        int label = type == 1 || type == 10 ? 10 : type == 2 || type == 20 ? 20 : 0;
        if (label == 0) {
            return Reply.fail("地址类型不正确");
        }
        String user = call.str("bookPersonID").isEmpty() ? call.userNo() : call.str("bookPersonID");
        Tables t = call.tables();
        JSONObject row = update ? t.find("carSavedPlace", "keyID", call.str("keyID")) : null;
        if (update && (row == null || !Tables.same(row.get("userNO"), user))) {
            return Reply.fail("常用地址不存在");
        }
        if (row == null) {
            // one home and one company a person: a new one takes the old one's place
            t.remove("carSavedPlace", r -> Tables.same(r.get("userNO"), user) && r.getIntValue("labelID") == label);
            row = t.insert("carSavedPlace", new JSONObject(true), "keyID");
        }
        row.put("userNO", user);
        row.put("labelID", label);
        row.put("labelName", label == 10 ? "家" : "公司");
        row.remove("place");
        row.put("name", name);
        row.put("address", call.str("poiAddress"));
        row.put("city", call.str("cityName"));
        row.put("cityID", call.str("cityID"));
        row.put("lat", p.getDouble("poiLat"));
        row.put("lng", p.getDouble("poiLng"));
        return Reply.ok(row.getString("keyID"));
    }

    private static JSONObject savedAddress(JSONObject saved) {
        if (saved.containsKey("place")) {
            return address(saved, place(saved.getString("place")), saved.getIntValue("labelID"), saved.getString("labelName"),
                    saved.getString("keyID"));
        }
        JSONObject a = new JSONObject(true);
        a.put("name", saved.getString("name"));
        a.put("address", saved.getString("address"));
        a.put("city", saved.getString("city"));
        a.put("lat", saved.getDouble("lat"));
        a.put("lng", saved.getDouble("lng"));
        return addressOf(a, saved.getIntValue("labelID"), saved.getString("labelName"), saved.getString("keyID"));
    }

    /** A place of the table as HotAddressModel spells it. */
    private static JSONObject address(JSONObject row, PlaceTable.Place p, int label, String labelName, String key) {
        JSONObject a = new JSONObject(true);
        a.put("name", p.name);
        a.put("address", p.formatAddress());
        a.put("city", p.city);
        a.put("lat", p.latitude);
        a.put("lng", p.longitude);
        JSONObject out = addressOf(a, label, labelName, key != null ? key : row != null ? row.getString("keyID") : null);
        out.put("cityID", p.adCode);
        return out;
    }

    private static JSONObject addressOf(JSONObject a, int label, String labelName, String key) {
        JSONObject out = new JSONObject(true);
        out.put("keyID", key);
        out.put("cityName", a.getString("city"));
        out.put("labelID", label);
        out.put("labelName", labelName);
        out.put("poiAddress", a.getString("name"));
        out.put("poiDetailAddress", a.getString("address"));
        out.put("poiLatMars", a.getDouble("lat"));
        out.put("poiLngMars", a.getDouble("lng"));
        out.put("poiLat", a.getDouble("lat"));
        out.put("poiLng", a.getDouble("lng"));
        out.put("showMap", true);
        return out;
    }

    // ------------------------------------------------------------------------------------------------
    // Car levels and platforms, the estimate of each from the route, the driver's minimum wait
    // ------------------------------------------------------------------------------------------------

    private static void registerPlatformsAndFees(ReplacementServer server) {
        server.route("transportUser/getCarLevelsNew", CarArea::carLevels);
        server.route("getCarLevels", CarArea::carLevels);
        // one key for the gateway path (transportUser/getPredictFee) and the old action of the same name
        server.route("getPredictFee", call -> {
            JSONObject route = route(call);
            if (route == null) {
                return Reply.fail("请选择上下车地点");
            }
            int platform = call.integer("sourceType", 0);
            JSONObject platformRow = call.tables().find("carPlatform", "platformID", platform);
            if (platformRow == null) {
                return Reply.fail("没有该用车平台");
            }
            return Reply.ok(platformFees(call.tables(), platformRow, route));
        });
        server.route("transportUser/getPredictFeeUnion", call -> {
            JSONObject route = route(call);
            if (route == null) {
                return Reply.fail("请选择上下车地点");
            }
            JSONArray out = new JSONArray();
            for (String id : call.str("plats").split("\\|")) {
                JSONObject platformRow = call.tables().find("carPlatform", "platformID", id.trim());
                if (platformRow != null) {
                    out.add(platformFees(call.tables(), platformRow, route));
                }
            }
            return Reply.ok(out);
        });
        // how soon a car can be at the pick-up: the nearest free driver of each platform
        server.route("transportUser/queryMinduration", call -> {
            JSONObject p = call.params();
            if (p.getDouble("flat") == null || p.getDouble("flng") == null) {
                return Reply.fail("缺少上车地点");
            }
            JSONObject svc = service(call.tables());
            JSONArray out = new JSONArray();
            for (JSONObject platform : call.tables().rows("carPlatform")) {
                JSONObject driver = nearestDriver(call.tables(), p.getDouble("flat"), p.getDouble("flng"),
                        Arrays.asList(platform.getString("platformID")), null, call.userNo());
                if (driver != null) {
                    JSONObject d = new JSONObject(true);
                    d.put("platFormId", platform.getIntValue("platformID"));
                    d.put("minDuration", Math.max(1, (int) Math.ceil(roadKm(svc, p.getDouble("flat"), p.getDouble("flng"),
                            driver.getDouble("lat"), driver.getDouble("lng")) / svc.getDouble("speedKmh") * 60)));
                    out.add(d);
                }
            }
            return Reply.ok(out);
        });
    }

    /** The levels of the city, each a list of the platforms that serve it, as PlatformInfoModel spells them. */
    private static Reply carLevels(Call call) {
        String cityName = call.str("formCity").isEmpty() ? call.str("formcity") : call.str("formCity");
        JSONObject city = city(call.tables(), cityName);
        if (city == null) {
            return Reply.fail("当前城市暂未开通用车服务");
        }
        List<String> platforms = Arrays.asList(city.getString("platforms").split(","));
        JSONArray out = new JSONArray();
        for (JSONObject level : call.tables().rows("carLevel")) {
            JSONArray group = new JSONArray();
            for (JSONObject rate : call.tables().where("carRate", "innerCarLevelID", level.get("innerCarLevelID"))) {
                if (!platforms.contains(rate.getString("platformID"))) {
                    continue;
                }
                JSONObject platform = call.tables().find("carPlatform", "platformID", rate.get("platformID"));
                JSONObject m = new JSONObject(true);
                m.put("platformID", platform.getIntValue("platformID"));
                m.put("platformName", platform.getString("platformName"));
                m.put("platformShortName", platform.getString("platformShortName"));
                m.put("imgSrc", platform.getString("imgSrc"));
                m.put("innerCarLevelID", level.getIntValue("innerCarLevelID"));
                m.put("innerCarLevelName", level.getString("innerCarLevelName"));
                m.put("innerRuleID", level.getIntValue("ruleID"));
                m.put("innerRuleName", level.getString("ruleName"));
                m.put("groupId", level.getIntValue("innerCarLevelID"));
                m.put("specialCarType", 0);
                m.put("useType", 1);
                for (String flag : new String[] {"jiShi", "yuYue", "jieSongJi", "nowJsj", "yuyueJsj", "nowjsz", "yuyueJsz"}) {
                    m.put(flag, true);
                }
                group.add(m);
            }
            if (!group.isEmpty()) {
                out.add(group);
            }
        }
        return Reply.ok(out);
    }

    /** The route of a fee request (CarFeeReq): from and to coordinates and the city; null when a point is missing. */
    private static JSONObject route(Call call) {
        JSONObject p = call.params();
        if (p.getDouble("flat") == null || p.getDouble("tlat") == null || p.getDouble("flat") == 0 || p.getDouble("tlat") == 0) {
            return null;
        }
        JSONObject r = new JSONObject();
        r.put("city", call.str("city"));
        r.put("flat", p.getDouble("flat"));
        r.put("flng", p.getDouble("flng"));
        r.put("tlat", p.getDouble("tlat"));
        r.put("tlng", p.getDouble("tlng"));
        return r;
    }

    /** One platform's estimate for each of its levels in the route's city (PlatPredictFees). */
    private static JSONObject platformFees(Tables t, JSONObject platform, JSONObject route) {
        JSONObject out = new JSONObject(true);
        out.put("ptid", platform.getIntValue("platformID"));
        out.put("ptShortName", platform.getString("platformShortName"));
        out.put("ptPhone", platform.getString("kefuPhone"));
        out.put("PlatformPictureAddress", platform.getString("imgSrc"));
        out.put("reload", false);
        JSONArray levels = new JSONArray();
        JSONObject city = city(t, route.getString("city"));
        if (city != null && Arrays.asList(city.getString("platforms").split(",")).contains(platform.getString("platformID"))) {
            for (JSONObject rate : t.where("carRate", "platformID", platform.get("platformID"))) {
                JSONObject level = t.find("carLevel", "innerCarLevelID", rate.get("innerCarLevelID"));
                JSONObject fee = fee(t, rate, route.getDoubleValue("flat"), route.getDoubleValue("flng"),
                        route.getDoubleValue("tlat"), route.getDoubleValue("tlng"));
                JSONObject l = new JSONObject(true);
                l.put("levelid", rate.getIntValue("innerCarLevelID"));
                l.put("levelname", level.getString("innerCarLevelName"));
                l.put("carname", level.getString("innerCarLevelName"));
                l.put("ruleid", level.getIntValue("ruleID"));
                l.put("rulename", level.getString("ruleName"));
                l.put("startprice", money(rate.getDoubleValue("startFee")));
                l.put("orgprice", money(fee.getDoubleValue("orgprice")));
                l.put("price", money(fee.getDoubleValue("orgprice")));
                l.put("discountprice", money(fee.getDoubleValue("discountprice")));
                l.put("reduceprice", money(fee.getDoubleValue("orgprice") - fee.getDoubleValue("discountprice")));
                double discount = rate.getDoubleValue("discount");
                l.put("discount", discount < 1 ? money(discount * 10) + "折" : "");
                levels.add(l);
            }
        }
        out.put("carlevels", levels);
        return out;
    }

    /**
     * The fee of a ride at the level's rate: the start fee with its kilometres, then each further kilometre and
     * each minute; the road is the straight line times the road factor, driven at the service's average speed.
     */
    static JSONObject fee(Tables t, JSONObject rate, double flat, double flng, double tlat, double tlng) {
        JSONObject svc = service(t);
        // The road distance is the straight-line haversine distance multiplied by the service's
        // roadFactor, not a distance routed over real roads. For example, 10 km in a straight line
        // with a factor of 1.3 gives 13 km, and at speedKmh 30 that is a 26-minute trip. The
        // start, mileage and time fees all rest on these two figures.
        double km = roadKm(svc, flat, flng, tlat, tlng);
        double minutes = km / svc.getDoubleValue("speedKmh") * 60;
        double start = rate.getDoubleValue("startFee");
        double mileage = Math.max(0, km - rate.getDoubleValue("includedKm")) * rate.getDoubleValue("kmFee");
        double time = minutes * rate.getDoubleValue("minuteFee");
        double org = round2(start + mileage + time);
        JSONObject f = new JSONObject(true);
        f.put("km", round2(km));
        f.put("minutes", (int) Math.ceil(minutes));
        f.put("startFee", round2(start));
        f.put("mileageFee", round2(mileage));
        f.put("timeFee", round2(time));
        f.put("orgprice", org);
        f.put("discountprice", round2(org * rate.getDoubleValue("discount")));
        return f;
    }

    private static JSONObject rate(Tables t, Object platform, Object level) {
        return t.find("carRate", r -> Tables.same(r.get("platformID"), platform) && Tables.same(r.get("innerCarLevelID"), level));
    }

    // ------------------------------------------------------------------------------------------------
    // The use-car standard, its rules, applications, over-standard reasons and applications
    // ------------------------------------------------------------------------------------------------

    private static void registerStandards(ReplacementServer server) {
        server.route("transportStandard/queryUseCarStandardNew", call -> {
            JSONObject staff = staffOf(call, call.str("bookPersonStaffNum"));
            if (staff == null) {
                return Reply.fail("未找到预订人");
            }
            List<JSONObject> rows = call.tables().where("carStandard", "companyNO", staff.get("companyNO"));
            JSONObject out = new JSONObject(true);
            out.put("companyid", staff.getString("companyNO"));
            out.put("deptno", staff.getString("deptNO"));
            out.put("relaid", staff.getString("positionNO"));
            out.put("relaname", staff.getString("positionName"));
            out.put("bookpersonstaffnum", staff.getString("staffNO"));
            out.put("islimit", rows.isEmpty() ? 0 : 1);
            out.put("application", new JSONArray());
            JSONArray infos = new JSONArray();
            for (JSONObject row : rows) {
                infos.add(standardInfo(call.tables(), row));
            }
            out.put("standardinfolist", infos);
            return Reply.ok(out);
        });
        server.route("transportStandard/validateUseCarRuleNew", call -> {
            JSONObject check = checkStandard(call);
            if (check.containsKey("error")) {
                return Reply.fail(check.getString("error"));
            }
            JSONArray breaks = check.getJSONArray("messages");
            JSONObject row = check.getJSONObject("standard");
            JSONObject out = new JSONObject(true);
            out.put("controltype", breaks.isEmpty() ? 1 : row.getIntValue("controltype"));
            out.put("controltypename", breaks.isEmpty() ? "符合标准" : row.getString("controltypename"));
            out.put("messages", breaks);
            out.put("predictFeeMax", money(check.getDoubleValue("fee")));
            out.put("canUseMoneyMax", row.getDouble("maxFee"));
            out.put("actualstandard", row.getString("travelscenename"));
            out.put("breakdetail", joinBreaks(breaks));
            out.put("mixturePay", false);
            out.put("submitCarApplication", false);
            return Reply.ok(out);
        });
        server.route("transportStandard/validateMoneyPre", call -> {
            JSONObject check = checkStandard(call);
            if (check.containsKey("error")) {
                return Reply.fail(check.getString("error"));
            }
            double max = check.getJSONObject("standard").getDoubleValue("maxFee");
            double fee = check.getDoubleValue("fee");
            JSONObject out = new JSONObject(true);
            out.put("limit", fee > max);
            out.put("showTips", fee > max);
            out.put("tipMsg", fee > max ? "预估价" + money(fee) + "元，超出单次用车上限" + money(max) + "元" : "");
            out.put("companyPayMoney", Math.min(fee, max));
            return Reply.ok(out);
        });
        // the applications that allow the passenger a ride: approved, in force at the time and for the city
        server.route("transportStandard/getApplyInfoList", call -> {
            String staffNo = call.str("personStaffID");
            String city = cityKey(call.str("departureCityName"));
            Date at = parseTime(call.str("takeOffTime"));
            JSONArray out = new JSONArray();
            for (JSONObject a : call.tables().where("carApplication", "staffNo", staffNo)) {
                Date from = parseTime(a.getString("beginDate"));
                Date to = parseTime(a.getString("endDate"));
                boolean inTime = at == null || (from != null && to != null && !at.before(from) && !at.after(to));
                if (a.getIntValue("applicationStatus") == 2 && inTime
                        && (city.isEmpty() || cityKey(a.getString("journeySite")).contains(city))) {
                    out.add(a);
                }
            }
            return Reply.ok(out);
        });
        server.route("transportStandard/judgeSqdTravelerPermission", call -> {
            JSONObject a = call.tables().find("carApplication", "mainAppInfoID", call.str("applicationId"));
            if (a == null) {
                return Reply.fail("申请单不存在");
            }
            boolean traveller = Tables.same(a.get("staffNo"), call.str("feePersonStaffId"));
            JSONObject out = new JSONObject(true);
            out.put("overRange", !traveller);
            out.put("submitCarApplication", !traveller);
            out.put("message", traveller ? "" : call.str("feePersonStaffName") + "不在申请单“" + a.getString("applicationTitle")
                    + "”的出行人中，不能使用该申请单用车");
            return Reply.ok(out);
        });
        server.route("transportStandard/overProofApply", call -> {
            JSONObject staff = staffOf(call, null);
            if (staff == null) {
                return Reply.fail("未找到申请人");
            }
            boolean hasApprover = !call.tables().where("staff", r -> Tables.same(r.get("companyNO"), staff.get("companyNO"))
                    && r.getBooleanValue("isApprover") && !Tables.same(r.get("staffNO"), staff.get("staffNO"))).isEmpty();
            if (!hasApprover) {
                return Reply.ok(new JSONObject().fluentPut("applyresult", "no_approval"));
            }
            JSONObject apply = new JSONObject(true);
            apply.putAll(call.params());
            apply.put("staffNo", staff.getString("staffNO"));
            apply.put("companyNO", staff.getString("companyNO"));
            apply.put("applicationStatus", 1);
            apply.put("applicationBusinessType", 7);
            apply.put("applicationBusinessTypeName", "用车超标申请");
            call.tables().insert("carOverApply", apply, "applyID");
            // the application of the submit-application component (applyNew) goes to the approver's list
            JSONObject applyNew = call.params().getJSONObject("applyNew");
            if (applyNew != null) {
                ComponentsArea.submitApplication(call.tables(), applyNew, staff.getString("companyNO"),
                        call.params().getString("overProofTypeName"), call.str("applyReason"));
            }
            return Reply.ok(new JSONObject(true).fluentPut("applyresult", "SUCCESS").fluentPut("applyID", apply.getString("applyID")));
        });
        // over-standard reasons (no groups asked), or the cancel reasons of the groups asked; other areas' standard
        // types read rows of the same table
        server.route("overStandardConfig/queryStandardOverReason", call -> {
            String company = call.str("companyID").isEmpty() ? companyOf(call) : call.str("companyID");
            String type = call.str("standardType");
            JSONArray groups = call.params().getJSONArray("groupNos");
            JSONArray out = new JSONArray();
            for (JSONObject r : call.tables().rows("standardOverReason")) {
                boolean ofCompany = r.getString("companyID").isEmpty() || r.getString("companyID").equals(company);
                boolean ofGroup = groups == null || groups.isEmpty() ? r.getIntValue("groupNO") == 0
                        : groups.contains(r.getIntValue("groupNO"));
                if (ofCompany && ofGroup && (type.isEmpty() || Tables.same(r.get("standardType"), type))) {
                    out.add(r);
                }
            }
            out.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("groupNO") * 100 + ((JSONObject) o).getIntValue("reasonSort")));
            return Reply.ok(out);
        });
    }

    /** A standard row as StandardInfoVo spells it, its limits as the conditions of its sub-standard. */
    private static JSONObject standardInfo(Tables t, JSONObject row) {
        JSONObject info = new JSONObject(true);
        for (String k : new String[] {"keyid", "standardtitle", "travelscene", "travelscenename", "travelscenenickname",
                "travelSceneNo", "canUseApplicationType"}) {
            info.put(k, row.get(k));
        }
        info.put("companyid", row.getString("companyNO"));
        info.put("isopen", 1);
        JSONArray conditions = new JSONArray();
        if (row.getIntValue("startHour") > 0 || row.getIntValue("endHour") < 24) {
            conditions.add(condition(row, 10, "用车时段", "每天" + row.getIntValue("startHour") + ":00至" + row.getIntValue("endHour") + ":00可用车"));
        }
        conditions.add(condition(row, 20, "金额限制", "单次用车不超过" + money(row.getDoubleValue("maxFee")) + "元"));
        JSONObject plats = condition(row, 60, "平台限制", "可使用平台：" + names(t, "carPlatform", "platformID", "platformName", row.getString("allowUsePlat")));
        plats.put("allowUsePlat", row.getString("allowUsePlat"));
        conditions.add(plats);
        JSONObject levels = condition(row, 70, "车型限制", "可使用车型：" + names(t, "carLevel", "innerCarLevelID", "innerCarLevelName", row.getString("allowUseLevel")));
        levels.put("allowUseLevel", row.getString("allowUseLevel"));
        conditions.add(levels);
        JSONObject sub = new JSONObject(true);
        sub.put("standardConditions", conditions);
        info.put("subStandardInfo", sub);
        return info;
    }

    private static JSONObject condition(JSONObject row, int type, String name, String message) {
        JSONObject c = new JSONObject(true);
        c.put("type", type);
        c.put("typename", name);
        c.put("message", message);
        c.put("controltype", row.getIntValue("controltype"));
        c.put("controltypename", row.getString("controltypename"));
        c.put("islimit", true);
        c.put("group", 0);
        return c;
    }

    /**
     * Checks a ride (ValidateUseCarRuleReq) against the standard of its travel scene: the chosen platforms and
     * levels, the hour of setting off, and the highest estimate of the chosen platforms, computed here from the
     * route and the rates. Gives the standard row, the fee and the broken limits as MessageVo; or an error.
     */
    private static JSONObject checkStandard(Call call) {
        JSONObject out = new JSONObject();
        JSONObject staff = staffOf(call, call.str("bookPersonStaffNum"));
        if (staff == null) {
            return out.fluentPut("error", "未找到预订人");
        }
        JSONObject row = call.tables().find("carStandard", r -> Tables.same(r.get("companyNO"), staff.get("companyNO"))
                && Tables.same(r.get("travelscene"), call.params().get("travelScene")));
        if (row == null) {
            return out.fluentPut("error", "请选择差旅标准");
        }
        double[] from = point(call.str("boardingLocation"));
        double[] to = point(call.str("dropoffPoint"));
        JSONArray chosen = call.params().getJSONArray("platCarLevels");
        if (from == null || to == null) {
            return out.fluentPut("error", "请选择上下车地点");
        }
        if (chosen == null || chosen.isEmpty()) {
            return out.fluentPut("error", "请选择用车平台");
        }
        List<String> plats = Arrays.asList(row.getString("allowUsePlat").split(","));
        List<String> levels = Arrays.asList(row.getString("allowUseLevel").split(","));
        JSONArray breaks = new JSONArray();
        double fee = 0;
        List<String> badPlats = new ArrayList<>();
        List<String> badLevels = new ArrayList<>();
        for (int i = 0; i < chosen.size(); i++) {
            JSONObject c = chosen.getJSONObject(i);
            JSONObject rate = rate(call.tables(), c.get("platId"), c.get("carLevel"));
            if (rate != null) {
                fee = Math.max(fee, fee(call.tables(), rate, from[0], from[1], to[0], to[1]).getDoubleValue("discountprice"));
            }
            if (!plats.contains(c.getString("platId")) && !badPlats.contains(c.getString("platId"))) {
                badPlats.add(c.getString("platId"));
            }
            if (!levels.contains(c.getString("carLevel")) && !badLevels.contains(c.getString("carLevel"))) {
                badLevels.add(c.getString("carLevel"));
            }
        }
        if (!badPlats.isEmpty()) {
            breaks.add(breakMessage(row, 60, "平台限制", "所选平台" + names(call.tables(), "carPlatform", "platformID", "platformName",
                    String.join(",", badPlats)) + "不在可用平台内"));
        }
        if (!badLevels.isEmpty()) {
            breaks.add(breakMessage(row, 70, "车型限制", "所选车型" + names(call.tables(), "carLevel", "innerCarLevelID",
                    "innerCarLevelName", String.join(",", badLevels)) + "超出标准，可使用："
                    + names(call.tables(), "carLevel", "innerCarLevelID", "innerCarLevelName", row.getString("allowUseLevel"))));
        }
        if (fee > row.getDoubleValue("maxFee")) {
            breaks.add(breakMessage(row, 20, "金额限制", "预估价" + money(fee) + "元，超出单次用车上限" + money(row.getDoubleValue("maxFee")) + "元"));
        }
        Date off = parseTime(call.str("setoffTime"));
        Calendar c = Calendar.getInstance();
        c.setTime(off == null ? new Date() : off);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour < row.getIntValue("startHour") || hour >= row.getIntValue("endHour")) {
            breaks.add(breakMessage(row, 10, "用车时段", hour + "点不在可用车时段" + row.getIntValue("startHour") + ":00至"
                    + row.getIntValue("endHour") + ":00内"));
        }
        return out.fluentPut("standard", row).fluentPut("fee", round2(fee)).fluentPut("messages", breaks);
    }

    private static JSONObject breakMessage(JSONObject row, int type, String name, String message) {
        JSONObject m = new JSONObject(true);
        m.put("isbreak", true);
        m.put("type", type);
        m.put("typename", name);
        m.put("breakmessage", message);
        m.put("controltype", row.getIntValue("controltype"));
        m.put("controltypename", row.getString("controltypename"));
        return m;
    }

    private static String joinBreaks(JSONArray breaks) {
        List<String> s = new ArrayList<>();
        for (int i = 0; i < breaks.size(); i++) {
            s.add(breaks.getJSONObject(i).getString("breakmessage"));
        }
        return String.join("；", s);
    }

    // ------------------------------------------------------------------------------------------------
    // Orders: create, the lists, the detail
    // ------------------------------------------------------------------------------------------------

    private static void registerOrders(ReplacementServer server) {
        server.route("transportOrder/callOrderDetail", CarArea::createOrder);
        server.route("transportOrder/queryAllSaleOrderDetail", call -> {
            String user = call.str("userID").isEmpty() ? call.userNo() : call.str("userID");
            int office = call.integer("officeType", 0);
            int filter = call.integer("orderStatus", 0);
            String word = call.str("searchInfo");
            JSONArray out = new JSONArray();
            for (JSONObject order : ordersOf(call.tables(), user)) {
                int status = advance(call.tables(), order);
                boolean finished = status == DONE || status == CANCELLED || status == TIMEOUT;
                if ((office != 0 && order.getIntValue("officetype") != office) || (filter == 1 && finished) || (filter == 5 && !finished)) {
                    continue;
                }
                if (!word.isEmpty() && !(order.getJSONObject("start").getString("name").contains(word)
                        || order.getJSONObject("dest").getString("name").contains(word) || order.getString("saleorderid").contains(word))) {
                    continue;
                }
                out.add(listItem(call.tables(), order));
            }
            int size = call.integer("pageSize", 0);
            return Reply.ok(size > 0 && out.size() > size ? new JSONArray(out.subList(0, size)) : out);
        });
        // the gateway path and the share action (CarOrderAction) of the same name
        server.route("querySaleOrderDetail", onOrder((call, order) -> Reply.ok(detail(call.tables(), order))));
        server.route("transportOrder/cancelReason", onOrder((call, order) -> {
            String reason = call.str("deptCostCenterCostRatios");
            if (reason.isEmpty()) {
                return Reply.fail("请选择原因");
            }
            if (advance(call.tables(), order) != CANCELLED) {
                return Reply.fail("订单未取消");
            }
            order.put("cancelReason", reason);
            return Reply.ok(true);
        }));
        server.route("api/userRecommond", onOrder((call, order) -> {
            int stars = call.integer("level", 0);
            if (stars < 1 || stars > 5) {
                return Reply.fail("请为本次行程评分");
            }
            if (advance(call.tables(), order) != DONE) {
                return Reply.fail("行程完成后才能评价");
            }
            order.put("evaluation", new JSONObject(true).fluentPut("level", stars).fluentPut("comment", call.str("commont")));
            return Reply.ok(true);
        }));
    }

    /**
     * Creates the order from the ride (CallOrderDetailGatewayReq): checks the places, the city, the platforms and
     * the passenger, and for a business ride the standard of its scene when that forbids the ride.
     */
    private static Reply createOrder(Call call) {
        JSONObject p = call.params();
        Tables t = call.tables();
        JSONObject staff = staffOf(call, call.str("bookPersonStaffNum"));
        if (staff == null) {
            return Reply.fail("未找到预订人");
        }
        if (p.getDoubleValue("startLat") == 0 || p.getDoubleValue("destLat") == 0) {
            return Reply.fail("请选择上下车地点");
        }
        if (p.getDoubleValue("startLat") == p.getDoubleValue("destLat") && p.getDoubleValue("startLng") == p.getDoubleValue("destLng")) {
            return Reply.fail("起点终点位置相同，请重新选择！");
        }
        JSONObject city = city(t, call.str("cityName"));
        if (city == null) {
            return Reply.fail("当前城市暂未开通用车服务");
        }
        JSONArray chosen = p.getJSONArray("platCarLevels");
        if (chosen == null || chosen.isEmpty()) {
            return Reply.fail("必须选择一个平台叫车");
        }
        String phone = call.str("passengerPhone");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请填写正确的乘车人手机号");
        }
        List<String> cityPlatforms = Arrays.asList(city.getString("platforms").split(","));
        for (int i = 0; i < chosen.size(); i++) {
            JSONObject c = chosen.getJSONObject(i);
            if (!cityPlatforms.contains(c.getString("platId")) || rate(t, c.get("platId"), c.get("carLevel")) == null) {
                return Reply.fail("所选平台在当前城市不提供该车型");
            }
        }
        int office = call.integer("officeType", 2);
        if (office == 1) {
            JSONObject row = t.find("carStandard", r -> Tables.same(r.get("companyNO"), staff.get("companyNO"))
                    && Tables.same(r.get("travelscene"), p.get("trideTypeID")));
            if (row != null && row.getIntValue("controltype") == 3) {
                double max = 0;
                for (int i = 0; i < chosen.size(); i++) {
                    JSONObject c = chosen.getJSONObject(i);
                    max = Math.max(max, fee(t, rate(t, c.get("platId"), c.get("carLevel")), p.getDoubleValue("startLat"),
                            p.getDoubleValue("startLng"), p.getDoubleValue("destLat"), p.getDoubleValue("destLng")).getDoubleValue("discountprice"));
                }
                if (max > row.getDoubleValue("maxFee")) {
                    return Reply.fail("预估价" + money(max) + "元，超出差旅标准，不可预订");
                }
            }
        }
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject(true);
        String key = t.newId();
        order.put("saleorderkeyid", key);
        order.put("saleorderid", "YC" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + key);
        order.put("createTime", now);
        order.put("callTime", now);
        order.put("userNO", call.userNo());
        order.put("staffNO", staff.getString("staffNO"));
        order.put("companyNO", staff.getString("companyNO"));
        order.put("bookPersonName", staff.getString("staffName"));
        order.put("bookPersonPhone", staff.getString("telephone"));
        order.put("officetype", office);
        order.put("officetypename", office == 1 ? "因公" : "因私");
        order.put("ordertype", call.integer("orderType", 0));
        order.put("ordertypename", call.str("orderTypeName").isEmpty() ? "实时叫车" : call.str("orderTypeName"));
        order.put("departureTime", parseTime(call.str("departureTime")) == null ? null : parseTime(call.str("departureTime")).getTime());
        order.put("passengername", call.str("passengerName"));
        order.put("passengerphone", phone);
        order.put("passengerStaffNO", call.str("passengerStaffNO"));
        order.put("start", point(call.str("cityName"), call.str("startName"), call.str("startAddress"), p.getDoubleValue("startLat"), p.getDoubleValue("startLng")));
        order.put("dest", point(call.str("toCityName").isEmpty() ? call.str("cityName") : call.str("toCityName"), call.str("destName"),
                call.str("destAddress"), p.getDoubleValue("destLat"), p.getDoubleValue("destLng")));
        order.put("platCarLevels", chosen);
        order.put("userselectplatid", call.str("userSelectPlatID"));
        order.put("carLevelId", call.integer("carLevelId", 0));
        order.put("carLevelName", call.str("carLevelName"));
        order.put("predictFee", p.getDoubleValue("predictFee"));
        order.put("travelScene", call.str("trideTypeName"));
        order.put("tripAppID", call.str("tripAppID"));
        order.put("reasonContent", call.str("reasonContent"));
        order.put("flightNumber", call.str("flightNumber"));
        t.insert("carOrder", order, null);
        JSONObject out = new JSONObject(true);
        out.put("saleorderid", order.getString("saleorderid"));
        out.put("saleorderkeyid", key);
        out.put("saleordercreatetime", time(now));
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------------------------------------
    // The ride as the service moves it: waiting, a driver, the trip; cancel, recall; pay
    // ------------------------------------------------------------------------------------------------

    private static void registerRideAndPay(ReplacementServer server) {
        // one key for the gateway path (transportOrder/queryConductBuyOrder) and the polling service's action
        server.route("queryConductBuyOrder", onOrder((call, order) -> Reply.ok(buyOrder(call.tables(), order))));
        server.route("transportOrder/confirmHaveDriver", onOrder((call, order) -> {
            int status = advance(call.tables(), order);
            return Reply.ok(String.valueOf(status == TAKEN || status == ARRIVED || status == ON_TRIP));
        }));
        server.route("transportOrder/querynNearbyDriverInfo", onOrder((call, order) -> {
            JSONObject start = order.getJSONObject("start");
            JSONArray out = new JSONArray();
            for (String id : chosenPlatforms(order)) {
                JSONObject platform = call.tables().find("carPlatform", "platformID", id);
                int count = freeDrivers(call.tables(), start.getDoubleValue("lat"), start.getDoubleValue("lng"),
                        Arrays.asList(id), null, order.getString("userNO")).size();
                JSONObject m = new JSONObject(true);
                m.put("platId", platform.getIntValue("platformID"));
                m.put("platName", platform.getString("platformName"));
                m.put("imgSrc", platform.getString("imgSrc"));
                m.put("count", count);
                m.put("showBtn", false);
                out.add(m);
            }
            return Reply.ok(out);
        }));
        server.route("transportOrder/queryDriversWaitingForChoice", onOrder((call, order) -> {
            JSONObject svc = service(call.tables());
            JSONArray out = new JSONArray();
            if (advance(call.tables(), order) != WAITING) {
                return Reply.ok(out);
            }
            JSONObject start = order.getJSONObject("start");
            long left = svc.getLongValue("choiceSeconds") - (System.currentTimeMillis() - order.getLongValue("callTime")) / 1000;
            for (JSONObject d : freeDrivers(call.tables(), start.getDoubleValue("lat"), start.getDoubleValue("lng"),
                    chosenPlatforms(order), levelsOf(order), order.getString("userNO"))) {
                JSONObject platform = call.tables().find("carPlatform", "platformID", d.get("platformID"));
                double km = roadKm(svc, start.getDoubleValue("lat"), start.getDoubleValue("lng"), d.getDoubleValue("lat"), d.getDoubleValue("lng"));
                JSONObject m = new JSONObject(true);
                m.put("buyOrderId", d.getString("driverID"));
                m.put("driverName", d.getString("driverName"));
                m.put("plateNumber", d.getString("plateNumber"));
                m.put("carType", d.getString("carType"));
                m.put("carLevel", call.tables().find("carLevel", "innerCarLevelID", d.get("innerCarLevelID")).getString("innerCarLevelName"));
                m.put("distance", (int) Math.round(km * 1000));
                m.put("waitingTime", (int) Math.ceil(km / svc.getDoubleValue("speedKmh") * 60));
                m.put("driverLevel", d.getDoubleValue("driverLevel"));
                m.put("leftTime", Math.max(0, left));
                m.put("platId", d.getIntValue("platformID"));
                m.put("platName", platform.getString("platformName"));
                m.put("imgSrc", platform.getString("imgSrc"));
                out.add(m);
            }
            return Reply.ok(out);
        }));
        server.route("transportOrder/confirmUseCar", onOrder((call, order) -> {
            JSONObject driver = call.tables().find("carDriver", "driverID", call.str("buyOrderId"));
            if (driver == null || advance(call.tables(), order) != WAITING) {
                return Reply.fail("该司机已不可选，请重新选择");
            }
            if (busy(call.tables(), driver.getString("driverID"))) {
                return Reply.fail("该司机已被其他乘客选择");
            }
            assign(order, driver, System.currentTimeMillis());
            return Reply.ok(true);
        }));
        server.route("transportOrder/cancelOrderDetail", onOrder((call, order) -> {
            JSONObject svc = service(call.tables());
            int status = advance(call.tables(), order);
            JSONObject out = new JSONObject(true);
            if (status == ON_TRIP || status == UNPAID || status == DONE) {
                return Reply.fail("行程已开始，不能取消");
            }
            if (status == CANCELLED) {
                return Reply.fail("订单已取消");
            }
            long sinceTaken = order.containsKey("assignTime") ? (System.currentTimeMillis() - order.getLongValue("assignTime")) / 1000 : 0;
            if (status == ARRIVED || (status == TAKEN && sinceTaken > svc.getLongValue("freeCancelSeconds"))) {
                double cost = call.tables().find("carPlatform", "platformID", order.get("buyorderplatformid")).getDoubleValue("cancelFee");
                return Reply.ok(out.fluentPut("needPay", true).fluentPut("cost", cost));
            }
            cancel(call.tables(), order, 0);
            return Reply.ok(out.fluentPut("needPay", false).fluentPut("cost", 0));
        }));
        server.route("transportOrder/forceCancelOrderDetail", onOrder((call, order) -> {
            int status = advance(call.tables(), order);
            if (status != TAKEN && status != ARRIVED) {
                return Reply.fail(status == CANCELLED ? "订单已取消" : "当前订单状态不能取消");
            }
            double cost = call.tables().find("carPlatform", "platformID", order.get("buyorderplatformid")).getDoubleValue("cancelFee");
            JSONObject out = new JSONObject(true);
            // the cancel fee is charged to the company account of a business ride; a private ride's fee stays unpaid
            JSONObject setting = companySetting(call.tables(), order);
            boolean charged = order.getIntValue("officetype") == 1 && setting != null && setting.getBooleanValue("companyPay")
                    && setting.getDoubleValue("balance") >= cost;
            if (charged) {
                setting.put("balance", round2(setting.getDoubleValue("balance") - cost));
            }
            cancel(call.tables(), order, cost);
            order.put("cancelFeePaid", charged);
            return Reply.ok(out.fluentPut("needPay", false).fluentPut("payCycleType", charged ? 1 : 2));
        }));
        server.route("transportOrder/reCallOrderDetail", onOrder((call, order) -> {
            int status = advance(call.tables(), order);
            if (status != NO_CAR && status != WAITING && status != TIMEOUT) {
                return Reply.fail("当前订单状态不能继续叫车");
            }
            order.remove("finalStatus");
            order.put("callTime", System.currentTimeMillis());
            return Reply.ok(true);
        }));
        server.route("transportOrder/changeDestination", onOrder((call, order) -> {
            int status = advance(call.tables(), order);
            if (status != TAKEN && status != ARRIVED && status != ON_TRIP) {
                return Reply.fail("当前订单状态不能修改目的地");
            }
            if (call.params().getDouble("lat") == null || call.params().getDouble("lng") == null || call.str("endAddress").isEmpty()) {
                return Reply.fail("请选择新的目的地");
            }
            order.put("dest", point(call.str("newCity"), call.str("endAddress"), call.str("endAddressDetail"),
                    call.params().getDoubleValue("lat"), call.params().getDoubleValue("lng")));
            return Reply.ok(true);
        }));
        // DiDi's own pages: no platform of the tables is DiDi
        ReplacementServer.Operation didi = call -> {
            JSONObject order = call.tables().find("carOrder", "saleorderid", call.str("orignalOrderId"));
            return Reply.fail(order == null ? "订单不存在" : "该订单不是滴滴订单");
        };
        server.route("transportOrder/getDiDiH5CreateUrl", didi);
        server.route("transportOrder/getDiDiH5DetailUrl", didi);
        // the passenger's own payment contract is with a billing service, which is not had here: no page to sign
        server.route("transportOrder/getSignContract", call -> Reply.ok(""));
        server.route("transportPay/transportPayQuery", onOrder((call, order) -> {
            return Reply.ok(new JSONObject().fluentPut("ispaysuccess", advance(call.tables(), order) == DONE ? "TRUE" : "FALSE"));
        }));
        // pay from the company account, when the company pays and its balance covers the fee
        server.route("transportPay/passengerPayMonth", onOrder((call, order) -> {
            if (advance(call.tables(), order) != UNPAID) {
                return Reply.fail("订单不是待支付状态");
            }
            JSONObject setting = companySetting(call.tables(), order);
            if (order.getIntValue("officetype") != 1 || setting == null || !setting.getBooleanValue("companyPay")) {
                return Reply.fail("该订单不能使用公司支付");
            }
            double fee = order.getDoubleValue("ordertotalprice");
            if (setting.getDoubleValue("balance") < fee) {
                return Reply.fail("企业账户余额不足，请选择个人支付");
            }
            setting.put("balance", round2(setting.getDoubleValue("balance") - fee));
            order.put("finalStatus", DONE);
            order.put("payMethod", 0);
            order.put("payTime", System.currentTimeMillis());
            return Reply.ok(true);
        }));
        // the passenger's own payment is a billing service: its stand-in leaves the order unpaid
        ReplacementServer.Operation ownPay = onOrder((call, order) -> {
            return Reply.fail(advance(call.tables(), order) != UNPAID ? "订单不是待支付状态" : "个人支付通道暂不可用，订单未支付");
        });
        server.route("transportPay/passengerPay", ownPay);
        server.route("transportPay/mixPayNew", ownPay);
        server.route("transportUser/addDriverToBlackList", onOrder((call, order) -> {
            String driver = order.getString("driverID");
            if (driver == null) {
                return Reply.fail("该订单没有司机");
            }
            String user = order.getString("userNO");
            if (call.tables().find("carBlackList", r -> Tables.same(r.get("userNO"), user) && Tables.same(r.get("driverID"), driver)) != null) {
                return Reply.fail("该司机已在黑名单中");
            }
            call.tables().insert("carBlackList", new JSONObject(true).fluentPut("userNO", user).fluentPut("driverID", driver)
                    .fluentPut("addTime", time(System.currentTimeMillis())), null);
            return Reply.ok(true);
        }));
    }

    /**
     * Moves an order on as the ride service would, from the time it was called: waiting for a driver; then the
     * nearest free driver of the chosen platforms and levels takes it (or, with none, no car); coming, arrived,
     * on the trip; at the end the fee of the route at the level's rate is due. Returns the status now.
     */
    static int advance(Tables t, JSONObject order) {
        if (order.containsKey("finalStatus")) {
            return order.getIntValue("finalStatus");
        }
        JSONObject svc = service(t);
        // This stub works out the status from the clock each time the order is read. The
        // waitSeconds, comingSeconds, arrivedSeconds and tripSeconds of the carService row set
        // each stage, where a live ride service would move the order on real driver events.
        // Nothing changes until some operation calls advance, and a stage can be skipped if no
        // call comes while it lasts.
        long now = System.currentTimeMillis();
        long call = order.getLongValue("callTime");
        long wait = svc.getLongValue("waitSeconds") * 1000;
        if (now - call < wait) {
            return WAITING;
        }
        if (!order.containsKey("driverID")) {
            JSONObject start = order.getJSONObject("start");
            JSONObject driver = nearestDriver(t, start.getDoubleValue("lat"), start.getDoubleValue("lng"), chosenPlatforms(order),
                    levelsOf(order), order.getString("userNO"));
            if (driver == null) {
                return now - call < svc.getLongValue("noCarSeconds") * 1000 ? WAITING : NO_CAR;
            }
            assign(order, driver, call + wait);
        }
        long since = now - order.getLongValue("assignTime");
        long coming = svc.getLongValue("comingSeconds") * 1000;
        Long departure = order.getLong("departureTime");
        if (departure != null && departure - order.getLongValue("assignTime") > coming) {
            coming = departure - order.getLongValue("assignTime");
        }
        long arrived = coming + svc.getLongValue("arrivedSeconds") * 1000;
        long trip = arrived + svc.getLongValue("tripSeconds") * 1000;
        if (since < coming) {
            return TAKEN;
        }
        if (since < arrived) {
            return ARRIVED;
        }
        if (since < trip) {
            return ON_TRIP;
        }
        settle(t, order, order.getLongValue("assignTime") + trip);
        return order.getIntValue("finalStatus");
    }

    private static void assign(JSONObject order, JSONObject driver, long at) {
        order.put("driverID", driver.getString("driverID"));
        order.put("buyorderplatformid", driver.getIntValue("platformID"));
        order.put("buyCarLevelId", driver.getIntValue("innerCarLevelID"));
        order.put("assignTime", at);
        order.put("driverFrom", new JSONObject(true).fluentPut("lat", driver.getDoubleValue("lat")).fluentPut("lng", driver.getDoubleValue("lng")));
    }

    /** The trip has ended: the fee of the route at the taken level's rate is due; the driver waits at the drop-off. */
    private static void settle(Tables t, JSONObject order, long endTime) {
        JSONObject start = order.getJSONObject("start");
        JSONObject dest = order.getJSONObject("dest");
        JSONObject fee = fee(t, rate(t, order.get("buyorderplatformid"), order.get("buyCarLevelId")), start.getDoubleValue("lat"),
                start.getDoubleValue("lng"), dest.getDoubleValue("lat"), dest.getDoubleValue("lng"));
        order.put("fee", fee);
        order.put("ordertotalprice", fee.getDoubleValue("discountprice"));
        order.put("originalFee", fee.getDoubleValue("orgprice"));
        order.put("finishTime", endTime);
        order.put("finalStatus", UNPAID);
        JSONObject driver = t.find("carDriver", "driverID", order.get("driverID"));
        driver.put("lat", dest.getDoubleValue("lat"));
        driver.put("lng", dest.getDoubleValue("lng"));
    }

    private static void cancel(Tables t, JSONObject order, double cost) {
        advance(t, order);
        order.put("finalStatus", CANCELLED);
        order.put("cancelTime", System.currentTimeMillis());
        order.put("cancelFee", cost);
        order.put("ordertotalprice", cost);
    }

    /** Where the driver is now: coming from where the order found them, at the pick-up, or on the way. */
    private static double[] driverAt(Tables t, JSONObject order, int status) {
        JSONObject svc = service(t);
        JSONObject start = order.getJSONObject("start");
        JSONObject dest = order.getJSONObject("dest");
        JSONObject from = order.getJSONObject("driverFrom");
        double since = (System.currentTimeMillis() - order.getLongValue("assignTime")) / 1000.0;
        double coming = svc.getDoubleValue("comingSeconds");
        double arrived = coming + svc.getDoubleValue("arrivedSeconds");
        if (status == TAKEN) {
            double f = Math.min(1, since / coming);
            return new double[] {from.getDoubleValue("lat") + (start.getDoubleValue("lat") - from.getDoubleValue("lat")) * f,
                    from.getDoubleValue("lng") + (start.getDoubleValue("lng") - from.getDoubleValue("lng")) * f};
        }
        if (status == ON_TRIP) {
            double f = Math.min(1, (since - arrived) / svc.getDoubleValue("tripSeconds"));
            return new double[] {start.getDoubleValue("lat") + (dest.getDoubleValue("lat") - start.getDoubleValue("lat")) * f,
                    start.getDoubleValue("lng") + (dest.getDoubleValue("lng") - start.getDoubleValue("lng")) * f};
        }
        if (status == ARRIVED) {
            return new double[] {start.getDoubleValue("lat"), start.getDoubleValue("lng")};
        }
        return status == UNPAID || status == DONE ? new double[] {dest.getDoubleValue("lat"), dest.getDoubleValue("lng")} : new double[] {0, 0};
    }

    /** The order as the polling of the ride reads it (QueryBuyOrderInfoRes). */
    private static JSONObject buyOrder(Tables t, JSONObject order) {
        int status = advance(t, order);
        JSONObject out = new JSONObject(true);
        putCommon(t, order, status, out);
        out.put("ordertypename", order.getString("ordertypename"));
        out.put("userSelectPlatID", chosenPlatforms(order).size());
        out.put("chooseCarLevelNum", levelsOf(order).size());
        out.put("carLevelId", order.containsKey("buyCarLevelId") ? order.getIntValue("buyCarLevelId") : order.getIntValue("carLevelId"));
        out.put("carLevelName", levelName(t, order));
        out.put("platformid", order.getIntValue("buyorderplatformid"));
        out.put("platformname", out.getString("buyorderplatformname"));
        double[] at = driverAt(t, order, status);
        out.put("driverlat", at[0]);
        out.put("driverlng", at[1]);
        out.put("driverlevel", out.getDoubleValue("driverLevel"));
        out.put("paycycletype", payCycle(t, order));
        out.put("didiOrder", false);
        out.put("didiH5Exist", false);
        out.put("didiH5DetailUrlExist", false);
        out.put("allowModifyDestination", status == TAKEN || status == ARRIVED || status == ON_TRIP);
        out.put("driverWaitingChoice", new JSONArray());
        return out;
    }

    /** The order as the detail page reads it (QuerySaleOrderDetailRes). */
    private static JSONObject detail(Tables t, JSONObject order) {
        int status = advance(t, order);
        JSONObject out = new JSONObject(true);
        putCommon(t, order, status, out);
        JSONObject start = order.getJSONObject("start");
        JSONObject dest = order.getJSONObject("dest");
        out.put("cityname", start.getString("city"));
        out.put("startaddress", start.getString("address"));
        out.put("destaddress", dest.getString("address"));
        out.put("userselectplatid", order.getString("userselectplatid"));
        out.put("paycycletype", payCycle(t, order));
        out.put("originalFee", order.getDoubleValue("originalFee"));
        out.put("carLevelName", levelName(t, order));
        out.put("orderTypeName", order.getString("ordertypename"));
        out.put("tripAppID", order.getString("tripAppID"));
        out.put("isMixPay", 0);
        out.put("payMethod", order.getIntValue("payMethod"));
        JSONArray fees = new JSONArray();
        JSONObject fee = order.getJSONObject("fee");
        if (fee != null) {
            fees.add(feeLine("起步价", fee.getDoubleValue("startFee")));
            fees.add(feeLine("里程费（" + fee.getString("km") + "公里）", fee.getDoubleValue("mileageFee")));
            fees.add(feeLine("时长费（" + fee.getString("minutes") + "分钟）", fee.getDoubleValue("timeFee")));
            if (fee.getDoubleValue("orgprice") > fee.getDoubleValue("discountprice")) {
                fees.add(feeLine("平台优惠", round2(fee.getDoubleValue("discountprice") - fee.getDoubleValue("orgprice"))));
            }
        } else if (order.getDoubleValue("cancelFee") > 0) {
            fees.add(feeLine("取消费", order.getDoubleValue("cancelFee")));
        }
        out.put("listfee", fees);
        JSONArray payTypes = new JSONArray();
        JSONObject setting = companySetting(t, order);
        if (order.getIntValue("officetype") == 1 && setting != null && setting.getBooleanValue("companyPay")) {
            payTypes.add("0");
        }
        if (setting == null || setting.getBooleanValue("personalPay")) {
            payTypes.add("1");
        }
        out.put("payTypes", payTypes);
        JSONArray persons = new JSONArray();
        JSONObject booker = t.find("staff", "staffNO", order.get("staffNO"));
        if (booker != null) {
            persons.add(new JSONObject(true).fluentPut("personType", 2).fluentPut("userName", booker.getString("staffName"))
                    .fluentPut("staffNo", booker.getString("staffNO")).fluentPut("userNo", booker.getString("userNO"))
                    .fluentPut("phoneNum", booker.getString("telephone")).fluentPut("enterpriseNo", booker.getString("companyNO"))
                    .fluentPut("deptNo", booker.getString("deptNO")));
        }
        out.put("personList", persons);
        return out;
    }

    private static JSONObject feeLine(String name, double money) {
        return new JSONObject(true).fluentPut("feename", name).fluentPut("feemoney", money);
    }

    /** The order as a row of the order list (SaleOrderInfoListVo), also what the unpaid list gives (OrderInfoReturnVo). */
    private static JSONObject listItem(Tables t, JSONObject order) {
        int status = advance(t, order);
        JSONObject out = new JSONObject(true);
        putCommon(t, order, status, out);
        JSONObject start = order.getJSONObject("start");
        JSONObject dest = order.getJSONObject("dest");
        out.put("keyID", order.getString("saleorderkeyid"));
        out.put("buyorderid", order.getString("driverID"));
        out.put("carlevelid", order.getIntValue("carLevelId"));
        out.put("carlevelname", levelName(t, order));
        out.put("startaddress", start.getString("address"));
        out.put("destaddress", dest.getString("address"));
        out.put("startlat", start.getDoubleValue("lat"));
        out.put("startlng", start.getDoubleValue("lng"));
        out.put("destlat", dest.getDoubleValue("lat"));
        out.put("destlng", dest.getDoubleValue("lng"));
        out.put("userselectplatid", order.getString("userselectplatid"));
        out.put("passengerName", order.getString("passengername"));
        out.put("passengerPhone", order.getString("passengerphone"));
        out.put("licensePlateNumber", out.getString("drivercard"));
        out.put("finishtime", order.containsKey("finishTime") ? time(order.getLongValue("finishTime")) : null);
        return out;
    }

    /** The fields every reading of an order shares, under the names the app's classes spell. */
    private static void putCommon(Tables t, JSONObject order, int status, JSONObject out) {
        JSONObject start = order.getJSONObject("start");
        JSONObject dest = order.getJSONObject("dest");
        out.put("saleorderid", order.getString("saleorderid"));
        out.put("saleorderkeyid", order.getString("saleorderkeyid"));
        out.put("saleordercreatetime", time(order.getLongValue("createTime")));
        out.put("saleorderstatus", status);
        out.put("saleorderstatusname", STATUS_NAMES.get(status));
        out.put("ordertype", order.getIntValue("ordertype"));
        out.put("ordertypename", order.getString("ordertypename"));
        out.put("officetype", order.getIntValue("officetype"));
        out.put("officetypename", order.getString("officetypename"));
        out.put("departuretime", order.get("departureTime") == null ? null : time(order.getLongValue("departureTime")));
        out.put("startname", start.getString("name"));
        out.put("destname", dest.getString("name"));
        out.put("passengername", order.getString("passengername"));
        out.put("passengerphone", order.getString("passengerphone"));
        out.put("ordertotalprice", order.getDoubleValue("ordertotalprice"));
        JSONObject platform = order.containsKey("buyorderplatformid")
                ? t.find("carPlatform", "platformID", order.get("buyorderplatformid")) : null;
        out.put("buyorderplatformid", platform == null ? 0 : platform.getIntValue("platformID"));
        out.put("buyorderplatformname", platform == null ? "" : platform.getString("platformName"));
        out.put("imgSrc", platform == null ? "" : platform.getString("imgSrc"));
        out.put("kefuPhone", platform == null ? "" : platform.getString("kefuPhone"));
        JSONObject driver = order.containsKey("driverID") ? t.find("carDriver", "driverID", order.get("driverID")) : null;
        out.put("drivername", driver == null ? "" : driver.getString("driverName"));
        out.put("drivercard", driver == null ? "" : driver.getString("plateNumber"));
        out.put("drivercartype", driver == null ? "" : driver.getString("carType"));
        out.put("driverphone", driver == null ? "" : driver.getString("driverPhone"));
        out.put("driverordercount", driver == null ? 0 : driver.getIntValue("orderCount"));
        out.put("driverLevel", driver == null ? 0 : driver.getDoubleValue("driverLevel"));
        out.put("driveravatar", "");
    }

    private static int payCycle(Tables t, JSONObject order) {
        JSONObject setting = companySetting(t, order);
        return setting == null ? 1 : setting.getIntValue("payCycleType");
    }

    private static String levelName(Tables t, JSONObject order) {
        JSONObject level = t.find("carLevel", "innerCarLevelID",
                order.containsKey("buyCarLevelId") ? order.get("buyCarLevelId") : order.get("carLevelId"));
        return level == null ? order.getString("carLevelName") : level.getString("innerCarLevelName");
    }

    private static JSONObject companySetting(Tables t, JSONObject order) {
        return t.find("carCompanySetting", "companyNO", order.get("companyNO"));
    }

    // ------------------------------------------------------------------------------------------------
    // Security centre, trip sharing, record grant, booking permissions, flights
    // ------------------------------------------------------------------------------------------------

    private static void registerSecurity(ReplacementServer server) {
        server.route("securityCenter/getPlatSafeComponent", onOrder((call, order) -> {
            String host = "http://" + call.headers.getOrDefault("Host", "localhost");
            JSONArray out = new JSONArray();
            for (JSONObject s : call.tables().where("carSecurity", "platformID", order.get("buyorderplatformid"))) {
                out.add(new JSONObject(true).fluentPut("type_name", s.getString("type_name")).fluentPut("url", host + s.getString("url")
                        + "&order=" + order.getString("saleorderid")));
            }
            return Reply.ok(out);
        }));
        server.route("securityCenter/diDiShareTrip", onOrder((call, order) -> {
            int status = advance(call.tables(), order);
            if (status != TAKEN && status != ARRIVED && status != ON_TRIP) {
                return Reply.fail("行程未开始或已结束，无法分享");
            }
            JSONObject driver = call.tables().find("carDriver", "driverID", order.get("driverID"));
            String host = "http://" + call.headers.getOrDefault("Host", "localhost");
            JSONObject out = new JSONObject(true);
            out.put("share_title", order.getString("passengername") + "的行程");
            out.put("share_content", order.getString("passengername") + "正在乘坐" + driver.getString("carType") + "（"
                    + driver.getString("plateNumber") + "），从" + order.getJSONObject("start").getString("name") + "前往"
                    + order.getJSONObject("dest").getString("name"));
            out.put("share_url_origin", host + "/h5/car/trip?order=" + order.getString("saleorderid"));
            out.put("share_picture", "");
            return Reply.ok(out);
        }));
        server.route("securityCenter/getRecordAuthorize", call -> {
            String phone = call.str("phone");
            if (phone.isEmpty()) {
                return Reply.fail("缺少乘车人手机号");
            }
            JSONObject grant = call.tables().find("carRecordGrant", "phone", phone);
            JSONObject status = new JSONObject(true);
            status.put("recordOpenStatus", grant == null ? 0 : grant.getIntValue("recordOpenStatus"));
            status.put("videoOpenStatus", grant == null ? 0 : grant.getIntValue("videoOpenStatus"));
            // the grant of platform 1, the one that records, as the text of its key
            return Reply.ok(new JSONObject().fluentPut("1", status.toJSONString()));
        });
        server.route("securityCenter/getAuthorizationUrl", call -> {
            JSONObject city = city(call.tables(), call.str("cityName"));
            // the grant page of a platform of the city that records
            JSONObject page = city == null ? null : call.tables().find("carSecurity", s -> "record_grant".equals(s.getString("type_name"))
                    && Arrays.asList(city.getString("platforms").split(",")).contains(s.getString("platformID")));
            String host = "http://" + call.headers.getOrDefault("Host", "localhost");
            return page != null ? Reply.ok(host + page.getString("url") + "&phone=" + call.str("phone"))
                    : Reply.fail("当前城市的用车平台不需要录音录像授权");
        });
        server.route("bookPermissionAPI/queryEntPermissonGroups", call -> {
            String company = companyOf(call);
            JSONObject group = new JSONObject(true);
            group.put("busiSceneID", call.params().get("busiSceneID"));
            group.put("busiID", call.params().get("busiID"));
            group.put("permissionSettingBoList", new JSONArray(new ArrayList<>(call.tables().where("carPermission", "companyID", company))));
            JSONArray groups = new JSONArray();
            if (!group.getJSONArray("permissionSettingBoList").isEmpty()) {
                groups.add(group);
            }
            return Reply.ok(new JSONObject(true).fluentPut("t", groups).fluentPut("total", groups.size()));
        });
        server.route("transportFlight/queryFlightInfo", call -> {
            String number = call.str("flightNumber").toUpperCase();
            if (number.isEmpty()) {
                return Reply.fail("请输入航班号");
            }
            long day;
            try {
                day = Long.parseLong(call.str("depDateLocal"));
            } catch (NumberFormatException e) {
                return Reply.fail("请选择航班日期");
            }
            JSONArray out = new JSONArray();
            for (JSONObject f : call.tables().where("carFlight", "flightNumber", number)) {
                PlaceTable.Place arr = place(f.getString("arrPlace"));
                long dep = at(day, f.getString("depTime"));
                long arrive = at(day, f.getString("arrTime"));
                if (arrive < dep) {
                    arrive += 24L * 3600 * 1000;
                }
                JSONObject v = new JSONObject(true);
                v.put("depCityName", f.getString("depCityName"));
                v.put("arrCityName", f.getString("arrCityName"));
                v.put("depCode", f.getString("depCode"));
                v.put("arrCode", f.getString("arrCode"));
                v.put("deptportName", f.getString("deptportName"));
                v.put("airportName", arr.name);
                v.put("hTerminal", arr.subName());
                v.put("planDate", dep);
                v.put("arrDate", arrive);
                v.put("locationLa", String.valueOf(arr.latitude));
                v.put("locationLo", String.valueOf(arr.longitude));
                out.add(v);
            }
            return Reply.ok(out);
        });
    }

    // ------------------------------------------------------------------------------------------------
    // Branches of operations that belong to login-main (the owner calls these)
    // ------------------------------------------------------------------------------------------------

    /**
     * addressInfo/queryStationInfoNew (AppAutoConfigUtil, at the start): the railway stations of the place table as
     * CarStationInnerCity, which the drop-off at a station lists by city and finds by name or spelling.
     */
    static Reply stations(Call call) {
        List<JSONObject> out = new ArrayList<>();
        for (PlaceTable.Place p : PlaceTable.places()) {
            if (p.ofType("火车站")) {
                out.add(new JSONObject(true).fluentPut("cname", p.name.substring(0, p.name.length() - 1)).fluentPut("city", p.city)
                        .fluentPut("trainStationOrWharf", "火车站").fluentPut("latitude", p.latitude).fluentPut("longitude", p.longitude));
            }
        }
        return Reply.ok(ComponentsArea.spelled(out));
    }

    /**
     * carpubapi/transportOrder/queryNoPaySaleOrder: the user's car orders not yet finished, unpaid ones and
     * rides under way (OrderInfoReturnVo), newest first.
     */
    static Reply noPaySaleOrders(Call call) {
        String user = call.str("userID").isEmpty() ? call.userNo() : call.str("userID");
        JSONArray out = new JSONArray();
        for (JSONObject order : ordersOf(call.tables(), user)) {
            int status = advance(call.tables(), order);
            if (status != DONE && status != CANCELLED && status != TIMEOUT) {
                out.add(listItem(call.tables(), order));
            }
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------------------------------------

    private static JSONObject service(Tables t) {
        return t.rows("carService").get(0);
    }

    /** An operation on the order the request names. */
    private interface OrderOperation {
        Reply answer(Call call, JSONObject order) throws Exception;
    }

    /** The operation answers for the order the request names, or "订单不存在" when it names none. */
    private static ReplacementServer.Operation onOrder(OrderOperation op) {
        return call -> {
            JSONObject order = order(call);
            return order == null ? Reply.fail("订单不存在") : op.answer(call, order);
        };
    }

    /** The order a request names, by whichever key its caller sends. */
    private static JSONObject order(Call call) {
        for (String k : new String[] {"saleOrderKeyID", "keyID", "saleOrderID", "saleOrderId", "orderID", "orderId", "saleorderid"}) {
            String v = call.str(k);
            if (!v.isEmpty()) {
                JSONObject o = call.tables().find("carOrder", r -> v.equals(r.getString("saleorderkeyid")) || v.equals(r.getString("saleorderid")));
                if (o != null) {
                    return o;
                }
            }
        }
        return null;
    }

    private static List<JSONObject> ordersOf(Tables t, String user) {
        List<JSONObject> orders = t.where("carOrder", "userNO", user);
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        return orders;
    }

    private static List<String> chosenPlatforms(JSONObject order) {
        List<String> ids = new ArrayList<>();
        JSONArray chosen = order.getJSONArray("platCarLevels");
        for (int i = 0; i < chosen.size(); i++) {
            String id = chosen.getJSONObject(i).getString("platId");
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The chosen "platform:level" pairs. */
    private static List<String> levelsOf(JSONObject order) {
        List<String> pairs = new ArrayList<>();
        JSONArray chosen = order.getJSONArray("platCarLevels");
        for (int i = 0; i < chosen.size(); i++) {
            pairs.add(chosen.getJSONObject(i).getString("platId") + ":" + chosen.getJSONObject(i).getString("carLevel"));
        }
        return pairs;
    }

    /** Whether the driver has an order under way. */
    private static boolean busy(Tables t, String driverID) {
        return t.find("carOrder", o -> driverID.equals(o.getString("driverID")) && !o.containsKey("finalStatus")) != null;
    }

    /** Free drivers of the platforms (and platform:level pairs, when given) within the search radius, nearest first; none the user has blocked. */
    private static List<JSONObject> freeDrivers(Tables t, double lat, double lng, List<String> platforms, List<String> pairs, String user) {
        JSONObject svc = service(t);
        // The drivers are the fixed rows of carDriver, which lie wherever their lat and lng put
        // them. The only time a driver moves is when settle places them at a drop-off, so how many
        // are free near a pick-up depends wholly on the table.
        List<JSONObject> out = t.where("carDriver", d -> platforms.contains(d.getString("platformID"))
                && (pairs == null || pairs.contains(d.getString("platformID") + ":" + d.getString("innerCarLevelID")))
                && km(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng")) <= svc.getDoubleValue("searchRadiusKm"));
        out.removeIf(d -> busy(t, d.getString("driverID")) || t.find("carBlackList",
                b -> Tables.same(b.get("userNO"), user) && Tables.same(b.get("driverID"), d.get("driverID"))) != null);
        out.sort(Comparator.comparingDouble(d -> km(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng"))));
        return out;
    }

    private static JSONObject nearestDriver(Tables t, double lat, double lng, List<String> platforms, List<String> pairs, String user) {
        List<JSONObject> free = freeDrivers(t, lat, lng, platforms, pairs, user);
        return free.isEmpty() ? null : free.get(0);
    }

    /** The staff row of the request: the one named, else the one of the userRequest header; it must be the session user's. */
    static JSONObject staffOf(Call call, String staffNo) {
        String no = staffNo;
        if (no == null || no.isEmpty()) {
            JSONObject header = userRequest(call);
            no = header == null ? null : header.getString("sid");
        }
        String user = call.userNo();
        if (no != null && !no.isEmpty()) {
            JSONObject staff = call.tables().find("staff", "staffNO", no);
            return staff != null && (user.isEmpty() || Tables.same(staff.get("userNO"), user)
                    || Tables.same(staff.get("companyNO"), companyOf(call))) ? staff : null;
        }
        return call.tables().find("staff", "userNO", user);
    }

    /** The company of the request's userRequest header, else of the user's first staff row. */
    private static String companyOf(Call call) {
        JSONObject header = userRequest(call);
        if (header != null && header.getString("entNo") != null) {
            return header.getString("entNo");
        }
        JSONObject staff = call.tables().find("staff", "userNO", call.userNo());
        return staff == null ? "" : staff.getString("companyNO");
    }

    /** The userRequest header: Base64 of the account's staff, company and department (CarUserQuest). */
    private static JSONObject userRequest(Call call) {
        String header = call.headers.get("userRequest");
        if (header == null || header.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONObject city(Tables t, String name) {
        String key = cityKey(name);
        return key.isEmpty() ? null : t.find("carCity", r -> cityKey(r.getString("cityName")).equals(key) || key.equals(r.getString("cityID")));
    }

    private static String cityKey(String name) {
        if (name == null) {
            return "";
        }
        String n = name.trim();
        return n.endsWith("市") ? n.substring(0, n.length() - 1) : n;
    }

    private static PlaceTable.Place place(String name) {
        for (PlaceTable.Place p : PlaceTable.places()) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        throw new IllegalStateException("no place " + name + " in the place table");
    }

    private static PlaceTable.Place nearest(double lat, double lng) {
        PlaceTable.Place best = null;
        for (PlaceTable.Place p : PlaceTable.places()) {
            if (best == null || km(lat, lng, p.latitude, p.longitude) < km(lat, lng, best.latitude, best.longitude)) {
                best = p;
            }
        }
        return best;
    }

    private static JSONObject point(String city, String name, String address, double lat, double lng) {
        return new JSONObject(true).fluentPut("city", city).fluentPut("name", name).fluentPut("address", address)
                .fluentPut("lat", lat).fluentPut("lng", lng);
    }

    /** "city|name|lat|lng" as the standard check sends a place: its coordinates, or null. */
    private static double[] point(String text) {
        String[] f = text.split("\\|");
        try {
            return f.length < 4 ? null : new double[] {Double.parseDouble(f[2]), Double.parseDouble(f[3])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double number(JSONObject p, String... keys) {
        for (String k : keys) {
            Double v = p.getDouble(k);
            if (v != null && v != 0) {
                return v;
            }
        }
        return 0;
    }

    private static String names(Tables t, String table, String idKey, String nameKey, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject row = t.find(table, idKey, id.trim());
            out.add(row == null ? id : row.getString(nameKey));
        }
        return String.join("、", out);
    }

    /** Straight-line kilometres between two points (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static double roadKm(JSONObject svc, double lat1, double lng1, double lat2, double lng2) {
        return km(lat1, lng1, lat2, lng2) * svc.getDoubleValue("roadFactor");
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        double r = round2(v);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Date parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time of day "HH:mm" on the day of the given moment. */
    private static long at(long day, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        String[] f = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(f[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(f[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
