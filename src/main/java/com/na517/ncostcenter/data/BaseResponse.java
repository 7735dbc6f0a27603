/*
 * Callback through which CostCenterDataManager hands back parsed results or error text.
 */
package com.na517.ncostcenter.data;

public interface BaseResponse<T> {

    void success(T result);

    void onError(String message);

}
