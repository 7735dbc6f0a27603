package com.na517.car.interfaces;

import android.os.Bundle;

/**
 * Description：用车流程中各 Fragment 通知宿主页面（切换节点、标题、返回按钮）
 */
public interface IFragmentViewListener {
    /**
     * 切换到 InCarNode.nextNode 指定的流程节点
     */
    void onFragmentChanged(Bundle bundle);

    /**
     * 设置标题；空串恢复出行类型选择栏，null 隐藏标题栏
     */
    void setTitleByFragment(String title);

    /**
     * 设置标题栏左侧图标
     */
    void setLeftImageView(int leftRes);
}
