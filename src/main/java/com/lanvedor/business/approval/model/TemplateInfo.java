package com.lanvedor.business.approval.model;

import java.io.Serializable;

/**
 * 审批模板
 */
public class TemplateInfo implements Serializable {
    /**
     * 模板名称
     */
    public String TemplateInfoName;
}
