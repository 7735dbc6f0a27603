/*
 * Wraps a batch of InAddOutContactsInfoVo entries with the operator, travel type, business type
 * and an isRepeatJudge flag. isModifyWhenExist starts at 1 unless changed. bizType has no
 * annotation, so it serialises under its field name.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.model.BizType;

import java.io.Serializable;
import java.util.List;

public class InBigAddOutContactsInfoVo implements Serializable{
    @JSONField(name = "inAddOutContactsInfos")
    public List<InAddOutContactsInfoVo> inaddoutcontactsinfos;
    /**
     * 是否需要重复校验
     */
    @JSONField(name = "isRepeatJudge")
    public int isrepeatjudge;
    @JSONField(name = "opStaffName")
    public String opstaffname;
    @JSONField(name = "opStaffNo")
    public String opstaffno;
    /**
     * 不传默认
     */
    public int isModifyWhenExist = 1;
    /**
     * 0:因公
     * 1：因私
     */
    public int travelType;
    public BizType bizType;
}
