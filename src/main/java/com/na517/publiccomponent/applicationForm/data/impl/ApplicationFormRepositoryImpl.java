/*
 * Fetches application forms over the network by sending the caller's request object to the flight
 * base URL. The caller's ResponseCallback receives the outcome unchanged, so parsing is left to
 * the presenter.
 */
package com.na517.publiccomponent.applicationForm.data.impl;

import android.content.Context;

import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.applicationForm.data.ApplicationFormRepository;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

public class ApplicationFormRepositoryImpl implements ApplicationFormRepository{

    /**
     * Kept for the repository's lifetime and passed to NetWorkUtils on every request.
     */
    private Context context;
    public ApplicationFormRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getApplicationForm(InApplicationInfoVo infoVo, ResponseCallback callback) {
        // The literal endpoint name has the same value as
        // ApplicationFormPath.Flight.GET_APPLY_INFO but is not tied to it, so editing the constant
        // does not change this request.
        NetWorkUtils.start(context, ApplicationFormPath.FLIGHT_ROOT_PATH, "Query_Application_Info", infoVo, callback);
    }
}
