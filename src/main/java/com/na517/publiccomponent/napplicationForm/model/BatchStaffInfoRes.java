/*
 * Serializable holder for a list of BatchStaffInfoSingle entries and a display name, both private
 * and reached only through their getters and setters.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;
import java.util.List;

public class BatchStaffInfoRes implements Serializable {
    /**
     * The list is stored as passed, without copying.
     */
    public void setStaffInfoList(List<BatchStaffInfoSingle> staffInfoList) {
        this.staffInfoList = staffInfoList;
    }

    public List<BatchStaffInfoSingle> getStaffInfoList() {
        return staffInfoList;
    }

    private List<BatchStaffInfoSingle> staffInfoList;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    private String displayName;
}
