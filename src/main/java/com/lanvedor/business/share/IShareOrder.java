package com.lanvedor.business.share;

/**
 * 订单分享内容准备完成后的回调
 */
public interface IShareOrder<T> {

    /**
     * @param result 组装好的分享内容
     */
    void notifyResult(T result);
}
