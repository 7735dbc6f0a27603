/*
 * Serializable holder of a user's number, name, phone and enterprise/TMC list.
 */
package com.na517.car.model.account;

import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 用车模块使用的登录用户信息，由主工程的用户信息复制而来
 */
public class CarUserInfoTo implements Serializable {

    public String userNO;

    public String userName;

    public String telephone;

    /**
     * 用户所属企业和 TMC
     */
    private List<EntAndTmcShortInfo> entAndTmcShortInfoList;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShorInfo() {
        return entAndTmcShortInfoList;
    }

    /**
     * Keeps the given reference as is; null is accepted.
     */
    public void setEntAndTmcShorInfo(List<EntAndTmcShortInfo> entAndTmcShortInfoList) {
        this.entAndTmcShortInfoList = entAndTmcShortInfoList;
    }
}
