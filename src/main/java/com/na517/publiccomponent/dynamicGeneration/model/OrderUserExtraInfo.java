/*
 * Business code, name and value plus a passenger name and three sign strings.
 * OrderUserExtraInfoDetail and OrderUserExtraInfoDetailLow each hold a list of these.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

public class OrderUserExtraInfo {
    /**
     * BusiCode and BusiName are public fields, while every other field goes through accessors.
     */
    public String BusiCode;
    public String BusiName;//字段名
    private String busiValue;
    //接口提交使用
    private String passengerName;
    /**
     * The three sign fields are plain strings with symmetric accessors and no shared logic.
     */
    private String passengerSign1;
    private String passengerSign2;
    private String passengerSign3;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerSign1() {
        return passengerSign1;
    }

    public void setPassengerSign1(String passengerSign1) {
        this.passengerSign1 = passengerSign1;
    }

    public String getPassengerSign2() {
        return passengerSign2;
    }

    public void setPassengerSign2(String passengerSign2) {
        this.passengerSign2 = passengerSign2;
    }

    public String getPassengerSign3() {
        return passengerSign3;
    }

    public void setPassengerSign3(String passengerSign3) {
        this.passengerSign3 = passengerSign3;
    }

    public String getBusiValue() {
        return busiValue;
    }

    public void setBusiValue(String busiValue) {
        this.busiValue = busiValue;
    }
}
