/*
 * Judges whether a point lies within a given distance of a polyline. createArea turns a
 * "lon,lat;lon,lat;…" string into consecutive segments, each stored as {startLon, startLat,
 * endLon, endLat}. isInArea then measures the point against each segment with
 * minDistenceOfPoint2Line, whose sides come from the haversine lengths of computeLength. Widths
 * and distances are in metres, because computeLength multiplies by the radius 6378137.
 */
package com.tools.map.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断点是否在线的某段区域内
 */


public class LineAreaJudgeV2 {
    //区域点列表
    private List<Double[]> lineLs = new ArrayList<Double[]>();
    //区域半径
    private double width = 0;

    /**
     * width must be in metres, the unit computeLength returns.
     */
    public LineAreaJudgeV2(String list, double width){
        createArea(list);
        this.width = width;
    }

    /**
     * 创建判断区域线路列表
     * @param list 点列表
     */
    public void createArea(String list){
        // n points give n-1 segments. An empty string splits into one element, so it adds nothing
        // and isInArea then always returns false. A non-number throws NumberFormatException, and a
        // part without a comma throws ArrayIndexOutOfBoundsException.
        String split[] =list.split(";");
        // Starting at 1 pairs each point with the one before it. Segments are appended to lineLs,
        // so a second call extends the line rather than replacing it.
        for(int i = 1; i < split.length; i++){
            String value[] = split[i].split(",");
            Double x1 = Double.parseDouble(value[0]);
            Double y1 = Double.parseDouble(value[1]);

            String last[] = split[i-1].split(",");
            Double xLast = Double.parseDouble(last[0]);
            Double yLast = Double.parseDouble(last[1]);

            Double a[] = new Double[4];
            a[0] = xLast;
            a[1] = yLast ;
            a[2] = x1;
            a[3] = y1;
            lineLs.add(a);

        }
    }


    /**
     * 判断点是否在区域内
     * @param x 经度
     * @param y 纬度
     */
    public boolean isInArea(String x,String y){
        // Returns true at the first segment within width, the bound included. Returns false only
        // after every segment is farther away.
        for(int i = 0; i < lineLs.size(); i++){
            Double[] segment = lineLs.get(i);
            double distance = minDistenceOfPoint2Line(segment[0], segment[1], segment[2], segment[3],Double.parseDouble(x),Double.parseDouble(y));

            if(distance <= width){
                return true;
            }

        }
        return false;
    }

    /**
     * Converts the floats with String.valueOf and reparses them through the string overload, so x
     * is longitude and y is latitude as there.
     */
    public boolean isInArea(float x, float y) {
        return isInArea(String.valueOf(x), String.valueOf(y));
    }


    /**
     * 点到线段的最短距离
     *
     * @param startLon 线段的起点经度
     * @param startLat 线段的起点纬度
     * @param endLon   线段的终点经度
     * @param endLat   线段的终点纬度
     * @param pointLon 要计算的点的经度
     * @param pointLat 要计算的点的纬度
     * @return {@code Double} 点到线段的最短距离，单位：米
     */
    public static double minDistenceOfPoint2Line(double startLon,
                                                 double startLat, double endLon, double endLat, double pointLon,
                                                 double pointLat) {
        // The three triangle sides between the segment ends and the point are measured on the
        // sphere and then treated as a flat triangle.
        double distenceOfLine = computeLength(startLon, startLat, endLon,
                endLat);// 线段的长度
        double distenceFromLineStart = computeLength(startLon, startLat,
                pointLon, pointLat);// 点与线段起点之间的长度
        double distenceFromLineEnd = computeLength(endLon, endLat, pointLon,
                pointLat);// 点与线段终点之间的长度
        // A point within 0.000001 m of either end is treated as lying on the segment.
        if (((distenceFromLineEnd <= 0.000001) || (distenceFromLineStart <= 0.000001))) { //重叠点
            return 0;
        }
        // A segment whose ends coincide reduces to the distance from its start.
        if (distenceOfLine <= 0.000001) { // 线段起点与终点重叠
            return distenceFromLineStart;
        }
        //点距离线段终点的距离的平方>=点距离线段起点的距离的平方+线段的长度的平方 说明点会落在起点前
        if (((distenceFromLineEnd * distenceFromLineEnd) >= (distenceOfLine
                * distenceOfLine + distenceFromLineStart
                * distenceFromLineStart))) {
            // The law of cosines makes the angle at the start 90° or more here, so the nearest
            // point is the start itself. The next check is the same test for the end.
            return distenceFromLineStart;
        }
        //点距离线段起点的距离的平方>=点距离线段终点的距离的平方+线段的长度的平方 说明点会落在终点后
        if (((distenceFromLineStart
                * distenceFromLineStart) >= (distenceOfLine * distenceOfLine
                + distenceFromLineEnd * distenceFromLineEnd))) {
            return distenceFromLineEnd;
        }
        //计算点落在线段时，点到线段的距离
        double p2 = (distenceOfLine + distenceFromLineStart
                + distenceFromLineEnd) / 2;
        // Heron's formula gives the triangle area, and twice the area over the base is the height.
        // For example, sides 5 (segment), 3 and 4 give p=6, area sqrt(6·1·3·2)=6 and a distance of
        // 12/5=2.4.
        return (2 * Math.sqrt(p2 * (p2 - distenceOfLine)
                * (p2 - distenceFromLineStart) * (p2 - distenceFromLineEnd)))
                / distenceOfLine;

    }

    /**
     * 根据经纬度获取两点间距离 单位：米
     */
    public static double computeLength(double startLon, double startLat,
                                       double endLon, double endLat) {
        // Haversine distance. The factor converts degrees to radians, so one degree of latitude
        // along a meridian gives about 6378137·0.017453 ≈ 111319 m.
        double EARTH_RADIUS = 6378137.0;
        double radLat1 = startLat * 0.017453292519943334;
        double radLat2 = endLat * 0.017453292519943334;
        double a = radLat1 - radLat2;
        double b = (startLon * 0.017453292519943334) - (endLon * 0.017453292519943334);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        return s;
    }
}
