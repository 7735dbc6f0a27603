/*
 * Pairs a platform with its shortest driver arrival time in minutes; both are boxed Integers, so
 * either may be null and unboxing it then throws NullPointerException.
 */
package com.na517.car.model.response;

import java.io.Serializable;

/**
 * 平台司机最短到达时长
 */
public class CarMindurationRes implements Serializable {
    /**
     * 平台编号
     */
    private Integer platFormId;
    /**
     * 最短到达时长（分钟）
     */
    private Integer minDuration;

    public Integer getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(Integer platFormId) {
        this.platFormId = platFormId;
    }

    public Integer getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(Integer minDuration) {
        this.minDuration = minDuration;
    }
}
