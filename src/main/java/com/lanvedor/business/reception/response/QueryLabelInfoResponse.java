/*
 * One label group as returned by the label-group query. Lists of these arrive under
 * ReceptionLabelListResult.result and are handed to the query page as they are.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个标签组及其标签
 */
public class QueryLabelInfoResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    /** 标签组编号 */
    public String recepLabelID;
    /** 标签组名称 */
    public String recepLabelName;
    /** 组内标签 */
    public ArrayList<LabelValueVo> labelValueList;
}
