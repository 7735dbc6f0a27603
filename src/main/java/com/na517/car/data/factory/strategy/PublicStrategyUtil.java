/*
 * Static completeness checks on the data pool: both need a start and an arrive address, and
 * checkFillStrategyOne also needs a departure time.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.data.factory.interfaces.IDataPoolManage;

public class PublicStrategyUtil {

    /**
     * 不牵涉到用车时间的策略判定
     */
    public static boolean checkFillStrategyTwo(IDataPoolManage dataPoolManage) {
        boolean result = false;
        // The arrive address is evaluated first; a null start, or a null time in the second check,
        // then forces false.
        result = dataPoolManage.getArriveAddress() != null;
        if (dataPoolManage.getStartAddress() == null) {
            result = false;
        }
        return result;
    }
    /**
     * 牵涉到用车时间的策略判定
     */
    public static boolean checkFillStrategyOne(IDataPoolManage dataPoolManage) {
        boolean result = false;
        result = dataPoolManage.getArriveAddress() != null;
        if (dataPoolManage.getStartAddress() == null) {
            result = false;
        }
        if (dataPoolManage.getDepTime() == null) {
            result = false;
        }
        return result;
    }
}
