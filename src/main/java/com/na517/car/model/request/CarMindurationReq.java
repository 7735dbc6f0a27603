/*
 * Carries the pickup point's latitude and longitude for a shortest driver arrival time query; both
 * are doubles that stay 0.0 when never set.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 查询司机最短到达时长
 */
public class CarMindurationReq implements Serializable {
    /**
     * 上车点纬度
     */
    private double flat;
    /**
     * 上车点经度
     */
    private double flng;

    public double getFlat() {
        return flat;
    }

    public void setFlat(double flat) {
        this.flat = flat;
    }

    public double getFlng() {
        return flng;
    }

    public void setFlng(double flng) {
        this.flng = flng;
    }
}
