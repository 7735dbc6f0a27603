/*
 * Debug-level logging helper that forwards a tag and message to LogUtils.
 */
package com.lanvedor.utils;

import com.tools.common.util.LogUtils;

/**
 * 推送调试日志
 */
public class TestModeUtil {

    public static void addLogString(String tag, String log) {
        LogUtils.d(tag, log);
    }
}
