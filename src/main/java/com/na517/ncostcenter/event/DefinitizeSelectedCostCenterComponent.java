/*
 * Packs one cost center result or a list of them into a new list owned by this object, which the
 * getter returns.
 */
package com.na517.ncostcenter.event;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;

import java.util.ArrayList;
import java.util.List;

public class DefinitizeSelectedCostCenterComponent {

    private List<CostcenterListBaseRes> datas;

    public DefinitizeSelectedCostCenterComponent(CostcenterListBaseRes costcenterListBaseRes) {

        datas = new ArrayList();
        datas.clear();
        datas.add(costcenterListBaseRes);
    }

    public DefinitizeSelectedCostCenterComponent(List<CostcenterListBaseRes> costcenterListBaseRes) {

        datas = new ArrayList();
        datas.clear();
        // Copies the references, so later edits to the caller's list don't reach this one.
        datas.addAll(costcenterListBaseRes);
    }

    public List<CostcenterListBaseRes> getDatas() {
        return datas;
    }
}
