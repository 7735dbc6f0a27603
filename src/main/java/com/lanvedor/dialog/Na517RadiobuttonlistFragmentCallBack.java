/*
 * Callback to the dialog's host when a single-choice list item is picked.
 */
package com.lanvedor.dialog;

/**
 * 单选列表dialog的宿主回调：item为选中的一项，tag为dialog的标记
 */
public interface Na517RadiobuttonlistFragmentCallBack {

    void clickItem(String item, String tag);
}
