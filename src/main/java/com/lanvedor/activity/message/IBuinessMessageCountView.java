package com.lanvedor.activity.message;

/**
 * 显示未读消息数的页面
 */
public interface IBuinessMessageCountView {

    /**
     * @param count 未读消息数，0 时不显示
     */
    void notifyInitMessageCountView(int count);
}
