/*
 * Wraps one ApplicationFormRes with an item type for MultiItemEntity, plus an optional name and a
 * list of ApplyInfoVo. A constructor sets the form and the type. The type can be changed later,
 * but the form cannot.
 */
package com.na517.publiccomponent.napplicationForm.model;

import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssemblyApplication implements MultiItemEntity , Serializable {

    private ApplicationFormRes applicationFormRes;
    /**
     * Each constructor overwrites this initial 2.
     */
    private int itemType = 2;
    /**
     * Starts empty, so getApplyInfoVos returns a list until setApplyInfoVos replaces it.
     */
    private List<ApplyInfoVo> applyInfoVos = new ArrayList<>();
    private String applicaName;

    /**
     * Leaves applicaName null until setApplicaName is called.
     */
    public AssemblyApplication(ApplicationFormRes applicationFormRes, int itemType) {
        this.applicationFormRes = applicationFormRes;
        this.itemType = itemType;
    }
    public AssemblyApplication(ApplicationFormRes applicationFormRes, int itemType,String applicaName) {
        this.applicationFormRes = applicationFormRes;
        this.itemType = itemType;
        this.applicaName = applicaName;
    }

    public String getApplicaName() {
        return applicaName;
    }

    public void setApplicaName(String applicaName) {
        this.applicaName = applicaName;
    }

    public ApplicationFormRes getApplicationFormRes() {


        return applicationFormRes;

    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<ApplyInfoVo> getApplyInfoVos() {
        return applyInfoVos;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setApplyInfoVos(List<ApplyInfoVo> applyInfoVos) {
        this.applyInfoVos = applyInfoVos;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
