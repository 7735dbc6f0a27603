/*
 * Response wrapper for the executive list; its items are the type IBuinessQuerySeniorExecutiveList
 * receives.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 高管列表
 */
public class OutQuerySeniorExecutiveList implements Serializable {
    public ArrayList<SeniorExecutiveDesVo> seniorExectiveList;
}
