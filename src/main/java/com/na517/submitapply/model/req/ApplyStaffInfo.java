/*
 * Applicant staff entry for the submit request. Equality and hash use applicantStaffId alone, so
 * two entries with the same id but different names are equal; the id must be non-null for both
 * methods.
 */
package com.na517.submitapply.model.req;

import java.io.Serializable;

public class ApplyStaffInfo implements Serializable{

    public String applicantStaffId;
    public String applicantStaffName;

    @Override
    public boolean equals(Object obj) {
        ApplyStaffInfo other = (ApplyStaffInfo) obj;
        return this.applicantStaffId.equals(other.applicantStaffId);
    }

    @Override
    public int hashCode() {
        return applicantStaffId.hashCode();
    }
}
