/*
 * Runs a fixed refresh sequence on the IntentService worker thread: a native switch request,
 * employee details, clearing AccountInfo data, then a permission check.
 */
package com.lanvedor.service;

import android.content.Intent;

import com.lanvedor.business.accountinformation.EmployeeInformationHelper;
import com.lanvedor.business.permission.PermissionPresent;
import com.na517.approval.ApprovalCompont;
import com.na517.publiccomponent.model.AccountInfo;

public class ChooseCompanyIntentService extends BaseIntentService {
    public ChooseCompanyIntentService() {
        super("ChooseCompanyIntentService");
    }

    /**
     * The name argument is ignored, so both constructors use the same thread name.
     */
    public ChooseCompanyIntentService(String name) {
        super("ChooseCompanyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The four calls run in this order on one background thread, and the intent's contents are
        // never read.
        ApprovalCompont.reqNativeSwitch();
        EmployeeInformationHelper.getEmployeeDetails();
        AccountInfo.clearData();
        PermissionPresent.checkPermission(true);
    }
}
