/*
 * Looks up a shared parameter, such as certificate types, by its id and type strings.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 统一参数查询入参（证件类型）
 */
public class IdTypeRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 参数编号 */
    public String id;
    /** 参数类型 */
    public String type;
}
