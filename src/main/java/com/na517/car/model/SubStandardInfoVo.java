/*
 * Public-field holder of one sub-standard's conditions.
 */
package com.na517.car.model;

import java.io.Serializable;
import java.util.List;

/**
 * 子规范：一条用车规范下的各项规范条件
 */
public class SubStandardInfoVo implements Serializable {
    /**
     * Null until assigned; no empty list is created.
     */
    public List<StandardConditionVo> standardConditions; //规范条件
}
