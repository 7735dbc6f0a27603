/*
 * Wraps either a section header string or a data item for a sectioned list, with isHeader telling
 * which of the two fields holds the meaningful value.
 */
package com.tools.common.adapter.base.entity;

import java.io.Serializable;

/**
 * Description : 简单的实体类 标记 是否是头部
 */

public class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity() {
    }

    public SectionEntity(boolean isHeader) {
        this.isHeader = isHeader;
        header = null;
        t = null;
    }

    /**
     * An item constructor always marks the entry as a non-header.
     */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        t = null;
    }
}
