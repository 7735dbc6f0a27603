/*
 * Request and result share the IdentityCardInfoListBo type: modifyAndAddUserParam supplies the
 * documents and notifyAndUserIdResult receives the returned list. Failures arrive as messages.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.IdentityCardInfoListBo;

/**
 * Callbacks for ModifyAndAddUserIdPresent: the identity documents to add or change, and the outcome.
 */
public interface ModifyAndAddUserIdDao {
    IdentityCardInfoListBo modifyAndAddUserParam();

    void notifyAndUserIdResult(IdentityCardInfoListBo identityCardInfoListBo);

    void notifyError(String errMsg);
}
