/*
 * Builds the airport pickup and drop-off booking model from one of five flight sources: an order
 * detail, a flight query result, a network flight record, a change order or a refund. Each factory
 * returns null when its source is null, and for the three sources that hold a voyage list, also
 * when that list is null or empty. Otherwise it normalises the Chinese names by appending "市" to
 * cities, "机场" to airports and "航站楼" to terminals. It then copies names, airport codes, formatted
 * dates and times, and millisecond timestamps into a new instance. The suffixes are written back
 * into the source object, so the caller's object is changed as well. setShuttleEnable separately
 * checks a flight time against the booking window and shows a toast when the time is refused.
 */
package com.lanvedor.model;

import android.text.TextUtils;

import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.response.model.ChangeOrderDetailVo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.MChangeVoyageInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.ReverseVoyageInfoBo;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.na517.car.model.flight.FlightInfoVo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;

/**
 * 接送机预定模型
 *
 */
public class ShuttleModel implements Serializable {
    // 航班号
    public String flightNo;
    // 到达城市
    public String arrCity;
    // 出发城市
    public String depCity;
    // 到达机场
    public String arrAirPort;
    // 出发机场
    public String depAirport;
    // 到达时间（13位）
    public long timeArr;
    // 出发时间（13位）
    public long timeStart;
    // 到达日期（MM月dd日）
    public String arrDate;
    // 出发日期（MM月dd日）
    public String depDate;
    // 到达时间（HH:mm）
    public String arrTime;
    // 出发时间（HH:mm）
    public String depTime;
    /**
     * Airport codes for arrival and departure, copied from each source's airport-code fields;
     * arrAirPort and depAirport hold the Chinese display names instead.
     */
    public String arrCode;
    public String depCode;
    /**
     * Arrival (dst) and departure (org) terminal names, carrying the "航站楼" suffix added by the
     * factories; createShuttleModelFromNet fills only dstjetquay.
     */
    public String dstjetquay;
    public String orgjetquay;
    /**
     * None of the factories in this class fill this field, so it stays null unless it is set
     * directly.
     */
    public PoiAddressModel poiAddressModel;


    /**
     * 构造接送机预定模型
     *
     * @param orderInfo 订单详情
     * @return
     */
    public static ShuttleModel createShuttleModelFromOrder(OrderDetailBean orderInfo) {
        // Returned as null when the order or its voyage list is null or empty, so callers must
        // check the result.
        ShuttleModel shuttleModel = null;
        if (orderInfo != null && orderInfo.mVoyageInfoBos != null && !orderInfo.mVoyageInfoBos.isEmpty()) {
            shuttleModel = new ShuttleModel();
            // Only the first voyage is read; later legs of a multi-leg order do not affect the
            // model.
            VoyageInfoBo flightInfo = orderInfo.mVoyageInfoBos.get(0);
            // Suffixes are added only when missing, so running a factory twice on the same source
            // does not double them. These name fields are dereferenced without a null check, so
            // they must be non-null.
            if (!flightInfo.arrcitych.endsWith("市")) {
                flightInfo.arrcitych += "市";
            }
            if (!flightInfo.deptcitych.endsWith("市")) {
                flightInfo.deptcitych += "市";
            }
            if (!flightInfo.arrairportch.contains("机场")) {
                flightInfo.arrairportch += "机场";
            }
            if (!flightInfo.deptairportch.contains("机场")) {
                flightInfo.deptairportch += "机场";
            }
            // An empty terminal stays empty instead of becoming a bare "航站楼".
            if (!"".equals(flightInfo.dstjetquay) && !flightInfo.dstjetquay.contains("航站楼")) {
                flightInfo.dstjetquay += "航站楼";
            }
            if (!"".equals(flightInfo.orgjetquay) && !flightInfo.orgjetquay.contains("航站楼")) {
                flightInfo.orgjetquay += "航站楼";
            }
            shuttleModel.flightNo = flightInfo.flightno;
            shuttleModel.arrCity = flightInfo.arrcitych;
            shuttleModel.depCity = flightInfo.deptcitych;
            shuttleModel.arrAirPort = flightInfo.arrairportch;
            shuttleModel.depAirport = flightInfo.deptairportch;
            // The same arrtime and depttime strings feed both the display fields (HH:mm and
            // MM月dd日) and, below, the timestamps, so both forms describe the same moment.
            shuttleModel.arrTime = TimeUtils.getFormatTimeStr(flightInfo.arrtime, "HH:mm");
            shuttleModel.arrDate = TimeUtils.getFormatTimeStr(flightInfo.arrtime, "MM月dd日");
            shuttleModel.depTime = TimeUtils.getFormatTimeStr(flightInfo.depttime, "HH:mm");
            shuttleModel.depDate = TimeUtils.getFormatTimeStr(flightInfo.depttime, "MM月dd日");
            shuttleModel.dstjetquay = flightInfo.dstjetquay;
            shuttleModel.orgjetquay = flightInfo.orgjetquay;
            // Parsed with a null pattern and read through getTime(), this gives the 13-digit
            // millisecond values noted on timeStart and timeArr.
            shuttleModel.timeStart = TimeUtils.setStringToDate(flightInfo.depttime, null).getTime();
            shuttleModel.timeArr = TimeUtils.setStringToDate(flightInfo.arrtime, null).getTime();
            shuttleModel.arrCode = flightInfo.arrairport;
            shuttleModel.depCode = flightInfo.deptairport;
        }
        return shuttleModel;
    }

