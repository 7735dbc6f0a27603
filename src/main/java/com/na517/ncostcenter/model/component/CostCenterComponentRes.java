/*
 * Serializable result holding the chosen CostCenterInfoModel list; toString relies on the list's
 * and each element's own toString.
 */
package com.na517.ncostcenter.model.component;

import com.na517.ncostcenter.model.inner.CostCenterInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述：成本中心HomeUI 的model
 */

public class CostCenterComponentRes implements Serializable {
    public List<CostCenterInfoModel> chooseInfos;

    @Override
    public String toString() {
        return "CostCenterComponentRes{" +
                "chooseInfos=" + chooseInfos +
                '}';
    }
}
