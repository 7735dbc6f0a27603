/*
 * Callback that a WheelView fires after its current index changes, passing the old and the new
 * index.
 */
package com.lanvedor.widget.wheelView;

/**
 * 滚轮当前项变化监听
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
