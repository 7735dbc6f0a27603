package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

/**
 * 企业表单配置查询结果
 */
public class OutEntFormConfigParam implements Serializable {

    public List<EntFormConfigVo> entFormConfigVos;
}
