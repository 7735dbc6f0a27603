/*
 * Wraps a chosen cost center model as an event payload; the field is declared after the
 * constructor, and the accessors read or replace it.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCCostCenterModel;

public class SelectCostCenterEvent {
    public SelectCostCenterEvent(CCCostCenterModel costCenterModel) {
        mCostCenterModel = costCenterModel;
    }

    private CCCostCenterModel  mCostCenterModel;

    public CCCostCenterModel getmCostCenterModel() {
        return mCostCenterModel;
    }

    public void setmCostCenterModel(CCCostCenterModel mCostCenterModel) {
        this.mCostCenterModel = mCostCenterModel;
    }
}
