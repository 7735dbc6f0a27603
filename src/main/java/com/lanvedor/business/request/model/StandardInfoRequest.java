/*
 * Asks for the travel standards of one type for a company and the listed employees' positions.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询差旅标准入参
 */
public class StandardInfoRequest implements Serializable {

    private static final long serialVersionUID = 1L;
    public String CompanyID;
    /** 标准类型 */
    public int StandardType;
    public ArrayList<StaffInfo> employInfos;
}
