/*
 * Called with the zero-based index of the newly selected wheel item.
 */
package com.na517.selectpassenger.widget.picker;

/**
 * 滚轮选中项变化监听
 */
public interface LoopListener {
    void onItemSelect(int item);
}