    /**
     * 构造接送机预定模型
     *
     * @param flight
     * @return
     */
    public static ShuttleModel createShuttleModelFromFlight(FlightInfo flight) {

        // Returned as null only when flight is null; this source has no voyage list to check.
        ShuttleModel shuttleModel = null;
        if (flight != null) {
            shuttleModel = new ShuttleModel();
            if (!flight.DstCityDescribe.endsWith("市")) {
                flight.DstCityDescribe += "市";
            }
            if (!flight.OrgCityDescribe.endsWith("市")) {
                flight.OrgCityDescribe += "市";
            }
            if (!flight.DstAirPortDescribe.contains("机场")) {
                flight.DstAirPortDescribe += "机场";
            }

            if (!flight.OrgAirPortDescribe.contains("机场")) {
                flight.OrgAirPortDescribe += "机场";
            }
            // There is no empty check on the terminals here, so an empty OrgJetquay or DstJetquay
            // becomes "航站楼" on its own.
            if (!flight.OrgJetquay.contains("航站楼")) {
                flight.OrgJetquay += "航站楼";
            }
            if (!flight.DstJetquay.contains("航站楼")) {
                flight.DstJetquay += "航站楼";
            }
            shuttleModel.flightNo = flight.FlightNo;
            shuttleModel.arrCity = flight.DstCityDescribe;
            shuttleModel.depCity = flight.OrgCityDescribe;
            shuttleModel.arrAirPort = flight.DstAirPortDescribe;
            shuttleModel.depAirport = flight.OrgAirPortDescribe;
            // Drops the last three characters, so a time such as "14:35:00" becomes "14:35"; the
            // time string needs at least three characters.
            shuttleModel.arrTime = flight.ArrTime.substring(0, flight.ArrTime.length() - 3);
            shuttleModel.depTime = flight.DepTime.substring(0, flight.DepTime.length() - 3);
            // Keeps the last five characters of a yyyy-MM-dd style date, the MM-dd part. The
            // replace below then turns it into MM月dd日, and since the five-character tail holds
            // only one "-", just the month separator changes.
            String arrDate = flight.ArrDate.substring(flight.ArrDate.length() - 5, flight.ArrDate.length());
            String depDate = flight.DepDate.substring(flight.DepDate.length() - 5, flight.DepDate.length());
            arrDate = arrDate.replace("-", "月") + "日";
            depDate = depDate.replace("-", "月") + "日";
            shuttleModel.arrDate = arrDate;
            shuttleModel.depDate = depDate;
            shuttleModel.dstjetquay = flight.DstJetquay;
            shuttleModel.orgjetquay = flight.OrgJetquay;
            // Joins the untrimmed date and the full time with a space, such as the date plus "
            // 14:35:00", before parsing it to milliseconds.
            shuttleModel.timeStart = TimeUtils.setStringToDate(flight.DepDate + " " + flight.DepTime, null).getTime();
            shuttleModel.timeArr = TimeUtils.setStringToDate(flight.ArrDate + " " + flight.ArrTime, null).getTime();
            shuttleModel.arrCode = flight.DstAirPort;
            shuttleModel.depCode = flight.OrgAirPort;
        }

        return shuttleModel;
    }

