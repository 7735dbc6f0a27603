/*
 * Holds one process-wide View in an eagerly created singleton, so one part of the code can store
 * the order view and another can read it later. It keeps the last View set until it is replaced.
 */
package com.na517.cashier.util;

import android.view.View;

public class StartCashierSdkForViewData {
	private static StartCashierSdkForViewData instance = new StartCashierSdkForViewData();
	private StartCashierSdkForViewData(){
		
	}
	public static StartCashierSdkForViewData getInstance(){
		return instance;
	}
	
	private View mOrderView;

	/**
	 * get View
	 */
	public View getOrderView() {
		return mOrderView;
	}

	/**
	 * set View
	 */
	public void setOrderView(View mOrderView) {
		this.mOrderView = mOrderView;
	}
}
