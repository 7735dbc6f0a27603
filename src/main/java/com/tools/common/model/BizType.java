/*
 * Maps the integer business-type codes to named constants; getType(int) scans values() in order
 * and returns UNKNOWN for any code without a match, so getType(12) yields UNKNOWN.
 */
package com.tools.common.model;

public  enum  BizType{

    /** 1、机票 */
    FLIGHT(1),
    /** 2、火车*/
    TRAIN(2),
    /** 3、用车*/
    CAR(3),
    /** 4、酒店*/
    HOTEL(4),
    /** 5、出差*/
    BIZ_TRIP(5),
    /** 6、联系人*/
    CONTACTS(6),
    /** 7、国际酒店*/
    HOTEL_INTERNATION(7),
    HOTEL_CONTACT(8),
    HOTEL_COLLECT_ROOM(9),
    HOTEL_TOGETHER(10),
    CAR_STATION(11),
    /** 未知 */
    UNKNOWN(-1)
    ;

    private int type;

    BizType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * getType(-1) also yields UNKNOWN, through that constant's own code.
     */
    public static BizType getType(int type){

        for (BizType itemType : values()){
            if (type == itemType.type)
                return itemType;
        }
        return UNKNOWN;
    }

}
