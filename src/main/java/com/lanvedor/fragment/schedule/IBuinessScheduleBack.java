/*
 * Hook that lets the schedule page handle the back key.
 */
package com.lanvedor.fragment.schedule;

/**
 * 日程页处理返回键
 */
public interface IBuinessScheduleBack {

    void ScheduleBack();
}
