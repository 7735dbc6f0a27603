/*
 * Serializable default entry that pairs a base-data type and a defaultSign number with a suitStaff
 * map and a BaseDataBoComponentReq; toString nests that object's shortened output.
 */
package com.na517.ncostcenter.model.component;

import java.io.Serializable;
import java.util.Map;

public class DefaultInfo implements Serializable {
    public int baseDataType;
    public int defaultSign;
    public Map<String, String> suitStaff;
    public BaseDataBoComponentReq baseDataBo;

    @Override
    public String toString() {
        return "DefaultInfo{" +
                "baseDataType=" + baseDataType +
                ", defaultSign=" + defaultSign +
                ", suitStaff=" + suitStaff +
                ", baseDataBo=" + baseDataBo +
                '}';
    }
}
