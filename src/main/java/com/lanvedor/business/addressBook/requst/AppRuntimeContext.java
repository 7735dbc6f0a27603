/*
 * Device state that can go with a cache request through MCacheArg.context; storage and memory are
 * byte counts, and CPU and battery are kept as BigDecimal.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * app 运行环境
 */
public class AppRuntimeContext implements Serializable {
    public long storageTotal;//存储总量（字节）
    public long storageAvailable;//可用存储（字节）
    public long memoryAvailable;//可用内存（字节）
    public BigDecimal cpuPercentage;//CPU 使用率
    public BigDecimal batteryRemain;//剩余电量
    public int networkType;//网络类型：-1 无，1 wifi，2 移动，3 cmnet
}
