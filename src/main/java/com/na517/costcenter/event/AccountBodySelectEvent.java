/*
 * Holds the account body a user picked so it can be posted as an event; the constructor and setter
 * store the reference, and the getter returns it.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCAccountBodyInfoVo;

public class AccountBodySelectEvent {
    private CCAccountBodyInfoVo mAccountBody;

    public AccountBodySelectEvent(CCAccountBodyInfoVo accountBody) {
        mAccountBody = accountBody;
    }

    public CCAccountBodyInfoVo getAccountBody() {
        return mAccountBody;
    }

    public void setAccountBody(CCAccountBodyInfoVo accountBody) {
        mAccountBody = accountBody;
    }
}
