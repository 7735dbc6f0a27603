package com.na517.publiccomponent.tmc.bean;

import java.io.Serializable;

/**
 * 差旅公司配置
 */
public class GetTMCSettingInfoRes implements Serializable {

    /**
     * 差旅公司名称
     */
    public String tMCName;

    /**
     * 客服电话
     */
    public String tMCCusSerHot;

    /**
     * 技术热线
     */
    public String clServicePhone;

    /**
     * logo地址
     */
    public String logoFileAddress;
}
