/*
 * Budget check handshake between a View and its caller. The View supplies the request body through
 * getCostCheckRequestParameter and is told the outcome through notifyCheckeResult, with the
 * server's message attached.
 */
package com.na517.costcenter.presenter;

import com.tools.common.presenter.BaseView;

import java.io.Serializable;

/**
 * Contract of the cost center budget check.
 */
public interface CCCostCheckResult {

    interface View extends BaseView {
        /**
         * Request body of judgeCostCenterBudgetIsOver.
         */
        Serializable getCostCheckRequestParameter();

        /**
         * @param success false when the budget is exceeded
         * @param msg     the server's message
         */
        void notifyCheckeResult(boolean success, String msg);
    }
}
