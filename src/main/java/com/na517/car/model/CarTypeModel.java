package com.na517.car.model;

/**
 * 车型Model
 */
public class CarTypeModel {
    public String name;
    public int checkNum;//不同选择要区分开  1多选 点击 2单选 点击  3多选 长按 4单选 长按
    public boolean checked;
    public CarTypeModel(){

    }
    /**
     * checkNum takes one of the 1-4 codes listed on the field above.
     */
    public CarTypeModel(String name,int checkNum,boolean checked){
        this.name = name;
        this.checkNum = checkNum;
        this.checked = checked;
    }
}
