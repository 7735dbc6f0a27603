/*
 * One option in a flight-list filter, with a title, an icon address and a checked state.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 航班列表筛选中的一个选项
 */
public class FilterItem implements Serializable, Cloneable {
    public String title;
    public String iconUrl;
    public boolean isChecked;

    @Override
    public FilterItem clone() {
        try {
            return (FilterItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
