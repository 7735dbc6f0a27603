/*
 * Callback that receives the SubmitApplyRes when a request succeeds.
 */
package com.na517.submitapply.listener;

import com.na517.submitapply.model.res.SubmitApplyRes;

public interface StatusResponse {
    void onSuccess(SubmitApplyRes result);
}
