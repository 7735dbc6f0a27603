/*
 * Request body shared by the label-group query, add, modify and delete calls. It carries the
 * company, the numeric category code and the group's labels.
 */
package com.lanvedor.business.reception.request;

import com.lanvedor.business.reception.response.LabelValueVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签组的查询、新增、修改、删除入参
 */
public class OperateLabelListRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    public String companyNo;
    public String companyName;
    /** 标签分类：1 客户，2 用餐，3 酒店，4 用车，5 会议 */
    public int recepLabelGroupID;
    /** 标签分类名称 */
    public String recepLabelGroupName;
    /** 标签组编号 */
    public String recepLabelID;
    /** 标签组名称 */
    public String recepLabelName;
    /**
     * On a modify call, the entries with isDelete set to 1 are the labels being removed.
     */
    public ArrayList<LabelValueVo> labelValueList;
    public String modifyUser;
}
