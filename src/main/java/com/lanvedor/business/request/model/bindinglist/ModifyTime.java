package com.lanvedor.business.request.model.bindinglist;

import java.io.Serializable;

/**
 * 登录映射的修改时间，服务端按对象传递，客户端不读写其内容
 */
public class ModifyTime implements Serializable {

    private static final long serialVersionUID = 1L;
}
