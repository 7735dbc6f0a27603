/*
 * Colleague search result, one StaffInfoTo per match.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 同事搜索结果
 */
public class StaffInfoListTo implements Serializable {
    public List<StaffInfoTo> dataInfo;
}