    /**
     * 构造接机预定模型
     *
     * @param flightInfo
     * @return
     */
    public static ShuttleModel createShuttleModelFromNet(FlightInfoVo flightInfo) {
        // Returned as null only when flightInfo is null.
        ShuttleModel shuttleModel = null;
        if (flightInfo != null) {
            shuttleModel = new ShuttleModel();
            if (!flightInfo.arrCityName.endsWith("市")) {
                flightInfo.arrCityName += "市";
            }
            if (!flightInfo.depCityName.endsWith("市")) {
                flightInfo.depCityName += "市";
            }

            // The departure airport may be empty here and is then left as is; the arrival
            // airportName has no such check.
            if (!TextUtils.isEmpty(flightInfo.deptportName) && !flightInfo.deptportName.contains("机场")) {
                flightInfo.deptportName += "机场";
            }
            // When "机场" is missing it is appended and no terminal is split off, so hTerminal keeps
            // whatever the source already held.
            if (!flightInfo.airportName.contains("机场")) {
                flightInfo.airportName += "机场";
            } else {
                // 机场名中“机场”之后的部分视为航站楼
                String hTerminal = flightInfo.airportName.substring(flightInfo.airportName.indexOf("机场") + 2);
                // The +2 skips the two characters of "机场": for "X机场T2" the tail is "T2", and the
                // replace strips it to leave "X机场". replace removes every occurrence of the tail,
                // not only the trailing one.
                if (!TextUtils.isEmpty(hTerminal)) {
                    flightInfo.hTerminal = hTerminal;
                    flightInfo.airportName = flightInfo.airportName.replace(hTerminal, "");
                }
            }
            // A terminal from either branch gets "航站楼" when missing, so "T2" becomes "T2航站楼".
            if (!TextUtils.isEmpty(flightInfo.hTerminal) && !flightInfo.hTerminal.contains("航站楼")) {
                flightInfo.hTerminal += "航站楼";
            }

            shuttleModel.arrCity = flightInfo.arrCityName;
            shuttleModel.depCity = flightInfo.depCityName;

            // Only the arrival side gets a terminal (dstjetquay). flightNo and orgjetquay are not
            // set on this path and stay null.
            shuttleModel.arrAirPort = flightInfo.airportName;
            shuttleModel.depAirport = flightInfo.deptportName;

            // arrDate and planDate are Date objects here, so the display times and timestamps come
            // straight from them without string parsing; planDate serves as the departure.
            shuttleModel.arrTime = TimeUtils.getFormatTimeStr(flightInfo.arrDate.getTime(), "HH:mm");
            shuttleModel.depTime = TimeUtils.getFormatTimeStr(flightInfo.planDate.getTime(), "HH:mm");

            shuttleModel.arrDate = DateUtil.dateToStringFormat(flightInfo.arrDate, "MM月dd日");
            shuttleModel.depDate = DateUtil.dateToStringFormat(flightInfo.planDate, "MM月dd日");

            shuttleModel.dstjetquay = flightInfo.hTerminal;

            shuttleModel.timeStart = flightInfo.planDate.getTime();
            shuttleModel.timeArr = flightInfo.arrDate.getTime();

            shuttleModel.arrCode = flightInfo.arrCode;
            shuttleModel.depCode = flightInfo.depCode;
        }

        return shuttleModel;
    }

    /**
     * 生成改签
     *
     * @param endorseOrderDetail
     * @return
     */
    public static ShuttleModel createShuttleModelFromREndorse(ChangeOrderDetailVo endorseOrderDetail) {
        // Returned as null when the change order or its Voyages list is null or empty.
        ShuttleModel shuttleModel = null;
        if (endorseOrderDetail != null && endorseOrderDetail.Voyages != null && !endorseOrderDetail.Voyages.isEmpty()) {
            shuttleModel = new ShuttleModel();
            // Takes the first voyage of the change order and applies the same normalising and
            // copying as the order path, using the capitalised fields of MChangeVoyageInfo.
            MChangeVoyageInfo flightInfo = endorseOrderDetail.Voyages.get(0);
            if (!flightInfo.ArrCityCh.endsWith("市")) {
                flightInfo.ArrCityCh += "市";
            }
            if (!flightInfo.DeptCityCh.endsWith("市")) {
                flightInfo.DeptCityCh += "市";
            }
            if (!flightInfo.ArrAirportCh.contains("机场")) {
                flightInfo.ArrAirportCh += "机场";
            }
            if (!flightInfo.DeptAirportCh.contains("机场")) {
                flightInfo.DeptAirportCh += "机场";
            }
            if (!"".equals(flightInfo.DstJetquay) && !flightInfo.DstJetquay.contains("航站楼")) {
                flightInfo.DstJetquay += "航站楼";
            }
            if (!"".equals(flightInfo.OrgJetquay) && !flightInfo.OrgJetquay.contains("航站楼")) {
                flightInfo.OrgJetquay += "航站楼";
            }
            shuttleModel.flightNo = flightInfo.FlightNo;
            shuttleModel.arrCity = flightInfo.ArrCityCh;
            shuttleModel.depCity = flightInfo.DeptCityCh;
            shuttleModel.arrAirPort = flightInfo.ArrAirportCh;
            shuttleModel.depAirport = flightInfo.DeptAirportCh;
            shuttleModel.arrTime = TimeUtils.getFormatTimeStr(flightInfo.ArrTime, "HH:mm");
            shuttleModel.arrDate = TimeUtils.getFormatTimeStr(flightInfo.ArrTime, "MM月dd日");
            shuttleModel.depTime = TimeUtils.getFormatTimeStr(flightInfo.DeptTime, "HH:mm");
            shuttleModel.depDate = TimeUtils.getFormatTimeStr(flightInfo.DeptTime, "MM月dd日");
            shuttleModel.dstjetquay = flightInfo.DstJetquay;
            shuttleModel.orgjetquay = flightInfo.OrgJetquay;
            shuttleModel.timeStart = TimeUtils.setStringToDate(flightInfo.DeptTime, null).getTime();
            shuttleModel.timeArr = TimeUtils.setStringToDate(flightInfo.ArrTime, null).getTime();
            shuttleModel.arrCode = flightInfo.ArrAirport;
            shuttleModel.depCode = flightInfo.DeptAirport;
        }
        return shuttleModel;
    }

