/*
 * Event carrying one FrequentPassenger and its new selection state. Both values are fixed at
 * construction, and the passenger is held by reference.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FrequentPassenger;

/**
 * 选中或取消常用联系人
 */
public class PassengerSelectEvent {

    private boolean isSelected;
    private FrequentPassenger passenger;

    public PassengerSelectEvent(boolean isSelected, FrequentPassenger passenger) {
        this.isSelected = isSelected;
        this.passenger = passenger;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public FrequentPassenger getPassenger() {
        return passenger;
    }
}
