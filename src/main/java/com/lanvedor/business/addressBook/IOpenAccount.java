package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.model.OpenAccountModel;

import java.util.ArrayList;

/**
 * 批量开户
 */
public interface IOpenAccount {
    /**
     * 未开户员工，按首字母分组
     */
    void notifyOpenAccountQueryResult(ArrayList<OpenAccountModel> staffGroups);

    /**
     * 通知开户完成
     */
    void notifyOpenAccountResult();
}
