package com.na517.publiccomponent.convinentBanner.listener;

/**
 * 轮播图点击
 */
public interface OnItemClickListener {

    /**
     * @param position 被点击的数据位置
     */
    void onItemClick(int position);
}
