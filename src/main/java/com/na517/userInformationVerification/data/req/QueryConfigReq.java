package com.na517.userInformationVerification.data.req;

import java.io.Serializable;

/**
 * Defaults are state 1, suitType 2 and serviceSource 1, using the codes beside them.
 */
public class QueryConfigReq implements Serializable {
    public int state = 1;
    public int suitType = 2;   /*使用场景  0-用车 2-机票(normal) 3-酒店（pre） 4-保险 5-2C用车*/
    public int serviceSource = 1;  /*产品来源  0-凯撒(CTC) 1-公务圈(TMC)*/
}
