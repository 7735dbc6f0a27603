package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * 动画弹框中展示的一行内容
 */
public class DynamicShowInfoModel implements Serializable {

    /**
     * 显示内容
     */
    public String mContent;

    /**
     * 是否按标题行（带分隔）显示
     */
    public boolean isShowSlash;
}
