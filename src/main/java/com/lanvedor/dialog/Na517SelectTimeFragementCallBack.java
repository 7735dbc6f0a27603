/*
 * Callback to the dialog's host carrying the chosen time and which bound it sets.
 */
package com.lanvedor.dialog;

/**
 * 时间选择dialog的宿主回调：type为“开始时间”或“截止时间”，time为yyyyMMdd或yyyyMMddHHmm
 */
public interface Na517SelectTimeFragementCallBack {

    void showtime(String type, String time);
}
