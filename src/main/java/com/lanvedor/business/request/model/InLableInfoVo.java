/*
 * Serializable company label whose fields labelId and labelName map to the JSON keys lableID and
 * lableName.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 公司标签信息
 */
public class InLableInfoVo implements Serializable {

    @JSONField(name = "lableID")
    public String labelId;
    @JSONField(name = "lableName")
    public String labelName;
    @JSONField(name = "isDelete")
    public int isDelete;
    /**
     * serialize = false keeps this selection flag out of the JSON that is written.
     */
    @JSONField(serialize = false)
    public boolean isChoose;
}
