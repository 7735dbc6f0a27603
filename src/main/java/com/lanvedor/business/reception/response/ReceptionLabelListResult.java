/*
 * Response wrapper for the label-group query, with the groups held under the key result.
 */
package com.lanvedor.business.reception.response;

import java.util.ArrayList;

/**
 * 查询标签组的返回
 */
public class ReceptionLabelListResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<QueryLabelInfoResponse> result;
}
