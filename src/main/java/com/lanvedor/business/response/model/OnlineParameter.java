/*
 * Wraps the CompanyReceptionConfig list that fastjson reads from the ChangeFlightInfo key of an
 * online-parameter response.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @Fields
 * @apiNote  获取线上参数调整类
 * 	
 * */
public class OnlineParameter implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	
	
	
    @JSONField(name = "ChangeFlightInfo")
    public List<CompanyReceptionConfig> Result;
    
    
	
	
}
