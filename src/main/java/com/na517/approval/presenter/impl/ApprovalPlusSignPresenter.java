/*
 * Binds the add-signer view contract to a presenter whose two contract methods take no arguments
 * and have empty bodies.
 */
package com.na517.approval.presenter.impl;

import com.na517.approval.presenter.IApprovalPlusSignContract;
import com.tools.common.presenter.AbstractPresenter;

/**
 * 加签
 */

public class ApprovalPlusSignPresenter extends AbstractPresenter<IApprovalPlusSignContract.View> implements IApprovalPlusSignContract.Presenter {
    @Override
    public void preAdditionApproval() {

    }

    @Override
    public void postApprovalApproval() {

    }
}
