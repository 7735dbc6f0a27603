/*
 * Serializable pair of a limit category and the IDs of the cost centers it limits.
 */
package com.na517.ncostcenter.model.inner;

import java.io.Serializable;
import java.util.List;

public class LimitDataModel implements Serializable {
    /**
     * 数据所属类别
     */
    public int limitType;

    /**
     * 成本中心Ids，即数据限制项Ids
     */
    public List<String> limitDataIds;
}
