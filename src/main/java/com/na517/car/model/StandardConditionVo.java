/*
 * Holds one rule condition of a standard: its type, a message, allowed car levels and platform
 * numbers, control type, whether the limit is exceeded, and a group.
 */
package com.na517.car.model;

import java.io.Serializable;

public class StandardConditionVo implements Serializable {
    public Integer type; //规范条件类型
    public String typename; //类型名称

    public String message; //控制信息
    public String allowUseLevel;//允许使用车型
    public String allowUsePlat;//允许使用平台项目编号

    /**
     * Wrapper types let these stay null when unset, unlike group, which defaults to 0.
     */
    public Integer controltype; //控制类型
    public String controltypename; //控制类型名称
    public Boolean islimit; //是否超规范


    public int group;//分组
    public String groupName;//分组名称

    public StandardConditionVo(){}

    public StandardConditionVo(Integer type, String typename) {
        this.type = type;
        this.typename = typename;
    }


}
