/*
 * Source of accounting bodies: getAccountBodyList takes a CCAccountBodyModel filter and reports
 * through an untyped CCDataResponse.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCAccountBodyModel;

/**
 * 核算主体数据源
 */
public interface CCAccountBodyRepository {

    void getAccountBodyList(CCAccountBodyModel accountBodyModel, CCDataResponse dataResponse);
}
