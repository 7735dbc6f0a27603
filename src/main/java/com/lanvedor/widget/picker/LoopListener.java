package com.lanvedor.widget.picker;

/**
 * 滚轮选中项变化监听，同选乘客组件的滚轮监听
 */
public interface LoopListener extends com.na517.selectpassenger.widget.picker.LoopListener {
}
