package com.tools.share.platform;

/**
 * 分享渠道选择回调
 */
public interface ISelectShareChannel {
    /**
     * @param channelType      渠道类型
     * @param shareContentJson 待分享的内容
     * @return 该渠道要发送的内容
     */
    String onSelectChannel(String channelType, String shareContentJson);
}
