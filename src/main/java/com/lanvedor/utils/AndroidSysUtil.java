/*
 * Checks whether the camera can be used by actually opening the device camera and then releasing
 * it.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * 系统功能检查
 */
public class AndroidSysUtil {

    /**
     * 相机能否使用：能打开即可用（打开后立即释放），没有相机、无权限或被占用时不可用
     */
    public static boolean isCameraCanUse(Context context) {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            // Reading the parameters touches the opened camera, so a failure there also lands in
            // the catch and returns false.
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Releases the camera on every path, so the check never keeps it from other code.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
