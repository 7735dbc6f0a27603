/*
 * Frequently used address; the class declares no fields beyond serialVersionUID.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 常用地址
 */
public class FrequentAddress implements Serializable {
	private static final long serialVersionUID = 1L;
}
