package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;

/**
 * Description:超标原因
 */
public interface TSStandardReasonRepository {

    /**
     * 获取火车票、酒店的超标原因
     */
    void fetchStandardReason(TSReasonRequest request, TSNetDataResponse<TSReasonResponse> response);

    /**
     * 获取机票的超标原因
     *
     * @param userRequest 请求头中的用户信息
     */
    void fetchFlightStandardReason(TSReasonRequest request, TSNetDataResponse<TSReasonResponse> response, String userRequest);
}
