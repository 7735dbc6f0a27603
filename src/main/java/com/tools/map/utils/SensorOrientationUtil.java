/*
 * Keeps one shared registration of the device orientation sensor and turns its azimuth readings
 * into a rotation angle for a map marker. initSensorListen gets the SensorManager and sensor on
 * first use, or unregisters the previous listener on later calls. It then registers a new listener
 * that throttles and filters events before rotating the marker, storing the angle and notifying
 * the callback. The manager, sensor, listener, throttle time and stored angle are static, so they
 * are shared across instances, and remove unregisters whichever listener is current.
 */
package com.tools.map.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;
import com.tools.map.listener.SensorOrientationListener;

import java.lang.ref.WeakReference;

public class SensorOrientationUtil {

    /**
     * 传感器时间间隔
     */
    private static final int TIME_SENSOR = 60;
    /**
     * Time of the last event that was actually applied; it is only updated after an angle is
     * pushed out, so events dropped by the 3-degree filter do not restart the 60 ms window.
     */
    private static long lastTime = 0L;
    private static float rotateAngle;
    private static SensorManager mSensorManager;
    private static Sensor mSensor;
    private static SensorEventListener sensorEventListener;
    private float mAngle = 0;
    private SensorOrientationListener orientationListener;

    private static SensorOrientationUtil sensorOrientationUtil;

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static SensorOrientationUtil newInstance() {
        if (sensorOrientationUtil == null) {
            sensorOrientationUtil = new SensorOrientationUtil();
        }
        return sensorOrientationUtil;
    }

    public void initSensorListen(final Context context, final Marker marker, final SensorOrientationListener orientationListener) {
        final Context mContext = new WeakReference<Context>(context).get();
        //获取传感器管理器的实例
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            //获得方向传感器
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        } else {
            // A repeated call unregisters the old listener first, so only the newest marker and
            // callback receive updates.
            remove();
        }
        //创建传感器事件监听器
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            /**
             * 传感器返回值改变监听
             */
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Drops events arriving within 60 ms of the last applied update.
                if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
                    return;
                }
                if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                    // Worked example: azimuth 90 gives x = 270, and with screen rotation 0 the raw
                    // angle is -270, so the marker gets -90; with rotation 90 the raw angle is
                    // -180 and the marker gets 0.
                    float x = event.values[0] + 180;
                    final float currentDeviceOrientation = getScreenRotationOnPhone(mContext) - x;
                    // Ignores changes under 3 degrees, compared on the raw angle before the +180
                    // shift; a NaN reading makes this test false, so it reaches the NaN reset
                    // below.
                    if (Math.abs(mAngle - currentDeviceOrientation) < 3) {
                        return;
                    }
                    mAngle = currentDeviceOrientation;
                    if (Float.isNaN(mAngle)) {
                        mAngle = 0;
                    }
                    // The same shifted angle goes to the marker, the static rotateAngle and the
                    // callback passed to this call, in that order.
                    marker.setRotateAngle(mAngle + 180);
                    setRotateAngle(mAngle + 180);
                    orientationListener.onOrientatinChanged(mAngle + 180);
                    lastTime = System.currentTimeMillis();
                }
            }
        };
        if (mSensor != null) {
            //注册方向传感器监听器
            mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            // With no orientation sensor nothing is registered, and clearing the manager makes the
            // next call look the sensor up again.
            mSensorManager = null;
            sensorEventListener = null;
        }
    }

    /**
     * 判断手机屏幕方向
     */
    private int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Maps the display rotation to degrees, using -90 rather than 270 for ROTATION_270; any
        // other value counts as 0.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    /**
     * Last shifted angle applied by any listener; 0 until the first accepted event.
     */
    public static float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        SensorOrientationUtil.rotateAngle = rotateAngle;
    }

    /**
     * After this, sensorEventListener is always null.
     */
    public static void remove() {
        // Unregisters before the reference is cleared; if the manager was never obtained or was
        // reset, nothing is unregistered.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
        if (sensorEventListener != null) {
            sensorEventListener = null;
        }
    }
}
