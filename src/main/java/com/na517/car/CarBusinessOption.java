/*
 * Holds the car module's cost-centre and travel-standard switches; every flag starts false and
 * changes only through its setter. Each feature has an enable flag and a separate responded flag.
 * A false enable can therefore be told apart as either switched off or not yet answered.
 */
package com.na517.car;

/**
 * 用车业务开关：成本中心和差旅标准是否启用、是否已有查询结果
 */
public class CarBusinessOption {

    /**
     * 成本中心启用
     */
    private boolean coscenterEnable;
    /**
     * 成本中心配置已返回
     */
    private boolean costcenterResponsed;
    /**
     * 成本中心本地缓存启用
     */
    private boolean coscenterCacheEnable;
    /**
     * 差旅标准启用
     */
    private boolean standardEnable;
    /**
     * 差旅标准已返回
     */
    private boolean standardResponsed;

    public boolean isCoscenterEnable() {
        return coscenterEnable;
    }

    public void setCoscenterEnable(boolean coscenterEnable) {
        this.coscenterEnable = coscenterEnable;
    }

    public boolean isCostcenterResponsed() {
        return costcenterResponsed;
    }

    public void setCostcenterResponsed(boolean costcenterResponsed) {
        this.costcenterResponsed = costcenterResponsed;
    }

    public void setCoscenterCacheEnable(boolean coscenterCacheEnable) {
        this.coscenterCacheEnable = coscenterCacheEnable;
    }

    public boolean isStandardEnable() {
        return standardEnable;
    }

    public void setStandardEnable(boolean standardEnable) {
        this.standardEnable = standardEnable;
    }

    public boolean isStandardResponsed() {
        return standardResponsed;
    }

    public void setStandardResponsed(boolean standardResponsed) {
        this.standardResponsed = standardResponsed;
    }
}
