/*
 * Holds one travel standard with its scene, title, default and enabled flags, validity window,
 * effect mode and nested sub-standard, and compares two standards by their JSON form.
 */
package com.na517.car.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class StandardInfoVo implements Serializable {

    public String keyid; //规范主键
    public String companyid; //公司id
    public Integer travelscene; //适用差旅场景
    public String travelscenename; //适用差旅场景名称
    public String travelscenenickname; //差旅场景别名
    public String travelSceneNo; //差旅场景数字串

    public String standardtitle; //规范标题
    public Double isdefault; //是否默认
    public String isdefaultname; //是否默认
    public Integer isopen; //是否启用
    public Date starttime; //开始时间
    public Date endtime; //结束时间
    public Integer standardeffecttype; //生效方式
    public String standardeffecttypename;//生效方式名称
    public SubStandardInfoVo subStandardInfo; //子规范

    /**
     * Left out of JSON output, so two standards differing only in carNote compare as the same.
     */
    @JSONField(serialize = false)
    public String carNote;//不参与序列化

    //可用订单的审批类型
    public String canUseApplicationType;

    //是否已经移除了超标的差旅行程
    public boolean hasRemove;

    /**
     * 对比两个规范序列化后的JSON是否一样，null 视为空串
     */
    public static boolean isSameAvailableObject(StandardInfoVo s1, StandardInfoVo s2) {
        // A null standard becomes an empty string, so two nulls compare equal, while null against
        // any object is unequal because fastjson writes an object as at least {}.
        String s1Str = s1 == null ? "" : JSON.toJSONString(s1);
        String s2Str = s2 == null ? "" : JSON.toJSONString(s2);
        return s1Str.equals(s2Str);
    }

}
