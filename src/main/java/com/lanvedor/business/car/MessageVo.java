/*
 * One car-use policy message: which standard applies, what was exceeded, and how strictly the rule
 * is enforced.
 */
package com.lanvedor.business.car;

import java.io.Serializable;

/**
 * 用车标准的一条管控提示
 */
public class MessageVo implements Serializable {
    /**
     * 标准名称
     */
    public String typename;
    /**
     * 超标说明
     */
    public String breakmessage;
    /**
     * 管控类型，4、6 为提醒类，5 为禁止类
     */
    public int controltype;
    /**
     * Display label for controltype, kept apart from the numeric code.
     */
    public String controltypename;
}
