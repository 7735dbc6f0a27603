package com.lanvedor.business.share;

import com.lanvedor.model.ShareOrderContentRequest;
import com.tools.common.adapter.BaseListAdapter;

/**
 * 订单分享页由子类提供的内容：两个列表的适配器和点击、分享文案、业务编号和渠道处理
 */
public interface IShareAction {

    /**
     * 读取页面参数，开始查询分享内容；在创建列表之前调用
     */
    void initData();

    /**
     * 分享内容选项列表
     */
    BaseListAdapter shareListsAdapter();

    /**
     * 乘客列表
     */
    BaseListAdapter passengerListsAdapter();

    /**
     * 当前选择下的分享内容
     */
    ShareOrderContentRequest shareContent();

    void passengerItemClick(int position);

    void shareListItemClick(int position);

    /**
     * 选择分享渠道后的处理
     */
    IHandleAction handleAction();

    /**
     * 分享模板的业务编号
     */
    String businessId();
}
