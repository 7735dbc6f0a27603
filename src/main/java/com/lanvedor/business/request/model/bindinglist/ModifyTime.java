/*
 * Adds nothing to its parent, but declares its own serialization version, kept separate from the
 * parent's.
 */
package com.lanvedor.business.request.model.bindinglist;

/**
 * 登录映射的修改时间，服务端按对象传递，客户端不读写其内容；与 com.lanvedor.business.request.model.firstbinding.ModifyTime 相同
 */
public class ModifyTime extends com.lanvedor.business.request.model.firstbinding.ModifyTime {

    private static final long serialVersionUID = 1L;
}
