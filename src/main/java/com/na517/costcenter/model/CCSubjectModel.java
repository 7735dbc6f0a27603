/*
 * An expense subject identified by code and name; CCModel carries the same two fields for the
 * subject of one split line.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 费用科目
 */
public class CCSubjectModel implements Serializable {
    public String subjectCode;
    public String subjectName;
    /**
     * 列表中是否显示选中标记
     */
    public boolean isShowImage;
}
