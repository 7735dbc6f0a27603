/*
 * Holds refund and change details parsed by fastjson: one order header plus voyage and ticket
 * lists. The static hideCardNo masks a card number for display.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退改明细
 *
 */
public class RefundResponse implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "ReverseOrderInfo")
	public ReverseOrderInfoBo ReverseOrderInfoBo;
	
	@JSONField(name = "ReverseVoyageInfoList")
	public List<ReverseVoyageInfoBo> ReverseVoyageInfoBos;
	
	@JSONField(name = "ReverseTicketInfoList")
	public ArrayList<ReverseTicketInfoBo> ReverseTicketInfoBos;
 

	@JSONField(serialize = false)
	public static String hideCardNo(String cardNo) {
		StringBuilder maskedCardNo = new StringBuilder();
		// Input that StringUtils.isEmpty reports as empty yields "". Numbers of 7 characters or
		// fewer are returned unmasked.
		if (StringUtils.isEmpty(cardNo)) {
			return "";
		} else if (cardNo.length() > 7) {
			
			// Keeps the first 4 and last 3 characters and always inserts 11 asterisks, whatever
			// the length. For example, "1234567890" becomes "1234***********890".
			maskedCardNo.append(cardNo.substring(0, 4)).append("***********").append(cardNo.substring(cardNo.length() - 3));
			
			return maskedCardNo.toString();

		} else {
			return cardNo ;
		}

	} 
}
