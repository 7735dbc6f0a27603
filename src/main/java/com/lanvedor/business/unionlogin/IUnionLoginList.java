package com.lanvedor.business.unionlogin;

/**
 * 支持的第三方登录方式列表
 */
public interface IUnionLoginList {

    /**
     * @param list 服务端返回的列表原文（UnionLoginListResponse）
     */
    void notifyUnionLoginList(String list);
}
