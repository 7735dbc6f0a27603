/*
 * Carries one application form's display data as public fields, filled by either constructor. The
 * six-argument constructor also sets type, which chooses whether a departure time or an arrival
 * time is shown.
 */
package com.na517.car.model;

/**
 * @Description:申请单的model类封装
 */
public class CarApplicationFormModel {
    public String staffName;
    public String MainApplyNO;//申请单号
    public String ThirdApplicationInfoID;//申请号
    public int ApplicationStatus;//申请单状态
    public String status;//状态
    public int type;//判断显示出发时间还是抵达时间


    /**
     * Parameters come as the status String and then the ApplicationStatus int, which is not the
     * field order. The three leading Strings are positional, so swapping the two id arguments
     * still compiles.
     */
    public CarApplicationFormModel(String staffName, String MainApplyNO,
                                   String ThirdApplicationInfoID, String status,
                                   int ApplicationStatus, int type) {
        this.staffName = staffName;
        this.MainApplyNO = MainApplyNO;
        this.ThirdApplicationInfoID = ThirdApplicationInfoID;
        this.ApplicationStatus = ApplicationStatus;
        this.type = type;
        this.status = status;
    }

    /**
     * Same as the constructor above but without type, which stays at its default 0.
     */
    public CarApplicationFormModel(String staffName, String MainApplyNO, String ThirdApplicationInfoID, String status, int ApplicationStatus) {
        this.staffName = staffName;
        this.MainApplyNO = MainApplyNO;
        this.ThirdApplicationInfoID = ThirdApplicationInfoID;
        this.ApplicationStatus = ApplicationStatus;
        this.status = status;
    }
}
