/*
 * Callback for a rule-matching flow: it reports errors, cancellation, the match outcome with its
 * violations, reasons or over-pay choices picked for violations, default cost-center data, and a
 * few navigation actions.
 */
package com.na517.business.standard.callback;

import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostInfoModel;

import java.util.ArrayList;

public interface TSMatchRuleResult {
    public void onError(String error);

    public void onCancel(ArrayList<TSViolationModel> violationlist);

    /**
     * The caller passes its own result object along with the match flag and violation list.
     */
    public void isMatchRule(boolean isMatch, ArrayList<TSViolationModel> violationlist, TSMatchRuleResult ruleResult);

    public void selectRuleReason(ArrayList<TSViolationModel> violationlist_select);

    public void toOrderList();
    public void reselectTrain();
    public void submitApply(ArrayList<TSViolationModel> violationlist);

    void onSelectOverPay(ArrayList<TSViolationModel> violationlist);

    void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> costInfoModels);

    void onCancel();
}
