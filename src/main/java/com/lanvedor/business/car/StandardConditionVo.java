/*
 * Holds one car-booking standard condition with its name, type, control message, control type,
 * limit flag and group; the two-argument constructor sets only type and typename.
 */
package com.lanvedor.business.car;

import java.io.Serializable;

public class StandardConditionVo implements Serializable {
    public String typename;////标准名称
    public Integer type;//标准Type
    public String message;//管控提示语
    public Boolean islimit;//管控类型(0:非限制,1:限制)
    public String controltypename;
    public Integer controltype;//管控类型

    public int group;//组号
    public String groupName;//组名

    public StandardConditionVo(Integer type, String typename) {
        this.type = type;
        this.typename = typename;
    }

    public StandardConditionVo() {
    }
}
