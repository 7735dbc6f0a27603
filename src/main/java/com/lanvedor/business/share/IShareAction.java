package com.lanvedor.business.share;

import com.lanvedor.model.ShareOrderContentRequest;

/**
 * 订单分享页由子类提供的内容，与 com.na517.car.activity.share.IShareAction 相同；
 * 分享内容为本工程的 ShareOrderContentRequest，渠道处理为 IHandleAction
 */
public interface IShareAction extends com.na517.car.activity.share.IShareAction {

    /**
     * 当前选择下的分享内容
     */
    @Override
    ShareOrderContentRequest shareContent();

    /**
     * 选择分享渠道后的处理
     */
    @Override
    IHandleAction handleAction();
}
