/*
 * Pairs one position category with the positions under it; the category and each position carry
 * their own isSelected flag, so a picker can mark them separately.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 职位类别及其下的职位
 */
public class PositionTypeAndPositionInfoTo implements Serializable {
    public PositionTypeTo positionType;//职位类别
    public ArrayList<PositionInfoTo> positionInfoList;//职位

    /**
     * 职位类别
     */
    public static class PositionTypeTo implements Serializable {
        public String positionTypeName;//类别名称
        public int posiLineType;//职位线类型：0 管理线，1 专业线
        /** 列表中是否选中 */
        public boolean isSelected;
    }
}
