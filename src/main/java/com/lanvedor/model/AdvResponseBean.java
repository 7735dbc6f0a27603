/*
 * Fastjson maps the JSON array advertContent into mAdList, one AdvBean per advert.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdvResponseBean implements Serializable {

    @JSONField(name = "advertContent")
    public List<AdvBean> mAdList;
}
