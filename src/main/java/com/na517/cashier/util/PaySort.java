/*
 * Sorts a string array in place in natural order and returns the same array.
 */
package com.na517.cashier.util;

import java.util.Arrays;

public class PaySort {
	public String[] mOldArray;
	public PaySort(String[] array){
		mOldArray = array;
	}
	public String[] sort(){
		Arrays.sort(mOldArray);
		return mOldArray;
	}
}
