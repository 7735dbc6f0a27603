/*
 * getAvdReqestParam supplies the query, and notifyAvdResult receives the whole AdvResponseBean. No
 * error path is declared.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;

/**
 * Callbacks for AvdPresent: the enterprise ad query and the ads found.
 */
public interface IBuinessAvd {
    AdvRequestBean getAvdReqestParam();

    void notifyAvdResult(AdvResponseBean responseBean);
}
