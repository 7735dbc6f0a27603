/*
 * Holds one request card's display data and derives what the card shows from it: which of four
 * state labels is visible, whether one or two route-and-time lines appear, and their texts. Every
 * route getter checks for a null or short list and falls back to an empty string, so binding never
 * reads past the list.
 */
package com.na517.apply.model;

import java.util.List;

public class ApplyCardVO {
    public String titleContent;
    public int labelState;
    public String applyNumber;
    public String businessTripNames;
    public List<RouteAndTime> routeAndTimeList;

    public boolean showLabelStateMatched() {
        return labelState == MATCHED;
    }

    public boolean showLabelStateTimeMismatch() {
        return labelState == TIME_MISMATCH;
    }

    public boolean showLabelStateStrokeMismatch() {
        return labelState == STROKE_MISMATCH;
    }

    public boolean showLabelStateTimeStrokeMismatch() {
        return labelState == TIME_STROKE_MISMATCH;
    }

    public boolean showRouteTimeLine1() {
        return routeAndTimeList != null && routeAndTimeList.size() > 0;
    }

    public boolean showRouteTimeLine2() {
        return routeAndTimeList != null && routeAndTimeList.size() > 1;
    }

    public String getRouteContent1() {
        return routeAndTimeList != null && routeAndTimeList.size() > 0 ? routeAndTimeList.get(0).route : "";
    }

    public String getRoutContent2() {
        return routeAndTimeList != null && routeAndTimeList.size() > 1 ? routeAndTimeList.get(1).route : "";
    }

    public String getTimeContent1() {
        return routeAndTimeList != null && routeAndTimeList.size() > 0 ? routeAndTimeList.get(0).time : "";
    }

    public String getTimeContent2() {
        return routeAndTimeList != null && routeAndTimeList.size() > 1 ? routeAndTimeList.get(1).time : "";
    }

    /**
     * Example: one entry gives 行程：, while two entries, an empty list or a null list all give 行程1：.
     */
    public String getRoutTitle1() {
        return routeAndTimeList != null && routeAndTimeList.size() == 1 ? "行程：" : "行程1：";
    }

    public static class RouteAndTime {
        public String route;
        public String time;
    }

    /**
     * These are the labelState values the label getters compare against; a card holding any other
     * value shows no label.
     */
    public static final int MATCHED = 0;

    public static final int TIME_MISMATCH = 1;

    public static final int STROKE_MISMATCH = 2;

    public static final int TIME_STROKE_MISMATCH = 3;
}
