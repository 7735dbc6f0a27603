/*
 * Holds mutable static settings shared by the calendar views: cell size, the position anchors
 * starting at 500, and month or week mode. initCellConfig resets only middlePosition.
 */
package com.lanvedor.utils;

import com.lanvedor.model.DateData;

public class CellConfig {
    // 日历中每格的宽高
    public static float cellHeight = 100;
    public static float cellWidth = 100;
    // 月份  position 中轴点，这样就可以前后滑动。
    public static int middlePosition = 500;
    // 月转周
    public static int Month2WeekPos = 500;
    // 周转月
    public static int Week2MonthPos = 500;
    // 月-周  周-月 的临时记录点
    public static DateData m2wPointDate,w2mPointDate;

    //存放当前控件的状态，月/周
    public static boolean isMonth = true;
    //初始化的时候，重置position.
    public  static void initCellConfig(){
        middlePosition = 500;
    }
}
