/*
 * Fastjson bean for one advert: imageUrl, jumpUrl and textTitle in the JSON map onto adContent,
 * adAction and textTitle.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdvBean implements Serializable {

    /**
     * 广告图
     */
    @JSONField(name = "imageUrl")
    public String adContent;

    @JSONField(name = "jumpUrl")
    public String adAction;

    @JSONField(name = "textTitle")
    public String textTitle;

}
