/*
 * Carries a list of cost center results between sender and receiver; the list is held by
 * reference, not copied, and the setter swaps it out.
 */
package com.na517.ncostcenter.event;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;

import java.io.Serializable;
import java.util.List;

public class SearchSelectedCostcenterEvent implements Serializable {

	private List<CostcenterListBaseRes> datas;

	public SearchSelectedCostcenterEvent(List<CostcenterListBaseRes> datas) {
		this.datas = datas;
	}

	public List<CostcenterListBaseRes> getDatas() {
		return datas;
	}

	public void setDatas(List<CostcenterListBaseRes> datas) {
		this.datas = datas;
	}
}
