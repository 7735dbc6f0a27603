/*
 * Carries either one selected cost center or a list of them, together with the public size and
 * type values that the receiver reads.
 */
package com.na517.ncostcenter.event;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;

import java.util.List;

public class SelectedCostCenterRevserseEvent {

    private CostcenterListBaseRes costcenter;

    private List<CostcenterListBaseRes> costcenters;

    public int size;// size数量，表示单选模式或者组选择模式
    public int type;//type选择类型

    /**
     * Only the single item is set here, so getCostcenters returns null for this event.
     */
    public SelectedCostCenterRevserseEvent(CostcenterListBaseRes costcenter, int size, int type) {
        super();
        this.costcenter = costcenter;
        this.size = size;
        this.type = type;
    }

    /**
     * Here getCostcenter returns null; the list is kept by reference.
     */
    public SelectedCostCenterRevserseEvent(List<CostcenterListBaseRes> costcenters, int size, int type) {
        super();
        this.costcenters = costcenters;
        this.size = size;
        this.type = type;
    }


    public CostcenterListBaseRes getCostcenter() {
        return costcenter;
    }

    public List<CostcenterListBaseRes> getCostcenters() {
        return costcenters;
    }

}
