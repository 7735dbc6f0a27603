/*
 * Reports that an approval person was selected or deselected, so one event type serves both
 * directions.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.ApprovalPerson;

public class ApproalSelectEvent {

    private boolean isSelected;
    private ApprovalPerson passenger;

    public ApproalSelectEvent(boolean isSelected, ApprovalPerson appOrderModel){
        this.isSelected = isSelected;
        this.passenger = appOrderModel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public ApprovalPerson getPassenger() {
        return passenger;
    }

}
