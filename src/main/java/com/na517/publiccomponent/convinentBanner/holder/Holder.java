package com.na517.publiccomponent.convinentBanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页
 */
public interface Holder<T> {

    /**
     * 创建这一页的视图
     */
    View createView(Context context);

    /**
     * 把第position条数据显示到视图上
     */
    void UpdateUI(Context context, int position, T data);
}
