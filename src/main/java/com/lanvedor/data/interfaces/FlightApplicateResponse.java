/*
 * Generic callback for budget requests: onSuccess gets the typed result, and onError gets a
 * message.
 */
package com.lanvedor.data.interfaces;

/**
 * 申请单预算接口的结果回调
 */
public interface FlightApplicateResponse<T> {

    void onSuccess(T response);

    void onError(String error);
}