    /**
     * 判断当次机票是否可预订接送机
     *
     * @param time
     * @return
     */
    public static boolean setShuttleEnable(long time) {
        // Checks run in a fixed order: too far ahead, then already past, then too close. The first
        // one that fails shows its toast and returns false. 3 * 24 * 3600 * 1000 = 259,200,000 ms
        // fits in an int, so it does not overflow before being compared with the long.
        long temp = time - System.currentTimeMillis();
        if (temp > 3 * 24 * 3600 * 1000) {
            ToastUtils.showMessage("预约接机时间不能超过3天");
            return false;
        } else if (time < System.currentTimeMillis()) {
            ToastUtils.showMessage("该航班已降落");
            return false;
        } else if (time - System.currentTimeMillis() < 50 * 60 * 1000) {
            ToastUtils.showMessage("预约接机时间太近");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 生成退票单
     *
     * @param orderInfo
     * @return
     */
    public static ShuttleModel createShuttleModelFromRefund(RefundResponse orderInfo) {
        // Returned as null when the refund or its ReverseVoyageInfoBos list is null or empty.
        ShuttleModel shuttleModel = null;
        if (orderInfo != null && orderInfo.ReverseVoyageInfoBos != null && !orderInfo.ReverseVoyageInfoBos.isEmpty()) {
            shuttleModel = new ShuttleModel();
            // Only the first reverse voyage is read, then normalised and copied exactly as in the
            // change-order path.
            ReverseVoyageInfoBo flightInfo = orderInfo.ReverseVoyageInfoBos.get(0);
            if (!flightInfo.ArrCityCh.endsWith("市")) {
                flightInfo.ArrCityCh += "市";
            }
            if (!flightInfo.DeptCityCh.endsWith("市")) {
                flightInfo.DeptCityCh += "市";
            }
            if (!flightInfo.ArrAirportCh.contains("机场")) {
                flightInfo.ArrAirportCh += "机场";
            }
            if (!flightInfo.DeptAirportCh.contains("机场")) {
                flightInfo.DeptAirportCh += "机场";
            }
            if (!"".equals(flightInfo.DstJetquay) && !flightInfo.DstJetquay.contains("航站楼")) {
                flightInfo.DstJetquay += "航站楼";
            }
            if (!"".equals(flightInfo.OrgJetquay) && !flightInfo.OrgJetquay.contains("航站楼")) {
                flightInfo.OrgJetquay += "航站楼";
            }
            shuttleModel.flightNo = flightInfo.FlightNo;
            shuttleModel.arrCity = flightInfo.ArrCityCh;
            shuttleModel.depCity = flightInfo.DeptCityCh;
            shuttleModel.arrAirPort = flightInfo.ArrAirportCh;
            shuttleModel.depAirport = flightInfo.DeptAirportCh;
            shuttleModel.arrTime = TimeUtils.getFormatTimeStr(flightInfo.ArrTime, "HH:mm");
            shuttleModel.arrDate = TimeUtils.getFormatTimeStr(flightInfo.ArrTime, "MM月dd日");
            shuttleModel.depTime = TimeUtils.getFormatTimeStr(flightInfo.DeptTime, "HH:mm");
            shuttleModel.depDate = TimeUtils.getFormatTimeStr(flightInfo.DeptTime, "MM月dd日");
            shuttleModel.dstjetquay = flightInfo.DstJetquay;
            shuttleModel.orgjetquay = flightInfo.OrgJetquay;
            shuttleModel.timeStart = TimeUtils.setStringToDate(flightInfo.DeptTime, null).getTime();
            shuttleModel.timeArr = TimeUtils.setStringToDate(flightInfo.ArrTime, null).getTime();
            shuttleModel.arrCode = flightInfo.ArrAirport;
            shuttleModel.depCode = flightInfo.DeptAirport;
        }
        return shuttleModel;
    }
}
