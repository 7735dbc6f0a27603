/*
 * Holds the ID-type configuration list that is bound from JSON.
 */
package com.na517.publiccomponent.city.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 证件类型配置，每项为 "类型|名称"，如 "0|身份证"
 */
public class IdTypeReponseBean implements Serializable {

    /**
     * Bound to the JSON key paramList; callers split each entry on the pipe themselves.
     */
    @JSONField(name = "paramList")
    public ArrayList<String> paramList;
}
