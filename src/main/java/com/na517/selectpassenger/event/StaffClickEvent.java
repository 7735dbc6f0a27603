/*
 * Event carrying one CoWorkerVo and its new selection state; true means selected, and both values
 * are fixed at construction.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.CoWorkerVo;

/**
 * 选中或取消同事
 */
public class StaffClickEvent {

    private boolean isSelect;
    private CoWorkerVo staff;

    public StaffClickEvent(boolean isSelect, CoWorkerVo staff) {
        this.isSelect = isSelect;
        this.staff = staff;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public CoWorkerVo getStaff() {
        return staff;
    }
}
