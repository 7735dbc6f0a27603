/*
 * Extends BaseBean with the list of reschedulable flights read from the ChangeFlightInfo key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class RescheduleFlightListbean extends BaseBean implements
        java.io.Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "ChangeFlightInfo")
    public ArrayList<QueryResult> queryResults;


}
