/*
 * Carries a list of cost center results with a selection type; the list is held by reference and
 * isAdd stays false unless the sender sets it after construction.
 */
package com.na517.ncostcenter.event;

import com.na517.ncostcenter.model.res.CostcenterListBaseRes;

import java.io.Serializable;
import java.util.List;

public class SelectedCostcenterEvent implements Serializable {

	private List<CostcenterListBaseRes> datas;
	public int type;
	public boolean isAdd = false;

	public SelectedCostcenterEvent(List<CostcenterListBaseRes> datas, int type) {
		this.datas = datas;
		this.type = type;
	}

	public List<CostcenterListBaseRes> getDatas() {
		return datas;
	}

	public void setDatas(List<CostcenterListBaseRes> datas) {
		this.datas = datas;
	}
}
