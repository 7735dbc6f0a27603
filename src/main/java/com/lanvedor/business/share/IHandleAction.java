package com.lanvedor.business.share;

import com.lanvedor.business.share.model.OrderShareResult;
import com.tools.common.activity.ParentActivity;
import com.tools.share.platform.ISelectShareChannel;

/**
 * 订单分享的业务处理：按入口参数查询订单并组装分享内容，选择渠道后转换要发送的内容
 */
public interface IHandleAction<T> extends ISelectShareChannel {

    /**
     * @param context    发起查询的页面
     * @param iShareOrder 接收组装结果
     * @param param      入口参数
     */
    void onHandleParam(ParentActivity context, IShareOrder<OrderShareResult> iShareOrder, T param);
}
