/*
 * Deletes one account by its key, with the owning staff member's identity sent alongside.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 删除12306账号入参
 */
public class DeleteAccountReq implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 账号主键 */
    public String keyID;
    public ClStaffInfoVo staffInfo;
}
