/*
 * Hotel brand selectable under a managed account; it declares no fields beyond serialVersionUID.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 托管账号可选的酒店品牌
 */
public class HotelBrandModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
