/*
 * A position read from JSON, plus a selection flag that only the list screen uses.
 */
package com.lanvedor.business.addressBook.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 职位
 */
public class PositionInfoTo implements Serializable {

    /**
     * The annotation names equal the field names, so the JSON keys stay positionNO and
     * positionName.
     */
    @JSONField(name = "positionNO")
    public String positionNO;//职位编号

    @JSONField(name = "positionName")
    public String positionName;//职位名称

    /** 列表中是否选中 */
    public boolean isSelected;
}
