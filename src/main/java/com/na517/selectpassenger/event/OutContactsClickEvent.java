/*
 * Event carrying an OutContactsInfo and whether it was just selected (true) or deselected (false).
 * Both values are fixed once the event is constructed.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.response.OutContactsInfo;

/**
 * 选中或取消外部联系人
 */
public class OutContactsClickEvent {

    private boolean isSelected;
    private OutContactsInfo contactsInfo;

    public OutContactsClickEvent(boolean isSelected, OutContactsInfo contactsInfo) {
        this.isSelected = isSelected;
        this.contactsInfo = contactsInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public OutContactsInfo getContactsInfo() {
        return contactsInfo;
    }
}
