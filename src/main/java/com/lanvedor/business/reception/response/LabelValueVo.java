/*
 * One label inside a group, sent to and received from the server. isChoose is local UI state that
 * fastjson leaves out when it serializes this object.
 */
package com.lanvedor.business.reception.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 标签组内的一个标签
 */
public class LabelValueVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyID;
    /** 标签编号，新加的标签为空 */
    public String lableValueID;
    /** 标签名称 */
    public String lableValueName;
    /** 1：修改标签组时删去的标签 */
    public int isDelete;

    /**
     * 选择标签页面上是否选中，只在本地使用
     */
    @JSONField(serialize = false)
    public boolean isChoose;
}
