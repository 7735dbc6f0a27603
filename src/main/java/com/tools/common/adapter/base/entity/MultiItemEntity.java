package com.tools.common.adapter.base.entity;

/**
 * Description : 接口类标记 用于多item 只能加入itemType
 */

public interface MultiItemEntity {
    /**
     * Type code that tells item kinds apart in a multi-item list.
     */
    int getItemType();
}
