/*
 * Holds one public Integer-to-String map, travelTypeRelationIndex, with no logic.
 */
package com.lanvedor.model;

import java.util.Map;

/**
 * 出差申请菜单模型
 */

public class TravelApplyMeunModel {

    public Map<Integer, String> travelTypeRelationIndex;
}
